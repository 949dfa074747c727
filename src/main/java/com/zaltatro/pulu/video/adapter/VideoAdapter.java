/*
 * Adapts a list of IVideo items to a KGRecyclerView, with one VideoViewHolder per item, each
 * owning an SVPlayerView that it prepares, preloads, plays, loops, retries and tears down. Every
 * holder shares the adapter's display mode store and display controller, so a mode, speed, volume
 * or brightness change reaches each holder that has registered its listeners in bindVideo. Player
 * and surface callbacks may come off the main thread, so state flags are changed and UI is touched
 * only after runOnMainThread. The expected order per holder is bindVideo, setActive and
 * requestPlay (or preloadPlayback), pause on detach, then onRecycled, which stops and releases the
 * player and removes every listener bindVideo added.
 */
package com.zaltatro.pulu.video.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.graphics.drawable.Drawable;
import android.os.Looper;
import android.os.SystemClock;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.core.util.Pair;

import app.merchant.contact.FirstFramePreloader;

import com.zaltatro.android.R;
import com.zaltatro.android.app.MediaActivity;
import com.zaltatro.common.utils.BarHeights;
import com.zaltatro.common.utils.DebugLog;
import com.zaltatro.common.utils.ImageUrlUtils;
import com.zaltatro.common.utils.NetworkUtils;
import com.zaltatro.common.utils.PlayingStateUtils;
import com.zaltatro.common.utils.SystemUtils;
import com.zaltatro.common.utils.ThreadUtils2;
import com.zaltatro.common.utils.ToastUtil;
import com.zaltatro.common.widget.KG11CommLoadingView;
import com.zaltatro.common.widget.KGV20LoadingColorHelper;
import com.zaltatro.common.widget.recyclerview.KGRecyclerView;
import com.zaltatro.pulu.main.bean.BaseResult;
import com.zaltatro.pulu.main.bean.ListenableValue;
import com.zaltatro.pulu.main.protocol.VideoProtocol;
import com.zaltatro.pulu.playball.IPuluPlayChangedListener;
import com.zaltatro.pulu.video.bean.IVideo;
import com.zaltatro.pulu.video.bean.IVideoSelnozo;
import com.zaltatro.pulu.video.fragment.IFitModeProvider;
import com.zaltatro.pulu.video.fullscreen.controller.VideoPinchGuideController;
import com.zaltatro.pulu.video.fullscreen.controller.VideoPlayerActionHandler;
import com.zaltatro.pulu.video.fullscreen.state.DisplayMode;
import com.zaltatro.pulu.video.fullscreen.state.DisplayStateRegistry;
import com.zaltatro.pulu.video.fullscreen.state.VideoDisplayController;
import com.zaltatro.pulu.video.fullscreen.state.VideoDisplayModeStore;
import com.zaltatro.pulu.video.fullscreen.state.VideoDisplayPolicy;
import com.zaltatro.pulu.video.fullscreen.state.VideoOrientationUtils;
import com.zaltatro.pulu.video.fullscreen.state.VideoPlayerDisplayContext;
import com.zaltatro.pulu.video.fullscreen.widget.VideoGestureDispatchLayout;
import com.zaltatro.pulu.video.fullscreen.widget.VideoProgressSeekBinder;
import com.zaltatro.pulu.video_collect.manager.CollectVideoExtraInfoHelper;
import com.zaltatro.pulu.video_collect.manager.IVideoCollectSyncListener;
import com.zaltatro.svplayer.DataSource;
import com.zaltatro.svplayer.IVideoPlayer;
import com.zaltatro.svplayer.api.IMediaPlayerListener;
import com.zaltatro.svplayer.api.IPlayerView;
import com.zaltatro.svplayer.api.SVPlayerView;
import com.zaltatro.uilib.widget.imageview.KGUIImageView;

import app.follow.FollowStatusManager;
import app.video.ProtocolVideoProvider;
import app.relation2.RelationTracker;
import app.audio.LoudnessController;
import app.mv.MvAudioEffectAttacher;
import app.playball.EmptyPlayChangedListener;
import app.playball.PlayChangedDispatcher;
import app.rx.SubscriptionHelper;
import app.stats7.PlayTimeStats;
import app.stats7.VideoApmReporter;
import app.share3.ShareChannel;
import app.videocollect.VideoCollectCache;
import app.videocollect.VideoCollectSyncListener;
import taldafen.VideoTracker;
import ui.fullscreen.FullscreenControls;
import trace.values.LongHolder;
import trace.values.LongPair;

import com.zalnelor.common.player.PuluPlayerManager;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action0;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

/**
 * Data positions are plain indexes into videos, while recycler adapter positions also count header
 * rows, so insert notifications add getHeaderCount(). viewHolders holds only the holders currently
 * attached to the window, so refreshCollectStatus reaches the on-screen items, and off-screen
 * items pick up model changes at their next bind.
 */
public class VideoAdapter extends KGRecyclerView.Adapter {
    /**
     * Filled in onViewAttachedToWindow and emptied in onViewDetachedFromWindow, so it lists the
     * attached holders rather than every holder ever created.
     */
    private final List<VideoViewHolder> viewHolders = new ArrayList<>();
    private final List<IVideo> videos = new ArrayList<>();
    private final FollowStatusManager fullscreenHost;
    private final IFitModeProvider fitModeProvider;
    private final HostWindowInset hostWindowInset;
    /**
     * One store per adapter, handed to each holder in its constructor; requestDisplayMode on any
     * holder changes the mode for all holders of this adapter.
     */
    private final VideoDisplayModeStore displayModeStore = new VideoDisplayModeStore();
    /**
     * Shared playback speed, volume and brightness state; holders read it through getDisplayState
     * and react to changes through displayStateListener.
     */
    private final VideoDisplayController displayState = new VideoDisplayController();
    private OnVideoActionListener actionListener;
    private FollowStatusProvider followStatusProvider;
    /**
     * Read in bindVideo and passed to bindVideoInfo, so a change only reaches already-bound items
     * through the full rebind in setAutoPlay.
     */
    private boolean autoPlay;

    public VideoAdapter(HostWindowInset hostWindowInset, FollowStatusManager fullscreenHost, IFitModeProvider fitModeProvider) {
        this.hostWindowInset = hostWindowInset;
        this.fullscreenHost = fullscreenHost;
        this.fitModeProvider = fitModeProvider;
    }

    private VideoDisplayModeStore getDisplayModeStore() {
        return displayModeStore;
    }

    private VideoDisplayController getDisplayState() {
        return displayState;
    }

    /**
     * The provider field is copied to a local once, so the null check and the call see the same
     * object; the result is null both when no provider is set and when the provider has no status
     * for that author.
     */
    public Integer getFollowStatus(long authorId) {
        final FollowStatusProvider provider = followStatusProvider;
        return provider == null ? null : provider.queryFollowStatus(authorId);
    }

    /**
     * Takes a data index without any header offset and returns null instead of throwing for a
     * negative or too-large index.
     */
    public IVideo getVideo(int position) {
        return position < 0 || position >= videos.size() ? null : videos.get(position);
    }

    /**
     * Null entries and ids of zero or below are skipped, so for ids 5, 0, -1 and 7 the result is
     * [5, 7]. An empty list of videos returns the shared immutable empty list; otherwise a new
     * list sized to the full video count is returned.
     */
    public List<Long> getVideoIds() {
        if (videos.isEmpty()) {
            return Collections.emptyList();
        }

        final List<Long> ids = new ArrayList<>(videos.size());
        for (IVideo video : videos) {
            if (video == null || video.getId() <= 0) {
                continue;
            }
            ids.add(video.getId());
        }
        return ids;
    }

    /**
     * Null or empty input returns without any notification. The new items go to data index 0, but
     * the notification starts at the header count because headers come first in adapter positions:
     * with one header and three new videos it reports three insertions at position 1.
     */
    public void prependVideos(List<IVideo> videoList) {
        if (videoList == null || videoList.isEmpty()) {
            return;
        }

        videos.addAll(0, videoList);
        final KGRecyclerView recyclerView = getRecyclerView();
        // With no attached recycler view the offset falls back to 0, which treats the list as
        // having no headers.
        int headerCount = recyclerView == null ? 0 : recyclerView.getHeaderCount();
        notifyItemRangeInserted(headerCount, videoList.size());
    }

    /**
     * The holder first re-sizes its player container for the current display mode and then joins
     * viewHolders so collect refreshes can reach it.
     */
    @Override
    public void onViewAttachedToWindow(KGRecyclerView.ViewHolder holder) {
        super.onViewAttachedToWindow(holder);
        if (holder instanceof VideoViewHolder) {
            final VideoViewHolder videoHolder = (VideoViewHolder) holder;
            videoHolder.onViewAttached();
            viewHolders.add(videoHolder);
        }
    }

    /**
     * The holder pauses playback, reports its play time and clears its active flag before it
     * leaves viewHolders.
     */
    @Override
    public void onViewDetachedFromWindow(@NonNull KGRecyclerView.ViewHolder holder) {
        super.onViewDetachedFromWindow(holder);
        if (holder instanceof VideoViewHolder) {
            final VideoViewHolder videoHolder = (VideoViewHolder) holder;
            videoHolder.onViewDetached();
            viewHolders.remove(videoHolder);
        }
    }

    /**
     * The holder's teardown runs before super.onViewRecycled, while it still holds its video,
     * because the APM reports and listener removals in onRecycled read that video.
     */
    @Override
    public void onViewRecycled(KGRecyclerView.ViewHolder holder) {
        if (holder instanceof VideoViewHolder) {
            final VideoViewHolder videoHolder = (VideoViewHolder) holder;
            videoHolder.onRecycled();
        }
        super.onViewRecycled(holder);
    }

    /**
     * Both arguments go to the shared store unchanged; holders learn of the change through their
     * registered display mode listener, not through this call.
     */
    public void setDisplayMode(DisplayMode mode, boolean force) {
        getDisplayModeStore().setMode(mode, force);
    }

    public DisplayMode getDisplayMode() {
        return getDisplayModeStore().getMode();
    }

    /**
     * Only the playback speed is put back to normal here. Speeds within 0.001 of 1.0 count as
     * normal, which avoids exact float comparison and skips setNormalSpeed when nothing would
     * change.
     */
    public void resetPinchZoom() {
        if (Math.abs(getDisplayState().getState().getSpeed() - 1.0f) < 0.001f) {
            return;
        }
        getDisplayState().setNormalSpeed();
    }

    public void setFollowStatusProvider(FollowStatusProvider followStatusProvider) {
        this.followStatusProvider = followStatusProvider;
    }

    /**
     * notifyDataSetChanged rebinds every visible item, which is how existing holders receive the
     * new flag in bindVideoInfo.
     */
    public void setAutoPlay(boolean autoPlay) {
        this.autoPlay = autoPlay;
        notifyDataSetChanged();
    }

    public void setActionListener(OnVideoActionListener actionListener) {
        this.actionListener = actionListener;
    }

    /**
     * Copies the given items into the adapter's own list, so later changes to the caller's list
     * are not seen; null simply empties the list. All items are then rebound.
     */
    public void setVideos(List<IVideo> videoList) {
        videos.clear();
        if (videoList != null) {
            videos.addAll(videoList);
        }
        notifyDataSetChanged();
    }

    /**
     * Two passes: the first updates the like state of each matching video model from the helper's
     * extra info, skipping ids without extra info; the second asks each attached holder to rebind
     * its like count if its video is among the ids. contains on a List is a linear search, so cost
     * grows with ids times videos.
     */
    public void refreshCollectStatus(List<Long> videoIDs) {
        if (videoIDs == null || videoIDs.isEmpty()) {
            return;
        }
        final CollectVideoExtraInfoHelper helper = CollectVideoExtraInfoHelper.getInstance();
        for (IVideo video : videos) {
            if (video == null || !videoIDs.contains(video.getId())) {
                continue;
            }
            final CollectVideoExtraInfoHelper.ExtraInfo2 extraInfo = helper.getExtraInfo(video.getId());
            if (extraInfo == null) {
                continue;
            }
            video.updateLike(extraInfo.isLiked(), extraInfo.getLikeNum());
        }
        for (VideoViewHolder viewHolder : viewHolders) {
            if (viewHolder == null) {
                continue;
            }
            viewHolder.refreshCollectIds(videoIDs);
        }
    }

    /**
     * Counts only data items; headers are accounted for by KGRecyclerView itself.
     */
    @Override
    public int getDataCount() {
        return videos.size();
    }

    /**
     * pos is a data index. The cast holds because onCreateDataViewHolder is the only place data
     * holders are made, and it returns VideoViewHolder.
     */
    @Override
    public void onBindDataViewHolder(KGRecyclerView.ViewHolder holder, int pos) {
        ((VideoViewHolder) holder).bindVideo(videos.get(pos), pos);
    }

