/*
 * Binds one RecyclerView item to an SVPlayerView video player and a ResizeImageView cover, both
 * taken from the PlayerFrameLayout the constructor obtains. setSource checks connectivity and
 * prepares the player asynchronously; startPlay, pause and stop drive playback, while resize and
 * onPageChange size the player and load the cover with Glide. Player callbacks arrive through one
 * SimpleLoopPlayerListener that posts work to the item view, toggling a delayed loading indicator
 * and the cover and calling the holder's hooks. invalidate and getVisibleRect share one Rect to
 * judge whether the item is still placed well enough to keep playing. Most methods first let
 * SwordProxy handle the call and return early when it reports the call as supported.
 */
package com.zaltatro.svplayer.listplayer;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.text.TextUtils;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.zaltatro.svplayer.DataSource;
import com.zaltatro.svplayer.IVideoPlayer;
import com.zaltatro.svplayer.api.IMediaPlayerListener;
import com.zaltatro.svplayer.api.IPlayerView;
import com.zaltatro.svplayer.api.SVPlayerView;
import com.zaltatro.svplayer.listener.SimpleLoopPlayerListener;
import com.zaltatro.svplayer.listplayer.cover.ResizeImageView;
import com.zaltatro.svplayer.listplayer.player.IPlayerFrameLayout;
import com.zaltatro.svplayer.listplayer.player.PlayerFrameLayout;
import com.tencent.qqmusic.sword.SwordProxy;
import com.tencent.qqmusic.sword.SwordProxyResult;
import com.tencent.qqmusic.sword.SwordSwitches;

public abstract class BasePlayerRecyclerVewHolder extends RecyclerView.ViewHolder implements IListPlayerViewHolder<PlayerFrameLayout> {

    /**
     * One Rect written by both getVisibleRect and invalidate; each call overwrites it, so a Rect
     * returned by getVisibleRect changes on the next call of either method.
     */
    private final Rect videoRect = new Rect(); 
    /**
     * Last cover path passed to resize, kept so onPageChange can reload the cover at new
     * dimensions.
     */
    private String mCoverPath;
    /**
     * Single listener registered on the player in the constructor and reused for every source; its
     * callbacks schedule UI work with itemView.post so that work runs on the UI thread.
     */
    private final SimpleLoopPlayerListener listener = new SimpleLoopPlayerListener() {

        @Override
        public void onBufferingEnd(final IVideoPlayer player, int percent) {
            if (SwordSwitches.switches3 != null && SwordProxy.proxy2Arg(player, percent, this, 230747118343708L).isSupported) {
                return;
            }
            super.onBufferingEnd(player, percent);
            // Cancels a pending delayed show, so a loading indicator scheduled by onBufferingStart
            // never appears after buffering has already ended.
            itemView.removeCallbacks(hideLoadingTask);
            itemView.removeCallbacks(showLoadingTask);
            itemView.post(hideLoadingTask);
        }

        @Override
        public void onBufferingStart(final IVideoPlayer player, int bytes, int percent) {
            if (SwordSwitches.switches3 != null && SwordProxy.proxy3Arg(player, bytes, percent, this, 230751413311005L).isSupported) {
                return;
            }
            super.onBufferingStart(player, bytes, percent);
            // Only an early buffering start (percent below 2) schedules the indicator, delayed 300
            // ms; if buffering ends within that time, onBufferingEnd removes the task first, so
            // short stalls show nothing. A start at 40 percent schedules no indicator at all.
            if (percent < 2) {
                itemView.removeCallbacks(hideLoadingTask);
                itemView.removeCallbacks(showLoadingTask);
                itemView.postDelayed(showLoadingTask, 300);
            }
        }

        @Override
        public void onCompletion(IVideoPlayer player) {
            if (SwordSwitches.switches3 != null && SwordProxy.proxy1Arg(player, this, 230734233441817L).isSupported) {
                return;
            }
            super.onCompletion(player);
            // onPlayerCompletion runs later from the view's queue on the UI thread, not inside the
            // player callback.
            itemView.post(new Runnable() {
                @Override
                public void run() {
                    onPlayerCompletion();
                }
            });
        }

        @Override
        public boolean onError(IVideoPlayer player, final int what, final int extra) {
            if (SwordSwitches.switches3 != null) {
                SwordProxyResult result = SwordProxy.proxy3Arg(player, what, extra, this, 230738528409114L);
                if (result.isSupported) {
                    return (Boolean) result.result;
                }
            }
            // Pending loading tasks are cleared and the hide task is queued before the error
            // runnable, so onPlayerError and then onPlayerErrorWithCode run with the indicator
            // already hidden.
            itemView.removeCallbacks(hideLoadingTask);
            itemView.removeCallbacks(showLoadingTask);
            itemView.post(hideLoadingTask);
            itemView.post(new Runnable() {
                @Override
                public void run() {
                    onPlayerError();
                    onPlayerErrorWithCode(what, extra);
                }
            });
            // The superclass decides the return value after the UI work is queued.
            return super.onError(player, what, extra);
        }

        @Override
        public void onFirstFrameRender(IVideoPlayer player) {
            if (SwordSwitches.switches3 != null && SwordProxy.proxy1Arg(player, this, 230742823376411L).isSupported) {
                return;
            }
            super.onFirstFrameRender(player);
            // The cover stays visible from setSource until the first frame renders, covering the
            // gap before video appears.
            itemView.post(new Runnable() {
                @Override
                public void run() {
                    getCover().setVisibility(View.GONE);
                }
            });
            itemView.removeCallbacks(hideLoadingTask);
            itemView.removeCallbacks(showLoadingTask);
            itemView.post(hideLoadingTask);
        }
    };
    /**
     * Kept as fields so the same instances can be passed to removeCallbacks; a new Runnable would
     * not match and could not be cancelled.
     */
    private Runnable showLoadingTask = new Runnable() {
        @Override
        public void run() {
            onShowLoading(true);
        }
    };
    private Runnable hideLoadingTask = new Runnable() {
        @Override
        public void run() {
            onShowLoading(false);
        }
    };
    private DataSource mDataSource;
    private final IPlayerFrameLayout mPlayerView;

