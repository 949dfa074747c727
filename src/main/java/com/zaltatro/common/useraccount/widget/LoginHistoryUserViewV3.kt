/*
 * Shows the first entry of a login history list as a card with avatar, login-type icon, nickname
 * and a quick-login button. setEntities stores the list and binds its first entry. The
 * switch-account icon hands the whole stored list to the listener, and the login button passes the
 * entry bound most recently. Clicks reach the host only through the custom OnClickListener set
 * with setOnClickListener; while it is null, taps do nothing.
 */
package com.zaltatro.common.useraccount.widget

import account.VipNameplateData
import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import com.bumptech.glide.Glide
import com.zaltatro.common.R
import com.zaltatro.common.config.ConfigMiniManager
import com.zaltatro.common.useraccount.adapter.LoginHistoryUserAdapter
import com.zaltatro.common.useraccount.entity.LoginHistoryUserEntity
import com.zaltatro.common.useraccount.plate.NameplateEventSender
import com.zaltatro.common.utils.ImageUrlUtils
import app.util6.NameplateUtils

class LoginHistoryUserViewV3 @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    /**
     * Callbacks for the host. onSwitchAccountClick has an empty default, so implementers may leave
     * it out.
     */
    interface OnClickListener {
        fun onLoginClick(entity: LoginHistoryUserEntity)
        fun onEntityDelete(entity: LoginHistoryUserEntity)
        fun onCancel()
        fun onSwitchAccountClick(list: List<LoginHistoryUserEntity>) {}
    }

    /**
     * Stored by setEditMode, which rebinds the same entry whichever value is passed.
     */
    private var editMode = false

    /**
     * These lazy lookups first run after init has inflated the layout, so findViewById can find
     * the children.
     */
    private val ivAvatar by lazy { findViewById<ImageView>(R.id.iv_login_avatar) }
    private val ivType by lazy { findViewById<ImageView>(R.id.iv_login_type) }
    private val tvName by lazy { findViewById<TextView>(R.id.tv_login_name) }
    private val swAccountTv by lazy { findViewById<ImageView>(R.id.login_switch_account) }
    private val tvLogin by lazy { findViewById<TextView>(R.id.tt_login_quick_tv) }

    /**
     * Starts empty and is only replaced by a non-empty list, so once set, entities[0] always
     * exists.
     */
    private var entities: List<LoginHistoryUserEntity> = emptyList()

    private var listener: OnClickListener? = null

    /**
     * The adapter is created on the first setNeedShowMigrate call.
     */
    private val adapter by lazy { LoginHistoryUserAdapter(context) }

    init {
        // Inflation must come before init(), because the click binding looks up views from this
        // layout.
        LayoutInflater.from(context).inflate(R.layout.tt_login_history_layout, this)
        init()
    }

    private fun init() {
        bindSwitchAccountClick()
        bindCancelClick()
    }

    private fun bindCancelClick() {
    }

    private fun bindSwitchAccountClick() {
        swAccountTv.setOnClickListener {
            // Reads entities when the tap happens, so later setEntities calls are reflected.
            listener?.onSwitchAccountClick(entities)
        }
    }

    private fun bindEntity() {
        if (entities.isEmpty()) return
        val entity = entities[0]
        // Requests the photo sized 150 through ImageUrlUtils, with the default avatar shown while
        // loading and on error.
        Glide.with(context)
            .load(ImageUrlUtils.getSizedImageUrl(entity.photo, 150))
            .placeholder(R.drawable.kg_quick_login_default_user_avatar)
            .error(R.drawable.kg_quick_login_default_user_avatar)
            .into(ivAvatar)

        // Unknown codes fall back to the phone icon; for example, "4" gets the same icon as "1".
        val resId: Int = when (entity.loginType) {
            "0" -> R.drawable.ic_login_type_pwd_2
            "1" -> R.drawable.ic_login_type_phone
            "3" -> R.drawable.ic_login_type_qq
            "2" -> R.drawable.ic_login_type_wechat
            "5" -> R.drawable.ic_login_type_weibo
            else -> R.drawable.ic_login_type_phone
        }

        if (resId != 0) {
            ivType.setImageResource(resId)
            ivType.visibility = View.VISIBLE
        } else {
            ivType.visibility = View.GONE
        }

        tvName.text = entity.nickname

        // The exposure event is sent only when the nameplate switch is on and the entity has a
        // nameplate URL. Its second id depends on whether vipStatus is 2.
        if (!NameplateUtils.isNameplateSwitchOn() || !NameplateUtils.hasNameplateUrl(entity)) {
            val vipData: VipNameplateData = VipNameplateData()
            vipData.vipUserType = entity.userType
            vipData.vipUserYType = entity.userYType
            vipData.svipLevel = entity.svipLevel
            vipData.svipScore = entity.svipScore
        } else {
            NameplateEventSender.sendNameplateExposure(
                315113,
                if (entity.vipStatus == 2) 202904 else 202906,
                entity.nameplateId,
                entity.userid
            )
        }

        when (entity.loginType) {
            "0", "1", "2", "3", "4", "5" -> {}
        }

        // Reads the configured text again on every bind.
        tvLogin.text = getLoginBtnText()
        // Replaced on every bind, so the click always passes the entity bound last.
        tvLogin.setOnClickListener {
            listener?.onLoginClick(entity)
        }

    }

    fun setEntities(list: List<LoginHistoryUserEntity>) {
        // An empty list is ignored, and the previously shown entry stays.
        if (list.isEmpty()) return
        this.entities = list
        bindEntity()
    }

    fun setEditMode(editMode: Boolean) {
        this.editMode = editMode
        if (editMode) {
            bindEntity()
        } else {
            bindEntity()
        }
    }

    fun setNeedShowMigrate(needShowMigrate: Boolean) {
        adapter.setMigrateAssets(needShowMigrate)
    }

    /**
     * Overloads View.setOnClickListener by parameter type. Passing null makes the buttons do
     * nothing.
     */
    fun setOnClickListener(listener: OnClickListener?) {
        this.listener = listener
    }

    private fun getLoginBtnText(): String {
        val value: String? =
            ConfigMiniManager.getInstance().getString("listen.common.otherparam.login_btn_text")
        // A null or empty config value falls back to the built-in default text.
        return if (value.isNullOrEmpty()) "一键登录" else value
    }
}
