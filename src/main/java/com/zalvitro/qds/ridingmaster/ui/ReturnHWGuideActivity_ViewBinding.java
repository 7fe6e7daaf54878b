/*
 * Binds ReturnHWGuideActivity's back button, title, progress bar and tip text from a root view
 * into its fields, and unbind sets them back to null. The single-argument constructor searches the
 * activity's decor view; each lookup fails with an error naming the field if the id is missing or
 * the view has another type.
 */
package com.zalvitro.qds.ridingmaster.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zalvitro.qds.ridingmaster.R;

public class ReturnHWGuideActivity_ViewBinding implements Unbinder {
  private ReturnHWGuideActivity target;

  @UiThread
  public ReturnHWGuideActivity_ViewBinding(ReturnHWGuideActivity target) {
    // Delegates with the whole window content as the search root.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ReturnHWGuideActivity_ViewBinding(ReturnHWGuideActivity target, View source) {
    this.target = target;

    target.back = Utils.findRequiredViewAsType(source, R.id.back, "field 'back'", ImageView.class);
    target.centerTitle = Utils.findRequiredViewAsType(source, R.id.center_title, "field 'centerTitle'", TextView.class);
    // firstBar must be a ProgressBar in the layout or this lookup fails.
    target.firstBar = Utils.findRequiredViewAsType(source, R.id.firstBar, "field 'firstBar'", ProgressBar.class);
    target.tipContent = Utils.findRequiredViewAsType(source, R.id.tip_content, "field 'tipContent'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ReturnHWGuideActivity target = this.target;
    // Calling unbind again throws, because target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // target is cleared before the fields so the binding cannot be released twice.
    this.target = null;

    target.back = null;
    target.centerTitle = null;
    target.firstBar = null;
    target.tipContent = null;
  }
}
