/*
 * Builds the settings page: it inflates the layout, wires each row to its handler, and keeps the
 * account rows and the bottom button in step with the login state. On create it fixes the header
 * for the status bar, sizes the content, sets the listeners and logs a page view. Most row
 * handlers log a click event first, then open a page. On a tablet layout the page opens through
 * SettingMainWrapperFragment inside the delegate parent; otherwise a web or agreement page starts
 * on its own. The login-dependent views are refreshed on create and on both resume callbacks.
 */
package com.zaltatro.pulu.setting

import android.content.Intent
import android.content.res.Configuration
import android.graphics.Color
import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import settings.cache.CacheClearController
import com.zaltatro.android.R
import com.zaltatro.android.app.NavigationUtils
import com.zaltatro.android.app.about.DebugActivity
import com.zaltatro.android.app.flexowebview.KGFelxoWebFragment
import com.zaltatro.android.common.delegate.DelegateFragment
import com.zaltatro.android.setting.privacy.PrivacySettingsFragment
import com.zaltatro.android.setting.privacy.PuluPrivacySettingsFragment
import com.zaltatro.common.base.AbsFrameworkActivity
import com.zaltatro.common.base.AbsFrameworkFragment
import com.zaltatro.common.base.AgreementPageLauncher
import com.zaltatro.common.config.ConfigKey
import com.zaltatro.common.dialog8.OnPopDialogClickListener
import com.zaltatro.common.dialog8.PopDialogOptions
import com.zaltatro.common.userinfo.helper.LoginHelper
import app.throttle2.Throttle
import com.zaltatro.common.utils.statusbar.StatusBarUtils
import com.zaltatro.common.utils.SystemUtils
import com.zaltatro.common.utils.ToastUtil
import com.zaltatro.common.widget.ViewUtils
import com.zaltatro.datacollect.StarlinkTrace
import com.zaltatro.datacollect.starlink.StarlinkEvent
import com.zaltatro.scan.api.IScan
import com.zalnelor.common.useraccount.login.UserLoginAndRegActivity
import com.zalnelor.common.useraccount.profile.UserProfileEditActivity
import config3.ConfigManager2
import app.dialog2.MessageDialog
import app.util.DisplayUtils
import hive.HiveFactory
import lazyinit.LazyFactory
import app.rating.AppMarketLauncher
import app.rating.CollectPreferences
import res.SettingDrawables
import com.zaltatro.common.utils.DateFormatUtil
import user.EnvManager
import app.merchant.contact.MineWebNotice

/**
 * 设置主框架
 */
class SettingMainFragment : DelegateFragment() {

    private var rootView: View? = null
    /**
     * Resolved lazily on first access, so it must not be read before the view exists; its first
     * use is in updateContentHeight on tablets or in setupClickListeners on phones, both called
     * from onViewCreated.
     */
    private val contentView by LazyFactory.create { findViewById(R.id.ll_content) }
    /**
     * Lazily looked up and cast to TextView on first use; the same button acts as logout or login,
     * and updateAccountViews sets its text and colours.
     */
    private val logoutButton: TextView by LazyFactory.create { findViewById(R.id.btn_logout) as TextView }

    /**
     * Counts taps on the other entry toward opening the debug page; it lives only as long as this
     * fragment instance.
     */
    private var clickCount = 0
    private var scrollView: View? = null

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // The layout is inflated without attaching it to the container, because the fragment
        // framework adds the returned view itself.
        return inflater.inflate(R.layout.pulu_setting_fragment, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        rootView = view
        // The header gets its status-bar adjustment before any other setup, using the freshly
        // created view rather than a lazy lookup.
        SystemUtils.adjustForStatusBar(view.findViewById<View>(R.id.head_layout), context, false)
        scrollView = findViewById(R.id.scroll_view)
        // Sizing runs before the listeners are wired, so on a tablet contentView is first resolved
        // here.
        updateContentHeight()
        setupClickListeners()

        // The controller gets this fragment and the root view; the instance is not kept in a
        // field.
        CacheClearController(this@SettingMainFragment, view)
        StarlinkTrace.trace(
            StarlinkEvent.create("page_view").setField("page_sn", "set")
        )
    }

