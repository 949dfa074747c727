/*
 * Adapts the platform MediaPlayer to the IVideoPlayer interface, so callers can drive it with the
 * same calls they use for other players. Every method first checks SwordSwitches.switches3. When
 * it is set, the method passes its arguments and a fixed id to SwordProxy; a result marked
 * isSupported ends the method, and methods that return a value cast and return that result.
 * Otherwise the call goes to the single MediaPlayer this wrapper creates, or, for features
 * MediaPlayer lacks, does nothing or returns a fixed default. HTTP paths are swapped for a
 * MediaDownload proxy URL when one is given, and listener setters wrap the caller's listener so
 * that events name this wrapper, not the MediaPlayer.
 */
package com.zaltatro.svplayer;

import android.media.MediaPlayer;
import android.text.TextUtils;
import android.view.Surface;

import com.zaltatro.svplayer.api.IEffectWrapper;
import com.zaltatro.svplayer.api.IKGAudioEffectProcessor;
import com.zaltatro.svplayer.api.IPlayerCallback;
import com.zaltatro.svplayer.api.ISwapDecoderListener;
import com.zaltatro.svplayer.api.MediaDownload;
import com.zaltatro.svplayer.log.PlayerLog;
import com.zaltatro.svplayer.media.common.SourceInfo;
import com.zaltatro.svplayer.media.player.codec.ILoadSourceInfoCallback;
import com.zaltatro.svplayer.media.player.listener.OnFrameDemuxStartListener;
import com.zaltatro.svplayer.media.player.listener.OnRenderStartListener;
import com.zaltatro.svplayer.media.player.listener.OnRenderUpdateListener;
import com.zaltatro.svplayer.media.player.listener.OnSeekListener;
import com.zaltatro.svplayer.media.player.listener.OnUnCompleteCacheEofListener;
import com.zaltatro.svplayer.media.player.listener.OnVideoSizeChangedListener;
import com.zaltatro.svplayer.videocache.HttpUtils;
import com.tencent.qqmusic.sword.SwordProxy;
import com.tencent.qqmusic.sword.SwordProxyResult;
import com.tencent.qqmusic.sword.SwordSwitches;

import java.io.IOException;
import java.util.List;

public class MediaPlayerWrapper implements IVideoPlayer {
    /**
     * Log tag passed to PlayerLog when setDataSource or prepare hits an IOException.
     */
    public static final String TAG = "MediaPlayerWrapper";
    /**
     * One platform player per wrapper, created with the object; every forwarding method works on
     * this instance, and stop() releases it.
     */
    MediaPlayer mMediaPlayer = new MediaPlayer();

    @Override
    public void seekTo(int msec) {
        // When switches3 is set and SwordProxy marks the call as supported, the proxy has taken
        // the call and the platform seek is skipped; every method below uses this same gate.
        if (SwordSwitches.switches3 != null && SwordProxy.proxy1Arg(msec, this, 223553048015897L).isSupported) {
            return;
        }
        mMediaPlayer.seekTo(msec);
    }

    @Override
    @Deprecated
    public void setDataSource(DataSource demuxDataSource) {
        // Past the gate this deprecated overload ignores the DataSource, so a source set this way
        // never reaches MediaPlayer.
        if (SwordSwitches.switches3 != null && SwordProxy.proxy1Arg(demuxDataSource, this, 223746321546782L).isSupported) {
            return;
        }
    }

    @Override
    public void seekTo(int msec, int additionTimeMs) {
        // additionTimeMs is only handed to SwordProxy.
        if (SwordSwitches.switches3 != null && SwordProxy.proxy2Arg(msec, additionTimeMs, this, 223557342983194L).isSupported) {
            return;
        }
        // The platform seek uses msec alone, so seekTo(5000, 300) lands at 5000 ms, the same as
        // seekTo(5000).
        mMediaPlayer.seekTo(msec);
    }

