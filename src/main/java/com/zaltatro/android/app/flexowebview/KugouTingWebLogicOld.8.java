package com.zaltatro.android.app.flexowebview;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.text.TextUtils;
import app.binding.AccountBindHelper;
import app.binding.MivaRiaPresenter;
import app.network.CarrierUtils;
import com.zaltatro.android.app.flexowebview.jsbridge.BaseJsBridgeHandler;
import com.zaltatro.android.app.flexowebview.jsbridge.WebBridgeManager;
import com.zaltatro.android.common.delegate.DelegateFragment;
import com.zaltatro.android.common.delegate.TitleDelegate;
import com.zaltatro.common.business.chiannet.util.ChianNetProxyPrefs;
import com.zaltatro.common.business.chinamobile.ChinaMobileProxyPrefs;
import com.zaltatro.common.config.CommonConfigKeys;
import com.zaltatro.common.event.IKGFlexoWebEvent;
import com.zaltatro.common.segue.MeldeRaListener;
import com.zaltatro.common.utils.FileUtil;
import com.zaltatro.common.utils.PreferenceUtils;
import com.zaltatro.common.utils.SystemUtils;
import com.zaltatro.common.utils.EncryptUtils;
import com.zaltatro.common.utils.ImageUrlUtils;
import com.zaltatro.common.utils.DebugLog;
import com.zaltatro.common.web.IKugouWebLogicCallbackEx;
import com.zaltatro.common.web.BaseWebLogicCallback;
import com.zaltatro.framework.service.kgrecord.OnKGRecordListener;
import com.zaltatro.framework.service.util.BackgroundServiceUtil;
import com.zaltatro.framework.service.util.PlaybackServiceUtil;
import com.zaltatro.framework.service.util.WebShakeUtil;
import com.zaltatro.framework.statistics.easytrace.task.ReportTask;
import com.tencent.qqmusic.sword.SwordProxy;
import com.tencent.qqmusic.sword.SwordProxyResult;
import com.tencent.qqmusic.sword.SwordSwitches;
import config3.ConfigManager2;
import user.EnvManager;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import chinamobile.ChinaMobileOrder;
import app.traffic.BaseEntity2;
import userdata.UserReport;
import net.rallaro.TrafficCounter;
import net.rallaro.UnicomEnv;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import rx.Subscription;

@Deprecated
public class KugouTingWebLogicOld extends BaseWebLogicCallback implements IKugouWebLogicCallbackEx, MeldeRaListener {
    public int sourceType = -1;
    public boolean isActive = false;
    private boolean active = false;
    private int retryCount;
    private final List<Subscription> subscriptions = new ArrayList<>();
    private FlexoWebHelper helper;
    private HashMap<Integer, Integer> pageStateMap = new HashMap<>();
    private Context context;
    private String callbackName2;
    public String pageUrl;
    private String source;
    private String action;
    private String appName;
    private BroadcastReceiver loginReceiver;
    public final WebBridgeManager bridgeManager;
    private AccountBindHelper bridgeTask;
    private MivaRiaPresenter faceRecognizer;
    private IKGFlexoWebEvent flexoWebEvent;
    private OnKGRecordListener recordListener;
    public DelegateFragment fragment;

    private TitleDelegate.OnBackClickCallback backClickCallback2;
    private WebBackClickHandler backClickCallback;

