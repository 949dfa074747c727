/*
 * Routes numbered commands from a web page to one of three logic objects: a main logic built
 * directly, and kan and chang logics built by reflection from class names that may be absent. Both
 * superCall forms run the command security check (the json form answers 1234 before it).
 * getCmdType then picks the target by number ranges and lookup tables, and a missing target yields
 * the empty string. The chang logic is built in the constructor and the kan logic on first use.
 * Lifecycle, page-load, back and result events go to whichever logics exist.
 */
package com.zaltatro.android.app.flexowebview;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.zaltatro.android.app.flexowebview.jsbridge.security.CmdCodeSecurityManagerKt;
import com.zaltatro.android.common.delegate.DelegateFragment;
import com.zaltatro.common.utils.KGLog;
import com.zaltatro.common.web.IKugouBaseWebCallback;
import com.zaltatro.common.web.IKugouWebLogicCallBack;
import com.zaltatro.common.web.IKugouWebLogicCallbackEx;
import com.tencent.qqmusic.sword.SwordProxy;
import com.tencent.qqmusic.sword.SwordProxyResult;
import com.tencent.qqmusic.sword.SwordSwitches;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.reflect.Constructor;
import java.util.Arrays;

import org.json.JSONException;
import org.json.JSONObject;

import app.AppState;
import dynamicloader.ClassLoaderUtils;

public class KugouLogicWebLogicProxy implements IKugouWebLogicCallBack, IKugouWebLogicCallbackEx {

    @Retention(RetentionPolicy.SOURCE)
    public @interface CMD {
    }

    // 交给直播逻辑处理的命令
    public static final int[] type1Cmds = new int[]{600, 601, 602, 492, 2402, 10019, 10031, 10052, 10061, 10062,
            10074, 10075, 10080, 10120, 10119, 10090, 10083, 10137, 10138, 10139, 10140, 10141, 10147, 10160, 10161,
            10166, 10173, 10203, 10207, 625, 10287, 10007, 10171, 10172, 10225, 10177, 10201, 10312, 11401, 10005,
            11411, 10340, 10341, 10342, 10339, 10372, 10459, 10452, 10456, 10454, 10458, 628, 10005, 10453, 10455,
            416, 10463};
    // 交给K歌逻辑处理的命令
    public static final int[] type2Cmds = new int[1];
    /**
     * Loaded by reflection; when a class is absent, the matching logic stays null and its commands
     * return the empty string.
     */
    private final String kanLogicClassName = "com.zaltatro.fanxing.livehall.activity.KugouKanWebLogic";
    private final String changLogicClassName = "com.zaltatro.ktv.android.main.activity.KugouChangWebLogic";
    private final String emptyText = "";

    static {
        // binarySearch in getCmdType needs sorted arrays, so both tables are sorted once at class
        // load; a repeated entry such as 10005 does not disturb the lookup.
        Arrays.sort(type1Cmds);
        Arrays.sort(type2Cmds);
    }

    private final CmdCodeSecurityManagerKt
            securityManager;
    private IKugouWebLogicCallBack mainLogic,
            kanLogic, changLogic;
    /**
     * The constructor sets this to 2, so the mode != 1 checks in superCall always run the security
     * check.
     */
    private final int mode;
    private final Object lock = new Object();
    private IKugouBaseWebCallback baseCallback;
    private DelegateFragment fragment;
    private String url;
    /**
     * Set by onStop once a kan logic exists; after that, initKanLogic still fetches the kan logic
     * but no longer calls onStop on it.
     */
    private boolean destroyed = false;

