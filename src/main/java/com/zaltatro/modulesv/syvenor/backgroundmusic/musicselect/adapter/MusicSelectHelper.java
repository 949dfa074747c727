/*
 * Plays previews of background music and downloads tracks for the selection screen, keeping one
 * MediaPlayer and a map of finished downloads. prepareMusic downloads a track, stores it through
 * cacheAudio and calls reloadDataSource, which resets the player and starts asynchronous
 * preparation; PlayerCallback then seeks, starts and reports play state. changePlayMusic toggles
 * the current track once prepared, or begins that path for another track. downloadAudio uses the
 * same cache, which findCachedPair reads for openRenmeRa and postSelectedEvent. The prepared flag
 * guards every player call, and onDestroy releases the player for good.
 */
package com.zaltatro.modulesv.syvenor.backgroundmusic.musicselect.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Parcelable;
import android.text.TextUtils;
import android.util.Log;
import android.util.Pair;

import app.bgmusic.MusicSelection;

import com.zaltatro.modulesv.SvEnvInnerManager;
import com.zaltatro.modulesv.syvenor.backgroundmusic.renmera.SvRenmeRaActivity;
import com.zaltatro.modulesv.syvenor.backgroundmusic.download.music.DownloadAudioImpl;
import com.zaltatro.modulesv.syvenor.backgroundmusic.download.music.entity.BackgroundMusicPlayEntity;
import com.zaltatro.modulesv.syvenor.backgroundmusic.entity.AudioEntity;
import com.zaltatro.modulesv.syvenor.backgroundmusic.entity.BackgroundMusicEntity;
import com.zaltatro.modulesv.syvenor.delegate.ILifeCycleDelegate;
import com.zaltatro.sveditimpl.R;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import logging.Logger;
import com.zaltatro.common.utils.ToastUtil;

public class MusicSelectHelper implements ILifeCycleDelegate {
    /**
     * True only between onPrepared and the next reload, reset or destroy; it guards pause, start,
     * isPlaying and stop.
     */
    private boolean prepared;
    /**
     * Read by onPrepared to seek after preparation; reloadDataSource sets it to the track's start
     * value.
     */
    private int seekPosition = 0;
    private Activity activity;
    private PlayerCallback playerCallback;
    private MediaPlayer mediaPlayer;
    private PlayStateListener playStateListener;
    /**
     * The track loaded into the player; set only after prepareAsync has been called, and nulled by
     * changePlayMusic when a different track is requested.
     */
    private AudioEntity playingAudio;
    /**
     * Created on the first cacheAudio call, so it is null until some download finishes.
     */
    private Map<String, Pair<BackgroundMusicPlayEntity, String>> downloadedPairs;
    private String localPath;
    /**
     * Forwarded to the screen opened by openRenmeRa.
     */
    private String from;

    public interface PlayStateListener {
        void onPlayingChanged(boolean isPlay);

        void onLoadingStart();

        void onLoadingEnd();
    }

    public MusicSelectHelper(Activity activity, String from) {
        this.activity = activity;
        this.from = from;
        // Listeners are attached at construction, so preparation, completion, errors and info for
        // every later data source reach PlayerCallback.
        mediaPlayer = new MediaPlayer();
        attachListeners();
    }

    /**
     * Stores a finished download under the track's albumAudioId when it has one, otherwise under
     * the download key. For example, key "k" with albumAudioId "123" is stored as "123" and "123"
     * is returned, so callers pass on the key actually used.
     */
    private String cacheAudio(String key, BackgroundMusicPlayEntity entity, String localPath) {
        if (downloadedPairs == null) {
            downloadedPairs = new HashMap<>();
        }
        if (entity != null && entity.kadian != null && entity.kadian.audio != null) {
            AudioEntity audioEntity = entity.kadian.audio;
            String audioid = audioEntity.getAlbumAudioId();
            if (!TextUtils.isEmpty(audioid)) {
                key = audioid;
            }
        }
        // The first download stored under a key wins; later downloads of the same track do not
        // replace the cached entity or path.
        if (!downloadedPairs.containsKey(key)) {
            downloadedPairs.put(key, new Pair<>(entity, localPath));
        }
        return key;
    }

    /**
     * Clears prepared first so no guarded call touches the player while it is being torn down.
     */
    private void resetListeners() {
        if (mediaPlayer != null) {
            prepared = false;
            mediaPlayer.setOnPreparedListener(null);
            mediaPlayer.setOnCompletionListener(null);
            mediaPlayer.setOnErrorListener(null);
            mediaPlayer.setOnInfoListener(null);
        }
        if (playerCallback != null) {
            playerCallback = null;
        }
    }

