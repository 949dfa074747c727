/*
 * Keeps a paged list of a user's works, loaded 20 at a time from a QuaroLinDataProvider on an io
 * thread and published on the main thread as ViewState values. reload and refreshForced replace
 * the list from page 1, loadMore appends the next page, and removeWork drops a work locally when
 * the provider answers true. items, nextPage, hasMore and itemOffset are updated from main-thread
 * callbacks, and a generation counter lets reset and logged-out refreshes discard loads already
 * started. The constructor registers with EventBus, so release or releaseWith(true) must be called
 * to unregister; a LongHolder event with the current user id triggers a reload.
 */
package app.feed;

import android.content.Context;
import android.os.SystemClock;

import com.zaltatro.android.app.MediaActivity;
import com.zaltatro.common.apm.ApmDataEnum;
import com.zaltatro.common.apm.ApmMgrDelegate;
import com.zaltatro.pulu.main.bean.ListenableValue;
import com.zaltatro.pulu.main.works.IQuaroLinDataProvider;
import com.tencent.qqmusic.sword.SwordProxy;
import com.tencent.qqmusic.sword.SwordProxyResult;
import com.tencent.qqmusic.sword.SwordSwitches;

import de.greenrobot.event.EventBus;
import de.greenrobot.event.Subscribe;
import de.greenrobot.event.ThreadMode;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import app.model8.LongHolder;
import app.quarolin.QuaroLinDataProvider;
import app.quarolin.QuaroLinPage;
import app.quarolin.QuaroLinPageInfo;
import app.quarolin.TrackInfo;
import rx.Subscriber;
import app.result.Empty;
import app.result.Error;
import app.result.Idle;
import app.result.Success;
import app.result.ViewState;
import rx.Observable;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.functions.Func0;
import rx.schedulers.Schedulers;
import app.rx.SubscriptionHelper;
import app.subscriber.EmptySubscriber;
import user.EnvManager;

public class UgcWorksPresenter {
    private final ListenableValue<ViewState> state = new ListenableValue<>();
    /**
     * Works accumulated across loaded pages; postItems publishes a copy, so later adds and removes
     * do not change a list already posted.
     */
    private final List<TrackInfo> items = new ArrayList<>();
    private final Func0<Long> userIdSupplier;
    private final IQuaroLinDataProvider dataProvider;

    /**
     * Page number the next loadMore requests; after page n loads it becomes n + 1.
     */
    private int nextPage = 1;
    /**
     * Set from the result's total on each successful load and lowered by one per removal, never
     * below zero.
     */
    private int itemOffset = 0;
    private boolean hasMore = true;
    /**
     * elapsedRealtime of the last reload or forced refresh; 0 means none since construction or
     * reset, which makes refreshIfStale always reload.
     */
    private long lastRefreshTime;
    /**
     * Bumped by reset() and by a refresh without login; loads started under an older value drop
     * their results and errors.
     */
    private long generation;
    private Subscription loadSubscription;
    private Subscription actionSubscription;

    public UgcWorksPresenter(final Func0<Long> userIdSupplier) {
        this.userIdSupplier = userIdSupplier;
        this.dataProvider = new QuaroLinDataProvider(userIdSupplier);
        // The instance stays registered with EventBus until release or releaseWith(true) is
        // called.
        EventBus.getDefault().register(this);
    }


    private void postItems(boolean isLoading, boolean isRefreshing, boolean incremental) {
        if (SwordSwitches.switches1 != null && SwordProxy.proxy3Arg(isLoading, isRefreshing, incremental, this, 35124243069961L).isSupported) {
            return;
        }
        // The reported page is the last loaded one, floored at 1: nextPage 1 before any load gives
        // 1, and after page 2 loads nextPage is 3, giving 2.
        state.updateValue(new Success<>(new QuaroLinPageInfo(new ArrayList<>(items), hasMore, Math.max(nextPage - 1, 1), isLoading, isRefreshing, incremental, itemOffset)), true);
    }

    private void refresh(Context context, boolean forced) {
        if (SwordSwitches.switches1 != null && SwordProxy.proxy2Arg(context, forced, this, 35107063200269L).isSupported) {
            return;
        }
        // A zero user id while logged out cancels any load and clears the list, and bumping
        // generation makes callbacks from an earlier load return early; itemOffset and
        // lastRefreshTime are left as they were.
        if (userIdSupplier.call() == 0 && !EnvManager.isLoggedIn()) {
            generation++;
            SubscriptionHelper.unsubscribe(loadSubscription);
            loadSubscription = null;
            items.clear();
            nextPage = 1;
            hasMore = true;
            state.setValue(Idle.INSTANCE);
            return;
        }
        SubscriptionHelper.unsubscribe(loadSubscription);
        loadSubscription = null;
        // A normal refresh shows the loading placeholder only when nothing has loaded yet; a
        // forced one with items keeps them on screen with isLoading true. A forced refresh of an
        // empty list posts nothing until the page arrives.
        if (!forced && !(state.getValue() instanceof Success)) {
            state.setValue(Empty.INSTANCE);
        } else if (forced && !items.isEmpty()) {
            postItems(true, false, false);
        }
        loadPage(context, 1, true, forced);
    }

