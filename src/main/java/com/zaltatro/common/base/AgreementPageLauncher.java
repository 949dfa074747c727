/*
 * Routes page navigation to the delegate selected by currentKey and opens the agreement and policy
 * web pages. registerDelegate fills delegatesById and setCurrentKey picks the key, and each lookup
 * also writes what it found to currentDelegateRef. The fragment starters funnel through
 * startFragmentWithFlags into dispatchFragment. dispatchFragment hands the page to the live
 * delegate, or otherwise sends an intent through MediaActivityHolder, while startFragmentInNewTask
 * always goes by intent. Each web opener fills a Bundle with address, title and flags and starts
 * the web activity by class name from the caller's context.
 */
package com.zaltatro.common.base;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.fragment.app.Fragment;

import app.feature2.FeatureGate;

import app.AppState;
import app.boot.MediaActivityHolder;
import app.page3.DeviceInfo2;

import com.zaltatro.common.config.CommonConfigKeys;
import com.zaltatro.common.utils.DebugLog;
import com.tencent.qqmusic.sword.SwordProxy;
import com.tencent.qqmusic.sword.SwordProxyResult;
import com.tencent.qqmusic.sword.SwordSwitches;

import java.lang.ref.WeakReference;
import java.util.HashMap;

import config3.ConfigManager2;

/**
 * Static registry of ViewPagerFrameworkDelegate instances keyed by int, where currentKey picks the
 * one navigation goes through. Delegates are held weakly, so any lookup can find a cleared
 * reference. At the top of each method, when the proxy reports the call as supported, its result
 * replaces the method body.
 */
public class AgreementPageLauncher {
    /**
     * Values are raw WeakReference objects, and getDelegateRef casts them back to the typed
     * reference. No method in this class removes an entry, so a key keeps its reference after the
     * delegate is collected.
     */
    static HashMap<Integer, WeakReference> delegatesById = new HashMap<Integer, WeakReference>();
    /**
     * The reference the latest lookup found. getActiveHost, getCurrentFragment, getCurrentDelegate
     * and dispatchFragment each write it.
     */
    static WeakReference<ViewPagerFrameworkDelegate> currentDelegateRef;
    /**
     * Starts at 1, the value modeMain holds and isMainMode tests against.
     */
    static int currentKey = 1;
    /**
     * Key values for setCurrentKey and registerDelegate. Nothing here checks that a key passed in
     * is one of them.
     */
    public static int modeMain = 1;
    public static int modeNone = 0;
    public static int modeSecond = 2;
    public static int modeThird = 3;

    /**
     * Returns null when no delegate is registered for currentKey or the registered one has been
     * collected.
     */
    public static FragmentSnapshot getActiveHost() {
        if (SwordSwitches.switches2 != null) {
            SwordProxyResult result = SwordProxy.proxy0Arg(null, 118339234134032L);
            if (result.isSupported) {
                return (FragmentSnapshot) result.result;
            }
        }
        WeakReference<ViewPagerFrameworkDelegate> ref = getDelegateRef(currentKey);
        // Every lookup overwrites currentDelegateRef, including with null when the key has no
        // entry.
        currentDelegateRef = ref;
        if (ref != null) {
            ViewPagerFrameworkDelegate delegate = ref.get();
            if (delegate != null) {
                // The delegate's captured state is returned as is, including null if the delegate
                // returns null.
                return delegate.captureFragmentState();
            }
        }
        return null;
    }

