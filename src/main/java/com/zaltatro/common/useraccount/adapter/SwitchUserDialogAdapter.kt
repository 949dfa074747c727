/*
 * Turns a list of previously logged-in accounts into rows for a switch-user dialog. Each row shows
 * an avatar, nickname, login-method icon, VIP nameplate and listening time, plus a login, delete,
 * current or migrate-assets control. The host sets the background color, edit mode, migration flag
 * and click listener on the adapter. The inner view holder reads these shared fields each time it
 * binds, so a change only shows on rows bound after it. Which controls appear depends on whether
 * the row's user id matches the signed-in user, and on edit mode and the migration flag; clicks go
 * to the listener with the row's entity.
 */
package com.zaltatro.common.useraccount.adapter

import account.VipNameplateData
import android.content.Context
import android.graphics.Color
import android.graphics.PorterDuff
import android.graphics.PorterDuffColorFilter
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import app.ui.config.SkinColorKey
import app.util6.NameplateUtils
import com.bumptech.glide.Glide
import com.zaltatro.common.R
import com.zaltatro.common.useraccount.delegate.SwitchUserDelegate
import com.zaltatro.common.useraccount.entity.LoginHistoryUserEntity
import com.zaltatro.common.useraccount.plate.NameplateEventSender
import com.zaltatro.common.utils.ImageUrlUtils
import com.zaltatro.common.utils.SystemUtils
import com.zaltatro.common.widget.AbstractKGRecyclerAdapter
import com.zaltatro.common.widget.AnimateImageView
import com.zaltatro.common.widget.recyclerview.KGRecyclerView
import com.zaltatro.uilib.widget.textview.KGUITextView
import skin.SkinManager
import user.EnvManager

/**
 * 切换用户弹窗适配器
 */
