package android.support.v4.app;

/**
 * Stand-in for the support-library FragmentManager (not on Maven Central): a thin wrapper over a
 * framework FragmentManager.
 */
public class FragmentManager {

    private final android.app.FragmentManager manager;

    FragmentManager(android.app.FragmentManager manager) {
        this.manager = manager;
    }

    public FragmentTransaction beginTransaction() {
        return new FragmentTransaction(manager.beginTransaction());
    }

    public Fragment findFragmentByTag(String tag) {
        // The library's manager holds only support fragments; here a plain framework fragment
        // under this tag throws ClassCastException.
        return (Fragment) manager.findFragmentByTag(tag);
    }

    android.app.FragmentManager getFrameworkManager() {
        return manager;
    }
}