    @Override
    public void setDataSource(SourceInfo vidSourceInfo, long mdlId) {
        // SourceInfo sources are not forwarded here; only the String overloads put a source into
        // MediaPlayer.
        if (SwordSwitches.switches3 != null && SwordProxy.proxy2Arg(vidSourceInfo, mdlId, this, 223711961807902L).isSupported) {
            return;
        }
    }

    @Override
    public void setDataSource(List<SourceInfo> list, long mdlId) {
        // The list form is likewise not forwarded, so a playlist set here yields no platform
        // source.
        if (SwordSwitches.switches3 != null && SwordProxy.proxy2Arg(list, mdlId, this, 223707666840605L).isSupported) {
            return;
        }
    }

    @Override
    public void setDataSource(String path, boolean isTemporary) throws IllegalStateException {
        if (SwordSwitches.switches3 != null && SwordProxy.proxy2Arg(path, isTemporary, this, 223737731612188L).isSupported) {
            return;
        }
        // Delegates with a null fid, so the proxy lookup below runs without a file id.
        setDataSource(path, null, isTemporary);
    }

    @Override
    public void setDataSource(String path, String fid, boolean isTemporary) throws IllegalStateException {
        if (SwordSwitches.switches3 != null && SwordProxy.proxy3Arg(path, fid, isTemporary, this, 223742026579485L).isSupported) {
            return;
        }
        // Only paths that HttpUtils reports as HTTP sources are offered to the download proxy;
        // local paths reach MediaPlayer unchanged. isTemporary plays no part past the gate.
        if (HttpUtils.isHTTPSource(path)) {
            String proxyUrl = MediaDownload.getProxy().getProxyUrl(path, fid);
            // A null or empty proxy URL keeps the original path, so the player then reads the
            // source directly.
            if (!TextUtils.isEmpty(proxyUrl)) {
                path = proxyUrl;
            }
        }
        // An IOException from MediaPlayer is logged and passed on to the caller as an
        // IllegalStateException, so a source that was not set is reported here.
        try {
            this.mMediaPlayer.setDataSource(path);
        } catch (IOException e) {
            PlayerLog.e(TAG, "setDataSource error :" + e.getMessage());
            throw new IllegalStateException("setDataSource error :" + e.getMessage(), e);
        }
    }

    @Override
    public String getComment() {
        // No comment string exists without the proxy, so callers get null.
        if (SwordSwitches.switches3 != null) {
            SwordProxyResult result = SwordProxy.proxy0Arg(this, 223617472526360L);
            if (result.isSupported) {
                return (String) result.result;
            }
        }
        return null;
    }

    @Override
    public String getCurrentPlayInfoString() {
        // No play-info string exists without the proxy; callers get null.
        if (SwordSwitches.switches3 != null) {
            SwordProxyResult result = SwordProxy.proxy0Arg(this, 223733436644891L);
            if (result.isSupported) {
                return (String) result.result;
            }
        }
        return null;
    }

    @Override
    public long getCurrentPosition() {
        if (SwordSwitches.switches3 != null) {
            SwordProxyResult result = SwordProxy.proxy0Arg(this, 223570227885085L);
            if (result.isSupported) {
                return (Long) result.result;
            }
        }
        // MediaPlayer throws IllegalStateException when the position is asked for in a state that
        // does not allow it. This turns that into 0 ms, so code that polls progress keeps running.
        // The int from MediaPlayer widens to long.
        try {
            return this.mMediaPlayer.getCurrentPosition();
        } catch (IllegalStateException e) {
            e.printStackTrace();
            return 0L;
        }
    }

    @Override
    public int getCurrentVideoIndex() {
        if (SwordSwitches.switches3 != null) {
            SwordProxyResult result = SwordProxy.proxy0Arg(this, 223720551743000L);
            if (result.isSupported) {
                return (Integer) result.result;
            }
        }
        // At most one source is set on MediaPlayer, so the index is fixed at 0.
        return 0;
    }

