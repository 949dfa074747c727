/*
 * A FrameLayout that shows an agreement checkbox and a sentence whose four phrases are clickable
 * links. Each link opens its page through AgreementPageLauncher and then calls an optional
 * listener. Construction inflates the layout, binds the views, wires the checkbox and builds the
 * link text. updateTextStyle later hides the checkbox row and rebuilds the text with a new color
 * and size. Hosts read or set the checked state and register callbacks; the callbacks are read
 * from their fields at click time, so they can be set at any point after construction.
 */
package com.zalnelor.common.useraccount.widget

import android.content.Context
import android.graphics.Color
import android.text.Spannable
import android.text.SpannableString
import android.text.TextPaint
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.util.AttributeSet
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.widget.CheckBox
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.zaltatro.common.R
import com.zaltatro.common.base.AgreementPageLauncher
import com.zaltatro.common.widget.ViewUtils

/**
 * 隐私协议组件
 * 提供复选框和协议文字，支持复选框选择、文字链接点击等功能
 */
class PrivacyAgreementView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    // UI 组件
    private val checkboxLayout: LinearLayout
    private val checkBox: CheckBox
    private val promptText: TextView

    // 回调监听器
    private var checkChangedListener: ((Boolean) -> Unit)? = null
    private var userAgreementListener: (() -> Unit)? = null
    private var privacyPolicyListener: (() -> Unit)? = null
    private var childPrivacyPolicyListener: (() -> Unit)? = null
    private var thirdPartyInfoListener: (() -> Unit)? = null

    // 样式配置
    private var linkColor: Int = ContextCompat.getColor(context, R.color.skin_primary_text)

    init {
        // 加载布局
        LayoutInflater.from(context).inflate(R.layout.pulu_login_copyright_layout, this, true)

        // 绑定 UI 组件
        checkboxLayout = findViewById<LinearLayout>(R.id.checkbox_layout)!!
        checkBox = findViewById<CheckBox>(R.id.checkBox)!!
        promptText = findViewById<TextView>(R.id.tv_login_copyright_prompt)!!

        // Must run after the three views are bound, since it sets listeners on them and fills
        // promptText.
        initListeners()
    }

    /**
     * 更新文字样式配置
     * @param linkColor 链接颜色，默认 #094EE7
     * @param textSize 文字大小，单位为 dp，默认 14
     */
    fun updateTextStyle(
        linkColor: Int = Color.parseColor("#094EE7"),
        textSize: Int = 14
    ) {
        // The color is copied into each span when the span is built, so the text has to be rebuilt
        // below for the new value to show.
        this.linkColor = linkColor

        // 隐藏复选框区域并去掉文字边距
        ViewUtils.hideAll(checkboxLayout)
        // The size is in dip, so the default 14 gives 14dp regardless of the user's font scale
        // setting.
        promptText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, textSize.toFloat())
        ViewUtils.setAllMargins(promptText, 0)

        // 重新设置文字内容
        setupAgreementText()

    }

    /**
     * 设置协议文字内容和点击事件
     */
    private fun setupAgreementText() {
        val agreementText = "已阅读并同意用户协议、隐私政策、儿童隐私政策和第三方信息共享清单"
        val spannableString = SpannableString(agreementText)

        // 设置"用户协议"可点击样式
        val userAgreementStart = agreementText.indexOf("用户协议")
        // The start comes from indexOf on the fixed text and the end adds the phrase length, e.g.
        // 用户协议 starts at 6 and ends at 10; a phrase missing from the text would give a start of -1
        // and make setSpan fail.
        val userAgreementEnd = userAgreementStart + "用户协议".length
        spannableString.setSpan(
            createLinkSpan(linkColor) {
                // The page opens first, then the optional listener runs; the listener field is
                // read on click, not when the span is made.
                AgreementPageLauncher.openUserAgreement(context)
                userAgreementListener?.invoke()
            },
            userAgreementStart,
            userAgreementEnd,
            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
        )

        // 设置"隐私政策"可点击样式
        val privacyPolicyStart = agreementText.indexOf("隐私政策")
        // indexOf returns the first match, the standalone 隐私政策 at 11, which lies before the one
        // inside 儿童隐私政策; reordering the sentence would move this span.
        val privacyPolicyEnd = privacyPolicyStart + "隐私政策".length
        spannableString.setSpan(
            createLinkSpan(linkColor) {
                AgreementPageLauncher.openPrivacyPolicy(context)
                privacyPolicyListener?.invoke()
            },
            privacyPolicyStart,
            privacyPolicyEnd,
            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
        )

        // 设置"儿童隐私政策"可点击样式
        val childPrivacyPolicyStart = agreementText.indexOf("儿童隐私政策")
        val childPrivacyPolicyEnd = childPrivacyPolicyStart + "儿童隐私政策".length
        spannableString.setSpan(
            createLinkSpan(linkColor) {
                AgreementPageLauncher.openChildPrivacyPolicy(context)
                childPrivacyPolicyListener?.invoke()
            },
            childPrivacyPolicyStart,
            childPrivacyPolicyEnd,
            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
        )

        // 设置"第三方信息共享清单"可点击样式
        val thirdPartyInfoStart = agreementText.indexOf("第三方信息共享清单")
        val thirdPartyInfoEnd = thirdPartyInfoStart + "第三方信息共享清单".length
        spannableString.setSpan(
            createLinkSpan(linkColor) {
                AgreementPageLauncher.openThirdPartyShareList(context)
                thirdPartyInfoListener?.invoke()
            },
            thirdPartyInfoStart,
            thirdPartyInfoEnd,
            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
        )

        promptText.text = spannableString
        // LinkMovementMethod is what lets the ClickableSpans receive taps; without it the phrases
        // would only be recolored.
        promptText.movementMethod = LinkMovementMethod.getInstance()

        // 设置点击高亮颜色为透明,避免点击时出现高亮背景
        promptText.highlightColor = ContextCompat.getColor(context, android.R.color.transparent)
    }

    /**
     * 创建可点击的文字样式
     * @param color 文字颜色
     * @param onClick 点击回调，在点击时执行跳转操作
     */
    private fun createLinkSpan(color: Int, onClick: () -> Unit): ClickableSpan {
        return object : ClickableSpan() {
            override fun onClick(widget: View) {
                // 执行点击回调
                onClick.invoke()
            }

            /**
             * Runs whenever the text is drawn: the default link style is applied first, then the
             * color is overridden and the underline removed.
             */
            override fun updateDrawState(ds: TextPaint) {
                super.updateDrawState(ds)
                ds.color = color
                ds.isUnderlineText = false
            }
        }
    }

    private fun initListeners() {
        // 点击整个复选框区域时，切换复选框状态
        checkboxLayout.setOnClickListener { _ ->
            checkBox.isChecked = !checkBox.isChecked
            checkChangedListener?.invoke(checkBox.isChecked)
        }

        // 监听复选框状态变化
        checkBox.setOnCheckedChangeListener { buttonView, isChecked ->
            checkChangedListener?.invoke(isChecked)
        }

        // 设置协议文字
        setupAgreementText()
    }

    /**
     * 获取当前复选框状态
     */
    fun isChecked(): Boolean {
        return checkBox.isChecked
    }

    /**
     * 设置复选框状态
     */
    fun setChecked(checked: Boolean) {
        // Changing the state here also reaches the checked-change listener through the checkbox's
        // own listener.
        checkBox.isChecked = checked
    }

    /**
     * 设置复选框状态变化监听器
     */
    fun setOnCheckChangedListener(listener: (Boolean) -> Unit) {
        // Only one listener is kept; a later call replaces the previous one.
        checkChangedListener = listener
    }

    /**
     * 设置用户协议点击监听器
     */
    fun setOnUserAgreementClickListener(listener: () -> Unit) {
        userAgreementListener = listener
    }

    /**
     * 设置隐私政策点击监听器
     */
    fun setOnPrivacyPolicyClickListener(listener: () -> Unit) {
        privacyPolicyListener = listener
    }

    /**
     * 设置儿童隐私政策点击监听器
     */
    fun setOnChildPrivacyPolicyClickListener(listener: () -> Unit) {
        childPrivacyPolicyListener = listener
    }

    /**
     * 设置第三方信息共享清单点击监听器
     */
    fun setOnThirdPartyInfoClickListener(listener: () -> Unit) {
        thirdPartyInfoListener = listener
    }

}
