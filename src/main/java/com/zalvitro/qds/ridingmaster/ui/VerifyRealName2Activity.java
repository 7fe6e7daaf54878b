/*
 * Collects a real name, an ID number and three photos (ID front, ID back and face), uploads each
 * photo as soon as it is taken or picked, and then submits the returned file names with the text
 * fields for verification. Tapping a photo view stores that view in currentImage and opens an
 * action sheet. The camera or album path runs after any permission requests and comes back through
 * onActivityResult, which compresses the image, shows it in currentImage and passes it to
 * setImageFilePath and then uploadImage. The upload callback writes the server file name into
 * idfrontStr, idBackStr or userIconStr, and initSendRequest reads those fields later. The
 * verification reply opens a result popup, and a pending status lets the user poll again through
 * initGetResult.
 */
package com.zalvitro.qds.ridingmaster.ui;

import android.Manifest;
import android.content.ContentResolver;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v4.content.FileProvider;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;
import com.zalvitro.qds.ridingmaster.R;
import com.zalvitro.qds.ridingmaster.base.BaseActivity;
import com.zalvitro.qds.ridingmaster.bean.ImageUrlBean;
import com.zalvitro.qds.ridingmaster.bean.RealNameBean;
import com.zalvitro.qds.ridingmaster.bean.RealNameResult2Bean;
import com.zalvitro.qds.ridingmaster.bean.RealNameResultBean;
import com.zalvitro.qds.ridingmaster.cache.CacheLoginUtil;
import com.zalvitro.qds.ridingmaster.callback.StringDialogCallback;
import com.zalvitro.qds.ridingmaster.networkApi.RequestPath;
import com.zalvitro.qds.ridingmaster.utils.ImageUtil;
import com.zalvitro.qds.ridingmaster.utils.LogUtils;
import com.zalvitro.qds.ridingmaster.utils.ToastViewUtil;
import com.zalvitro.qds.ridingmaster.widget.ActionSheetDialog;

import id.zelory.compressor.Compressor;

import java.io.File;
import java.io.InputStream;

public class VerifyRealName2Activity extends BaseActivity {


    @BindView(R.id.back)
    ImageView back;
    @BindView(R.id.center_title)
    TextView centerTitle;

