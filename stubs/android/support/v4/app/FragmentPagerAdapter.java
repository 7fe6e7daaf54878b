package android.support.v4.app;

import android.view.View;
import android.view.ViewGroup;

import com.android.internal.widget.PagerAdapter;

/**
 * Stand-in for the support-library FragmentPagerAdapter (not on Maven Central), for the
 * framework-internal PagerAdapter/ViewPager. Each page is the fragment getItem returns, added to
 * the pager (by its view id) through the given framework FragmentManager and kept, detached, when
 * it leaves the pager's window. It takes the framework manager because the framework
 * Fragment.getChildFragmentManager() is final and returns one.
 */
public abstract class FragmentPagerAdapter extends PagerAdapter {

    private final android.app.FragmentManager fragmentManager;
    private android.app.FragmentTransaction currentTransaction;

    public FragmentPagerAdapter(android.app.FragmentManager fm) {
        this.fragmentManager = fm;
    }

    /** Returns the fragment shown as page {@code position}. */
    public abstract Fragment getItem(int position);

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        if (currentTransaction == null) {
            currentTransaction = fragmentManager.beginTransaction();
        }
        // The tag uses the position itself, unlike the library, which uses getItemId(position),
        // which subclasses may override.
        String name = "android:switcher:" + container.getId() + ":" + position;
        android.app.Fragment fragment = fragmentManager.findFragmentByTag(name);
        if (fragment != null) {
            currentTransaction.attach(fragment);
        } else {
            fragment = getItem(position);
            currentTransaction.add(container.getId(), fragment, name);
        }
        return fragment;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        if (currentTransaction == null) {
            currentTransaction = fragmentManager.beginTransaction();
        }
        currentTransaction.detach((android.app.Fragment) object);
    }

    @Override
    public void finishUpdate(ViewGroup container) {
        if (currentTransaction != null) {
            currentTransaction.commitNowAllowingStateLoss();
            currentTransaction = null;
        }
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return ((android.app.Fragment) object).getView() == view;
    }
}
