/*
 * Connects a MainOrderEMobileFragment to the views of an inflated layout and later releases them.
 * The constructor looks up nineteen views in the source view by id and stores each, cast to its
 * widget type, in a field of the fragment. unbind() sets the same nineteen fields back to null.
 * The fragment can use those fields only between these two calls, and each instance may be unbound
 * only once.
 */
package com.zalvitro.qds.ridingmaster.ui.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zalvitro.qds.ridingmaster.R;

public class MainOrderEMobileFragment_ViewBinding implements Unbinder {
  /**
   * The bound fragment. It is null once unbind() has run, which is how a second call is detected.
   */
  private MainOrderEMobileFragment target;

  /**
   * Must run on the UI thread, as the annotation states. Each lookup throws if the id is missing
   * from source or its view is not of the given class, and the quoted field name appears in that
   * error. A layout lacking any of these nineteen ids therefore fails here rather than later on a
   * null field.
   */
  @UiThread
  public MainOrderEMobileFragment_ViewBinding(MainOrderEMobileFragment target, View source) {
    this.target = target;

    target.image = Utils.findRequiredViewAsType(source, R.id.image, "field 'image'", ImageView.class);
    target.goEmobile = Utils.findRequiredViewAsType(source, R.id.go_emobile, "field 'goEmobile'", ImageView.class);
    target.noEmoblieOrder = Utils.findRequiredViewAsType(source, R.id.no_emoblie_order, "field 'noEmoblieOrder'", RelativeLayout.class);
    target.typeBatteryOrderMain = Utils.findRequiredViewAsType(source, R.id.type_battery_order_main, "field 'typeBatteryOrderMain'", TextView.class);
    target.codeBatteryOrderMain = Utils.findRequiredViewAsType(source, R.id.code_battery_order_main, "field 'codeBatteryOrderMain'", TextView.class);
    target.stationBatteryOrderMain = Utils.findRequiredViewAsType(source, R.id.station_battery_order_main, "field 'stationBatteryOrderMain'", TextView.class);
    target.priceBatteryOrderMain = Utils.findRequiredViewAsType(source, R.id.price_battery_order_main, "field 'priceBatteryOrderMain'", TextView.class);
    target.timeBatteryOrderMain = Utils.findRequiredViewAsType(source, R.id.time_battery_order_main, "field 'timeBatteryOrderMain'", TextView.class);
    target.tvCountDown = Utils.findRequiredViewAsType(source, R.id.tv_count_down, "field 'tvCountDown'", TextView.class);
    target.orderTimeDay = Utils.findRequiredViewAsType(source, R.id.order_time_day, "field 'orderTimeDay'", TextView.class);
    target.orderTimeHour = Utils.findRequiredViewAsType(source, R.id.order_time_hour, "field 'orderTimeHour'", TextView.class);
    target.goRentApply = Utils.findRequiredViewAsType(source, R.id.go_rent_apply, "field 'goRentApply'", ImageView.class);
    target.startTime = Utils.findRequiredViewAsType(source, R.id.start_time, "field 'startTime'", TextView.class);
    target.endTime = Utils.findRequiredViewAsType(source, R.id.end_time, "field 'endTime'", TextView.class);
    target.haveEmobileOrder = Utils.findRequiredViewAsType(source, R.id.have_emobile_order, "field 'haveEmobileOrder'", RelativeLayout.class);
    target.goReturn = Utils.findRequiredViewAsType(source, R.id.go_return, "field 'goReturn'", ImageView.class);
    target.returnBatteryOrder = Utils.findRequiredViewAsType(source, R.id.return_battery_order, "field 'returnBatteryOrder'", RelativeLayout.class);
    target.returnTipContent = Utils.findRequiredViewAsType(source, R.id.return_tip_content, "field 'returnTipContent'", TextView.class);
    target.cancelReturn = Utils.findRequiredViewAsType(source, R.id.cancel_return, "field 'cancelReturn'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // The target is copied to a local and the field cleared before any view is nulled, so a second
    // unbind() finds null and throws instead of clearing the fragment again.
    MainOrderEMobileFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Dropping every view reference lets the old view tree be released while the fragment itself
    // lives on. These fields must not be used again until a new binding is made.
    target.image = null;
    target.goEmobile = null;
    target.noEmoblieOrder = null;
    target.typeBatteryOrderMain = null;
    target.codeBatteryOrderMain = null;
    target.stationBatteryOrderMain = null;
    target.priceBatteryOrderMain = null;
    target.timeBatteryOrderMain = null;
    target.tvCountDown = null;
    target.orderTimeDay = null;
    target.orderTimeHour = null;
    target.goRentApply = null;
    target.startTime = null;
    target.endTime = null;
    target.haveEmobileOrder = null;
    target.goReturn = null;
    target.returnBatteryOrder = null;
    target.returnTipContent = null;
    target.cancelReturn = null;
  }
}