    public String buildSignedParams(String json) {
        if (SwordSwitches.switches1 != null) {
            SwordProxyResult proxy = SwordProxy.proxy1Arg(json, this, 18030272976909L);
            if (proxy.isSupported) {
                return (String) proxy.result;
            }
        }
        if (DebugLog.loggingActive) {
            DebugLog.logDebugWithPrefix("robin", json);
        }
        String resultStr = "";
        try {
            JSONObject jsonObj = new JSONObject(json);
            int type = jsonObj.optInt("type");
            String appIdstr = ConfigManager2.getInstance().getString(CommonConfigKeys.puluAppId);
            if (TextUtils.isEmpty(appIdstr)) {
                appIdstr = String.valueOf(SystemUtils.defaultAppId);
            }
            String appKeystr = ConfigManager2.getInstance().getString(CommonConfigKeys.puluAppKey);
            String clientVersion = String.valueOf(SystemUtils.getVersionCode(context));
            String mid = SystemUtils.getMid(context);
            String clientTime = String.valueOf(System.currentTimeMillis() / 1000);
            String sign = "";
            // type 2 signs the plain concatenation, types 1 and 3 sign sorted key=value pairs
            if (type == 2) {
                sign = EncryptUtils.digest(appIdstr + appKeystr + clientVersion + clientTime);
            } else if (type == 1) {
                List<String> keyList = new ArrayList<>();
                keyList.add("appid");
                keyList.add("clientver");
                keyList.add("mid");
                keyList.add("clienttime");
                Iterator<String> keysIT = jsonObj.keys();
                while (keysIT.hasNext()) {
                    String key = keysIT.next();
                    if (!key.equals("type")) {
                        keyList.add(key);
                    }
                }
                Collections.sort(keyList);
                StringBuilder stringBuilder = new StringBuilder();
                for (String key : keyList) {
                    String value = "";
                    if (key.equals("appid")) {
                        value = appIdstr;
                    } else if (key.equals("clientver")) {
                        value = clientVersion;
                    } else if (key.equals("mid")) {
                        value = mid;
                    } else if (key.equals("clienttime")) {
                        value = clientTime;
                    } else {
                        value = jsonObj.optString(key);
                    }
                    if (!TextUtils.isEmpty(value)) {
                        stringBuilder.append(key);
                        stringBuilder.append("=");
                        stringBuilder.append(value);
                        stringBuilder.append("&");
                    }
                }
                if (stringBuilder.charAt(stringBuilder.length() - 1) == '&') {
                    stringBuilder.deleteCharAt(stringBuilder.length() - 1);
                }
                if (DebugLog.loggingActive) {
                    DebugLog.logDebugWithPrefix("robin", "type 1: " + stringBuilder);
                }
                sign = EncryptUtils.digest(stringBuilder.toString() + appKeystr);
            } else if (type == 3) {
                List<String> keyList = new ArrayList<>();
                JSONObject dataJsonObj = jsonObj.optJSONObject("data");
                Iterator<String> keysIT = dataJsonObj.keys();
                while (keysIT.hasNext()) {
                    String key = keysIT.next();
                    keyList.add(key);
                }
                Collections.sort(keyList);
                StringBuilder stringBuilder = new StringBuilder();
                for (String key : keyList) {
                    String value = dataJsonObj.optString(key);
                    if (!TextUtils.isEmpty(value)) {
                        stringBuilder.append(key);
                        stringBuilder.append("=");
                        stringBuilder.append(value);
                        stringBuilder.append("&");
                    }
                }
                if (stringBuilder.charAt(stringBuilder.length() - 1) == '&') {
                    stringBuilder.deleteCharAt(stringBuilder.length() - 1);
                }
                if (DebugLog.loggingActive) {
                    DebugLog.logDebugWithPrefix("robin", "type 1: " + stringBuilder);
                }
                sign = EncryptUtils.digest(stringBuilder.toString() + appKeystr);
            }
            JSONObject resultObj = new JSONObject();
            resultObj.put("sign", sign);
            resultObj.put("appid", appIdstr);
            resultObj.put("clientver", clientVersion);
            resultObj.put("mid", mid);
            resultObj.put("clienttime", clientTime);
            resultStr = resultObj.toString();
        } catch (Exception e) {
            DebugLog.reportError(e);
        }
        if (DebugLog.loggingActive) {
            DebugLog.logDebugWithPrefix("robin", "resultStr: " + resultStr);
        }
        return resultStr;
    }

