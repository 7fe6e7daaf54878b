/*
 * Assigns each of ChangeBatteryListActivity's eight view fields from the layout by id, and on
 * unbind sets them back to null.
 */
package com.zalvitro.qds.ridingmaster.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cjj.MaterialRefreshLayout;
import com.zalvitro.qds.ridingmaster.R;

public class ChangeBatteryListActivity_ViewBinding implements Unbinder {
  /**
   * The bound activity, cleared by unbind; a null here makes any later unbind throw.
   */
  private ChangeBatteryListActivity target;

  @UiThread
  public ChangeBatteryListActivity_ViewBinding(ChangeBatteryListActivity target) {
    // With no source view supplied, lookups run against the activity window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ChangeBatteryListActivity_ViewBinding(ChangeBatteryListActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is absent under source or the view has another
    // class; the quoted field name is used in that message.
    target.back = Utils.findRequiredViewAsType(source, R.id.back, "field 'back'", ImageView.class);
    target.changeBatteryList = Utils.findRequiredViewAsType(source, R.id.change_battery_list, "field 'changeBatteryList'", RecyclerView.class);
    target.centerTitle = Utils.findRequiredViewAsType(source, R.id.center_title, "field 'centerTitle'", TextView.class);
    target.time = Utils.findRequiredViewAsType(source, R.id.time, "field 'time'", ImageView.class);
    target.totalTime = Utils.findRequiredViewAsType(source, R.id.total_time, "field 'totalTime'", TextView.class);
    target.totalMoney = Utils.findRequiredViewAsType(source, R.id.total_money, "field 'totalMoney'", TextView.class);
    target.noData = Utils.findRequiredViewAsType(source, R.id.no_data, "field 'noData'", RelativeLayout.class);
    target.reRefresh = Utils.findRequiredViewAsType(source, R.id.re_refresh, "field 'reRefresh'", MaterialRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // Reading and then nulling the target before touching the fields makes a repeated unbind fail
    // with IllegalStateException.
    ChangeBatteryListActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Setting the fields to null releases the activity's references to its views.
    target.back = null;
    target.changeBatteryList = null;
    target.centerTitle = null;
    target.time = null;
    target.totalTime = null;
    target.totalMoney = null;
    target.noData = null;
    target.reRefresh = null;
  }
}
