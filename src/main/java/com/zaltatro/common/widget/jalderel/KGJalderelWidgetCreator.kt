package com.zaltatro.common.widget.jalderel

import android.content.Context
import android.widget.ProgressBar
import com.tencent.kuikly.core.render.android.IKuiklyRenderContext
import com.tencent.kuikly.core.render.android.export.IKuiklyRenderViewExport

/**
 * Creates the host's native widgets that Jalderel pages show by name.
 */
object KGJalderelWidgetCreator {

    enum class WidgetType {
        /** The spinning indicator at the end of a list that is loading more. */
        LOAD_MORE
    }

    /**
     * The when has no else, so each new WidgetType needs a branch here or this does not compile.
     */
    fun create(type: WidgetType, context: Context): IKuiklyRenderViewExport = when (type) {
        WidgetType.LOAD_MORE -> LoadMoreView(context)
    }

    private class LoadMoreView(context: Context) : ProgressBar(context), IKuiklyRenderViewExport {
        /**
         * Starts null. LoadMoreView adds nothing to ProgressBar except this property.
         */
        override var kuiklyRenderContext: IKuiklyRenderContext? = null
    }
}
