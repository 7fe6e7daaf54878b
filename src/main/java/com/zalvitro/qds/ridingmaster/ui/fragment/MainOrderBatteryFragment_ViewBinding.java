/*
 * Fills and clears the nineteen @BindView fields of MainOrderBatteryFragment for ButterKnife. The
 * constructor looks up each view by id in the inflated layout and casts it to the field's type,
 * failing at once if a view is absent or of the wrong type, so every field is set before the
 * fragment uses it. unbind is reached through the Unbinder the fragment keeps, and it nulls the
 * same fields and the target.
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

public class MainOrderBatteryFragment_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind; that null is how a second unbind is detected.
   */
  private MainOrderBatteryFragment target;

  @UiThread
  public MainOrderBatteryFragment_ViewBinding(MainOrderBatteryFragment target, View source) {
    this.target = target;

    // findRequiredViewAsType throws an exception that names the field when the id is missing or
    // the type differs, and the description string is used in that message.
    target.typeBatteryOrderMain = Utils.findRequiredViewAsType(source, R.id.type_battery_order_main, "field 'typeBatteryOrderMain'", TextView.class);
    target.stationBatteryOrderMain = Utils.findRequiredViewAsType(source, R.id.station_battery_order_main, "field 'stationBatteryOrderMain'", TextView.class);
    target.priceBatteryOrderMain = Utils.findRequiredViewAsType(source, R.id.price_battery_order_main, "field 'priceBatteryOrderMain'", TextView.class);
    target.timeBatteryOrderMain = Utils.findRequiredViewAsType(source, R.id.time_battery_order_main, "field 'timeBatteryOrderMain'", TextView.class);
    target.goRentApply = Utils.findRequiredViewAsType(source, R.id.go_rent_apply, "field 'goRentApply'", ImageView.class);
    target.startTime = Utils.findRequiredViewAsType(source, R.id.start_time, "field 'startTime'", TextView.class);
    target.endTime = Utils.findRequiredViewAsType(source, R.id.end_time, "field 'endTime'", TextView.class);
    target.orderTimeDay = Utils.findRequiredViewAsType(source, R.id.order_time_day, "field 'orderTimeDay'", TextView.class);
    target.orderTimeHour = Utils.findRequiredViewAsType(source, R.id.order_time_hour, "field 'orderTimeHour'", TextView.class);
    target.tvCountDown = Utils.findRequiredViewAsType(source, R.id.tv_count_down, "field 'tvCountDown'", TextView.class);
    target.image = Utils.findRequiredViewAsType(source, R.id.image, "field 'image'", ImageView.class);
    target.goBattery = Utils.findRequiredViewAsType(source, R.id.go_battery, "field 'goBattery'", ImageView.class);
    target.noBatteryOrder = Utils.findRequiredViewAsType(source, R.id.no_battery_order, "field 'noBatteryOrder'", RelativeLayout.class);
    target.haveBatteryOrder = Utils.findRequiredViewAsType(source, R.id.have_battery_order, "field 'haveBatteryOrder'", RelativeLayout.class);
    target.goReturn = Utils.findRequiredViewAsType(source, R.id.go_return, "field 'goReturn'", ImageView.class);
    target.returnBatteryOrder = Utils.findRequiredViewAsType(source, R.id.return_battery_order, "field 'returnBatteryOrder'", RelativeLayout.class);
    target.cancelReturn = Utils.findRequiredViewAsType(source, R.id.cancel_return, "field 'cancelReturn'", ImageView.class);
    target.returnTipContent = Utils.findRequiredViewAsType(source, R.id.return_tip_content, "field 'returnTipContent'", TextView.class);
    target.recyclerview = Utils.findRequiredViewAsType(source, R.id.recyclerview, "field 'recyclerview'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MainOrderBatteryFragment target = this.target;
    // A second call throws rather than passing silently, because the target was already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is dropped before the fields, so the binder no longer holds the fragment.
    this.target = null;

    // Nulls the same nineteen fields as the constructor sets, so the fragment keeps no reference
    // to the old view tree. userIndexBean, timer and the other unbound fields are left alone.
    target.typeBatteryOrderMain = null;
    target.stationBatteryOrderMain = null;
    target.priceBatteryOrderMain = null;
    target.timeBatteryOrderMain = null;
    target.goRentApply = null;
    target.startTime = null;
    target.endTime = null;
    target.orderTimeDay = null;
    target.orderTimeHour = null;
    target.tvCountDown = null;
    target.image = null;
    target.goBattery = null;
    target.noBatteryOrder = null;
    target.haveBatteryOrder = null;
    target.goReturn = null;
    target.returnBatteryOrder = null;
    target.cancelReturn = null;
    target.returnTipContent = null;
    target.recyclerview = null;
  }
}
