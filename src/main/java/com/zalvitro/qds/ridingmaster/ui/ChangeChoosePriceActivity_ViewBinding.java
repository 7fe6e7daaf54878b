/*
 * Assigns the activity's three @BindView fields from a view tree, throwing if one is missing, and
 * clears them again in unbind.
 */
package com.zalvitro.qds.ridingmaster.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zalvitro.qds.ridingmaster.R;

public class ChangeChoosePriceActivity_ViewBinding implements Unbinder {
  private ChangeChoosePriceActivity target;

  @UiThread
  public ChangeChoosePriceActivity_ViewBinding(ChangeChoosePriceActivity target) {
    // With no view given, the activity's decor view is searched for the bound ids.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ChangeChoosePriceActivity_ViewBinding(ChangeChoosePriceActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is absent or the view is not of the expected type,
    // naming the field in the message.
    target.back = Utils.findRequiredViewAsType(source, R.id.back, "field 'back'", ImageView.class);
    target.centerTitle = Utils.findRequiredViewAsType(source, R.id.center_title, "field 'centerTitle'", TextView.class);
    target.recyclerview = Utils.findRequiredViewAsType(source, R.id.recyclerview, "field 'recyclerview'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ChangeChoosePriceActivity target = this.target;
    // unbind can run only once; a second call finds target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.back = null;
    target.centerTitle = null;
    target.recyclerview = null;
  }
}
