/*
 * Finds ReturnResultActivity's five views and assigns them to its fields, then clears those fields
 * on unbind. Lookups run under a root view, which is the window's decor view by default, so the
 * layout must be set first.
 */
package com.zalvitro.qds.ridingmaster.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zalvitro.qds.ridingmaster.R;

public class ReturnResultActivity_ViewBinding implements Unbinder {
  private ReturnResultActivity target;

  @UiThread
  public ReturnResultActivity_ViewBinding(ReturnResultActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ReturnResultActivity_ViewBinding(ReturnResultActivity target, View source) {
    this.target = target;

    target.back = Utils.findRequiredViewAsType(source, R.id.back, "field 'back'", ImageView.class);
    target.centerTitle = Utils.findRequiredViewAsType(source, R.id.center_title, "field 'centerTitle'", TextView.class);
    target.image = Utils.findRequiredViewAsType(source, R.id.image, "field 'image'", ImageView.class);
    target.resultTip = Utils.findRequiredViewAsType(source, R.id.result_tip, "field 'resultTip'", TextView.class);
    // Each required lookup throws an exception naming the field when the id is absent or the view
    // has a different type.
    target.contentText = Utils.findRequiredViewAsType(source, R.id.contentText, "field 'contentText'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ReturnResultActivity target = this.target;
    // unbind works only once, because the target reference doubles as the bound flag.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.back = null;
    target.centerTitle = null;
    target.image = null;
    target.resultTip = null;
    target.contentText = null;
  }
}
