package com.zaltatro.common.imageexpose.take

import android.graphics.Bitmap
import android.graphics.drawable.Drawable

/**
 * The out variance lets an IBitmapTaker of a Drawable subtype stand in for IBitmapTaker<Drawable>.
 */
interface IBitmapTaker<out T : Drawable> {
    /** The bitmap that the drawable shows, or null when it shows none. */
    fun takeBitmap(drawable: @UnsafeVariance T): Bitmap?
}
