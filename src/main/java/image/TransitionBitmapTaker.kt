package image

import android.graphics.Bitmap
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.TransitionDrawable
import com.bumptech.glide.load.resource.bitmap.GlideBitmapDrawable

import com.zaltatro.common.imageexpose.take.IBitmapTaker
import com.zaltatro.common.utils.DebugLog
import com.tencent.qqmusic.sword.SwordProxy
import com.tencent.qqmusic.sword.SwordProxyResult
import com.tencent.qqmusic.sword.SwordSwitches

class TransitionBitmapTaker : IBitmapTaker<TransitionDrawable> {
    private var topLayerBitmap: Bitmap? = null
    private var topLayerIndex = 0

    /**
     * The proxy result wins when supported; otherwise the fields are reset and the top layer's
     * bitmap is taken.
     */
    override fun takeBitmap(drawable: TransitionDrawable): Bitmap? {
        if (SwordSwitches.switches1 != null) {
            val result: SwordProxyResult = SwordProxy.proxy1Arg(drawable, this, 58832462897161L)
            if (result.isSupported) {
                return result.result as Bitmap?
            }
        }
        // Reset first so a result from a previous drawable is never returned.
        topLayerBitmap = null
        topLayerIndex = 0
        val layerCount = drawable.numberOfLayers
        // The top layer is the last one; with zero layers this is -1 and getDrawable throws.
        var index = layerCount - 1
        // The top layer's bitmap, when it is a bitmap (Glide's cross-fade ends on its bitmap drawable).
        try {
            when (val layer = drawable.getDrawable(index)) {
                is BitmapDrawable -> topLayerBitmap = layer.bitmap
                is GlideBitmapDrawable -> topLayerBitmap = layer.bitmap
            }
            topLayerIndex = index
        } catch (e: Exception) {
            // Failures are logged only in debug builds and never rethrown.
            if (DebugLog.isDebug) {
                DebugLog.v("VelvoRix", "TransitionDrawableTaker top layer error:" + e.message)
            }
        }
        return topLayerBitmap
    }
}
