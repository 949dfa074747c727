/*
 * Placeholder device info: both string getters return a fixed marker, and c() returns 0.
 */
package galderel

import com.tencent.rdelivery.reshub.api.IDeviceInfo

class NotSetDeviceInfo: IDeviceInfo {
    override fun a(): String {
        return "[NotSet]"
    }

    override fun b(): String {
        return "[NotSet]"
    }

    override fun c(): Int {
        return 0
    }
}