    @Override
    public String superCall(int cmd, String json) throws JSONException {
        if (SwordSwitches.switches1 != null) {
            SwordProxyResult result = SwordProxy.proxy2Arg(cmd, json, this, 11510512524303L);
            if (result.isSupported) return (String) result.result;
        }

        // Command 1234 is answered by preAuth ahead of the security check and never passes through
        // it.
        if (cmd == 1234) {
            return securityManager.preAuth(json);
        }

        if (mode != 1) {
            // A refused command returns the text checkCmdSecurity failed instead of throwing, and
            // never reaches any logic.
            if (!securityManager.handleCmdSecurity(cmd, getUrl(),
                    baseCallback.getBaseUrl(), baseCallback.getCurrentUrl())) {
                if (KGLog.loggingActive) {
                    KGLog.logErrorWithTag("cmdguard", "webLogic--> checkCmdSecurity false superCall,cmd=" + cmd);
                }
                return "checkCmdSecurity failed";
            }
        }
        @CMD final int cmdType = getCmdType(cmd);
        switch (cmdType) {
            case 0:
                if (cmd == 102) {
                    // 命令102时预先初始化直播逻辑
                    initKanLogic();
                }
                return mainLogic != null ? mainLogic.superCall(cmd, json) : emptyText;
            case 1:
                try {
                    // Command 600 is in type1Cmds, but a json pageType above 2000 sends it to the
                    // chang logic when one exists: pageType 2001 goes to chang, 2000 to kan. A
                    // parse error or a missing pageType is reported and also falls through to kan.
                    if (cmd == 600) {
                        JSONObject obj = new JSONObject(json);
                        if (obj.getInt("pageType") > 2000) {
                            changLogic = getChangLogic(true);
                            if (changLogic != null) {
                                return changLogic.superCall(cmd, json);
                            }
                        }
                    }

                } catch (JSONException e) {
                    KGLog.reportError(e);
                }
                // getKanLogic(true) creates the kan logic on first use, and the result is cached
                // in the field here.
                kanLogic = getKanLogic(true);
                if (KGLog.isDebugEnabled()) {
                    KGLog.logInfoWithTag("livebridge", " superCall: cmd 600  json :" + json);
                }
                return kanLogic != null ? kanLogic.superCall(cmd, json) : emptyText;
            case 2:
                changLogic = getChangLogic(true);
                return changLogic != null ? changLogic.superCall(cmd, json) : emptyText;
            case 3:
            default:
                return mainLogic != null ? mainLogic.superCall(cmd, json) : emptyText;
        }

    }

    @Override
    public String superCall(int cmd) {
        if (SwordSwitches.switches1 != null) {
            SwordProxyResult result = SwordProxy.proxy1Arg(cmd, this, 11514807492104L);
            if (result.isSupported) return (String) result.result;

        }
        if (mode != 1) {
            if (!securityManager.handleCmdSecurity(cmd, getUrl(),
                    baseCallback.getBaseUrl(), baseCallback.getCurrentUrl())) {
                if (KGLog.loggingActive) {
                    KGLog.logErrorWithTag("cmdguard", "webLogic--> checkCmdSecurity false superCall,cmd=" + cmd);
                }

                return "checkCmdSecurity failed";
            }
        }


        // Same routing as the json form, but with no pageType split for 600 and no preAuth
        // shortcut. Here 1234 is checked and routed like any other number, ending as type 3.
        @CMD final int cmdType = getCmdType(cmd);
        switch (cmdType) {
            case 0:
                if (cmd == 102) {
                    // 命令102时预先初始化直播逻辑
                    initKanLogic();
                }
                return mainLogic != null ? mainLogic.superCall(cmd) : emptyText;
            case 1:
                kanLogic = getKanLogic(true);
                return kanLogic != null ? kanLogic.superCall(cmd) : emptyText;
            case 2:
                changLogic = getChangLogic(true);
                return changLogic != null ? changLogic.superCall(cmd) : emptyText;
            case 3:
            default:
                return mainLogic != null ? mainLogic.superCall(cmd) : emptyText;
        }

    }

