/*
 * Binds the transaction detail screen's views to the activity's fields by looking each one up by
 * id in a source view, and sets those fields back to null on unbind. The one-argument constructor
 * searches the window's decor view, so the content view must be set first. Each binding can be
 * unbound only once.
 */
package com.zalvitro.qds.ridingmaster.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cjj.MaterialRefreshLayout;
import com.zalvitro.qds.ridingmaster.R;

public class TransActionDetailActivity_ViewBinding implements Unbinder {
  /**
   * Activity that receives the views. Unbind sets it to null, and that null is how a second unbind
   * is detected.
   */
  private TransActionDetailActivity target;

  @UiThread
  public TransActionDetailActivity_ViewBinding(TransActionDetailActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public TransActionDetailActivity_ViewBinding(TransActionDetailActivity target, View source) {
    this.target = target;

    // Each required lookup throws if the id is missing or the view has another type, and the
    // message names the field.
    target.back = Utils.findRequiredViewAsType(source, R.id.back, "field 'back'", ImageView.class);
    target.centerTitle = Utils.findRequiredViewAsType(source, R.id.center_title, "field 'centerTitle'", TextView.class);
    target.transActionDetailListview = Utils.findRequiredViewAsType(source, R.id.trans_action_detail_listview, "field 'transActionDetailListview'", RecyclerView.class);
    target.reRefresh = Utils.findRequiredViewAsType(source, R.id.re_refresh, "field 'reRefresh'", MaterialRefreshLayout.class);
    target.nodata = Utils.findRequiredViewAsType(source, R.id.no_data, "field 'nodata'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    TransActionDetailActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.back = null;
    target.centerTitle = null;
    target.transActionDetailListview = null;
    target.reRefresh = null;
    target.nodata = null;
  }
}
