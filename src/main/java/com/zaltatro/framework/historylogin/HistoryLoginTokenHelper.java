/*
 * Wraps KGHistoryLoginTokenUidPrefs to read the saved login record for a uid, and hands writes and
 * removals to ThreadUtils2.execute. getEntityObservable runs the synchronous getEntity on the io
 * scheduler and delivers the result on the Android main thread.
 */
package com.zaltatro.framework.historylogin;

import android.util.Pair;

import androidx.annotation.IntRange;

import com.zaltatro.common.utils.KGLog;
import com.zaltatro.common.utils.ThreadUtils2;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

/**
 * 保存历史登录的token与uid
 */
public class HistoryLoginTokenHelper {
    /**
     * 获取用户TokenEntity实体类，异步
     *
     * @param uid 用户ID
     * @return 异步Observable
     */
    public static Observable<HistoryLoginTokenEntity> getEntityObservable(@IntRange(from = Integer.MIN_VALUE) final long uid) {
        // The mapped value aLong is ignored; the captured uid, which holds the same number, is
        // passed to getEntity on Schedulers.io.
        return Observable.just(uid).map(new Func1<Long, HistoryLoginTokenEntity>() {
            @Override
            public HistoryLoginTokenEntity call(Long aLong) {
                HistoryLoginTokenEntity entity = HistoryLoginTokenHelper.getEntity(uid);
                if (KGLog.isDebugEnabled()) {
                    KGLog.logDebug("KGHistoryLoginTokenHelper: call entity = " + entity);
                }
                return entity;
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * 获取用户TokenEntity实体类，同步
     *
     * @param uid 用户ID
     * @return 用户实体类
     */
    public static HistoryLoginTokenEntity getEntity(@IntRange(from = Integer.MIN_VALUE) final long uid) {
        // getTokenAndUid returns null only when reading threw. Otherwise it carries a parsed
        // entity even for a uid never saved, with uid 0 and an empty token, so a non-null result
        // alone does not mean a record exists; isValid tells the two apart.
        final Pair<Long, HistoryLoginTokenEntity> tokenAndUid = KGHistoryLoginTokenUidPrefs.getInstance().getTokenAndUid(uid);
        HistoryLoginTokenEntity entity = tokenAndUid == null ? null : tokenAndUid.second;
        if (KGLog.isDebugEnabled()) {
            KGLog.logDebug("KGHistoryLoginTokenHelper: call entity = " + entity);
        }
        return entity;
    }

    /**
     * 登录token数据缓存是否启用，固定返回true
     */
    public static boolean isTokenCacheEnabled() {
        return true;
    }

    /**
     * Always false, the constant opposite of isTokenCacheEnabled.
     */
    public static boolean isTokenCacheDisabled() {
        return false;
    }

    /**
     * 存储用户TokenEntity实体类，异步
     *
     * @param uid       uid
     * @param longToken 服务器返回的永久token
     */
    public static void saveEntity(@IntRange(from = Integer.MIN_VALUE) final long uid, final String userName, final String longToken) {
        ThreadUtils2.execute(new Runnable() {
            @Override
            public void run() {
                // Expiry is always stored as 0 here, and the record is keyed by this uid.
                KGHistoryLoginTokenUidPrefs.getInstance().putTokenAndUid(HistoryLoginTokenEntity.create(uid, userName, longToken, 0L));
            }
        });
    }

    /**
     * 删除用户TokenEntity实体类，异步
     *
     * @param uid uid
     */
    public static void removeEntity(@IntRange(from = Integer.MIN_VALUE) final long uid) {
        ThreadUtils2.execute(new Runnable() {
            @Override
            public void run() {
                // Only the entry for this uid is deleted; records for other uids stay.
                KGHistoryLoginTokenUidPrefs.getInstance().removeTokenAndUid(uid);
            }
        });
    }
}
