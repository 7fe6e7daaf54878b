/*
 * Looks up each @BindView field of PayErrorActivity by id in a view tree and assigns it, and
 * clears them again in unbind. The one-argument constructor searches the window's decor view, so
 * it only works after setContentView, which is why onCreate binds after setting the layout.
 * findRequiredViewAsType fails if an id is missing from the layout or its view has a different
 * class.
 */
package com.zalvitro.qds.ridingmaster.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zalvitro.qds.ridingmaster.R;

public class PayErrorActivity_ViewBinding implements Unbinder {
  /**
   * Non-null while bound; unbind sets it to null, which also marks the binding as used up.
   */
  private PayErrorActivity target;

  @UiThread
  public PayErrorActivity_ViewBinding(PayErrorActivity target) {
    // Uses the whole window's view tree as the search root for every id.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PayErrorActivity_ViewBinding(PayErrorActivity target, View source) {
    this.target = target;

    target.back = Utils.findRequiredViewAsType(source, R.id.back, "field 'back'", ImageView.class);
    target.centerTitle = Utils.findRequiredViewAsType(source, R.id.center_title, "field 'centerTitle'", TextView.class);
    target.image = Utils.findRequiredViewAsType(source, R.id.image, "field 'image'", ImageView.class);
    target.resultTip = Utils.findRequiredViewAsType(source, R.id.result_tip, "field 'resultTip'", TextView.class);
    target.newPay = Utils.findRequiredViewAsType(source, R.id.new_pay, "field 'newPay'", TextView.class);
    target.contentTip01 = Utils.findRequiredViewAsType(source, R.id.content_tip_01, "field 'contentTip01'", TextView.class);
    target.contentTip02 = Utils.findRequiredViewAsType(source, R.id.content_tip_02, "field 'contentTip02'", TextView.class);
    target.linearTip = Utils.findRequiredViewAsType(source, R.id.linear_tip, "field 'linearTip'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PayErrorActivity target = this.target;
    // A second unbind call reaches this check and throws instead of clearing the fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.back = null;
    target.centerTitle = null;
    target.image = null;
    target.resultTip = null;
    target.newPay = null;
    target.contentTip01 = null;
    target.contentTip02 = null;
    target.linearTip = null;
  }
}