    @Override
    public void setSource(String path, boolean keepLastFrame) {
        if (SwordSwitches.switches3 != null && SwordProxy.proxy2Arg(path, keepLastFrame, this, 230764298213400L).isSupported) {
            return;
        }
        // Builds a DataSource from the bare path and hands it to setSource(DataSource).
        DataSource source = new DataSource();
        source.setPath(path);
        source.setUseHardware(keepLastFrame);
        setSource(source);
    }

    @Override
    public void setSource(DataSource dataSource) {
        if (SwordSwitches.switches3 != null && SwordProxy.proxy1Arg(dataSource, this, 230768593180697L).isSupported) {
            return;
        }
        // Without an active connection (or with a null context) the holder reports an error
        // through onPlayerError and leaves the previous source and player untouched.
        if (!isNetworkConnected(itemView.getContext())) {
            onPlayerError();
            return;
        }
        mDataSource = dataSource;
        getPlayer().setDataSource(itemView.getContext(), mDataSource);
        // Preparation is asynchronous, so startPlay may run before the video is ready; the
        // listener's buffering and first-frame callbacks later update the loading indicator and
        // cover.
        getPlayer().prepareAsync();
        getCover().setVisibility(View.VISIBLE);
    }

    public BasePlayerRecyclerVewHolder(@NonNull View itemView) {
        super(itemView);
        // mPlayerView must be assigned before getPlayer is used, since getPlayer reads it.
        mPlayerView = getPlayerLayout();
        getPlayer().setPlayerListener(listener);
        getPlayer().setSurfaceUpdateListener(new IPlayerView.ISurfaceUpdateListener() {
            @Override
            public void onSurfaceUpdate() {
                if (SwordSwitches.switches3 != null) {
                    SwordProxy.proxy0Arg(this, 230712758604828L);
                }
            }

            @Override
            public void onSurfaceAvailable() {
                if (SwordSwitches.switches3 != null) {
                    SwordProxy.proxy0Arg(this, 230721348539422L);
                }
            }

            @Override
            public void onSurfaceDestory() {
                if (SwordSwitches.switches3 != null && SwordProxy.proxy0Arg(this, 230717053572125L).isSupported) {
                    return;
                }
                // When the surface is destroyed the cover returns, and the holder is treated as
                // paused with loading hidden.
                itemView.post(new Runnable() {
                    @Override
                    public void run() {
                        getCover().setVisibility(View.VISIBLE);
                        onPlayerPause();
                        onShowLoading(false);
                    }
                });
            }
        });
    }

    @NonNull
    public ResizeImageView getCover() {
        if (SwordSwitches.switches3 != null) {
            SwordProxyResult result = SwordProxy.proxy0Arg(this, 230811542854171L);
            if (result.isSupported) {
                return (ResizeImageView) result.result;
            }
        }
        return mPlayerView.getCover();
    }