    /**
     * A failure to build mainLogic leaves it null. getKanLogic(false) returns null, so the kan
     * logic waits for first use, while getChangLogic creates the chang logic now if its class
     * loads.
     */
    public KugouLogicWebLogicProxy(String url, Activity activity, IKugouBaseWebCallback baseCallback, DelegateFragment fragment) {
        this.url = url;
        mode = 2;
        securityManager = new CmdCodeSecurityManagerKt();
        this.baseCallback = baseCallback;
        this.fragment = fragment;
        try {
            this.mainLogic = new EventBusWebLogic(mode, url, activity, baseCallback, fragment);
        } catch (Exception e) {
            KGLog.reportError(e);
        }

        kanLogic = getKanLogic(false);
        changLogic = getChangLogic(false);
    }

    // 0：主逻辑，1：直播逻辑，2：K歌逻辑，3：其他
    @CMD
    private int getCmdType(int cmd) {
        if (SwordSwitches.switches1 != null) {
            SwordProxyResult result = SwordProxy.proxy1Arg(cmd, this, 11489037687818L);
            if (result.isSupported) return (Integer) result.result;

        }
        // Checks run in order, so overlaps resolve to the first match: 450 gives 1 by range, 600
        // gives 1 through type1Cmds despite lying in 500–603, 102 gives 0, 550 gives 2 and 700
        // gives 3. type2Cmds holds a single zero, so command 0 gives 2, and negative numbers give
        // 3.
        if ((400 <= cmd && cmd < 500) || Arrays.binarySearch(type1Cmds, cmd) > -1) {
            return 1;
        }
        if (0 < cmd && cmd < 400) {
            return 0;
        }
        if ((500 <= cmd && cmd <= 603) || Arrays.binarySearch(type2Cmds, cmd) > -1) {
            return 2;
        }
        return 3;
    }

    private IKugouWebLogicCallBack getChangLogic(boolean isOnlyCache) {
        if (SwordSwitches.switches1 != null) {
            SwordProxyResult result = SwordProxy.proxy1Arg(isOnlyCache, this, 11501922589709L);
            if (result.isSupported) return (IKugouWebLogicCallBack) result.result;

        }
        // Returns the cached chang logic or builds a new one through createLogic; the result is
        // not stored here, so callers assign it.
        return changLogic == null ? createLogic(url, baseCallback, fragment, changLogicClassName) : changLogic;
    }

    private String getUrl() {
        if (SwordSwitches.switches1 != null) {
            SwordProxyResult result = SwordProxy.proxy0Arg(this, 11506217557006L);
            if (result.isSupported) return (String) result.result;

        }
        // Returns the session id, not a page url; with no callback, the empty string is what the
        // security check receives.
        return baseCallback == null ? "" : baseCallback.getSessionId();
    }

    private IKugouWebLogicCallBack getKanLogic(boolean isOnlyCache) {
        if (SwordSwitches.switches1 != null) {
            SwordProxyResult result = SwordProxy.proxy1Arg(isOnlyCache, this, 11497627622412L);
            if (result.isSupported) return (IKugouWebLogicCallBack) result.result;

        }
        // Only the true flag creates: it builds with the extra class check and an activity
        // context, then immediately calls onStop on the new instance. A false flag always yields
        // null.
        if (isOnlyCache) {
            if (kanLogic == null) {
                AppState.isForeProcess();
                kanLogic = createLogicInstance(url, baseCallback, fragment, kanLogicClassName, true, false);
                if (kanLogic != null) {
                    kanLogic.onStop();
                }
            }
            return kanLogic;
        } else {
            return null;
        }
    }

    private boolean isLogicClassAvailable(String className, boolean mustCheckHasKanCenter) {
        if (SwordSwitches.switches1 != null) {
            SwordProxyResult result = SwordProxy.proxy2Arg(className, mustCheckHasKanCenter, this, 11574937034766L);
            if (result.isSupported) return (Boolean) result.result;

        }
        // Any failure to load either class counts as unavailable and is reported instead of
        // thrown.
        try {
            ClassLoaderUtils.loadClass(className);
            if (mustCheckHasKanCenter) {
                ClassLoaderUtils.loadClass("com.zaltatro.fanxing.CheckClass");
            }
            return true;
        } catch (Exception e) {
            KGLog.reportError(e);
            return false;
        }
    }

