/*
 * Drives a recycler list of previously used login accounts, with an optional trailing row for
 * adding another account. When showAddEntry is true, the data count grows by one and the last
 * position is treated as the add row. The view-type lookup, onBindDataViewHolder and the holder's
 * bindData each run that same last-position test. setEditMode flips editMode and showAddEntry
 * together, so edit mode drops the add row and shows delete icons instead. Taps on account rows,
 * delete icons and the add row are all forwarded through one optional OnItemClickListener.
 */
package com.zaltatro.common.useraccount.adapter

import account.VipNameplateData
import android.content.Context
import android.graphics.Color
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CheckBox
import android.widget.ImageView
import android.widget.TextView
import com.bumptech.glide.Glide
import com.zaltatro.common.R
import com.zaltatro.common.useraccount.entity.LoginHistoryUserEntity
import com.zaltatro.common.useraccount.plate.NameplateEventSender
import com.zaltatro.common.useraccount.protocol.LoginHistoryUserManager
import com.zaltatro.common.utils.ImageUrlUtils
import com.zaltatro.common.utils.KGLog
import com.zaltatro.common.utils.SystemUtils
import com.zaltatro.common.widget.AbstractKGRecyclerAdapter
import com.zaltatro.common.widget.AnimateImageView
import com.zaltatro.common.widget.ViewUtils
import com.zaltatro.common.widget.recyclerview.KGRecyclerView
import com.zaltatro.uilib.widget.layout.relativelayout.KGUIRelativeLayout
import app.util6.NameplateUtils
import app.view.ViewStubs

class LoginHistoryUserAdapterV3(private val context: Context) : AbstractKGRecyclerAdapter<LoginHistoryUserEntity>() {

    private var itemClickListener: OnItemClickListener? = null
    /**
     * Only setEditMode changes editMode and showAddEntry, and it keeps them opposite; the initial
     * values (false, true) follow the same rule.
     */
    private var editMode: Boolean = false
    private var normalViewType: Int = 0
    private var showAddEntry: Boolean = true
    /**
     * Both view types get the same holder and layout, because onCreateDataViewHolder ignores
     * viewType; the types differ only in how bindData fills the row.
     */
    private val addEntryViewType: Int = 1
    /**
     * A blank entity handed to bindData for the add row; its fields are never read, since that
     * branch returns before touching data.
     */
    private var addEntryData: LoginHistoryUserEntity = LoginHistoryUserEntity()

    override fun getDataCount(): Int {
        // one extra trailing item for the add-account entry
        if (showAddEntry) {
            // Example: with 3 saved accounts the count is 4, and position 3 is the add row.
            return super.getDataCount() + 1
        }
        return super.getDataCount()
    }

    override fun getDataItemViewType(position: Int): Int {
        // This uses the padded count, so with 3 accounts only position 3 returns addEntryViewType.
        if (showAddEntry && position == getDataCount() - 1) {
            return addEntryViewType
        }
        return normalViewType
    }

    override fun onBindDataViewHolder(holder: KGRecyclerView.ViewHolder<*>?, position: Int) {
        if (holder is LoginHistoryViewHolder) {
            // This check must come before getItems()[position]. The add item's position equals
            // the list size, so indexing it would go out of bounds.
            if (showAddEntry && position == getDataCount() - 1) {
                holder.bindData(addEntryData, position)
                return
            }
            @Suppress("UNCHECKED_CAST")
            val viewHolder = holder as LoginHistoryViewHolder
            // Any position reaching this line is below the real item count, because the add-row
            // position returned above.
            val entity = getItems()[position]
            viewHolder.bindData(entity, position)
            // In legacy mode, the view is reset after it is bound.
            if (ViewStubs.isLegacyMode()) {
                ViewStubs.resetView(viewHolder.itemView)
            }
        }
    }

    override fun onCreateDataViewHolder(group: ViewGroup?, viewType: Int): KGRecyclerView.ViewHolder<*> {
        val layoutId = R.layout.layout_login_history_user_item_v3
        val view = LayoutInflater.from(context).inflate(layoutId, group, false)
        return LoginHistoryViewHolder(view)
    }

    /**
     * Counts only real accounts, unlike getDataCount, which adds the add row while it is shown.
     */
    fun getUserCount(): Int {
        return items.size
    }

    /**
     * Entering edit mode shrinks getDataCount by one, since the add row is no longer counted.
     */
    fun setEditMode(isEdit: Boolean) {
        editMode = isEdit
        showAddEntry = !editMode
    }

    fun isEditMode(): Boolean {
        return editMode
    }

    fun getContext(): Context {
        return context
    }

    fun setItemClickListener(listener: OnItemClickListener?) {
        itemClickListener = listener
    }

    interface OnItemClickListener {
        fun onItemClick(data: LoginHistoryUserEntity)

        fun onItemDelete(data: LoginHistoryUserEntity)

        fun onAddAccountClick()
    }

