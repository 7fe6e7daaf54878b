/*
 * Connects a ReturnCarActivity to its views: the constructor finds five views by id under a root
 * view and stores each in the matching field of the target, and unbind clears those fields again.
 * A view that is missing or has the wrong type makes the lookup throw, with the field name in the
 * message.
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

public class ReturnCarActivity_ViewBinding implements Unbinder {
  private ReturnCarActivity target;

  @UiThread
  public ReturnCarActivity_ViewBinding(ReturnCarActivity target) {
    // The window's decor view is the root of the whole window, so every id in the activity's
    // layout can be found under it.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ReturnCarActivity_ViewBinding(ReturnCarActivity target, View source) {
    this.target = target;

    target.btnReturn = Utils.findRequiredViewAsType(source, R.id.btn_return, "field 'btnReturn'", ImageView.class);
    target.tvCenter = Utils.findRequiredViewAsType(source, R.id.tv_center, "field 'tvCenter'", TextView.class);
    target.tvReturnHint = Utils.findRequiredViewAsType(source, R.id.tv_return_hint, "field 'tvReturnHint'", TextView.class);
    target.back = Utils.findRequiredViewAsType(source, R.id.back, "field 'back'", ImageView.class);
    target.centerTitle = Utils.findRequiredViewAsType(source, R.id.center_title, "field 'centerTitle'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ReturnCarActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target before the fields means a second unbind finds null and reaches the throw
    // above.
    this.target = null;

    target.btnReturn = null;
    target.tvCenter = null;
    target.tvReturnHint = null;
    target.back = null;
    target.centerTitle = null;
  }
}
