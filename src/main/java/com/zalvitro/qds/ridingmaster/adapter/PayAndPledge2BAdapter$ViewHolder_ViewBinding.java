/*
 * Connects the four view fields of the deposit-option row holder to the views in its inflated
 * layout, and clears them again. The constructor resolves each id under source, and throws if an
 * id is missing or has the wrong view type. unbind drops the holder reference and then nulls each
 * field, throwing on a second call.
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

public class PayAndPledge2BAdapter$ViewHolder_ViewBinding implements Unbinder {
  private PayAndPledge2BAdapter.ViewHolder target;

  @UiThread
  public PayAndPledge2BAdapter$ViewHolder_ViewBinding(PayAndPledge2BAdapter.ViewHolder target,
      View source) {
    this.target = target;

    target.itemPrice = Utils.findRequiredViewAsType(source, R.id.item_price, "field 'itemPrice'", TextView.class);
    target.itemType = Utils.findRequiredViewAsType(source, R.id.item_type, "field 'itemType'", TextView.class);
    target.itemRelative = Utils.findRequiredViewAsType(source, R.id.item_relative, "field 'itemRelative'", RelativeLayout.class);
    // The price_check view must be a CheckBox, because the adapter calls setChecked on it.
    target.priceCheck = Utils.findRequiredViewAsType(source, R.id.price_check, "field 'priceCheck'", CheckBox.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PayAndPledge2BAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields so a repeated unbind reaches the throw above.
    this.target = null;

    target.itemPrice = null;
    target.itemType = null;
    target.itemRelative = null;
    target.priceCheck = null;
  }
}
