package config

import com.zaltatro.boot.app.PrivacyLessReplaceServiceProxy

/**
 * App-wide settings that the app's ApplicationLike installs at attach: the crash report's extra
 * fields and the proxies of services replaced before privacy acceptance.
 */
abstract class ApplicationConfiguration {

    abstract fun getReplaceServiceProxy(targetName: String): PrivacyLessReplaceServiceProxy?

    abstract fun buildExtraInfo(e: Throwable): MutableMap<String, String>

    companion object {
        // Volatile, so an instance set on one thread is seen on others without a lock.
        @Volatile
        private var INSTANCE: ApplicationConfiguration? = null

        @JvmStatic
        fun setINSTANCE(configuration: ApplicationConfiguration) {
            // A later call replaces the instance.
            INSTANCE = configuration
        }

        @JvmStatic
        fun getInstance(): ApplicationConfiguration? = INSTANCE
    }
}
