/*
 * Runs the return exchange with one cabinet box. HWGuideBle calls onReady, which sends the open
 * command. onAnswer then follows the box's replies: first a door-open notice that only updates the
 * tip, then a final success or error. onFail covers every other ending. The command set is keyed
 * to the battery number from the extras, and the route key is only logged. On success the session
 * stops and a server call closes the order, and the server's answer decides the next screen.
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
import com.zalvitro.qds.ridingmaster.bean.ReturnResultBean;
import com.zalvitro.qds.ridingmaster.ble.SampleGattAttributes;
import com.zalvitro.qds.ridingmaster.cache.CacheLoginUtil;
import com.zalvitro.qds.ridingmaster.callback.StringDialogCallback;
import com.zalvitro.qds.ridingmaster.networkApi.RequestPath;
import com.zalvitro.qds.ridingmaster.utils.IntentActivity;
import com.zalvitro.qds.ridingmaster.utils.LogUtils;

/**
 * Return at a cabinet after the server approved it: opens the box at "boxMac" over Bluetooth with
 * the return command (GSMID = "batteryNo", the battery's hex number). The box answers returnMSG_02
 * when its door is open and returnMSG_03_success / _error once the battery is in. Success is
 * reported with updateOrderAfterReturnV3 and shown in ReturnResultActivity; a failure answer, a
 * Bluetooth error or "returnTimeout" seconds open ChangeFail2Activity, whose rescan sends the
 * user's "batteryCode" again.
 */
public class ReturnHWGuideActivity extends BaseActivity implements HWGuideBle.Callback {

    @BindView(R.id.back)
    ImageView back;
    @BindView(R.id.center_title)
    TextView centerTitle;
    @BindView(R.id.firstBar)
    ProgressBar firstBar;
    @BindView(R.id.tip_content)
    TextView tipContent;

    private String cabinetNo;
    private String batteryNo;
    private int userProductOrderId;
    private SampleGattAttributes messages;
    private HWGuideBle ble;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_return_hw_guide);
        ButterKnife.bind(this);
        cabinetNo = getIntent().getStringExtra("cabinetNo");
        batteryNo = getIntent().getStringExtra("batteryNo");
        // The value is -1 when the extra is missing. It is then sent as-is to the server and
        // passed to the failure screen as "-1".
        userProductOrderId = getIntent().getIntExtra("userProductOrderId", -1);
        LogUtils.d("lmq return", "cabinetNo:" + cabinetNo + " routeKey:" + getIntent().getStringExtra("routeKey")
                + " btStartTime:" + getIntent().getStringExtra("btStartTime"));
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        centerTitle.setText("还电");
        // The command set is built from batteryNo, not from the route key. If the "batteryNo"
        // extra is missing, this gets null, and the same null goes into the server call.
        messages = new SampleGattAttributes(batteryNo);
        ble = new HWGuideBle(activity, this, firstBar, tipContent);
        // The time limit comes from the "returnTimeout" extra, and 0 is used when it is missing.
        ble.start(getIntent().getStringExtra("boxMac"), getIntent().getIntExtra("returnTimeout", 0));
    }

    @Override
    public void onReady() {
        tipContent.setText("正在打开仓门...");
        ble.write(messages.returnMSG_01);
    }

    @Override
    public void onAnswer(String data) {
        // Replies are compared case-insensitively with the three expected strings. Anything else
        // is ignored, with no catch-all failure of the kind renting has.
        if (data.equalsIgnoreCase(messages.returnMSG_02)) {
            // The session stays open here, because this is an intermediate reply and the final one
            // has yet to arrive.
            tipContent.setText("仓门已打开，请放入电池并关好仓门");
        } else if (data.equalsIgnoreCase(messages.returnMSG_03_success)) {
            // Only the final success reply ends the session here.
            ble.stop();
            tipContent.setText("电池已放入");
            initUpdateOrder();
        } else if (data.equalsIgnoreCase(messages.returnMSG_03_error)) {
            ble.fail("电池归还失败，请联系客服");
        }
    }

    @Override
    public void onFail(String reason) {
        // The user's battery code is handed on so the failure screen can send it again on a
        // rescan. It is null if the extra was not given.
        HWGuideBle.openFail(activity, "还电失败", reason, String.valueOf(userProductOrderId),
                getIntent().getStringExtra("batteryCode"));
    }

    /**
     * The battery is in the box: the server closes the order.
     */
    private void initUpdateOrder() {
        // This call is made once the battery is confirmed inside. It carries the box number, the
        // battery number and the order id.
        OkGo.<String>post(new RequestPath().updateOrderAfterReturnV3)
                .tag(this)
                .headers("token", CacheLoginUtil.getToken())
                .params("cabinetBoxNo", cabinetNo)
                .params("batteryNo", batteryNo)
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
                                Intent intent = new Intent(activity, ReturnResultActivity.class);
                                // Only the success flag is passed; the result screen gets no box
                                // or battery details.
                                intent.putExtra("isSuccess", true);
                                startActivity(intent);
                                finish();
                            } else {
                                // On a refused answer the HTTP code and the server's message go to
                                // the shared error handler, and this screen closes.
                                IntentActivity.ErrorDeal(activity, code, resultBean.getErrorMessage());
                                finish();
                            }
                        } catch (Exception e) {
                            // A body that does not parse is only logged, and the screen stays
                            // open.
                            e.printStackTrace();
                            LogUtils.e("exception", e.getMessage());
                        }
                    }
                });
    }

    @Override
    protected void onDestroy() {
        // This runs even when onAnswer has already stopped the session, so a second stop must be
        // harmless.
        ble.stop();
        super.onDestroy();
    }
}