    public void handleNavBarConfig(String json) {
        if (SwordSwitches.switches1 != null) {
            if (SwordProxy.proxy1Arg(json, this, 17875654152201L).isSupported) {
                return;
            }
        }
        try {
            JSONObject navJsonObj = new JSONObject(json);
            int isSave = navJsonObj.optInt("isSave", 1);
            String linkUrl = navJsonObj.optString("linkUrl");
            String title = navJsonObj.optString("title");
            int type = navJsonObj.optInt("type", 0);
            if (isSave == 1 && !ImageUrlUtils.isEmpty(linkUrl)) {
                getHistory().push(linkUrl);
                if (DebugLog.loggingActive) {
                    DebugLog.logInfo("hlx log 分类加入网址：" + linkUrl);
                }
            }
            if (!TextUtils.isEmpty(title)) {
                fragment.getTitleDelegate().setTitle(title);
            }
            if (type == 2) {
                backClickCallback.setMessage(navJsonObj.optString("msg"));
            }
            if (type == 3) {
                backClickCallback.setCallbackName(navJsonObj.optString("cb"));
                backClickCallback2 = fragment.getTitleDelegate().getBackClickCallback();
            } else {
                backClickCallback2 = null;
            }
            backClickCallback.setType(type);
            fragment.getTitleDelegate().setBackClickCallback(backClickCallback);
        } catch (JSONException e) {
            backClickCallback.setType(1);
            fragment.getTitleDelegate().setBackClickCallback(backClickCallback);
        }
    }

    public void onVisibilityChanged(boolean visibility) {
        if (SwordSwitches.switches1 != null) {
            if (SwordProxy.proxy1Arg(visibility, this, 17703855457801L).isSupported) {
                return;
            }
        }
    }

    public String getTokenJson() {
        if (SwordSwitches.switches1 != null) {
            SwordProxyResult proxy = SwordProxy.proxy0Arg(this, 18107582389263L);
            if (proxy.isSupported) {
                return (String) proxy.result;
            }
        }
        JSONObject jsonObj = new JSONObject();
        try {
            jsonObj.put("token", EnvManager.getUsername());
        } catch (JSONException ignored) {
        }
        return jsonObj.toString();
    }

    public void setCallbackHolder(FlexoWebHelper holder) {
        if (SwordSwitches.switches1 != null) {
            if (SwordProxy.proxy1Arg(holder, this, 17695265522703L).isSupported) {
                return;
            }
        }
        helper = holder;
    }

    public void setTitleFromJson(String json) {
        if (SwordSwitches.switches1 != null) {
            if (SwordProxy.proxy1Arg(json, this, 18025978009612L).isSupported) {
                return;
            }
        }
        try {
            JSONObject titleJsonObj = new JSONObject(json);
            final String title = titleJsonObj.optString("title");
            if (!TextUtils.isEmpty(title)) {
                fragment.runOnUITread(new Runnable() {
                    @Override
                    public void run() {
                        fragment.getTitleDelegate().setTitle(title);
                    }
                });
            }
        } catch (JSONException e) {
            DebugLog.reportError(e);
        }
    }

    public void setBackClickCallback(TitleDelegate.OnBackClickCallback callback) {
        if (SwordSwitches.switches1 != null) {
            if (SwordProxy.proxy1Arg(callback, this, 17712445392395L).isSupported) {
                return;
            }
        }
        backClickCallback2 = callback;
    }

