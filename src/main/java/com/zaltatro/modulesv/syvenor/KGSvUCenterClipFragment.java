/*
 * Shows a preview of the session's video before publishing, then pre-encodes and uploads it with a
 * progress dialog. setIntent must be called before onViewCreated, because setup reads the business
 * type from that intent. An EditParamProvider passes pause, resume and destroy to the upload
 * delegate, and to a clip delegate when the business type supports clipping. Publishing goes
 * through three steps: a timed 0–50% animation while pre-encoding, a PreEncodeDoneEvent from the
 * event bus that starts the upload, and upload steps mapped into the remaining range. A final run
 * to 100% releases the session and finishes the activity with RESULT_OK. SyveNorSessionManager
 * holds the material lists, resolution and cover path that these steps share.
 */
package com.zaltatro.modulesv.syvenor;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.PointF;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Pair;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.IdRes;
import androidx.annotation.IntRange;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.lifecycle.Observer;

import app.AppState;
import app.clipping.MvClipDelegate;
import encode.PreEncodeDoneEvent;
import res.Ids;
import res.Layouts;
import app.ui4.ButtonBackgrounds;

import com.zaltatro.common.callback.OnVoidCallback;
import com.zaltatro.common.utils.ByteConverter;
import com.zaltatro.common.utils.DebugLog;
import com.zaltatro.common.utils.NetworkUtils;
import com.zaltatro.common.utils.ToastUtil;
import com.zaltatro.common.widget.KGProgressDialog;
import com.zaltatro.framework.unifydialog.DialogInfoBean;
import com.zaltatro.modulesv.SvEnvInnerManager;
import com.zaltatro.modulesv.api.edit.SVBusinessEditFuncManager;
import com.zaltatro.modulesv.api.session.SyveNorSessionManager;
import com.zaltatro.modulesv.common.BaseFragment;
import com.zaltatro.modulesv.publish.IKGSVPublishHelper;
import com.zaltatro.modulesv.publish.KGSVPublishHelper;
import com.zaltatro.modulesv.statistics.SvStatisticEntity;
import com.zaltatro.modulesv.svcommon.SVStateFragmentActivity;
import com.zaltatro.modulesv.syvenor.delegate.VideoEditPlayForMvUploadDelegate;
import com.zaltatro.modulesv.syvenor.entity.MaterialEditPlayerItem;
import com.zaltatro.modulesv.syvenor.util.SyveNorUtil;
import com.zaltatro.modulesv.upload.uploadImpl.UploadProgressLiveData;
import com.zaltatro.modulesv.upload.uploadImpl.entity.UploadProgressEntity;
import com.zaltatro.shortvideo.media.api.effect.PictureParamInternalNode;
import com.zaltatro.shortvideo.media.api.effect.PictureParamNode;
import com.zaltatro.shortvideo.media.api.player.EditEffectWrapper;
import com.zaltatro.shortvideo.media.api.player.EditPlayerView;
import com.zaltatro.shortvideo.media.base.common.SourceInfo;

import statistics.EasyTraceReporter;

import java.util.ArrayList;

import galdetia.EventMessage;
import galdetia.ProgressEvent;

public class KGSvUCenterClipFragment extends BaseFragment implements View.OnClickListener {

    /**
     * Animation for the current stage. Each new stage cancels and replaces it, and every instance
     * writes its value into progress through ProgressUpdateListener.
     */
    private ValueAnimator progressAnimator;
    /**
     * Percentage last shown in the dialog, used as the start value of the next animation.
     */
    private int progress = 0;

    /**
     * Percentage reached when pre-encoding ended. Upload progress is scaled into the range from
     * this value to 100.
     */
    private int lastProgress;
    private KGProgressDialog progressDialog;
    /**
     * Set through setIntent instead of coming from the activity, and returned by the private
     * getIntent.
     */
    private Intent intent;
    protected presenter.EditParamProvider presenterManager;
    protected EditPlayerView playerView;
    private TextView publishButton;
    private SVStateFragmentActivity activity;
    private IKGSVPublishHelper publishHelper;
    private View rootView;
    /**
     * Null unless the business type supports func_video_clipping, and every use checks for that.
     */
    private MvClipDelegate clipHelper;
    private presenter.ClipSession clipSession;
    private VideoEditPlayForMvUploadDelegate uploadDelegate;

    /**
     * Saved by releaseSession before the publish helper clears the session, and restored by
     * startPublish so a retry uses the same sources.
     */
    private ArrayList<SourceInfo> sourceInfoList;
    private ArrayList<MaterialEditPlayerItem> materialList;

