/*
 * Shows an order summary after a successful payment and leads on to the QR scanner. onCreate reads
 * type (1 is battery, anything else is vehicle) and initData posts the matching equipSort to
 * productOrderInfo with the login token. On success the response module goes into moduleBean and
 * initView fills the views and attaches the listeners. Tapping goQrcode calls initGetOrderState,
 * which posts userProductOrderId to confirmPayment and opens QRCode2Activity only when both
 * success and module are true. moduleBean is set only by the first request, so the views and the
 * confirm call depend on that request succeeding.
 */
package com.zalvitro.qds.ridingmaster.ui;

import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;
import com.zalvitro.qds.ridingmaster.R;
import com.zalvitro.qds.ridingmaster.base.BaseActivity;
import com.zalvitro.qds.ridingmaster.bean.CodeMobileBean;
import com.zalvitro.qds.ridingmaster.bean.PaySuccessOrderInfoBean;
import com.zalvitro.qds.ridingmaster.cache.CacheLoginUtil;
import com.zalvitro.qds.ridingmaster.callback.BlankCallBack;
import com.zalvitro.qds.ridingmaster.networkApi.RequestPath;
import com.zalvitro.qds.ridingmaster.utils.LogUtils;
import com.zalvitro.qds.ridingmaster.utils.ToastViewUtil;

public class PayOnSuccessActivity extends BaseActivity {


    @BindView(R.id.back)
    ImageView back;
    @BindView(R.id.center_title)
    TextView centerTitle;

    @BindView(R.id.go_qrcode)
    ImageView goQrcode;
    @BindView(R.id.order_title)
    TextView orderTitle;
    @BindView(R.id.order_text01)
    TextView orderText01;
    @BindView(R.id.order_text06)
    TextView orderText06;
    @BindView(R.id.order_unit_01)
    TextView orderUnit01;
    @BindView(R.id.order_unit_zu)
    TextView orderUnitZu;
    @BindView(R.id.order_text03)
    TextView orderText03;
    @BindView(R.id.order_text04)
    TextView orderText04;
    @BindView(R.id.order_number)
    TextView orderNumber;
    @BindView(R.id.order_month)
    TextView orderMonth;

