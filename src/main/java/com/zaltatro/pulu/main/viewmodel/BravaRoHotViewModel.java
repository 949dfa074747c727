/*
 * Fetches the hot chord progression list on the io scheduler and hands it to a Callback on the
 * main thread, reporting every failure as an empty list. requestSubscription is the only state: it
 * is set while a request is in flight and cleared when the request ends or is cancelled. A call
 * made while a request is pending returns without ever invoking its callback.
 */
package com.zaltatro.pulu.main.viewmodel;

import android.content.Context;

import com.zaltatro.common.utils.NetworkUtils;
import com.zaltatro.pulu.main.bean.BaseResult;
import com.zaltatro.pulu.main.bean.BravaRoHotItem;
import com.zaltatro.pulu.main.bean.BravaRoHotList;
import com.zaltatro.pulu.main.protocol.BravaRoProtocol;
import com.tencent.qqmusic.sword.SwordProxy;
import com.tencent.qqmusic.sword.SwordProxyResult;
import com.tencent.qqmusic.sword.SwordSwitches;

import app.subscriber.EmptySubscriber;

import app.rx.SubscriptionHelper;

import java.util.Collections;
import java.util.List;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

/**
 * 热门和弦进行推荐逻辑
 */
public class BravaRoHotViewModel {
    /**
     * Non-null only while a request runs; it guards against starting a second request.
     */
    private Subscription requestSubscription;

    public void loadHotChordProgressions(Context context, Callback callback) {
        if (SwordSwitches.switches1 != null && SwordProxy.proxy2Arg(context, callback, this, 34664681562126L).isSupported) {
            return;
        }
        // With no callback there is nowhere to deliver a result, so no request starts.
        if (callback == null) {
            return;
        }
        // A null context or no online network reports an empty list at once, synchronously on the
        // calling thread, without touching requestSubscription.
        if (context == null || !NetworkUtils.isOnlineReady(context)) {
            callback.onHotItemsLoaded(Collections.emptyList());
            return;
        }
        // A second call while one is pending returns here and its callback is never called; only
        // the first call's callback receives the result.
        if (requestSubscription != null) {
            return;
        }
        requestSubscription = BravaRoProtocol.getHotProgressions()
            .map(new Func1<BaseResult<BravaRoHotList>, List<BravaRoHotItem>>() {
                @Override
                public List<BravaRoHotItem> call(BaseResult<BravaRoHotList> result) {
                    if (SwordSwitches.switches1 != null) {
                        SwordProxyResult swordProxyResult = SwordProxy.proxy1Arg(result, this, 34660386594829L);
                        if (swordProxyResult.isSupported) {
                            return (List<BravaRoHotItem>) swordProxyResult.result;
                        }
                    }
                    // Only status 1 with a non-null list counts as success. Anything else throws,
                    // so the error path delivers an empty list.
                    if (result == null || result.getStatus() != 1 || result.getData() == null || result.getData().getList() == null) {
                        throw new RuntimeException("chord progression hot result is invalid");
                    }
                    return result.getData().getList();
                }
            })
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(new EmptySubscriber<List<BravaRoHotItem>>() {
                @Override
                public void onNext(List<BravaRoHotItem> items) {
                    if (SwordSwitches.switches1 != null && SwordProxy.proxy1Arg(items, this, 34540127509001L).isSupported) {
                        return;
                    }
                    super.onNext(items);
                    // Cleared before the callback, so the callback may start a new load without
                    // hitting the pending-request guard.
                    requestSubscription = null;
                    callback.onHotItemsLoaded(items);
                }

                @Override
                public void onError(Throwable throwable) {
                    // Network errors and validation errors both end here and reach the caller as
                    // an empty list, which looks the same as an empty successful result.
                    super.onError(throwable);
                    requestSubscription = null;
                    callback.onHotItemsLoaded(Collections.emptyList());
                }
            });
    }

    public void cancel() {
        if (SwordSwitches.switches1 != null && SwordProxy.proxy0Arg(this, 34668976529423L).isSupported) {
            return;
        }
        // After cancelling, neither onNext nor onError runs, so a pending callback is never
        // called.
        SubscriptionHelper.unsubscribe(requestSubscription);
        requestSubscription = null;
    }

    public interface Callback {
        void onHotItemsLoaded(List<BravaRoHotItem> items);
    }
}
