/*
 * Tags a function with an API name, kept at runtime so reflection can read it.
 */
package com.zaltatro.jalderel.android.module

import android.annotation.SuppressLint

@Target(AnnotationTarget.FUNCTION)
@Retention(AnnotationRetention.RUNTIME)
@SuppressLint("SupportAnnotationUsage")
annotation class QupuModuleMethod(val apiName: String) {
}
