package com.zalvitro.qds.ridingmaster.base;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;

import com.google.gson.Gson;

/**
 * Base of the screens that host fragments or dialog fragments (getSupportFragmentManager()).
 * {@code activity} and {@code context} are this screen and {@code gson} parses the API answers;
 * all three are set in onCreate, before a subclass's own onCreate code runs.
 */
public class BaseFragmentActivity extends FragmentActivity {

    protected Activity activity;
    protected Context context;
    protected Gson gson;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        activity = this;
        context = this;
        gson = new Gson();
        // Assigned before super.onCreate, because FragmentActivity restores saved fragments inside
        // it, and these fields are then already set.
        super.onCreate(savedInstanceState);
    }
}
