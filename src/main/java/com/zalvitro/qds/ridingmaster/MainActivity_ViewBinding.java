/*
 * Binds MainActivity's view fields with Butter Knife: the constructor looks up thirty views by
 * resource id and stores each one, cast to its declared type, in the matching activity field.
 * unbind() sets those same fields back to null and can run only once per binding object. The
 * activity's layout must already be set before construction, because each lookup searches the
 * given root view.
 */
package com.zalvitro.qds.ridingmaster;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.amap.api.maps.MapView;

public class MainActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind(), which lets a second unbind() call detect that the bindings were
   * already cleared.
   */
  private MainActivity target;

  /**
   * Uses the window's decor view as the search root, so the activity's content view has to be
   * inflated before this runs.
   */
  @UiThread
  public MainActivity_ViewBinding(MainActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Each findRequiredViewAsType call throws if the id is not under source or the view is not of
   * the given class. The quoted "field '…'" text only names the field in that error message.
   */
  @UiThread
  public MainActivity_ViewBinding(MainActivity target, View source) {
    this.target = target;

    target.map = Utils.findRequiredViewAsType(source, R.id.map, "field 'map'", MapView.class);
    target.btnUserIcon = Utils.findRequiredViewAsType(source, R.id.btn_user_icon, "field 'btnUserIcon'", ImageView.class);
    target.main_image_search = Utils.findRequiredViewAsType(source, R.id.main_image_search, "field 'main_image_search'", ImageView.class);
    target.userState = Utils.findRequiredViewAsType(source, R.id.user_state, "field 'userState'", ImageView.class);
    target.myWallet = Utils.findRequiredViewAsType(source, R.id.my_wallet, "field 'myWallet'", TextView.class);
    target.myChangeBattery = Utils.findRequiredViewAsType(source, R.id.my_change_battery, "field 'myChangeBattery'", TextView.class);
    target.myCoupon = Utils.findRequiredViewAsType(source, R.id.my_coupon, "field 'myCoupon'", TextView.class);
    target.aboutUs = Utils.findRequiredViewAsType(source, R.id.about_us, "field 'aboutUs'", TextView.class);
    target.feedback = Utils.findRequiredViewAsType(source, R.id.feedback, "field 'feedback'", TextView.class);
    target.idDrawer = Utils.findRequiredViewAsType(source, R.id.id_drawer, "field 'idDrawer'", LinearLayout.class);
    // Bound as the support-library DrawerLayout, so the layout must declare that class or a
    // subclass of it for the cast check to pass.
    target.drawerLayout = Utils.findRequiredViewAsType(source, R.id.drawer_layout, "field 'drawerLayout'", DrawerLayout.class);
    target.userIcon = Utils.findRequiredViewAsType(source, R.id.user_icon, "field 'userIcon'", ImageView.class);
    target.userName = Utils.findRequiredViewAsType(source, R.id.user_name, "field 'userName'", TextView.class);
    target.userLoginState = Utils.findRequiredViewAsType(source, R.id.user_login_state, "field 'userLoginState'", TextView.class);
    target.header_relative = Utils.findRequiredViewAsType(source, R.id.header_relative, "field 'header_relative'", RelativeLayout.class);
    target.imvCenterTop = Utils.findRequiredViewAsType(source, R.id.imv_center_top, "field 'imvCenterTop'", ImageView.class);
    target.topToolbar = Utils.findRequiredViewAsType(source, R.id.top_toolbar, "field 'topToolbar'", LinearLayout.class);
    target.topToolBarText = Utils.findRequiredViewAsType(source, R.id.top_tool_bar_text, "field 'topToolBarText'", TextView.class);
    target.topToolBarButton = Utils.findRequiredViewAsType(source, R.id.top_tool_bar_button, "field 'topToolBarButton'", ImageView.class);
    // Only the view is bound here. Setting its layout manager and adapter is left to the activity.
    target.flowHorizontalRecyclerview = Utils.findRequiredViewAsType(source, R.id.flow_horizontal_recyclerview, "field 'flowHorizontalRecyclerview'", RecyclerView.class);
    target.inviteFriendImage = Utils.findRequiredViewAsType(source, R.id.invite_friend_image, "field 'inviteFriendImage'", ImageView.class);
    target.inviteFriendText = Utils.findRequiredViewAsType(source, R.id.invite_friend_text, "field 'inviteFriendText'", TextView.class);
    target.couponToolbar = Utils.findRequiredViewAsType(source, R.id.coupon_toolbar, "field 'couponToolbar'", RelativeLayout.class);
    target.imvScanRent = Utils.findRequiredViewAsType(source, R.id.imv_scan_rent, "field 'imvScanRent'", ImageView.class);
    target.imvScanChange = Utils.findRequiredViewAsType(source, R.id.imv_scan_change, "field 'imvScanChange'", ImageView.class);
    target.phoneService = Utils.findRequiredViewAsType(source, R.id.phone_service, "field 'phoneService'", ImageView.class);
    target.imvLocationRefresh = Utils.findRequiredViewAsType(source, R.id.imv_location_refresh, "field 'imvLocationRefresh'", ImageView.class);
    target.changeUrlbase = Utils.findRequiredViewAsType(source, R.id.change_urlbase, "field 'changeUrlbase'", TextView.class);
    // The field name does not match the id: imvLocationMenu is looked up under R.id.imv_menu.
    target.imvLocationMenu = Utils.findRequiredViewAsType(source, R.id.imv_menu, "field 'imvLocationMenu'", ImageView.class);
    target.mainImageMessageCenter = Utils.findRequiredViewAsType(source, R.id.main_image_message_center, "field 'mainImageMessageCenter'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // Reads the target into a local and clears the field before nulling the views. Because of
    // this, the check on the next line throws on any second call.
    MainActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling each field drops the activity's references to the views. After this, the activity
    // must not touch these fields without binding again.
    target.map = null;
    target.btnUserIcon = null;
    target.main_image_search = null;
    target.userState = null;
    target.myWallet = null;
    target.myChangeBattery = null;
    target.myCoupon = null;
    target.aboutUs = null;
    target.feedback = null;
    target.idDrawer = null;
    target.drawerLayout = null;
    target.userIcon = null;
    target.userName = null;
    target.userLoginState = null;
    target.header_relative = null;
    target.imvCenterTop = null;
    target.topToolbar = null;
    target.topToolBarText = null;
    target.topToolBarButton = null;
    target.flowHorizontalRecyclerview = null;
    target.inviteFriendImage = null;
    target.inviteFriendText = null;
    target.couponToolbar = null;
    target.imvScanRent = null;
    target.imvScanChange = null;
    target.phoneService = null;
    target.imvLocationRefresh = null;
    target.changeUrlbase = null;
    target.imvLocationMenu = null;
    target.mainImageMessageCenter = null;
  }
}
