/*
 * Runs the video-effect editing panel. The first show inflates a ViewStub, binds the views, builds
 * a horizontal effect list and attaches the activity-scoped EffectViewModel; later shows only
 * refresh state. Long-pressing an effect locks the seek bar and starts the effect at the current
 * progress through the view model. While the press lasts, progress events move the frame editor
 * and update the effect's end time, and either the release or a type-3 progress event finishes the
 * edit. Playback and session changes are signalled as event-bus messages, and the effectPressed
 * flag is shared between the adapter callbacks and the event handler.
 */
package effect.edit;

import android.graphics.Rect;
import android.util.Pair;
import android.view.View;
import android.view.ViewStub;
import android.widget.ImageView;
import android.widget.SeekBar;

import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.zaltatro.modulesv.SvEnvInnerManager;
import com.zaltatro.modulesv.api.session.SyveNorSessionManager;
import com.zaltatro.modulesv.syvenor.delegate.IFunNeedConfirm;
import com.zaltatro.modulesv.syvenor.delegate.IFunWindowVisibility;
import com.zaltatro.modulesv.syvenor.delegate.ILifeCycleDelegate;
import com.zaltatro.modulesv.syvenor.delegate.IVideoEditPlayDelegate;
import com.zaltatro.modulesv.syvenor.effect.adapter.SvEffectAdapter;
import com.zaltatro.modulesv.syvenor.effect.entity.VideoEffectEntity;
import com.zaltatro.modulesv.syvenor.effect.widget.FrameEditorView;
import com.zaltatro.sveditimpl.R;

import java.util.List;

import app.media.cover.ClipWindowHelper;

import events.ProgressEvent;
import events.EventMessage;

import logging.Logger;
import com.zaltatro.common.utils.SystemUtils;

import effect.viewmodel.EffectViewModel;

/**
 * 特效管理
 */
public class EditEffectDelegate implements ILifeCycleDelegate, IFunWindowVisibility, View.OnClickListener, IFunNeedConfirm {

    private FragmentActivity activity;
    private View rootView;
    private ClipWindowHelper effectHelper;
    private FrameEditorView frameEditor;
    private View revokeButton;
    private RecyclerView effectRecycler;
    private ImageView clipCancelButton;
    private ImageView clipConfirmButton;
    private SvEffectAdapter effectAdapter;
    private EffectViewModel viewModel;
    private IVideoEditPlayDelegate playDelegate;
    /**
     * Set on long press and cleared by whichever comes first, onRelease or a type-3 ProgressEvent,
     * so finishEffectEdit runs once per press. Type-1 progress events move the editor only while
     * it is true.
     */
    private volatile boolean effectPressed = false;

    public EditEffectDelegate(FragmentActivity activity, IVideoEditPlayDelegate playDelegate) {
        this.activity = activity;
        this.playDelegate = playDelegate;
    }

