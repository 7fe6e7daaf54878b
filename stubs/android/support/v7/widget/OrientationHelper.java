package android.support.v7.widget;

/**
 * Stand-in for the support-library OrientationHelper (not on Maven Central). Callers only read its
 * orientation constants; the framework-internal copy cannot be subclassed (private constructor), so
 * this class carries the same values as the internal LinearLayoutManager.
 */
public final class OrientationHelper {

    public static final int HORIZONTAL = com.android.internal.widget.LinearLayoutManager.HORIZONTAL;
    public static final int VERTICAL = com.android.internal.widget.LinearLayoutManager.VERTICAL;

    private OrientationHelper() {
    }
}
