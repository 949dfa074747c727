package com.lordaren.jalderel.common.knative.jalderel.lifecycle

import com.lordaren.jalderel.common.knative.data.JalderelRouterInfo

/**
 * Told when a Jalderel page is created, resumed, paused and destroyed.
 */
interface JalderelRenderLifecycle {
    /**
     * Each callback receives the router info of the page it concerns.
     */
    fun onCreate(info: JalderelRouterInfo)

    fun onResume(info: JalderelRouterInfo)

    fun onPause(info: JalderelRouterInfo)

    fun onDestroy(info: JalderelRouterInfo)
}