    /**
     * All view lookups happen once per holder, and bindData then rewrites them for whichever row
     * the recycled holder is showing.
     */
    inner class LoginHistoryViewHolder(itemView: View) : KGRecyclerView.ViewHolder<LoginHistoryUserEntity>(itemView) {
        private val rootView = itemView.findViewById<View>(R.id.cl_login_root)
        private val avatarView = itemView.findViewById<ImageView>(R.id.iv_login_avatar)
        private val typeIcon = itemView.findViewById<ImageView>(R.id.iv_login_type)
        private val nameText = itemView.findViewById<TextView>(R.id.tv_login_name)
        private val vipIcon = itemView.findViewById<AnimateImageView>(R.id.iv_login_vip)
        private val tipsLayout = itemView.findViewById<KGUIRelativeLayout>(R.id.tv_login_tips)
        private val deleteIcon = itemView.findViewById<ImageView>(R.id.tt_login_history_del_iv)
        private val checkBox = itemView.findViewById<CheckBox>(R.id.fl_check)
        private val checkIcon = itemView.findViewById<ImageView>(R.id.iv_check)
        private fun syncState() {
        }

        override fun bindData(data: LoginHistoryUserEntity, position: Int) {
            if (KGLog.loggingActive) {
                KGLog.logDebugWithPrefix("dev_debug_0113",
                    "LoginHistoryUserAdapter  refresh  00  data.photo:" + data.photo
                )
            }
            // The holder repeats the adapter's position test on its own, so it shows the add row
            // for the last position even when called directly with addEntryData.
            if (showAddEntry && position == getDataCount() - 1) {
                nameText.text = "添加账号"
                avatarView.setBackgroundColor(Color.WHITE)
                ViewUtils.hideAll(tipsLayout, checkBox, checkIcon)
                // Setting a new listener replaces the one a recycled holder may still carry from
                // an account row.
                itemView.setOnClickListener { view ->
                    itemClickListener?.onAddAccountClick()
                }
                ViewUtils.setTopMargin(nameText, SystemUtils.dip2px(33f))
                refresh()
                ViewUtils.setGravity(typeIcon, Gravity.CENTER)
                ViewUtils.setSizeIfChanged(typeIcon, SystemUtils.dip2px(19f), SystemUtils.dip2px(19f))
                typeIcon.setImageResource(com.zaltatro.common.R.drawable.ic_add_account_entry)
                typeIcon.visibility = View.VISIBLE
                typeIcon.setColorFilter(Color.BLACK)
                return
            }
            vipIcon?.setPressedAlpha(1.0f)
            // The photo URL is resized to 150 before loading, and the default avatar is used both
            // while loading and if the load fails.
            Glide.with(itemView.context).load(ImageUrlUtils.getSizedUrl(data.photo, 150)).placeholder(R.drawable.kg_quick_login_default_user_avatar).error(R.drawable.kg_quick_login_default_user_avatar).into(avatarView)
            // Each listed loginType string picks its own icon, and any other value, including
            // unknown ones, falls back to the phone icon.
            val typeRes = when (data.loginType) {
                "0" -> R.drawable.ic_login_type_pwd_2
                "1" -> R.drawable.ic_login_type_phone
                "2" -> R.drawable.ic_login_type_wechat
                "3" -> R.drawable.ic_login_type_qq
                "5" -> R.drawable.ic_login_type_weibo
                else -> R.drawable.ic_login_type_phone
            }
            if (typeRes != 0) {
                typeIcon.setImageResource(typeRes)
                typeIcon.visibility = View.VISIBLE
            } else {
                typeIcon.visibility = View.GONE
            }
            nameText.text = data.nickname
            // The nameplate shows only when the global switch is on and this entity has a
            // nameplate URL. An exposure event is sent on every bind, and its scene id depends on
            // whether vipStatus equals 2.
            if (NameplateUtils.isNameplateSwitchOn() && NameplateUtils.hasNameplateUrl(data)) {
                vipIcon.visibility = View.VISIBLE
                NameplateUtils.loadNameplate(data, Glide.with(this@LoginHistoryUserAdapterV3.getContext()), vipIcon)
                val sceneId = if (data.vipStatus == 2) 202904 else 202906
                NameplateEventSender.sendNameplateExposure(315113, sceneId, data.nameplateId, data.userid)
            } else {
                // Without a nameplate, the nameplate views are reset, so a recycled holder does
                // not keep a previous account's nameplate.
                NameplateUtils.resetNameplateViews(vipIcon, true)
                val tempData = VipNameplateData()
                tempData.vipUserType = data.userType
                tempData.vipUserYType = data.userYType
                tempData.svipLevel = data.svipLevel
                tempData.svipScore = data.svipScore
            }
            // Edit mode is checked when the tap happens, not at bind time, so taps are ignored as
            // soon as edit mode is on, even before a rebind.
            itemView.setOnClickListener { view ->
                if (this@LoginHistoryUserAdapterV3.isEditMode()) {
                    return@setOnClickListener
                }
                itemClickListener?.onItemClick(data)
            }
            // The delete listener is attached in both modes, but it can only be reached in edit
            // mode, because deleteIcon is hidden otherwise.
            deleteIcon.setOnClickListener { view ->
                itemClickListener?.onItemDelete(data)
            }
            if (this@LoginHistoryUserAdapterV3.isEditMode()) {
                deleteIcon.visibility = View.VISIBLE
                checkBox.visibility = View.GONE
                checkIcon.visibility = View.GONE
                tipsLayout.visibility = View.GONE
            } else {
                deleteIcon.visibility = View.GONE
                checkBox.visibility = View.VISIBLE
                checkBox.isClickable = false
                checkIcon.isClickable = false
                // The check mark marks the account whose userid matches the last logged-in user,
                // and it is never shown in legacy mode.
                if (data.userid == LoginHistoryUserManager.getLastUserId() && !ViewStubs.isLegacyMode()) {
                    checkIcon.visibility = View.VISIBLE
                    checkIcon.setImageResource(R.drawable.tt_login_history_select_ic)
                } else {
                    checkIcon.visibility = View.GONE
                }
                tipsLayout.visibility = View.GONE
                checkBox.visibility = View.GONE
            }
            refresh()
        }

        fun refresh() {
            syncState()
        }
    }
}
