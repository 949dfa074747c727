/*
 * Singleton that downloads the files listed for a set of selnozo items, stores the set as a record
 * in `DownloadOperaDb`, and reports results to registered listeners and per-call callbacks.
 * `downloadWithCallback` checks network and login on the calling thread, runs `downloadItems` on
 * the RxJava io scheduler, and handles the record on the Android main thread, where listeners are
 * queued through `ThreadUtils2.post` before the callback runs. `downloadSelnozo` follows the same
 * thread path but only deletes the stored record for an id and reports that id back. Each named
 * method first asks `SwordProxy` when `SwordSwitches.switches1` is set and, if the proxy reports
 * the call as supported, returns without running its own body.
 */
package selnozo;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import rx.Subscriber;

import com.zaltatro.common.utils.JsonUtils;
import com.zaltatro.common.utils.NetworkUtils;
import com.zaltatro.common.utils.SystemUtils;
import com.zaltatro.common.utils.ThreadUtils2;
import com.zaltatro.framework.setting.operator.SettingPrefs;
import com.zaltatro.pulu.main.bean.SelnozoDownloadItem;
import com.zaltatro.pulu.main.download.selnozo.ISelnozoDownloadListener;
import com.tencent.qqmusic.sword.SwordProxy;
import com.tencent.qqmusic.sword.SwordProxyResult;
import com.tencent.qqmusic.sword.SwordSwitches;

import app.subscriber.EmptySubscriber;
import file.download.FileDownloader2;
import sword.errors.ProxyFailureException;
import user.EnvManager;

import java.io.File;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import app.collect.db.DownloadOpera;
import app.collect.db.DownloadOperaDb;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

public class SelnozoDownloadManager {

    /**
     * Created eagerly with the class; `getInstance` returns it unless the proxy supplies a result.
     */
    private static final SelnozoDownloadManager INSTANCE = new SelnozoDownloadManager();
    /**
     * A copy-on-write list lets the notify loops iterate a snapshot while listeners are added or
     * removed from other threads, without a concurrent-modification failure.
     */
    private final List<ISelnozoDownloadListener> listeners = new CopyOnWriteArrayList<>();

    private SelnozoDownloadManager() {
    }

    public static SelnozoDownloadManager getInstance() {
        if (SwordSwitches.switches1 != null) {
            SwordProxyResult result = SwordProxy.proxy0Arg(null, 38371238393869L);
            if (result.isSupported) {
                return (SelnozoDownloadManager) result.result;
            }
        }
        return INSTANCE;
    }

