/*
 * Runs a single-instance playback service behind a binder stub: it keeps a queue of song wrappers
 * and a current index, and plays the current song through a PlayController. Remote calls change
 * the queue or index and then go through playCurrent. playCurrent fetches missing song info first
 * when needed, then calls startStream, which opens a stream or local file and prepares the player
 * asynchronously. Player callbacks come back through the listener into dispatchState, which
 * stores, broadcasts and shows the state and starts or stops the one-second progress tick. Queue
 * and index are saved on one executor thread and restored in the background at construction.
 */
package com.zalnelor.common.player;

import android.content.Context;
import android.content.Intent;
import android.os.RemoteException;
import android.text.TextUtils;

import app.AppState;

import com.zaltatro.common.R;
import com.zaltatro.common.filemanager.downloadengine.entity.DownloadState;
import com.zaltatro.common.filemanager.entity.FileHolder;
import com.zaltatro.common.filemanager.entity.KGDownloadingInfo;
import com.zaltatro.common.filemanager.entity.KGFile;
import com.zaltatro.common.player.kugouplayer.AudioTypeInfo;
import com.zaltatro.common.player.kugouplayer.PlayController;
import com.zaltatro.common.player.manager.Initiator;
import com.zaltatro.common.utils.DebugLog;
import com.zaltatro.common.utils.DisplayUtils;
import com.zaltatro.common.utils.FileUtil;
import com.zaltatro.common.utils.SystemUtils;
import com.zaltatro.common.utils.ThreadUtils2;
import com.zaltatro.common.utils.ThreadStackConfig;
import com.zaltatro.common.utils.ToastUtil;
import com.zaltatro.framework.service.operator.KGNotificationOperation;
import com.zalnelor.common.protocol.SongInfoProtocol;
import com.tencent.qqmusic.sword.SwordProxy;
import com.tencent.qqmusic.sword.SwordProxyResult;
import com.tencent.qqmusic.sword.SwordSwitches;

import filemanager.FileManagerClient;

import filestream.StreamResult;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.atomic.AtomicInteger;

import mediasession.MediaSessionHelper;
import mediasession.MediaSessionManager;


import player.playback.ChangeNotifyingList;
import player.playback.PlayControllerListener;
import player.playback.PlaybackBroadcaster;
import player.playback.PuluAudioMapper;

import app.collect.db.PuluJob;
import app.filetask.FileHolders;
import app.collect.db.PuluJobStore;

import queuestore.PlayQueueStore;


import rx.Observable;
import rx.Subscriber;
import rx.Subscription;
import rx.functions.Action0;
import rx.schedulers.Schedulers;

import streamer.PlayStreamManager;

import subscribers.DefaultSubscriber;

import app.rx.SubscriptionHelper;

import user.EnvManager;

public class PuluPlaybackService extends IPuluPlaybackService.Stub {
    /**
     * Built eagerly when the class loads, so the constructor runs init (cache version check,
     * background queue restore, media session setup) before getInstance first returns.
     */
    private static final PuluPlaybackService INSTANCE = new PuluPlaybackService();
    /**
     * One-thread scheduled pool used by saveIndex and saveQueue, so persistence tasks run one at a
     * time in the order they were submitted, off the calling thread.
     */
    private static final ScheduledExecutorService EXECUTOR = Executors.newScheduledThreadPool(1, new ThreadFactory() {
        final AtomicInteger count = new AtomicInteger(1);

        @Override
        public Thread newThread(Runnable runnable) {
            // As in nearly every method here, when SwordSwitches.switches1 is set and SwordProxy
            // reports the call supported, the proxy's result is used and the body below is
            // skipped.
            if (SwordSwitches.switches1 != null) {
                SwordProxyResult result = SwordProxy.proxy1Arg(runnable, this, 60967061675018L);
                if (result.isSupported) {
                    return (Thread) result.result;
                }
            }
            // The name joins a per-factory counter with the live thread count, e.g. the first
            // thread created while 12 threads are active is "TU-1-12"; the stack size is looked up
            // by that name.
            String name = "TU-" + count.getAndIncrement() + "-" + Thread.activeCount();
            return new Thread(null, runnable, name, ThreadStackConfig.INSTANCE.getStackSize(name));
        }
    });
    /**
     * Holds the song-info fetch started by playCurrent; playCurrent unsubscribes it before
     * starting another, so a slow fetch for a song that is no longer current cannot go on to start
     * its stream.
     */
    private Subscription loadSubscription;
    /**
     * -1 means no current song; getCurrentAudio returns null for -1 or any index outside the
     * queue, and playCurrent resets such an index to 0 before playing.
     */
    private int currentIndex = -1;
    // 播放队列，内容变化时保存并通知
    private final ChangeNotifyingList<PuluAudioWrapper> queue = new ChangeNotifyingList<>(new Action0() {
        @Override
        public void call() {
            if (SwordSwitches.switches1 != null && SwordProxy.proxy0Arg(this, 60971356642315L).isSupported) {
                return;
            }
            saveQueue();
            PlaybackBroadcaster.sendQueueChanged(getContext());
        }
    });
    private long streamId = 0L;
    /**
     * Last value passed to dispatchState and returned by getState. It is 13 while restoreQueue is
     * loading, and play, next, previous and addAudios refuse with a toast in that state.
     */
    private int state = 0;
    /**
     * Position asked for by seek while the player status was neither 5 nor 6; startStream hands it
     * to setDataSource and then zeroes it, and pause and stopPlayer discard it.
     */
    private long pendingSeek = 0L;
    /**
     * Set when a prepare is started or play arrives during status 3; onPrepared starts playback
     * only if it is still true, so pause or stopPlayer in between keep the prepared song from
     * starting.
     */
    private boolean playOnPrepared = false;
    /**
     * Guards refreshSongInfos so a second call returns at once while one is still running; every
     * exit path of that method clears it again.
     */
    private boolean refreshing = false;
    // 播放中每秒通知一次进度
    private final Runnable progressRunnable = new Runnable() {
        @Override
        public void run() {
            PlaybackBroadcaster.sendPlayingProgressChanged(getContext());
            startProgressUpdates();
        }
    };
    private final PlayController player = PlayController.create();
    /**
     * Collects play timing and cache status for the current song; reportPlayEnd hands it the
     * player's duration with an end reason and code.
     */
    private final PlayStatsReporter reporter = new PlayStatsReporter(getContext());
    private final PlayControllerListener listener = new PlayControllerListener() {
        // Maps player statuses to service states and to the reporter's timing: only status 5
        // resumes timing, every other status pauses it.
        @Override
        public void handleStatus(int playState) {
            if (SwordSwitches.switches1 != null && SwordProxy.proxy1Arg(playState, this, 61095910695944L).isSupported) {
                return;
            }
            super.handleStatus(playState);
            if (playState == 3) {
                reporter.pauseTiming();
                updateState(3);
            } else if (playState == 4) {
                reporter.pauseTiming();
                updateState(4);
            } else if (playState == 5) {
                reporter.resumeTiming();
                updateState(5);
            } else if (playState == 6) {
                reporter.pauseTiming();
                updateState(6);
            } else if (playState == 8) {
                reporter.pauseTiming();
                updateState(12);
            } else if (playState == 7) {
                reporter.pauseTiming();
            } else {
                // Any status not listed above, e.g. 2, is published as state 9.
                reporter.pauseTiming();
                updateState(9);
            }
        }

        @Override
        public void onCompletion(PlayController controller) {
            if (SwordSwitches.switches1 != null && SwordProxy.proxy1Arg(controller, this, 61091615728143L).isSupported) {
                return;
            }
            super.onCompletion(controller);
            reportPlayEnd("\u5b8c\u6574\u64ad\u653e", "0");
            updateState(8);
            // State 10 is added only when the finished song was the last one in the queue.
            if (currentIndex == queue.size() - 1) {
                updateState(10);
            }
            // With auto set, playNext returns when the index is already at the last item, so
            // playback stops at the end of the queue instead of wrapping to the first song.
            playNext(true);
        }

        @Override
        public void onError(PlayController controller, int what, int extra) {
            if (SwordSwitches.switches1 != null
                    && SwordProxy.proxy3Arg(controller, what, extra, this, 61087320760846L).isSupported) {
                return;
            }
            super.onError(controller, what, extra);
            dispatchState(7, 1, what + "@" + extra);
        }

        @Override
        public void onPrepared(PlayController controller) {
            if (SwordSwitches.switches1 != null && SwordProxy.proxy1Arg(controller, this, 61083025793549L).isSupported) {
                return;
            }
            super.onPrepared(controller);
            if (playOnPrepared) {
                playOnPrepared = false;
                player.start();
            }
        }
    };

