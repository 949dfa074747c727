/*
 * Builds the list of the user's collect lists for display and keeps it current by reacting to
 * collect sync callbacks and a logout broadcast. Each trigger funnels into loadCollects, which
 * reads lists from CollectSyncManager on an io thread and publishes the result through the
 * observable state: Empty while loading with no data yet, Success with the built items, Error on
 * failure, and Idle when logged out. The subscription field is shared by the loader, the logout
 * receiver and refresh, and blocks a second load while one is in flight. Sync callbacks and the
 * logout receiver reach this object only after release has registered them.
 */
package app.feed;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.text.TextUtils;

import app.collect.db.CollectList2;
import app.collect.db.VideoPublishDetail;
import app.collect.sync.CollectSyncManager;
import app.mine.model.CollectListItem;
import app.result.Empty;
import app.result.Error;
import app.result.Idle;
import app.result.Success;
import app.result.ViewState;
import app.rx.SubscriptionHelper;
import app.subscriber.EmptySubscriber;
import sword.errors.ParseFailureException;
import sword.errors.ProxyFailureException;

import rx.Subscriber;

import com.zaltatro.common.utils.NetworkUtils;
import com.zaltatro.pulu.collect.manager.ICollectSyncListener;
import com.zaltatro.pulu.main.bean.ICollectList;
import com.zaltatro.pulu.main.bean.ListenableValue;
import com.tencent.qqmusic.sword.SwordProxy;
import com.tencent.qqmusic.sword.SwordSwitches;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import media.sort.PopularityComparator;
import media.sort.SortItemComparator;

import app.AppContext;

import rx.Observable;
import rx.Observer;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

import user.EnvManager;

