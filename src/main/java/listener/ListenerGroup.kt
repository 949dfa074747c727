package listener

/**
 * The image exposure switch: VelvoRixUtil sets it once, when it works out whether this device
 * scans its pages' images.
 */
object ListenerGroup {

    /**
     * Volatile so the value set once is seen on every thread.
     */
    @Volatile
    private var enabled = false

    @JvmStatic
    fun setEnabled(enabled: Boolean) {
        this.enabled = enabled
    }
}
