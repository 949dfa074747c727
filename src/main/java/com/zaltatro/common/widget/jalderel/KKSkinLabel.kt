/*
 * Exposes a TextView to the Kuikly renderer whose text color can follow the app skin. setProp
 * applies text, typeface, size, a literal color string or a skin color key. A color key selects
 * the SkinColorKey with that ordinal and at once reads its color from SkinManager, and updateSkin
 * re-reads the color for the stored key whenever the skin changes. While skinning is enabled, a
 * literal color lasts only until the next color-key set or skin update, because both overwrite the
 * text color. setSkinEnable only gates later refreshes and does not re-read a color by itself.
 */
package com.zaltatro.common.widget.jalderel

import android.app.Activity
import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.annotation.UiThread
import colorformat.colorArgbToString
import colorparse.toColorValue
import com.zaltatro.common.skinpro.widget.ISkinViewUpdate
import com.zaltatro.common.utils.DebugLog
import com.tencent.kuikly.core.render.android.IKuiklyRenderContext
import com.tencent.kuikly.core.render.android.export.IKuiklyRenderShadowExport
import com.tencent.kuikly.core.render.android.export.IKuiklyRenderViewExport
import app.ui.config.SkinColorKey
import skin.SkinManager

class KKSkinLabel(context: Context) : TextView(context), IKuiklyRenderViewExport, ISkinViewUpdate {

    companion object {

    }

    private var clickCallback: ((Any) -> Unit)? = null

    override var kuiklyRenderContext: IKuiklyRenderContext? = null

    /**
     * Gates refreshColor: when false, skin updates and key changes leave the current text color as
     * it is.
     */
    private var skinEnabled = true

    /**
     * Key that refreshColor reads; it defaults to PRIMARY_TEXT, but no skin color is applied until
     * a key is set or the skin updates.
     */
    private var colorKey: SkinColorKey = SkinColorKey.PRIMARY_TEXT

    /**
     * Each value is cast with as, so a mismatched type, such as a Long sent as typeface, throws
     * ClassCastException.
     */
    override fun setProp(propKey: String, propValue: Any): Boolean {
        return when (propKey) {
            "text" -> setText4(propValue as String)
            "typeface" -> setTypeface2(propValue as Int)
            "fontSize" -> setFontSize(propValue as Float)
            "color" -> setColor(propValue as String)
            "colorKey" -> setColorKey(propValue as Int)
            else -> super<IKuiklyRenderViewExport>.setProp(propKey, propValue)
        }
    }

    override fun b(method: String, params: String?, function: ((Any) -> Unit)?): Any? {
        return super<IKuiklyRenderViewExport>.b(method, params, function)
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

    override fun updateSkin() {
        refreshColor()
    }

    fun setSkinEnable(enable: Boolean) {
        this.skinEnabled = enable
    }

    init {
        setOnClickListener {
            clickCallback?.invoke(emptyMap<String, Any>())
        }
    }

    private fun setColor(s: String): Boolean {
        setTextColor(s.toColorValue())
        return true
    }

    private fun setColorKey(colorOrdinal: Int): Boolean {
        // Searches values() for a matching ordinal, so an out-of-range number such as -1 falls
        // back to PRIMARY_TEXT instead of throwing as values()[i] would.
        this.colorKey = SkinColorKey.values().firstOrNull { it.ordinal == colorOrdinal } ?: SkinColorKey.PRIMARY_TEXT
        if (DebugLog.isDebugEnabled) DebugLog.logDebugWithPrefix("Jalderel", "setColorKey $colorOrdinal, $colorKey")
        // Refreshes immediately so the new key shows without waiting for a skin change; with
        // skinning off, the key is only stored for later.
        refreshColor()
        return true
    }

    private fun setFontSize(size: Float): Boolean {
        // The one-argument setTextSize treats the value as sp units.
        setTextSize(size)
        return true

    }

    private fun setTypeface2(typefaceType: Int): Boolean {
        // Replaces the whole typeface with one from the default family, so any font family set
        // earlier is lost.
        typeface = KKTypefaceCreator.createTypeface(typefaceType)
        return true
    }

    private fun setText4(s: String): Boolean {
        text = s
        return true
    }

    private fun refreshColor() {
        if (this.skinEnabled) {
            // The color is looked up on every call, so each refresh shows the key's color under
            // the skin active at that moment.
            val color = SkinManager.getInstance().getColor(colorKey)
            if (DebugLog.isDebugEnabled) DebugLog.logDebugWithPrefix("Jalderel", "setColorKey ${color.colorArgbToString()}")
            setTextColor(color)
        }
    }
}