public class CollectListLoader implements ICollectSyncListener {
    /**
     * Observed view state; readers distinguish Idle, Empty, Success carrying the item list, and
     * Error.
     */
    public final ListenableValue<ViewState> state = new ListenableValue<>();
    private final Context context;
    /**
     * Non-null only while a load started by loadCollects is in flight. loadCollects returns early
     * while it is set. It is cleared when the load delivers or fails, on logout, and when refresh
     * finds nothing synced yet.
     */
    private Subscription subscription;
    private final BroadcastReceiver logoutReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (SwordSwitches.switches1 != null
                    && SwordProxy.proxy2Arg(context, intent, this, 34694746333709L).isSupported) {
                return;
            }
            // Only the logout action is handled. The view falls back to Idle and any running load
            // is cancelled, so a late result cannot overwrite Idle with the previous user's lists.
            if ("com.zaltatro.android.user_logout".equals(intent.getAction())) {
                state.setValue(Idle.INSTANCE);
                SubscriptionHelper.unsubscribe(subscription);
                // Cleared after unsubscribing so the next loadCollects is not stopped by its
                // in-flight guard.
                subscription = null;
            }
        }
    };

    public CollectListLoader(Context context) {
        this.context = context;
    }


    /**
     * Reads every collect list from local storage via CollectSyncManager and turns them into
     * CollectListItem rows. Calls made while a load is running return at once, so a burst of
     * callbacks collapses into the load already in flight.
     */
    private void loadCollects(final Context context) {
        if (SwordSwitches.switches1 != null && SwordProxy.proxy1Arg(context, this, 34767760778766L).isSupported) {
            return;
        }
        if (subscription != null) {
            return;
        }
        // Data already shown stays on screen during a reload; the view switches to Empty only when
        // nothing has been loaded yet.
        if (!(state.getValue() instanceof Success)) {
            state.setValue(Empty.INSTANCE);
        }
        // The read runs on an io thread and results come back on the main thread. When this is
        // called from the main thread, onNext runs in a later turn, after this assignment, so
        // clearing the field there is not undone.
        subscription = Observable.create(new Observable.OnSubscribe<List<ICollectList>>() {
            @Override
            public void call(Subscriber<? super List<ICollectList>> emitter) {
                if (SwordSwitches.switches1 != null && SwordProxy.proxy1Arg(emitter, this, 34750580909578L).isSupported) {
                    return;
                }
                List collects = CollectSyncManager.getInstance().getAllLists(context);
                List<ICollectList> localCollectListItems = new ArrayList<>();
                // Id of the current list; its row is dropped below.
                long currentId = CollectSyncManager.getInstance().getCurrentListId();
                if (collects != null) {
                    // Sorted before filtering, so the emitted rows keep PopularityComparator
                    // order.
                    Collections.sort(collects, new PopularityComparator());
                    for (CollectList2 collect : (List<CollectList2>) collects) {
                        // Skips the current list and default lists. For example, with lists 7
                        // (current), 8 (default) and 9, only a row for 9 is built.
                        if (collect.getListId() != currentId && !collect.isDefault()) {
                            String pic = collect.getPic();
                            // A list with no picture of its own borrows the cover of the first
                            // local file after sorting with SortItemComparator. If the list has no
                            // local files, pic stays empty.
                            if (TextUtils.isEmpty(pic)) {
                                List files = CollectSyncManager.getInstance().getLocalFiles(context, collect
                                        .getListId());
                                if (files != null && !files.isEmpty()) {
                                    Collections.sort(files, new SortItemComparator());
                                    VideoPublishDetail detail = (VideoPublishDetail) files.get(0);
                                    pic = detail.getCover();
                                }
                            }
                            // Each row also carries the signed-in user's id, read from EnvManager
                            // at the time of the read.
                            localCollectListItems.add(new CollectListItem(collect.getListId(), pic, collect.getName
                                    (), collect.getCount(), collect.getGlobalCollectionId(), collect.getType(),
                                    EnvManager.getUserId()));
                        }
                    }
                }
                // A null result from getAllLists still emits an empty list, which becomes Success
                // with no rows rather than Error.
                emitter.onNext(localCollectListItems);
                emitter.onCompleted();
            }
        })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new EmptySubscriber<List<ICollectList>>() {
                    @Override
                    public void onNext(List<ICollectList> songs) {
                        if (SwordSwitches.switches1 != null && SwordProxy.proxy1Arg(songs, this, 34454228161549L).isSupported) {
                            return;
                        }
                        super.onNext(songs);
                        // Cleared before publishing so a listener reacting to Success can start
                        // another load.
                        subscription = null;
                        state.setValue(new Success<>(songs));
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        subscription = null;
                        // An error replaces the state even when a Success was shown before, unlike
                        // onSyncError, which keeps it.
                        state.setValue(new Error(e));

                    }
                });
    }

    /**
     * Adding songs to the current list changes nothing shown, because loadCollects leaves that
     * list out. Additions to any other list trigger a reload so its count and cover update.
     */
    @Override
    public void onSongsAdded(long listId, List<String> songIds) {
        if (SwordSwitches.switches1 != null && SwordProxy.proxy2Arg(listId, songIds, this, 34802120517646L).isSupported) {
            return;
        }
        if (CollectSyncManager.getInstance().getCurrentListId() == listId) {
            return;
        }
        loadCollects(context);

    }

    @Override
    public void onSongsRemoved(long listId, List<String> songIds) {
        if (SwordSwitches.switches1 != null && SwordProxy.proxy2Arg(listId, songIds, this, 34797825550349L).isSupported) {
            return;
        }
    }


    @Override
    public void onCollectDetail(long listId, CollectList2 collectDetails) {
        if (SwordSwitches.switches1 != null && SwordProxy.proxy2Arg(listId, collectDetails, this, 34806415484943L).isSupported) {
            return;
        }
        loadCollects(context);

    }

    @Override
    public void onCollectRemoved(long listId) {
        if (SwordSwitches.switches1 != null && SwordProxy.proxy1Arg(listId, this, 34810710452744L).isSupported) {
            return;
        }
        loadCollects(context);

    }

    /**
     * A starting sync shows Empty only when no lists are displayed yet. It does not load anything
     * itself; the reload comes with onSyncFinish.
     */
    @Override
    public void onSyncStart() {
        if (SwordSwitches.switches1 != null && SwordProxy.proxy0Arg(this, 34784940648458L).isSupported) {
            return;
        }
        if (!(state.getValue() instanceof Success)) {
            state.setValue(Empty.INSTANCE);
        }

    }

    @Override
    public void onSyncFinish() {
        if (SwordSwitches.switches1 != null && SwordProxy.proxy0Arg(this, 34789235615755L).isSupported) {
            return;
        }
        loadCollects(context);


    }

    /**
     * ParseFailureException resets the view to Idle and ProxyFailureException is ignored. Any
     * other error is shown only when no Success is on screen, so a failed sync keeps previously
     * loaded lists visible.
     */
    @Override
    public void onSyncError(Throwable error) {
        if (SwordSwitches.switches1 != null && SwordProxy.proxy1Arg(error, this, 34793530583052L).isSupported) {
            return;
        }
        if (error instanceof ParseFailureException) {
            state.setValue(Idle.INSTANCE);
        } else if (!(error instanceof ProxyFailureException)) {
            if (!(state.getValue() instanceof Success)) {
                state.setValue(new Error(error));
            }
        }

    }

    /**
     * Registers this loader with CollectSyncManager for sync callbacks and registers the logout
     * receiver.
     */
    public void release() {
        if (SwordSwitches.switches1 != null && SwordProxy.proxy0Arg(this, 34772055746063L).isSupported) {
            return;
        }
        CollectSyncManager.getInstance().addSyncListener(this);
        registerLogoutReceiver();
    }

    private void registerLogoutReceiver() {
        if (SwordSwitches.switches1 != null && SwordProxy.proxy0Arg(this, 34815005420041L).isSupported) {
            return;
        }
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("com.zaltatro.android.user_logout");
        AppContext.registerReceiver(logoutReceiver, intentFilter);
    }

    /**
     * Decides whether to read local data now and whether to start a sync. When logged out, the
     * view gets Idle and no sync starts. When offline, whatever is stored locally is read and no
     * sync starts. When online, stored data is read if a Success is shown or a sync has run
     * before; otherwise the view waits in Empty until onSyncFinish triggers the load.
     */
    public void refresh(Context context) {
        if (SwordSwitches.switches1 != null && SwordProxy.proxy1Arg(context, this, 34776350713864L).isSupported) {
            return;
        }
        if (!EnvManager.isLoggedIn()) {
            state.setValue(Idle.INSTANCE);
            return;
        }
        if (!NetworkUtils.checkNetworkAvailable(context)) {
            loadCollects(context);
            return;
        }
        if (!(state.getValue() instanceof Success)) {
            // With getLastSyncTime() at 0 there is nothing synced to show, so any running load is
            // cancelled and Empty is shown until the sync finishes.
            if (CollectSyncManager.getInstance().getLastSyncTime() > 0) {
                loadCollects(context);
            } else {
                SubscriptionHelper.unsubscribe(subscription);
                subscription = null;
                state.setValue(Empty.INSTANCE);

            }
        } else {
            loadCollects(context);
        }
        // a sync is started only from sync state 3 or 0
        if (CollectSyncManager.getInstance().getSyncState() == 1 ||
                CollectSyncManager.getInstance().getSyncState() == 2) {
        } else if (CollectSyncManager.getInstance().getSyncState() == 3
                || CollectSyncManager.getInstance().getSyncState() == 0) {
            CollectSyncManager.getInstance().startSync(context);
        }
    }
}
