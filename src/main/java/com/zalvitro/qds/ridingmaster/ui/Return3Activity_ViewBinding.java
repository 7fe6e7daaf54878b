/*
 * Connects Return3Activity's @BindView fields to the views with matching ids when
 * ButterKnife.bind(this) runs in onCreate, and sets them back to null on unbind.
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

/**
 * Keeps the bound activity until unbind, so a second unbind can be detected and rejected.
 */
public class Return3Activity_ViewBinding implements Unbinder {
  private Return3Activity target;

  @UiThread
  public Return3Activity_ViewBinding(Return3Activity target) {
    // With no source view given, ids are looked up under the activity window's decor view, which
    // holds the whole content layout.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public Return3Activity_ViewBinding(Return3Activity target, View source) {
    this.target = target;

    // Each lookup throws if the id is missing from the layout or the view is not the expected
    // type, and the field name appears in that error.
    target.back = Utils.findRequiredViewAsType(source, R.id.back, "field 'back'", ImageView.class);
    target.centerTitle = Utils.findRequiredViewAsType(source, R.id.center_title, "field 'centerTitle'", TextView.class);
    target.linear01 = Utils.findRequiredViewAsType(source, R.id.linear_01, "field 'linear01'", LinearLayout.class);
    target.text01 = Utils.findRequiredViewAsType(source, R.id.text01, "field 'text01'", TextView.class);
    target.batteryList = Utils.findRequiredViewAsType(source, R.id.battery_list, "field 'batteryList'", RecyclerView.class);
    target.linear02 = Utils.findRequiredViewAsType(source, R.id.linear_02, "field 'linear02'", LinearLayout.class);
    target.qrcodeImvBattery = Utils.findRequiredViewAsType(source, R.id.qrcode_imv_battery, "field 'qrcodeImvBattery'", ImageView.class);
    target.text02 = Utils.findRequiredViewAsType(source, R.id.text02, "field 'text02'", TextView.class);
    target.returnList = Utils.findRequiredViewAsType(source, R.id.return_list, "field 'returnList'", RecyclerView.class);
    target.text03 = Utils.findRequiredViewAsType(source, R.id.text03, "field 'text03'", TextView.class);
    target.qrcodeImvBattery02 = Utils.findRequiredViewAsType(source, R.id.qrcode_imv_battery_02, "field 'qrcodeImvBattery02'", ImageView.class);
    target.layoutType02 = Utils.findRequiredViewAsType(source, R.id.layout_type_02, "field 'layoutType02'", LinearLayout.class);
    target.layoutType01 = Utils.findRequiredViewAsType(source, R.id.layout_type_01, "field 'layoutType01'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    Return3Activity target = this.target;
    // Unbinding twice throws, because target was cleared by the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling every field drops the activity's references to its views.
    target.back = null;
    target.centerTitle = null;
    target.linear01 = null;
    target.text01 = null;
    target.batteryList = null;
    target.linear02 = null;
    target.qrcodeImvBattery = null;
    target.text02 = null;
    target.returnList = null;
    target.text03 = null;
    target.qrcodeImvBattery02 = null;
    target.layoutType02 = null;
    target.layoutType01 = null;
  }
}
