/*
 * Binds BatteryOrderListFragment's recyclerview field to the view with that id in the source
 * layout, checking its type, and nulls the field on unbind. The target reference is cleared first,
 * so unbind works once and a second call throws IllegalStateException.
 */
package com.zalvitro.qds.ridingmaster.ui.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zalvitro.qds.ridingmaster.R;

public class BatteryOrderListFragment_ViewBinding implements Unbinder {
  private BatteryOrderListFragment target;

  @UiThread
  public BatteryOrderListFragment_ViewBinding(BatteryOrderListFragment target, View source) {
    this.target = target;

    target.recyclerview = Utils.findRequiredViewAsType(source, R.id.recyclerview, "field 'recyclerview'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    BatteryOrderListFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerview = null;
  }
}
