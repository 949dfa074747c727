package app.feed;

import android.content.Context;

import app.collect.db.CollectVideo;
import app.result.Empty;
import app.result.Error;
import app.result.Success;
import app.result.ViewState;
import app.rx.SubscriptionHelper;
import app.subscriber.EmptySubscriber;
import app.videocollect.VideoCollectCache;
import com.zaltatro.pulu.main.bean.ListenableValue;
import com.zaltatro.pulu.video_collect.manager.IVideoCollectSyncListener;
import rx.Observable;
import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;
import trace.values.LongHolder;
import trace.values.LongPair;
import user.EnvManager;

import java.util.ArrayList;
import java.util.List;

/**
 * Loads the user's collected videos from the video collect cache into loadState, and reloads them
 * when a video collect sync ends or videos are added or removed.
 */
public class VideoCollectLoader implements IVideoCollectSyncListener {
    public final ListenableValue<ViewState> loadState = new ListenableValue<>();
    private final Context context;
    private Subscription subscription;

    public VideoCollectLoader(Context context) {
        this.context = context;
    }

    public void start() {
        VideoCollectCache.getInstance().addListener(this);
        loadVideos(context);
    }

    public void stop() {
        VideoCollectCache.getInstance().removeListener(this);
        SubscriptionHelper.unsubscribe(subscription);
        subscription = null;
    }

    public void refresh(Context context) {
        loadVideos(context);
    }

    private void loadVideos(final Context context) {
        if (subscription != null) {
            return;
        }
        if (!(loadState.getValue() instanceof Success)) {
            loadState.setValue(Empty.INSTANCE);
        }
        if (!EnvManager.isLoggedIn()) {
            loadState.setValue(new Success<>(new ArrayList<CollectVideo>()));
            return;
        }
        subscription = Observable.create(new Observable.OnSubscribe<List<CollectVideo>>() {
            @Override
            public void call(Subscriber<? super List<CollectVideo>> emitter) {
                List<CollectVideo> videos = VideoCollectCache.getInstance().getLocalVideos(context);
                emitter.onNext(videos == null ? new ArrayList<CollectVideo>() : videos);
                emitter.onCompleted();
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new EmptySubscriber<List<CollectVideo>>() {
            @Override
            public void onNext(List<CollectVideo> videos) {
                super.onNext(videos);
                subscription = null;
                loadState.setValue(new Success<>(videos));
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                subscription = null;
                loadState.setValue(new Error(e));
            }
        });
    }

    @Override
    public void onSyncStart() {
    }

    @Override
    public void onSyncFinish() {
        loadVideos(context);
    }

    @Override
    public void onSyncError(Throwable e) {
    }

    @Override
    public void onSyncCancelled() {
    }

    @Override
    public void onItemsAdded(List<LongHolder> addedItems) {
        loadVideos(context);
    }

    @Override
    public void onItemsUpdated(List<LongPair> deletedItems) {
        loadVideos(context);
    }
}
