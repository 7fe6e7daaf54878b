/*
 * Shows a failure notice for a battery scan flow, taking its title, error text and order id from
 * Intent extras in onCreate and rendering them in initOperate. The error text decides whether a
 * rescan button appears. Pressing it reopens QRCode2Activity with a scanType picked from words in
 * the title, then closes this page. A separate button opens a sheet that cannot be dismissed by
 * back or an outside touch, and its single item starts the phone dialer with a fixed service
 * number.
 */
package com.zalvitro.qds.ridingmaster.ui;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.zalvitro.qds.ridingmaster.R;
import com.zalvitro.qds.ridingmaster.base.BaseActivity;
import com.zalvitro.qds.ridingmaster.utils.Constant;
import com.zalvitro.qds.ridingmaster.utils.StringUtils;
import com.zalvitro.qds.ridingmaster.widget.ActionSheetDialog;

public class ChangeFail2Activity extends BaseActivity {

    /**
     * Extra keys that callers use when starting this activity; userOrderId maps to the key string
     * "userProductOrderId", not to its own name.
     */
    public static final String resultTitle = "resultTitle";
    public static final String resultContent = "resultContent";
    public static final String userOrderId = "userProductOrderId";
    @BindView(R.id.back)
    ImageView back;
    @BindView(R.id.center_title)
    TextView centerTitle;
    @BindView(R.id.image)
    ImageView image;
    @BindView(R.id.result_tip)
    TextView resultTip;
    @BindView(R.id.content_tip)
    TextView contentTip;
    @BindView(R.id.linear_tip)
    LinearLayout linearTip;
    @BindView(R.id.scan_repeat)
    TextView scanRepeat;
    @BindView(R.id.call_service)
    TextView callService;
    /**
     * Filled once in onCreate from the extras above and read later by the click listeners, so the
     * rescan branch sees the values from the launching Intent.
     */
    private String title, errorMsg,userProductOrderId;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before ButterKnife.bind, which looks the bound views up in it.
        setContentView(R.layout.activity_change_fail2);
        ButterKnife.bind(this);
        // Any of these extras may be null if the caller omits it; initOperate then dereferences
        // errorMsg and title.
        title = getIntent().getStringExtra(resultTitle);
        errorMsg = getIntent().getStringExtra(resultContent);
        userProductOrderId = getIntent().getStringExtra(userOrderId);
        // Runs after the extras are read because it copies title and errorMsg into the views.
        initOperate();
    }

    private void initOperate() {
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        centerTitle.setText("提示");
        resultTip.setText(title);
        contentTip.setText(errorMsg);
        // Rescan is offered only for messages containing "E3" or "E6", or exactly equal to
        // Constant.outTime. A null errorMsg throws here.
        if (errorMsg.contains("E3") || errorMsg.contains("E6") || errorMsg.equals(Constant.outTime)) {
            scanRepeat.setVisibility(View.VISIBLE);
        } else {
            scanRepeat.setVisibility(View.GONE);
        }

        scanRepeat.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The branches are tried in order and the first substring match wins; a title
                // matching none starts nothing but still finishes. Return (scanType 4) and rent
                // (scanType 2) parse userProductOrderId with Integer.parseInt, so there it must be
                // a decimal integer string; swap (scanType 3) sends no order id.
                if (title.contains("还电")) {//还电时扫码
                    Intent intent = new Intent(activity, QRCode2Activity.class);
                    intent.putExtra("scanType", 4);
                    intent.putExtra("userProductOrderId", Integer.parseInt(userProductOrderId));
                    // batteryCode is read from this activity's own launching Intent and passed
                    // through unchanged.
                    intent.putExtra("batteryCode", getIntent().getStringExtra("batteryCode"));
                    startActivity(intent);
                } else if (title.contains("租电")) {//租电时扫码
                    Intent intent = new Intent(activity, QRCode2Activity.class);
                    intent.putExtra("scanType", 2);
                    intent.putExtra("userProductOrderId", Integer.parseInt(userProductOrderId));
                    startActivity(intent);
                } else if (title.contains("换电")) {//换电时扫码
                    Intent intent = new Intent(activity, QRCode2Activity.class);
                    intent.putExtra("scanType", 3);
                    intent.putExtra("batteryCode", getIntent().getStringExtra("batteryCode"));
                    startActivity(intent);
                }
                // Closes this page whether or not a scan screen was started, so going back from
                // the scanner does not return here.
                finish();
            }
        });

        callService.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                final String mContact = "4001234567";
                if (!StringUtils.isEmpty(mContact)) {
                    // setCancelable(false) and setCanceledOnTouchOutside(false) keep the back key
                    // and outside touches from dismissing the sheet.
                    new ActionSheetDialog(activity).builder()
                            .setCancelable(false)
                            .setCanceledOnTouchOutside(false)
                            .setTitle("拨打电话")
                            .addSheetItem(mContact, ActionSheetDialog.SheetItemColor.Black,
                                    new ActionSheetDialog.OnSheetItemClickListener() {
                                        @Override
                                        public void onClick(int which) {
                                            // ACTION_DIAL opens the dialer with the number filled
                                            // in instead of placing the call, so no call
                                            // permission is needed; the tel: prefix forms the
                                            // phone URI.
                                            Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + mContact));
                                            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                            startActivity(intent);
                                        }
                                    }).show();
                }
            }
        });
    }
}
