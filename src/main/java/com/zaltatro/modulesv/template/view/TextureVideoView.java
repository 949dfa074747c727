/*
 * Plays one video through a MediaPlayer drawn onto this TextureView's surface, tracking the
 * player's actual state in playState and what callers asked for in targetState. openVideo creates
 * or resets the player and prepares it asynchronously; the internal prepared listener then either
 * starts playback or hands off to the user listener, depending on targetState. Surface events
 * drive the lifecycle: a uri given before a surface exists is kept and opened once
 * onSurfaceTextureAvailable fires, and destroying the surface releases the player. Internal
 * listeners update state before forwarding to optional user listeners, and failures in start or
 * pause log and reopen the last uri.
 */
package com.zaltatro.modulesv.template.view;

import android.content.Context;
import android.graphics.SurfaceTexture;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.Surface;
import android.view.TextureView;

import androidx.annotation.NonNull;

import java.io.IOException;

public class TextureVideoView extends TextureView implements
        TextureView.SurfaceTextureListener {

    /**
     * Receives true after start succeeds and false after pause succeeds.
     */
    public interface OnPlayStateListener {
        void onPlayStateChanged(boolean playing);
    }

    private MediaPlayer mediaPlayer = null;
    private Uri videoUri;
    private SurfaceTexture surfaceTexture = null;
    private int videoWidth;
    private int videoHeight;
    /**
     * Read from the player once prepared; reset to 0 each time openVideo opens a uri.
     */
    private int duration;
    /**
     * Codes set by this class: 0 initially, 1 after prepareAsync, 2 once prepared, 3 after start,
     * 4 after pause, 5 on completion or release, -1 on error. targetState is 2 from setVideoPath
     * or reloadVideo, 3 from start, 4 from pause and 5 from release.
     */
    private int playState = 0;
    private int targetState = 0;
    /**
     * Applied to both channels of each player created in openVideo.
     */
    private float volume = 3.0f;

    private MediaPlayer.OnCompletionListener userCompletionListener;
    private MediaPlayer.OnPreparedListener userPreparedListener;
    private MediaPlayer.OnSeekCompleteListener userSeekCompleteListener;
    private MediaPlayer.OnErrorListener userErrorListener;
    private OnPlayStateListener playStateListener;

    private MediaPlayer.OnCompletionListener internalCompletionListener =
            new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer mp) {
                    // State 5 is set before the user listener runs, and start and seekTo accept
                    // it, so the listener can restart playback.
                    playState = 5;
                    if (userCompletionListener != null) {
                        userCompletionListener.onCompletion(mp);
                    }
                }
            };

    MediaPlayer.OnPreparedListener internalPreparedListener =
            new MediaPlayer.OnPreparedListener() {
                @Override
                public void onPrepared(MediaPlayer mp) {
                    // Ignores a prepared callback unless openVideo's state 1 is still current.
                    if (playState == 1) {
                        playState = 2;
                    } else {
                        return;
                    }
                    try {
                        duration = mp.getDuration();
                    } catch (IllegalStateException e) {
                        e.printStackTrace();
                    }
                    try {
                        videoWidth = mp.getVideoWidth();
                        videoHeight = mp.getVideoHeight();
                    } catch (IllegalStateException e) {
                        e.printStackTrace();
                    }
                    // Target 2 hands control to the user listener without starting; 3 means start
                    // was called during preparation, so playback starts now; 4 or 5 leave the
                    // player prepared and idle.
                    switch (targetState) {
                        case 2:
                            if (userPreparedListener != null) {
                                userPreparedListener.onPrepared(mediaPlayer);
                                return;
                            }
                            return;
                        case 3:
                            start();
                            return;
                        default:
                            return;
                    }
                }
            };
    private MediaPlayer.OnSeekCompleteListener internalSeekCompleteListener =
            new MediaPlayer.OnSeekCompleteListener() {
                @Override
                public void onSeekComplete(MediaPlayer mp) {
                    if (userSeekCompleteListener != null) {
                        userSeekCompleteListener.onSeekComplete(mp);
                    }
                }
            };
    private MediaPlayer.OnErrorListener internalErrorListener =
            new MediaPlayer.OnErrorListener() {
                @Override
                public boolean onError(MediaPlayer mp, int isp, int ep) {
                    playState = -1;
                    if (userErrorListener != null) {
                        userErrorListener.onError(mp, isp, ep);
                    }
                    // Returning true tells MediaPlayer the error was handled, so it does not go on
                    // to call the completion listener.
                    return true;
                }
            };
    /**
     * Bound to the looper of the thread that creates the view. Message 0 pauses; message 1 seeks
     * to arg1 and reposts itself after arg2 ms while playing, e.g. arg1 2000 and arg2 5000 jump
     * back to 2 s every 5 s until isPlaying turns false.
     */
    private Handler progressHandler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(@NonNull Message msg) {
            switch (msg.what) {
                case 0:
                    pause();
                    break;
                case 1:
                    if (isPlaying()) {
                        seekTo(msg.arg1);
                        progressHandler.sendMessageDelayed(progressHandler.obtainMessage(1, msg.arg1, msg.arg2), msg.arg2);
                    }
                    break;
            }
            return false;
        }
    });

    public TextureVideoView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initPlayer();
    }

    public TextureVideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initPlayer();
    }

    /**
     * targetState is left as the failing call set it, so after a failed start the prepared
     * callback starts again, and after a failed pause it does not.
     */
    private void handleError(Exception exception) {
        exception.printStackTrace();
        playState = -1;
        openVideo(videoUri);
    }

    public int getCurrentPosition() {
        if (mediaPlayer == null) {
            return 0;
        }
        // Position is live only in states 3 and 4; after completion the full duration is reported;
        // otherwise, or when the player throws, it is 0.
        if (playState == 3 || playState == 4) {
            try {
                return mediaPlayer.getCurrentPosition();
            } catch (IllegalStateException e) {
                e.printStackTrace();
            } catch (Exception e) {
                e.printStackTrace();
            }
            return 0;
        }
        if (playState == 5) {
            return getDuration();
        }
        return 0;
    }

    public int getDuration() {
        return duration;
    }

    public MediaPlayer getMediaPlayer() {
        return mediaPlayer;
    }

    public int getVideoHeight() {
        return videoHeight;
    }

    public int getVideoWidth() {
        return videoWidth;
    }

    /**
     * Registers this view as its own surface listener, so surface creation and destruction drive
     * opening and releasing the player.
     */
    protected void initPlayer() {
        videoHeight = 0;
        videoWidth = 0;
        setSurfaceTextureListener(this);
        playState = 0;
        targetState = 0;
    }

    public boolean isPlaying() {
        // The state check comes first, so a preparing or completed player reports false without
        // querying MediaPlayer.
        if (mediaPlayer == null || playState != 3) {
            return false;
        }
        try {
            return mediaPlayer.isPlaying();
        } catch (IllegalStateException e) {
            e.printStackTrace();
            return false;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    /**
     * Without a surface the uri is kept and opened later from onSurfaceTextureAvailable; a null
     * uri or context does nothing. An existing player is reset and reused, keeping its listeners,
     * volume and surface.
     */
    public void openVideo(Uri uri) {
        if (uri == null || surfaceTexture == null || getContext() == null) {
            if (surfaceTexture == null && uri != null) {
                videoUri = uri;
            }
        } else {
            videoUri = uri;
            duration = 0;
            Exception ex = null;
            try {
                if (mediaPlayer == null) {
                    mediaPlayer = new MediaPlayer();
                    mediaPlayer.setOnPreparedListener(internalPreparedListener);
                    mediaPlayer.setOnCompletionListener(internalCompletionListener);
                    mediaPlayer.setOnErrorListener(internalErrorListener);
                    mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
                    mediaPlayer.setOnSeekCompleteListener(internalSeekCompleteListener);
                    mediaPlayer.setVolume(volume, volume);
                    mediaPlayer.setSurface(new Surface(surfaceTexture));
                } else {
                    mediaPlayer.reset();
                }
                mediaPlayer.setDataSource(getContext(), uri);
                mediaPlayer.prepareAsync();
                // The outcome arrives later through internalPreparedListener or
                // internalErrorListener.
                playState = 1;
            } catch (IOException e) {
                ex = e;
            } catch (IllegalArgumentException e) {
                ex = e;
            } catch (Exception e) {
                ex = e;
            }
            if (ex != null) {
                ex.printStackTrace();
                playState = -1;
                // Reports failures through the same path as player errors, with what 1
                // (MediaPlayer.MEDIA_ERROR_UNKNOWN) and extra 0; mediaPlayer is still null here if
                // its construction threw.
                if (internalErrorListener != null) {
                    internalErrorListener.onError(mediaPlayer, 1, 0);
                }
            }
        }
    }

    @Override
    public void onSurfaceTextureAvailable(SurfaceTexture surface, int width, int height) {
        // Only the change from no surface to a surface reopens the video, as happens after
        // onSurfaceTextureDestroyed cleared it.
        boolean availableChange = surfaceTexture == null;
        surfaceTexture = surface;
        if (availableChange) {
            reloadVideo();
        }
    }

    @Override
    public boolean onSurfaceTextureDestroyed(SurfaceTexture surface) {
        surfaceTexture = null;
        release();
        return true;
    }

    @Override
    public void onSurfaceTextureSizeChanged(SurfaceTexture surface, int width, int height) {
    }

    @Override
    public void onSurfaceTextureUpdated(SurfaceTexture surface) {
    }

    public void pause() {
        // Set even with no player or during preparation, so a pending prepare finishes without
        // starting.
        targetState = 4;
        if (mediaPlayer == null) {
            return;
        }
        Exception ex = null;
        if (playState == 3 || playState == 4) {
            try {
                mediaPlayer.pause();
                playState = 4;
                if (playStateListener != null) {
                    playStateListener.onPlayStateChanged(false);
                }
            } catch (IllegalStateException e) {
                ex = e;
            } catch (Exception e) {
                ex = e;
            }
            if (ex != null) {
                handleError(ex);
            }
        }
    }

    /**
     * Target 2 makes the reopened video prepare without starting.
     */
    public void reloadVideo() {
        targetState = 2;
        openVideo(videoUri);
    }

    /**
     * Applied only to the current player in states 2 to 5.
     */
    public void setLooping(boolean isLooping) {
        if (mediaPlayer != null) {
            if (playState == 2 || playState == 3 || playState == 4 || playState == 5) {
                try {
                    mediaPlayer.setLooping(isLooping);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

    public void setOnCompletionListener(MediaPlayer.OnCompletionListener l) {
        userCompletionListener = l;
    }

    public void setOnErrorListener(MediaPlayer.OnErrorListener l) {
        userErrorListener = l;
    }

    public void setOnPlayStateListener(OnPlayStateListener l) {
        playStateListener = l;
    }

    public void setOnPreparedListener(MediaPlayer.OnPreparedListener l) {
        userPreparedListener = l;
    }

    public void setOnSeekCompleteListener(MediaPlayer.OnSeekCompleteListener l) {
        userSeekCompleteListener = l;
    }

    /**
     * Stores the surface without opening anything; openVideo uses it the next time it runs.
     */
    public void setSurfaceHolder(SurfaceTexture surfaceTexture) {
        this.surfaceTexture = surfaceTexture;
    }

    public void setVideoPath(String path) {
        targetState = 2;
        openVideo(Uri.parse(path));
    }

    public void setVolume(float volume) {
        if (mediaPlayer != null) {
            if (playState == 2 || playState == 3 || playState == 4 || playState == 5) {
                try {
                    mediaPlayer.setVolume(volume, volume);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * The player is dropped after release, so a later openVideo creates a new MediaPlayer.
     */
    public void release() {
        targetState = 5;
        playState = 5;
        if (mediaPlayer != null) {
            try {
                mediaPlayer.release();
            } catch (IllegalStateException e) {
                e.printStackTrace();
            } catch (Exception e) {
                e.printStackTrace();
            }
            mediaPlayer = null;
        }
    }

    /**
     * Ignored with no player or outside states 2 to 5; a negative position becomes 0.
     */
    public void seekTo(int msec) {
        boolean canSeek = true;
        if (mediaPlayer != null) {
            if (playState != 2 && playState != 3 && playState != 4 && playState != 5) {
                canSeek = false;
            }
            if (canSeek) {
                try {
                    MediaPlayer mediaPlayer = this.mediaPlayer;
                    if (msec < 0) {
                        msec = 0;
                    }
                    mediaPlayer.seekTo(msec);
                } catch (IllegalStateException e) {
                    e.printStackTrace();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

    public void start() {
        // Set before any checks, so a start during preparation is remembered and carried out by
        // the prepared callback.
        targetState = 3;
        if (mediaPlayer == null) {
            return;
        }
        // State 5 is accepted so a completed video can restart; in state 3 MediaPlayer.start is
        // skipped but the listener is still told true.
        if (playState == 2 || playState == 4 || playState == 3 || playState == 5) {
            Exception ex = null;
            try {
                if (!isPlaying()) {
                    mediaPlayer.start();
                }
                playState = 3;
                if (playStateListener != null) {
                    playStateListener.onPlayStateChanged(true);
                }
            } catch (IllegalStateException e) {
                ex = e;
            } catch (Exception e) {
                ex = e;
            }
            if (ex != null) {
                handleError(ex);
            }
        }
    }
}
