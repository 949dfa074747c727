/*
 * Shows a panel for trimming the video clips of the editing session, one clip at a time.
 * loadMaterials fills clipItems with clones of the session's non-image items, and inflateView
 * inflates the view, wires the listeners and registers for bus events. refreshFrames then sets the
 * slider and frame strip for the clip at currentIndex. Scrolling the frame strip turns its pixel
 * offset into a start and end time, and when the scroll stops those times are copied onto session
 * items with the same path and event 81 is posted. Confirm does the same copy before hiding, while
 * cancel posts the session list as event 80 and hides.
 */
package app.clipping;

import android.graphics.Bitmap;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.zaltatro.modulesv.SvEnvInnerManager;
import com.zaltatro.modulesv.api.session.SyveNorSessionManager;
import com.zaltatro.modulesv.syvenor.clip.widget.SlideClippingView;
import com.zaltatro.modulesv.syvenor.delegate.IFunNeedConfirm;
import com.zaltatro.modulesv.syvenor.delegate.IFunWindowVisibility;
import com.zaltatro.modulesv.syvenor.delegate.ILifeCycleDelegate;
import com.zaltatro.modulesv.syvenor.entity.MaterialEditPlayerItem;
import com.zaltatro.sveditimpl.R;

import java.util.ArrayList;
import java.util.List;

import clipping.FixedClippingAdapter;
import app.media.cover.ClipWindowHelper;
import clipmodel.ClipItem;
import clipframe.ClipFrameViewModel;
import editevent.EventMessage;

import svutil.Logger;
import svutil.DensityUtils;

/**
 * inflateView must run before any other panel method that touches views or clipItems, because
 * clipView, the view fields and clipViewModel are all set there. hide, hidePanel and onDestroy
 * check the helper and view model for null first.
 */
public class ClippingDelegate2 implements ILifeCycleDelegate, IFunWindowVisibility, View.OnClickListener, IFunNeedConfirm {
    private static final String TAG = "SyveNorClippingDelegate";
    private FragmentActivity activity;
    private View clipView;

    /**
     * Index into clipItems, not into the session list, because image items are left out of
     * clipItems. The prev and next buttons change it, and a reload on event type 50 clamps it into
     * range.
     */
    private int currentIndex = 0;
    private ArrayList<ClipItem> clipItems;
    /**
     * Running sum of every dx the frame list has reported, so it holds the list's horizontal
     * scroll in pixels from its start.
     */
    private int scrollOffset = 0;
    private TextView startTimeText;
    private TextView endTimeText;
    private TextView selectedTimeText;
    private RecyclerView frameList;
    private SlideClippingView slideView;
    private ClipFrameViewModel clipViewModel;
    private ClipWindowHelper clipPresenter;
    private FixedClippingAdapter frameAdapter;
    private ImageView cancelButton;
    private ImageView confirmButton;
    private View previewButton;
    private View nextButton;
    private TextView indexText;
    /**
     * Last range computed from the frame list scroll, kept so the scroll-idle handler can write it
     * onto the current clip.
     */
    private long selectedStart;
    private long selectedEnd;

    public ClippingDelegate2(FragmentActivity activity) {
        this.activity = activity;
    }

    /**
     * Shows milliseconds as seconds with one decimal, e.g. 1500 gives "1.5s". With no locale
     * given, the decimal separator follows the device's default locale.
     */
    private String formatTime(long millis) {
        return String.format("%.1fs", millis / 1000.0);
    }