    private fun setupClickListeners() {
        // Phones give the content a minimum height equal to the status-bar height here, while
        // tablets get the same value from updateContentHeight, so only one of the two paths sets
        // it.
        if (!DisplayUtils.isTabletLayout()) {
            contentView.minimumHeight = StatusBarUtils.getHeight(context)
        }
        findViewById(R.id.btn_back)?.setOnClickListener { onBackClicked(it) }
        findViewById(R.id.iv_scan)?.setOnClickListener { onScanClicked(it) }
        findViewById(R.id.ll_edit_profile)?.setOnClickListener { openEditProfile(it) }
        findViewById(R.id.ll_delete_account)?.setOnClickListener { openDeleteAccount(it) }
        findViewById(R.id.tv_other)?.setOnClickListener { onOtherClicked(it) }
        findViewById(R.id.ll_feedback)?.setOnClickListener { openFeedback(it) }
        findViewById(R.id.ll_detail)?.setOnClickListener { openPersonInfoList(it) }
        findViewById(R.id.ll_permission)?.setOnClickListener { openPrivacyPermission(it) }
        findViewById(R.id.ll_privacy_setting)?.setOnClickListener { openPrivacySettings(it) }
        findViewById(R.id.ll_third_share)?.setOnClickListener { openThirdShareList(it) }
        // The export row's visibility is set before its listener is attached, so a hidden row
        // still gets a click handler and works again once a later refresh shows it.
        updatePersonInfoExtractVisibility()
        findViewById(R.id.ll_person_info_extract).setOnClickListener { openPersonInfoExport(it) }
        findViewById(R.id.ll_market_score)?.setOnClickListener { openMarketScore(it) }
        findViewById(R.id.ll_web_version)?.setOnClickListener { openWebVersion(it) }
        findViewById(R.id.ll_about)?.setOnClickListener { openAbout(it) }
        // The account views are set once here and again on every resume, so they reflect a login
        // or logout that happened on another page.
        updateAccountViews()
        logoutButton.setOnClickListener { onLogoutClicked(it) }
    }

    /**
     * 平板布局下按当前高度更新内容区的最小高度和滚动区的高度
     */
    private fun updateContentHeight() {
        // Returns at once on non-tablet layouts, so a configuration change on a phone leaves the
        // sizes untouched.
        if (!DisplayUtils.isTabletLayout()) return
        val statusBarHeight = StatusBarUtils.getHeight(context)
        contentView?.minimumHeight = statusBarHeight
        scrollView?.let {
            val layoutParams = it.layoutParams
            // The height becomes MATCH_PARENT and the params are assigned back to the view,
            // because assigning through the layoutParams setter is what makes the view lay out
            // again with the new height.
            layoutParams?.height = ViewGroup.LayoutParams.MATCH_PARENT
            it.layoutParams = layoutParams
        }
    }

    private fun updatePersonInfoExtractVisibility() {
        val view = findViewById(R.id.ll_person_info_extract)

        // The row shows only when the switch value is exactly 1 and a user is logged in; an unset
        // switch reads as 0 and hides it. For example, a switch of 1 with no login gives GONE.
        if (ConfigManager2.getInstance().getInt(personInfoExtractSwitchKey, 0) == 1 && EnvManager.isLoggedIn()) {
            view.visibility = View.VISIBLE
        } else {
            view.visibility = View.GONE
        }
    }

