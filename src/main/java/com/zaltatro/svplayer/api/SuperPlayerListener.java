/*
 * Fans player callbacks out to up to three optional listeners held in fields that the setters
 * replace at any time. Each method first offers the call to SwordProxy when
 * SwordSwitches.switches3 is non-null, and skips all its own work if the result reports
 * isSupported. Otherwise most events go to mMediaPlayerListener without their SourceInfo, then to
 * mSuperPlayerListener with it. The two query methods ask only mSuperPlayerListener and fall back
 * to fixed defaults. onUnCompleteCacheEof is the only path to mUnCompleteCacheEofListener. A null
 * field just skips that listener, so callbacks are safe to deliver before any setter runs.
 */
package com.zaltatro.svplayer.api;

import com.zaltatro.svplayer.IVideoPlayer;
import com.zaltatro.svplayer.media.common.SourceInfo;
import com.tencent.qqmusic.sword.SwordProxy;
import com.tencent.qqmusic.sword.SwordProxyResult;
import com.tencent.qqmusic.sword.SwordSwitches;

public class SuperPlayerListener implements ISuperPlayerListener {
    /**
     * The only listener that sees SourceInfo and decoder swaps, and the one whose answers
     * canLoadResouce and getCurrentPositionMs return.
     */
    private ISuperPlayerListener mSuperPlayerListener;
    /**
     * Read only by onUnCompleteCacheEof.
     */
    private IUnCompleteCacheEofListener mUnCompleteCacheEofListener;
    /**
     * Gets the player-level events before mSuperPlayerListener, but is never told of decoder swaps
     * or asked the query methods.
     */
    private IMediaPlayerListener mMediaPlayerListener;

    public void setSuperPlayerListener(ISuperPlayerListener superPlayerListener) {
        // If the proxy handles the call, the field keeps its previous listener; passing null
        // clears it so later callbacks skip that listener.
        if (SwordSwitches.switches3 != null && SwordProxy.proxy1Arg(superPlayerListener, this, 225013336918045L).isSupported) {
            return;
        }
        mSuperPlayerListener = superPlayerListener;
    }

    public void setUnCompleteCacheEofListener(IUnCompleteCacheEofListener listener) {
        if (SwordSwitches.switches3 != null && SwordProxy.proxy1Arg(listener, this, 225017631885342L).isSupported) {
            return;
        }
        mUnCompleteCacheEofListener = listener;
    }

    public void setMediaPlayerListener(IMediaPlayerListener listener) {
        if (SwordSwitches.switches3 != null && SwordProxy.proxy1Arg(listener, this, 225009041950748L).isSupported) {
            return;
        }
        mMediaPlayerListener = listener;
    }

    @Override
    public void onPrepared(IVideoPlayer iPlayer) {
        if (SwordSwitches.switches3 != null && SwordProxy.proxy1Arg(iPlayer, this, 225043401689628L).isSupported) {
            return;
        }
        // Media listener first, then the super listener: every fan-out below keeps this order, so
        // the super listener can rely on the media listener having run.
        if (mMediaPlayerListener != null) {
            mMediaPlayerListener.onPrepared(iPlayer);
        }
        if (mSuperPlayerListener != null) {
            mSuperPlayerListener.onPrepared(iPlayer);
        }
    }

    @Override
    public boolean canLoadResouce(SourceInfo sourceInfo) {
        if (SwordSwitches.switches3 != null) {
            SwordProxyResult proxyResult = SwordProxy.proxy1Arg(sourceInfo, this, 225077761428508L);
            if (proxyResult.isSupported) {
                return ((Boolean) proxyResult.result).booleanValue();
            }
        }
        // Only the super listener decides; with none set every resource may load (true), unlike
        // the sample listener's false.
        if (mSuperPlayerListener != null) {
            return mSuperPlayerListener.canLoadResouce(sourceInfo);
        }
        return true;
    }