    /**
     * Registers the one listener for every player callback before init runs, so the states
     * published during restore go out with the player already wired.
     */
    private PuluPlaybackService() {
        player.setOnCompletionListener(listener);
        player.setOnPreparedListener(listener);
        player.setOnErrorListener(listener);
        player.setOnStartPlayListener(listener);
        player.setOnInfoListener(listener);
        player.setOnSeekCompleteListener(listener);
        player.setOnKGPlayerMessageListener(listener);
        init();
    }

    // 为缺少音频信息的歌曲批量拉取歌曲信息
    private void refreshSongInfos() {
        if (SwordSwitches.switches1 != null && SwordProxy.proxy0Arg(this, 61628486648332L).isSupported) {
            return;
        }
        // Checked and set without a lock, so concurrent callers are only kept apart as far as the
        // field read allows; in the shown code playNext is the only caller.
        if (refreshing) {
            return;
        }
        refreshing = true;
        // Works on a copy, so queue changes made on other threads during the network call do not
        // disturb the loop.
        List queueCopy = new ArrayList<>(queue);
        Map wrappersByMixid = new HashMap<>();
        List batch = new ArrayList<>();
        List songKeys = new ArrayList<>();
        for (PuluAudioWrapper wrapper : (List<PuluAudioWrapper>) queueCopy) {
            if (!needsSongInfo(wrapper)) {
                continue;
            }
            // Each key is the mixid as a string with an empty second part, the same form
            // playCurrent uses for the current song.
            songKeys.add(new SongInfoProtocol.SongKey("" + wrapper.getPuluAudio().getMixid(), ""));
            batch.add(wrapper);
            if (batch.size() > 20) {
                batch.add(wrapper);
            }
            // Wrappers are grouped by mixid so that one response bean fills every queued copy of
            // the same song.
            List sameSongWrappers = (List) wrappersByMixid.get(wrapper.getPuluAudio().getMixid());
            if (sameSongWrappers == null) {
                sameSongWrappers = new ArrayList<>();
                wrappersByMixid.put(wrapper.getPuluAudio().getMixid(), sameSongWrappers);
            }
            sameSongWrappers.add(wrapper);
            // Collecting stops after the 21st wrapper that needs info, so one request carries at
            // most 21 keys; the rest wait for the next call.
            if (batch.size() > 20) {
                break;
            }
        }
        // No song lacks info, so no request is made.
        if (songKeys.isEmpty()) {
            refreshing = false;
            return;
        }
        // SongInfoProtocol.request runs synchronously, so this method must run off the main thread
        // (playNext calls it through ThreadUtils2).
        List<SongInfoProtocol.SongInfoBean> data = (List) SongInfoProtocol.fetchSongInfo(songKeys).getData();
        if (data == null) {
            refreshing = false;
            return;
        }
        // Beans without audio_info or base are skipped, and a bean is matched to its wrappers by
        // base.album_audio_id, so a bean whose id matches no queued mixid changes nothing.
        for (SongInfoProtocol.SongInfoBean bean : data) {
            if (bean != null && bean.audio_info != null) {
                SongInfoProtocol.BaseBean base = bean.base;
                if (base == null) {
                    continue;
                }
                List sameSongWrappers = (List) wrappersByMixid.get(base.album_audio_id);
                if (sameSongWrappers != null && !sameSongWrappers.isEmpty()) {
                    for (PuluAudioWrapper wrapper : (List<PuluAudioWrapper>) sameSongWrappers) {
                        PuluAudioMapper.fillAudio(bean, wrapper.getPuluAudio());
                    }
                }
            }
        }
        // Saves once after all fills rather than once per wrapper.
        saveQueue();
        refreshing = false;
    }

