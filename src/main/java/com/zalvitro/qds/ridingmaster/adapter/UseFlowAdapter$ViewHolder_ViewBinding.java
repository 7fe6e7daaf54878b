/*
 * Fills and clears the four view fields of UseFlowAdapter.ViewHolder. The constructor finds them
 * by id in the item view, and unbind() nulls them once, throwing if called again after target is
 * cleared.
 */
package com.zalvitro.qds.ridingmaster.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zalvitro.qds.ridingmaster.R;

public class UseFlowAdapter$ViewHolder_ViewBinding implements Unbinder {
  private UseFlowAdapter.ViewHolder target;

  @UiThread
  public UseFlowAdapter$ViewHolder_ViewBinding(UseFlowAdapter.ViewHolder target, View source) {
    this.target = target;

    // viewLeft and viewRight are looked up as plain View with no cast, so any view type fits. iv
    // and tvCurrentPos must be an ImageView and a TextView.
    target.viewLeft = Utils.findRequiredView(source, R.id.view_left, "field 'viewLeft'");
    target.viewRight = Utils.findRequiredView(source, R.id.view_right, "field 'viewRight'");
    target.iv = Utils.findRequiredViewAsType(source, R.id.iv, "field 'iv'", ImageView.class);
    target.tvCurrentPos = Utils.findRequiredViewAsType(source, R.id.tv_current_pos, "field 'tvCurrentPos'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    UseFlowAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.viewLeft = null;
    target.viewRight = null;
    target.iv = null;
    target.tvCurrentPos = null;
  }
}