    public String getFragmentListJson() {
        if (SwordSwitches.switches1 != null) {
            SwordProxyResult proxy = SwordProxy.proxy0Arg(this, 18043157879304L);
            if (proxy.isSupported) {
                return (String) proxy.result;
            }
        }
        String json = "";
        try {
            JSONArray jsonArray = new JSONArray();
            List<WeakReference<AbsBaseFlexoWebFragment>> fragments = FlexoWebRecorder.getInstance().getFragments();
            for (WeakReference<AbsBaseFlexoWebFragment> fragmentWeakReference : fragments) {
                final AbsBaseFlexoWebFragment fragment = fragmentWeakReference.get();
                if (fragment != null) {
                    JSONObject fragmentObj = new JSONObject();
                    fragmentObj.put("fragmentHash", fragment.getContainerId());
                    fragmentObj.put("url", fragment.getPageTitle2());
                    if (fragment.getTitleDelegate() != null) {
                        fragmentObj.put("title", fragment.getTitleDelegate().getTitleString());
                    }
                    jsonArray.put(fragmentObj);
                }
            }
            json = jsonArray.toString();
        } catch (Exception e) {
            DebugLog.reportError(e);
        }
        return json;
    }

    public TitleDelegate.OnBackClickCallback getBackClickCallback() {
        if (SwordSwitches.switches1 != null) {
            SwordProxyResult proxy = SwordProxy.proxy0Arg(this, 17708150425098L);
            if (proxy.isSupported) {
                return (TitleDelegate.OnBackClickCallback) proxy.result;
            }
        }
        return backClickCallback2;
    }

    public void closeWindow(String json) {
        if (SwordSwitches.switches1 != null) {
            if (SwordProxy.proxy1Arg(json, this, 18176301867023L).isSupported) {
                return;
            }
        }
        Activity activity = fragment.getActivity();
        if (activity != null) {
            activity.finish();
        }
        if (TextUtils.isEmpty(json)) {
            return;
        }
        try {
            JSONObject obj = new JSONObject(json);
            int type = obj.optInt("type", 0);
            if (DebugLog.loggingActive) {
                DebugLog.logInfoWithTag("tqj-log", "json:" + json + "type:" + type);
            }
        } catch (JSONException e) {
            DebugLog.reportError(e);
        }
    }

    public void setShowHideFlags(String json) {
        if (SwordSwitches.switches1 != null) {
            if (SwordProxy.proxy1Arg(json, this, 18068927683086L).isSupported) {
                return;
            }
        }
        try {
            String showHideName = "kg_felxo_web_fragment_show_hide_fun";
            JSONObject jsonObj = new JSONObject(json);
            // the four 0/1 flags (history, link, browser, refresh) are read as one binary number
            String showHideStr =
                    "" + jsonObj.optInt("history", 0) + jsonObj.optInt("link", 1) + jsonObj.optInt("browser", 1) +
                            jsonObj.optInt("refresh", 1);
            int showHideCode = Integer.parseInt(showHideStr, 2);
            if (showHideCode == 0) {
                fragment.getTitleDelegate().setMenuVisible(false);
            }
            if (jsonObj.has("history")) {
                PreferenceUtils.putInt(fragment.getActivity(), "kg_immersion_web_fragment_show_hide_fun",
                        showHideCode);
                showHideName = "kg_immersion_web_fragment_show_hide_fun";
            } else {
                PreferenceUtils.putInt(fragment.getActivity(), "kg_felxo_web_fragment_show_hide_fun",
                        showHideCode);
            }
            notifyShowHideChanged(showHideName);
        } catch (Exception e) {
            DebugLog.reportError(e);
        }
    }

