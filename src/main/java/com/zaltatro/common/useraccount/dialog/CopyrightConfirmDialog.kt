package com.zaltatro.common.useraccount.dialog

import android.content.Context
import android.graphics.Bitmap
import android.view.View
import app.view.ViewStubs
import com.zaltatro.common.R
import com.zaltatro.common.dialog8.BottomDialog
import com.zaltatro.common.utils.BitmapUtil
import com.zaltatro.common.utils.SystemUtils
import com.zaltatro.uilib.widget.textview.KGUITextView
import com.zalnelor.common.useraccount.widget.PrivacyAgreementView
import com.tencent.qqmusic.sword.SwordProxy
import com.tencent.qqmusic.sword.SwordSwitches
import login.LoginPresenter

/**
 * 版权确认弹窗
 */
class CopyrightConfirmDialog(context: Context, isNeed: Boolean) : BottomDialog(context) {
    /**
     * Both listeners are optional; when null, a click only dismisses the dialog.
     */
    private var confirmListener : View.OnClickListener? = null
    private var cancelListener : View.OnClickListener? = null
    /**
     * The lazy delegates cache each lookup, so every getter returns the same view instance after
     * the first call.
     */
    private val cancelView: Lazy<KGUITextView> = lazy { findCancelView(this) }
    private val confirmView: Lazy<KGUITextView> = lazy { findConfirmView(this) }
    private val privacyView: Lazy<PrivacyAgreementView> = lazy {
        findPrivacyView(this)
    }
    /**
     * Stays -1 unless the constructor's isNeed is true.
     */
    private var copyrightMode = -1
    /**
     * The body is a single view inflated without a parent; the returned array hands it to
     * BottomDialog.
     */
    override fun getDefaultBodyViews() : Array<View> {
        if (SwordSwitches.switches1 != null) {
            val result = SwordProxy.proxy0Arg(this, 49782966669326L)
            if (result.isSupported) {
                @Suppress("UNCHECKED_CAST")
                return result.result as Array<View>
            }
        }
        return arrayOf(layoutInflater.inflate(R.layout.dialog_copyright_confirm, null))
    }

    /**
     * Listeners are read at click time, so a listener set after construction still takes effect
     * and the latest one wins.
     */
    fun setConfirmListener(confirmListener : View.OnClickListener) {
        if (SwordSwitches.switches1 != null && SwordProxy.proxy1Arg(confirmListener, this, 49765786800138L).isSupported) {
            return
        }
        this.confirmListener = confirmListener
    }

    fun setCancelListener(cancelListener : View.OnClickListener) {
        if (SwordSwitches.switches1 != null && SwordProxy.proxy1Arg(cancelListener, this, 49770081767435L).isSupported) {
            return
        }
        this.cancelListener = cancelListener
    }
    private fun getCancelView() : KGUITextView {
        if (SwordSwitches.switches1 != null) {
            val result = SwordProxy.proxy0Arg(this, 49740016995852L)
            if (result.isSupported) {
                return result.result as KGUITextView
            }
        }
        return cancelView.value
    }

    private fun getConfirmView() : KGUITextView {
        if (SwordSwitches.switches1 != null) {
            val result = SwordProxy.proxy0Arg(this, 49744311963149L)
            if (result.isSupported) {
                return result.result as KGUITextView
            }
        }
        return confirmView.value
    }

    private fun getPrivacyView() : PrivacyAgreementView {
        if (SwordSwitches.switches1 != null) {
            val result = SwordProxy.proxy0Arg(this, 49748606930446L)
            if (result.isSupported) {
                return result.result as PrivacyAgreementView
            }
        }
        return privacyView.value
    }


    /**
     * The title divider and negative button are hidden, so only the layout's own cancel and
     * confirm buttons act.
     */
    init {
        setTitleDividerVisible(false)
        hideNegativeButton()
        if (isNeed) {
            copyrightMode = LoginPresenter.getInstance().copyrightMode
        }
        // Click handlers are bound once, here. This is also the first access that triggers the
        // lazy lookups.
        getCancelView().setOnClickListener { v -> onCancelClick(this, v) }
        getConfirmView().setOnClickListener { v -> onConfirmClick(this, v) }
        // In legacy mode, the content view goes through ViewStubs.resetView before the privacy
        // text is styled.
        if (ViewStubs.isLegacyMode()) {
            ViewStubs.resetView(contentView)
        }
        getPrivacyView().updateTextStyle()
    }
    /**
     * Each finder searches the dialog's content by id and runs at most once per view, through its
     * lazy delegate.
     */
    private fun findCancelView(dialog: CopyrightConfirmDialog) : KGUITextView {
        if (SwordSwitches.switches1 != null) {
            val result = SwordProxy.proxy1Arg(dialog, null, 49791556604424L)
            if (result.isSupported) {
                return result.result as KGUITextView
            }
        }
        return dialog.findViewById<KGUITextView>(R.id.tvg_copyright_cancel)
    }

    private fun findConfirmView(dialog: CopyrightConfirmDialog) : KGUITextView {
        if (SwordSwitches.switches1 != null) {
            val result = SwordProxy.proxy1Arg(dialog, null, 49795851571721L)
            if (result.isSupported) {
                return result.result as KGUITextView
            }
        }
        return dialog.findViewById<KGUITextView>(R.id.tvg_copyright_confirm)
    }

    private fun findPrivacyView(dialog: CopyrightConfirmDialog) : PrivacyAgreementView {
        if (SwordSwitches.switches1 != null) {
            val result = SwordProxy.proxy1Arg(dialog, null, 49800146539018L)
            if (result.isSupported) {
                return result.result as PrivacyAgreementView
            }
        }
        return dialog.findViewById<PrivacyAgreementView>(R.id.view_privacy_agreement)
    }

    /**
     * The listener receives the cached cancel view rather than the view argument, and the dialog
     * is dismissed even when no listener is set.
     */
    private fun onCancelClick(dialog: CopyrightConfirmDialog, view: View) {
        if (SwordSwitches.switches1 != null && SwordProxy.proxy2Arg(dialog, view, null, 49804441506315L).isSupported) {
            return
        }
        if (dialog.cancelListener != null) {
            dialog.cancelListener!!.onClick(dialog.getCancelView())
        }
        dialog.dismiss()
    }

    /**
     * Mirrors the cancel path: the listener receives the cached confirm view, then the dialog
     * always dismisses.
     */
    private fun onConfirmClick(dialog: CopyrightConfirmDialog, view: View) {
        if (SwordSwitches.switches1 != null && SwordProxy.proxy2Arg(dialog, view, null, 49808736473612L).isSupported) {
            return
        }
        if (dialog.confirmListener != null) {
            dialog.confirmListener!!.onClick(dialog.getConfirmView())
        }
        dialog.dismiss()
    }

    /**
     * The 15dp radius passes through dp2px before getRoundedCornerBitmap, so the pixel radius
     * follows screen density.
     */
    override fun getBitmapInNeeded(srcBitmap: Bitmap?) : Bitmap? {
        if (SwordSwitches.switches1 != null) {
            val result = SwordProxy.proxy1Arg(srcBitmap, this, 49787261636623L)
            if (result.isSupported) {
                return result.result as Bitmap?
            }
        }
        //圆角弧度15dp
        val defaultRadius : Float = SystemUtils.dp2px(15f).toFloat()
        // Only the top two corners are rounded, each 15dp.
        return getRoundedCornerBitmap(srcBitmap, defaultRadius)
    }

}
