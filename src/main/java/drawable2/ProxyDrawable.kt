/*
 * A Drawable whose methods each ask SwordProxy first when SwordSwitches.switches1 is non-null, and
 * otherwise do nothing. draw and the two setters pass their argument to the proxy and ignore what
 * it returns. getOpacity returns the proxy's result when it reports isSupported, and 0
 * (PixelFormat.UNKNOWN) in every other case.
 */
package drawable2

import android.graphics.Canvas
import android.graphics.ColorFilter
import android.graphics.drawable.Drawable

import com.tencent.qqmusic.sword.SwordProxy
import com.tencent.qqmusic.sword.SwordProxyResult
import com.tencent.qqmusic.sword.SwordSwitches

class ProxyDrawable : Drawable() {

    override fun draw(canvas: Canvas) {
        if (SwordSwitches.switches1 != null && SwordProxy.proxy1Arg(canvas, this, 60116658137612L).isSupported) {
            return
        }
    }

    @Deprecated("Deprecated in Java")
    override fun getOpacity(): Int {
        if (SwordSwitches.switches1 != null) {
            val result: SwordProxyResult = SwordProxy.proxy0Arg(this, 60129543039503L)
            if (result.isSupported) {
                // result.result is cast to Int, so a supported result of any other type throws
                // ClassCastException.
                return result.result as Int
            }
        }
        return 0
    }

    override fun setAlpha(alpha: Int) {
        if (SwordSwitches.switches1 != null) {
            SwordProxy.proxy1Arg(alpha, this, 60120953104909L)
        }
    }

    override fun setColorFilter(colorFilter: ColorFilter?) {
        if (SwordSwitches.switches1 != null) {
            SwordProxy.proxy1Arg(colorFilter, this, 60125248072206L)
        }
    }
}
