package com.zaltatro.common.privacy;

import android.app.Application;

/**
 * The plain Application of the tests that are not about the start, with the privacy gate's context
 * that the start's PrivacyService sets: the gate's preferences are made once per JVM, and a first
 * read without a context (often on a background thread) would fail them for every later test.
 */
public class PrivacyReadyApplication extends Application {
    @Override
    public void onCreate() {
        super.onCreate();
        PrivacyManager.setAppContext(this);
    }
}
