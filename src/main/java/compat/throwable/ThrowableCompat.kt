/*
 * Adds a suppressed exception to a cause, using the platform Throwable.addSuppressed from SDK 19
 * up and the inherited ThrowableSuppressor fallback below that, with the level read once by
 * reflection.
 */
package compat.throwable

import support.ThrowableSuppressor

public open class ThrowableCompat : ThrowableSuppressor() {

    private object SdkVersion {
        @JvmField
        val sdkInt: Int? = try {
            Class.forName("android.os.Build\$VERSION").getField("SDK_INT").get(null) as? Int
        } catch (ignored: Throwable) {
            // null means SDK_INT cannot be detected
            null
        }.takeIf { (it ?: 0) > 0 }
    }

    /**
     * A null level, from a failed lookup or a non-positive value, passes every check.
     */
    private fun isAtLeastSdk(value: Int): Boolean {
        SdkVersion.sdkInt.let { androidSdkVersion ->
            return androidSdkVersion == null || androidSdkVersion >= value
        }
    }

    override fun addSuppressed(cause: Throwable, exception: Throwable) {
        when {
            isAtLeastSdk(19) -> cause.addSuppressed(exception)
            else -> super.addSuppressed(cause, exception)
        }
    }
}
