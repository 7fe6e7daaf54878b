/*
 * Wires the four row views of a PayAndPledge2EMAdapter.ViewHolder to their layout ids, and clears
 * them again later. The constructor fills the holder's fields from the row view, and unbind
 * releases them. Each binding can be released only once.
 */
package com.zalvitro.qds.ridingmaster.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.CheckBox;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zalvitro.qds.ridingmaster.R;

public class PayAndPledge2EMAdapter$ViewHolder_ViewBinding implements Unbinder {
  private PayAndPledge2EMAdapter.ViewHolder target;

  @UiThread
  public PayAndPledge2EMAdapter$ViewHolder_ViewBinding(PayAndPledge2EMAdapter.ViewHolder target, View source) {
    this.target = target;

    // Each lookup throws if the id is missing from the row or if the view found there has another
    // type. The quoted field name goes into that error message.
    target.itemPrice = Utils.findRequiredViewAsType(source, R.id.item_price, "field 'itemPrice'", TextView.class);
    target.itemType = Utils.findRequiredViewAsType(source, R.id.item_type, "field 'itemType'", TextView.class);
    target.itemRelative = Utils.findRequiredViewAsType(source, R.id.item_relative, "field 'itemRelative'", RelativeLayout.class);
    target.priceCheck = Utils.findRequiredViewAsType(source, R.id.price_check, "field 'priceCheck'", CheckBox.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PayAndPledge2EMAdapter.ViewHolder target = this.target;
    // A second unbind finds target already null and stops here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.itemPrice = null;
    target.itemType = null;
    target.itemRelative = null;
    target.priceCheck = null;
  }
}
