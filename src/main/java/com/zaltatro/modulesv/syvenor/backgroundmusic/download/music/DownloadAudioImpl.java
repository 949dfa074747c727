/*
 * Fetches play information for a background or beat audio track through a protocol request, then
 * downloads the track into the app cache directory through the shared DownloadController and
 * reports status to a listener stored per hash. Each download method runs the request on an IO
 * thread, maps the response on the main thread into a URL and hash pair, and passes that pair to
 * startDownload back on an IO thread. Only one download is tracked at a time, through currentKey
 * and currentHash, and starting a different URL cancels the previous unfinished one. Status
 * updates reach callers only after registerProgressListener has been called, and each hash's
 * listener is dropped once its download completes, fails or is cancelled.
 */
package com.zaltatro.modulesv.syvenor.backgroundmusic.download.music;

import android.content.Context;
import android.text.TextUtils;
import android.util.Pair;

import com.zaltatro.modulesv.SvEnvInnerManager;
import com.zaltatro.modulesv.syvenor.backgroundmusic.download.entity.DownloadItem;
import com.zaltatro.modulesv.syvenor.backgroundmusic.download.filemanager.DownloadController;
import com.zaltatro.modulesv.syvenor.backgroundmusic.download.music.entity.AudioBeatEntity;
import com.zaltatro.modulesv.syvenor.backgroundmusic.download.music.entity.BackgroundMusicPlayEntity;
import com.zaltatro.modulesv.syvenor.backgroundmusic.download.music.entity.BgAudioData;
import com.zaltatro.modulesv.syvenor.backgroundmusic.download.music.entity.BgAudioEntity;
import com.zaltatro.modulesv.syvenor.backgroundmusic.entity.AudioEntity;
import com.zaltatro.modulesv.syvenor.backgroundmusic.entity.BackgroundMusicEntity;
import com.zaltatro.modulesv.syvenor.backgroundmusic.entity.PlayEntity;
import com.zaltatro.common.utils.EncryptUtils;

import java.io.File;
import java.util.Queue;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ConcurrentMap;
import java.util.concurrent.LinkedBlockingQueue;

import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

import logging.Logger;
import util.StoragePaths;

public class DownloadAudioImpl {

    private boolean downloading = false;
    private boolean completed = false;
    private boolean started = false;
    private String currentKey;
    private String currentHash;
    /**
     * Maps controller status codes to callbacks: 1 complete, 2 start, 3 cancel, 4 failure and 5
     * progress; any other code is ignored. The terminal states clear currentKey, so the next
     * startDownload finds nothing to cancel. They also remove the hash's listener so it gets no
     * further calls.
     */
    private DownloadController.OnProgressChangeListener progressListener = new DownloadController.OnProgressChangeListener() {
        @Override
        public void onItemChanged(DownloadItem item) {
            if (item == null) {
                return;
            }
            // Listeners are keyed by the same hash passed to startDownload, so items started
            // elsewhere find no listener and are only logged.
            OnAudioDownloadStateListener listener = stateListeners.get(item.getHash());
            Logger.log("Status : = " + item.getStatus());
            switch (item.getStatus()) {
                case 1://下载完成
                    currentKey = "";
                    if (null != listener) {
                        listener.onComplete(item.getHash(), item.getLocalPath());
                    }
                    stateListeners.remove(item.getHash());
                    break;
                case 5:
                    if (null != listener) {
                        // The percent is getProgress divided by getCategory, times 100, truncated
                        // to int; for example 30 and 120 give 25.
                        listener.onProgress(item.getHash(), (int) (item.getProgress() * 1.0f / item.getCategory() * 1.0f * 100));
                    }
                    break;
                case 4://下载失败
                    currentKey = "";
                    if (null != listener) {
                        // The reason handed to onError is the item's getSpeed value.
                        listener.onError(item.getHash(), item.getSpeed());
                    }
                    stateListeners.remove(item.getHash());
                    break;
                case 3://取消
                    currentKey = "";
                    if (null != listener) {
                        listener.onCancel(item.getHash());
                    }
                    stateListeners.remove(item.getHash());
                    break;
                case 2://开始
                    if (null != listener) {
                        listener.onStart(item.getHash());
                    }
                    break;
            }
        }

        @Override
        public void onItemDeleted(String id) {

        }
    };