    @Override
    public void onFirstFrameDemux(IVideoPlayer iPlayer, SourceInfo sourceInfo) {
        if (SwordSwitches.switches3 != null && SwordProxy.proxy2Arg(iPlayer, sourceInfo, this, 225060581559320L).isSupported) {
            return;
        }

        if (mMediaPlayerListener != null) {
            // The media listener's callback takes only the player, so sourceInfo reaches only the
            // super listener.
            mMediaPlayerListener.onFirstFrameDemux(iPlayer);
        }

        if (mSuperPlayerListener != null) {
            mSuperPlayerListener.onFirstFrameDemux(iPlayer, sourceInfo);
        }

    }

    @Override
    public void onFirstFrameRender(IVideoPlayer iPlayer, SourceInfo sourceInfo) {
        if (SwordSwitches.switches3 != null && SwordProxy.proxy2Arg(iPlayer, sourceInfo, this, 225064876526617L).isSupported) {
            return;
        }

        if (mMediaPlayerListener != null) {
            mMediaPlayerListener.onFirstFrameRender(iPlayer);
        }

        if (mSuperPlayerListener != null) {
            mSuperPlayerListener.onFirstFrameRender(iPlayer, sourceInfo);
        }

    }

    @Override
    public void onSwapDecoder(IVideoPlayer iPlayer, int decoderType, SourceInfo oldSource, SourceInfo sourceInfo) {
        if (SwordSwitches.switches3 != null && SwordProxy.proxy4Arg(iPlayer, Integer.valueOf(decoderType), oldSource, sourceInfo, this, 225069171493914L).isSupported) {
            return;
        }
        // Decoder swaps go only to the super listener, along with both the old and new sources.
        if (mSuperPlayerListener != null) {
            mSuperPlayerListener.onSwapDecoder(iPlayer, decoderType, oldSource, sourceInfo);
        }

    }

    @Override
    public void onStopped(IVideoPlayer iPlayer) {
        if (SwordSwitches.switches3 != null && SwordProxy.proxy1Arg(iPlayer, this, 225051991624222L).isSupported) {
            return;
        }
        if (mMediaPlayerListener != null) {
            mMediaPlayerListener.onStopped(iPlayer);
        }

        if (mSuperPlayerListener != null) {
            mSuperPlayerListener.onStopped(iPlayer);
        }

    }

    @Override
    public long getCurrentPositionMs() {
        if (SwordSwitches.switches3 != null) {
            SwordProxyResult proxyResult = SwordProxy.proxy0Arg(this, 225073466461211L);
            if (proxyResult.isSupported) {
                return ((Long) proxyResult.result).longValue();
            }
        }
        // The position is whatever the super listener reports, or 0 ms when none is set.
        if (mSuperPlayerListener != null) {
            return mSuperPlayerListener.getCurrentPositionMs();
        }
        return 0;
    }

    @Override
    public void onBufferingStart(IVideoPlayer iPlayer, SourceInfo sourceInfo, int what, int extra) {
        if (SwordSwitches.switches3 != null && SwordProxy.proxy4Arg(iPlayer, sourceInfo, Integer.valueOf(what), Integer.valueOf(extra), this, 225026221820440L).isSupported) {
            return;
        }
        if (mMediaPlayerListener != null) {
            // what and extra pass through unchanged to both listeners; only the super listener
            // also gets sourceInfo.
            mMediaPlayerListener.onBufferingStart(iPlayer, what, extra);
        }

        if (mSuperPlayerListener != null) {
            mSuperPlayerListener.onBufferingStart(iPlayer, sourceInfo, what, extra);
        }

    }

    @Override
    public void onBufferingEnd(IVideoPlayer iPlayer, SourceInfo sourceInfo, int duration) {
        if (SwordSwitches.switches3 != null && SwordProxy.proxy3Arg(iPlayer, sourceInfo, Integer.valueOf(duration), this, 225030516787737L).isSupported) {
            return;
        }
        if (mMediaPlayerListener != null) {
            // duration is passed unchanged to both listeners, as in onBufferingStart.
            mMediaPlayerListener.onBufferingEnd(iPlayer, duration);
        }

        if (mSuperPlayerListener != null) {
            mSuperPlayerListener.onBufferingEnd(iPlayer, sourceInfo, duration);
        }

    }

