package android.support.v4.app;

/**
 * Stand-in for the support-library DialogFragment (not on Maven Central), backed by the framework
 * DialogFragment. Besides the inherited show(android.app.FragmentManager, String), used with
 * getChildFragmentManager(), it can be shown through the support FragmentManager that
 * FragmentActivity.getSupportFragmentManager() returns.
 */
public class DialogFragment extends android.app.DialogFragment {

    public DialogFragment() {
    }

    public void show(FragmentManager manager, String tag) {
        show(manager.getFrameworkManager(), tag);
    }
}