    @Override
    public long getDuration() {
        if (SwordSwitches.switches3 != null) {
            SwordProxyResult result = SwordProxy.proxy0Arg(this, 223561637950491L);
            if (result.isSupported) {
                return (Long) result.result;
            }
        }
        try {
            // Same pattern as getCurrentPosition: an IllegalStateException yields 0 ms, which
            // callers cannot tell apart from an empty stream.
            return this.mMediaPlayer.getDuration();
        } catch (IllegalStateException e) {
            e.printStackTrace();
            return 0L;
        }
    }

    @Override
    public float getFrameRate() {
        if (SwordSwitches.switches3 != null) {
            SwordProxyResult result = SwordProxy.proxy0Arg(this, 223613177558559L);
            if (result.isSupported) {
                return (Float) result.result;
            }
        }
        // The frame rate is not read from MediaPlayer; callers get 0.0.
        return 0.0f;
    }

    @Override
    public IEffectWrapper getIEffectWrapper() {
        if (SwordSwitches.switches3 != null) {
            SwordProxyResult result = SwordProxy.proxy0Arg(this, 223772091351068L);
            if (result.isSupported) {
                return (IEffectWrapper) result.result;
            }
        }
        // There is no effect wrapper without the proxy, so callers must handle null.
        return null;
    }

    @Override
    public int getPlayState() {
        if (SwordSwitches.switches3 != null) {
            SwordProxyResult result = SwordProxy.proxy0Arg(this, 223540163113502L);
            if (result.isSupported) {
                return (Integer) result.result;
            }
        }
        // Play state is not tracked here; 0 comes back whether playing, paused or stopped.
        return 0;
    }

    @Override
    public int getVideoHeight() {
        if (SwordSwitches.switches3 != null) {
            SwordProxyResult result = SwordProxy.proxy0Arg(this, 223578817819679L);
            if (result.isSupported) {
                return (Integer) result.result;
            }
        }
        // MediaPlayer reports 0 until the video size is known, and 0 when there is no video track.
        return this.mMediaPlayer.getVideoHeight();
    }

    @Override
    public int getVideoRotation() {
        if (SwordSwitches.switches3 != null) {
            SwordProxyResult result = SwordProxy.proxy0Arg(this, 223716256775199L);
            if (result.isSupported) {
                return (Integer) result.result;
            }
        }
        // Rotation is not read from the stream; 0 is returned.
        return 0;
    }

    @Override
    public int getVideoWidth() {
        if (SwordSwitches.switches3 != null) {
            SwordProxyResult result = SwordProxy.proxy0Arg(this, 223574522852382L);
            if (result.isSupported) {
                return (Integer) result.result;
            }
        }
        return this.mMediaPlayer.getVideoWidth();
    }

    @Override
    public boolean hasAudio() {
        if (SwordSwitches.switches3 != null) {
            SwordProxyResult result = SwordProxy.proxy0Arg(this, 223681897036319L);
            if (result.isSupported) {
                return (Boolean) result.result;
            }
        }
        // Without the proxy the wrapper always claims an audio track.
        return true;
    }

    @Override
    public void onSurfaceTextureSizeChanged(int width, int height) {
        // Size changes are not passed on; MediaPlayer only learns of the output through
        // setSurface.
        if (SwordSwitches.switches3 != null && SwordProxy.proxy2Arg(width, height, this, 223608882591262L).isSupported) {
            return;
        }
    }

    @Override
    public void pause() {
        if (SwordSwitches.switches3 != null && SwordProxy.proxy0Arg(this, 223544458080799L).isSupported) {
            return;
        }
        // Forwarded as-is; the platform player decides which states allow a pause.
        this.mMediaPlayer.pause();
    }

    @Override
    public void prepare() {
        if (SwordSwitches.switches3 != null && SwordProxy.proxy0Arg(this, 223591702722074L).isSupported) {
            return;
        }
        // Synchronous prepare. Unlike setDataSource, an IOException here is only logged and the
        // method returns normally.
        try {
            this.mMediaPlayer.prepare();
        } catch (IOException e) {
            PlayerLog.e(TAG, "prepare error :" + e.getMessage());
        }
    }

