/*
 * Connects a ReturnSomeActivity to its six views: the constructor finds each one by id under a
 * root view and assigns it to the target's field. If a view is missing or has the wrong type, the
 * lookup throws with the field name in the message. unbind drops the target, nulls all six fields
 * and may be called only once.
 */
package com.zalvitro.qds.ridingmaster.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zalvitro.qds.ridingmaster.R;

public class ReturnSomeActivity_ViewBinding implements Unbinder {
  private ReturnSomeActivity target;

  @UiThread
  public ReturnSomeActivity_ViewBinding(ReturnSomeActivity target) {
    // Uses the window's decor view as the root, since every view of the activity's layout lies
    // under it.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ReturnSomeActivity_ViewBinding(ReturnSomeActivity target, View source) {
    this.target = target;

    target.back = Utils.findRequiredViewAsType(source, R.id.back, "field 'back'", ImageView.class);
    target.centerTitle = Utils.findRequiredViewAsType(source, R.id.center_title, "field 'centerTitle'", TextView.class);
    target.tvBattery = Utils.findRequiredViewAsType(source, R.id.tv_battery, "field 'tvBattery'", RadioButton.class);
    target.tvElectromobile = Utils.findRequiredViewAsType(source, R.id.tv_electromobile, "field 'tvElectromobile'", RadioButton.class);
    target.radioButton = Utils.findRequiredViewAsType(source, R.id.radioButton, "field 'radioButton'", RadioGroup.class);
    target.content = Utils.findRequiredViewAsType(source, R.id.content, "field 'content'", FrameLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ReturnSomeActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // target is cleared before the fields, so a second unbind finds null and reaches the throw
    // instead of clearing again.
    this.target = null;

    target.back = null;
    target.centerTitle = null;
    target.tvBattery = null;
    target.tvElectromobile = null;
    target.radioButton = null;
    target.content = null;
  }
}
