/*
 * Generated ButterKnife binding for ControlMobileFragment. The constructor looks up seven views in
 * the inflated layout by id, each required to exist as a TextView, and writes them into the
 * fragment's fields. unbind reverses this by nulling every field and its own target reference.
 */
package com.zalvitro.qds.ridingmaster.ui.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zalvitro.qds.ridingmaster.R;

public class ControlMobileFragment_ViewBinding implements Unbinder {
  private ControlMobileFragment target;

  @UiThread
  public ControlMobileFragment_ViewBinding(ControlMobileFragment target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is missing or has another type; the quoted field
    // name goes into that error.
    target.mobileCode = Utils.findRequiredViewAsType(source, R.id.mobile_code, "field 'mobileCode'", TextView.class);
    target.openMobile = Utils.findRequiredViewAsType(source, R.id.open_mobile, "field 'openMobile'", TextView.class);
    target.openBatteryDoor = Utils.findRequiredViewAsType(source, R.id.open_battery_door, "field 'openBatteryDoor'", TextView.class);
    target.closeBattery = Utils.findRequiredViewAsType(source, R.id.close_battery, "field 'closeBattery'", TextView.class);
    target.closeMobile = Utils.findRequiredViewAsType(source, R.id.close_mobile, "field 'closeMobile'", TextView.class);
    target.openSiteDoor = Utils.findRequiredViewAsType(source, R.id.open_site_door, "field 'openSiteDoor'", TextView.class);
    target.gpsLocation = Utils.findRequiredViewAsType(source, R.id.gps_location, "field 'gpsLocation'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ControlMobileFragment target = this.target;
    // A second call throws, since the first already cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mobileCode = null;
    target.openMobile = null;
    target.openBatteryDoor = null;
    target.closeBattery = null;
    target.closeMobile = null;
    target.openSiteDoor = null;
    target.gpsLocation = null;
  }
}