    public String getChinaMobileProxyStats() {
        if (SwordSwitches.switches1 != null) {
            SwordProxyResult proxy = SwordProxy.proxy0Arg(this, 18206366638606L);
            if (proxy.isSupported) {
                return (String) proxy.result;
            }
        }
        UserReport report = new UserReport();
        ChinaMobileProxyPrefs prefs = ChinaMobileProxyPrefs.getInstance();
        TrafficCounter counter = TrafficCounter.getInstance();
        BaseEntity2 order = new ChinaMobileOrder();
        long tempTraffic = counter.getTotalTraffic();
        if (SystemUtils.getNetworkType(context) > 2) {
            if (UnicomEnv.isChinaMobileProxyOn()) {
                order.recordTraffic(tempTraffic, prefs);
            }
        } else {
            order.initTrafficData(prefs);
        }
        prefs.setTempTraffic(tempTraffic);

        long orderToday = prefs.getOrderTodayFlow();
        long orderAccumulate = prefs.getOrderMonthFlow();
        long stopTodayLowerLeftFlow = prefs.getStopTodayLowerLeftFlow();
        long stopMonthLowerLeftFlow = prefs.getStopMonthLowerLeftFlow();

        long realToday = 0;
        if (CarrierUtils.isSameDay(prefs.getOrderTodayTime(), prefs.getStopTodayTime())) {
            realToday = orderToday - stopTodayLowerLeftFlow;
        } else {
            realToday = orderToday;
        }
        long realAccumulate = 0L;
        if (CarrierUtils.isSameMonth(prefs.getOrderMonthTime(), prefs.getStopMonthTime())) {
            realAccumulate = orderAccumulate - stopMonthLowerLeftFlow;
        } else {
            realAccumulate = orderAccumulate;
        }
        prefs.setTempTraffic(tempTraffic);
        report.status = (prefs.getStatus() == 1) ? "1" : "0";
        report.userPseudoCode = prefs.getUserPseudoCode();
        report.simNo = prefs.getSimNo();
        report.day = realToday;
        report.month = realAccumulate;
        return report.toJson();
    }

    public void saveShareInfo(String json) {
        if (SwordSwitches.switches1 != null) {
            if (SwordProxy.proxy1Arg(json, this, 18051747813898L).isSupported) {
                return;
            }
        }
        try {
            JSONObject shareObj = new JSONObject(json);
            int isShow = shareObj.optInt("isShow", 0);
            JSONObject shareInfoObj = shareObj.getJSONObject("shareInfo");
            String linkUrl = shareInfoObj.optString("linkUrl");
            String picUrl = shareInfoObj.optString("picUrl");
            String content = shareInfoObj.optString("content");
            String title = shareInfoObj.optString("title");
            StringBuilder stringBuilder = new StringBuilder();
            stringBuilder.append(title).append(",").append(content).append(",").append(picUrl).append(",")
                    .append(linkUrl);
            if (isShow == 1) {
                PreferenceUtils.putString(fragment.getActivity(), "kg_felxo_web_fragment_show_hide_share",
                        (stringBuilder.toString()));
            } else {
                PreferenceUtils.putString(fragment.getActivity(), "kg_felxo_web_fragment_show_hide_share",
                        (""));
            }
        } catch (JSONException e) {
            DebugLog.reportError(e);
        }
    }

    public String getChianNetProxyStats() {
        if (SwordSwitches.switches1 != null) {
            SwordProxyResult proxy = SwordProxy.proxy0Arg(this, 18210661605903L);
            if (proxy.isSupported) {
                return (String) proxy.result;
            }
        }
        UserReport report = new UserReport();
        ChianNetProxyPrefs prefs = ChianNetProxyPrefs.getInstance();
        TrafficCounter counter = TrafficCounter.getInstance();
        BaseEntity2 order = new BaseEntity2();
        long tempTraffic = counter.getTotalTraffic();

        if (SystemUtils.getNetworkType(context) > 2) {
            if (UnicomEnv.isChainNetProxyOn()) {
                order.recordTraffic(tempTraffic, prefs);
            }
        } else {
            order.initTrafficData(prefs);
        }
        prefs.setTempTraffic(tempTraffic);

        long orderToday = prefs.getOrderTodayFlow();
        long orderAccumulate = prefs.getOrderMonthFlow();
        long stopTodayLowerLeftFlow = prefs.getStopTodayLowerLeftFlow();
        long stopMonthLowerLeftFlow = prefs.getStopMonthLowerLeftFlow();

        long realToday = 0;
        if (CarrierUtils.isSameDay(prefs.getOrderTodayTime(), prefs.getStopTodayTime())) {
            realToday = orderToday - stopTodayLowerLeftFlow;
        } else {
            realToday = orderToday;
        }
        long realAccumulate = 0L;
        if (CarrierUtils.isSameMonth(prefs.getOrderMonthTime(), prefs.getStopMonthTime())) {
            realAccumulate = orderAccumulate - stopMonthLowerLeftFlow;
        } else {
            realAccumulate = orderAccumulate;
        }
        prefs.setTempTraffic(tempTraffic);
        report.phoneNum = prefs.getPhoneNum();
        report.simNo = prefs.getSimNo();
        report.status = prefs.getStatus();
        report.day = realToday;
        report.month = realAccumulate;
        return report.toJson();
    }

