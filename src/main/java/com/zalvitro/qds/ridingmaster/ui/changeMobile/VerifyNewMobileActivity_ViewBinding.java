/*
 * Connects VerifyNewMobileActivity's @BindView fields to the views in its layout and clears them
 * again. One constructor looks each id up in the window's decor view, and the other takes any root
 * view. unbind sets every field and the held target to null.
 */
package com.zalvitro.qds.ridingmaster.ui.changeMobile;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zalvitro.qds.ridingmaster.R;

public class VerifyNewMobileActivity_ViewBinding implements Unbinder {
    private VerifyNewMobileActivity target;

    @UiThread
    public VerifyNewMobileActivity_ViewBinding(VerifyNewMobileActivity target) {
        // Searches the whole window, so setContentView must already have run, as onCreate does
        // before binding.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public VerifyNewMobileActivity_ViewBinding(VerifyNewMobileActivity target, View source) {
        this.target = target;

        // findRequiredViewAsType throws an exception naming the field when the id is absent or the
        // view has another type, so a layout mismatch fails at bind time instead of as a later
        // null.
        target.back = Utils.findRequiredViewAsType(source, R.id.back, "field 'back'", ImageView.class);
        target.centerTitle = Utils.findRequiredViewAsType(source, R.id.center_title, "field 'centerTitle'", TextView.class);
        target.text02 = Utils.findRequiredViewAsType(source, R.id.text_02, "field 'text02'", TextView.class);
        target.mobileCode = Utils.findRequiredViewAsType(source, R.id.mobile_code, "field 'mobileCode'", EditText.class);
        target.text01 = Utils.findRequiredViewAsType(source, R.id.text_01, "field 'text01'", TextView.class);
        target.verifyCode = Utils.findRequiredViewAsType(source, R.id.verify_code, "field 'verifyCode'", EditText.class);
        target.sendMessage1 = Utils.findRequiredViewAsType(source, R.id.send_message1, "field 'sendMessage1'", ImageView.class);
        target.sendMessage2 = Utils.findRequiredViewAsType(source, R.id.send_message2, "field 'sendMessage2'", TextView.class);
        target.verfiyBtn = Utils.findRequiredViewAsType(source, R.id.verify_btn, "field 'verfiyBtn'", ImageView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        VerifyNewMobileActivity target = this.target;
        // Clearing target first makes a second unbind throw instead of running again.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.back = null;
        target.centerTitle = null;
        target.text02 = null;
        target.mobileCode = null;
        target.text01 = null;
        target.verifyCode = null;
        target.sendMessage1 = null;
        target.sendMessage2 = null;
        target.verfiyBtn = null;
    }
}
