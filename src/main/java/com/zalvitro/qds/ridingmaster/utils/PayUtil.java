/*
 * Starts payments for deposits, wallet top-ups, rentals, battery rentals, renewals and overdue
 * fees. Each public method POSTs its fields with the cached login token, and each success callback
 * passes the response to sendPay. sendPay parses the response into CashPladgeBean2 and takes one
 * of four routes: report an order that is already settled, run the Alipay SDK on a new thread,
 * send a WeChat PayReq through MyApplication.msgApi, or open a WalletPayFragment whose password
 * feeds a second request in initWalletPay. Results that reach the caller's Handler arrive as
 * strings in Message.obj: "9000" after success, "8000" after failure, "100" for result code
 * "0004", or Alipay's own resultStatus.
 */
package com.zalvitro.qds.ridingmaster.utils;

import android.app.Activity;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.alipay.sdk.app.PayTask;
import com.google.gson.Gson;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.PostRequest;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.zalvitro.qds.ridingmaster.MyApplication;
import com.zalvitro.qds.ridingmaster.R;
import com.zalvitro.qds.ridingmaster.base.BaseFragmentActivity;
import com.zalvitro.qds.ridingmaster.bean.CashPladgeBean2;
import com.zalvitro.qds.ridingmaster.bean.LoginBean;
import com.zalvitro.qds.ridingmaster.cache.CacheLoginUtil;
import com.zalvitro.qds.ridingmaster.callback.StringDialogCallback;
import com.zalvitro.qds.ridingmaster.networkApi.RequestPath;
import com.zalvitro.qds.ridingmaster.ui.fragment.WalletPayFragment;

import java.util.List;
import java.util.Map;

public class PayUtil {
    /**
     * Shared by every request and result path: it owns the loading dialog of each
     * StringDialogCallback, shows the toasts, is passed to the Alipay PayTask and hosts the
     * balance-payment fragment.
     */
    private Activity activity;
    /**
     * Built anew for each balance payment, with that payment's fee and Handler.
     */
    WalletPayFragment walletPayFragment = null;

    public PayUtil(Activity activity) {
        this.activity = activity;
    }

    /**
     * Deposit payment. It always passes sendActivity 0 to sendPay, and only the WeChat branch
     * there reads that value. The request is tagged with this PayUtil instance.
     */
    public void payPledge(String requestUrl, int payType, String payfee, int depositType, Handler mHandler, String batteryProductId, String vehicleProductId) {
        OkGo.<String>post(requestUrl)
                .tag(this)
                .headers("token", CacheLoginUtil.getToken())
                .params("payType", payType)
                .params("depositType", depositType)
                .params("fee", payfee)//金额
                .params("batteryProductId", batteryProductId)//电池押金产品id
                .params("vehicleProductId", vehicleProductId)//车辆产品Id
                .execute(new StringDialogCallback(activity) {
                    @Override
                    public void onSuccess(Response<String> response) {
                        sendPay(response, payType, 0, mHandler);
                    }
                });

    }

    /**
     * Wallet top-up. It always passes sendActivity 1 to sendPay. payType is forwarded unchanged as
     * the server's payType field.
     */
    public void payWallet(String requestUrl, int payType, String salesPrice, String price, Handler mHandler) {
        OkGo.<String>post(requestUrl)
                .tag(this)
                .headers("token", CacheLoginUtil.getToken())
                .params("payType", payType)//支付类型，1=支付宝；2=微信；3=余额
                .params("salesPrice", salesPrice)
                .params("price", price)
                .execute(new StringDialogCallback(activity) {
                    @Override
                    public void onSuccess(Response<String> response) {
                        sendPay(response, payType, 1, mHandler);
                    }
                });
    }


    /**
     * Rental payment. The product ids are joined with "&" before sending: [3, 7, 9] becomes
     * "3&7&9", [5] becomes "5", and an empty list sends an empty string.
     */
    public void payRent(String requestUrl, int payType, int productNum, List<Integer> productIds, int equipSort, Handler mHandler, int sendActivity, String couponId) {
        // 产品id用 & 拼接
        StringBuffer productIdsText = new StringBuffer("");
        // The separator is added only after ids that are not last, so the text never ends with
        // "&".
        for (int i = 0; i < productIds.size(); i++) {
            if (i == productIds.size() - 1) {
                productIdsText.append(productIds.get(i));
            } else {
                productIdsText.append(productIds.get(i) + "&");
            }
        }

        OkGo.<String>post(requestUrl)
                .tag(this)
                .headers("token", CacheLoginUtil.getToken())
                .params("payType", payType)//支付方式
                .params("productNum", productNum)
                .params("productIds", productIdsText.toString())
                .params("couponId", couponId)
                .params("equipSort", equipSort)
                .execute(new StringDialogCallback(activity) {
                    @Override
                    public void onSuccess(Response<String> response) {
                        sendPay(response, payType, sendActivity, mHandler);
                    }
                });
    }

