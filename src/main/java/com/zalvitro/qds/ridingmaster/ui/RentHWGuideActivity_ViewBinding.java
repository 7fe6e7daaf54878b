/*
 * Binds RentHWGuideActivity's back image, title text, tip text and progress bar to views found by
 * id under the given root, defaulting to the window's decor view, and unbind nulls them. Each
 * lookup throws when the id is absent or the view has another type.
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

public class RentHWGuideActivity_ViewBinding implements Unbinder {
  private RentHWGuideActivity target;

  @UiThread
  public RentHWGuideActivity_ViewBinding(RentHWGuideActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public RentHWGuideActivity_ViewBinding(RentHWGuideActivity target, View source) {
    this.target = target;

    target.back = Utils.findRequiredViewAsType(source, R.id.back, "field 'back'", ImageView.class);
    target.centerTitle = Utils.findRequiredViewAsType(source, R.id.center_title, "field 'centerTitle'", TextView.class);
    target.tipContent = Utils.findRequiredViewAsType(source, R.id.tip_content, "field 'tipContent'", TextView.class);
    target.firstBar = Utils.findRequiredViewAsType(source, R.id.firstBar, "field 'firstBar'", ProgressBar.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    RentHWGuideActivity target = this.target;
    // A second unbind throws because target is nulled before the fields are cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.back = null;
    target.centerTitle = null;
    target.tipContent = null;
    target.firstBar = null;
  }
}
