/*
 * Binds the five views of GetRealNameActivity's layout to its fields by id and sets them back to
 * null on unbind. The one-argument constructor searches the window's decor view.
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

public class GetRealNameActivity_ViewBinding implements Unbinder {
  private GetRealNameActivity target;

  @UiThread
  public GetRealNameActivity_ViewBinding(GetRealNameActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public GetRealNameActivity_ViewBinding(GetRealNameActivity target, View source) {
    this.target = target;

    // Each lookup fails with an exception naming the field if the id is absent or the view has
    // another type, so the layout must contain all five views.
    target.back = Utils.findRequiredViewAsType(source, R.id.back, "field 'back'", ImageView.class);
    target.centerTitle = Utils.findRequiredViewAsType(source, R.id.center_title, "field 'centerTitle'", TextView.class);
    target.name = Utils.findRequiredViewAsType(source, R.id.name, "field 'name'", EditText.class);
    target.idCardCode = Utils.findRequiredViewAsType(source, R.id.id_card_code, "field 'idCardCode'", EditText.class);
    target.goFace = Utils.findRequiredViewAsType(source, R.id.go_face, "field 'goFace'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    GetRealNameActivity target = this.target;
    // target is cleared before the fields, so a second unbind throws instead of clearing the
    // fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.back = null;
    target.centerTitle = null;
    target.name = null;
    target.idCardCode = null;
    target.goFace = null;
  }
}
