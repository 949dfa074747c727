package com.zaltatro.modulesv.syvenor.delegate;

import android.os.Handler;
import android.os.Looper;
import android.util.Pair;
import android.view.ViewGroup;

import androidx.fragment.app.FragmentActivity;

import com.zaltatro.common.callback.OnVoidCallback;
import com.zaltatro.modulesv.SvEnvInnerManager;
import com.zaltatro.modulesv.api.session.SyveNorSessionManager;
import com.zaltatro.modulesv.syvenor.entity.MaterialEditPlayerItem;
import com.zaltatro.modulesv.utils.VideoEditUtils;
import com.zaltatro.shortvideo.media.api.player.EditPlayerView;
import com.zaltatro.shortvideo.media.base.common.SourceInfo;

import java.util.ArrayList;
import java.util.List;

import galdetia.EventMessage;
import galdetia.ProgressEvent;

/**
 * Plays the session's materials in the MV upload screens' player view, in a loop. The clip panel
 * asks it (event 80) to play the clips it edits and (81) the confirmed list; while it plays it posts
 * its position as ProgressEvent 1 with a (position, duration) pair. A screen whose material list
 * changed (event 50) has it played again from its start.
 */
public class VideoEditPlayForMvUploadDelegate implements IVideoEditPlayDelegate, ILifeCycleDelegate {

    /**
     * One progress event each 100 ms while playing: ten a second.
     */
    private static final long PROGRESS_INTERVAL_MS = 100;

    private final FragmentActivity activity;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private EditPlayerView playerView;
    private OnVoidCallback readyCallback;
    private boolean layoutLocked;
    private boolean paused;

    private final Runnable progressTask = new Runnable() {
        @Override
        public void run() {
            if (playerView != null && playerView.isPlaying()) {
                SvEnvInnerManager.getInstance().eventBusPost(new ProgressEvent((short) 1,
                        new Pair<>(playerView.getCurrentPosition(), playerView.getDuration())));
            }
            // Posted again even when not playing, so progress comes back with playback; only
            // onDestroy stops the loop.
            handler.postDelayed(this, PROGRESS_INTERVAL_MS);
        }
    };

    public VideoEditPlayForMvUploadDelegate(FragmentActivity activity) {
        this.activity = activity;
        // Registered at construction; onDestroy must unregister it.
        SvEnvInnerManager.getInstance().eventBusRegister(this);
    }

    /** With the layout locked the view keeps its size when the video's size is known. */
    public void setLayoutLocked(boolean locked) {
        this.layoutLocked = locked;
    }

    public void setReadyCallback(OnVoidCallback callback) {
        this.readyCallback = callback;
    }

    public void setPlayerView(EditPlayerView view) {
        this.playerView = view;
        view.setOnPreparedListener(mp -> {
            if (readyCallback != null) {
                readyCallback.call();
            }
        });
        // Loops back to 0 when a clip ends, unless the screen is paused.
        view.setOnCompletionListener(mp -> {
            if (!paused) {
                view.seekTo(0);
                view.start();
            }
        });
        view.setOnVideoSizeChangedListener((mp, width, height) -> {
            // Size changes are ignored while the layout is locked or when the size is zero.
            if (!layoutLocked && width > 0 && height > 0) {
                view.updateVideoLayout(view.getWidth(), view.getHeight(), width, height);
            }
        });
    }

    /** The player fills its parent's width. */
    public void matchParentWidth() {
        if (playerView != null && playerView.getLayoutParams() != null) {
            playerView.getLayoutParams().width = ViewGroup.LayoutParams.MATCH_PARENT;
            playerView.requestLayout();
        }
    }

    /** Plays the session's whole material list from its start. */
    public void startPlay() {
        play(SyveNorSessionManager.getInstance().getMaterialList());
    }

    private void play(List<MaterialEditPlayerItem> items) {
        // A missing player or an empty list leaves playback as it was.
        if (playerView == null || items == null || items.isEmpty()) {
            return;
        }
        ArrayList<SourceInfo> sources = VideoEditUtils.transformMaterialToSourceList(new ArrayList<>(items));
        playerView.setDataSource(sources);
        playerView.start();
        // Removed before posting, so repeated play() calls keep only one progress loop.
        handler.removeCallbacks(progressTask);
        handler.post(progressTask);
    }

    @SuppressWarnings("unchecked")
    public void onEventMainThread(EventMessage msg) {
        if (msg == null) {
            return;
        }
        // Codes 80 and 81 carry the list to play; a payload of another type is ignored, and the
        // elements are not type-checked.
        if ((msg.code == 80 || msg.code == 81) && msg.payload instanceof List) {
            play((List<MaterialEditPlayerItem>) msg.payload);
        } else if (msg.code == 50) {
            startPlay();
        }
    }

    @Override
    public boolean isPlaying() {
        return playerView != null && playerView.isPlaying();
    }

    @Override
    public int getCurrentPosition() {
        return playerView == null ? 0 : playerView.getCurrentPosition();
    }

    @Override
    public int getDuration() {
        return playerView == null ? 0 : playerView.getDuration();
    }

    @Override
    public int getVideoWidth() {
        return playerView == null ? 0 : playerView.getVideoWidth();
    }

    @Override
    public void onResume() {
        // paused is cleared before start, so a clip that ends afterwards loops again.
        paused = false;
        if (playerView != null) {
            playerView.start();
        }
    }

    @Override
    public void onPause() {
        // paused is set first, so a clip ending during the pause isn't restarted.
        paused = true;
        if (playerView != null) {
            playerView.pause();
        }
    }

    @Override
    public void onDestroy() {
        // Stops the progress loop and the bus before the player stops; after this the delegate
        // isn't reused.
        handler.removeCallbacks(progressTask);
        SvEnvInnerManager.getInstance().eventBusUnregister(this);
        if (playerView != null) {
            playerView.stop();
        }
    }
}
