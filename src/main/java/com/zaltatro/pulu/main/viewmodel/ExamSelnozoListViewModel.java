/*
 * Loads a paged exam list for a category. The first page goes into an observable ViewState value,
 * and later pages go to a callback given with each call. Requests run on the io scheduler and
 * deliver on the main thread. Two subscriptions are held: loadExamList cancels both, so a page
 * request from an earlier load cannot deliver after a new load starts, while loadMoreExamList
 * cancels only the previous page request. The first page publishes Empty while loading and then
 * Success or Error, and a failed request also shows a toast.
 */
package com.zaltatro.pulu.main.viewmodel;

import android.content.Context;

import com.zaltatro.android.R;
import com.zaltatro.common.utils.NetworkUtils;
import com.zaltatro.common.utils.ToastUtil;
import com.zaltatro.pulu.main.bean.BaseResult;
import com.zaltatro.pulu.main.bean.ExamSelnozoList;
import com.zaltatro.pulu.main.bean.ListenableValue;
import com.zaltatro.pulu.main.protocol.ExamProtocol;
import com.tencent.qqmusic.sword.SwordProxy;
import com.tencent.qqmusic.sword.SwordProxyResult;
import com.tencent.qqmusic.sword.SwordSwitches;

import app.subscriber.EmptySubscriber;

import app.result.Empty;
import app.result.Error;
import app.result.Success;
import app.result.ViewState;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

public class ExamSelnozoListViewModel {

    /**
     * Callback for pages after the first. One of its two methods runs for each completed request,
     * and neither runs if the request is cancelled.
     */
    public interface MorePageCallback {
        void onSuccess(ExamSelnozoList examSelnozoList);

        void onFailure();
    }

    /**
     * Holds the first-page state; getExamList returns this same instance for the life of the
     * object.
     */
    private final ListenableValue<ViewState> examListValue = new ListenableValue<>();
    private Subscription listSubscription;
    /**
     * Kept separate from listSubscription so a new page request cancels only the previous page
     * request.
     */
    private Subscription moreSubscription;

    public ListenableValue<ViewState> getExamList() {
        if (SwordSwitches.switches1 != null) {
            SwordProxyResult swordProxyResult = SwordProxy.proxy0Arg(this, 34462818096143L);
            if (swordProxyResult.isSupported) {
                return (ListenableValue<ViewState>) swordProxyResult.result;
            }
        }
        return examListValue;
    }

    public void loadExamList(Context context, int categoryId) {
        if (SwordSwitches.switches1 != null && SwordProxy.proxy2Arg(context, categoryId, this, 34467113063944L).isSupported) {
            return;
        }
        // A null context does nothing and leaves the current value as it was.
        if (context == null) {
            return;
        }

        // Both requests are cancelled before anything else, so even the no-network path below
        // drops any pending page request.
        cancelSubscription(listSubscription);
        listSubscription = null;
        cancelSubscription(moreSubscription);
        moreSubscription = null;

        // Being offline publishes an Error without the toast that a failed request shows.
        if (!NetworkUtils.checkNetworkAvailable(context)) {
            examListValue.updateValue(new Error(new Exception("no network")), true);
            return;
        }

        // Empty is published before the request starts and stands for the loading state until
        // Success or Error replaces it.
        examListValue.updateValue(Empty.INSTANCE, true);
        // Always requests page 1 with 50 items; loadMoreExamList uses the same page size for later
        // pages.
        listSubscription = ExamProtocol.getExamSelnozoList2(categoryId, 1, 50)
            .map(new Func1<BaseResult<ExamSelnozoList>, ExamSelnozoList>() {
                @Override
                public ExamSelnozoList call(BaseResult<ExamSelnozoList> result) {
                    if (SwordSwitches.switches1 != null) {
                        SwordProxyResult swordProxyResult = SwordProxy.proxy1Arg(result, this, 34956739342858L);
                        if (swordProxyResult.isSupported) {
                            return (ExamSelnozoList) swordProxyResult.result;
                        }
                    }
                    // A status other than 1 or missing data throws inside map, so it takes the
                    // onError path: an Error state plus a toast.
                    if (result == null || result.getStatus() != 1 || result.getData() == null) {
                        throw new RuntimeException("examSelnozoList request failed");
                    }
                    return result.getData();
                }
            })
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(new EmptySubscriber<ExamSelnozoList>() {
                @Override
                public void onNext(ExamSelnozoList examSelnozoList) {
                    if (SwordSwitches.switches1 != null && SwordProxy.proxy1Arg(examSelnozoList, this, 34441343259658L).isSupported) {
                        return;
                    }
                    super.onNext(examSelnozoList);
                    listSubscription = null;
                    examListValue.updateValue(new Success<>(examSelnozoList), true);
                }

                @Override
                public void onError(Throwable throwable) {
                    super.onError(throwable);
                    listSubscription = null;
                    examListValue.updateValue(new Error(throwable), true);
                    ToastUtil.showToast(context, R.string.kg_music_load_failed);
                }
            });
    }

    /**
     * Requests pageNo as given, at 50 items a page, so the caller tracks the page number. A null
     * context or null callback does nothing.
     */
    public void loadMoreExamList(Context context, int categoryId, int pageNo, MorePageCallback callback) {
        if (SwordSwitches.switches1 != null && SwordProxy.proxy4Arg(context, categoryId, pageNo, callback, this, 34471408031241L).isSupported) {
            return;
        }
        if (context == null || callback == null) {
            return;
        }

        // Only the earlier page request is cancelled; a running first-page load keeps going.
        cancelSubscription(moreSubscription);
        moreSubscription = null;

        if (!NetworkUtils.checkNetworkAvailable(context)) {
            callback.onFailure();
            return;
        }

        moreSubscription = ExamProtocol.getExamSelnozoList2(categoryId, pageNo, 50)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(new EmptySubscriber<BaseResult<ExamSelnozoList>>() {
                @Override
                public void onNext(BaseResult<ExamSelnozoList> result) {
                    if (SwordSwitches.switches1 != null && SwordProxy.proxy1Arg(result, this, 34325379140623L).isSupported) {
                        return;
                    }
                    super.onNext(result);
                    moreSubscription = null;
                    // Validated here rather than in map, so a bad response goes straight to
                    // onFailure instead of through onError. Both paths clear moreSubscription
                    // first.
                    if (result != null && result.getStatus() == 1 && result.getData() != null) {
                        callback.onSuccess(result.getData());
                    } else {
                        callback.onFailure();
                    }
                }

                @Override
                public void onError(Throwable throwable) {
                    super.onError(throwable);
                    moreSubscription = null;
                    callback.onFailure();
                }
            });
    }

    /**
     * Cancels both requests without publishing anything, so examListValue keeps its last state,
     * possibly Empty, and no page callback runs.
     */
    public void cancelAll() {
        if (SwordSwitches.switches1 != null && SwordProxy.proxy0Arg(this, 34475702998538L).isSupported) {
            return;
        }
        cancelSubscription(listSubscription);
        listSubscription = null;
        cancelSubscription(moreSubscription);
        moreSubscription = null;
    }

    /**
     * Skips null or already ended subscriptions; the callers clear their own fields afterwards.
     */
    private void cancelSubscription(Subscription subscription) {
        if (SwordSwitches.switches1 != null && SwordProxy.proxy1Arg(subscription, this, 34479997965835L).isSupported) {
            return;
        }
        if (subscription != null && !subscription.isUnsubscribed()) {
            subscription.unsubscribe();
        }
    }
}
