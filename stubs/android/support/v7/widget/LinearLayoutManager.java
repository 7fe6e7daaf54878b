package android.support.v7.widget;

import android.content.Context;

/**
 * Stand-in for the support-library LinearLayoutManager (not on Maven Central), handing on to the
 * framework-internal copy in android-all (VERTICAL / HORIZONTAL and setOrientation are inherited).
 */
public class LinearLayoutManager extends com.android.internal.widget.LinearLayoutManager {

    public LinearLayoutManager(Context context) {
        super(context);
    }

    public LinearLayoutManager(Context context, int orientation, boolean reverseLayout) {
        super(context, orientation, reverseLayout);
    }
}
