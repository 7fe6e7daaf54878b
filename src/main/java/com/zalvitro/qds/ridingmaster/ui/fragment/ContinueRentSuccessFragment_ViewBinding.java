/*
 * Fills ContinueRentSuccessFragment's verticalRecyclerview and lastDays fields from the views with
 * matching ids in the source layout, checking each view's type, and sets both back to null on
 * unbind. The target reference is cleared first, so a second unbind throws IllegalStateException.
 */
package com.zalvitro.qds.ridingmaster.ui.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zalvitro.qds.ridingmaster.R;

public class ContinueRentSuccessFragment_ViewBinding implements Unbinder {
  private ContinueRentSuccessFragment target;

  @UiThread
  public ContinueRentSuccessFragment_ViewBinding(ContinueRentSuccessFragment target, View source) {
    this.target = target;

    // The quoted field name is used in the error raised when the view is missing.
    target.verticalRecyclerview = Utils.findRequiredViewAsType(source, R.id.vertical_recyclerview, "field 'verticalRecyclerview'", RecyclerView.class);
    target.lastDays = Utils.findRequiredViewAsType(source, R.id.last_days, "field 'lastDays'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ContinueRentSuccessFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.verticalRecyclerview = null;
    target.lastDays = null;
  }
}
