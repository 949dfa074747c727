// Stand-in for Tencent Kuikly's Android renderer (not served by a registry): how a Kuikly page's
// code runs. Only what the app uses.
package com.tencent.kuikly.core.render.android.context

enum class KuiklyRenderCoreExecuteMode {
    /** compiled into the app */
    JVM,
    /** loaded from a dex file */
    DEX,
    /** loaded from a native library */
    SO,
    /** run as JavaScript */
    JS
}
