package com.zaltatro.android.app.about;

import android.os.Bundle;

import com.zaltatro.android.app.about.config.ConfigFragment;
import com.zaltatro.android.common.activity.AbsBaseActivity;

/**
 * The hidden debug screen that the settings page opens after repeated taps: it shows the config
 * page (search and refresh of the config values).
 */
public class DebugActivity extends AbsBaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // On recreation savedInstanceState is non-null and the config page isn't started again.
        if (savedInstanceState == null) {
            // The activity's intent extras become the config page's arguments.
            startFragment(null, ConfigFragment.class, getIntent().getExtras(), false);
        }
    }
}
