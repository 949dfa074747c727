/*
 * Shows a user's login history either as one highlighted account or as a list, and forwards taps
 * to a single OnClickListener. The layout resource is picked by the one-click login flag and
 * inflated before the lazy view lookups resolve. setUserList stores the list and picks the single
 * or list view, and setEditMode switches the mode and re-renders from the stored list.
 */
package com.zaltatro.common.useraccount.widget

import account.VipNameplateData
import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import com.bumptech.glide.Glide
import com.zaltatro.common.R
import com.zaltatro.common.config.ConfigMiniManager
import com.zaltatro.common.useraccount.adapter.LoginHistoryUserAdapter
import com.zaltatro.common.useraccount.app.LoginOneClickAb
import com.zaltatro.common.useraccount.entity.LoginHistoryUserEntity
import com.zaltatro.common.utils.ImageUrlUtils
import com.zaltatro.common.widget.recyclerview.KGRecyclerView

class LoginHistoryUserView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    private var clickListener: OnClickListener? = null
    /**
     * When true, the list layout is used even for a single account, and the other-account row is
     * hidden.
     */
    private var editMode: Boolean = false

    /**
     * Receives taps from the single-account login button, the adapter rows and the other-account
     * row; calls are skipped while no listener is set.
     */
    interface OnClickListener {
        fun onUserClick(user: LoginHistoryUserEntity)
        fun onUserLongClick(user: LoginHistoryUserEntity)
        fun onUserDelete(user: LoginHistoryUserEntity)
        fun onOtherAccountClick()
    }

    private val llSingle: LinearLayout by lazy { findViewById(R.id.ll_login_single) }

    private val ivAvatar: ImageView by lazy { findViewById(R.id.iv_login_avatar) }

    private val ivType: ImageView by lazy { findViewById(R.id.iv_login_type) }

    private val tvName: TextView by lazy { findViewById(R.id.tv_login_name) }

    private val ivVIP: ImageView by lazy { findViewById(R.id.iv_login_vip) }

    private val tvTips: TextView by lazy { findViewById(R.id.tv_login_tips) }

    private val tvLogin: TextView by lazy { findViewById(R.id.tv_login) }

    private val rvMulti: KGRecyclerView by lazy { findViewById(R.id.rv_login_multi) }

    private val llOther: LinearLayout by lazy { findViewById(R.id.ll_login_other) }

    /**
     * Holds the last non-empty list given to setUserList; while it is empty, both show methods
     * return at once without changing visibility.
     */
    private var userList: List<LoginHistoryUserEntity> = emptyList()

    private val adapter: LoginHistoryUserAdapter by lazy {
        LoginHistoryUserAdapter(getContext())
    }

    /**
     * Inflation has to come before init(), because the lazy findViewById fields resolve on first
     * use and need the inflated children attached to this view.
     */
    init {
        val layoutId = if (LoginOneClickAb.isOneClickLoginEnabled()) {
            R.layout.layout_login_history_user_not_change_skin
        } else {
            R.layout.layout_login_history_user
        }
        LayoutInflater.from(context).inflate(layoutId, this)
        init()
    }

    private fun init() {
        initState()
        initRecyclerView()
        llOther.setOnClickListener {
            clickListener?.onOtherAccountClick()
        }
    }

    private fun initState() {
    }

    private fun initRecyclerView() {
        val layoutManager = LinearLayoutManager(context)
        rvMulti.layoutManager = layoutManager
        rvMulti.setHasFixedSize(true)
        rvMulti.adapter = adapter
        rvMulti.overScrollMode = OVER_SCROLL_NEVER
        adapter.setListener(object : LoginHistoryUserAdapter.OnItemClickListener {
            override fun onLoginClicked(user: LoginHistoryUserEntity) {
                clickListener?.onUserClick(user)
            }

            override fun onDeleteClicked(user: LoginHistoryUserEntity) {
                clickListener?.onUserLongClick(user)
            }

            override fun onMigrateClicked(user: LoginHistoryUserEntity) {
                clickListener?.onUserDelete(user)
            }
        })
    }

    private fun showSingleAccount() {
        // Renders only userList[0]; both callers reach here only when the list holds exactly one
        // account.
        if (userList.isEmpty()) return

        val user = userList[0]

        // Avatar
        Glide.with(context)
            .load(ImageUrlUtils.getSizedImageUrl(user.photo, 150))
            .placeholder(R.drawable.kg_quick_login_default_user_avatar)
            .error(R.drawable.kg_quick_login_default_user_avatar)
            .into(ivAvatar)

        // Login type icon
        val loginTypeIcon = when (user.loginType) {
            "0" -> R.drawable.ic_login_type_password
            "1" -> R.drawable.ic_login_type_phone
            "2" -> R.drawable.ic_login_type_wechat
            "3" -> R.drawable.ic_login_type_qq
            "5" -> R.drawable.ic_login_type_weibo
            else -> R.drawable.ic_login_type_phone
        }
        if (loginTypeIcon != 0) {
            ivType.setImageResource(loginTypeIcon)
            ivType.visibility = VISIBLE
        } else {
            ivType.visibility = GONE
        }

        // Nickname
        tvName.text = user.nickname

        // VIP Nameplate
        val vipNameplateData = VipNameplateData()
        vipNameplateData.setVipUserType(user.userType)
        vipNameplateData.setVipUserYType(user.userYType)
        vipNameplateData.setSvipLevel(user.svipLevel)
        vipNameplateData.setSvipScore(user.svipScore)

        // Login type text
        val loginTypeText = when (user.loginType) {
            "0" -> "密码"
            "1" -> "手机"
            "2" -> "微信"
            "3" -> "QQ"
            "4" -> "苹果"
            "5" -> "微博"
            else -> ""
        }

        if (loginTypeText.isNotEmpty()) {
            tvTips.text = "上次通过${loginTypeText}登录该账号"
        } else {
            tvTips.text = "上次通过登录该账号"
        }

        // Type "0" gets a fixed label; every other type uses the configurable button text.
        if (user.loginType == "0") {
            tvLogin.text = "登录"
        } else {
            tvLogin.text = getLoginBtnText()
        }

        // Set again on each render, so the button reports the user currently shown.
        tvLogin.setOnClickListener {
            clickListener?.onUserClick(user)
        }

        rvMulti.visibility = GONE
        llSingle.visibility = VISIBLE
    }

    /**
     * Reads the label from remote config and falls back to the built-in default when the value is
     * null or empty.
     */
    private fun getLoginBtnText(): String {
        val configBtnText =
            ConfigMiniManager.getInstance().getString("listen.common.otherparam.login_btn_text")
        return if (configBtnText.isNullOrEmpty()) "一键登录" else configBtnText
    }

    private fun showMultiAccounts() {
        if (userList.isEmpty()) return

        // Set edit mode and update adapter
        adapter.setEditMode(editMode)
        // The adapter gets the current edit mode before the items, and the full-data notify
        // rebinds every row.
        adapter.replaceItems(userList)
        adapter.notifyDataSetChanged()

        llSingle.visibility = GONE
        rvMulti.visibility = VISIBLE
    }

    /**
     * An empty list is ignored and the previous list and view stay. Example: one user with
     * editMode false shows the single layout; two users, or one user in edit mode, show the list.
     */
    fun setUserList(list: List<LoginHistoryUserEntity>) {
        if (list.isEmpty()) return
        userList = list

        if (list.size == 1 && !editMode) {
            showSingleAccount()
        } else {
            showMultiAccounts()
        }
    }

    /**
     * Entering edit mode hides the other-account row with INVISIBLE, so it keeps its space;
     * leaving edit mode restores the row and picks the layout again from the size of userList.
     */
    fun setEditMode(editMode: Boolean) {
        this.editMode = editMode
        if (editMode) {
            showMultiAccounts()
            llOther.visibility = INVISIBLE
        } else {
            if (userList.size == 1) {
                showSingleAccount()
            } else {
                showMultiAccounts()
            }
            llOther.visibility = VISIBLE
        }
    }

    fun setNeedShowMigrate(showMigrate: Boolean) {
        adapter.setMigrateAssets(showMigrate)
    }

    fun setOnClickListener(listener: OnClickListener?) {
        this.clickListener = listener
    }

    /**
     * Callers can change this row directly, but setEditMode overwrites its visibility on every
     * call.
     */
    fun getOtherAccountLayout(): LinearLayout {
        return llOther
    }
}
