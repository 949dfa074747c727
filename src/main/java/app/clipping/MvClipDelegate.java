/*
 * Drives a panel where the user trims a time range for each video material in the current session.
 * The first show() inflates the stub, wires the views and registers on the event bus; each show()
 * rebuilds clipItems from cloned session materials. refreshClips() loads the item at currentIndex
 * into the SlideClippingView and frame strip, and each scroll stop runs applyClipRange(), which
 * writes the range into that clone and posts event 80 for preview. confirmClips() copies changed
 * ranges back onto session materials matched by path and posts event 81, while discard() reposts
 * the untouched session list and hides. show() must run before any refresh, because the views and
 * frameViewModel are created there.
 */
package app.clipping;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.util.Pair;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.IntRange;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import clipping.ClippingAdapter;
import com.zaltatro.common.utils.DebugLog;
import com.zaltatro.modulesv.SvEnvInnerManager;
import com.zaltatro.modulesv.api.session.SyveNorSessionManager;
import com.zaltatro.modulesv.syvenor.clip.widget.SlideClippingView;
import com.zaltatro.modulesv.syvenor.delegate.IFunNeedConfirm;
import com.zaltatro.modulesv.syvenor.delegate.IFunWindowVisibility;
import com.zaltatro.modulesv.syvenor.delegate.ILifeCycleDelegate;
import com.zaltatro.modulesv.syvenor.delegate.IVideoEditPlayDelegate;
import com.zaltatro.modulesv.syvenor.entity.MaterialEditPlayerItem;
import com.zaltatro.modulesv.utils.CommonCallback;
import com.zaltatro.modulesv.utils.VideoEditUtils;

import java.util.ArrayList;
import java.util.List;

import clipframe.ClipFrameViewModel;
import clipmodel.ClipItem;
import rx.functions.Action0;

import galdetia.EventMessage;
import galdetia.ProgressEvent;

import videoedit.LogTags;
import res.Ids;
import com.zaltatro.common.utils.SystemUtils;
import logging.Logger;
import com.zaltatro.common.utils.ToastUtil;
import app.ui4.TimeFormatter;
import app.media.cover.ClipWindowHelper;

/**
 * Acts as lifecycle delegate, panel visibility controller and click listener for its own buttons
 * and root view; all view fields stay null until the first show() inflates the layout.
 */
public class MvClipDelegate implements ILifeCycleDelegate, IFunWindowVisibility, View.OnClickListener, IFunNeedConfirm {

    private FragmentActivity activity;

    //对抽帧数据变化监听辅助类
    private ClipFrameViewModel frameViewModel;
    private RecyclerView frameList;
    private ClippingAdapter frameAdapter;
    private SlideClippingView clippingView;
    private TextView durationText;
    private ImageView cancelButton;
    private ImageView confirmButton;

    private View nextButton;
    private View prevButton;
    private TextView indexText;

    /**
     * Not used inside this class; kept from the constructor.
     */
    private IVideoEditPlayDelegate playDelegate;

    private int lastIndex = 0;
    /**
     * Index into clipItems of the material being trimmed; show() resets it to 0 and the prev/next
     * buttons move it by one.
     */
    private int currentIndex = 0;

    /**
     * Whole seconds of the current selection, rewritten by updateDurationLabel() with integer
     * division, so 15999 ms gives 15.
     */
    public long clipDurationSeconds = 0;
    /**
     * When true and the helper exists, show and hide go through ClipWindowHelper's animations
     * instead of a plain visibility change.
     */
    public boolean useAnimation = true;

    protected View rootView;
    private ClipWindowHelper visibilityHelper;
    /**
     * Working copies of the session's non-image materials; edits land here first and reach the
     * session list only through confirmClips().
     */
    private ArrayList<ClipItem> clipItems;
    /**
     * Optional; may be null, so hide() checks it before calling.
     */
    private final Action0 hideCallback;

    public MvClipDelegate(FragmentActivity activity, IVideoEditPlayDelegate delegate) {
        this(activity, delegate, null);
    }

