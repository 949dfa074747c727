package com.zaltatro.android.support.dexfail.ui;

import android.app.Activity;
import android.os.Bundle;
import android.widget.FrameLayout;

/**
 * Base of the pages that ask for feedback after the app failed (CrashFeedbackActivity after a
 * crash). The page draws its dialogs over an empty content frame. The page does not end the
 * failed process itself (CrashProcessExit does, once no dialog keeps it alive); as it closes it
 * tells skipKillSelfProcess so.
 */
public abstract class DexFeedBackActivity extends Activity {

    /** The kind of failure the feedback is about. */
    protected abstract int getFeedbackType();

    protected abstract boolean isFeedbackEnabled();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(new FrameLayout(this));
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        skipKillSelfProcess();
    }

    /** Runs as the page closes, in place of ending the process from here. */
    protected void skipKillSelfProcess() {
    }
}