    private void initViews() {
        startTimeText = clipView.findViewById(R.id.sv_clip_start_time);
        endTimeText = clipView.findViewById(R.id.sv_clip_end_time);
        frameList = clipView.findViewById(R.id.sv_video_edit_func_clipping_frame);
        slideView = clipView.findViewById(R.id.sv_video_edit_func_clipping_slide_view);
        selectedTimeText = clipView.findViewById(R.id.sv_clip_select_time);
        cancelButton = clipView.findViewById(R.id.sv_video_edit_clipping_cancel);
        confirmButton = clipView.findViewById(R.id.sv_video_edit_clipping_confirm);
        cancelButton.setOnClickListener(this);
        confirmButton.setOnClickListener(this);
        previewButton = clipView.findViewById(R.id.iv_clip_preview);
        nextButton = clipView.findViewById(R.id.iv_clip_next);
        previewButton.setOnClickListener(this);
        nextButton.setOnClickListener(this);
        indexText = clipView.findViewById(R.id.tv_clip_index);
        slideView.setMode(SlideClippingView.MODE_DRAG);
        slideView.setTouchEnabled(false);
        int rodWidth = DensityUtils.dpToPx(activity, 15.0f);
        // Centres a 212dp board on the screen, e.g. a 1080 px screen at density 3 gives (1080 -
        // 636) / 2 = 222 px on each side.
        int boardPadding = (DensityUtils.getScreenWidth() - DensityUtils.dpToPx(activity, 212.0f)) / 2;
        slideView.setSlideRodWidth(rodWidth);
        slideView.setBoardPadding(boardPadding);
        slideView.setInnerRectHeight(DensityUtils.dpToPx(activity, 45.0f));
        // Each state change refreshes the time labels. Only when the slider comes to rest is the
        // range compared with the current clone and, if it differs, written onto it. The clone
        // alone is then posted as event 80, with the session items left unchanged.
        slideView.setOnScrollStateChangedListener((state) -> {
            updateTimeFromSlider();
            selectedTimeText.setVisibility(View.VISIBLE);
            if (state == SlideClippingView.OnScrollStateChangedListener.ScrollState.SCROLL_STATE_IDLE) {
                // Pixel position to milliseconds, with scale duration in seconds per scale width,
                // e.g. position 120, duration 2 and width 60 give 120 * 2 * 1000 / 60 = 4000 ms. A
                // clipping duration of 3 s then gives an end of 7000 ms and a valid duration of
                // 3000 ms.
                long startMillis = (long) (slideView.getStartPosition() * slideView.getScaleDuration() * 1000 / slideView.getScaleWidth());
                long endMillis = (long) (startMillis + slideView.getClippingDuration() * 1000);
                ClipItem clipItemBean = clipItems.get(currentIndex);
                MaterialEditPlayerItem clipItem = clipItemBean.item;
                // 检查是否有改变
                boolean changed = (clipItem != null && clipItem.getClipStartTime() != startMillis) || clipItem.getClipEndTime() != endMillis;
                if (changed) {
                    clipItemBean.changed = true;
                    Logger.debug(TAG, "onScrollStateChanged: startTime=" + startMillis + " endTime=" + endMillis + " OriginEndTime=" + clipItem.getClipEndTime() + " originStartTime=" + clipItem.getStartTime());
                    clipItem.setClipStartTime(startMillis);
                    clipItem.setClipEndTime(endMillis);
                    clipItem.setClipValidDuration(endMillis - startMillis);
                    ArrayList<MaterialEditPlayerItem> clipArrayList = new ArrayList<>();
                    clipArrayList.add(clipItem);
                    EventMessage msg = new EventMessage((short) 80, clipArrayList);
                    SvEnvInnerManager.getInstance().eventBusPost(msg);
                }
            }
        });
        // A horizontal list of frame thumbnails whose scroll offset chooses the start of the clip.
        frameAdapter = new FixedClippingAdapter(activity);
        frameList.setLayoutManager(new LinearLayoutManager(activity, RecyclerView.HORIZONTAL, false));
        frameList.setAdapter(frameAdapter);
        frameList.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // Scrolls started by refreshFrames through scrollBy come through here too, so the
                // offset stays in step with where the list really is.
                scrollOffset += dx;
                updateTimeFromScroll();
            }

            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // Only the settled position is written back, so the many onScrolled calls during a
                // fling update just the labels.
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    // 滚动停止后，将选中时间同步到素材列表

                    ClipItem clipItemBean = clipItems.get(currentIndex);
                    // The current clip is marked changed even when its range is unchanged, so it
                    // is written back below in every case.
                    clipItemBean.changed = true;
                    clipItemBean.item.setClipStartTime(selectedStart);
                    clipItemBean.item.setClipEndTime(selectedEnd);
                    clipItemBean.item.setClipValidDuration(selectedEnd - selectedStart);
                    ArrayList<MaterialEditPlayerItem> materialList = SyveNorSessionManager.getInstance().getMaterialList();
                    // The loop matches by path, not by position, because clipItems skips images
                    // and so its indices differ from the session list's. Every session item
                    // sharing a changed clone's path gets the clone's range. Event 81 is posted
                    // even when nothing matched.
                    boolean hasChanged = false;

