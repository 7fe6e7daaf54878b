/*
 * Connects fourteen views of the profile screen to UserInfoActivity's fields by id, and sets the
 * same fields to null on unbind. Every lookup is required, so each id and type here must match the
 * layout the activity inflates, or binding throws. The one-argument constructor searches the
 * window's decor view, so it must run after setContentView.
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

public class UserInfoActivity_ViewBinding implements Unbinder {
  /**
   * Activity being bound. Unbind clears it, and that null is what makes a second unbind throw.
   */
  private UserInfoActivity target;

  @UiThread
  public UserInfoActivity_ViewBinding(UserInfoActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public UserInfoActivity_ViewBinding(UserInfoActivity target, View source) {
    this.target = target;

    target.back = Utils.findRequiredViewAsType(source, R.id.back, "field 'back'", ImageView.class);
    target.centerTitle = Utils.findRequiredViewAsType(source, R.id.center_title, "field 'centerTitle'", TextView.class);
    target.imvUserIcon = Utils.findRequiredViewAsType(source, R.id.imv_user_icon, "field 'imvUserIcon'", ImageView.class);
    target.userName = Utils.findRequiredViewAsType(source, R.id.user_name, "field 'userName'", TextView.class);
    target.logout = Utils.findRequiredViewAsType(source, R.id.logout, "field 'logout'", TextView.class);
    target.nickname = Utils.findRequiredViewAsType(source, R.id.nickname, "field 'nickname'", TextView.class);
    // The id spelled user_moblie fills the field usermobile. The same id is matched in the
    // activity's onClick, so the layout id, not the field name, must stay in step.
    target.usermobile = Utils.findRequiredViewAsType(source, R.id.user_moblie, "field 'usermobile'", TextView.class);
    target.userAuthentication = Utils.findRequiredViewAsType(source, R.id.user_authentication, "field 'userAuthentication'", TextView.class);
    target.userIdentity = Utils.findRequiredViewAsType(source, R.id.user_identity, "field 'userIdentity'", TextView.class);
    target.birthday = Utils.findRequiredViewAsType(source, R.id.birthday, "field 'birthday'", TextView.class);
    target.payBalancePassword = Utils.findRequiredViewAsType(source, R.id.pay_balance_password, "field 'payBalancePassword'", TextView.class);
    target.wechatState = Utils.findRequiredViewAsType(source, R.id.wechat_state, "field 'wechatState'", TextView.class);
    target.qqState = Utils.findRequiredViewAsType(source, R.id.qq_state, "field 'qqState'", TextView.class);
    target.realName = Utils.findRequiredViewAsType(source, R.id.real_name, "field 'realName'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    UserInfoActivity target = this.target;
    // A second unbind finds the target already cleared and throws instead of repeating the work.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // From here on, the activity's view fields are null, so any code that reads them after unbind
    // gets null.
    target.back = null;
    target.centerTitle = null;
    target.imvUserIcon = null;
    target.userName = null;
    target.logout = null;
    target.nickname = null;
    target.usermobile = null;
    target.userAuthentication = null;
    target.userIdentity = null;
    target.birthday = null;
    target.payBalancePassword = null;
    target.wechatState = null;
    target.qqState = null;
    target.realName = null;
  }
}
