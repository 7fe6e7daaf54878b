/*
 * Binds four views of a RentApplyForActivity to its fields and later clears them. The constructor
 * looks up each view by id under a root view and assigns it to the target. unbind then nulls those
 * fields and drops the target reference, so each binding can be unbound only once.
 */
package com.zalvitro.qds.ridingmaster.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zalvitro.qds.ridingmaster.R;

public class RentApplyForActivity_ViewBinding implements Unbinder
{
    private RentApplyForActivity target;

    @UiThread
    public RentApplyForActivity_ViewBinding( RentApplyForActivity target )
    {
        // Uses the window's decor view as the root, so the activity's content view must be set
        // before this runs.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public RentApplyForActivity_ViewBinding( RentApplyForActivity target, View source )
    {
        this.target = target;

        // Fails if the id is missing under source or the view has a different type; the quoted
        // string names the field in that error.
        target.tvElectromobile = Utils.findRequiredViewAsType(source, R.id.tv_electromobile, "field 'tvElectromobile'",
                RadioButton.class);
        target.tvBattery = Utils.findRequiredViewAsType(source, R.id.tv_battery, "field 'tvBattery'", RadioButton.class);
        target.back = Utils.findRequiredViewAsType(source, R.id.back, "field 'back'", ImageView.class);
        target.centerTitle = Utils.findRequiredViewAsType(source, R.id.center_title, "field 'centerTitle'",
                TextView.class);
    }

    @Override
    @CallSuper
    public void unbind()
    {
        RentApplyForActivity target = this.target;
        // A second unbind finds target already null and throws.
        if( target == null )
            throw new IllegalStateException("Bindings already cleared.");
        // Dropping the reference first leaves this binding holding nothing of the activity
        // afterward.
        this.target = null;

        target.tvElectromobile = null;
        target.tvBattery = null;
        target.back = null;
        target.centerTitle = null;
    }
}
