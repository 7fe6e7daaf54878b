/*
 * Binds seven views of ChangeHWGuideActivity by id: image and text views, a ProgressBar and a
 * LinearLayout, and nulls them all on unbind. Each lookup requires the id to exist under the
 * source view with the named type, or it throws with the field description. The target reference
 * also serves as the bound-state flag.
 */
package com.zalvitro.qds.ridingmaster.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zalvitro.qds.ridingmaster.R;

public class ChangeHWGuideActivity_ViewBinding implements Unbinder {
  private ChangeHWGuideActivity target;

  @UiThread
  public ChangeHWGuideActivity_ViewBinding(ChangeHWGuideActivity target) {
    // The single-argument form searches the whole window through its decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ChangeHWGuideActivity_ViewBinding(ChangeHWGuideActivity target, View source) {
    this.target = target;

    target.back = Utils.findRequiredViewAsType(source, R.id.back, "field 'back'", ImageView.class);
    target.centerTitle = Utils.findRequiredViewAsType(source, R.id.center_title, "field 'centerTitle'", TextView.class);
    target.firstBar = Utils.findRequiredViewAsType(source, R.id.firstBar, "field 'firstBar'", ProgressBar.class);
    target.topFinish = Utils.findRequiredViewAsType(source, R.id.top_finish, "field 'topFinish'", ImageView.class);
    target.topTip = Utils.findRequiredViewAsType(source, R.id.top_tip, "field 'topTip'", LinearLayout.class);
    target.tipContent = Utils.findRequiredViewAsType(source, R.id.tip_content, "field 'tipContent'", TextView.class);
    target.changeImg = Utils.findRequiredViewAsType(source, R.id.change_img, "field 'changeImg'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ChangeHWGuideActivity target = this.target;
    // A second unbind ends here because the first one set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields lets the activity's views be released after unbind.
    target.back = null;
    target.centerTitle = null;
    target.firstBar = null;
    target.topFinish = null;
    target.topTip = null;
    target.tipContent = null;
    target.changeImg = null;
  }
}
