/*
 * Static helpers that each build a new ToastView with a black rounded background and show it.
 * showMsgBottom has no icon and calls show(). The error and correct variants add the tip_error or
 * tip_true icon on the left and call showCenter(). Short and Long select the display duration, and
 * every variant has overloads for literal text and for a string resource id.
 */
package com.zalvitro.qds.ridingmaster.utils;

import android.content.Context;

import com.zalvitro.qds.ridingmaster.R;
import com.zalvitro.qds.ridingmaster.widget.ToastView;

public class ToastViewUtil {
    /**
     * 吐司
     *
     * @param context
     * @param msg     文本
     */
    public static void showMsgBottom(final Context context, String msg) {
        // Unlike the other helpers, this one adds no icon and uses show() instead of showCenter().
        ToastView toastView = new ToastView(context);
        toastView.Short(msg)
                .setToastBackground(context.getResources().getColor(R.color.black), R.drawable.toast_radius)
                .show();
    }

    /**
     * 吐司
     *
     * @param context
     * @param msgId   文本的资源id
     */
    public static void showMsgBottom(final Context context, int msgId) {
        // Same as the text version above, except the text comes from a resource id.
        ToastView toastView = new ToastView(context);
        toastView.Short(msgId)
                .setToastBackground(context.getResources().getColor(R.color.black), R.drawable.toast_radius)
                .show();
    }

    /**
     * 吐司
     *
     * @param context
     * @param msg     文本
     */
    public static void showErrorMsg(final Context context, String msg) {
        // Short centered toast with the tip_error icon on the left.
        ToastView toastView = new ToastView(context);
        toastView.Short(msg)
                .setToastBackground(context.getResources().getColor(R.color.black), R.drawable.toast_radius)
                .setDrawableLeft(R.drawable.tip_error)
                .showCenter();
    }

    /**
     * 吐司
     *
     * @param context
     * @param msg     文本
     */
    public static void showCorrectMsg(final Context context, String msg) {
        // Short centered toast with the tip_true icon on the left.
        ToastView toastView = new ToastView(context);
        toastView.Short(msg)
                .setToastBackground(context.getResources().getColor(R.color.black), R.drawable.toast_radius)
                .setDrawableLeft(R.drawable.tip_true)
                .showCenter();
    }


    /**
     * 长吐司
     *
     * @param context
     * @param msg     文本
     */
    public static void showErrorMsgLong(final Context context, String msg) {
        // Same as showErrorMsg, but with Long duration.
        ToastView toastView = new ToastView(context);
        toastView.Long(msg)
                .setToastBackground(context.getResources().getColor(R.color.black), R.drawable.toast_radius)
                .setDrawableLeft(R.drawable.tip_error)
                .showCenter();
    }

    /**
     * 长吐司
     *
     * @param context
     * @param msg     文本
     */
    public static void showCorrectMsgLong(final Context context, String msg) {
        // Long centered success toast; PayUtil uses it after a confirmed payment.
        ToastView toastView = new ToastView(context);
        toastView.Long(msg)
                .setToastBackground(context.getResources().getColor(R.color.black), R.drawable.toast_radius)
                .setDrawableLeft(R.drawable.tip_true)
                .showCenter();
    }


    /**
     * 吐司
     *
     * @param context
     * @param msgId   文本的资源id
     */
    public static void showErrorMsg(final Context context, int msgId) {
        // Resource-id version of the short error toast.
        ToastView toastView = new ToastView(context);
        toastView.Short(msgId)
                .setToastBackground(context.getResources().getColor(R.color.black), R.drawable.toast_radius)
                .setDrawableLeft(R.drawable.tip_error)
                .showCenter();
    }

    /**
     * 吐司
     *
     * @param context
     * @param msgId   文本的资源id
     */
    public static void showCorrectMsg(final Context context, int msgId) {
        // Resource-id version of the short success toast.
        ToastView toastView = new ToastView(context);
        toastView.Short(msgId)
                .setToastBackground(context.getResources().getColor(R.color.black), R.drawable.toast_radius)
                .setDrawableLeft(R.drawable.tip_true)
                .showCenter();
    }


    /**
     * 长吐司
     *
     * @param context
     * @param msgId   文本的资源id
     */
    public static void showErrorMsgLong(final Context context, int msgId) {
        // Resource-id version of the long error toast.
        ToastView toastView = new ToastView(context);
        toastView.Long(msgId)
                .setToastBackground(context.getResources().getColor(R.color.black), R.drawable.toast_radius)
                .setDrawableLeft(R.drawable.tip_error)
                .showCenter();
    }

    /**
     * 长吐司
     *
     * @param context
     * @param msgId   文本的资源id
     */
    public static void showCorrectMsgLong(final Context context, int msgId) {
        // Resource-id version of the long success toast.
        ToastView toastView = new ToastView(context);
        toastView.Long(msgId)
                .setToastBackground(context.getResources().getColor(R.color.black), R.drawable.toast_radius)
                .setDrawableLeft(R.drawable.tip_true)
                .showCenter();
    }

}