    private void removeItem(String mediaId) {
        if (SwordSwitches.switches1 != null && SwordProxy.proxy1Arg(mediaId, this, 35119948102664L).isSupported) {
            return;
        }
        if (mediaId == null) {
            return;
        }
        // Only the first item with a matching media id is removed; null entries are skipped.
        for (Iterator<TrackInfo> iterator = items.iterator(); iterator.hasNext(); ) {
            TrackInfo item = iterator.next();
            if (item == null || !mediaId.equals(item.getMediaId())) {
                continue;
            }
            iterator.remove();
            break;
        }
        // itemOffset drops by one per call and is clamped at zero, so 1 becomes 0 and 0 stays 0.
        itemOffset -= 1;
        if (itemOffset < 0) {
            itemOffset = 0;
        }
        // An emptied list goes back to Idle rather than posting an empty Success.
        if (items.isEmpty()) {
            state.updateValue(Idle.INSTANCE, true);
        } else {
            postItems(false, false, false);
        }
    }

    private void loadPage(Context context, int page, boolean reset, boolean startMark) {
        if (SwordSwitches.switches1 != null && SwordProxy.proxy4Arg(context, page, reset, startMark, this, 35111358167566L).isSupported) {
            return;
        }
        // Captured at start; the callbacks compare it with the current generation and return early
        // if reset or a logged-out refresh happened meanwhile.
        final long requestGeneration = generation;
        ApmMgrDelegate.getInstance().markStart(ApmDataEnum.PULU_APM_UGC_ASSET, -2);
        loadSubscription = Observable.create(new Observable.OnSubscribe<QuaroLinPage>() {
            @Override
            public void call(Subscriber<? super QuaroLinPage> emitter) {
                if (SwordSwitches.switches1 != null && SwordProxy.proxy1Arg(emitter, this, 35051228624904L).isSupported) {
                    return;
                }
                // Blocking provider query, run on the io thread by subscribeOn, with the page size
                // fixed at 20.
                emitter.onNext(dataProvider.queryWorks(context, page, 20));
                emitter.onCompleted();
            }
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new EmptySubscriber<QuaroLinPage>() {
                    @Override
                    public void onNext(QuaroLinPage result) {
                        if (SwordSwitches.switches1 != null && SwordProxy.proxy1Arg(result, this, 34982509147144L).isSupported) {
                            return;
                        }
                        // Drop results of a load started before the last reset
                        if (requestGeneration != generation) {
                            return;
                        }
                        super.onNext(result);
                        loadSubscription = null;
                        // On refresh the old items are cleared only now, so they stay visible
                        // until the first page arrives.
                        if (reset) {
                            items.clear();
                        }
                        if (result != null && result.getItems() != null) {
                            items.addAll(result.getItems());
                        }
                        // A null result ends paging and sets itemOffset to 0, while items are left
                        // as they are apart from the reset clear.
                        hasMore = result != null && result.hasNextPage();
                        nextPage = page + 1;
                        itemOffset = result != null ? result.getTotal() : 0;
                        // Posted after every field is updated, so the snapshot's hasMore, page and
                        // offset match its items.
                        postItems(false, false, !reset);
                        ApmMgrDelegate.getInstance().setFlag(ApmDataEnum.PULU_APM_UGC_ASSET, true);
                        ApmMgrDelegate.getInstance().startPhase(ApmDataEnum.PULU_APM_UGC_ASSET, -2);
                    }

                    @Override
                    public void onError(Throwable e) {
                        if (requestGeneration != generation) {
                            return;
                        }
                        super.onError(e);
                        loadSubscription = null;
                        // A failed refresh shows an Error only when there is nothing to keep;
                        // otherwise the current items are posted again with both loading flags
                        // false.
                        if (reset && items.isEmpty()) {
                            state.setValue(new Error(e));
                        } else {
                            postItems(false, false, false);
                        }
                        ApmMgrDelegate.getInstance().setFlag(ApmDataEnum.PULU_APM_MY_PRINT_PULU_SUCS, false);
                        ApmMgrDelegate.getInstance().startPhase(ApmDataEnum.PULU_APM_MY_PRINT_PULU_SUCS, -2);
                    }
                });
    }

    public void removeWork(Context context, final String mediaId, final Action1<Boolean> onSuccess, final Action1<Throwable> onError) {
        if (SwordSwitches.switches1 != null && SwordProxy.proxy4Arg(context, mediaId, onSuccess, onError, this, 35115653134863L).isSupported) {
            return;
        }
        // Only one removal runs at a time; starting another cancels the previous one, whose
        // callbacks then do not fire.
        SubscriptionHelper.unsubscribe(actionSubscription);
        actionSubscription = Observable.create(new Observable.OnSubscribe<Boolean>() {
            @Override
            public void call(Subscriber<? super Boolean> emitter) {
                if (SwordSwitches.switches1 != null && SwordProxy.proxy1Arg(emitter, this, 34909494701583L).isSupported) {
                    return;
                }
                emitter.onNext(dataProvider.canDeleteWork(context, mediaId));
                emitter.onCompleted();
            }
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new EmptySubscriber<Boolean>() {
                    @Override
                    public void onNext(Boolean result) {
                        if (SwordSwitches.switches1 != null && SwordProxy.proxy1Arg(result, this, 34978214179343L).isSupported) {
                            return;
                        }
                        super.onNext(result);
                        actionSubscription = null;
                        // A null result counts as false; onSuccess receives that boolean either
                        // way, so a false answer is reported without removing anything.
                        boolean success = Boolean.TRUE.equals(result);
                        if (success) {
                            removeItem(mediaId);
                        }
                        if (onSuccess != null) {
                            onSuccess.call(success);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        actionSubscription = null;
                        // Callbacks may be null; an error leaves the list and state unchanged.
                        if (onError != null) {
                            onError.call(e);
                        }
                    }
                });
    }

    public ListenableValue<ViewState> getState() {
        if (SwordSwitches.switches1 != null) {
            SwordProxyResult result = SwordProxy.proxy0Arg(this, 35085588363784L);
            if (result.isSupported) {
                return (ListenableValue<ViewState>) result.result;
            }
        }
        return state;
    }

    public void reload(Context context) {
        if (SwordSwitches.switches1 != null && SwordProxy.proxy1Arg(context, this, 35089883331081L).isSupported) {
            return;
        }
        lastRefreshTime = SystemClock.elapsedRealtime();
        refresh(context, false);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(LongHolder holder) {
        if (SwordSwitches.switches1 != null && SwordProxy.proxy1Arg(holder, this, 35128538037258L).isSupported) {
            return;
        }
        if (holder == null) {
            return;
        }
        // Events for other user ids are ignored; a match reloads with MediaActivity.current() as
        // context.
        if (holder.getValue() != userIdSupplier.call()) {
            return;
        }
        reload(MediaActivity.current());
    }

    public void refreshIfStale(Context context, long maxAgeMs) {
        if (SwordSwitches.switches1 != null && SwordProxy.proxy2Arg(context, maxAgeMs, this, 35098473265675L).isSupported) {
            return;
        }
        long now = SystemClock.elapsedRealtime();
        // Reloads when never refreshed or when at least maxAgeMs have passed; with maxAgeMs 60000,
        // a refresh 30000 ms ago is skipped and one 60000 ms ago reloads.
        if (lastRefreshTime > 0 && now - lastRefreshTime < maxAgeMs) {
            return;
        }
        reload(context);
    }

    public void loadMore(Context context) {
        if (SwordSwitches.switches1 != null && SwordProxy.proxy1Arg(context, this, 35102768232972L).isSupported) {
            return;
        }
        // When logged out, Idle replaces the shown state without clearing items.
        if (!EnvManager.isLoggedIn()) {
            state.setValue(Idle.INSTANCE);
            return;
        }
        // Ignored at the end of the list or while any load, including a refresh, is running, so
        // two page loads never run at once.
        if (!hasMore || loadSubscription != null) {
            return;
        }
        // Posts the current items with isRefreshing true before the next page is requested.
        postItems(false, true, false);
        loadPage(context, nextPage, false, false);
    }

    public void release() {
        if (SwordSwitches.switches1 != null && SwordProxy.proxy0Arg(this, 35132833004555L).isSupported) {
            return;
        }
        releaseWith(true);
    }

    public void releaseWith(boolean unregisterEventBus) {
        if (SwordSwitches.switches1 != null && SwordProxy.proxy1Arg(unregisterEventBus, this, 35137127971852L).isSupported) {
            return;
        }
        // releaseWith(false) stops pending work but keeps the EventBus registration, so user-id
        // events can still trigger reloads.
        if (unregisterEventBus) {
            EventBus.getDefault().unregister(this);
        }
        SubscriptionHelper.unsubscribe(loadSubscription);
        loadSubscription = null;
        SubscriptionHelper.unsubscribe(actionSubscription);
        actionSubscription = null;
    }

    public void refreshForced(Context context) {
        if (SwordSwitches.switches1 != null && SwordProxy.proxy1Arg(context, this, 35094178298378L).isSupported) {
            return;
        }
        lastRefreshTime = SystemClock.elapsedRealtime();
        refresh(context, true);
    }

    public void reset() {
        if (SwordSwitches.switches1 != null && SwordProxy.proxy0Arg(this, 35141422939149L).isSupported) {
            return;
        }
        // Unlike release, this bumps generation and clears every paging field, returning the
        // presenter to its starting state while it stays registered with EventBus.
        generation++;
        SubscriptionHelper.unsubscribe(loadSubscription);
        loadSubscription = null;
        SubscriptionHelper.unsubscribe(actionSubscription);
        actionSubscription = null;
        items.clear();
        nextPage = 1;
        itemOffset = 0;
        hasMore = true;
        lastRefreshTime = 0;
        state.updateValue(Idle.INSTANCE, true);
    }
}
