/*
 * Runs identity verification: the user enters a name and ID-card number, the activity asks the
 * server for a biz token, hands that token to the face-ID manager kept on MyApplication, and after
 * a successful face scan reports the result to the server. Runtime camera and storage permissions
 * are requested on creation, camera first, and the scan button checks both again before doing
 * anything. initFaceData stores the name, ID number and token response in fields, so
 * saveVerifyResult, which runs from the face-scan success callback, sends the same values that
 * were used to obtain the token.
 */
package com.zalvitro.qds.ridingmaster.ui;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;
import com.megvii.faceid.zzplatform.sdk.listener.FaceIdDetectListener;
import com.megvii.faceid.zzplatform.sdk.listener.FaceIdInitListener;
import com.zalvitro.qds.ridingmaster.MyApplication;
import com.zalvitro.qds.ridingmaster.R;
import com.zalvitro.qds.ridingmaster.base.BaseActivity;
import com.zalvitro.qds.ridingmaster.bean.CodeMobileBean;
import com.zalvitro.qds.ridingmaster.bean.FaceVerifyBean;
import com.zalvitro.qds.ridingmaster.cache.CacheLoginUtil;
import com.zalvitro.qds.ridingmaster.callback.StringDialogCallback;
import com.zalvitro.qds.ridingmaster.networkApi.RequestPath;
import com.zalvitro.qds.ridingmaster.utils.DesUtil;
import com.zalvitro.qds.ridingmaster.utils.LogUtils;
import com.zalvitro.qds.ridingmaster.utils.ToastViewUtil;

/**
 * Description：实名认证
 */

public class GetRealNameActivity extends BaseActivity {

    @BindView(R.id.back)
    ImageView back;
    @BindView(R.id.center_title)
    TextView centerTitle;
    @BindView(R.id.name)
    EditText name;
    @BindView(R.id.id_card_code)
    EditText idCardCode;
    @BindView(R.id.go_face)
    ImageView goFace;

