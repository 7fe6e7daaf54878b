package android.support.v4.app;

/**
 * Stand-in for the support-library Fragment (not on Maven Central), backed by the framework
 * Fragment: lifecycle, arguments, getParentFragment(), getChildFragmentManager() (the framework
 * manager) and startActivityForResult with the result returned to the fragment are all inherited.
 */
public class Fragment extends android.app.Fragment {

    public Fragment() {
    }
}