    public MvClipDelegate(final FragmentActivity activity,
                          IVideoEditPlayDelegate delegate,
                          final Action0 hideCallback) {
        this.activity = activity;
        this.playDelegate = delegate;
        this.hideCallback = hideCallback;
    }


    /**
     * Event code 50 rebuilds clipItems from the session, dropping any unconfirmed edits in the
     * clones.
     */
    public void onEventMainThread(EventMessage msg) {
        if (msg == null) return;
        switch (msg.code) {
            case 50:
                loadClipItems();
        }
    }

    /**
     * Code 1 carries a Pair of int current time and duration; the playhead is the ratio, e.g. 3000
     * / 12000 gives 0.25. Ignored while the panel is hidden.
     */
    public void onEventMainThread(ProgressEvent msg) {
        if (msg == null) return;
        switch (msg.code) {
            case 1: {
                if (isShowing()) {
                    Pair p = (Pair) msg.payload;
                    int currentTime = (int) p.first;
                    int duration = (int) p.second;
                    clippingView.setProgress(currentTime * 1f / duration);
                }
                break;
            }
        }
    }

    private String formatTime(@IntRange(from = Integer.MIN_VALUE) long milliseconds) {
        return TimeFormatter.formatTime(milliseconds);
    }

    /**
     * Binds views from the inflated root, sets up the drag-mode clipping view and a frame strip,
     * then defers the first load and refresh.
     */
    private void initViews() {
        frameList = rootView.findViewById(Ids.frameList);
        clippingView = rootView.findViewById(Ids.clippingView);
        durationText = rootView.findViewById(Ids.durationText);
        cancelButton = rootView.findViewById(Ids.cancelButton);
        confirmButton = rootView.findViewById(Ids.confirmButton);
        cancelButton.setOnClickListener(this);
        confirmButton.setOnClickListener(this);
        prevButton = rootView.findViewById(Ids.btnPrev);
        nextButton = rootView.findViewById(Ids.btnNext);
        prevButton.setOnClickListener(this);
        nextButton.setOnClickListener(this);
        indexText = rootView.findViewById(Ids.indexText);
        // Rod width 15dp and inner rect height 54dp are converted to pixels for the current
        // density.
        clippingView.setMode(SlideClippingView.MODE_DRAG);
        int rodWidth = SystemUtils.dip2px(activity, 15);
        clippingView.setSlideRodWidth(rodWidth);
        clippingView.setBoardPadding( 0);
        clippingView.setInnerRectHeight(SystemUtils.dip2px(activity, 54));
        clippingView.setOnScrollStateChangedListener(new SlideClippingView.OnScrollStateChangedListener() {
            // Time of the last stop that got full handling, used to drop repeated stop events.
            private long lastTime;

            @Override
            public void onScrollStateChanged(ScrollState scrollState) {
                // The label refreshes on every scroll state change, not only when idle, so it
                // follows the drag.
                updateDurationLabel();
                // A stop within 1000 ms of the last handled one still applies the range but skips
                // the timestamp update and the minimum-length toast.
                if (scrollState == ScrollState.SCROLL_STATE_IDLE) {
                    // 1秒内重复的停止事件只应用选区，不重复提示
                    if (System.currentTimeMillis() - lastTime < 1000) {
                        applyClipRange();
                        return;
                    }
                    lastTime = System.currentTimeMillis();
                    pending = false;
                    applyClipRange();
                    // Clipping duration is in seconds; times 1000 it is compared with
                    // getMinScaleCounts() as milliseconds, and the toast shows that value divided
                    // by 1000 as seconds.
                    int clippingDuration = (int) (clippingView.getClippingDuration() * 1000);
                    if (clippingDuration == clippingView.getMinScaleCounts()) {
                        ToastUtil.show(getClippingView().getContext(), "已达最短长度" + clippingView.getMinScaleCounts() / 1000 + "s");
                    }
                }
            }

            boolean pending = false;
        });
        frameAdapter = new ClippingAdapter(activity);
        // Horizontal scrolling is turned off so the frame strip stays fixed under the clipping
        // view and only the selection moves.
        LinearLayoutManager layoutManager = new LinearLayoutManager(activity, LinearLayoutManager.HORIZONTAL, false) {
            @Override
            public boolean canScrollHorizontally() {
                return false;
            }
        };
        frameList.setLayoutManager(layoutManager);
        frameList.setAdapter(frameAdapter);
        // Posting defers the work until after the current pass, so the freshly inflated views have
        // their sizes when refreshClips() and applyClipRange() read scale width.
        rootView.post(new Runnable() {
            @Override
            public void run() {
                loadClipItems();
                refreshClips();
                applyClipRange();

            }
        });
        rootView.findViewById(Ids.bottomBar).setVisibility(View.VISIBLE);
        // Prev, next and the index label are hidden here, though updateNavigation() still keeps
        // their state and text current.
        rootView.findViewById(Ids.btnPrev).setVisibility(View.GONE);
        rootView.findViewById(Ids.btnNext).setVisibility(View.GONE);
        rootView.findViewById(Ids.indexText).setVisibility(View.GONE);
    }

