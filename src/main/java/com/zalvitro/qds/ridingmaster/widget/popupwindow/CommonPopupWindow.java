package com.zalvitro.qds.ridingmaster.widget.popupwindow;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.PopupWindow;

/**
 * PopupWindow built from a layout by {@link Builder}. The builder inflates the layout, hands the
 * inflated view to a {@link ViewInterface} so the caller can wire its children, and can dim the
 * host activity while the pop-up is showing (the dimming ends when it is dismissed).
 */
public class CommonPopupWindow extends PopupWindow {

    private final Context context;
    private final float backGroundLevel;

    private CommonPopupWindow(Context context, View contentView, float backGroundLevel) {
        // Focusable (the last argument is true), so the pop-up takes key events and Back dismisses
        // it.
        super(contentView, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        this.context = context;
        this.backGroundLevel = backGroundLevel;
    }

    @Override
    public void showAtLocation(View parent, int gravity, int x, int y) {
        // The window is dimmed before showing. Only an Activity context has a window to change.
        setWindowAlpha(backGroundLevel);
        super.showAtLocation(parent, gravity, x, y);
    }

    @Override
    public void dismiss() {
        super.dismiss();
        // Alpha goes back to 1.0 on every dismiss, including outside touches and Back, which also
        // end up here. This happens even if the window was never dimmed.
        setWindowAlpha(1.0f);
    }

    private void setWindowAlpha(float alpha) {
        // Other contexts, for example the application, are left unchanged.
        if (context instanceof Activity) {
            Window window = ((Activity) context).getWindow();
            WindowManager.LayoutParams lp = window.getAttributes();
            // This is the alpha of the whole activity window: 0.5 makes it half transparent over
            // whatever is behind it.
            lp.alpha = alpha;
            window.setAttributes(lp);
        }
    }

    /**
     * Receives the pop-up's inflated view once, when the pop-up is created.
     */
    public interface ViewInterface {
        void getChildView(View view, int layoutResId);
    }

    public static class Builder {
        private final Context context;
        private int layoutResId;
        private ViewInterface listener;
        /**
         * Touches outside dismiss the pop-up by default.
         */
        private boolean outsideTouchable = true;
        /**
         * The default of 1.0 means no dimming.
         */
        private float backGroundLevel = 1.0f;

        public Builder(Context context) {
            this.context = context;
        }

        /**
         * The pop-up's layout.
         */
        public Builder setView(int layoutResId) {
            this.layoutResId = layoutResId;
            return this;
        }

        public Builder setViewOnclickListener(ViewInterface listener) {
            this.listener = listener;
            return this;
        }

        /**
         * Whether a touch outside the pop-up dismisses it.
         */
        public Builder setOutsideTouchable(boolean touchable) {
            this.outsideTouchable = touchable;
            return this;
        }

        /**
         * Alpha of the host activity's window while the pop-up shows: 1.0 leaves it as it is,
         * 0.5 makes it half transparent.
         */
        public Builder setBackGroundLevel(float level) {
            this.backGroundLevel = level;
            return this;
        }

        public CommonPopupWindow create() {
            // With a null parent, the layout root's own layout params are ignored. The pop-up's
            // size comes from WRAP_CONTENT in the constructor.
            View view = LayoutInflater.from(context).inflate(layoutResId, null);
            CommonPopupWindow popupWindow = new CommonPopupWindow(context, view, backGroundLevel);
            // A background is what lets a PopupWindow see touches outside itself.
            popupWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            popupWindow.setOutsideTouchable(outsideTouchable);
            if (listener != null) {
                // This runs after the pop-up is set up but before it is shown, so the callback can
                // wire or change its views.
                listener.getChildView(view, layoutResId);
            }
            return popupWindow;
        }
    }
}
