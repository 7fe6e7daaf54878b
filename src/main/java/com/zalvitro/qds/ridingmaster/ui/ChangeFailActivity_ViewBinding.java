/*
 * Finds the six view fields of ChangeFailActivity by id under the given root view, assigns them,
 * and nulls them again on unbind. A missing id or a wrong view type makes the lookup throw with
 * the field name in its message. Calling unbind twice throws IllegalStateException.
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

public class ChangeFailActivity_ViewBinding implements Unbinder {
  private ChangeFailActivity target;

  @UiThread
  public ChangeFailActivity_ViewBinding(ChangeFailActivity target) {
    // Delegates with the decor view as root, so ids from the activity's content view resolve.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ChangeFailActivity_ViewBinding(ChangeFailActivity target, View source) {
    this.target = target;

    target.back = Utils.findRequiredViewAsType(source, R.id.back, "field 'back'", ImageView.class);
    target.centerTitle = Utils.findRequiredViewAsType(source, R.id.center_title, "field 'centerTitle'", TextView.class);
    target.image = Utils.findRequiredViewAsType(source, R.id.image, "field 'image'", ImageView.class);
    target.resultTip = Utils.findRequiredViewAsType(source, R.id.result_tip, "field 'resultTip'", TextView.class);
    target.contentTip = Utils.findRequiredViewAsType(source, R.id.content_tip, "field 'contentTip'", TextView.class);
    target.linearTip = Utils.findRequiredViewAsType(source, R.id.linear_tip, "field 'linearTip'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ChangeFailActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Dropping the reference first lets the null check above catch any later call.
    this.target = null;

    target.back = null;
    target.centerTitle = null;
    target.image = null;
    target.resultTip = null;
    target.contentTip = null;
    target.linearTip = null;
  }
}