    /**
     * Turns the slider position into a millisecond range for the current clip and, when it differs
     * from the clone's stored range, stores it, marks the clip changed and posts event 80 with
     * just that item.
     */
    private void applyClipRange() {
        //获取当前选区 更新视频预览截取的入点
        long startTime = (long) (clippingView.getStartPosition() * clippingView.getScaleDuration() * 1000 / clippingView.getScaleWidth());
        long endTime = (long) (startTime + clippingView.getClippingDuration() * 1000);
        ClipItem clipItem = clipItems.get(currentIndex);
        MaterialEditPlayerItem playerItem = clipItem.item;
        if (playerItem != null && playerItem.getClipStartTime() != startTime || playerItem.getClipEndTime() != endTime) {
            // The changed flag is what confirmClips() checks before copying this range onto the
            // session material.
            clipItem.changed = true;
            Logger.debug("SyveNorClippingForMvUploadDelegate", "onScrollStateChanged: startTime=" + startTime + " endTime=" + endTime
                    + " OriginEndTime=" + playerItem.getClipEndTime()
                    + " originStartTime=" + playerItem.getStartTime());
            playerItem.setClipStartTime(startTime);
            playerItem.setClipEndTime(endTime);
            playerItem.setClipValidDuration(endTime - startTime);
            List<MaterialEditPlayerItem> list = new ArrayList<>();
            list.add(playerItem);
            // Playback progress goes back to 0 because the preview is restarted with the new
            // range.
            clippingView.setProgress(0);
            SvEnvInnerManager.getInstance().eventBusPost(new EventMessage((short) 80, list));

        }
    }

    /**
     * Rebuilds clipItems in session order, skipping null entries and images, so the list indexes
     * can differ from the session list's indexes.
     */
    private void loadClipItems() {
        if (clipItems == null) {
            clipItems = new ArrayList<>();
        }
        clipItems.clear();
        ArrayList<MaterialEditPlayerItem> materialList = SyveNorSessionManager.getInstance().getMaterialList();
        if (materialList != null && materialList.size() > 0) {
            for (int i = 0; i < materialList.size(); i++) {
                MaterialEditPlayerItem item = materialList.get(i);
                if (item != null && !item.isImage()) {
                    // Cloning keeps slider edits off the session's own items until confirm.
                    ClipItem clipItem = new ClipItem(item.clone());
                    clipItems.add(clipItem);
                }
            }
        }
    }

    /**
     * Waits 100 ms, then posts event 80 with the item at currentIndex as read when the runnable
     * runs, not when it was posted.
     */
    private void previewCurrentClip() {
        rootView.postDelayed(new Runnable() {
            @Override
            public void run() {
                MaterialEditPlayerItem item = clipItems.get(currentIndex).item;
                ArrayList<MaterialEditPlayerItem> list = new ArrayList<>();
                list.add(item);
                SvEnvInnerManager.getInstance().eventBusPost(new EventMessage((short) 80, list));
            }
        }, 100);

    }

