/*
 * Static logging facade: every call prefixes the tag with Fluency# and forwards to the IFluencyLog
 * from the configuration's getLogger. For example, tag "FluencyModule" is logged as
 * "Fluency#FluencyModule".
 */
package com.lordaren.fireeye.fluency.dependence

import com.lordaren.fireeye.fluency.framework.FluencyModule

class FluencyLog {
    companion object {
        @JvmStatic
        fun d(tag: String, msg: String) = logger.d("$PREFIX$tag", msg)

        @JvmStatic
        fun d(tag: String, msg: String, tr: Throwable) = logger.d("$PREFIX$tag", msg, tr)

        @JvmStatic
        fun e(tag: String, msg: String) = logger.e("$PREFIX$tag", msg)

        @JvmStatic
        fun e(tag: String, msg: String, tr: Throwable) = logger.e("$PREFIX$tag", msg, tr)

        @JvmStatic
        fun i(tag: String, msg: String) = logger.i("$PREFIX$tag", msg)

        @JvmStatic
        fun i(tag: String, msg: String, tr: Throwable) = logger.i("$PREFIX$tag", msg, tr)

        @JvmStatic
        fun v(tag: String, msg: String) = logger.v("$PREFIX$tag", msg)

        @JvmStatic
        fun v(tag: String, msg: String, tr: Throwable) = logger.v("$PREFIX$tag", msg, tr)

        @JvmStatic
        fun w(tag: String, msg: String) = logger.w("$PREFIX$tag", msg)

        @JvmStatic
        fun w(tag: String, msg: String, tr: Throwable) = logger.w("$PREFIX$tag", msg, tr)

        /**
         * Resolved once, when the companion is first used. FluencyModule.config() throws
         * IllegalStateException if init has not run yet, and a logger set up later is not picked
         * up here.
         */
        private val logger = FluencyModule.config().getLogger()
        private const val PREFIX = "Fluency#"
    }
}
