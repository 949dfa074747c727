/*
 * Stores recently watched videos as JSON in RecentVideoStore and informs
 * IRecentVideoChangeListener instances on the UI thread when one is saved or deleted. addVideo
 * serializes a RecentVideoItem and writes it on a ThreadUtils2 background task. deleteVideo runs
 * the delete on an Rx IO thread and reports the outcome on the main thread. getRecentVideoList
 * reads and deserializes synchronously on the caller's thread and attaches each row's view time as
 * a "recent_time" extra. When the proxy reports a call as supported, many methods skip their body
 * or return the proxy's value.
 */
package pulu.recent;

import android.content.Context;
import android.text.TextUtils;

import app.collect.db.RecentVideo;
import app.collect.db.RecentVideoStore;

import rx.Subscriber;

import com.zaltatro.common.utils.JsonUtils;
import com.zaltatro.common.utils.ThreadUtils2;
import com.zaltatro.pulu.main.manager.IRecentVideoChangeListener;
import com.zaltatro.pulu.video.bean.IVideo;
import com.zaltatro.pulu.video.bean.RecentVideoItem;
import com.tencent.qqmusic.sword.SwordProxy;
import com.tencent.qqmusic.sword.SwordProxyResult;
import com.tencent.qqmusic.sword.SwordSwitches;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

/**
 * Process-wide singleton for recently watched videos; it mirrors RecentSelnozoManager but keys
 * entries by a positive long id.
 */
public class RecentVideoManager {
    /**
     * Created when the class loads; getInstance hands out this object unless the proxy returns
     * another.
     */
    private static final RecentVideoManager INSTANCE = new RecentVideoManager();
    /**
     * Each notify loop runs over a snapshot of this list, so changes made inside a callback take
     * effect from the next event.
     */
    private final List<IRecentVideoChangeListener> listeners = new CopyOnWriteArrayList<>();

    public static RecentVideoManager getInstance() {
        if (SwordSwitches.switches1 != null) {
            SwordProxyResult proxyResult = SwordProxy.proxy0Arg(null, 38719130749966L);
            if (proxyResult.isSupported) {
                return (RecentVideoManager) proxyResult.result;
            }
        }
        return INSTANCE;
    }

