/*
 * Keeps a per-user set of blocked ids as one JSON string per user in SpHelper file
 * sp_blacklist_file. Every change is a read-modify-write: getCacheBlackList loads the current
 * user's set, add or remove edits that copy, and saveBlackList writes the whole set back. Reading
 * ignores login state, but changes are dropped when the user is not logged in. Each method first
 * yields to the SwordProxy hook when SwordSwitches.switches2 is set.
 */
package com.zaltatro.common.msgcenter.utils;

import android.text.TextUtils;

import androidx.annotation.IntRange;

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
 * 消息黑名单缓存工具类
 */
public class MsgBlackListUtil {

    private static final String TAG = "MsgBlackListUtil";

    /**
     * The key is this prefix followed by the user id, so uid 12345 uses "sp_blacklist_list12345".
     */
    private static final String SP_BLACKLIST_FILE = "sp_blacklist_file";
    private static final String SP_BLACKLIST_LIST = "sp_blacklist_list";

    /***
     * 是否在有缓存的黑名单列表中
     *
     * @param id 黑名单id
     * @return true: 在黑名单列表中
     *         false: 不在黑名单列表中
     */
    public static boolean isInCacheBlackList(@IntRange(from=-1) long id) {
        if (SwordSwitches.switches2 != null) {
            SwordProxyResult proxyResult = SwordProxy.proxy1Arg(id, null, 151298813654546L);
            if (proxyResult.isSupported) {
                return (Boolean) proxyResult.result;
            }
        }
        // Non-positive ids are never reported blocked and need no storage read.
        if (id <= 0) {
            return false;
        }

        HashSet<Long> blackList = getCacheBlackList();
        return blackList.contains(id);
    }

    /**
     * 增加本地缓存黑名单列表
     *
     * @param id 黑名单id
     */
    public static void addCacheBlackList(@IntRange(from = 0) long id) {
        if (SwordSwitches.switches2 != null && SwordProxy.proxy1Arg(id, null, 151281633784854L).isSupported) {
            return;
        }
        if(KGLog.loggingActive) {
            KGLog.logInfoWithTag(TAG, "addCacheBlackList");
        }
        // Ids of zero or below are dropped, as the lookup never reports them. An id already
        // present leaves the set unchanged, but the set is still written back.
        if (id <= 0 || !EnvManager.isLoggedIn()) {
            return;
        }
        HashSet<Long> blackList = getCacheBlackList();
        blackList.add(id);
        saveBlackList(blackList);
    }

    /**
     * 移除本地缓存黑名单列表
     *
     * @param ids 黑名单id列表
     */
    public static void removeCacheBlackList(HashSet<Long> ids) {
        if (SwordSwitches.switches2 != null && SwordProxy.proxy1Arg(ids, null, 151285928752151L).isSupported) {
            return;
        }
        if(KGLog.loggingActive) {
            KGLog.logInfoWithTag(TAG, "removeCacheBlackList");
        }
        // Only a null argument or a logged-out user stops removal; ids not in the set are simply
        // ignored by removeAll.
        if (ids == null || !EnvManager.isLoggedIn()) {
            return;
        }
        HashSet<Long> blackList = getCacheBlackList();
        blackList.removeAll(ids);
        saveBlackList(blackList);
    }

    /**
     * 获取本地缓存黑名单列表
     *
     * @return 黑名单列表
     */
    @SuppressWarnings("unchecked")
    public static HashSet<Long> getCacheBlackList() {
        if (SwordSwitches.switches2 != null) {
            SwordProxyResult proxyResult = SwordProxy.proxy0Arg(null, 151290223719952L);
            if (proxyResult.isSupported) {
                return (HashSet<Long>) proxyResult.result;
            }
        }
        // The user id is read on every call, so after an account switch these methods work on the
        // new user's set.
        long uid = EnvManager.getUserId();
        if(KGLog.loggingActive) {
            KGLog.logInfoWithTag(TAG, "getCacheBlackList uid = " + uid);
        }
        String result = SpHelper.getInstance(SP_BLACKLIST_FILE).getStringWithDefault(SP_BLACKLIST_LIST + uid, "");
        HashSet<Long> blackList;
        // An absent or empty entry yields a new empty set; otherwise Gson builds a new set on each
        // call, so edits to it stay local until saved.
        if (!TextUtils.isEmpty(result)) {
            DataBean dataBean = new Gson().fromJson(result, DataBean.class);
            blackList = dataBean.getData();
        } else {
            blackList = new HashSet<>();
        }

        return blackList;
    }

    /**
     * 保存本地缓存黑名单列表
     *
     * @param blackList 黑名单列表
     */
    private static void saveBlackList(HashSet<Long> blackList) {
        if (SwordSwitches.switches2 != null && SwordProxy.proxy1Arg(blackList, null, 151294518687249L).isSupported) {
            return;
        }
        DataBean dataBean = new DataBean();
        dataBean.setData(blackList);
        String result = new Gson().toJson(dataBean, DataBean.class);
        // The key is rebuilt from the user id current at save time.
        SpHelper.getInstance(SP_BLACKLIST_FILE).putString(SP_BLACKLIST_LIST + EnvManager.getUserId(), result);
    }

    /**
     * The field name set becomes the JSON key, e.g. {"set":[3,9]}, so renaming it changes the
     * stored format.
     */
    private static class DataBean implements INotObfuscateEntity {
        private HashSet<Long> set = new HashSet<>();

        @SuppressWarnings("unchecked")
        public HashSet<Long> getData() {
            if (SwordSwitches.switches2 != null) {
                SwordProxyResult proxyResult = SwordProxy.proxy0Arg(this, 150968101167637L);
                if (proxyResult.isSupported) {
                    return (HashSet<Long>) proxyResult.result;
                }
            }
            return set;
        }

        public void setData(HashSet<Long> set) {
            if (SwordSwitches.switches2 != null && SwordProxy.proxy1Arg(set, this, 150963806200340L).isSupported) {
                return;
            }
            this.set = set;
        }
    }

}
