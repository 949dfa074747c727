/*
 * Pages a video list from an IVideoDataProvider, 20 items per request, and publishes snapshots on
 * the public state value as Success(VideoPage), Idle, Empty or Error. refresh and reload both
 * restart from page 1 through load, while loadMore appends the next page; every request goes
 * through fetchPage, which calls the provider on the io scheduler and handles the result on the
 * main thread. The public methods and those callbacks share items, page, total, hasMore and
 * subscription. A generation counter, bumped by reset and by a logged-out load, makes callbacks
 * from earlier requests drop their results. removeItem and updateItemProgress edit the held list
 * and re-emit it.
 */
package app.feed;

import android.content.Context;

import app.result.Empty;
import app.result.Error;
import app.result.Idle;
import app.result.Success;
import app.result.ViewState;
import app.rx.SubscriptionHelper;
import app.subscriber.EmptySubscriber;

import rx.Subscriber;

import com.zaltatro.pulu.main.bean.ListenableValue;
import com.zaltatro.pulu.main.video.IVideoDataProvider;
import com.zaltatro.pulu.main.video.IVideoItem;
import com.tencent.qqmusic.sword.SwordProxy;
import com.tencent.qqmusic.sword.SwordSwitches;

import java.util.ArrayList;
import java.util.List;

import event.VideoDeleteEvent;

import rx.Observable;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

import user.EnvManager;

import video2.PuluVideoItem;
import video2.VideoPage;
import video2.VideoPageResult;

public class VideoFeedPresenter {

    private final IVideoDataProvider provider;
    /**
     * When true, load and loadMore act only while EnvManager.isLoggedIn() returns true.
     */
    private final boolean loginRequired;
    public final ListenableValue<ViewState> state = new ListenableValue<>();
    private final List<IVideoItem> items = new ArrayList<>();
    /**
     * Number of the next page to request: 1 before any load, and the requested page + 1 after each
     * result.
     */
    private int page = 1;
    /**
     * Last positive total from the provider; a result reporting zero or less keeps the previous
     * value.
     */
    private int total;
    private boolean hasMore = true;
    /**
     * Bumped by reset() and by a load without login; callbacks compare it against the value
     * captured when their request started.
     */
    private long generation;

    /**
     * Non-null while a request is in flight; loadMore refuses to start while it is set.
     */
    private Subscription subscription;

    public VideoFeedPresenter(IVideoDataProvider provider, boolean loginRequired) {
        this.provider = provider;
        this.loginRequired = loginRequired;
    }

    /**
     * Publishes a copy of items, so later edits to the list do not change a page already emitted.
     * The page number is page - 1 because page holds the next one to fetch: after page 2 loads,
     * page is 3 and 2 is shown; before any load, page is 1 and max(0, 1) gives 1.
     */
    private void emitItems(boolean fromCache, boolean canLoadMore, boolean error) {
        if (SwordSwitches.switches1 != null &&
                SwordProxy.proxy3Arg(fromCache,canLoadMore,error,this,34875134962703L).isSupported
        ) {
            return;
        }
        state.updateValue(
                new Success<>(
                        new VideoPage(
                                new ArrayList<>(items),
                                hasMore,
                                Math.max(page - 1, 1),
                                fromCache,
                                canLoadMore,
                                error,
                                total
                        )
                ),
                true
        );
    }

