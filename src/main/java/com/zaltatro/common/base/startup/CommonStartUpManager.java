/*
 * Collects per-module startup data from one combined network request and keeps it in memory for
 * later lookup. A single lazily created instance holds four request builders. request() checks the
 * sampling gate and has CommonStartUpProtocol post every builder's JSON. On an IO thread it then
 * parses the reply: for each entry whose module equals a builder's key, it fills a
 * BaseStartUpBean, passes it to that builder's makeBean and stores it by module name. Readers call
 * getMusicInfoFromUser, which returns null until the reply has been stored.
 */
package com.zaltatro.common.base.startup;

import android.text.TextUtils;

import com.zaltatro.android.app.config.KGConfigKeysBase;
import com.zaltatro.common.setting.CommonSettingPrefs;
import com.zaltatro.common.utils.SystemUtils;
import com.zaltatro.common.utils.DebugLog;
import com.tencent.qqmusic.sword.SwordProxy;
import com.tencent.qqmusic.sword.SwordProxyResult;
import com.tencent.qqmusic.sword.SwordSwitches;

import app.zalvorix.EmptyChecks;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import rx.functions.Action1;
import rx.schedulers.Schedulers;

import config3.ConfigManager2;

/**
 * 统一请求启动接口管理类
 */
public class CommonStartUpManager {
    /**
     * Volatile so that the double-checked locking in getInstance publishes a fully constructed
     * instance to other threads.
     */
    private static volatile CommonStartUpManager sInstance;
    /**
     * Order here is both the order of entries in the request array and the order in which each
     * response entry is matched.
     */
    private List<ICreateRequestJson> list;
    private String requestKey;
    /**
     * Module name to its latest bean; a later entry for the same module replaces the earlier one.
     * It is written from the IO-thread callback in request().
     */
    private Map<String, BaseStartUpBean> maps;

    /**
     * Registers the four builders once; their keys decide which response entries are kept.
     */
    private CommonStartUpManager() {
        list = new ArrayList<>();
        list.add(new SwordRequestJson());
        list.add(new ConfigUpdateRequestJson());
        list.add(new UpdateCheckJson());
        list.add(new UpdatePluginJson());
        maps = new HashMap<>();
    }

    public static CommonStartUpManager getInstance() {
        if (SwordSwitches.switches2 != null) {
            SwordProxyResult proxyResult = SwordProxy.proxy0Arg(null, 122342143713300L);
            if (proxyResult.isSupported) {
                return (CommonStartUpManager) proxyResult.result;
            }
        }
        // The second null check inside the lock stops two threads that both saw null from each
        // creating an instance.
        if (sInstance == null) {
            synchronized (CommonStartUpManager.class) {
                if (sInstance == null) {
                    sInstance = new CommonStartUpManager();
                }
            }
        }
        return sInstance;
    }

    /**
     * Reads the sampling fraction from config, defaulting to 1.0 when the key is absent, passes it
     * to SystemUtils.isPicked and returns that answer. request() sends nothing when this is false.
     */
    public static boolean supportGetStartUpInfo() {
        if (SwordSwitches.switches2 != null) {
            SwordProxyResult proxyResult = SwordProxy.proxy0Arg(null, 122372208484883L);
            if (proxyResult.isSupported) {
                return (Boolean) proxyResult.result;
            }
        }
        float percent = ConfigManager2.getInstance().getFloat(
                KGConfigKeysBase.getStartupData, 1.0f);
        DebugLog.logDebugWithPrefix("supportGetStartUpInfo", "supportGetStartUpInfo supportGetStartUpInfo isPickUp false percent=" + percent);
        if (!SystemUtils.isPicked(percent)) {
            return false;
        }
        return true;
    }

    public void addMusicInfoFromUser(String module, BaseStartUpBean musicInfoFromUser) {
        if (SwordSwitches.switches2 != null) {
            SwordProxyResult proxyResult = SwordProxy.proxy2Arg(module, musicInfoFromUser, this, 122359323582992L);
            if (proxyResult.isSupported) {
                return;
            }
        }
        // A null or empty module name is ignored, so nothing is stored under an empty key.
        if (TextUtils.isEmpty(module)) {
            return;
        }
        if (TextUtils.equals("appconfig", module)) {
            if (DebugLog.isDebugEnabled()) {
                DebugLog.logDebugWithPrefix("supportGetStartUpInfo", "supportGetStartUpInfo supportGetStartUpInfo getBody getBody getBody=" + musicInfoFromUser.getBody().length());
            }
            // An appconfig body of 900 characters or more returns here, so it is neither persisted
            // nor put in the map. For a 1200-character body, any earlier appconfig bean stays in
            // place; a 300-character body is saved to settings and then stored.
            if (musicInfoFromUser.getBody().length() >= 900) {
                return;
            }
            CommonSettingPrefs.getInstance().setStartupConfig(musicInfoFromUser.getBody());
        }
        // Modules other than appconfig are stored unconditionally, overwriting any previous bean
        // for the same name.
        maps.put(module, musicInfoFromUser);
    }

    public void clearTag() {
        if (SwordSwitches.switches2 != null) {
            SwordProxyResult proxyResult = SwordProxy.proxy0Arg(this, 122363618550289L);
            if (proxyResult.isSupported) {
                return;
            }
        }
        requestKey = "";
    }

