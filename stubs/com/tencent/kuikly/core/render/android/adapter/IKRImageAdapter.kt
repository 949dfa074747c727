// Stand-in for Tencent Kuikly's Android renderer (not served by a registry): how the renderer
// gets the images that a page shows. Only what the app's adapter implements.
package com.tencent.kuikly.core.render.android.adapter

import android.graphics.drawable.Drawable

interface IKRImageAdapter {
    /** Loads the image the option names; the callback gets null when there is none. */
    fun loadImage(imageLoadOption: HRImageLoadOption, callback: (Drawable?) -> Unit)
}
