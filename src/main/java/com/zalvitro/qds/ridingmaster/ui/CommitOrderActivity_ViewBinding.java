/*
 * Connects each view field of CommitOrderActivity to its view in the layout and clears those
 * fields again. The constructors look up every field's id under a root view, and unbind drops the
 * activity reference and nulls each field; unbind can succeed only once per binding.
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

public class CommitOrderActivity_ViewBinding implements Unbinder {
    /**
     * Activity whose fields are filled; unbind sets it to null, which is how a second unbind is
     * detected.
     */
    private CommitOrderActivity target;

    @UiThread
    public CommitOrderActivity_ViewBinding(CommitOrderActivity target) {
        // Searches the window's decor view, so the content view must already be set, as onCreate
        // does before binding.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public CommitOrderActivity_ViewBinding(CommitOrderActivity target, View source) {
        this.target = target;

        // findRequiredViewAsType throws if the id is missing under source or the view is not of
        // the expected class; the quoted field name appears in that error.
        target.back = Utils.findRequiredViewAsType(source, R.id.back, "field 'back'", ImageView.class);
        target.centerTitle = Utils.findRequiredViewAsType(source, R.id.center_title, "field 'centerTitle'", TextView.class);
        target.imageView = Utils.findRequiredViewAsType(source, R.id.imageView, "field 'imageView'", ImageView.class);
        target.orderTitle = Utils.findRequiredViewAsType(source, R.id.order_title, "field 'orderTitle'", TextView.class);
        target.orderIcon = Utils.findRequiredViewAsType(source, R.id.order_icon, "field 'orderIcon'", ImageView.class);
        target.orderType = Utils.findRequiredViewAsType(source, R.id.order_type, "field 'orderType'", TextView.class);
        target.orderMonthPrice = Utils.findRequiredViewAsType(source, R.id.order_month_price, "field 'orderMonthPrice'", TextView.class);
        target.orderText01 = Utils.findRequiredViewAsType(source, R.id.order_text01, "field 'orderText01'", TextView.class);
        target.orderText02 = Utils.findRequiredViewAsType(source, R.id.order_text02, "field 'orderText02'", TextView.class);
        target.orderPriceMonth = Utils.findRequiredViewAsType(source, R.id.order_price_month, "field 'orderPriceMonth'", TextView.class);
        target.orderUnit01 = Utils.findRequiredViewAsType(source, R.id.order_unit_01, "field 'orderUnit01'", TextView.class);
        target.orderMonth = Utils.findRequiredViewAsType(source, R.id.order_month, "field 'orderMonth'", TextView.class);
        target.orderUnit02 = Utils.findRequiredViewAsType(source, R.id.order_unit_02, "field 'orderUnit02'", TextView.class);
        target.orderText03 = Utils.findRequiredViewAsType(source, R.id.order_text03, "field 'orderText03'", TextView.class);
        target.orderText04 = Utils.findRequiredViewAsType(source, R.id.order_text04, "field 'orderText04'", TextView.class);
        target.goUseConpon = Utils.findRequiredViewAsType(source, R.id.go_use_conpon, "field 'goUseConpon'", TextView.class);
        target.totaLPriceTV = Utils.findRequiredViewAsType(source, R.id.totaL_price, "field 'totaLPriceTV'", TextView.class);
        target.orderReduce = Utils.findRequiredViewAsType(source, R.id.order_reduce, "field 'orderReduce'", TextView.class);
        // pay is bound with the rest, but its click listener is set later by initBatteryView or
        // initMobileView, not here.
        target.pay = Utils.findRequiredViewAsType(source, R.id.pay, "field 'pay'", TextView.class);
        target.orderText05 = Utils.findRequiredViewAsType(source, R.id.order_text05, "field 'orderText05'", TextView.class);
        target.totaLPrice02 = Utils.findRequiredViewAsType(source, R.id.totaL_price_02, "field 'totaLPrice02'", TextView.class);
        target.orderReduce02 = Utils.findRequiredViewAsType(source, R.id.order_reduce_02, "field 'orderReduce02'", TextView.class);
        target.orderNumber = Utils.findRequiredViewAsType(source, R.id.order_number, "field 'orderNumber'", TextView.class);
        target.orderPricePledge = Utils.findRequiredViewAsType(source, R.id.order_price_pledge, "field 'orderPricePledge'", TextView.class);
        target.orderText07 = Utils.findRequiredViewAsType(source, R.id.order_text07, "field 'orderText07'", TextView.class);
        target.orderUnit07 = Utils.findRequiredViewAsType(source, R.id.order_unit_07, "field 'orderUnit07'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        // The target is cleared before the fields are nulled, so a second call hits the null check
        // and throws IllegalStateException instead of running again.
        CommitOrderActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // After these assignments the activity holds no view references; any later use of these
        // fields throws NullPointerException.
        target.back = null;
        target.centerTitle = null;
        target.imageView = null;
        target.orderTitle = null;
        target.orderIcon = null;
        target.orderType = null;
        target.orderMonthPrice = null;
        target.orderText01 = null;
        target.orderText02 = null;
        target.orderPriceMonth = null;
        target.orderUnit01 = null;
        target.orderMonth = null;
        target.orderUnit02 = null;
        target.orderText03 = null;
        target.orderText04 = null;
        target.goUseConpon = null;
        target.totaLPriceTV = null;
        target.orderReduce = null;
        target.pay = null;
        target.orderText05 = null;
        target.totaLPrice02 = null;
        target.orderReduce02 = null;
        target.orderNumber = null;
        target.orderPricePledge = null;
        target.orderText07 = null;
        target.orderUnit07 = null;
    }
}
