/*
 * Delivers player events to registered listeners on the looper given at construction. A sender's
 * message code picks the event, arg1 and arg2 carry codes, sizes or counts, and obj, when set, is
 * the SourceInfo concerned. handleMessage resolves the player from a weak reference and routes
 * each code to a private dispatcher, which calls one listener with that player. Each dispatcher
 * drops the event when its listener is null or the player has been collected. The buffering and
 * seek-start methods are public, so callers can also invoke them directly on their own thread.
 */
package com.zaltatro.svplayer.media.player;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.zaltatro.svplayer.IVideoPlayer;
import com.zaltatro.svplayer.api.IPlayerCallback;
import com.zaltatro.svplayer.api.ISwapDecoderListener;
import com.zaltatro.svplayer.log.PlayerLog;
import com.zaltatro.svplayer.media.common.SourceInfo;
import com.zaltatro.svplayer.media.player.listener.OnFrameDemuxStartListener;
import com.zaltatro.svplayer.media.player.listener.OnRenderStartListener;
import com.zaltatro.svplayer.media.player.listener.OnRenderUpdateListener;
import com.zaltatro.svplayer.media.player.listener.OnSeekListener;
import com.zaltatro.svplayer.media.player.listener.OnUnCompleteCacheEofListener;
import com.zaltatro.svplayer.media.player.listener.OnVideoSizeChangedListener;

import java.lang.ref.WeakReference;

/**
 * 处理播放事件的handler
 */

public class SVEventHandler extends Handler {

    public static final String TAG = SVEventHandler.class.getSimpleName();

    public static final int MEDIA_DEFUAL_INDEX = 0;

    /**
     * Event codes read in handleMessage; MEDIA_BUFFERING_START, MEDIA_BUFFERING_END,
     * MEDIA_SWAP_DECODER, MEDIA_START_SEGMENT and MEDIA_END_SEGMENT have no case there and reach
     * the default, which ignores them.
     */
    public static final int MEDIA_PREPARED = 210;
    public static final int MEDIA_PLAYBACK_COMPLETE = 3;
    public static final int MEDIA_READ_INCOMPLETE_CACHE_EOF = 224;
    public static final int MEDIA_ERROR = 5;
    public static final int MEDIA_INFO = 6;
    public static final int MEDIA_INFO_FRAME_DROP = 7;
    public static final int MEDIA_INFO_FRAME_WATTING = 8;
    public static final int MEDIA_RENDER_UPDATE = 9;
    public static final int MEDIA_RENDER_START = 10;
    public static final int MEDIA_SEEK_START = 220;
    public static final int MEDIA_SEEK_COMPLETE = 221;
    public static final int MEDIA_SET_VIDEO_SIZE = 222;
    public static final int MEDIA_STOPED = 223;
    public static final int MEDIA_FRAME_DEMUX_START = 11;
    public static final int MEDIA_END_SEGMENT = 304;
    public static final int MEDIA_START_SEGMENT = 303;
    public static final int MEDIA_BUFFERING_START = 300;
    public static final int MEDIA_BUFFERING_END = 301;
    public static final int MEDIA_SWAP_DECODER = 302;

    /**
     * Listener slots, each null until its setter runs; a setter replaces the previous listener,
     * and passing null turns that event off.
     */
    private IVideoPlayer.OnPreparedListener mEventPreparedListener = null;
    private IVideoPlayer.OnCompletionListener mEventCompletionListener = null;
    private OnUnCompleteCacheEofListener mEventIncompleteCacheEofListener = null;
    private OnSeekListener mEventSeekListener = null;
    private IVideoPlayer.OnSeekCompleteListener mEventSeekCompleteListener = null;
    private IVideoPlayer.OnErrorListener mEventErrorListener = null;
    private IVideoPlayer.OnStoppedListener mEventStopedListener = null;
    private IVideoPlayer.OnInfoListener mEventInfoListener = null;
    private OnVideoSizeChangedListener mEventVideoSizeChangedListener = null;
    private OnRenderStartListener mEventRenderStartListener = null;
    private OnRenderUpdateListener mEventRenderUpdateListener = null;
    private OnFrameDemuxStartListener mEventFrameDemuxStartListener = null;
    private IVideoPlayer.OnBufferingUpdateListener mEventBufferingUpdateListener = null;
    private ISwapDecoderListener mEventSwapDecoderListener = null;
    private IPlayerCallback mEventPlayerCallback = null;

