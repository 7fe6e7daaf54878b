/*
 * Generated binder that assigns MyWalletActivity's annotated view fields by looking up each id
 * under a source view, and sets them back to null on unbind. The single-argument constructor uses
 * the activity window's decor view as the source. The two-argument constructor does the lookups
 * and checks each view's type against the field. unbind can succeed only once: it clears target,
 * so a second call finds null and throws IllegalStateException.
 */
package com.zalvitro.qds.ridingmaster.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zalvitro.qds.ridingmaster.R;

public class MyWalletActivity_ViewBinding implements Unbinder {
  /**
   * Holds the activity whose fields were set. It is null after unbind, and unbind checks this to
   * detect a repeated call.
   */
  private MyWalletActivity target;

  @UiThread
  public MyWalletActivity_ViewBinding(MyWalletActivity target) {
    // Passes the activity's decor view as the search root for every id.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MyWalletActivity_ViewBinding(MyWalletActivity target, View source) {
    this.target = target;

    // Each lookup requires the id to exist and the view to have the given type. The quoted field
    // name appears in the error when either check fails.
    target.back = Utils.findRequiredViewAsType(source, R.id.back, "field 'back'", ImageView.class);
    target.leftText = Utils.findRequiredViewAsType(source, R.id.left_text, "field 'leftText'", TextView.class);
    target.payMoney = Utils.findRequiredViewAsType(source, R.id.pay_money, "field 'payMoney'", ImageView.class);
    target.payCashPledge = Utils.findRequiredViewAsType(source, R.id.pay_cash_pledge, "field 'payCashPledge'", ImageView.class);
    target.myWalletRemain = Utils.findRequiredViewAsType(source, R.id.my_wallet_remain, "field 'myWalletRemain'", TextView.class);
    target.cashPledge = Utils.findRequiredViewAsType(source, R.id.cash_pledge, "field 'cashPledge'", TextView.class);
    target.centerTitle = Utils.findRequiredViewAsType(source, R.id.center_title, "field 'centerTitle'", TextView.class);
    target.emobileCashPledge = Utils.findRequiredViewAsType(source, R.id.emobile_cash_pledge, "field 'emobileCashPledge'", TextView.class);
    target.batteryReturnPledge = Utils.findRequiredViewAsType(source, R.id.battery_return_pledge, "field 'batteryReturnPledge'", ImageView.class);
    target.emobileReturnPledge = Utils.findRequiredViewAsType(source, R.id.emobile_return_pledge, "field 'emobileReturnPledge'", ImageView.class);
    target.myPledgeRemain = Utils.findRequiredViewAsType(source, R.id.my_pledge_remain, "field 'myPledgeRemain'", TextView.class);
    target.returningPledgeRemain = Utils.findRequiredViewAsType(source, R.id.returning_pledge_remain, "field 'returningPledgeRemain'", TextView.class);
    target.canReturnText = Utils.findRequiredViewAsType(source, R.id.can_return_text, "field 'canReturnText'", TextView.class);
    target.relative01 = Utils.findRequiredViewAsType(source, R.id.relative_01, "field 'relative01'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MyWalletActivity target = this.target;
    // This guard stops a second unbind from clearing fields that a later binding may have set.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulls every bound view, so the activity no longer references its view hierarchy.
    target.back = null;
    target.leftText = null;
    target.payMoney = null;
    target.payCashPledge = null;
    target.myWalletRemain = null;
    target.cashPledge = null;
    target.centerTitle = null;
    target.emobileCashPledge = null;
    target.batteryReturnPledge = null;
    target.emobileReturnPledge = null;
    target.myPledgeRemain = null;
    target.returningPledgeRemain = null;
    target.canReturnText = null;
    target.relative01 = null;
  }
}