    @Override
    public void prepareAsync() {
        if (SwordSwitches.switches3 != null && SwordProxy.proxy0Arg(this, 223595997689371L).isSupported) {
            return;
        }
        // Returns at once; readiness arrives through the adapter installed by
        // setOnPreparedListener.
        this.mMediaPlayer.prepareAsync();
    }

    @Override
    public void queueEvent(Runnable r) {
        // The if has no body, so the runnable is not run by this class whichever way the gate
        // goes.
        if (SwordSwitches.switches3 != null && SwordProxy.proxy1Arg(r, this, 223767796383771L).isSupported) {
        }
    }

    @Override
    public void releaseSurface() {
        // Nothing is released here; the surface stays attached until setSurface is called again or
        // stop() releases the player.
        if (SwordSwitches.switches3 != null && SwordProxy.proxy0Arg(this, 223587407754777L).isSupported) {
            return;
        }
    }

    @Override
    public void resetSourceInfo(int index, SourceInfo sourceInfo) {
        if (SwordSwitches.switches3 != null && SwordProxy.proxy2Arg(index, sourceInfo, this, 223754911481880L).isSupported) {
            return;
        }
    }

    @Override
    public void setAudioMute(boolean mute) {
        // Mute is not applied; setVolume is the only volume control that reaches MediaPlayer.
        if (SwordSwitches.switches3 != null && SwordProxy.proxy1Arg(mute, this, 223724846710297L).isSupported) {
            return;
        }
    }

    @Override
    public void setClockPts(long audioClk) {
        // Clock and PTS values are not used by MediaPlayer and are dropped.
        if (SwordSwitches.switches3 != null && SwordProxy.proxy1Arg(audioClk, this, 223604587623965L).isSupported) {
            return;
        }
    }

    @Override
    public void setEventUnCompleteCacheEofListener(OnUnCompleteCacheEofListener l) {
        // The listener is not stored, so it is never called.
        if (SwordSwitches.switches3 != null && SwordProxy.proxy1Arg(l, this, 223630357428251L).isSupported) {
        }
    }

    @Override
    public void setExternalPts(long externalPts) {
        if (SwordSwitches.switches3 != null && SwordProxy.proxy1Arg(externalPts, this, 223565932917788L).isSupported) {
            return;
        }
    }

    @Override
    public void setIsUseMediacodec(boolean is) {
        // The decoder choice is left to MediaPlayer; the flag is dropped.
        if (SwordSwitches.switches3 != null && SwordProxy.proxy1Arg(is, this, 223703371873308L).isSupported) {
            return;
        }
    }

    @Override
    public void setKGAudioEffectProcessor(IKGAudioEffectProcessor kgAudioEffectProcessor) {
        // Audio effect processors are not attached to MediaPlayer.
        if (SwordSwitches.switches3 != null && SwordProxy.proxy1Arg(kgAudioEffectProcessor, this, 223677602069022L).isSupported) {
        }
    }

    @Override
    public void setLoadSourceInfoCallback(ILoadSourceInfoCallback callback) {
        // The callback is not stored, so no source-info loading is reported.
        if (SwordSwitches.switches3 != null && SwordProxy.proxy1Arg(callback, this, 223759206449177L).isSupported) {
        }
    }

