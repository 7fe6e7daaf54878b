/*
 * Binds a Battery2Fragment's view fields to views found under a given root view, and later
 * releases them. The constructor looks up each field's view by resource id and expected type,
 * stores it in the fragment, and remembers the fragment in target. unbind then nulls those same
 * fields and target. Construct once for an inflated view, then call unbind at most once, on the UI
 * thread.
 */
package com.zalvitro.qds.ridingmaster.ui.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zalvitro.qds.ridingmaster.R;
import com.zalvitro.qds.ridingmaster.widget.AmountView;

public class Battery2Fragment_ViewBinding implements Unbinder {
  /**
   * Fragment whose fields get filled; it is set to null by unbind, and a null value is how a later
   * unbind call knows the bindings are already cleared.
   */
  private Battery2Fragment target;

  @UiThread
  public Battery2Fragment_ViewBinding(Battery2Fragment target, View source) {
    this.target = target;

    // Each lookup throws an exception naming the field, such as "field 'pay'", if the id is
    // missing under source or the view is not of the given class. A layout lacking any of these
    // fourteen ids therefore fails here rather than at first use.
    target.pay = Utils.findRequiredViewAsType(source, R.id.pay, "field 'pay'", TextView.class);
    target.monthAmount = Utils.findRequiredViewAsType(source, R.id.month_amount, "field 'monthAmount'", AmountView.class);
    target.scanBattery = Utils.findRequiredViewAsType(source, R.id.scan_battery, "field 'scanBattery'", ImageView.class);
    target.editBatteryCode = Utils.findRequiredViewAsType(source, R.id.edit_battery_code, "field 'editBatteryCode'", EditText.class);
    target.rentPrice = Utils.findRequiredViewAsType(source, R.id.rentPrice, "field 'rentPrice'", TextView.class);
    target.imEmobile = Utils.findRequiredViewAsType(source, R.id.im_emobile, "field 'imEmobile'", ImageView.class);
    target.typeEmobile = Utils.findRequiredViewAsType(source, R.id.type_emobile, "field 'typeEmobile'", TextView.class);
    target.tvTotalPrice = Utils.findRequiredViewAsType(source, R.id.tv_total_price, "field 'tvTotalPrice'", TextView.class);
    target.tvTotalPrice02 = Utils.findRequiredViewAsType(source, R.id.tv_total_price_02, "field 'tvTotalPrice02'", TextView.class);
    target.firstPrice = Utils.findRequiredViewAsType(source, R.id.first_price, "field 'firstPrice'", TextView.class);
    target.monthPrice = Utils.findRequiredViewAsType(source, R.id.month_price, "field 'monthPrice'", TextView.class);
    target.monthNumber = Utils.findRequiredViewAsType(source, R.id.month_number, "field 'monthNumber'", TextView.class);
    target.linearScan = Utils.findRequiredViewAsType(source, R.id.linear_scan, "field 'linearScan'", LinearLayout.class);
    target.typeCode = Utils.findRequiredViewAsType(source, R.id.type_code, "field 'typeCode'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // The fragment is copied to a local so that target can be cleared first and its fields still
    // nulled afterwards.
    Battery2Fragment target = this.target;
    // A second call finds target null and throws, so bindings are released only once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulls exactly the fields set in the constructor, so the fragment keeps no view references
    // after unbind; a new binding above needs a matching line here.
    target.pay = null;
    target.monthAmount = null;
    target.scanBattery = null;
    target.editBatteryCode = null;
    target.rentPrice = null;
    target.imEmobile = null;
    target.typeEmobile = null;
    target.tvTotalPrice = null;
    target.tvTotalPrice02 = null;
    target.firstPrice = null;
    target.monthPrice = null;
    target.monthNumber = null;
    target.linearScan = null;
    target.typeCode = null;
  }
}
