/*
 * Abstract player base that holds shared status, error, pause, looping, buffer and volume fields,
 * and declares two native calls. It also nests empty listener interfaces, which are grouped into
 * an audio listener set and a video listener set.
 */
package com.zaltatro.common.player.kgplayer;

public abstract class KGPlayer implements PlayState, IKGPlayerEffect {

    protected int status = 0;
    protected int errorCode = 0;
    protected boolean paused = false;
    public boolean looping = false;

    protected int bufferPercent = 0;
    protected float volume = 0;

    /**
     * Native methods bind through JNI at runtime; calling one before its library is loaded throws
     * UnsatisfiedLinkError.
     */
    public native void setVolume(float volume);

    public native void setUnicomProxy(String lhost);

    public interface OnBufferingUpdateListener {
    }

    public interface OnCompletionListener {
    }

    public interface OnErrorListener {
    }

    public interface OnInfoListener {
    }

    public interface OnPreparedListener {
    }

    public interface OnSeekComplectionListener {
    }

    public interface OnVideoSizeChangedListener {
    }

    public interface OnKGPlayerMessageListener {
    }

    /**
     * 视频第一帧渲染回调
     */
    public interface OnFirstFrameRenderListener {
    }

    /**
     * Groups six listener types so one object satisfies each of them. The message and first-frame
     * listeners are left out.
     */
    public interface IKGPlayerListener extends
            OnPreparedListener,
            OnCompletionListener,
            OnErrorListener,
            OnInfoListener,
            OnSeekComplectionListener,
            OnBufferingUpdateListener {
    }

    public interface IKGVideoPlayerListener extends
            IKGPlayerListener,
            OnVideoSizeChangedListener {
    }
}
