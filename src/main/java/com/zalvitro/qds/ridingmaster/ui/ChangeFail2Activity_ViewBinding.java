/*
 * Connects the eight view fields of ChangeFail2Activity to views in its layout by id, and clears
 * them again in unbind. ButterKnife.bind(activity) creates this binding. Each lookup fails with an
 * exception naming the field if the id is missing or the view has another type.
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

public class ChangeFail2Activity_ViewBinding implements Unbinder {
  /**
   * Kept until unbind so that a second unbind can be detected; null means the bindings are already
   * cleared.
   */
  private ChangeFail2Activity target;

  @UiThread
  public ChangeFail2Activity_ViewBinding(ChangeFail2Activity target) {
    // Uses the window's decor view as the search root, so every id in the content view set before
    // binding can be found.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ChangeFail2Activity_ViewBinding(ChangeFail2Activity target, View source) {
    this.target = target;

    target.back = Utils.findRequiredViewAsType(source, R.id.back, "field 'back'", ImageView.class);
    target.centerTitle = Utils.findRequiredViewAsType(source, R.id.center_title, "field 'centerTitle'", TextView.class);
    target.image = Utils.findRequiredViewAsType(source, R.id.image, "field 'image'", ImageView.class);
    target.resultTip = Utils.findRequiredViewAsType(source, R.id.result_tip, "field 'resultTip'", TextView.class);
    target.contentTip = Utils.findRequiredViewAsType(source, R.id.content_tip, "field 'contentTip'", TextView.class);
    target.linearTip = Utils.findRequiredViewAsType(source, R.id.linear_tip, "field 'linearTip'", LinearLayout.class);
    target.callService = Utils.findRequiredViewAsType(source, R.id.call_service, "field 'callService'", TextView.class);
    target.scanRepeat = Utils.findRequiredViewAsType(source, R.id.scan_repeat, "field 'scanRepeat'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ChangeFail2Activity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields so that a repeated unbind throws instead of nulling the fields
    // twice.
    this.target = null;

    target.back = null;
    target.centerTitle = null;
    target.image = null;
    target.resultTip = null;
    target.contentTip = null;
    target.linearTip = null;
    target.callService = null;
    target.scanRepeat = null;
  }
}
