/*
 * Binds the name, distance, opening hours, address and navigation views of a
 * SearchNearbyShopAdapter row holder to its row. The constructor runs during the holder's
 * ButterKnife.bind call and fills each field from source by id. The typed lookups throw, naming
 * the field, if a view is missing or has another class. unbind releases the views and throws if
 * called again.
 */
package com.zalvitro.qds.ridingmaster.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zalvitro.qds.ridingmaster.R;

public class SearchNearbyShopAdapter$ViewHolder_ViewBinding implements Unbinder {
  private SearchNearbyShopAdapter.ViewHolder target;

  @UiThread
  public SearchNearbyShopAdapter$ViewHolder_ViewBinding(SearchNearbyShopAdapter.ViewHolder target,
      View source) {
    this.target = target;

    target.stationName = Utils.findRequiredViewAsType(source, R.id.station_name, "field 'stationName'", TextView.class);
    target.tvDistance = Utils.findRequiredViewAsType(source, R.id.tv_distance, "field 'tvDistance'", TextView.class);
    target.openHour = Utils.findRequiredViewAsType(source, R.id.open_hour, "field 'openHour'", TextView.class);
    target.stationAddress = Utils.findRequiredViewAsType(source, R.id.station_address, "field 'stationAddress'", TextView.class);
    target.relativeNav = Utils.findRequiredViewAsType(source, R.id.relative_nav, "field 'relativeNav'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SearchNearbyShopAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulling the stored target before the fields means a second unbind hits the null check and
    // throws.
    this.target = null;

    target.stationName = null;
    target.tvDistance = null;
    target.openHour = null;
    target.stationAddress = null;
    target.relativeNav = null;
  }
}
