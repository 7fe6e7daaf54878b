/*
 * Binds the six view fields of a ReturnPledgeAskAdapter row holder to the matching views in its
 * row, and nulls them on unbind. The constructor runs from the holder's ButterKnife.bind call and
 * finds each view by id in source. After unbind the holder's fields are null, and the binder
 * cannot be unbound a second time.
 */
package com.zalvitro.qds.ridingmaster.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zalvitro.qds.ridingmaster.R;

public class ReturnPledgeAskAdapter$ViewHolder_ViewBinding implements Unbinder {
  private ReturnPledgeAskAdapter.ViewHolder target;

  @UiThread
  public ReturnPledgeAskAdapter$ViewHolder_ViewBinding(ReturnPledgeAskAdapter.ViewHolder target,
      View source) {
    this.target = target;

    // Plain findRequiredView returns an untyped View, which is enough for the two connector lines.
    // The typed lookups below also check the class and throw, naming the field, on a mismatch or a
    // missing id.
    target.lineTop = Utils.findRequiredView(source, R.id.line_top, "field 'lineTop'");
    target.lineBottom = Utils.findRequiredView(source, R.id.line_bottom, "field 'lineBottom'");
    target.textCenter = Utils.findRequiredViewAsType(source, R.id.text_center, "field 'textCenter'", TextView.class);
    target.linearLeft = Utils.findRequiredViewAsType(source, R.id.linear_left, "field 'linearLeft'", LinearLayout.class);
    target.returnTitle = Utils.findRequiredViewAsType(source, R.id.return_title, "field 'returnTitle'", TextView.class);
    target.returnContent = Utils.findRequiredViewAsType(source, R.id.return_content, "field 'returnContent'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ReturnPledgeAskAdapter.ViewHolder target = this.target;
    // Once target has been cleared, any further unbind throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.lineTop = null;
    target.lineBottom = null;
    target.textCenter = null;
    target.linearLeft = null;
    target.returnTitle = null;
    target.returnContent = null;
  }
}
