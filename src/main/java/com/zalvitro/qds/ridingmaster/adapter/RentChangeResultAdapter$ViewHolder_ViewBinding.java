/*
 * Connects the image, the two text labels and the button image of a
 * RentChangeResultAdapter.ViewHolder to their layout ids, and sets those fields back to null when
 * unbind is called.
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

public class RentChangeResultAdapter$ViewHolder_ViewBinding implements Unbinder {
  private RentChangeResultAdapter.ViewHolder target;

  @UiThread
  public RentChangeResultAdapter$ViewHolder_ViewBinding(RentChangeResultAdapter.ViewHolder target, View source) {
    this.target = target;

    target.imageView = Utils.findRequiredViewAsType(source, R.id.image_view, "field 'imageView'", ImageView.class);
    target.text01 = Utils.findRequiredViewAsType(source, R.id.text01, "field 'text01'", TextView.class);
    target.text02 = Utils.findRequiredViewAsType(source, R.id.text02, "field 'text02'", TextView.class);
    // The view with id button is looked up and cast as an ImageView, so the layout must declare it
    // as one or the lookup throws.
    target.button = Utils.findRequiredViewAsType(source, R.id.button, "field 'button'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    RentChangeResultAdapter.ViewHolder target = this.target;
    // A repeated unbind throws here because the first call already cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imageView = null;
    target.text01 = null;
    target.text02 = null;
    target.button = null;
  }
}
