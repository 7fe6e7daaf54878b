/*
 * Connects a ReturnSomeListAdapter row holder to the icon, label, count, container and separator
 * views of its row. The holder's ButterKnife.bind call creates this object, and the constructor
 * fills every field at once. unbind sets them all back to null. A required view that is missing or
 * of the wrong type makes construction throw with the field named in the message.
 */
package com.zalvitro.qds.ridingmaster.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zalvitro.qds.ridingmaster.R;

public class ReturnSomeListAdapter$ViewHolder_ViewBinding implements Unbinder {
  private ReturnSomeListAdapter.ViewHolder target;

  @UiThread
  public ReturnSomeListAdapter$ViewHolder_ViewBinding(ReturnSomeListAdapter.ViewHolder target,
      View source) {
    this.target = target;

    target.imageView = Utils.findRequiredViewAsType(source, R.id.image_view, "field 'imageView'", ImageView.class);
    target.text = Utils.findRequiredViewAsType(source, R.id.text, "field 'text'", TextView.class);
    target.number = Utils.findRequiredViewAsType(source, R.id.number, "field 'number'", TextView.class);
    target.linear01 = Utils.findRequiredViewAsType(source, R.id.linear_01, "field 'linear01'", LinearLayout.class);
    target.symbol = Utils.findRequiredViewAsType(source, R.id.symbol, "field 'symbol'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ReturnSomeListAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first makes a repeated unbind fail on the null check above.
    this.target = null;

    target.imageView = null;
    target.text = null;
    target.number = null;
    target.linear01 = null;
    target.symbol = null;
  }
}
