/*
 * Keeps every attached instance of this checkbox in the same checked state through the default
 * EventBus. Each state change is posted as a CheckChangedEvent, and every registered instance, the
 * sender included, takes on that state on the main thread. Registration follows window attach and
 * detach. The skin overrides supply the checked and unchecked drawables and the tint color.
 */
package com.zaltatro.common.useraccount.widget

import android.content.Context
import android.util.AttributeSet
import com.zaltatro.common.R
import com.zaltatro.common.skinpro.widget.SkinCheckBoxWithSameColor
import de.greenrobot.event.EventBus
import skin.SkinManager
import app.ui.config.SkinColorKey
import theme.SkinChecker
import theme.ThemeChecker

class LoginPrivacyCheckBox(context: Context, attrs: AttributeSet) :
    SkinCheckBoxWithSameColor(context, attrs) {

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // Fires for changes made in code as well. A synced instance reposts the event, but the
        // chain stops because the others already match: A turns true and posts; B goes from false
        // to true and posts; A is already true, so nothing changes.
        setOnCheckedChangeListener { buttonView, isChecked ->
            EventBus.getDefault().post(CheckChangedEvent(isChecked))
        }
        EventBus.getDefault().register(this)
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        EventBus.getDefault().unregister(this)
    }

    override fun getPressDrawableId(): Int {
        return R.drawable.ic_ac_pitchok
    }

    override fun getNormalDrawableId(): Int {
        return R.drawable.ic_ac_pitch
    }

    override fun getStubColor(): Int {
        // The common widget color is used only when neither the theme nor the skin is a
        // primary-text one; otherwise the primary text color is used.
        return if (!ThemeChecker.isPrimaryTextTheme() && !SkinChecker.isPrimaryTextSkin()) {
            SkinManager.getInstance().getColor(SkinColorKey.COMMON_WIDGET)
        } else {
            SkinManager.getInstance().getColor(SkinColorKey.PRIMARY_TEXT)
        }
    }

    /**
     * The method name follows EventBus's main-thread delivery convention. The comparison avoids
     * setting a state the box already has.
     */
    fun onEventMainThread(event: CheckChangedEvent?) {
        if (null == event) return
        if (event.checked != isChecked) {
            isChecked = event.checked
        }
    }

    class CheckChangedEvent(val checked: Boolean)
}
