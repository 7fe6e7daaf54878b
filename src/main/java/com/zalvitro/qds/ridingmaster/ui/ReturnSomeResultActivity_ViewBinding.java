/*
 * Binds ReturnSomeResultActivity's four views to its fields by id and clears them on unbind.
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

public class ReturnSomeResultActivity_ViewBinding implements Unbinder {
  private ReturnSomeResultActivity target;

  @UiThread
  public ReturnSomeResultActivity_ViewBinding(ReturnSomeResultActivity target) {
    // The default root is the decor view, so setContentView must already have run.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ReturnSomeResultActivity_ViewBinding(ReturnSomeResultActivity target, View source) {
    this.target = target;

    target.back = Utils.findRequiredViewAsType(source, R.id.back, "field 'back'", ImageView.class);
    target.centerTitle = Utils.findRequiredViewAsType(source, R.id.center_title, "field 'centerTitle'", TextView.class);
    target.resultTip = Utils.findRequiredViewAsType(source, R.id.result_tip, "field 'resultTip'", TextView.class);
    // A missing id or a wrong view type throws an exception naming the field.
    target.textView = Utils.findRequiredViewAsType(source, R.id.textView, "field 'textView'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ReturnSomeResultActivity target = this.target;
    // The target doubles as the bound flag, so a repeated unbind throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.back = null;
    target.centerTitle = null;
    target.resultTip = null;
    target.textView = null;
  }
}
