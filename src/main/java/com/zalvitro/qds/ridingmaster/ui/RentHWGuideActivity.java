/*
 * Runs the renting exchange with one cabinet box. onCreate reads the order's extras, builds the
 * command set and starts an HWGuideBle session, which calls back into onReady, onAnswer and
 * onFail. onReady sends the open command, onAnswer tells success from refusal by the box's reply,
 * and success stops the session and hands over to a server call that creates the order. onDestroy
 * stops the session again whatever the outcome.
 */
package com.zalvitro.qds.ridingmaster.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;
import com.zalvitro.qds.ridingmaster.MyApplication;
import com.zalvitro.qds.ridingmaster.R;
import com.zalvitro.qds.ridingmaster.base.BaseActivity;
import com.zalvitro.qds.ridingmaster.bean.CommitOrderBean;
import com.zalvitro.qds.ridingmaster.bean.ReturnResultBean;
import com.zalvitro.qds.ridingmaster.ble.SampleGattAttributes;
import com.zalvitro.qds.ridingmaster.cache.CacheLoginUtil;
import com.zalvitro.qds.ridingmaster.callback.StringDialogCallback;
import com.zalvitro.qds.ridingmaster.networkApi.RequestPath;
import com.zalvitro.qds.ridingmaster.utils.IntentActivity;
import com.zalvitro.qds.ridingmaster.utils.LogUtils;

/**
 * Rent at a cabinet after the server approved it: opens the box at "boxMac" over Bluetooth with
 * the borrow command (GSMID = "routeKey"), reports the opened box with updateAndGenerateOrderV4
 * and shows PayErrorActivity in success mode. A failure answer, a Bluetooth error or "stopTime"
 * seconds without an answer open ChangeFail2Activity.
 */
public class RentHWGuideActivity extends BaseActivity implements HWGuideBle.Callback {

    @BindView(R.id.back)
    ImageView back;
    @BindView(R.id.center_title)
    TextView centerTitle;
    @BindView(R.id.tip_content)
    TextView tipContent;
    @BindView(R.id.firstBar)
    ProgressBar firstBar;

    private String cabinetNo;
    private int userProductOrderId;
    private SampleGattAttributes messages;
    private HWGuideBle ble;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_rent_hw_guide);
        ButterKnife.bind(this);
        cabinetNo = getIntent().getStringExtra("cabinetNo");
        // The value is -1 when the extra is missing. It is still sent to the server as -1 and
        // passed to the failure screen as "-1".
        userProductOrderId = getIntent().getIntExtra("userProductOrderId", -1);
        LogUtils.d("lmq rent", "cabinetNo:" + cabinetNo + " btStartTime:" + getIntent().getStringExtra("btStartTime"));
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        centerTitle.setText("租电");
        // The command strings depend on this key, so it must be set before onReady can send
        // anything.
        messages = new SampleGattAttributes(getIntent().getStringExtra("routeKey"));
        ble = new HWGuideBle(activity, this, firstBar, tipContent);
        // If the "stopTime" extra is missing, 0 is passed as the time limit.
        ble.start(getIntent().getStringExtra("boxMac"), getIntent().getIntExtra("stopTime", 0));
    }

    @Override
    public void onReady() {
        tipContent.setText("正在打开仓门...");
        // Only the open command is sent; every later step depends on the reply that onAnswer
        // handles.
        ble.write(messages.borrowMSG_01);
    }

    @Override
    public void onAnswer(String data) {
        // The success reply is tested first, so a reply that isAnswerTo would also match to the
        // open command is still taken as success. Other replies to the open command mean the box
        // refused, and unrelated data is ignored.
        if (data.equalsIgnoreCase(messages.borrowMSG_02)) {
            // The session ends before the server call, and onDestroy calls stop again later, so a
            // second stop must be harmless.
            ble.stop();
            tipContent.setText("仓门已打开，请取走电池");
            initGenerateOrder();
        } else if (HWGuideBle.isAnswerTo(data, messages.borrowMSG_01)) {
            ble.fail("开仓失败，请联系客服");
        }
    }

    @Override
    public void onFail(String reason) {
        // No rescan code is passed when renting, unlike returning, where the user's battery code
        // is handed on.
        HWGuideBle.openFail(activity, "租电失败", reason, String.valueOf(userProductOrderId), null);
    }

    /**
     * 分步租电池: the box is open, the server makes the order.
     */
    private void initGenerateOrder() {
        // This call is made only after the box reported open. The order id from the extras links
        // the box number to the pending order.
        OkGo.<String>post(new RequestPath().updateAndGenerateOrderV4)
                .tag(this)
                .headers("token", CacheLoginUtil.getToken())
                .params("cabinetBoxNo", cabinetNo)
                .params("userProductOrderId", userProductOrderId)
                .params("phoneModel", "android")
                .params("mobileVersion", MyApplication.getAppVersionName())
                .execute(new StringDialogCallback(activity) {
                    @Override
                    public void onSuccess(Response<String> response) {
                        try {
                            int code = response.code();
                            String body = response.body();
                            LogUtils.e("lmq", "onSuccess:code == " + code + ";body == " + body);
                            ReturnResultBean resultBean = gson.fromJson(body, ReturnResultBean.class);
                            if (resultBean.isSuccess()) {
                                Intent intent = new Intent(activity, PayErrorActivity.class);
                                // An empty CommitOrderBean is passed along with the success flag
                                // and the texts that tell the next screen what to show.
                                intent.putExtra("CommitOrderBean", new CommitOrderBean());
                                intent.putExtra("isSuccess", true);
                                intent.putExtra("resultTip", "租电成功~");
                                intent.putExtra("contentTip01", "请取走电池并关好仓门");
                                intent.putExtra("contentTip02", "柜子编号:" + cabinetNo);
                                startActivity(intent);
                                finish();
                            } else {
                                // On a refused answer the shared error handler gets the HTTP code
                                // and the message, and this screen closes anyway.
                                IntentActivity.ErrorDeal(activity, code, resultBean.getErrorMessage());
                                finish();
                            }
                        } catch (Exception e) {
                            // A body that does not parse is only logged, and the screen stays open
                            // on its last tip.
                            e.printStackTrace();
                            LogUtils.e("exception", e.getMessage());
                        }
                    }
                });
    }

    @Override
    protected void onDestroy() {
        // ble is created in onCreate, so it exists here whenever onCreate has finished.
        ble.stop();
        super.onDestroy();
    }
}
