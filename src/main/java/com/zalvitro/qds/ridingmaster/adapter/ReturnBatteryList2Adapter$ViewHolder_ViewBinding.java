/*
 * Binds the two battery code labels, the row layout and the bottom divider of a
 * ReturnBatteryList2Adapter.ViewHolder, and clears those references in unbind.
 */
package com.zalvitro.qds.ridingmaster.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zalvitro.qds.ridingmaster.R;

public class ReturnBatteryList2Adapter$ViewHolder_ViewBinding implements Unbinder {
  private ReturnBatteryList2Adapter.ViewHolder target;

  @UiThread
  public ReturnBatteryList2Adapter$ViewHolder_ViewBinding(ReturnBatteryList2Adapter.ViewHolder target, View source) {
    this.target = target;

    target.batteryCodeHeader = Utils.findRequiredViewAsType(source, R.id.battery_code_header, "field 'batteryCodeHeader'", TextView.class);
    target.batteryCodeFooter = Utils.findRequiredViewAsType(source, R.id.battery_code_footer, "field 'batteryCodeFooter'", TextView.class);
    target.linear01 = Utils.findRequiredViewAsType(source, R.id.linear_01, "field 'linear01'", LinearLayout.class);
    // lineBottom is fetched as a plain View with no type cast, so any view class under that id is
    // accepted; a missing id still throws.
    target.lineBottom = Utils.findRequiredView(source, R.id.line_bottom, "field 'lineBottom'");
  }

  @Override
  @CallSuper
  public void unbind() {
    ReturnBatteryList2Adapter.ViewHolder target = this.target;
    // Throws if unbind already ran, because the first call set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.batteryCodeHeader = null;
    target.batteryCodeFooter = null;
    target.linear01 = null;
    target.lineBottom = null;
  }
}