    @Override
    public int getFitMode() {
        if (SwordSwitches.switches3 != null) {
            SwordProxyResult result = SwordProxy.proxy0Arg(this, 230798657952280L);
            if (result.isSupported) {
                return (Integer) result.result;
            }
        }
        // The same fit mode goes to the player's container and to the cover's resize, so video and
        // cover are scaled alike.
        return 3;
    }

    @NonNull
    public SVPlayerView getPlayer() {
        if (SwordSwitches.switches3 != null) {
            SwordProxyResult result = SwordProxy.proxy0Arg(this, 230807247886874L);
            if (result.isSupported) {
                return (SVPlayerView) result.result;
            }
        }
        return mPlayerView.getPlayer();
    }

    @Override
    public Rect getVisibleRect() {
        if (SwordSwitches.switches3 != null) {
            SwordProxyResult result = SwordProxy.proxy0Arg(this, 230760003245599L);
            if (result.isSupported) {
                return (Rect) result.result;
            }
        }
        // Fills the shared Rect with the item's visible area in global coordinates; the boolean
        // result of getGlobalVisibleRect is not checked.
        itemView.getGlobalVisibleRect(videoRect);
        return videoRect;
    }

    @Override
    public boolean invalidate() {
        if (SwordSwitches.switches3 != null) {
            SwordProxyResult result = SwordProxy.proxy0Arg(this, 230755708278302L);
            if (result.isSupported) {
                return (Boolean) result.result;
            }
        }
        View view = this.itemView;
        Rect viewPort;
        // Returns true, meaning invalid, when the item cannot be judged or shown: no player
        // layout, no context, not VISIBLE, or zero height.
        if (mPlayerView == null || view.getContext() == null || view.getVisibility() != View.VISIBLE) {
            return true;
        }
        final int viewHeight = view.getHeight();
        if (viewHeight == 0) {
            return true;
        }
        view.getLocalVisibleRect(videoRect);
        viewPort = videoRect;
        // With a 500 px tall item the limits are 300 and 200: a local visible rect with top 100
        // and bottom 500 returns false, while top 350 or bottom 180 returns true; a top below 0 or
        // a bottom above 500 also counts as invalid.
        float height = viewHeight;
        // still valid while the top sits in the upper 3/5 and the bottom reaches below 2/5 of the item
        return viewPort.top < 0 || viewPort.top > (int) (3.0f * height / 5.0f) || viewPort.bottom <= (int) (height * 2.0f / 5.0f) || viewPort.bottom > viewHeight;
    }