    @Override
    public void onFinish() {
        if (SwordSwitches.switches1 != null) {
            if (SwordProxy.proxy0Arg(this, 18416820039183L).isSupported) {
                return;
            }
        }
        bridgeManager.traverseHandlers(new WebBridgeManager.IHandlerTraverse() {
            @Override
            public void handle(BaseJsBridgeHandler handler) {
                if (SwordSwitches.switches1 != null) {
                    if (SwordProxy.proxy1Arg(handler, this, 18622978472463L).isSupported) {
                        return;
                    }
                }
                handler.onFinish();
            }
        });
    }

    @Override
    public void onCreate() {
        if (SwordSwitches.switches1 != null) {
            if (SwordProxy.proxy0Arg(this, 18403935137292L).isSupported) {
                return;
            }
        }
        registerReceivers();
        WebLogicCallbacks.addCallback(this);
        bridgeManager.traverseHandlers(new WebBridgeManager.IHandlerTraverse() {
            @Override
            public void handle(BaseJsBridgeHandler handler) {
                if (SwordSwitches.switches1 != null) {
                    if (SwordProxy.proxy1Arg(handler, this, 11385958471178L).isSupported) {
                        return;
                    }
                }
                handler.onCreate();
            }
        });
    }

    @Override
    public void onPageUrlChanged(String url) {
        if (SwordSwitches.switches1 != null) {
            if (SwordProxy.proxy1Arg(url, this, 17716740359692L).isSupported) {
                return;
            }
        }
        pageUrl = url;
        bridgeManager.setUrl(url);
    }

    @Override
    public void onResume() {
        if (SwordSwitches.switches1 != null) {
            if (SwordProxy.proxy0Arg(this, 18425409974281L).isSupported) {
                return;
            }
        }
        notifyBackgroundEvent(1, 1);
        bridgeManager.traverseHandlers(new WebBridgeManager.IHandlerTraverse() {
            @Override
            public void handle(BaseJsBridgeHandler handler) {
                if (SwordSwitches.switches1 != null) {
                    if (SwordProxy.proxy1Arg(handler, this, 19378892727823L).isSupported) {
                        return;
                    }
                }
                handler.onActivityResume();
            }
        });
    }

    public void reportErrorCode(int methodId, String json) {
        if (SwordSwitches.switches1 != null) {
            if (SwordProxy.proxy2Arg(methodId, json, this, 17729625261583L).isSupported) {
                return;
            }
        }
        app.web.utils.WebViewHelper.reportH5CmdEmpty(methodId, json, getCallbackUrl());
    }

