/*
 * Binds the twelve view fields of OrderDetailActivity to views found by ID, and nulls them again
 * on unbind; the target field records whether a binding is still live.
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

public class OrderDetailActivity_ViewBinding implements Unbinder {
  /**
   * Non-null while bound; unbind clears it and uses null to reject a second call.
   */
  private OrderDetailActivity target;

  @UiThread
  public OrderDetailActivity_ViewBinding(OrderDetailActivity target) {
    // Binding to just the activity searches its whole window, starting at the decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public OrderDetailActivity_ViewBinding(OrderDetailActivity target, View source) {
    this.target = target;

    // Each lookup throws if its ID is missing from source or has another view type, so layout and
    // fields must match.
    target.back = Utils.findRequiredViewAsType(source, R.id.back, "field 'back'", ImageView.class);
    target.centerTitle = Utils.findRequiredViewAsType(source, R.id.center_title, "field 'centerTitle'", TextView.class);
    target.recyclerview = Utils.findRequiredViewAsType(source, R.id.recyclerview, "field 'recyclerview'", RecyclerView.class);
    target.textTime = Utils.findRequiredViewAsType(source, R.id.text_time, "field 'textTime'", TextView.class);
    target.dayText = Utils.findRequiredViewAsType(source, R.id.day, "field 'dayText'", TextView.class);
    target.hourText = Utils.findRequiredViewAsType(source, R.id.hour, "field 'hourText'", TextView.class);
    target.startTime = Utils.findRequiredViewAsType(source, R.id.start_time, "field 'startTime'", TextView.class);
    target.endTime = Utils.findRequiredViewAsType(source, R.id.end_time, "field 'endTime'", TextView.class);
    target.siteAddress = Utils.findRequiredViewAsType(source, R.id.site_address, "field 'siteAddress'", TextView.class);
    target.monthPrice = Utils.findRequiredViewAsType(source, R.id.month_price, "field 'monthPrice'", TextView.class);
    target.btnReturn = Utils.findRequiredViewAsType(source, R.id.btn_return, "field 'btnReturn'", TextView.class);
    target.btnRelet = Utils.findRequiredViewAsType(source, R.id.btn_relet, "field 'btnRelet'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    OrderDetailActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields so a later unbind fails fast with the exception above.
    this.target = null;

    // After this the activity's view fields are null again, and any listener that touches them
    // would fail.
    target.back = null;
    target.centerTitle = null;
    target.recyclerview = null;
    target.textTime = null;
    target.dayText = null;
    target.hourText = null;
    target.startTime = null;
    target.endTime = null;
    target.siteAddress = null;
    target.monthPrice = null;
    target.btnReturn = null;
    target.btnRelet = null;
  }
}