    /**
     * Every holder gets the same inset, host and fit mode provider, plus this adapter for access
     * to the shared display state.
     */
    @Override
    public KGRecyclerView.ViewHolder onCreateDataViewHolder(ViewGroup parent, int viewType) {
        final View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.pulu_video_item, parent, false);
        return new VideoViewHolder(view, this, hostWindowInset, fullscreenHost, fitModeProvider);
    }

    /**
     * The notification offset is the old size plus the header count: with ten videos, one header
     * and five new ones, it reports five insertions starting at position 11.
     */
    public void appendVideos(List<IVideo> videoList) {
        if (videoList == null || videoList.isEmpty()) {
            return;
        }

        final int start = videos.size();
        videos.addAll(videoList);

        final KGRecyclerView recyclerView = getRecyclerView();
        int headerCount = recyclerView == null ? 0 : recyclerView.getHeaderCount();
        notifyItemRangeInserted(start + headerCount, videoList.size());
    }

    /**
     * Host callbacks for user actions on a video. The field may be null, so holders check it
     * before use (finishSeek, getActionListener).
     */
    public interface OnVideoActionListener {
        void onPlayerTap();

        void onPageExit();

        void onLikeChanged(IVideo video, boolean liked);

        void onCollectChanged(IVideo video, boolean collected);

        void onAuthorClick(IVideo video, VideoViewHolder holder);

        void onPlayStart(IVideo video, VideoViewHolder holder);

        void onProgressSeek(IVideo video);

        void onShare(IVideo video, VideoViewHolder holder);

        void onDownload(IVideo video, VideoViewHolder holder);

        void onVideoExpose(IVideo video);

        void onComment(IVideo video, VideoViewHolder holder);

        void onRequestLogin(IVideo video, Action1<Boolean> callback);

        void onVideoRemoved(IVideo video);

        void onRequestAction(IVideo video, Action0 callback);

        void onFollowClick(IVideo video);

        void onMoreClick(IVideo video, VideoViewHolder holder);

        void onShareChannelClick(IVideo video, ShareChannel shareChannel);
    }

    /**
     * Returns null when the author's follow status is not known.
     */
    public interface FollowStatusProvider {
        Integer queryFollowStatus(long authorId);
    }

    /**
     * The top inset is taken off the recycler height when sizing the first-frame cover; the bottom
     * inset offsets the feed controls and the progress bar margins.
     */
    public interface HostWindowInset {
        int getTopInset();

        int getBottomInset();
    }

    /**
     * Static, so the owning adapter is held explicitly in a field. Playback is a small state
     * machine kept in boolean flags: requests made before the surface exists wait in pendingPlay
     * or preloading, preparing marks a prepare meant to play rather than to preload, and
     * pausedByUser or needsRestart decide whether the centre play button shows. All flag changes
     * happen on the main thread.
     */
    public static final class VideoViewHolder extends KGRecyclerView.ViewHolder<IVideo> {
        /**
         * The bound video; set in bindVideo and never cleared, so several callbacks read it
         * without a null check once a bind has happened.
         */
        private IVideo video;
        /**
         * The url currently set as the player's data source, or null after a stop. It is compared
         * with the video's url to decide whether setDataSource must be called again before
         * preparing.
         */
        private String playUrl;
        /**
         * Set to 0 on every bind; clamped and shown as the stopped progress when playback is torn
         * down.
         */
        private int savedProgressPermille;
        private boolean preparing;
        private boolean pendingPlay;
        private boolean preloading;
        /**
         * One-shot guard for seekToSavedProgress; cleared on each stop so the next playback may
         * seek again, and set on completion so a loop restart does not.
         */
        private boolean seekedToSaved;
        /**
         * Becomes true when the first frame renders and false on every stop. It gates the resume
         * polling, the fullscreen entry refresh and the pinch guide, and is what
         * isFirstFrameRendered returns.
         */
        private boolean speedHeld;
        /**
         * Set only by setActive; onViewDetached and onRecycled clear it. Preloading is allowed
         * only while this is false, and most gestures are ignored while it is false.
         */
        private boolean active;
        /**
         * True between onSurfaceAvailable and onSurfaceDestory; playback and preload requests made
         * while it is false are parked in pendingPlay or preloading.
         */
        private boolean playerReady;
        /**
         * Set by requestPlay and cleared by pause, stop and direct toggles; while set and before
         * the first frame, checkResumePlayback keeps polling the player every 800 ms.
         */
        private boolean resumePending;
        /**
         * Counts software-decoder retries; retryWithSoftwareDecoder allows one per playback, and
         * the counter is reset on first frame, pause, stop and requestPlay.
         */
        private int retryCount;
        private boolean pausedByUser;
        private boolean needsRestart;
        private boolean progressSeeking;
        private boolean wasPlayingBeforeSeek;
        private boolean seekDrawableApplied;
        private boolean retrying;
        /**
         * Counts play url refreshes; refreshPlayUrl allows one until the next bind, full stop or
         * first rendered frame resets it. stopPlaybackForPreload leaves it as is.
         */
        private int autoRetryCount;
        /**
         * The pending play url refresh; unsubscribed on rebind and on every kind of stop, so a
         * late result cannot restart a holder that moved on.
         */
        private Subscription requestSubscription;
        private boolean scaledByPinch;
        private boolean longPressSpeedActive;
        /**
         * The value 1 means the controls are being held, which blocks auto-hide (see
         * isHoldingSpeed); beginHoldControls sets it and cancelAutoHide(true) puts it back to 0.
         */
        private int holdSpeedState;
        /**
         * Despite the name, holds the uptime at which the current auto-hide countdown started; 0
         * means no countdown is running.
         */
        private long longPressStartTime;
        /**
         * Tracks whether displayModeListener is registered with the shared mode store, so bind and
         * unbind each take effect once.
         */
        private boolean playChangedListening;
        /**
         * Tracks whether displayStateListener is registered with the shared display controller.
         */
        private boolean speedListening;
        /**
         * Attached to the player view in applyLoudness, and its attach result is passed to the
         * loudness controller; it is detached only in the full stop.
         */
        private final MvAudioEffectAttacher gestureDetector = new MvAudioEffectAttacher();
        private final LoudnessController lufsProcessor = new LoudnessController();
        /**
         * Measures watched time for trackPlayEnd: it runs from first frame or buffering end and
         * pauses on buffering start, pause, stop, completion and error.
         */
        private final PlayTimer stopwatch = new PlayTimer();
        /**
         * Registered in bindVideo and removed in onRecycled. Only play info 5 is acted on, and
         * then only if this player is playing; it is paused as a user pause so the centre play
         * button shows.
         */
        private final IPuluPlayChangedListener playChangedListener = new EmptyPlayChangedListener() {
            @Override
            public void onPlayInfo(int playInfo, int infoType, String url) {
                super.onPlayInfo(playInfo, infoType, url);
                if (playInfo != 5) {
                    return;
                }
                if (isPlayingNow()) {
                    pausePlayback(true);
                }
            }
        };
        /**
         * Listens to follow status changes from fullscreenHost, not to speed. Inactive or unbound
         * holders ignore the change; a missing status counts as 0, and the exposure report's flag
         * is true only for status 1.
         */
        private final ListenableValue.IValueListener<FollowStatusManager.FollowStatusChange> speedListener = new ListenableValue.IValueListener<FollowStatusManager.FollowStatusChange>() {
            @Override
            public void onValueChanged(FollowStatusManager.FollowStatusChange o, FollowStatusManager.FollowStatusChange n) {
                if (video == null) {
                    return;
                }
                if (!active) {
                    return;
                }
                Integer integer = fullscreenHost.getFollowStatus(video.getAuthorId());
                integer = integer == null ? 0 : integer;
                bindFollowStatus(video, integer);
                RelationTracker.reportFollowExposure("mv_page", integer.intValue() == 1);
            }
        };
        /**
         * A null new value falls back to the controller's current state, so volume, brightness and
         * speed are always reapplied from a real state.
         */
        private final ListenableValue.IValueListener<VideoDisplayController.DisplayState> displayStateListener = new ListenableValue.IValueListener<VideoDisplayController.DisplayState>() {
            @Override
            public void onValueChanged(VideoDisplayController.DisplayState oldValue, VideoDisplayController.DisplayState newValue) {
                VideoDisplayController.DisplayState state = newValue != null ? newValue : adapter.getDisplayState().getState();
                applyPlayerState(state);
            }
        };
        /**
         * Refreshes the progress UI at once and then every 300 ms, and stops re-posting itself as
         * soon as the player is no longer playing; startProgressTicker removes any queued copy
         * first so only one chain runs.
         */
        private final Runnable progressTicker = new Runnable() {
            @Override
            public void run() {
                updateProgress();
                if (playerView != null && playerView.isPlaying()) {
                    itemView.postDelayed(this, 300L);
                }
            }
        };
        /**
         * Posted 800 ms ahead by scheduleResumeCheck to poll whether a requested playback really
         * started.
         */
        private final Runnable resumeRunnable = new Runnable() {
            @Override
            public void run() {
                checkResumePlayback();
            }
        };
        private final Runnable autoHideRunnable = new Runnable() {
            @Override
            public void run() {
                autoHideControls();
            }
        };
        /**
         * Posted with no delay by endSeekUi, so the landscape seek overlay is hidden on a later
         * message loop pass rather than inside the current touch handling.
         */
        private final Runnable hideLandscapeRunnable = new Runnable() {
            @Override
            public void run() {
                finishLandscapeSeekUi();
            }
        };
        /**
         * Posted to the player container by requestContainerRefresh; removed on detach and recycle
         * so no resize runs for a holder that left the screen.
         */
        private final Runnable refreshRunnable = new Runnable() {
            @Override
            public void run() {
                refreshPlayerContainerForDisplayMode();
            }
        };
        /**
         * Surface callbacks may arrive off the main thread; the readiness flag and the parked
         * requests are changed only inside the posted runnables.
         */
        private final IPlayerView.ISurfaceUpdateListener surfaceListener = new IPlayerView.ISurfaceUpdateListener() {
            @Override
            public void onSurfaceAvailable() {
                if (DebugLog.isDebugEnabled()) {
                    Log.e("devtrace", "onSurfaceAvailable " + video.getTitle());
                }
                // A parked preload is served first and the method returns; a parked play is
                // started only when no preload was waiting.
                runOnMainThread(new Runnable() {
                    @Override
                    public void run() {
                        playerReady = true;
                        if (preloading) {
                            preloading = false;
                            preloadPlayback();
                            return;
                        }
                        if (pendingPlay) {
                            pendingPlay = false;
                            startPlayback();
                        }
                    }
                });
            }

            @Override
            public void onSurfaceUpdate() {

            }

            // Clears readiness and drops both parked requests, so playback after the surface comes
            // back needs a new request.
            @Override
            public void onSurfaceDestory() {
                runOnMainThread(new Runnable() {
                    @Override
                    public void run() {
                        playerReady = false;
                        preloading = false;
                        pendingPlay = false;
                    }
                });
            }
        };
        /**
         * Statistics and the stopwatch are updated on the calling thread, while every UI change
         * and playback flag change is moved to the main thread.
         */
        private final IMediaPlayerListener playerListener = new IMediaPlayerListener() {
            @Override
            public void onPrepared(IVideoPlayer iVideoPlayer) {
                if (DebugLog.isDebugEnabled()) {
                    Log.e("devtrace", "onPrepared " + video.getTitle());
                }
                // preparing tells the two outcomes apart: when set, a play was requested, so
                // playback starts along with the resume poll and progress ticker; otherwise this
                // was a preload, so the first frame is rendered while paused.
                runOnMainThread(new Runnable() {
                    @Override
                    public void run() {
                        needsRestart = false;
                        updateOriginSizeFromPlayer(iVideoPlayer);
                        applySpeedState(adapter.getDisplayState().getState());
                        seekToSavedProgress();
                        if (preparing) {
                            playerView.startPlay();
                            pauseMusicPlayback();
                            hidePlayButton();
                            scheduleResumeCheck();
                            startProgressTicker();
                            return;
                        }
                        updateProgress();
                        hidePlayButton();
                        hideLoading();
                        playerView.forceRenderOneFrameWhenPause();
                    }
                });
            }

            @Override
            public void onBufferingStart(IVideoPlayer iMediaPlayer, int what, int extra) {
                stopwatch.pause();
                if (playbackStats.isPaused()) {
                    playbackStats.setLastMark(System.currentTimeMillis());
                    VideoApmReporter.endStreamCache(video);
                }
                playbackStats.addFrame();
                playbackStats.setSegmentStart(System.currentTimeMillis());
                runOnMainThread(new Runnable() {
                    @Override
                    public void run() {
                        // The loading spinner is scheduled only for the current or preparing
                        // holder, not during a long-press speed-up, and only when the shared speed
                        // is exactly 1.0.
                        float speed = adapter.getDisplayState().getState().getSpeed();
                        if ((active || preparing) && !longPressSpeedActive && speed == 1.0f) {
                            showLoadingDelayed();
                        }
                    }
                });
            }

            @Override
            public void onBufferingUpdate(IVideoPlayer iMediaPlayer, int percent) {

            }

            @Override
            public void onBufferingEnd(IVideoPlayer iVideoPlayer, int duration) {
                stopwatch.start();
                playbackStats.pauseTiming();
                // A stream-cache measurement is reported once and zeroed, so a second buffering
                // end without a new start reports nothing.
                if (playbackStats.getLastMark() > 0) {
                    VideoApmReporter.reportStreamCache(video, playerView, 0, true, System.currentTimeMillis() - playbackStats.getLastMark());
                    playbackStats.setLastMark(0L);
                }
                runOnMainThread(new Runnable() {
                    @Override
                    public void run() {
                        hideLoading();
                    }
                });
            }

            @Override
            public boolean onError(IVideoPlayer iVideoPlayer, final int error, final int arg) {
                if (DebugLog.isDebugEnabled()) {
                    Log.e("devtrace", "onError " + video.getTitle() + " " + error + " " + arg);
                }
                if (playbackStats.getStartMark() > 0) {
                    VideoApmReporter.reportFirstFrame(video, playerView, error, false, SystemUtils.getCurrentTimeMillis() - playbackStats.getStartMark());
                    playbackStats.setStartMark(0L);
                }
                if (playbackStats.getLastMark() > 0) {
                    VideoApmReporter.reportStreamCache(video, playerView, error, false, System.currentTimeMillis() - playbackStats.getLastMark());
                    playbackStats.setLastMark(0L);
                }
                runOnMainThread(new Runnable() {
                    @Override
                    public void run() {
                        // A holder that only preloaded stops quietly without a toast. Otherwise
                        // error codes 1, 3 and 4 try one url refresh, code 20 tries one
                        // software-decoder retry, and only when neither applies is the failure
                        // reported, needsRestart set and the play button shown.
                        if (isPreloadOnly()) {
                            needsRestart = false;
                            stopPlaybackForPreload(false);
                            return;
                        }
                        if (isRetryableError(error) && refreshPlayUrl()) {
                            return;
                        }
                        if (error == 20 && retryWithSoftwareDecoder()) {
                            return;
                        }
                        stopwatch.pause();
                        VideoTracker.trackPlayEnd(video, "", stopwatch.getElapsedMillis(), "播放错误", video.getMediaDuration(), error + ":" + arg);
                        stopwatch.reset();
                        if (playbackStats.getTotalTime() > 0) {
                            VideoApmReporter.reportStuck(video, playerView, error, false, playbackStats.getFrameCount(), playbackStats.getTotalTime());
                            playbackStats.resetCounters();
                        }
                        stopLongPressSpeed();
                        needsRestart = true;
                        pausedByUser = false;
                        // The preload-style stop keeps the player instance and leaves
                        // autoRetryCount untouched, so a manual retry afterwards cannot trigger a
                        // second automatic url refresh.
                        stopPlaybackForPreload(true);
                        updatePlayButton();
                        ToastUtil.show(itemView.getContext(), R.string.pulu_video_play_failed);
                    }
                });
                return false;
            }

            @Override
            public void onInfo(IVideoPlayer iVideoPlayer, int what, int extra) {

            }

            @Override
            public void onSeekComplete(IVideoPlayer iVideoPlayer) {
                runOnMainThread(new Runnable() {
                    @Override
                    public void run() {
                        updateProgress();
                    }
                });
            }

            @Override
            public void onFirstFrameRender(IVideoPlayer iVideoPlayer) {
                if (DebugLog.isDebugEnabled()) {
                    Log.e("devtrace", "onFirstFrameRender " + video.getTitle());
                }
                stopwatch.start();
                if (playbackStats.getStartMark() > 0) {
                    VideoApmReporter.reportFirstFrame(video, playerView, 0, true, SystemUtils.getCurrentTimeMillis() - playbackStats.getStartMark());
                    playbackStats.setStartMark(0L);
                    playbackStats.setPaused(true);
                }
                runOnMainThread(new Runnable() {
                    @Override
                    public void run() {
                        cancelResumeCheck();
                        updateOriginSizeFromPlayer(iVideoPlayer);
                        speedHeld = true;
                        // Both retry counters are reset here, so a failure later in this playback
                        // may again use one url refresh and one software-decoder retry.
                        retryCount = 0;
                        autoRetryCount = 0;
                        coverView.setVisibility(View.GONE);
                        hideLoading();
                        updateProgress();
                        startProgressTicker();
                        refreshFullscreenEntry();
                        showPinchGuideIfNeeded();
                        updatePlaybackControlsFromPlayer();
                    }
                });
            }

            @Override
            public void onFirstFrameDemux(IVideoPlayer iVideoPlayer) {

            }

            @Override
            public void onCompletion(IVideoPlayer iVideoPlayer) {
                stopwatch.pause();
                VideoTracker.trackPlayEnd(video, "", stopwatch.getElapsedMillis(), "完整播放", video.getMediaDuration(), "");
                stopwatch.reset();
                playbackStats.pauseTiming();
                if (playbackStats.getTotalTime() > 0) {
                    VideoApmReporter.reportStuck(video, playerView, 0, true, playbackStats.getFrameCount(), playbackStats.getTotalTime());
                    playbackStats.resetCounters();
                }
                runOnMainThread(new Runnable() {
                    @Override
                    public void run() {
                        stopLongPressSpeed();
                        stopProgressTicker();
                        setProgress(0, 0L, playerView.getPlayDurationMs());
                        // Marked as already sought, so seekToSavedProgress in a later onPrepared
                        // cannot jump away from the restart at 0.
                        seekedToSaved = true;
                        needsRestart = false;
                        hidePlayButton();
                        hideLoading();
                        // A failing seek is only logged; startPlay below still runs.
                        try {
                            playerView.seekTo(0);
                        } catch (Throwable t) {
                            logError("completionSeekToStart", t);
                        }
                        applySpeedState(adapter.getDisplayState().getState());
                        playerView.startPlay();
                        pauseMusicPlayback();
                        startProgressTicker();
                    }
                });
            }

            @Override
            public void onStopped(IVideoPlayer iVideoPlayer) {
                stopwatch.pause();
                runOnMainThread(new Runnable() {
                    @Override
                    public void run() {
                        stopProgressTicker();
                        cancelResumeCheck();
                        stopLongPressSpeed();
                        updatePlayButton();
                    }
                });
            }
        };
        /**
         * Keeps the collect state of the bound video in step with the shared collect cache. It is
         * added in bindVideo (removed first, so it is never registered twice) and removed in
         * onRecycled.
         */
        private final IVideoCollectSyncListener collectSyncListener = new VideoCollectSyncListener() {
            @Override
            public void onItemsAdded(List<LongHolder> items) {
                super.onItemsAdded(items);
                if (video == null) {
                    return;
                }
                if (items != null) {
                    // Only the first matching id matters, since the loop breaks after updating and
                    // rebinding.
                    for (LongHolder b : items) {
                        if (b.getValue() == video.getId()) {
                            video.updateCollect();
                            bindCollect(video);
                            break;
                        }
                    }
                }
            }

            @Override
            public void onSyncCancelled() {
                super.onSyncCancelled();
                bindCollect(video);
            }

            // Every matching pair updates the model, and the collect UI is rebound whether or not
            // any pair matched.
            @Override
            public void onItemsUpdated(List<LongPair> items) {
                super.onItemsUpdated(items);
                for (LongPair b : items) {
                    if (b.getFirst() == video.getId()) {
                        video.updateCollect();
                    }
                }
                bindCollect(video);
            }

            @Override
            public void onSyncFinish() {
                super.onSyncFinish();
                bindCollect(video);
            }
        };
        /**
         * -1 before the first bind. bindVideo compares it with the new video's id and tears
         * playback down only when the id differs, so rebinding the same video keeps its player
         * running.
         */
        private long boundVideoId = -1L;
        /**
         * The data position from the last bind; -1 until then, which makes canPreload refuse.
         */
        private int boundPosition = -1;
        /**
         * -1 after a stop; updateProgress records the last position read from the player here.
         */
        private long lastPlayPositionMs = -1L;
        /**
         * startMark is set when prepareAsync is issued for playback, lastMark while stream-cache
         * timing is open; both are reported and zeroed at first frame, buffering end, error or
         * recycle.
         */
        private final PlayTimeStats playbackStats = new PlayTimeStats();
        private final VideoDisplayPolicy bufferingState = new VideoDisplayPolicy();
        private final DisplayStateRegistry gestureState = new DisplayStateRegistry();
        /**
         * Wraps this holder so gestureState.apply can adjust it for the current display mode.
         */
        private final VideoPlayerDisplayContext displayContext = new DisplayContextAdapter(this);
        private final VideoDisplayModeStore.Listener displayModeListener = new VideoDisplayModeStore.Listener() {
            @Override
            public void onModeChanged(DisplayMode mode, DisplayMode previousMode) {
                onDisplayModeChanged(mode, previousMode);
            }
        };
        /**
         * The container scale captured when a pinch begins; applyPinchScale multiplies the
         * gesture's factor onto it.
         */
        private float pinchBaseScale = 1f;
        /**
         * Despite the name, shows the overlay's loading view. It runs only through
         * showLoadingDelayed, 400 ms after being posted, and hideLoading removes it, so short
         * stalls never show the spinner.
         */
        private final Runnable resetControlsRunnable = new Runnable() {
            @Override
            public void run() {
                gestureLayer.getOverlay().showLoading();
            }
        };
        private final VideoAdapter adapter;
        private final VideoDisplayModeStore displayModeStore;
        private final HostWindowInset windowInset;
        private final FollowStatusManager fullscreenHost;
        private final IFitModeProvider fitModeProvider;
        private final VideoPlayerActionHandler actionHandler;
        private final FullscreenControls gestureLayer;
        private final FrameLayout playerContainer;
        private final SVPlayerView playerView;
        private final KGUIImageView coverView;
        private final VideoViewHolderFullscreenEntry fullscreenEntry;
        private final VideoPinchGuideController pinchGuide;
        private VideoGestureDispatchLayout gestureDispatchLayout;

        /**
         * Instance field initializers have already run when this body starts, so the listeners,
         * gestureState and displayContext exist before applyDisplayState is called. The
         * holder-side adapters passed to the controllers wrap this holder, and the player
         * listeners are set last, once the views they use are in place.
         */
        public VideoViewHolder(View itemView, VideoAdapter adapter, HostWindowInset windowInset, FollowStatusManager fullscreenHost, IFitModeProvider fitModeProvider) {
            super(itemView);
            this.adapter = adapter;
            this.displayModeStore = adapter.getDisplayModeStore();
            this.windowInset = windowInset;
            this.fullscreenHost = fullscreenHost;
            this.fitModeProvider = fitModeProvider;
            this.actionHandler = new VideoPlayerActionHandler(bufferingState, new ActionHostAdapter(this));
            this.gestureLayer = new FullscreenControls(itemView, 1000, new PlayerUiCallbackAdapter(this), new SeekCallbackAdapter(this));
            this.playerContainer = (FrameLayout) itemView.findViewById(R.id.fl_video_player_container);
            this.playerView = (SVPlayerView) itemView.findViewById(R.id.sv_player_view);
            this.coverView = (KGUIImageView) itemView.findViewById(R.id.iv_cover);
            this.fullscreenEntry = new VideoViewHolderFullscreenEntry(itemView, playerContainer, gestureLayer, bufferingState, windowInset, new VideoViewHolderFullscreenEntry.AdapterHost(this));
            this.pinchGuide = new VideoPinchGuideController(itemView.getContext(), gestureLayer.getFeedControls(), new PinchGuideHostAdapter(this));
            applyDisplayState();

            if (itemView instanceof VideoGestureDispatchLayout) {
                this.gestureDispatchLayout = (VideoGestureDispatchLayout) itemView;
                this.gestureDispatchLayout.setGestureCallback(new GestureCallbackAdapter(this));
            }
            gestureLayer.getFeedControls().setBottomContentOffset(windowInset.getBottomInset());
            gestureLayer.getOverlay().setLoadingColors(9, new KG11CommLoadingView.FixedColorsGetter() {
                @Override
                public int[] getColors(boolean b) {
                    return KGV20LoadingColorHelper.LIGHT_PALETTE;
                }
            });
            gestureLayer.getLandscapeControls().setHideListener(new Runnable() {
                @Override
                public void run() {
                    updateLandscapeControls();
                }
            });
            gestureLayer.getOverlay().setBottomMargin(BarHeights.getBottomBarDebugHeight() + SystemUtils.dip2px(60.0F));
            gestureLayer.getFeedControls().applyStatusBarInset(itemView.getContext());
            playerView.setPlayerListener(playerListener);
            playerView.setSurfaceUpdateListener(surfaceListener);
            playerView.setBackgroundPlay(false);
            playerView.setClientManualRelease(true);
            // register is called in every holder's constructor; what repeated registration does is
            // decided by PlayerLogInstaller.
            PlayerLogInstaller.INSTANCE.register();
        }

        /**
         * Request state is cleared first, whatever the outcome. The failure is applied only if the
         * holder still shows the same video, and then the player is fully stopped with
         * needsRestart set so the centre play button appears.
         */
        private void onPlayUrlRefreshFailed(long videoId) {
            requestSubscription = null;
            retrying = false;
            final IVideo current = video;
            if (current != null && current.getId() == videoId) {
                needsRestart = true;
                pausedByUser = false;
                stopPlayback(true);
                updatePlayButton();
            }
        }

        /**
         * A playable video gets an empty reason, which clears any reason shown for a previously
         * bound video.
         */
        private void updateCantPlayReason() {
            gestureLayer.getOverlay().setCantPlayReason(video.isCanPlay() ? "" : video.getCantPlayReason());
        }

        private void bindFollowStatus(IVideo video, Integer followStatus) {
            gestureLayer.setVideoDuration(video, followStatus);
        }

        /**
         * A result for a video the holder no longer shows is dropped. playUrl is cleared so
         * startPlayback sees a different url and sets a new data source with the refreshed
         * address; an empty url falls through to the failure path.
         */
        private void onPlayUrlRefreshed(long videoId, BaseResult<VideoProtocol.VideoData> result) {
            requestSubscription = null;
            retrying = false;
            final IVideo current = video;
            if (current != null && current.getId() == videoId) {
                String url = extractPlayUrl(videoId, result);
                if (TextUtils.isEmpty(url)) {
                    onPlayUrlRefreshFailed(videoId);
                    return;
                }
                video.updatePlayUrl(url);
                playUrl = null;
                needsRestart = false;
                pausedByUser = false;
                startPlayback();
            }
        }

        private void applyDisplayState() {
            gestureState.apply(getDisplayMode(), displayContext);
        }

        /**
         * useHardware is true for normal playback and preload, and false only in the
         * software-decoder retry.
         */
        private DataSource createDataSource(IVideo video, boolean useHardware) {
            DataSource source = new DataSource();
            source.setPath(video.getPlayUrl());
            source.setVideoId(String.valueOf(video.getId()));
            source.setUseHardware(useHardware);
            source.setHash(video.getPlayHash());
            return source;
        }

        /**
         * Widths and heights of 0 tell updateBoundVideoOriginSize to read the size from the
         * player.
         */
        private void updateOriginSizeFromPlayer(IVideoPlayer player) {
            updateBoundVideoOriginSize(player, 0, 0, "playerMetadata");
        }

        /**
         * May be called from player callbacks; off the main thread it re-posts itself and returns.
         */
        private void hidePlayButton() {
            if (!isMainThread()) {
                runOnMainThread(new Runnable() {
                    @Override
                    public void run() {
                        hidePlayButton();
                    }
                });
                return;
            }
            gestureLayer.getOverlay().hideCenterPlay();
            updatePlaybackControlsFromPlayer();
        }

        /**
         * Positive width or height arguments win; otherwise each is read from the given player, or
         * from the player view when no player is passed. Sizes of zero or below are only logged.
         * Any exception is caught, so a metadata read failure never escapes into a player
         * callback.
         */
        private void updateBoundVideoOriginSize(IVideoPlayer player, int width, int height, String source) {
            if (video == null) {
                return;
            }
            try {
                int rawWidth;
                if (width > 0) {
                    rawWidth = width;
                } else {
                    rawWidth = player == null ? playerView.getVideoWidth() : player.getVideoWidth();
                }
                int rawHeight;
                if (height > 0) {
                    rawHeight = height;
                } else {
                    rawHeight = player == null ? playerView.getVideoHeight() : player.getVideoHeight();
                }
                if (rawWidth <= 0 || rawHeight <= 0) {
                    logSizeUpdate(source, width, height, rawWidth, rawHeight, 0, false);
                    return;
                }
                int rotation = player == null ? playerView.getVideoRotation() : player.getVideoRotation();
                // The double modulo keeps negative rotations in range: -90 gives 270 and 450 gives
                // 90.
                int normalizedRotation = (rotation % 360 + 360) % 360;
                int originHeight;
                int originWidth;
                // a quarter turn swaps the stored width and height
                if (normalizedRotation != 90 && normalizedRotation != 270) {
                    // For example raw 1920x1080 with rotation 90 is stored as 1080 wide and 1920
                    // high, while rotation 0 or 180 keeps 1920x1080.
                    originWidth = rawWidth;
                    originHeight = rawHeight;
                } else {
                    originHeight = rawWidth;
                    originWidth = rawHeight;
                }
                video.updateOriginVideoSize(originWidth, originHeight);
                refreshFullscreenEntry();
                requestContainerRefresh();
                logSizeUpdate(source, rawWidth, rawHeight, originWidth, originHeight, rotation, true);
            } catch (Throwable t) {
                logError("updateBoundVideoOriginSize", t);
            }
        }

        private void hideControlsForLongPress() {
            final DisplayMode mode = getDisplayMode();
            if (mode != null && gestureLayer.isStateViewVisible(mode)) {
                gestureLayer.onStateEnter(mode);
            }
        }

        /**
         * Auto-hide runs only for the active holder in landscape fullscreen with no speed panel,
         * seek preview, seek drag, long-press speed-up or hold in progress; otherwise any
         * countdown is cancelled but the hold state is kept.
         */
        private void refreshAutoHide() {
            if (!active) {
                cancelAutoHide(false);
                return;
            }
            if (getDisplayMode() == DisplayMode.LANDSCAPE_FULLSCREEN
                    && !isSpeedPanelShowing()
                    && !isSeekPreviewShowing()
                    && !progressSeeking
                    && !longPressSpeedActive
                    && !isHoldingSpeed()) {
                scheduleAutoHide();
            } else {
                cancelAutoHide(false);
            }
        }

        /**
         * Cancels a queued hide first, so an earlier posted call cannot run after this direct one.
         */
        private void finishLandscapeSeekUi() {
            itemView.removeCallbacks(hideLandscapeRunnable);
            gestureLayer.getLandscapeControls().hideSeekOverlay();
            gestureLayer.getLandscapeControls().setProgressVisible(true);
            if (getDisplayMode() != DisplayMode.FEED_NORMAL) {
                applyDisplayState();
            }
        }

        /**
         * Allowed only for the active, bound holder when the player is playing or reports state 2,
         * 3 or 4; an exception while reading the state refuses the speed-up.
         */
        boolean canStartLongPressSpeed() {
            if (active && video != null) {
                final SVPlayerView player = playerView;
                if (player != null) {
                    try {
                        int state = player.getPlayState();
                        return playerView.isPlaying() || state == 3 || state == 2 || state == 4;
                    } catch (Throwable t) {
                        logError("canStartLongPressSpeed", t);
                        return false;
                    }
                }
            }
            return false;
        }

        /**
         * Puts the pivot at the container's centre, so pinch and restore scaling grow and shrink
         * around the middle; a 1080x1920 container gets pivot 540, 960.
         */
        private void resetContainerPivot() {
            if (playerContainer == null) {
                return;
            }
            playerContainer.setPivotX(playerContainer.getWidth() / 2f);
            playerContainer.setPivotY(playerContainer.getHeight() / 2f);
        }

        /**
         * Skipped while a seek drag is in progress, so the ticker cannot overwrite the dragged
         * position. A positive position means playback is advancing, which cancels the pending
         * resume poll.
         */
        private void updateProgress() {
            if (!isMainThread()) {
                runOnMainThread(new Runnable() {
                    @Override
                    public void run() {
                        updateProgress();
                    }
                });
                return;
            }
            if (progressSeeking) {
                return;
            }
            long duration = playerView.getPlayDurationMs();
            long position = playerView.getPlayPositionMs();
            if (duration > 0 && position >= 0) {
                if (position <= 0) {
                    long last = lastPlayPositionMs;
                    if (last >= 0 && position > last) {
                        cancelResumeCheck();
                    }
                } else {
                    cancelResumeCheck();
                }
                lastPlayPositionMs = position;
                // Progress is in permille: 30000 ms of 120000 ms gives 250.
                setProgress(clampProgress((int) (1000L * position / duration)), position, duration);
                updatePlaybackControlsFromPlayer();
            }
        }

        /**
         * Removing the delayed loading runnable before hiding stops a spinner scheduled up to 400
         * ms earlier from appearing after this hide.
         */
        private void hideLoading() {
            if (!isMainThread()) {
                runOnMainThread(new Runnable() {
                    @Override
                    public void run() {
                        hideLoading();
                    }
                });
                return;
            }
            ThreadUtils2.removeCallbacks(resetControlsRunnable);
            gestureLayer.getOverlay().hideLoading();
        }

        private void updateProgressBarMargins() {
            // Passes 45 dp and 70 dp along with the bottom inset; which margin applies in which
            // state is decided by the feed controls.
            gestureLayer.getFeedControls().setBottomMarginsByState(SystemUtils.dip2px(45.0F), SystemUtils.dip2px(70.0F), windowInset.getBottomInset());
        }

        /**
         * Turns the dragged permille into a time: 500 of a 90000 ms video gives 45000 ms, shown as
         * 00:45 of 01:30. Landscape seeks show the time in the seek overlay; other targets in the
         * overlay's seek text.
         */
        private void updateSeekProgress(VideoProgressSeekBinder.SeekTarget target, int progress) {
            final long duration = playerView.getPlayDurationMs();
            final int clampedProgress = clampProgress(progress);
            final long targetPosition = duration > 0 ? clampedProgress * duration / 1000L : 0L;
            setProgress(clampedProgress, targetPosition, duration);
            if (target == VideoProgressSeekBinder.SeekTarget.LANDSCAPE) {
                gestureLayer.getLandscapeControls().setSeekOverlayProgress(clampedProgress, formatTime(targetPosition), formatTime(duration));
                return;
            }
            setSeekTimeText(targetPosition, duration);
        }

        private void cancelResumeCheck() {
            itemView.removeCallbacks(resumeRunnable);
        }

        private void hideLongPressSpeedTip() {
            gestureLayer.getOverlay().hideLongPressTip();
        }

        private void resetPlaybackSpeed() {
            adapter.getDisplayState().setNormalSpeed();
        }

        /**
         * Clamps again, so callers may pass unclamped values.
         */
        private void setProgress(int progress, long position, long duration) {
            int permille = clampProgress(progress);
            gestureLayer.setVideoQuality(permille, formatTime(position), formatTime(duration));
        }

        private void preloadIfNeeded() {
            if (!canPreload()) {
                return;
            }
            preloadPlayback();
        }

        private void dismissPinchGuide() {
            pinchGuide.pausePlayer();
        }

        private void updateSeekTimeText(int progress) {
            long duration = playerView.getPlayDurationMs();
            setSeekTimeText(duration > 0 ? clampProgress(progress) * duration / 1000L : 0L, duration);
        }

        /**
         * Keeps progress within 0 to 1000: -5 becomes 0 and 1200 becomes 1000.
         */
        private int clampProgress(final int progress) {
            return Math.max(0, Math.min(progress, 1000));
        }

        private boolean isSpeedPanelShowing() {
            return gestureLayer.getLandscapeControls().isSpeedPanelShowing();
        }

        /**
         * Long-press speed is stopped first, so the shared speed is restored before it is reset or
         * reapplied. With resetSpeed set, portrait immersive falls back to the feed with
         * restoreOrientation true; in every other case only the current mode's display state is
         * applied again.
         */
        private void resetControls(boolean resetSpeed, boolean dismissGuide) {
            if (!isMainThread()) {
                runOnMainThread(new Runnable() {
                    @Override
                    public void run() {
                        resetControls(resetSpeed, dismissGuide);
                    }
                });
                return;
            }
            stopLongPressSpeed();
            cancelAutoHide(true);
            refreshVolumeState();
            if (resetSpeed) {
                resetPlaybackSpeed();
            } else {
                applySpeedState(adapter.getDisplayState().getState());
            }
            hideLongPressSpeedTip();
            if (dismissGuide) {
                dismissPinchGuide();
            }
            hideLandscapeControls();
            resetOverlay();
            restorePinchScale();
            final VideoGestureDispatchLayout layout = gestureDispatchLayout;
            // The dispatch layout resets its own touch state; without one, ancestors are told they
            // may intercept touches again.
            if (layout != null) {
                layout.resetState();
            } else {
                requestDisallowIntercept(false);
            }
            if (resetSpeed) {
                if (getDisplayMode() == DisplayMode.PORTRAIT_IMMERSIVE) {
                    requestDisplayMode(DisplayMode.FEED_NORMAL, true);
                } else {
                    applyDisplayState();
                }
            } else {
                applyDisplayState();
            }
        }

        private void setSeekTimeText(long position, long duration) {
            gestureLayer.getOverlay().setSeekProgressText(formatTime(position) + " / " + formatTime(duration));
        }

        private void resetOverlay() {
            gestureLayer.getOverlay().clearDoubleLikeAnimation();
        }

        /**
         * Walks the ContextWrapper chain through base contexts until it meets an Activity; returns
         * null when none is found.
         */
        private Activity findActivity(Context context) {
            for (; context instanceof ContextWrapper; context = ((ContextWrapper) context).getBaseContext()) {
                if (context instanceof Activity) {
                    return (Activity) context;
                }
            }
            return context instanceof Activity ? (Activity) context : null;
        }

        /**
         * Only a video with a valid size in a container wider than tall gets fit mode 1; every
         * other case uses the provider's fit mode.
         */
        private int resolveFitMode(IVideo video, int width, int height) {
            boolean landscapeContainer = width > height;
            if (!VideoOrientationUtils.hasValidSize(video)) {
                return fitModeProvider.getFitMode();
            }
            if (landscapeContainer) {
                return 1;
            }
            return fitModeProvider.getFitMode();
        }

        private void unbindDisplayModeListener() {
            if (!playChangedListening) {
                return;
            }
            displayModeStore.removeListener(displayModeListener);
            playChangedListening = false;
        }

        private void restoreControlsAfterLongPress() {
            final DisplayMode mode = getDisplayMode();
            if (mode == null) {
                return;
            }
            gestureLayer.onStateActivated(mode);
        }

        /**
         * Polls only while the holder is active and bound, a play was requested and no frame has
         * rendered yet. In state 2 or 4 without playing it starts the player and polls again; in
         * state 1 or 3 it just polls again; any other state ends the polling.
         */
        private void checkResumePlayback() {
            if (!isMainThread()) {
                runOnMainThread(new Runnable() {
                    @Override
                    public void run() {
                        checkResumePlayback();
                    }
                });
                return;
            }
            if (active && video != null && !speedHeld && resumePending) {
                final int state = playerView.getPlayState();
                if (!playerView.isPlaying() && (state == 2 || state == 4)) {
                    playerView.startPlay();
                    pauseMusicPlayback();
                    hidePlayButton();
                    scheduleResumeCheck();
                    return;
                }
                if (state == 1 || state == 3) {
                    scheduleResumeCheck();
                }
            }
        }

        /**
         * Releasing the shared volume happens only when this holder had registered, guarded by the
         * same flag.
         */
        private void unbindDisplayStateListener() {
            if (!speedListening) {
                return;
            }
            adapter.getDisplayState().getStateValue().removeListener(displayStateListener);
            adapter.getDisplayState().releaseVolume();
            speedListening = false;
        }

        private boolean isSeekPreviewShowing() {
            return gestureLayer.getLandscapeControls().isSeekOverlayVisible();
        }

        /**
         * Rounds to the nearest pixel: at density 2.75, 6 dp gives 16.5 + 0.5 = 17 px.
         */
        private int dp2px(Context context, int dp) {
            return (int) (context.getResources().getDisplayMetrics().density * dp + 0.5f);
        }

        private boolean isHoldingSpeed() {
            return holdSpeedState == 1;
        }

        /**
         * The conditions are checked again when the timer fires, since a seek, panel or hold may
         * have started in the meantime. With no start time it begins a fresh 3000 ms countdown;
         * when fired early it waits for the rest, for example 1800 ms after 1200 ms have passed;
         * only after the full time does it call enterImmersive.
         */
        private void autoHideControls() {
            if (!isMainThread()) {
                runOnMainThread(new Runnable() {
                    @Override
                    public void run() {
                        autoHideControls();
                    }
                });
                return;
            }
            if (getDisplayMode() == DisplayMode.LANDSCAPE_FULLSCREEN
                    && !isSeekPreviewShowing()
                    && !progressSeeking
                    && !longPressSpeedActive
                    && !isHoldingSpeed()
                    && !isSpeedPanelShowing()
                    && active) {
                if (longPressStartTime <= 0) {
                    markAutoHideStart();
                    itemView.postDelayed(autoHideRunnable, 3000L);
                    return;
                }
                long interval = elapsedSinceAutoHideStart();
                if (interval < 3000L) {
                    long delay = 3000L - Math.max(0L, interval);
                    itemView.postDelayed(autoHideRunnable, delay);
                    return;
                }
                enterImmersive();
            }
        }

        private boolean isMainThread() {
            return Looper.myLooper() == Looper.getMainLooper();
        }

        /**
         * Landscape immersive is switched back to landscape fullscreen so the seek overlay can be
         * seen, and any auto-hide countdown is cancelled for the length of the drag.
         */
        private void beginLandscapeSeekUi() {
            progressSeeking = true;
            itemView.removeCallbacks(hideLandscapeRunnable);
            stopLongPressSpeed();
            cancelAutoHide(false);
            hideLandscapeControls();
            if (getDisplayMode() == DisplayMode.LANDSCAPE_IMMERSIVE) {
                setDisplayMode(DisplayMode.LANDSCAPE_FULLSCREEN);
            }
            gestureLayer.getLandscapeControls().setProgressVisible(false);
            gestureLayer.getLandscapeControls().showSeekOverlay();
            gestureLayer.getOverlay().hideSeekProgress();
        }

        /**
         * True only when a data source url is set and the player is in one of states 1 to 5;
         * bindVideo uses it to avoid resetting the progress UI of a player that is still running.
         */
        private boolean hasActivePlayback() {
            final int state = playerView.getPlayState();
            return !TextUtils.isEmpty(playUrl)
                    && (state == 1
                    || state == 2
                    || state == 3
                    || state == 4
                    || state == 5);
        }

        /**
         * Allowed once per playback for a bound video with a positive id. preparing is set so that
         * onPrepared starts playback instead of treating the prepare as a preload.
         */
        private boolean retryWithSoftwareDecoder() {
            final IVideo current = video;
            if (current != null && current.getId() > 0L && retryCount < 1) {
                // Replaces the data source with the same URL but hardware decoding disabled.
                // The player is then prepared again, and onPrepared starts playback.
                retryCount++;
                try {
                    playerView.stopPlay();
                } catch (Throwable t) {
                    logError("retryWithSoftwareDecoder.stopPlay", t);
                }
                playerView.setDataSource(itemView.getContext(), createDataSource(video, false));
                pendingPlay = false;
                preparing = true;
                showLoadingDelayed();
                hidePlayButton();
                playerView.prepareAsync();
                return true;
            }
            return false;
        }

        /**
         * Ends any long-press and landscape seek UI, then widens the portrait progress bar to 6 dp
         * for the drag; endSeekUi puts it back to 2 dp.
         */
        private void beginImmersiveSeekUi() {
            stopLongPressSpeed();
            finishLandscapeSeekUi();
            gestureLayer.getPortraitControls().setProgressHeight(dp2px(itemView.getContext(), 6));
            gestureLayer.getOverlay().showSeekProgress();
        }

        /**
         * Sizes alone are not enough: a pending layout on the item or the container means the
         * current width and height may be stale.
         */
        private boolean isContainerLaidOut(int width, int height) {
            return width > 0 && height > 0 && !itemView.isLayoutRequested() && !playerContainer.isLayoutRequested();
        }

        /**
         * Runs at once on the main thread; otherwise posts to the item view, so the runnable runs
         * later and not before this method returns.
         */
        private void runOnMainThread(Runnable runnable) {
            if (isMainThread()) {
                runnable.run();
                return;
            }
            itemView.post(runnable);
        }

        /**
         * The seek drawable is swapped in only on the first progress event of a drag; later events
         * just update the time text.
         */
        private void beginFeedSeekUi() {
            stopLongPressSpeed();
            if (seekDrawableApplied) {
                updateSeekTimeText(gestureLayer.getFeedControls().getProgress());
                return;
            }
            seekDrawableApplied = true;
            gestureLayer.getFeedControls().applyProgressDrawable(itemView.getContext().getResources().getDrawable(R.drawable.pulu_video_progress_seek_drawable), dp2px(itemView.getContext(), 6));
            updateSeekTimeText(gestureLayer.getFeedControls().getProgress());
            gestureLayer.getOverlay().showSeekProgress();
        }

        private void beginSeekUi(VideoProgressSeekBinder.SeekTarget target) {
            if (target == VideoProgressSeekBinder.SeekTarget.LANDSCAPE) {
                beginLandscapeSeekUi();
            } else if (target == VideoProgressSeekBinder.SeekTarget.PORTRAIT_IMMERSIVE) {
                beginImmersiveSeekUi();
            } else {
                beginFeedSeekUi();
            }
        }

        /**
         * True when the player holds a data source that was only preloaded: the holder is not
         * active and no play is requested, being prepared or being polled for.
         */
        private boolean isPreloadOnly() {
            return !active && !preparing && !resumePending && !TextUtils.isEmpty(playUrl);
        }

        /**
         * Cancelling first keeps at most one poll queued.
         */
        private void scheduleResumeCheck() {
            cancelResumeCheck();
            itemView.postDelayed(resumeRunnable, 800L);
        }

        /**
         * Safe to call when no seek is in progress, which bindVideo and pausePlayback rely on. A
         * landscape seek preview is hidden through the posted runnable; other cases finish at
         * once. The feed progress drawable is restored only if beginFeedSeekUi had swapped it in.
         */
        private void endSeekUi() {
            boolean landscapeSeeking = isSeekPreviewShowing() && getDisplayMode() == DisplayMode.LANDSCAPE_FULLSCREEN;
            progressSeeking = false;
            wasPlayingBeforeSeek = false;
            if (landscapeSeeking) {
                itemView.removeCallbacks(hideLandscapeRunnable);
                itemView.postDelayed(hideLandscapeRunnable, 0L);
            } else {
                finishLandscapeSeekUi();
            }
            if (getDisplayMode() == DisplayMode.PORTRAIT_IMMERSIVE) {
                gestureLayer.getPortraitControls().setProgressHeight(dp2px(itemView.getContext(), 2));
            }
            if (!seekDrawableApplied) {
                gestureLayer.getOverlay().hideSeekProgress();
                if (getDisplayMode() != DisplayMode.FEED_NORMAL) {
                    applyDisplayState();
                }
                return;
            }
            seekDrawableApplied = false;
            if (getDisplayMode() == DisplayMode.FEED_NORMAL) {
                gestureLayer.getFeedControls().applyProgressDrawableWithControls(itemView.getContext().getResources().getDrawable(R.drawable.pulu_video_progress_drawable), dp2px(itemView.getContext(), 2), true);
            }
            gestureLayer.getOverlay().hideSeekProgress();
            if (getDisplayMode() != DisplayMode.FEED_NORMAL) {
                applyDisplayState();
            }
        }

        /**
         * Takes the first item whose base video id matches and that yields a codec pair, and
         * returns the pair's second value as the url; a status other than 1, missing data or no
         * match gives an empty string, which the caller treats as failure.
         */
        private String extractPlayUrl(long videoId, BaseResult<VideoProtocol.VideoData> result) {
            if (result != null && result.getStatus() == 1 && result.getData() != null && result.getData().list != null) {
                for (VideoProtocol.VideoItem item : result.getData().list) {
                    if (item == null) {
                        continue;
                    }
                    VideoProtocol.MvInfo mvInfo = item.mv_info;
                    if (mvInfo == null) {
                        continue;
                    }
                    VideoProtocol.BaseInfo base = mvInfo.base;
                    if (base == null || base.video_id != videoId) {
                        continue;
                    }
                    Pair pair = ProtocolVideoProvider.getPlayCodec(item);
                    if (pair != null) {
                        return (String) pair.second;
                    }
                }
            }
            return "";
        }

        private void handleRefreshResult(long videoId, BaseResult result) {
            onPlayUrlRefreshed(videoId, result);
        }

        /**
         * The dragged permille becomes a clamped target time: 750 of a 200000 ms video seeks to
         * 150000 ms. Afterwards the pause and restart flags are cleared and playback goes on by
         * player state: 2, 4 or 5 start directly, 1 waits for the prepare, and any other state
         * goes through startPlayback.
         */
        private void finishSeek(int progress) {
            if (adapter.actionListener != null && video != null) {
                adapter.actionListener.onProgressSeek(video);
            }
            long duration = playerView.getPlayDurationMs();
            if (duration > 0) {
                long target = Math.max(0L, Math.min(clampProgress(progress) * duration / 1000L, duration));
                try {
                    playerView.seekTo((int) target);
                } catch (Throwable t) {
                    logError("finishSeek.seekTo", t);
                }
                setProgress(clampProgress(progress), target, duration);
            }
            endSeekUi();
            pausedByUser = false;
            needsRestart = false;
            int state = playerView.getPlayState();
            if (state != 2 && state != 4 && state != 5) {
                if (state == 1) {
                    preparing = true;
                    showLoadingDelayed();
                    hidePlayButton();
                } else if (!TextUtils.isEmpty(playUrl) || video != null) {
                    startPlayback();
                }
            } else {
                playerView.startPlay();
                pauseMusicPlayback();
                hidePlayButton();
                startProgressTicker();
            }
        }

        private void handleRefreshError(long videoId, Throwable throwable) {
            onPlayUrlRefreshFailed(videoId);
        }

        /**
         * Without a bound video the loudness controller is reset; otherwise it gets the attach
         * result together with the video's loudness values and id.
         */
        private void applyLoudness() {
            final IVideo current = video;
            if (current == null) {
                lufsProcessor.reset();
                return;
            }
            lufsProcessor.updateLufs(gestureDetector.attach(playerView), current.getHasLufs(), current.getMLufs(), current.getId());
        }

        private void logSizeUpdate(String source, int rawWidth, int rawHeight, int originWidth, int originHeight, int rotation, boolean updated) {
            // Level 3 is Log.DEBUG, so nothing is built or logged unless debug logging is enabled
            // for this tag.
            if (!Log.isLoggable("PuluVideoFullscreen", 3)) {
                return;
            }
            final IVideo current = video;
            DebugLog.log("PuluVideoFullscreen",
                    "size source=" + source + ", videoId=" + (current == null ? -1L : current.getId()) + ", raw=" + rawWidth + "x"
                    + rawHeight + ", rotation=" + rotation + ", origin=" + originWidth + "x" + originHeight + ", updated=" + updated + ", landscape="
                    + VideoOrientationUtils.isLandscape(video));
        }

        /**
         * Preload is allowed only for an inactive, bound, playable holder with a url, a known
         * position and a ready network, and with no other request in flight. The player must be in
         * state 0 or -1, and its data source must either match the video's url or be empty.
         */
        private boolean canPreload() {
            if (!active) {
                final IVideo current = video;
                if (current != null && !TextUtils.isEmpty(current.getPlayUrl()) && video.isCanPlay()) {
                    if (boundPosition == -1) {
                        return false;
                    }
                    if (!NetworkUtils.isOnlineReady(itemView.getContext())) {
                        return false;
                    }
                    if (!preloading && !pendingPlay && !preparing && !resumePending && !retrying) {
                        final int state = playerView.getPlayState();
                        if (TextUtils.equals(playUrl, video.getPlayUrl())) {
                            return state == 0 || state == -1;
                        }
                        return TextUtils.isEmpty(playUrl) && (state == 0 || state == -1);
                    }
                }
            }
            return false;
        }

        private void logPinchScale(String tag, float rawScale, float newScale) {
            if (!DebugLog.isVerbose()) {
                return;
            }
            DebugLog.log("PuluVideoFullscreen", "pinch-scale " + tag
                    + ", input=" + rawScale
                    + ", base=" + pinchBaseScale
                    + ", target=" + newScale
                    + ", view=" + playerContainer.getScaleX() + "," + playerContainer.getScaleY()
                    + ", mode=" + getDisplayMode());
        }

        private boolean isRetryableError(int error) {
            return error == 1 || error == 4 || error == 3;
        }

        /**
         * Negative counts give an empty string; from 10000 up the count is shown in units of ten
         * thousand with one decimal, so 12345 becomes 1.2W. The default locale may use a comma as
         * the decimal mark.
         */
        private String formatCount(long number) {
            if (number < 0) {
                return "";
            }
            if (number >= 10000) {
                return String.format(Locale.getDefault(), "%.1fW", number / 10000f);
            }
            return String.valueOf(number);
        }

        private void logError(String tag, Throwable throwable) {
            DebugLog.logThrowable("VideoAdapter#" + tag, throwable);
        }

        /**
         * Negative times show 00:00 and minutes are not capped at 59: 125400 ms gives 02:05 and
         * 3700000 ms gives 61:40.
         */
        private String formatTime(long timeMs) {
            final long totalSeconds = Math.max(timeMs, 0) / 1000;
            final long minutes = totalSeconds / 60;
            final long seconds = totalSeconds % 60;
            return String.format(Locale.getDefault(), "%02d:%02d", minutes, seconds);
        }

        /**
         * Uses uptime rather than wall-clock time, so changes to the device clock do not shorten
         * or lengthen the countdown.
         */
        private void markAutoHideStart() {
            longPressStartTime = SystemClock.uptimeMillis();
        }

        /**
         * The centre play button shows only for the active holder in the feed or portrait
         * immersive, and only after a user pause or a playback that needs a restart; every other
         * case hides it.
         */
        private void updatePlayButton() {
            if (!isMainThread()) {
                runOnMainThread(new Runnable() {
                    @Override
                    public void run() {
                        updatePlayButton();
                    }
                });
                return;
            }
            final boolean playerShown = getDisplayMode() == DisplayMode.FEED_NORMAL || getDisplayMode() == DisplayMode.PORTRAIT_IMMERSIVE;
            if (!active || (!pausedByUser && !needsRestart) || !playerShown) {
                gestureLayer.getOverlay().hideCenterPlay();
            } else {
                gestureLayer.getOverlay().showCenterPlay();
            }
            updatePlaybackControlsFromPlayer();
        }

        private void markPinchGuideShown() {
            pinchGuide.markGuideShown();
        }

        private void applyVolumeState(VideoDisplayController.DisplayState state) {
            if (state == null) {
                return;
            }
            gestureLayer.getLandscapeControls().setSliderPanelValue(false, state.getVolumePercent());
            applyPlayerVolume(state.getVolume());
        }

        /**
         * Shown only once a frame has rendered and the holder is active, so the guide never covers
         * a loading video.
         */
        private void showPinchGuideIfNeeded() {
            if (speedHeld && active) {
                pinchGuide.showGuideIfNeeded();
            }
        }

        /**
         * Removing before posting restarts the 400 ms delay, so repeated calls cannot queue
         * several spinners.
         */
        private void showLoadingDelayed() {
            ThreadUtils2.removeCallbacks(resetControlsRunnable);
            ThreadUtils2.postDelayed(resetControlsRunnable, 400L);
        }

        private void applyBrightnessState(VideoDisplayController.DisplayState state) {
            if (state == null) {
                return;
            }
            gestureLayer.getLandscapeControls().setSliderProgress(state.getBrightnessPercent());
        }

        private void showLongPressSpeedTip() {
            gestureLayer.getOverlay().showLongPressTip(getDisplayMode());
        }

        /**
         * Null falls back to FEED_NORMAL. The holder does not react here; its reaction comes back
         * through displayModeListener, as it does for every other holder sharing the store.
         */
        private void requestDisplayMode(DisplayMode mode, boolean restoreOrientation) {
            if (!isMainThread()) {
                runOnMainThread(new Runnable() {
                    @Override
                    public void run() {
                        requestDisplayMode(mode, restoreOrientation);
                    }
                });
                return;
            }
            final DisplayMode target = mode == null ? DisplayMode.FEED_NORMAL : mode;
            displayModeStore.setMode(target, restoreOrientation);
        }

        /**
         * The player speed is set to 2.0 directly while the shared speed stays as it is;
         * applySpeedState leaves the player alone while longPressSpeedActive is set, and
         * stopLongPressSpeed puts the shared speed back. A player that is not playing is started
         * and its play flags cleared, so the long press also resumes it.
         */
        private void startLongPressSpeed() {
            if (!canStartLongPressSpeed()) {
                restoreControlsAfterLongPress();
                hideLongPressSpeedTip();
                return;
            }
            if (longPressSpeedActive) {
                return;
            }
            try {
                hideLandscapeControlsForLongPress();
                longPressSpeedActive = true;
                hideControlsForLongPress();
                trackSpeedClick();
                hideLoading();
                playerView.setPlaybackSpeed(2.0F);
                if (!playerView.isPlaying()) {
                    pausedByUser = false;
                    needsRestart = false;
                    resumePending = false;
                    preparing = false;
                    pendingPlay = false;
                    PlayingStateUtils.onVideoPlay(MediaActivity.current());
                    playerView.startPlay();
                    pauseMusicPlayback();
                    hidePlayButton();
                    scheduleResumeCheck();
                    startProgressTicker();
                    updatePlaybackControlsFromPlayer();
                }
                showLongPressSpeedTip();
            } catch (Throwable t) {
                // On failure the active flag is cleared again, so a later stopLongPressSpeed does
                // not try to undo a speed-up that never started.
                logError("startLongPressSpeed", t);
                longPressSpeedActive = false;
                restoreControlsAfterLongPress();
            }
        }

        /**
         * Runs at most once per playback because of seekedToSaved, and returns without marking it
         * while the duration is still unknown, so a later onPrepared can try again.
         */
        private void seekToSavedProgress() {
            if (!seekedToSaved) {
                int saved = savedProgressPermille;
                if (saved > 0 && saved < 100) {
                    long duration = playerView.getPlayDurationMs();
                    if (duration <= 0L) {
                        return;
                    }
                    int target = (int) (duration * (savedProgressPermille / 100.0F));
                    if (target > 0) {
                        playerView.seekTo(target);
                    }
                    seekedToSaved = true;
                }
            }
        }

        /**
         * Pauses the app's music player when it is playing, so its audio does not overlap the
         * video.
         */
        private void pauseMusicPlayback() {
            if (PuluPlayerManager.isPlaying3()) {
                PuluPlayerManager.pause2();
            }
        }

        /**
         * An already playing player only has its UI refreshed. Without a surface the play is
         * parked in pendingPlay; in state 1 the ongoing prepare is awaited. States other than 2
         * and 4 set a new data source only when the url changed and then prepare with preparing
         * set, so onPrepared starts playback; states 2 and 4 start the player directly.
         */
        private void startPlayback() {
            final IVideo current = video;
            if (current != null && !TextUtils.isEmpty(current.getPlayUrl())) {
                Log.i("VideoAdapter",
                        "DRL startPlayback videoId=" + video.getId() + ", playState=" + playerView.getPlayState() + ", hasProcessor="
                        + gestureDetector.isAttached());
                PlayingStateUtils.onVideoPlay(MediaActivity.current());
                pausedByUser = false;
                needsRestart = false;
                if (playerView.isPlaying()) {
                    hidePlayButton();
                    hideLoading();
                    startProgressTicker();
                    return;
                }
                if (!playerReady) {
                    pendingPlay = true;
                    preparing = true;
                    showLoadingDelayed();
                    hidePlayButton();
                    return;
                }
                final int state = playerView.getPlayState();
                if (state == 1) {
                    preparing = true;
                    showLoadingDelayed();
                    hidePlayButton();
                    return;
                }
                if (state != 2 && state != 4) {
                    if (!TextUtils.equals(playUrl, video.getPlayUrl())) {
                        stopPlaybackForPreload(false);
                        playUrl = video.getPlayUrl();
                        playerView.setDataSource(itemView.getContext(), createDataSource(video, true));
                    }
                    pendingPlay = false;
                    preparing = true;
                    showLoadingDelayed();
                    hidePlayButton();
                    playerView.prepareAsync();
                    // The first-frame clock starts when the prepare is issued and is reported from
                    // onFirstFrameRender or onError.
                    playbackStats.setStartMark(System.currentTimeMillis());
                    playbackStats.resetCounters();
                    VideoApmReporter.endFirstFrame(video);
                    VideoApmReporter.endStreamCache(video);
                    return;
                }
                preparing = false;
                pendingPlay = false;
                applySpeedState(adapter.getDisplayState().getState());
                playerView.startPlay();
                pauseMusicPlayback();
                hidePlayButton();
                scheduleResumeCheck();
                startProgressTicker();
            }
        }

        /**
         * A null state falls back to the shared current state, so callers may pass the value from
         * a listener as is.
         */
        private void applyPlayerState(VideoDisplayController.DisplayState state) {
            if (state == null) {
                state = adapter.getDisplayState().getState();
            }
            applyVolumeState(state);
            applyBrightnessState(state);
            applySpeedState(state);
        }

        private long elapsedSinceAutoHideStart() {
            return SystemClock.uptimeMillis() - longPressStartTime;
        }

        /**
         * The first tick is posted rather than run, so it happens on a later pass of the main
         * loop.
         */
        private void startProgressTicker() {
            stopProgressTicker();
            itemView.post(progressTicker);
        }

        /**
         * A missing state counts as speed 1.0. The speed label is updated even during a long-press
         * speed-up, when the player speed itself is left alone.
         */
        private void applySpeedState(VideoDisplayController.DisplayState state) {
            float speed = state == null ? 1.0F : state.getSpeed();
            if (!longPressSpeedActive) {
                applyPlayerPlaybackSpeed(speed);
            }
            updateSpeedText();
        }

        /**
         * The same flag controls both showing the stopped progress and resetting the speed.
         */
        private void stopPlaybackForPreload(boolean show) {
            stopPlaybackForPreload(show, show);
        }

        /**
         * Zero or negative container sizes are ignored, so an unmeasured container never reaches
         * the player.
         */
        private void applyContainerDimen(int fitMode, int width, int height) {
            final SVPlayerView player = playerView;
            if (player != null && width > 0 && height > 0) {
                player.setContainerDimen(fitMode, width, height);
            }
        }

        private void stopPlaybackForPreload(boolean showProgress, boolean resetSpeed) {
            stopPlaybackForPreload(showProgress, resetSpeed, true);
        }

        /**
         * A player error while changing speed is logged instead of thrown into the gesture or
         * listener that triggered it.
         */
        private void applyPlayerPlaybackSpeed(float speed) {
            final SVPlayerView player = playerView;
            if (player == null) {
                return;
            }
            try {
                player.setPlaybackSpeed(speed);
            } catch (Throwable t) {
                logError("applyPlayerPlaybackSpeed", t);
            }
        }

        /**
         * A null mode counts as FEED_NORMAL. Tracking runs first with the old mode still known;
         * entering landscape fullscreen from another mode starts auto-hide, leaving the feed ends
         * any seek and the pinch guide, and any mode but landscape fullscreen cancels auto-hide
         * together with its hold and hides the landscape controls.
         */
        private void onDisplayModeChanged(DisplayMode mode, DisplayMode previousMode) {
            if (!isMainThread()) {
                runOnMainThread(new Runnable() {
                    @Override
                    public void run() {
                        onDisplayModeChanged(mode, previousMode);
                    }
                });
                return;
            }
            final DisplayMode current = mode == null ? DisplayMode.FEED_NORMAL : mode;
            trackDisplayModeChange(current, previousMode);
            if (current == DisplayMode.LANDSCAPE_FULLSCREEN && previousMode != DisplayMode.LANDSCAPE_FULLSCREEN) {
                scheduleAutoHide();
            }
            if (current != DisplayMode.FEED_NORMAL) {
                endSeekUi();
                dismissPinchGuide();
            }
            if (current != DisplayMode.LANDSCAPE_FULLSCREEN) {
                cancelAutoHide(true);
                hideLandscapeControls();
            }
            updatePlayButton();
            applyDisplayState();
        }

        /**
         * Only landscape modes have these controls to hide; portrait modes return at once.
         */
        private void hideLandscapeControlsForLongPress() {
            final DisplayMode mode = getDisplayMode();
            if (mode != DisplayMode.LANDSCAPE_FULLSCREEN && mode != DisplayMode.LANDSCAPE_IMMERSIVE) {
                return;
            }
            hideLandscapeControls();
            cancelAutoHide(false);
        }

        /**
         * Stops the player without releasing it or detaching the audio effect, so the same
         * instance can take a new data source. It resets the same flags as stopPlaybackInternal
         * except autoRetryCount, which keeps counting url refreshes for this bind.
         */
        private void stopPlaybackForPreload(boolean showProgress, boolean resetSpeed, boolean dismissGuide) {
            if (!isMainThread()) {
                runOnMainThread(new Runnable() {
                    @Override
                    public void run() {
                        stopPlaybackForPreload(showProgress, resetSpeed, dismissGuide);
                    }
                });
                return;
            }
            stopProgressTicker();
            cancelResumeCheck();
            resetControls(resetSpeed, dismissGuide);
            SubscriptionHelper.unsubscribe(requestSubscription);
            requestSubscription = null;

            endSeekUi();
            preparing = false;
            pendingPlay = false;
            preloading = false;
            playUrl = null;
            seekedToSaved = false;
            speedHeld = false;
            lastPlayPositionMs = -1L;
            resumePending = false;
            retryCount = 0;
            retrying = false;
            pausedByUser = false;
            try {
                playerView.stopPlay();
            } catch (Throwable t) {
                logError("stopPlaybackForPreload.stopPlay", t);
            }
            if (showProgress) {
                setProgress(clampProgress(savedProgressPermille), 0L, 0L);
                hideLoading();
                updatePlayButton();
            }
        }

        /**
         * Volume is clamped into 0 to 1, so 1.3 becomes 1.0 and -0.2 becomes 0.
         */
        private void applyPlayerVolume(float volume) {
            final SVPlayerView player = playerView;
            if (player == null) {
                return;
            }
            try {
                player.setVolume(Math.max(0.0F, Math.min(volume, 1.0F)));
            } catch (Throwable t) {
                logError("applyPlayerVolume", t);
            }
        }

        private void stopProgressTicker() {
            itemView.removeCallbacks(progressTicker);
        }

        private void toggleVolume() {
            adapter.getDisplayState().toggleVolumeMute(itemView.getContext());
        }

        /**
         * Right after registering it fires once with the current mode as both new and previous.
         * Because the two are equal, neither the landscape-entry auto-hide nor the tracking events
         * fire, but the play button and display state are brought in line with the mode.
         */
        private void bindDisplayModeListener() {
            if (playChangedListening) {
                return;
            }
            displayModeStore.addListener(displayModeListener);
            playChangedListening = true;
            onDisplayModeChanged(displayModeStore.getMode(), displayModeStore.getMode());
        }

        /**
         * Refused for an unbound video, a non-positive id, a refresh already in flight, a second
         * automatic refresh within one bind, or no ready network. Otherwise the player stops, its
         * data source is cleared and the video's details are fetched on the io scheduler, with the
         * result or error handled on the main thread.
         */
        private boolean refreshPlayUrl() {
            final IVideo current = video;
            if (current != null && current.getId() > 0L && !retrying && autoRetryCount < 1) {
                if (!NetworkUtils.isOnlineReady(itemView.getContext())) {
                    return false;
                }
                retrying = true;
                autoRetryCount++;
                stopProgressTicker();
                cancelResumeCheck();
                preparing = false;
                pendingPlay = false;
                showLoadingDelayed();
                hidePlayButton();
                final long id = video.getId();
                SubscriptionHelper.unsubscribe(requestSubscription);
                playerView.stopPlay();
                playerView.setDataSource(itemView.getContext(), null);
                requestSubscription = VideoProtocol.fetchBatchVideosDetailed(Collections.singletonList(id), 1, 0, 0, 0)
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(result -> handleRefreshResult(id, result), throwable -> handleRefreshError(id, throwable));
                return true;
            }
            return false;
        }

        private void adjustBrightness() {
            adapter.getDisplayState().initAndGetState(findActivity(itemView.getContext()));
        }

        /**
         * The shared volume is synced from the context the first time this holder registers.
         */
        private void bindDisplayStateListener() {
            if (speedListening) {
                return;
            }
            adapter.getDisplayState().getStateValue().addListener(displayStateListener);
            adapter.getDisplayState().syncVolume(itemView.getContext());
            speedListening = true;
        }

        /**
         * Acts only for the active, bound holder in the feed: the guide is dismissed and marked
         * shown before the action handler's onCommentClicked runs.
         */
        private void onPinchInFeed() {
            if (active && video != null) {
                if (getDisplayMode() != DisplayMode.FEED_NORMAL) {
                    return;
                }
                dismissPinchGuide();
                markPinchGuideShown();
                actionHandler.onCommentClicked();
            }
        }

        /**
         * Full teardown that also resets the shared speed.
         */
        private void stopPlayback(boolean showProgress) {
            stopPlaybackInternal(showProgress, true);
        }

        /**
         * Only the first progress event of a drag records whether the player was playing, stops
         * the ticker and pauses; later events just update the seek UI.
         */
        private void beginProgressSeek(VideoProgressSeekBinder.SeekTarget target, int progress) {
            beginSeekUi(target);
            if (!progressSeeking) {
                progressSeeking = true;
                wasPlayingBeforeSeek = playerView.isPlaying();
                stopProgressTicker();
                if (wasPlayingBeforeSeek) {
                    try {
                        playerView.pausePlay();
                    } catch (Throwable t) {
                        logError("beginProgressSeek.pausePlay", t);
                    }
                }
            }
            updateSeekProgress(target, progress);
        }

        /**
         * Unlike the preload-style stop, this also detaches the audio effect, resets the loudness
         * controller, releases the player and clears its data source, and resets autoRetryCount.
         * Errors in stop and release are only logged, so the teardown always reaches its end.
         */
        private void stopPlaybackInternal(boolean showProgress, boolean resetSpeed) {
            if (!isMainThread()) {
                runOnMainThread(new Runnable() {
                    @Override
                    public void run() {
                        stopPlaybackInternal(showProgress, resetSpeed);
                    }
                });
                return;
            }
            stopProgressTicker();
            cancelResumeCheck();
            resetControls(resetSpeed);
            SubscriptionHelper.unsubscribe(requestSubscription);
            requestSubscription = null;

            endSeekUi();
            preparing = false;
            pendingPlay = false;
            preloading = false;
            playUrl = null;
            seekedToSaved = false;
            speedHeld = false;
            lastPlayPositionMs = -1L;
            resumePending = false;
            retryCount = 0;
            retrying = false;
            autoRetryCount = 0;
            pausedByUser = false;
            try {
                playerView.stopPlay();
            } catch (Throwable t) {
                logError("stopPlaybackInternal.stopPlayAndRelease", t);
            }
            gestureDetector.detach(playerView);
            lufsProcessor.reset();
            try {
                playerView.release();
                playerView.setDataSource(itemView.getContext(), null);
            } catch (Throwable t) {
                logError("stopPlaybackInternal.releasePlayer", t);
            }
            if (showProgress) {
                setProgress(clampProgress(savedProgressPermille), 0L, 0L);
                hideLoading();
                updatePlayButton();
            }
        }

        /**
         * Only the active, bound holder reports: entering a landscape mode from a non-landscape
         * mode counts as a fullscreen view, and moving from the feed to portrait immersive counts
         * as immersive mode.
         */
        private void trackDisplayModeChange(DisplayMode mode, DisplayMode previousMode) {
            if (active) {
                final IVideo current = video;
                if (current != null) {
                    if ((mode == DisplayMode.LANDSCAPE_FULLSCREEN || mode == DisplayMode.LANDSCAPE_IMMERSIVE)
                            && previousMode != DisplayMode.LANDSCAPE_FULLSCREEN && previousMode != DisplayMode.LANDSCAPE_IMMERSIVE) {
                        VideoTracker.trackFullscreenView(current);
                    }
                    if (mode == DisplayMode.PORTRAIT_IMMERSIVE && previousMode == DisplayMode.FEED_NORMAL) {
                        VideoTracker.trackImmersiveMode(video);
                    }
                }
            }
        }

        private void trackSpeedClick() {
            VideoTracker.trackPlaybackSpeedClick(video);
        }

        /**
         * Collected state comes from the shared collect cache, not from the video model.
         */
        void bindCollect(IVideo video) {
            if (video == null) {
                return;
            }
            boolean collected = VideoCollectCache.getInstance().isCollected(video.getId());
            gestureLayer.bindVideo(video, formatCount(video.getCollectCount()), collected);
        }

        void exitImmersive() {
            actionHandler.onShareClicked();
        }

        void handleMoreClick() {
            actionHandler.onMoreClicked();
        }

        /**
         * A null video is passed on with a count of 0.
         */
        void bindLike(IVideo video) {
            gestureLayer.setVideoTitle(video, formatCount(video == null ? 0L : video.getLikeCount()));
        }

        /**
         * True from the first rendered frame until the next stop.
         */
        public boolean isFirstFrameRendered() {
            return speedHeld;
        }

        void handleCommentClick() {
            actionHandler.onCommentClicked();
        }

        /**
         * Before the first frame, fullscreen entry is not refreshed, since the video size from the
         * player may not be known yet.
         */
        void refreshFullscreenEntry() {
            if (speedHeld) {
                fullscreenEntry.onVisibilityChanged();
            }
        }

        /**
         * True for a non-null value with either a non-empty id or a positive mix id.
         */
        boolean hasSelnozo(IVideoSelnozo selnozo) {
            return selnozo != null && (!TextUtils.isEmpty(selnozo.getSelnozoId()) || selnozo.getMixId() > 0);
        }

        void enterImmersive() {
            actionHandler.onCommentClicked();
        }

        /**
         * The layout params are set again only when the margin actually changes, since
         * setLayoutParams requests a new layout; the controls get the margin in every case.
         */
        void setContainerBottomMargin(int bottomMargin) {
            ViewGroup.LayoutParams layoutParams = playerContainer.getLayoutParams();
            if (layoutParams instanceof ViewGroup.MarginLayoutParams) {
                final ViewGroup.MarginLayoutParams marginParams = (ViewGroup.MarginLayoutParams) layoutParams;
                if (marginParams.bottomMargin != bottomMargin) {
                    marginParams.bottomMargin = bottomMargin;
                    playerContainer.setLayoutParams(layoutParams);
                }
            }
            gestureLayer.setBottomMargin(bottomMargin);
        }

        void handleSingleTap() {
            actionHandler.notifyDismiss();
        }

        /**
         * The landscape layout shows only in landscape fullscreen; auto-hide is then rescheduled
         * or cancelled to match.
         */
        void updateLandscapeControls() {
            boolean landscape = getDisplayMode() == DisplayMode.LANDSCAPE_FULLSCREEN;
            gestureLayer.getLandscapeControls().setLandscapeLayoutVisible(landscape);
            refreshAutoHide();
        }

        void shareTo(ShareChannel shareChannel) {
            actionHandler.onPlayWithExtra(shareChannel);
        }

        /**
         * Outside the feed any bound video may be sought. In the feed it needs a url, the active
         * holder, and a player that is playing or in state 1, 2, 4 or 5.
         */
        boolean canSeek() {
            final IVideo current = video;
            if (current == null) {
                return false;
            }
            if (getDisplayMode() != DisplayMode.FEED_NORMAL) {
                return true;
            }
            if (TextUtils.isEmpty(video.getPlayUrl())) {
                return false;
            }
            if (!active && getDisplayMode() == DisplayMode.FEED_NORMAL) {
                return false;
            }
            final int state = playerView.getPlayState();
            return playerView.isPlaying()
                    || state == 1
                    || state == 2
                    || state == 4
                    || state == 5
                    || (getDisplayMode() != DisplayMode.FEED_NORMAL && playerView.getPlayDurationMs() > 0);
        }

        void refreshAuthorInfo(IVideo video) {
            if (video != null) {
                gestureLayer.setDuration(video.getId());
            }
        }

        void updateSpeedText() {
            float speed = adapter.getDisplayState().getState().getSpeed();
            gestureLayer.setSpeed(speed);
            if (Math.abs(speed - 1f) < 0.001f) {
                gestureLayer.setSpeedText(itemView.getResources().getString(R.string.pulu_video_speed));
            } else {
                gestureLayer.setSpeedText(VideoDisplayController.formatSpeed(speed));
            }
        }

        void showLandscapeControls() {
            gestureLayer.getLandscapeControls().updateControlsVisibility(true);
            updateLandscapeControls();
        }

        void handleLikeClick() {
            actionHandler.toggleLike();
        }

        // The player UI's actions (PlayerUiCallbackAdapter), on the holder's own controls.

        void setMuted(boolean muted) {
            // Toggles only when the wanted mute state differs, so asking for the current state
            // does nothing.
            VideoDisplayController.DisplayState state = adapter.getDisplayState().getState();
            if (state != null && state.isMuted() != muted) {
                toggleVolume();
            }
        }

        void setVolumeLevel(int level) {
            adapter.getDisplayState().setVolumePercent(itemView.getContext(), level);
        }

        /** seconds: where to play from, clamped into [0, duration]. */
        void seekToPosition(int seconds) {
            // Seconds are clamped into the video: 30 seconds of a 20000 ms video seeks to 20000 ms
            // and shows progress 1000. Nothing happens while the duration is unknown.
            long duration = playerView.getPlayDurationMs();
            if (duration > 0) {
                long target = Math.max(0L, Math.min(seconds * 1000L, duration));
                try {
                    playerView.seekTo((int) target);
                } catch (Throwable t) {
                    logError("seekToPosition", t);
                }
                setProgress(clampProgress((int) (target * 1000L / duration)), target, duration);
            }
        }

        void handlePlaybackSpeedChanged() {
            updateSpeedText();
        }

        void handleUserTouch() {
            restartAutoHide();
        }

        void resetHideTimer() {
            restartAutoHide();
        }

        /**
         * The auto-hide countdown restarts before the pause, so the landscape controls stay up
         * after the tap.
         */
        void handlePauseClick() {
            restartAutoHide();
            pausePlayback(true);
        }

        void handleShareClick() {
            restartAutoHide();
            actionHandler.onShareClicked();
        }

        /** A share channel was picked: the landscape share panel closes before the share runs. */
        void prepareShare() {
            gestureLayer.getLandscapeControls().hideSharePanel();
        }

        void handleCollectClick() {
            actionHandler.onFavoriteClicked();
        }

        void handleBufferStart() {
            showLoadingDelayed();
        }

        /** A double tap from the controls (no touch point) likes at the player's centre. */
        void handleDoubleTap() {
            onDoubleTap(itemView.getWidth() / 2f, itemView.getHeight() / 2f);
        }

        void updateControlsVisibility() {
            updateLandscapeControls();
        }

        /** The player reports playing: its loading is over. */
        void preparePlayStateChange() {
            hideLoading();
        }

        void updatePlayingState() {
            updatePlaybackControlsFromPlayer();
        }

        /** Shows the loading while the player prepares, hides it otherwise. */
        void updateLoadingState() {
            if (preparing) {
                showLoadingDelayed();
            } else {
                hideLoading();
            }
        }

        // The action handler's host calls (ActionHostAdapter).

        boolean isFullScreen() {
            // Only LANDSCAPE_FULLSCREEN counts; landscape immersive does not.
            return getDisplayMode() == DisplayMode.LANDSCAPE_FULLSCREEN;
        }

        /** Back to the start of the video: progress 0 and the player at 0. */
        void resetVideo() {
            // The progress shows 0 even when the seek fails, since a seek failure is only logged.
            setProgress(0, 0L, playerView.getPlayDurationMs());
            try {
                playerView.seekTo(0);
            } catch (Throwable t) {
                logError("resetVideo", t);
            }
        }

        /** Takes the controls down to the plain video: the display states ask it on entry. */
        void refreshVideo() {
            hideControlsNow();
        }

        /**
         * One handler per holder, created with it and handed out through getUiActionHandler.
         */
        private final UiActionHandler uiActionHandler = new UiActionHandler();

        UiActionHandler getUiActionHandler() {
            return uiActionHandler;
        }

        /** The player UI's fullscreen, rotation, replay and retry buttons, on this holder. */
        final class UiActionHandler {

            /** Landscape fullscreen goes back to the feed; any other mode enters it. */
            void onFullscreenToggle() {
                if (getDisplayMode() == DisplayMode.LANDSCAPE_FULLSCREEN) {
                    requestDisplayMode(DisplayMode.FEED_NORMAL, true);
                } else {
                    enterLandscapeFullscreen();
                }
            }

            void onOrientationChange() {
                onFullscreenToggle();
            }

            /** Plays the video again from its start. */
            void onReplayClick() {
                resetVideo();
                requestPlay();
            }

            /** Fetches a fresh play url once; when that is refused, plays the url it has again. */
            void onErrorRetry() {
                // refreshPlayUrl refuses offline, while a refresh is running, or after its one
                // automatic refresh this bind; in those cases the current url is played again
                // through requestPlay.
                if (!refreshPlayUrl()) {
                    requestPlay();
                }
            }
        }

        /**
         * State 3 counts as playing as well as isPlaying; an exception while reading counts as not
         * playing.
         */
        void updatePlaybackControlsFromPlayer() {
            final SVPlayerView player = playerView;
            if (player == null) {
                return;
            }
            boolean playing = false;
            try {
                if (player.isPlaying() || playerView.getPlayState() == 3) {
                    playing = true;
                }
            } catch (Throwable t) {
                logError("updatePlaybackControlsFromPlayer", t);
            }
            gestureLayer.setPlaying(playing);
        }

        /**
         * Always stops the countdown; the hold state is cleared only when asked, so a refresh
         * during a hold can stop the timer without ending the hold.
         */
        void cancelAutoHide(boolean resetHold) {
            itemView.removeCallbacks(autoHideRunnable);
            longPressStartTime = 0L;
            if (resetHold) {
                holdSpeedState = 0;
            }
        }

        void toggleLandscapeControls() {
            gestureLayer.getLandscapeControls().toggleControls();
            updateLandscapeControls();
        }

        /**
         * The dispatch layout records the choice itself; without it every ancestor up to the root
         * is told, so no scrolling parent takes over the touch.
         */
        void requestDisallowIntercept(boolean disallow) {
            final VideoGestureDispatchLayout layout = gestureDispatchLayout;
            if (layout != null) {
                layout.setInterceptDisallowed(disallow);
                return;
            }
            for (ViewParent parent = itemView.getParent(); parent != null; parent = parent.getParent()) {
                parent.requestDisallowInterceptTouchEvent(disallow);
            }
        }

        void hideControlsNow() {
            cancelAutoHide(true);
            if (getDisplayMode() == DisplayMode.LANDSCAPE_FULLSCREEN) {
                hideLandscapeControls();
            }
        }

        void hideLandscapeControls() {
            gestureLayer.getLandscapeControls().updateControlsVisibility(false);
            updateLandscapeControls();
        }

        /**
         * Any earlier countdown is cancelled first, so only one auto-hide is ever queued; a new
         * one starts only under the same conditions refreshAutoHide checks.
         */
        void scheduleAutoHide() {
            cancelAutoHide(false);
            if (getDisplayMode() == DisplayMode.LANDSCAPE_FULLSCREEN
                    && !isSpeedPanelShowing()
                    && !isSeekPreviewShowing()
                    && !progressSeeking
                    && !longPressSpeedActive
                    && !isHoldingSpeed()) {
                markAutoHideStart();
                itemView.postDelayed(autoHideRunnable, 3000L);
            }
        }

        /**
         * Does nothing unless a long-press speed-up is active; otherwise the player goes back to
         * the shared speed and the hidden controls come back.
         */
        void stopLongPressSpeed() {
            if (!longPressSpeedActive) {
                return;
            }
            longPressSpeedActive = false;
            applyPlayerPlaybackSpeed(adapter.getDisplayState().getState().getSpeed());
            hideLongPressSpeedTip();
            restoreControlsAfterLongPress();
            refreshAutoHide();
        }

        public void resetControls(boolean resetSpeed) {
            resetControls(resetSpeed, true);
        }

        boolean isActive() {
            return active;
        }

        /**
         * Rebinds the like count, not the collect state, and only when the bound video's id is in
         * the list.
         */
        public void refreshCollectIds(List<Long> videoIds) {
            final IVideo current = video;
            if (current != null && videoIds != null && videoIds.contains(current.getId())) {
                bindLike(video);
            }
        }

        /**
         * The shared controller picks the next speed; setPlaybackSpeed tracks the click and stores
         * it, and the state listener applies it to the player.
         */
        void switchToNextSpeed() {
            setPlaybackSpeed(adapter.getDisplayState().nextSpeed());
        }

        void setBrightnessPercent(int percent) {
            adapter.getDisplayState().setBrightnessPercent(findActivity(itemView.getContext()), percent);
        }

        boolean isOverlayPanelShowing() {
            return gestureLayer.getLandscapeControls().isAnyPanelShowing();
        }

        /**
         * Does nothing when no pinch scaled the container and it is already at 1. Otherwise it
         * resets the pinch base and animates back to scale 1 from the centre over 120 ms,
         * cancelling any running animation first.
         */
        void restorePinchScale() {
            if (playerContainer == null) {
                return;
            }
            if (!scaledByPinch && playerContainer.getScaleX() == 1f && playerContainer.getScaleY() == 1f) {
                return;
            }
            resetContainerPivot();
            scaledByPinch = false;
            pinchBaseScale = 1f;
            playerContainer.animate().cancel();
            logPinchScale("restore", playerContainer.getScaleX(), 1f);
            playerContainer.animate()
                    .scaleX(1f)
                    .scaleY(1f)
                    .setDuration(120)
                    .start();
        }

        /**
         * Puts back the window brightness the shared controller changed for the holder's activity.
         */
        void restoreWindowState() {
            adapter.getDisplayState().restoreBrightness(findActivity(itemView.getContext()));
        }

        /**
         * A playing player only has its UI refreshed. A user pause or a needed restart keeps the
         * player stopped and shows the play button. State 1 waits for the prepare, states 0 and -1
         * go through requestPlay, other states that are not 2 or 4 do nothing, and states 2 and 4
         * start the player after clearing the play flags.
         */
        public void resumePlayback() {
            final IVideo current = video;
            if (current == null || TextUtils.isEmpty(current.getPlayUrl())) {
                return;
            }
            PlayingStateUtils.onVideoPlay(MediaActivity.current());
            final int state = playerView.getPlayState();
            if (playerView.isPlaying()) {
                hidePlayButton();
                hideLoading();
                startProgressTicker();
                return;
            }
            if (pausedByUser) {
                stopProgressTicker();
                hideLoading();
                updatePlayButton();
                return;
            }
            if (needsRestart) {
                stopProgressTicker();
                hideLoading();
                updatePlayButton();
                return;
            }
            if (state != 2 && state != 4) {
                if (state == 1) {
                    preparing = true;
                    hidePlayButton();
                    showLoadingDelayed();
                }
                if (state == 0 || state == -1) {
                    requestPlay();
                }
                return;
            }
            pausedByUser = false;
            needsRestart = false;
            resumePending = false;
            preparing = false;
            pendingPlay = false;
            hidePlayButton();
            hideLoading();
            playerView.startPlay();
            pauseMusicPlayback();
            startProgressTicker();
        }

        boolean isPlayingNow() {
            final SVPlayerView player = playerView;
            return player != null && player.isPlaying();
        }

        /**
         * The hold state is cleared in every mode; only landscape fullscreen also hides its
         * controls.
         */
        void dismissLandscapeControls() {
            cancelAutoHide(true);
            if (getDisplayMode() != DisplayMode.LANDSCAPE_FULLSCREEN) {
                return;
            }
            hideLandscapeControls();
        }

        /**
         * A queued refresh is removed before posting, so repeated calls coalesce into one;
         * requestLayout makes sure the container has fresh sizes by then.
         */
        public void requestContainerRefresh() {
            if (playerContainer == null) {
                return;
            }
            playerContainer.removeCallbacks(refreshRunnable);
            playerContainer.post(refreshRunnable);
            playerContainer.requestLayout();
        }

        void exitImmersiveIfLandscape() {
            if (getDisplayMode() == DisplayMode.LANDSCAPE_IMMERSIVE) {
                exitImmersive();
            }
        }

        public boolean isPausedByUser() {
            return pausedByUser;
        }

        boolean isCollected(IVideo video) {
            return video != null && VideoCollectCache.getInstance().isCollected(video.getId());
        }

        public void setActive(boolean active) {
            setActive(active, true);
        }

        /**
         * Becoming active refreshes the container size and may show the pinch guide; becoming
         * inactive hides the play button. Playback is neither started nor stopped here.
         */
        public void setActive(boolean active, boolean bindPlayerView) {
            this.active = active;
            if (!active) {
                hidePlayButton();
            } else {
                requestContainerRefresh();
                showPinchGuideIfNeeded();
            }
        }

        void refreshVolumeState() {
            adapter.getDisplayState().refreshVolumeState(itemView.getContext());
        }

        /**
         * Posted so the frame is rendered after the container's pending layout work.
         */
        public void renderFrameWhenPaused() {
            if (playerContainer != null) {
                playerContainer.post(new Runnable() {
                    @Override
                    public void run() {
                        playerView.forceRenderOneFrameWhenPause();
                    }
                });
            }
        }

        /**
         * Only in landscape fullscreen: the controls hide, the shared brightness is read for the
         * activity, and the slider panel opens.
         */
        void showBrightnessControl() {
            if (getDisplayMode() != DisplayMode.LANDSCAPE_FULLSCREEN) {
                return;
            }
            hideLandscapeControls();
            adjustBrightness();
            gestureLayer.getLandscapeControls().showSliderPanel();
            updateLandscapeControls();
        }

        VideoPlayerActionHandler getActionHandler() {
            return actionHandler;
        }

        /**
         * Landscape immersive goes through exitImmersiveIfLandscape, landscape fullscreen
         * re-enters landscape fullscreen, and in other modes the display state is reapplied only
         * while an overlay panel shows.
         */
        void toggleImmersive() {
            final DisplayMode mode = getDisplayMode();
            if (mode == DisplayMode.LANDSCAPE_IMMERSIVE) {
                exitImmersiveIfLandscape();
                return;
            }
            if (mode == DisplayMode.LANDSCAPE_FULLSCREEN) {
                enterLandscapeFullscreen();
                return;
            }
            if (isOverlayPanelShowing()) {
                applyDisplayState();
            }
        }

        OnVideoActionListener getActionListener() {
            final VideoAdapter owner = adapter;
            return owner == null ? null : owner.actionListener;
        }

        IVideo getVideo() {
            return video;
        }

        void onViewAttached() {
            refreshPlayerContainerForDisplayMode();
        }

        public void setDisplayMode(DisplayMode mode) {
            requestDisplayMode(mode, false);
        }

        public DisplayMode getDisplayMode() {
            return displayModeStore.getMode();
        }

        /**
         * Pending first-frame, stream-cache and stall measurements are reported with error -1
         * before the stats are reset. Window brightness is restored only in the feed and portrait
         * immersive. Listeners are removed before the full stop, and the shared-state listeners
         * are unbound last, so nothing calls back into a holder that is about to be reused.
         */
        public void onRecycled() {
            if (playerContainer != null) {
                playerContainer.removeCallbacks(refreshRunnable);
            }
            if (getDisplayMode() == DisplayMode.FEED_NORMAL || getDisplayMode() == DisplayMode.PORTRAIT_IMMERSIVE) {
                restoreWindowState();
            }
            cancelAutoHide(true);
            if (playbackStats.getStartMark() > 0) {
                VideoApmReporter.reportFirstFrame(video, playerView, -1, false, System.currentTimeMillis() - playbackStats.getStartMark());
            }
            if (playbackStats.getLastMark() > 0) {
                VideoApmReporter.reportStreamCache(video, playerView, -1, false, System.currentTimeMillis() - playbackStats.getLastMark());
            }
            playbackStats.pauseTiming();
            if (playbackStats.getTotalTime() > 0) {
                VideoApmReporter.reportStuck(video, playerView, -1, false, playbackStats.getFrameCount(), playbackStats.getTotalTime());
            }
            playbackStats.reset();
            active = false;
            VideoCollectCache.getInstance().removeListener(collectSyncListener);
            fullscreenHost.getStatusChanges().removeListener(speedListener);
            PlayChangedDispatcher.getInstance().removeListener(playChangedListener);
            // Shows the stopped progress but keeps the shared speed, since other holders still use
            // it.
            stopPlaybackInternal(true, false);
            unbindDisplayStateListener();
            unbindDisplayModeListener();
        }

        /**
         * Only in landscape fullscreen: the controls hide, mute is toggled and the slider panel is
         * closed.
         */
        void showVolumeControl() {
            if (getDisplayMode() != DisplayMode.LANDSCAPE_FULLSCREEN) {
                return;
            }
            hideLandscapeControls();
            toggleVolume();
            gestureLayer.getLandscapeControls().hideSliderPanel();
            updateLandscapeControls();
        }

        Integer getFollowStatus(long authorId) {
            final VideoAdapter owner = adapter;
            return owner == null ? null : owner.getFollowStatus(authorId);
        }

        /**
         * Watched time is reported only when some was measured, and the pause is not marked as a
         * user pause, so no centre play button is left behind.
         */
        public void onViewDetached() {
            if (playerContainer != null) {
                playerContainer.removeCallbacks(refreshRunnable);
            }
            if (DebugLog.isDebugEnabled()) {
                Log.e("devtrace", "onDetachFromWindow " + video.getTitle());
            }
            stopwatch.pause();
            if (stopwatch.getElapsedMillis() > 0) {
                VideoTracker.trackPlayEnd(video, "", stopwatch.getElapsedMillis(), "被终止", video.getMediaDuration(), "");
            }
            stopwatch.reset();
            active = false;
            pausePlayback();
        }

        VideoViewHolderFullscreenEntry getFullscreenEntry() {
            return fullscreenEntry;
        }

        public void pausePlayback() {
            pausePlayback(false);
        }

        FullscreenControls getControls() {
            return gestureLayer;
        }

        /**
         * In player state 4 only a long-press speed-up is ended and nothing else changes.
         * Otherwise every play request flag is cleared, byUser decides whether the centre play
         * button appears, and the player is paused only if it is playing.
         */
        public void pausePlayback(boolean byUser) {
            if (playerView.getPlayState() == 4) {
                stopLongPressSpeed();
                return;
            }
            stopProgressTicker();
            cancelResumeCheck();
            stopLongPressSpeed();
            preparing = false;
            pendingPlay = false;
            resumePending = false;
            retryCount = 0;
            pausedByUser = byUser;
            needsRestart = false;
            if (playerView.isPlaying()) {
                playerView.pausePlay();
            }
            endSeekUi();
            hideLoading();
            updatePlayButton();
            PlayingStateUtils.onVideoPause(MediaActivity.current());
            stopwatch.pause();
        }

        /**
         * Keeps the player instance for reuse while showing the stopped progress and resetting the
         * speed.
         */
        public void releaseForPreload() {
            stopPlaybackForPreload(true);
        }

        /**
         * The gesture factor multiplies the scale captured at pinch start: a base of 1.2 and a
         * factor of 1.5 give 1.8, and negative results are floored at 0. Unplayable videos are not
         * scaled.
         */
        void applyPinchScale(float pinchScale) {
            if (!video.isCanPlay()) {
                return;
            }
            if (playerContainer == null) {
                return;
            }

            final float target = Math.max(0f, pinchBaseScale * pinchScale);
            resetContainerPivot();
            playerContainer.animate().cancel();
            playerContainer.setScaleX(target);
            playerContainer.setScaleY(target);
            scaledByPinch = true;
            logPinchScale("apply", pinchScale, target);
        }

        public SVPlayerView getPlayerView() {
            return playerView;
        }

        /**
         * Only an inactive, bound and playable holder preloads. A prepare already running for the
         * same url, or a wait for the surface, returns early. All play flags are cleared so that
         * onPrepared renders one paused frame instead of starting playback.
         */
        public void preloadPlayback() {
            if (!isMainThread()) {
                runOnMainThread(new Runnable() {
                    @Override
                    public void run() {
                        preloadPlayback();
                    }
                });
                return;
            }
            if (active || video == null || TextUtils.isEmpty(video.getPlayUrl()) || !video.isCanPlay()) {
                return;
            }
            if (DebugLog.isDebugEnabled()) {
                Log.e("devtrace", "preloadPlayback " + video.getTitle());
            }
            if (preloading) {
                return;
            }
            final int state = playerView.getPlayState();
            if (TextUtils.equals(playUrl, video.getPlayUrl()) && (state == 1 || state == 2)) {
                return;
            }
            if (!playerReady) {
                preloading = true;
                return;
            }
            if (!TextUtils.equals(playUrl, video.getPlayUrl())) {
                stopPlaybackForPreload(false);
                playUrl = video.getPlayUrl();
                playerView.setDataSource(itemView.getContext(), createDataSource(video, true));
            }
            pendingPlay = false;
            preloading = false;
            preparing = false;
            resumePending = false;
            needsRestart = false;
            pausedByUser = false;
            hidePlayButton();
            hideLoading();
            playerView.prepareAsync();
        }

        HostWindowInset getWindowInset() {
            return windowInset;
        }

        /**
         * Captures the current scale as the base so successive pinches continue from where the
         * last one ended.
         */
        void beginPinchScale() {
            if (playerContainer == null) {
                return;
            }
            playerContainer.animate().cancel();
            resetContainerPivot();
            pinchBaseScale = Math.max(0f, playerContainer.getScaleX());
            scaledByPinch = false;
        }

        /**
         * The like animation plays at the touch point for every double tap on a playable video of
         * the active holder, but a like is sent only when the video is not yet liked.
         */
        void onDoubleTap(float x, float y) {
            if (active) {
                final IVideo current = video;
                if (current != null && current.isCanPlay()) {
                    gestureLayer.getOverlay().playDoubleLikeAt(x, y);
                    if (video.isLike()) {
                        return;
                    }
                    actionHandler.onLikeIfNotLiked();
                }
            }
        }

        /**
         * Any hold is cleared; a new countdown starts only in landscape fullscreen.
         */
        void restartAutoHide() {
            cancelAutoHide(true);
            if (getDisplayMode() == DisplayMode.LANDSCAPE_FULLSCREEN) {
                scheduleAutoHide();
            }
        }

        /**
         * The click is tracked before the shared speed changes; the state listener then applies
         * the new speed to every registered holder's player.
         */
        void setPlaybackSpeed(float speed) {
            trackSpeedClick();
            adapter.getDisplayState().setPlaybackSpeed(speed);
        }

        void onLongPress() {
            if (!active) {
                return;
            }
            startLongPressSpeed();
        }

        /**
         * Auto-hide is scheduled right after the request, and scheduleAutoHide only starts it if
         * the mode already reads as landscape fullscreen.
         */
        void enterLandscapeFullscreen() {
            requestDisplayMode(DisplayMode.LANDSCAPE_FULLSCREEN, true);
            scheduleAutoHide();
        }

        /**
         * An unplayable video consumes every pinch without acting. Feed and portrait pinches go to
         * handleFeedPinch, and in landscape fullscreen a pinch-out of 1.08 or more calls
         * enterImmersive; a factor of 1.05 there is left unconsumed.
         */
        boolean handlePinchScale(float scaleFactor) {
            if (!video.isCanPlay()) {
                return true;
            }
            if (handleFeedPinch(scaleFactor)) {
                return true;
            }
            if (getDisplayMode() == DisplayMode.LANDSCAPE_FULLSCREEN && scaleFactor >= 1.08f) {
                enterImmersive();
                return true;
            }
            return false;
        }

        /**
         * Without forceToggle, outside landscape immersive and with no panel showing, a tap in
         * landscape fullscreen calls enterImmersive and a tap elsewhere notifies dismiss; every
         * other tap goes to toggleImmersive.
         */
        void onSingleTap(boolean forceToggle) {
            if (!active) {
                return;
            }
            if (!forceToggle && getDisplayMode() != DisplayMode.LANDSCAPE_IMMERSIVE && !isOverlayPanelShowing()) {
                if (getDisplayMode() == DisplayMode.LANDSCAPE_FULLSCREEN) {
                    enterImmersive();
                    return;
                }
                actionHandler.notifyDismiss();
                return;
            }
            toggleImmersive();
        }

        /**
         * Landscape modes set fit mode 1 on the view at once. If the container is not laid out
         * yet, a refresh is requested only while it is attached and shown, so an off-screen
         * container waits for the next attach. Once sized, the container-specific fit mode and its
         * dimensions go to the player.
         */
        public void refreshPlayerContainerForDisplayMode() {
            if (!isMainThread()) {
                runOnMainThread(new Runnable() {
                    @Override
                    public void run() {
                        refreshPlayerContainerForDisplayMode();
                    }
                });
                return;
            }

            if (playerContainer == null || playerView == null) {
                return;
            }

            final DisplayMode mode = getDisplayMode();
            final boolean landscape = mode == DisplayMode.LANDSCAPE_FULLSCREEN || mode == DisplayMode.LANDSCAPE_IMMERSIVE;
            final int fitMode = landscape ? 1 : fitModeProvider.getFitMode();
            playerView.setFitMode(fitMode);

            final int width = playerContainer.getWidth();
            final int height = playerContainer.getHeight();
            if (!isContainerLaidOut(width, height)) {
                if (playerContainer.getWindowToken() != null && playerContainer.isShown()) {
                    requestContainerRefresh();
                }
                return;
            }

            try {
                final int targetFitMode = resolveFitMode(video, width, height);
                Log.e("devtrace", "applyPlayerFitAndContainer " + targetFitMode + " " + width + " " + height);
                applyContainerDimen(targetFitMode, width, height);
                playerContainer.requestLayout();
                fullscreenEntry.onVisibilityChanged();
                if (DebugLog.isVerbose()) {
                    DebugLog.log("PuluVideoFullscreen", "container mode=" + mode
                            + ", fit=" + targetFitMode
                            + ", position=" + getAdapterPosition()
                            + ", size=" + width + "x" + height);
                }
            } catch (Throwable t) {
                logError("refreshPlayerContainerForDisplayMode", t);
            }
        }

        /**
         * Remembers whether the speed panel was showing before hiding the controls, so a second
         * tap closes the panel instead of reopening it.
         */
        void toggleSpeedSelector() {
            boolean shown = gestureLayer.getLandscapeControls().isSpeedPanelShowing();
            hideLandscapeControls();
            if (!shown) {
                gestureLayer.getLandscapeControls().showSpeedPanel();
            }
            updateLandscapeControls();
        }

        /**
         * Arms the resume poll and clears user pause, restart and retry state before
         * startPlayback, so an earlier failure or pause does not block this play.
         */
        public void requestPlay() {
            if (video == null || TextUtils.isEmpty(video.getPlayUrl()) || !video.isCanPlay()) {
                return;
            }
            preloading = false;
            pausedByUser = false;
            needsRestart = false;
            resumePending = true;
            retryCount = 0;
            startPlayback();
        }

        public void stopPlayback() {
            stopPlayback(true);
        }

        /**
         * Same toggle pattern as the speed selector, applied to the share panel.
         */
        void toggleMenu() {
            boolean shown = gestureLayer.getLandscapeControls().isSharePanelShowing();
            hideLandscapeControls();
            if (!shown) {
                gestureLayer.getLandscapeControls().showSharePanel();
            }
            updateLandscapeControls();
        }

        /**
         * Only in landscape fullscreen: any countdown is dropped and the hold state set, which
         * keeps auto-hide off until cancelAutoHide(true).
         */
        void beginHoldControls() {
            if (getDisplayMode() != DisplayMode.LANDSCAPE_FULLSCREEN) {
                return;
            }
            cancelAutoHide(true);
            holdSpeedState = 1;
        }

        /**
         * Only the feed and portrait immersive are handled. A factor of exactly 1 is not consumed;
         * pinching in calls onPinchInFeed in the feed and exitImmersive in portrait immersive,
         * while pinching out acts only in the feed but is consumed in both.
         */
        boolean handleFeedPinch(float scaleFactor) {
            final DisplayMode mode = getDisplayMode();
            if (mode != DisplayMode.FEED_NORMAL && mode != DisplayMode.PORTRAIT_IMMERSIVE) {
                return false;
            }
            if (scaleFactor < 1f) {
                if (mode == DisplayMode.FEED_NORMAL) {
                    onPinchInFeed();
                } else {
                    exitImmersive();
                }
                return true;
            }
            if (scaleFactor > 1f) {
                if (mode == DisplayMode.FEED_NORMAL) {
                    onPinchInFeed();
                }
                return true;
            }
            return false;
        }

        /**
         * Pausing here counts as a user pause; resuming clears the pause and restart flags and
         * goes through startPlayback without arming the resume poll.
         */
        public void togglePlayPause() {
            if (video == null || TextUtils.isEmpty(video.getPlayUrl())) {
                return;
            }
            if (playerView.isPlaying()) {
                resumePending = false;
                pausePlayback(true);
                return;
            }
            pausedByUser = false;
            needsRestart = false;
            resumePending = false;
            startPlayback();
        }

        /**
         * The first progress event of a drag goes through beginProgressSeek, which also pauses the
         * player; later events only move the seek UI.
         */
        void onSeekProgress(VideoProgressSeekBinder.SeekTarget target, int progress) {
            if (!canSeek()) {
                return;
            }
            int clampedProgress = clampProgress(progress);
            if (!progressSeeking) {
                beginProgressSeek(target, clampedProgress);
                return;
            }
            updateSeekProgress(target, clampedProgress);
        }

        void restoreDisplayDefaults() {
            adapter.getDisplayState().restoreDefaults(itemView.getContext());
        }

        /**
         * Ancestors are told not to intercept first, so the list does not scroll while the
         * progress bar is dragged; onSeekFinish lets them intercept again.
         */
        void onSeekStart(VideoProgressSeekBinder.SeekTarget target, int progress) {
            if (!canSeek()) {
                return;
            }
            requestDisallowIntercept(true);
            beginProgressSeek(target, clampProgress(progress));
        }

        void handleBack() {
            actionHandler.notifyFinish();
        }

        /**
         * Shared-state listeners are registered first, and a different video id tears down the old
         * playback before the new video is stored. Retry state, any pending url request and seek
         * UI are reset on every bind, even for the same video.
         */
        public void bindVideo(IVideo video, int position) {
            bindDisplayStateListener();
            bindDisplayModeListener();
            Context context = itemView.getContext();
            if (boundVideoId != video.getId()) {
                stopPlaybackInternal(true, false);
                boundVideoId = video.getId();
            }
            this.video = video;
            boundPosition = position;
            bufferingState.setVideo(video);
            retrying = false;
            autoRetryCount = 0;
            SubscriptionHelper.unsubscribe(requestSubscription);
            requestSubscription = null;
            savedProgressPermille = 0;
            endSeekUi();
            resetControls(false);
            coverView.setVisibility(View.GONE);

            // Only the first position can show the preloaded first-frame cover, and only when the
            // cached image path matches this video's first frame image.
            if (position == 0 && FirstFramePreloader.isPreloadEnabled()) {
                final String filePath = FirstFramePreloader.getPreloadPath();
                final Drawable preloadDrawable = FirstFramePreloader.getPreloadDrawable();
                if (preloadDrawable != null && TextUtils.equals(filePath, video.getFirstFrameImg())) {
                    if (DebugLog.isDebugEnabled()) {
                        Log.e("devtrace", "hit fist video img cache");
                    }
                    View parent = adapter.getRecyclerView();
                    if (parent != null) {
                        if (DebugLog.isDebugEnabled()) {
                            Log.e("devtrace", "hit fist video img cache " + parent.getMeasuredWidth() + " " + parent.getMeasuredHeight() + " " + preloadDrawable.getIntrinsicWidth() + " " + preloadDrawable.getIntrinsicHeight());
                        }
                        // The cover is sized against the recycler height less the top inset; all
                        // four sizes must be positive, otherwise the cover stays hidden.
                        int finalWidth = parent.getMeasuredWidth();
                        int finalHeight = parent.getMeasuredHeight() - windowInset.getTopInset();
                        int drawableWidth = preloadDrawable.getIntrinsicWidth();
                        int drawableHeight = preloadDrawable.getIntrinsicHeight();
                        if (finalWidth > 0 && finalHeight > 0 && drawableWidth > 0 && drawableHeight > 0) {
                            coverView.setVisibility(View.VISIBLE);
                            coverView.setScaleType(FirstFramePreloader.computeScaleType(fitModeProvider.getFitMode(), finalWidth, finalHeight, drawableWidth, drawableHeight));
                            coverView.setImageDrawable(preloadDrawable);
                        }
                    }
                }
            } else {
                // Every other position has its first frame cached instead, at the size 400 passed
                // to getSizedUrl.
                FirstFramePreloader.cacheFirstFrame(context, ImageUrlUtils.getSizedUrl(video.getFirstFrameImg(), 400));
            }

            // Skipped while a player is still running for this holder, so rebinding the same video
            // keeps its live progress.
            if (!hasActivePlayback()) {
                setProgress(clampProgress(savedProgressPermille), 0L, 0L);
                hidePlayButton();
                hideLoading();
            }

            bindLike(video);
            bindCollect(video);
            final Integer followStatus = adapter.getFollowStatus(video.getAuthorId());
            bufferingState.setVideo(video);
            gestureLayer.bindVideoInfo(context, video, followStatus, adapter.autoPlay);
            applyPlayerState(adapter.getDisplayState().getState());
            applyLoudness();
            updateProgressBarMargins();
            playbackStats.reset();
            refreshPlayerContainerForDisplayMode();
            // Remove-then-add keeps each listener registered once even when the same holder is
            // bound again.
            VideoCollectCache.getInstance().removeListener(collectSyncListener);
            VideoCollectCache.getInstance().addListener(collectSyncListener);
            fullscreenHost.getStatusChanges().removeListener(speedListener);
            fullscreenHost.getStatusChanges().addListener(speedListener);
            PlayChangedDispatcher.getInstance().addListener(playChangedListener);
            stopwatch.reset();
            // Preloading is attempted last, after the video, position and listeners are in place,
            // since canPreload reads them.
            preloadIfNeeded();
            updateCantPlayReason();
        }

        /**
         * A drag that began seeking is committed; otherwise only the seek UI is closed. In both
         * cases ancestors may intercept touches again.
         */
        void onSeekFinish(int progress) {
            if (progressSeeking) {
                finishSeek(clampProgress(progress));
            } else {
                endSeekUi();
            }
            requestDisallowIntercept(false);
        }

        void refreshFollowInfo(IVideo video) {
            if (video != null) {
                gestureLayer.setPosition(video.getId());
            }
        }

        /**
         * Does nothing when no Activity is found in the context chain.
         */
        void setRequestedOrientation(int orientation) {
            Activity activity = findActivity(itemView.getContext());
            if (activity != null) {
                activity.setRequestedOrientation(orientation);
            }
        }
    }
}