    // 检查网络、SD卡与存储空间
    private boolean checkPlayCondition(boolean networkOnly) {
        if (SwordSwitches.switches1 != null) {
            SwordProxyResult result = SwordProxy.proxy1Arg(networkOnly, this, 61697206126092L);
            if (result.isSupported) {
                return (Boolean) result.result;
            }
        }
        Context context = getContext();
        // Network is checked first even when networkOnly is false, so a missing network reports
        // code 2 before SD card (6) or free space (7) are looked at.
        if (!SystemUtils.isNetworkAvailable(context)) {
            reportError(2, context.getString(R.string.no_network));
            return false;
        }
        // networkOnly skips the SD card and free-space checks.
        if (!networkOnly && !DisplayUtils.hasSdCard(context)) {
            reportError(6, "\u60a8\u5df2\u7ecf\u62e8\u51faSD\u5361, Tunely\u6682\u65f6\u65e0\u6cd5\u4f7f\u7528\uff01");
            return false;
        }
        if (!networkOnly && !SystemUtils.hasFreeSpace()) {
            reportError(7, "no space");
            return false;
        }
        return true;
    }

    /**
     * auto is true only for the completion callback; next() passes false, which records the
     * current song as interrupted and allows wrapping from the last item to the first.
     */
    private void playNext(boolean auto) {
        if (SwordSwitches.switches1 != null && SwordProxy.proxy1Arg(auto, this, 61654256452618L).isSupported) {
            return;
        }
        if (queue.isEmpty()) {
            return;
        }
        if (auto && currentIndex >= queue.size() - 1) {
            return;
        }
        // A lone song that is already playing is not restarted.
        if (isPlayerPlaying() && queue.size() == 1) {
            return;
        }
        if (!auto) {
            reportPlayEnd("\u88ab\u4e2d\u6b62", "1");
        }
        // Called while currentIndex still points at the old song, because stopStreamDownload looks
        // up the job through getCurrentAudio.
        stopStreamDownload();
        // Wraps around, e.g. with 3 songs an index of 2 becomes 0, and -1 becomes 0.
        setCurrentIndex((currentIndex + 1) % queue.size());
        playCurrent();
        // After the new song starts, missing info for the rest of the queue is fetched in the
        // background, since refreshSongInfos makes a blocking request.
        ThreadUtils2.execute(new Runnable() {
            @Override
            public void run() {
                refreshSongInfos();
            }
        });
    }

    /**
     * Starts the song at currentIndex either straight away or after fetching its info; both paths
     * end in startStream on a background thread.
     */
    private void playCurrent() {
        if (SwordSwitches.switches1 != null && SwordProxy.proxy0Arg(this, 61701501093389L).isSupported) {
            return;
        }
        if (queue.isEmpty()) {
            return;
        }
        int index = this.currentIndex;
        // An index outside the queue, e.g. -1 after a clear, falls back to the first song.
        if (index < 0 || index >= queue.size()) {
            setCurrentIndex(0);
        }
        SubscriptionHelper.unsubscribe(loadSubscription);
        PuluAudioWrapper audio = queue.get(this.currentIndex);
        // The reporter is pointed at the new song before any state changes are published for it.
        reporter.setWrapper(audio);
        // Songs that already have a hash skip the fetch and go straight to startStream, off the
        // calling thread because startStream may sleep and does blocking stream work.
        if (!needsSongInfo(audio)) {
            ThreadUtils2.execute(new Runnable() {
                @Override
                public void run() {
                    startStream(audio);
                }
            });
            return;
        }
        // State 1 while the info request runs, state 2 once it succeeds.
        updateState(1);
        // 先拉取当前歌曲信息再播放
        loadSubscription = Observable.create(new Observable.OnSubscribe<PuluAudioWrapper>() {
            @Override
            public void call(Subscriber<? super PuluAudioWrapper> subscriber) {
                if (SwordSwitches.switches1 != null && SwordProxy.proxy1Arg(subscriber, this, 60962766707721L).isSupported) {
                    return;
                }
                List list = new ArrayList<>();
                list.add(new SongInfoProtocol.SongKey("" + audio.getPuluAudio().getMixid(), ""));
                List<SongInfoProtocol.SongInfoBean> data = (List) SongInfoProtocol.fetchSongInfo(list).getData();
                // Only the first bean is used, as only one key was sent; the filled song is saved
                // before playback starts.
                if (data != null && !data.isEmpty()) {
                    PuluAudioMapper.fillAudio(data.get(0), audio.getPuluAudio());
                    saveQueue();
                    subscriber.onNext(audio);
                    subscriber.onCompleted();
                    return;
                }
                // An empty or null response ends the fetch with an error, which becomes state 7
                // with code 11 and the exception's message.
                subscriber.onError(new Exception("load cur audio failed"));
            }
        }).subscribeOn(Schedulers.io()).observeOn(Schedulers.io()).subscribe(new DefaultSubscriber<PuluAudioWrapper>() {
            @Override
            public void onNext(PuluAudioWrapper wrapper) {
                if (SwordSwitches.switches1 != null && SwordProxy.proxy1Arg(wrapper, this, 60975651609612L).isSupported) {
                    return;
                }
                super.onNext(wrapper);
                updateState(2);
                startStream(audio);
            }

            @Override
            public void onError(Throwable throwable) {
                super.onError(throwable);
                dispatchState(7, 11, throwable.getMessage());
            }
        });
    }

