/*
 * Shows a full-width prompt for a user from the login history, with their avatar, a login-type
 * icon and nickname, plus login and close actions. Construction sizes the window first, then
 * inflates and binds the views. A login click that passes both network checks marks loggedIn. It
 * then hands the user to onLoginClick, reports the login type and dismisses. Any other dismissal
 * (close, a failed EnvManager check, the host fragment pausing) resets LoginHistoryUserManager's
 * pending login user to null. A lifecycle observer is registered only while the dialog's window is
 * attached.
 */
package com.zaltatro.common.useraccount.dialog

import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import com.bumptech.glide.Glide
import com.zaltatro.common.R
import com.zaltatro.common.base.AbsFrameworkFragment
import com.zaltatro.common.dialog.control.BaseDialogControl
import com.zaltatro.common.useraccount.delegate.SwitchUserDelegate
import com.zaltatro.common.useraccount.entity.LoginHistoryUserEntity
import com.zaltatro.common.useraccount.protocol.LoginHistoryUserManager
import com.zaltatro.common.utils.DisplayUtils
import com.zaltatro.common.utils.ImageUrlUtils
import com.zaltatro.common.utils.SystemUtils
import com.zaltatro.common.utils.ToastUtil
import com.zaltatro.framework.statistics.easytrace.Function2Part1
import com.zaltatro.framework.statistics.easytrace.task.BaseTraceTask
import com.tencent.qqmusic.sword.SwordProxy
import com.tencent.qqmusic.sword.SwordSwitches
import vd.SkinStateChecker
import statistics.EasyTraceReporter
import user.EnvManager

/**
 * 账号迁移提示弹窗
 */
