/*
 * Holds one shared ThrowableSuppressor, an SdkVersionProvider created when the object is
 * initialized.
 */
package support

import compat.SdkVersionProvider

internal object SuppressorHolder {
    @JvmField
    val suppressor: ThrowableSuppressor = SdkVersionProvider()
}
