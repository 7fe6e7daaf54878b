/*
 * Okgo string callback that shows a modal loading dialog for the life of a request: the dialog is
 * built in the constructor, shown in onStart and dismissed in onFinish. Failures are handled the
 * same way as in BlankCallBack: a toast when online; when offline, every request is cancelled and
 * the offline screen is shown once. Subclasses supply success handling.
 */
package com.zalvitro.qds.ridingmaster.callback;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.base.Request;
import com.zalvitro.qds.ridingmaster.R;
import com.zalvitro.qds.ridingmaster.cache.CacheLoginUtil;
import com.zalvitro.qds.ridingmaster.ui.NoNetWorkActivity;
import com.zalvitro.qds.ridingmaster.utils.DetachableClickListener;
import com.zalvitro.qds.ridingmaster.utils.NetworkUtil;
import com.zalvitro.qds.ridingmaster.utils.ToastViewUtil;

public abstract class StringDialogCallback extends StringCallback {


    private Context mContext;

    private Dialog mDialog;

    public Activity mActivity;

    private DetachableClickListener mClickListener;

    /**
     * Both constructors build the dialog at once, so onStart can rely on mDialog and
     * mClickListener being set.
     */
    public StringDialogCallback(Activity activity) {
        mActivity = activity;
        mContext = activity;
        createLoadingDialog(activity, "加载中...");
    }

    public StringDialogCallback(Activity activity, String msg) {
        mActivity = activity;
        mContext = activity;
        createLoadingDialog(activity, msg);
    }

    @Override
    public void onStart(Request<String, ? extends Request> request) {
        // Passes the dialog to the listener wrapper before each show. The wrapper itself is
        // created only once, in createLoadingDialog.
        mClickListener.clearOnDetach(mDialog);
        mDialog.show();
    }

    @Override
    public void onFinish() {
        // Guarded because a back-key cancel may already have dismissed the dialog.
        if (mDialog != null && mDialog.isShowing()) {
            mDialog.dismiss();
        }
    }

    @Override
    public void onError(Response<String> response) {
        super.onError(response);
        if (NetworkUtil.isNetworkAvailable(mContext)) {
            ToastViewUtil.showErrorMsg(mContext,"当前网络不畅，请稍后再试哦");
        } else {
            // As in BlankCallBack, this cancels every okgo request and shows the offline screen
            // only on the first offline error.
            OkGo.getInstance().cancelAll();
            if (CacheLoginUtil.isFirstNoNetWork()) {
                CacheLoginUtil.setFirstNoNetWork(false);
                Intent intent = new Intent(mContext, NoNetWorkActivity.class);
                mContext.startActivity(intent);
            } else {
                ToastViewUtil.showErrorMsg(mContext, R.string.not_hava_network);
            }
        }
    }

    /**
     * 创建自定义的加载对话框
     *
     * @param activity
     * @param msg
     */
    private void createLoadingDialog(Activity activity, String msg) {
        // Inflated with no parent, so layout params from the XML root are not applied; the size is
        // set in setContentView below.
        View v = LayoutInflater.from(activity).inflate(R.layout.loading_dialog, null);// 得到加载view
        LinearLayout layout = v.findViewById(R.id.dialog_view);// 加载布局
        ImageView spaceshipImage = v.findViewById(R.id.img);
        TextView tipTextView = v.findViewById(R.id.tipTextView);// 提示文字
        // 加载动画
        Animation hyperspaceJumpAnimation = AnimationUtils.loadAnimation(
                activity, R.anim.load_animation);
        // 使用ImageView显示动画
        spaceshipImage.startAnimation(hyperspaceJumpAnimation);
        // The spinner animation starts here, at construction, before the dialog is ever shown.
        tipTextView.setText(msg);// 设置加载信息

        mDialog = new Dialog(activity, R.style.loading_dialog);
        // Taps outside never close the dialog, but setCancelable(true) lets the back key cancel
        // it, which fires the cancel listener.
        mDialog.setCanceledOnTouchOutside(false);
        mDialog.setCancelable(true);
        // The cancel listener only dismisses the dialog; it does not cancel the HTTP request.
        mClickListener = DetachableClickListener.wrap(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                if (mDialog != null && mDialog.isShowing()) {
                    mDialog.dismiss();
                }
            }
        });
        mDialog.setOnCancelListener(mClickListener);

        // 设置布局
        mDialog.setContentView(layout, new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.FILL_PARENT));
    }

}