    private fun updateAccountViews() {
        updatePersonInfoExtractVisibility()
        // Both the account-settings title and its row share one visibility, VISIBLE only while
        // logged in.
        ViewUtils.setVisibilityForAll(
            if (EnvManager.isLoggedIn()) View.VISIBLE else View.GONE,
            findViewById(R.id.tv_account_setting),
            findViewById(R.id.ll_account_setting)
        )
        // When logged in, the button reads as logout with black text on a drawable background;
        // when logged out, it reads as login with white text on black.
        if (EnvManager.isLoggedIn()) {
            logoutButton.text = "退出登录"
            logoutButton.setTextColor(Color.BLACK)
            logoutButton.setBackgroundResource(SettingDrawables.logoutBackground)
        } else {
            logoutButton.text = "立即登录"
            logoutButton.setTextColor(Color.WHITE)
            logoutButton.setBackgroundColor(Color.BLACK)
        }
    }

    private fun showLogoutDialog() {
        val messageDialog = MessageDialog(context)
        messageDialog.setButtonMode(2)
        messageDialog.setTitleVisible(false)
        messageDialog.setPositiveHint("确认")
        messageDialog.setNegativeHint("取消")
        messageDialog.setMessageText("是否退出登录？")
        messageDialog.setMessageTextSize(16f)
        messageDialog.setPrimaryText(true)
        messageDialog.setFixedWidth(true)
        // Only the positive button acts; negative and option clicks are empty, so the dialog just
        // closes.
        messageDialog.setOnDialogClickListener(
            object : OnPopDialogClickListener {
                override fun onNegativeClick() {
                }

                override fun onOptionClick(row: PopDialogOptions) {
                }

                override fun onPositiveClick() {
                    // Logout clears the login state, then the cached dates, shows a toast and
                    // finishes this page, so the settings screen is not left showing the old
                    // account state.
                    LoginHelper.getInstance().clearLoginState()
                    DateFormatUtil.clearCache()
                    ToastUtil.show("已退出登录")
                    finish()
                }
            }
        )
        messageDialog.show()
    }

    /**
     * Gives the host used for tablet content: the parent fragment when it is a DelegateFragment,
     * otherwise this fragment itself.
     */
    private fun getDelegateParent(): DelegateFragment {
        return parentFragment as? DelegateFragment ?: this
    }