    /**
     * Shared by refresh and reload; both request page 1, and the reload flag only changes what is
     * shown while waiting.
     */
    private void load(Context context, boolean reload) {
        if (SwordSwitches.switches1 != null &&
                SwordProxy.proxy2Arg(context,reload,this,34866545028109L).isSupported
        ) {
            return;
        }
        // Logged out: bump generation so any pending callback drops its result, then clear the
        // list and paging and show Idle.
        if (loginRequired && !EnvManager.isLoggedIn()) {
            generation += 1;
            SubscriptionHelper.unsubscribe(subscription);
            subscription = null;
            items.clear();
            page = 1;
            hasMore = true;
            state.setValue(Idle.INSTANCE);
            return;
        }
        // Any running request, including a loadMore, is cancelled before page 1 is fetched.
        SubscriptionHelper.unsubscribe(subscription);
        subscription = null;
        // A refresh keeps a shown Success and otherwise shows Empty; a reload with held items
        // re-emits them flagged fromCache.
        if (!reload && !(state.getValue() instanceof Success)) {
            state.setValue(Empty.INSTANCE);
        } else if (reload && !items.isEmpty()) {
            emitItems(true, false, false);
        }
        // Passes reload as true in both modes, so the page-1 result replaces the list instead of
        // being appended to it.
        fetchPage(context, 1, true);
    }

