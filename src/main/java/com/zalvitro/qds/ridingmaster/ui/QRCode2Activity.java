/*
 * Scans a code through the camera and turns the decoded text into a server request, chosen by the
 * integer scanType intent extra: renting, changing or returning a battery, or checking a scanned
 * frame code. onCreate reads the extras, then links a TextureView to an OldCameraScanner. The
 * camera opens once the surface exists and camera permission is held. When the camera opens, a
 * ZBarDecoder is attached, and its callback sends each non-empty result to the routing method for
 * the current scanType. The isFirst flag is shared by that callback, the error popup and the
 * recharge branch, so only one scan is handled until one of them sets it back. Each reply is
 * parsed with gson into a bean and leads to a follow-up activity plus finish(), a popup, a toast,
 * or IntentActivity.ErrorDeal.
 */
package com.zalvitro.qds.ridingmaster.ui;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.AssetFileDescriptor;
import android.graphics.SurfaceTexture;
import android.graphics.drawable.ColorDrawable;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Build;
import android.os.Bundle;
import android.os.Vibrator;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.TextureView;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.simonlee.xcodescanner.core.CameraScanner;
import cn.simonlee.xcodescanner.core.GraphicDecoder;
import cn.simonlee.xcodescanner.core.OldCameraScanner;
import cn.simonlee.xcodescanner.core.ZBarDecoder;
import cn.simonlee.xcodescanner.view.AdjustTextureView;
import cn.simonlee.xcodescanner.view.ScannerFrameView;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.PostRequest;
import com.zalvitro.qds.ridingmaster.MyApplication;
import com.zalvitro.qds.ridingmaster.R;
import com.zalvitro.qds.ridingmaster.base.BaseActivity;
import com.zalvitro.qds.ridingmaster.bean.CodeMobileBean;
import com.zalvitro.qds.ridingmaster.bean.CommitOrderBean;
import com.zalvitro.qds.ridingmaster.bean.LoginBean;
import com.zalvitro.qds.ridingmaster.bean.ReplaceBatteryBean;
import com.zalvitro.qds.ridingmaster.bean.ReturnHWBean;
import com.zalvitro.qds.ridingmaster.bean.ReturnResultBean;
import com.zalvitro.qds.ridingmaster.cache.CacheLoginUtil;
import com.zalvitro.qds.ridingmaster.callback.BlankCallBack;
import com.zalvitro.qds.ridingmaster.networkApi.RequestPath;
import com.zalvitro.qds.ridingmaster.utils.IntentActivity;
import com.zalvitro.qds.ridingmaster.utils.LogUtils;
import com.zalvitro.qds.ridingmaster.utils.StringUtils;
import com.zalvitro.qds.ridingmaster.utils.ToastViewUtil;

import java.io.IOException;

/**
 * Implements View.OnClickListener only for the flashlight toggle; the back button and the popup
 * buttons use their own anonymous listeners.
 */
public class QRCode2Activity extends BaseActivity implements View.OnClickListener {

    /**
     * Intent extra keys read in initView. USER_ORDER_ID and BATTERY_CODE are also reused as keys
     * when passing data on to PayErrorActivity, ChangeChoosePriceActivity and
     * ReturnHWGuideActivity.
     */
    public static final String SCAN_TYPE = "scanType";
    public static final String USER_ORDER_ID = "userProductOrderId";
    public static final String BATTERY_CODE ="batteryCode";

    /**
     * 震动时长
     */
    private static final long VIBRATE_DURATION = 200L;

    /**
     * 播放器音轨的大小，该处看做绝对值，分左右声道，与左右声道的值总是相同
     */
    private static final float BEEP_VOLUME = 0.50f;


    /**
     * Views below are injected by ButterKnife.bind in onCreate, so they are null until that call
     * has run.
     */
    @BindView(R.id.textureview)
    AdjustTextureView mTextureView;
    @BindView(R.id.scannerframe)
    ScannerFrameView mScannerFrameView;
    @BindView(R.id.textview)
    TextView mQrCodeFinderView;
    String mResult = null;
    @BindView(R.id.back)
    ImageView back;
    /**
     * Obtained from OldCameraScanner.getInstance() in initData. The surface texture listener reads
     * this field only when its callbacks fire, which is after the assignment.
     */
    private CameraScanner mCameraScanner;
    /**
     * Created lazily on the first successful camera open and reused on later opens; cleared of its
     * listener and detached in onDestroy.
     */
    protected GraphicDecoder mGraphicDecoder;

    @BindView(R.id.qr_code_ll_flash_light)
    LinearLayout qrCodeLlFlashLight;
    @BindView(R.id.qr_code_iv_flash_light)
    ImageView qrCodeIvFlashLight;
    @BindView(R.id.qr_code_tv_flash_light)
    TextView qrCodeTvFlashLight;
    @BindView(R.id.qr_code_header_black_pic)
    TextView qrCodeHeaderBlackPic;
    @BindView(R.id.qr_code_header_bar)
    RelativeLayout qrCodeHeaderBar;




    /**
     * Replaced by a new PopupWindow on every initErrorPop call; dismissing it from its confirm
     * button re-enables scanning.
     */
    private PopupWindow errorPop;

    int mCount = 0;

