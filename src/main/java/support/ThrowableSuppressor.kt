/*
 * Attaches suppressed exceptions through a Throwable.addSuppressed method found by reflection, and
 * supplies a RandomBase; both methods are open so subclasses can replace them.
 */
package support

import helpers.FallbackPlatformHelper
import java.lang.reflect.Method
import rng.RandomBase

open class ThrowableSuppressor {

    open fun addSuppressed(cause: Throwable, exception: Throwable) {
        // The lookup runs once, when SuppressMethods is first initialized; if no addSuppressed
        // taking a single Throwable exists, the call does nothing.
        val addSuppressed = SuppressMethods.addSuppressedMethod
        if (addSuppressed != null) {
            addSuppressed.invoke(cause, exception)
        }
    }

    open fun createRandom(): RandomBase = FallbackPlatformHelper()

    private object SuppressMethods {
        @JvmField
        val addSuppressedMethod: Method? = run {
            val methods = Throwable::class.java.methods
            methods.find { method ->
                method.name == "addSuppressed" && method.parameterTypes.singleOrNull() == Throwable::class.java
            }
        }

        @JvmField
        val getSuppressedMethod: Method? = run {
            val methods = Throwable::class.java.methods
            methods.find { method ->
                method.name == "getSuppressed"
            }
        }
    }
}