    /**
     * 检测是否有网络
     */
    public boolean isNetworkConnected(Context context) {
        if (SwordSwitches.switches3 != null) {
            SwordProxyResult result = SwordProxy.proxy1Arg(context, this, 230772888147994L);
            if (result.isSupported) {
                return (Boolean) result.result;
            }
        }
        // Returns false for a null context, a missing or unconnected active network, or any
        // exception from the ConnectivityManager lookup, which is only printed.
        boolean isConnected = false;
        if (context != null) {
            try {
                NetworkInfo activeNetwork = ((ConnectivityManager) context
                    .getSystemService(Context.CONNECTIVITY_SERVICE))
                    .getActiveNetworkInfo();
                if (activeNetwork != null && activeNetwork.isConnected()) {
                    isConnected = true;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return isConnected;
    }

    @Override
    public boolean isPlaying() {
        if (SwordSwitches.switches3 != null) {
            SwordProxyResult result = SwordProxy.proxy0Arg(this, 230790068017182L);
            if (result.isSupported) {
                return (Boolean) result.result;
            }
        }
        return getPlayer().isPlaying();
    }

    @Override
    public void onPageChange(int wPX, int hPX, int orientation) {
        if (SwordSwitches.switches3 != null && SwordProxy.proxy3Arg(wPX, hPX, orientation, this, 230824427756062L).isSupported) {
            return;
        }
        // Reuses the cover path from the last resize; the video layout and rotation are only
        // updated once the player reports a positive video width, so a page change before the size
        // is known only resizes the container and cover.
        resize(wPX, hPX, mCoverPath);
        if (getPlayer().getVideoWidth() > 0) {
            getPlayer().updateVideoLayout(wPX,
                    hPX, getPlayer().getVideoWidth(), getPlayer().getVideoHeight());
            // Applied after resize, which resets rotation to 0.
            getPlayer().setRotation(orientation);
        }
    }

    /**
     * 播放完成
     */
    public void onPlayerCompletion() {
        // Does nothing beyond the proxy call; the listener calls it on the UI thread when playback
        // completes.
        if (SwordSwitches.switches3 != null) {
            SwordProxy.proxy0Arg(this, 230820132788765L);
        }
    }

    /**
     * 播放错误
     */
    public void onPlayerErrorWithCode(int errorCode, int errorExtra) {
        // Receives the what and extra codes from the player's onError, right after onPlayerError.
        if (SwordSwitches.switches3 != null) {
            SwordProxy.proxy2Arg(errorCode, errorExtra, this, 230815837821468L);
        }
    }

    @Override
    public void pause() {
        if (SwordSwitches.switches3 != null && SwordProxy.proxy0Arg(this, 230781478082588L).isSupported) {
            return;
        }
        getPlayer().pausePlay();
        // Unlike stop, pause keeps the position and leaves the cover's visibility as it is.
        onPlayerPause();
        onShowLoading(false);
    }

    @Override
    public void resize(int wPX, int hPX, String coverPath) {
        if (SwordSwitches.switches3 != null && SwordProxy.proxy3Arg(wPX, hPX, coverPath, this, 230802952919577L).isSupported) {
            return;
        }
        // Stores the path for later onPageChange calls; a null or empty path skips loading,
        // leaving whatever image the cover already holds.
        this.mCoverPath = coverPath;
        getPlayer().setContainerDimen(getFitMode(), wPX, hPX);
        getPlayer().setRotation(0.0f);
        if (!TextUtils.isEmpty(mCoverPath)) {
            Glide.with(itemView.getContext())
                    .load(mCoverPath)
                    .asBitmap()
                    .listener(new RequestListener<String, Bitmap>() {
                        @Override
                        public boolean onException(Exception e, String model, Target<Bitmap> target, boolean isFirstResource) {
                            if (SwordSwitches.switches3 != null) {
                                SwordProxyResult result = SwordProxy.proxy4Arg(e, model, target, isFirstResource, this, 230725643506719L);
                                if (result.isSupported) {
                                    return (Boolean) result.result;
                                }
                            }
                            // Returning false lets Glide treat the failure in its default way.
                            return false;
                        }

                        @Override
                        public boolean onResourceReady(Bitmap resource, String model, Target<Bitmap> target, boolean isFirstResource, boolean isMemoryCache) {
                            if (SwordSwitches.switches3 != null) {
                                SwordProxyResult result = SwordProxy.proxy5Arg(resource, model, target, isFirstResource, isMemoryCache, this, 230729938474520L);
                                if (result.isSupported) {
                                    return (Boolean) result.result;
                                }
                            }
                            // Resizes the cover to the container using the bitmap's own size and
                            // the player's fit mode; returning false lets Glide still set the
                            // bitmap into the cover.
                            getCover().resize(getFitMode(), wPX, hPX, resource.getWidth(), resource.getHeight());
                            return false;
                        }
                    }).into(getCover());
        }
    }

    @Override
    public void setPlayerListener(IMediaPlayerListener listener) {
        if (SwordSwitches.switches3 != null && SwordProxy.proxy1Arg(listener, this, 230794362984479L).isSupported) {
            return;
        }
        // The internal listener is not replaced; the given one is handed to it as the outside
        // listener, so the holder's loading and cover handling stays in place.
        this.listener.setOutSideListener(listener);
    }

    @Override
    public void startPlay() {
        if (SwordSwitches.switches3 != null && SwordProxy.proxy0Arg(this, 230777183115291L).isSupported) {
            return;
        }
        // Resuming from pause hides the cover right away; a fresh start waits for
        // onFirstFrameRender to hide it.
        if (getPlayer().isPausing()) {
            getCover().setVisibility(View.GONE);
        }
        onPlayerStart();
        if (!getPlayer().isPlaying()) {
            getPlayer().startPlay();
        }
        // Play states below 3 show the loading indicator directly; the first-frame, buffering-end
        // and error callbacks hide it again.
        if (getPlayer().getPlayState() < 3) {
            onShowLoading(true);
        }
    }

    @Override
    public void stop() {
        if (SwordSwitches.switches3 != null && SwordProxy.proxy0Arg(this, 230785773049885L).isSupported) {
            return;
        }
        // Rewinds to 0 before pausing, then shows the cover again over the stopped video.
        getPlayer().seekTo(0);
        getPlayer().pausePlay();
        onPlayerPause();
        onShowLoading(false);
        getCover().setVisibility(View.VISIBLE);
    }
}
