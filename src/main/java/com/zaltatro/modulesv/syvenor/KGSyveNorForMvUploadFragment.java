/*
 * Runs an editing screen for one uploaded video. It builds a working list of edit items from the
 * launch intent, a draft or the recorded session, and hands that list to the shared
 * SyveNorSessionManager. onViewCreated wires the views, builds the playback, timeline and optional
 * clip delegates through initControllers, backs up the session and then parses the intent, in that
 * order. Clicks open the material picker for replacement (request 2) or the cover editor (request
 * 1212), and onActivityResult feeds their results back through handleIntent or by reloading the
 * cover image. Main-thread event bus messages update the duration label, play icon and cover, or
 * close the host activity.
 */
package com.zaltatro.modulesv.syvenor;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.util.Pair;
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

import com.bumptech.glide.Glide;
import com.zaltatro.common.utils.DebugLog;
import com.zaltatro.common.utils.FileUtil;
import com.zaltatro.common.utils.ImageUrlUtils;
import com.zaltatro.common.utils.ToastUtil;
import com.zaltatro.modulesv.SvEnvInnerManager;
import com.zaltatro.modulesv.api.edit.SVBusinessEditFuncManager;
import com.zaltatro.modulesv.api.garnero.KGMaterialPicker;
import com.zaltatro.modulesv.api.session.SyveNorSessionManager;
import com.zaltatro.modulesv.garnero.data.MaterialItem;
import com.zaltatro.modulesv.garnero.materialUi3.KGMaterialPickerForDynamicVideoActivity;
import com.zaltatro.modulesv.garnero.materialUi3.KGMaterialPickerForMvUploadActivity;
import com.zaltatro.modulesv.record.entity.VideoDraftEntity;
import com.zaltatro.modulesv.record.session.SyveNorSession;
import com.zaltatro.modulesv.statistics.SvStatisticEntity;
import com.zaltatro.modulesv.svcommon.SVStateFragmentActivity;
import com.zaltatro.modulesv.syvenor.backgroundmusic.download.music.entity.BackgroundMusicPlayEntity;
import com.zaltatro.modulesv.syvenor.backgroundmusic.entity.AudioEntity;
import com.zaltatro.modulesv.syvenor.delegate.VideoEditPlayForMvUploadDelegate;
import com.zaltatro.modulesv.syvenor.entity.MaterialEditPlayerItem;
import com.zaltatro.modulesv.utils.CommonCallback;
import com.zaltatro.modulesv.utils.VideoEditUtils;
import com.zaltatro.publish.cover.UploadCoverEditUploadActivity;
import com.zaltatro.shortvideo.media.api.player.EditPlayerView;
import com.zaltatro.shortvideo.upload.UpdatePortraitThumb;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import logging2.AppLogger;
import app.media.cover.BeatMaterialUtils;
import app.clipping.MvClipDelegate;
import com.zaltatro.common.utils.CollectionUtils;
import logging.Logger;
import presenter.ClipSession;
import presenter.EditParamProvider;
import events.CloseEditEvent;
import videoedit.func.VideoEditFuncDelegate;
import galdetia.EventMessage;
import galdetia.MaterialSelectedEvent;
import galdetia.ProgressEvent;
import events.UnselectEvent;
import media.filter.VideoLimitFilter;
import garnero.MaterialLimitCallback;
import videoedit.LogTags;
import resids.DrawableRes;
import app.resids.IdRes2;
import app.resids.LayoutRes2;
import rx.functions.Action0;
import util.Throttle;
import app.ui4.TimeFormatter;
import app.upload.MvUploadTrackerHolder;

/**
 * Fragment that is also the single click listener for every button it wires; onClick dispatches by
 * view id.
 */
public class KGSyveNorForMvUploadFragment extends BaseKGSyveNorFragment implements View.OnClickListener {

    private View rootView;

    /**
     * Intent extra key for the portrait thumbnail path read in handleIntent.
     */
    public static String PORTRAIT_THUMBNAIL_KEY = "PORTRAIT_THUMBNAIL";