    /**
     * Unlike playNext, a previous always records the current song as interrupted, even at the
     * start of the queue.
     */
    private void playPrevious() {
        if (SwordSwitches.switches1 != null && SwordProxy.proxy0Arg(this, 61641371550223L).isSupported) {
            return;
        }
        if (queue.isEmpty()) {
            return;
        }
        if (isPlayerPlaying() && queue.size() == 1) {
            return;
        }
        reportPlayEnd("\u88ab\u4e2d\u6b62", "1");
        int index = currentIndex;
        // Going back from the first item wraps to the last, e.g. with 4 songs index 0 becomes 3;
        // an index of -1 also becomes 3.
        setCurrentIndex((index <= 0 ? queue.size() : index) - 1);
        playCurrent();
    }

    /**
     * Stops playback and clears any pending start and seek, then stops the download of whatever
     * song is current at the time of the call.
     */
    private void stopPlayer() {
        if (SwordSwitches.switches1 != null && SwordProxy.proxy0Arg(this, 61692911158795L).isSupported) {
            return;
        }
        player.stop();
        playOnPrepared = false;
        pendingSeek = 0L;
        stopStreamDownload();
    }

    private Context getContext() {
        if (SwordSwitches.switches1 != null) {
            SwordProxyResult result = SwordProxy.proxy0Arg(this, 61619896713738L);
            if (result.isSupported) {
                return (Context) result.result;
            }
        }
        // Uses the application context, so the service holds no Activity.
        return AppState.getContext();
    }

    private FileHolder getFileHolder() {
        if (SwordSwitches.switches1 != null) {
            SwordProxyResult result = SwordProxy.proxy0Arg(this, 61658551419915L);
            if (result.isSupported) {
                return (FileHolder) result.result;
            }
        }
        // Builds a new holder on each call, always from the same initiator id 0 and the name
        // "pulu".
        return FileHolders.createPuluPlayHolder(Initiator.create(0L, "pulu"));
    }

    public static PuluPlaybackService getInstance() {
        if (SwordSwitches.switches1 != null) {
            SwordProxyResult result = SwordProxy.proxy0Arg(null, 61607011811343L);
            if (result.isSupported) {
                return (PuluPlaybackService) result.result;
            }
        }
        return INSTANCE;
    }

    /**
     * Returns the position of the first wrapper whose id equals the given id, or -1 for an empty
     * id or no match.
     */
    private int indexOf(String id) {
        if (SwordSwitches.switches1 != null) {
            SwordProxyResult result = SwordProxy.proxy1Arg(id, this, 61735860832269L);
            if (result.isSupported) {
                return (Integer) result.result;
            }
        }
        if (TextUtils.isEmpty(id)) {
            return -1;
        }
        List queueCopy = new ArrayList<>(queue);
        for (int i = 0; i < queueCopy.size(); i++) {
            if (TextUtils.equals(id, ((PuluAudioWrapper) queueCopy.get(i)).getId())) {
                return i;
            }
        }
        return -1;
    }

    /**
     * The cache version is checked before the queue is restored; the restore itself runs in the
     * background, so it may still be in progress when init returns.
     */
    private void init() {
        if (SwordSwitches.switches1 != null && SwordProxy.proxy0Arg(this, 61637076582926L).isSupported) {
            return;
        }
        checkCacheVersion();
        restoreQueue();
        MediaSessionManager.getDefault().initialize(AppState.getContext(), "PuluPlaybackService");
    }

    // 三种音质的hash都为空时需要拉取歌曲信息
    private boolean needsSongInfo(PuluAudioWrapper wrapper) {
        if (SwordSwitches.switches1 != null) {
            SwordProxyResult result = SwordProxy.proxy1Arg(wrapper, this, 61624191681035L);
            if (result.isSupported) {
                return (Boolean) result.result;
            }
        }
        PuluAudio puluAudio = wrapper.getPuluAudio();
        return TextUtils.isEmpty(puluAudio.getHash320()) && TextUtils.isEmpty(puluAudio.getHashHigh())
                && TextUtils.isEmpty(puluAudio.getHash());
    }

    private void updateState(int newState) {
        if (SwordSwitches.switches1 != null && SwordProxy.proxy1Arg(newState, this, 61667141354509L).isSupported) {
            return;
        }
        dispatchState(newState, 0, "");
    }

    private void dispatchState(int newState, int code, String message) {
        if (SwordSwitches.switches1 != null && SwordProxy.proxy3Arg(newState, code, message, this, 61671436321806L).isSupported) {
            return;
        }
        // Entering state 7 records the current song as ended by an error, with the error code as
        // the end code, before the state is published.
        if (newState == 7) {
            reportPlayEnd("\u64ad\u653e\u9519\u8bef", String.valueOf(code));
        }
        state = newState;
        PlaybackBroadcaster.sendStatusBroadcast(getContext(), getCurrentAudio(), newState, code, message);
        MediaSessionHelper.getInstance().refresh();
        KGNotificationOperation.getInstance().refreshNotification();
        // Progress ticking follows the newState just stored. Ticks run only while that state
        // reads 5 and stop on every other dispatch.
        if (newState == 5) {
            startProgressUpdates();
        } else {
            stopProgressUpdates();
        }
    }