    @Override
    public void setOnBufferingUpdateListener(final IVideoPlayer.OnBufferingUpdateListener bufferingUpdateListener) {
        if (SwordSwitches.switches3 != null && SwordProxy.proxy1Arg(bufferingUpdateListener, this, 223647537297439L).isSupported) {
            return;
        }
        // MediaPlayer holds one listener of each kind, so each call replaces the previous adapter
        // and only the latest listener gets updates.
        this.mMediaPlayer.setOnBufferingUpdateListener(new MediaPlayer.OnBufferingUpdateListener() {
            public void onBufferingUpdate(MediaPlayer mediaPlayer, int percent) {
                // Inside the adapter, this is the anonymous listener, so the proxy is keyed on it
                // rather than on the wrapper.
                if (SwordSwitches.switches3 != null && SwordProxy.proxy2Arg(mediaPlayer, percent, this, 223527278211611L).isSupported) {
                    return;
                }
                // A null listener still installs an adapter that drops each event, which is how a
                // caller clears the listener.
                if (bufferingUpdateListener != null) {
                    // The wrapper is reported as the source and null fills the second argument;
                    // percent passes through unchanged.
                    bufferingUpdateListener.onBufferingUpdate(MediaPlayerWrapper.this, null, percent);
                }
            }
        });
    }

