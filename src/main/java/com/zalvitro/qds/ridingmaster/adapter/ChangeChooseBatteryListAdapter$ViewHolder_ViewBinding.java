/*
 * Butter Knife binding for one row holder of the battery list. The constructor looks up four views
 * under the row's root and stores them in the holder's fields. unbind() clears them and throws if
 * called a second time.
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

public class ChangeChooseBatteryListAdapter$ViewHolder_ViewBinding implements Unbinder {
  private ChangeChooseBatteryListAdapter.ViewHolder target;

  @UiThread
  public ChangeChooseBatteryListAdapter$ViewHolder_ViewBinding(
      ChangeChooseBatteryListAdapter.ViewHolder target, View source) {
    // Any lookup below throws if its id is missing from source or the view has the wrong class.
    this.target = target;

    target.batteryCodeHeader = Utils.findRequiredViewAsType(source, R.id.battery_code_header, "field 'batteryCodeHeader'", TextView.class);
    target.batteryCodeFooter = Utils.findRequiredViewAsType(source, R.id.battery_code_footer, "field 'batteryCodeFooter'", TextView.class);
    target.linear01 = Utils.findRequiredViewAsType(source, R.id.linear_01, "field 'linear01'", LinearLayout.class);
    // Uses findRequiredView without a type, so any View subclass is accepted and the holder field
    // is a plain View.
    target.lineBottom = Utils.findRequiredView(source, R.id.line_bottom, "field 'lineBottom'");
  }

  @Override
  @CallSuper
  public void unbind() {
    ChangeChooseBatteryListAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing the target before the fields makes any later unbind() call fail the null check
    // above.
    this.target = null;

    target.batteryCodeHeader = null;
    target.batteryCodeFooter = null;
    target.linear01 = null;
    target.lineBottom = null;
  }
}
