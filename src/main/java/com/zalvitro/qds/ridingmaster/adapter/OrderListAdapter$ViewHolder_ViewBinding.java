/*
 * Connects the order-list row holder's view fields to the views in an inflated row, and releases
 * them again. The constructor looks up each of the twelve ids under source and stores the typed
 * view in the matching holder field. unbind drops the holder reference first and then nulls every
 * field, so it can succeed only once per binding.
 */
package com.zalvitro.qds.ridingmaster.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zalvitro.qds.ridingmaster.R;

public class OrderListAdapter$ViewHolder_ViewBinding implements Unbinder {
  /**
   * Holder whose fields this binding fills; it is set to null by unbind, and that null marks the
   * bindings as cleared.
   */
  private OrderListAdapter.ViewHolder target;

  @UiThread
  public OrderListAdapter$ViewHolder_ViewBinding(OrderListAdapter.ViewHolder target,
      View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is not found under source or the view is not of the
    // given class, and uses the quoted field description in its message, so a layout missing any
    // of these ids fails here rather than later.
    target.imageView = Utils.findRequiredViewAsType(source, R.id.image_view, "field 'imageView'", ImageView.class);
    target.itemPrice = Utils.findRequiredViewAsType(source, R.id.item_price, "field 'itemPrice'", TextView.class);
    target.itemMonth = Utils.findRequiredViewAsType(source, R.id.item_month, "field 'itemMonth'", TextView.class);
    target.day = Utils.findRequiredViewAsType(source, R.id.day, "field 'day'", TextView.class);
    target.hour = Utils.findRequiredViewAsType(source, R.id.hour, "field 'hour'", TextView.class);
    target.btnDetail = Utils.findRequiredViewAsType(source, R.id.btn_detail, "field 'btnDetail'", TextView.class);
    target.btnReturn = Utils.findRequiredViewAsType(source, R.id.btn_return, "field 'btnReturn'", TextView.class);
    target.btnRelet = Utils.findRequiredViewAsType(source, R.id.btn_relet, "field 'btnRelet'", TextView.class);
    target.time = Utils.findRequiredViewAsType(source, R.id.time, "field 'time'", TextView.class);
    target.linear01 = Utils.findRequiredViewAsType(source, R.id.linear_01, "field 'linear01'", LinearLayout.class);
    target.btnGet = Utils.findRequiredViewAsType(source, R.id.btn_get, "field 'btnGet'", ImageView.class);
    target.itemProduct = Utils.findRequiredViewAsType(source, R.id.item_product, "field 'itemProduct'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    OrderListAdapter.ViewHolder target = this.target;
    // A second unbind throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The reference is cleared before the fields, so any later unbind call sees null and takes the
    // throw above.
    this.target = null;

    target.imageView = null;
    target.itemPrice = null;
    target.itemMonth = null;
    target.day = null;
    target.hour = null;
    target.btnDetail = null;
    target.btnReturn = null;
    target.btnRelet = null;
    target.time = null;
    target.linear01 = null;
    target.btnGet = null;
    target.itemProduct = null;
  }
}
