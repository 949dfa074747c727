package com.zaltatro.android.app.flexowebview;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import com.zaltatro.android.app.flexowebview.jsbridge.WebBridgeManager;
import com.zaltatro.android.common.delegate.DelegateFragment;
import com.zaltatro.android.common.delegate.TitleDelegate;
import com.zaltatro.common.R;
import com.zaltatro.common.base.AbsFrameworkFragment;
import com.zaltatro.common.constant.GlobalEnv;
import com.zaltatro.common.event.IKGFlexoWebEvent;
import com.zaltatro.common.segue.MeldeRaListener;
import com.zaltatro.common.setting.CommonSettingPrefs;
import com.zaltatro.common.useraccount.app.presenter.MobileOneClickBasePresenter;
import com.zaltatro.common.useraccount.app.presenter.MobileQuickClickManager;
import com.zaltatro.common.useraccount.app.thirdbind.verifylogin.KGFlexWebListener;
import com.zaltatro.common.utils.SystemUtils;
import com.zaltatro.common.utils.ImageUrlUtils;
import com.zaltatro.common.utils.DebugLog;
import com.zaltatro.common.utils.ThreadPoolManager;
import com.zaltatro.common.web.IKugouBaseWebCallback;
import com.zaltatro.common.web.IKugouWebLogicCallbackEx;
import com.zaltatro.common.web.BaseWebLogicCallback;
import com.zaltatro.common.msgcenter.MsgCenterHelper;
import com.zaltatro.framework.service.kgrecord.OnKGRecordListener;
import com.zaltatro.framework.service.util.PlaybackServiceUtil;
import com.zaltatro.framework.statistics.easytrace.Function2Part1;
import com.zaltatro.framework.statistics.easytrace.task.BaseTraceTask;
import com.tencent.qqmusic.sword.SwordProxy;
import com.tencent.qqmusic.sword.SwordProxyResult;
import com.tencent.qqmusic.sword.SwordSwitches;

import app.AppState;
import app.binding.AccountBindHelper;
import app.binding.MivaRiaPresenter;
import app.event.tracking.WebEventTracker;
import app.model6.TextWrapper;
import app.network.roam.RoamChecker;
import app.popup.PopupRecordStore;
import statistics.EasyTraceReporter;
import vd.SkinStateChecker;

import de.greenrobot.event.EventBus;
import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Stack;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import rx.Subscription;

@Deprecated
public class KugouTingWebLogicOld extends BaseWebLogicCallback implements IKugouWebLogicCallbackEx, MeldeRaListener {
    private static final String TAG;
    private final List<Subscription> subscriptions = new ArrayList<>();
    public DelegateFragment fragment;
    public int sourceType = -1;
    public boolean isActive = false;
    public String pageUrl;
    protected boolean isLoaded = false;
    protected int errorCode = -3;
    boolean isAuthorized = false;
    boolean isFinishing = false;
    MobileQuickClickManager quickClickManager;
    private Activity activity;
    private Context context;
    private int dataType;
    private IKGFlexoWebEvent webEvent;
    private AccountBindHelper bridgeTask;
    private MivaRiaPresenter faceRecognizer;
    private WebBackClickHandler backClickCallback;
    private HashMap<Integer, Integer> pageStateMap = new HashMap<>();
    private boolean destroyed = false;
    public final WebBridgeManager bridgeManager;
    private OnKGRecordListener recordListener;
    private static Stack<String> urlHistory;