    private void initKanLogic() {
        if (SwordSwitches.switches1 != null && SwordProxy.proxy0Arg(this, 11523397426698L).isSupported) return;
        // Fetching also creates the kan logic if needed; the extra onStop is skipped once onStop
        // has set destroyed.
        if ((kanLogic = getKanLogic(true)) != null) {
            if (!destroyed) {
                kanLogic.onStop();
            }
        }
    }

    private IKugouWebLogicCallBack createLogic(String url, IKugouBaseWebCallback baseCallback, DelegateFragment fragment, String className) {
        if (SwordSwitches.switches1 != null) {
            SwordProxyResult result = SwordProxy.proxy4Arg(url, baseCallback, fragment, className, this, 11566347100172L);
            if (result.isSupported) return (IKugouWebLogicCallBack) result.result;

        }
        // Builds a full instance: only the class itself is checked, and the constructor gets the
        // fragment's activity.
        return createLogicInstance(url, baseCallback, fragment, className, false, true);
    }

    // 反射创建业务逻辑实例，类不存在或创建失败时返回null
    private IKugouWebLogicCallBack createLogicInstance(String url, IKugouBaseWebCallback baseCallback, DelegateFragment fragment, String className, boolean mainLiveHallCheckLimit, boolean isFullInstance) {
        if (SwordSwitches.switches1 != null) {
            SwordProxyResult result = SwordProxy.proxy6Arg(url, baseCallback, fragment, className, mainLiveHallCheckLimit, isFullInstance, this, 11570642067469L);
            if (result.isSupported) return (IKugouWebLogicCallBack) result.result;
        }

        if (!isLogicClassAvailable(className, mainLiveHallCheckLimit)) {
            return null;
        }
        try {
            Class<?> clazz = Class.forName(className);
            Constructor<?> constructor = clazz.getConstructor(String.class, IKugouBaseWebCallback.class, Context.class);
            // The logic class needs a public (String, IKugouBaseWebCallback, Context) constructor.
            // The context is the activity when isFullInstance or the extra check is set, and the
            // application context otherwise.
            return (IKugouWebLogicCallBack) constructor.newInstance(url, baseCallback, isFullInstance ? fragment.getActivity() : (mainLiveHallCheckLimit ? fragment.getActivity() : fragment.getApplicationContext()));
        } catch (Exception e) {
            KGLog.reportError(e);
            return null;
        }
    }

    @Override
    public void onStart() {
        if (SwordSwitches.switches1 != null && SwordProxy.proxy0Arg(this, 11536282328589L).isSupported) return;
        if (mainLogic != null) {
            mainLogic.onStart();
        }
    }

    @Override
    public void onStop() {
        if (SwordSwitches.switches1 != null && SwordProxy.proxy0Arg(this, 11531987361292L).isSupported) return;
        if (mainLogic != null) {
            mainLogic.onStop();
        }
        // destroyed is set only when a kan logic exists, so an onStop that runs before the kan
        // logic is made leaves later initKanLogic calls still stopping it.
        if (kanLogic != null) {
            kanLogic.onStop();
            destroyed = true;
        }
        if (changLogic != null) {
            changLogic.onStop();
        }
    }

    @Override
    public void onPageLoaded(String url) {
        if (SwordSwitches.switches1 != null && SwordProxy.proxy1Arg(url, this, 11493332655115L).isSupported) return;
        // Repeat loads of the same url, including null twice, are ignored. A new url is stored
        // first, so later reflective creations receive it, and is then sent to each existing
        // logic.
        if (!TextUtils.equals(this.url, url)) {
            this.url = url;
            if (mainLogic != null) {
                mainLogic.onPageLoaded(url);
            }

            if (kanLogic != null) {
                kanLogic.onPageLoaded(url);
            }
            if (changLogic != null) {
                changLogic.onPageLoaded(url);
            }
        }
    }

