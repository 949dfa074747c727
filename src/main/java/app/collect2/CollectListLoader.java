/*
 * Loads a collection list page by page for one source and owner, and publishes its state through
 * pageLiveData. fetchPage runs the data provider's createPage on an IO thread with a page size of
 * 20 and hands the result back on the main thread. There, page one replaces the state and later
 * pages are merged onto the shown page by mergePages. The subscription field works as an in-flight
 * flag, so fetchPage starts at most one load at a time, and refresh cancels a running load before
 * starting over. The constructor registers for list-change events, and release hands that
 * registration back to the provider.
 */
package app.collect2;

import android.content.Context;

import com.zaltatro.pulu.collect.bean.ICollectListPage;
import com.zaltatro.pulu.collect.provider.ICollectListDataProvider;
import com.zaltatro.pulu.main.bean.ListenableValue;
import com.tencent.qqmusic.sword.SwordProxy;
import com.tencent.qqmusic.sword.SwordProxyResult;
import com.tencent.qqmusic.sword.SwordSwitches;

import java.util.ArrayList;

import app.rx.SubscriptionHelper;
import app.subscriber.EmptySubscriber;
import rx.Subscriber;
import app.result.Empty;
import app.result.Error;
import app.result.Success;
import app.result.ViewState;
import media.sort.CollectPage;

import rx.Observable;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

public class CollectListLoader {
    /**
     * Holds Empty while a first load runs with nothing shown, Success wrapping the accumulated
     * ICollectListPage, or Error when a load fails before any Success exists.
     */
    public final ListenableValue<ViewState> pageLiveData = new ListenableValue<>();
    private final long sourceId;
    private final long ownerId;
    private final Context context;
    private final ICollectListDataProvider dataProvider;
    /**
     * Non-null exactly while a fetch is running; fetchPage refuses to start another, and both
     * result callbacks clear it.
     */
    private Subscription subscription;
    /**
     * Registration handle returned by subscribeListChanges, passed back to the provider's
     * applyData in release.
     */
    private Object pendingRequest;

    public CollectListLoader(long sourceId, long ownerId, Context context, ICollectListDataProvider dataProvider) {
        this.sourceId = sourceId;
        this.ownerId = ownerId;
        this.context = context;
        this.dataProvider = dataProvider;
        if (pendingRequest != null) {
            dataProvider.applyData(pendingRequest);
        }
        // Reload from the first page when the list of this owner changes
        pendingRequest = dataProvider.subscribeListChanges(new Action1<Long>() {
            @Override
            public void call(Long o) {
                if (SwordSwitches.switches1 != null && SwordProxy.proxy1Arg(o, this, 39135742583823L).isSupported) {
                    return;
                }

                // Change events carry an owner id; only a match with this loader's owner triggers
                // a reload from page one.
                if (o.longValue() == ownerId) {
                    refresh(context);
                }
            }
        });
    }

    private ICollectListPage getCurrentPage() {
        if (SwordSwitches.switches1 != null) {
            SwordProxyResult result = SwordProxy.proxy0Arg(this, 39161512388109L);
            if (result.isSupported) {
                return (ICollectListPage) result.result;
            }
        }

        // Anything other than Success (Empty, Error or no value yet) means there is no page to
        // extend, so callers get null.
        if (!(pageLiveData.getValue() instanceof Success)) {
            return null;
        }
        return (ICollectListPage) ((Success) pageLiveData.getValue()).getValue();
    }