    /**
     * Errors for missing network, SD card, space, file or an invalid stream all become state 7
     * with their own code.
     */
    private void reportError(int code, String message) {
        if (SwordSwitches.switches1 != null && SwordProxy.proxy2Arg(code, message, this, 61662846387212L).isSupported) {
            return;
        }
        dispatchState(7, code, message);
    }

    /**
     * Runs off the main thread: it may sleep a second and does blocking stream setup. It publishes
     * state 3 and then sets up the player either from a local file or from a streaming URL.
     */
    private void startStream(PuluAudioWrapper wrapper) {
        if (SwordSwitches.switches1 != null && SwordProxy.proxy1Arg(wrapper, this, 61684321224201L).isSupported) {
            return;
        }
        updateState(3);
        KGFile file = PuluAudioMapper.toKGFile(wrapper.getPuluAudio());
        FileHolder holder = getFileHolder();
        // A stream id left from an earlier song is released before a new stream is created.
        long oldStreamId = streamId;
        if (oldStreamId != 0L) {
            PlayStreamManager.releaseStream(oldStreamId);
            streamId = 0L;
        }
        StreamResult stream = PlayStreamManager.createStream(file, holder);
        // An invalid stream gets one retry after one second; a second failure ends in state 7 with
        // code 8.
        if (stream == null || !stream.isValid()) {
            // 失败后等待一秒重试一次
            try {
                Thread.sleep(1000L);
            } catch (InterruptedException e) {
                DebugLog.printException(e);
            }
            stream = PlayStreamManager.createStream(file, holder);
            if (stream == null || !stream.isValid()) {
                dispatchState(7, 8, "make stream fail");
                return;
            }
        }
        // Local files count as cached for reporting, but only streams that report isCached skip
        // the full network, SD card and space check below.
        reporter.setCacheStatus(stream.isCached() || stream.isLocalFile());
        if (!stream.isCached() && !checkPlayCondition(false)) {
            return;
        }
        AudioTypeInfo info = new AudioTypeInfo(1, null);
        // A local file must have a path that still exists on disk, otherwise state 7 with code 9.
        if (stream.isLocalFile()) {
            String path = stream.getLocalPath();
            if (TextUtils.isEmpty(path) || !FileUtil.isFileExist(path)) {
                reportError(9, "no suck file");
                return;
            }
            // The pending seek is used as the start position and cleared, and playOnPrepared makes
            // onPrepared start playback.
            player.setDataSource(stream.getLocalPath(), info, pendingSeek);
            pendingSeek = 0L;
            playOnPrepared = true;
            player.prepareAsync();
        } else if (stream.isStreaming()) {
            // For a streamed song the job id is saved under its mixid, so stopStreamDownload can
            // later find and stop that download.
            PuluJobStore.saveJob(getContext(), new PuluJob(wrapper.getPuluAudio().getMixid(), stream.getJobId()));
            player.setDataSource(stream.getStreamUrl(), info, pendingSeek);
            pendingSeek = 0L;
            playOnPrepared = true;
            player.prepareAsync();
        } else {
            // A stream that is neither a local file nor streaming ends with code 4.
            reportError(4, "file is not valide");
        }
    }

    /**
     * Player status 5 is the one this service treats as playing; pause, seek and the timing in
     * handleStatus use the same value.
     */
    private boolean isPlayerPlaying() {
        if (SwordSwitches.switches1 != null) {
            SwordProxyResult result = SwordProxy.proxy0Arg(this, 61770220571149L);
            if (result.isSupported) {
                return (Boolean) result.result;
            }
        }
        return player.getStatus() == 5;
    }

    /**
     * Passes the player's duration with the end reason and code to the reporter.
     */
    private void reportPlayEnd(String reason, String code) {
        if (SwordSwitches.switches1 != null && SwordProxy.proxy2Arg(reason, code, this, 61800285342732L).isSupported) {
            return;
        }
        reporter.finishPlay(player.getDuration(), reason, code);
    }

    // 版本变化时清理缓存文件
    private void checkCacheVersion() {
        if (SwordSwitches.switches1 != null && SwordProxy.proxy0Arg(this, 61632781615629L).isSupported) {
            return;
        }
        String version = PlayQueueStore.getInstance().getCurrentVersion();
        // On a version change the holder's file list is replaced with an empty one before the new
        // version is saved.
        if (!TextUtils.equals(version, PlayQueueStore.getInstance().getSavedVersion())) {
            FileManagerClient.submitFiles(getFileHolder(), new String[0]);
            PlayQueueStore.getInstance().saveVersion(version);
        }
    }

    /**
     * The index is read when the task runs, not when it is submitted, so it saves whatever the
     * current index is by then.
     */
    private void saveIndex() {
        if (SwordSwitches.switches1 != null && SwordProxy.proxy0Arg(this, 61649961485321L).isSupported) {
            return;
        }
        EXECUTOR.submit(new Runnable() {
            @Override
            public void run() {
                PlayQueueStore.getInstance().saveIndex(currentIndex);
            }
        });
    }

    /**
     * The copy is taken on the calling thread, so later queue changes don't alter what this task
     * saves.
     */
    private void saveQueue() {
        if (SwordSwitches.switches1 != null && SwordProxy.proxy0Arg(this, 61645666518024L).isSupported) {
            return;
        }
        final List<PuluAudioWrapper> snapshot = new ArrayList<>(queue);
        EXECUTOR.submit(new Runnable() {
            @Override
            public void run() {
                // A copy of the queue taken at submission is passed to the store from the executor thread.
                PlayQueueStore.getInstance().saveQueue(snapshot);
            }
        });
    }

