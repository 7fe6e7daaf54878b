/*
 * Attaches the three view fields of ChangeResultActivity by id, throwing with the field name if a
 * view is missing or of another type, and nulls them on unbind. A second unbind throws
 * IllegalStateException.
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

public class ChangeResultActivity_ViewBinding implements Unbinder {
  private ChangeResultActivity target;

  @UiThread
  public ChangeResultActivity_ViewBinding(ChangeResultActivity target) {
    // Uses the decor view so that lookups cover the activity's whole content.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ChangeResultActivity_ViewBinding(ChangeResultActivity target, View source) {
    this.target = target;

    target.contentTip = Utils.findRequiredViewAsType(source, R.id.content_tip, "field 'contentTip'", TextView.class);
    target.back = Utils.findRequiredViewAsType(source, R.id.back, "field 'back'", ImageView.class);
    target.centerTitle = Utils.findRequiredViewAsType(source, R.id.center_title, "field 'centerTitle'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ChangeResultActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared first so the guard above rejects repeat calls.
    this.target = null;

    target.contentTip = null;
    target.back = null;
    target.centerTitle = null;
  }
}
