/*
 * Fills the thirteen view fields of a PayBottomFragment from its inflated layout and clears them
 * again. The constructor finds each view by id and casts it to the field's widget type. It throws,
 * naming the field, if a view is missing or of another type, so a layout without the balance row,
 * for example, fails at binding time.
 */
package com.zalvitro.qds.ridingmaster.ui.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zalvitro.qds.ridingmaster.R;

public class PayBottomFragment_ViewBinding implements Unbinder {
  private PayBottomFragment target;

  /**
   * All thirteen views must be present, including linearBalance, which onCreateView shows or hides
   * before any listener is set.
   */
  @UiThread
  public PayBottomFragment_ViewBinding(PayBottomFragment target, View source) {
    this.target = target;

    target.close = Utils.findRequiredViewAsType(source, R.id.close, "field 'close'", ImageView.class);
    target.textZhifubao = Utils.findRequiredViewAsType(source, R.id.text_zhifubao, "field 'textZhifubao'", TextView.class);
    target.payZhifubaoCheck = Utils.findRequiredViewAsType(source, R.id.pay_zhifubao_check, "field 'payZhifubaoCheck'", CheckBox.class);
    target.linear01 = Utils.findRequiredViewAsType(source, R.id.linear_01, "field 'linear01'", LinearLayout.class);
    target.textWexin = Utils.findRequiredViewAsType(source, R.id.text_wexin, "field 'textWexin'", TextView.class);
    target.payWechatCheck = Utils.findRequiredViewAsType(source, R.id.pay_wechat_check, "field 'payWechatCheck'", CheckBox.class);
    target.linear02 = Utils.findRequiredViewAsType(source, R.id.linear_02, "field 'linear02'", LinearLayout.class);
    target.textBalance = Utils.findRequiredViewAsType(source, R.id.text_balance, "field 'textBalance'", TextView.class);
    target.payBalanceCheck = Utils.findRequiredViewAsType(source, R.id.pay_balance_check, "field 'payBalanceCheck'", CheckBox.class);
    target.sure = Utils.findRequiredViewAsType(source, R.id.sure, "field 'sure'", ImageView.class);
    target.relative02 = Utils.findRequiredViewAsType(source, R.id.relative_02, "field 'relative02'", RelativeLayout.class);
    target.relativeBackground = Utils.findRequiredViewAsType(source, R.id.relative_background, "field 'relativeBackground'", RelativeLayout.class);
    target.linearBalance = Utils.findRequiredViewAsType(source, R.id.linear_balance, "field 'linearBalance'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // The target is cleared before the views, so a second unbind() throws. Afterwards none of the
    // thirteen fields may be used until the fragment is bound again.
    PayBottomFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.close = null;
    target.textZhifubao = null;
    target.payZhifubaoCheck = null;
    target.linear01 = null;
    target.textWexin = null;
    target.payWechatCheck = null;
    target.linear02 = null;
    target.textBalance = null;
    target.payBalanceCheck = null;
    target.sure = null;
    target.relative02 = null;
    target.relativeBackground = null;
    target.linearBalance = null;
  }
}
