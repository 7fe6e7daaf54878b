/*
 * Connects the views of ReturnPledgeAskActivity's layout to that activity's fields, and later
 * clears them. One constructor searches under the window's decor view. The other takes any root
 * view, so binding has to happen after the layout is set. unbind undoes the work exactly once: it
 * drops its own reference to the activity and resets every field the constructor filled.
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

import com.zalvitro.qds.ridingmaster.R;

public class ReturnPledgeAskActivity_ViewBinding implements Unbinder {
  /**
   * The activity whose fields are filled. It becomes null after unbind, which is how a second
   * unbind is detected.
   */
  private ReturnPledgeAskActivity target;

  @UiThread
  public ReturnPledgeAskActivity_ViewBinding(ReturnPledgeAskActivity target) {
    // The decor view is the search root, so the content view must already be set or every required
    // lookup fails.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ReturnPledgeAskActivity_ViewBinding(ReturnPledgeAskActivity target, View source) {
    this.target = target;

    // Each lookup throws an IllegalStateException naming the field if the id is missing or the
    // view is not of the expected class. A layout change therefore fails here rather than leaving
    // a null field to crash later.
    target.back = Utils.findRequiredViewAsType(source, R.id.back, "field 'back'", ImageView.class);
    target.centerTitle = Utils.findRequiredViewAsType(source, R.id.center_title, "field 'centerTitle'", TextView.class);
    target.tvReturnPledgeAskState = Utils.findRequiredViewAsType(source, R.id.tv_return_pledge_ask_state, "field 'tvReturnPledgeAskState'", TextView.class);
    target.imReturnPledgeAskState = Utils.findRequiredViewAsType(source, R.id.im_return_pledge_ask_state, "field 'imReturnPledgeAskState'", ImageView.class);
    target.returnPledgeAskPrice = Utils.findRequiredViewAsType(source, R.id.return_pledge_ask_price, "field 'returnPledgeAskPrice'", TextView.class);
    target.returnPledgeAskHint = Utils.findRequiredViewAsType(source, R.id.return_pledge_ask_hint, "field 'returnPledgeAskHint'", TextView.class);
    target.returnPledgeAskTop = Utils.findRequiredViewAsType(source, R.id.return_pledge_ask_top, "field 'returnPledgeAskTop'", LinearLayout.class);
    target.returnPledgeFailReason = Utils.findRequiredViewAsType(source, R.id.return_pledge_fail_reason, "field 'returnPledgeFailReason'", TextView.class);
    target.returnPledgeAskId = Utils.findRequiredViewAsType(source, R.id.return_pledge_ask_id, "field 'returnPledgeAskId'", TextView.class);
    target.returnPledgeAskTime = Utils.findRequiredViewAsType(source, R.id.return_pledge_ask_time, "field 'returnPledgeAskTime'", TextView.class);
    target.linear01 = Utils.findRequiredViewAsType(source, R.id.linear_01, "field 'linear01'", LinearLayout.class);
    target.returnPledgeAskListview = Utils.findRequiredViewAsType(source, R.id.return_pledge_ask_listview, "field 'returnPledgeAskListview'", RecyclerView.class);
    target.linearSuccess = Utils.findRequiredViewAsType(source, R.id.linear_success, "field 'linearSuccess'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ReturnPledgeAskActivity target = this.target;
    // A repeated call fails loudly instead of quietly nulling fields that are already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The reference is dropped before the field resets, so this binder no longer holds the
    // activity.
    this.target = null;

    // This resets every field set in the constructor, so a field added there must also be reset
    // here.
    target.back = null;
    target.centerTitle = null;
    target.tvReturnPledgeAskState = null;
    target.imReturnPledgeAskState = null;
    target.returnPledgeAskPrice = null;
    target.returnPledgeAskHint = null;
    target.returnPledgeAskTop = null;
    target.returnPledgeFailReason = null;
    target.returnPledgeAskId = null;
    target.returnPledgeAskTime = null;
    target.linear01 = null;
    target.returnPledgeAskListview = null;
    target.linearSuccess = null;
  }
}
