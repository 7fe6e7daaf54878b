/*
 * Looks up each @BindView field of PayOnSuccessActivity by id in a view tree, casts it to the
 * declared class and assigns it; unbind sets them back to null. The one-argument constructor
 * searches the window's decor view, so binding has to come after setContentView, as onCreate does.
 * Fields that the activity never touches, such as orderText06 and the unit views, are still looked
 * up, so their ids must exist in the layout or findRequiredViewAsType fails. The target is held
 * only until unbind, which clears it first, so a second call throws.
 */
package com.zalvitro.qds.ridingmaster.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zalvitro.qds.ridingmaster.R;

public class PayOnSuccessActivity_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and cleared by unbind; a null value means the bindings were already
   * released.
   */
  private PayOnSuccessActivity target;

  @UiThread
  public PayOnSuccessActivity_ViewBinding(PayOnSuccessActivity target) {
    // Delegates with the decor view as the root, so every id is searched in the activity's full
    // content.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PayOnSuccessActivity_ViewBinding(PayOnSuccessActivity target, View source) {
    // The field is stored first, so unbind can find the activity later even if a lookup below
    // fails.
    this.target = target;

    target.back = Utils.findRequiredViewAsType(source, R.id.back, "field 'back'", ImageView.class);
    target.centerTitle = Utils.findRequiredViewAsType(source, R.id.center_title, "field 'centerTitle'", TextView.class);
    target.goQrcode = Utils.findRequiredViewAsType(source, R.id.go_qrcode, "field 'goQrcode'", ImageView.class);
    target.orderTitle = Utils.findRequiredViewAsType(source, R.id.order_title, "field 'orderTitle'", TextView.class);
    target.orderText01 = Utils.findRequiredViewAsType(source, R.id.order_text01, "field 'orderText01'", TextView.class);
    target.orderText06 = Utils.findRequiredViewAsType(source, R.id.order_text06, "field 'orderText06'", TextView.class);
    target.orderUnit01 = Utils.findRequiredViewAsType(source, R.id.order_unit_01, "field 'orderUnit01'", TextView.class);
    target.orderUnitZu = Utils.findRequiredViewAsType(source, R.id.order_unit_zu, "field 'orderUnitZu'", TextView.class);
    target.orderText03 = Utils.findRequiredViewAsType(source, R.id.order_text03, "field 'orderText03'", TextView.class);
    target.orderText04 = Utils.findRequiredViewAsType(source, R.id.order_text04, "field 'orderText04'", TextView.class);
    target.orderNumber = Utils.findRequiredViewAsType(source, R.id.order_number, "field 'orderNumber'", TextView.class);
    target.orderMonth = Utils.findRequiredViewAsType(source, R.id.order_month, "field 'orderMonth'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PayOnSuccessActivity target = this.target;
    // Guards against clearing twice; the throw tells a caller that the binding was already
    // released.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing the reference before nulling the fields means any later call hits the guard above.
    this.target = null;

    target.back = null;
    target.centerTitle = null;
    target.goQrcode = null;
    target.orderTitle = null;
    target.orderText01 = null;
    target.orderText06 = null;
    target.orderUnit01 = null;
    target.orderUnitZu = null;
    target.orderText03 = null;
    target.orderText04 = null;
    target.orderNumber = null;
    target.orderMonth = null;
  }
}
