package android.support.v7.widget;

import android.content.Context;
import android.util.AttributeSet;

/**
 * Stand-in for the support-library RecyclerView (not on Maven Central), handing on to the
 * framework-internal copy in android-all. Adapter, ViewHolder, LayoutManager and the VERTICAL /
 * HORIZONTAL constants are inherited from it, so RecyclerView.Adapter etc. resolve through this
 * class. Its Adapter binds through onBindViewHolder(holder, position, payloads), passing an empty
 * list for a full bind, so adapters overriding the 3-argument form are served.
 */
public class RecyclerView extends com.android.internal.widget.RecyclerView {

    public RecyclerView(Context context) {
        super(context);
    }

    public RecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public RecyclerView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }
}