    @Override
    @Nullable
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflated without a parent. The overridden findViewById searches this root, so it fails
        // before this method has run.
        rootView = View.inflate(getContext(), Layouts.layout_sv_edit_upload, null);
        return rootView;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Returning here leaves the player and delegates uncreated. onPause, onResume and
        // onDestroy check presenterManager for null before using it.
        activity = (SVStateFragmentActivity) getActivity();
        if (activity == null) {
            return;
        }
        TextView title = findViewById(Ids.tv_title);
        title.setText("预览");

        ImageView back = findViewById(Ids.iv_back);
        back.setOnClickListener(this);

        publishButton = findViewById(Ids.tv_publish);
        publishButton.setOnClickListener(this);
        publishButton.setBackground(ButtonBackgrounds.createEnabledBackground(getActivity()));

        playerView = findViewById(Ids.edit_player_view);
        playerView.setVolume(SyveNorUtil.toCenteredValue(0));

        SyveNorSessionManager.getInstance().setVideoVolumeEnable(true);
        // Order matters: setupEditPlayer creates clipSession and uploadDelegate, which
        // clearClipState and sendPublishEvent then use.
        setupEditPlayer();
        clearClipState();
        backupMaterialList();

        sendPublishEvent();
        SvEnvInnerManager.getInstance().eventBusRegister(this);
        SvEnvInnerManager.getInstance().trace(new SvStatisticEntity("type_exposure", getIntent().getStringExtra("business_type"), "KGSyveNorForMvUploadActivity"));
        // Also inflates the clip UI when clipping is supported.
        setupPublishButton();

    }

    /**
     * Copies each animated integer into the fragment's progress and shows it after the label in
     * the dialog. The weak reference lets an animator keep running without holding the fragment,
     * and updates stop once the fragment is collected.
     */
    public static class ProgressUpdateListener implements ValueAnimator.AnimatorUpdateListener {
        private java.lang.ref.WeakReference<KGSvUCenterClipFragment> fragmentRef;
        private final String label;

        public ProgressUpdateListener(KGSvUCenterClipFragment fragment, String label) {
            this.fragmentRef = new java.lang.ref.WeakReference<>(fragment);
            this.label = label;
        }

        @Override
        public void onAnimationUpdate(ValueAnimator animation) {
            if (fragmentRef == null || fragmentRef.get() == null) {
                return;
            }
            KGSvUCenterClipFragment fragment = fragmentRef.get();

            fragment.progress = (Integer) animation.getAnimatedValue();
            if (fragment.progressDialog != null) {
                fragment.progressDialog.setMessage(label + " " + fragment.progress + "%");
            }
        }
    }

    @Override
    public <T extends View> T findViewById(@IdRes int id) {
        return rootView.findViewById(id);
    }

    public void clearClipState() {
        clipSession.reset();
    }

    /**
     * Hook for subclasses. Returning true stops the back button from cancelling.
     */
    protected boolean shouldInterceptBack() {
        return false;
    }

    @Override
    public void onClick(View v) {
        // Ignores the click while util.Throttle.isThrottled(500) holds.
        if (util.Throttle.isThrottled(500)) {
            return;
        }
        int id = v.getId();
        if (id == Ids.iv_back) {
            if (!shouldInterceptBack()) {
                cancelClip();
            }
        } else if (id == Ids.tv_publish) {
            EasyTraceReporter.reportDefault(new com.zaltatro.common.statistics.easytrace.task.FunctionTask(com.zaltatro.framework.statistics.easytrace.EasyTraceIds.statEvent16135));

            // More than 20 seconds of clips blocks publishing; exactly 20 passes.
            if (this.clipHelper != null && clipHelper.clipDurationSeconds > 20) {
                ToastUtil.show(AppState.getContext(), "所选视频总时长超过20秒");
                return;
            }
            onPublishClick();
        }

    }

    @Override
    public void cancelClip() {
        getActivity().setResult(Activity.RESULT_CANCELED, null);
        getActivity().finish();
    }

    /**
     * Registers the delegates with the presenter so lifecycle calls reach them.
     */
    protected void setupEditPlayer() {
        presenterManager = new presenter.EditParamProvider();
        uploadDelegate = new VideoEditPlayForMvUploadDelegate(getActivity());
        uploadDelegate.setLayoutLocked(true);
        presenterManager.register(uploadDelegate);
        uploadDelegate.setPlayerView(playerView);
        uploadDelegate.setReadyCallback(new OnVoidCallback() {
            @Override
            public void call() {
                // Fit the picture to the view width and size the covers above and below it
                EditEffectWrapper editEffectWrapper = playerView.getEditEffectWrapper();
                PictureParamNode pictureParamNode = new PictureParamNode();
                pictureParamNode.pictureEffectMode = 2;
                pictureParamNode.pictureShowMode = 3;
                pictureParamNode.pictureParamInternalNode = new PictureParamInternalNode();
                // View width over height. For example, 1080x1920 gives 0.5625. With a width ratio
                // of 1, the picture band is as tall as the view is wide, so it is square.
                float frontHeightRatio = playerView.getWidth() * 1.0f / playerView.getHeight();
                // Centres the band vertically: (1 - 0.5625) / 2 = 0.21875 of the height.
                pictureParamNode.pictureParamInternalNode.frontLeftTopRatio = new PointF(0, (1 - frontHeightRatio) / 2);
                pictureParamNode.pictureParamInternalNode.frontWidthRatio = 1f;
                pictureParamNode.pictureParamInternalNode.frontHeightRatio = frontHeightRatio;
                editEffectWrapper.setPictureParam(pictureParamNode);
                View topView = findViewById(Ids.top_mask);
                View bottomView = findViewById(Ids.bottom_mask);
                // Each mask covers the leftover strip: 0.21875 * 1920 = 420 px above the band and
                // 420 px below it.
                int defaultAdditionHeight = (int) ((1 - frontHeightRatio) / 2 * playerView.getHeight());
                topView.getLayoutParams().height = defaultAdditionHeight;
                bottomView.getLayoutParams().height = defaultAdditionHeight;
            }
        });
        if (SVBusinessEditFuncManager.getInstance().isSupportFun(getIntent().getStringExtra("business_type"), "func_video_clipping")) {
            clipHelper = new MvClipDelegate(getActivity(), uploadDelegate);
            presenterManager.register(clipHelper);
        }

        // Created after the delegates. clearClipState, which runs right after this method, depends
        // on it.
        clipSession = new presenter.ClipSession();
    }

    /**
     * Stores clones as the original list, so later edits to the working items leave the backup
     * unchanged. A null or empty list keeps the previous original list. The cover path is saved as
     * a string, and a null path becomes "null" through concatenation.
     */
    public void backupMaterialList() {
        ArrayList<MaterialEditPlayerItem> temps = new ArrayList<>();
        ArrayList<MaterialEditPlayerItem> materialList = SyveNorSessionManager.getInstance().getMaterialList();
        if (materialList != null && !materialList.isEmpty()) {
            for (MaterialEditPlayerItem item : materialList) {
                MaterialEditPlayerItem materialEditPlayerItem = item.clone();
                temps.add(materialEditPlayerItem);
                if (DebugLog.loggingActive)
                    DebugLog.logDebugWithPrefix("KGSyveNorForMvUploadActivity", "materialEditPlayerItem:" + item.getPath());
            }
            SyveNorSessionManager.getInstance().setOriginalMaterialList(temps);
        }
        SyveNorSessionManager.getInstance().setOriginVideoCoverPath(SyveNorSessionManager.getInstance().getVideoCoverPath() + "");
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        progressDialog = null;
        if (presenterManager != null) {
            presenterManager.onDestroy();
        }
        if (uploadDelegate != null) {
            uploadDelegate.onDestroy();
        }
        SvEnvInnerManager.getInstance().eventBusUnregister(this);
        // Without this flag, the shared session stays alive after this fragment is destroyed.
        if (getIntent() != null && getIntent().getBooleanExtra("need_clean_sv_session_when_exit", false)) {
            SyveNorSessionManager.getInstance().clearSession(true);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // observeForever has no lifecycle owner, so the observer has to be removed by hand.
        if (uploadObserver != null) {
            UploadProgressLiveData.getInstance().getProgressLiveData().removeObserver(uploadObserver);
        }
    }

    /**
     * Runs from onViewCreated, so playback starts as soon as the screen opens.
     */
    private void sendPublishEvent() {
        SvEnvInnerManager.getInstance().eventBusPost(new EventMessage((short) 50));
        uploadDelegate.startPlay();
    }

    @Override
    public void onPause() {
        super.onPause();
        if (presenterManager != null) {
            presenterManager.onPause();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (presenterManager != null) {
            presenterManager.onResume();
        }
    }

    /**
     * Walks the view tree depth-first and sets every TextView leaf to 12sp. Children of ViewGroups
     * are reached through recursion.
     */
    protected void scaleTextSizes(View view) {
        if (view instanceof ViewGroup) {
            ViewGroup container = (ViewGroup) view;
            int childCount = container.getChildCount();
            for (int i = 0; i < childCount; i++) {
                View subView = container.getChildAt(i);
                scaleTextSizes(subView);
            }
        } else if (view instanceof TextView) {
            ((TextView) view).setTextSize(TypedValue.COMPLEX_UNIT_SP, 12.0f);
        }
    }

    public void setIntent(Intent intent) {
        this.intent = intent;
    }

    /**
     * Inflates the clip UI into clip_stub, adds 15 of bottom padding converted by ByteConverter,
     * and hides the UI's own progress view.
     */
    public void initClipHelper() {
        if (clipHelper != null) {
            clipHelper.show((ViewStub) findViewById(Ids.clip_stub));
            View rootView = clipHelper.getRootView();
            rootView.setPadding(0, 0, 0, ByteConverter.floatToInt(15.0f));
            View progress = rootView.findViewById(Ids.clip_progress);
            progress.setVisibility(View.GONE);
        }
    }

    public void onEventMainThread(ProgressEvent progressEvent) {

    }

    public void onEventMainThread(EventMessage eventMessage) {

    }


    /**
     * Closes the host activity when the edit flow is closed elsewhere.
     */
    public void onEventMainThread(events.CloseEditEvent event) {
        activity.finish();
    }

    /**
     * Stops the encode animation and keeps its value in lastProgress as the base for the upload.
     * The upload then starts only while a publish helper exists and the dialog is still showing.
     * Cancelling the dialog nulls the helper, so a late event starts nothing.
     */
    public void onEventMainThread(PreEncodeDoneEvent event) {
        if (event == null) {
            return;
        }
        progressAnimator.cancel();
        lastProgress = this.progress;
        if (publishHelper == null) {

            return;
        }
        if (progressDialog != null && !progressDialog.isShowing()) {
            return;
        }
        // Attached before startUpload, so the progress that the upload posts reaches
        // onUploadProgress.
        UploadProgressLiveData.getInstance().getProgressLiveData().observeForever(uploadObserver);
        publishHelper.startUpload("kg_heartbeat_video");
    }

    /**
     * Passes each update to onUploadProgress. The code treats step 10 without a Failed flag as
     * completion and runs the final animation.
     */
    private Observer<com.zaltatro.modulesv.upload.uploadImpl.entity.UploadProgressEntity> uploadObserver = new Observer<UploadProgressEntity>() {

        @Override
        public void onChanged(@Nullable UploadProgressEntity entity) {
            if (entity == null) {
                return;
            }
            if (DebugLog.loggingActive) {
                DebugLog.logDebugWithPrefix("KGSyveNorForMvUploadActivity", "onChanged: UploadProgressDelegate entity.mStep=" + entity.mStep + ", progress = " + entity.mStepProgress + " data = " + entity.data);
            }
            onUploadProgress(entity.mStep, entity.mStepProgress, entity.data);
            if (entity.mStep == 10) {
                if (entity.data == null || entity.data.getBoolean("Failed")) {
                    return;
                }
                animateToFinish();
            }
        }
    };

    /**
     * Creates a new publish helper through reflection. If that fails, the exception is printed and
     * no dialog appears.
     */
    private void startPublish() {
        publishHelper = null;
        try {
            publishHelper = KGSVPublishHelper.class.newInstance();
        } catch (java.lang.InstantiationException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        }
        if (publishHelper != null) {
            publishHelper.resetUpload();
            // Reset so the first animation starts from zero.
            progress = 0;
            progressDialog = new KGProgressDialog(getContext(), new DialogInfoBean("D-982"));
            progressDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {

                @Override
                public void onCancel(DialogInterface dialog) {
                    UploadProgressLiveData.getInstance().reset();
                    releaseSession();
                    progressDialog.release();
                }
            });
            progressDialog.setLoadingType(4);
            progressDialog.setViewTag(528178838);
            progressDialog.show();
            if (progressDialog.getWindow() != null) {
                scaleTextSizes(progressDialog.getWindow().getDecorView());
            }
            // Portrait output when the displayed video is taller than wide
            if (((playerView.getVideoRotation() == 0 || playerView.getVideoRotation() == 180) && playerView.getVideoHeight() > playerView.getVideoWidth()) || ((playerView.getVideoRotation() == 90 || playerView.getVideoRotation() == 270) && playerView.getVideoHeight() < playerView.getVideoWidth())) {
                // For example, rotation 90 with 1920x1080 stored frames is displayed as portrait,
                // so the output is 480x854.
                SyveNorSessionManager.getInstance().setResolution(new int[]{480, 854});
            } else {
                SyveNorSessionManager.getInstance().setResolution(new int[]{854, 480});
            }
            // Non-null only after an earlier releaseSession. Restores the lists that the previous
            // attempt's clearSession may have emptied.
            if (sourceInfoList != null) {
                SyveNorSessionManager.getInstance().setSourceInfoList(sourceInfoList);
                SyveNorSessionManager.getInstance().setMaterialList(materialList);
            }
            publishHelper.startPreEncode("kg_heartbeat_video");
            // Animates from 0 to 50 over five seconds while encoding. PreEncodeDoneEvent cancels
            // it at whatever value it has reached.
            progressAnimator = ValueAnimator.ofInt(0, 50);
            progressAnimator.setDuration(5 * 1000);
            progressAnimator.addUpdateListener(new ProgressUpdateListener(this, "视频转码中"));
            progressAnimator.start();
        }
    }

    /**
     * Runs from the shown value to 100 in 500 ms. At the end it dismisses the dialog, releases the
     * session and finishes with RESULT_OK after a 100 ms delay.
     */
    private void animateToFinish() {
        progressAnimator.cancel();
        progressAnimator = ValueAnimator.ofInt(this.progress, 100);
        progressAnimator.setDuration(500);
        progressAnimator.addUpdateListener(new ProgressUpdateListener(this, "视频上传中"));
        progressAnimator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                if (progressDialog != null) {
                    progressDialog.dismiss();
                }
                releaseSession();
                rootView.postDelayed(new Runnable() {
                    public void run() {
                        activity.setResult(Activity.RESULT_OK);
                        activity.finish();
                    }
                }, 100);
            }
        });
        progressAnimator.start();
    }

    /**
     * Copies the session's lists before clearing it: the material list into a new ArrayList, the
     * source list by reference. Setting publishHelper to null makes later calls do nothing until
     * the next publish.
     */
    private void releaseSession() {
        if (this.publishHelper != null) {
            sourceInfoList = SyveNorSessionManager.getInstance().getSourceInfoList();
            materialList = new ArrayList<>(SyveNorSessionManager.getInstance().getMaterialList());
            this.publishHelper.clearSession(true, true);
            this.publishHelper = null;
        }
    }

    private Intent getIntent() {
        return this.intent;
    }

    private void setupPublishButton() {
        initClipHelper();
        ((TextView) findViewById(Ids.tv_publish)).setText("发布");
        ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams) ((TextView) findViewById(Ids.tv_publish)).getLayoutParams();
        // Pushes the button close to the end edge of its constraints.
        layoutParams.horizontalBias = 0.95f;
    }

    /**
     * Returns without any message when the network is not ready. Confirmed clips replace the
     * session material list before the backup is taken, and any compound MP4 path is reset to
     * empty before publishing.
     */
    private void onPublishClick() {
        if (!NetworkUtils.isNetworkReady()) {
            return;
        }
        if (clipHelper != null) {
            Pair<Boolean, ArrayList<MaterialEditPlayerItem>> result = this.clipHelper.confirmClips(false);
            if (result.first) {
                SyveNorSessionManager.getInstance().setMaterialList(result.second);
            }
        }
        backupMaterialList();
        if (!TextUtils.isEmpty(SyveNorSessionManager.getInstance().getCompoundMp4Path())) {
            SyveNorSessionManager.getInstance().setCompoundMp4Path("");
        }
        startPublish();
    }

    /**
     * A Failed flag shows a toast and dismisses the dialog, and the animator is left running.
     * Otherwise progress is scaled into the range left after lastProgress. For example,
     * lastProgress 50 and progress 40 give 40 * 0.5 = 20, a target of 70 capped at 100. The
     * animator then moves from the shown value to that target over one second.
     */
    private void onUploadProgress(@IntRange(from = Integer.MIN_VALUE, to = Integer.MAX_VALUE) int step, @IntRange(from = Integer.MIN_VALUE, to = Integer.MAX_VALUE) int progress, Bundle data) {
        if (data != null && data.getBoolean("Failed")) {
            ToastUtil.show(AppState.getContext(), "上传失败");
            if (progressDialog != null) {
                progressDialog.dismiss();
            }
            return;
        }
        int thisStepProgress = (int) (progress * ((100 - this.lastProgress) * 1.0f / 100));
        int actualProgress = Math.min(this.lastProgress + thisStepProgress, 100);
        final int progressInt = this.progress;
        if (progressDialog != null) {
            progressDialog.setMessage("视频上传中 " + progressInt + "%");
        }
        progressAnimator.cancel();
        progressAnimator = ValueAnimator.ofInt(progressInt, actualProgress);
        progressAnimator.setDuration(1000);
        progressAnimator.addUpdateListener(new ProgressUpdateListener(this, "视频上传中"));
        progressAnimator.start();
    }

}