    /**
     * Switches to the UI thread because addVideo reaches this from a background task.
     */
    private void notifyAdded(final long videoId) {
        if (SwordSwitches.switches1 != null && SwordProxy.proxy1Arg(videoId, this, 38744900554252L).isSupported) {
            return;
        }
        ThreadUtils2.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                for (IRecentVideoChangeListener listener : listeners) {
                    listener.onVideoAdded(videoId);
                }
            }
        });
    }

    /**
     * Reached only from deleteVideo's onNext, that is, after the store reported the row deleted.
     */
    private void notifyRemoved(final long videoId) {
        if (SwordSwitches.switches1 != null && SwordProxy.proxy1Arg(videoId, this, 38749195521549L).isSupported) {
            return;
        }
        ThreadUtils2.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                for (IRecentVideoChangeListener listener : listeners) {
                    listener.onVideoRemoved(videoId);
                }
            }
        });
    }

    public void addListener(IRecentVideoChangeListener listener) {
        if (SwordSwitches.switches1 != null && SwordProxy.proxy1Arg(listener, this, 38723425717263L).isSupported) {
            return;
        }
        // Null and listeners already present by contains are skipped, so no listener is registered
        // twice.
        if (null != listener && !listeners.contains(listener))
            listeners.add(listener);
    }


    /**
     * 删除最近视频
     */
    public void deleteVideo(Context context, long videoId, Action1<Long> onSuccess, Action1<Throwable> onFailure) {
        if (SwordSwitches.switches1 != null && SwordProxy.proxy4Arg(context, videoId, onSuccess, onFailure, this, 38740605586955L).isSupported) {
            return;
        }
        // Ids of 0 or below, such as 0 or -1, are rejected through onFailure synchronously, before
        // anything is scheduled.
        if (context == null || videoId <= 0) {
            if (onFailure != null) {
                onFailure.call(new IllegalArgumentException("videoId is invalid"));
            }
            return;
        }

        // Only the application context is captured by the IO task.
        final Context appContext = context.getApplicationContext();
        Observable.create(new Observable.OnSubscribe<Long>() {
            @Override
            public void call(Subscriber<? super Long> emitter) {
                if (SwordSwitches.switches1 != null && SwordProxy.proxy1Arg(emitter, this, 38564511925258L).isSupported) {
                    return;
                }
                try {
                    boolean deleted = RecentVideoStore.deleteVideo(appContext, videoId);
                    // A false return becomes an IllegalStateException, so the failure reaches
                    // onFailure via onError.
                    if (!deleted) {
                        throw new IllegalStateException("delete recent video failed");
                    }
                    emitter.onNext(videoId);
                    emitter.onCompleted();
                } catch (Throwable throwable) {
                    emitter.onError(throwable);
                }
            }
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<Long>() {
                    @Override
                    public void onCompleted() {
                        if (SwordSwitches.switches1 != null && SwordProxy.proxy0Arg(this, 38573101859852L).isSupported) {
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
                    public void onNext(Long deletedVideoId) {
                        if (SwordSwitches.switches1 != null && SwordProxy.proxy1Arg(deletedVideoId, this, 38577396827149L).isSupported) {
                            return;
                        }
                        // notifyRemoved runs first, then onSuccess receives the same id.
                        notifyRemoved(deletedVideoId);
                        if (onSuccess != null) {
                            onSuccess.call(deletedVideoId);
                        }
                    }
                });
    }

    /**
     * 获取最近视频列表
     */
    public List<IVideo> getRecentVideoList(Context context) {
        if (SwordSwitches.switches1 != null) {
            SwordProxyResult proxyResult = SwordProxy.proxy1Arg(context, this, 38736310619658L);
            if (proxyResult.isSupported) {
                return (List<IVideo>) proxyResult.result;
            }
        }
        // The store read and JSON decoding run on the caller's thread, and the output keeps the
        // store's order.
        List<RecentVideo> recentVideos = RecentVideoStore.listRecent(context);
        List<IVideo> videos = new ArrayList<>(recentVideos.size());
        for (RecentVideo recentVideo : recentVideos) {
            // Rows for which fromJson yields null are left out of the result.
            RecentVideoItem videoItem = JsonUtils.fromJson(recentVideo.getVideoJson(), RecentVideoItem.class);
            if (videoItem != null) {
                videos.add(videoItem);
                Map<String, String> extra = new HashMap<>();
                extra.put("recent_time", "" + recentVideo.getViewTime());
                // The item is already in the list as the same object, so setting the extra after
                // adding it still reaches the caller; a view time of 12345 is stored as "12345".
                videoItem.setExtra(extra);
            }
        }
        return videos;
    }

    /**
     * 添加视频
     */
    public void addVideo(Context context, final IVideo video) {
        if (SwordSwitches.switches1 != null && SwordProxy.proxy2Arg(context, video, this, 38732015652361L).isSupported) {
            return;
        }
        // Rejects a null context or video and any id of 0 or below, without a callback.
        if (context == null || video == null || video.getId() <= 0) {
            return;
        }
        final Context appContext = context.getApplicationContext();
        ThreadUtils2.runInBackground(new Runnable() {
            @Override
            public void run() {
                // Serialization runs on the background task, so the video object is read there
                // rather than on the caller's thread.
                String jsonContent = JsonUtils.toJson(RecentVideoItem.from(video));
                // An empty serialization result ends the task before any store write or listener
                // call.
                if (TextUtils.isEmpty(jsonContent)) {
                    return;
                }
                RecentVideoStore.saveRecent(appContext,
                        new RecentVideo(video.getId(), jsonContent, System.currentTimeMillis()));
                // Unlike addSelnozo, the store result is not checked: listeners are notified after
                // every save attempt.
                notifyAdded(video.getId());
            }
        });
    }

    public void removeListener(IRecentVideoChangeListener listener) {
        if (SwordSwitches.switches1 != null && SwordProxy.proxy1Arg(listener, this, 38727720685064L).isSupported) {
            return;
        }
        // A no-op when the listener was not registered.
        listeners.remove(listener);
    }

}
