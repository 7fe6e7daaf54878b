/*
 * Links the fragment's annotated view fields to views in the inflated layout and clears them
 * again. The constructor looks up each id in the source view and casts it to the field's type.
 * unbind sets the same fields and the stored target to null, so the binding can be released only
 * once.
 */
package com.zalvitro.qds.ridingmaster.ui.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zalvitro.qds.ridingmaster.R;
import com.zalvitro.qds.ridingmaster.widget.AmountView;

public class Battery3Fragment_ViewBinding implements Unbinder {
    private Battery3Fragment target;

    /**
     * findRequiredViewAsType throws when an id is absent from source or its view has the wrong
     * class. Its message names the field given in the quoted string.
     */
    @UiThread
    public Battery3Fragment_ViewBinding(Battery3Fragment target, View source) {
        this.target = target;

        // Every field annotated with BindView in the fragment is assigned here, including ones the
        // fragment never reads.
        target.pay = Utils.findRequiredViewAsType(source, R.id.pay, "field 'pay'", TextView.class);
        target.monthAmount = Utils.findRequiredViewAsType(source, R.id.month_amount, "field 'monthAmount'", AmountView.class);
        target.rentPrice = Utils.findRequiredViewAsType(source, R.id.rentPrice, "field 'rentPrice'", TextView.class);
        target.imEmobile = Utils.findRequiredViewAsType(source, R.id.im_emobile, "field 'imEmobile'", ImageView.class);
        target.tvTotalPrice = Utils.findRequiredViewAsType(source, R.id.tv_total_price, "field 'tvTotalPrice'", TextView.class);
        target.tvTotalPrice02 = Utils.findRequiredViewAsType(source, R.id.tv_total_price_02, "field 'tvTotalPrice02'", TextView.class);
        target.firstPrice = Utils.findRequiredViewAsType(source, R.id.first_price, "field 'firstPrice'", TextView.class);
        target.monthPrice = Utils.findRequiredViewAsType(source, R.id.month_price, "field 'monthPrice'", TextView.class);
        target.monthNumber = Utils.findRequiredViewAsType(source, R.id.month_number, "field 'monthNumber'", TextView.class);
        target.typeCode = Utils.findRequiredViewAsType(source, R.id.type_code, "field 'typeCode'", TextView.class);
        target.payNoScan = Utils.findRequiredViewAsType(source, R.id.pay_no_scan, "field 'payNoScan'", RelativeLayout.class);
        target.noPayNoScan = Utils.findRequiredViewAsType(source, R.id.no_pay_no_scan, "field 'noPayNoScan'", LinearLayout.class);
        target.scanBattery = Utils.findRequiredViewAsType(source, R.id.scanBattery, "field 'scanBattery'", ImageView.class);
        target.payPrice = Utils.findRequiredViewAsType(source, R.id.pay_price, "field 'payPrice'", TextView.class);
        target.payMonth = Utils.findRequiredViewAsType(source, R.id.pay_month, "field 'payMonth'", TextView.class);
        target.rentNumber = Utils.findRequiredViewAsType(source, R.id.rentNumber, "field 'rentNumber'", TextView.class);
        target.linear01 = Utils.findRequiredViewAsType(source, R.id.linear_01, "field 'linear01'", LinearLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        Battery3Fragment target = this.target;
        // The target reference doubles as a one-shot flag, so a second unbind throws instead of
        // failing silently.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // The target is cleared before its fields, so this binding holds no reference to the
        // fragment afterwards.
        this.target = null;

        // The fields are cleared in the same order they were assigned, and the fragment's
        // unbinder.unbind() in onDestroyView reaches this method.
        target.pay = null;
        target.monthAmount = null;
        target.rentPrice = null;
        target.imEmobile = null;
        target.tvTotalPrice = null;
        target.tvTotalPrice02 = null;
        target.firstPrice = null;
        target.monthPrice = null;
        target.monthNumber = null;
        target.typeCode = null;
        target.payNoScan = null;
        target.noPayNoScan = null;
        target.scanBattery = null;
        target.payPrice = null;
        target.payMonth = null;
        target.rentNumber = null;
        target.linear01 = null;
    }
}
