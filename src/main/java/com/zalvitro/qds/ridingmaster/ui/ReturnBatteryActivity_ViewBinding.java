/*
 * Binds the four views of ReturnBatteryActivity from a root view into its fields, and unbind sets
 * them back to null. The single-argument constructor uses the activity's decor view as that root;
 * each lookup fails with an error naming the field when the id is missing or the view has another
 * type.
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

public class ReturnBatteryActivity_ViewBinding implements Unbinder {
  private ReturnBatteryActivity target;

  @UiThread
  public ReturnBatteryActivity_ViewBinding(ReturnBatteryActivity target) {
    // Delegates with the whole window content as the search root.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ReturnBatteryActivity_ViewBinding(ReturnBatteryActivity target, View source) {
    this.target = target;

    target.back = Utils.findRequiredViewAsType(source, R.id.back, "field 'back'", ImageView.class);
    target.centerTitle = Utils.findRequiredViewAsType(source, R.id.center_title, "field 'centerTitle'", TextView.class);
    target.btnReturn = Utils.findRequiredViewAsType(source, R.id.btn_return, "field 'btnReturn'", ImageView.class);
    target.tvReturnHint = Utils.findRequiredViewAsType(source, R.id.tv_return_hint, "field 'tvReturnHint'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ReturnBatteryActivity target = this.target;
    // A second unbind throws, since the first already cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // target is cleared before the fields so the binding cannot be released twice.
    this.target = null;

    target.back = null;
    target.centerTitle = null;
    target.btnReturn = null;
    target.tvReturnHint = null;
  }
}