    public KugouTingWebLogicOld(int type, String pageUrl, Activity activity, IKugouBaseWebCallback webCallback, DelegateFragment fragment) {
        super(webCallback);
        this.pageUrl = pageUrl;
        this.activity = activity;
        this.dataType = type;
        this.fragment = fragment;
        Context applicationContext = fragment.getApplicationContext();
        this.context = applicationContext;
        this.webEvent = new WebEventTracker(applicationContext);
        this.backClickCallback = new WebBackClickHandler(this.callback, this.fragment);
        final WebBridgeManager.WebBridgeContext webBridgeContext = new WebBridgeManager.WebBridgeContext();
        webBridgeContext.webLogic = this.backClickCallback;
        webBridgeContext.cmdAuthorities = this.pageStateMap;
        webBridgeContext.webEvent = this.webEvent;
        webBridgeContext.callLogic = new WebBridgeManager.ICallWebLogic() {
            @Override
            public String invokeWebLogic(int i, String str) {
                if (SwordSwitches.switches1 != null) {
                    SwordProxyResult proxy2Arg = SwordProxy.proxy2Arg(i, str, this, 14366665819144L);
                    if (proxy2Arg.isSupported) {
                        return (String) proxy2Arg.result;
                    }
                }
                return KugouTingWebLogicOld.this.superCall(i, str);
            }

            @Override
            public void setOnBackClickCallback(TitleDelegate.OnBackClickCallback onBackClickCallback) {
                if (SwordSwitches.switches1 == null || !SwordProxy.proxy1Arg(onBackClickCallback, this, 14379550721035L).isSupported) {
                    KugouTingWebLogicOld.this.setBackClickCallback(onBackClickCallback);
                }
            }

            @Override
            public FlexoWebHelper getLogic() {
                if (SwordSwitches.switches1 != null) {
                    SwordProxyResult proxy0Arg = SwordProxy.proxy0Arg(this, 14388140655629L);
                    if (proxy0Arg.isSupported) {
                        return (FlexoWebHelper) proxy0Arg.result;
                    }
                }
                return KugouTingWebLogicOld.getLogic(KugouTingWebLogicOld.this);
            }
        };
        this.bridgeManager = new WebBridgeManager(type, pageUrl, this.callback, this.fragment, webBridgeContext);
    }

