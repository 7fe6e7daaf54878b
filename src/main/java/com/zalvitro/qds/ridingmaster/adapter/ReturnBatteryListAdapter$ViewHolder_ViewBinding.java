/*
 * Fills the view fields of a ReturnBatteryListAdapter row holder from its row view, and empties
 * them again on unbind. The holder's ButterKnife.bind call builds this object, and the constructor
 * does every lookup at that point. Each binder can be unbound only once.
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

public class ReturnBatteryListAdapter$ViewHolder_ViewBinding implements Unbinder {
  private ReturnBatteryListAdapter.ViewHolder target;

  @UiThread
  public ReturnBatteryListAdapter$ViewHolder_ViewBinding(ReturnBatteryListAdapter.ViewHolder target,
      View source) {
    this.target = target;

    // Each required lookup throws an exception that quotes the field name if the id is missing
    // from the row layout or the view is not of the requested type.
    target.batteryCodeHeader = Utils.findRequiredViewAsType(source, R.id.battery_code_header, "field 'batteryCodeHeader'", TextView.class);
    target.batteryCodeFooter = Utils.findRequiredViewAsType(source, R.id.battery_code_footer, "field 'batteryCodeFooter'", TextView.class);
    target.linear01 = Utils.findRequiredViewAsType(source, R.id.linear_01, "field 'linear01'", LinearLayout.class);
    target.lineBottom = Utils.findRequiredView(source, R.id.line_bottom, "field 'lineBottom'");
  }

  @Override
  @CallSuper
  public void unbind() {
    ReturnBatteryListAdapter.ViewHolder target = this.target;
    // A second unbind finds target already cleared and throws, so each binder must be unbound at
    // most once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.batteryCodeHeader = null;
    target.batteryCodeFooter = null;
    target.linear01 = null;
    target.lineBottom = null;
  }
}
