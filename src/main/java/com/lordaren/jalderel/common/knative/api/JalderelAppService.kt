package com.lordaren.jalderel.common.knative.api

import android.app.Activity

/**
 * What the host app tells Jalderel pages about itself and the device.
 */
interface JalderelAppService {
    fun getAppVersionCode(): Int

    fun getAppVersionName(): String

    fun getDeviceLevel(): Int

    fun getDeviceScore(): Float

    /**
     * Takes a nullable activity, so implementations must answer without one.
     */
    fun getNavigationHeight(activity: Activity?): Int
}