    /** The logics are made with the proxy: a page's creation has nothing more to tell them. */
    public void onCreate() {
    }

    @Override
    public void onDestroy() {
        if (SwordSwitches.switches1 != null && SwordProxy.proxy0Arg(this, 11544872263183L).isSupported) return;
        if (mainLogic != null) {
            mainLogic.onDestroy();
        }
        if (kanLogic != null) {
            kanLogic.onDestroy();
        }
    }

    @Override
    public void onBackPressed() {
        if (SwordSwitches.switches1 != null && SwordProxy.proxy0Arg(this, 11540577295886L).isSupported) return;
        if (mainLogic != null) {
            mainLogic.onBackPressed();
        }
        if (kanLogic != null) {
            kanLogic.onBackPressed();
        }
        if (changLogic != null) {
            changLogic.onBackPressed();
        }
    }

    @Override
    public void onReload() {
        if (SwordSwitches.switches1 != null && SwordProxy.proxy0Arg(this, 11553462198281L).isSupported) return;
        // 不做处理

    }

    /**
     * Returns mainLogic only when it is an EventBusWebLogic and null otherwise; a null mainLogic
     * also fails the instanceof check.
     */
    public EventBusWebLogic getPrimaryLogic() {
        if (SwordSwitches.switches1 != null) {
            SwordProxyResult result = SwordProxy.proxy0Arg(this, 11583526969864L);
            if (result.isSupported) return (EventBusWebLogic) result.result;
        }
        try {
            if (mainLogic != null && mainLogic instanceof EventBusWebLogic) {
                return (EventBusWebLogic) mainLogic;
            }
        } catch (Exception e) {
            if (KGLog.loggingActive) {
                KGLog.reportError(e);
            }
        }
        return null;
    }


    /**
     * Results go to every existing logic, in main, kan, chang order.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (mainLogic != null) {
            mainLogic.onActivityResult(requestCode, resultCode, data);
        }
        if (kanLogic != null) {
            kanLogic.onActivityResult(requestCode, resultCode, data);
        }
        if (changLogic != null) {
            changLogic.onActivityResult(requestCode, resultCode, data);
        }
    }

    /**
     * Fragment pause and resume reach only the main logic, and only when it implements the
     * extended callback interface.
     */
    @Override
    public void onFragmentPause() {
        if (SwordSwitches.switches1 != null && SwordProxy.proxy0Arg(this, 11562052132875L).isSupported) return;
        if (mainLogic != null) {
            if (mainLogic instanceof IKugouWebLogicCallbackEx) {
                ((IKugouWebLogicCallbackEx) mainLogic).onFragmentPause();
            }
        }
    }

    @Override
    public void onFragmentResume() {
        if (SwordSwitches.switches1 != null && SwordProxy.proxy0Arg(this, 11557757165578L).isSupported) return;
        if (mainLogic != null) {
            if (mainLogic instanceof IKugouWebLogicCallbackEx) {
                ((IKugouWebLogicCallbackEx) mainLogic).onFragmentResume();
            }
        }
    }

    /**
     * Activity pause goes only to the kan logic, while onResume below goes to main and kan when
     * each implements the extended interface.
     */
    @Override
    public void onPause() {
        if (SwordSwitches.switches1 != null && SwordProxy.proxy0Arg(this, 11549167230984L).isSupported) return;
        if (kanLogic != null) {
            kanLogic.onPause();
        }
    }

    @Override
    public void onResume() {
        if (mainLogic != null) {
            if (mainLogic instanceof IKugouWebLogicCallbackEx) {
                ((IKugouWebLogicCallbackEx) mainLogic).onResume();
            }
        }
        if (kanLogic instanceof IKugouWebLogicCallbackEx) {
            ((IKugouWebLogicCallbackEx) kanLogic).onResume();
        }
    }
}
