/*
 * Extracts a Bitmap from a Drawable. When SwordSwitches.switches1 is non-null and SwordProxy
 * reports isSupported, the proxy's result is returned. Otherwise only a TransitionDrawable is
 * handled, through TransitionBitmapTaker, and any other drawable gives null.
 */
package image

import android.graphics.Bitmap
import android.graphics.drawable.Drawable
import android.graphics.drawable.TransitionDrawable

import com.zaltatro.common.imageexpose.take.IBitmapTaker
import com.tencent.qqmusic.sword.SwordProxy
import com.tencent.qqmusic.sword.SwordProxyResult
import com.tencent.qqmusic.sword.SwordSwitches

class DrawableBitmapTaker : IBitmapTaker<Drawable> {
    /**
     * One TransitionBitmapTaker is reused across calls; it resets its fields on each call and
     * returns the top layer's bitmap.
     */
    private val transitionTaker = TransitionBitmapTaker()

    override fun takeBitmap(drawable: Drawable): Bitmap? {
        if (SwordSwitches.switches1 != null) {
            val result: SwordProxyResult = SwordProxy.proxy1Arg(drawable, this, 58828167929864L)
            if (result.isSupported) {
                return result.result as Bitmap?
            }
        }
        return (drawable as? TransitionDrawable)?.let(transitionTaker::takeBitmap)
    }
}
