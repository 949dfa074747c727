/*
 * Keeps recently opened selnozo songs in RecentSelnozoStore and tells registered listeners when
 * one is added or removed. addSelnozo writes on a ThreadUtils2 background task. deleteSelnozo
 * deletes on an Rx IO scheduler and delivers its callbacks on the main thread.
 * getRecentSelnozoList reads synchronously on the caller's thread and wraps each row in a
 * PuluSongAdapter2. Listener callbacks are posted through ThreadUtils2.runOnUiThread, and only
 * after the store reports a successful write or delete. When the proxy reports a call as
 * supported, many methods skip their body or return the proxy's value.
 */
package pulu.recent;

import android.content.Context;
import android.text.TextUtils;

import app.collect.db.RecentSelnozo;
import app.collect.db.RecentSelnozoStore;
import app.mine.model.PuluSongAdapter2;

import rx.Subscriber;

import com.zaltatro.common.utils.DebugLog;
import com.zaltatro.common.utils.ThreadUtils2;
import com.zaltatro.pulu.main.manager.IRecentSelnozoChangeListener;
import com.zaltatro.pulu.songlist.entity.IPuluSong;
import com.tencent.qqmusic.sword.SwordProxy;
import com.tencent.qqmusic.sword.SwordProxyResult;
import com.tencent.qqmusic.sword.SwordSwitches;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

import org.json.JSONObject;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

public class RecentSelnozoManager {
    /**
     * Created eagerly; getInstance returns it unless the proxy supplies another object.
     */
    private static final RecentSelnozoManager INSTANCE = new RecentSelnozoManager();
    /**
     * Copy-on-write, so each UI-thread loop iterates a snapshot and a listener can add or remove
     * itself during a callback without a ConcurrentModificationException.
     */
    private final List<IRecentSelnozoChangeListener> listeners = new CopyOnWriteArrayList<>();

    public static RecentSelnozoManager getInstance() {
        if (SwordSwitches.switches1 != null) {
            SwordProxyResult proxyResult = SwordProxy.proxy0Arg(null, 38676181076492L);
            if (proxyResult.isSupported) {
                return (RecentSelnozoManager) proxyResult.result;
            }
        }
        return INSTANCE;
    }

