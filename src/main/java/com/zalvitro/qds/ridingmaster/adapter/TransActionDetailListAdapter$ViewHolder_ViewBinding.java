/*
 * Fills and clears the seven view fields of TransActionDetailListAdapter.ViewHolder. The
 * constructor looks up each field by its id in the row view and casts it to its declared type.
 * unbind() sets every field back to null. The holder is kept in target between the two calls, so
 * one binding can be unbound exactly once.
 */
package com.zalvitro.qds.ridingmaster.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zalvitro.qds.ridingmaster.R;

public class TransActionDetailListAdapter$ViewHolder_ViewBinding implements Unbinder {
  private TransActionDetailListAdapter.ViewHolder target;

  @UiThread
  public TransActionDetailListAdapter$ViewHolder_ViewBinding(
      TransActionDetailListAdapter.ViewHolder target, View source) {
    this.target = target;

    // Utils.findRequiredViewAsType throws if the id is not found under source or the view has a
    // different class. The quoted field name is the text used in that error.
    target.payOrderId = Utils.findRequiredViewAsType(source, R.id.pay_order_id, "field 'payOrderId'", TextView.class);
    target.payType = Utils.findRequiredViewAsType(source, R.id.pay_type, "field 'payType'", TextView.class);
    target.payId = Utils.findRequiredViewAsType(source, R.id.pay_id, "field 'payId'", TextView.class);
    target.payTime = Utils.findRequiredViewAsType(source, R.id.pay_time, "field 'payTime'", TextView.class);
    target.payPrice = Utils.findRequiredViewAsType(source, R.id.pay_price, "field 'payPrice'", TextView.class);
    target.returnPledgeState = Utils.findRequiredViewAsType(source, R.id.return_pledge_state, "field 'returnPledgeState'", TextView.class);
    target.relativeParent = Utils.findRequiredViewAsType(source, R.id.relative_parent, "field 'relativeParent'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    TransActionDetailListAdapter.ViewHolder target = this.target;
    // target is nulled on the first call, so a second unbind() lands here and throws instead of
    // quietly doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.payOrderId = null;
    target.payType = null;
    target.payId = null;
    target.payTime = null;
    target.payPrice = null;
    target.returnPledgeState = null;
    target.relativeParent = null;
  }
}
