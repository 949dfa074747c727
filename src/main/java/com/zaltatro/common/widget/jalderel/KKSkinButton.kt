/*
 * Exposes a skinned text button to the Kuikly renderer. The renderer pushes properties through
 * setProp, calls named methods through b, and receives clicks through a callback that it supplies
 * as a property. Unknown property keys and every other renderer hook go to the
 * IKuiklyRenderViewExport defaults. The click listener installed at construction reads the stored
 * callback at click time, so the callback can be set or replaced after the view exists.
 */
package com.zaltatro.common.widget.jalderel

import android.app.Activity
import android.content.Context
import android.view.View
import android.view.ViewGroup
import androidx.annotation.UiThread
import com.zaltatro.common.widget.SkinTextView
import com.tencent.kuikly.core.render.android.IKuiklyRenderContext
import com.tencent.kuikly.core.render.android.export.IKuiklyRenderShadowExport
import com.tencent.kuikly.core.render.android.export.IKuiklyRenderViewExport

class KKSkinButton(context: Context) : SkinTextView(context), IKuiklyRenderViewExport {

    companion object {

    }

    override var kuiklyRenderContext: IKuiklyRenderContext? = null


    private var clickCallback: ((Any) -> Unit)? = null

    override fun setProp(propKey: String, propValue: Any): Boolean {
        // The as casts throw ClassCastException when a value has another type, for example a
        // Double sent as fontSize.
        return when (propKey) {
            "text" -> setText3(propValue as String)
            "fontSize" -> setFontSize(propValue as Float)
            "color" -> setColor(propValue as String)
            "onClickCallback" -> {
                // as? yields null for a value that is not a function, so a wrong type clears the
                // callback instead of throwing, and setProp still returns true.
                clickCallback = propValue as? ((Any) -> Unit)
                true
            }
            else -> super<IKuiklyRenderViewExport>.setProp(propKey, propValue)
        }
    }

    /**
     * Only the method named test is handled here, and runTest's Unit becomes the result; every
     * other name falls through to the interface default.
     */
    override fun b(method: String, params: String?, function: ((Any) -> Unit)?): Any? {
        return if (method == "test") {
            runTest(params, function)
        } else {
            super<IKuiklyRenderViewExport>.b(method, params, function)
        }
    }

    override fun c(method: String, params: Any?, function: ((Any) -> Unit)?): Any? {
        return super<IKuiklyRenderViewExport>.c(method, params, function)
    }

    override fun d(view: ViewGroup) {
        super<IKuiklyRenderViewExport>.d(view)
    }

    @UiThread
    override fun g(s: String): Boolean {
        return super<IKuiklyRenderViewExport>.g(s)
    }

    override val activity: Activity?
        get() = super<IKuiklyRenderViewExport>.activity

    override val reusable: Boolean
        get() = super<IKuiklyRenderViewExport>.reusable

    override fun h(group: ViewGroup) {
        super<IKuiklyRenderViewExport>.h(group)
    }

    override fun i(): View {
        return super<IKuiklyRenderViewExport>.i()
    }

    @UiThread
    override fun j() {
        super<IKuiklyRenderViewExport>.j()
    }

    override fun onDestroy() {
        super<IKuiklyRenderViewExport>.onDestroy()
    }

    @UiThread
    override fun setShadow(shadowExport: IKuiklyRenderShadowExport) {
        super<IKuiklyRenderViewExport>.setShadow(shadowExport)
    }

    init {
        setOnClickListener {
            // Sends an empty map as the click payload; while no callback is stored, a click does
            // nothing.
            clickCallback?.invoke(emptyMap<String, Any>())
        }
    }

    private fun setColor(s: String):Boolean {
        return true
    }

    private fun setFontSize(size: Float): Boolean {
        return true
    }

    private fun setText3(s: String): Boolean {
        text = s
        return true
    }

    private fun runTest(s: String?, function: ((Any) -> Unit)?) {
        println("KKKGSkinButton test")
        // Answers the caller's callback with a fixed map holding cursorIndex 100.
        function?.invoke(mapOf("cursorIndex" to 100))
    }
}
