package com.zaltatro.common.useraccount.widget

import android.content.Context
import android.util.AttributeSet
import com.zaltatro.uilib.widget.layout.linearlayout.KGUILinearLayout

class CopyrightPromptLayout @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : KGUILinearLayout(context, attrs, defStyleAttr) {

    var sourceType: String = ""

    fun setClickListener(clickListener: () -> Unit, context: Context) {}

    fun isCopyrightChecked(): Boolean {
        // Returns false on every call, so callers that gate on this check always see the box as
        // unchecked.
        return false
    }

    fun applyStyle(
        checkboxBtnNormalColor: Int,
        commonGreyColor: Int,
        themeColor: Int,
        alpha8: Float = 1f,
        alpha5: Float = 1f,
        oneClickDisabledAlpha: Float = 1f,
    ) {}

    fun setCopyrightChecked(checked: Boolean) {
    }

    fun setCopyrightTextColor(color: Int) {
    }

    fun setMobileType(mobileType: String) {
    }

    fun setNormalTextColor(color: Int) {
    }
}