    @Override
    public void onDestroy() {
        if (SwordSwitches.switches1 != null) {
            if (SwordProxy.proxy0Arg(this, 18421115006984L).isSupported) {
                return;
            }
        }
        bridgeManager.destroy();
        bridgeManager.traverseHandlers(new WebBridgeManager.IHandlerTraverse() {
            @Override
            public void handle(BaseJsBridgeHandler handler) {
                if (SwordSwitches.switches1 != null) {
                    if (SwordProxy.proxy1Arg(handler, this, 13563506922509L).isSupported) {
                        return;
                    }
                }
                handler.onDestroy();
            }
        });
        releaseResources();
        if (retryCount > 0) {
            PlaybackServiceUtil.registerSensorEvent();
        }
        if (active) {
            dispatchState();
        }
        WebLogicCallbacks.removeCallback(this);

        if (recordListener != null) {
            recordListener = null;
            PlaybackServiceUtil.stopKGRecord();
            PlaybackServiceUtil.setKGRecordListener(null);
        }

        if (bridgeTask != null) {
            bridgeTask.onDestroy();
        }

        if (faceRecognizer != null) {
            faceRecognizer.onDestroy();
        }

        if (helper != null) {
            helper.restoreSavedMode();
        }
        for (Subscription subscription : subscriptions) {
            app.rx.SubscriptionHelper.unsubscribe(subscription);
        }
        subscriptions.clear();
        WebShakeUtil.stopShaker(this);
    }

    public void registerPackageReceiver(String json) {
        if (SwordSwitches.switches1 != null) {
            if (SwordProxy.proxy1Arg(json, this, 17849884347915L).isSupported) {
                return;
            }
        }
        try {
            JSONObject jsonObject = new JSONObject(json);
            String path = jsonObject.optString("path");
            callbackName2 = jsonObject.optString("cb");
            source = jsonObject.optString("source");
            action = jsonObject.optString("action");
            appName = jsonObject.optString("appName");
            jsonObject.optString("pkgName");
            if (FileUtil.isExist(path)) {
                synchronized (KugouTingWebLogicOld.class) {
                    if (loginReceiver == null) {
                        loginReceiver = new BroadcastReceiver() {
                            @Override
                            public void onReceive(Context context, Intent intent) {
                                if (SwordSwitches.switches1 != null) {
                                    if (SwordProxy.proxy2Arg(context, intent, this, 12330851290126L).isSupported) {
                                        return;
                                    }
                                }
                            }
                        };
                        IntentFilter intentFilter = new IntentFilter();
                        intentFilter.addDataScheme("package");
                        app.AppContext.registerReceiver(loginReceiver, intentFilter);
                    }
                }
            }
        } catch (Exception e) {
            if (DebugLog.loggingActive) {
                DebugLog.reportError(e);
            }
        }
    }

    @Override
    public void onPause() {
        if (SwordSwitches.switches1 != null) {
            if (SwordProxy.proxy0Arg(this, 18429704941578L).isSupported) {
                return;
            }
        }
        bridgeManager.traverseHandlers(new WebBridgeManager.IHandlerTraverse() {
            @Override
            public void handle(BaseJsBridgeHandler handler) {
                if (SwordSwitches.switches1 != null) {
                    if (SwordProxy.proxy1Arg(handler, this, 11673721284109L).isSupported) {
                        return;
                    }
                }
                handler.onActivityPause();
            }
        });
        notifyBackgroundEvent(0, 0);
    }

    public void reportEasyTrace(String json) {
        if (SwordSwitches.switches1 != null) {
            if (SwordProxy.proxy1Arg(json, this, 18064632715789L).isSupported) {
                return;
            }
        }
        try {
            JSONObject requestObj = new JSONObject(json);
            int id = requestObj.optInt("id", 0);
            String name = requestObj.optString("name");
            String category = requestObj.optString("category");
            String source = requestObj.optString("source", "");
            String dest = requestObj.optString("dest", "");
            ReportTask reportTask;
            if (ImageUrlUtils.isEmpty(source)) {
                reportTask = new ReportTask(context, id, name, category);
            } else {
                reportTask = new ReportTask(context, id, name, category, source);
            }
            reportTask.setFromTrace(dest);
            BackgroundServiceUtil.trace(reportTask);
        } catch (JSONException e) {
            DebugLog.reportError(e);
        }
    }
}