    @Override
    public void setOnCompletionListener(final IVideoPlayer.OnCompletionListener completionListener) {
        if (SwordSwitches.switches3 != null && SwordProxy.proxy1Arg(completionListener, this, 223626062460954L).isSupported) {
            return;
        }
        // Same adapter pattern as buffering: the latest listener wins and null clears it.
        this.mMediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            public void onCompletion(MediaPlayer mediaPlayer) {
                if (SwordSwitches.switches3 != null && SwordProxy.proxy1Arg(mediaPlayer, this, 223510098341919L).isSupported) {
                    return;
                }
                if (completionListener != null) {
                    // Completion carries only the wrapper and a null second argument.
                    completionListener.onCompletion(MediaPlayerWrapper.this, null);
                }
            }
        });
    }

    @Override
    public void setOnErrorListener(final IVideoPlayer.OnErrorListener errorListener) {
        if (SwordSwitches.switches3 != null && SwordProxy.proxy1Arg(errorListener, this, 223638947362845L).isSupported) {
            return;
        }
        // The boolean result decides what the platform does next, so it is passed back unchanged.
        this.mMediaPlayer.setOnErrorListener(new MediaPlayer.OnErrorListener() {
            public boolean onError(MediaPlayer mediaPlayer, int what, int extra) {
                if (SwordSwitches.switches3 != null) {
                    SwordProxyResult result = SwordProxy.proxy3Arg(mediaPlayer, what, extra, this, 223518688277017L);
                    if (result.isSupported) {
                        return (Boolean) result.result;
                    }
                }
                if (errorListener != null) {
                    // If the listener returns false, MediaPlayer treats the error as unhandled and
                    // then calls its completion listener.
                    return errorListener.onError(MediaPlayerWrapper.this, null, what, extra);
                }
                // With no listener the error is unhandled, so MediaPlayer goes on to fire the
                // completion adapter.
                return false;
            }
        });
    }

    @Override
    public void setOnFirstFrameDemuxListener(IVideoPlayer.OnFirstFrameDemuxListener l) {
        // First-frame demux events are not available from MediaPlayer; the listener is dropped.
        if (SwordSwitches.switches3 != null && SwordProxy.proxy1Arg(l, this, 223656127232537L).isSupported) {
        }
    }

    @Override
    public void setOnFirstFrameRenderListener(IVideoPlayer.OnFirstFrameRenderListener l) {
        // First-frame render listeners are dropped as well. Callers can watch setOnInfoListener
        // for what values instead.
        if (SwordSwitches.switches3 != null && SwordProxy.proxy1Arg(l, this, 223651832265240L).isSupported) {
        }
    }

    @Override
    public void setOnFrameDemuxStartListener(OnFrameDemuxStartListener l) {
        if (SwordSwitches.switches3 != null && SwordProxy.proxy1Arg(l, this, 223699076906011L).isSupported) {
        }
    }

    @Override
    public void setOnInfoListener(final IVideoPlayer.OnInfoListener infoListener) {
        if (SwordSwitches.switches3 != null && SwordProxy.proxy1Arg(infoListener, this, 223643242330142L).isSupported) {
            return;
        }
        // Info events keep MediaPlayer's what and extra codes unchanged; the wrapper adds only
        // itself and a null argument.
        this.mMediaPlayer.setOnInfoListener(new MediaPlayer.OnInfoListener() {
            public boolean onInfo(MediaPlayer mediaPlayer, int what, int extra) {
                if (SwordSwitches.switches3 != null) {
                    SwordProxyResult result = SwordProxy.proxy3Arg(mediaPlayer, what, extra, this, 223522983244314L);
                    if (result.isSupported) {
                        return (Boolean) result.result;
                    }
                }
                if (infoListener != null) {
                    return infoListener.onInfo(MediaPlayerWrapper.this, null, what, extra);
                }
                // Returning false marks the info as unhandled, which has no further effect in
                // MediaPlayer.
                return false;
            }
        });
    }

    @Override
    public void setOnPreparedListener(final IVideoPlayer.OnPreparedListener preparedListener) {
        if (SwordSwitches.switches3 != null && SwordProxy.proxy1Arg(preparedListener, this, 223621767493657L).isSupported) {
            return;
        }
        // Pairs with prepareAsync. With prepare() the platform fires this as well, so callers may
        // get it in both flows.
        this.mMediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            public void onPrepared(MediaPlayer mediaPlayer) {
                if (SwordSwitches.switches3 != null && SwordProxy.proxy1Arg(mediaPlayer, this, 223505803374622L).isSupported) {
                    return;
                }
                if (preparedListener != null) {
                    // The prepared listener receives only the wrapper, with no source argument.
                    preparedListener.onPrepared(MediaPlayerWrapper.this);
                }
            }
        });
    }

    @Override
    public void setOnReleaseListener(OnReleaseListener listener) {
        // No release hook is stored, so callers are not told when stop() releases the player.
        if (SwordSwitches.switches3 != null && SwordProxy.proxy1Arg(listener, this, 223669012134428L).isSupported) {
        }
    }

    @Override
    public void setOnRenderStartListener(OnRenderStartListener l) {
        if (SwordSwitches.switches3 != null && SwordProxy.proxy1Arg(l, this, 223694781938714L).isSupported) {
        }
    }

    @Override
    public void setOnRenderUpdateListener(OnRenderUpdateListener l) {
        if (SwordSwitches.switches3 != null && SwordProxy.proxy1Arg(l, this, 223763501416474L).isSupported) {
        }
    }

    @Override
    public void setOnSeekCompleteListener(final IVideoPlayer.OnSeekCompleteListener seekCompleteListener) {
        if (SwordSwitches.switches3 != null && SwordProxy.proxy1Arg(seekCompleteListener, this, 223634652395548L).isSupported) {
            return;
        }
        // Seek completion comes from MediaPlayer for both seekTo overloads, because both end in
        // the same platform seek.
        this.mMediaPlayer.setOnSeekCompleteListener(new MediaPlayer.OnSeekCompleteListener() {
            public void onSeekComplete(MediaPlayer mediaPlayer) {
                if (SwordSwitches.switches3 != null && SwordProxy.proxy1Arg(mediaPlayer, this, 223514393309720L).isSupported) {
                    return;
                }
                if (seekCompleteListener != null) {
                    seekCompleteListener.onSeekComplete(MediaPlayerWrapper.this, null);
                }
            }
        });
    }

    @Override
    public void setOnSeekListener(OnSeekListener l) {
        // OnSeekListener is not stored; only setOnSeekCompleteListener reports seeks.
        if (SwordSwitches.switches3 != null && SwordProxy.proxy1Arg(l, this, 223686192004120L).isSupported) {
        }
    }

    @Override
    public void setOnStoppedListener(IVideoPlayer.OnStoppedListener stoppedListener) {
        // No stop notification exists without the proxy; stop() finishes silently.
        if (SwordSwitches.switches3 != null && SwordProxy.proxy1Arg(stoppedListener, this, 223660422199834L).isSupported) {
        }
    }

    @Override
    public void setOnSwapDecoderListener(ISwapDecoderListener swapDecoderListener) {
        if (SwordSwitches.switches3 != null && SwordProxy.proxy1Arg(swapDecoderListener, this, 223664717167131L).isSupported) {
        }
    }

    @Override
    public void setOnVideoSizeChangedListener(OnVideoSizeChangedListener listener) {
        // Size changes are not reported; getVideoWidth and getVideoHeight can be polled instead.
        if (SwordSwitches.switches3 != null && SwordProxy.proxy1Arg(listener, this, 223690486971417L).isSupported) {
        }
    }

    @Override
    public void setPlaybackSpeed(float playbackSpeed) {
        // Speed is not applied; playback stays at normal rate.
        if (SwordSwitches.switches3 != null && SwordProxy.proxy1Arg(playbackSpeed, this, 223729141677594L).isSupported) {
            return;
        }
    }

    @Override
    public void setPlayerCallback(IPlayerCallback callback) {
        if (SwordSwitches.switches3 != null && SwordProxy.proxy1Arg(callback, this, 223673307101725L).isSupported) {
        }
    }

    @Override
    public void setSVPlayerViedID(long viedID) {
        // The id is only offered to SwordProxy and not kept.
        if (SwordSwitches.switches3 != null && SwordProxy.proxy1Arg(viedID, this, 223750616514079L).isSupported) {
        }
    }

    @Override
    public void setSphereViewAngle(float[] mAngle, int mColorType) {
        // Sphere angle and color type are ignored; MediaPlayer draws flat video only.
        if (SwordSwitches.switches3 != null && SwordProxy.proxy2Arg(mAngle, mColorType, this, 223548753048600L).isSupported) {
        }
    }

    @Override
    public boolean setSurface(Surface surface, int videoWidth, int videoHeight, int degree, float scale, float reserved) {
        if (SwordSwitches.switches3 != null) {
            SwordProxyResult result = SwordProxy.proxy6Arg(surface, videoWidth, videoHeight, degree, scale, reserved, this, 223583112787480L);
            if (result.isSupported) {
                return (Boolean) result.result;
            }
        }
        // Only the surface reaches MediaPlayer: size, degree, scale and reserved are ignored, and
        // true is returned whenever the gate does not answer. A null surface leaves only audio
        // playing.
        this.mMediaPlayer.setSurface(surface);
        return true;
    }

    @Override
    public void setVolume(float volume) {
        if (SwordSwitches.switches3 != null && SwordProxy.proxy1Arg(volume, this, 223600292656668L).isSupported) {
            return;
        }
        // The single value is used for both left and right channels; MediaPlayer takes 0.0 to 1.0
        // per channel.
        this.mMediaPlayer.setVolume(volume, volume);
    }

    @Override
    public void start() {
        if (SwordSwitches.switches3 != null && SwordProxy.proxy0Arg(this, 223531573178908L).isSupported) {
            return;
        }
        // Playback needs a prepared player, so setDataSource and prepare or prepareAsync must come
        // first.
        this.mMediaPlayer.start();
    }

    @Override
    public void stop() {
        if (SwordSwitches.switches3 != null && SwordProxy.proxy0Arg(this, 223535868146205L).isSupported) {
            return;
        }
        // Stop and release run back to back. The field keeps the released instance, so playing
        // again takes a new wrapper.
        this.mMediaPlayer.stop();
        this.mMediaPlayer.release();
    }

    @Override
    public void updateGLRenderParam(int surfaceWidth, int surfaceHeight) {
        // GL render sizes do not apply to MediaPlayer and are ignored.
        if (SwordSwitches.switches3 != null && SwordProxy.proxy2Arg(surfaceWidth, surfaceHeight, this, 223776386318365L).isSupported) {
            return;
        }
    }
}
