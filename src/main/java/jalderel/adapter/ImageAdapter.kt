package jalderel.adapter

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.Drawable
import android.util.Base64
import android.util.Log
import androidx.core.content.ContextCompat
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.load.resource.gif.GifDrawable
import com.bumptech.glide.request.animation.GlideAnimation
import com.zaltatro.common.exit.ActivityHolder
import com.zaltatro.jalderel.android.KGJalderelRenderActivity
import com.tencent.kuikly.core.render.android.adapter.IKRImageAdapter
import app.jalderel.plugin.JalderelAppPlugin
import com.bumptech.glide.request.target.SimpleTarget
import com.tencent.kuikly.core.render.android.adapter.HRImageLoadOption
import storage.StoragePaths
import kotlin.math.roundToInt

object ImageAdapter : IKRImageAdapter {
    private val resPrefixes = listOf("res://kg?", "res://fx?", "res://ktv?", "res://kuwo?")
    /**
     * Halves the source size while both sides still exceed the request and the larger rounded
     * ratio is at least 2, doubling inSampleSize each time, so the result is a power of two.
     * Example: a 4000x3000 source with a 1000x750 request has ratio 4, halves to 2000x1500 with
     * ratio 2, halves to 1000x750 and stops, returning 4.
     */
    private fun calculateInSampleSize(
        options: BitmapFactory.Options,
        reqWidth: Int,
        reqHeight: Int
    ): Int {

        var inSampleSize = 1
        // A zero or -1 requested dimension skips sampling, so the image decodes at full
        // resolution.
        if (reqWidth == 0 || reqHeight == 0 || reqWidth == -1 || reqHeight == -1) {
            return 1
        }
        // 源图片的高度和宽度
        val height = options.outHeight
        // These come from the bounds-only decode the callers run first; a failed decode leaves -1,
        // which never passes the loop test, so the result is 1.
        val width = options.outWidth
        var sampleWidth = width
        var sampleHeight = height

        // 计算出实际宽高和目标宽高的比率
        while (sampleHeight > reqHeight && sampleWidth > reqWidth) {
            val heightRatio =
                (sampleHeight.toFloat() / reqHeight.toFloat()).roundToInt()
            val widthRatio =
                (sampleWidth.toFloat() / reqWidth.toFloat()).roundToInt()
            var sampleSize = if (heightRatio > widthRatio) heightRatio else widthRatio
            // Rounding decides the last step: a larger ratio of 1.4 rounds to 1 and stops, while
            // 1.5 rounds to 2 and halves 1500 to 750, below a 1000 request.
            if (sampleSize < 2) {
                break
            }
            sampleWidth = sampleWidth shr 1
            sampleHeight = sampleHeight shr 1
            inSampleSize = inSampleSize shl 1
        }
        return inSampleSize
    }

    private fun loadFromAssets(
        imageLoadOption: HRImageLoadOption,
        callback: (Drawable?) -> Unit
    ) {
        // If resources or assets are null the method returns without invoking the callback.
        val res = JalderelAppPlugin.appContext.resources ?: return
        val assets = res.assets ?: return
        val assetName = imageLoadOption.getUrl().substring(9) // 去除"assets://"前缀

        try {
            // use closes the stream after decoding; a missing asset or read error lands in the
            // catch and reports null.
            assets.open(assetName).use { inputStream ->
                val bitmap = BitmapFactory.decodeStream(inputStream)
                val drawable = BitmapDrawable(JalderelAppPlugin.appContext.resources, bitmap)
                callback(drawable)
            }
        } catch (e: Exception) {
            e.printStackTrace()
            callback(null)
        }
    }

    private fun loadBase64Async(
        imageLoadOption: HRImageLoadOption,
        callback: (Drawable?) -> Unit
    ) {
        // runOnMain posts through ThreadAdapter to ThreadPoolManager, so decoding and the callback
        // run on a pool thread.
        runOnMain {
            decodeBase64(imageLoadOption, callback)
        }
    }

    private fun decodeBase64(
        imageLoadOption: HRImageLoadOption,
        callback: (Drawable?) -> Unit
    ) {
        val options = BitmapFactory.Options()
        options.inJustDecodeBounds = true
        // Decodes the text after the first comma, as in "data:image/png;base64,AAAA" giving
        // "AAAA"; the url needs at least one comma.
        val array = Base64.decode(imageLoadOption.getUrl().split(",")[1], Base64.DEFAULT)
        // Bounds-only pass: with inJustDecodeBounds set it returns no bitmap but fills outWidth
        // and outHeight for calculateInSampleSize.
        BitmapFactory.decodeByteArray(
            array,
            0,
            array.size,
            options
        )
        try {
            options.inPreferredConfig = Bitmap.Config.ARGB_8888
            options.inJustDecodeBounds = false
            try {
                options.inSampleSize = calculateInSampleSize(
                    options,
                    imageLoadOption.getWidth(),
                    imageLoadOption.getHeight()
                )
            } catch (arithmeticException: ArithmeticException) {
                // When sampling throws, inSampleSize keeps its default of 0, which BitmapFactory
                // treats as 1, so the image decodes unscaled.
                Log.d("ECHRImageAdapter", "loadFromBase64: $arithmeticException")
            }
            val bitmap = BitmapFactory.decodeByteArray(array, 0, array.size, options)

            callback(BitmapDrawable(bitmap))
        } catch (e: OutOfMemoryError) {
            // Out-of-memory is only logged; the callback is not invoked for this request.
            Log.d("ECHRImageAdapter", "oom happen: $e")
        }

    }

