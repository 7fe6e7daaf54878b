/*
 * Binds an ElectroMobileFragment's fifteen view fields, including two AmountViews, two EditTexts,
 * two RadioButtons and a RadioGroup, to views found under a given root, and later clears them. The
 * constructor finds each view by resource id, checks it against the expected class, and assigns it
 * to the fragment, keeping the fragment in target. unbind reverses this by nulling the same fields
 * and target. One unbind may follow each construction, on the UI thread.
 */
package com.zalvitro.qds.ridingmaster.ui.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zalvitro.qds.ridingmaster.R;
import com.zalvitro.qds.ridingmaster.widget.AmountView;

public class ElectroMobileFragment_ViewBinding implements Unbinder {
  /**
   * Fragment being bound; it becomes null after unbind, which marks the bindings as cleared.
   */
  private ElectroMobileFragment target;

  @UiThread
  public ElectroMobileFragment_ViewBinding(ElectroMobileFragment target, View source) {
    this.target = target;

    // Every lookup throws an exception quoting the field description if the id is absent under
    // source or the view has the wrong class.
    target.pay = Utils.findRequiredViewAsType(source, R.id.pay, "field 'pay'", TextView.class);
    target.monthAmount = Utils.findRequiredViewAsType(source, R.id.month_amount, "field 'monthAmount'", AmountView.class);
    target.oneAmount = Utils.findRequiredViewAsType(source, R.id.one_amount, "field 'oneAmount'", AmountView.class);
    target.rentPrice = Utils.findRequiredViewAsType(source, R.id.rent_price, "field 'rentPrice'", TextView.class);
    target.textView2 = Utils.findRequiredViewAsType(source, R.id.textView2, "field 'textView2'", TextView.class);
    target.scanMobile = Utils.findRequiredViewAsType(source, R.id.scan_mobile, "field 'scanMobile'", TextView.class);
    // R.id.scan_battery is checked against TextView here but against ImageView in
    // Battery2Fragment_ViewBinding, so the two fragments cannot bind the same view for that id.
    target.scanBattery = Utils.findRequiredViewAsType(source, R.id.scan_battery, "field 'scanBattery'", TextView.class);
    target.tvElectromobile = Utils.findRequiredViewAsType(source, R.id.tv_electromobile, "field 'tvElectromobile'", RadioButton.class);
    target.radioOne = Utils.findRequiredViewAsType(source, R.id.radio_one, "field 'radioOne'", RadioButton.class);
    // The class argument, not the field name, decides the check: the view with id radioButton must
    // be a RadioGroup.
    target.radioButton = Utils.findRequiredViewAsType(source, R.id.radioButton, "field 'radioButton'", RadioGroup.class);
    target.editMobileCode = Utils.findRequiredViewAsType(source, R.id.edit_mobile_code, "field 'editMobileCode'", EditText.class);
    target.editBatteryCode = Utils.findRequiredViewAsType(source, R.id.edit_battery_code, "field 'editBatteryCode'", EditText.class);
    target.layoutMobile = Utils.findRequiredViewAsType(source, R.id.layout_mobile, "field 'layoutMobile'", LinearLayout.class);
    target.tvUnit = Utils.findRequiredViewAsType(source, R.id.tv_unit, "field 'tvUnit'", TextView.class);
    target.totalPrice = Utils.findRequiredViewAsType(source, R.id.total_price, "field 'totalPrice'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ElectroMobileFragment target = this.target;
    // Calling unbind twice throws here, because target was cleared by the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Mirrors the constructor's fifteen assignments one for one, so adding or removing a binding
    // means changing both lists.
    target.pay = null;
    target.monthAmount = null;
    target.oneAmount = null;
    target.rentPrice = null;
    target.textView2 = null;
    target.scanMobile = null;
    target.scanBattery = null;
    target.tvElectromobile = null;
    target.radioOne = null;
    target.radioButton = null;
    target.editMobileCode = null;
    target.editBatteryCode = null;
    target.layoutMobile = null;
    target.tvUnit = null;
    target.totalPrice = null;
  }
}