    /**
     * Weak so queued events do not keep the player alive.
     */
    private WeakReference<IVideoPlayer> mVideoPlayerReference;

    /**
     * The looper given here decides which thread runs every listener called through handleMessage.
     */
    public SVEventHandler(IVideoPlayer videoPlayer, Looper looper) {
        super(looper);
        mVideoPlayerReference = new WeakReference<>(videoPlayer);
    }

    /**
     * Called directly rather than through a message, so the listener runs on the caller's thread;
     * what and extra pass through unchanged.
     */
    public void onBufferingStart(SourceInfo sourceInfo, int what, int extra) {
        if (mEventBufferingUpdateListener != null) {
            IVideoPlayer videoPlayer = mVideoPlayerReference.get();
            if (videoPlayer != null && mEventBufferingUpdateListener != null) {
                if (mEventBufferingUpdateListener != null) {
                    mEventBufferingUpdateListener.onBufferingStart(videoPlayer, sourceInfo, what, extra);
                }
            }
        }
    }

    /**
     * Like onBufferingStart, runs on the caller's thread and passes the buffered percentage
     * through unchanged.
     */
    public void onBufferingEnd(SourceInfo sourceInfo, int bufferedprecent) {
        if (mEventBufferingUpdateListener != null) {
            IVideoPlayer videoPlayer = mVideoPlayerReference.get();
            if (videoPlayer != null && mEventBufferingUpdateListener != null) {
                if (mEventBufferingUpdateListener != null) {
                    mEventBufferingUpdateListener.onBufferingEnd(videoPlayer, sourceInfo, bufferedprecent);
                }
            }
        }
    }

    /**
     * what and extra arrive as arg1 and arg2 of a MEDIA_ERROR message.
     */
    private void onError(SourceInfo sourceInfo, int what, int extra) {
        if (mEventErrorListener != null) {
            IVideoPlayer videoPlayer = mVideoPlayerReference.get();
            if (videoPlayer != null) {
                mEventErrorListener.onError(videoPlayer, sourceInfo, what, extra);
            }
        }
    }

    private void onFrameDemuxStart(SourceInfo sourceInfo) {
        if (mEventFrameDemuxStartListener != null) {
            IVideoPlayer videoPlayer = mVideoPlayerReference.get();
            if (videoPlayer != null) {
                mEventFrameDemuxStartListener.onFrameDemuxStart(videoPlayer, sourceInfo);
            }
        }
    }

    /**
     * Like onError, forwards arg1 and arg2 of a MEDIA_INFO message as what and extra.
     */
    private void onInfo(SourceInfo sourceInfo, int what, int extra) {
        if (mEventInfoListener != null) {
            IVideoPlayer videoPlayer = mVideoPlayerReference.get();
            if (videoPlayer != null) {
                mEventInfoListener.onInfo(videoPlayer, sourceInfo, what, extra);
            }
        }
    }

    private void onPlaybackComplete(SourceInfo sourceInfo) {
        if (mEventCompletionListener != null) {
            IVideoPlayer videoPlayer = mVideoPlayerReference.get();
            if (videoPlayer != null) {
                mEventCompletionListener.onCompletion(videoPlayer, sourceInfo);
            }
        }
    }

    private void onSwapDecoder(int what, SourceInfo sourceInfo, SourceInfo sourceInfo2) {
        if (mEventSwapDecoderListener != null) {
            IVideoPlayer videoPlayer = mVideoPlayerReference.get();
            if (videoPlayer != null) {
                mEventSwapDecoderListener.onSwapDecoder(videoPlayer, what, sourceInfo, sourceInfo2);
            }
        }
    }