    @Override
    public void onBufferingUpdate(IVideoPlayer iPlayer, SourceInfo sourceInfo, int percent) {

        if (SwordSwitches.switches3 != null && SwordProxy.proxy3Arg(iPlayer, sourceInfo, Integer.valueOf(percent), this, 225034811755034L).isSupported) {
            return;
        }
        if (mMediaPlayerListener != null) {
            mMediaPlayerListener.onBufferingUpdate(iPlayer, percent);
        }


        if (mSuperPlayerListener != null) {
            // Both listeners get the same percent, in the same order as the other callbacks.
            mSuperPlayerListener.onBufferingUpdate(iPlayer, sourceInfo, percent);
        }

    }

    @Override
    public void onCompletion(IVideoPlayer iPlayer) {
        if (SwordSwitches.switches3 != null && SwordProxy.proxy1Arg(iPlayer, this, 225056286591519L).isSupported) {
            return;
        }

        if (mMediaPlayerListener != null) {
            mMediaPlayerListener.onCompletion(iPlayer);
        }


        if (mSuperPlayerListener != null) {
            mSuperPlayerListener.onCompletion(iPlayer);
        }
    }

    @Override
    public boolean onError(IVideoPlayer iPlayer, SourceInfo sourceInfo, int what, int extra) {
        if (SwordSwitches.switches3 != null) {
            SwordProxyResult proxyResult = SwordProxy.proxy4Arg(iPlayer, sourceInfo, Integer.valueOf(what), Integer.valueOf(extra), this, 225039106722331L);
            if (proxyResult.isSupported) {
                // A handled result must be a non-null Boolean, or unboxing throws.
                return ((Boolean) proxyResult.result).booleanValue();
            }
        }
        // Both listeners are told of the error, but their return values are discarded; the method
        // returns true whenever the proxy does not handle it, even when neither listener is set.
        if (mMediaPlayerListener != null) {
            mMediaPlayerListener.onError(iPlayer, what, extra);
        }


        if (mSuperPlayerListener != null) {
            mSuperPlayerListener.onError(iPlayer, sourceInfo, what, extra);
        }
        return true;
    }

    @Override
    public void onInfo(IVideoPlayer iPlayer, SourceInfo sourceInfo, int what, int extra) {
        if (SwordSwitches.switches3 != null && SwordProxy.proxy4Arg(iPlayer, sourceInfo, Integer.valueOf(what), Integer.valueOf(extra), this, 225021926852639L).isSupported) {
            return;
        }
        if (mMediaPlayerListener != null) {
            // The media listener gets the same what and extra as the super listener, without
            // sourceInfo.
            mMediaPlayerListener.onInfo(iPlayer, what, extra);
        }


        if (mSuperPlayerListener != null) {
            mSuperPlayerListener.onInfo(iPlayer, sourceInfo, what, extra);
        }
    }

    @Override
    public void onSeekComplete(IVideoPlayer iPlayer) {
        if (SwordSwitches.switches3 != null && SwordProxy.proxy1Arg(iPlayer, this, 225047696656925L).isSupported) {
            return;
        }
        if (mMediaPlayerListener != null) {
            // Seek completion carries no source, so both listeners get only the player.
            mMediaPlayerListener.onSeekComplete(iPlayer);
        }


        if (mSuperPlayerListener != null) {
            mSuperPlayerListener.onSeekComplete(iPlayer);
        }
    }

    public void onUnCompleteCacheEof(IVideoPlayer iPlayer, SourceInfo sourceInfo) {
        if (SwordSwitches.switches3 != null && SwordProxy.proxy2Arg(iPlayer, sourceInfo, this, 225082056395805L).isSupported) {
            return;
        }
        if (mUnCompleteCacheEofListener != null) {
            mUnCompleteCacheEofListener.onUnCompleteCacheEof(iPlayer);
        }

    }

}
