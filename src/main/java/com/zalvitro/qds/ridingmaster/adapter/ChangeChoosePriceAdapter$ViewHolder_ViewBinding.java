/*
 * Butter Knife binding for one price-list row holder. The constructor looks up eight views by id
 * under the row's root and assigns them to the holder's fields. unbind() nulls them again and may
 * be called only once. The holder's own constructor creates this class through ButterKnife.bind.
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

public class ChangeChoosePriceAdapter$ViewHolder_ViewBinding implements Unbinder {
  private ChangeChoosePriceAdapter.ViewHolder target;

  @UiThread
  public ChangeChoosePriceAdapter$ViewHolder_ViewBinding(ChangeChoosePriceAdapter.ViewHolder target,
      View source) {
    // The holder is stored first so that unbind() can later clear the same object's fields.
    this.target = target;

    target.batteryTypeName = Utils.findRequiredViewAsType(source, R.id.battery_type_name, "field 'batteryTypeName'", TextView.class);
    target.batteryTypeGo = Utils.findRequiredViewAsType(source, R.id.battery_type_go, "field 'batteryTypeGo'", ImageView.class);
    // Ids such as linear_01 are shared with other row layouts. Each lookup only searches under
    // source, so only this row's views are found.
    target.linear01 = Utils.findRequiredViewAsType(source, R.id.linear_01, "field 'linear01'", LinearLayout.class);
    target.batteryTypeInfo = Utils.findRequiredViewAsType(source, R.id.battery_type_info, "field 'batteryTypeInfo'", TextView.class);
    target.batteryTypePower = Utils.findRequiredViewAsType(source, R.id.battery_type_power, "field 'batteryTypePower'", TextView.class);
    target.linear02 = Utils.findRequiredViewAsType(source, R.id.linear_02, "field 'linear02'", LinearLayout.class);
    target.linear03 = Utils.findRequiredViewAsType(source, R.id.linear_03, "field 'linear03'", LinearLayout.class);
    target.price = Utils.findRequiredViewAsType(source, R.id.price, "field 'price'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ChangeChoosePriceAdapter.ViewHolder target = this.target;
    // A binding that was already cleared throws here, so the fields are nulled at most once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields releases the row views. A holder must be bound again before they are
    // used.
    target.batteryTypeName = null;
    target.batteryTypeGo = null;
    target.linear01 = null;
    target.batteryTypeInfo = null;
    target.batteryTypePower = null;
    target.linear02 = null;
    target.linear03 = null;
    target.price = null;
  }
}
