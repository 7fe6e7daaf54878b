/*
 * Binds the five view fields of ChangeSucessActivity, including resultContent, by id under the
 * given root and clears them in unbind. Each lookup throws with the field description when the id
 * is missing or the view type differs. Once unbind has run, target is null and any further unbind
 * throws IllegalStateException.
 */
package com.zalvitro.qds.ridingmaster.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zalvitro.qds.ridingmaster.R;

public class ChangeSucessActivity_ViewBinding implements Unbinder {
  private ChangeSucessActivity target;

  @UiThread
  public ChangeSucessActivity_ViewBinding(ChangeSucessActivity target) {
    // The decor view is the root, so all ids in the content view are reachable.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ChangeSucessActivity_ViewBinding(ChangeSucessActivity target, View source) {
    this.target = target;

    target.back = Utils.findRequiredViewAsType(source, R.id.back, "field 'back'", ImageView.class);
    target.centerTitle = Utils.findRequiredViewAsType(source, R.id.center_title, "field 'centerTitle'", TextView.class);
    target.image = Utils.findRequiredViewAsType(source, R.id.image, "field 'image'", ImageView.class);
    target.resultTip = Utils.findRequiredViewAsType(source, R.id.result_tip, "field 'resultTip'", TextView.class);
    target.resultContent = Utils.findRequiredViewAsType(source, R.id.result_content, "field 'resultContent'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ChangeSucessActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Set to null before the fields are cleared, marking the binding as released.
    this.target = null;

    target.back = null;
    target.centerTitle = null;
    target.image = null;
    target.resultTip = null;
    target.resultContent = null;
  }
}