    public void addListener(ISelnozoDownloadListener listener) {
        if (SwordSwitches.switches1 != null && SwordProxy.proxy1Arg(listener, this, 38375533361166L).isSupported) {
            return;
        }
        // Null and already-registered listeners (by `equals`) are skipped, so registering twice
        // still yields one call per event.
        if (listener != null && !listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public void removeListener(ISelnozoDownloadListener listener) {
        if (SwordSwitches.switches1 != null && SwordProxy.proxy1Arg(listener, this, 38379828328463L).isSupported) {
            return;
        }
        // Removing a listener that was never added leaves the list unchanged.
        listeners.remove(listener);
    }

    public void downloadWithCallback(final Activity activity, final List<SelnozoDownloadItem> targetDownloadItems,
                                     final String selnozoId, final String pulu, final String title,
                                     final Action1<DownloadOpera> callback, final Action1<Throwable> error) {
        if (SwordSwitches.switches1 != null
                && SwordProxy.proxy7Arg(activity, targetDownloadItems, selnozoId, pulu, title, callback, error, this, 38405598132749L).isSupported) {
            return;
        }
        // An empty list returns without calling either callback, so the caller gets no signal; a
        // null list throws `NullPointerException` here.
        if (targetDownloadItems.isEmpty()) {
            return;
        }
        // Without a network the error callback gets a `ProxyFailureException` at once on the
        // caller's thread, and nothing is downloaded.
        if (!NetworkUtils.checkNetworkAvailable(activity)) {
            if (error != null) {
                error.call(new ProxyFailureException());
            }
            return;
        }
        // A logged-out user is sent to login, and neither callback is called.
        if (!EnvManager.isLoggedIn()) {
            SystemUtils.startLogin(activity);
            return;
        }

        // Subscribing below starts the work at once on an io thread; the subscription isn't kept,
        // so the download can't be cancelled from here.
        Observable.create(new Observable.OnSubscribe<DownloadOpera>() {
            @Override
            public void call(Subscriber<? super DownloadOpera> subscriber) {
                if (SwordSwitches.switches1 != null && SwordProxy.proxy1Arg(subscriber, this, 38366943426572L).isSupported) {
                    return;
                }
                try {
                    DownloadOpera record = downloadItems(activity, targetDownloadItems, selnozoId, pulu, title);
                    subscriber.onNext(record);
                    subscriber.onCompleted();
                } catch (Exception e) {
                    // Any exception from a download or the database ends the stream here and
                    // reaches the error callback on the main thread.
                    subscriber.onError(e);
                }
            }
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new EmptySubscriber<DownloadOpera>() {
                    @Override
                    public void onNext(DownloadOpera s) {
                        if (SwordSwitches.switches1 != null && SwordProxy.proxy1Arg(s, this, 38354058524681L).isSupported) {
                            return;
                        }
                        super.onNext(s);
                        // Listeners are queued through ThreadUtils2.post, so they may run after the
                        // caller's callback below.
                        notifyRecord(s);
                        if (callback != null) {
                            callback.call(s);
                        }
                    }

                    @Override
                    public void onError(Throwable throwable) {
                        // The superclass handler runs first, then the caller's error callback;
                        // listeners are not told of failures.
                        super.onError(throwable);
                        if (error != null) {
                            error.call(throwable);
                        }
                    }
                });
    }


    /**
     * Runs `ensureSelnozo`, which deletes the stored record for this id, on an io thread, then on
     * the main thread reports the same string to listeners as `onDownloadCompleted` and to the
     * callback.
     */
    public void downloadSelnozo(final Context context, final String opaeraPath, final Action1<String> callback, final Action1<Throwable> error) {
        if (SwordSwitches.switches1 != null && SwordProxy.proxy4Arg(context, opaeraPath, callback, error, this, 38401303165452L).isSupported) {
            return;
        }
        Observable.create(new Observable.OnSubscribe<String>() {
            @Override
            public void call(Subscriber<? super String> subscriber) {
                if (SwordSwitches.switches1 != null && SwordProxy.proxy1Arg(subscriber, this, 38358353491978L).isSupported) {
                    return;
                }
                try {
                    // The same string serves as the database id to delete and as the value passed
                    // to `onNext`.
                    ensureSelnozo(context, opaeraPath);
                    subscriber.onNext(opaeraPath);
                    subscriber.onCompleted();
                } catch (Exception e) {
                    subscriber.onError(e);
                }
            }
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new EmptySubscriber<String>() {
                    @Override
                    public void onNext(String s) {
                        if (SwordSwitches.switches1 != null && SwordProxy.proxy1Arg(s, this, 38362648459275L).isSupported) {
                            return;
                        }
                        super.onNext(s);
                        notifyPath(s);
                        if (callback != null) {
                            callback.call(s);
                        }
                    }

                    @Override
                    public void onError(Throwable throwable) {
                        super.onError(throwable);
                        if (error != null) {
                            error.call(throwable);
                        }
                    }
                });
    }

    /**
     * Listeners run inside a task handed to `ThreadUtils2.post`, and the loop sees the listener
     * list as it is when the task runs, not when it was posted.
     */
    private void notifyPath(final String path) {
        if (SwordSwitches.switches1 != null && SwordProxy.proxy1Arg(path, this, 38388418263561L).isSupported) {
            return;
        }
        ThreadUtils2.post(new Runnable() {
            @Override
            public void run() {
                for (ISelnozoDownloadListener listener : listeners) {
                    listener.onDownloadCompleted(path);
                }
            }
        });
    }

    /**
     * Same deferred fan-out as `notifyPath`, but each listener receives the saved record through
     * `onProgress`.
     */
    private void notifyRecord(final DownloadOpera record) {
        if (SwordSwitches.switches1 != null && SwordProxy.proxy1Arg(record, this, 38384123296264L).isSupported) {
            return;
        }
        ThreadUtils2.post(new Runnable() {
            @Override
            public void run() {
                for (ISelnozoDownloadListener listener : listeners) {
                    listener.onProgress(record);
                }
            }
        });
    }

    public List<DownloadOpera> getDownloadedItems(Context context) {
        if (SwordSwitches.switches1 != null) {
            SwordProxyResult result = SwordProxy.proxy1Arg(context, this, 38409893100046L);
            if (result.isSupported) {
                return (List<DownloadOpera>) result.result;
            }
        }
        // Returns every stored record as `DownloadOperaDb.queryAll` gives it, with no filtering by
        // user.
        return DownloadOperaDb.queryAll(context);
    }

    /**
     * Runs on the io thread and downloads each file in turn, blocking until each one finishes.
     */
    private DownloadOpera downloadItems(Context context, List<SelnozoDownloadItem> items, String selnozoId, String title, String pulu) throws Exception {
        if (SwordSwitches.switches1 != null) {
            SwordProxyResult result = SwordProxy.proxy5Arg(context, items, selnozoId, title, pulu, this, 38392713230858L);
            if (result.isSupported) {
                return (DownloadOpera) result.result;
            }
        }
        for (SelnozoDownloadItem item : items) {
            // Items with an empty URL are skipped, and a file already at its local path isn't
            // fetched again, so a rerun only downloads what is missing.
            if (!TextUtils.isEmpty(item.getUrl())) {
                File songFile = new File(item.getLocalPath());
                if (!songFile.exists()) {
                    // If a download throws, the loop stops before any database write, so no record
                    // is stored, while files fetched earlier stay on disk.
                    FileDownloader2.downloadFile(item.getUrl(), songFile.getPath());
                }
            }
            if (!TextUtils.isEmpty(item.getWatermarkUrl())) {
                File wm = new File(item.getLocalWatermarkPath());
                if (!wm.exists()) {
                    FileDownloader2.downloadFile(item.getWatermarkUrl(), wm.getPath());
                }
            }
        }

        // The whole list is serialized, including items that had no URL to fetch.
        String itemJson = JsonUtils.toJson(items);
        // Deleting before inserting replaces any earlier record for this id rather than adding a
        // second one.
        DownloadOperaDb.deleteByOperaId(context, selnozoId);
        DownloadOpera record = new DownloadOpera(selnozoId, System.currentTimeMillis(), title, "", "", pulu, itemJson);
        DownloadOperaDb.insert(context, record);

        // The flag is keyed by the user id as a string; for example, id 42 becomes `"42"`.
        SettingPrefs.getInstance().setHasDownloadByUid("" + EnvManager.getUserId(), true);
        return record;
    }

    private void ensureSelnozo(Context context, String opaeraId) throws Exception {
        if (SwordSwitches.switches1 != null && SwordProxy.proxy2Arg(context, opaeraId, this, 38397008198155L).isSupported) {
            return;
        }
        // This only removes the record for the id; no file is downloaded or checked.
        DownloadOperaDb.deleteByOperaId(context, opaeraId);
    }
}
