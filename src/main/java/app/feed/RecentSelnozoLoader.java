/*
 * Loads the user's recent list of IPuluSong items from RecentSelnozoManager and exposes it as an
 * observable view state. loadSongs reads the list on an io thread and publishes Success or Error
 * on the main thread. Add and remove callbacks from the manager, active between register and
 * unregister, each trigger a reload. The subscription field holds the running load, so overlapping
 * reload requests start only one read.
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
import com.zaltatro.pulu.main.manager.IRecentSelnozoChangeListener;
import com.zaltatro.pulu.songlist.entity.IPuluSong;
import com.tencent.qqmusic.sword.SwordProxy;
import com.tencent.qqmusic.sword.SwordSwitches;

import java.util.List;

import pulu.recent.RecentSelnozoManager;

import rx.Observable;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

import user.EnvManager;

public class RecentSelnozoLoader implements IRecentSelnozoChangeListener {
    /**
     * Idle when logged out, Empty while the first load runs, then Success with the list or Error.
     */
    public final ListenableValue<ViewState> state = new ListenableValue<>();
    private final Context context;
    private Subscription subscription;

    public RecentSelnozoLoader(Context context) {
        this.context = context;

    }


    /**
     * The login check comes before the in-flight check, so a logged-out caller gets Idle even
     * while a read is running.
     */
    public void loadSongs(final Context context) {
        if (SwordSwitches.switches1 != null && SwordProxy.proxy1Arg(context, this, 34677566464521L).isSupported) {
            return;
        }
        if (!EnvManager.isLoggedIn()) {
            state.setValue(Idle.INSTANCE);
            return;
        }
        // A request made while a read is running returns without starting another.
        if (subscription != null) {
            return;
        }
        // Data already shown as Success stays visible while reloading.
        if (!(state.getValue() instanceof Success)) {
            state.setValue(Empty.INSTANCE);
        }
        subscription = Observable.create(new Observable.OnSubscribe<List<IPuluSong>>() {
            @Override
            public void call(Subscriber<? super List<IPuluSong>> emitter) {
                if (SwordSwitches.switches1 != null && SwordProxy.proxy1Arg(emitter, this, 34699041301006L).isSupported) {
                    return;
                }
                // The manager's list is emitted as returned, with no sorting or filtering.
                emitter.onNext(RecentSelnozoManager.getInstance().getRecentSelnozoList(context));
                emitter.onCompleted();
            }
        })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new EmptySubscriber<List<IPuluSong>>() {
                    @Override
                    public void onNext(List<IPuluSong> songs) {
                        if (SwordSwitches.switches1 != null && SwordProxy.proxy1Arg(songs, this, 34505767770121L).isSupported) {
                            return;
                        }
                        super.onNext(songs);
                        // Cleared before publishing so a listener reacting to the new state can
                        // start a fresh load.
                        subscription = null;
                        state.setValue(new Success<>(songs));
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        subscription = null;
                        // Errors replace whatever state was shown, including a previous Success.
                        state.setValue(new Error(e));

                    }
                });
    }


    public void register() {
        if (SwordSwitches.switches1 != null && SwordProxy.proxy0Arg(this, 34673271497224L).isSupported) {
            return;
        }
        RecentSelnozoManager.getInstance().addListener(this);
    }

    /**
     * Stops change callbacks and cancels a running read. The field is nulled so a later loadSongs
     * is not blocked by the in-flight guard.
     */
    public void unregister() {
        if (SwordSwitches.switches1 != null && SwordProxy.proxy0Arg(this, 34681861431818L).isSupported) {
            return;
        }
        RecentSelnozoManager.getInstance().removeListener(this);
        SubscriptionHelper.unsubscribe(subscription);
        subscription = null;
    }

    /**
     * Every add or remove reloads the whole list instead of patching it; the id itself is not
     * used.
     */
    @Override
    public void onSelnozoAdded(String poemId) {
        if (SwordSwitches.switches1 != null && SwordProxy.proxy1Arg(poemId, this, 34686156399115L).isSupported) {
            return;
        }
        loadSongs(context);
    }

    @Override
    public void onSelnozoRemoved(String poemId) {
        if (SwordSwitches.switches1 != null && SwordProxy.proxy1Arg(poemId, this, 34690451366412L).isSupported) {
            return;
        }
        loadSongs(context);
    }
}
