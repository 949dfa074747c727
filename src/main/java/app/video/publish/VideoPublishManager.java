/*
 * A process-wide singleton creates video publish tasks, keeps the live ones in a map keyed by task
 * id, and runs them one after another on a single-thread executor. Each task reports through
 * progressCallback, which forwards updates to the registered listeners and drops the task from the
 * map once it reaches state 5. submitPublish builds a new task. startPublish either resets a task
 * that is still in memory or rebuilds it from the latest VideoPublishDao record. cancelPublish
 * stops the task and deletes its stored record. Every method first offers the call to SwordProxy
 * when SwordSwitches.switches1 is non-null, and returns early if the proxy result is supported.
 */
package app.video.publish;

import android.content.Context;

import app.AppState;
import app.collect.db.VideoPublishDao;
import app.collect.db.VideoPublishRecord;

import com.zaltatro.android.sv.SvEnvImpl;
import com.zaltatro.common.config.ConfigKey;
import com.zaltatro.common.utils.JsonUtils;
import com.zaltatro.common.utils.ThreadUtils2;
import com.zaltatro.modulesv.SvEnvInnerManager;
import com.zaltatro.modulesv.api.SvImplEnvManager;
import com.zaltatro.pulu.videougc.bean.VideoPublishInfo;
import com.zaltatro.pulu.videougc.bean.VideoPublishProductInfo;
import com.zaltatro.pulu.videougc.upload.IVideoPublishListener;
import com.zaltatro.shortvideo.media.MediaBaseEntry;
import com.zaltatro.shortvideo.media.MediaEffectEntry;
import com.zaltatro.shortvideo.media.SVMediaEntry;
import com.zaltatro.shortvideo.media.SVRecordEntry;
import com.zaltatro.shortvideo.media.base.api.SVCodecConfigHelp;
import com.tencent.qqmusic.sword.SwordProxy;
import com.tencent.qqmusic.sword.SwordProxyResult;
import com.tencent.qqmusic.sword.SwordSwitches;

import config3.ConfigManager2;

import user.EnvManager;

import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;

import org.json.JSONException;
import org.json.JSONObject;

import rx.functions.Action4;

public class VideoPublishManager {

    /**
     * The JSON string stored under this key gives a bitrate per resolution; loadTranscodeBitrate
     * multiplies each value by 1,000,000 before passing it to SVCodecConfigHelp.
     */
    public static final ConfigKey transcodeBitrateKey = new ConfigKey("listen.config.sv_transcode_bitrate");
    /**
     * Created eagerly, so the first use of the class runs initSvEnv with the application context.
     */
    private static final VideoPublishManager instance = new VideoPublishManager();
    /**
     * A single thread means submitted tasks run strictly in queue order, and a requeued task waits
     * behind any task that is already running.
     */
    private final ScheduledExecutorService executor = Executors.newSingleThreadScheduledExecutor();
    /**
     * A copy-on-write list lets the posted notify runnables iterate over the listeners while
     * addListener or removeListener change the list from other threads.
     */
    private final List<IVideoPublishListener> listeners = new CopyOnWriteArrayList<>();
    /**
     * Written from ThreadUtils2 workers and from delayed removal runnables, so the map must
     * tolerate concurrent access.
     */
    private final Map<Long, VideoPublishTask> tasks = new ConcurrentHashMap<>();

    private VideoPublishManager() {
        initSvEnv(AppState.getContext());
    }

    /**
     * Returns the proxy's result when it is supported; otherwise returns the eager singleton.
     */
    public static final VideoPublishManager getInstance() {
        if (SwordSwitches.switches1 != null) {
            SwordProxyResult result = SwordProxy.proxy0Arg(null, 32968169455115L);
            if (result.isSupported) {
                return (VideoPublishManager) result.result;
            }
        }
        return instance;
    }

    /**
     * Does nothing if SvEnvInnerManager already holds an environment. Otherwise it initialises the
     * four media entries, loads the bitrates, and installs SvEnvImpl last.
     */
    private static void initSvEnv(Context context) {
        if (SwordSwitches.switches1 != null && SwordProxy.proxy1Arg(context, null, 32976759389709L).isSupported) {
            return;
        }
        if (SvEnvInnerManager.getInstance().getEnv() != null) {
            return;
        }
        MediaBaseEntry.init(context);
        SVMediaEntry.init(context);
        MediaEffectEntry.init(context);
        SVRecordEntry.init(context);
        loadTranscodeBitrate();
        SvImplEnvManager.setSvEnv(SvEnvImpl.getInstance());
    }

