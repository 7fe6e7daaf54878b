package com.zalvitro.qds.ridingmaster.utils;

import android.app.Dialog;
import android.content.DialogInterface;
import android.view.ViewTreeObserver;

/**
 * Wraps a dialog's cancel listener and drops it once the dialog's window is detached, so a
 * dialog that outlives its screen (its message queue still holding a cancel message) no longer
 * keeps the listener, and what the listener captured, reachable.
 */
public final class DetachableClickListener implements DialogInterface.OnCancelListener {

    private DialogInterface.OnCancelListener delegateOrNull;

    private DetachableClickListener(DialogInterface.OnCancelListener delegate) {
        this.delegateOrNull = delegate;
    }

    public static DetachableClickListener wrap(DialogInterface.OnCancelListener delegate) {
        return new DetachableClickListener(delegate);
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        // This is null once the window has been detached, so a late cancel then reaches no one.
        if (delegateOrNull != null) {
            delegateOrNull.onCancel(dialog);
        }
    }

    /**
     * Clears the wrapped listener when the dialog's window is detached.
     */
    public void clearOnDetach(Dialog dialog) {
        // The dialog must already have its window here, because getWindow() is used without a null
        // check.
        dialog.getWindow()
                .getDecorView()
                .getViewTreeObserver()
                .addOnWindowAttachListener(new ViewTreeObserver.OnWindowAttachListener() {
                    @Override
                    public void onWindowAttached() {
                    }

                    @Override
                    public void onWindowDetached() {
                        // The dialog may still hold this wrapper, but from here on the wrapper no
                        // longer holds the delegate or anything it captured.
                        delegateOrNull = null;
                    }
                });
    }
}