    /**
     * Registered with playbackController, so it gets the forwarded pause, resume and destroy
     * calls; the play toggle also drives it directly.
     */
    private VideoEditPlayForMvUploadDelegate playDelegate;//播放控制器
    private TextView rightResultText;
    /**
     * Set when the intent's from extra equals record; onDestroy then clears the whole session.
     */
    private boolean fromRecord;

    /**
     * Working edit items; handleIntent passes this same list to the session manager when it is not
     * empty, and the replace flow clears it before parsing again.
     */
    private ArrayList<MaterialEditPlayerItem> materialList;
    private View stubView;
    private VideoEditFuncDelegate timelinePanel;//时间轴
    protected EditPlayerView playerView;
    protected EditParamProvider playbackController;
    private TextView durationText;
    /**
     * Created only when the business type supports clipping, so every use checks it for null.
     */
    private MvClipDelegate clipDialog;
    private View trimButton;
    private View coverButton;
    private View replaceButton;
    private View titleBar;
    private View bottomBar;
    private ImageView coverImage;
    private ImageView playToggleImage;
    /**
     * Created in initControllers and reset by clearRenderer, so it must exist before clearRenderer
     * runs.
     */
    private ClipSession actionHandler;
    private SVStateFragmentActivity hostActivity;
    /**
     * Never null after handleIntent: a missing or empty extra becomes an empty string.
     */
    private String portraitThumbnailPath = "";
    /**
     * Set by a successful replacement result and never cleared here, so every later handleIntent
     * run regenerates the cover.
     */
    private boolean replaced;
    /**
     * Cover path read once in onViewCreated; a result bringing a different session cover path
     * triggers a reload of coverImage.
     */
    private String coverPath;

