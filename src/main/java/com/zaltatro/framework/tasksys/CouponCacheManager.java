/*
 * Keeps in-memory coupon info and coupon id lists plus a loaded flag in one lazily created shared
 * instance. clearOnLogout empties the info list under a private lock and clears the flag on the
 * caller's thread. It then passes the rest of the reset to an RxJava IO-scheduler thread, which
 * writes the per-user has-update flag in TaskCacheStorage as false, empties the id list and
 * refreshes the playback queue, all after the method has returned.
 */
package com.zaltatro.framework.tasksys;

import com.zaltatro.common.utils.DebugLog;
import com.zaltatro.framework.service.util.PlaybackServiceUtil;
import com.zaltatro.framework.tasksys.entity.MyCoupon;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

import rx.Observable;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

public class CouponCacheManager {

    private static volatile CouponCacheManager instance;
    private List<MyCoupon.CouponInfo> couponInfos;
    private List<String> couponIds;
    private AtomicBoolean loaded;
    private final Object lock = new Object();

    private CouponCacheManager() {
        couponInfos = new ArrayList<>();
        couponIds = new ArrayList<>();
        loaded = new AtomicBoolean(false);
    }

    /**
     * Double-checked locking; the volatile field lets threads that skip the synchronized block see
     * a fully built instance.
     */
    public static CouponCacheManager getInstance() {
        if (instance == null) {
            synchronized (CouponCacheManager.class) {
                if (instance == null) {
                    instance = new CouponCacheManager();
                }
            }
        }
        return instance;
    }

    /**
     * 退出登录时清空此缓存
     */
    public void clearOnLogout() {
        synchronized (lock) {
            if (couponInfos != null) {
                couponInfos.clear();
            }
        }
        loaded.set(false);

        Observable.just(null).subscribeOn(Schedulers.io())
                .subscribe(new Action1<Object>() {
                    @Override
                    public void call(Object o) {
                        //退出登录时 设置TaskCacheStorage里面的hasupdate状态为false重置
                        TaskCacheStorage.setHasUpdate(false);
                        if (couponIds != null) {
                            couponIds.clear();
                        }
                        if (DebugLog.loggingActive) {
                            DebugLog.logErrorWithTag("tasksys-log", "退出登录释放锁住的试听券:");
                        }
                        PlaybackServiceUtil.refreshQueueWhenLoginOut();
                    }
                });
    }
}