    @BindView(R.id.idcard_front)
    ImageView idcardFront;
    @BindView(R.id.idcard_back)
    ImageView idcardBack;
    @BindView(R.id.user_icon)
    ImageView userIcon;
    @BindView(R.id.user_name)
    EditText userName;
    @BindView(R.id.idcard_code)
    EditText idcardCode;
    @BindView(R.id.sure)
    ImageView sure;
    /**
     * The photo view that the next captured or picked image goes to. setImageFilePath compares it
     * by reference against the three bound views to choose the upload type, so it must be set
     * before showDialog runs.
     */
    private ImageView currentImage;
    /**
     * Request codes passed to startActivityForResult and matched in onActivityResult. They must
     * differ from each other, or a picked image would be handled as a camera shot.
     */
    private int CAPTURE_IMAGE_ACTIVITY_REQUEST_CODE = 100;
    private int PICK_IMAGE_ACTIVITY_REQUEST_CODE = 200;
    /**
     * The file that the camera app writes into. takePicture creates it anew for each shot, and the
     * camera branch of onActivityResult reads it.
     */
    private File cameraFile;
    /**
     * Absolute path of the latest compressed image. onActivityResult writes it just before
     * setImageFilePath reads it.
     */
    private String photoPath;
    /**
     * Holds the most recent result popup so that its button listener can dismiss it. Each call to
     * initResultPop replaces it.
     */
    private PopupWindow commonPopupWindow;
    /**
     * Server file names returned by uploadImage. Each stays null until its upload succeeds, and
     * initSendRequest sends whatever they hold when the confirm button is tapped.
     */
    private String idfrontStr;
    private String idBackStr;
    private String userIconStr;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_verify_real_name2);
        // Binding must follow setContentView so the @BindView fields can be found in the inflated
        // layout. initOperate relies on them being non-null.
        ButterKnife.bind(this);
        initOperate();
    }

    private void initOperate() {
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        centerTitle.setText("实名认证");
        idcardFront.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each photo listener records its own view before opening the sheet, so the later
                // result lands in that view and gets the matching upload type.
                currentImage = idcardFront;
                showDialog();
            }
        });
        idcardBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                currentImage = idcardBack;
                showDialog();
            }
        });
        userIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                currentImage = userIcon;
                showDialog();
            }
        });
        sure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only the length of the trimmed ID number is checked. For example, any 18
                // characters pass, and the name and the three file names are sent as they are.
                if (idcardCode.getText().toString().trim().length() == 18) {

                    initSendRequest();

                } else
                    ToastViewUtil.showErrorMsg(activity, R.string.uncorrect_idcard);
            }
        });

    }

    /**
     * Builds a two-item sheet. The camera item needs CAMERA and then WRITE_EXTERNAL_STORAGE, and
     * the album item needs storage only. The request codes 1, 2 and 3 tell
     * onRequestPermissionsResult where to resume.
     */
    private void showDialog() {
        new ActionSheetDialog(activity)
                .builder()
                .setCancelable(true)
                .setCanceledOnTouchOutside(true)
                .setTitle(activity.getString(R.string.action_sheet_title))
                .addSheetItem(activity.getString(R.string.take_photo),
                        ActionSheetDialog.SheetItemColor.Blue,
                        new ActionSheetDialog.OnSheetItemClickListener() {
                            @Override
                            public void onClick(int which) {

                                // Camera permission is checked first. If it is missing, code 1
                                // asks for it, and the result handler then checks storage before
                                // taking the picture.
                                int cameraPermission = ContextCompat.checkSelfPermission(activity, Manifest.permission.CAMERA);
                                if (cameraPermission != PackageManager.PERMISSION_GRANTED) {

                                    ActivityCompat.requestPermissions(activity, new String[]{Manifest.permission.CAMERA}, 1);
                                } else {
                                    int storagePermission = ContextCompat.checkSelfPermission(activity, Manifest.permission.WRITE_EXTERNAL_STORAGE);
                                    if (storagePermission != PackageManager.PERMISSION_GRANTED) {

                                        // Code 3 means camera permission is already granted, so a
                                        // grant leads straight to takePicture.
                                        ActivityCompat.requestPermissions(activity, new String[]{android.Manifest.permission.WRITE_EXTERNAL_STORAGE}, 3);

                                    } else {
                                        takePicture();
                                    }
                                }
                            }
                        })
                .addSheetItem(activity.getString(R.string.take_picture),
                        ActionSheetDialog.SheetItemColor.Blue,
                        new ActionSheetDialog.OnSheetItemClickListener() {
                            @Override
                            public void onClick(int which) {
                                int storagePermission = ContextCompat.checkSelfPermission(activity, Manifest.permission.WRITE_EXTERNAL_STORAGE);
                                if (storagePermission != PackageManager.PERMISSION_GRANTED) {

                                    // Code 2 routes a grant to openAlbum.
                                    ActivityCompat.requestPermissions(activity, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 2);
                                } else {
                                    openAlbum();
                                }
                            }
                        })
                .show();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // Each request asks for one permission, so only the first grant result is read. An empty
        // result array counts as denied and shows the matching error toast.
        switch (requestCode) {
            case 1:
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    int storagePermission = ContextCompat.checkSelfPermission(activity, Manifest.permission.WRITE_EXTERNAL_STORAGE);
                    if (storagePermission != PackageManager.PERMISSION_GRANTED) {
                        ActivityCompat.requestPermissions(activity, new String[]{android.Manifest.permission.WRITE_EXTERNAL_STORAGE}, 3);

                    } else {
                        takePicture();
                    }
                } else {

                    ToastViewUtil.showErrorMsg(activity, activity.getString(R.string.camera_permission));
                }
                break;
            case 2:
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    openAlbum();
                } else {
                    ToastViewUtil.showErrorMsg(activity, activity.getString(R.string.storage_permission));

                }

                break;
            case 3:
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    takePicture();
                } else {
                    ToastViewUtil.showErrorMsg(activity, activity.getString(R.string.storage_permission));
                }
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // A cancelled or failed result skips all handling, so currentImage and its stored file
        // name keep any earlier image.
        if (resultCode == RESULT_OK) {
            if (requestCode == CAPTURE_IMAGE_ACTIVITY_REQUEST_CODE) {
                try {

                    // cameraFile was assigned in takePicture before the camera started. If the
                    // camera wrote nothing, no preview is shown and nothing is uploaded.
                    if (cameraFile.exists()) {
                        try {
                            // The compressed copy's path, not cameraFile, is both shown and
                            // uploaded.
                            photoPath = new Compressor(this).compressToFile(cameraFile).getAbsolutePath();
                            currentImage.setImageURI(Uri.parse(photoPath));
                            setImageFilePath();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else if (requestCode == PICK_IMAGE_ACTIVITY_REQUEST_CODE) {
                // The album returns a content URI, so the image is decoded into a bitmap and saved
                // to a file through ImageUtil.saveBitmap. This is needed because compressToFile
                // takes a File, and the bitmap is recycled once it has been saved.
                Uri uri = data.getData();
                ContentResolver cr = this.getContentResolver();
                try (InputStream in = cr.openInputStream(uri)) {
                    Bitmap bitmap = BitmapFactory.decodeStream(in);
                    File path = ImageUtil.saveBitmap(bitmap);
                    bitmap.recycle();
                    photoPath = new Compressor(this).compressToFile(path).getAbsolutePath();
                    currentImage.setImageURI(Uri.parse(photoPath));
                    setImageFilePath();

                } catch (Exception e) {
                    // Any failure here is only logged, with no preview, toast or upload.
                    LogUtils.e("Exception", e.getMessage());
                }
            }
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Maps the target view to an upload type: 1 is ID front, 2 is ID back, 3 is face. uploadImage
     * uses the same numbers to decide which field receives the returned file name.
     */
    private void setImageFilePath() {
        if (currentImage == idcardFront) {//身份证正面
            uploadImage(photoPath, 1);
        } else if (currentImage == idcardBack)//身份证反面
        {
            uploadImage(photoPath, 2);
        } else if (currentImage == userIcon)//人像正面
        {
            uploadImage(photoPath, 3);
        } else {
            // Reached only when currentImage matches none of the three views. Nothing is uploaded.
            LogUtils.d("setImageFilePath", currentImage + "----------" + idcardFront);
        }
    }


    /**
     * Builds RealNameBean from the trimmed name and ID number plus the three server file names,
     * then posts it as JSON with the login token header. In a successful reply, module statusCode
     * 1 opens the success popup and 2 the failure popup. Status 0 opens the pending popup carrying
     * the ticketId for polling, and any other status shows nothing.
     */
    private void initSendRequest() {
        String url = new RequestPath().verifyByRPMin;
        RealNameBean realnameBean=new RealNameBean();
        realnameBean.setCardNo(idcardCode.getText().toString().trim());
        realnameBean.setRealName( userName.getText().toString().trim());
        realnameBean.setIdCardFrontPic(idfrontStr);
        realnameBean.setIdCardBackPic(idBackStr);
        realnameBean.setFacePic(userIconStr);
        LogUtils.d("lmq",gson.toJson(realnameBean));
        OkGo.<String>post(url)
                .tag(activity)
                .upJson(gson.toJson(realnameBean))
                .headers("token", CacheLoginUtil.getToken())
                .execute(new StringDialogCallback(activity) {
                    @Override
                    public void onSuccess(Response<String> response) {


                        try {
                            int code = response.code();
                            String body = response.body();
                            LogUtils.e("lmq", "onSuccess:code == " + code + ";body == " + body);
                            // A parse error or a missing module lands in the catch below and is
                            // only logged.
                            RealNameResultBean realNameResultBean = gson.fromJson(body, RealNameResultBean.class);
                            if (realNameResultBean.isSuccess()) {
                                if (realNameResultBean.getModule().getStatusCode()==1)
                                    initResultPop("认证成功", realNameResultBean.getModule().getStatusCode(), realNameResultBean.getModule().getTicketId());
                                else if (realNameResultBean.getModule().getStatusCode()==2)
                                    initResultPop("认证失败", realNameResultBean.getModule().getStatusCode(), realNameResultBean.getModule().getTicketId());
                                else if (realNameResultBean.getModule().getStatusCode()==0)
                                    initResultPop("正在认证中请稍后",realNameResultBean.getModule().getStatusCode(), realNameResultBean.getModule().getTicketId());
                            } else {
                                // When the success flag is false, the server's error message is
                                // shown as a toast.
                                ToastViewUtil.showErrorMsg(activity, realNameResultBean.getErrorMessage());
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            LogUtils.e("exception", e.getMessage());
                        }
                    }
                });
    }


    /**
     * Polls the pending verification with its ticketId. Statuses 1 and 2 open the result popup; a
     * result still pending (0) opens the pending popup again, whose button polls once more.
     */
    private void initGetResult(String ticketId) {
        String url = new RequestPath().getRPMinVerifyState;
        OkGo.<String>post(url)
                .tag(activity)
                .params("ticketId",ticketId)
                .headers("token", CacheLoginUtil.getToken())
                .execute(new StringDialogCallback(activity) {
                    @Override
                    public void onSuccess(Response<String> response) {


                        try {
                            int code = response.code();
                            String body = response.body();
                            LogUtils.e("lmq", "onSuccess:code == " + code + ";body == " + body);
                            RealNameResult2Bean realNameResultBean = gson.fromJson(body, RealNameResult2Bean.class);
                            if (realNameResultBean.isSuccess()) {
                               // Statuses 1 and 2 pass an empty ticketId because their popup
                               // button finishes the screen and never polls. Status 0 passes the
                               // same ticketId back, so the next poll asks about the same ticket.
                               int status=realNameResultBean.getModule().getStatusCode();
                               if (status==1)
                                   initResultPop("认证成功", status,"");
                               else if (status==2)
                                   initResultPop("认证失败", status,"");
                               else if (status==0)
                                   initResultPop("正在认证中请稍后", status, ticketId);
                            } else {
                                ToastViewUtil.showErrorMsg(activity, realNameResultBean.getErrorMessage());
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            LogUtils.e("exception", e.getMessage());
                        }
                    }
                });
    }
    /**
     * Inflates a full-screen popup showing result and anchors it at the bottom of the decor view.
     * A type of 0 makes its button dismiss and poll again with ticketId, and any other type makes
     * it dismiss and finish the activity.
     */
    private void initResultPop(String result,final int type,final String ticketId) {

        View popView = LayoutInflater.from(activity).inflate(R.layout.realname_success_pop, null);
        commonPopupWindow = new PopupWindow(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
        commonPopupWindow.setContentView(popView);
        commonPopupWindow.setBackgroundDrawable(new ColorDrawable(0x00000000));
        commonPopupWindow.setOutsideTouchable(true);
        commonPopupWindow.setClippingEnabled(true);
        RelativeLayout background = (RelativeLayout) popView.findViewById(R.id.relative_background);
        RelativeLayout relativeLayout1 = (RelativeLayout) popView.findViewById(R.id.relative_01);
        // Setting click listeners, even empty ones, makes these layouts clickable, so taps on them
        // are taken without doing anything.
        background.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });
        relativeLayout1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });
        TextView resultText=(TextView)popView.findViewById(R.id.result);
        resultText.setText(result);
        // This is the popup's own button, which shadows the bound field of the same name.
        ImageView sure=(ImageView)popView.findViewById(R.id.sure);
        if (type==0)
            sure.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    commonPopupWindow.dismiss();
                    initGetResult(ticketId);
                }
            });
        else
        sure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                commonPopupWindow.dismiss();
                activity.finish();
            }
        });
            commonPopupWindow.showAtLocation(activity.getWindow().getDecorView(), Gravity.BOTTOM, 0, 0);
    }
    /**
     * Posts the file under the form field "file" with no token header. On success, the module's
     * file name goes to the field chosen by type: 1 front, 2 back, 3 face. Uploading again for the
     * same view overwrites the earlier name, and a failed upload leaves the field unchanged.
     */
    private void uploadImage(String filePath ,final int type) {
        String url = new RequestPath().fileUpload;
        LogUtils.d("lmq", url);
        File file = new File(filePath);
        LogUtils.d("lmq", filePath);
        OkGo.<String>post(url)
                .tag(this)
                .params("file", file)
                .execute(new StringDialogCallback(activity) {
                    @Override
                    public void onSuccess(Response<String> response) {


                        try {
                            int code = response.code();
                            String body = response.body();
                            LogUtils.e("lmq", "onSuccess:code == " + code + ";body == " + body);
                            ImageUrlBean imageUrlBean = gson.fromJson(body, ImageUrlBean.class);
                            if (imageUrlBean.isSuccess()) {

                               ImageUrlBean.ModuleBean moduleBean=imageUrlBean.getModule();
                                if (type==1)
                                 idfrontStr=moduleBean.getFileName();
                                else if (type==2)
                                    idBackStr=moduleBean.getFileName();
                                else if (type==3)
                                    userIconStr=     moduleBean.getFileName();
                                    // All three names are logged after each upload, so a null
                                    // shows one that has not been uploaded yet.
                                    LogUtils.d("lmq1",idfrontStr+"--------------------");
                                LogUtils.d("lmq2",idBackStr+"--------------------");
                                LogUtils.d("lmq3",userIconStr+"--------------------");
                            } else {
                                ToastViewUtil.showErrorMsg(activity, imageUrlBean.getErrorMessage());
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            LogUtils.e("exception", e.getMessage());
                        }
                    }
                });
    }




    /**
     * Creates a timestamp-named JPEG in the external storage root, for example 1500000000000.jpg,
     * and asks the camera app to write there.
     */
    public void takePicture() {
        cameraFile =
                new File(Environment.getExternalStorageDirectory() + "/" + System.currentTimeMillis() + ".jpg");
        LogUtils.d("lmq*", cameraFile.getAbsolutePath() + "---------------------------");

        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        // 设置系统相机拍摄照片完成后图片文件的存放地址
        if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.LOLLIPOP) {
            Uri uri = Uri.fromFile(cameraFile);
            LogUtils.d("lmq*", uri + "---------------------------");
            intent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
            startActivityForResult(intent, CAPTURE_IMAGE_ACTIVITY_REQUEST_CODE);
        } else {
            Uri uri = FileProvider.getUriForFile(context, context.getApplicationContext().getPackageName() + ".provider", cameraFile);
            LogUtils.d("lmq*", uri + "---------------------------");
            intent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
            startActivityForResult(intent, CAPTURE_IMAGE_ACTIVITY_REQUEST_CODE);
        }
    }

    //打开相册
    private void openAlbum() {
        Intent intent = new Intent();
        intent.setType("image/*");
        intent.setAction(Intent.ACTION_GET_CONTENT);
        startActivityForResult(intent, PICK_IMAGE_ACTIVITY_REQUEST_CODE);
    }
}
