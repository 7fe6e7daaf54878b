/*
 * Fills and clears the eight view fields of UseCouponAdapter.ViewHolder: seven TextViews and one
 * ImageView. The constructor finds each view by id in the row and casts it to the field's type.
 * unbind() nulls all of them. target holds the holder between the two calls and is cleared by the
 * first unbind(), so each binding supports one unbind.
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

public class UseCouponAdapter$ViewHolder_ViewBinding implements Unbinder {
  private UseCouponAdapter.ViewHolder target;

  @UiThread
  public UseCouponAdapter$ViewHolder_ViewBinding(UseCouponAdapter.ViewHolder target, View source) {
    this.target = target;

    // Lookups run in field order. The first id that is missing, or that names a view of another
    // class, throws and leaves the remaining fields unset.
    target.text01 = Utils.findRequiredViewAsType(source, R.id.text_01, "field 'text01'", TextView.class);
    target.couponPrice = Utils.findRequiredViewAsType(source, R.id.coupon_price, "field 'couponPrice'", TextView.class);
    target.text02 = Utils.findRequiredViewAsType(source, R.id.text_02, "field 'text02'", TextView.class);
    target.couponContent = Utils.findRequiredViewAsType(source, R.id.coupon_content, "field 'couponContent'", TextView.class);
    target.couponTime = Utils.findRequiredViewAsType(source, R.id.coupon_time, "field 'couponTime'", TextView.class);
    target.text03 = Utils.findRequiredViewAsType(source, R.id.text_03, "field 'text03'", TextView.class);
    target.imgBackground = Utils.findRequiredViewAsType(source, R.id.img_background, "field 'imgBackground'", ImageView.class);
    target.couponRemark = Utils.findRequiredViewAsType(source, R.id.coupon_remark, "field 'couponRemark'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    UseCouponAdapter.ViewHolder target = this.target;
    // A repeated unbind() reaches this check with target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.text01 = null;
    target.couponPrice = null;
    target.text02 = null;
    target.couponContent = null;
    target.couponTime = null;
    target.text03 = null;
    target.imgBackground = null;
    target.couponRemark = null;
  }
}
