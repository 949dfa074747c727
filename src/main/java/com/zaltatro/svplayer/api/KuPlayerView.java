/*
 * Embeds a video surface in a frame layout and drives one player instance that renders onto it.
 * init, run from the constructor, adds a TextureView or SurfaceView child; its surface callbacks
 * record the Surface, and openVideo builds a fresh KuPlayer only once both a SourceInfo (from
 * setDataSource) and a surface exist. Calls made before the player is prepared are stored as
 * mTargetState and mSeekPtsWhenPrepared and replayed when the prepared callback fires or a surface
 * appears. The inner listener fields forward player events to the single IKuPlayerListener.
 * Volume, mute and speed are remembered and reapplied to each new player, and destroying the
 * surface stops and drops the player.
 */
package com.zaltatro.svplayer.api;

import android.content.Context;
import android.graphics.SurfaceTexture;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.util.Log;
import android.view.Surface;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.TextureView;
import android.view.View;
import android.widget.FrameLayout;

import com.zaltatro.svplayer.IVideoPlayer;
import com.zaltatro.svplayer.PlayerConfigure;
import com.zaltatro.svplayer.SVPlayerEntry;
import com.zaltatro.svplayer.VideoCacheEntry;
import com.zaltatro.svplayer.log.PlayerLog;
import com.zaltatro.svplayer.media.PlayerErrorUtils;
import com.zaltatro.svplayer.media.common.SourceInfo;
import com.zaltatro.svplayer.media.player.IKuPlayer;
import com.zaltatro.svplayer.media.player.KuPlayer;
import com.zaltatro.svplayer.media.player.codec.ILoadSourceInfoCallback;
import com.zaltatro.svplayer.media.player.codec.SVDecoderFactory;
import com.zaltatro.svplayer.media.player.listener.OnFrameDemuxStartListener;
import com.zaltatro.svplayer.media.player.listener.OnRenderStartListener;
import com.zaltatro.svplayer.media.player.listener.OnRenderUpdateListener;
import com.zaltatro.svplayer.media.player.listener.OnVideoSizeChangedListener;
import com.zaltatro.svplayer.utils.FileSizeUtil;
import com.zaltatro.svplayer.videocache.DownLoadProgressListener;
import com.tencent.qqmusic.sword.SwordProxy;
import com.tencent.qqmusic.sword.SwordProxyResult;
import com.tencent.qqmusic.sword.SwordSwitches;

/**
 * SVPlayerView
 */
