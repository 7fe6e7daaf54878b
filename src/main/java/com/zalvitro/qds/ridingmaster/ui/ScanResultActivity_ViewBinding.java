/*
 * Binds the views of a scan result screen into fields of ScanResultActivity and later clears them.
 * The two-argument constructor looks up each view by resource id under a given root view and casts
 * it to the field's declared type. The one-argument constructor uses the activity window's decor
 * view as that root. unbind() may run only once after construction: it drops the reference to the
 * activity and sets every bound field back to null.
 */
package com.zalvitro.qds.ridingmaster.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zalvitro.qds.ridingmaster.R;

/**
 * Describe：扫码结果
 **/

public class ScanResultActivity_ViewBinding implements Unbinder {
    /**
     * Held only between construction and unbind(); null afterwards marks the binding as cleared,
     * which unbind() checks.
     */
    private ScanResultActivity target;

    @UiThread
    public ScanResultActivity_ViewBinding(ScanResultActivity target) {
        // The decor view is the window's top view, so any view from setContentView can be found
        // under it; content must already be set or the required lookups below fail.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public ScanResultActivity_ViewBinding(ScanResultActivity target, View source) {
        this.target = target;

        // Every lookup is required: a missing id or a view of another type makes Utils throw,
        // naming the field from the quoted description, so the layout must hold all eighteen
        // views.
        target.back = Utils.findRequiredViewAsType(source, R.id.back, "field 'back'", ImageView.class);
        target.type = Utils.findRequiredViewAsType(source, R.id.type, "field 'type'", TextView.class);
        target.batteryCode = Utils.findRequiredViewAsType(source, R.id.battery_code, "field 'batteryCode'", TextView.class);
        target.payPrice = Utils.findRequiredViewAsType(source, R.id.pay_price, "field 'payPrice'", TextView.class);
        target.cashPledge = Utils.findRequiredViewAsType(source, R.id.cash_pledge, "field 'cashPledge'", ImageView.class);
        target.relativeHaveOrder = Utils.findRequiredViewAsType(source, R.id.relative_have_Order, "field 'relativeHaveOrder'", RelativeLayout.class);
        target.back02 = Utils.findRequiredViewAsType(source, R.id.back_02, "field 'back02'", ImageView.class);
        target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
        target.info = Utils.findRequiredViewAsType(source, R.id.info, "field 'info'", TextView.class);
        target.sure = Utils.findRequiredViewAsType(source, R.id.sure, "field 'sure'", ImageView.class);
        target.relativeNohaveOrder = Utils.findRequiredViewAsType(source, R.id.relative_nohave_Order, "field 'relativeNohaveOrder'", RelativeLayout.class);
        target.back03 = Utils.findRequiredViewAsType(source, R.id.back_03, "field 'back03'", ImageView.class);
        target.editCode = Utils.findRequiredViewAsType(source, R.id.edit_code, "field 'editCode'", EditText.class);
        target.sure02 = Utils.findRequiredViewAsType(source, R.id.sure02, "field 'sure02'", ImageView.class);
        target.relativeEditOrder = Utils.findRequiredViewAsType(source, R.id.relative_edit_Order, "field 'relativeEditOrder'", RelativeLayout.class);
        target.sure03 = Utils.findRequiredViewAsType(source, R.id.sure03, "field 'sure03'", ImageView.class);
        target.relativeSuccess = Utils.findRequiredViewAsType(source, R.id.relative_success, "field 'relativeSuccess'", RelativeLayout.class);
        target.back04 = Utils.findRequiredViewAsType(source, R.id.back_04, "field 'back04'", ImageView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        ScanResultActivity target = this.target;
        // A second call throws instead of passing silently, because the target reference was
        // already dropped by the first.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Cleared before the fields, so any later call fails the check above even though the local
        // copy is still used below.
        this.target = null;

        // Nulling each field lets the views and their window be reclaimed while the activity
        // object lives on; this list must match the fields set in the constructor.
        target.back = null;
        target.type = null;
        target.batteryCode = null;
        target.payPrice = null;
        target.cashPledge = null;
        target.relativeHaveOrder = null;
        target.back02 = null;
        target.title = null;
        target.info = null;
        target.sure = null;
        target.relativeNohaveOrder = null;
        target.back03 = null;
        target.editCode = null;
        target.sure02 = null;
        target.relativeEditOrder = null;
        target.sure03 = null;
        target.relativeSuccess = null;
        target.back04 = null;
    }
}