    /**
     * Trimmed input captured when the scan starts. saveVerifyResult reuses these rather than
     * rereading the text boxes, so edits made during the scan are not sent.
     */
    private String nameStr;
    private String idCardStr;
    /**
     * Response to the token request. It is set before detection starts and read again by
     * saveVerifyResult for the bizToken, so it is non-null whenever a face scan can succeed.
     */
    private FaceVerifyBean verifyTokenBean;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_get_real_name);
        ButterKnife.bind(this);
        initOperate();
        // Runtime permission requests exist only from API 23 (M). On older versions this step is
        // skipped and the click handler's checks decide.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            initPermission();
        }
    }

    /**
     * 检测权限
     */
    private void initPermission() {
        // Requests are chained: camera first with code 1, and storage with code 3 here only when
        // camera is already granted. Otherwise storage is asked for from the code-1 branch of
        // onRequestPermissionsResult.
        int cameraPermission = ContextCompat.checkSelfPermission(activity, Manifest.permission.CAMERA);
        if (cameraPermission != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(activity, new String[]{Manifest.permission.CAMERA},
                    1);//自定义的code
        } else {
            int storagePermission = ContextCompat.checkSelfPermission(activity, Manifest.permission.WRITE_EXTERNAL_STORAGE);
            if (storagePermission != PackageManager.PERMISSION_GRANTED) {
                ActivityCompat.requestPermissions(activity, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                        3);//自定义的code
            }
        }
    }

    /**
     * 权限被用户同意或拒绝
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // Codes 1 and 3 match the ones used in initPermission. A refused camera shows a toast and
        // ends the chain, so storage is not requested in that pass. A granted camera goes on to
        // request storage if it is still missing.
        switch (requestCode) {
            case 1:
                // grantResults can be empty if the request is interrupted; that counts as refused.
                if (grantResults.length == 0 || grantResults[0] != PackageManager.PERMISSION_GRANTED) {
                    //用户不同意执行相关的操作
                    ToastViewUtil.showErrorMsg(activity, activity.getString(R.string.camera_permission));
                } else {
                    int storagePermission = ContextCompat.checkSelfPermission(activity, Manifest.permission.WRITE_EXTERNAL_STORAGE);
                    if (storagePermission != PackageManager.PERMISSION_GRANTED) {
                        ActivityCompat.requestPermissions(activity, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                                3);//自定义的code
                    }
                }
                break;
            case 3:
                if (grantResults.length == 0 || grantResults[0] != PackageManager.PERMISSION_GRANTED) {
                    //用户不同意执行相关的操作
                    ToastViewUtil.showErrorMsg(activity, activity.getString(R.string.storage_permission));
                }
                break;
        }
    }

    private void initOperate() {
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        centerTitle.setText("实名认证");

        // Permissions are only checked here, not requested again. A refused permission just shows
        // its toast, and initFaceData runs only when both camera and storage are granted.
        goFace.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int cameraPermission = ContextCompat.checkSelfPermission(activity, Manifest.permission.CAMERA);
                if (cameraPermission != PackageManager.PERMISSION_GRANTED) {
                    //用户不同意执行相关的操作
                    ToastViewUtil.showErrorMsg(activity, activity.getString(R.string.camera_permission));
                } else {
                    int storagePermission = ContextCompat.checkSelfPermission(activity, Manifest.permission.WRITE_EXTERNAL_STORAGE);
                    if (storagePermission != PackageManager.PERMISSION_GRANTED) {
                        //用户不同意执行相关的操作
                        ToastViewUtil.showErrorMsg(activity, activity.getString(R.string.storage_permission));
                    } else {
                        initFaceData();
                    }
                }
            }
        });
    }

    private void initFaceData() {
        nameStr = name.getText().toString().trim();
        idCardStr = idCardCode.getText().toString().trim();
        // Validation checks only that the name is not empty and the ID length. An ID of 15 or 18
        // characters passes whatever those characters are, so a 17-character entry is rejected but
        // any 18-character string is sent.
        if (nameStr.length() == 0) {
            ToastViewUtil.showErrorMsg(activity, "请输入姓名");
        } else if (idCardStr.length() != 15 && idCardStr.length() != 18) {
            ToastViewUtil.showErrorMsg(activity, "请输入正确身份证号");
        } else {
            String url = new RequestPath().getBizToken;
            // This request and saveVerifyResult both send the login token as a header and the ID
            // number encrypted by DesUtil, not the plain number.
            OkGo.<String>post(url)
                    .tag(this)
                    .headers("token", CacheLoginUtil.getToken())
                    .params("name", nameStr)
                    .params("identityCard", DesUtil.encrypt(idCardStr))
                    .execute(new StringDialogCallback(activity) {
                        @Override
                        public void onSuccess(Response<String> response) {
                            try {
                                int code = response.code();
                                final String body = response.body();
                                LogUtils.e("lmq", "onSuccess:code == " + code + ";body == " + body);
                                // If the body fails to parse, or a success response has no module,
                                // an exception lands in the catch below. That catch only logs, so
                                // the user sees no message.
                                verifyTokenBean = gson.fromJson(body, FaceVerifyBean.class);
                                if (verifyTokenBean.isSuccess()) {
                                    // The manager is initialised with the server's bizToken, then
                                    // both listeners are set, and only then is detection started.
                                    // The init-failure callback reports bad ID data to the user.
                                    MyApplication.faceIdManager.init(verifyTokenBean.getModule().getBizToken());
                                    MyApplication.faceIdManager.setFaceIdInitListener(new FaceIdInitListener() {
                                        @Override
                                        public void onSuccess() {
                                            //初始化成功回调
                                            LogUtils.d("lmq", "onSuccessxxx");
                                        }

                                        @Override
                                        public void onFailed(int code, final String message) {
                                            //初始化失败
                                            ToastViewUtil.showErrorMsgLong(activity, "身份证信息有误");
                                            LogUtils.d("lmq", "onFailedxxx" + code + "-------" + message);
                                        }
                                    });
                                    MyApplication.faceIdManager.setFaceIdDetectListener(new FaceIdDetectListener() {
                                        @Override
                                        public void onSuccess(int code, String message) {
                                            //刷脸流程完成
                                            LogUtils.d("lmq", "onSuccess" + code + "-------" + message);
                                            // Only a completed face scan triggers the save
                                            // request. A failed scan shows a toast and leaves the
                                            // activity open so the button can be pressed again.
                                            saveVerifyResult();
                                        }

                                        @Override
                                        public void onFailed(int code, final String message) {
                                            //刷脸流程失败
                                            ToastViewUtil.showErrorMsgLong(activity, "信息有误~");
                                            LogUtils.d("lmq", "onFailed" + code + "-------" + message);
                                        }
                                    });
                                    MyApplication.faceIdManager.startDetect();
                                } else {
                                    ToastViewUtil.showErrorMsg(activity, verifyTokenBean.getErrorMessage());
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                                LogUtils.e("exception", e.getMessage());
                            }
                        }
                    });
        }
    }

    /**
     * Posts the name, the encrypted ID number and the bizToken from the earlier token response.
     * The result has two levels: isSuccess says whether the call worked, and isModule says whether
     * verification passed. A passing result opens ChangeSucessActivity with the success texts and
     * closes this screen. A failing one shows a toast and closes. A failed call only shows the
     * server's error message and keeps the screen open.
     */
    private void saveVerifyResult() {
        String url = new RequestPath().saveVerifyState;
        OkGo.<String>post(url)
                .tag(this)
                .headers("token", CacheLoginUtil.getToken())
                .params("name", nameStr)
                .params("identityCard", DesUtil.encrypt(idCardStr))
                .params("bizToken", verifyTokenBean.getModule().getBizToken())
                .execute(new StringDialogCallback(activity) {
                    @Override
                    public void onSuccess(Response<String> response) {
                        try {
                            int code = response.code();
                            String body = response.body();
                            LogUtils.e("lmq", "onSuccess:code == " + code + ";body == " + body);
                            CodeMobileBean codeMobileBean = gson.fromJson(body, CodeMobileBean.class);
                            if (codeMobileBean.isSuccess()) {
                                if (codeMobileBean.isModule()) {
                                    ToastViewUtil.showCorrectMsg(activity, "认证成功~");
                                    Intent intent = new Intent(activity, ChangeSucessActivity.class);
                                    intent.putExtra("tips", "实名认证成功");
                                    intent.putExtra("content", "您已通过实名认证，可以继续租赁申请");
                                    startActivity(intent);
                                    finish();
                                } else {
                                    ToastViewUtil.showErrorMsgLong(activity, "认证失败~");
                                    finish();
                                }
                            } else {
                                ToastViewUtil.showErrorMsg(activity, codeMobileBean.getErrorMessage());
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            LogUtils.e("exception", e.getMessage());
                        }
                    }
                });
    }
}