    /**
     * Missing keys default to 6, 8 and 12. For example, {"720p":10} sets rates of 6,000,000,
     * 10,000,000 and 12,000,000. A string that does not parse as a JSON object is caught and
     * printed, no setter runs, and the codec keeps its current rates. A value above 2147 overflows
     * the int product.
     */
    private static void loadTranscodeBitrate() {
        if (SwordSwitches.switches1 != null && SwordProxy.proxy0Arg(null, 32972464422412L).isSupported) {
            return;
        }
        String str = ConfigManager2.getInstance().getString(transcodeBitrateKey);
        try {
            JSONObject json = new JSONObject(str);
            int qhd = json.optInt("540p", 6);
            int hd = json.optInt("720p", 8);
            int fhd = json.optInt("1080p", 12);
            SVCodecConfigHelp.setQhdBitRate(qhd * 1000000);
            SVCodecConfigHelp.setHdBitRate(hd * 1000000);
            SVCodecConfigHelp.setFhdBitRate(fhd * 1000000);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }


    /**
     * Shared by every task, which calls it with its id, state, progress and message.
     */
    private final Action4<Long, Integer, Integer, String> progressCallback = new Action4<Long, Integer, Integer, String>() {
        @Override
        public void call(Long taskId, Integer state, Integer progress, String message) {
            if (SwordSwitches.switches1 != null && SwordProxy.proxy4Arg(taskId, state, progress, message, this, 33109903377932L).isSupported) {
                return;
            }
            notifyProgress(taskId, state, progress, message);
            // in state 5 the task is dropped from the map after a short delay
            if (state == 5) {
                // The 500 ms delay lets getPublishStatus still return the task's own state for a
                // short time before it falls back to 6.
                ThreadUtils2.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        tasks.remove(taskId);

                    }
                }, 500);
            }
        }
    };

    /**
     * All listeners are called inside one posted runnable, in list order. The loop iterates a
     * snapshot taken when the runnable runs, not when the notification was made.
     */
    private void notifyProgress(final long taskId, final int state, final int progress, final String message) {
        if (SwordSwitches.switches1 != null && SwordProxy.proxy4Arg(taskId, state, progress, message, this, 32981054357006L).isSupported) {
            return;
        }
        // Listener calls are posted through ThreadUtils2 rather than made on the calling thread.
        ThreadUtils2.post(new Runnable() {
            @Override
            public void run() {
                for (IVideoPublishListener listener : listeners) {
                    listener.onPublishProgress(taskId, state, progress, message);
                }
            }
        });
    }

    /**
     * Follows the same posting pattern as notifyProgress. It is called only from submitPublish,
     * after the task has been queued.
     */
    private void notifyCreated(final long taskId) {
        if (SwordSwitches.switches1 != null && SwordProxy.proxy1Arg(taskId, this, 32993939259401L).isSupported) {
            return;
        }
        ThreadUtils2.post(new Runnable() {
            @Override
            public void run() {
                for (IVideoPublishListener listener : listeners) {
                    listener.onPublishCreated(taskId);
                }
            }
        });
    }

    /**
     * Called only from cancelPublish, after the stored record has been deleted.
     */
    private void notifyRemoved(final long taskId) {
        if (SwordSwitches.switches1 != null && SwordProxy.proxy1Arg(taskId, this, 32998234226698L).isSupported) {
            return;
        }
        ThreadUtils2.post(new Runnable() {
            @Override
            public void run() {
                for (IVideoPublishListener listener : listeners) {
                    listener.onPublishRemoved(taskId);
                }
            }
        });
    }

    /**
     * Null listeners and listeners already in the list are ignored, so each listener is notified
     * once per event.
     */
    public void addListener(IVideoPublishListener listener) {
        if (SwordSwitches.switches1 != null && SwordProxy.proxy1Arg(listener, this, 33028298998281L).isSupported) {
            return;
        }
        if (!listeners.contains(listener) && listener != null) {
            listeners.add(listener);
        }
    }

    /**
     * Runs on a ThreadUtils2 worker. The DAO delete and the removal notification happen even when
     * no task is in memory, so cancelling a stored record that was never started still clears it
     * and tells listeners.
     */
    public void cancelPublish(final Context context, final long taskId) {
        if (SwordSwitches.switches1 != null && SwordProxy.proxy2Arg(context, taskId, this, 32989644292104L).isSupported) {
            return;
        }
        ThreadUtils2.execute(new Runnable() {
            @Override
            public void run() {
                VideoPublishTask task = tasks.get(taskId);
                if (task != null) {
                    task.cancel();
                    task.setSaveDisabled(true);
                    tasks.remove(taskId);
                }
                VideoPublishDao.deleteByTaskId(context, taskId);
                notifyRemoved(taskId);
            }
        });
    }

    /**
     * Queries the DAO on the calling thread, so the result includes records that have no live
     * task.
     */
    public List<VideoPublishRecord> getPublishInfos(Context context) {
        if (SwordSwitches.switches1 != null) {
            SwordProxyResult result = SwordProxy.proxy1Arg(context, this, 33002529193995L);
            if (result.isSupported) {
                return (List<VideoPublishRecord>) result.result;
            }
        }
        return VideoPublishDao.queryAll(context);
    }

    /**
     * Returns 6 for any id not in the map. That covers ids that were never started, ids that were
     * cancelled, and ids removed after reaching state 5.
     */
    public int getPublishStatus(Context context, long taskId) {
        if (SwordSwitches.switches1 != null) {
            SwordProxyResult result = SwordProxy.proxy2Arg(context, taskId, this, 33019709063183L);
            if (result.isSupported) {
                return ((Integer) result.result).intValue();
            }
        }
        VideoPublishTask task = tasks.get(taskId);
        if (task == null)
            return 6;

        return task.getState();
    }

    /**
     * When the user is not logged in, nothing happens. Otherwise it only resets unfinished records
     * in the DAO; no task is created or run until startPublish is called for each id.
     */
    public void restoreTasks(final Context context) {
        if (SwordSwitches.switches1 != null && SwordProxy.proxy1Arg(context, this, 32985349324303L).isSupported) {
            return;
        }
        if (!EnvManager.isLoggedIn()) return;

        ThreadUtils2.execute(new Runnable() {
            @Override
            public void run() {
                VideoPublishDao.resetUnfinished(context);
            }
        });
    }

    public void removeListener(IVideoPublishListener listener) {
        if (SwordSwitches.switches1 != null && SwordProxy.proxy1Arg(listener, this, 33032593965578L).isSupported) {
            return;
        }
        listeners.remove(listener);
    }

    public void startPublish(final Context context, final long taskId) {
        if (SwordSwitches.switches1 != null && SwordProxy.proxy2Arg(context, taskId, this, 33006824161292L).isSupported) {
            return;
        }
        ThreadUtils2.execute(new Runnable() {
            @Override
            public void run() {
                VideoPublishTask task = tasks.get(taskId);
                if (task != null) {
                    // A task still in memory is reset and requeued rather than rebuilt; otherwise
                    // it is rebuilt from the latest stored record and put in the map.
                    task.reset();
                } else {
                    // The record's raw JSON strings are deserialised back into the publish info
                    // and the product info. The task is then stored under the requested id.
                    VideoPublishRecord record = VideoPublishDao.queryLatestByTaskId(context, taskId);
                    if (record != null) {
                        task = new VideoPublishTask(record.getTaskId(), JsonUtils.fromJson(record.getPublishRaw(), VideoPublishInfo.class),
                                JsonUtils.fromJson(record.getPublishProductRaw(), VideoPublishProductInfo.class), progressCallback, context);
                        tasks.put(taskId, task);
                    }
                }
                // When neither the map nor the DAO knows the id, nothing is queued and no listener
                // is told.
                if (task == null) return;
                executor.submit(task);
            }
        });
    }


    /**
     * The id is the current time in milliseconds and is returned before the task exists, because
     * construction happens on a worker. Two submissions in the same millisecond get the same id,
     * and the second put replaces the first task in the map.
     */
    public long submitPublish(final Context context, final VideoPublishInfo publishInfo) {
        if (SwordSwitches.switches1 != null) {
            SwordProxyResult result = SwordProxy.proxy2Arg(context, publishInfo, this, 33015414095886L);
            if (result.isSupported) {
                return ((Long) result.result).longValue();
            }
        }
        final long taskId = System.currentTimeMillis();
        ThreadUtils2.execute(new Runnable() {
            @Override
            public void run() {
                // A new task always starts with an empty product info. Only tasks rebuilt through
                // startPublish take product info from a stored record.
                VideoPublishProductInfo productInfo = new VideoPublishProductInfo();
                VideoPublishTask task = new VideoPublishTask(taskId, publishInfo, productInfo, progressCallback, context);
                // Called before the task enters the map or the executor queue.
                task.postSaveDraft();
                tasks.put(taskId, task);
                executor.submit(task);
                notifyCreated(taskId);
            }
        });
        return taskId;
    }

}