    /**
     * One listener per download hash. It is written in startDownload on an IO thread and read and
     * removed in the controller callbacks, hence the concurrent map.
     */
    private ConcurrentMap<String, OnAudioDownloadStateListener> stateListeners = new ConcurrentHashMap<>();
    private DownloadController downloadController;
    private Queue<String> pendingKeys = new LinkedBlockingQueue<>();

    /**
     * Obtains the shared controller with the environment's context; no status listener is attached
     * until registerProgressListener runs.
     */
    public DownloadAudioImpl() {
        downloadController = DownloadController.getInstance(SvEnvInnerManager.getInstance().getContext());
    }

    /**
     * A request for a different URL first cancels the unfinished current one. If a finished item
     * with an existing file is found for the hash, the listener gets onStart then onComplete at
     * once, and nothing is downloaded or registered. Otherwise the URL and hash become current,
     * the listener is stored under the hash, and the controller downloads into the cache
     * directory.
     */
    private void startDownload(String url, String hash, OnAudioDownloadStateListener listener) {

        // When currentKey is empty, removeDownload returns at once, so the first download cancels
        // nothing.
        if (!TextUtils.equals(url, currentKey)) {
            removeDownload(currentKey);
            currentKey = "";
        }

        DownloadItem item = getCompletedItem(hash);
        Logger.log(" downloadAudioFile item " + item);
        if (item != null) {
            if (null != listener) {
                Logger.log(" downloadAudioFile  onComplete item " + item);
                listener.onStart(item.getHash());
                listener.onComplete(item.getHash(), item.getLocalPath());
            }
            return;
        }
        currentKey = url;
        currentHash = hash;
        if (null != listener) {
            stateListeners.put(hash, listener);
        }
        String path = StoragePaths.getCacheDir(SvEnvInnerManager.getInstance().getContext()).getAbsolutePath();

        downloadController.startDownload(url, hash, path, 3);
    }

    /**
     * Fallback hash for a URL that is not the current one: the MD5 of the URL, or an empty string
     * for a null or empty URL.
     */
    private String hashKey(String url) {
        if (!TextUtils.isEmpty(url)) {
            return EncryptUtils.md5(url);
        }
        return "";
    }

    /**
     * Returns the first entry of play.url, or an empty string when the entity, the array or that
     * entry is missing or empty.
     */
    public static String getPlayUrl(PlayEntity play) {
        if (play != null && play.url != null && !TextUtils.isEmpty(play.url[0])) {
            return play.url[0];
        }
        return "";
    }

    private void removeDownload(String url) {
        String key = url;
        if (TextUtils.isEmpty(key)) {
            return;
        }
        // The current URL is looked up by the hash it was started with, since that hash comes from
        // the server response. Any other URL falls back to its MD5.
        String hash = TextUtils.equals(url, currentKey) && !TextUtils.isEmpty(currentHash) ? currentHash : hashKey(url);
        DownloadItem item = downloadController.getItem(hash);
        if (item != null) {
            // Finished items (status 1) are kept, so getCompletedItem can still reuse their cached
            // file.
            if (item.getStatus() != 1) {
                downloadController.cancelTask(hash);
                stateListeners.remove(hash);
            }
        }
    }

    /**
     * Call this before starting downloads; it is the only place progressListener is attached, and
     * without it listeners never receive progress or end callbacks.
     */
    public void registerProgressListener() {
        downloadController.addListener(progressListener);
    }

    /**
     * When the path is not an existing regular file, delete() is still called on it, so an empty
     * directory at that path is removed.
     */
    public static boolean isLocalFileReady(String localPath) {
        if (TextUtils.isEmpty(localPath)) {
            return false;
        }
        File file = new File(localPath);
        if (file.exists() && file.isFile()) {
            return true;
        }
        file.delete();
        return false;
    }

    /**
     * Cancels the current download and every queued key, then drops all listeners. After this, no
     * caller receives further callbacks, not even for items that had already finished and so were
     * not cancelled.
     */
    public void cancelAll() {
        if (!TextUtils.isEmpty(currentKey)) {
            removeDownload(currentKey);
        }
        while (!pendingKeys.isEmpty()) {
            removeDownload(pendingKeys.poll());
        }
        stateListeners.clear();
    }