    private void fetchPage(Context context, int pageNumber) {
        if (SwordSwitches.switches1 != null && SwordProxy.proxy2Arg(context, pageNumber, this, 39157217420812L).isSupported) {
            return;
        }

        // Drops the request while another is in flight; refresh clears this field first so that
        // its page-one load is not dropped.
        if (subscription != null) {
            return;
        }
        // On a reload with data already shown, the old Success stays visible until the new page
        // arrives instead of switching to Empty.
        if (pageNumber <= 1) {
            if (!(pageLiveData.getValue() instanceof Success)) {
                pageLiveData.setValue(Empty.INSTANCE);
            }
        }
        subscription = Observable.create(new Observable.OnSubscribe<ICollectListPage>() {
            @Override
            public void call(Subscriber<? super ICollectListPage> emitter) {
                if (SwordSwitches.switches1 != null && SwordProxy.proxy1Arg(emitter, this, 39131447616526L).isSupported) {
                    return;
                }

                // Runs on the IO scheduler; the page size is fixed at 20 and pageNumber is passed
                // through unchanged.
                emitter.onNext(getDataProvider(CollectListLoader.this)
                        .createPage(context, getSourceId(CollectListLoader.this), getOwnerId(CollectListLoader.this), pageNumber, 20));
                emitter.onCompleted();
            }
        })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new EmptySubscriber<ICollectListPage>() {
                    @Override
                    public void onNext(ICollectListPage songs) {
                        if (SwordSwitches.switches1 != null && SwordProxy.proxy1Arg(songs, this, 39140037551624L).isSupported) {
                            return;
                        }

                        super.onNext(songs);
                        // Clearing the subscription before publishing lets a listener that reacts
                        // to the new value start the next fetch right away.
                        setSubscription(CollectListLoader.this, null);
                        // Page one replaces whatever was shown; any later page is appended to the
                        // current Success page, e.g. 20 shown songs plus 20 new ones become a
                        // Success of 40.
                        if (pageNumber <= 1) {
                            pageLiveData.setValue(new Success<>(songs));
                        } else {
                            pageLiveData.setValue(new Success<>(combinePages(currentPageOf(CollectListLoader.this), songs)));
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        setSubscription(CollectListLoader.this, null);
                        // A failure after data is shown leaves that data in place; only a load
                        // with nothing shown surfaces as Error.
                        if (!(pageLiveData.getValue() instanceof Success)) {
                            pageLiveData.setValue(new Error(e));
                        }
                    }
                });
    }

    private static ICollectListPage mergePages(ICollectListPage previousPage, ICollectListPage newPage) {
        if (SwordSwitches.switches1 != null) {
            SwordProxyResult result = SwordProxy.proxy2Arg(previousPage, newPage, null, 39165807355406L);
            if (result.isSupported) {
                return (ICollectListPage) result.result;
            }
        }

        // With no previous page the new page is used as is. Otherwise songs are concatenated,
        // older first, and every other field, counts included, comes from the newer page.
        if (previousPage == null) return newPage;
        ArrayList songs = new ArrayList<>(previousPage.getSongs());
        songs.addAll(newPage.getSongs());
        return new CollectPage(newPage.getUserId(),
                newPage.getGlobalCollectionId(),
                newPage.getName(),
                newPage.getCount(),
                newPage.getListId(),
                newPage.getPicUrl(),
                songs,
                newPage.isPublic(),
                newPage.getSongCount()
        );
    }

    /**
     * True while a fetch is running; it reads the same field that fetchPage uses as its guard.
     */
    public boolean hasPendingRequest() {
        if (SwordSwitches.switches1 != null) {
            SwordProxyResult result = SwordProxy.proxy0Arg(this, 39152922453515L);
            if (result.isSupported) {
                return (Boolean) result.result;
            }
        }

        return subscription != null;
    }

    /**
     * Cancels any running fetch first so the guard in fetchPage lets the page-one load through.
     */
    public void refresh(Context context) {
        if (SwordSwitches.switches1 != null && SwordProxy.proxy1Arg(context, this, 39144332518921L).isSupported) {
            return;
        }

        SubscriptionHelper.unsubscribe(subscription);
        subscription = null;
        fetchPage(context, 1);
    }

    public void loadMore(Context context) {
        if (SwordSwitches.switches1 != null && SwordProxy.proxy1Arg(context, this, 39148627486218L).isSupported) {
            return;
        }

        // With no loaded page, loading more falls back to a full reload.
        if (!(pageLiveData.getValue() instanceof Success)) {
            refresh(context);
            return;
        }
        ICollectListPage page = getCurrentPage();
        if (page == null) return;
        if (page.isPublic()) {
            fetchPage(context, page.getSongCount() + 1);
        }
    }

    public void release() {
        if (SwordSwitches.switches1 != null && SwordProxy.proxy0Arg(this, 39170102322703L).isSupported) {
            return;
        }

        SubscriptionHelper.unsubscribe(subscription);
        dataProvider.applyData(pendingRequest);
    }

    /**
     * These static accessors let the anonymous callbacks read and write the loader's private
     * state.
     */
    static ICollectListDataProvider getDataProvider(CollectListLoader localFavoriteSongsLoader) {
        return localFavoriteSongsLoader.dataProvider;
    }

    static long getOwnerId(CollectListLoader localFavoriteSongsLoader) {
        return localFavoriteSongsLoader.ownerId;
    }

    static long getSourceId(CollectListLoader localFavoriteSongsLoader) {
        return localFavoriteSongsLoader.sourceId;
    }

    static void setSubscription(CollectListLoader loader, Subscription subscription) {
        loader.subscription = subscription;
    }

    static ICollectListPage currentPageOf(CollectListLoader loader) {
        return loader.getCurrentPage();
    }

    static ICollectListPage combinePages(ICollectListPage page, ICollectListPage newPage) {
        return mergePages(page, newPage);
    }
}
