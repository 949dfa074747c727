/*
 * Loads the recent video list from RecentVideoManager into an observable view state, in the same
 * way as the recent-song loader. loadVideos reads on an io thread and delivers on the main thread,
 * setting Success or Error and clearing the subscription field that blocks overlapping reads. Add
 * and remove callbacks, active between register and unregister, each trigger a full reload.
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
import com.zaltatro.pulu.main.manager.IRecentVideoChangeListener;
import com.zaltatro.pulu.video.bean.IVideo;
import com.tencent.qqmusic.sword.SwordProxy;
import com.tencent.qqmusic.sword.SwordSwitches;

import java.util.List;

import pulu.recent.RecentVideoManager;

import rx.Observable;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

import user.EnvManager;

public class RecentVideoLoader implements IRecentVideoChangeListener {
    /**
     * Idle when logged out, Empty before any list is loaded, then Success holding the IVideo list
     * or Error.
     */
    public final ListenableValue<ViewState> state = new ListenableValue<>();
    private final Context context;
    private Subscription subscription;

    public RecentVideoLoader(Context context) {
        this.context = context;

    }

    /**
     * A logged-out caller gets Idle before the in-flight check. Otherwise, a read already running
     * makes the call a no-op, and Empty is shown only when no Success is on screen.
     */
    public void loadVideos(final Context context) {
        if (SwordSwitches.switches1 != null && SwordProxy.proxy1Arg(context, this, 34308199271435L).isSupported) {
            return;
        }
        if (!EnvManager.isLoggedIn()) {
            state.setValue(Idle.INSTANCE);
            return;
        }
        if (subscription != null) {
            return;
        }
        if (!(state.getValue() instanceof Success)) {
            state.setValue(Empty.INSTANCE);
        }
        subscription = Observable.create(new Observable.OnSubscribe<List<IVideo>>() {
            @Override
            public void call(Subscriber<? super List<IVideo>> emitter) {
                if (SwordSwitches.switches1 != null && SwordProxy.proxy1Arg(emitter, this, 34364033847304L).isSupported) {
                    return;
                }
                // The manager's list is passed on unchanged, with no sorting or filtering.
                emitter.onNext(RecentVideoManager.getInstance().getRecentVideoList(context));
                emitter.onCompleted();
            }
        })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new EmptySubscriber<List<IVideo>>() {
                    @Override
                    public void onNext(List<IVideo> songs) {
                        if (SwordSwitches.switches1 != null && SwordProxy.proxy1Arg(songs, this, 34368328814601L).isSupported) {
                            return;
                        }
                        super.onNext(songs);
                        // Cleared before setValue so listeners notified of Success can start
                        // another read.
                        subscription = null;
                        state.setValue(new Success<>(songs));
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        subscription = null;
                        // Errors replace the current state even when videos were shown.
                        state.setValue(new Error(e));

                    }
                });
    }

    public void register() {
        if (SwordSwitches.switches1 != null && SwordProxy.proxy0Arg(this, 34303904304138L).isSupported) {
            return;
        }
        RecentVideoManager.getInstance().addListener(this);
    }

    /**
     * The listener is removed first so that no callback can start a new read after the running one
     * is cancelled and the field is cleared.
     */
    public void unregister() {
        if (SwordSwitches.switches1 != null && SwordProxy.proxy0Arg(this, 34312494238732L).isSupported) {
            return;
        }
        RecentVideoManager.getInstance().removeListener(this);
        SubscriptionHelper.unsubscribe(subscription);
        subscription = null;
    }

    /**
     * Each added or removed video reloads the whole list; the id itself is not used.
     */
    @Override
    public void onVideoAdded(long videoId) {
        if (SwordSwitches.switches1 != null && SwordProxy.proxy1Arg(videoId, this, 34321084173326L).isSupported) {
            return;
        }
        loadVideos(context);
    }

    @Override
    public void onVideoRemoved(long videoId) {
        if (SwordSwitches.switches1 != null && SwordProxy.proxy1Arg(videoId, this, 34316789206029L).isSupported) {
            return;
        }
        loadVideos(context);
    }
}
