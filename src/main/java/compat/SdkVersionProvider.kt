package compat

import compat.throwable.ThrowableCompat
import rng.RandomBase
import util.random.ThreadLocalRandomSource

/**
 * Uses a thread-local random source on Android SDK 34 and above,
 * or when the SDK version cannot be read.
 */
open class SdkVersionProvider : ThrowableCompat() {

    override fun createRandom(): RandomBase {
        // An unreadable SDK version counts as at least the target, so the thread-local source is
        // also used off Android.
        return if (isAtLeastSdk(34)) {
            ThreadLocalRandomSource()
        } else {
            super.createRandom()
        }
    }

    private fun isAtLeastSdk(target: Int): Boolean {
        val current = SdkIntHolder.sdkInt ?: return true
        return current >= target
    }

    /**
     * Reads the Android SDK int via reflection once; null when unavailable.
     */
    private object SdkIntHolder {
        @JvmField
        val sdkInt: Int? = read()?.takeIf { it > 0 }

        private fun read(): Int? {
            return try {
                val versionClass = Class.forName("android.os.Build\$VERSION")
                val field = versionClass.getField("SDK_INT")
                val value = field.get(null)
                (value as? Int)
            } catch (e: Throwable) {
                null
            }
        }
    }
}
