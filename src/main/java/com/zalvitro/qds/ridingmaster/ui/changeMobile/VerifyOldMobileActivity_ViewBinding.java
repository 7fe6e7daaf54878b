/*
 * Connects VerifyOldMobileActivity's bound view fields to views in a layout and releases them
 * again. The constructor looks up each of the seven views by id and assigns it to the matching
 * field; unbind sets every field back to null. One instance serves a single bind/unbind cycle.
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

public class VerifyOldMobileActivity_ViewBinding implements Unbinder {
  private VerifyOldMobileActivity target;

  @UiThread
  public VerifyOldMobileActivity_ViewBinding(VerifyOldMobileActivity target) {
    // This form searches the activity's whole window decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public VerifyOldMobileActivity_ViewBinding(VerifyOldMobileActivity target, View source) {
    this.target = target;

    // Each lookup requires a view with that id and of the given type; if one is missing, the
    // quoted field name appears in the error.
    target.back = Utils.findRequiredViewAsType(source, R.id.back, "field 'back'", ImageView.class);
    target.centerTitle = Utils.findRequiredViewAsType(source, R.id.center_title, "field 'centerTitle'", TextView.class);
    target.text01 = Utils.findRequiredViewAsType(source, R.id.text_01, "field 'text01'", TextView.class);
    target.verifyCode = Utils.findRequiredViewAsType(source, R.id.verify_code, "field 'verifyCode'", EditText.class);
    target.sendMessage1 = Utils.findRequiredViewAsType(source, R.id.send_message1, "field 'sendMessage1'", ImageView.class);
    target.sendMessage2 = Utils.findRequiredViewAsType(source, R.id.send_message2, "field 'sendMessage2'", TextView.class);
    target.verfiyBtn = Utils.findRequiredViewAsType(source, R.id.verfiy_btn, "field 'verfiyBtn'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    VerifyOldMobileActivity target = this.target;
    // A second call to unbind throws instead of doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first marks the binding as used before the fields are nulled.
    this.target = null;

    target.back = null;
    target.centerTitle = null;
    target.text01 = null;
    target.verifyCode = null;
    target.sendMessage1 = null;
    target.sendMessage2 = null;
    target.verfiyBtn = null;
  }
}
