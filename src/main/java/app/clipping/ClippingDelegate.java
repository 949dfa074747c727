/*
 * Runs a trim panel for the non-image clips of the current session. On first show it inflates the
 * panel from a ViewStub, loads cloned copies of the session materials and binds a
 * SlideClippingView above a strip of thumbnails. Each time a drag settles, the chosen range is
 * written into the current copy, which is posted as a one-item list with event 80 for preview.
 * Confirm copies every changed range back into the session materials, matched by path, and posts
 * event 81. Cancel re-posts the session list and discards the copies. clipItems and currentIndex
 * are shared by every step, and the event-bus registration made on first show lasts until
 * onDestroy.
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
import com.zaltatro.modulesv.syvenor.delegate.IVideoEditPlayDelegate;
import com.zaltatro.modulesv.syvenor.entity.MaterialEditPlayerItem;
import com.zaltatro.sveditimpl.R;

import java.util.ArrayList;
import java.util.List;

import app.media.cover.ClipWindowHelper;
import clipping.ClippingAdapter;
import clipmodel.ClipItem;
import clipframe.ClipFrameViewModel;

import editevent.ProgressEvent;
import editevent.EventMessage;

import svutil.Logger;
import svutil.DensityUtils;
import svutil.ListUtils;

public class ClippingDelegate implements ILifeCycleDelegate, IFunWindowVisibility, View.OnClickListener,IFunNeedConfirm {

    private static final String TAG = "SyveNorClippingDelegate";

    private FragmentActivity activity;

    private View rootView;

    private TextView startTimeView;
    private TextView endTimeView;

    private TextView indexView;
    private RecyclerView frameRecycler;
    private TextView selectTimeView;
    private SlideClippingView slideView;
    private ImageView cancelButton;
    private ImageView confirmButton;
    private View nextButton;
    private View previewButton;
    private ClippingAdapter frameAdapter;
    private ClipFrameViewModel viewModel;
    private ClipWindowHelper windowHelper;
    /**
     * Working copies built by loadClipItems; ranges are edited here and reach the session
     * materials only in the confirm branch of onClick.
     */
    private ArrayList<ClipItem> clipItems;

    /**
     * Position in clipItems, not in the session list, because image materials are left out;
     * refreshFrames pulls it back to the last item when it runs past the end.
     */
    private int currentIndex = 0;

    private IVideoEditPlayDelegate playDelegate;

    /**
     * When true and a ClipWindowHelper exists, showing and hiding go through the helper; otherwise
     * the panel's visibility is toggled directly.
     */
    public boolean useWindowHelper=true;

    /**
     * Only what == 1 is handled, and only while the panel is visible; obj is read as a (current,
     * total) pair, so 250 of 1000 moves the slide view's progress to 0.25.
     */
    public void onEventMainThread(ProgressEvent progressEvent) {
        if (progressEvent == null) return;
        if (1 == progressEvent.what && isShowing()) {
            Pair<Integer, Integer> p = (Pair<Integer, Integer>) progressEvent.obj;
            int curProgress = p.first;
            int total = p.second;
            slideView.setProgress(curProgress * 1.0f / total);
        }
    }

    /**
     * Event 50 only rebuilds clipItems; the slide view and thumbnails keep their old content until
     * refreshFrames runs again.
     */
    public void onEventMainThread(EventMessage msg) {
        if (msg == null) return;
        if (50 == msg.what) {
            loadClipItems();
        }
    }

    /**
     * No views exist yet; they are inflated and bound on the first call to show.
     */
    public ClippingDelegate(FragmentActivity activity, IVideoEditPlayDelegate playDelegate) {
        this.activity = activity;
        this.playDelegate = playDelegate;
    }

    /**
     * Milliseconds to seconds with one decimal, so 1234 becomes "1.2s".
     */
    private String formatTime(long ms) {
        return String.format("%.1fs", ms / 1000.0);
    }

    private void bindViews() {
        startTimeView = this.rootView.findViewById(R.id.sv_clip_start_time);
        endTimeView = this.rootView.findViewById(R.id.sv_clip_end_time);
        frameRecycler = this.rootView.findViewById(R.id.sv_video_edit_func_clipping_frame);
        slideView = this.rootView.findViewById(R.id.sv_video_edit_func_clipping_slide_view);
        selectTimeView = this.rootView.findViewById(R.id.sv_clip_select_time);
        cancelButton = this.rootView.findViewById(R.id.sv_video_edit_clipping_cancel);
        confirmButton = this.rootView.findViewById(R.id.sv_video_edit_clipping_confirm);
        cancelButton.setOnClickListener(this);
        confirmButton.setOnClickListener(this);
        previewButton = this.rootView.findViewById(R.id.iv_clip_preview);
        nextButton = this.rootView.findViewById(R.id.iv_clip_next);
        previewButton.setOnClickListener(this);
        nextButton.setOnClickListener(this);
        indexView = this.rootView.findViewById(R.id.tv_clip_index);


        // The slide view is set up in drag mode with a 15dp rod and a 54dp inner height before any
        // range is applied to it.
        slideView.setMode(SlideClippingView.MODE_DRAG);
        int slideRodWidth = DensityUtils.dp2px(activity, 15f);
        slideView.setSlideRodWidth(slideRodWidth);
        slideView.setBoardPadding(0);
        slideView.setInnerRectHeight(DensityUtils.dp2px(activity, 54f));
        // Labels follow every state change, but the range is committed only when scrolling goes
        // idle, so a drag posts a single preview event instead of one per move.
        slideView.setOnScrollStateChangedListener(new SlideClippingView.OnScrollStateChangedListener() {
            @Override
            public void onScrollStateChanged(ScrollState scrollState) {
                updateTimeLabels();
                if (scrollState == ScrollState.SCROLL_STATE_IDLE) {
                    commitClipRange();
                }

            }
        });

        frameAdapter = new ClippingAdapter(activity);
        // Horizontal scrolling is disabled, so the thumbnail strip only displays frames and cannot
        // be moved by the user.
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(activity, LinearLayoutManager.HORIZONTAL, false) {
            @Override
            public boolean canScrollHorizontally() {
                return false;
            }
        };
        frameRecycler.setLayoutManager(linearLayoutManager);
        frameRecycler.setAdapter(frameAdapter);

        // Deferred to the view's message queue, so refreshFrames and commitClipRange read the
        // slide view's sizes after it has been laid out rather than during inflation.
        rootView.post(new Runnable() {
            @Override
            public void run() {
                refreshFrames();
                commitClipRange();

            }
        });
    }

    /**
     * Converts the selection from pixels to milliseconds, reading scaleDuration and
     * clippingDuration as seconds; startPosition 150, scaleDuration 10 and scaleWidth 300 give
     * 5000 ms, and a clippingDuration of 3 then gives an end of 8000 ms.
     */
    private void commitClipRange() {
        long startTime = (long) (slideView.getStartPosition() * slideView.getScaleDuration() * 1000 / slideView.getScaleWidth());
        long endTime = (long) (startTime + slideView.getClippingDuration() * 1000);
        ClipItem clipItem = ListUtils.getSafely(clipItems, currentIndex);
        if (clipItem == null) return;
        MaterialEditPlayerItem item = clipItem.material;
        // When the range differs from the stored one, the copy is marked changed so confirm will
        // write it back, and the new start, end and duration are stored on it.
        if (item != null && item.getClipStartTime() != startTime || item.getClipEndTime() != endTime) {
            clipItem.changed = true;
            Logger.debug(TAG, "onScrollStateChanged: startTime=" + startTime + " endTime=" + endTime + " OriginEndTime=" + item.getClipEndTime() + " originStartTime=" + item.getStartTime());
            item.setClipStartTime(startTime);
            item.setClipEndTime(endTime);
            item.setClipValidDuration(endTime - startTime);
            ArrayList<MaterialEditPlayerItem> list = new ArrayList<>();
            list.add(item);
            // Playback restarts from the beginning of the new range, so the progress bar is reset
            // before the preview is posted.
            slideView.setProgress(0f);
            SvEnvInnerManager.getInstance().eventBusPost(new EventMessage((short) 80, list));
        }

    }

    /**
     * Reuses the same list object and fills it with clones of the non-null video items only; since
     * images are skipped, confirm matches items by path instead of by index.
     */
    private void loadClipItems() {
        if (clipItems == null) {
            clipItems = new ArrayList<>();
        }
        clipItems.clear();
        ArrayList<MaterialEditPlayerItem> materialEditPlayerItems = SyveNorSessionManager.getInstance().getMaterialList();
        if (materialEditPlayerItems != null && materialEditPlayerItems.size() > 0) {
            for (int i = 0; i < materialEditPlayerItems.size(); i++) {
                MaterialEditPlayerItem item = materialEditPlayerItems.get(i);
                if (item != null) {
                    if (!item.isImage()) {
                        ClipItem clipItem = new ClipItem(item.clone());
                        clipItems.add(clipItem);
                    }
                }
            }

        }
    }

    /**
     * Runs after 100 ms and reads clipItems and currentIndex only when it executes, so it previews
     * whichever clip is current at that moment.
     */
    private void previewCurrentClip(){
        rootView.postDelayed(new Runnable() {
            @Override
            public void run() {
                ClipItem clipItem = ListUtils.getSafely(clipItems, currentIndex);
                if (clipItem == null) return;
                MaterialEditPlayerItem itemCopy = clipItem.material;
                ArrayList<MaterialEditPlayerItem> list = new ArrayList<>();
                list.add(itemCopy);

                SvEnvInnerManager.getInstance().eventBusPost(new EventMessage((short) 80, list));
            }
        }, 100);
    }

    /**
     * Loads the current clip's valid duration and saved range into the slide view, refreshes the
     * labels and navigation, then requests thumbnails sized to the slide view's width.
     */
    private void refreshFrames() {
        if (clipItems.size() <= currentIndex) {
            currentIndex = clipItems.size() - 1;
        }
        ClipItem clipItem = ListUtils.getSafely(clipItems, currentIndex);
        if (clipItem == null) return;
        long start = clipItem.material.getClipStartTime();
        long duration = clipItem.material.getClipValidDuration();
        long validDuration = clipItem.material.getValidDuration();

        slideView.setVideoDuration(validDuration);
        slideView.setMaxDuration((int) validDuration);
        slideView.setMinClippingDuration(1500);//限制裁剪的最小范围(单位:毫秒)
        slideView.setStartTime(start);
        slideView.setEndTime(start + duration);
        slideView.resetProgress();

        updateTimeLabels();
        updateNavigation();

        // Counts 50dp thumbnails across the whole scale, rounding up; a width of 700px with a
        // 150px unit gives 4 with 100px left over, so 5 frames.
        final float scaleWidth = slideView.getScaleCounts() * slideView.getScaleWidth();
        final float unit = DensityUtils.dp2px(activity, 50f);
        int frameCount = (int) (scaleWidth / unit);
        float yu = scaleWidth % unit;
        if (yu != 0) {
            //有余数，取整
            frameCount++;
        }
        Logger.debug(TAG, "update:fetchClipFrame frameCount=" + frameCount);

        ViewGroup.MarginLayoutParams marginLayoutParams = (ViewGroup.MarginLayoutParams) frameRecycler.getLayoutParams();
        // Left and right margins equal the slide view's padding, so the thumbnails line up under
        // its selectable area.
        marginLayoutParams.setMargins((int) slideView.getPaddingWidth(), DensityUtils.dp2px(activity, 2f), (int) slideView.getPaddingWidth(), 0);
        frameRecycler.setLayoutParams(marginLayoutParams);

        viewModel.setFrameCount(frameCount);
        viewModel.setVideoPath(clipItem.material.getPath());
        // Each call adds an observer owned by the activity; a list equal to the adapter's current
        // frames is skipped so the strip is not rebound needlessly.
        viewModel.getFrames().observe(activity, new Observer<List<Bitmap>>() {
            @Override
            public void onChanged(@Nullable List<Bitmap> bitmaps) {
                Logger.debug(TAG, "onChanged: size=" + bitmaps.size());
                try {
                    if (bitmaps.equals(frameAdapter.getFrames())) {
                        Logger.info(TAG, "onChanged: return");
                        return;
                    }
                    frameAdapter.setFrames(bitmaps);
                } catch (Exception e) {
                    Logger.error(TAG, "onChanged: errMsg=" + e.getMessage());
                }

            }
        });
    }

    /**
     * Dims to 0.3 alpha and disables the previous button on the first clip and the next button on
     * the last; the counter reads like "2/5", with the current number in white.
     */
    private void updateNavigation() {
        if (clipItems == null) return;
        boolean isFirst = currentIndex == 0;
        previewButton.setAlpha(isFirst ? 0.3f : 1.0f);
        previewButton.setEnabled(!isFirst);
        boolean isLast = clipItems.size() - 1 == currentIndex;
        nextButton.setAlpha(isLast ? 0.3f : 1.0f);
        nextButton.setEnabled(!isLast);

        String content = String.valueOf(currentIndex + 1);
        SpannableString currentIndexSpan = new SpannableString(content);
        currentIndexSpan.setSpan(new ForegroundColorSpan(Color.WHITE), 0, content.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        indexView.setText(currentIndexSpan);
        indexView.append("/" + clipItems.size());


    }

    /**
     * Posted so the slide view's values are read after it updates; uses the same
     * pixel-to-millisecond formula as commitClipRange.
     */
    private void updateTimeLabels() {
        slideView.post(new Runnable() {
            @Override
            public void run() {
                long startTime = (long) (slideView.getStartPosition() * slideView.getScaleDuration() * 1000 / slideView.getScaleWidth());
                long endTime = (long) (startTime + slideView.getClippingDuration() * 1000);
                startTimeView.setText(formatTime(startTime));
                endTimeView.setText(formatTime(endTime));
                selectTimeView.setText(formatTime(endTime - startTime));

                // The duration label is shown only when the selection is wider than the label, and
                // it is centred over the selection with a 30dp offset; with left 100, width 200
                // and label width 60 at 3x density, x = 90 + 100 + 100 − 30 = 260.
                float width = slideView.getSelectRight() - slideView.getSelectLeft();
                if (width > selectTimeView.getWidth()) {
                    selectTimeView.setVisibility(View.VISIBLE);
                    selectTimeView.setX(DensityUtils.dp2px(activity, 30f) + slideView.getSelectLeft() + width / 2 - selectTimeView.getWidth() / 2);
                } else {
                    selectTimeView.setVisibility(View.GONE);
                }

            }
        });

    }


    /**
     * Goes through the window helper when enabled, otherwise sets GONE; in both cases the progress
     * bar is reset.
     */
    @Override
    public void hide() {
        if(useWindowHelper&&windowHelper!=null){
            windowHelper.dismiss(activity,rootView);
        }else{
            if (this.rootView != null) {
                this.rootView.setVisibility(View.GONE);
            }
        }

        if (slideView != null) {
            slideView.setProgress(0f);
        }
    }

    @Override
    public boolean isShowing() {
        // Based only on the root view's visibility, which gates progress updates in
        // onEventMainThread.
        return this.rootView != null && rootView.getVisibility() == View.VISIBLE;
    }

    /**
     * After the first show, the existing views are reused: the clips are reloaded, the panel is
     * shown again, the current clip is redrawn and then previewed. currentIndex is reset to 0
     * first, so both paths start at the first clip.
     */
    public void show(ViewStub viewStub) {
        int duration = playDelegate.getDuration();
        currentIndex = 0;
        if (rootView != null) {
            SvEnvInnerManager.getInstance().eventBusPost(new EventMessage((short) 1,0));
            loadClipItems();
            showPanel();
            refreshFrames();
            previewCurrentClip();
            return;
        }
        SvEnvInnerManager.getInstance().eventBusPost(new EventMessage((short) 1,0));
        loadClipItems();

        // Must be assigned before bindViews, whose posted refreshFrames uses it; the ViewModel is
        // scoped to the activity, so later shows get the same instance.
        this.viewModel = ViewModelProviders.of(activity).get(ClipFrameViewModel.class);

        windowHelper = new ClipWindowHelper();
        this.rootView = viewStub.inflate();
        rootView.setOnClickListener(this);
        bindViews();
        // Registration happens only on this first-inflate path, so repeated shows do not register
        // twice.
        SvEnvInnerManager.getInstance().eventBusRegister(this);
        previewCurrentClip();
    }


    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.sv_video_edit_clipping_cancel) {
            cancelEdit();
        } else if (id == R.id.sv_video_edit_clipping_confirm) {

            // For each clip marked changed, copies its range to every session material with the
            // same path; the session's clip flag is set only if at least one copy was made.
            boolean hasChanged = false;
            ArrayList<MaterialEditPlayerItem> originList = SyveNorSessionManager.getInstance().getMaterialList();
            if (clipItems != null && clipItems.size() > 0) {
                for (int i = 0; i < clipItems.size(); i++) {
                    ClipItem record = clipItems.get(i);
                    if (record != null && record.changed) {
                        MaterialEditPlayerItem modifyItem = record.material;
                        if (modifyItem == null || originList == null)
                            continue;
                        for (int j = 0; j < originList.size(); j++) {
                            MaterialEditPlayerItem originItem = originList.get(j);
                            // TextUtils.equals compares the paths and also accepts two null
                            // values, so several session materials sharing one path all receive
                            // the same range.
                            if (TextUtils.equals(modifyItem.getPath(), originItem.getPath())) {
                                originItem.setClipStartTime(modifyItem.getClipStartTime());
                                originItem.setClipEndTime(modifyItem.getClipEndTime());
                                originItem.setClipValidDuration(modifyItem.getClipValidDuration());
                                hasChanged = true;
                            }
                        }

                    }
                }
            }
            if (hasChanged) {
                SyveNorSessionManager.getInstance().setHasClip(true);
                Logger.debug(TAG, "sv_video_edit_clipping_confirm onClick: hasChanged");
            }
            // Posted even when nothing changed, so listeners always receive the current session
            // list on confirm.
            SvEnvInnerManager.getInstance().eventBusPost(new EventMessage((short) 81, originList));
            this.hide();

        } else if (id == R.id.iv_clip_preview) {
            currentIndex -= 1;
            refreshFrames();
            ArrayList<MaterialEditPlayerItem> list = new ArrayList<>();
            list.add(clipItems.get(currentIndex).material);
            SvEnvInnerManager.getInstance().eventBusPost(new EventMessage((short) 80, list));
        } else if (id == R.id.iv_clip_next) {
            currentIndex += 1;
            refreshFrames();
            ArrayList<MaterialEditPlayerItem> list = new ArrayList<>();
            list.add(clipItems.get(currentIndex).material);
            SvEnvInnerManager.getInstance().eventBusPost(new EventMessage((short) 80, list));
        }
    }

    /**
     * Releases the ViewModel and window helper and unregisters from the event bus; bus
     * registration exists only if show has run.
     */
    @Override
    public void onDestroy() {
        if (viewModel != null) {
            viewModel.release();
        }
        if(windowHelper!=null){
            windowHelper.release();
        }
        SvEnvInnerManager.getInstance().eventBusUnregister(this);

    }

    @Override
    public void onPause() {


    }

    @Override
    public void onResume() {

    }

    /**
     * Re-posts the unchanged session list with event 80, then posts 82 and hides; edits in
     * clipItems are dropped when the next show reloads them.
     */
    public void cancelEdit() {
        ArrayList<MaterialEditPlayerItem> originList = SyveNorSessionManager.getInstance().getMaterialList();
        SvEnvInnerManager.getInstance().eventBusPost(new EventMessage((short) 80, originList));

        SvEnvInnerManager.getInstance().eventBusPost(new EventMessage((short) 82));
        hide();
    }


    /**
     * Mirrors hide: goes through the window helper when enabled, otherwise makes the root view
     * visible.
     */
    public void showPanel() {
        if(useWindowHelper&&windowHelper!=null){
            windowHelper.showWindow(activity,rootView);
        }else{
            if (rootView != null) {
                rootView.setVisibility(View.VISIBLE);
            }
        }
    }

}
