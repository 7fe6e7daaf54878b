/*
 * Binds RentApplyFor2Activity's two tab radio buttons, back image and title text to views found by
 * id, and unbind clears them again. The one-argument constructor searches the window's decor view;
 * findRequiredViewAsType fails with an exception when an id is absent or has another view type.
 */
package com.zalvitro.qds.ridingmaster.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zalvitro.qds.ridingmaster.R;

public class RentApplyFor2Activity_ViewBinding implements Unbinder {
  private RentApplyFor2Activity target;

  @UiThread
  public RentApplyFor2Activity_ViewBinding(RentApplyFor2Activity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public RentApplyFor2Activity_ViewBinding(RentApplyFor2Activity target, View source) {
    this.target = target;

    target.tvElectromobile = Utils.findRequiredViewAsType(source, R.id.tv_electromobile, "field 'tvElectromobile'", RadioButton.class);
    target.tvBattery = Utils.findRequiredViewAsType(source, R.id.tv_battery, "field 'tvBattery'", RadioButton.class);
    target.back = Utils.findRequiredViewAsType(source, R.id.back, "field 'back'", ImageView.class);
    target.centerTitle = Utils.findRequiredViewAsType(source, R.id.center_title, "field 'centerTitle'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    RentApplyFor2Activity target = this.target;
    // A second unbind call throws because the first one nulls target before clearing the fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvElectromobile = null;
    target.tvBattery = null;
    target.back = null;
    target.centerTitle = null;
  }
}