    /**
     * Returns null when there is no live delegate or when the lookup or cast throws; the exception
     * is printed, not propagated.
     */
    public static AbsFrameworkFragment getCurrentFragment() {
        if (SwordSwitches.switches2 != null) {
            SwordProxyResult result = SwordProxy.proxy0Arg(null, 118326349231637L);
            if (result.isSupported) {
                return (AbsFrameworkFragment) result.result;
            }
        }
        WeakReference<ViewPagerFrameworkDelegate> ref = getDelegateRef(currentKey);
        currentDelegateRef = ref;
        if (ref != null) {
            ViewPagerFrameworkDelegate delegate = ref.get();
            if (delegate != null) {
                try {
                    // Throws ClassCastException if the delegate's fragment is not an
                    // AbsFrameworkFragment, which the catch below turns into null.
                    return (AbsFrameworkFragment) delegate.getCurrentFragment();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
        return null;
    }

    /**
     * Never returns null: an empty string stands for no current fragment.
     */
    public static String getCurrentFragmentName() {
        if (SwordSwitches.switches2 != null) {
            SwordProxyResult result = SwordProxy.proxy0Arg(null, 118330644198934L);
            if (result.isSupported) {
                return (String) result.result;
            }
        }
        // This goes through getCurrentFragment, so a delegate whose fragment is not an
        // AbsFrameworkFragment also yields the empty string here.
        AbsFrameworkFragment fragment = getCurrentFragment();
        // A MainFragmentContainer is named by its own method rather than by its class name.
        if (fragment instanceof MainFragmentContainer) {
            return ((MainFragmentContainer) fragment).getCurrentTabTag();
        }
        // For a fragment of a class named FooFragment, the result is FooFragment, without its
        // package.
        return fragment != null ? fragment.getClass().getSimpleName() : "";
    }

    /** The fo of a request that names none: where the current page was opened from. */
    public static String defaultRequestFo() {
        AbsFrameworkFragment fragment = getCurrentFragment();
        // Uses the same empty-string convention as getCurrentFragmentName when no live fragment
        // exists.
        return fragment != null ? fragment.getSourcePath() : "";
    }

    /** The main page (the tab container) of the current page stack; null while there is none. */
    public static AbsFrameworkFragment getMainFragment() {
        // Goes through getCurrentDelegate, so that method's proxy check also decides this result.
        ViewPagerFrameworkDelegate delegate = getCurrentDelegate();
        return delegate != null ? delegate.getMainFragment() : null;
    }

    /** The content root of the activity that shows the current page stack; null while there is none. */
    public static View getRootView() {
        ViewPagerFrameworkDelegate delegate = getCurrentDelegate();
        android.app.Activity activity = delegate != null ? delegate.getActivity() : null;
        // Null comes back at whichever link is missing: no delegate, no activity, or no view with
        // the content id.
        return activity != null ? activity.findViewById(android.R.id.content) : null;
    }

    public static ViewPagerFrameworkDelegate getCurrentDelegate() {
        if (SwordSwitches.switches2 != null) {
            SwordProxyResult result = SwordProxy.proxy0Arg(null, 118300579427351L);
            if (result.isSupported) {
                return (ViewPagerFrameworkDelegate) result.result;
            }
        }
        ViewPagerFrameworkDelegate delegate = null;
        // Null results from either an unregistered currentKey or a collected delegate, and callers
        // can't tell the two cases apart.
        WeakReference<ViewPagerFrameworkDelegate> ref = getDelegateRef(currentKey);
        currentDelegateRef = ref;
        if (ref != null) {
            delegate = ref.get();
        }
        return delegate;
    }

    /**
     * Null for a key that was never registered; a returned reference may already be cleared.
     */
    static WeakReference<ViewPagerFrameworkDelegate> getDelegateRef(int key) {
        if (SwordSwitches.switches2 != null) {
            // Unlike the zero-argument checks, this one passes key to the proxy, so the proxy sees
            // which entry is asked for.
            SwordProxyResult result = SwordProxy.proxy1Arg(key, null, 118291989492757L);
            if (result.isSupported) {
                return (WeakReference) result.result;
            }
        }
        // An unchecked cast from the raw map value; a key never put yields null from HashMap.get.
        return (WeakReference) delegatesById.get(Integer.valueOf(key));
    }

    public static boolean isMainMode() {
        if (SwordSwitches.switches2 != null) {
            SwordProxyResult result = SwordProxy.proxy0Arg(null, 118309169362449L);
            if (result.isSupported) {
                return (Boolean) result.result;
            }
        }
        // True only while key 1 is selected, whatever delegates are registered.
        return currentKey == 1;
    }

    public static void setCurrentKey(int key) {
        if (SwordSwitches.switches2 != null && SwordProxy.proxy1Arg(key, null, 118283399558163L).isSupported) {
            return;
        }
        // No check that a delegate exists for this key; lookups then return null and
        // dispatchFragment falls back to the activity intent.
        currentKey = key;
    }

    static void registerDelegate(int key, ViewPagerFrameworkDelegate delegate) {
        if (SwordSwitches.switches2 != null && SwordProxy.proxy2Arg(key, delegate, null, 118287694525460L).isSupported) {
            return;
        }
        // Registering the same key again replaces the earlier reference.
        delegatesById.put(Integer.valueOf(key), new WeakReference(delegate));
    }

    /**
     * 打开过渡页
     */
    public static void openTransferPage(Context context){
        if (SwordSwitches.switches2 != null && SwordProxy.proxy1Arg(context, null, 118386478774803L).isSupported) {
            return;
        }
        // Same as openTransferWeb without the close flag, so the address carries no query string.
        openTransferWeb(context, false);
    }

    /**
     * The config value wins; the built-in address is used only when the config value is null or
     * empty. With isClose set, closeOnly=1 is appended as the query string.
     */
    public static void openTransferWeb(Context context, boolean isClose) {
        if (SwordSwitches.switches2 != null && SwordProxy.proxy2Arg(context, isClose, null, 118390773742100L).isSupported) {
            return;
        }
        String url = ConfigManager2.getInstance().getConfigValue(CommonConfigKeys.accountMigrateAssetsUrl);
        if (TextUtils.isEmpty(url)) {
            url = "https://h5.musicapp.example/transfer/v-2cb6fc03/index.html";
        }
        if (isClose) {
            // Example: with an empty config value and isClose true, the result is the built-in
            // address followed by ?closeOnly=1.
            url += "?closeOnly=1";
        }

        Bundle arg = new Bundle();
        arg.putString("web_url", url);
        arg.putString("web_title", "账号资产迁移");
        // The bundle keys are read by the web activity. Every opener in this class passes this
        // flag as false.
        arg.putBoolean("kg_felxo_web_fragment_is_waitfor_fragmentfirststart", false);
        Intent intent = new Intent();
        // The web activity is named by a string, so renaming that class is not caught at compile
        // time; the other page openers below rely on it the same way.
        intent.setClassName(context, "com.zaltatro.android.app.flexowebview.KGFelxoWebActivity");
        intent.putExtras(arg);
        // The activity is started from the given context directly, with no intent flags added,
        // unlike dispatchFragment's fallback.
        context.startActivity(intent);
    }

    public static void openChildPrivacyPolicy(Context context) {
        if (SwordSwitches.switches2 != null && SwordProxy.proxy1Arg(context, null, 118498147926037L).isSupported) {
            return;
        }
        // Same bundle layout as openTransferWeb, but with a fixed address and no config lookup.
        Bundle arg = new Bundle();
        arg.putString("web_url", "https://activity.musicapp.example/privacy/v-00fd44ba/index.html");
        arg.putString("web_title", "儿童隐私政策");
        arg.putBoolean("kg_felxo_web_fragment_is_waitfor_fragmentfirststart", false);
        // Back navigation and swipe-to-exit are both turned off for this page, as for the other
        // policy pages below that set the same pair.
        arg.putBoolean("can_go_back", false);
        arg.putBoolean("disabled_swipe_exit", true);
        Intent intent = new Intent();
        intent.setClassName(context, "com.zaltatro.android.app.flexowebview.KGFelxoWebActivity");
        intent.putExtras(arg);
        context.startActivity(intent);
    }

    /**
     * 打开中国移动认证服务协议
     */
    public static void openCmccAgreement(Context context){
        if (SwordSwitches.switches2 != null && SwordProxy.proxy1Arg(context, null, 118480968056849L).isSupported) {
            return;
        }
        // This page sets neither can_go_back nor disabled_swipe_exit, so those keys are absent
        // from the bundle.
        Bundle arg = new Bundle();
        arg.putString("web_url", "https://wap.cmpassport.com/resources/html/contract.html ");
        arg.putString("web_title", "中国移动认证服务协议");
        arg.putBoolean("kg_felxo_web_fragment_is_waitfor_fragmentfirststart", false);
        Intent intent = new Intent();
        intent.setClassName(context, "com.zaltatro.android.app.flexowebview.KGFelxoWebActivity");
        intent.putExtras(arg);
        context.startActivity(intent);
    }
    /**
     * 打开中国电信天翼账号服务条款
     */
    public static void openTelecomAgreement(Context context){
        if (SwordSwitches.switches2 != null && SwordProxy.proxy1Arg(context, null, 118489557991443L).isSupported) {
            return;
        }
        Bundle arg = new Bundle();
        arg.putString("web_url", "https://e.189.cn/sdk/agreement/detail.do");
        arg.putString("web_title", "中国电信天翼账号服务条款");
        arg.putBoolean("kg_felxo_web_fragment_is_waitfor_fragmentfirststart", false);
        // Sets can_go_back to false but leaves disabled_swipe_exit out of the bundle.
        arg.putBoolean("can_go_back", false);
        Intent intent = new Intent();
        intent.setClassName(context, "com.zaltatro.android.app.flexowebview.KGFelxoWebActivity");
        intent.putExtras(arg);
        context.startActivity(intent);
    }
    /**
     * 打开中国联通认证服务协议
     */
    public static void openUnicomAgreement(Context context){
        if (SwordSwitches.switches2 != null && SwordProxy.proxy1Arg(context, null, 118485263024146L).isSupported) {
            return;
        }
        // Uses the same keys as openCmccAgreement, with neither the back flag nor the swipe flag
        // set.
        Bundle arg = new Bundle();
        arg.putString("web_url", "https://wap.cmpassport.com/uni-access/contactCu.html");
        arg.putString("web_title", "中国联通认证服务协议");
        arg.putBoolean("kg_felxo_web_fragment_is_waitfor_fragmentfirststart", false);
        Intent intent = new Intent();
        intent.setClassName(context, "com.zaltatro.android.app.flexowebview.KGFelxoWebActivity");
        intent.putExtras(arg);
        context.startActivity(intent);
    }
    
    /**
     * 隐私政策
     */
    public static void openPrivacyPolicy(Context context) {
        if (SwordSwitches.switches2 != null && SwordProxy.proxy1Arg(context, null, 118511032828432L).isSupported) {
            return;
        }
        // Only the address and title differ from openChildPrivacyPolicy.
        Bundle arg = new Bundle();
        arg.putString("web_url", "https://activity.musicapp.example/privacy/v-c1aaea11/index.html");
        arg.putString("web_title", "隐私政策");
        arg.putBoolean("kg_felxo_web_fragment_is_waitfor_fragmentfirststart", false);
        arg.putBoolean("can_go_back", false);
        arg.putBoolean("disabled_swipe_exit", true);
        Intent intent = new Intent();
        intent.setClassName(context, "com.zaltatro.android.app.flexowebview.KGFelxoWebActivity");
        intent.putExtras(arg);
        context.startActivity(intent);
    }

    /**
     * 用户协议
     */
    public static void openUserAgreement(Context context){
        if (SwordSwitches.switches2 != null && SwordProxy.proxy1Arg(context, null, 118493852958740L).isSupported) {
            return;
        }
        // Only the address and title differ from openPrivacyPolicy.
        Bundle arg = new Bundle();
        arg.putString("web_url", "https://activity.musicapp.example/privacy/v-d58dbc60/index.html");
        arg.putString("web_title", "用户协议");
        arg.putBoolean("kg_felxo_web_fragment_is_waitfor_fragmentfirststart", false);
        arg.putBoolean("can_go_back", false);
        arg.putBoolean("disabled_swipe_exit", true);
        Intent intent = new Intent();
        intent.setClassName(context, "com.zaltatro.android.app.flexowebview.KGFelxoWebActivity");
        intent.putExtras(arg);
        context.startActivity(intent);
    }

    /**
     * Routes through the current delegate when it is alive, otherwise starts the fragment host
     * activity by intent.
     */
    public static void dispatchFragment(AbsFrameworkFragment from, Class<? extends Fragment> to, Bundle arg, boolean enableAnim, boolean isClearTop, boolean isNewTask) {
        if (SwordSwitches.switches2 != null
                && SwordProxy.proxy6Arg(from, to, arg, enableAnim, isClearTop, isNewTask, null, 118365003937814L).isSupported) {
            return;
        }
        // Applied before either route, so the level matches the target fragment whichever path
        // starts it.
        FeatureGate.getInstance().applyLevel(DeviceInfo2.pageIdOfClass(to));
        // Logs the target's simple class name under a fixed prefix on every dispatch.
        DebugLog.logDebugWithPrefix("test_xyz_hardware_7.28",to.getSimpleName());
        // The delegate is resolved for currentKey at call time, so a setCurrentKey made just
        // before changes which delegate receives the page.
        WeakReference<ViewPagerFrameworkDelegate> ref = getDelegateRef(currentKey);
        currentDelegateRef = ref;
        if (ref != null) {
            ViewPagerFrameworkDelegate delegate = ref.get();
            if (delegate != null) {
                // All six arguments, including from, reach the delegate unchanged, and the intent
                // path is skipped.
                delegate.startFragment(from, to, arg, enableAnim, isClearTop, isNewTask);
                return;
            }
        }
        // No live delegate: start the fragment through an activity intent instead
        Context context = AppState.getContext();
        Intent intent = new Intent();
        // Uses the same extra keys as startFragmentInNewTask, which takes enable_anim from its
        // argument but sets no is_clear_top.
        intent.putExtra("fragment_class", to.getName());
        intent.setAction("fragment_act");
        intent.putExtra("fragment_bundle", arg);
        // The fallback uses fixed animation and clear-top values, so enableAnim, isClearTop and
        // isNewTask only reach the delegate path.
        intent.putExtra("enable_anim", true);
        intent.putExtra("is_clear_top", false);
        // A non-activity context needs FLAG_ACTIVITY_NEW_TASK to start an activity.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        MediaActivityHolder.start(context, intent);
    }

    /**
     * Starts the fragment with animation, without clear-top or single task, and with no source
     * fragment.
     */
    public static void startFragment(Class<? extends Fragment> to, Bundle arg) {
        if (SwordSwitches.switches2 != null && SwordProxy.proxy2Arg(to, arg, null, 118395068709397L).isSupported) {
            return;
        }
        startFragmentWithFlags(to, arg, true, false, false);
    }

    public static void startFragmentWithAnim(Class<? extends Fragment> to, Bundle arg, boolean enableAnim, boolean clearData) {
        if (SwordSwitches.switches2 != null
                && SwordProxy.proxy4Arg(to, arg, enableAnim, clearData, null, 118403658643991L).isSupported) {
            return;
        }
        // Equivalent to startFragmentWithFlags with singleTask false.
        startFragmentWithFlags(to, arg, enableAnim, clearData, false);
    }

    public static void startFragmentWithFlags(Class<? extends Fragment> to, Bundle arg, boolean enableAnim, boolean clearData,
                                              boolean singleTask) {
        if (SwordSwitches.switches2 != null
                && SwordProxy.proxy5Arg(to, arg, enableAnim, clearData, singleTask, null, 118360708970517L).isSupported) {
            return;
        }
        // clearData becomes isClearTop and singleTask becomes isNewTask.
        dispatchFragment(null, to, arg, enableAnim, clearData, singleTask);
    }

    /**
     * Always launches by intent and never goes through a registered delegate. clearData and
     * singleTask do not affect the intent.
     */
    public static void startFragmentInNewTask(Class<? extends Fragment> to, Bundle arg, boolean enableAnim, boolean clearData, boolean singleTask) {
        if (SwordSwitches.switches2 != null
                && SwordProxy.proxy5Arg(to, arg, enableAnim, clearData, singleTask, null, 118377888840209L).isSupported) {
            return;
        }
        // The level is applied here because this path never passes through dispatchFragment, where
        // it would otherwise be set.
        FeatureGate.getInstance().applyLevel(DeviceInfo2.pageIdOfClass(to));
        Context context = AppState.getContext();
        Intent intent = new Intent();
        intent.putExtra("fragment_class", to.getName());
        intent.setAction("fragment_act");
        intent.putExtra("fragment_bundle", arg);
        intent.putExtra("enable_anim", enableAnim);
        // As in dispatchFragment's fallback, the context comes from AppState, so the activity is
        // started in a new task.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // Brings an existing instance of the activity forward instead of stacking a new one.
        intent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
        MediaActivityHolder.start(context, intent);
    }

    public static void openThirdPartyShareList(Context context) {
        if (SwordSwitches.switches2 != null && SwordProxy.proxy1Arg(context, null, 118502442893334L).isSupported) {
            return;
        }
        Bundle arg = new Bundle();
        arg.putString("web_url", "https://activity.musicapp.example/privacy/v-1193b514/index.html");
        arg.putString("web_title", "第三方信息共享清单");
        arg.putBoolean("kg_felxo_web_fragment_is_waitfor_fragmentfirststart", false);
        arg.putBoolean("can_go_back", false);
        arg.putBoolean("disabled_swipe_exit", true);
        Intent intent = new Intent();
        intent.setClassName(context, "com.zaltatro.android.app.flexowebview.KGFelxoWebActivity");
        intent.putExtras(arg);
        context.startActivity(intent);
    }

    /**
     * Does nothing unless the name is non-empty and the id is positive. A tab outside 0..3 falls
     * back to 0, so 5 and -1 both open tab 0.
     */
    public static void openSingerDetail(String singerName, int singerId, int tabId) {
        if (SwordSwitches.switches2 != null
                && SwordProxy.proxy3Arg(singerName, singerId, tabId, null, 118532507664917L).isSupported) {
            return;
        }
        if (!TextUtils.isEmpty(singerName) && singerId > 0) {
            // Example: a tabId of 2 passes through unchanged, while 4 is reset to 0.
            if (tabId < 0 || tabId > 3) {
                tabId = 0;
            }
            Bundle arg = new Bundle();
            arg.putString("singer_search", singerName);
            arg.putInt("singer_id_search", singerId);
            arg.putInt("jump_to_tab", tabId);
            try {
                // Loaded by name, so a missing class shows up only at run time, where it is
                // reported instead of thrown.
                Class<?> asyncToClass = Class.forName("com.zaltatro.android.netmusic.bills.SingerDetailFragment");
                // Goes through startFragmentInNewTask, so the singer page always opens by intent
                // and never through the current delegate, even in main mode.
                startFragmentInNewTask((Class<? extends Fragment>) asyncToClass, arg, true, false, true);
            } catch (Exception exp) {
                // A missing class and any exception from starting the activity are both reported
                // here and not rethrown.
                DebugLog.reportError(exp);
            }
        }
    }
}
