/*
 * Declares a single onRelease callback for module handlers to implement.
 */
package com.zaltatro.jalderel.android.module

interface QupuModuleHandler {
    fun onRelease()
}