    /**
     * Dims and disables prev on the first clip and next on the last; with a single clip both are
     * disabled.
     */
    private void updateNavigation() {
        if (clipItems != null) {
            boolean first = currentIndex == 0;
            prevButton.setAlpha(first ? 0.3f : 1);
            prevButton.setEnabled(!first);
            boolean last = clipItems.size() - 1 == currentIndex;
            nextButton.setAlpha(last ? 0.3f : 1);
            nextButton.setEnabled(!last);
            // Builds text such as "2/5", with only the current number coloured white.
            String indexString = String.valueOf(currentIndex + 1);
            SpannableString spannableString = new SpannableString(indexString);
            spannableString.setSpan(new ForegroundColorSpan(Color.WHITE), 0, indexString.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            indexText.setText(spannableString);
            indexText.append("/" + clipItems.size());
        }
    }

    /**
     * Posted to the clipping view's queue so the label is computed after pending slider updates,
     * with the same pixel-to-millisecond formula as applyClipRange().
     */
    private void updateDurationLabel() {
        clippingView.post(new Runnable() {
            @Override
            public void run() {
                long start = (long) (clippingView.getStartPosition() * clippingView.getScaleDuration() * 1000 / clippingView.getScaleWidth());
                long end = (long) (start + clippingView.getClippingDuration() * 1000);
                clipDurationSeconds = (end - start) / 1000;
                durationText.setText(formatTime(end - start));
            }
        });
    }

    @Override
    public void hide() {
        if (hideCallback != null) {
            hideCallback.call();
        }
        if (useAnimation && visibilityHelper != null) {
            visibilityHelper.hidePanel(activity, rootView);
        } else if (rootView != null) {
            rootView.setVisibility(View.GONE);
        }
        if (clippingView != null) {
            clippingView.setProgress(0);
        }
    }

    @Override
    public boolean isShowing() {
        // False before the first show(), since rootView is still null.
        return rootView != null && rootView.getVisibility() == View.VISIBLE;
    }


    /**
     * ViewStub can be inflated only once, so later calls reuse rootView and refresh directly,
     * while the first call inflates, runs initViews() and lets its deferred runnable do the
     * refresh. Both paths post event code 1 with 0 and reload the clones first.
     */
    public void show(ViewStub stub) {
        currentIndex = 0;
        if (rootView != null) {
            SvEnvInnerManager.getInstance().eventBusPost(new EventMessage((short) 1, 0));
            loadClipItems();
            showFrame();
            refreshClips();
            previewCurrentClip();
        } else {
            SvEnvInnerManager.getInstance().eventBusPost(new EventMessage((short) 1, 0));
            loadClipItems();
            // The ViewModel is scoped to the activity, so it outlives this delegate's views until
            // onDestroy() releases it.
            frameViewModel = new ViewModelProvider(activity).get(ClipFrameViewModel.class);
            visibilityHelper = new ClipWindowHelper();
            rootView = stub.inflate();
            rootView.setOnClickListener(this);
            initViews();
            // Registering only on the first show matches the single unregister in onDestroy().
            SvEnvInnerManager.getInstance().eventBusRegister(this);
            previewCurrentClip();
        }
    }


    @Override
    public void onPause() {
    }

    @Override
    public void onResume() {
    }


    /**
     * Reposts the session list, which holds the ranges as they were before this panel's edits,
     * with code 80 so the preview returns to them, then posts 82 and hides; the clones are rebuilt
     * on the next show.
     */
    public void discard() {
        SvEnvInnerManager.getInstance().eventBusPost(new EventMessage((short) 80, SyveNorSessionManager.getInstance().getMaterialList()));
        SvEnvInnerManager.getInstance().eventBusPost(new EventMessage((short) 82));
        hide();

    }

    /**
     * Copies each changed clone's range onto every session material with the same path, checks the
     * cover for the first session material, and returns whether anything changed along with the
     * session list. Event 81 is posted even when nothing changed.
     */
    public Pair<Boolean, ArrayList<MaterialEditPlayerItem>> confirmClips(boolean fromRestore) {
        boolean hasChanged = false;
        ArrayList<MaterialEditPlayerItem> materialList = SyveNorSessionManager.getInstance().getMaterialList();

        if (clipItems != null && clipItems.size() > 0) {
            //只会修改原始列表中存在的引用
            for (int i = 0; i < clipItems.size(); i++) {
                ClipItem clipItem = clipItems.get(i);
                if (clipItem == null) continue;
                MaterialEditPlayerItem item = clipItem.item;
                if (item == null) continue;
                if (materialList != null) {
                    // Matching is by path and not by index, because clipItems has no images and
                    // its indexes can differ from the session list's.
                    for (int middleIndex = 0; middleIndex < materialList.size(); middleIndex++) {
                        MaterialEditPlayerItem copyItem = materialList.get(middleIndex);
                        //匹配素材 进行裁剪
                        if (!TextUtils.equals(item.getPath(), copyItem.getPath())) continue;
                        if (clipItem.changed) {
                            copyItem.setClipStartTime(item.getClipStartTime());
                            copyItem.setClipEndTime(item.getClipEndTime());
                            copyItem.setClipValidDuration(item.getClipValidDuration());
                            hasChanged = true;
                        }
                        //处理封面
                        if (middleIndex == 0) {
                            long coverStartTime = SyveNorSessionManager.getInstance().getCoverStartTime();
                            // 判断坐标帧和封面是否处于一个范围；不是则重新计算封面
                            if (fromRestore && !VideoEditUtils.hasCoverImageFile() &&
                                    (copyItem.getClipStartTime() > coverStartTime || copyItem.getClipEndTime() < coverStartTime)) {
                                VideoEditUtils.generateCoverFrames(copyItem.getClipStartTime(), false, new CommonCallback<String, String>() {
                                    @Override
                                    public void onResult(String setVideoCoverPath, String portraitFramePath) {
                                        if (DebugLog.loggingActive) {
                                            DebugLog.logDebugWithPrefix(LogTags.TAG, getClass().getName() + "clip setVideoCoverPath:" + setVideoCoverPath + ",portraitFramePath:" + portraitFramePath
                                                    + ",item1.getClipStartTime():" + copyItem.getClipStartTime());
                                        }
                                        // If no cover frame time is recorded when the callback
                                        // runs, the session cover is left as it was.
                                        if (!VideoEditUtils.hasCoverFrameTime()) return;
                                        SyveNorSessionManager.getInstance().setCoverStartTime(copyItem.getClipStartTime());
                                        SyveNorSessionManager.getInstance().setVideoCoverPath(setVideoCoverPath);
                                        SvEnvInnerManager.getInstance().eventBusPost(new EventMessage((short) 100));
                                    }
                                });
                            }
                        }
                    }
                }
            }
        }
        // hasClip is only ever set to true here, never cleared, so a confirm without changes
        // leaves the earlier flag in place.
        if (hasChanged) {
            SyveNorSessionManager.getInstance().setHasClip(true);
            Logger.debug("SyveNorClippingForMvUploadDelegate", "sv_video_edit_clipping_confirm onClick: hasChanged");
        }
        SvEnvInnerManager.getInstance().eventBusPost(new EventMessage((short) 81, materialList));
        return new Pair<>(hasChanged, materialList);
    }

    /**
     * 获取根布局
     */
    public View getRootView() {
        return rootView;
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == Ids.cancelButton) {
            discard();
        } else if (id == Ids.confirmButton) {
            // Confirm passes true, which enables the cover check in confirmClips().
            confirmClips(true);
            hide();
        } else if (id == Ids.btnPrev) {
            // The disabled state set by updateNavigation() is what keeps prev from going below 0;
            // refreshClips() only clamps an index past the end.
            currentIndex = currentIndex - 1;
            refreshClips();
            ArrayList<MaterialEditPlayerItem> list = new ArrayList<>();
            list.add(clipItems.get(currentIndex).item);
            SvEnvInnerManager.getInstance().eventBusPost(new EventMessage((short) 80, list));
        } else if (id == Ids.btnNext) {
            currentIndex = currentIndex + 1;
            refreshClips();
            ArrayList<MaterialEditPlayerItem> list = new ArrayList<>();
            list.add(clipItems.get(currentIndex).item);
            SvEnvInnerManager.getInstance().eventBusPost(new EventMessage((short) 80, list));
        }
    }