    private fun loadFromFile(
        imageLoadOption: HRImageLoadOption,
        callback: (Drawable?) -> Unit
    ) {
        val fileName: String = imageLoadOption.getUrl().substring(7)
        // Absolute paths under the app files directory are used as given; anything else is taken
        // as relative to the jalderel directory.
        val path = if (fileName.startsWith(StoragePaths.getFilesDirPath())) fileName else StoragePaths.getJalderelDir() + fileName
        val options = BitmapFactory.Options()
        options.inJustDecodeBounds = true
        BitmapFactory.decodeFile(path, options)
        try {
            options.inSampleSize = calculateInSampleSize(
                options,
                imageLoadOption.getWidth(),
                imageLoadOption.getHeight()
            )
        } catch (e: ArithmeticException) {

        }
        options.inJustDecodeBounds = false
        val bitmap = BitmapFactory.decodeFile(path, options)
        callback(BitmapDrawable(JalderelAppPlugin.appContext.resources, bitmap))
    }

    private fun loadFromResources(
        imageLoadOption: HRImageLoadOption,
        callback: (Drawable?) -> Unit
    ) {
        val url = imageLoadOption.getUrl()
        for (prefix in resPrefixes) {
            if (url.startsWith(prefix)) {
                val drawableName = url.substringAfter(prefix).substringBefore(".")
                val source = prefix.removePrefix("res://").removeSuffix("?")
                loadLocalResource(Pair(source, drawableName), callback)
                return
            }
        }
        callback(null)
    }

    private fun loadLocalResource(
        resInfo: Pair<String, String>,
        callback: (Drawable?) -> Unit
    ) {
        val context = JalderelAppPlugin.appContext
        // The when yields the Drawable itself; kg, ktv and fx all look the name up as a drawable
        // in the app's own package, and getIdentifier returns 0 when none exists, which reports
        // null.
        val drawableId = when (resInfo.first) {
            "kg" -> {
                val resId =
                    context.resources.getIdentifier(
                        resInfo.second,
                        "drawable",
                        context.packageName
                    )
                if (resId == 0) {
                    callback(null)
                    return
                }
                ContextCompat.getDrawable(context, resId)
            }

            "ktv" -> {
                val resId =
                    context.resources.getIdentifier(
                        resInfo.second,
                        "drawable",
                        context.packageName
                    )
                if (resId == 0) {
                    callback(null)
                    return
                }
                ContextCompat.getDrawable(context, resId)
            }

            "fx" -> {
                val resId = context.resources.getIdentifier(
                    resInfo.second,
                    "drawable",
                    context.packageName
                )
                if (resId == 0) {
                    callback(null)
                    return
                }
                ContextCompat.getDrawable(context, resId)
            }

            "kuwo" -> {
                // Sources named kuwo always report null; the else branch is not reached from
                // loadFromResources, since every resPrefixes source is matched above.
                callback(null)
                return
            }

            else -> return
        }
        callback(drawableId)

    }

    private fun loadWithGlide(
        imageLoadOption: HRImageLoadOption,
        callback: (Drawable?) -> Unit
    ) {
        val url = imageLoadOption.getUrl()
        // Prefers the current activity so Glide ties the request to its lifecycle, but only when
        // it is a KGJalderelRenderActivity; otherwise the plugin context is used.
        var targetContext: Context = ActivityHolder.getInstance().getCurrentActivity() ?: JalderelAppPlugin.appContext
        val requestManager = if (targetContext !is KGJalderelRenderActivity) {
            targetContext = JalderelAppPlugin.appContext
            Glide.with(targetContext)
        } else {
            Glide.with(targetContext)
        }
        // GIF detection is by suffix only, so a url such as "a.gif?x=1" takes the bitmap branch.
        if (url.endsWith(".gif")) {
            requestManager.load(url)
                .asGif()
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .into(object : SimpleTarget<GifDrawable>() {
                    override fun onResourceReady(
                        resource: GifDrawable,
                        glideAnimation: GlideAnimation<in GifDrawable>?
                    ) {
                        callback(resource)
                    }
                })
        } else {
            // In both branches only onResourceReady is overridden, so a failed Glide load never
            // invokes the callback.
            requestManager.load(url)
                .asBitmap()
                .into(object : SimpleTarget<Bitmap>() {
                    override fun onResourceReady(
                        resource: Bitmap,
                        glideAnimation: GlideAnimation<in Bitmap>?
                    ) {
                        // targetContext may have been reassigned to the app context above, and its
                        // resources are used here.
                        callback(BitmapDrawable(targetContext.resources, resource))
                    }
                })
        }

    }

    override fun loadImage(imageLoadOption: HRImageLoadOption, callback: (Drawable?) -> Unit) {
        when {
            imageLoadOption.isBase64() -> loadBase64Async(imageLoadOption, callback)
            imageLoadOption.isAsset() -> loadFromAssets(imageLoadOption, callback)
            imageLoadOption.isFile() -> loadFromFile(imageLoadOption, callback)
            imageLoadOption.isNetwork() -> loadWithGlide(imageLoadOption, callback)
            imageLoadOption.getUrl().startsWith("res://") -> {
                loadFromResources(imageLoadOption, callback)
            }

            imageLoadOption.getUrl().startsWith("/v2/fxuserlogo/") -> {
                // setUrl rewrites the option itself, turning the relative fxuserlogo path into an
                // absolute url on the image host, because loadWithGlide reads the url back from
                // the option.
                imageLoadOption.setUrl(
                    imageLoadOption.getUrl().replace(
                        "/v2/fxuserlogo/",
                        "http://images.example/v2/fxuserlogo/"
                    )
                )
                loadWithGlide(imageLoadOption, callback)
            }

            else -> callback(null)
        }
    }
}
