/*
 * Wraps an Android Toast so callers can chain styling and display calls. Short, Long or Indefinite
 * set the text and duration on the held toast, the setters restyle its message TextView, and show
 * or showCenter display it. With the one-argument constructor the toast stays null, so a text
 * method must run before any styling or show call. The toastView field links addView to the text
 * methods, which build a fresh toast once added views leave the root with more than one child.
 */
package com.zalvitro.qds.ridingmaster.widget;

import android.annotation.TargetApi;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

public class ToastView {
    private Context context;
    /**
     * Set only by addView and reset to null whenever a text method builds a fresh toast. A
     * non-null value with more than one child tells those methods that the current toast carries
     * added views.
     */
    private LinearLayout toastView;
    private Toast toast;

    public ToastView(Context context) {
        this.context = context;
    }

    public ToastView(Context context, View v, int duration) {
        this.context = context;
        toast = new Toast(context);
        toast.setView(v);
        toast.setDuration(duration);
    }


    /**
     * window添加一个view
     *
     * @param v
     * @param postion 0为在上部，1或其他为底部
     */
    public ToastView addView(View v, int postion) {
        //获取MainLayout对象即你自定义的layout文件中包含Toast内容的根布局
        toastView = (LinearLayout) toast.getView();
        // The toast's root view must be a LinearLayout for the cast above to succeed, and v is
        // inserted at child index postion, so 0 places it above the existing children.
        toastView.addView(v, postion);
        return this;
    }

    /**
     * @tag 修改 Toast 背景颜色
     */
    public ToastView setToastColor(int fontColor, int backgroundColor) {
        View view = toast.getView();
        if (view != null) {
            // Makes the outer view's background transparent so only the colour set on the message
            // TextView shows.
            view.setBackgroundColor(0);
            TextView v_msg = (TextView) view.findViewById(android.R.id.message);
            v_msg.setBackgroundColor(backgroundColor);
            v_msg.setTextColor(fontColor);
        }
        return this;
    }

    /**
     * @tag 修改Toast内容
     */
    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public ToastView setToastBackground(int fontColor, int backgroundRes) {
        View view = toast.getView();
        if (view != null) {
            view.setBackgroundColor(0);
            TextView v_msg = (TextView) view.findViewById(android.R.id.message);
            v_msg.setBackgroundResource(backgroundRes);
            v_msg.setTextColor(fontColor);
            // Padding and margins are raw pixels, while setTextSize(14) is in scaled pixels, so
            // the box size depends on screen density but the text follows the user's font scale.
            v_msg.setPadding(70, 25, 70, 25);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            params.setMargins(15, 15, 15, 15);
            v_msg.setLayoutParams(params);
            v_msg.setGravity(Gravity.CENTER);
            v_msg.setTextSize(14);
            // setElevation exists only from API 21, which is why the method carries the LOLLIPOP
            // target annotation.
            v_msg.setElevation(9);//阴影设置

        }
        return this;
    }

    public ToastView setDrawableLeft(int res) {
        View view = toast.getView();
        if (view != null) {
            view.setBackgroundColor(0);
            TextView v_msg = (TextView) view.findViewById(android.R.id.message);
            Drawable drawable = context.getResources().getDrawable(res);
            // Places the drawable at its intrinsic size to the left of the message text, with 25
            // px between them.
            v_msg.setCompoundDrawablesWithIntrinsicBounds(drawable, null, null, null);
            v_msg.setCompoundDrawablePadding(25);
        }

        return this;
    }

    /**
     * @param text 要显示的文本
     * @tag 修改 Toast 显示时长
     * @main 设置 toast 中的文本 1.Short代表 toast短时显示。
     * 2.Long代表 toast长时显示。
     * 3.Indefinite(int duration) 自定义时长。
     * 4.show showCenter 显示 和 显示在中央
     * 5.getToast()返回toast的原始对象。
     */
    public ToastView Short(CharSequence text) {
        // 当toast为空 或者 toast的View多于一个（说明用ToastView进行了view的添加）时创建一个新的toast！
        if (toast == null || (!(toastView == null || toastView.getChildCount() <= 1))) {
            // makeText is static, so calling it through the toast reference works even while toast
            // is null. Example: after addView grows the root to two children, getChildCount() is
            // 2, the test is true and a plain new toast replaces the styled one.
            toast = toast.makeText(context, text, toast.LENGTH_SHORT);
            // Clearing the marker makes later text calls reuse this toast through setText until
            // addView runs again.
            toastView = null;
        } else {
            // Reusing the existing toast keeps earlier colour, background or drawable changes in
            // place.
            toast.setText(text);
            toast.setDuration(toast.LENGTH_SHORT);
        }
        return this;
    }

    public ToastView Short(int resId) {
        if (toast == null || (!(toastView == null || toastView.getChildCount() <= 1))) {
            toast = toast.makeText(context, resId, toast.LENGTH_SHORT);
            toastView = null;
        } else {
            toast.setText(resId);
            toast.setDuration(toast.LENGTH_SHORT);
        }
        return this;
    }

    public ToastView Long(CharSequence text) {
        if (toast == null || (!(toastView == null || toastView.getChildCount() <= 1))) {
            toast = toast.makeText(context, text, toast.LENGTH_LONG);
            toastView = null;
        } else {
            toast.setText(text);
            toast.setDuration(toast.LENGTH_LONG);
        }
        return this;
    }

    public ToastView Long(int resId) {
        if (toast == null || (!(toastView == null || toastView.getChildCount() <= 1))) {
            toast = toast.makeText(context, resId, toast.LENGTH_LONG);
            toastView = null;
        } else {
            toast.setText(resId);
            toast.setDuration(toast.LENGTH_LONG);
        }
        return this;
    }

    public ToastView Indefinite(CharSequence text, int duration) {
        // 当toast为空 或者 toast的View多于一个（说明用ToastView进行了view的添加）时创建一个新的toast！
        if (toast == null || (!(toastView == null || toastView.getChildCount() <= 1))) {
            // Same rebuild-or-reuse rule as Short and Long, with the caller's duration passed on
            // unchanged.
            toast = toast.makeText(context, text, duration);
            toastView = null;
        } else {
            toast.setText(text);
            toast.setDuration(duration);
        }
        return this;
    }

    public ToastView Indefinite(int resId, int duration) {
        // 当toast为空 或者 toast的View多于一个（说明用ToastView进行了view的添加）时创建一个新的toast！
        if (toast == null || (!(toastView == null || toastView.getChildCount() <= 1))) {
            toast = toast.makeText(context, resId, duration);
            toastView = null;
        } else {
            toast.setText(resId);
            toast.setDuration(duration);
        }
        return this;
    }

    /**
     * 显示
     */
    public ToastView show() {

        toast.show();
        return this;
    }

    public ToastView showCenter() {
        // The gravity is stored on the toast, so later show() calls also centre it until a text
        // method builds a new toast.
        toast.setGravity(Gravity.CENTER, 0, 0);
        toast.show();
        return this;
    }

    public Toast getToast() {

        // Returns the live Toast, so changes made through it also affect later calls on this
        // wrapper.
        return toast;
    }
}
