/*
 * Pages a list of IItem from an ICustomDataProvider into state, 20 items per request on an io
 * thread, with results handled on the main thread. items, page, hasMore and params persist across
 * requests: a refresh restarts at page 1 and replaces items, while loadMore appends the next page.
 * loadSubscription is non-null while a request runs; loadMore waits for it to clear, and
 * refreshData cancels it. With requiresLogin set and no user logged in, Idle is published instead
 * of loading.
 */
package app.feed;

import android.content.Context;

import com.zaltatro.pulu.main.bean.ListenableValue;
import com.zaltatro.pulu.main.custom.ICustomDataProvider;
import com.zaltatro.pulu.main.custom.IItem;
import com.tencent.qqmusic.sword.SwordProxy;
import com.tencent.qqmusic.sword.SwordSwitches;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import rx.Observable;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

import rx.Subscriber;
import app.result.Empty;
import app.result.Error;
import app.result.Idle;
import app.result.Success;
import app.result.ViewState;
import app.subscriber.EmptySubscriber;
import app.rx.SubscriptionHelper;
import paging.ListPage;
import paging.PageData;
import user.EnvManager;

public class CustomListPresenter {

    /**
     * Holds Empty, Idle, Error or a Success carrying a PageData snapshot.
     */
    public final ListenableValue<ViewState> state = new ListenableValue<>();
    private final ICustomDataProvider dataProvider;
    private final boolean requiresLogin;
    /**
     * Accumulated pages; each PageData gets a copy, so later appends do not change a snapshot
     * already published.
     */
    private final List<IItem> items = new ArrayList<>();
    private Subscription loadSubscription;
    /**
     * Next page number to request; starts at 1 and becomes pageNo + 1 after each successful page.
     */
    private int page = 1;
    private boolean hasMore = true;
    /**
     * Params of the latest non-empty result, passed along in every PageData.
     */
    private Map<String, Object> params = null;

    public CustomListPresenter(ICustomDataProvider dataProvider, boolean requiresLogin) {
        this.dataProvider = dataProvider;
        this.requiresLogin = requiresLogin;
    }

    private void publishState(boolean isLoading, boolean refreshMore, boolean hasError) {
        if (SwordSwitches.switches1 != null && SwordProxy.proxy3Arg(isLoading, refreshMore, hasError, this, 34574487247881L).isSupported) {
            return;
        }
        // The page given is the one just loaded, clamped to at least 1: before any load page is 1
        // and 1 is given; after loading page 3, page is 4 and 3 is given.
        state.updateValue(new Success<>(new PageData(new ArrayList<>(items), hasMore, Math.max(page - 1, 1), isLoading, refreshMore, hasError, params)), true);
    }

    private void refreshData(final Context context, final boolean showLoading) {
        if (SwordSwitches.switches1 != null && SwordProxy.proxy2Arg(context, showLoading, this, 34565897312783L).isSupported) {
            return;
        }
        // Without a login the list is wiped and paging reset, so a later login starts from page 1.
        if (requiresLogin && !EnvManager.isLoggedIn()) {
            items.clear();
            page = 1;
            hasMore = true;
            state.setValue(Idle.INSTANCE);
            return;
        }
        // Any running request, refresh or load-more, is cancelled so its result cannot mix into
        // the new first page.
        SubscriptionHelper.unsubscribe(loadSubscription);
        this.loadSubscription = null;
        // A silent refresh with nothing shown publishes Empty; a showLoading refresh over existing
        // items republishes them with isLoading set; other cases leave state unchanged.
        if (!showLoading && !(state.getValue() instanceof Success)) {
            state.setValue(Empty.INSTANCE);
        } else if (showLoading && !items.isEmpty()) {
            publishState(true, false, false);
        }
        requestPage(context, 1, true);
    }

    private void requestPage(final Context context, final int pageNo, final boolean refresh) {
        if (SwordSwitches.switches1 != null && SwordProxy.proxy3Arg(context, pageNo, refresh, this, 34570192280584L).isSupported) {
            return;
        }
        // Stored so loadMore and refreshData can tell that a request is running and cancel it.
        loadSubscription = Observable.create(new Observable.OnSubscribe<ListPage<IItem>>() {
            @Override
            public void call(Subscriber<? super ListPage<IItem>> emitter) {
                if (SwordSwitches.switches1 != null && SwordProxy.proxy1Arg(emitter, this, 34638911758344L).isSupported) {
                    return;
                }
                // The provider runs on the io thread; an exception it throws reaches onError.
                emitter.onNext(dataProvider.provideData(context, pageNo, 20));
                emitter.onCompleted();
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new EmptySubscriber<ListPage<IItem>>() {
            @Override
            public void onNext(ListPage<IItem> pageBean) {
                if (SwordSwitches.switches1 != null && SwordProxy.proxy1Arg(pageBean, this, 34299609336841L).isSupported) {
                    return;
                }
                super.onNext(pageBean);
                loadSubscription = null;
                // Old items are dropped only once new data arrives, so they stay visible while the
                // refresh runs.
                if (refresh) {
                    items.clear();
                }
                if (pageBean != null && pageBean.getList() != null) {
                    items.addAll(pageBean.getList());
                }
                // A null page ends paging.
                hasMore = pageBean != null && pageBean.isHasMore();
                page = pageNo + 1;
                // No items at all publishes Idle; params stay as they were.
                if (items.isEmpty()) {
                    state.updateValue(Idle.INSTANCE, true);
                    return;
                }
                if (pageBean != null) {
                    params = pageBean.getParams();
                }
                publishState(false, false, !refresh);
            }

            @Override
            public void onError(Throwable throwable) {
                super.onError(throwable);
                loadSubscription = null;
                // A failed refresh with nothing to show becomes Error; otherwise the items are
                // republished with the loading flags cleared, and page stays the same so loadMore
                // asks for it again.
                if (refresh && items.isEmpty()) {
                    state.updateValue(new Error(throwable), true);
                } else {
                    publishState(false, false, false);
                }
            }
        });
    }

    public void initialize() {
        if (SwordSwitches.switches1 != null && SwordProxy.proxy0Arg(this, 34548717443595L).isSupported) {
            return;
        }
    }

    public void loadData(Context context) {
        if (SwordSwitches.switches1 != null && SwordProxy.proxy1Arg(context, this, 34553012410892L).isSupported) {
            return;
        }
        refreshData(context, false);
    }

    public void loadMore(Context context) {
        if (SwordSwitches.switches1 != null && SwordProxy.proxy1Arg(context, this, 34561602345486L).isSupported) {
            return;
        }
        if (requiresLogin && !EnvManager.isLoggedIn()) {
            state.setValue(Idle.INSTANCE);
            return;
        }
        // One request at a time, and none after a page reported no more data; the refreshMore flag
        // is published before the request starts.
        if (hasMore && loadSubscription == null) {
            publishState(false, true, false);
            requestPage(context, page, false);
        }
    }

    public void cancelLoading() {
        if (SwordSwitches.switches1 != null && SwordProxy.proxy0Arg(this, 34578782215178L).isSupported) {
            return;
        }
        // After cancelling, state keeps its last value and loadMore can start a request again.
        SubscriptionHelper.unsubscribe(loadSubscription);
        loadSubscription = null;
    }
}
