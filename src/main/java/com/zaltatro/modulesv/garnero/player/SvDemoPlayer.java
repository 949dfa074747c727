/*
 * Adapts an SVPlayerView to the IDemoPlayer contract and turns the view's media and surface
 * callbacks into integer states sent through notifyState. prepare stops current playback, attaches
 * both listeners, builds a DataSource from the stored path and hardware flag, and starts an
 * asynchronous prepare. Error codes 1, 4 and 10 run prepare again a bounded number of times per
 * source. Code 20 runs it again with software decoding. The stopped flag makes resume reload the
 * source after a stop, a release or a surface loss.
 */
package com.zaltatro.modulesv.garnero.player;

import android.text.TextUtils;
import android.view.View;

import com.zaltatro.modulesv.SvEnvInnerManager;
import com.zaltatro.modulesv.syvenor.transencoderhelper.HardwareDecodeManager;
import com.zaltatro.svplayer.DataSource;
import com.zaltatro.svplayer.IVideoPlayer;
import com.zaltatro.svplayer.api.IMediaPlayerListener;
import com.zaltatro.svplayer.api.IPlayerView;
import com.zaltatro.svplayer.api.MediaDownload;
import com.zaltatro.svplayer.api.SVPlayerView;

import logging.Logger;

public class SvDemoPlayer extends IDemoPlayer<String, SVPlayerView> {
    /**
     * Set when buffering starts with stateCode 1; buffering end sends state 13 only after that has
     * happened.
     */
    private boolean buffering;

    public SvDemoPlayer(SVPlayerView view) {
        super(view);

    }
    public boolean stopped = false;


    /**
     * Attached by prepare, so surface events count only while a source is loaded.
     */
    private IPlayerView.ISurfaceUpdateListener surfaceListener = new IPlayerView.ISurfaceUpdateListener() {
        @Override
        public void onSurfaceAvailable() {
        }

        @Override
        public void onSurfaceUpdate() {
            notifyState(9);
        }

        @Override
        public void onSurfaceDestory() {
            // Marks the player stopped so the next resume rebuilds playback through prepare;
            // stopPlay2 then also releases the surface.
            stopped = true;
            notifyState(1);//重置
            stopPlay2();
        }
    };

    private Runnable firstFrameNotifier = new Runnable() {
        @Override
        public void run() {
            notifyState(5);
        }
    };
    // 将api的监听包装
    private IMediaPlayerListener playerListener = new IMediaPlayerListener() {
        // Kept across prepares of one source; reset when the source changes or a frame renders.
        public int retryCount;
        // The source that retryCount counts for; it starts null, so the first retriable error
        // always restarts the count.
        private String retrySource;

        @Override
        public void onStopped(IVideoPlayer player) {
        }

        @Override
        public void onBufferingStart(IVideoPlayer player, int ds, int stateCode) {
            // Other stateCode values neither set the flag nor send a state.
            if (stateCode == 1) {
                buffering = true;
                notifyState(12);
            }
        }

        @Override
        public void onBufferingEnd(IVideoPlayer player, int ds) {
            if (buffering) {
                notifyState(13);
            }
        }

        @Override
        public void onFirstFrameDemux(IVideoPlayer player) {
        }

        @Override
        public void onFirstFrameRender(IVideoPlayer player) {
            Logger.log("BeatDemoPlayer", "OnFirstFrameRender");
            // A rendered frame gives later errors on the same source a fresh set of retries.
            retryCount = 0;
            notifyState(5);
        }

        @Override
        public void onCompletion(IVideoPlayer player) {
            notifyState(7);
            Logger.log("BeatDemoPlayer", "PlayController->onCompletion");
        }

        @Override
        public boolean onError(IVideoPlayer player, int what, int extra) {

            Logger.log("BeatDemoPlayer", "onError what -> " + what + " , extra --> " + extra);

            // Codes not listed here, and retriable codes with no retries left, end below with
            // state 4 and false.
            switch (what) {
                case 1:
                case 4:
                case 10:
                    // retry up to three times
                    if (!TextUtils.equals(retrySource, sourcePath)) {
                        retrySource = sourcePath;
                        retryCount = 0;
                    }
                    // Worked count: errors one, two and three find 0, 1 and 2, so each triggers a
                    // retry; error four finds 3 and falls through to state 4, giving three retries
                    // in all.
                    if (retryCount <= 2) {
                        retryCount++;
                        // prepare stops the old playback and reattaches listeners first; if the
                        // player is hidden it returns at once and the error is still reported as
                        // handled.
                        prepare();
                        return true;
                    }
                    break;
                case 20:
                    // fall back to software decoding
                    useHardware = false;
                    // This has no count limit; useHardware stays false until setSource reads the
                    // global setting again.
                    prepare();
                    return true;
            }
            notifyState(4);
            return false;
        }

        @Override
        public void onInfo(IVideoPlayer player, int what, int extra) {

        }

        @Override
        public void onBufferingUpdate(IVideoPlayer player, int percent) {
        }

        @Override
        public void onPrepared(IVideoPlayer player) {
            Logger.log("BeatDemoPlayer", "onPrepared ");
            notifyState(3);
            if (view != null) {
                // Reapplies the stored volume each time a source becomes prepared.
                view.setVolume(volume);
            }
        }

        @Override
        public void onSeekComplete(IVideoPlayer player) {
            notifyState(8);
        }
    };