    /**
     * Defaults to 1 (battery) when the launching intent has no type extra; it is read by initData,
     * initView and the scanner hand-off.
     */
    private int type;
    /**
     * Null until productOrderInfo returns success; initView and initGetOrderState both read it.
     */
    private PaySuccessOrderInfoBean.ModuleBean moduleBean;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pay_on_success);
        ButterKnife.bind(this);
        type = getIntent().getIntExtra("type",1);
        initData();

    }

    private void initData() {
        RequestPath requestPath = new RequestPath();
        String url = requestPath.productOrderInfo;
        String equipSort = "";
        // type 1 sends "BATTERY" and any other value sends "VEHICLE", so type 2 and unknown values
        // look the same.
        if(type==1){//电池
            equipSort = "BATTERY";
        }else{//车
            equipSort = "VEHICLE";
        }

        OkGo.<String>post(url)
                .tag(this)//
                .headers("token",CacheLoginUtil.getToken())
                .params("equipSort",equipSort)
                .execute(new BlankCallBack(activity) {
                    @Override
                    public void onSuccess(Response<String> response) {

                        try {
                            int code = response.code();
                            String body = response.body();

                            LogUtils.e("lmq","onSuccess:"+"code == "+code+";body == "+body);

                            // If the body is not valid JSON or is missing fields, the exception
                            // lands in the catch below and the screen stays unfilled.
                            PaySuccessOrderInfoBean paySuccessOrderInfoBean = gson.fromJson(body, PaySuccessOrderInfoBean.class);
                            if(paySuccessOrderInfoBean.isSuccess()){
                                moduleBean = paySuccessOrderInfoBean.getModule();
                                initView();
                            }else{
                                // On a failed result moduleBean stays null and initView is not
                                // called, so no listeners or order text are set.
                                ToastViewUtil.showErrorMsg(activity,paySuccessOrderInfoBean.getErrorMessage());
                            }

                        }catch (Exception e){
                            e.printStackTrace();
                            LogUtils.e("exception",e.getMessage());
                        }
                    }
                });

    }

    /**
     * The back and goQrcode listeners are attached only here, so they stay inactive until the
     * order info has loaded.
     */
    private void initView() {
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        centerTitle.setText("订单");
        if(type==1){
            goQrcode.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    initGetOrderState();

                }
            });
            orderTitle.setText("租电池订单");
            orderText01.setText("电池数量");
            // The +"" turns the numbers into text; passing an int to setText would be read as a
            // string resource id.
            orderNumber.setText(moduleBean.getProductNum()+"");
            orderMonth.setText(moduleBean.getOrderNum()+"");
            orderText03.setText("(开始时间为取走电池时间)");
            // Html.fromHtml applies the font color and <br> tags, giving three lines with two
            // highlighted phrases.
            String tipHtml = "到<font color='#FE6A6A'>附近</font>有可用电池站点<br><font color='#FE6A6A'>扫描机柜二维码</font><br>就可以使用电池了";
            orderText04.setText(Html.fromHtml(tipHtml));

        }else {
            goQrcode.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    initGetOrderState();

                }
            });
            orderTitle.setText("租车订单");
            orderText01.setText("车辆数量");
            orderNumber.setText(moduleBean.getProductNum()+"");
            orderMonth.setText(moduleBean.getOrderNum()+"");
            orderText03.setText("(开始时间为取走车辆时间)");
            String tipHtml = "到<font color='#FE6A6A'>附近</font>有可用车辆站点<br><font color='#FE6A6A'>扫描车辆二维码</font><br>就可以使用车辆了";
            orderText04.setText(Html.fromHtml(tipHtml));
        }

    }

    private void initGetOrderState() {
        RequestPath requestPath = new RequestPath();
        // Each tap sends a new request, so the user can tap again while the payment is still
        // pending.
        String url = requestPath.confirmPayment;
        OkGo.<String>post(url)
                .tag(this)//
                .headers("token",CacheLoginUtil.getToken())
                .params("userProductOrderId",moduleBean.getUserProductOrderId())
                .execute(new BlankCallBack(activity) {
                    @Override
                    public void onSuccess(Response<String> response) {
                        try {
                            int code = response.code();
                            String body = response.body();

                            LogUtils.e("lmq","onSuccess:"+"code == "+code+";body == "+body);

                            CodeMobileBean confirmBean = gson.fromJson(body, CodeMobileBean.class);
                            if(confirmBean.isSuccess()){
                                // A successful response with module false means the payment is not
                                // confirmed yet; a "please wait" toast is shown and the screen
                                // stays.
                                if(confirmBean.isModule()){

                                    /**
                                     * 租电池 scanType 2
                                     * 租车 scanType 1
                                     */
                                    LogUtils.d("lmq",confirmBean.isModule()+"----"+type);

                                    // The scanner's scanType is the inverse of this screen's type:
                                    // battery (1) sends 2 and vehicle sends 1.
                                    if(type == 1){
                                        Intent intent = new Intent(activity, QRCode2Activity.class);
                                        intent.putExtra("scanType",2);
                                        intent.putExtra("userProductOrderId",moduleBean.getUserProductOrderId());
                                        startActivity(intent);
                                    }else{
                                        Intent intent = new Intent(activity, QRCode2Activity.class);
                                        intent.putExtra("scanType",1);
                                        intent.putExtra("userProductOrderId",moduleBean.getUserProductOrderId());
                                        startActivity(intent);
                                    }
                                  // Finishing after the scanner starts removes this summary from
                                  // the back stack.
                                  activity.finish();
                                }else{
                                    ToastViewUtil.showMsgBottom(activity,"正在付款请稍后~");
                                }

                            }else{
                                ToastViewUtil.showErrorMsg(activity,confirmBean.getErrorMessage());
                            }

                        }catch (Exception e){
                            e.printStackTrace();
                            LogUtils.e("exception",e.getMessage());
                        }
                    }
                });
    }
}