    /**
     * musicEntity and its audio field are read directly, so neither may be null. onPrepare runs on
     * the calling thread before the request. Errors reach onError with an empty key: -100 when the
     * response has no play URL, and -101 when the response is missing, has a non-zero code or no
     * data, or when the stream fails.
     */
    public void downloadBeatMusic(Context context, BackgroundMusicEntity musicEntity, DefaultDownloadListener listener) {
        if (listener != null) {
            listener.onPrepare(context);
        }
        AudioEntity bean = musicEntity.audio;
        String mixId = bean.getAlbumAudioId();
        String hash = bean.hash;
        String audioId = String.valueOf(bean.audio_id);
        String source = "1";
        new BeatAudioPlayProtocol().fetchBeatAudio(mixId, hash, audioId, source).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).map(new Func1<AudioBeatEntity, BackgroundMusicPlayEntity>() {
            @Override
            public BackgroundMusicPlayEntity call(AudioBeatEntity recordAudioEntity) {
                if (recordAudioEntity != null && recordAudioEntity.code == 0 && recordAudioEntity.data != null) {
                    BackgroundMusicPlayEntity playEntity = recordAudioEntity.data;
                    // Without a kadian entity in the response, one is built around info, so the
                    // next step can always read kadian.audio.hash. album_audio_id is copied into
                    // albumAudioId only when the latter is empty.
                    if (playEntity.kadian == null) {
                        BackgroundMusicEntity backgroundMusicEntity = new BackgroundMusicEntity();
                        backgroundMusicEntity.audio = playEntity.info;
                        playEntity.kadian = backgroundMusicEntity;
                        if (!TextUtils.isEmpty(backgroundMusicEntity.audio.album_audio_id) && TextUtils.isEmpty(backgroundMusicEntity.audio.albumAudioId)) {
                            backgroundMusicEntity.audio.albumAudioId = backgroundMusicEntity.audio.album_audio_id;
                        }
                    }
                    return playEntity;
                }
                return null;
            }
        }).map(new Func1<BackgroundMusicPlayEntity, Pair<String, String>>() {
            @Override
            public Pair<String, String> call(BackgroundMusicPlayEntity playEntity) {

                if (playEntity != null) {
                    if (listener != null) {
                        // These calls run on the main thread before the download starts, so the
                        // listener already holds the play entity when onComplete calls
                        // onFileReady.
                        listener.onPrepared();
                        if (listener != null) {
                            listener.setPlayEntity(playEntity);
                        }
                    }
                    String playUrl = getPlayUrl(playEntity.play);
                    if (!TextUtils.isEmpty(playUrl)) {
                        // The hash in this pair keys both the controller item and the stored
                        // listener.
                        return new Pair<>(playUrl, playEntity.kadian.audio.hash);
                    } else if (listener != null) {
                        listener.onError("", -100);
                    }
                } else if (listener != null) {
                    listener.onError("", -101);
                }
                return null;
            }
        }).observeOn(Schedulers.io()).subscribe(new Action1<Pair<String, String>>() {
            @Override
            public void call(Pair<String, String> pair) {
                if (pair != null) {
                    startDownload(pair.first, pair.second, listener);
                }
            }
        }, new Action1<Throwable>() {
            @Override
            public void call(Throwable throwable) {
                throwable.printStackTrace();
                Logger.log("DownloadAudioImpl", "call: msg=" + throwable.getMessage());
                if (listener != null) {
                    listener.onError("", -101);
                }
            }
        });

    }


    /**
     * Same pipeline as downloadBeatMusic but with the background audio request. The data is
     * wrapped into a new BackgroundMusicPlayEntity whose kadian audio is info, and info.hash keys
     * the download. -100 and -101 mean the same as there.
     */
    public void downloadBgMusic(Context context, BackgroundMusicEntity musicEntity, DefaultDownloadListener listener) {
        if (listener != null) {
            listener.onPrepare(context);
        }
        AudioEntity bean = musicEntity.audio;
        String mixId = bean.getAlbumAudioId();
        String hash = bean.hash;
        String audioId = String.valueOf(bean.audio_id);
        String source = "1";
        new BgAudioPlayProtocol().fetchBgAudio(mixId, hash, audioId, source).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).map(new Func1<BgAudioEntity, BgAudioData>() {
            @Override
            public BgAudioData call(BgAudioEntity recordAudioEntity) {
                if (recordAudioEntity != null && recordAudioEntity.code == 0 && recordAudioEntity.data != null) {
                    return recordAudioEntity.data;
                }
                return null;
            }
        }).map(new Func1<BgAudioData, Pair<String, String>>() {
            @Override
            public Pair<String, String> call(BgAudioData playEntityData) {

                if (playEntityData != null) {
                    if (listener != null) {
                        listener.onPrepared();
                        if (listener != null) {
                            BackgroundMusicPlayEntity playEntity = new BackgroundMusicPlayEntity();
                            playEntity.play = playEntityData.play;
                            playEntity.is_replace = playEntityData.is_replace;
                            BackgroundMusicEntity backgroundMusicEntity = new BackgroundMusicEntity();
                            backgroundMusicEntity.audio = playEntityData.info;
                            playEntity.kadian = backgroundMusicEntity;
                            listener.setPlayEntity(playEntity);
                        }
                    }
                    String playUrl = getPlayUrl(playEntityData.play);
                    if (!TextUtils.isEmpty(playUrl)) {
                        return new Pair<>(playUrl, playEntityData.info.hash);
                    } else if (listener != null) {
                        listener.onError("", -100);
                    }
                } else if (listener != null) {
                    listener.onError("", -101);
                }
                return null;
            }
        }).observeOn(Schedulers.io()).subscribe(new Action1<Pair<String, String>>() {
            @Override
            public void call(Pair<String, String> pair) {
                if (pair != null) {
                    startDownload(pair.first, pair.second, listener);
                }
            }
        }, new Action1<Throwable>() {
            @Override
            public void call(Throwable throwable) {
                throwable.printStackTrace();
                Logger.log("DownloadAudioImpl", "call: msg=" + throwable.getMessage());
                if (listener != null) {
                    listener.onError("", -101);
                }
            }
        });

    }


    /**
     * Every callback does nothing except onComplete, which passes the stored play entity to
     * onFileReady. Subclasses must override onFileReady, because its default throws
     * NullPointerException whenever a download completes.
     */
    public static class DefaultDownloadListener implements OnAudioDownloadStateListener<BackgroundMusicPlayEntity> {
        /**
         * Set by the download pipelines before startDownload runs; it stays null when the response
         * had no data.
         */
        protected BackgroundMusicPlayEntity playEntity;

        @Override
        public void onStart(String key) {

        }

        public void onPrepared() {

        }

        public void onPrepare(Context context) {

        }

        @Override
        public void onProgress(String hash, int progress) {
        }

        @Override
        public void onError(String hash, int reason) {

        }

        @Override
        public void onComplete(String hash, String filePath) {
            onFileReady(hash, playEntity, filePath);
        }

        public void onFileReady(String key, BackgroundMusicPlayEntity playEntity, String filePath) {
            throw new NullPointerException();
        }

        @Override
        public void onCancel(String url) {
        }

        public void setPlayEntity(BackgroundMusicPlayEntity playEntity) {
            this.playEntity = playEntity;
        }
    }


    /**
     * Returns the item only when it has a local path, status 1 and a file that still exists;
     * otherwise it returns null and the caller downloads again.
     */
    public DownloadItem getCompletedItem(String hash) {
        DownloadItem item = downloadController.getItem(hash);
        if (item != null) {
            if (!TextUtils.isEmpty(item.getLocalPath())) {
                if (item.getStatus() == 1) {
                    if (isLocalFileReady(item.getLocalPath())) {
                        return item;
                    }
                }
            }
        }
        return null;
    }

    /**
     * Callbacks for a single download. The first argument is the download hash, even where it is
     * named url.
     */
    public interface OnAudioDownloadStateListener<T> {

        void onStart(String url);

        void onProgress(String url, int progress);

        void onError(String url, int depErrorId);

        void onComplete(String url, String path);

        void onCancel(String url);

    }

}