public class KuPlayerView extends FrameLayout implements
        IKuPlayerView,
        TextureView.SurfaceTextureListener,
        SurfaceHolder.Callback {

    public static final String TAG = KuPlayerView.class.getSimpleName() + "Tag";
    /**
     * Values accepted by init when it picks the child view: 0 builds a SurfaceView and 1 a
     * TextureView; any other value makes init throw.
     */
    public static final int TYPE_SURFACE_VIEW = 0;
    public static final int TYPE_TEXTURE_VIEW = 1;
    /**
     * Values this class stores: 0 after stop or a new source, 1 while opening, 2 when prepared, 3
     * after start, 4 after pause, 5 after completion with a null SourceInfo, and -1 when opening
     * throws. isInPlaybackState counts 2 and above as usable.
     */
    protected int mCurrentState = 0;
    /**
     * State the caller asked for, kept separately so a start or pause requested before preparation
     * finishes can be applied later by onPrepared or onSurfaceCreated.
     */
    protected int mTargetState = 0;

    /**
     * Replaced on every openVideo and set to null by stopPlayReal, so any method using it after a
     * surface loss must null-check or go through isInPlaybackState.
     */
    private IKuPlayer mVideoPlayer = null;
    /**
     * Surface the player draws to; null before the first surface callback and after
     * onSurfaceDestroyed, which also blocks openVideo and isInPlaybackState.
     */
    private Surface mViewSurface = null;
    private IKuPlayerListener mPlayerListener;
    /**
     * Pending seek position; only values above 0 count as pending. openVideo hands it to
     * setDataSource as the start position, and onPrepared and onSurfaceCreated replay it.
     */
    private int mSeekPtsWhenPrepared = 0;

    ///视频显示的模式
    private int mFitMode = 3;
    /**
     * Offsets for the fit mode, stored by the five-argument setContainerDimen and passed with
     * mFitMode on every setSurface call.
     */
    private float mFillModeDiffX = 0.0f;
    private float mFillModeDiffY = 0.0f;
    ////外部设置的宽高
    private int mViewWidth = 0;
    /**
     * When both are non-zero, onMeasure uses them as the exact measured size instead of the
     * parent's measure specs.
     */
    private int mViewHeight = 0;

    ////外层容器的宽高
    int mContainerWidth = 0;
    /**
     * Set by setContainerDimen; updateVideoLayout copies them into mViewWidth and mViewHeight.
     */
    int mContainerHeight = 0;

    ///视频的宽高
    private int mVideoWidth = 0;
    private int mVideoHeight = 0;

    /**
     * Outside listener that mInnerVideoSizeChangedListener forwards size changes to.
     */
    OnVideoSizeChangedListener mOnVideoSizeChangedListener=null;

    ////唯一的ID，便于做跟踪问题
    public long mSVPlayerViewID = System.currentTimeMillis();
    /**
     * Read only when openVideo creates a player, so changing it affects the next player, not the
     * current one.
     */
    protected boolean mIsUseMediacodec = true;
    private View mPlayerView;
    protected int mSurfaceWidth = 0;
    protected int mSurfaceHeight = 0;
    /**
     * True when this class created the Surface (the TextureView path) and must release it on
     * destroy; a SurfaceView holder's surface is left alone.
     */
    private boolean mOwnSurface;
    /**
     * Set by setDataSource and cleared at the end of openVideo; while true, onSurfaceCreated
     * rebuilds the player instead of only rebinding the surface.
     */
    private boolean mSourceChanged = false;
    /**
     * Float.MIN_VALUE marks "never set", so openVideo reapplies the volume only after setVolume
     * has been called.
     */
    private float mVolume = Float.MIN_VALUE;
    /**
     * Null means mute was never set; otherwise openVideo reapplies it to each new player.
     */
    private Boolean mMute  =null;
    protected SourceInfo mSourceInfo = null;
    /**
     * Same Float.MIN_VALUE "never set" marker as mVolume, checked by openVideo before reapplying
     * the speed.
     */
    private float mPlaybackSpeed = Float.MIN_VALUE;

    /**
     * Read by init through getSurfaceType during construction; a subclass overriding
     * getSurfaceType runs before its own field initializers.
     */
    protected int mSurfaceType = TYPE_TEXTURE_VIEW;
    /**
     * Handles the player's prepared event: fixes the video size for rotation, moves to state 2,
     * informs the listener, then applies any pending seek and start.
     */
    IVideoPlayer.OnPreparedListener mInnerPreparedListener = new IVideoPlayer.OnPreparedListener() {
        @Override
        public void onPrepared(IVideoPlayer mp) {
            // When SwordSwitches.switches3 is non-null and the proxy call reports isSupported, the
            // method returns at once, with the proxy's result where a value is expected; most
            // methods and callbacks in this class open with this same guard.
            if (SwordSwitches.switches3 != null && SwordProxy.proxy1Arg(mp, this, 224128573641759L).isSupported) {
                return;
            }
            ///处理有的因为是diff等数据造成播放出来时的宽高是高宽
            int rotation = mp.getVideoRotation();
            final int videoWidth ;
            final int videoHeight ;
            // A quarter-turn rotation swaps the axes: a 1920x1080 stream with rotation 90 is laid
            // out as 1080 wide and 1920 high.
            if (rotation == 90 || rotation == 270) {
                videoWidth = mp.getVideoHeight();
                videoHeight = mp.getVideoWidth();
            } else {
                videoWidth = mp.getVideoWidth();
                videoHeight = mp.getVideoHeight();
            }
            // Posted to the view's message queue so the layout change runs on the UI thread
            // whatever thread raised the callback.
            KuPlayerView.this.post(new Runnable() {
                @Override
                public void run() {
                    updateVideoLayout(mContainerWidth, mContainerHeight, videoWidth,videoHeight);
                }
            });
            // Must be set before the seek and start below, because both go through
            // isInPlaybackState; with the old state the seek would only be stored again and the
            // start only recorded as a target.
            mCurrentState = 2;
            if (mPlayerListener != null) {
                mPlayerListener.onPrepared(mp);
            }
            PlayerLog.i(TAG, "onPrepared mSeekPtsWhenPrepared: " + mSeekPtsWhenPrepared + getInfo());
            // Replays a seek requested while preparing; openVideo already consumed any earlier
            // pending value as the start position.
            if (mSeekPtsWhenPrepared > 0) {
                seekTo(mSeekPtsWhenPrepared);
            }
            // Starts only if startPlay was called earlier; a pause or stop in between changes the
            // target and leaves the player prepared but idle.
            if (mTargetState == 3) {
                startPlay();
            }
        }
    };

    /**
     * Forwards completion; only a completion with a null SourceInfo marks both states as 5, so
     * other completions leave the state untouched.
     */
    IVideoPlayer.OnCompletionListener mInnerCompletionListener = new IVideoPlayer.OnCompletionListener() {
        @Override
        public void onCompletion(IVideoPlayer mp, SourceInfo si) {
            if (SwordSwitches.switches3 != null
                    && SwordProxy.proxy2Arg(mp, si, this, 224175818283034L).isSupported) {
                return;
            }
            if (si == null) {
                mCurrentState = 5;
                mTargetState = 5;
            }
            PlayerLog.i(TAG, "mCompletionListener :" + getInfo());
            if (mPlayerListener != null) {
                mPlayerListener.onCompletion(mp,si);
            }
        }
    };
    /**
     * Relays size changes to the outside listener set through setOnVideoSizeChangedListener, if
     * any.
     */
    OnVideoSizeChangedListener mInnerVideoSizeChangedListener=new OnVideoSizeChangedListener() {
        @Override
        public void onVideoSizeChanged(IVideoPlayer mp, int width, int height) {
            if (SwordSwitches.switches3 != null
                    && SwordProxy.proxy3Arg(mp, width, height, this, 224180113250331L).isSupported) {
                return;
            }
            if(mOnVideoSizeChangedListener!=null){
                mOnVideoSizeChangedListener.onVideoSizeChanged(mp,width,height);
            }
        }
    };

    /**
     * Forwards seek completion and, when playback had finished (state 5), starts again so seeking
     * after the end resumes playing.
     */
    IVideoPlayer.OnSeekCompleteListener mInnerSeekCompleteListener = new IVideoPlayer.OnSeekCompleteListener() {
        @Override
        public void onSeekComplete(IVideoPlayer mp, SourceInfo si) {
            if (SwordSwitches.switches3 != null
                    && SwordProxy.proxy2Arg(mp, si, this, 224184408217628L).isSupported) {
                return;
            }
            PlayerLog.i(TAG, "onSeekComplete:" + getInfo());
            if (mPlayerListener != null) {
                mPlayerListener.onSeekComplete(mp,si);
            }
            // 播放完成后拖动进度，需要重新开始播放
            if (5 == mCurrentState) {
                // startPlay passes the playback-state check because 5 is at least 2, so it calls
                // start and sets state 3.
                startPlay();
            }
        }
    };
    /**
     * Forwards every error and always returns true; the two branches differ only in whether
     * PlayerErrorUtils.errorNotStop accepts the code, and only rejected codes are logged as
     * failures. Neither branch changes mCurrentState.
     */
    private IVideoPlayer.OnErrorListener mInnerErrorListener = new IVideoPlayer.OnErrorListener() {
        @Override
        public boolean onError(IVideoPlayer mp, SourceInfo si, int what, int extra) {
            if (SwordSwitches.switches3 != null) {
                SwordProxyResult result = SwordProxy.proxy4Arg(mp, si, what, extra, this, 224188703184925L);
                if (result.isSupported) {
                    return (Boolean) result.result;
                }
            }
            if (PlayerErrorUtils.errorNotStop(5, what)) {
                if (mPlayerListener != null) {
                    mPlayerListener.onError(mp,si, what, extra);
                }
                return true;
            }
            // 告知上层，出错停止播放
            PlayerLog.e(TAG, "Cannot play the video sourceInfo:"+si+" what:" + what + " extra:" + extra + getInfo());
            if (mPlayerListener != null) {
                mPlayerListener.onError(mp,si, what, extra);
            }
            return true;
        }
    };

    /**
     * 第一帧渲染事件
     */
    private OnRenderStartListener mInnerRenderStartListener = new OnRenderStartListener() {
        @Override
        public void onRenderStart(IVideoPlayer mp, SourceInfo si) {
            if (SwordSwitches.switches3 != null
                    && SwordProxy.proxy2Arg(mp, si, this, 224192998152222L).isSupported) {
                return;
            }
            if (mPlayerListener != null) {
                PlayerLog.i(TAG, "onFirstFrameRender  sourceInfo：" + (si==null?" is null":""+si));
                mPlayerListener.onFirstFrameRender(mp,si);
            }
        }
    };

    /**
     * 第一帧解复用事件
     */
    private OnFrameDemuxStartListener mInnerOnFrameDemuxStartListener = new OnFrameDemuxStartListener() {
        @Override
        public void onFrameDemuxStart(IVideoPlayer mp, SourceInfo si) {
            if (SwordSwitches.switches3 != null
                    && SwordProxy.proxy2Arg(mp, si, this, 224201588087320L).isSupported) {
                return;
            }
            if (mPlayerListener != null) {
                mPlayerListener.onFirstFrameDemux(mp,si);
            }
        }
    };

    private IVideoPlayer.OnStoppedListener mInnerOnStoppedListener = new IVideoPlayer.OnStoppedListener() {
        @Override
        public void onStopped(IVideoPlayer mp, SourceInfo si) {
            if (SwordSwitches.switches3 != null
                    && SwordProxy.proxy2Arg(mp, si, this, 224197293119519L).isSupported) {
                return;
            }
            if (mPlayerListener != null) {
                mPlayerListener.onStopped(mp,si);
            }
        }
    };

    /**
     * Forwards info events, then records debug frame rates through showInfo; always returns false.
     */
    private IVideoPlayer.OnInfoListener mInnerInfoListener = new IVideoPlayer.OnInfoListener() {
        @Override
        public boolean onInfo(IVideoPlayer mp, SourceInfo si, int what, int extra) {
            if (SwordSwitches.switches3 != null) {
                SwordProxyResult result = SwordProxy.proxy4Arg(mp, si, what, extra, this, 224205883054617L);
                if (result.isSupported) {
                    return (Boolean) result.result;
                }
            }
            if (mPlayerListener != null) {
                mPlayerListener.onInfo(mp,si, what, extra);
            }
            showInfo(what, extra);
            return false ;
        }
    };

    /**
     * Passes buffering start, end and progress events straight to the listener, if one is set.
     */
    private IVideoPlayer.OnBufferingUpdateListener mInnerOnBufferingUpdateListener = new IVideoPlayer.OnBufferingUpdateListener() {
        @Override
        public void onBufferingStart(IVideoPlayer mp, SourceInfo si, int what, int extra) {
            if (SwordSwitches.switches3 != null
                    && SwordProxy.proxy4Arg(mp, si, what, extra, this, 224137163576857L).isSupported) {
                return;
            }
            if(mPlayerListener != null){
                mPlayerListener.onBufferingStart(mp,si,what,extra);
            }
        }
        @Override
        public void onBufferingEnd(IVideoPlayer mp, SourceInfo si, int percent) {
            if (SwordSwitches.switches3 != null
                    && SwordProxy.proxy3Arg(mp, si, percent, this, 224141458544154L).isSupported) {
                return;
            }
            if(mPlayerListener != null){
                mPlayerListener.onBufferingEnd(mp,si, percent);
            }
        }

        @Override
        public void onBufferingUpdate(IVideoPlayer mp, SourceInfo si, int percent) {
            if (SwordSwitches.switches3 != null
                    && SwordProxy.proxy3Arg(mp, si, percent, this, 224132868609560L).isSupported) {
                return;
            }
            if(mPlayerListener != null){
                mPlayerListener.onBufferingUpdate(mp,si, percent);
            }
        }
    };

    private ISwapDecoderListener mInnerSwapDecoderListener = new ISwapDecoderListener() {
        @Override
        public void onSwapDecoder(IVideoPlayer mp, int what, SourceInfo oldsi, SourceInfo newsi) {
            if (SwordSwitches.switches3 != null
                    && SwordProxy.proxy4Arg(mp, what, oldsi, newsi, this, 224145753511451L).isSupported) {
                return;
            }
            IKuPlayerListener listener = mPlayerListener;
        }
    };

    /**
     * Forwards source loading results and releases to the listener.
     */
    private ILoadSourceInfoCallback mInnerLoadSourceInfoCallback = new ILoadSourceInfoCallback() {
        @Override
        public void onLoadFail(SourceInfo sourceInfo, boolean isLocal, boolean isonly, Exception e) {
            if (SwordSwitches.switches3 != null
                    && SwordProxy.proxy4Arg(sourceInfo, isLocal, isonly, e, this, 224154343446045L).isSupported) {
                return;
            }
            if (mPlayerListener != null) {
                mPlayerListener.onLoadFail(sourceInfo, isLocal, isonly, e);
            }
        }

        @Override
        public void onLoadSuccess(SourceInfo newSourceInfo) {
            if (SwordSwitches.switches3 != null && SwordProxy.proxy1Arg(newSourceInfo, this, 224158638413342L).isSupported) {
                return;
            }
            if (mPlayerListener != null) {
                mPlayerListener.onLoadSuccess(newSourceInfo);
            }
        }

        @Override
        public void onRelease(SourceInfo sourceInfo) {
            if (SwordSwitches.switches3 != null && SwordProxy.proxy1Arg(sourceInfo, this, 224150048478748L).isSupported) {
                return;
            }
            if (mPlayerListener != null) {
                mPlayerListener.onRelease(sourceInfo);
            }
        }
    };

    /**
     * Supplies values the player asks for: the position comes from the outside listener, and 0
     * when there is none.
     */
    private IPlayerCallback mInnerPlayerCallback = new IPlayerCallback() {
        @Override
        public long getCurrentPositionMs() {
            if (SwordSwitches.switches3 != null) {
                SwordProxyResult result = SwordProxy.proxy0Arg(this, 224167228348440L);
                if (result.isSupported) {
                    return (Long) result.result;
                }
            }
            if (mPlayerListener != null) {
                return mPlayerListener.getCurrentPositionMs();
            }
            return 0;
        }

        @Override
        public boolean canLoadResouce(SourceInfo sourceInfo) {
            if (SwordSwitches.switches3 != null) {
                SwordProxyResult result = SwordProxy.proxy1Arg(sourceInfo, this, 224162933380639L);
                if (result.isSupported) {
                    return (Boolean) result.result;
                }
            }
            // Loading is allowed for every source once the guard above does not take over.
            return true;
        }
    };

    private DownLoadProgressListener mListener = new DownLoadProgressListener() {
        @Override
        public void onProgress(String url, int percentsAvailable, float avgSpeed) {
            if (SwordSwitches.switches3 != null) {
                boolean isSupported = SwordProxy.proxy3Arg(url, percentsAvailable, avgSpeed, this, 224171523315737L).isSupported;
            }
        }
    };

    /**
     * The one- and two-argument constructors chain to the three-argument one, so init runs on
     * every construction path.
     */
    public KuPlayerView(Context context) {
        this(context, null);
    }

    @Override
    public synchronized void prepareAsync() {
        if (SwordSwitches.switches3 != null && SwordProxy.proxy0Arg(this, 224244537760794L).isSupported) {
            return;
        }

        PlayerLog.i(TAG, "prepareAsync " + getInfo());
        mCurrentState = 1;
        openVideo();
    }

    @Override
    public void seekTo(int pts) {
        if (SwordSwitches.switches3 != null && SwordProxy.proxy1Arg(pts, this, 224223062923805L).isSupported) {
            return;
        }
        seekTo(pts, 0);
    }

    /**
     * Stores the fit mode and container size only; the player sees the new mode on the next
     * setSurface call (surface creation, size change or openVideo).
     */
    public void setContainerDimen(int mode, int width, int height) {
        if (SwordSwitches.switches3 != null
                && SwordProxy.proxy3Arg(mode, width, height, this, 224369091813919L).isSupported) {
            return;
        }
        mFitMode = mode;
        mContainerWidth = width;
        mContainerHeight = height;
        PlayerLog.i(TAG, "  fitMode=" + mFitMode +
                " mContainerWidth:" + mContainerWidth + " targetHeight:" + mContainerHeight + getInfo());
    }

    @Override
    public synchronized void startPlay() {
        if (SwordSwitches.switches3 != null && SwordProxy.proxy0Arg(this, 224257422662685L).isSupported) {
            return;
        }
        if (isInPlaybackState()) {
            PlayerLog.i(TAG, "startPlay real start   isInPlaybackState: " + isInPlaybackState() + getInfo());
            try {
                if (mVideoPlayer != null) {
                    mVideoPlayer.start();
                    mCurrentState = 3;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            PlayerLog.i(TAG, "startPlay target start isInPlaybackState: " + isInPlaybackState() + getInfo());
        }
        // Set in both branches so the request survives until the player can honour it.
        mTargetState = 3;
    }

    @Override
    public synchronized void stopPlay() {
        if (SwordSwitches.switches3 != null && SwordProxy.proxy0Arg(this, 224274602532377L).isSupported) {
            return;
        }
        PlayerLog.i(TAG, "stopPlay " + getInfo());
        long stopTimeStart = SystemClock.elapsedRealtime();

        stopPlayReal();
        PlayerLog.i(TAG, "stopPlay stopTime:" + (SystemClock.elapsedRealtime() - stopTimeStart));

        mCurrentState = 0;
        mTargetState = 0;
    }

    public KuPlayerView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    @Override
    public synchronized void seekTo(int pts, int seekSecs) {
        if (SwordSwitches.switches3 != null
                && SwordProxy.proxy2Arg(pts, seekSecs, this, 224270307565080L).isSupported) {
            return;
        }
        PlayerLog.i(TAG, "seekTo:" + pts + " isInPlaybackState: " + isInPlaybackState() + getInfo());
        if (isInPlaybackState()) {
            mSeekPtsWhenPrepared = 0;
            mVideoPlayer.seekTo(pts);
        } else {
            mSeekPtsWhenPrepared = pts;
        }
    }

    public KuPlayerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
        PlayerLog.i(TAG, "SVPlayerView()" + getInfo());
    }

    @Override
    public synchronized void prepareAsync(SourceInfo sourceInfo) {
        if (SwordSwitches.switches3 != null && SwordProxy.proxy1Arg(sourceInfo, this, 224248832728091L).isSupported) {
            return;
        }
        if (!FileSizeUtil.isExternalMemorySizeAvailable()) {
            PlayerLog.e(TAG, "存储空间小于50M,请及时清理空间" + mSVPlayerViewID);
            return;
        }
        if (isInPlaybackState()) {
            // With PlayerConfigure.testSoftDecode on, the caller's SourceInfo object itself is
            // changed to skip MediaCodec.
            if (PlayerConfigure.testSoftDecode)
                sourceInfo.useMediacodec = false;
            mVideoPlayer.prepareAsync(sourceInfo);
        }
    }

    public void
    setContainerDimen(int mode, float diffX, float diffY, int width, int height) {
        if (SwordSwitches.switches3 != null && SwordProxy.proxy5Arg(mode, diffX, diffY,
                width, height, this, 224373386781720L).isSupported) {
            return;
        }
        mFitMode = mode;
        mFillModeDiffX = diffX;
        mFillModeDiffY = diffY;
        mContainerWidth = width;
        mContainerHeight = height;
        PlayerLog.i(TAG, "  fitMode=" + mFitMode +
                " mContainerWidth:" + mContainerWidth + " targetHeight:" + mContainerHeight + getInfo());
    }

    @Override
    public void stopPlay(SourceInfo sourceInfo) {
        if (SwordSwitches.switches3 != null && SwordProxy.proxy1Arg(sourceInfo, this, 224278897499674L).isSupported) {
            return;
        }
        if (mVideoPlayer != null) {
            mVideoPlayer.stop(sourceInfo);
        }
    }

    @Override
    public synchronized void startPlay(SourceInfo sourceInfo) {
        if (SwordSwitches.switches3 != null && SwordProxy.proxy1Arg(sourceInfo, this, 224261717629982L).isSupported) {
            return;
        }
        if (isInPlaybackState()) {
            if (mVideoPlayer != null) {
                mVideoPlayer.start(sourceInfo);
            }
        }
    }

    /**
     * Builds the suffix appended to log lines: view id plus current and target state.
     */
    private String getInfo(){
        if (SwordSwitches.switches3 != null) {
            SwordProxyResult result = SwordProxy.proxy0Arg(this, 224407746520600L);
            if (result.isSupported) {
                return (String) result.result;
            }
        }
        return " id:"+mSVPlayerViewID+" mCurrentState:"+mCurrentState+" mTargetState:"+mTargetState;
    }

    private void init() {
        // Initializes the player and cache entry points with the application context, then adds
        // the rendering child once, sized to fill this layout.
        if (SwordSwitches.switches3 != null && SwordProxy.proxy0Arg(this, 224210178021914L).isSupported) {
            return;
        }
        SVPlayerEntry.init(getContext().getApplicationContext());
        VideoCacheEntry.init(getContext().getApplicationContext());

        if (mPlayerView == null) {
            switch (getSurfaceType()) {
                case TYPE_SURFACE_VIEW:
                    mPlayerView = new SurfaceView(getContext());
                    ((SurfaceView) mPlayerView).getHolder().addCallback(this);
                    ((SurfaceView) mPlayerView).setZOrderMediaOverlay(true);
                    break;
                case TYPE_TEXTURE_VIEW:
                    mPlayerView = new TextureView(getContext());
                    ((TextureView) mPlayerView).setSurfaceTextureListener(this);
                    break;
                default:
                    throw new IllegalArgumentException("surface type can only be surface view or texture view");
            }
            // MATCH_PARENT makes the child fill this layout, so the surface size follows this
            // view's measured size.
            LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
            addView(mPlayerView, params);
        }
    }

    /**
     * Surface控制相关
     *
     * @param surface
     * @param width
     * @param height
     */
    private void onSurfaceCreated(Surface surface, int width, int height, boolean ownSurface) {
        // Records the new surface and either rebinds it to the current player or builds a new one;
        // afterwards pending seek and start requests are replayed.
        if (SwordSwitches.switches3 != null && SwordProxy.proxy4Arg(surface, width, height,
                ownSurface, this, 224429221357085L).isSupported) {
            return;
        }
        Log.d(TAG, "onSurfaceCreated() called with: surface = [" + surface + "], width = [" + width + "], height = [" + height + "]");
        mOwnSurface = ownSurface;
        mViewSurface = surface;
        mSurfaceWidth = width;
        mSurfaceHeight = height;
        // A source set since the last open, or no player at all (for example after
        // onSurfaceDestroyed discarded it), requires a full openVideo; otherwise only the surface
        // is swapped.
        if (mVideoPlayer != null && !mSourceChanged) {
            mVideoPlayer.setSurface(surface, width, height, mFitMode, mFillModeDiffX, mFillModeDiffY);
        } else {
            openVideo();
        }

        ////通知surface可用
        if (mSurfaceUpdateListener != null) {
            mSurfaceUpdateListener.onSurfaceAvailable();
        }
        ///seek
        if (mSeekPtsWhenPrepared > 0) {
            seekTo(mSeekPtsWhenPrepared);
        }
        if (mTargetState == 3) {
            startPlay();
        }
    }

    private void onSurfaceDestroyed() {
        if (SwordSwitches.switches3 != null && SwordProxy.proxy0Arg(this, 224454991161371L).isSupported) {
            return;
        }
        ///surface销毁后停止播放
        PlayerLog.i(TAG, "surfaceDestroyed called! id:" + getInfo());
        // Stops and drops the player because it cannot keep drawing without a surface;
        // mTargetState is kept so the next surface creation can reopen and resume.
        try {
            if (null != mVideoPlayer) {
                stopPlayReal();
            }
            mCurrentState = 0;
        } catch (Exception e) {
            e.getMessage();
            PlayerLog.e(TAG, "surfaceDestroyed :" + e.getMessage());
        }

        if (null != mViewSurface) {
            // Only a Surface this class created is released here; the SurfaceView path passes
            // false when it is created.
            if (mOwnSurface) mViewSurface.release();
            Log.d(TAG, "onSurfaceDestroyed: mViewSurface:" + mViewSurface);
            mViewSurface = null;
        }

        if (mSurfaceUpdateListener != null) {
            mSurfaceUpdateListener.onSurfaceDestory();
        }
    }

    /**
     * Stores the new size and sends it to the current player with the present fit mode and
     * offsets.
     */
    private void onSurfaceSizeChanged(int width, int height) {
        if (SwordSwitches.switches3 != null
                && SwordProxy.proxy2Arg(width, height, this, 224450696194074L).isSupported) {
            return;
        }
        mSurfaceWidth = width;
        mSurfaceHeight = height;
        if (null != mVideoPlayer) {
            mVideoPlayer.setSurface(mViewSurface, width, height, mFitMode, mFillModeDiffX, mFillModeDiffY);
        }
    }

    /**
     * Builds a new player for mSourceInfo on mViewSurface, wires every inner listener, sets the
     * start position and surface, starts preparing, then reapplies remembered audio and speed
     * settings.
     */
    private synchronized void openVideo() {
        if (SwordSwitches.switches3 != null && SwordProxy.proxy0Arg(this, 224235947826200L).isSupported) {
            return;
        }
        if(mSourceInfo!=null)
            PlayerLog.i(TAG, "openVideo  mVideoSourceInfoList: " + mSourceInfo.toString() + " mViewSurface: " + mViewSurface + getInfo());

        // Both a source and a surface are required; on this early return mSourceChanged stays
        // true, so the next onSurfaceCreated retries the open.
        if (mSourceInfo == null || mViewSurface == null) {
            PlayerLog.i(TAG, "openVideo just return" + getInfo());
            return;
        }
        // Any previous player is stopped and detached first, so only one player ever has this
        // view's listeners.
        if (mVideoPlayer != null) {
            stopPlayReal();
        }

        PlayerLog.i(TAG, "openVideo SVPlayer" + getInfo());
        mVideoPlayer = new KuPlayer(getContext());
        mVideoPlayer.setSVPlayerViedID(mSVPlayerViewID);

        mVideoPlayer.setOnPreparedListener(mInnerPreparedListener);
        mVideoPlayer.setOnInfoListener(mInnerInfoListener);
        mVideoPlayer.setOnCompletionListener(mInnerCompletionListener);
        mVideoPlayer.setOnSeekCompleteListener(mInnerSeekCompleteListener);
        mVideoPlayer.setOnErrorListener(mInnerErrorListener);
        mVideoPlayer.setOnBufferingUpdateListener(mInnerOnBufferingUpdateListener);
        mVideoPlayer.setOnFrameDemuxStartListener(mInnerOnFrameDemuxStartListener);
        mVideoPlayer.setOnStoppedListener(mInnerOnStoppedListener);
        mVideoPlayer.setOnVideoSizeChangedListener(mInnerVideoSizeChangedListener);
        mVideoPlayer.setOnRenderStartListener(mInnerRenderStartListener);
        mVideoPlayer.setOnRenderUpdateListener(getInnerOnRenderUpdateListener());
        mVideoPlayer.setOnSwapDecoderListener(mInnerSwapDecoderListener);
        mVideoPlayer.setPlayerCallback(mInnerPlayerCallback);
        mVideoPlayer.setIsUseMediacodec(mIsUseMediacodec);
        mVideoPlayer.setLoadSourceInfoCallback(mInnerLoadSourceInfoCallback);

        try {
            mCurrentState = 1;
            if (mSourceInfo != null){
                // The pending seek becomes the start position and is cleared, so onPrepared does
                // not seek to it a second time.
                long startPosMs = mSeekPtsWhenPrepared;
                mSeekPtsWhenPrepared = 0;
                mVideoPlayer.setDataSource(mSourceInfo, startPosMs);
            }
            mVideoPlayer.setSurface(mViewSurface, mSurfaceWidth, mSurfaceHeight,
                    mFitMode, mFillModeDiffX, mFillModeDiffY);
            mVideoPlayer.prepareAsync();

            // Volume, mute and speed live on the player, so values set on an earlier player are
            // copied to this new one.
            if (mVolume != Float.MIN_VALUE) {
                setVolume(mVolume);
            }

            if (mMute != null) {
                setAudioMute(mMute);
            }

            if (mPlaybackSpeed != Float.MIN_VALUE) {
                setPlaybackSpeed(mPlaybackSpeed);
            }

            PlayerLog.i(TAG, "video opened" + getInfo());
        } catch (IllegalStateException e) {
            PlayerLog.e(TAG, "video open failed! " + e.toString());
            mCurrentState = -1;
            mTargetState = -1;
            if (mPlayerListener != null) {
                mPlayerListener.onError(mVideoPlayer, mSourceInfo, 0, 0);
            }
        } catch (NullPointerException e) {
            PlayerLog.e(TAG, "player released while preparing" + e.toString());
            mCurrentState = -1;
            mTargetState = -1;
            if (mPlayerListener != null) {
                mPlayerListener.onError(mVideoPlayer, mSourceInfo, 0, 1);
            }
        }
        // Reached after success and after both handled exceptions, so onSurfaceCreated will reuse
        // this player instead of opening again.
        mSourceChanged = false;
    }

    /**
     * In debug builds only, keeps the latest render and decode FPS values from info events and
     * logs them with the player's frame rate.
     */
    private void showInfo(int what, int extra) {
        if (SwordSwitches.switches3 != null && SwordProxy.proxy2Arg(what, extra, this, 224472171030559L).isSupported) {
            return;
        }
        if (SVPlayerEntry.isDebug()) {
            if (IVideoPlayer.OnInfoListener.MEDIA_INFO_VIDEO_FPS == what) {
                renderFps = extra;
            } else if (IVideoPlayer.OnInfoListener.MEDIA_INFO_VIDEO_DECODE_FPS == what) {
                decodeFps = extra;
            }
            PlayerLog.i(TAG, "showInfo: decodeFps:" + decodeFps + " renderFps:" + renderFps + " frameRate:" + mVideoPlayer.getFrameRate());
        }
    }

    /**
     * Releases the surface, detaches every listener this view set so later callbacks are no longer
     * routed through them, stops the player and drops the reference.
     */
    private synchronized void stopPlayReal() {
        if (SwordSwitches.switches3 != null && SwordProxy.proxy0Arg(this, 224416336455194L).isSupported) {
            return;
        }
        if (null != mVideoPlayer) {
            releaseSurface();
            mVideoPlayer.setOnPreparedListener(null);
            mVideoPlayer.setOnCompletionListener(null);
            mVideoPlayer.setOnSeekCompleteListener(null);
            mVideoPlayer.setOnErrorListener(null);
            mVideoPlayer.setOnRenderStartListener(null);
            mVideoPlayer.setOnRenderUpdateListener(null);
            mVideoPlayer.setOnInfoListener(null);
            mVideoPlayer.setOnFrameDemuxStartListener(null);
            mVideoPlayer.setOnSwapDecoderListener(null);
            mVideoPlayer.setLoadSourceInfoCallback(null);
            mVideoPlayer.setPlayerCallback(null);
            mVideoPlayer.setOnBufferingUpdateListener(null);
            mVideoPlayer.setOnStoppedListener(null);
            mVideoPlayer.setOnVideoSizeChangedListener(null);
            mVideoPlayer.stop();
            mVideoPlayer = null;

        }
    }

    @Override
    public String getComment() {
        if (SwordSwitches.switches3 != null) {
            SwordProxyResult result = SwordProxy.proxy0Arg(this, 224364796846622L);
            if (result.isSupported) {
                return (String) result.result;
            }
        }
        if (null != mVideoPlayer) {
            return mVideoPlayer.getComment();
        }
        return null;
    }

    /**
     * Returns the player's index in a playback state, and 0 otherwise.
     */
    @Override
    public int getCurrentVideoIndex() {
        if (SwordSwitches.switches3 != null) {
            SwordProxyResult result = SwordProxy.proxy0Arg(this, 224300372336159L);
            if (result.isSupported) {
                return (Integer) result.result;
            }
        }
        if (isInPlaybackState()) {
            return mVideoPlayer.getCurrentVideoIndex();
        }
        return 0;
    }

    /**
     * The display size is the last surface size reported to this view, not the video size.
     */
    @Override
    public int getDisplayHeight() {
        if (SwordSwitches.switches3 != null) {
            SwordProxyResult result = SwordProxy.proxy0Arg(this, 224403451552799L);
            if (result.isSupported) {
                return (Integer) result.result;
            }
        }
        return mSurfaceHeight;
    }

    @Override
    public int getDisplayWidth() {
        if (SwordSwitches.switches3 != null) {
            SwordProxyResult result = SwordProxy.proxy0Arg(this, 224399156585502L);
            if (result.isSupported) {
                return (Integer) result.result;
            }
        }
        return mSurfaceWidth;
    }

    public float getFrameRate() {
        if (SwordSwitches.switches3 != null) {
            SwordProxyResult result = SwordProxy.proxy0Arg(this, 224476465998360L);
            if (result.isSupported) {
                return (Float) result.result;
            }
        }
        return mVideoPlayer != null ? mVideoPlayer.getFrameRate() : 0;
    }

    public OnRenderUpdateListener getInnerOnRenderUpdateListener() {
        if (SwordSwitches.switches3 != null) {
            SwordProxyResult result = SwordProxy.proxy0Arg(this, 224467876063262L);
            if (result.isSupported) {
                return (OnRenderUpdateListener) result.result;
            }
        }
        return null;
    }

    @Override
    public long getPlayDurationMs() {
        // States 2 and above, including 5, ask the player for its duration; earlier or failed
        // states return 0.
        if (SwordSwitches.switches3 != null) {
            SwordProxyResult result = SwordProxy.proxy0Arg(this, 224304667303960L);
            if (result.isSupported) {
                return (Long) result.result;
            }
        }
        if (mCurrentState >= 2) {
            return mVideoPlayer != null ? mVideoPlayer.getDuration() : 0;
        }
        return 0;
    }

    @Override
    public long getPlayPositionMs() {
        if (SwordSwitches.switches3 != null) {
            SwordProxyResult result = SwordProxy.proxy0Arg(this, 224296077368862L);
            if (result.isSupported) {
                return (Long) result.result;
            }
        }
        // The player's position is divided by 1000, e.g. 12000000 becomes 12000; setExternalPts
        // applies the opposite factor.
        if (isInPlaybackState() && mVideoPlayer != null) {
            return mVideoPlayer.getCurrentPosition() / 1000;
        }
        return 0;
    }

    @Override
    public int getPlayState() {
        if (SwordSwitches.switches3 != null) {
            SwordProxyResult result = SwordProxy.proxy0Arg(this, 224317552205851L);
            if (result.isSupported) {
                return (Integer) result.result;
            }
        }
        return mCurrentState;
    }

    @Override
    public long getSVPlayerViewID() {
        if (SwordSwitches.switches3 != null) {
            SwordProxyResult result = SwordProxy.proxy0Arg(this, 224394861618205L);
            if (result.isSupported) {
                return (Long) result.result;
            }
        }
        return mSVPlayerViewID;
    }

    public int getSurfaceType() {
        if (SwordSwitches.switches3 != null) {
            SwordProxyResult result = SwordProxy.proxy0Arg(this, 224463581095965L);
            if (result.isSupported) {
                return (Integer) result.result;
            }
        }
        return mSurfaceType;
    }

    public int getTargetState() {
        if (SwordSwitches.switches3 != null) {
            SwordProxyResult result = SwordProxy.proxy0Arg(this, 224321847173148L);
            if (result.isSupported) {
                return (Integer) result.result;
            }
        }
        return mTargetState;
    }

    @Override
    public int getVideoHeight() {
        if (SwordSwitches.switches3 != null) {
            SwordProxyResult result = SwordProxy.proxy0Arg(this, 224287487434268L);
            if (result.isSupported) {
                return (Integer) result.result;
            }
        }
        if (null != mVideoPlayer) {
            return mVideoPlayer.getVideoHeight();
        }
        return 0;
    }

    @Override
    public int getVideoRotation() {
        if (SwordSwitches.switches3 != null) {
            SwordProxyResult result = SwordProxy.proxy0Arg(this, 224291782401565L);
            if (result.isSupported) {
                return (Integer) result.result;
            }
        }
        if (null != mVideoPlayer) {
            return mVideoPlayer.getVideoRotation();
        }
        return 0;
    }

    @Override
    public int getVideoWidth() {
        if (SwordSwitches.switches3 != null) {
            SwordProxyResult result = SwordProxy.proxy0Arg(this, 224283192466971L);
            if (result.isSupported) {
                return (Integer) result.result;
            }
        }
        if (null != mVideoPlayer) {
            return mVideoPlayer.getVideoWidth();
        }
        return 0;
    }

    @Override
    public boolean isInPlaybackState() {
        if (SwordSwitches.switches3 != null) {
            SwordProxyResult result = SwordProxy.proxy0Arg(this, 224214472989211L);
            if (result.isSupported) {
                return (Boolean) result.result;
            }
        }
        // True for states 2 to 5 only when a surface and a player both exist; most forwarding
        // methods use this as their gate.
        return mViewSurface != null
                && mVideoPlayer != null
                && mCurrentState >= 2;
    }

    @Override
    public boolean isPausing() {
        if (SwordSwitches.switches3 != null) {
            SwordProxyResult result = SwordProxy.proxy0Arg(this, 224231652858399L);
            if (result.isSupported) {
                return (Boolean) result.result;
            }
        }
        return mViewSurface != null
                && mVideoPlayer != null
                && mCurrentState == 4;
    }

    @Override
    public boolean isPlaying() {
        if (SwordSwitches.switches3 != null) {
            SwordProxyResult result = SwordProxy.proxy0Arg(this, 224218767956508L);
            if (result.isSupported) {
                return (Boolean) result.result;
            }
        }
        return mViewSurface != null
                && mVideoPlayer != null
                && mCurrentState == 3;
    }

    @Override
    public void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
    }

    /**
     * A fixed size from setSurfaceSize or updateVideoLayout overrides the parent's specs; a zero
     * in either dimension falls back to normal measuring.
     */
    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (mViewWidth != 0 && mViewHeight != 0) {
            setMeasuredDimension(mViewWidth, mViewHeight);
        } else {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        }
    }

    @Override
    public void onSurfaceTextureAvailable(SurfaceTexture surface, int width, int height) {
        if (SwordSwitches.switches3 != null && SwordProxy.proxy3Arg(surface, width, height, this, 224424926389788L).isSupported) {
            return;
        }
        PlayerLog.i(TAG, "updateVideoLayout onSurfaceTextureAvailable: [" + width + "," + height + "] id: " + " mVideoPlayer: "+mVideoPlayer+" mSourceChanged: "+mSourceChanged+getInfo());
        // The TextureView path wraps the texture in a new Surface owned by this class, which
        // onSurfaceDestroyed releases.
        onSurfaceCreated(new Surface(surface), width, height, true);
    }

    @Override
    public boolean onSurfaceTextureDestroyed(SurfaceTexture surface) {
        if (SwordSwitches.switches3 != null) {
            SwordProxyResult result = SwordProxy.proxy1Arg(surface, this, 224442106259480L);
            if (result.isSupported) {
                return (Boolean) result.result;
            }
        }
        PlayerLog.i(TAG, "surfaceDestroyed called! id:" + getInfo());
        onSurfaceDestroyed();
        // Returning true lets the TextureView release the SurfaceTexture itself once the player
        // has been torn down.
        return true;
    }

    @Override
    public void onSurfaceTextureSizeChanged(SurfaceTexture surface, int width, int height) {
        if (SwordSwitches.switches3 != null && SwordProxy.proxy3Arg(surface, width, height, this, 224433516324382L).isSupported) {
            return;
        }
        PlayerLog.i(TAG, "updateVideoLayout onSurfaceTextureSizeChanged: [" + width + "," + height + "] id: " + getInfo());
        onSurfaceSizeChanged(width, height);
    }

    @Override
    public void onSurfaceTextureUpdated(SurfaceTexture surface) {
        if (SwordSwitches.switches3 != null && SwordProxy.proxy1Arg(surface, this, 224343322010137L).isSupported) {
            return;
        }
        // Raised for each new frame on the texture; relayed to the surface listener.
        if (mSurfaceUpdateListener != null) {
            mSurfaceUpdateListener.onSurfaceUpdate();
        }
    }

    @Override
    public synchronized void pausePlay() {
        if (SwordSwitches.switches3 != null && SwordProxy.proxy0Arg(this, 224266012597279L).isSupported) {
            return;
        }
        PlayerLog.i(TAG, "pausePlay isInPlaybackState: " + isInPlaybackState() + getInfo());

        if (isInPlaybackState()) {
            mVideoPlayer.pause();
            mCurrentState = 4;
        }
        mTargetState = 4;
    }

    @Override
    public synchronized void releaseSurface() {
        if (SwordSwitches.switches3 != null && SwordProxy.proxy0Arg(this, 224339027042840L).isSupported) {
            return;
        }
        if (mVideoPlayer != null) {
            mVideoPlayer.releaseSurface();
        }
    }

    /**
     * Forwards a new source and seek position to the current player without changing states or the
     * stored mSourceInfo.
     */
    public void resetSourceInfo(int seekPosition, SourceInfo sourceInfo) {
        if (SwordSwitches.switches3 != null && SwordProxy.proxy2Arg(seekPosition, sourceInfo, this, 224412041487897L).isSupported) {
            return;
        }
        if (mVideoPlayer != null) {
            mVideoPlayer.resetSourceInfo(seekPosition, sourceInfo);
        }
    }

    @Override
    public void seekFlush() {
        if (SwordSwitches.switches3 != null && SwordProxy.proxy0Arg(this, 224227357891102L).isSupported) {
            return;
        }
        if (isInPlaybackState()) {
            mVideoPlayer.seekFlush();
        }
    }

    /**
     * Applied now if a player exists and stored so openVideo applies it to later players.
     */
    @Override
    public void setAudioMute(boolean isMute) {
        if (SwordSwitches.switches3 != null && SwordProxy.proxy1Arg(isMute, this, 224356206912028L).isSupported) {
            return;
        }
        if (mVideoPlayer != null) {
            mVideoPlayer.setAudioMute(isMute);
        }
        mMute = Boolean.valueOf(isMute);
    }

    @Override
    public void setClockPts(long pts) {
        if (SwordSwitches.switches3 != null && SwordProxy.proxy1Arg(pts, this, 224377681749017L).isSupported) {
            return;
        }
        if (mVideoPlayer != null) {
            mVideoPlayer.setClockPts(pts);
        }
    }

    @Override
    public synchronized void setDataSource(SourceInfo sourceInfo, boolean isSingleFile) {
        if (SwordSwitches.switches3 != null && SwordProxy.proxy2Arg(sourceInfo, isSingleFile, this, 224240242793497L).isSupported) {
            return;
        }
        // Stored before the null and storage checks, so a failed check still replaces the previous
        // source but leaves mSourceChanged as it was.
        mSourceInfo = sourceInfo;

        if (mSourceInfo == null) {
            PlayerLog.e(TAG, "setDataSource mVideoSourceInfoList is null");
            return;
        }
        if (!FileSizeUtil.isExternalMemorySizeAvailable()) {
            PlayerLog.e(TAG, "存储空间小于50M,请及时清理空间" + mSVPlayerViewID);
            return;
        }

        mCurrentState = 0;
        mTargetState = 0;
        // Makes the next onSurfaceCreated rebuild the player for this source instead of rebinding
        // the old one.
        mSourceChanged = true;

    }

    @Override
    public void setExternalPts(long pts) {
        if (SwordSwitches.switches3 != null && SwordProxy.proxy1Arg(pts, this, 224253127695388L).isSupported) {
            return;
        }
        if (isInPlaybackState()) {
            if (mVideoPlayer != null) {
                // Scaled by 1000 before reaching the player, e.g. 1500 becomes 1500000; ignored
                // outside a playback state.
                mVideoPlayer.setExternalPts(pts * 1000);
            }
        }
    }

    /**
     * The single receiver of all forwarded player events; setting a new one replaces the old.
     */
    public void setKuPlayerListener(IKuPlayerListener mPlayerListener) {
        if (SwordSwitches.switches3 != null && SwordProxy.proxy1Arg(mPlayerListener, this, 224390566650908L).isSupported) {
            return;
        }
        this.mPlayerListener = mPlayerListener;
    }
    @Override
    public void setOnVideoSizeChangedListener(OnVideoSizeChangedListener mOnVideoSizeChangedListener) {
        if (SwordSwitches.switches3 != null
                && SwordProxy.proxy1Arg(mOnVideoSizeChangedListener, this, 224326142140445L).isSupported) {
            return;
        }
        this.mOnVideoSizeChangedListener = mOnVideoSizeChangedListener;
    }
    @Override
    public void setPlaybackSpeed(float speed) {
        if (SwordSwitches.switches3 != null && SwordProxy.proxy1Arg(speed, this, 224360501879325L).isSupported) {
            return;
        }
        // Stored first so openVideo can reapply it to a player created later.
        mPlaybackSpeed = speed;
        if (mVideoPlayer != null) {
            mVideoPlayer.setPlaybackSpeed(speed);
        }
    }

    @Override
    @Deprecated
    public void setPlayerListener(IMediaPlayerListener l) {
        if (SwordSwitches.switches3 != null && SwordProxy.proxy1Arg(l, this, 224386271683611L).isSupported) {
            return;
        }
    }

    /**
     * Passes the view angle matrix and type to the current player; nothing is stored for later
     * players.
     */
    public void setSphereViewAngle(float[] matrix4Angle, int type) {
        if (SwordSwitches.switches3 != null && SwordProxy.proxy2Arg(matrix4Angle, type, this, 224459286128668L).isSupported) {
            return;
        }
        if (mVideoPlayer != null) {
            mVideoPlayer.setSphereViewAngle(matrix4Angle, type);
        }
    }

    @Override
    @Deprecated
    public void setSuperPlayerListener(ISuperPlayerListener l) {
        if (SwordSwitches.switches3 != null && SwordProxy.proxy1Arg(l, this, 224330437107742L).isSupported) {
            return;
        }
    }

    @Override
    public void setSurfaceSize(int width, int height) {
        if (SwordSwitches.switches3 != null
                && SwordProxy.proxy2Arg(width, height, this, 224347616977434L).isSupported) {
            return;
        }
        mViewWidth = width;
        mViewHeight = height;
        requestLayout();
    }

    @Override
    public void setSurfaceUpdateListener(ISurfaceUpdateListener listener) {
        if (SwordSwitches.switches3 != null
                && SwordProxy.proxy1Arg(listener, this, 224381976716314L).isSupported) {
            return;
        }
        mSurfaceUpdateListener = listener;
    }

    @Override
    public void setUseMediacodecForAudio(boolean isUseMediacodec) {
        if (SwordSwitches.switches3 != null && SwordProxy.proxy1Arg(isUseMediacodec, this, 224313257238554L).isSupported) {
            return;
        }
        // Set on the decoder factory rather than on this view's player.
        SVDecoderFactory.setUseMediacodecForAudio(isUseMediacodec);
    }

    @Override
    public void setUseMediacodecForVideo(boolean isUseMediacodec) {
        if (SwordSwitches.switches3 != null && SwordProxy.proxy1Arg(isUseMediacodec, this, 224308962271257L).isSupported) {
            return;
        }
        // Takes effect for the next player openVideo creates; PlayerConfigure.testSoftDecode
        // forces false regardless of the argument.
        mIsUseMediacodec = PlayerConfigure.testSoftDecode ? false : isUseMediacodec;
    }

    @Override
    public void setVolume(float volume) {
        if (SwordSwitches.switches3 != null && SwordProxy.proxy1Arg(volume, this, 224351911944731L).isSupported) {
            return;
        }
        if (mVideoPlayer != null) {
            mVideoPlayer.setVolume(volume);
        }
        mVolume = volume;
        PlayerLog.i(TAG,"setVolume volume: "+volume);
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
        if (SwordSwitches.switches3 != null
                && SwordProxy.proxy4Arg(holder, format, width, height, this, 224437811291679L).isSupported) {
            return;
        }
        Log.d(TAG, "surfaceChanged() called with: holder = [" + holder + "], format = [" + format + "], width = [" + width + "], height = [" + height + "]");
        // The SurfaceView path learns its real size here, since surfaceCreated passes 0 by 0.
        onSurfaceSizeChanged(width, height);
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        if (SwordSwitches.switches3 != null && SwordProxy.proxy1Arg(holder, this, 224420631422491L).isSupported) {
            return;
        }
        // The holder owns this surface, so it is passed as not owned and onSurfaceDestroyed will
        // not release it.
        onSurfaceCreated(holder.getSurface(), 0, 0, false);
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        if (SwordSwitches.switches3 != null && SwordProxy.proxy1Arg(holder, this, 224446401226777L).isSupported) {
            return;
        }
        onSurfaceDestroyed();
    }

    /**
     * Applies the container size as this view's fixed size and requests a layout; any zero
     * dimension, or a video size equal to the stored one, leaves the layout unchanged.
     */
    public void updateVideoLayout(int containerWidth, int containerHeight, int videoWidth, int videoHeight) {
        if (SwordSwitches.switches3 != null && SwordProxy.proxy4Arg(containerWidth, containerHeight, videoWidth,
                videoHeight, this, 224334732075039L).isSupported) {
            return;
        }
        if (containerWidth == 0 || containerHeight == 0 || videoWidth == 0
                || videoHeight == 0) {
            return;
        }
        if (mVideoWidth == videoWidth && mVideoHeight == videoHeight) {
            return;
        }
        // The stored container fields are used here, not the parameters; onPrepared passes those
        // same fields, so the two match on that path.
        mViewWidth = mContainerWidth;
        mViewHeight = mContainerHeight;
        requestLayout();
    }

    /**
     * Receives surface available, updated and destroyed notices from the surface callbacks.
     */
    private ISurfaceUpdateListener mSurfaceUpdateListener;
    /**
     * Debug-only values set by showInfo from info events.
     */
    private int renderFps = 0;
    private int decodeFps = 0;

}