    private void detachListeners() {

        if (view != null) {
            view.setPlayerListener(null);
            view.setSurfaceUpdateListener(null);
        }
    }

    private void attachListeners() {
        if (view != null) {
            view.setPlayerListener(playerListener);
            view.setSurfaceUpdateListener(surfaceListener);
        }
    }

    // *******************播放状态******************* //
    @Override
    public long getPosition() {
        if (!visible) return 0;
        try {
            if (view != null) {
                return view.getPlayPositionMs();
            } else {
                return 0;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return 0;
    }

    @Override
    public void init() {
    }

    @Override
    public boolean isPlaying2() {
        if (!visible) return false;
        try {
            return view.isPlaying();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    @Override
    public void prepare() {
        // Needs setVisible(true) and a non-empty source; when hidden it does nothing, and with no
        // view or source it only sends state 4.
        if (!visible) return;
        if (view != null && !TextUtils.isEmpty(sourcePath)) {
            notifyState(1);
            // stopPlay2 sets stopped and releases the surface, so stopped must be cleared after
            // it.
            stopPlay2();

            attachListeners();
            stopped = false;
            Logger.log("BeatDemoPlayer", "---setPlayerSource:  source -> " + sourcePath);

            DataSource dataSource = new DataSource();
            dataSource.setPath(sourcePath);
            dataSource.setUseHardware(useHardware);
            boolean isCached = MediaDownload.getProxy().isCached(sourcePath);
            // A path the download proxy already caches sends state 3 at once, any other sends 2.
            notifyState(isCached?3:2);

            view.setVisibility(View.VISIBLE);
            view.setDataSource(SvEnvInnerManager.getInstance().getContext(), dataSource);
            // Completion comes back later through onPrepared or onError on playerListener.
            view.prepareAsync();
        } else {
            notifyState(4);
        }
    }

    @Override
    public void pause() {
        if (view != null) {
            Logger.log("BeatDemoPlayer", "pausePlay: ");
            view.pausePlay();
            notifyState(11);
        }
    }

    @Override
    public void release() {
        if (view != null) {
            view.stopPlay();
            stopped = true;
            // Releases the surface between stopping and dropping the listeners, so no surface
            // callback can follow.
            view.releaseSurface();
            detachListeners();
        }
    }

    @Override
    public void resume() {
        if (view != null) {
            // After a stop, release or surface loss, the source is reloaded from the start through
            // prepare.
            if (stopped) {
                prepare();
            } else {
                if (!view.isPlaying()) {
                    view.startPlay();
                    notifyState(10);
                }
            }
        }
    }

    @Override
    public void seekTo2(int pos) {
        if (view != null) {

            try {
                view.seekTo(pos);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void setSource(String source) {
        this.sourcePath = source;
        useHardware = HardwareDecodeManager.isHardwareDecodeEnabled();
        notifyState(0);
    }

    @Override
    public void stopPlay2() {
        if (view != null) {
            Logger.log("BeatDemoPlayer", "stopPlay: ");
            stopped = true;
            // The surface is released before the stop, the reverse of release.
            view.releaseSurface();
            view.stopPlay();
        }
    }


    private String sourcePath;
    private boolean useHardware;
    private int volume = 5;
}