    @Override
    public void onDestroy() {
        if (frameViewModel != null) {
            frameViewModel.release();
        }
        if (visibilityHelper != null) {
            visibilityHelper.cancelAnimations();
        }
        SvEnvInnerManager.getInstance().eventBusUnregister(this);
    }

    public SlideClippingView getClippingView() {
        return clippingView;
    }

    /**
     * Uses the animated helper when allowed, otherwise makes the root visible at once; before the
     * first show both paths leave the screen unchanged.
     */
    public void showFrame() {
        if (useAnimation && visibilityHelper != null) {
            visibilityHelper.showPanel(activity, rootView);
        } else {
            if (rootView != null) {
                rootView.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Loads the clip at currentIndex into the clipping view, updates the label and navigation,
     * sizes the frame strip and asks the ViewModel for thumbnails of that clip. clipItems must be
     * non-empty, or the clamped index becomes -1.
     */
    protected void refreshClips() {
        if (clipItems.size() <= currentIndex) {
            currentIndex = clipItems.size() - 1;
        }
        long startTime = clipItems.get(currentIndex).item.getClipStartTime();
        long clipValidDuration = clipItems.get(currentIndex).item.getClipValidDuration();
        long duration = clipItems.get(currentIndex).item.getValidDuration();
        // The slider covers the whole valid duration, with the selection running from the clone's
        // clip start to clip start plus its valid clip duration.
        clippingView.setVideoDuration(duration);
        clippingView.setMaxDuration((int) duration);
        // Minimum selection set to 15000.
        clippingView.setMinClippingDuration(15000);
        clippingView.setStartTime(startTime);
        clippingView.setEndTime(startTime + clipValidDuration);
        clippingView.resetProgress();
        updateDurationLabel();
        updateNavigation();
        // 计算所需的图片帧数
        float scaleDuration = clippingView.getScaleCounts();
        float screenScaleDuration = clippingView.getScaleWidth();
        // Thumbnail count is the strip length divided by a 50dp frame, rounded up: a strip of 1000
        // px with 150 px frames gives 6 frames plus one for the 100 px remainder, so 7.
        float totalDuration = scaleDuration * screenScaleDuration;
        float itemWidth = SystemUtils.dip2px(activity, 50);
        int frameCount = (int) (totalDuration / itemWidth);
        if (totalDuration % itemWidth != 0) frameCount += 1;
        Logger.debug("SyveNorClippingForMvUploadDelegate", "update:fetchClipFrame frameCount=" + frameCount);
        ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) frameList.getLayoutParams();
        // Left and right margins match the clipping view's padding so the thumbnails line up under
        // the selectable area.
        layoutParams.setMargins((int) clippingView.getPaddingWidth(), SystemUtils.dip2px(activity, 2), (int) clippingView.getPaddingWidth(), 0);
        frameList.setLayoutParams(layoutParams);
        frameViewModel.setFrameCount(frameCount);
        frameViewModel.setVideoPath(clipItems.get(currentIndex).item.getPath());
        // Observes with the activity as owner, so updates stop when the activity is destroyed.
        frameViewModel.getFrames().observe(activity, new Observer<List<Bitmap>>() {
            @Override
            public void onChanged(@Nullable List<Bitmap> bitmaps) {
                Logger.debug("SyveNorClippingForMvUploadDelegate", "onChanged: size=" + bitmaps.size());
                try {
                    List<Bitmap> oldDatas = frameAdapter.getDataList();
                    // List equality compares elements, so an update with the same bitmaps does not
                    // rebind the adapter.
                    if (bitmaps.equals(oldDatas)) {
                        Logger.warn("SyveNorClippingForMvUploadDelegate", "onChanged: return");
                        return;
                    }
                    frameAdapter.setData(bitmaps);
                } catch (Exception e) {
                    Logger.error("SyveNorClippingForMvUploadDelegate", "onChanged: errMsg=" + e.getMessage());
                }
            }
        });
    }
}
