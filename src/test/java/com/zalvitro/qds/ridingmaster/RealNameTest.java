/*
 * Exercises real-name verification: the ID-card screen reached from the main toolbar, and the
 * face-check screen's input checks. Photos are chosen through a gallery pick whose result the test
 * delivers itself. Each upload is answered with a file name that later appears in the verification
 * body. Verification then polls the state endpoint from a popup until status 1 shows success.
 * findText and testPicture find a dialog option by its label and write a small PNG to pick.
 */
package com.zalvitro.qds.ridingmaster;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.zalvitro.qds.ridingmaster.cache.CacheLoginUtil;
import com.zalvitro.qds.ridingmaster.ui.GetRealNameActivity;
import com.zalvitro.qds.ridingmaster.ui.VerifyRealName2Activity;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

public class RealNameTest extends AppTestBase {
    /**
     * Request paths of the stubbed api for file upload, ID-card verification and its state poll.
     */
    private static final String UPLOAD = "/file/fileUpload";
    private static final String VERIFY = "/user/v1/authApi/verifyByRPMin";
    private static final String STATE = "/user/v1/authApi/getRPMinVerifyState";

    @Before
    public void login() {
        CacheLoginUtil.setToken("token-1");
        // The phone matches the mobile in the user message the first test answers with.
        CacheLoginUtil.setPhone("13800000000");
    }

    @Test
    public void idCardPhotosFromGalleryAreUploadedAndVerificationSucceeds() throws Exception {
        // confirmStatus 0 makes the main screen show the toolbar whose button opens verification.
        api.answer("/user/v3.3/authApi/userMessage", "{\"success\":true,\"module\":{\"mobile\":\"13800000000\","
                + "\"confirmStatus\":0,\"exchangeBlueToothStatus\":\"0\"}}");
        MainActivity main = startToMain();
        assertEquals(View.VISIBLE, main.findViewById(R.id.top_toolbar).getVisibility());
        main.findViewById(R.id.top_tool_bar_button).performClick();
        Intent next = shadowOf(main).getNextStartedActivity();
        assertEquals(VerifyRealName2Activity.class.getName(), next.getComponent().getClassName());
        VerifyRealName2Activity verify = Robolectric.buildActivity(VerifyRealName2Activity.class, next).setup().get();

        Uri picture = Uri.fromFile(testPicture());
        // The last argument is the running upload count, so the back photo waits for the second
        // upload.
        choosePicture(verify, R.id.idcard_front, picture, "front.jpg", 1);
        choosePicture(verify, R.id.idcard_back, picture, "back.jpg", 2);
        assertNotNull(((ImageView) verify.findViewById(R.id.idcard_back)).getDrawable());

        ((EditText) verify.findViewById(R.id.user_name)).setText("张三");
        ((EditText) verify.findViewById(R.id.idcard_code)).setText("33010619900101123");
        // A 17-digit number is refused with a toast; the 18-digit number below is sent.
        verify.findViewById(R.id.sure).performClick();
        assertEquals("身份证号码格式不正确", ShadowToast.getTextOfLatestToast());
        ((EditText) verify.findViewById(R.id.idcard_code)).setText("330106199001011234");
        verify.findViewById(R.id.sure).performClick();
        waitFor(() -> api.last(VERIFY) != null);
        idle();
        assertEquals("token-1", api.last(VERIFY).getHeader("token"));
        // The body is JSON holding the card number, the name and the two file names returned by
        // the uploads.
        assertEquals("{\"cardNo\":\"330106199001011234\",\"realName\":\"张三\",\"idCardFrontPic\":\"front.jpg\","
                + "\"idCardBackPic\":\"back.jpg\"}", api.last(VERIFY).getBody().readUtf8());
        PopupWindow pending = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertEquals("正在认证中请稍后", ((TextView) pending.getContentView().findViewById(R.id.result)).getText());

        // statusCode 0 keeps the pending popup showing; the later answer of 1 switches it to
        // success.
        api.answer(STATE, "{\"success\":true,\"module\":{\"statusCode\":0}}");
        pending.getContentView().findViewById(R.id.sure).performClick();
        waitForRequests(STATE, 1);
        pending = latestPopup();
        assertTrue(pending.isShowing());
        assertEquals("正在认证中请稍后", ((TextView) pending.getContentView().findViewById(R.id.result)).getText());
        api.answer(STATE, "{\"success\":true,\"module\":{\"statusCode\":1}}");
        pending.getContentView().findViewById(R.id.sure).performClick();
        waitForRequests(STATE, 2);
        // Each state poll posts ticketId=ticket-1.
        assertEquals("ticketId=ticket-1", api.last(STATE).getBody().readUtf8());
        PopupWindow done = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(done.isShowing());
        assertEquals("认证成功", ((TextView) done.getContentView().findViewById(R.id.result)).getText());
        done.getContentView().findViewById(R.id.sure).performClick();
        // Confirming the success popup finishes the verification screen.
        assertTrue(verify.isFinishing());
    }