    /**
     * Looks up both the hash and the albumAudioId. Because cacheAudio uses the albumAudioId
     * whenever it is non-empty, that lookup normally hits; the hash lookup finds entries stored
     * under a download key equal to the hash. Returns null when neither key matches, and needs
     * downloadedPairs to be non-null.
     */
    private Pair<BackgroundMusicPlayEntity, String> findCachedPair(AudioEntity audioEntity) {
        String hash = audioEntity.hash;
        Pair<BackgroundMusicPlayEntity, String> pair1 = downloadedPairs.get(hash);
        String audioid = audioEntity.getAlbumAudioId();
        Pair<BackgroundMusicPlayEntity, String> pair2 = null;
        if (!TextUtils.isEmpty(audioid)) {
            pair2 = downloadedPairs.get(audioid);
        }
        // 优先使用albumAudioId对应的缓存,否则使用hash对应的缓存
        if (pair2 != null) {
            pair1 = pair2;
        }
        return pair1;
    }

    /**
     * Reports not playing before touching the player so rows stop showing the stop icon during the
     * switch.
     */
    private void reloadDataSource(String musicPath, AudioEntity audioEntity, int start) {
        if (mediaPlayer != null) {
            if (playStateListener != null) {
                playStateListener.onPlayingChanged(false);
            }
            // stop runs only on a player that finished preparing; reset afterwards returns the
            // player to idle from any state, which setDataSource requires.
            if (prepared) {
                mediaPlayer.stop();
            }
            prepared = false;
            try {
                mediaPlayer.reset();
                mediaPlayer.setDataSource(musicPath);
                mediaPlayer.prepareAsync();
                // Only reached if setDataSource did not throw, so after a failed load the track
                // and seek position keep their previous values.
                playingAudio = audioEntity;
                seekPosition = start;
            } catch (IOException e) {
                e.printStackTrace();
                Logger.debug("MusicSelectHelper", "reloadDataSource: errMsg=" + e.getMessage());
            }
        }
    }

    /**
     * One PlayerCallback object handles all four MediaPlayer events.
     */
    private void attachListeners() {
        if (mediaPlayer != null) {
            playerCallback = new PlayerCallback();
            mediaPlayer.setOnPreparedListener(playerCallback);
            mediaPlayer.setOnCompletionListener(playerCallback);
            mediaPlayer.setOnErrorListener(playerCallback);
            mediaPlayer.setOnInfoListener(playerCallback);
        }
    }

    /**
     * 播放或暂停所选音乐
     */
    public void changePlayMusic(BackgroundMusicEntity music, PlayStateListener stateListener) {
        // The listener is replaced on every call, so player events go to the row clicked last.
        playStateListener = stateListener;
        if (music == null) {
            return;
        }
        if (playingAudio != null) {
            Log.d("MusicSelectHelper",
                    "changePlayMusic: mPlayingAudioEntity.getAlbumAudioId()=" + playingAudio.getAlbumAudioId() +
                            " entity.audio.getAlbumAudioId()=" + music.audio.getAlbumAudioId() +
                            "changePlayMusic: mPlayingAudioEntity.hash=" + playingAudio.hash +
                            " entity.audio.hash=" + music.audio.hash +
                            "changePlayMusic: mPlayingAudioEntity.getAlbumAudioId()=" + playingAudio.getAlbumAudioId() +
                            " entity.audio.getAlbumAudioId()=" + music.audio.getAlbumAudioId()
            );
        }
        // The same matching as the adapter's isSelected, minus the audio_id fallback: equal
        // non-empty albumAudioId or equal non-empty hash.
        if (playingAudio != null && ((!TextUtils.isEmpty(playingAudio.getAlbumAudioId())
                && TextUtils.equals(playingAudio.getAlbumAudioId(), music.audio.getAlbumAudioId()))
                || (!TextUtils.isEmpty(playingAudio.hash)
                && TextUtils.equals(playingAudio.hash, music.audio.hash)))) {
            //未准备好则不响应
            if (mediaPlayer == null || !prepared) {
                // Taps on the same track during download or preparation are ignored, so a second
                // tap cannot start a parallel load.
                return;
            }
            //等同于播放/暂停操作
            if (mediaPlayer.isPlaying()) {
                mediaPlayer.pause();
                if (playStateListener != null) {
                    playStateListener.onPlayingChanged(false);
                }
            } else {
                mediaPlayer.start();
                if (playStateListener != null) {
                    playStateListener.onPlayingChanged(true);
                }
            }
        }
        //否则重置播放状态
        else {
            // Clearing the track first makes a tap during the download start yet another download
            // instead of toggling a track that is not ready.
            playingAudio = null;
            seekPosition = 0;
            prepareMusic(music);
        }
    }