    /**
     * Battery rental for a single productId plus a battery number. sendActivity is passed through
     * unchanged to sendPay.
     */
    public void payRentBattery(String requestUrl, int payType, int productNum, int productId, String batteryNo, int type, Handler mHandler, int sendActivity) {
        OkGo.<String>post(requestUrl)
                .tag(this)
                .headers("token", CacheLoginUtil.getToken())
                .params("payType", payType)//支付方式
                .params("productNum", productNum)
                .params("productId", productId)
                .params("batteryNo", batteryNo)
                .params("type", type)
                .execute(new StringDialogCallback(activity) {
                    @Override
                    public void onSuccess(Response<String> response) {
                        sendPay(response, payType, sendActivity, mHandler);
                    }
                });
    }

    /**
     * Renewal of an existing order, identified by userProductOrderId. Unlike the calls above, this
     * request carries no tag.
     */
    public void payRelet(String requestUrl, int payType, int productNum, int userProductOrderId, String couponId, Handler mHandler, int sendActivity) {
        OkGo.<String>post(requestUrl)
                .headers("token", CacheLoginUtil.getToken())
                .params("payType", payType)//支付方式
                .params("productNum", productNum)
                .params("userProductOrderId", userProductOrderId)
                .params("couponId", couponId)
                .execute(new StringDialogCallback(activity) {
                    @Override
                    public void onSuccess(Response<String> response) {
                        sendPay(response, payType, sendActivity, mHandler);
                    }
                });
    }

    /**
     * Overdue-fee payment for an existing order. Like payRelet, this request is sent without a
     * tag.
     */
    public void payOverDue(String requestUrl, int payType, int userProductOrderId, String fee, Handler mHandler, int sendActivity) {
        OkGo.<String>post(requestUrl)
                .headers("token", CacheLoginUtil.getToken())
                .params("payType", payType)//支付方式
                .params("userProductOrderId", userProductOrderId)
                .params("fee", fee)
                .execute(new StringDialogCallback(activity) {
                    @Override
                    public void onSuccess(Response<String> response) {
                        sendPay(response, payType, sendActivity, mHandler);
                    }
                });
    }

    /**
     * A response with flag set means the server already settled the order, so no third-party SDK
     * is started. Otherwise payType selects the channel: 1 Alipay, 2 WeChat, 3 balance. Any other
     * value does nothing. Parse errors or a missing DTO are caught, logged and sent to the Handler
     * as "8000" (failed).
     */
    private void sendPay(Response<String> response, int payType, int sendActivity, Handler mHandler) {
        try {
            // The HTTP code is kept so the refusal branch can pass it to IntentActivity.ErrorDeal.
            int code = response.code();
            String body = response.body();
            LogUtils.e("lmq", "onSuccess:code == " + code + ";body == " + body);
            Gson gson = new Gson();

            // A null or non-JSON body, or a null module, makes the next lines throw, and the catch
            // below turns that into "8000".
            CashPladgeBean2 cashPladgeBean = gson.fromJson(body, CashPladgeBean2.class);
            if (cashPladgeBean.isSuccess()) {
                if (cashPladgeBean.getModule().isFlag()) {
                    // "9000" is the same value that initWalletPay sends after a successful balance
                    // payment, so the Handler can treat both the same way.
                    Message msg = new Message();
                    msg.obj = "9000";
                    mHandler.sendMessage(msg);
                    ToastViewUtil.showCorrectMsgLong(activity, "支付成功");
                } else {
                    if (payType == 1) {
                        // orderInfo is read here, on the calling thread, so a missing Alipay DTO
                        // is caught by the surrounding try instead of failing inside the worker
                        // thread.
                        final String orderInfo = cashPladgeBean.getModule().getAliRechargeDto().getOrderInfo();
                        Runnable payRunnable = new Runnable() {

                            @Override
                            public void run() {
                                // payV2 blocks until the Alipay flow returns, which is why it runs
                                // on the separate thread started below. Its result goes back
                                // through mHandler.
                                PayTask alipay = new PayTask(activity);
                                //调用Task中的payV2接口将订单信息发送给支付宝客户端并等待支付结果。
                                Map<String, String> result = alipay.payV2(orderInfo, true);
                                //同步返回结果Map，key为resultStatus的值代表支付结果
                                Log.e("msp", result.toString());

                                Message msg = new Message();
                                // The Alipay resultStatus is forwarded as it is, so the Handler
                                // receives Alipay's status strings through the same channel as
                                // this class's own "9000" and "8000".
                                msg.obj = result.get("resultStatus");
                                mHandler.sendMessage(msg);

                            }
                        };

                        // 必须异步调用
                        Thread payThread = new Thread(payRunnable);
                        payThread.start();
                    } else if (payType == 2) {
                        CashPladgeBean2.ModuleBean.WxRechargeDtoBean wxBean = cashPladgeBean.getModule().getWxRechargeDto();
                        // 启动微信支付
                        if (!MyApplication.msgApi.isWXAppInstalled()) {
                            // When WeChat is missing, the only feedback is this toast; the Handler
                            // receives no message.
                            ToastViewUtil.showErrorMsg(activity, R.string.no_weixin_info);

                        } else {
                            // sendActivity is stored in the login cache before the request is
                            // sent, because the WeChat result comes back asynchronously outside
                            // this class and does not go through mHandler.
                            CacheLoginUtil.setWXPayType(sendActivity);
                            PayReq req = new PayReq();
                            req.appId = wxBean.getAppid();
                            req.partnerId = wxBean.getPartnerid();
                            req.prepayId = wxBean.getPrepayid();
                            req.nonceStr = wxBean.getNoncestr();
                            req.timeStamp = wxBean.getTimestamp();
                            req.packageValue = wxBean.getWxpackage();
                            req.sign = wxBean.getSign();
                            MyApplication.msgApi.sendReq(req);
                        }
                    } else if (payType == 3) {
                        // A balance payment needs a password, so the order is finished in two
                        // steps: first the fragment collects the password, then initWalletPay
                        // sends it.
                        initBalancePay(cashPladgeBean.getModule().getBalancePayDto(), mHandler);
                    }
                }
            } else {
                // On a server refusal, the HTTP code and the error message go to ErrorDeal, and
                // mHandler is not notified.
                IntentActivity.ErrorDeal(activity, code, cashPladgeBean.getErrorMessage());
            }
        } catch (Exception e) {
            e.printStackTrace();
            LogUtils.e("exception", e.getMessage());
            Message msg = new Message();
            msg.obj = "8000";
            mHandler.sendMessage(msg);
        }
    }