class AccountMigrateDialog(
    private val fragment: AbsFrameworkFragment,
    private val user: LoginHistoryUserEntity,
    private val source: String,
    private val onLoginClick: (LoginHistoryUserEntity) -> Unit,
) : BaseDialogControl(fragment.context!!, R.style.PopDialogTheme) {
    private var contentLayout: ViewGroup? = null
    private var avatarView: ImageView? = null
    private var loginTypeView: ImageView? = null
    private var nameView: TextView? = null
    private var loginView: TextView? = null
    private var closeView: ImageView? = null
    /**
     * Set only by a login click that passed both network checks; dismiss reads it to decide
     * whether the pending user is cleared.
     */
    private var loggedIn = false

    /**
     * Window attributes are adjusted before the content is set.
     */
    init {
        adjustWindow()
        setupViews()
    }

    /**
     * The view fields stay null until this runs, and it must come after setContentView or every
     * lookup finds nothing.
     */
    private fun bindViews() {
        if (SwordSwitches.switches1 != null && SwordProxy.proxy0Arg(this, 49465139084812L).isSupported) {
            return
        }
        contentLayout = findViewById(R.id.ll_content)
        avatarView = findViewById(R.id.iv_login_avatar)
        loginTypeView = findViewById(R.id.iv_login_type)
        nameView = findViewById(R.id.tv_login_name)
        loginView = findViewById(R.id.tv_login)
        closeView = findViewById(R.id.iv_close)
    }

    private fun setupViews() {
        setContentView(View.inflate(context, R.layout.dialog_account_migrate_assets, null))
        bindViews()

        //设置数据
        val imageUrl = ImageUrlUtils.getSizedImageUrl(user.photo, 150)
        val nickName = user.nickname
        isLiveSource()

        // The default avatar shows while loading and also replaces a failed or empty load.
        Glide.with(context)
            .load(imageUrl)
            .placeholder(R.drawable.kg_quick_login_default_user_avatar)
            .error(R.drawable.kg_quick_login_default_user_avatar)
            .into(avatarView)
        val loginType = user.loginType
        // For example, "2" picks the WeChat icon, while "4", any other value or null falls back to
        // the phone icon.
        val loginTypeIcon = when (loginType) {
            "0" -> R.drawable.ic_login_type_password
            "1" -> R.drawable.ic_login_type_phone
            "2" -> R.drawable.ic_login_type_wechat
            "3" -> R.drawable.ic_login_type_qq
            "5" -> R.drawable.ic_login_type_weibo
            else -> R.drawable.ic_login_type_phone
        }
        if (loginTypeIcon != 0) {
            loginTypeView?.setImageResource(loginTypeIcon)
            loginTypeView?.visibility = View.VISIBLE
        } else {
            loginTypeView?.visibility = View.GONE
        }

        nameView?.text = nickName
        loginView?.setOnClickListener(this::handleLoginClick)
        closeView?.setOnClickListener(this::handleCloseClick)
        // The skin color overrides the layout's background only when skinning is enabled.
        if (SkinStateChecker.isSkinEnabled()) {
            val skin = SkinStateChecker.getBackgroundColor()
            contentLayout?.setBackgroundColor(skin)
        }
    }

    /**
     * With no network, a toast appears and the dialog stays open. If the network is up but
     * EnvManager reports it not OK, the dialog is dismissed (clearing the pending user) before the
     * offline tip. Only the remaining case counts as a login.
     */
    private fun handleLoginClick(v: View) {
        if (SwordSwitches.switches1 != null && SwordProxy.proxy2Arg(this, v, null, 49486613921801L).isSupported) {
            return
        }
        if (!DisplayUtils.isNetworkAvailable(fragment.context)) {
            ToastUtil.showToast(fragment.context, R.string.kg_no_network)
            return
        }

        if (!EnvManager.isNetworkOk()) {
            dismiss()
            SystemUtils.showOfflineTip(fragment.context)
            return
        }

        // This must precede dismiss, otherwise dismiss would clear the pending user that was just
        // handed to onLoginClick.
        loggedIn = true
        notifyLoginClick()
        dismiss()
    }

    private fun handleCloseClick(v: View) {
        if (SwordSwitches.switches1 != null && SwordProxy.proxy2Arg(this, v, null, 49490908889098L).isSupported) {
            return
        }
        dismiss()
    }

    /**
     * Zero decor padding plus a MATCH_PARENT width make the dialog span the screen width, with
     * height following content. With no window, the defaults are kept.
     */
    private fun adjustWindow() {
        if (SwordSwitches.switches1 != null && SwordProxy.proxy0Arg(this, 49460844117515L).isSupported) {
            return
        }
        val window = this.window ?: return
        window.decorView.setPadding(0, 0, 0, 0)
        val layoutParams = window.attributes
        layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT
        layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT
        window.attributes = layoutParams
    }

    /**
     * True only when source equals the LIVE switch-user scene value.
     */
    private fun isLiveSource(): Boolean {
        if (SwordSwitches.switches1 != null) {
            val result = SwordProxy.proxy0Arg(this, 49478023986703L)
            if (result.isSupported) {
                return result.result as Boolean
            }
        }
        return source == SwitchUserDelegate.SwitchUserScene.LIVE.value
    }

    /**
     * Registering on attach and removing on detach keeps the observer tied to the dialog's time on
     * screen.
     */
    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        fragment.lifecycle.addObserver(lifecycleObserver)
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        fragment.lifecycle.removeObserver(lifecycleObserver)
    }

    /**
     * When the host fragment pauses, the dialog is dismissed; unless login was already clicked,
     * this also clears the pending user.
     */
    private val lifecycleObserver = LifecycleEventObserver { source, event ->
        if (SwordSwitches.switches1 != null && SwordProxy.proxy3Arg(this, source, event, null, 49495203856395L).isSupported) {
            return@LifecycleEventObserver
        }
        if (event == Lifecycle.Event.ON_PAUSE) {
            dismiss()
        }
    }

    /**
     * The caller's callback runs before the click is reported.
     */
    private fun notifyLoginClick() {
        if (SwordSwitches.switches1 != null && SwordProxy.proxy0Arg(this, 49469434052109L).isSupported) {
            return
        }
        onLoginClick(user)
        reportLoginType()
    }

    /**
     * Maps the login type to the Chinese label sent as svar1. For example, "2" becomes "微信" and
     * any unlisted value becomes "未知".
     */
    private fun reportLoginType() {
        if (SwordSwitches.switches1 != null && SwordProxy.proxy0Arg(this, 49473729019406L).isSupported) {
            return
        }
        val loginType = user.loginType
        val en = when (loginType) {
            "1" -> "手机"
            "5" -> "微博"
            "2" -> "微信"
            "3" -> "QQ"
            "4" -> "苹果"
            "0" -> "账号"
            else -> "未知"
        }
        /*
        迁移登录点击上报
        参数1：登录类型
        */
        EasyTraceReporter.reportDefault(BaseTraceTask(Function2Part1.eventCode125921).setSvar1(en))
    }

    /**
     * After a successful login click, the pending user is kept; every other dismissal resets it to
     * null. When the proxy intercepts, neither the dismissal nor the reset happens.
     */
    override fun dismiss() {
        if (SwordSwitches.switches1 != null && SwordProxy.proxy0Arg(this, 49482318954504L).isSupported) {
            return
        }
        super.dismiss()
        if (!loggedIn) {
            LoginHistoryUserManager.setPendingLoginUser(null)
        }
    }
}
