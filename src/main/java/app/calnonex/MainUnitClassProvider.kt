package app.calnonex

import app.ark.CalnoNex
import app.dispatch.HostedViewController
import com.zaltatro.android.app.MediaActivity

class MainUnitClassProvider {
    /**
     * Currently always CalnoNex, so checkMainUnit always installs the unit.
     */
    fun getMainUnitClass(): Class<out HostedViewController<MediaActivity>>? {
        return CalnoNex::class.java
    }
}
