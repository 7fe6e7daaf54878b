/*
 * Fills twelve view fields of ControlBatteryFragment from the views with matching ids in the
 * source layout, and unbind nulls the same twelve. Each lookup throws if its view is missing, and
 * all but one also check the view's type. unbind clears its target reference before it touches the
 * fields, so it runs once and a repeated call throws IllegalStateException.
 */
package com.zalvitro.qds.ridingmaster.ui.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zalvitro.qds.ridingmaster.R;

public class ControlBatteryFragment_ViewBinding implements Unbinder {
  private ControlBatteryFragment target;

  @UiThread
  public ControlBatteryFragment_ViewBinding(ControlBatteryFragment target, View source) {
    this.target = target;

    target.recyclerview = Utils.findRequiredViewAsType(source, R.id.recyclerview, "field 'recyclerview'", RecyclerView.class);
    target.back_battery = Utils.findRequiredViewAsType(source, R.id.back_battery, "field 'back_battery'", ImageView.class);
    // viewBattery is looked up without a type check, so any View with this id is accepted.
    target.viewBattery = Utils.findRequiredView(source, R.id.view_battery, "field 'viewBattery'");
    target.batteryElecNumber = Utils.findRequiredViewAsType(source, R.id.battery_elec_number, "field 'batteryElecNumber'", TextView.class);
    target.openBattery = Utils.findRequiredViewAsType(source, R.id.open_battery, "field 'openBattery'", ImageView.class);
    target.currentBatteryCode = Utils.findRequiredViewAsType(source, R.id.current_battery_code, "field 'currentBatteryCode'", TextView.class);
    target.batteryLowTip = Utils.findRequiredViewAsType(source, R.id.battery_low_tip, "field 'batteryLowTip'", TextView.class);
    target.getMore = Utils.findRequiredViewAsType(source, R.id.get_more, "field 'getMore'", ImageView.class);
    target.relativeBackground = Utils.findRequiredViewAsType(source, R.id.relative_background, "field 'relativeBackground'", RelativeLayout.class);
    target.backgroundImv = Utils.findRequiredViewAsType(source, R.id.background_imv, "field 'backgroundImv'", ImageView.class);
    target.openBattery02 = Utils.findRequiredViewAsType(source, R.id.open_battery_02, "field 'openBattery02'", ImageView.class);
    // imageLoading is checked as a RelativeLayout, not an ImageView.
    target.imageLoading = Utils.findRequiredViewAsType(source, R.id.image_loading, "field 'imageLoading'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ControlBatteryFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Every field bound in the constructor is nulled here, so the fragment keeps no views from a
    // destroyed layout.
    target.recyclerview = null;
    target.back_battery = null;
    target.viewBattery = null;
    target.batteryElecNumber = null;
    target.openBattery = null;
    target.currentBatteryCode = null;
    target.batteryLowTip = null;
    target.getMore = null;
    target.relativeBackground = null;
    target.backgroundImv = null;
    target.openBattery02 = null;
    target.imageLoading = null;
  }
}