    @Test
    public void faceCheckRefusesBadInputThenEndsInFaceIdFailure() throws Exception {
        GetRealNameActivity face = Robolectric.buildActivity(GetRealNameActivity.class).setup().get();
        // Both results have empty permission and grant arrays; only request code 3 yields the
        // storage toast asserted below.
        face.onRequestPermissionsResult(1, new String[0], new int[0]);
        face.onRequestPermissionsResult(3, new String[0], new int[0]);
        assertEquals("请在设置中开启存储权限", ShadowToast.getTextOfLatestToast());
        face.findViewById(R.id.go_face).performClick();
        assertEquals("请输入姓名", ShadowToast.getTextOfLatestToast());
        ((EditText) face.findViewById(R.id.name)).setText("张三");
        ((EditText) face.findViewById(R.id.id_card_code)).setText("3301061990");
        face.findViewById(R.id.go_face).performClick();
        // A short number is refused before any network call, which the null check after idle
        // confirms.
        assertEquals("请输入正确身份证号", ShadowToast.getTextOfLatestToast());
        idle();
        assertNull(api.last("/user/v3.3/authApi/getBizToken"));

        ((EditText) face.findViewById(R.id.id_card_code)).setText("330106199001011234");
        face.findViewById(R.id.go_face).performClick();
        waitFor(() -> api.last("/user/v3.3/authApi/getBizToken") != null);
        idle();
        assertEquals("token-1", api.last("/user/v3.3/authApi/getBizToken").getHeader("token"));
        // showedToast matches any toast so far, so "身份证信息有误" comes first and "信息有误~" last;
        // saveVerifyState is never requested.
        assertTrue(ShadowToast.showedToast("身份证信息有误"));
        assertEquals("信息有误~", ShadowToast.getTextOfLatestToast());
        assertNull(api.last("/user/v3.3/authApi/saveVerifyState"));
    }

    private void choosePicture(Activity screen, int view, Uri picture, String name, int uploads) throws Exception {
        // Each call answers the upload with its own file name before the pick.
        api.answer(UPLOAD, "{\"success\":true,\"module\":{\"fileName\":\"" + name + "\"}}");
        screen.findViewById(view).performClick();
        Dialog sheet = ShadowDialog.getLatestDialog();
        // The gallery entry is found by its label in the dialog's view tree.
        findText(sheet.getWindow().getDecorView(), "从相册选择").performClick();
        ShadowActivity.IntentForResult pick = shadowOf(screen).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_GET_CONTENT, pick.intent.getAction());
        assertEquals("image/*", pick.intent.getType());
        // Delivers the chosen file's Uri as the gallery result.
        shadowOf(screen).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(picture));
        waitFor(() -> count(UPLOAD) == uploads);
        idle();
        String body = api.last(UPLOAD).getBody().readUtf8();
        assertTrue(body.contains("name=\"file\"; filename="));
        // The picture is written as PNG, so the JFIF marker shows the screen re-encodes it as JPEG
        // before upload.
        assertTrue(body.contains("JFIF"));
    }

    /**
     * Searches depth-first in pre-order and returns the first TextView whose text equals the given
     * text exactly, or null when none matches.
     */
    private static View findText(View view, String text) {
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = findText(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    private static File testPicture() throws Exception {
        // A 64 × 40 solid blue bitmap, saved as a temporary PNG for the gallery pick.
        Bitmap bitmap = Bitmap.createBitmap(64, 40, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.BLUE);
        File file = File.createTempFile("idcard", ".png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file;
    }
}
