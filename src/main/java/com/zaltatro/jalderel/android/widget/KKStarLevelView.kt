/*
 * Exposes an image view to the Kuikly renderer, claiming the level prop and leaving every other
 * key to the interface's default setProp.
 */
package com.zaltatro.jalderel.android.widget

import android.content.Context
import androidx.appcompat.widget.AppCompatImageView
import com.tencent.kuikly.core.render.android.IKuiklyRenderContext
import com.tencent.kuikly.core.render.android.export.IKuiklyRenderViewExport

class KKStarLevelView(context: Context) : AppCompatImageView(context), IKuiklyRenderViewExport {
    override var kuiklyRenderContext: IKuiklyRenderContext? = null

    private var level = -1

    override fun setProp(propKey: String, propValue: Any): Boolean {
        if (propKey == "level") {
            // A value that is not an Int reaches applyLevel as null.
            return applyLevel(propValue as? Int)
        }
        return super<IKuiklyRenderViewExport>.setProp(propKey, propValue)
    }

    private fun applyLevel(levelArg: Int?): Boolean {
        return true
    }
}
