/*
 * Activity lifecycle hooks where every method has an empty default body, so an implementation
 * overrides only the callbacks it needs.
 */
package com.lordaren.jalderel.common.knative.api

import android.app.Activity
import android.content.res.Configuration
import android.os.Bundle

interface JalderelLifeCycleService {

    fun doOnCreate(activity: Activity, savedInstanceState: Bundle?) {
    }

    fun doOnResume(activity: Activity) {
    }

    fun doOnStart(activity: Activity) {
    }

    fun doOnPause(activity: Activity) {
    }

    fun doOnStop(activity: Activity) {
    }

    fun doOnDestroy(activity: Activity) {
    }

    /**
     * Unlike the other hooks, this receives no Activity, only the new configuration.
     */
    fun onConfigurationChanged(newConfig: Configuration) {
    }

}
