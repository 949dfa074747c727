/*
 * Inflates a quick phone-login layout and forwards taps on the phone number, the switch-phone icon
 * and the quick-login button to a custom listener. The click handlers are installed once during
 * init and read the listener when a tap happens, so the listener can be set or swapped later.
 * Until then, taps do nothing.
 */
package com.zaltatro.common.useraccount.widget

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import com.zaltatro.common.R
import com.zaltatro.uilib.widget.textview.KGUITextView

class LoginPhoneView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
): FrameLayout(context, attrs, defStyleAttr) {

    interface OnClickListener {
        fun onPhoneNumClick()
        fun onSwitchPhoneClick()
        fun onQuickLoginClick()
    }

    private val phoneNumTxt by lazy {
        findViewById<KGUITextView>(R.id.one_click_phone_num)
    }

    private val switchPhoneView by lazy {
        findViewById<ImageView>(R.id.login_phone_switch)
    }

    private var listener: OnClickListener? = null

    init {
        LayoutInflater.from(context).inflate(R.layout.tt_login_phone_quick_layout, this)
        // Safe calls skip the binding if a view is not present in the inflated layout.
        phoneNumTxt?.setOnClickListener {
            listener?.onPhoneNumClick()
        }
        switchPhoneView?.setOnClickListener {
            listener?.onSwitchPhoneClick()
        }
        findViewById<View>(R.id.tt_login_phone_quick_tv)?.setOnClickListener {
            listener?.onQuickLoginClick()
        }
    }

    /**
     * Only mobile is shown; passing null leaves the number text empty.
     */
    fun setPhoneNum(mobile: String?, oper: String?) {
        phoneNumTxt?.text = mobile
    }

    /**
     * Overloads View.setOnClickListener by parameter type rather than replacing it.
     */
    fun setOnClickListener(listener: OnClickListener?) {
        this.listener = listener
    }
}
