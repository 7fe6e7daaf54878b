/*
 * Connects a PayDialogFragment's annotated view fields to views in an inflated hierarchy and later
 * disconnects them. The constructor looks up each id in source and casts it to the field's type.
 * unbind nulls the same nine fields and forgets the fragment, so a repeated unbind is rejected
 * rather than passing silently.
 */
package com.zalvitro.qds.ridingmaster.ui.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zalvitro.qds.ridingmaster.R;

public class PayDialogFragment_ViewBinding implements Unbinder {
  private PayDialogFragment target;

  @UiThread
  public PayDialogFragment_ViewBinding(PayDialogFragment target, View source) {
    this.target = target;

    // findRequiredViewAsType throws when the id is absent from source or the view has another
    // type, and puts the quoted field name, for example field 'close', in the message.
    target.close = Utils.findRequiredViewAsType(source, R.id.close, "field 'close'", ImageView.class);
    target.textZhifubao = Utils.findRequiredViewAsType(source, R.id.text_zhifubao, "field 'textZhifubao'", TextView.class);
    target.payZhifubaoCheck = Utils.findRequiredViewAsType(source, R.id.pay_zhifubao_check, "field 'payZhifubaoCheck'", CheckBox.class);
    target.textWexin = Utils.findRequiredViewAsType(source, R.id.text_wexin, "field 'textWexin'", TextView.class);
    target.payWechatCheck = Utils.findRequiredViewAsType(source, R.id.pay_wechat_check, "field 'payWechatCheck'", CheckBox.class);
    target.textBalance = Utils.findRequiredViewAsType(source, R.id.text_balance, "field 'textBalance'", TextView.class);
    target.payBalanceCheck = Utils.findRequiredViewAsType(source, R.id.pay_balance_check, "field 'payBalanceCheck'", CheckBox.class);
    target.sure = Utils.findRequiredViewAsType(source, R.id.sure, "field 'sure'", ImageView.class);
    target.relativeBackground = Utils.findRequiredViewAsType(source, R.id.relative_background, "field 'relativeBackground'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PayDialogFragment target = this.target;
    // A null target can only mean unbind already ran, because the next line clears it.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing the reference first is what makes the check above catch a second call.
    this.target = null;

    // Nulling the fields drops the fragment's references to the views being destroyed.
    target.close = null;
    target.textZhifubao = null;
    target.payZhifubaoCheck = null;
    target.textWexin = null;
    target.payWechatCheck = null;
    target.textBalance = null;
    target.payBalanceCheck = null;
    target.sure = null;
    target.relativeBackground = null;
  }
}
