/*
 * Builds the list of downloaded items from SelnozoDownloadManager, wrapped as IPuluSong, and
 * exposes it as an observable view state. Download progress and completion callbacks, active from
 * registerListener until release, and refresh all go through the private loadSongs. loadSongs
 * reads on an io thread and publishes on the main thread. The subscription field holds the running
 * read, and calls that arrive during it do nothing.
 */
package app.feed;

import android.content.Context;

import app.collect.db.DownloadOpera;
import app.mine.model.PuluSongAdapter;
import app.result.Empty;
import app.result.Error;
import app.result.Success;
import app.result.ViewState;
import app.rx.SubscriptionHelper;
import app.subscriber.EmptySubscriber;

import rx.Subscriber;

import com.zaltatro.pulu.main.bean.ListenableValue;
import com.zaltatro.pulu.main.download.selnozo.ISelnozoDownloadListener;
import com.zaltatro.pulu.songlist.entity.IPuluSong;
import com.tencent.qqmusic.sword.SwordProxy;
import com.tencent.qqmusic.sword.SwordSwitches;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import media.sort.RankComparator;

import rx.Observable;
import rx.Observer;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

import user.EnvManager;

import selnozo.SelnozoDownloadManager;

public class SelnozoSongsLoader implements ISelnozoDownloadListener {
    /**
     * Empty while the first read runs, then Success with the adapted songs, or Error. It never
     * becomes Idle, because logged-out users get an empty Success.
     */
    public final ListenableValue<ViewState> state = new ListenableValue<>();
    private final Context context;
    private Subscription subscription;

    public SelnozoSongsLoader(Context context) {
        this.context = context;

    }

    /**
     * Unlike the other loaders, this one runs the in-flight check and the Empty step before the
     * login check.
     */
    private void loadSongs(final Context context) {
        if (SwordSwitches.switches1 != null && SwordProxy.proxy1Arg(context, this, 34338264043018L).isSupported) {
            return;
        }
        if (subscription != null) {
            return;
        }
        if (!(state.getValue() instanceof Success)) {
            state.setValue(Empty.INSTANCE);
        }
        // When logged out, the state becomes Success with an empty list rather than Idle. If Empty
        // was set just above, it is replaced immediately.
        if (!EnvManager.isLoggedIn()) {
            state.setValue(new Success<>(new ArrayList<IPuluSong>()));
            return;
        }
        subscription = Observable.create(new Observable.OnSubscribe<List<IPuluSong>>() {
            @Override
            public void call(Subscriber<? super List<IPuluSong>> emitter) {
                if (SwordSwitches.switches1 != null && SwordProxy.proxy1Arg(emitter, this, 34333969075721L).isSupported) {
                    return;
                }
                List localSelnozoList = SelnozoDownloadManager.getInstance().getDownloadedItems
                        (context);
                List<IPuluSong> songs = new ArrayList<>();
                if (localSelnozoList != null) {
                    // Items are ordered by RankComparator before wrapping, so the emitted list
                    // keeps that order.
                    Collections.sort(localSelnozoList, new RankComparator());
                    for (DownloadOpera selnozo : (List<DownloadOpera>) localSelnozoList) {
                        // Each DownloadOpera is wrapped in a PuluSongAdapter so consumers see
                        // IPuluSong.
                        songs.add(new PuluSongAdapter(selnozo));
                    }
                }
                // A null from getDownloadedItems emits an empty list, giving Success with no
                // items.
                emitter.onNext(songs);
                emitter.onCompleted();
            }
        })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new EmptySubscriber<List<IPuluSong>>() {
                    @Override
                    public void onNext(List<IPuluSong> songs) {
                        if (SwordSwitches.switches1 != null && SwordProxy.proxy1Arg(songs, this, 34531537573903L).isSupported) {
                            return;
                        }
                        super.onNext(songs);
                        // Cleared before setValue so a listener reacting to Success can start the
                        // next read.
                        subscription = null;
                        state.setValue(new Success<>(songs));
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        subscription = null;
                        state.setValue(new Error(e));

                    }
                });
    }

    @Override
    public void onDownloadCompleted(String path) {
        if (SwordSwitches.switches1 != null && SwordProxy.proxy1Arg(path, this, 34359738879503L).isSupported) {
            return;
        }
        loadSongs(context);

    }

    /**
     * Every progress update asks for a reload. While a read is in flight these calls return at
     * once, so frequent progress events run only one read at a time.
     */
    @Override
    public void onProgress(DownloadOpera localSelnozo) {
        if (SwordSwitches.switches1 != null && SwordProxy.proxy1Arg(localSelnozo, this, 34355443912206L).isSupported) {
            return;
        }
        loadSongs(context);

    }

    public void registerListener() {
        if (SwordSwitches.switches1 != null && SwordProxy.proxy0Arg(this, 34342559010315L).isSupported) {
            return;
        }
        SelnozoDownloadManager.getInstance().addListener(this);

    }

    /**
     * Public entry point to the private loadSongs; it passes the caller's context rather than the
     * stored one.
     */
    public void refresh(Context context) {
        if (SwordSwitches.switches1 != null && SwordProxy.proxy1Arg(context, this, 34346853977612L).isSupported) {
            return;
        }
        loadSongs(context);
    }

    public void release() {
        if (SwordSwitches.switches1 != null && SwordProxy.proxy0Arg(this, 34351148944909L).isSupported) {
            return;
        }
        // Stops listening to the manager, then cancels any load still running.
        SelnozoDownloadManager.getInstance().removeListener(this);
        SubscriptionHelper.unsubscribe(subscription);
        subscription = null;

    }
}
