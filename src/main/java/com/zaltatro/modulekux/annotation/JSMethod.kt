/*
 * Annotation kept at runtime on functions; uiThread defaults to true.
 */
package com.zaltatro.modulekux.annotation

import java.lang.annotation.Inherited

@Inherited
@Retention(AnnotationRetention.RUNTIME)
@Target(AnnotationTarget.FUNCTION)
annotation class JSMethod(val uiThread: Boolean = true)