    // 恢复上次保存的播放队列和位置
    private void restoreQueue() {
        if (SwordSwitches.switches1 != null && SwordProxy.proxy0Arg(this, 61615601746441L).isSupported) {
            return;
        }
        // Runs in the background; state 13 is published first, so user commands are refused until
        // the delayed state 11 below.
        ThreadUtils2.execute(new Runnable() {
            @Override
            public void run() {
                updateState(13);
                queue.clearWithoutNotify();
                queue.addAllWithoutNotify(PlayQueueStore.getInstance().loadQueue());
                int savedIndex = PlayQueueStore.getInstance().loadIndex();
                // A saved index outside the loaded queue falls back to 0, e.g. index 7 with 5
                // songs gives 0; with an empty queue currentIndex keeps its value.
                if (!queue.isEmpty()) {
                    int index = savedIndex < 0 || savedIndex >= queue.size() ? 0 : savedIndex;
                    currentIndex = index;
                }
                // After 300 ms the state leaves 13 and listeners are told the queue changed, since
                // the loading adds did not go through the normal change callback.
                ThreadUtils2.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        updateState(11);
                        PlaybackBroadcaster.sendQueueChanged(getContext());
                    }
                }, 300L);
            }
        });
    }

    /**
     * Removes any pending tick before posting, so at most one progress tick is ever queued.
     */
    private void startProgressUpdates() {
        if (SwordSwitches.switches1 != null && SwordProxy.proxy0Arg(this, 61675731289103L).isSupported) {
            return;
        }
        ThreadUtils2.removeCallbacks(progressRunnable);
        ThreadUtils2.postDelayed(progressRunnable, 1000L);
    }

    // 停止当前歌曲仍在进行的下载
    private void stopStreamDownload() {
        if (SwordSwitches.switches1 != null && SwordProxy.proxy0Arg(this, 61688616191498L).isSupported) {
            return;
        }
        // Works on the song at currentIndex at the time of the call, so callers must call it
        // before moving the index.
        PuluAudioWrapper wrapper = getCurrentAudio();
        if (wrapper != null) {
            PuluJob job = PuluJobStore.findJob(getContext(), wrapper.getPuluAudio().getMixid());
            if (job != null && job.getJobId() != 0L) {
                KGDownloadingInfo info = FileManagerClient.getDownloadingInfo(job.getJobId());
                // Only a download still running or waiting is stopped; finished or failed ones are
                // left alone.
                if (info != null && (info.getState()
                        == DownloadState.FILE_DOWNLOAD_STATE_DOWNLOADING
                        || info.getState()
                        == DownloadState.FILE_DOWNLOAD_STATE_WAITING)) {
                    // The pulu play holder's downloads are its songs' stream downloads.
                    FileManagerClient.removeHolder(getFileHolder(), false);
                }
            }
        }
    }

    private void stopProgressUpdates() {
        if (SwordSwitches.switches1 != null && SwordProxy.proxy0Arg(this, 61680026256904L).isSupported) {
            return;
        }
        ThreadUtils2.removeCallbacks(progressRunnable);
    }

    /**
     * Setting the same index does nothing; otherwise the index is saved in the background and a
     * current-song change is broadcast.
     */
    private void setCurrentIndex(int index) {
        if (SwordSwitches.switches1 != null && SwordProxy.proxy1Arg(index, this, 61731565864972L).isSupported) {
            return;
        }
        if (index == currentIndex) {
            return;
        }
        currentIndex = index;
        saveIndex();
        PlaybackBroadcaster.sendCurAudioChanged(getContext());
    }

    @Override
    public void previous() throws RemoteException {
        if (SwordSwitches.switches1 != null && SwordProxy.proxy0Arg(this, 61761630636555L).isSupported) {
            return;
        }
        if (state == 13) {
            ToastUtil.show(getContext(), R.string.pulu_play_back_initing);
            return;
        }
        if (!EnvManager.isLoggedIn()) {
            PlaybackBroadcaster.sendNeedLogin(getContext());
            return;
        }
        playPrevious();
    }

    @Override
    public void addAudios(List<PuluAudioWrapper> list, boolean clear, boolean resetIndex) throws RemoteException {
        if (SwordSwitches.switches1 != null && SwordProxy.proxy3Arg(list, clear, resetIndex, this, 61748745734664L).isSupported) {
            return;
        }
        if (state == 13) {
            ToastUtil.show(getContext(), R.string.pulu_play_back_initing);
            return;
        }
        if (!EnvManager.isLoggedIn()) {
            PlaybackBroadcaster.sendNeedLogin(getContext());
            return;
        }
        // Clearing records the song as interrupted with code 6, stops the player and removes the
        // holder's downloads.
        if (clear) {
            reportPlayEnd("\u88ab\u4e2d\u6b62", "6");
            queue.clear();
            stopPlayer();
            FileManagerClient.removeHolder(getFileHolder(), false);
        }
        // Wrappers with a mixid of 0 are skipped; a null list adds nothing.
        if (list != null) {
            for (PuluAudioWrapper wrapper : list) {
                if (wrapper.getPuluAudio().getMixid() == 0L) {
                    continue;
                }
                queue.add(wrapper);
            }
        }
        // Without resetIndex the index is kept as it was, even if it now points past the end.
        if (resetIndex) {
            if (!queue.isEmpty()) {
                setCurrentIndex(0);
            } else {
                setCurrentIndex(-1);
            }
            saveQueue();
            PlaybackBroadcaster.sendQueueChanged(getContext());
        }
    }

    @Override
    public void playById(String id) throws RemoteException {
        if (SwordSwitches.switches1 != null && SwordProxy.proxy1Arg(id, this, 61740155799566L).isSupported) {
            return;
        }
        if (!EnvManager.isLoggedIn()) {
            PlaybackBroadcaster.sendNeedLogin(getContext());
            return;
        }
        if (TextUtils.isEmpty(id)) {
            return;
        }
        // Unknown ids do nothing.
        int index = indexOf(id);
        if (index >= 0 && index < queue.size()) {
            if (currentIndex != index) {
                reportPlayEnd("\u88ab\u4e2d\u6b62", "6");
                stopPlayer();
            }
            setCurrentIndex(index);
            play();
        }
    }

    @Override
    public List<PuluAudioWrapper> getAudios(int start, int end) throws RemoteException {
        if (SwordSwitches.switches1 != null) {
            SwordProxyResult result = SwordProxy.proxy2Arg(start, end, this, 61765925603852L);
            if (result.isSupported) {
                return (List) result.result;
            }
        }
        List<PuluAudioWrapper> list = new ArrayList<>();
        List queueCopy = new ArrayList<>(queue);
        for (; start < end && start < queueCopy.size(); start++) {
            list.add((PuluAudioWrapper) queueCopy.get(start));
        }
        return list;
    }

    @Override
    public void playAudio(PuluAudioWrapper wrapper) throws RemoteException {
        if (SwordSwitches.switches1 != null && SwordProxy.proxy1Arg(wrapper, this, 61744450766863L).isSupported) {
            return;
        }
        if (!EnvManager.isLoggedIn()) {
            PlaybackBroadcaster.sendNeedLogin(getContext());
            return;
        }
        // A mixid of 0 is ignored here, as in addAudios.
        if (wrapper.getPuluAudio().getMixid() == 0L) {
            return;
        }
        List list = new ArrayList<>(queue);
        for (int i = 0; i < list.size(); i++) {
            if (((PuluAudioWrapper) list.get(i)).getPuluAudio().getMixid() == wrapper.getPuluAudio().getMixid()) {
                reportPlayEnd("\u88ab\u4e2d\u6b62", "6");
                setCurrentIndex(i);
                playCurrent();
                return;
            }
        }
        // 不在队列中则插入到当前歌曲之后
        int insertIndex = currentIndex + 1;
        if (insertIndex > queue.size()) {
            insertIndex = queue.size();
        }
        queue.add(insertIndex, wrapper);
        reportPlayEnd("\u88ab\u4e2d\u6b62", "6");
        setCurrentIndex(insertIndex);
        playCurrent();
    }

    @Override
    public void removeById(String id) throws RemoteException {
        if (SwordSwitches.switches1 != null && SwordProxy.proxy1Arg(id, this, 61791695408138L).isSupported) {
            return;
        }
        if (!EnvManager.isLoggedIn()) {
            PlaybackBroadcaster.sendNeedLogin(getContext());
            return;
        }
        if (TextUtils.isEmpty(id)) {
            return;
        }
        int index = indexOf(id);
        if (index < 0) {
            return;
        }
        // Example: current 3, remove index 1, and the index becomes 2 so the same song stays
        // current.
        int current = currentIndex;
        if (index > current) {
            queue.remove(index);
            return;
        }
        if (index < current) {
            current--;
            setCurrentIndex(current);
            queue.remove(index);
            return;
        }
        // When the current song is removed, the index stays put and the next song moves into it;
        // if the last song was removed, playCurrent falls back to index 0 through play().
        queue.remove(index);
        reportPlayEnd("\u88ab\u4e2d\u6b62", "3");
        stopPlayer();
        setCurrentIndex(index);
        play();
    }

    /**
     * Reports the service as enabled unless the proxy answers otherwise.
     */
    public boolean isEnabled() {
        if (SwordSwitches.switches1 != null) {
            SwordProxyResult result = SwordProxy.proxy0Arg(this, 61611306779144L);
            if (result.isSupported) {
                return (Boolean) result.result;
            }
        }
        return true;
    }

    public PuluAudioWrapper getCurrentAudio() {
        if (SwordSwitches.switches1 != null) {
            SwordProxyResult result = SwordProxy.proxy0Arg(this, 61710091027983L);
            if (result.isSupported) {
                return (PuluAudioWrapper) result.result;
            }
        }
        int index = currentIndex;
        if (index >= 0 && index < queue.size()) {
            return queue.get(currentIndex);
        }
        return null;
    }

    @Override
    public void handleCommand(Intent intent) throws RemoteException {
        if (SwordSwitches.switches1 != null && SwordProxy.proxy1Arg(intent, this, 61804580310029L).isSupported) {
            return;
        }
        if (intent == null) {
            return;
        }
        String action = intent.getAction();
        String command = intent.getStringExtra("command");
        if (TextUtils.isEmpty(action)) {
            return;
        }
        if (!"com.zaltatro.android.music.musicservicecommand.previous.from.noti".equals(action)
                && !"previous".equals(command)) {
            if (!"com.zaltatro.android.music.musicservicecommand.next.from.noti".equals(action)
                    && !"next".equals(command)) {
                if (!"com.zaltatro.android.music.musicservicecommand.togglepause.from.noti".equals(action)
                        && !"togglepause".equals(command)) {
                    // "pause" and "play" have no notification action and are matched by command
                    // only.
                    if ("pause".equals(command)) {
                        pause();
                        return;
                    }
                    if ("play".equals(command)) {
                        play();
                    }
                    return;
                }
                if (isPlaying()) {
                    pause();
                } else {
                    play();
                }
                return;
            }
            next();
            return;
        }
        previous();
    }

    @Override
    public PuluAudioWrapper getCurrent() throws RemoteException {
        if (SwordSwitches.switches1 != null) {
            SwordProxyResult result = SwordProxy.proxy0Arg(this, 61705796060686L);
            if (result.isSupported) {
                return (PuluAudioWrapper) result.result;
            }
        }
        return getCurrentAudio();
    }

    @Override
    public long getCurrentPosition() throws RemoteException {
        if (SwordSwitches.switches1 != null) {
            SwordProxyResult result = SwordProxy.proxy0Arg(this, 61778810505743L);
            if (result.isSupported) {
                return (Long) result.result;
            }
        }
        return player.getCurrentPosition();
    }

    @Override
    public long getDuration() throws RemoteException {
        if (SwordSwitches.switches1 != null) {
            SwordProxyResult result = SwordProxy.proxy0Arg(this, 61787400440841L);
            if (result.isSupported) {
                return (Long) result.result;
            }
        }
        return player.getDuration();
    }

    @Override
    public boolean isPlaying() throws RemoteException {
        if (SwordSwitches.switches1 != null) {
            SwordProxyResult result = SwordProxy.proxy0Arg(this, 61774515538446L);
            if (result.isSupported) {
                return (Boolean) result.result;
            }
        }
        return isPlayerPlaying();
    }

    /**
     * The only getter here without the proxy check.
     */
    @Override
    public int getState() throws RemoteException {
        return state;
    }

    @Override
    public void next() throws RemoteException {
        if (SwordSwitches.switches1 != null && SwordProxy.proxy0Arg(this, 61757335669258L).isSupported) {
            return;
        }
        if (state == 13) {
            ToastUtil.show(getContext(), R.string.pulu_play_back_initing);
            return;
        }
        if (!EnvManager.isLoggedIn()) {
            PlaybackBroadcaster.sendNeedLogin(getContext());
            return;
        }
        playNext(false);
    }

    @Override
    public void pause() throws RemoteException {
        if (SwordSwitches.switches1 != null && SwordProxy.proxy0Arg(this, 61722975930378L).isSupported) {
            return;
        }
        if (!EnvManager.isLoggedIn()) {
            return;
        }
        playOnPrepared = false;
        pendingSeek = 0L;
        if (player.getStatus() == 5) {
            player.pause();
        }
    }

    @Override
    public void play() throws RemoteException {
        if (SwordSwitches.switches1 != null && SwordProxy.proxy0Arg(this, 61727270897675L).isSupported) {
            return;
        }
        if (state == 13) {
            ToastUtil.show(getContext(), R.string.pulu_play_back_initing);
            return;
        }
        if (!EnvManager.isLoggedIn()) {
            PlaybackBroadcaster.sendNeedLogin(getContext());
            return;
        }
        if (player.getStatus() != 4 && player.getStatus() != 6) {
            if (player.getStatus() == 3) {
                playOnPrepared = true;
                return;
            }
            reportPlayEnd("\u88ab\u4e2d\u6b62", "6");
            playCurrent();
            return;
        }
        player.start();
    }

    @Override
    public void resume() throws RemoteException {
        if (SwordSwitches.switches1 != null && SwordProxy.proxy0Arg(this, 61753040701961L).isSupported) {
            return;
        }
        if (!EnvManager.isLoggedIn()) {
            PlaybackBroadcaster.sendNeedLogin(getContext());
            return;
        }
        if (player.getStatus() == 6) {
            player.start();
        }
    }

    @Override
    public boolean seek(long position) throws RemoteException {
        if (SwordSwitches.switches1 != null) {
            SwordProxyResult result = SwordProxy.proxy1Arg(position, this, 61714385995784L);
            if (result.isSupported) {
                return (Boolean) result.result;
            }
        }
        if (!EnvManager.isLoggedIn()) {
            PlaybackBroadcaster.sendNeedLogin(getContext());
            return false;
        }
        // 未在播放或暂停时，记录位置待下次设置数据源时使用
        if (player.getStatus() != 5 && player.getStatus() != 6) {
            pendingSeek = position;
        } else {
            player.seekTo(position);
        }
        return true;
    }

    @Override
    public void stop() throws RemoteException {
        if (SwordSwitches.switches1 != null && SwordProxy.proxy0Arg(this, 61718680963081L).isSupported) {
            return;
        }
        reportPlayEnd("\u88ab\u4e2d\u6b62", player.getStatus() == 6 ? "7" : "5");
        stopPlayer();
    }

    @Override
    public int getCurrentIndex() throws RemoteException {
        if (SwordSwitches.switches1 != null) {
            SwordProxyResult result = SwordProxy.proxy0Arg(this, 61783105473544L);
            if (result.isSupported) {
                return (Integer) result.result;
            }
        }
        return currentIndex;
    }

    @Override
    public void reorder(String[] ids) throws RemoteException {
        if (SwordSwitches.switches1 != null && SwordProxy.proxy1Arg(ids, this, 61795990375435L).isSupported) {
            return;
        }
        Map map = new HashMap<>();
        List list = new ArrayList<>(queue);
        PuluAudioWrapper current = getCurrentAudio();
        int index = 0;
        // When two queued wrappers share an id, the later one wins.
        for (int i = 0; i < list.size(); i++) {
            PuluAudioWrapper wrapper = (PuluAudioWrapper) list.get(i);
            map.put(wrapper.getId(), wrapper);
        }
        List list1 = new ArrayList<>();
        for (String id : ids) {
            PuluAudioWrapper wrapper = (PuluAudioWrapper) map.get(id);
            if (wrapper != null) {
                list1.add(wrapper);
            }
        }
        queue.clear();
        queue.addAll(list1);
        // The current song is found by reference in the new order; if the new list does not
        // contain it, index ends as -1.
        while (true) {
            if (index >= list1.size()) {
                index = -1;
                break;
            }
            if (current == list1.get(index)) {
                break;
            }
            index++;
        }
        // The current song keeps playing at its new position; setCurrentIndex does nothing if the
        // position is unchanged.
        if (index != -1) {
            setCurrentIndex(index);
            return;
        }
        // The current song was dropped, so it is recorded as interrupted with code 3, playback
        // stops and no song is current.
        reportPlayEnd("\u88ab\u4e2d\u6b62", "3");
        stopPlayer();
        setCurrentIndex(-1);
    }
}
