/*
 * Caches, per user, the set of message tags the user has unsubscribed from, stored as JSON in
 * SpHelper file sp_unsubscribe_file under a key ending in the user id. getCacheUnSubscribeTags
 * loads a fresh set, the add and remove methods edit it, and saveUnSubscribeTags writes it back
 * whole. Changes need a logged-in user, while reading does not check login. When
 * SwordSwitches.switches2 is set, a SwordProxy hook can take over each method.
 */
package com.zaltatro.common.msgcenter.utils;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.zaltatro.android.common.entity.INotObfuscateEntity;
import com.zaltatro.common.utils.KGLog;
import com.zaltatro.common.utils.SpHelper;
import com.tencent.qqmusic.sword.SwordProxy;
import com.tencent.qqmusic.sword.SwordProxyResult;
import com.tencent.qqmusic.sword.SwordSwitches;
import user.EnvManager;

import java.util.HashSet;

/**
 * 消息取消订阅tag缓存工具类
 */
public class UnSubscribeUtil {

    private static final String TAG = "UnSubscribeUtil";

    private static final String SP_UNSUBSCRIBE_FILE = "sp_unsubscribe_file";
    /**
     * Prefix of the per-user key, so uid 12345 reads and writes "sp_unsubscribe_list12345".
     */
    private static final String SP_UNSUBSCRIBE_LIST = "sp_unsubscribe_list";

    /**
     * 增加本地缓存取消订阅tag
     *
     * @param tagUnSubscribe 取消订阅的tag
     */
    public static void addCacheUnSubscribeTags(String tagUnSubscribe) {
        if (SwordSwitches.switches2 != null && SwordProxy.proxy1Arg(tagUnSubscribe, null, 151208619339797L).isSupported) {
            return;
        }
        if(KGLog.loggingActive) {
            KGLog.logInfoWithTag(TAG, "addCacheUnSubscribeTags");
        }
        // Null or empty tags and logged-out users are ignored. A tag already present leaves the
        // set unchanged, but the set is still written back.
        if (TextUtils.isEmpty(tagUnSubscribe) || !EnvManager.isLoggedIn()) {
            return;
        }
        HashSet<String> unSubscribes = getCacheUnSubscribeTags();
        unSubscribes.add(tagUnSubscribe);
        saveUnSubscribeTags(unSubscribes);
    }

    /**
     * 移除本地缓存取消订阅tag
     *
     * @param unSubscribeTags 取消订阅的tag列表
     */
    public static void removeCacheUnSubscribeTags(HashSet<String> unSubscribeTags) {
        if (SwordSwitches.switches2 != null && SwordProxy.proxy1Arg(unSubscribeTags, null, 151212914307094L).isSupported) {
            return;
        }
        if(KGLog.loggingActive) {
            KGLog.logInfoWithTag(TAG, "removeCacheUnSubscribeTags");
        }
        // Only a null argument or a logged-out user stops removal; an empty argument removes
        // nothing, yet the stored JSON is rewritten.
        if (unSubscribeTags == null || !EnvManager.isLoggedIn()) {
            return;
        }
        HashSet<String> blackList = getCacheUnSubscribeTags();
        blackList.removeAll(unSubscribeTags);
        saveUnSubscribeTags(blackList);
    }

    /**
     * 获取本地缓存取消订阅tag列表
     *
     * @return 取消订阅的tag列表
     */
    @SuppressWarnings("unchecked")
    public static HashSet<String> getCacheUnSubscribeTags() {
        if (SwordSwitches.switches2 != null) {
            SwordProxyResult proxyResult = SwordProxy.proxy0Arg(null, 151217209274391L);
            if (proxyResult.isSupported) {
                return (HashSet<String>) proxyResult.result;
            }
        }
        // Because the key holds the current user id, each account sees only its own tags.
        long uid = EnvManager.getUserId();
        if (KGLog.loggingActive) {
            KGLog.logInfoWithTag(TAG, "getCacheUnSubscribeTags uid = " + uid);
        }
        String result = SpHelper.getInstance(SP_UNSUBSCRIBE_FILE).getStringWithDefault(SP_UNSUBSCRIBE_LIST + uid, "");
        HashSet<String> data;
        // An absent entry gives a new empty set; otherwise Gson parses a new set from the stored
        // JSON, so changes to the returned set stay local until saved.
        if (!TextUtils.isEmpty(result)) {
            DataBean dataBean = new Gson().fromJson(result, DataBean.class);
            data = dataBean.getData();
        } else {
            data = new HashSet<>();
        }

        return data;
    }

    /**
     * 保存本地缓存取消订阅tag列表
     *
     * @param unSubscribes 取消订阅的tag列表
     */
    private static void saveUnSubscribeTags(HashSet<String> unSubscribes) {
        if (SwordSwitches.switches2 != null && SwordProxy.proxy1Arg(unSubscribes, null, 151221504242192L).isSupported) {
            return;
        }
        DataBean dataBean = new DataBean();
        dataBean.setData(unSubscribes);
        String result = new Gson().toJson(dataBean, DataBean.class);
        // The key uses the user id current at save time, which is the same one the preceding read
        // used unless the account changed in between.
        SpHelper.getInstance(SP_UNSUBSCRIBE_FILE).putString(SP_UNSUBSCRIBE_LIST + EnvManager.getUserId(), result);
    }

    /**
     * Serializes as a JSON object keyed by the field name, e.g. {"set":["a","b"]}, so renaming the
     * field changes the stored format.
     */
    private static class DataBean implements INotObfuscateEntity {
        private HashSet<String> set = new HashSet<>();

        @SuppressWarnings("unchecked")
        public HashSet<String> getData() {
            if (SwordSwitches.switches2 != null) {
                SwordProxyResult proxyResult = SwordProxy.proxy0Arg(this, 150182122140694L);
                if (proxyResult.isSupported) {
                    return (HashSet<String>) proxyResult.result;
                }
            }
            return set;
        }

        public void setData(HashSet<String> set) {
            if (SwordSwitches.switches2 != null && SwordProxy.proxy1Arg(set, this, 150177827173397L).isSupported) {
                return;
            }
            this.set = set;
        }
    }

}
