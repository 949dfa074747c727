/*
 * Supplies the rows of a RecyclerView that lists previously logged-in accounts. Each row shows an
 * avatar, a login-type icon, the nickname, listening time, a nameplate and action buttons.
 * onCreateDataViewHolder inflates one of two layouts depending on the one-click-login flag, and
 * onBindDataViewHolder passes the entity at the index to UserItemViewHolder.bindData. The adapter
 * owns the editMode and migrateAssets flags and the click listener, and the holder reads them only
 * while binding, so a flag change shows only after the rows are bound again. Every method first
 * checks SwordSwitches.switches1 and SwordProxy; when the proxy reports isSupported, its result or
 * an early return replaces the method body.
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

import com.bumptech.glide.Glide
import com.zaltatro.common.R
import com.zaltatro.common.useraccount.app.LoginOneClickAb
import com.zaltatro.common.useraccount.entity.LoginHistoryUserEntity
import com.zaltatro.common.useraccount.plate.NameplateEventSender
import com.zaltatro.common.useraccount.protocol.LoginHistoryUserManager
import com.zaltatro.common.utils.ImageUrlUtils
import com.zaltatro.common.utils.KGLog
import com.zaltatro.common.widget.AbstractKGRecyclerAdapter
import com.zaltatro.common.widget.AnimateImageView
import com.zaltatro.common.widget.recyclerview.KGRecyclerView
import com.zaltatro.uilib.widget.textview.KGUITextView
import com.tencent.qqmusic.sword.SwordProxy
import com.tencent.qqmusic.sword.SwordSwitches

import app.util6.NameplateUtils
import app.view.ViewStubs
import app.ui.config.SkinColorKey
import skin.SkinManager
import vd.SkinStateChecker

/**
 * 快速登录界面 登录历史 用户RecyclerView的Adapter
 */
