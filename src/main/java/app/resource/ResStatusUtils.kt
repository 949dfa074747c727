/*
 * Turns a stored ordinal back into a ResStatus, falling back to GOOD when the index is out of
 * range.
 */
package app.resource

import app.status.ResStatus

class ResStatusUtils {

    companion object ResStatusFactory {

        @JvmStatic
        fun fromIndex(index: Int): ResStatus {
            return ResStatus.values().getOrNull(index) ?: ResStatus.GOOD
        }

    }

}