class SwitchUserDialogAdapter(
    private val context: Context,
    private val source: String  // 来源场景
) : AbstractKGRecyclerAdapter<LoginHistoryUserEntity>() {

    /**
     * Every click handler calls this with a safe call, so while it is null the login, delete and
     * migrate taps do nothing.
     */
    private var listener: OnItemClickListener? = null
    /**
     * Read only during bind, so rows already on screen keep their old controls until they are
     * bound again.
     */
    private var editMode = false  // 编辑模式
    /**
     * Matters only together with editMode: the migrate-assets entry shows, and the listening time
     * hides, only when both are true.
     */
    private var migrateEnabled = false  // 是否允许资产迁移
    /**
     * Applied to every row's itemView on bind; the default 0 is a fully transparent color int.
     */
    private var backgroundColor = 0

    /**
     * 判断来源是否是直播
     */
    private val isLiveSource: Boolean
        get() = source == SwitchUserDelegate.SwitchUserScene.LIVE.value

    /**
     * Each callback receives the entity captured when the row was bound, not a position.
     */
    interface OnItemClickListener {
        fun onLoginClick(user: LoginHistoryUserEntity)
        fun onDeleteClick(user: LoginHistoryUserEntity)
        fun onMigrateClick(user: LoginHistoryUserEntity)
    }

    fun setBackgroundColor(color: Int) {
        backgroundColor = color
    }

    /**
     * There is a single view type, and every row inflates the same layout; attachToRoot is false
     * so the RecyclerView attaches the view itself.
     */
    override fun onCreateDataViewHolder(parent: ViewGroup?, viewType: Int): KGRecyclerView.ViewHolder<*> {
        val view = LayoutInflater.from(context).inflate(
            R.layout.dialog_switch_user_item,
            parent,
            false
        )
        return UserViewHolder(view)
    }

    /**
     * items is indexed directly by position, and holders of any other type are left unbound.
     */
    override fun onBindDataViewHolder(holder: KGRecyclerView.ViewHolder<*>?, position: Int) {
        if (holder is UserViewHolder) {
            holder.bind(items[position], position)
        }
    }

    fun setEditMode(mode: Boolean) {
        editMode = mode
    }

    fun setOnItemClickListener(listener: OnItemClickListener?) {
        this.listener = listener
    }

    fun setMigrateEnabled(enabled: Boolean) {
        this.migrateEnabled = enabled
    }

    /**
     * 获取上下文
     */
    fun getContext(): Context = context

    /**
     * Inner so that bind can read the adapter's flags, listener, background color and context.
     */
    inner class UserViewHolder(itemView: View) : KGRecyclerView.ViewHolder<LoginHistoryUserEntity>(itemView) {

        private val ivAvatar: ImageView = itemView.findViewById(R.id.iv_login_avatar)
        private val ivPlateType: ImageView = itemView.findViewById(R.id.iv_login_type)
        private val tvName: TextView = itemView.findViewById(R.id.tv_login_name)
        private val ivVip: AnimateImageView = itemView.findViewById(R.id.iv_login_vip)
        private val tvMusicTime: TextView = itemView.findViewById(R.id.tv_login_remark)
        private val tvCurrent: TextView = itemView.findViewById(R.id.tv_current)
        private val btnLogin: KGUITextView = itemView.findViewById(R.id.tv_login)
        private val btnDelete: TextView = itemView.findViewById(R.id.tv_delete)
        private val tvMigrateAssets: TextView = itemView.findViewById(R.id.tv_migrate_assets)

        /**
         * Fixed nameplate height in pixels, converted from 16dp once per holder; the width is left
         * to wrap content.
         */
        private val nameplateW = SystemUtils.dp2px(16f)

        /**
         * Rebinds a recycled row from the entity and the adapter's current flags, setting
         * visibility for each of the four action views on every path.
         */
        fun bind(user: LoginHistoryUserEntity, bindPosition: Int) {
            ivVip?.setPressedAlpha(1f)

            // 设置背景色
            itemView.setBackgroundColor(backgroundColor)

            // 加载头像
            val loadUrl = ImageUrlUtils.resizeImageUrl(user.photo, 150)
            val currentNickname = user.nickname
            val isLive = isLiveSource
            // The 150-pixel resized URL loads into the avatar, and the default avatar is shown
            // both while loading and if the load fails.
            Glide.with(itemView.context)
                .load(loadUrl)
                .placeholder(R.drawable.kg_quick_login_default_user_avatar)
                .error(R.drawable.kg_quick_login_default_user_avatar)
                .into(ivAvatar)

            // 设置昵称
            tvName.text = currentNickname

            // 显示登录方式平台图标
            val loginTypeImage: Int = when (user.loginType) {
                "0" -> R.drawable.ic_login_type_password  // 0-密码
                "1" -> R.drawable.ic_login_type_phone     // 1-手机
                "2" -> R.drawable.ic_login_type_wechat    // 2-微信
                "3" -> R.drawable.ic_login_type_qq        // 3-QQ
                "5" -> R.drawable.ic_login_type_weibo     // 5-微博
                else -> R.drawable.ic_login_type_phone    // 默认显示手机
            }
            if (loginTypeImage != 0) {
                ivPlateType.setImageResource(loginTypeImage)
                ivPlateType.visibility = View.VISIBLE
            } else {
                ivPlateType.visibility = View.GONE
            }

            // 设置 VIP 名牌
            ivVip.layoutParams.width = ViewGroup.LayoutParams.WRAP_CONTENT
            // Size and image matrix are reset before any nameplate loads, because a recycled view
            // may still carry the previous user's nameplate layout.
            ivVip.layoutParams.height = nameplateW
            NameplateUtils.resetImageMatrix(ivVip)

            // In the live scene the whole nameplate and listening-time section is skipped.
            if (!isLiveSource) {
                if (NameplateUtils.isNameplateSwitchOn() && NameplateUtils.hasNameplateUrl(user)) {
                    ivVip.visibility = View.VISIBLE
                    val objRequest = Glide.with(context)
                    NameplateUtils.loadNameplate(user, objRequest, ivVip)
                    // The exposure event is sent on every bind that shows a nameplate, so
                    // scrolling a row back into view sends it again; the second argument depends
                    // on whether vipStatus is 2.
                    NameplateEventSender.sendNameplateExposure(
                        315113,
                        if (user.vipStatus == 2) 202904 else 202906,
                        user.nameplateId,
                        user.userid
                    )
                } else {
                    // 无名牌时重置名牌 View
                    NameplateUtils.resetNameplateViews(ivVip, true)
                    val vipEnt = VipNameplateData()
                    vipEnt.setVipUserType(user.userType)
                    vipEnt.setVipUserYType(user.userYType)
                    vipEnt.setSvipLevel(user.svipLevel)
                    vipEnt.setSvipScore(user.svipScore)
                }

                // 设置听歌时长
                val durationText = if (user.gradeInfo == null) {
                    ""
                } else if (user.gradeInfo!!.duration > 0) {
                    "听歌" + user.gradeInfo!!.duration + "分钟"
                } else {
                    "未听歌"
                }
                // For example, a duration of 30 gives "听歌30分钟", a duration of 0 or less gives
                // "未听歌", and a missing gradeInfo gives empty text.
                tvMusicTime.text = durationText

                // 编辑模式且允许迁移时隐藏听歌时长
                tvMusicTime.visibility = if (editMode && migrateEnabled) View.GONE else View.VISIBLE
            }

            // 登录按钮点击
            btnLogin.setOnClickListener {
                // The lambda captures this bind's user, so a recycled holder always reports the
                // entity it was last bound to.
                listener?.onLoginClick(user)
            }

            // 登录按钮边框色取自皮肤
            btnLogin.setBorderColor(SkinManager.getInstance().getColor(SkinColorKey.BASIC_ALPHA_WIDGET))

            // 显示不同的按钮状态
            val isCurrentUser = user.userid == EnvManager.getUserId()
            // Set on every row, but the button is visible only for non-current users in edit mode.
            btnDelete.setOnClickListener {
                listener?.onDeleteClick(user)
            }

            // Three states follow. The current user sees only "current", plus migrate in edit mode
            // with migration on. Non-current users in edit mode see delete, plus migrate when
            // migration is on. Otherwise only login shows.
            if (isCurrentUser) {
                // 当前用户：显示"当前"，编辑模式且允许迁移时显示"迁移资产"
                tvCurrent.visibility = View.VISIBLE
                btnLogin.visibility = View.GONE
                btnDelete.visibility = View.GONE
                if (migrateEnabled && editMode) {
                    tvMigrateAssets.visibility = View.VISIBLE
                    // 染色迁移资产图标
                    val drawables = tvMigrateAssets.compoundDrawables
                    for (drawable in drawables) {
                        drawable?.let {
                            // SRC_IN replaces the icon's colors with this fixed color and keeps
                            // its transparent shape; mutate keeps the tint from spreading to other
                            // views that share the drawable's state.
                            val color = Color.parseColor("#00A9FF")
                            val filter = PorterDuffColorFilter(color, PorterDuff.Mode.SRC_IN)
                            it.mutate().colorFilter = filter
                        }
                    }
                    // Migration for the current user is reachable only when both editMode and
                    // migrateEnabled are true.
                    tvMigrateAssets.setOnClickListener {
                        listener?.onMigrateClick(user)
                    }
                } else {
                    tvMigrateAssets.visibility = View.GONE
                }
            } else if (editMode) {
                // 编辑模式非当前用户：显示"删除"，不显示"登录"和"当前"
                tvCurrent.visibility = View.GONE
                btnLogin.visibility = View.GONE
                btnDelete.visibility = View.VISIBLE
                // 允许迁移时显示迁移资产
                if (migrateEnabled) {
                    tvMigrateAssets.visibility = View.VISIBLE
                    // 染色迁移资产图标
                    val drawables = tvMigrateAssets.compoundDrawables
                    for (drawable in drawables) {
                        drawable?.let {
                            val color = Color.parseColor("#00A9FF")
                            val filter = PorterDuffColorFilter(color, PorterDuff.Mode.SRC_IN)
                            it.mutate().colorFilter = filter
                        }
                    }
                    // The same tint and migrate callback as the current-user branch, here shown
                    // beside the delete button.
                    tvMigrateAssets.setOnClickListener {
                        listener?.onMigrateClick(user)
                    }
                } else {
                    tvMigrateAssets.visibility = View.GONE
                }
            } else {
                // 普通模式非当前用户：显示"登录"，不显示"当前"和"删除"
                tvCurrent.visibility = View.GONE
                btnLogin.visibility = View.VISIBLE
                btnDelete.visibility = View.GONE
                // Must be hidden here explicitly, since a recycled row may have shown it in edit
                // mode.
                tvMigrateAssets.visibility = View.GONE
            }

            // 编辑模式且不允许迁移时，当前用户整行半透明
            if (isCurrentUser && editMode && !migrateEnabled) {
                // The current row has nothing to act on in edit mode without migration, so it is
                // dimmed to 0.3. The else branch restores full opacity, because a recycled view
                // keeps its old alpha.
                itemView.alpha = 0.3f
            } else {
                itemView.alpha = 1f
            }
        }
    }
}
