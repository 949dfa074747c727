/*
 * Hosts the login tabs in a swipe delegate. After the activity is created it builds the tab list
 * (a QR-code tab first when SystemUtils allows it, then account login and phone-number login),
 * creates or reuses each tab fragment, and picks the starting tab from the arguments and the
 * previous login type. It keeps the visible tab in currentFragment, which back handling, hijack
 * checks and popup dismissal rely on. Leaving through the title-bar button or key code 4 reports
 * statistics events chosen by tab and login source, then finishes the host. While attached, it
 * also listens on EventBus so a third-party login can open phone binding.
 */
package com.zaltatro.common.useraccount.app;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.IntRange;
import androidx.fragment.app.Fragment;

import app.AppState;

import com.zaltatro.common.R;
import com.zaltatro.common.base.AbsFrameworkFragment;
import com.zaltatro.common.base.page.PageInfoAnnotation;
import com.zaltatro.common.module.deletate.ModuleSwipeDelegate;
import com.zaltatro.common.setting.DefaultPrefs;
import com.zaltatro.common.statistics.easytrace.task.FunctionTask;
import com.zaltatro.common.useraccount.event.EventThirdLoginBindPhone;
import com.zaltatro.common.userinfo.SetOrBindPhoneActivity;
import com.zaltatro.common.userinfo.helper.LoginHelper;
import com.zaltatro.common.utils.SystemUtils;
import com.zaltatro.common.utils.CollectionUtils;
import com.zaltatro.common.utils.ToastUtil;
import com.zaltatro.common.utils.DebugLog;
import com.zaltatro.framework.statistics.easytrace.EasyTraceIds;
import com.zaltatro.framework.statistics.easytrace.Function2Part1;
import com.zaltatro.framework.statistics.easytrace.task.BaseTraceTask;
import com.tencent.qqmusic.sword.SwordProxy;
import com.tencent.qqmusic.sword.SwordProxyResult;
import com.tencent.qqmusic.sword.SwordSwitches;

import de.greenrobot.event.EventBus;

import app.media.paths.MediaPaths;

import app.stats2.StatEvent;

import statistics.EasyTraceReporter;

import java.util.ArrayList;

/**
 * 登录主界面（简单的tab显示）
 */
@PageInfoAnnotation(id = 861183962)
public class FirstLoginMainFragment extends HijackingAccountFragment implements ModuleSwipeDelegate.OnSwipeTabSelectedListener {

    /**
     * Null until initContent runs; the array order is the swipe position order, and getIdentifier
     * and onActivityResult index it by position.
     */
    private TabInfo[] tabs = null;
    /**
     * The tab fragment on screen, set in initContent and updated on reselect or scroll; null
     * before the first tab is known.
     */
    AbsFrameworkFragment currentFragment;
    /**
     * The default "其他" holds only when there are no arguments; with arguments but no
     * "login_source_type" key, onCreateView sets it to "".
     */
    private String loginSourceType = "其他";
    ModuleSwipeDelegate.TabData tabDelegate;