    private boolean playBeep;
    private boolean vibrate;
    private MediaPlayer mediaPlayer;

    /**
     * Set back to true only by the error popup's confirm button and by the recharge branch of
     * initChangeBattery.
     */
    private boolean isFirst = true; //防止连续扫描


    /**
     * Defaults to -1 when the extra is missing. A value outside 1 to 6 keeps the default prompt,
     * and the decoder callback then ignores every scan.
     */
    private int scanType;
    /**
     * Stays 0 for scanType 3 and for unknown types, because those branches of initView never read
     * the extra; it is still sent as userProductOrderId by the request methods.
     */
    private int userOrderId;
    /**
     * Sent as oldBatteryNo when changing and as batteryNo when returning. getStringExtra returns
     * null when the extra is absent, so for scanType 3 or 4 this can become null instead of the
     * empty default.
     */
    private String batteryCode = "";


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // ButterKnife must bind before any injected view is used, and initView must set scanType
        // and the ids before initData wires the decoder that reads them.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_qrcode2);
        ButterKnife.bind(this);

        mTextureView = (AdjustTextureView) findViewById(R.id.textureview);
        qrCodeLlFlashLight.setOnClickListener(this);

        // initView runs first so scanType, userOrderId and batteryCode are set before any decode
        // result can arrive.
        initView();
        initData();

