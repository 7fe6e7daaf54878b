/*
 * Attaches the checkbox and the two price labels of a PayWalletListAdapter.ViewHolder to their
 * layout ids, and detaches them in unbind.
 */
package com.zalvitro.qds.ridingmaster.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zalvitro.qds.ridingmaster.R;

public class PayWalletListAdapter$ViewHolder_ViewBinding implements Unbinder {
  private PayWalletListAdapter.ViewHolder target;

  @UiThread
  public PayWalletListAdapter$ViewHolder_ViewBinding(PayWalletListAdapter.ViewHolder target, View source) {
    this.target = target;

    // If the id is missing or the view has another type, the lookup throws and names the field in
    // the message.
    target.price_check = Utils.findRequiredViewAsType(source, R.id.price_check, "field 'price_check'", CheckBox.class);
    target.priceText = Utils.findRequiredViewAsType(source, R.id.price_text, "field 'priceText'", TextView.class);
    target.priceGiveText = Utils.findRequiredViewAsType(source, R.id.price_give_text, "field 'priceGiveText'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PayWalletListAdapter.ViewHolder target = this.target;
    // A second unbind finds target already null and throws, so each binding can be released only
    // once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.price_check = null;
    target.priceText = null;
    target.priceGiveText = null;
  }
}
