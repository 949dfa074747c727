package com.lordaren.fireeye.memory.lifecycle

import android.app.Activity
import android.os.Bundle
import android.view.View
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager

/**
 * Hears the activities' and their fragments' lives through MemoryLifecycleOwner; each call does
 * nothing unless overridden.
 */
interface MemoryLifecycleListener {
    /**
     * The empty bodies let a listener override only the events it needs.
     */
    fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {}
    fun onActivityDestroyed(activity: Activity) {}
    /**
     * Fragment events come only from FragmentActivity pages, and include fragments nested in other
     * fragments.
     */
    fun onFragmentCreated(fm: FragmentManager, f: Fragment, savedInstanceState: Bundle?) {}
    fun onFragmentDestroyed(fm: FragmentManager, f: Fragment) {}
    fun onFragmentViewCreated(fm: FragmentManager, f: Fragment, v: View, savedInstanceState: Bundle?) {}
    fun onFragmentViewDestroyed(fm: FragmentManager, f: Fragment) {}
}
