package com.zalvitro.qds.ridingmaster.base;

import android.app.Activity;
import android.content.Context;
import android.support.v4.app.DialogFragment;

import com.google.gson.Gson;

/**
 * Base of the app's dialog fragments. {@code activity} is the host screen, set when the dialog is
 * attached and kept after it is detached (request callbacks may still arrive then); {@code gson}
 * parses the API answers.
 */
public class BaseDialogFragment extends DialogFragment {

    protected Activity activity;
    /**
     * One parser per dialog. It is created with the instance, so it is usable even before attach.
     */
    protected Gson gson = new Gson();

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        activity = getActivity();
    }
}
