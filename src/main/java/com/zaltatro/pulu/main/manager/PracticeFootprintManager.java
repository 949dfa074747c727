package com.zaltatro.pulu.main.manager;

import android.content.Context;
import android.text.TextUtils;

import app.collect.db.PracticeFootprintStore;
import app.collect.db.PracticeRecord;
import app.collect.db.VideoPublishDetail;

import com.zaltatro.common.utils.ThreadUtils2;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import pulu.recent.SelnozoInfoParser;
import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

/**
 * Process-wide singleton over the practice footprint table: the sheet music that was opened from
 * the practice queue, newest first. Listeners hear of each change on the UI thread.
 */
public class PracticeFootprintManager {
    private static final PracticeFootprintManager INSTANCE = new PracticeFootprintManager();

    /**
     * Copy-on-write, so notifyChanged can iterate on the UI thread while listeners are added or
     * removed from other threads or from inside a callback.
     */
    private final List<FootprintChangeListener> listeners = new CopyOnWriteArrayList<>();

    /**
     * Volatile because init and the calls that read it may run on different threads.
     */
    private volatile Context appContext;

    /** The selnozo that the practice queue last opened and whose page has not yet reported it. */
    private volatile String pendingOpenId;

    public interface FootprintChangeListener {
        void onFootprintChanged();
    }

    public static PracticeFootprintManager getInstance() {
        return INSTANCE;
    }

    /** Keeps the application context for the calls that come without one. */
    public void init(Context context) {
        if (context != null) {
            appContext = context.getApplicationContext();
        }
    }

    public void addListener(FootprintChangeListener listener) {
        // A listener is kept once; adding it again does nothing.
        if (listener != null && !listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public void removeListener(FootprintChangeListener listener) {
        listeners.remove(listener);
    }

    private void notifyChanged() {
        ThreadUtils2.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                for (FootprintChangeListener listener : listeners) {
                    listener.onFootprintChanged();
                }
            }
        });
    }

    private Context resolve(Context context) {
        // An explicit context wins; otherwise the one from init, which is null if init never ran.
        return context != null ? context : appContext;
    }

    public void setPendingOpen(String selnozoId) {
        pendingOpenId = selnozoId;
    }

    /**
     * Called when a selnozo page reports what it shows: the selnozo that the practice queue opened
     * leaves the pending state and is saved as the newest footprint; any other selnozo is not one.
     */
    public void removeFootprint(Context context, final String selnozoId, final String selnozoJson) {
        final Context ctx = resolve(context);
        // An empty id, or any id but the one set by setPendingOpen, leaves everything as it is.
        if (ctx == null || TextUtils.isEmpty(selnozoId) || !selnozoId.equals(pendingOpenId)) {
            return;
        }
        // Cleared before the background save, so a second report of the same page saves nothing.
        pendingOpenId = null;
        // Only the application context goes to the background task, so it holds no activity.
        final Context app = ctx.getApplicationContext();
        ThreadUtils2.runInBackground(new Runnable() {
            @Override
            public void run() {
                // Listeners hear of the change only when the store reports success.
                if (PracticeFootprintStore.saveRecord(app, selnozoId, selnozoJson, System.currentTimeMillis())) {
                    notifyChanged();
                }
            }
        });
    }

    /** Marks the footprint removed (kept until the removal is synced), then calls back on the main thread. */
    public void deleteAsync(Context context, final String selnozoId, final Runnable onSuccess,
                            final Action1<Throwable> onFailure) {
        final Context ctx = resolve(context);
        // An empty id fails at once on the caller's thread, not on the main thread like the other
        // outcomes.
        if (ctx == null || TextUtils.isEmpty(selnozoId)) {
            if (onFailure != null) {
                onFailure.call(new IllegalArgumentException("selnozoId is empty"));
            }
            return;
        }
        final Context app = ctx.getApplicationContext();
        Observable.fromCallable(() -> {
            // A false result becomes an error that reaches onFailure on the main thread.
            if (!PracticeFootprintStore.touchRecord(app, selnozoId, System.currentTimeMillis())) {
                throw new IllegalStateException("delete practice footprint failed");
            }
            return selnozoId;
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(id -> {
                    notifyChanged();
                    if (onSuccess != null) {
                        onSuccess.run();
                    }
                }, e -> {
                    if (onFailure != null) {
                        onFailure.call(e);
                    }
                });
    }

    /** The time of the newest footprint: the upper bound that keeps a list's range stable. */
    public long getLocalCount(Context context) {
        return PracticeFootprintStore.latestTime(resolve(context));
    }

    public int getFootprintCount(Context context) {
        // Long.MAX_VALUE as the time bound counts every record.
        return PracticeFootprintStore.countRecords(resolve(context), Long.MAX_VALUE);
    }

    /** Footprints at or before the given time, newest first; rows that can't be read are skipped. */
    public List<VideoPublishDetail> getFootprints(Context context, int offset, int limit, long beforeOrEqualTime) {
        List<VideoPublishDetail> items = new ArrayList<>();
        // offset and limit count stored rows, so unreadable rows shorten the page: limit 20 with 2
        // such rows gives 18 items.
        for (PracticeRecord record : PracticeFootprintStore.listRecordsBefore(resolve(context), offset, limit, beforeOrEqualTime)) {
            VideoPublishDetail item = SelnozoInfoParser.parseFromSource(record);
            if (item != null) {
                items.add(item);
            }
        }
        return items;
    }
}