    public void downloadAudio(BackgroundMusicEntity musicEntity, DownloadAudioImpl.DefaultDownloadListener listener) {
        // Each call builds its own downloader and cancels all downloads before starting, so
        // earlier pending downloads stop.
        DownloadAudioImpl downloadAudio = new DownloadAudioImpl();
        downloadAudio.registerProgressListener();
        downloadAudio.cancelAll();
        downloadAudio.downloadBeatMusic(
                SvEnvInnerManager.getInstance().getContext(),
                musicEntity, new DownloadAudioImpl.DefaultDownloadListener() {
                    @Override
                    public void onPrepare(Context context) {
                        super.onPrepare(context);
                    }

                    @Override
                    public void onProgress(String key, int progress) {
                        super.onProgress(key, progress);
                        Logger.debug("MusicSelectHelper", "onProgress: " + progress);
                    }

                    @Override
                    public void onError(String key, int errorCode) {
                        super.onError(key, errorCode);
                        if (listener != null) {
                            listener.onError(key, errorCode);
                        }
                    }

                    @Override
                    public void onFileReady(String key, BackgroundMusicPlayEntity entity, String localPath) {
                        Logger.debug("MusicSelectHelper",
                                "onAudioDownloadComplete: path=" + localPath +
                                        " audioid=" + entity.kadian.audio.getAlbumAudioId() + " name=" + entity.kadian.audio.audio_name +
                                        " mixid=" + entity.kadian.audio.getAlbumAudioId());
                        // The possibly replaced key is passed on, so the caller's listener sees
                        // the key the cache uses.
                        key = cacheAudio(key, entity, localPath);

                        if (listener != null) {
                            listener.onFileReady(key, entity, localPath);
                        }
                    }
                });
    }

    public AudioEntity getPlayingAudio() {
        return playingAudio;
    }

    /**
     * Returns false before preparation and after onDestroy, where the player is null.
     */
    public boolean isPlaying() {
        if (mediaPlayer != null && prepared) {
            return mediaPlayer.isPlaying();
        }
        return false;
    }