    /**
     * Gives the listener only the player; any SourceInfo in the message is not passed on.
     */
    private void onPrepared() {
        if (mEventPreparedListener != null) {
            IVideoPlayer videoPlayer = mVideoPlayerReference.get();
            if (videoPlayer != null) {
                mEventPreparedListener.onPrepared(videoPlayer);
            }
        }
    }

    private void onRenderStart(SourceInfo sourceInfo) {
        if (mEventRenderStartListener != null) {
            IVideoPlayer videoPlayer = mVideoPlayerReference.get();
            if (videoPlayer != null) {
                mEventRenderStartListener.onRenderStart(videoPlayer, sourceInfo);
            }
        }
    }

    private void onRenderUpdate(SourceInfo sourceInfo) {
        if (mEventRenderUpdateListener != null) {
            IVideoPlayer videoPlayer = mVideoPlayerReference.get();
            if (videoPlayer != null) {
                mEventRenderUpdateListener.OnRenderUpdate(videoPlayer, sourceInfo);
            }
        }
    }

    private void onSeekComplete(SourceInfo sourceInfo) {
        if (mEventSeekCompleteListener != null) {
            IVideoPlayer mediaPlayer = mVideoPlayerReference.get();
            if (mediaPlayer != null) {
                mEventSeekCompleteListener.onSeekComplete(mediaPlayer, sourceInfo);
            }
        }
    }

    private void onStoped(SourceInfo sourceInfo) {
        if (mEventStopedListener != null) {
            IVideoPlayer videoPlayer = mVideoPlayerReference.get();
            if (videoPlayer != null) {
                mEventStopedListener.onStopped(videoPlayer, sourceInfo);
            }
        }
    }

    private void onInCompleteCacheEof(SourceInfo sourceInfo) {
        if (mEventIncompleteCacheEofListener != null) {
            IVideoPlayer videoPlayer = mVideoPlayerReference.get();
            if (videoPlayer != null) {
                mEventIncompleteCacheEofListener.onUnCompleteCacheEof(videoPlayer, sourceInfo);
            }
        }
    }

    /**
     * Public, so it can be called directly as well as through MEDIA_SEEK_START; the listener gets
     * only the player.
     */
    public void onSeekStart() {
        if (mEventSeekListener != null) {
            IVideoPlayer videoPlayer = mVideoPlayerReference.get();
            if (videoPlayer != null) {
                mEventSeekListener.onSeek(videoPlayer);
            }
        }
    }

    /**
     * width and height are arg1 and arg2 of the size message.
     */
    private void onVideoSizeChanged(int width, int height) {
        if (mEventVideoSizeChangedListener != null) {
            IVideoPlayer videoPlayer = mVideoPlayerReference.get();
            if (videoPlayer != null) {
                mEventVideoSizeChangedListener.onVideoSizeChanged(videoPlayer, width, height);
            }
        }
    }

    /**
     * Returns the current render-update listener, or null if none is set.
     */
    public OnRenderUpdateListener getEventRenderUpdateListener() {
        return mEventRenderUpdateListener;
    }