    private String mapToJson(HashMap<String, Object> hashMap) {
        if (SwordSwitches.switches1 != null) {
            SwordProxyResult proxy1Arg = SwordProxy.proxy1Arg(hashMap, this, 18476949582349L);
            if (proxy1Arg.isSupported) {
                return (String) proxy1Arg.result;
            }
        }
        JSONObject jSONObject = new JSONObject();
        if (hashMap != null) {
            try {
                if (hashMap.size() > 0) {
                    for (Map.Entry<String, Object> next : hashMap.entrySet()) {
                        jSONObject.put(next.getKey(), next.getValue());
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return jSONObject.toString();
    }

    private String faceResultJson(int i, int i2, String str, String str2, String str3) {
        if (SwordSwitches.switches1 != null) {
            SwordProxyResult proxy5Arg = SwordProxy.proxy5Arg(i, i2, str, str2, str3, this, 18360985463818L);
            if (proxy5Arg.isSupported) {
                return (String) proxy5Arg.result;
            }
        }
        JSONObject jSONObject = new JSONObject();
        try {
            jSONObject.put("status", i);
            jSONObject.put("err_code", String.valueOf(i2));
            jSONObject.put("err_msg", str);
            jSONObject.put("meglive_data", str2);
            jSONObject.put("biz_token", str3);
        } catch (JSONException e) {
            DebugLog.reportError(e);
        }
        return jSONObject.toString();
    }

    private void postWebEvent(String str) {
        if (SwordSwitches.switches1 == null || !SwordProxy.proxy1Arg(str, this, 18507014353932L).isSupported) {
            EventBus.getDefault().post(new TextWrapper(str));
        }
    }

    private void startQuickLogin() {
        if (SwordSwitches.switches1 == null || !SwordProxy.proxy0Arg(this, 17815524609035L).isSupported) {
            this.quickClickManager = new MobileQuickClickManager(this.fragment, "其他");
            this.quickClickManager.startOneClickLogin(new MobileOneClickBasePresenter.MobileQuickLoginListener() {
                @Override
                public void onTimeout() {
                    if (SwordSwitches.switches1 == null || !SwordProxy.proxy0Arg(this, 13567801889806L).isSupported) {
                        KugouTingWebLogicOld kugouTingWebLogicOld = KugouTingWebLogicOld.this;
                        if (!kugouTingWebLogicOld.isAuthorized) {
                            kugouTingWebLogicOld.isFinishing = true;
                        }
                    }
                }

                @Override
                public void onOperatorFailed(int i) {
                    if (SwordSwitches.switches1 == null || !SwordProxy.proxy1Arg(i, this, 13576391824904L).isSupported) {
                        if (!KugouTingWebLogicOld.this.isAuthorized && i != 0) {
                            EasyTraceReporter.reportDefault(new BaseTraceTask(Function2Part1.eventCode15765).setSvar1(String.valueOf(i)).setSvar2("预授权失败"));
                        }
                        KugouTingWebLogicOld.forwardStatusUpdate(KugouTingWebLogicOld.this, "", MobileOneClickBasePresenter.convertOperatorType(i));
                    }
                }
            });
        }
    }

    private void addSubscription(Subscription subscription) {
        if (SwordSwitches.switches1 == null || !SwordProxy.proxy1Arg(subscription, this, 17776869902858L).isSupported) {
            if (subscription != null) {
                this.subscriptions.add(subscription);
            }
        }
    }

    private String getPagePathWithIndex(int i) {
        if (SwordSwitches.switches1 != null) {
            SwordProxyResult proxy1Arg = SwordProxy.proxy1Arg(i, this, 18219251541001L);
            if (proxy1Arg.isSupported) {
                return (String) proxy1Arg.result;
            }
        }
        AbsFrameworkFragment delegateFragment = this.fragment;
        if (delegateFragment == null) {
            return "82";
        }
        String pagePath = delegateFragment.getPagePath();
        if (i < 0) {
            return pagePath;
        }
        return pagePath + "," + i;
    }

    private void attachQuickClickView() {
        if (SwordSwitches.switches1 == null || !SwordProxy.proxy0Arg(this, 17824114543629L).isSupported) {
            MobileQuickClickManager mobileQuickClickManager = this.quickClickManager;
            if (mobileQuickClickManager != null) {
                mobileQuickClickManager.loginByWeb(this.callback);
            }
        }
    }

    private void notifyPhoneNumber(String str, int i) {
        if (SwordSwitches.switches1 == null || !SwordProxy.proxy2Arg(str, i, this, 17819819576332L).isSupported) {
            JSONObject jSONObject = new JSONObject();
            try {
                jSONObject.put("phone", str);
                jSONObject.put("comm_oper", i);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            this.callback.loadUrl("javascript:KgWebMobileCall.commGetPhoneNumberCallback(" + jSONObject.toString() + ")");
        }
    }

    private void notifyRecordResult(int i, String str) {
        if (SwordSwitches.switches1 == null || !SwordProxy.proxy2Arg(i, str, this, 18395345202698L).isSupported) {
            JSONObject jSONObject = new JSONObject();
            try {
                jSONObject.put("status", i);
                if (!ImageUrlUtils.isEmpty(str)) {
                    jSONObject.put("url", str);
                }
            } catch (JSONException e) {
                DebugLog.reportError(e);
            }
            this.callback.loadUrl("javascript:KgWebMobileCall.kgREC(" + jSONObject.toString() + ")");
            if (i != 0) {
                return;
            }
            // A finished recording leaves no temporary video behind
            File file = new File(GlobalEnv.RECORD_CACHE_DIR, "temp.mp4");
            if (file.exists()) {
                file.delete();
            }
        }
    }

    private void handleWebCallbackType(String str) {
        if (SwordSwitches.switches1 == null || !SwordProxy.proxy1Arg(str, this, 17901423955983L).isSupported) {
            try {
                final int optInt = new JSONObject(str).optInt("type");
                if (this.callback instanceof IKugouTingWebCallback) {
                    final IKugouTingWebCallback iKugouTingWebCallback = (IKugouTingWebCallback) this.callback;
                    this.fragment.runOnUITread(new Runnable() {
                        @Override
                        public void run() {
                            iKugouTingWebCallback.setPlaying(optInt == 1);
                        }
                    });
                }
            } catch (JSONException e) {
                DebugLog.reportError(e);
            }
        }
    }

    private String getPlayStatus() {
        if (SwordSwitches.switches1 != null) {
            SwordProxyResult proxy0Arg = SwordProxy.proxy0Arg(this, 18373870365709L);
            if (!proxy0Arg.isSupported) {
                return PlaybackServiceUtil.isPlaying() ? getPlaybackStateJson("1") : PlaybackServiceUtil.isBuffering() ? getPlaybackStateJson("4") : PopupRecordStore.isEnabled() ? getPlaybackStateJson("3") : !PlaybackServiceUtil.isInitialized() ? getPlaybackStateJson("5") : getPlaybackStateJson("2");
            }
            return (String) proxy0Arg.result;
        }
        if (PlaybackServiceUtil.isPlaying()) {
            return getPlaybackStateJson("1");
        }
        if (PlaybackServiceUtil.isBuffering()) {
            return getPlaybackStateJson("4");
        }
        if (PopupRecordStore.isEnabled()) {
            return getPlaybackStateJson("3");
        }
        return !PlaybackServiceUtil.isInitialized() ? getPlaybackStateJson("5") : getPlaybackStateJson("2");
    }

    private void dispatchState() {
        if (SwordSwitches.switches1 == null || !SwordProxy.proxy0Arg(this, 18309445855246L).isSupported) {
            if (this.isLoaded) {
                handleStateCode();
                return;
            }
            touchSwordSwitch();
            refreshPageState();
        }
    }

    // Only the codes -2, -1 and 0 trigger an action
    private void handleStateCode() {
        if (SwordSwitches.switches1 == null || !SwordProxy.proxy0Arg(this, 18313740822543L).isSupported) {
            int i = this.errorCode;
            if (i != -2) {
                if (i != -1) {
                    if (i == 0) {
                        touchSwordSwitch();
                        releaseResources();
                        return;
                    }
                    return;
                }
                touchSwordSwitch();
                clearState();
                return;
            }
            touchSwordSwitch();
            probeSwordSupport();
        }
    }

    private void handleLoginAction(String str) {
        if (SwordSwitches.switches1 == null || !SwordProxy.proxy1Arg(str, this, 17871359184904L).isSupported) {
            try {
                JSONObject jSONObject = new JSONObject(str);
                int optInt = jSONObject.optInt("type");
                int optInt2 = jSONObject.optInt("isClose");
                this.bridgeTask = new AccountBindHelper(this.activity, this.callback, new KGFlexWebListener() {
                    @Override
                    public void onWebFinished() {
                        if (SwordSwitches.switches1 == null || !SwordProxy.proxy0Arg(this, 12717398352904L).isSupported) {
                            KugouTingWebLogicOld.forwardClose(KugouTingWebLogicOld.this);
                        }
                    }
                }, optInt2);
                if (optInt != 1) {
                    if (optInt != 2) {
                        if (optInt == 3) {
                            this.bridgeTask.startSecondBind();
                        }
                    } else {
                        this.bridgeTask.startThirdBind();
                    }
                } else {
                    this.bridgeTask.startPhoneBind();
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    private String getPageInitData() {
        if (SwordSwitches.switches1 != null) {
            SwordProxyResult proxy0Arg = SwordProxy.proxy0Arg(this, 18150532063241L);
            if (!proxy0Arg.isSupported) {
                return (this.fragment.getArguments() == null || !this.fragment.getArguments().containsKey("page_init_data")) ? "" : this.fragment.getArguments().getString("page_init_data");
            }
            return (String) proxy0Arg.result;
        } else if (this.fragment.getArguments() == null || !this.fragment.getArguments().containsKey("page_init_data")) {
            return "";
        } else {
            return this.fragment.getArguments().getString("page_init_data");
        }
    }

    private void notifySingerQaCount(final String str) {
        if (SwordSwitches.switches1 == null || !SwordProxy.proxy1Arg(str, this, 17978733368841L).isSupported) {
            ThreadPoolManager.getInstance().executeTask(new Runnable() {
                @Override
                public void run() {
                    try {
                        String string = new JSONObject(str).getString("callback");
                        int unreadCount = MsgCenterHelper.getUnreadCount("singer_qa");
                        JSONObject jSONObject = new JSONObject();
                        jSONObject.put("count", unreadCount);
                        KugouTingWebLogicOld.this.callback.loadUrl("javascript:" + string + "(" + jSONObject.toString() + ")");
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            });
        }
    }

    private String recordReload(String str) {
        if (SwordSwitches.switches1 != null) {
            SwordProxyResult proxy1Arg = SwordProxy.proxy1Arg(str, this, 17940078662664L);
            if (!proxy1Arg.isSupported) {
                try {
                    FlexoWebRecorder.getInstance().refreshFragment(new JSONObject(str).optInt("reloadIndex", 0));
                } catch (JSONException e) {
                    DebugLog.reportError(e);
                }
                return "";
            }
            return (String) proxy1Arg.result;
        }
        try {
            FlexoWebRecorder.getInstance().refreshFragment(new JSONObject(str).optInt("reloadIndex", 0));
        } catch (JSONException e2) {
            DebugLog.reportError(e2);
        }
        return "";
    }

    private String buildStatusJson(boolean z) {
        if (SwordSwitches.switches1 != null) {
            SwordProxyResult proxy1Arg = SwordProxy.proxy1Arg(z, this, 17867064217103L);
            if (!proxy1Arg.isSupported) {
                JSONObject jSONObject = new JSONObject();
                try {
                    jSONObject.put("status", z ? 1 : 0);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                return jSONObject.toString();
            }
            return (String) proxy1Arg.result;
        }
        JSONObject jSONObject2 = new JSONObject();
        try {
            jSONObject2.put("status", z ? 1 : 0);
        } catch (JSONException e2) {
            e2.printStackTrace();
        }
        return jSONObject2.toString();
    }

    private String buildStatusPlatJson(String str, String str2) {
        if (SwordSwitches.switches1 != null) {
            SwordProxyResult proxy2Arg = SwordProxy.proxy2Arg(str, str2, this, 18275086116366L);
            if (!proxy2Arg.isSupported) {
                JSONObject jSONObject = new JSONObject();
                String str3 = "";
                try {
                    jSONObject.put("status", str);
                    jSONObject.put("plat", str2);
                    str3 = jSONObject.toString();
                } catch (JSONException e) {
                    DebugLog.reportError(e);
                }
                return str3;
            }
            return (String) proxy2Arg.result;
        }
        JSONObject jSONObject2 = new JSONObject();
        String str4 = "";
        try {
            jSONObject2.put("status", str);
            jSONObject2.put("plat", str2);
            str4 = jSONObject2.toString();
        } catch (JSONException e2) {
            DebugLog.reportError(e2);
        }
        return str4;
    }

    private String restoreRecordPage(DelegateFragment delegateFragment, String str) {
        boolean z = false;
        if (SwordSwitches.switches1 != null) {
            SwordProxyResult proxy2Arg = SwordProxy.proxy2Arg(delegateFragment, str, this, 17935783694863L);
            if (!proxy2Arg.isSupported) {
                try {
                    JSONObject jSONObject = new JSONObject(str);
                    int optInt = jSONObject.optInt("resumeIndex", 0);
                    if (jSONObject.optInt("anim", 0) == 1) {
                        z = true;
                    }
                    FlexoWebRecorder.getInstance().notifyDelegateFragment(delegateFragment, optInt, z);
                } catch (JSONException e) {
                    DebugLog.reportError(e);
                }
                return "";
            }
            return (String) proxy2Arg.result;
        }
        try {
            JSONObject jSONObject2 = new JSONObject(str);
            int optInt2 = jSONObject2.optInt("resumeIndex", 0);
            if (jSONObject2.optInt("anim", 0) == 1) {
                z = true;
            }
            FlexoWebRecorder.getInstance().notifyDelegateFragment(delegateFragment, optInt2, z);
        } catch (JSONException e2) {
            DebugLog.reportError(e2);
        }
        return "";
    }

    private void notifyFocusFriendStatus(int i, long j, int i2, int i3, String str) {
        if (SwordSwitches.switches1 == null || !SwordProxy.proxy5Arg(i, j, i2, i3, str, this, 17763985000463L).isSupported) {
            JSONObject jSONObject = new JSONObject();
            try {
                jSONObject.put("status", i2);
                jSONObject.put("type", i);
                jSONObject.put("focusuid", String.valueOf(j));
                jSONObject.put("error_code", i3);
                jSONObject.put("error", str == null ? "" : str);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            callJs("KgWebMobileCall.focusFriendStatus", jSONObject.toString());
        }
    }

    private void notifyFollowListStatus(List<Long> list) {
        if (SwordSwitches.switches1 == null || !SwordProxy.proxy1Arg(list, this, 17759690033166L).isSupported) {
            JSONArray jSONArray = new JSONArray();
            if (list != null) {
                for (Long l : list) {
                    if (l != null) {
                        jSONArray.put(l);
                    }
                }
            }
            callJs("KgWebMobileCall.getFollowListStatus", jSONArray.toString());
        }
    }

    private String getSkinInfo() {
        if (SwordSwitches.switches1 != null) {
            SwordProxyResult proxy0Arg = SwordProxy.proxy0Arg(this, 18116172324361L);
            if (!proxy0Arg.isSupported) {
                JSONObject jSONObject = new JSONObject();
                String z = SkinStateChecker.getCurrentSkinPath();
                String i = SkinStateChecker.getSkinType(z);
                try {
                    String skinName = "0".equals(i) ? SkinStateChecker.getSkinName(z) : CommonSettingPrefs.getInstance().getUsedSkinName();
                    jSONObject.put("isOffic", !SkinStateChecker.isCustomSkin());
                    jSONObject.put("skinName", skinName);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                return jSONObject.toString();
            }
            return (String) proxy0Arg.result;
        }
        JSONObject jSONObject2 = new JSONObject();
        String z2 = SkinStateChecker.getCurrentSkinPath();
        String i2 = SkinStateChecker.getSkinType(z2);
        try {
            String skinName2 = "0".equals(i2) ? SkinStateChecker.getSkinName(z2) : CommonSettingPrefs.getInstance().getUsedSkinName();
            jSONObject2.put("isOffic", !SkinStateChecker.isCustomSkin());
            jSONObject2.put("skinName", skinName2);
        } catch (JSONException e2) {
            e2.printStackTrace();
        }
        return jSONObject2.toString();
    }

    // Only consults the patch proxy; the method has no own work
    private void touchSwordSwitch() {
        if (SwordSwitches.switches1 != null) {
            SwordProxy.proxy0Arg(this, 18330920692235L);
        }
    }

    private void callJs(String str, String str2) {
        if (SwordSwitches.switches1 == null || !SwordProxy.proxy2Arg(str, str2, this, 17768279968264L).isSupported) {
            if (this.callback != null && !TextUtils.isEmpty(str)) {
                this.callback.loadUrl("javascript:" + str + "(" + str2 + ")");
            }
        }
    }

    private String getTitleBarInfo() {
        if (SwordSwitches.switches1 != null) {
            SwordProxyResult proxy0Arg = SwordProxy.proxy0Arg(this, 18172006899726L);
            if (!proxy0Arg.isSupported) {
                String str = "";
                try {
                    JSONObject jSONObject = new JSONObject();
                    jSONObject.put("status", 1);
                    int g1 = SystemUtils.getStatusBarHeight(AppState.getContext());
                    int dimensionPixelOffset = this.context.getResources().getDimensionPixelOffset(R.dimen.common_title_bar_height);
                    jSONObject.put("statusBarHeight", g1);
                    jSONObject.put("titleBarHeight", dimensionPixelOffset);
                    jSONObject.put("dpStatusBarHeight", SystemUtils.px2dip(AppState.getContext(), g1));
                    jSONObject.put("dpTitleBarHeight", SystemUtils.px2dip(AppState.getContext(), dimensionPixelOffset));
                    jSONObject.put("dp", AppState.getContext().getResources().getDisplayMetrics().density);
                    str = jSONObject.toString();
                } catch (Exception unused) {
                }
                return str;
            }
            return (String) proxy0Arg.result;
        }
        String str2 = "";
        try {
            JSONObject jSONObject2 = new JSONObject();
            jSONObject2.put("status", 1);
            int g12 = SystemUtils.getStatusBarHeight(AppState.getContext());
            int dimensionPixelOffset2 = this.context.getResources().getDimensionPixelOffset(R.dimen.common_title_bar_height);
            jSONObject2.put("statusBarHeight", g12);
            jSONObject2.put("titleBarHeight", dimensionPixelOffset2);
            jSONObject2.put("dpStatusBarHeight", SystemUtils.px2dip(AppState.getContext(), g12));
            jSONObject2.put("dpTitleBarHeight", SystemUtils.px2dip(AppState.getContext(), dimensionPixelOffset2));
            jSONObject2.put("dp", AppState.getContext().getResources().getDisplayMetrics().density);
            str2 = jSONObject2.toString();
        } catch (Exception unused2) {
        }
        return str2;
    }

    private String buildLoginStateJson() {
        if (SwordSwitches.switches1 != null) {
            SwordProxyResult proxy0Arg = SwordProxy.proxy0Arg(this, 17733920229384L);
            if (!proxy0Arg.isSupported) {
                JSONObject jSONObject = new JSONObject();
                try {
                    jSONObject.put("status", RoamChecker.isRoaming() ? 1 : 0);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                return jSONObject.toString();
            }
            return (String) proxy0Arg.result;
        }
        JSONObject jSONObject2 = new JSONObject();
        try {
            jSONObject2.put("status", RoamChecker.isRoaming() ? 1 : 0);
        } catch (JSONException e2) {
            e2.printStackTrace();
        }
        return jSONObject2.toString();
    }

    private String getLayoutHeights() {
        if (SwordSwitches.switches1 != null) {
            SwordProxyResult proxy0Arg = SwordProxy.proxy0Arg(this, 18120467291658L);
            if (!proxy0Arg.isSupported) {
                JSONObject jSONObject = new JSONObject();
                try {
                    jSONObject.put("swipeTabHeight", 45);
                    jSONObject.put("inputBarHeight", 45);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                return jSONObject.toString();
            }
            return (String) proxy0Arg.result;
        }
        JSONObject jSONObject2 = new JSONObject();
        try {
            jSONObject2.put("swipeTabHeight", 45);
            jSONObject2.put("inputBarHeight", 45);
        } catch (JSONException e2) {
            e2.printStackTrace();
        }
        return jSONObject2.toString();
    }
}