        // From Android 6.0 on, camera access is granted at runtime, so permission is checked
        // first. On older versions it is granted at install, and onRestart is called directly; if
        // the texture is not yet available, onSurfaceTextureAvailable opens the camera later.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            initPermission();
        } else {
            //低于Android6.0版本就不需要权限申请啦
            onRestart();
        }
    }

    private void initView() {

        // Picks the prompt text and which extras to read. scanType 1 and 5 ask for the frame
        // number, 2 and 6 read only the order id, 3 reads only the battery code, and 4 reads both.
        scanType = getIntent().getIntExtra(SCAN_TYPE,-1);
        mQrCodeFinderView.setText("请扫描电池码或机柜二维码");

        if (scanType == 2||scanType == 6){
            mQrCodeFinderView.setText("请扫描电池码或机柜二维码");
            userOrderId = getIntent().getIntExtra(USER_ORDER_ID,-1);
        }else if (scanType ==1 ){
            mQrCodeFinderView.setText("请扫描车架号");
            userOrderId = getIntent().getIntExtra(USER_ORDER_ID,-1);
        }else if (scanType == 3) {
            mQrCodeFinderView.setText("请扫描电池码或机柜二维码");
            batteryCode = getIntent().getStringExtra(BATTERY_CODE);
        }else if (scanType == 4){
            mQrCodeFinderView.setText("请扫描电池码或机柜二维码");
            userOrderId = getIntent().getIntExtra(USER_ORDER_ID,-1);
            batteryCode = getIntent().getStringExtra(BATTERY_CODE);
        }else if (scanType == 5){
            userOrderId = getIntent().getIntExtra(USER_ORDER_ID,-1);
            mQrCodeFinderView.setText("请扫描车架号");
        }

        // The back arrow only finishes the activity; the camera is closed by onPause and released
        // in onDestroy.
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    /**
     * Shows a full-screen popup from layout_qrcode_error at the bottom of the decor view. Only its
     * confirm button does anything, and that is what lets scanning resume after a rejected code.
     */
    private void initErrorPop(){
        View popupView = LayoutInflater.from(activity).inflate(R.layout.layout_qrcode_error, null);

        // MATCH_PARENT in both directions makes the popup cover the whole window, so the camera
        // preview behind it cannot be tapped.
        errorPop = new PopupWindow(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);
        errorPop.setContentView(popupView);
        //设置弹框背景
        //加了背景 的话，按返回键可以点击返回的
        errorPop.setBackgroundDrawable(new ColorDrawable(0));
        //设置点击外部可消失
        errorPop.setOutsideTouchable(true);
        errorPop.setClippingEnabled(true);

        RelativeLayout relativeLayoutback = (RelativeLayout) popupView.findViewById(R.id.relative_background);
        RelativeLayout relativeLayout1= (RelativeLayout) popupView.findViewById(R.id.relative_01);

        // Setting a click listener makes these views clickable, so taps on the background and the
        // inner panel are consumed and do nothing instead of passing through.
        relativeLayoutback.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });

        relativeLayout1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });

        TextView sure = (TextView) popupView.findViewById(R.id.sure);

        // Resets isFirst before dismissing, so the next decoded frame is handled again.
        sure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                isFirst = true;
                errorPop.dismiss();
            }
        });

        errorPop.showAtLocation(activity.getWindow().getDecorView(), Gravity.BOTTOM, 0, 0);

    }



    /**
     * Cleans up a scanned frame code and checks it against codeLegal with no token. On success it
     * goes on to renting (scanType 1) or returning (scanType 5); on a rejected code it shows the
     * error popup.
     */
    private void initRentMobileData(String resultString) {
        String codeStr = resultString;
        // Codes that StringUtils.isNewMobile accepts are cut down by subMobileCode first; any
        // other code is sent as it was scanned.
        if (StringUtils.isNewMobile(resultString)) { //如果是新车架码，就切割一下
            codeStr = StringUtils.subMobileCode(resultString);
        }
        // codeStr may be reassigned above, so it is not effectively final; the anonymous callback
        // needs a final copy to capture.
        final String finalCodeStr = codeStr;
        RequestPath requestPath = new RequestPath();
        final String url = requestPath.codeLegal;
        OkGo.<String>post(url)
                .params("code", codeStr)
                .execute(new BlankCallBack(activity) {
                    @Override
                    public void onSuccess(Response<String> response) {
                        try {
                            final int code = response.code();
                            String body = response.body();
                            LogUtils.e("lmq", "onSuccess:code == " + code + ";body == " + body);
                            CodeMobileBean codeMobileBean = gson.fromJson(body, CodeMobileBean.class);

                            if (codeMobileBean.isSuccess()) {

                                // For scanType 1, goRentBattery goes straight to generatorOrder
                                // with equipSort 2. For scanType 5, the code is submitted as a
                                // return with type 2. Other types do nothing here.
                                if (scanType == 1)
                                goRentBattery(finalCodeStr);  //提交到支付页面
                                else if (scanType ==5)
                                    initReturnData(finalCodeStr,2);
                            } else {
                                // A legal-code rejection shows the popup. A parse exception is
                                // only logged, which leaves isFirst false.
                                initErrorPop(); //弹框

                            }
                        }catch (Exception e){
                            e.printStackTrace();
                            LogUtils.e("exception",e.getMessage());
                        }
                    }
                });
    }

    /**
     * Routing for scanType 6. A battery code, meaning one starting with "B:" and containing " G:"
     * or one starting with "B:QDSBA", is ordered with equipSort 1. A code starting with "08"
     * starts a rent request. Anything else shows the error popup.
     */
    private void initGetSomeBattery(String resultString) {
        if ((resultString.startsWith("B:") && resultString.contains(" G:") ) ||resultString.startsWith("B:QDSBA")) {
            initGenerateOrder(resultString, 1);
        } else if (resultString.startsWith("08")) {
            initRentDemand(resultString);
        } else {
            initErrorPop();
        }
    }



    /**
     * Entry point for scanType 2 from the decoder and for scanType 1 from initRentMobileData.
     * Other scanType values make it do nothing.
     */
    private void goRentBattery(String resultString){
        if (scanType == 2) {
            // Uses the same battery-code test as initGetSomeBattery, but orders through
            // generatorOrder, which also sends the user's order id.
            if ((resultString.startsWith("B:") && resultString.contains(" G:") ) ||resultString.startsWith("B:QDSBA")) {
                generatorOrder(1, resultString);
            } else if (resultString.startsWith("08")) {
                initRentDemand(resultString);
            } else {
                initErrorPop();
            }
        } else if (scanType == 1) {
            // For scanType 1 the string is the already-checked frame code, sent as goodNo with
            // equipSort 2 and no further cutting.
            generatorOrder(2,resultString);
        }
    }


    /**
     * POSTs to generatorOrder with the token header. equipSort 1 means the goodNo is a battery
     * code and is cut by subBatteryCode before sending; equipSort 2 sends the string unchanged.
     */
    private void generatorOrder(final int equipSort, final String strGoodNo) {
        String goodNo = strGoodNo;
        if (equipSort == 1)
            goodNo = StringUtils.subBatteryCode(strGoodNo);
        RequestPath requestPath = new RequestPath();
        final String url = requestPath.generatorOrder;
        // tag(this) labels the request with the activity in OkGo, so it can be grouped by that
        // tag.
        OkGo.<String>post(url)
                .tag(this)
                .headers("token", CacheLoginUtil.getToken())
                .params("equipSort", equipSort)
                .params("goodNo", goodNo)
                .params("userProductOrderId", userOrderId)
                .execute(new BlankCallBack(activity) {
                    @Override
                    public void onSuccess(Response<String> response) {
                        try {
                            final int code = response.code();
                            String body = response.body();
                            LogUtils.e("lmq3", "onSuccess:code == " + code + ";body == " + body);
                            CodeMobileBean codeMobileBean = gson.fromJson(body, CodeMobileBean.class);

                            // On success with equipSort 1, the original uncut string is tested
                            // again to choose the result screen. On success with equipSort 2, a
                            // bare success screen is opened.
                            if (codeMobileBean.isSuccess()) {
                                if (equipSort == 1) {
                                    // The success screen gets the cut battery number in its third
                                    // tip line and the user's order id under USER_ORDER_ID; the
                                    // CommitOrderBean extra is a new, empty bean.
                                    if ((strGoodNo.startsWith("B:") && strGoodNo.contains(" G:") )||strGoodNo.startsWith("B:QDSBA")) {
                                        Intent intent = new Intent(activity, PayErrorActivity.class);
                                        intent.putExtra(USER_ORDER_ID,userOrderId);
                                        intent.putExtra("CommitOrderBean",new CommitOrderBean());
                                        intent.putExtra("isSuccess",true);
                                        intent.putExtra("resultTip","租赁成功~");
                                        intent.putExtra("contentTip01","请取走电池");
                                        intent.putExtra("contentTip02","电池编号:" + StringUtils.subBatteryCode(strGoodNo));
                                        startActivity(intent);
                                        finish();
                                    } else if (strGoodNo.startsWith("08")) {
                                        initRentDemand(strGoodNo);
                                    } else {
                                        initErrorPop();
                                    }
                                } else if (equipSort == 2) {
                                    Intent intent = new Intent(activity, PayErrorActivity.class);
                                    intent.putExtra("isSuccess",true);
                                    startActivity(intent);
                                    finish();
                                }
                            } else {
                                // Non-success replies are passed with the HTTP code and server
                                // message to IntentActivity.ErrorDeal; isFirst is not reset here.
                                IntentActivity.ErrorDeal(activity, code, codeMobileBean.getErrorMessage());

                            }
                        }catch (Exception e){
                            e.printStackTrace();
                            LogUtils.e("exception",e.getMessage());
                        }
                    }
                });
    }


    /**
     * Order request used by scanType 6. Unlike generatorOrder, it posts codeNo and equipSort to
     * oldGenerateOrder without a user order id, and it cuts the code only when
     * StringUtils.isBattery says it is a battery code.
     */
    private void initGenerateOrder (final String  resultString,final int equipSort) {
        String codeNo = resultString;
        if (StringUtils.isBattery(resultString)) { //如果是电池码，就切割一下
            codeNo = StringUtils.subBatteryCode(resultString);
        }

        RequestPath requestPath = new RequestPath();
        final String url = requestPath.oldGenerateOrder;
        LogUtils.d("lmq2","url" + url);
        OkGo.<String>post(url)
                .tag(this)
                .headers("token", CacheLoginUtil.getToken())
                .params("codeNo", codeNo)
                .params("equipSort", equipSort)
                .execute(new BlankCallBack(activity) {
                    @Override
                    public void onSuccess(Response<String> response) {
                        try {
                            final int code = response.code();
                            String body = response.body();
                            LogUtils.e("lmq3", "onSuccess:code == " + code + ";body == " + body);
                            LoginBean loginBean = gson.fromJson(body, LoginBean.class);

                            // The reply is read as a LoginBean only for its success flag and error
                            // message.
                            if (loginBean.isSuccess()) {
                                // equipSort 1 shows the battery-rented screen with the cut battery
                                // number. equipSort 2 shows the payment screen with the raw code
                                // as the frame number. This activity only ever calls it with 1.
                                if (equipSort == 1) {
                                    Intent intent = new Intent(activity, PayErrorActivity.class);
                                    intent.putExtra("CommitOrderBean",new CommitOrderBean());
                                    intent.putExtra("isSuccess",true);
                                    intent.putExtra("resultTip","租赁成功~");
                                    intent.putExtra("contentTip01","请取走电池");
                                    intent.putExtra("contentTip02","电池编号:" + StringUtils.subBatteryCode(resultString));
                                    startActivity(intent);
                                    finish();
                                } else if (equipSort == 2) {
                                    Intent intent = new Intent(activity, PayErrorActivity.class);
                                    intent.putExtra("CommitOrderBean",new CommitOrderBean());
                                    intent.putExtra("isSuccess",true);
                                    intent.putExtra("resultTip","支付成功~");
                                    intent.putExtra("contentTip01","请取走车辆");
                                    intent.putExtra("contentTip02","车架号:" + resultString);
                                    startActivity(intent);
                                    finish();
                                }
                            } else {
                                IntentActivity.ErrorDeal(activity, code, loginBean.getErrorMessage());


                            }
                        }catch (Exception e){
                            e.printStackTrace();
                            LogUtils.e("exception",e.getMessage());
                        }
                    }
                });
    }


    /**
     * Routing for scanType 3. The order of tests matters: a code that starts with "B:QDSBA" and
     * also contains " G:" matches the first branch and goes to initChangeBattery, not to the
     * popup.
     */
    private void initChange(String resultString) {
        if ((resultString.startsWith("B:") && resultString.contains(" G:"))  ){

            initChangeBattery(resultString);
        } else if (resultString.startsWith("B:QDSBA")) {

            // Codes starting with "B:QDSBA" get no request, only a popup whose two buttons both
            // close the scanner.
            initChangeOldBattery();
        } else if (resultString.startsWith("08")) {

            // A code starting with "08" is passed raw, together with the battery being replaced,
            // to ChangeChoosePriceActivity, and this scanner finishes.
            Intent intent = new Intent(activity, ChangeChoosePriceActivity.class);
            intent.putExtra("resultString",resultString);
            intent.putExtra(BATTERY_CODE,batteryCode);
            startActivity(intent);
            finish();
        } else {

            initErrorPop();
        }
    }


    /**
     * Holds the popup created by initChangeOldBattery so its button listeners can dismiss it.
     */
    private PopupWindow changeOldPop;

    /**
     * Builds the same kind of full-screen, touch-absorbing popup as initErrorPop, but from
     * main_change_oldbattery. Here both the close and confirm buttons dismiss it and finish the
     * activity instead of re-enabling scanning.
     */
    private void initChangeOldBattery() {

        View popupView = LayoutInflater.from(activity).inflate(R.layout.main_change_oldbattery, null);

        changeOldPop = new PopupWindow(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        changeOldPop.setContentView(popupView);
        //设置弹框背景
        //加了背景 的话，按返回键可以点击返回的
        changeOldPop.setBackgroundDrawable(new ColorDrawable(0));
        //设置点击外部可消失
        changeOldPop.setOutsideTouchable(true);
        changeOldPop.setClippingEnabled(true);

        RelativeLayout relativeLayoutback = (RelativeLayout) popupView.findViewById(R.id.relative_background);
        RelativeLayout relativeLayout1= (RelativeLayout) popupView.findViewById(R.id.relative_01);

        relativeLayoutback.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });

        relativeLayout1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });

        // This local back shadows the header back field; it refers to the popup's close image.
        ImageView back = (ImageView) popupView.findViewById(R.id.close);

        ImageView sure = (ImageView) popupView.findViewById(R.id.sure);

        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                changeOldPop.dismiss();
                finish();

            }
        });

        sure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                changeOldPop.dismiss();
                finish();
            }
        });

        changeOldPop.showAtLocation(activity.getWindow().getDecorView(), Gravity.BOTTOM, 0, 0);
    }

    /**
     * Requests a battery swap from replaceBatteryOrderV3. The new battery number is the scanned
     * code cut by subBatteryCode, and the old one is the batteryCode extra read in initView.
     */
    private void initChangeBattery(String resultString) {

        RequestPath requestPath = new RequestPath();
        final String url = requestPath.replaceBatteryOrderV3;
        OkGo.<String>post(url)
                .tag(this)
                .params("newBatteryNo",StringUtils.subBatteryCode(resultString))
                .params("oldBatteryNo",batteryCode)
                .headers("token", CacheLoginUtil.getToken())
                .execute(new BlankCallBack(activity) {
                    @Override
                    public void onSuccess(Response<String> response) {
                        try {
                            final int code = response.code();
                            String body = response.body();
                            LogUtils.e("lmq", "onSuccess:code == " + code + ";body == " + body);
                            ReplaceBatteryBean replaceBatteryBean = gson.fromJson(body, ReplaceBatteryBean.class);

                            if (replaceBatteryBean.isSuccess()) {
                                // When the module's recharge flag is set, the user is sent to top
                                // up, and isFirst is reset, so the scanner, which stays open under
                                // the wallet screen, accepts a new scan on return.
                                if (replaceBatteryBean.getModule().isIsRecharge()) { //当没有余额是充值
                                    ToastViewUtil.showMsgBottom(activity, "换电余额不足，需要充值~");
                                    Intent intent = new Intent(activity, PayWalletActivity.class);
                                    startActivity(intent);
                                    isFirst = true;
                                } else {
                                    // Otherwise the charged fee and the coupon flag from the
                                    // module are passed to ChangeResultActivity and the scanner
                                    // closes.
                                    Intent intent = new Intent(activity, ChangeResultActivity.class);
                                    intent.putExtra("changefee", replaceBatteryBean.getModule().getChangeFee());
                                    intent.putExtra("useCoupon", replaceBatteryBean.getModule().isUserCoupon());
                                    startActivity(intent);
                                    finish();
                                }

                            } else {
                                IntentActivity.ErrorDeal(activity, code, replaceBatteryBean.getErrorMessage());

                            }
                        }catch (Exception e){
                            e.printStackTrace();
                            LogUtils.e("exception",e.getMessage());
                        }
                    }
                });
    }

    /**
     * Routing for scanType 4. Only a code starting with "08" leads to a request; both battery-code
     * forms, and any other text, show the error popup.
     */
    private void initReturn(String resultString) {

        if ((resultString.startsWith("B:") && resultString.contains(" G:") ) ) {
            initErrorPop();
        } else if (resultString.startsWith("B:QDSBA")) {
            initErrorPop();
        } else if (resultString.startsWith("08")) {
            initReturnDemand(resultString);
        } else {
            initErrorPop();
        }
    }

    /**
     * Submits a return to applyReturnOrder with the given type; this activity calls it only from
     * initRentMobileData, with type 2. Codes that isBattery accepts are cut first.
     */
    private void initReturnData(String resultString ,int type) {
        String codeNo = resultString;
        if (StringUtils.isBattery(resultString)) { //如果是电池码，就切割一下
            codeNo = StringUtils.subBatteryCode(resultString);
        }


        RequestPath requestPath = new RequestPath();
        final String url = requestPath.applyReturnOrder;
        OkGo.<String>post(url)
                .tag(this)
                .headers("token", CacheLoginUtil.getToken())
                .params("type", type)
                .params("codeNo", codeNo)
                .execute(new BlankCallBack(activity) {
                    @Override
                    public void onSuccess(Response<String> response) {
                        try {
                            final int code = response.code();
                            String body = response.body();
                            LogUtils.e("lmq", "onSuccess:code == " + code + ";body == " + body);
                            ReturnResultBean returnResultBean = gson.fromJson(body, ReturnResultBean.class);

                            // On success it opens ChangeSucessActivity with the return-success tip
                            // and finishes. On failure it only shows the server message as a
                            // toast, which leaves isFirst false.
                            if (returnResultBean.isSuccess()){
                                Intent intent = new Intent(activity , ChangeSucessActivity.class);
                                intent.putExtra("tips", "归还成功~");
                                intent.putExtra("content", "请联系站点人员确认归还，否则无法结束订单");
                                startActivity(intent);
                                finish();
                            }else
                                ToastViewUtil.showErrorMsg(activity,returnResultBean.getErrorMessage());


                        }catch (Exception e){
                            e.printStackTrace();
                            LogUtils.e("exception",e.getMessage());
                        }
                    }
                });
    }


    /**
     * Sets up the preview and decoding path: surface ready, then camera opened, then decoder
     * attached with the scan frame rectangle. Decoded text then reaches the scanType routing in
     * decodeComplete.
     */
    private void initData() {
        mTextureView.setSurfaceTextureListener(new TextureView.SurfaceTextureListener() {
            @Override
            public void onSurfaceTextureAvailable(SurfaceTexture surface, int width, int height) {
                // The surface and its size must be given to the scanner before openCamera, which
                // reports back through the CameraListener set below.
                mCameraScanner.setSurfaceTexture(surface);
                mCameraScanner.setPreviewSize(width, height);
                mCameraScanner.openCamera(getApplicationContext());
            }

            @Override
            public void onSurfaceTextureSizeChanged(SurfaceTexture surfaceTexture, int width, int height) {

            }

            @Override
            public boolean onSurfaceTextureDestroyed(SurfaceTexture surfaceTexture) {
                // Returning false tells TextureView not to release the SurfaceTexture itself when
                // the view's surface is destroyed.
                return false;
            }

            @Override
            public void onSurfaceTextureUpdated(SurfaceTexture surfaceTexture) {

            }
        });
        // Assigned after the texture listener is registered; that listener dereferences the field
        // only when the surface becomes available.
        mCameraScanner = OldCameraScanner.getInstance();
        mCameraScanner.setCameraListener(new CameraScanner.CameraListener() {
            @Override
            public void openCameraError() {


            }


            @Override
            public void openCameraSuccess(int frameWidth, int frameHeight, int frameDegree) {
                // Lets the texture view fit the preview to the camera frame's size and rotation.
                mTextureView.setImageFrameMatrix(frameWidth, frameHeight, frameDegree);
                // The null check means repeated camera opens, for example after onPause and
                // onRestart, reuse one decoder and one listener instead of stacking new ones.
                if (mGraphicDecoder == null) {
                    mGraphicDecoder = new ZBarDecoder();  //解析二维码
                    mGraphicDecoder.setDecodeListener(new GraphicDecoder.DecodeListener() {
                        @Override
                        public void decodeComplete(final String result, int type, int quality, int requestCode) {
                            // Empty or null decode results are dropped without touching isFirst,
                            // so the scanner keeps trying.
                            if (!StringUtils.isEmpty(result)) {
                                // isFirst gates the decoder callback so one scan triggers one
                                // request; it is cleared here before any network call and only set
                                // back to true by the error popup's confirm button or the recharge
                                // branch, so other failure paths leave scanning stopped until the
                                // activity is left.
                                if (isFirst){ //防止连续扫描
                                    // Cleared before the beep and before routing, so frames
                                    // decoded while a request is in flight are ignored.
                                    isFirst =false;
                                    playBeepSoundAndVibrate();


                                    Log.e("lmq","qrcode==" + result + "===" + scanType);

                                    if (scanType == 2) {  //租电池
                                        goRentBattery(result);
                                    } else if (scanType == 1) {  //绑定
                                        //获取手机信息
                                        initRentMobileData(result);

                                    } else if (scanType == 3) {  //换电
                                        initChange(result);
                                    } else if (scanType == 4) {  //还电
                                        initReturn(result);
                                    }else if (scanType == 5) {  //绑定(选车)
                                        //获取手机信息
                                        initRentMobileData(result);
                                    }else if (scanType == 6) {  //夺电
                                        initGetSomeBattery(result);
                                    }
                                }

                            }

                        }
                    });
                }
                // The decode area is taken from the frame view's current bounds in its parent, so
                // the layout must be done before the camera opens.
                mCameraScanner.setFrameRect(mScannerFrameView.getLeft(), mScannerFrameView.getTop(), mScannerFrameView.getRight(), mScannerFrameView.getBottom());
                // Attaching the decoder last means frames are decoded only after the listener and
                // frame rectangle are in place.
                mCameraScanner.setGraphicDecoder(mGraphicDecoder);
            }

            @Override
            public void noCameraPermission() {
            }

            @Override
            public void cameraDisconnected() {
            }
        });
    }

    /* 仅在响铃模式下播放提示音；initBeepSound 创建并配置 MediaPlayer，
    playBeepSoundAndVibrate 在扫描成功后播放提示音并震动 */
    @Override
    public void onResume() {
        // Recomputed on every resume, so a ringer change made while away takes effect: any mode
        // other than normal, such as silent or vibrate, turns the beep off.
        super.onResume();
        playBeep = true;
        AudioManager audioService = (AudioManager) getSystemService(AUDIO_SERVICE);
        if (audioService.getRingerMode() != AudioManager.RINGER_MODE_NORMAL) {
            playBeep = false;
        }
        // Creates the player only once; on later resumes an existing player is kept, and vibration
        // is always switched back on.
        initBeepSound();
        vibrate = true;
    }

    /**
     * Prepares a MediaPlayer for the raw beep resource only when beeping is allowed and none
     * exists yet.
     */
    private void initBeepSound() {
        if (playBeep && mediaPlayer == null) {
            // 提示音使用音乐流播放，音量键可调节
            setVolumeControlStream(AudioManager.STREAM_MUSIC);
            // The completion listener is a field initialised at construction, so it is already set
            // when this first runs from onResume.
            mediaPlayer = new MediaPlayer();
            mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
            mediaPlayer.setOnCompletionListener(beepListener);

            AssetFileDescriptor file = getResources().openRawResourceFd(
                    R.raw.beep);
            try {
                // The sound is read from the app's packaged raw resource by file descriptor,
                // offset and length, and the descriptor is closed once handed over.
                mediaPlayer.setDataSource(file.getFileDescriptor(),
                        file.getStartOffset(), file.getLength());
                file.close();
                // Both channels get the same level, 0.5, which is half of the full 1.0 volume.
                mediaPlayer.setVolume(BEEP_VOLUME, BEEP_VOLUME);
                mediaPlayer.prepare();
            } catch (IOException e) {
                // On a read or prepare failure the field is set back to null, which makes
                // playBeepSoundAndVibrate skip the sound and lets the next resume try again.
                mediaPlayer = null;
            }
        }
    }

    /**
     * Called once per accepted scan. The beep needs both the flag and a prepared player; vibration
     * lasts VIBRATE_DURATION, 200 ms.
     */
    private void playBeepSoundAndVibrate() {
        if (playBeep && mediaPlayer != null) {
            mediaPlayer.start();
        }
        if (vibrate) {
            Vibrator vibrator = (Vibrator) getSystemService(VIBRATOR_SERVICE);
            vibrator.vibrate(VIBRATE_DURATION);
        }
    }

    /**
     * Rewinds the player after each beep so the next start() plays the sound from the beginning.
     */
    private final MediaPlayer.OnCompletionListener beepListener = new MediaPlayer.OnCompletionListener() {
        public void onCompletion(MediaPlayer mediaPlayer) {
            mediaPlayer.seekTo(0);
        }
    };



    /**
     * Asks returnDemandV3 to open a cabinet slot for returning a battery. It sends the scanned
     * cabinet code, the battery being returned, the order id, the platform and the app version
     * name.
     */
    private void initReturnDemand(String cabinetNo) {
        RequestPath requestPath = new RequestPath();
        final String url = requestPath.returnDemandV3;
        OkGo.<String>post(url)
                .headers("token", CacheLoginUtil.getToken())
                .params("cabinetBoxNo", cabinetNo)
                .params("batteryNo", batteryCode)
                .params("userProductOrderId", userOrderId)
                .params("phoneModel", "android")
                .params("mobileVersion", MyApplication.getAppVersionName())
                .execute(new BlankCallBack(activity) {
                    @Override
                    public void onSuccess(Response<String> response) {
                        try {
                            final int code = response.code();
                            String body = response.body();
                            LogUtils.e("lmq", "onSuccess:code == " + code + ";body == " + body);
                            ReturnHWBean returnHWBean = gson.fromJson(body, ReturnHWBean.class);

                            if (returnHWBean.isSuccess()) {
                                ToastViewUtil.showCorrectMsgLong(activity, "还电请求成功");
                                // The cabinet MAC from the reply is upper-cased before
                                // StringUtils.toBlueMac formats it for the guide screen.
                                String mac = returnHWBean.getModule().getCabinetMac();
                                mac = StringUtils.toBlueMac(mac.toUpperCase());
                                LogUtils.d("lmq mac", mac);
                                // Everything the return guide needs is forwarded: the formatted
                                // MAC, cabinet code, route key, battery number in hex from the
                                // reply, the local battery code and order id, and the start time
                                // and timeout values from the reply.
                                Intent intent = new Intent(activity, ReturnHWGuideActivity.class);
                                intent.putExtra("boxMac", mac);
                                intent.putExtra("cabinetNo", cabinetNo);
                                intent.putExtra("routeKey", returnHWBean.getModule().getRouteKey());
                                intent.putExtra("batteryNo", returnHWBean.getModule().getBatteryHexNo());
                                intent.putExtra(BATTERY_CODE, batteryCode);
                                intent.putExtra("userProductOrderId", userOrderId);
                                intent.putExtra("btStartTime", returnHWBean.getModule().getBtStartTime());
                                intent.putExtra("returnTimeout", returnHWBean.getModule().getReturn_timeout());
                                LogUtils.d("lmq4", "batteryNo:" + returnHWBean.getModule().getBatteryHexNo());
                                startActivity(intent);
                                finish();
                            } else {
                                IntentActivity.ErrorDeal(activity, code, returnHWBean.getErrorMessage());
                            }

                        } catch (Exception e) {
                            e.printStackTrace();
                            LogUtils.e("exception", e.getMessage());
                        }
                    }
                });
    }


    /**
     * Rent counterpart of initReturnDemand. It posts to rentDemand3 without a battery number and
     * opens RentHWGuideActivity on success.
     */
    private void initRentDemand(String cabinetNo) {
        RequestPath requestPath = new RequestPath();
        final String url = requestPath.rentDemand3;
        LogUtils.d("lmq2","url");
        OkGo.<String>post(url)
                .headers("token", CacheLoginUtil.getToken())
                .params("cabinetBoxNo", cabinetNo)
                .params("userProductOrderId", userOrderId)
                .params("phoneModel", "android")
                .params("mobileVersion", MyApplication.getAppVersionName())
                .execute(new BlankCallBack(activity) {
                    @Override
                    public void onSuccess(Response<String> response) {
                        try {
                            final int code = response.code();
                            String body = response.body();
                            LogUtils.e("lmq3", "onSuccess:code == " + code + ";body == " + body);
                            ReturnHWBean returnHWBean = gson.fromJson(body, ReturnHWBean.class);

                            if (returnHWBean.isSuccess()) {
                                ToastViewUtil.showCorrectMsgLong(activity, "租电请求成功");
                                // Upper-cased first and then formatted by toBlueMac, the same as
                                // in the return flow.
                                final String mac = returnHWBean.getModule().getCabinetMac().toUpperCase();
                                String macStr = StringUtils.toBlueMac(mac);
                                LogUtils.d("lmq mac", macStr);
                                Intent intent = new Intent(activity, RentHWGuideActivity.class);
                                intent.putExtra("boxMac", macStr);
                                intent.putExtra("routeKey", returnHWBean.getModule().getRouteKey());
                                intent.putExtra("cabinetNo", cabinetNo);
                                intent.putExtra("userProductOrderId", userOrderId);
                                intent.putExtra("btStartTime", returnHWBean.getModule().getBtStartTime());
                                // The reply's rent timeout is passed under the key stopTime.
                                intent.putExtra("stopTime", returnHWBean.getModule().getRent_timeout());
                                startActivity(intent);
                                finish();
                            } else {
                                IntentActivity.ErrorDeal(activity, code, returnHWBean.getErrorMessage());
                            }

                        } catch (Exception e) {
                            e.printStackTrace();
                            LogUtils.e("exception", e.getMessage());
                        }
                    }
                });

    }


    /**
     * 权限申请
     */
    private void initPermission() {

        // Checks camera permission against this activity. requestCode 1 ties the request to the
        // matching case in onRequestPermissionsResult.
        int cameraPermission = ContextCompat.checkSelfPermission(activity, Manifest.permission.CAMERA);

        if (cameraPermission != PackageManager.PERMISSION_GRANTED) {

            ActivityCompat.requestPermissions(activity, new String[]{Manifest.permission.CAMERA}, 1);

        } else {
            // When permission is already granted, the camera is opened the same way as after a
            // grant.
            onRestart();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // Only requestCode 1, the camera request, is handled.
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        switch (requestCode) {
            case 1:
                try {
                    // An empty result array, as when the request is interrupted, throws at index
                    // 0; the exception is caught, so nothing opens and no message is shown.
                    if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {

                        onRestart();
                    } else {
                        ToastViewUtil.showErrorMsg(activity, R.string.no_camera_text);
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
        }
    }



    @Override
    protected void onDestroy() {
        // Decoder and listener are unhooked before detaching, so no decode result can reach a
        // destroyed activity. The beep player is released last.
        super.onDestroy();
        if (mCameraScanner != null) {
            mCameraScanner.setGraphicDecoder(null);
            mCameraScanner.detach();
        }
        if (mGraphicDecoder != null) {
            mGraphicDecoder.setDecodeListener(null);
            mGraphicDecoder.detach();
        }
        if (mediaPlayer != null) {
            mediaPlayer.release();
        }
    }

    @Override
    public void onPause() {
        // The camera is closed on every pause, so returning to the screen needs onRestart or a
        // fresh surface callback to reopen it.
        if (mCameraScanner != null) {
            mCameraScanner.closeCamera();
        }
        super.onPause();
    }

    @Override
    public void onRestart() {
        // Reopens the camera only when the texture already has a surface and the scanner exists;
        // otherwise the surface-available callback opens it later.
        if ((mTextureView.isAvailable() && mCameraScanner != null)) {
            mCameraScanner.setSurfaceTexture(mTextureView.getSurfaceTexture());
            mCameraScanner.setPreviewSize(mTextureView.getWidth(), mTextureView.getHeight());
            mCameraScanner.openCamera(getApplicationContext());
        }
        super.onRestart();
    }

    @Override
    public void onClick(View v) {
        // The view's selected state records whether the flash is on: a selected view turns the
        // flash off and resets the label and icon, and an unselected one does the reverse.
        int i = v.getId();
        if (i == R.id.qr_code_ll_flash_light) {
            if (v.isSelected()) {
                qrCodeTvFlashLight.setText(R.string.flash_open);
                v.setSelected(false);
                qrCodeIvFlashLight.setBackgroundResource(R.drawable.code_flashlight_normal);
                if (mCameraScanner != null) {
                    mCameraScanner.closeFlash();
                }
            } else {
                qrCodeTvFlashLight.setText(R.string.flash_close);
                v.setSelected(true);
                qrCodeIvFlashLight.setBackgroundResource(R.drawable.code_flashlight_selected);
                if (mCameraScanner != null) {
                    mCameraScanner.openFlash();
                }
            }
        }
    }

}
