/*
 * Holds a MediaActivity and exposes it along with four lifecycle-style calls through open methods.
 * Each method first checks whether SwordSwitches.switches1 is set and, if so, routes the call
 * through SwordProxy with its own numeric id. Only getMediaActivity uses the proxy result; when
 * that result is unsupported, it returns the activity given at construction.
 */
package app.media

import com.zaltatro.android.app.MediaActivity
import com.tencent.qqmusic.sword.SwordProxy
import com.tencent.qqmusic.sword.SwordProxyResult
import com.tencent.qqmusic.sword.SwordSwitches

open class MediaActivityHolder(private val mediaActivity: MediaActivity) {
    open fun getMediaActivity(): MediaActivity {
        // hot-patch hook: a patched implementation may supply the result
        if (SwordSwitches.switches1 != null) {
            val result: SwordProxyResult = SwordProxy.proxy0Arg(this, 360777257995L)
            if (result.isSupported) {
                return result.result as MediaActivity
            }
        }
        return this.mediaActivity
    }

    open fun refresh() {
        if (SwordSwitches.switches1 != null) {
            // The proxy result is ignored, so when no switch is set, this method and the three
            // below do nothing.
            SwordProxy.proxy0Arg(this, 390842029578L)
        }
    }

    open fun release() {
        if (SwordSwitches.switches1 != null) {
            SwordProxy.proxy0Arg(this, 403726931469L)
        }
    }

    open fun prepare() {
        if (SwordSwitches.switches1 != null) {
            SwordProxy.proxy0Arg(this, 395136996875L)
        }
    }

    open fun reset() {
        if (SwordSwitches.switches1 != null) {
            SwordProxy.proxy0Arg(this, 399431964172L)
        }
    }
}