                    if (clipItems != null && clipItems.size() > 0) {

                        for (int i = 0; i < clipItems.size(); i++) {
                            ClipItem clipItem = clipItems.get(i);
                            if (clipItem != null) {
                                if (clipItem.changed) {
                                    MaterialEditPlayerItem clipMaterial = clipItem.item;
                                    if (clipMaterial != null) {
                                        if (materialList != null) {
                                            for (int j = 0; j < materialList.size(); j++) {
                                                MaterialEditPlayerItem material = materialList.get(j);
                                                if (TextUtils.equals(clipMaterial.getPath(), material.getPath())) {
                                                    // The range comes from each clip's own values,
                                                    // which the current clip takes from the frame
                                                    // list scroll.
                                                    material.setClipStartTime(clipMaterial.getClipStartTime());
                                                    material.setClipEndTime(clipMaterial.getClipEndTime());
                                                    material.setClipValidDuration(clipMaterial.getClipValidDuration());
                                                    hasChanged = true;
                                                }
                                            }
                                        }

                                    }
                                }
                            }
                        }
                    }

                    if (hasChanged) {
                        SyveNorSessionManager.getInstance().setHasClip(true);
                    }
                    EventMessage eventMessage = new EventMessage((short) 81, materialList);
                    SvEnvInnerManager.getInstance().eventBusPost(eventMessage);
                }
            }
        });
        // Deferred through the view's message queue, so the first refresh runs after initViews and
        // inflateView have returned.
        clipView.post(new Runnable() {
            @Override
            public void run() {
                refreshFrames();
            }
        });
    }

    /**
     * Rebuilds the list in place from clones, so slider and scroll edits change only the clones
     * until they are copied back by path. Null and image items are skipped, and an empty or null
     * session list leaves clipItems empty.
     */
    private void loadMaterials() {
        if (clipItems == null) {
            clipItems = new ArrayList<>();
        }
        clipItems.clear();
        ArrayList<MaterialEditPlayerItem> materialList = SyveNorSessionManager.getInstance().getMaterialList();
        if (materialList != null && materialList.size() > 0) {
            for (int i = 0; i < materialList.size(); i++) {
                MaterialEditPlayerItem materialEditPlayerItem = materialList.get(i);
                if (materialEditPlayerItem != null) {
                    if (!materialEditPlayerItem.isImage()) {
                        ClipItem clipItem = new ClipItem(materialEditPlayerItem.clone());
                        clipItems.add(clipItem);
                    }
                }
            }
        }
    }

    /**
     * Needs clipItems to hold an entry at currentIndex. It sets the slider from the clone's stored
     * range, syncs labels and buttons, resizes and scrolls the frame strip to that start, and asks
     * the view model for thumbnails of the clip's path.
     */
    private void refreshFrames() {
        long startTime = clipItems.get(currentIndex).item.getClipStartTime();
        long clipValidDuration = clipItems.get(currentIndex).item.getClipValidDuration();
        long validDuration = clipItems.get(currentIndex).item.getValidDuration();
        // The full valid duration sets the slider's length, while the clip's current valid
        // duration becomes the maximum selection, cast to int. The minimum selection is one
        // second.
        slideView.setVideoDuration(validDuration);
        slideView.setMaxDuration((int) clipValidDuration);
        slideView.setMinClippingDuration(1000L);
        slideView.setStartTime(startTime);
        slideView.setEndTime(startTime + clipValidDuration);

        updateTimeFromSlider();
        updateButtons();

        float slideWidth = slideView.getScaleWidth() * slideView.getScaleCounts();
        float itemWidth = DensityUtils.dpToPx(activity, 50.0f);
        float result = slideWidth / itemWidth;
        // Rounds up to whole thumbnails, e.g. 500 px over 150 px items gives 3.33, so 4 frames,
        // while exactly 450 px gives 3.
        int frameCount = (int) (slideWidth % itemWidth == 0.0f ? result : result + 1.0f);
        Logger.debug(TAG, "update:fetchClipFrame frameCount=" + frameCount);

        ViewGroup.MarginLayoutParams layoutParams = ((ViewGroup.MarginLayoutParams) frameList.getLayoutParams());
        // The left margin matches the slider's padding, so the first thumbnail lines up with the
        // start of the board.
        layoutParams.setMargins((int) slideView.getPaddingWidth(), DensityUtils.dpToPx(activity, 3.0f), 0, 0);
        frameList.setLayoutParams(layoutParams);
        // The inverse of the pixel-to-time formula, e.g. 4000 ms with scale width 60 and duration
        // 2 gives 4000 * 60 / 2000 = 120 px.
        int startPosition = (int) (startTime * slideView.getScaleWidth() / (slideView.getScaleDuration() * 1000));
        // scrollBy is relative to the current offset, so the difference from scrollOffset is
        // passed, and the scroll listener adds this dx into scrollOffset.
        frameList.scrollBy(startPosition - scrollOffset, 0);
        clipViewModel.setFrameCount(frameCount);
        clipViewModel.setVideoPath(clipItems.get(currentIndex).item.getPath());
        // The observer is bound to the activity's lifecycle. A list equal to the one already in
        // the adapter is skipped to avoid a needless rebind, and any exception while setting
        // bitmaps is logged and not thrown.
        clipViewModel.getFrames().observe(activity, new Observer<List<Bitmap>>() {
            @Override
            public void onChanged(@Nullable List<Bitmap> bitmaps) {
                Logger.debug(TAG, "onChanged: size=" + bitmaps.size());
                try {
                    if (bitmaps.equals(frameAdapter.getBitmaps())) {
                        Logger.info(TAG, "onChanged: return");
                        return;
                    }
                    frameAdapter.setBitmaps(bitmaps);
                } catch (Exception ex) {
                    Logger.error(TAG, "onChanged: errMsg=" + ex.getMessage());
                }
            }
        });
    }


    /**
     * The ends of the list are dimmed to 0.3 alpha and disabled, which is what keeps the prev and
     * next handlers from moving currentIndex out of range. For example, with three clips at index
     * 0 the label reads "1/3" and prev is off.
     */
    private void updateButtons() {
        if (clipItems != null) {
            boolean isFirst = currentIndex == 0;
            previewButton.setAlpha(isFirst ? 0.3f : 1f);
            previewButton.setEnabled(!isFirst);
            boolean isLast = currentIndex == clipItems.size() - 1;
            nextButton.setAlpha(isLast ? 0.3f : 1f);
            nextButton.setEnabled(!isLast);

            indexText.setText((currentIndex + 1) + "/" + clipItems.size());
        }
    }

    /**
     * Uses the same formula as the slider but with scrollOffset as the pixel position. It also
     * stores the range for the scroll-idle handler, which the slider version does not.
     */
    private void updateTimeFromScroll() {
        // 根据滚动位置计算选中时间
        long startTime = (long) (scrollOffset * slideView.getScaleDuration() * 1000 / slideView.getScaleWidth());
        long endTime = (long) (startTime + slideView.getClippingDuration() * 1000);
        selectedEnd = endTime;
        selectedStart = startTime;
        startTimeText.setText(formatTime(startTime));
        endTimeText.setText(formatTime(endTime));
        selectedTimeText.setText("已选" + formatTime(endTime - startTime));
    }

    /**
     * Updates only the labels and leaves selectedStart and selectedEnd alone.
     */
    private void updateTimeFromSlider() {
        long startTime = (long) (slideView.getStartPosition() * slideView.getScaleDuration() * 1000 / slideView.getScaleWidth());
        long endTime = (long) (startTime + slideView.getClippingDuration() * 1000);
        startTimeText.setText(formatTime(startTime));
        endTimeText.setText(formatTime(endTime));
        selectedTimeText.setText("已选" + formatTime(endTime - startTime));
    }

    @Override
    public void onResume() {
    }

    @Override
    public void onPause() {
    }

    /**
     * False before inflateView, since clipView is still null.
     */
    @Override
    public boolean isShowing() {
        return clipView != null && clipView.getVisibility() == View.VISIBLE;
    }

    /**
     * Dismisses the panel through the window helper. It does nothing before inflateView has
     * created the helper.
     */
    @Override
    public void hide() {
        if (clipPresenter != null) {
            clipPresenter.dismiss(activity, clipView);
        }
    }

    /**
     * The first call loads the clones, gets the view model, inflates the stub, wires the views and
     * registers on the bus. Later calls reuse the view, collapse it and refresh the current clip
     * without reloading the clones. Both paths post event type 1 first.
     */
    public void inflateView(ViewStub viewStub) {
        if (clipView != null) {
            SvEnvInnerManager.getInstance().eventBusPost(new EventMessage((short) 1, 0));
            hidePanel();
            refreshFrames();
        } else {
            SvEnvInnerManager.getInstance().eventBusPost(new EventMessage((short) 1, 0));
            loadMaterials();
            clipViewModel = ViewModelProviders.of(activity).get(ClipFrameViewModel.class);
            clipPresenter = new ClipWindowHelper();
            clipView = viewStub.inflate();
            initViews();

            SvEnvInnerManager.getInstance().eventBusRegister(this);
        }

    }

    /**
     * Frees the view model and window helper if they were created, and leaves the event bus.
     */
    @Override
    public void onDestroy() {
        if (clipViewModel != null) {
            clipViewModel.release();
        }
        if (clipPresenter != null) {
            clipPresenter.release();
        }
        SvEnvInnerManager.getInstance().eventBusUnregister(this);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.sv_video_edit_clipping_cancel) {
            // Sends the session list as it is now, with no clone copied back. Changes already
            // written by a scroll stop stay in it.
            ArrayList<MaterialEditPlayerItem> originMaterialList = SyveNorSessionManager.getInstance().getMaterialList();
            EventMessage eventMessage = new EventMessage((short) 80, originMaterialList);
            SvEnvInnerManager.getInstance().eventBusPost(eventMessage);
            hide();
        } else if (id == R.id.sv_video_edit_clipping_confirm) {
            // Same path-based write-back as on scroll stop, but done on request before hiding.
            ArrayList<MaterialEditPlayerItem> materialList = SyveNorSessionManager.getInstance().getMaterialList();
            boolean hasChanged = false;
            if (clipItems != null && clipItems.size() > 0) {
                for (int i = 0; i < clipItems.size(); i++) {
                    ClipItem clipItem = clipItems.get(i);
                    if (clipItem != null) {
                        if (clipItem.changed) {
                            MaterialEditPlayerItem clipMaterial = clipItem.item;
                            if (clipMaterial != null) {
                                if (materialList != null) {
                                    for (int j = 0; j < materialList.size(); j++) {
                                        MaterialEditPlayerItem material = materialList.get(j);
                                        if (TextUtils.equals(clipMaterial.getPath(), material.getPath())) {
                                            // As on scroll stop, every session item whose path
                                            // matches a changed clone gets that clone's own
                                            // start and end.
                                            material.setClipStartTime(clipMaterial.getClipStartTime());
                                            material.setClipEndTime(clipMaterial.getClipEndTime());
                                            material.setClipValidDuration(clipMaterial.getClipValidDuration());
                                            hasChanged = true;
                                        }
                                    }
                                }

                            }
                        }
                    }
                }
            }

            if (hasChanged) {
                SyveNorSessionManager.getInstance().setHasClip(true);
                Logger.debug(TAG, "sv_video_edit_clipping_confirm onClick: hasChanged");
            }
            EventMessage eventMessage = new EventMessage((short) 81, materialList);
            SvEnvInnerManager.getInstance().eventBusPost(eventMessage);

            hide();
        } else if (id == R.id.iv_clip_preview) {
            // No bounds check here; updateButtons disables prev at index 0 and next at the last
            // index. After refreshing, only the newly current clone is posted as event 80.
            currentIndex--;
            refreshFrames();
            ArrayList<MaterialEditPlayerItem> itemArrayList = new ArrayList<>();
            itemArrayList.add(clipItems.get(currentIndex).item);
            SvEnvInnerManager.getInstance().eventBusPost(new EventMessage((short) 80, itemArrayList));
        } else if (id == R.id.iv_clip_next) {
            currentIndex++;
            refreshFrames();
            ArrayList<MaterialEditPlayerItem> itemArrayList = new ArrayList<>();
            itemArrayList.add(clipItems.get(currentIndex).item);
            SvEnvInnerManager.getInstance().eventBusPost(new EventMessage((short) 80, itemArrayList));
        }
    }

    /**
     * Called for bus messages once inflateView has registered this object. onDestroy unregisters
     * it.
     */
    public void onEventMainThread(EventMessage msg) {
        if (msg == null) {
            return;
        }
        // The clones are rebuilt from the session list. currentIndex is kept inside the new list;
        // the views are not updated here.
        if (50 == msg.type) {
            loadMaterials();
            if (currentIndex >= clipItems.size()) {
                currentIndex = Math.max(0, clipItems.size() - 1);
            }
        }
    }

    /**
     * Collapses the panel through the helper instead of dismissing it. inflateView uses this
     * before refreshing a view that is being reused.
     */
    public void hidePanel() {
        if (clipPresenter != null) {
            clipPresenter.collapse(activity, clipView);
        }
    }
}