    @Override
    public void onDestroy() {
        // stop, listener removal and release run in that order inside one try; any exception is
        // caught so destroy always finishes.
        if (mediaPlayer != null) {
            try {
                mediaPlayer.stop();
                resetListeners();
                mediaPlayer.release();
                mediaPlayer = null;
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // Set outside the try so later calls see an unprepared player even if release threw.
        prepared = false;
    }

    @Override
    public void onPause() {
        // Pausing only after preparation keeps the player out of an invalid state while loading.
        if (mediaPlayer != null && prepared) {
            mediaPlayer.pause();
        }
    }

    /**
     * Nothing is resumed here; playback stays paused until the user taps the row again.
     */
    @Override
    public void onResume() {
    }

    /**
     * MediaPlayer回调,转发播放状态
     */
    public class PlayerCallback implements MediaPlayer.OnPreparedListener,
            MediaPlayer.OnCompletionListener,
            MediaPlayer.OnErrorListener,
            MediaPlayer.OnInfoListener {
        /**
         * Lets rows switch back to the play icon when a preview ends.
         */
        @Override
        public void onCompletion(MediaPlayer mp) {
            Logger.debug("MusicSelectHelper", "onCompletion: ");
            if (playStateListener != null) {
                playStateListener.onPlayingChanged(false);
            }
        }

        /**
         * Returning false makes MediaPlayer call onCompletion as well, so listeners may get
         * onPlayingChanged(false) twice.
         */
        @Override
        public boolean onError(MediaPlayer mp, int what, int extra) {
            Logger.debug("MusicSelectHelper", "onError: what=" + what + " extra=" + extra);
            if (playStateListener != null) {
                playStateListener.onPlayingChanged(false);
            }
            return false;
        }

        @Override
        public boolean onInfo(MediaPlayer mp, int what, int extra) {
            Logger.debug("MusicSelectHelper", "onInfo: what=" + what + " extra=" + extra);
            return false;
        }

        @Override
        public void onPrepared(MediaPlayer mp) {
            Logger.debug("MusicSelectHelper", "onPrepared: ");
            // Set before seeking so isPlaying and the toggle in changePlayMusic work from here on.
            prepared = true;
            if (mediaPlayer != null) {
                // Playback starts at seekPosition, which MediaPlayer reads as milliseconds; a
                // start of 15000 begins the preview 15 seconds in.
                mediaPlayer.seekTo(seekPosition);
                mediaPlayer.start();
            }
            if (playStateListener != null) {
                playStateListener.onPlayingChanged(true);
            }
        }
    }

    public void openRenmeRa(BackgroundMusicEntity musicEntity) {
        // Both the entity and its audio must be present, since the cache lookup needs the audio's
        // hash and id.
        if (musicEntity == null || musicEntity.audio == null) {
            return;
        }
        Logger.debug("MusicSelectHelper", "onFuncClick authorName=" + musicEntity.audio.author_name);
        // The track must have gone through a finished download first; otherwise the screen is not
        // opened and an error is logged.
        if (downloadedPairs == null || findCachedPair(musicEntity.audio) == null) {
            Logger.error("MusicSelectHelper", "onFuncClick: map为空异常");
            return;
        }
        Intent intent = new Intent();
        intent.setClass(activity, SvRenmeRaActivity.class);
        Bundle bundle = new Bundle();
        // The cached entity is cast to Parcelable so it can go into the bundle.
        bundle.putParcelable("music_data", (Parcelable) findCachedPair(musicEntity.audio).first);
        // This passes the cached path for musicEntity, matching the entity above.
        bundle.putString("music_path", findCachedPair(musicEntity.audio).second);
        bundle.putString("from", from);
        intent.putExtra("data", bundle);
        activity.startActivity(intent);
    }

    public void prepareMusic(BackgroundMusicEntity musicEntity) {
        // When called from the adapter's constructor the listener is still null, so no loading
        // callbacks fire for that first preparation.
        Logger.debug("MusicSelectHelper", "onSelected authorName=" + ((musicEntity == null || musicEntity.audio == null) ? "" : musicEntity.audio.author_name));
        DownloadAudioImpl downloadAudio = new DownloadAudioImpl();
        downloadAudio.registerProgressListener();
        // Like downloadAudio, this cancels every download in progress before starting the new one.
        downloadAudio.cancelAll();
        downloadAudio.downloadBgMusic(
                SvEnvInnerManager.getInstance().getContext(),
                musicEntity, new DownloadAudioImpl.DefaultDownloadListener() {
                    @Override
                    public void onPrepare(Context context) {
                        super.onPrepare(context);
                        // Lets the clicked row show its progress bar while the file downloads.
                        if (playStateListener != null) {
                            playStateListener.onLoadingStart();
                        }
                    }

                    @Override
                    public void onProgress(String key, int progress) {
                        super.onProgress(key, progress);
                        Logger.debug("MusicSelectHelper", "onProgress: " + progress);
                    }

                    @Override
                    public void onError(String key, int errorCode) {
                        Context context = SvEnvInnerManager.getInstance().getContext();
                        // A failed download shows a toast and hides the loading bar, and leaves
                        // the player as it was.
                        ToastUtil.show(context, context.getString(R.string.music_download_error));
                        if (playStateListener != null) {
                            playStateListener.onLoadingEnd();
                        }
                    }

                    @Override
                    public void onFileReady(String key, BackgroundMusicPlayEntity entity, String localPath) {
                        Logger.debug("MusicSelectHelper",
                                "onAudioDownloadComplete: path=" + localPath +
                                        " audioid=" + entity.kadian.audio.getAlbumAudioId() + " name=" + entity.kadian.audio.audio_name +
                                        " mixid=" + entity.kadian.audio.getAlbumAudioId());
                        key = cacheAudio(key, entity, localPath);
                        // The downloaded entity's start value becomes the seek position that
                        // onPrepared applies.
                        reloadDataSource(localPath, entity.kadian.audio, entity.kadian.audio.start);
                        // The local path is stored after the player reloads.
                        MusicSelectHelper.this.localPath = localPath;
                        if (playStateListener != null) {
                            playStateListener.onLoadingEnd();
                        }
                    }
                });
    }

    /**
     * Expects the track to be cached already; the adapter calls this only from onFileReady, after
     * cacheAudio has run.
     */
    public void postSelectedEvent(BackgroundMusicEntity musicEntity, String from) {
        SvEnvInnerManager.getInstance().eventBusPost(new MusicSelection(findCachedPair(musicEntity.audio), from));
    }
}
