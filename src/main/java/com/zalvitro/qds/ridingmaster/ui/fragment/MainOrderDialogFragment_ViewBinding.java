/*
 * Binds views for MainOrderDialogFragment. The constructor looks up each of the fragment's seven
 * bound views in the inflated layout by id and stores it in the matching field, and unbind sets
 * those fields back to null.
 */
package com.zalvitro.qds.ridingmaster.ui.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zalvitro.qds.ridingmaster.R;

public class MainOrderDialogFragment_ViewBinding implements Unbinder {
  /**
   * Set in the constructor and nulled by unbind; a null value marks the bindings as already
   * cleared.
   */
  private MainOrderDialogFragment target;

  @UiThread
  public MainOrderDialogFragment_ViewBinding(MainOrderDialogFragment target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is not found or the view is not of the given class,
    // and names the field in the error message.
    target.linearBattery = Utils.findRequiredViewAsType(source, R.id.linear_battery, "field 'linearBattery'", LinearLayout.class);
    target.linearEmobile = Utils.findRequiredViewAsType(source, R.id.linear_emobile, "field 'linearEmobile'", LinearLayout.class);

    target.tvOrderBattery = Utils.findRequiredViewAsType(source, R.id.tv_order_battery, "field 'tvOrderBattery'", RadioButton.class);
    target.tvOrderEmobile = Utils.findRequiredViewAsType(source, R.id.tv_order_emobile, "field 'tvOrderEmobile'", RadioButton.class);

    target.vpager = Utils.findRequiredViewAsType(source, R.id.vpager, "field 'vpager'", ViewPager.class);
    target.relative01 = Utils.findRequiredViewAsType(source, R.id.relative_01, "field 'relative01'", RelativeLayout.class);
    target.relativeBackground = Utils.findRequiredViewAsType(source, R.id.relative_background, "field 'relativeBackground'", RelativeLayout.class);

  }

  @CallSuper
  @Override
  public void unbind() {
    // The target is cleared before the fields are nulled, so a second unbind finds null and throws
    // instead of running again.
    MainOrderDialogFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.linearBattery = null;
    target.linearEmobile = null;

    target.tvOrderBattery = null;
    target.tvOrderEmobile = null;

    target.vpager = null;
    target.relative01 = null;
    target.relativeBackground = null;
  }


}