    //余额支付
    private void initBalancePay(CashPladgeBean2.ModuleBean.BalancePayDtoBean balancePayDtoBean, Handler mHandler) {
        LogUtils.d("lmq", (walletPayFragment == null) + " =========== ");
        // The fee is converted to text with + "" before the fragment displays it; mHandler is
        // handed to the fragment as well.
        walletPayFragment = new WalletPayFragment(balancePayDtoBean.getFee() + "", mHandler);
        // The fragment is shown only when the activity is a BaseFragmentActivity, because it needs
        // that activity's support FragmentManager.
        if (activity instanceof BaseFragmentActivity) {
            BaseFragmentActivity fragmentActivity = (BaseFragmentActivity) activity;
            walletPayFragment.show(fragmentActivity.getSupportFragmentManager(), "");
        }
        // The listener runs after the user finishes entering the password. It dismisses the dialog
        // and then reads the password from the same fragment instance to send the second request.
        walletPayFragment.setOnFinishedListener(new WalletPayFragment.OnFinishedListener() {
            @Override
            public void onFinished() {
                walletPayFragment.isPayFail = false;
                walletPayFragment.dismiss();

                //请求套餐支付接口
                initWalletPay(balancePayDtoBean, walletPayFragment.getStrPassword(), mHandler);
            }
        });
    }

    /**
     * 余额支付套餐的接口
     *
     * @param balancePayDtoBean 余额支付信息
     * @param strPassword       支付密码
     * @param mHandler          接收支付结果
     */
    private void initWalletPay(CashPladgeBean2.ModuleBean.BalancePayDtoBean balancePayDtoBean, String strPassword, Handler mHandler) {
        // The password is sent to a separate balance-pay endpoint, and the order is matched by the
        // innerBusiNo returned in the first response.
        String url = new RequestPath().applyBalancePayV3;

        OkGo.<String>post(url)
                .headers("token", CacheLoginUtil.getToken())
                .params("innerBusiNo", balancePayDtoBean.getInnerBusiNo())
                .params("password", strPassword)//支付密码
                .execute(new StringDialogCallback(activity) {
                    @Override
                    public void onSuccess(Response<String> response) {
                        int code = response.code();
                        String body = response.body();
                        LogUtils.e("lmq", "onSuccess:code == " + code + ";body == " + body);

                        Gson gson = new Gson();
                        // The reply is parsed as LoginBean only to read its success flag, result
                        // code and error message.
                        LoginBean loginBean = gson.fromJson(body, LoginBean.class);
                        if (loginBean.isSuccess()) {
                            Message msg = new Message();
                            msg.obj = "9000";
                            mHandler.sendMessage(msg);
                            ToastViewUtil.showCorrectMsgLong(activity, "支付成功");
                        } else {
                            ToastViewUtil.showErrorMsg(activity, loginBean.getErrorMessage());
                            // Result code "0004" is reported as "100", and every other failure as
                            // "8000". In both cases the server's error message has already been
                            // shown as a toast.
                            if (loginBean.getResultCode().equals("0004")) {
                                Message msg = new Message();
                                msg.obj = "100";
                                mHandler.sendMessage(msg);
                            } else {
                                Message msg = new Message();
                                msg.obj = "8000";
                                mHandler.sendMessage(msg);
                            }
                        }
                    }
                });
    }
}
