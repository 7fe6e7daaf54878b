/*
 * Butter Knife binding for one result-row holder. The constructor looks up an image, two text
 * views and a button image under the row's root and stores them in the holder. unbind() nulls
 * these fields and throws if it runs again.
 */
package com.zalvitro.qds.ridingmaster.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zalvitro.qds.ridingmaster.R;

public class ChangeResultAdapter$ViewHolder_ViewBinding implements Unbinder {
  private ChangeResultAdapter.ViewHolder target;

  @UiThread
  public ChangeResultAdapter$ViewHolder_ViewBinding(ChangeResultAdapter.ViewHolder target,
      View source) {
    // Each lookup below throws if its id is missing under source or the view is not of the named
    // class.
    this.target = target;

    target.imageView = Utils.findRequiredViewAsType(source, R.id.image_view, "field 'imageView'", ImageView.class);
    target.text01 = Utils.findRequiredViewAsType(source, R.id.text01, "field 'text01'", TextView.class);
    target.text02 = Utils.findRequiredViewAsType(source, R.id.text02, "field 'text02'", TextView.class);
    // The button field is an ImageView, so R.id.button must be declared as an ImageView or a
    // subclass of it.
    target.button = Utils.findRequiredViewAsType(source, R.id.button, "field 'button'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ChangeResultAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing the target first is what makes a repeated unbind() call hit the exception above.
    this.target = null;

    target.imageView = null;
    target.text01 = null;
    target.text02 = null;
    target.button = null;
  }
}