    /**
     * Returns the live list, not a copy, so changes by a caller alter what later requests send and
     * match.
     */
    public List<ICreateRequestJson> getList() {
        if (SwordSwitches.switches2 != null) {
            SwordProxyResult proxyResult = SwordProxy.proxy0Arg(this, 122346438680597L);
            if (proxyResult.isSupported) {
                return (List<ICreateRequestJson>) proxyResult.result;
            }
        }
        return list;
    }

    /**
     * Returns the live map; entries added by the response callback show up in it afterwards.
     */
    public Map<String, BaseStartUpBean> getMaps() {
        if (SwordSwitches.switches2 != null) {
            SwordProxyResult proxyResult = SwordProxy.proxy0Arg(this, 122350733647894L);
            if (proxyResult.isSupported) {
                return (Map<String, BaseStartUpBean>) proxyResult.result;
            }
        }
        return maps;
    }

    public BaseStartUpBean getMusicInfoFromUser(String module, String defaultInfo) {
        if (SwordSwitches.switches2 != null) {
            SwordProxyResult proxyResult = SwordProxy.proxy2Arg(module, defaultInfo, this, 122355028615191L);
            if (proxyResult.isSupported) {
                return (BaseStartUpBean) proxyResult.result;
            }
        }
        // Returns null for an empty module or when no bean has been stored for it yet, for example
        // before request()'s callback has run.
        if (TextUtils.isEmpty(module)) {
            return null;
        }
        return maps.get(module);
    }

    /**
     * Returns at once; results arrive asynchronously and are visible only through the map once the
     * callback finishes.
     */
    public void request() {
        if (SwordSwitches.switches2 != null) {
            SwordProxyResult proxyResult = SwordProxy.proxy0Arg(this, 122367913517586L);
            if (proxyResult.isSupported) {
                return;
            }
        }
        if (!supportGetStartUpInfo()) {
            DebugLog.logInfoWithTag("teststartup", "supportGetStartUpInfo not");
            return;
        }

        // subscribeOn moves both the network call and, with no observeOn, this response parsing
        // onto the RxJava IO scheduler.
        CommonStartUpProtocol.getCommonStartUpInfo()
                .subscribeOn(Schedulers.io())
                .subscribe(new Action1<String>() {
                    @Override
                    public void call(String responseText) {
                        if (SwordSwitches.switches2 != null) {
                            SwordProxyResult proxyResult = SwordProxy.proxy1Arg(responseText, this, 122337848746003L);
                            if (proxyResult.isSupported) {
                                return;
                            }
                        }
                        try {
                            // An empty reply is ignored and leaves the map unchanged.
                            if (TextUtils.isEmpty(responseText)) {
                                return;
                            }
                            JSONObject root = new JSONObject(responseText);
                            int status = root.optInt("status");
                            // Only status 1 is processed. optInt yields 0 for a missing status, so
                            // such replies are dropped.
                            if (status == 1) {
                                JSONObject data = root.optJSONObject("data");
                                if (data == null) {
                                    return;
                                }
                                if (DebugLog.loggingActive) {
                                    DebugLog.logInfoWithTag("teststartup", "UpdateConfigResponseV2 CommonStartUpProtocol");
                                }

                                JSONArray responses = data.optJSONArray("responses");
                                if (EmptyChecks.isNotEmptyJsonArray(responses)) {
                                    for (int i = 0; i < responses.length(); i++) {
                                        JSONObject response = responses.optJSONObject(i);
                                        if (response == null) {
                                            continue;
                                        }
                                        // Each response entry is compared against every registered
                                        // builder, using the singleton from getInstance(), which
                                        // is this same instance.
                                        for (ICreateRequestJson iCreateRequestJson : CommonStartUpManager.getInstance().getList()) {
                                            if (iCreateRequestJson.getKey().equals(response.optString("module"))) {
                                                BaseStartUpBean bean = new BaseStartUpBean();
                                                bean.setScene(response.optString("scene"));
                                                bean.setModule(response.optString("module"));
                                                bean.setStatus(response.optInt("status"));
                                                bean.setBody(response.optString("body"));
                                                // makeBean runs before the bean is stored, so the
                                                // builder handles the entry even when
                                                // addMusicInfoFromUser later declines to store it.
                                                iCreateRequestJson.makeBean(bean);
                                                if (DebugLog.loggingActive) {
                                                    DebugLog.logInfoWithTag("teststartup", " getModule map " + bean.getModule());
                                                }

                                                CommonStartUpManager.getInstance().addMusicInfoFromUser(bean.getModule(), bean);
                                            }
                                        }
                                    }
                                }
                            }
                        } catch (JSONException e) {
                            // Malformed JSON is logged and rethrown unchecked; entries already
                            // stored before the failure stay in the map.
                            if (DebugLog.loggingActive)
                                DebugLog.logDebugWithPrefix("teststartup", "throwable: " + e.toString());
                            throw new RuntimeException(e);
                        }

                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        // Network or delivery errors are only logged; the map keeps whatever it
                        // held before.
                        if (DebugLog.loggingActive)
                            DebugLog.logDebugWithPrefix("teststartup", "throwable: " + throwable.toString());
                    }
                });
    }
}
