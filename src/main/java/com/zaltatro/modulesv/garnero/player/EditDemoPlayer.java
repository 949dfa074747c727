/*
 * Adapts an EditPlayerView to the IDemoPlayer contract, so callers set a source, make the player
 * visible, call prepare, and then use resume, pause, seekTo2, stopPlay2 and release. prepare stops
 * any current playback, installs the view's callbacks and hands the view the source path. Those
 * callbacks and the control methods report progress as integer states through notifyState. The
 * stopped flag links prepare, stopPlay2, release and resume: once it is set, resume reloads the
 * source instead of starting the view.
 */
package com.zaltatro.modulesv.garnero.player;

import android.graphics.SurfaceTexture;
import android.text.TextUtils;
import android.view.View;

import com.zaltatro.modulesv.syvenor.transencoderhelper.HardwareDecodeManager;
import com.zaltatro.shortvideo.media.api.player.EditPlayerView;
import com.zaltatro.shortvideo.media.player.EditPlayer;
import com.zaltatro.shortvideo.media.player.listener.OnCompletionListener;
import com.zaltatro.shortvideo.media.player.listener.OnErrorListener;
import com.zaltatro.shortvideo.media.player.listener.OnPreparedListener;
import com.zaltatro.shortvideo.media.player.listener.OnRenderStartListener;
import com.zaltatro.shortvideo.media.player.listener.OnSeekCompleteListener;
import com.zaltatro.shortvideo.media.player.listener.OnSurfaceTextureUpdatedListener;
import com.zaltatro.svplayer.api.IPlayerView;
import com.zaltatro.svplayer.api.MediaDownload;

import logging.Logger;

public class EditDemoPlayer extends IDemoPlayer<String, EditPlayerView> {
    public EditDemoPlayer(EditPlayerView view) {
        super(view);

    }
    /**
     * Set by stopPlay2 and release, and cleared only in prepare after its own stopPlay2 call;
     * resume reads it to choose between prepare and view.start.
     */
    public boolean stopped = false;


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

    /**
     * Clears every callback that attachListeners installs, so the view sends no states after
     * release until a later prepare installs fresh ones.
     */
    private void detachListeners() {
        if (view != null) {
            view.setOnRenderStartListener(null);
            view.setOnErrorListener(null);
            view.setOnCompletionListener(null);
            view.setOnPreparedListener(null);
            view.setOnSeekCompleteListener(null);
            view.setOnSurfaceTextureUpdatedListener(null);

        }
    }

    /**
     * Each call installs new anonymous callbacks that replace the previous ones; each forwards a
     * fixed state code through notifyState, which drops it while hidden.
     */
    private void attachListeners() {
        if (view != null) {
            view.setOnSurfaceTextureUpdatedListener(new OnSurfaceTextureUpdatedListener() {
                @Override
                public void onSurfaceTextureUpdated(SurfaceTexture surfaceTexture) {
                    notifyState(9);
                }
            });
            view.setOnRenderStartListener(new OnRenderStartListener() {
                @Override
                public void onRenderStart(EditPlayer editPlayer) {
                    Logger.log("BeatEditPlayer", "OnFirstFrameRender");
                    notifyState(5);
                }
            });
            view.setOnCompletionListener(new OnCompletionListener() {
                @Override
                public void onCompletion(EditPlayer editPlayer) {
                    notifyState(7);
                    Logger.log("BeatEditPlayer", "PlayController->onCompletion");
                }
            });
            view.setOnErrorListener(new OnErrorListener() {
                @Override
                public boolean onError(EditPlayer editPlayer, int what, int extra) {
                    Logger.log("BeatEditPlayer", "onError what -> " + what + " , extra --> " + extra);
                    // Sends state 4 and returns false; this player makes no retry.
                    notifyState(4);
                    return false;
                }
            });
            view.setOnPreparedListener(new OnPreparedListener() {
                @Override
                public void onPrepared(EditPlayer editPlayer) {
                    Logger.log("BeatEditPlayer", "onPrepared ");
                    // A cached source already got state 3 from prepare, so listeners can see it
                    // twice.
                    notifyState(3);
                    if (view != null) {
                        view.setVolume(volume);
                    }
                }
            });
            view.setOnSeekCompleteListener(new OnSeekCompleteListener() {
                @Override
                public void onSeekComplete(EditPlayer editPlayer) {
                    notifyState(8);
                }
            });

        }
    }

    // *******************播放状态******************* //
    @Override
    public long getPosition() {
        // Returns 0 while hidden, with no view, or when the view throws, so those cases look like
        // the start position.
        if (!visible) return 0;
        try {
            if (view != null) {
                return view.getCurrentPosition();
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

    /**
     * Needs setVisible(true) and a non-empty source; when hidden it does nothing, and with no view
     * or source it only sends state 4.
     */
    @Override
    public void prepare() {
        if (!visible) return;
        if (view != null && !TextUtils.isEmpty(sourcePath)) {
            notifyState(1);
            // stopPlay2 sets stopped to true, so stopped must be cleared after it; in the other
            // order every resume would reload.
            stopPlay2();

            attachListeners();
            stopped = false;
            Logger.log("BeatEditPlayer", "---setPlayerSource:  source -> " + sourcePath);
            boolean isCached = MediaDownload.getProxy().isCached(sourcePath);
            // A path the download proxy already caches sends state 3 at once and any other path
            // sends 2, e.g. a cached path sends 1 then 3 before setDataSource runs.
            notifyState(isCached?3:2);

            // The flag was read in setSource, so a changed global setting applies only after the
            // source is set again.
            view.setUseMediacodecForVideo(useHardware);
            view.setVisibility(View.VISIBLE);
            view.setDataSource(sourcePath);
        } else {
            notifyState(4);
        }
    }

    @Override
    public void pause() {
        if (view != null) {
            Logger.log("BeatEditPlayer", "pausePlay: ");
            view.pause();
            notifyState(11);
        }
    }

    @Override
    public void release() {
        if (view != null) {
            // Unlike stopPlay2, it also drops the callbacks.
            view.stop();
            stopped = true;
            detachListeners();
        }
    }

    @Override
    public void resume() {
        if (view != null) {
            // After stopPlay2 or release, the full prepare sequence runs again, starting with
            // state 1.
            if (stopped) {
                prepare();
            } else {
                if (!view.isPlaying()) {
                    view.start();
                    notifyState(10);
                }
            }
        }
    }

    @Override
    public void seekTo2(int pos) {
        // Errors are only printed; state 8 comes later from the seek-complete callback.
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
        // Only stores the path, reads the hardware setting and sends state 0; nothing loads until
        // prepare.
        notifyState(0);
    }

    @Override
    public void stopPlay2() {
        if (view != null) {
            Logger.log("BeatEditPlayer", "stopPlay: ");
            stopped = true;
            view.stop();
        }
    }


    private String sourcePath;
    private boolean useHardware;
    private int volume = 5;
}
