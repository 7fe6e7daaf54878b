/*
 * Binds the single RecyclerView of MobileOrderListFragment by id in the constructor and clears it
 * in unbind(). A missing or mistyped view makes the constructor throw.
 */
package com.zalvitro.qds.ridingmaster.ui.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zalvitro.qds.ridingmaster.R;

public class MobileOrderListFragment_ViewBinding implements Unbinder {
  private MobileOrderListFragment target;

  @UiThread
  public MobileOrderListFragment_ViewBinding(MobileOrderListFragment target, View source) {
    this.target = target;

    target.recyclerview = Utils.findRequiredViewAsType(source, R.id.recyclerview, "field 'recyclerview'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MobileOrderListFragment target = this.target;
    // A second unbind() on the same instance throws, since target is cleared on the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerview = null;
  }
}