    /**
     * The page parameter shadows the field; the callback writes the field through
     * VideoFeedPresenter.this.
     */
    private void fetchPage(final Context context, final int page, final boolean reload) {
        if (SwordSwitches.switches1 != null &&
                SwordProxy.proxy3Arg(context,page,reload,this,34870839995406L).isSupported
        ) {
            return;
        }
        // results of requests started before the last reset are ignored
        final long startGeneration = generation;
        subscription = Observable
                .create(new Observable.OnSubscribe<VideoPageResult>() {
                    @Override
                    public void call(Subscriber<? super VideoPageResult> emitter) {
                        if (SwordSwitches.switches1 != null &&
                                SwordProxy.proxy1Arg(emitter,this,35081293395983L).isSupported
                        ) {
                            return;
                        }
                        // Runs on the io scheduler and asks the provider for 20 items of the given
                        // page.
                        emitter.onNext(provider.loadVideos(context, page, 20));
                        emitter.onCompleted();
                    }
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new EmptySubscriber<VideoPageResult>() {
                    @Override
                    public void onNext(VideoPageResult result) {
                        if (SwordSwitches.switches1 != null &&
                                SwordProxy.proxy1Arg(result,this,34291019401743L).isSupported
                        ) {
                            return;
                        }
                        // A reset or logged-out load since this request began means the result
                        // belongs to an old list, so it is dropped.
                        if (startGeneration != generation) {
                            return;
                        }
                        super.onNext(result);
                        // Clearing the marker lets loadMore start the next page.
                        subscription = null;
                        if (reload) {
                            items.clear();
                        }
                        if (result != null && result.getItems() != null) {
                            items.addAll(result.getItems());
                        }
                        // Advances even when the result is null or empty, so the next loadMore
                        // asks for the following page.
                        VideoFeedPresenter.this.page = page + 1;
                        total = result != null && result.getTotal() > 0 ? result.getTotal() : total;
                        // Paging continues while the reported total exceeds the number of items
                        // held and this page was non-empty. With a total of 45, after two pages of
                        // 20 the check is 45 > 40 and paging goes on; after a third page of 5 the
                        // check is 45 > 45, which fails, and paging stops. An empty page stops
                        // paging whatever the total says.
                        hasMore = total > items.size()
                                && result != null
                                && result.getItems() != null
                                && !result.getItems().isEmpty();
                        // An empty list is shown as Idle rather than as an empty Success.
                        if (items.isEmpty()) {
                            state.updateValue(Idle.INSTANCE, true);
                            return;
                        }
                        emitItems(false, false, !reload);
                    }

                    @Override
                    public void onError(Throwable throwable) {
                        if (startGeneration != generation) {
                            return;
                        }
                        super.onError(throwable);
                        subscription = null;
                        // A first-page failure with nothing held shows Error. Otherwise the held
                        // items are re-emitted with canLoadMore false, replacing the snapshot that
                        // loadMore emitted before fetching.
                        if (reload && items.isEmpty()) {
                            state.updateValue(new Error(throwable), true);
                            return;
                        }
                        emitItems(false, false, false);
                    }
                });
    }

    public void warmUp() {
        if (SwordSwitches.switches1 != null &&
                SwordProxy.proxy0Arg(this,34849365158921L).isSupported
        ) {

        }
    }

    /**
     * Restarts from page 1 while keeping any shown Success on screen.
     */
    public void refresh(Context context) {
        if (SwordSwitches.switches1 != null &&
                SwordProxy.proxy1Arg(context,this,34853660126218L).isSupported
        ) {
            return;
        }
        load(context, false);
    }

    /**
     * Restarts from page 1, showing the held items flagged fromCache while the request runs.
     */
    public void reload(Context context) {
        if (SwordSwitches.switches1 != null &&
                SwordProxy.proxy1Arg(context,this,34857955093515L).isSupported
        ) {
            return;
        }
        load(context, true);
    }

    public void loadMore(Context context) {
        if (SwordSwitches.switches1 != null &&
                SwordProxy.proxy1Arg(context,this,34862250060812L).isSupported
        ) {
            return;
        }
        // Logged out shows Idle but, unlike load, leaves the list and paging as they are.
        if (loginRequired && !EnvManager.isLoggedIn()) {
            state.setValue(Idle.INSTANCE);
            return;
        }
        // Only one request runs at a time, and nothing is fetched once hasMore is false.
        if (!hasMore || subscription != null) {
            return;
        }
        // The canLoadMore snapshot goes out before the fetch; the callback later replaces it.
        emitItems(false, true, false);
        fetchPage(context, page, false);
    }

    public void reset() {
        if (SwordSwitches.switches1 != null &&
                SwordProxy.proxy0Arg(this,34892314832395L).isSupported
        ) {
            return;
        }
        // Bumping generation makes callbacks of requests started before the reset ignore their
        // results.
        generation += 1;
        SubscriptionHelper.unsubscribe(subscription);
        subscription = null;
        items.clear();
        page = 1;
        total = 0;
        hasMore = true;
        state.updateValue(Idle.INSTANCE, true);
    }

    public void removeItem(VideoDeleteEvent event) {
        if (SwordSwitches.switches1 != null &&
                SwordProxy.proxy1Arg(event,this,34879429930504L).isSupported
        ) {
            return;
        }
        // The total drops by one even when no held item matches, and it is clamped at 0.
        total--;
        if (total < 0) {
            total = 0;
        }
        for (IVideoItem item : items) {
            if (!(item instanceof PuluVideoItem)) {
                continue;
            }
            PuluVideoItem puluVideoItem = (PuluVideoItem) item;
            if (puluVideoItem.getPluVideoId() != event.getVideoId()) {
                continue;
            }
            // Only the first match is removed. Breaking right after the remove also stops the
            // for-each loop from stepping over the changed list, which would throw
            // ConcurrentModificationException.
            items.remove(item);
            break;
        }
        emitItems(false, false, false);
    }

    public void updateItemProgress(long videoId, int progress) {
        if (SwordSwitches.switches1 != null &&
                SwordProxy.proxy2Arg(videoId,progress,this,34883724897801L).isSupported
        ) {
            return;
        }
        // Stores progress through setPrivacy on the first matching PuluVideoItem and re-emits;
        // with no match nothing is emitted.
        for (IVideoItem item : items) {
            if (!(item instanceof PuluVideoItem)) {
                continue;
            }
            PuluVideoItem puluVideoItem = (PuluVideoItem) item;
            if (puluVideoItem.getPluVideoId() != videoId) {
                continue;
            }
            puluVideoItem.setPrivacy(progress);
            emitItems(false, false, false);
            break;
        }
    }

    /**
     * Leaves generation, the list and the state unchanged; with subscription null, loadMore may
     * start again.
     */
    public void cancel() {
        if (SwordSwitches.switches1 != null &&
                SwordProxy.proxy0Arg(this,34888019865098L).isSupported
        ) {
            return;
        }
        SubscriptionHelper.unsubscribe(subscription);
        subscription = null;
    }
}
