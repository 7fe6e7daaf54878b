package android.support.v4.app;

import android.app.Activity;

/**
 * Stand-in for the support-library FragmentActivity (not on Maven Central): a framework Activity
 * whose support fragment manager wraps its framework FragmentManager.
 */
public class FragmentActivity extends Activity {

    private FragmentManager supportFragmentManager;

    public FragmentManager getSupportFragmentManager() {
        if (supportFragmentManager == null) {
            supportFragmentManager = new FragmentManager(getFragmentManager());
        }
        return supportFragmentManager;
    }
}
