/*
 * Stores an integer bit mask and a separate enabled flag; hasFlag tests bits of the mask and does
 * not read the enabled flag.
 */
package bitflags

class BitFlags {
    private var mask = 0
    private var enabled = false

    fun isEnabled(): Boolean {
        return enabled
    }

    fun setEnabled(enabled: Boolean) {
        this.enabled = enabled
    }

    fun setMask(mask: Int) {
        this.mask = mask
    }

    fun hasFlag(flag: Int): Boolean {
    // True when flag shares a set bit with mask: mask 6 (0b110) with flag 4 gives 4 > 0, so true,
    // while flag 1 gives 0, so false.
    return isAvailable() && (mask and flag) > 0
}

    private fun isAvailable(): Boolean {
        return true
    }
}
