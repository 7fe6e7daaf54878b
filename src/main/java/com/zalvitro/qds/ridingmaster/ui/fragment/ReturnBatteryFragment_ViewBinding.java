/*
 * Connects ReturnBatteryFragment's btnReturn and tvReturnHint fields to their views in an inflated
 * hierarchy and clears them again. The constructor throws if either id is missing or has another
 * type. unbind nulls both fields and the stored fragment, and throws if called again.
 */
package com.zalvitro.qds.ridingmaster.ui.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zalvitro.qds.ridingmaster.R;

public class ReturnBatteryFragment_ViewBinding implements Unbinder {
  private ReturnBatteryFragment target;

  @UiThread
  public ReturnBatteryFragment_ViewBinding(ReturnBatteryFragment target, View source) {
    this.target = target;

    target.btnReturn = Utils.findRequiredViewAsType(source, R.id.btn_return, "field 'btnReturn'", ImageView.class);
    target.tvReturnHint = Utils.findRequiredViewAsType(source, R.id.tv_return_hint, "field 'tvReturnHint'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ReturnBatteryFragment target = this.target;
    // A null target means unbind already ran, since the next line clears it.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.btnReturn = null;
    target.tvReturnHint = null;
  }
}
