package android.support.v7.widget;

import android.content.Context;

/**
 * Stand-in for the support-library GridLayoutManager (not on Maven Central), handing on to the
 * framework-internal copy in android-all.
 */
public class GridLayoutManager extends com.android.internal.widget.GridLayoutManager {

    public GridLayoutManager(Context context, int spanCount) {
        super(context, spanCount);
    }
}
