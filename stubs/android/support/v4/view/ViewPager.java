package android.support.v4.view;

import android.content.Context;
import android.util.AttributeSet;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the support-library ViewPager (not on Maven Central), handing on to the
 * framework-internal copy in android-all (adapters are com.android.internal.widget.PagerAdapter;
 * OnPageChangeListener and SCROLL_STATE_* are inherited). The internal copy holds one page
 * listener; this class adds addOnPageChangeListener by fanning that one out to a list.
 */
public class ViewPager extends com.android.internal.widget.ViewPager {

    private final List<OnPageChangeListener> pageChangeListeners = new ArrayList<>();

    public ViewPager(Context context) {
        super(context);
        init();
    }

    public ViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public void addOnPageChangeListener(OnPageChangeListener listener) {
        pageChangeListeners.add(listener);
    }

    private void init() {
        // A later setOnPageChangeListener call replaces this fan-out and silences the added
        // listeners; in the library it runs alongside them.
        super.setOnPageChangeListener(new OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                for (int i = 0; i < pageChangeListeners.size(); i++) {
                    pageChangeListeners.get(i).onPageScrolled(position, positionOffset, positionOffsetPixels);
                }
            }

            @Override
            public void onPageSelected(int position) {
                for (int i = 0; i < pageChangeListeners.size(); i++) {
                    pageChangeListeners.get(i).onPageSelected(position);
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {
                for (int i = 0; i < pageChangeListeners.size(); i++) {
                    pageChangeListeners.get(i).onPageScrollStateChanged(state);
                }
            }
        });
    }
}
