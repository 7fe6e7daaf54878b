/*
 * Generated binder for NoNetWorkActivity. It looks up three ids under a source view and assigns
 * them to the activity's annotated fields. The single-argument constructor uses the window's decor
 * view as that source. unbind sets the fields to null and clears target. Because target is
 * cleared, a second unbind call throws IllegalStateException instead of running again.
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

public class NoNetWorkActivity_ViewBinding implements Unbinder {
  private NoNetWorkActivity target;

  @UiThread
  public NoNetWorkActivity_ViewBinding(NoNetWorkActivity target) {
    // Passes the activity's decor view as the root that all three lookups search.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public NoNetWorkActivity_ViewBinding(NoNetWorkActivity target, View source) {
    this.target = target;

    // Each lookup requires the id to be present and the view type to match the field. Otherwise
    // the error names the quoted field.
    target.back = Utils.findRequiredViewAsType(source, R.id.back, "field 'back'", ImageView.class);
    target.centerTitle = Utils.findRequiredViewAsType(source, R.id.center_title, "field 'centerTitle'", TextView.class);
    target.refreshNetwork = Utils.findRequiredViewAsType(source, R.id.refresh_network, "field 'refreshNetwork'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    NoNetWorkActivity target = this.target;
    // This guard makes a second unbind fail instead of silently clearing the fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.back = null;
    target.centerTitle = null;
    target.refreshNetwork = null;
  }
}