    /**
     * Needs effectRecycler from bindViews, and must run before bindViewModel, whose observer calls
     * effectAdapter.setEffects.
     */
    private void setupEffectList() {
        effectAdapter = new SvEffectAdapter(activity, new SvEffectAdapter.ILongPressAndReleaseListener() {
            @Override
            public void onLongPress(VideoEffectEntity entity) {
                effectPressed = true;
                Logger.debug("SyveNorEffectDelegate", "onPressCallback: curPlayState=" + playDelegate.getPlayState());
                // -1 is passed to the view model when the editor or its seek bar is missing.
                int progress = -1;
                if (frameEditor != null && frameEditor.getSeekBar() != null) {
                    frameEditor.getSeekBar().setEnabled(false);
                    progress = frameEditor.getSeekBar().getProgress();
                }
                viewModel.onEffectPressed(entity, progress);
                updateRevokeState();
            }

            @Override
            public void onRelease() {
                // A late release after a type-3 event has already finished the edit does nothing.
                if (!effectPressed) {
                    return;
                }
                effectPressed = false;
                if (frameEditor != null && frameEditor.getSeekBar() != null) {
                    frameEditor.getSeekBar().setEnabled(true);
                }
                viewModel.finishEffectEdit();
            }
        });

        effectRecycler.setLayoutManager(new LinearLayoutManager(activity, LinearLayoutManager.HORIZONTAL, false));
        effectRecycler.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                super.getItemOffsets(outRect, view, parent, state);
                // Adds a 24 dp gap after each effect item.
                outRect.right = SystemUtils.dipToPx(activity, 24f);
            }
        });
        effectRecycler.setAdapter(effectAdapter);
    }

    /**
     * Needs rootView to be inflated already; the progress listener is installed once, on the first
     * show.
     */
    private void bindViews() {
        frameEditor = rootView.findViewById(R.id.sv_frame_editor);
        revokeButton = rootView.findViewById(R.id.sv_edit_revoke);
        effectRecycler = rootView.findViewById(R.id.rv_effects);
        clipCancelButton = rootView.findViewById(R.id.sv_video_edit_clipping_cancel);
        clipConfirmButton = rootView.findViewById(R.id.sv_video_edit_clipping_confirm);
        clipCancelButton.setOnClickListener(this);
        clipConfirmButton.setOnClickListener(this);
        revokeButton.setOnClickListener(this);
        frameEditor.setOnProgressChangedListener(new FrameEditorView.OnProgressChangedListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) { }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
                // While playing, a drag posts message 1 with 0, the same message show posts before
                // opening.
                if (playDelegate.isPlaying()) {
                    SvEnvInnerManager.getInstance().eventBusPost(new EventMessage((short) 1, Integer.valueOf(0)));
                }
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                // On release, the session edit state becomes 2 and message 3 carries the chosen
                // seek position.
                SyveNorSessionManager.getInstance().setCurEditEffectState(2);
                SvEnvInnerManager.getInstance().eventBusPost(new EventMessage((short) 3, Integer.valueOf(seekBar.getProgress())));
            }
        });
    }

    private void bindViewModel() {
        // Scoped to the activity, so re-showing the panel reuses the same view model.
        viewModel = ViewModelProviders.of(activity).get(EffectViewModel.class);
        viewModel.getEffectLiveData().observe(activity, new Observer<List<VideoEffectEntity>>() {
            @Override
            public void onChanged(@Nullable List<VideoEffectEntity> effectEntities) {
                effectAdapter.setEffects(effectEntities);
            }
        });
        EditEffectListFactory builder = new EditEffectListFactory();
        // The view model receives the five entries from EditEffectListFactory together with the
        // play delegate.
        viewModel.initEffects(builder.buildEffectList(), playDelegate);
    }

    /**
     * Re-enables the seek bar, which a long press disabled, and moves the editor to the player's
     * position; does nothing without an editor or seek bar.
     */
    private void syncProgress() {
        if (frameEditor != null && frameEditor.getSeekBar() != null) {
            frameEditor.getSeekBar().setEnabled(true);
            Logger.debug("SyveNorEffectDelegate", "setProgress: progress=" + playDelegate.getCurrentPosition());
            frameEditor.setProgress(playDelegate.getCurrentPosition());
        }
    }

    private void updateRevokeState() {
        // With no effect in the session, revoke is disabled and drawn at 30% alpha.
        boolean hasEffect = SyveNorSessionManager.getInstance().hasEffect();
        if (revokeButton == null) {
            return;
        }
        revokeButton.setEnabled(hasEffect);
        revokeButton.setAlpha(hasEffect ? 1f : 0.3f);
    }

    @Override
    public void hide() {
        if (effectHelper != null) {
            effectHelper.hide(activity, rootView);
        }
    }

    @Override
    public boolean isShowing() {
        // False before the first show, since rootView is only set by inflating.
        return rootView != null && rootView.getVisibility() == View.VISIBLE;
    }

    public void show(ViewStub stub) {
        // 停止播放
        SvEnvInnerManager.getInstance().eventBusPost(new EventMessage((short) 1, Integer.valueOf(0)));
        // Re-show: views and the view model already exist, so only effects, progress and the
        // revoke state are refreshed.
        if (rootView != null) {
            viewModel.restoreEffects();
            saveProgress();
            updateRevokeState();
            frameEditor.setMaxProgressValue(SyveNorSessionManager.getInstance().getVideoTotalTime());
            syncProgress();
            return;
        }
        // First show: inflate, then bind views, the list and the view model in that order. It then
        // registers on the event bus so onEventMainThread receives ProgressEvent.
        rootView = stub.inflate();
        effectHelper = new ClipWindowHelper();
        bindViews();
        setupEffectList();
        bindViewModel();
        viewModel.restoreEffects();
        SvEnvInnerManager.getInstance().eventBusRegister(this);
        frameEditor.setPreviewEffectList(SyveNorSessionManager.getInstance().getEffectParams());
        updateRevokeState();
        frameEditor.setMaxProgressValue(SyveNorSessionManager.getInstance().getVideoTotalTime());
        syncProgress();
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // Cancel sets edit state 0, hides the panel, calls saveEffects and redraws the preview
        // from the session's effect params.
        if (id == R.id.sv_video_edit_clipping_cancel) {
            SyveNorSessionManager.getInstance().setCurEditEffectState(0);
            hide();
            viewModel.saveEffects();
            frameEditor.setPreviewEffectList(SyveNorSessionManager.getInstance().getEffectParams());
        } else if (id == R.id.sv_video_edit_clipping_confirm) {
            SyveNorSessionManager.getInstance().setCurEditEffectState(0);
            // Confirm sets edit state 0 and posts message 50 before hiding.
            SvEnvInnerManager.getInstance().eventBusPost(new EventMessage((short) 50));
            hide();
        } else if (id == R.id.sv_edit_revoke) {
            int revokeResult = viewModel.revokeLastEffect();
            // A negative result leaves the editor and button as they are. A result such as 1200
            // moves the editor to 1200 and refreshes the revoke state.
            if (revokeResult >= 0) {
                frameEditor.setProgress(revokeResult);
                updateRevokeState();
            }
        }
    }

    @Override
    public void onDestroy() {
        if (effectHelper != null) {
            effectHelper.release();
        }
        // Pairs with the registration made on the first show.
        SvEnvInnerManager.getInstance().eventBusUnregister(this);
    }

    public void onEventMainThread(ProgressEvent event) {
        if (event == null) {
            return;
        }
        switch (event.type) {
            case 1:
                if (effectPressed) {
                    // The payload is cast unchecked to a Pair of current and maximum progress.
                    // Both are applied to the editor before the view model updates the effect end
                    // time.
                    Pair<Integer, Integer> payload = (Pair<Integer, Integer>) event.payload;
                    int progress = payload.first;
                    int maxProgress = payload.second;
                    Logger.debug("SyveNorEffectDelegate", "onEventMainThread: progress=" + progress + " maxProgress=" + maxProgress);
                    frameEditor.setProgress(progress);
                    frameEditor.setMaxProgressValue(maxProgress);
                    viewModel.updateEffectEndTime();
                }
                break;
            case 3:
                // Ends the press as onRelease does, re-syncs progress to the player, then posts
                // ProgressEvent type 0 with FALSE.
                if (effectPressed) {
                    effectPressed = false;
                    syncProgress();
                    viewModel.finishEffectEdit();
                    SvEnvInnerManager.getInstance().eventBusPost(new ProgressEvent((short) 0, Boolean.FALSE));
                }
                break;
            case 4:
                // Type 4 only re-syncs the editor to the player position, whether or not a press
                // is active.
                syncProgress();
                break;
        }
    }

    @Override
    public void onResume() {

    }

    /**
     * Dereferences frameEditor without a check, so it must only run after the first show has
     * inflated the views.
     */
    public void saveProgress() {
        if (effectHelper != null) {
            effectHelper.saveState(activity, rootView);
        }
        frameEditor.setProgress(playDelegate.getCurrentPosition());
    }

    @Override
    public void onPause() {

    }
}
