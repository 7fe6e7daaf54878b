package com.zalvitro.qds.ridingmaster.base;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;

import com.google.gson.Gson;

/**
 * Base of the app's plain screens. {@code activity} and {@code context} are this screen and
 * {@code gson} parses the API answers; all three are set in onCreate, before a subclass's own
 * onCreate code runs.
 */
public class BaseActivity extends Activity {

    protected Activity activity;
    protected Context context;
    protected Gson gson;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        activity = this;
        context = this;
        gson = new Gson();
        // Assigned before super.onCreate, so they are already set for anything that runs during
        // it.
        super.onCreate(savedInstanceState);
    }
}