class LoginHistoryUserAdapter(private val context: Context) :
    AbstractKGRecyclerAdapter<LoginHistoryUserEntity>() {

    /**
     * Receives login, delete and migrate clicks; while it is null, every dispatch does nothing
     * because each one uses a safe call.
     */
    private var listener: OnItemClickListener? = null
    /**
     * When true, rows show the delete button instead of the login button, and tapping a row no
     * longer triggers login.
     */
    private var editMode: Boolean = false
    /**
     * Has an effect only while editMode is also true: it then shows the migrate button and hides
     * the listening-time text.
     */
    private var migrateAssets: Boolean = false

    fun isMigrateAssets(): Boolean {
        if (SwordSwitches.switches1 != null) {
            val swordProxy = SwordProxy.proxy0Arg(this, 56513180522509L)
            if (swordProxy.isSupported)
                return swordProxy.result as Boolean
        }

        return this.migrateAssets
    }

    /**
     * Only stores the flag and triggers no rebind; callers must refresh the adapter before visible
     * rows change.
     */
    fun setMigrateAssets(migrateAssets: Boolean) {
        if (SwordSwitches.switches1 != null && SwordProxy.proxy1Arg(
                migrateAssets,
                this,
                56517475489806L
            ).isSupported
        ) {
            return
        }

        this.migrateAssets = migrateAssets
    }

    fun setListener(onItemClickListener: OnItemClickListener?) {
        if (SwordSwitches.switches1 != null && SwordProxy.proxy1Arg(
                onItemClickListener,
                this,
                56534655359498L
            ).isSupported
        ) {
            return
        }

        this.listener = onItemClickListener
    }

    /**
     * Like setMigrateAssets, this takes effect on the next bind, not immediately.
     */
    fun setEditMode(editMode: Boolean) {
        if (SwordSwitches.switches1 != null && SwordProxy.proxy1Arg(
                editMode,
                this,
                56538950326795L
            ).isSupported
        ) {
            return
        }
        this.editMode = editMode
    }

    /**
     * bindData uses this adapter context, not the row's context, for the Glide request that loads
     * the nameplate.
     */
    fun getContext(): Context {
        if (SwordSwitches.switches1 != null) {
            val swordProxy = SwordProxy.proxy0Arg(this, 56508885555212L)
            if (swordProxy.isSupported)
                return swordProxy.result as Context
        }
        return this.context
    }


    override fun onCreateDataViewHolder(
        group: ViewGroup?,
        viewType: Int
    ): KGRecyclerView.ViewHolder<*> {
        if (SwordSwitches.switches1 != null) {
            val swordProxy = SwordProxy.proxy2Arg(
                group,
                viewType,
                this,
                56521770457103L
            )
            if (swordProxy.isSupported)
                return swordProxy.result as KGRecyclerView.ViewHolder<*>
        }
        // One-click login uses the not_change_skin layout, and bindData and applyTheme skip their
        // skin colouring under the same flag; attachToRoot is false because the RecyclerView
        // attaches the row itself.
        val view = LayoutInflater.from(context).inflate(
            if (LoginOneClickAb.isOneClickLoginEnabled())
                R.layout.layout_login_history_user_item_not_change_skin
            else R.layout.layout_login_history_user_item, group, false
        )
        return UserItemViewHolder(view)
    }

    override fun onBindDataViewHolder(viewHolder: KGRecyclerView.ViewHolder<*>?, dataIndex: Int) {
        if (SwordSwitches.switches1 != null && SwordProxy.proxy2Arg(
                viewHolder,
                dataIndex,
                this,
                56526065424904L
            ).isSupported
        ) {
            return
        }

        // Only UserItemViewHolder rows are bound; items[dataIndex] is cast without a check, so
        // dataIndex must be a valid index into items.
        if (viewHolder is UserItemViewHolder) {
            (items[dataIndex] as LoginHistoryUserEntity).let {
                viewHolder.bindData(it, dataIndex)
                // In legacy mode the row view is handed to ViewStubs.resetView after binding is
                // complete.
                if (ViewStubs.isLegacyMode()) {
                    ViewStubs.resetView(viewHolder.itemView)
                }
            }
        }
    }

    /**
     * RecyclerView Item
     */
    inner class UserItemViewHolder(itemView: View) :
        KGRecyclerView.ViewHolder<LoginHistoryUserEntity>(itemView) {

        /**
         * The views are looked up once per holder; each id must exist in both layouts, because the
         * non-null properties fail when findViewById finds nothing.
         */
        private val loginRoot: View = itemView.findViewById(R.id.cl_login_root)
        private val avatarView: ImageView = itemView.findViewById(R.id.iv_login_avatar)
        private val loginTypeIcon: ImageView = itemView.findViewById(R.id.iv_login_type)
        private val nameText: TextView = itemView.findViewById(R.id.tv_login_name)
        private val vipIcon: AnimateImageView = itemView.findViewById<AnimateImageView>(R.id.iv_login_vip)
        private val tipsText: TextView = itemView.findViewById(R.id.tv_login_tips)
        private val loginButton: KGUITextView = itemView.findViewById(R.id.tv_login)
        private val deleteButton: TextView = itemView.findViewById(R.id.tv_delete)
        private val listenTimeText: TextView = itemView.findViewById(R.id.tv_listen_count_time)
        private val migrateButton: TextView = itemView.findViewById(R.id.tv_migrate_assets)


        /**
         * Takes the outer adapter explicitly and reads its editMode at click time, so a tap on the
         * row does nothing while editing.
         */
        private fun dispatchLogin(
            outerClass: LoginHistoryUserAdapter,
            entity: LoginHistoryUserEntity,
            view: View?
        ) {
            if (SwordSwitches.switches1 != null && SwordProxy.proxy3Arg(
                    outerClass,
                    entity,
                    view,
                    null,
                    56388626469384L
                ).isSupported
            )
                return
            if (outerClass.editMode) {
                return
            }
            outerClass.listener?.onLoginClicked(entity)
        }

        /**
         * Forwards the click with no mode check; the delete button is visible only in edit mode.
         */
        private fun dispatchDelete(
            outerClass: LoginHistoryUserAdapter,
            entity: LoginHistoryUserEntity,
            view: View?
        ) {
            if (SwordSwitches.switches1 != null && SwordProxy.proxy3Arg(
                    outerClass,
                    entity,
                    view,
                    null,
                    56392921436681L
                ).isSupported
            )
                return

            outerClass.listener?.onDeleteClicked(entity)
        }

        /**
         * Reached only through the listener that bindData attaches while the migrate button is
         * shown.
         */
        private fun dispatchMigrate(
            outerClass: LoginHistoryUserAdapter,
            entity: LoginHistoryUserEntity,
            view: View?
        ) {
            if (SwordSwitches.switches1 != null && SwordProxy.proxy3Arg(
                    outerClass,
                    entity,
                    view,
                    null,
                    56397216403978L
                ).isSupported
            )
                return

            outerClass.listener?.onMigrateClicked(entity)
        }

        /**
         * Recolours every non-null compound drawable of a visible migrate button with a fixed
         * colour; SRC_IN keeps each drawable's shape and alpha but replaces its colour, and
         * mutate() stops the tint from spreading to other drawables loaded from the same resource.
         */
        private fun tintMigrateIcon() {
            if (SwordSwitches.switches1 != null &&
                SwordProxy.proxy0Arg(this, 56384331501583L).isSupported
            )
                return
            if (migrateButton.visibility == View.VISIBLE) {
                val drawables = migrateButton.compoundDrawables
                for (drawable in drawables) {
                    if (drawable != null) {
                        val colorFilter =
                            PorterDuffColorFilter(Color.parseColor("#00A9FF"), PorterDuff.Mode.SRC_IN)
                        drawable.mutate().colorFilter = colorFilter
                    }
                }
            }
        }

        /**
         * Runs on every bind of a recycled row, so each branch below sets visibility both ways and
         * does not rely on the previous state.
         */
        override fun bindData(entity: LoginHistoryUserEntity, position: Int) {
            if (SwordSwitches.switches1 != null && SwordProxy.proxy2Arg(
                    entity,
                    position,
                    this,
                    56380036534286L
                ).isSupported
            )
                return

            if (KGLog.loggingActive)
                KGLog.d("cwf_debug_0113", "LoginHistoryUserAdapter  refresh  00  data.photo:" + entity.photo
                )

            vipIcon.setPressedAlpha(1f)
            // 头像图片加载
            Glide.with(itemView.context)
                .load(ImageUrlUtils.getSizedUrl(entity.photo, 150))
                .placeholder(R.drawable.kg_quick_login_default_user_avatar)
                .error(R.drawable.kg_quick_login_default_user_avatar)
                .into(avatarView)

            // 登录类型小图标loginTypeIcon
            val loginTypeRes = when (entity.loginType) {
                "0" -> R.drawable.ic_login_type_password
                "1" -> R.drawable.ic_login_type_phone
                "2" -> R.drawable.ic_login_type_wechat
                "3" -> R.drawable.ic_login_type_qq
                "5" -> R.drawable.ic_login_type_weibo
                else -> R.drawable.ic_login_type_phone
            }
            // The when above maps loginType "0", "1", "2", "3" and "5" to icons; "4", null-like or
            // unknown values fall back to the phone icon.
            if (loginTypeRes != 0) {
                loginTypeIcon.setImageResource(loginTypeRes)
                loginTypeIcon.visibility = View.VISIBLE
            } else {
                loginTypeIcon.visibility = View.GONE
            }

            nameText.text = entity.nickname

            // 听歌时长
            listenTimeText.text = entity.gradeInfo?.let {
                // A null gradeInfo yields empty text, a duration of zero or less yields "未听歌", and
                // a duration of 42 yields "听歌42分钟".
                if (it.duration > 0) {
                    "听歌" + entity.gradeInfo!!.duration + "分钟"
                } else {
                    "未听歌"
                }
            } ?: ""
            // Hidden only when both editMode and isMigrateAssets() are true; in every other
            // combination it is shown.
            listenTimeText.visibility =
                if (editMode && isMigrateAssets()) View.GONE
                else View.VISIBLE

            // VIP标签加载
            vipIcon.let {
                // The nameplate appears only when the switch is on and the entity has a nameplate
                // URL; the exposure event is sent on every such bind, including rebinds while
                // scrolling, with the second id chosen by whether vipStatus equals 2.
                if (NameplateUtils.isNameplateSwitchOn() && NameplateUtils.hasNameplateUrl(entity)) {
                    it.visibility = View.VISIBLE
                    NameplateUtils.loadNameplate(
                        entity,
                        Glide.with(this@LoginHistoryUserAdapter.getContext()),
                        vipIcon
                    )
                    NameplateEventSender.sendNameplateExposure(
                        315113,
                        if (entity.vipStatus == 2) 202904 else 202906,
                        entity.nameplateId,
                        entity.userid
                    )
                } else {
                    // Rows without a nameplate have the view reset through NameplateUtils, as the
                    // counterpart to loadNameplate above.
                    NameplateUtils.resetNameplateViews(it, true)
                    VipNameplateData().apply {
                        vipUserType = entity.userType
                        vipUserYType = entity.userYType
                        svipLevel = entity.svipLevel
                        svipScore = entity.svipScore
                    }
                }
            }

            // 设置Tips
            // 1、最后一次登录的账号：【最近登录】、【登录】按钮
            // 2、其它账号：【登录】按钮
            if (entity.userid == LoginHistoryUserManager.getLastUserId() && !ViewStubs.isLegacyMode()) {
                // Tips show only for the account whose userid matches
                // LoginHistoryUserManager.getLastUserId(), and never in legacy mode.
                tipsText.visibility = View.VISIBLE
            } else {
                tipsText.visibility = View.GONE
            }

            // 点击事件
            itemView.setOnClickListener { dispatchLogin(this@LoginHistoryUserAdapter, entity, it) }
            // The skin border colour applies only to the skinnable layout, matching the layout
            // choice in onCreateDataViewHolder.
            if (!LoginOneClickAb.isOneClickLoginEnabled()) {
                loginButton.setBorderColor(
                    SkinManager.getInstance().getColor(
                        SkinColorKey.BASIC_ALPHA_WIDGET
                    )
                )
            }
            // The delete listener is set on every bind, whatever its visibility, so it always
            // refers to the current entity.
            deleteButton.setOnClickListener { dispatchDelete(this@LoginHistoryUserAdapter, entity, it) }

            // 编辑模式
            if (editMode) {
                // Edit mode swaps the login button for the delete button.
                loginButton.visibility = View.GONE
                deleteButton.visibility = View.VISIBLE
                // 编辑模式 资产迁移
                if (isMigrateAssets()) {
                    // The migrate listener is attached here, so it is bound to this row's entity
                    // only when the button is shown.
                    migrateButton.visibility = View.VISIBLE
                    migrateButton.setOnClickListener {
                        dispatchMigrate(this@LoginHistoryUserAdapter, entity, it)
                    }
                } else {
                    migrateButton.visibility = View.GONE
                }
            } else {
                // Outside edit mode only the login button is shown, whatever migrateAssets holds.
                loginButton.visibility = View.VISIBLE
                deleteButton.visibility = View.GONE
                migrateButton.visibility = View.GONE
            }

            // 皮肤
            applyTheme()
        }

        /**
         * Public so that a row can be re-skinned without a full rebind; the background is white on
         * the default skin and the BOLD_LINE skin colour otherwise, and it is left unchanged under
         * one-click login.
         */
        fun applyTheme() {
            if (!LoginOneClickAb.isOneClickLoginEnabled()) {
                // 背景颜色
                loginRoot.setBackgroundColor(
                    if (SkinStateChecker.isDefaultSkin()) Color.WHITE else SkinManager.getInstance().getColor(
                        SkinColorKey.BOLD_LINE
                    )
                )
            }
            // Must run after bindData has set the migrate button's visibility, because
            // tintMigrateIcon does nothing while the button is hidden.
            tintMigrateIcon()
        }

    }

    /**
     * 登录历史Item点击事件
     */
    interface OnItemClickListener {
        /**
         * 登录
         */
        fun onLoginClicked(item: LoginHistoryUserEntity)

        /**
         * 删除
         */
        fun onDeleteClicked(item: LoginHistoryUserEntity)

        /**
         * 资产迁移
         */
        fun onMigrateClicked(item: LoginHistoryUserEntity)
    }

}
