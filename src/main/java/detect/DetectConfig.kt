package detect

import android.graphics.Bitmap
import android.view.View
import android.util.Log
import com.zaltatro.common.utils.KGLog

/**
 * The developers' image detection switch: while logging is on (a debug build), the page image
 * scan runs on every device, goes deeper into the view tree, and logs each bitmap it finds.
 */
object DetectConfig {

    @JvmStatic
    fun enabled(): Boolean = KGLog.loggingActive

    @JvmStatic
    fun report(view: View, bitmap: Bitmap) {
        // For example, an ImageView holding a 1080x720 bitmap logs "ImageView: 1080x720".
        Log.i("DetectConfig", "${view.javaClass.simpleName}: ${bitmap.width}x${bitmap.height}")
    }
}