    /**
     * Posts to the UI thread because addSelnozo calls this from its background task.
     */
    private void notifyAdded(final String id) {
        if (SwordSwitches.switches1 != null && SwordProxy.proxy1Arg(id, this, 38701950880778L).isSupported) {
            return;
        }
        ThreadUtils2.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                for (IRecentSelnozoChangeListener listener : listeners) {
                    listener.onSelnozoAdded(id);
                }
            }
        });
    }

    /**
     * Called from deleteSelnozo's onNext, after the store has confirmed the delete.
     */
    private void notifyRemoved(final String id) {
        if (SwordSwitches.switches1 != null && SwordProxy.proxy1Arg(id, this, 38706245848075L).isSupported) {
            return;
        }
        ThreadUtils2.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                for (IRecentSelnozoChangeListener listener : listeners) {
                    listener.onSelnozoRemoved(id);
                }
            }
        });
    }

    public void addListener(IRecentSelnozoChangeListener listener) {
        if (SwordSwitches.switches1 != null && SwordProxy.proxy1Arg(listener, this, 38680476043789L).isSupported) {
            return;
        }
        // Null is ignored, and a listener already present by equals is not added twice, so each
        // one gets one callback per event.
        if (null != listener && !listeners.contains(listener))
            listeners.add(listener);
    }


    /**
     * 删除最近歌曲
     */
    public void deleteSelnozo(Context context, String id, Action1<String> onSuccess, Action1<Throwable> onFailure) {
        if (SwordSwitches.switches1 != null && SwordProxy.proxy4Arg(context, id, onSuccess, onFailure, this, 38693360946184L).isSupported) {
            return;
        }
        // Bad input is reported to onFailure at once on the caller's thread, outside the Rx chain.
        if (context == null || TextUtils.isEmpty(id)) {
            if (onFailure != null) {
                onFailure.call(new IllegalArgumentException("selnozoId is empty"));
            }
            return;
        }

        // Only the application context is captured, so the IO task holds no reference to the
        // caller's Context.
        final Context appContext = context.getApplicationContext();
        Observable.create(new Observable.OnSubscribe<String>() {
            @Override
            public void call(Subscriber<? super String> emitter) {
                if (SwordSwitches.switches1 != null && SwordProxy.proxy1Arg(emitter, this, 38568806892555L).isSupported) {
                    return;
                }
                try {
                    boolean deleted = RecentSelnozoStore.deleteSelnozo(appContext, id);
                    // A false result from the store becomes an exception, so onFailure receives it
                    // through onError.
                    if (!deleted) {
                        throw new IllegalStateException("delete recent selnozo failed");
                    }
                    emitter.onNext(id);
                    emitter.onCompleted();
                } catch (Throwable throwable) {
                    emitter.onError(throwable);
                }
            }
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<String>() {
                    @Override
                    public void onCompleted() {
                        if (SwordSwitches.switches1 != null && SwordProxy.proxy0Arg(this, 38710540815372L).isSupported) {
                            return;
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        if (onFailure != null) {
                            onFailure.call(e);
                        }
                    }

                    @Override
                    public void onNext(String deletedId) {
                        if (SwordSwitches.switches1 != null && SwordProxy.proxy1Arg(deletedId, this, 38714835782669L).isSupported) {
                            return;
                        }
                        // Listeners are notified before onSuccess runs, and only when the delete
                        // succeeded.
                        notifyRemoved(deletedId);
                        if (onSuccess != null) {
                            onSuccess.call(deletedId);
                        }
                    }
                });
    }

    /**
     * 获取最近剧目歌曲列表
     */
    public List<IPuluSong> getRecentSelnozoList(Context context) {
        if (SwordSwitches.switches1 != null) {
            SwordProxyResult proxyResult = SwordProxy.proxy1Arg(context, this, 38697655913481L);
            if (proxyResult.isSupported) {
                return (List<IPuluSong>) proxyResult.result;
            }
        }
        // The store is read on the caller's thread, and the output keeps the store's order.
        List<RecentSelnozo> recentOperns = RecentSelnozoStore.listRecent(context);
        List<IPuluSong> songs = new ArrayList<>(recentOperns.size());
        for (RecentSelnozo recentSelnozo : recentOperns) {
            String json = recentSelnozo.getSelnozoJson();
            // Rows with empty content, missing selnozo_info or song_info, or JSON that cannot be
            // parsed are skipped. One bad row never fails the whole list.
            if (TextUtils.isEmpty(json)) {
                continue;
            }
            try {
                JSONObject jsonObject = new JSONObject(json);

                String selnozoJson = jsonObject.optString("selnozo_info");
                String songJson = jsonObject.optString("song_info");
                if (TextUtils.isEmpty(selnozoJson) || TextUtils.isEmpty(songJson)) {
                    continue;
                }
                Map<String, String> puluExtra = new HashMap<>();
                // The view time travels as a string extra; for example, 12345 becomes "12345".
                puluExtra.put("recent_time", "" + recentSelnozo.getViewTime());

                PuluSongAdapter2 song = new PuluSongAdapter2(selnozoJson, songJson, puluExtra);
                songs.add(song);
            } catch (Exception e) {
                // The row is logged and skipped, and the rest of the list is still built.
                DebugLog.logThrowableError(e);
            }
        }
        return songs;
    }

    /**
     * 添加剧目歌曲
     */
    public void addSelnozo(Context context, final String id, final String jsonContent) {
        if (SwordSwitches.switches1 != null && SwordProxy.proxy3Arg(context, id, jsonContent, this, 38689065978383L).isSupported) {
            return;
        }
        // Unlike deleteSelnozo there is no callback, so bad input is dropped silently.
        if (context == null || TextUtils.isEmpty(id) || TextUtils.isEmpty(jsonContent)) {
            return;
        }
        final Context appContext = context.getApplicationContext();
        ThreadUtils2.runInBackground(new Runnable() {
            @Override
            public void run() {
                // The current time is taken when the background task runs and is stored with the
                // row.
                boolean saved = RecentSelnozoStore.saveRecent(appContext,
                        new RecentSelnozo(id, jsonContent, System.currentTimeMillis()));
                // Listeners hear about the id only when the store reports that the save succeeded.
                if (saved) {
                    notifyAdded(id);
                }
            }
        });
    }

    public void removeListener(IRecentSelnozoChangeListener listener) {
        if (SwordSwitches.switches1 != null && SwordProxy.proxy1Arg(listener, this, 38684771011086L).isSupported) {
            return;
        }
        // Removing a listener that was never added leaves the list unchanged.
        listeners.remove(listener);
    }

}
