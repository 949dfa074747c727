package com.zaltatro.shortvideo.media.player;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.zaltatro.shortvideo.media.log.SVLog;
import com.zaltatro.shortvideo.media.player.listener.OnCompletionListener;
import com.zaltatro.shortvideo.media.player.listener.OnErrorListener;
import com.zaltatro.shortvideo.media.player.listener.OnInfoListener;
import com.zaltatro.shortvideo.media.player.listener.OnPreparedListener;
import com.zaltatro.shortvideo.media.player.listener.OnRenderStartListener;
import com.zaltatro.shortvideo.media.player.listener.OnSeekCompleteListener;
import com.zaltatro.shortvideo.media.player.listener.OnSeekListener;
import com.zaltatro.shortvideo.media.player.listener.OnVideoSizeChangedListener;

import java.lang.ref.WeakReference;

/**
 * Hands the EditPlayer's events, posted from its playback thread, to its listeners on the
 * looper it is made with (the main one).
 */
public class EventHandler extends Handler {
    private static final String TAG = EventHandler.class.getSimpleName();
    /**
     * Message what codes. arg1 and arg2 go to the size, error and info listeners as sent.
     */
    public static final int MEDIA_PREPARED = 1;
    public static final int MEDIA_PLAYBACK_COMPLETE = 2;
    public static final int MEDIA_SEEK_START = 3;
    public static final int MEDIA_SEEK_COMPLETE = 4;
    public static final int MEDIA_SET_VIDEO_SIZE = 5;
    public static final int MEDIA_RENDER_START = 6;
    public static final int MEDIA_ERROR = 100;
    public static final int MEDIA_INFO = 200;

    /**
     * Weak, so messages still queued do not keep a released player alive; once it is collected,
     * they are dropped.
     */
    private final WeakReference<EditPlayer> mPlayerReference;
    /**
     * A null listener means its event is dropped without notice.
     */
    private OnPreparedListener mOnPreparedListener;
    private OnCompletionListener mOnCompletionListener;
    private OnSeekListener mOnSeekListener;
    private OnSeekCompleteListener mOnSeekCompleteListener;
    private OnVideoSizeChangedListener mOnVideoSizeChangedListener;
    private OnRenderStartListener mOnRenderStartListener;
    private OnErrorListener mOnErrorListener;
    private OnInfoListener mOnInfoListener;

    public EventHandler(EditPlayer player, Looper looper) {
        super(looper);
        mPlayerReference = new WeakReference<>(player);
    }

    @Override
    public void handleMessage(Message msg) {
        // With the player collected, no listener is called for this or any later message.
        EditPlayer player = mPlayerReference.get();
        if (player == null) {
            SVLog.e(TAG, "player is gone, what:" + msg.what);
            return;
        }
        switch (msg.what) {
            case MEDIA_PREPARED:
                if (mOnPreparedListener != null) {
                    mOnPreparedListener.onPrepared(player);
                }
                break;
            case MEDIA_PLAYBACK_COMPLETE:
                if (mOnCompletionListener != null) {
                    mOnCompletionListener.onCompletion(player);
                }
                break;
            case MEDIA_SEEK_START:
                if (mOnSeekListener != null) {
                    mOnSeekListener.onSeek(player);
                }
                break;
            case MEDIA_SEEK_COMPLETE:
                if (mOnSeekCompleteListener != null) {
                    mOnSeekCompleteListener.onSeekComplete(player);
                }
                break;
            case MEDIA_SET_VIDEO_SIZE:
                if (mOnVideoSizeChangedListener != null) {
                    mOnVideoSizeChangedListener.onVideoSizeChanged(player, msg.arg1, msg.arg2);
                }
                break;
            case MEDIA_RENDER_START:
                if (mOnRenderStartListener != null) {
                    mOnRenderStartListener.onRenderStart(player);
                }
                break;
            case MEDIA_ERROR:
                // Logged even when no error listener is set, so the codes are never lost.
                SVLog.e(TAG, "Error (" + msg.arg1 + "," + msg.arg2 + ")");
                if (mOnErrorListener != null) {
                    mOnErrorListener.onError(player, msg.arg1, msg.arg2);
                }
                break;
            case MEDIA_INFO:
                if (mOnInfoListener != null) {
                    mOnInfoListener.onInfo(player, msg.arg1, msg.arg2);
                }
                break;
            default:
                // Unknown codes are logged and otherwise ignored.
                SVLog.e(TAG, "Unknown message type " + msg.what);
                break;
        }
    }

    /**
     * Each setter replaces the previous listener; null turns that event off.
     */
    public void setOnPreparedListener(OnPreparedListener listener) {
        mOnPreparedListener = listener;
    }

    public void setOnCompletionListener(OnCompletionListener listener) {
        mOnCompletionListener = listener;
    }

    public void setOnSeekListener(OnSeekListener listener) {
        mOnSeekListener = listener;
    }

    public void setOnSeekCompleteListener(OnSeekCompleteListener listener) {
        mOnSeekCompleteListener = listener;
    }

    public void setOnVideoSizeChangedListener(OnVideoSizeChangedListener listener) {
        mOnVideoSizeChangedListener = listener;
    }

    public void setOnRenderStartListener(OnRenderStartListener listener) {
        mOnRenderStartListener = listener;
    }

    public void setOnErrorListener(OnErrorListener listener) {
        mOnErrorListener = listener;
    }

    public void setOnInfoListener(OnInfoListener listener) {
        mOnInfoListener = listener;
    }
}
