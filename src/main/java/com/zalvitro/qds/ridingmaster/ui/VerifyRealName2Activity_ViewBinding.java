/*
 * Fills the eight @BindView fields of VerifyRealName2Activity from a view tree and clears them
 * again. The one-argument constructor searches the activity's decor view. The two-argument one
 * looks up each id in source and throws, naming the quoted field, if a view is missing or has the
 * wrong type.
 */
package com.zalvitro.qds.ridingmaster.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zalvitro.qds.ridingmaster.R;

public class VerifyRealName2Activity_ViewBinding implements Unbinder {
  private VerifyRealName2Activity target;

  @UiThread
  public VerifyRealName2Activity_ViewBinding(VerifyRealName2Activity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public VerifyRealName2Activity_ViewBinding(VerifyRealName2Activity target, View source) {
    this.target = target;

    target.back = Utils.findRequiredViewAsType(source, R.id.back, "field 'back'", ImageView.class);
    target.centerTitle = Utils.findRequiredViewAsType(source, R.id.center_title, "field 'centerTitle'", TextView.class);
    target.idcardFront = Utils.findRequiredViewAsType(source, R.id.idcard_front, "field 'idcardFront'", ImageView.class);
    target.idcardBack = Utils.findRequiredViewAsType(source, R.id.idcard_back, "field 'idcardBack'", ImageView.class);
    target.userIcon = Utils.findRequiredViewAsType(source, R.id.user_icon, "field 'userIcon'", ImageView.class);
    target.userName = Utils.findRequiredViewAsType(source, R.id.user_name, "field 'userName'", EditText.class);
    target.idcardCode = Utils.findRequiredViewAsType(source, R.id.idcard_code, "field 'idcardCode'", EditText.class);
    target.sure = Utils.findRequiredViewAsType(source, R.id.sure, "field 'sure'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    VerifyRealName2Activity target = this.target;
    // unbind nulls the stored target along with every field, so a second call finds it null and
    // throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.back = null;
    target.centerTitle = null;
    target.idcardFront = null;
    target.idcardBack = null;
    target.userIcon = null;
    target.userName = null;
    target.idcardCode = null;
    target.sure = null;
  }
}
