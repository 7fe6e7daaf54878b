/*
 * Runs the two-phase cabinet exchange. onCreate reads the cabinet, battery and model extras,
 * builds the command set from batteryNo and modelId, and starts HWGuideBle. HWGuideBle calls back
 * onReady once notifications are on, onAnswer for each reply, and onFail once when anything fails.
 * The step field is the only state tying a reply to its phase, so each reply is checked only
 * against the answer expected for the current step. The final door answer stops Bluetooth before
 * the server booking starts, and onDestroy stops it again if the user leaves mid-operation.
 */
package com.zalvitro.qds.ridingmaster.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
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
 * Battery change at a cabinet after the server approved it, in two Bluetooth steps with the box at
 * "boxMac" (GSMID = "batteryNo", index = "modelId"): changeMSG_01 opens a door for the old battery
 * (the box answers changeMSG_02), then changeMSG_03 hands out the new one (answer changeMSG_04).
 * Success is reported with saveCabinetOprationBatteryLog and shown in ChangeSucessActivity; a
 * failure answer, a Bluetooth error or "stopTime" seconds open ChangeFail2Activity, whose rescan
 * sends the user's "batteryCode" again.
 */
public class ChangeHWGuideActivity extends BaseActivity implements HWGuideBle.Callback {

    @BindView(R.id.back)
    ImageView back;
    @BindView(R.id.center_title)
    TextView centerTitle;
    @BindView(R.id.firstBar)
    ProgressBar firstBar;
    @BindView(R.id.top_finish)
    ImageView topFinish;
    @BindView(R.id.top_tip)
    LinearLayout topTip;
    @BindView(R.id.tip_content)
    TextView tipContent;
    @BindView(R.id.change_img)
    ImageView changeImg;

    /**
     * Used only in the log line and as cabinetBoxNo in the booking request.
     */
    private String cabinetNo;
    private String batteryNo;
    /**
     * Defaults to 0 when the extra is missing; the same value feeds the command set and the
     * booking request.
     */
    private int modelId;
    private SampleGattAttributes messages;
    private HWGuideBle ble;
    /** 1 while the old battery goes in, 2 while the new one is handed out. */
    private int step = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_change_hw_guide);
        ButterKnife.bind(this);
        cabinetNo = getIntent().getStringExtra("cabinetNo");
        batteryNo = getIntent().getStringExtra("batteryNo");
        modelId = getIntent().getIntExtra("modelId", 0);
        LogUtils.d("lmq change", "cabinetNo:" + cabinetNo + " routeKey:" + getIntent().getStringExtra("routeKey")
                + " btStartTime:" + getIntent().getStringExtra("btStartTime"));
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        centerTitle.setText("换电");
        topTip.setVisibility(View.GONE);
        // Built before Bluetooth starts, so onReady and onAnswer, which run only after start, find
        // the commands already set.
        messages = new SampleGattAttributes(batteryNo, modelId);
        ble = new HWGuideBle(activity, this, firstBar, tipContent);
        // The timeout is counted in seconds and defaults to 0. With 0, the first tick after one
        // second has elapsed 1, which is at least 0, so the operation fails as a timeout.
        ble.start(getIntent().getStringExtra("boxMac"), getIntent().getIntExtra("stopTime", 0));
    }

    @Override
    public void onReady() {
        tipContent.setText("正在打开仓门，请放入旧电池...");
        ble.write(messages.changeMSG_01);
    }

    @Override
    public void onAnswer(String data) {
        // Compared ignoring case, so the match does not depend on the case of the strings held in
        // messages.
        if (step == 1 && data.equalsIgnoreCase(messages.changeMSG_02)) {
            // The step advances before the next command is written, so a repeated old-door answer
            // no longer matches this branch.
            step = 2;
            topTip.setVisibility(View.VISIBLE);
            tipContent.setText("正在打开新电池仓门...");
            ble.write(messages.changeMSG_03);
        } else if (step == 2 && data.equalsIgnoreCase(messages.changeMSG_04)) {
            // Stopping first sets HWGuideBle not running, so a disconnect or the timer firing
            // while the booking request runs cannot open the failure page.
            ble.stop();
            tipContent.setText("仓门已打开，请取走新电池");
            initSaveLog();
        } else if (HWGuideBle.isAnswerTo(data, step == 1 ? messages.changeMSG_01 : messages.changeMSG_03)) {
            ble.fail("开仓失败，请联系客服");
        }
    }

    @Override
    public void onFail(String reason) {
        // HWGuideBle has already released Bluetooth; openFail passes no order id, carries
        // batteryCode for the rescan and finishes this screen.
        HWGuideBle.openFail(activity, "换电失败", reason, null, getIntent().getStringExtra("batteryCode"));
    }

    /**
     * 蓝牙操作成功回调: both doors opened, the server books the change.
     */
    private void initSaveLog() {
        // Sent only after both doors have answered. On success the result page opens; on a failed
        // result ErrorDeal gets the HTTP code and the screen closes. A parse exception is only
        // logged, and the screen stays open.
        OkGo.<String>post(new RequestPath().saveCabinetOprationBatteryLog)
                .tag(this)
                .headers("token", CacheLoginUtil.getToken())
                .params("cabinetBoxNo", cabinetNo)
                .params("batteryNo", batteryNo)
                .params("modelId", modelId)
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
                                Intent intent = new Intent(activity, ChangeSucessActivity.class);
                                intent.putExtra("tips", "换电成功~");
                                intent.putExtra("content", "请取走新电池并关好仓门");
                                startActivity(intent);
                                finish();
                            } else {
                                IntentActivity.ErrorDeal(activity, code, resultBean.getErrorMessage());
                                finish();
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            LogUtils.e("exception", e.getMessage());
                        }
                    }
                });
    }

    @Override
    protected void onDestroy() {
        // stop returns at once when success or failure has already stopped it; otherwise it
        // unregisters the receiver and unbinds the service.
        ble.stop();
        super.onDestroy();
    }
}
