package app.feed;

import android.content.Context;

import app.collect.db.CollectList2;
import app.collect.db.VideoPublishDetail;
import app.collect.sync.CollectSyncManager;
import app.collect.sync.ImportSyncListenerAdapter;
import app.mine.model.PuluSongWrapper;
import app.result.Empty;
import app.result.Error;
import app.result.Success;
import app.result.ViewState;
import app.rx.SubscriptionHelper;
import app.subscriber.EmptySubscriber;
import com.zaltatro.pulu.main.bean.ListenableValue;
import com.zaltatro.pulu.songlist.entity.IPuluSong;
import media.sort.SortItemComparator;
import rx.Observable;
import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;
import user.EnvManager;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Loads the songs of the user's collect list (the sync manager's current list) into loadState,
 * and reloads them whenever a sync of the collect lists ends or songs are added or removed.
 */
public class SongCollectLoader extends ImportSyncListenerAdapter {
    public final ListenableValue<ViewState> loadState = new ListenableValue<>();
    private final Context context;
    private Subscription subscription;

    public SongCollectLoader(Context context) {
        this.context = context;
    }

    public void start() {
        CollectSyncManager.getInstance().addSyncListener(this);
        loadSongs(context);
    }

    public void stop() {
        CollectSyncManager.getInstance().removeSyncListener(this);
        SubscriptionHelper.unsubscribe(subscription);
        subscription = null;
    }

    public void refresh(Context context) {
        loadSongs(context);
    }

    private void loadSongs(final Context context) {
        if (subscription != null) {
            return;
        }
        if (!(loadState.getValue() instanceof Success)) {
            loadState.setValue(Empty.INSTANCE);
        }
        if (!EnvManager.isLoggedIn()) {
            loadState.setValue(new Success<>(new ArrayList<IPuluSong>()));
            return;
        }
        subscription = Observable.create(new Observable.OnSubscribe<List<IPuluSong>>() {
            @Override
            public void call(Subscriber<? super List<IPuluSong>> emitter) {
                List<VideoPublishDetail> files = CollectSyncManager.getInstance().getCurrentListFiles(context);
                Collections.sort(files, new SortItemComparator());
                List<IPuluSong> songs = new ArrayList<>();
                for (VideoPublishDetail file : files) {
                    songs.add(new PuluSongWrapper(file, true, file.getTaskId(), 0));
                }
                emitter.onNext(songs);
                emitter.onCompleted();
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new EmptySubscriber<List<IPuluSong>>() {
            @Override
            public void onNext(List<IPuluSong> songs) {
                super.onNext(songs);
                subscription = null;
                loadState.setValue(new Success<>(songs));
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
    public void onSyncFinish() {
        loadSongs(context);
    }

    @Override
    public void onCollectDetail(long listId, CollectList2 currentCollect) {
        loadSongs(context);
    }

    @Override
    public void onSongsAdded(long listId, List<String> songs) {
        loadSongs(context);
    }

    @Override
    public void onSongsRemoved(long listId, List<String> songs) {
        loadSongs(context);
    }
}
