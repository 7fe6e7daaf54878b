/*
 * Binds and releases the @BindView fields of ElectroMobile2Fragment. The constructor looks up each
 * id in the inflated view and checks its type, and throws, naming the field, if a view is missing
 * or of the wrong class. unbind nulls the same fields, so the fragment stops holding the destroyed
 * view hierarchy. ButterKnife.bind in the fragment creates this object, and onDestroyView calls
 * unbind on it.
 */
package com.zalvitro.qds.ridingmaster.ui.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zalvitro.qds.ridingmaster.R;
import com.zalvitro.qds.ridingmaster.widget.AmountView;

public class ElectroMobile2Fragment_ViewBinding implements Unbinder {

  /**
   * Set to null by unbind, which marks the bindings as cleared.
   */
  private ElectroMobile2Fragment target;

  @UiThread
  public ElectroMobile2Fragment_ViewBinding(ElectroMobile2Fragment target, View source) {
    this.target = target;

    target.text01 = Utils.findRequiredViewAsType(source, R.id.text_01, "field 'text01'", TextView.class);
    target.tvTotalPrice = Utils.findRequiredViewAsType(source, R.id.tv_total_price, "field 'tvTotalPrice'", TextView.class);
    target.text02 = Utils.findRequiredViewAsType(source, R.id.text_02, "field 'text02'", TextView.class);
    target.text03 = Utils.findRequiredViewAsType(source, R.id.text_03, "field 'text03'", TextView.class);
    target.tvTotalPrice02 = Utils.findRequiredViewAsType(source, R.id.tv_total_price_02, "field 'tvTotalPrice02'", TextView.class);
    target.text04 = Utils.findRequiredViewAsType(source, R.id.text_04, "field 'text04'", TextView.class);
    target.dayPrice = Utils.findRequiredViewAsType(source, R.id.day_price, "field 'dayPrice'", TextView.class);
    target.pay = Utils.findRequiredViewAsType(source, R.id.pay, "field 'pay'", TextView.class);
    target.monthNumber = Utils.findRequiredViewAsType(source, R.id.monthNumber, "field 'monthNumber'", TextView.class);
    target.firstPrice = Utils.findRequiredViewAsType(source, R.id.firstPrice, "field 'firstPrice'", TextView.class);
    target.linearScan = Utils.findRequiredViewAsType(source, R.id.linearScan, "field 'linearScan'", LinearLayout.class);
    target.goPledge = Utils.findRequiredViewAsType(source, R.id.go_pledge, "field 'goPledge'", ImageView.class);
    target.linearNotPledge = Utils.findRequiredViewAsType(source, R.id.linear_not_pledge, "field 'linearNotPledge'", LinearLayout.class);
    target.linearHavePledge = Utils.findRequiredViewAsType(source, R.id.linear_have_pledge, "field 'linearHavePledge'", RelativeLayout.class);
    target.typeCode = Utils.findRequiredViewAsType(source, R.id.type_code, "field 'typeCode'", TextView.class);
    // The element with id month_amount in the layout must be an AmountView, or binding fails here.
    target.monthAmount = Utils.findRequiredViewAsType(source, R.id.month_amount, "field 'monthAmount'", AmountView.class);
    target.rentPrice = Utils.findRequiredViewAsType(source, R.id.rentPrice, "field 'rentPrice'", TextView.class);
    target.rentNumber = Utils.findRequiredViewAsType(source, R.id.rentNumber, "field 'rentNumber'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ElectroMobile2Fragment target = this.target;
    // A second unbind throws, so each bind must be matched by exactly one unbind.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is cleared before the fields, so a failure while nulling still counts as unbound.
    this.target = null;

    // Each field assigned in the constructor is nulled here. A new bound field needs a line in
    // both places.
    target.text01 = null;
    target.tvTotalPrice = null;
    target.text02 = null;
    target.text03 = null;
    target.tvTotalPrice02 = null;
    target.text04 = null;
    target.dayPrice = null;
    target.pay = null;
    target.monthNumber = null;
    target.firstPrice = null;
    target.linearScan = null;
    target.goPledge = null;
    target.linearNotPledge = null;
    target.linearHavePledge = null;
    target.typeCode = null;
    target.monthAmount = null;
    target.rentPrice = null;
    target.rentNumber = null;
  }
}