    @Override
    public void handleMessage(Message message) {
        // If the player has been collected, every event is logged and dropped before any listener
        // is checked.
        IVideoPlayer mediaPlayer = mVideoPlayerReference.get();
        if (mediaPlayer == null) {
            PlayerLog.e(TAG, "videoplayer is null,what:" + message.what + "arg1:" + message.arg1 + ",arg2:" + message.arg2);
            return;
        }
        SourceInfo sourceInfo = null;
        // Any non-null obj is cast to SourceInfo for every code, including size and frame-log
        // events, so senders must put a SourceInfo or nothing in obj, or this line throws
        // ClassCastException.
        if (message.obj != null) {
            sourceInfo = (SourceInfo) message.obj;
        }
        switch (message.what) {
            // Errors are logged with both codes before the listener receives them as what and
            // extra.
            case MEDIA_ERROR:
                PlayerLog.e(TAG, "Error (" + message.arg1 + "," + message.arg2 + ")");
                onError(sourceInfo, message.arg1, message.arg2);
                return;
            case MEDIA_INFO:
                onInfo(sourceInfo, message.arg1, message.arg2);
                return;
            // Frame-drop and frame-waiting events are only logged, arg1 as the count and arg2 as
            // the waiting time in ms; no listener hears of them.
            case MEDIA_INFO_FRAME_DROP:
                PlayerLog.e(TAG, "MEDIA_INFO_FRAME  mDropCount: " + message.arg1 + " waitingTime ms:" + message.arg2);
                return;
            case MEDIA_INFO_FRAME_WATTING:
                PlayerLog.i(TAG, "MEDIA_INFO_FRAME  mWaitFrameCount: " + message.arg1 + " waitingTime ms:" + message.arg2);
                return;
            case MEDIA_PLAYBACK_COMPLETE:
                onPlaybackComplete(sourceInfo);
                return;
            case MEDIA_PREPARED:
                onPrepared();
                return;
            case MEDIA_RENDER_UPDATE:
                onRenderUpdate(sourceInfo);
                return;
            case MEDIA_RENDER_START:
                onRenderStart(sourceInfo);
                return;
            case MEDIA_SEEK_COMPLETE:
                onSeekComplete(sourceInfo);
                return;
            case MEDIA_SEEK_START:
                onSeekStart();
                return;
            case MEDIA_SET_VIDEO_SIZE:
                // For example, arg1 1280 and arg2 720 reach the listener as width 1280 and height
                // 720.
                onVideoSizeChanged(message.arg1, message.arg2);
                return;
            case MEDIA_STOPED:
                onStoped(sourceInfo);
                return;
            case MEDIA_READ_INCOMPLETE_CACHE_EOF:
                onInCompleteCacheEof(sourceInfo);
                return;
            case MEDIA_FRAME_DEMUX_START:
                onFrameDemuxStart(sourceInfo);
            default:
                return;
        }
    }

    public void setEventIncompleteCacheEofListener(OnUnCompleteCacheEofListener mEventIncompleteCacheEofListener) {
        this.mEventIncompleteCacheEofListener = mEventIncompleteCacheEofListener;
    }

    public void setOnBufferingUpdateListener(IVideoPlayer.OnBufferingUpdateListener listener) {
        this.mEventBufferingUpdateListener = listener;
    }

    public void setOnCompletionListener(IVideoPlayer.OnCompletionListener listener) {
        this.mEventCompletionListener = listener;
    }

    public void setOnErrorListener(IVideoPlayer.OnErrorListener listener) {
        this.mEventErrorListener = listener;
    }

    public void setOnFrameDemuxStartListener(OnFrameDemuxStartListener listener) {
        this.mEventFrameDemuxStartListener = listener;
    }

    public void setOnInfoListener(IVideoPlayer.OnInfoListener listener) {
        this.mEventInfoListener = listener;
    }

    public void setOnPreparedListener(IVideoPlayer.OnPreparedListener listener) {
        this.mEventPreparedListener = listener;
    }

    public void setOnRenderStartListener(OnRenderStartListener listener) {
        this.mEventRenderStartListener = listener;
    }

    public void setOnRenderUpdateListener(OnRenderUpdateListener listener) {
        this.mEventRenderUpdateListener = listener;
    }

    public void setOnSeekCompleteListener(IVideoPlayer.OnSeekCompleteListener listener) {
        this.mEventSeekCompleteListener = listener;
    }

    public void setOnSeekListener(OnSeekListener listener) {
        this.mEventSeekListener = listener;
    }

    public void setOnStoppedListener(IVideoPlayer.OnStoppedListener listener) {
        this.mEventStopedListener = listener;
    }

    public void setOnVideoSizeChangedListener(OnVideoSizeChangedListener listener) {
        this.mEventVideoSizeChangedListener = listener;
    }

    public void setSwapDecoderListener(ISwapDecoderListener listener) {
        this.mEventSwapDecoderListener = listener;
    }
}