    public void onEventMainThread(ProgressEvent event) {
        if (event == null) {
            return;
        }
        // Code 1 carries a Pair of start and end times; the label shows the start and the end plus
        // 5 as two clock strings joined by a slash.
        if (1 == event.code) {
            Pair<Integer, Integer> music = (Pair<Integer, Integer>) event.payload;
            int startTime = music.first;
            int endTime = music.second;
            String target = String.format("%s / %s", TimeFormatter.formatClock(startTime, false), TimeFormatter.formatClock(endTime + 5, false));
            SpannableStringBuilder ssb = new SpannableStringBuilder(target);
            // The slash splits the colours: text before it is white, and the second span starts at
            // the slash in white with 0x99 alpha, about 60 percent opacity.
            int slashPos = target.indexOf("/");
            ForegroundColorSpan firstSpan = new ForegroundColorSpan(Color.WHITE);
            ForegroundColorSpan secondSpan = new ForegroundColorSpan(Color.parseColor("#99FFFFFF"));
            ssb.setSpan(firstSpan, 0, slashPos, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            ssb.setSpan(secondSpan, slashPos, target.length() - 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            durationText.setText(ssb);
            SyveNorSessionManager.getInstance().getBackgroundMusicTime();
        } else if (0 == event.code) {
            playToggleImage.setImageResource((boolean) event.payload ? DrawableRes.sv_icon_playing : DrawableRes.sv_icon_paused);
        }
    }

    public void onEventMainThread(EventMessage event) {
        // Code 81 builds the same two-colour duration label as ProgressEvent code 1.
        if (81 == event.code) {
            Pair<Integer, Integer> music = (Pair<Integer, Integer>) event.payload;
            int startTime = music.first;
            int endTime = music.second;
            String target = String.format("%s / %s", TimeFormatter.formatClock(startTime, false), TimeFormatter.formatClock(endTime + 5, false));
            SpannableStringBuilder ssb = new SpannableStringBuilder(target);
            int slashPos = target.indexOf("/");
            ForegroundColorSpan firstSpan = new ForegroundColorSpan(Color.WHITE);
            ForegroundColorSpan secondSpan = new ForegroundColorSpan(Color.parseColor("#99FFFFFF"));
            ssb.setSpan(firstSpan, 0, slashPos, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            ssb.setSpan(secondSpan, slashPos, target.length() - 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            durationText.setText(ssb);
        } else if (100 == event.code) {
            Glide.with(getContext())
                    .load(SyveNorSessionManager.getInstance().getVideoCoverPath())
                    .skipMemoryCache(true)
                    .centerCrop()
                    .into(coverImage);
        }
    }

    public void onEventMainThread(CloseEditEvent event) {
        // Finishes the host activity captured in onViewCreated, not just this fragment.
        hostActivity.finish();
    }

    /**
     * Returns the launchIntent field; handleIntent, initControllers and onClick read business_type
     * from it.
     */
    private Intent getLaunchIntent() {
        return launchIntent;
    }

    private void loadLaunchIntent() {
        handleIntent(getLaunchIntent());
    }

    /**
     * Switches to trimming: hides the cover button, makes sure the timeline stub is inflated,
     * hides the timeline and opens the clip panel. The title text becomes 保存 and gets a horizontal
     * bias of 0.95.
     */
    private void showSaveMode() {
        coverButton.setVisibility(View.GONE);
        inflateProgressLayout();
        timelinePanel.hideRootView();
        showClipView();
        findViewById(IdRes2.sv_pic_bg1).setVisibility(View.INVISIBLE);
        TextView tv = findViewById(IdRes2.sv_tv_text1);
        tv.setText("保存");
        ConstraintLayout.LayoutParams lp = (ConstraintLayout.LayoutParams) tv.getLayoutParams();
        lp.horizontalBias = 0.95f;
    }

    /**
     * Next-step action. While cover generation runs, the processing flag blocks it with a toast;
     * with the clip panel open, the tap only closes the panel.
     */
    private void onNextStep() {
        if (processing) {
            ToastUtil.show(getContext(), "正在处理中...");
            return;
        }
        if (clipDialog != null && clipDialog.isShowing()) {
            clipDialog.hide();
        } else {
            // Snapshots the session items and cover path before leaving, clears any stored
            // compound MP4 path, and returns RESULT_OK.
            backupMaterialList();
            if (!TextUtils.isEmpty(SyveNorSessionManager.getInstance().getCompoundMp4Path())) {
                SyveNorSessionManager.getInstance().setCompoundMp4Path("");
            }
            hostActivity.setResult(Activity.RESULT_OK);
            hostActivity.finish();
        }
    }

    /**
     * Re-broadcasts the picker's mediaList as a MaterialSelectedEvent; nothing is posted when the
     * ext bundle is missing.
     */
    private void postMediaList(Intent data) {
        Bundle bundle = data.getBundleExtra("ext");
        if (bundle != null) {
            ArrayList<MaterialItem> list = bundle.getParcelableArrayList("mediaList");
            SvEnvInnerManager.getInstance().eventBusPost(new MaterialSelectedEvent(list));
        }
    }

    /**
     * Passes the button label to MvUploadTrackerHolder.reportError; each onClick branch calls it
     * with its own label.
     */
    private void trackClick(String str) {
        MvUploadTrackerHolder.reportError(str);
    }

    /**
     * Called once at the end of onViewCreated, after the exposure trace.
     */
    private void trackExposure() {
        MvUploadTrackerHolder.reportFinish();
    }

    /**
     * Fills materialList from one of three sources, checked in order: a mediaList in the ext
     * bundle, a draft in the ext bundle, or the session list when from equals record. If none
     * applies, materialList keeps its earlier contents. The result goes to the session, the cover
     * may be regenerated, and the timeline and next-step label are refreshed.
     */
    private void handleIntent(Intent data) {
        Bundle bundle = data.getBundleExtra("ext");
        portraitThumbnailPath = data.getStringExtra(PORTRAIT_THUMBNAIL_KEY);
        // Turns a missing extra into an empty string so the field is never null.
        if (TextUtils.isEmpty(portraitThumbnailPath)) {
            portraitThumbnailPath = "";
        }
        ArrayList<MaterialItem> list = null;
        VideoDraftEntity draft = null;
        if (bundle != null) {
            list = bundle.getParcelableArrayList("mediaList");
            draft = bundle.getParcelable("draft");
        }
        // Created lazily so the branches below can clear it or append to it.
        if (materialList == null) {
            materialList = new ArrayList<>();
        }
        if (list != null) {
            //重新选择素材
            for (MaterialItem materialItem : list) {
                Logger.debug("KGSyveNorForMvUploadActivity", "materialItem:" + materialItem);
            }
            // A non-zero edit type appends beat-aligned items built from the selected media and
            // the beat audio's start_offset; existing items are not cleared in this branch.
            if (SyveNorSessionManager.getInstance().getEditType() != 0) {
                //踩点项目
                AudioEntity audioEntity = SyveNorSessionManager.getInstance().getBackgroundMusicPlayEntity().kadian.audio;
                float musicTimelineLength = (float) audioEntity.start_offset;
                List<MaterialEditPlayerItem> newItems = BeatMaterialUtils.buildItems(list, audioEntity, musicTimelineLength);
                materialList.addAll(newItems);
            } else {
                //普通项目
                Map<String, MaterialEditPlayerItem> clipMap = null;
                // Maps each old item by path so clip ranges survive reselection; if two old items
                // share a path, the later one wins.
                if (!CollectionUtils.isEmpty(materialList)) {
                    clipMap = new HashMap<>();
                    for (int i = 0; i < materialList.size(); i++) {
                        MaterialEditPlayerItem oldItem = materialList.get(i);
                        if (oldItem != null) {
                            String path = oldItem.getPath();
                            Logger.debug("KGSyveNorForMvUploadActivity", "updateEditMaterial: path=" + path);
                            clipMap.put(path, oldItem);
                        }
                    }
                    //更新剪辑素材前先清除
                    materialList.clear();
                }
                // Index i follows positions in the picker list, so a skipped null leaves a gap: a
                // list of A, null, B gives indexes 0 and 2.
                for (int i = 0; i < list.size(); i++) {
                    MaterialItem item = list.get(i);
                    if (item == null) {
                        continue;
                    }
                    MaterialEditPlayerItem editItem = new MaterialEditPlayerItem(item.getPath(), item.getMimeType(), item.getSize(), item.getWidth(), item.getHeight(), item.getPlayDuration());
                    editItem.setStartTime(0);
                    editItem.isImageType = item.isImage();
                    // Images get a fixed duration of 2000, in the same units as a video's play
                    // duration; that value sets both the end time and the valid duration.
                    long duration = item.isImage() ? 2000L : item.getPlayDuration();
                    editItem.setEndTime(duration);
                    editItem.setIndex(i);
                    editItem.setValidDuration(duration);
                    // Paths with no old item keep the default range from 0 to the full duration.
                    if (clipMap != null) {
                        //修改媒体文件后，还原之前的裁剪参数
                        final String path = editItem.getPath();
                        final MaterialEditPlayerItem oldItem = clipMap.get(path);
                        if (oldItem != null) {
                            editItem.setClipStartTime(oldItem.getClipStartTime());
                            editItem.setClipEndTime(oldItem.getClipEndTime());
                            editItem.setClipValidDuration(oldItem.getClipValidDuration());
                        }
                    }
                    materialList.add(editItem);
                }
            }

        } else if (draft != null) {
            //从草稿列表点进来的
            SyveNorSession syveNorSession = draft.session;
            // Takes the draft session's list by reference and makes that draft the active edit
            // session.
            materialList = syveNorSession.mMaterialList;
            SyveNorSessionManager.getInstance().setEditSessionFromDraft(syveNorSession);
        } else if (TextUtils.equals(data.getStringExtra("from"), "record")) {
            fromRecord = true;
            if (bundle != null) {
                //录制之后进入,保存录制进行的音乐
                BackgroundMusicPlayEntity musicPlayEntity = bundle.getParcelable("musicPlayEntity");
                // A non-empty audioPath becomes the background audio and turns the video's own
                // volume off; without one the video volume is turned on.
                SyveNorSessionManager.getInstance().setBackgroundMusicPlayEntity(musicPlayEntity);
                String audioPath = bundle.getString("audioPath");
                if (!TextUtils.isEmpty(audioPath)) {
                    SyveNorSessionManager.getInstance().setBackgroundAudioPath(audioPath);
                    SyveNorSessionManager.getInstance().setVideoVolumeEnable(false);
                } else {
                    SyveNorSessionManager.getInstance().setVideoVolumeEnable(true);
                }
            }
            // materialList becomes whatever the session holds, which may be null.
            materialList = SyveNorSessionManager.getInstance().getMaterialList();
        }
        // A null or empty list is not written back, so the session keeps its previous list.
        if (!CollectionUtils.isEmpty(materialList)) {
            SyveNorSessionManager.getInstance().setMaterialList(materialList);
        }
        // The first item supplies the origin file size and duration.
        if (materialList != null && !materialList.isEmpty()) {
            final MaterialEditPlayerItem item = materialList.get(0);
            SyveNorSessionManager.getInstance().setOriginVideoFileSize(item.getSize());
            SyveNorSessionManager.getInstance().setOriginVideoDuration(item.getOriginDuration());
        }
        String businessType = getLaunchIntent().getStringExtra("business_type");
        // Regenerates the cover after a replacement, or for kg_dynamic_video when the starting
        // cover path is blank. processing stays true until the callback runs, which blocks
        // onNextStep.
        if (replaced || ("kg_dynamic_video".equals(businessType) && ImageUrlUtils.isBlank(coverPath))) {
            processing = true;
            VideoEditUtils.generateCoverFrames(1, true, new CommonCallback<String, String>() {
                @Override
                public void onResult(final String target, final String mPortraitVideoThumbnail) {
                    // An empty thumbnail still posts UpdatePortraitThumb, with an empty path.
                    if (!TextUtils.isEmpty(mPortraitVideoThumbnail)) {
                        if (DebugLog.loggingActive) {
                            DebugLog.logDebugWithPrefix(LogTags.TAG, getClass().getName() + "isReplace mPortraitVideoThumbnail:" + mPortraitVideoThumbnail);
                        }
                        SvEnvInnerManager.getInstance().eventBusPost(new UpdatePortraitThumb(mPortraitVideoThumbnail));
                    } else {
                        SvEnvInnerManager.getInstance().eventBusPost(new UpdatePortraitThumb(""));
                    }
                    AppLogger.info("testsv", "fileIsExist " + target);
                    // The cover is stored only when the generated file exists, with cover start
                    // time 1, the same value passed to generateCoverFrames; EventMessage 100 then
                    // makes this fragment reload coverImage. processing is cleared either way.
                    if (FileUtil.fileExists(target)) {
                        SyveNorSessionManager.getInstance().setCoverStartTime(1);
                        SyveNorSessionManager.getInstance().setVideoCoverPath(target);
                        AppLogger.info("testsv", "setVideoCoverPath " + target);
                        SvEnvInnerManager.getInstance().eventBusPost(new EventMessage((short) 100));
                    }
                    processing = false;
                }
            });
        }
        // On the first call, from onViewCreated, this fragment is not yet registered on the bus
        // when EventMessage 50 is posted.
        SvEnvInnerManager.getInstance().eventBusPost(new EventMessage((short) 50));
        timelinePanel.setMaterials(materialList);
        playDelegate.matchParentWidth();
        // An optional right_result_name extra replaces the next-step label.
        String result = data.getStringExtra("right_result_name");
        if (!TextUtils.isEmpty(result)) {
            rightResultText.setText(result);
        }
    }

    @Override
    public void onCancelEdit() {
        // Cancelling returns RESULT_CANCELED with no data.
        getActivity().setResult(Activity.RESULT_CANCELED, null);
        getActivity().finish();
    }

    /**
     * 返回时清空素材列表，不拦截返回
     */
    @Override
    protected boolean isBackHandled() {
        SyveNorSessionManager.getInstance().setMaterialList(null);
        return false;
    }

    @Override
    public <T extends View> T findViewById(@IdRes int id) {
        // Searches the inflated root, so it works only after onCreateView has set rootView.
        return rootView.findViewById(id);
    }

    public void clearRenderer() {
        // Needs actionHandler, which initControllers creates.
        actionHandler.reset();
    }

    /**
     * 初始化配置、监听器等
     */
    protected void initControllers() {
        // playbackController passes lifecycle calls on to each delegate registered on it: the play
        // delegate, the timeline and, when supported, the clip panel.
        playbackController = new EditParamProvider();
        playDelegate = new VideoEditPlayForMvUploadDelegate(getActivity());
        playbackController.register(playDelegate);
        // playerView must already be found, which onViewCreated does before calling this.
        playDelegate.setPlayerView(playerView);
        //Timeline Panel
        timelinePanel = new VideoEditFuncDelegate(getActivity(), playDelegate, getLaunchIntent().getStringExtra("business_type"), false, false);
        // inflateProgressLayout uses timelinePanel, so it runs right after the panel is built.
        inflateProgressLayout();
        playbackController.register(timelinePanel);
        //视频裁剪
        String businessType = getLaunchIntent().getStringExtra("business_type");
        if (SVBusinessEditFuncManager.getInstance()
                .isSupportFun(businessType,
                        "func_video_clipping")) {
            // The clip panel's callback shows the cover button again, undoing the hide done by
            // showSaveMode.
            clipDialog = new MvClipDelegate(getActivity(), playDelegate, new Action0() {

                @Override
                public void call() {
                    if (coverButton != null) coverButton.setVisibility(View.VISIBLE);
                }
            });
            playbackController.register(clipDialog);
        }

        if (timelinePanel != null) {
            timelinePanel.hideRootView();
        }

        // Built last; clearRenderer resets it right after initControllers returns.
        actionHandler = new ClipSession();
    }

    /**
     * 备份素材列表
     */
    public void backupMaterialList() {
        // Clones each session item into a new list stored as the original list; a null or empty
        // session list leaves the stored original list untouched.
        ArrayList<MaterialEditPlayerItem> list = new ArrayList<>();
        final ArrayList<MaterialEditPlayerItem> materialList = SyveNorSessionManager.getInstance().getMaterialList();
        if (!CollectionUtils.isEmpty(materialList)) {
            for (MaterialEditPlayerItem materialEditPlayerItem : materialList) {

                list.add(materialEditPlayerItem.clone());
                if (DebugLog.loggingActive) {
                    DebugLog.logDebugWithPrefix("KGSyveNorForMvUploadActivity", "materialEditPlayerItem:" + materialEditPlayerItem.getPath());
                }
            }
            SyveNorSessionManager.getInstance().setOriginalMaterialList(list);
        }
        // String concatenation stores a null cover path as the text null.
        SyveNorSessionManager.getInstance().setOriginVideoCoverPath("" + SyveNorSessionManager.getInstance().getVideoCoverPath());
    }

    public void showClipView() {
        // Shows the clip panel through its ViewStub; does nothing when clipping is unsupported.
        if (clipDialog != null) {
            clipDialog.show((ViewStub) findViewById(IdRes2.sv_view_stub_clip));
        }
    }

    @Override
    public void onActivityResult(@IntRange(from = Integer.MIN_VALUE, to = Integer.MAX_VALUE) int requestCode, @IntRange(from = Integer.MIN_VALUE, to = Integer.MAX_VALUE) int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only successful results with data reach the replace and 203 branches; the 1212 branch
        // below runs for any result code.
        if (resultCode == Activity.RESULT_OK && data != null) {
            if (requestCode == 2) {
                // Clearing first leaves handleIntent no old items, so the new video starts without
                // the previous clip range; replaced then forces a new cover.
                replaced = true;
                materialList.clear();
                handleIntent(data);
                postMediaList(data);
                if (DebugLog.loggingActive && !CollectionUtils.isEmpty(SyveNorSessionManager.getInstance().getMaterialList())) {
                    DebugLog.logDebugWithPrefix(LogTags.TAG, "替换视频,替换后:" + SyveNorSessionManager.getInstance().getMaterialList().get(0).getPath());
                }
            } else if (requestCode != 1212 && requestCode == 203 && resultCode == Activity.RESULT_OK) {
                // Reloads the cover when the session cover path is set and differs from the one
                // read at view creation.
                String selectCoverPath = SyveNorSessionManager.getInstance().getVideoCoverPath();
                if (!TextUtils.isEmpty(selectCoverPath) && !TextUtils.equals(coverPath, selectCoverPath)) {
                    Glide.with(getContext())
                            .load(selectCoverPath)
                            .skipMemoryCache(true)
                            .centerCrop()
                            .into(coverImage);
                }
            }
        }
        // Cover editor result: the cover path is read from the session rather than from data, so
        // this runs even when the editor was cancelled.
        if (requestCode == 1212 && coverImage != null) {
            String selectCoverPath = SyveNorSessionManager.getInstance().getVideoCoverPath();
            if (!TextUtils.isEmpty(selectCoverPath) && !TextUtils.equals(coverPath, selectCoverPath)) {
                Glide.with(getContext())
                        .load(selectCoverPath)
                        .skipMemoryCache(true)
                        .centerCrop()
                        .into(coverImage);
            }
        }

    }

    @Override
    public void onClick(View v) {
        // Clicks are dropped while Throttle.isThrottled(500) reports true.
        if (Throttle.isThrottled(500)) {
            return;
        }
        int id = v.getId();
        if (id == IdRes2.sv_iv_left) {
            // isBackHandled clears the session list and returns false, so back always cancels the
            // edit.
            if (!isBackHandled()) onCancelEdit();//返回
        } else if (id == IdRes2.sv_tv_right) {
            trackClick("下一步");
            onNextStep();
        } else if (id == IdRes2.sv_btn_trim) {
            trackClick("裁剪");
            showSaveMode();
        } else if (id == IdRes2.sv_btn_replace) {
            trackClick("替换");
            SvEnvInnerManager.getInstance().eventBusPost(new UnselectEvent());
            String businessType = getLaunchIntent().getStringExtra("business_type");
            // Request code 2 matches the replace branch of onActivityResult. The picker allows one
            // video, with VideoLimitFilter bounds of 15,000 and 3,600,000 and a ResolutionFilter
            // of 720, and opens the dynamic-video picker only for kg_dynamic_video.
            KGMaterialPicker.from(getActivity()).choose(2, new VideoLimitFilter(15 * 1000L, 60 * 60 * 1000L))
                    .addFilter(new ResolutionFilter(720)).setShowCamera(false).setMaxSelectCount(1).setColumnCount(3).setTitle("选择视频").setBusinessType(getLaunchIntent().getStringExtra("business_type")).setOverLimitCallback(new MaterialLimitCallback())
                    .setTargetClass("kg_dynamic_video".equals(businessType) ? KGMaterialPickerForDynamicVideoActivity.class : KGMaterialPickerForMvUploadActivity.class).startForResult(2);
        } else if (id == IdRes2.sv_btn_cover) {
            trackClick("选封面");
            // While the clip panel is open, this button discards the clip edit instead of opening
            // the cover editor.
            if (clipDialog != null && clipDialog.isShowing()) {
                clipDialog.discard();
            } else {
                Intent intent = new Intent();
                intent.setClass(getActivity(), UploadCoverEditUploadActivity.class);
                intent.putExtra("business_type", getLaunchIntent().getStringExtra("business_type"));
                intent.putExtra("HANDLE_TYPE", "FINISH");
                startActivityForResult(intent, 1212);
            }
        } else if (id == IdRes2.sv_iv_play || id == IdRes2.sv_play_area) {
            // Toggles from the player's actual state and sets the icon directly, without waiting
            // for a ProgressEvent.
            if (playerView.isPlaying()) {
                playDelegate.onPause();
                playToggleImage.setImageResource(DrawableRes.sv_icon_paused);
            } else {
                playDelegate.onResume();
                playToggleImage.setImageResource(DrawableRes.sv_icon_playing);
            }
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflates without a parent; the root is kept for the findViewById override.
        rootView = View.inflate(getContext(), LayoutRes2.sv_fragment_edit_mv_upload, null);
        return rootView;

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Releases the delegates and leaves the bus; the session is cleared only when opened from
        // recording or when need_clean_sv_session_when_exit is true.
        if (playbackController != null) playbackController.onDestroy();
        if (playDelegate != null) playDelegate.onDestroy();
        SvEnvInnerManager.getInstance().eventBusUnregister(KGSyveNorForMvUploadFragment.this);
        if (getLaunchIntent() != null) {
            final boolean needCleanWhenFinish = getLaunchIntent().getBooleanExtra("need_clean_sv_session_when_exit", false);
            if (fromRecord || needCleanWhenFinish) {
                SyveNorSessionManager.getInstance().clearSession(true);
            }
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // The null check covers a pause before initControllers has run.
        if (playbackController != null) playbackController.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        if (playbackController != null) playbackController.onResume();
    }

    /**
     * Set while cover frames are generated and cleared in the callback; volatile so the callback's
     * write is visible to onNextStep.
     */
    private volatile boolean processing = false;

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        hostActivity = ((SVStateFragmentActivity) getActivity());
        // With no host activity nothing is wired, including the bus registration.
        if (hostActivity == null) {
            return;
        }
        titleBar = findViewById(IdRes2.sv_edit_header);
        bottomBar = findViewById(IdRes2.sv_edit_controls);
        ImageView backView = (ImageView) findViewById(IdRes2.sv_iv_left);
        backView.setOnClickListener(KGSyveNorForMvUploadFragment.this);
        rightResultText = (TextView) findViewById(IdRes2.sv_tv_right);
        rightResultText.setOnClickListener(KGSyveNorForMvUploadFragment.this);
        playerView = (EditPlayerView) findViewById(IdRes2.sv_edit_player_view);
        findViewById(IdRes2.sv_play_area).setOnClickListener(KGSyveNorForMvUploadFragment.this);
        trimButton = findViewById(IdRes2.sv_btn_trim);
        trimButton.setOnClickListener(KGSyveNorForMvUploadFragment.this);
        replaceButton = findViewById(IdRes2.sv_btn_replace);
        replaceButton.setOnClickListener(KGSyveNorForMvUploadFragment.this);
        coverButton = findViewById(IdRes2.sv_btn_cover);
        coverButton.setOnClickListener(KGSyveNorForMvUploadFragment.this);
        coverImage = (ImageView) findViewById(IdRes2.sv_iv_cover);
        // Captured before any intent handling, so later results compare against this starting
        // cover.
        coverPath = SyveNorSessionManager.getInstance().getVideoCoverPath();
        playToggleImage = (ImageView) findViewById(IdRes2.sv_iv_play);
        playToggleImage.setOnClickListener(KGSyveNorForMvUploadFragment.this);
        playToggleImage.setImageResource(DrawableRes.sv_icon_playing);
        //初始化控制器
        initControllers();
        clearRenderer();
        backupMaterialList();
        Glide.with(getContext())
                .load(coverPath)
                .skipMemoryCache(true)
                .centerCrop()
                .into(coverImage);
        // Set before the bus is registered, since both duration handlers write to it.
        durationText = (TextView) findViewById(IdRes2.sv_tv_duration);
        loadLaunchIntent();
        // Registered only after the intent is handled; onDestroy unregisters.
        SvEnvInnerManager.getInstance().eventBusRegister(KGSyveNorForMvUploadFragment.this);
        SvEnvInnerManager.getInstance().trace(new SvStatisticEntity("type_exposure", getLaunchIntent().getStringExtra("business_type"), "KGSyveNorForMvUploadActivity")
        );

        trackExposure();
    }

    protected void inflateProgressLayout() {
        ViewStub stub = (ViewStub) findViewById(IdRes2.sv_clip_stub);
        // A ViewStub can be inflated only once, so the inflated view is cached in stubView and
        // reused; the timeline is attached to it again on every call, including from showSaveMode.
        if (this.stubView == null) {
            this.stubView = stub.inflate();
        }
        timelinePanel.attachView(this.stubView, null);
    }
}