    /**
     * A configuration change such as rotation re-runs the tablet sizing, because the available
     * height may have changed.
     */
    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        updateContentHeight()
    }

    /**
     * Both this delegate callback and the platform onResume refresh the account views, so
     * whichever one fires after returning from login or logout updates the button.
     */
    override fun onFragmentResume() {
        super.onFragmentResume()
        updateAccountViews()
    }

    override fun onResume() {
        super.onResume()
        updateAccountViews()
    }

    companion object {
        /**
         * Config keys for the web addresses of the detail pages; each handler uses its fixed
         * default when the key yields null or an empty string.
         */
        private val personInfoDetailKey = ConfigKey("pulu.url.set.person_info_detail")
        private val thirdShareDetailKey = ConfigKey("pulu.url.set.third_share_detail")
        private val personInfoExtractKey = ConfigKey("pulu.url.set.person_info_extract")

        /**
         * Switch key read as an int; only the value 1 turns the export row on.
         */
        private val personInfoExtractSwitchKey = ConfigKey("pulu.url.switch.person_info_extract_open")

        /**
         * A null fragment is ignored; otherwise this page starts through that fragment with no
         * arguments.
         */
        fun start(fragment: AbsFrameworkFragment?) {
            if (fragment == null) return
            fragment.startFragment(SettingMainFragment::class.java, null)
        }
    }

    private fun onBackClicked(view: View?) {
        finish()
    }

    private fun onScanClicked(view: View?) {
        // Returns early when the throttle reports a rapid tap for 800, so repeated taps do not
        // start several scans.
        if (Throttle.isRapidTap(800)) {
            return
        }
        StarlinkTrace.trace(
            StarlinkEvent.create("element_click")
                .setField("page_sn", "set")
                .setField("element_id", "item_set")
                .setField("name", "扫一扫")
        )
        // The scan implementation is looked up at runtime; when none is returned, the tap does
        // nothing after the click has been logged.
        val iScan = HiveFactory.createImpl(IScan::class.java)
        if (iScan != null) {
            iScan.startScan(
                sourcePath,
                false,
                null
            )
        }
    }

    private fun openEditProfile(view: View?) {
        StarlinkTrace.trace(
            StarlinkEvent.create("element_click")
                .setField("page_sn", "set")
                .setField("element_id", "item_set")
                .setField("name", "个人资料修改")
        )
        UserProfileEditActivity.start(context, false)
    }

    private fun openDeleteAccount(view: View?) {
        StarlinkTrace.trace(
            StarlinkEvent.create("element_click")
                .setField("page_sn", "set")
                .setField("element_id", "item_set")
                .setField("name", "账号注销")
        )
        // On a tablet the web page opens inside the delegate parent with the web bundle; otherwise
        // a web fragment starts with the same address and no bundle.
        if (DisplayUtils.isTabletLayout()) {
            val bundle = Bundle()
            bundle.putString("web_title", "")
            bundle.putString("web_url", "https://h5.example/app/v-3acbc889/index.html")
            bundle.putBoolean("felxo_fragment_has_playing_bar", false)
            bundle.putBoolean("kg_felxo_web_fragment_is_waitfor_fragmentfirststart", false)
            SettingMainWrapperFragment.openWithContent(
                getDelegateParent(),
                KGFelxoWebFragment::class.java,
                bundle
            )
        } else {
            NavigationUtils.startWebFragment(
                this@SettingMainFragment,
                "",
                "https://h5.example/app/v-3acbc889/index.html",
                null
            )
        }
    }

    private fun onOtherClicked(view: View?) {
        // The debug page opens on the 16th tap, because the check is greater than 15, and the
        // count then resets so the next 16 taps open it again. For example, taps 1 to 15 do
        // nothing and tap 16 starts DebugActivity.
        clickCount++
        if (clickCount > 15) {
            clickCount = 0
            // The context is typed as the framework activity; if it is null, the count has already
            // reset and nothing opens.
            val activity: AbsFrameworkActivity = context ?: return
            activity.startActivity(Intent(activity, DebugActivity::class.java))
        }
    }

    private fun openFeedback(view: View?) {
        StarlinkTrace.trace(
            StarlinkEvent.create("element_click")
                .setField("page_sn", "set")
                .setField("element_id", "item_set")
                .setField("name", "问题反馈")
        )
        // The feedback address is built by appending the platform value from SystemUtils and a
        // fixed source marker as query parameters.
        val url = "https://h5.example/page/v-81b6febf/feedback.html?plat=" + SystemUtils.getPlatform() + "&fo=pulusetting"
        val bundle = Bundle()
        bundle.putString("web_title", "")
        bundle.putString("web_url", url)
        bundle.putBoolean("felxo_fragment_has_playing_bar", false)
        bundle.putBoolean("is_show_title_back_arrow", false)
        bundle.putBoolean("extra_ktv_vip_page", true)
        bundle.putBoolean("kg_felxo_web_fragment_is_waitfor_fragmentfirststart", false)
        // The same bundle serves both branches: on a tablet it configures the wrapped web
        // fragment, and on a phone it goes to openWebPage beside the title and address.
        if (DisplayUtils.isTabletLayout()) {
            SettingMainWrapperFragment.openWithContent(
                getDelegateParent(),
                KGFelxoWebFragment::class.java,
                bundle
            )
        } else {
            NavigationUtils.openWebPage(
                this@SettingMainFragment,
                "",
                url,
                bundle
            )
        }
    }

    private fun openPersonInfoList(view: View?) {
        StarlinkTrace.trace(
            StarlinkEvent.create("element_click")
                .setField("page_sn", "set")
                .setField("element_id", "item_set")
                .setField("name", "个人信息清单")
        )
        // The configured address takes priority; TextUtils.isEmpty is true for both null and "",
        // so either case falls back to the built-in address.
        var url = ConfigManager2.getInstance().getString(personInfoDetailKey)
        if (TextUtils.isEmpty(url)) {
            url = "https://h5.example/list/v-0506d28a/index.html"
        }
        val bundle = Bundle()
        bundle.putString("web_title", "")
        bundle.putString("web_url", url)
        bundle.putBoolean("felxo_fragment_has_playing_bar", false)
        bundle.putBoolean("is_show_title_back_arrow", false)
        bundle.putBoolean("extra_ktv_vip_page", true)
        bundle.putBoolean("kg_felxo_web_fragment_is_waitfor_fragmentfirststart", false)
        // On a tablet the bundle, which carries the resolved address, goes to the wrapper; on a
        // phone the address is passed explicitly along with the same bundle.
        if (DisplayUtils.isTabletLayout()) {
            SettingMainWrapperFragment.openWithContent(getDelegateParent(), KGFelxoWebFragment::class.java, bundle)
        } else {
            NavigationUtils.startWebFragment(this@SettingMainFragment, "", url, bundle)
        }
    }

    private fun openThirdShareList(view: View?) {
        StarlinkTrace.trace(
            StarlinkEvent.create("element_click")
                .setField("page_sn", "set")
                .setField("element_id", "item_set")
                .setField("name", "第三方共享清单")
        )
        // Same config-first lookup as the personal info list, read from the third-party sharing
        // key, with its own fallback.
        var url = ConfigManager2.getInstance().getString(thirdShareDetailKey)
        if (TextUtils.isEmpty(url)) {
            url = "https://activity.example/privacy/v-1193b514/index.html"
        }
        val bundle = Bundle()
        bundle.putString("web_title", "")
        bundle.putString("web_url", url)
        bundle.putBoolean("felxo_fragment_has_playing_bar", false)
        bundle.putBoolean("is_show_title_back_arrow", false)
        bundle.putBoolean("extra_ktv_vip_page", true)
        bundle.putBoolean("kg_felxo_web_fragment_is_waitfor_fragmentfirststart", false)
        if (DisplayUtils.isTabletLayout()) {
            SettingMainWrapperFragment.openWithContent(getDelegateParent(), KGFelxoWebFragment::class.java, bundle)
        } else {
            NavigationUtils.startWebFragment(this@SettingMainFragment, "", url, bundle)
        }
    }

    private fun openPersonInfoExport(view: View?) {
        StarlinkTrace.trace(
            StarlinkEvent.create("element_click")
                .setField("page_sn", "set")
                .setField("element_id", "item_set")
                .setField("name", "个人信息副本导出")
        )
        // The export address follows the same lookup, read from personInfoExtractKey; the row only
        // shows when the switch and login checks in updatePersonInfoExtractVisibility pass.
        var url = ConfigManager2.getInstance().getString(personInfoExtractKey)
        if (TextUtils.isEmpty(url)) {
            url = "https://h5.example/export/v-565215d6/index.html"
        }
        val bundle = Bundle()
        bundle.putString("web_title", "")
        bundle.putString("web_url", url)
        bundle.putBoolean("felxo_fragment_has_playing_bar", false)
        bundle.putBoolean("is_show_title_back_arrow", false)
        bundle.putBoolean("extra_ktv_vip_page", true)
        bundle.putBoolean("kg_felxo_web_fragment_is_waitfor_fragmentfirststart", false)
        if (DisplayUtils.isTabletLayout()) {
            SettingMainWrapperFragment.openWithContent(
                getDelegateParent(),
                KGFelxoWebFragment::class.java,
                bundle
            )
        } else {
            NavigationUtils.startWebFragment(this@SettingMainFragment, "", url, bundle)
        }
    }

    private fun openPrivacyPermission(view: View?) {
        StarlinkTrace.trace(
            StarlinkEvent.create("element_click")
                .setField("page_sn", "set")
                .setField("element_id", "item_set")
                .setField("name", "权限设置")
        )
        // On a tablet the permission settings open inside the delegate parent with no arguments;
        // otherwise AgreementPageLauncher starts the same fragment class.
        if (DisplayUtils.isTabletLayout()) {
            SettingMainWrapperFragment.openWithContent(
                getDelegateParent(),
                PrivacySettingsFragment::class.java,
                null
            )
        } else {
            AgreementPageLauncher.startFragment(PrivacySettingsFragment::class.java, null)
        }
    }

    private fun openPrivacySettings(view: View?) {
        StarlinkTrace.trace(
            StarlinkEvent.create("element_click")
                .setField("page_sn", "set")
                .setField("element_id", "item_set")
                .setField("name", "隐私设置")
        )
        // Same split as the permission entry, but with the other privacy settings fragment class.
        if (DisplayUtils.isTabletLayout()) {
            SettingMainWrapperFragment.openWithContent(
                getDelegateParent(),
                PuluPrivacySettingsFragment::class.java,
                null
            )
        } else {
            AgreementPageLauncher.startFragment(PuluPrivacySettingsFragment::class.java, null)
        }
    }

    private fun openMarketScore(view: View?) {
        StarlinkTrace.trace(
            StarlinkEvent.create("element_click")
                .setField("page_sn", "set")
                .setField("element_id", "item_set")
                .setField("name", "去商店评分")
        )
        // The rating dialog is turned off before the market page is opened.
        CollectPreferences.getInstance().setDialogEnabled(false)
        // This uses the fragment's activity property rather than the context used by the other
        // handlers.
        AppMarketLauncher.openMarketPage(activity)
    }

    private fun openWebVersion(view: View?) {
        // Same 800 throttle as the scan entry; this handler logs no click event of its own, only
        // the MineWebNotice entry tracking.
        if (Throttle.isRapidTap(800)) {
            return
        }
        // The entry is tracked before the official address is copied.
        MineWebNotice.trackSettingsEntry()
        MineWebNotice.copyOfficialUrl(context)
    }

    private fun openAbout(view: View?) {
        StarlinkTrace.trace(
            StarlinkEvent.create("element_click")
                .setField("page_sn", "set")
                .setField("element_id", "item_set")
                .setField("name", "关于")
        )
        // The about address is written twice, in the bundle and in the phone-branch call, so a
        // change to it must be made in both places.
        val bundle = Bundle()
        bundle.putString("web_title", "")
        bundle.putString("web_url", "https://h5.example/about/v-948ced95/index.html")
        bundle.putBoolean("felxo_fragment_has_playing_bar", false)
        bundle.putBoolean("is_show_title_back_arrow", false)
        bundle.putBoolean("extra_ktv_vip_page", true)
        bundle.putBoolean("kg_felxo_web_fragment_is_waitfor_fragmentfirststart", false)
        if (DisplayUtils.isTabletLayout()) {
            SettingMainWrapperFragment.openWithContent(
                getDelegateParent(),
                KGFelxoWebFragment::class.java,
                bundle
            )
        } else {
            NavigationUtils.startWebFragment(
                this@SettingMainFragment,
                "",
                "https://h5.example/about/v-948ced95/index.html",
                bundle
            )
        }
    }

    private fun onLogoutClicked(view: View?) {
        StarlinkTrace.trace(
            StarlinkEvent.create("element_click")
                .setField("page_sn", "set")
                .setField("element_id", "item_set")
                .setField("name", "退出登录")
        )
        // A logged-in user gets the confirmation dialog and nothing more; a logged-out user goes
        // straight to the login activity with this page's source label.
        if (EnvManager.isLoggedIn()) {
            showLogoutDialog()
            return
        }
        UserLoginAndRegActivity.start(context, "设置页", null)
    }
}