    private void initContent() {
        if (SwordSwitches.switches1 == null || !SwordProxy.proxy0Arg(this, 96207268863503L).isSupported) {
            enableSwipeDelegate(this);
            enableTitleDelegate();
            initDelegates();
            findViewById(R.id.kg_login_title_bar_btn_back).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Action 0 marks the title-bar button, which the reports label "取消按钮"; the key
                    // path passes 1.
                    reportAndFinish(0);
                }
            });
            // With the QR tab shown there are three tabs (QR 0, account 1, phone 2); otherwise two
            // (account 0, phone 1).
            if (SystemUtils.shouldShowQRCodeLogin()) {
                tabs = new TabInfo[]{new TabInfo(QRCodeLoginFragment.class, "fg_tag_cloud_login", "二维码登录"),
                        new TabInfo(CloudLoginFragment.class, "fg_tag_cloud_login", "账号登录"), new TabInfo(
                        ShortMessageLoginFragment.class, "fg_tag_short_msg_login", "手机号登录")};
            } else {
                tabs = new TabInfo[]{new TabInfo(CloudLoginFragment.class, "fg_tag_cloud_login", "账号登录"),
                        new TabInfo(ShortMessageLoginFragment.class, "fg_tag_short_msg_login", "手机号登录")};
            }

            tabDelegate = new ModuleSwipeDelegate.TabData();

            // The same Bundle is handed to every tab fragment that is not yet added, so all tabs
            // see the same login arguments.
            Bundle bundle = getArguments();
            if (bundle == null) {
                bundle = new Bundle();
            }
            for (TabInfo tabInfo : tabs) {
                Fragment fg = tabInfo.getOrCreateFragment();
                if (!fg.isAdded()) {
                    fg.setArguments(bundle);
                }
                // Calling getOrCreateFragment again returns the instance cached by the call above,
                // not a new one.
                tabDelegate.addTab(tabInfo.getOrCreateFragment(), tabInfo.title, tabInfo.tag);
            }

            // Without "current_tab" the default is 1, and it drops to 0 unless the user is known
            // to use the second tab. For example, with no QR tab, no "from_bind_view" flag and a
            // previous login type of "PHONE_PWD", position stays 1 (phone tab); any other previous
            // type gives 0. Coming from the bind view, an empty first_account or a login type
            // other than 1 also gives 0.
            int position = bundle.getInt("current_tab", -1);
            if (position == -1) {
                boolean isbindComeIn = bundle.getBoolean("from_bind_view", false);
                position = 1;
                if (isbindComeIn) {
                    String firstAccount = bundle.getString("first_account");
                    if (TextUtils.isEmpty(firstAccount)) {
                        position = 0;
                    } else {
                        LoginHelper t = LoginHelper.getInstance();
                        int type = t.getLoginTypeByName(firstAccount);

                        if (type != 1) {
                            position = 0;
                        }
                    }
                } else {
                    String pt = DefaultPrefs.getInstance().getPreviousLoginType();
                    if (!"PHONE_PWD".equals(pt)) {
                        position = 0;
                    }
                }
            }

            // With the QR tab present, position 0 is chosen even when "current_tab" was passed.
            if (SystemUtils.shouldShowQRCodeLogin()) {
                position = 0;  //优先方式一 扫一扫登录
            }

            getSwipeDelegate().setTabData(tabDelegate);
            getSwipeDelegate().setCurrentItem(position, false);
            // currentFragment must be set here, because back handling and hijack checks read it
            // before any swipe happens.
            ArrayList<AbsFrameworkFragment> fragmentArrayList = tabDelegate.getFragments();
            if (!CollectionUtils.isEmpty(fragmentArrayList)) {
                currentFragment = fragmentArrayList.get(getSwipeDelegate().getCurrentPosition());
            }
        }
    }


    /**
     * Pairs a tab fragment class with its fragment-manager tag and title, and caches the single
     * fragment instance for that tab.
     */
    class TabInfo {

        TabInfo(Class<? extends CommonBaseAccountFragment> clazz, String tg, String ti) {
            // All three values are required; a null one fails at once instead of later during
            // lookup or display.
            if ((clazz == null) || (tg == null) || (ti == null)) {
                throw new RuntimeException("param is illegality cls " + clazz + ", tg " + tg + ", title " + ti);
            }
            this.fragmentClass = clazz;
            this.tag = tg;
            this.title = ti;
        }

        public String tag;
        public String title;
        /**
         * The initializer is always replaced by the constructor argument.
         */
        Class<? extends CommonBaseAccountFragment> fragmentClass = CloudLoginFragment.class;

        private CommonBaseAccountFragment fragment;

        /**
         * First returns the cached fragment. Next it tries the child fragment manager by tag, so a
         * fragment kept by the framework is reused. Only if neither exists does it build a new one
         * by reflection.
         */
        CommonBaseAccountFragment getOrCreateFragment() {
            if (SwordSwitches.switches1 != null) {
                SwordProxyResult proxyResult = SwordProxy.proxy0Arg(this, 99956775369224L);
                if (proxyResult.isSupported) {
                    return (CommonBaseAccountFragment) proxyResult.result;
                }
            }
            if (fragment == null) {
                fragment = (CommonBaseAccountFragment) getChildFragmentManager().findFragmentByTag(tag);
                if (fragment == null) {
                    try {
                        // If reflection fails, the error is only reported and the method returns
                        // null.
                        fragment = fragmentClass.newInstance();
                    } catch (java.lang.InstantiationException e) {
                        DebugLog.reportError(e);
                    } catch (IllegalAccessException e) {
                        DebugLog.reportError(e);
                    }
                }
            }
            return fragment;
        }

        /**
         * Reads the cache without creating anything, so it is null for a tab whose fragment was
         * never made.
         */
        static CommonBaseAccountFragment getFragment(TabInfo info) {
            return info.fragment;
        }

    }


    /**
     * Chooses the report by tab. On the phone-login tab it reports a quick-login or a plain event,
     * and then a page event carrying loginSourceType. On other tabs it reports the account-page
     * events. The svar1 text is "取消按钮" for action 0 and "返回键" otherwise.
     */
    private void reportAndFinish(final int action) {
        if (SwordSwitches.switches1 == null || !SwordProxy.proxy1Arg(action, this, 96241628602383L).isSupported) {
            boolean inPlatformTab = isPhoneLoginTab(getSwipeDelegate().getCurrentPosition());
            String backClick = "返回键";
            if (inPlatformTab) {
                // Quick login counts only when the visible tab is a ShortMessageLoginFragment that
                // reports isQuickLogin.
                boolean isQuickLogin = currentFragment instanceof ShortMessageLoginFragment && ((ShortMessageLoginFragment) currentFragment).isQuickLogin();
                if (isQuickLogin) {
                    EasyTraceReporter.reportDefault(new BaseTraceTask(EasyTraceIds.statEvent15991).setSvar1(action == 0 ? "取消按钮" : backClick));
                } else {
                    EasyTraceReporter.reportDefault(new BaseTraceTask(EasyTraceIds.statEvent15995).setSvar1(action == 0 ? "取消按钮" : backClick));

                }
                EasyTraceReporter.reportDefault(new BaseTraceTask(getContext(), StatEvent.EVENT_10630).setSvar1(isQuickLogin ? "一键登录页" : "手机号登录页").setAbsSvar3(loginSourceType));
            } else {
                EasyTraceReporter.reportDefault(new BaseTraceTask(EasyTraceIds.statEvent15988).setSvar1(action == 0 ? "取消按钮" : backClick));
                EasyTraceReporter.reportLegacy(Function2Part1.statEvent15012);
            }
            // Input is hidden before finishing. For the "login_for_play" source, an exit event
            // carrying the action and a hint toast come first.
            hideSoftInput();
            if ("login_for_play".equals(loginSourceType)) {
                EasyTraceReporter.reportDefault(new FunctionTask(AppState.getContext(),EasyTraceIds.LOGIN_PAGE_EXIT_CLICK).setSvar1(String.valueOf(action)));
                ToastUtil.show(getActivity(), getString(R.string.login_for_play_hint));
            }
            finish();
        }
    }

    /**
     * Only position 1 counts as the phone-login tab here, whatever the tab list holds.
     */
    private boolean isPhoneLoginTab(int currentPosition) {
        if (SwordSwitches.switches1 != null) {
            SwordProxyResult proxyResult = SwordProxy.proxy1Arg(currentPosition, this, 96237333635086L);
            if (proxyResult.isSupported) {
                return (Boolean) proxyResult.result;
            }
        }
        return currentPosition == 1;
    }

    @Override
    public boolean isHijackAllowed() {
        if (SwordSwitches.switches1 != null) {
            SwordProxyResult proxyResult = SwordProxy.proxy0Arg(this, 96194383961612L);
            if (proxyResult.isSupported) {
                return (Boolean) proxyResult.result;
            }
        }
        // With a visible tab, this is allowed only while that tab has not navigated away and no
        // login is pending; since finish sets hasPendingLogin, it is refused after finishing.
        return currentFragment != null ? !((RegBaseFragment) currentFragment).isNavigatedAway && !hasPendingLogin : super.isHijackAllowed();
    }

    @Override
    public void onTabClicked(@IntRange(from = -9223372036854775808L) int tabId) {
        if (SwordSwitches.switches1 == null || !SwordProxy.proxy1Arg(tabId, this, 96220153765898L).isSupported) {
        }
    }

    @Override
    public void onTabReselected(int tabId) {
        if (SwordSwitches.switches1 == null || !SwordProxy.proxy1Arg(tabId, this, 96233038667789L).isSupported) {
            // Refreshes currentFragment from the swipe position when a tab is selected again.
            currentFragment = tabDelegate.getFragments().get(getSwipeDelegate().getCurrentPosition());
        }
    }

    @Override
    public void finish() {
        if (SwordSwitches.switches1 == null || !SwordProxy.proxy0Arg(this, 96245923570184L).isSupported) {
            super.finish();
            // Set after finishing so that isHijackAllowed reports false from now on.
            hasPendingLogin = true;
        }
    }

    @Override
    public String getIdentifier() {
        if (SwordSwitches.switches1 != null) {
            SwordProxyResult proxyResult = SwordProxy.proxy0Arg(this, 96215858798601L);
            if (proxyResult.isSupported) {
                return (String) proxyResult.result;
            }
        }
        ModuleSwipeDelegate mswipeDl = getSwipeDelegate();
        // Falls back to the base identifier when there is no swipe delegate or its position is
        // outside the tab array; otherwise it appends the current tab's title to it.
        if (mswipeDl == null || mswipeDl.getCurrentPosition() < 0 || mswipeDl.getCurrentPosition() >= tabs.length) {
            return super.getIdentifier();
        }
        String id = MediaPaths.newPathBuilder().append2(super.getIdentifier()).append2(tabs[mswipeDl.getCurrentPosition()].title).toString();
        return id;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        initContent();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Starts from the visible tab. A result from the bind view moves to tab 0 for login type 0
        // and to tab 1 for type 1, and any other type keeps the current tab.
        int p = getSwipeDelegate().getCurrentPosition();
        if (data != null && data.getBooleanExtra("from_bind_view", false)) {
            String firstAccount = data.getStringExtra("first_account");
            if (!TextUtils.isEmpty(firstAccount)) {
                LoginHelper t = LoginHelper.getInstance();
                int type = t.getLoginTypeByName(firstAccount);
                if (type == 0) {
                    p = 0;
                } else if (type == 1) {
                    p = 1;
                }
            }

            getSwipeDelegate().setCurrentItem(p, false);
        }

        // The result is passed on only when that tab's fragment was already created; a tab never
        // shown gets nothing.
        if (tabs == null || tabs.length <= 0 || tabs.length <= p || TabInfo.getFragment(tabs[p]) == null) {
            return;
        }

        CommonBaseAccountFragment activeFragment = TabInfo.getFragment(tabs[p]);
        if (activeFragment != null) {
            activeFragment.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public void onAttach(Activity activity) {
        if (SwordSwitches.switches1 == null || !SwordProxy.proxy1Arg(activity, this, 96181499059721L).isSupported) {
            super.onAttach(activity);
            try {
                // Any failure to register is ignored, so the page still attaches, but it will not
                // receive onEvent.
                EventBus.getDefault().register(activity.getClassLoader(), FirstLoginFragment.class.getName(), this);
            } catch (Exception e) {
            }
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (SwordSwitches.switches1 != null) {
            SwordProxyResult proxyResult = SwordProxy.proxy3Arg(inflater, container, savedInstanceState, this, 96190088994315L);
            if (proxyResult.isSupported) {
                return (View) proxyResult.result;
            }
        }
        if (getArguments() != null) {
            loginSourceType = getArguments().getString("login_source_type", "");
        }
        if ("login_for_play".equals(loginSourceType)) {
            EasyTraceReporter.reportDefault(new FunctionTask(AppState.getContext(),EasyTraceIds.LOGIN_PAGE_SHOW));
        }
        return inflater.inflate(R.layout.comm_first_login_main_fragment, container, false);
    }

    @Override
    public void onDetach() {
        if (SwordSwitches.switches1 == null || !SwordProxy.proxy0Arg(this, 96185794027018L).isSupported) {
            // Unregisters before the base detach, pairing with the register in onAttach.
            EventBus.getDefault().unregister(this);
            super.onDetach();
        }
    }

    public void onEvent(EventThirdLoginBindPhone event) {
        if (SwordSwitches.switches1 == null || !SwordProxy.proxy1Arg(event, this, 96198678928909L).isSupported) {
            // Opens SetOrBindPhoneActivity with the third-party login info from the event, marked
            // as coming from the first-login flow.
            Intent intent = new Intent(getContext(), SetOrBindPhoneActivity.class);
            intent.putExtra("is_jump_once", true);
            intent.putExtra("is_from", "is_from_third_first_login");
            intent.putExtra("extra_key_third_info", event.getThirdLoginInfo());
            startActivity(intent);
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Key code 4 is always consumed. When the visible tab does not handle it, the page reports
        // with action 1 and finishes. With no visible tab it is consumed without finishing.
        if (keyCode == 4) {
            if (currentFragment != null && !currentFragment.onKeyDown(keyCode, event)) {
                reportAndFinish(1);
                return true;
            }
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onNewBundle(Bundle bundle) {
        if (SwordSwitches.switches1 == null || !SwordProxy.proxy1Arg(bundle, this, 96211563831304L).isSupported) {
            super.onNewBundle(bundle);
            if(tabDelegate!=null){
                // Every tab fragment gets the new bundle, not only the visible one.
                if (tabDelegate.getFragments() != null)
                    for (AbsFrameworkFragment fragment : tabDelegate.getFragments()) {
                        fragment.onNewBundle(bundle);
                    }
            }

        }
    }

    @Override
    public void onPageScrollStateChanged(int position) {
        // currentFragment is filled in lazily. An open tip popup on the visible tab is dismissed
        // and input is hidden, so neither stays over the page during swiping.
        if (currentFragment == null) {
            currentFragment = tabDelegate.getFragments().get(getSwipeDelegate().getCurrentPosition());
        }
        if (currentFragment instanceof CommonBaseAccountFragment) {
            CommonBaseAccountFragment accountFragment = (CommonBaseAccountFragment) currentFragment;
            if (accountFragment.tipPopup != null && accountFragment.tipPopup.isShowing()) {
                accountFragment.tipPopup.dismiss();
            }
        }
        hideSoftInput();
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        if (SwordSwitches.switches1 != null) {
            // Only offers the call to SwordProxy; the page does nothing itself on scroll or
            // selection.
            SwordProxy.proxy3Arg(position, positionOffset, positionOffsetPixels, this, 96228743700492L);
        }
    }

    @Override
    public void onPageSelected(int position) {
        if (SwordSwitches.switches1 != null) {
            SwordProxy.proxy1Arg(position, this, 96224448733195L);
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        if (SwordSwitches.switches1 == null || !SwordProxy.proxy1Arg(outState, this, 96202973896206L).isSupported) {
            super.onSaveInstanceState(outState);
        }
    }
}
