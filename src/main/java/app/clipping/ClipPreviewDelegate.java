/*
 * Shows a clipping panel for the session's non-image materials, one at a time, where the user
 * drags a SlideClippingView to pick a start and end inside each video. Edits go onto ClipItem
 * wrappers that hold clones of the session items. Each committed range change is posted as event
 * type 80 with a one-item list. On confirm, the ranges of changed clips are copied back onto
 * session items with the same path, a new cover frame may be fetched, and then type 81 is posted
 * and the panel hidden. clipItems and currentIndex are shared by every bind, commit and navigation
 * step, so loadClipItems runs before any of them. attachView must be called first: its first call
 * inflates the stub, wires the views and registers for bus events, and onDestroy releases
 * everything and unregisters.
 */
package app.clipping;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableString;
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

import clipframe.ClipFrameViewModel;
import clipmodel.ClipItem;
import clipping.ClippingAdapter;
import app.media.cover.ClipWindowHelper;
import resids.ClipViewIds;
import app.ui4.TimeFormatter;
import videoedit.LogTags;

import com.zaltatro.common.R;
import com.zaltatro.common.utils.DebugLog;
import com.zaltatro.common.utils.FileUtil;
import com.zaltatro.common.utils.ToastUtil;
import com.zaltatro.common.widget.KGProgressDialog;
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

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.ArrayList;
import java.util.List;

import svevent.ProgressEvent;
import svevent.EventMessage;

import svutil.Logger;
import svutil.DensityUtils;

/**
 * Also serves as the click listener for its own buttons and root view; bus events reach it through
 * the two onEventMainThread overloads once attachView has registered it.
 */
public class ClipPreviewDelegate implements ILifeCycleDelegate,
        IFunWindowVisibility, View.OnClickListener, IFunNeedConfirm {
    private FragmentActivity activity;
    protected View rootView;

    private TextView startTimeView;
    private TextView endTimeView;
    private RecyclerView frameList;
    private SlideClippingView clippingView;
    private TextView durationView; // 时长
    private ImageView cancelButton;
    private ImageView confirmButton;
    private ClippingAdapter frameAdapter;
    private ClipWindowHelper windowHelper;

    private View previousButton;
    private View nextButton;
    private TextView pageIndexText;

    /**
     * Index into clipItems, not into the session list, because images are skipped when the list is
     * built; it is seeded from the play delegate on each attach and clamped down to the last entry
     * by bindCurrentItem.
     */
    private int currentIndex = 0;
    /**
     * The same list is reused: loadClipItems clears and refills it, so any unconfirmed range or
     * changed flag is lost on every reload.
     */
    private ArrayList<ClipItem> clipItems;
    private ClipFrameViewModel viewModel;
    private IVideoEditPlayDelegate playDelegate;
    /**
     * Created lazily by the first showLoading and reused; dismissLoading does nothing while it is
     * still null.
     */
    private KGProgressDialog loadingDialog = null;

    /**
     * When true and a window helper exists, showing and hiding go through ClipWindowHelper;
     * otherwise only the root view's visibility is toggled.
     */
    public boolean windowMode = true;

    public ClipPreviewDelegate(FragmentActivity activity,
                               IVideoEditPlayDelegate playDelegate) {
        this.activity = activity;
        this.playDelegate = playDelegate;
    }

    public void attachView(ViewStub rootView) {
        // Read again on every attach, so the panel opens on whatever index the play delegate
        // reports.
        currentIndex = this.playDelegate.getCurrentIndex();

        // A non-null rootView means an earlier call already inflated the stub; this branch only
        // reloads, shows and rebinds, while the other branch builds everything once.
        if (this.rootView != null) {
            // show
            SvEnvInnerManager.getInstance().eventBusPost(
                    new EventMessage((short) 1, 0));
            // Reloading creates new ClipItem wrappers, so edits left from an earlier opening of
            // the panel are dropped.
            this.loadClipItems();
            showView();

            // Binding is direct here because the views are already laid out; on the first attach
            // it is deferred through rootView.post inside initViews.
            bindCurrentItem();
            postCurrentItem();
        } else {

            SvEnvInnerManager.getInstance().eventBusPost(
                    new EventMessage((short) 1, 0));
            loadClipItems();

            // The view model and window helper are created only on the first attach and reused by
            // later ones.
            viewModel = new ViewModelProvider(activity).get(ClipFrameViewModel.class);
            windowHelper = new ClipWindowHelper();

            this.rootView = rootView.inflate();
            // A click listener on the root makes the panel consume taps on its background; onClick
            // matches none of its ids for such taps, so they do nothing.
            this.rootView.setOnClickListener(this);
            initViews();
            // Registration comes after initViews, so bus events only arrive once the views they
            // update exist.
            SvEnvInnerManager.getInstance().eventBusRegister(this);

            // No bind happens in this branch; the runnable posted by initViews binds, and the
            // current item is announced after a 100 ms delay.
            postCurrentItem();
        }
    }

    private void initViews() {

        startTimeView = rootView.findViewById(ClipViewIds.sv_video_edit_clipping_start_time);
        endTimeView = rootView.findViewById(ClipViewIds.sv_video_edit_clipping_end_time);
        frameList = rootView.findViewById(ClipViewIds.sv_video_edit_clipping_frame_list);
        clippingView = rootView.findViewById(ClipViewIds.sv_video_edit_clipping_view);
        durationView = rootView.findViewById(ClipViewIds.sv_video_edit_clipping_duration);
        cancelButton = rootView.findViewById(
                ClipViewIds.sv_video_edit_clipping_cancel_view);
        confirmButton = rootView.findViewById(
                ClipViewIds.sv_video_edit_clipping_confirm_view);
        cancelButton.setOnClickListener(this);
        confirmButton.setOnClickListener(this);

        previousButton = rootView.findViewById(ClipViewIds.sv_video_edit_clipping_previous_view);
        nextButton = rootView.findViewById(ClipViewIds.sv_video_edit_clipping_next_view);
        previousButton.setOnClickListener(this);
        nextButton.setOnClickListener(this);
        pageIndexText = rootView.findViewById(ClipViewIds.sv_video_edit_clipping_page_index_text);

        clippingView.setMode(SlideClippingView.MODE_DRAG);
        // Slider rods are 15 dp wide and the inner rect is 54 dp high, converted to pixels for the
        // current density.
        int slideRodWidth = DensityUtils.dip2px(activity, 15);
        clippingView.setSlideRodWidth(slideRodWidth);
        clippingView.setBoardPadding(0);  //移除滑块和裁剪使用的边距
        clippingView.setInnerRectHeight(DensityUtils.dip2px(activity, 54));

        clippingView.setOnScrollStateChangedListener(new SlideClippingView.OnScrollStateChangedListener() {
            // Starts at zero, so the first idle state after binding commits at once instead of
            // being deferred.
            private long lastScrollTime;

            private final Runnable pendingCommit = new Runnable() {
                @Override
                public void run() {
                    lastScrollTime = System.currentTimeMillis();
                    commitClipRange();
                }
            };

            @Override
            public void onScrollStateChanged(SlideClippingView.OnScrollStateChangedListener.ScrollState state) {
                // Labels are refreshed for every state, including dragging, so they follow the
                // finger while the commit waits for idle.
                updateTimeLabels();
                if (state == SlideClippingView.OnScrollStateChangedListener.ScrollState.SCROLL_STATE_IDLE) {
                    long currentTimeMillis = System.currentTimeMillis();
                    // Idle events closer than one second to the last commit are deferred to the
                    // end of that second, so a burst of idle states commits the range once;
                    // labels above are still refreshed on every state.
                    clippingView.removeCallbacks(pendingCommit);
                    if (currentTimeMillis - lastScrollTime < 1000) {
                        // Example: an idle state 300 ms after the last commit is rescheduled 700
                        // ms later; removing the earlier callback first leaves only the newest
                        // deferred commit pending.
                        clippingView.postDelayed(pendingCommit, 1000 - (currentTimeMillis - lastScrollTime));
                        return;
                    }
                    // Stamping before the commit makes any idle state within the next second take
                    // the deferred path.
                    lastScrollTime = System.currentTimeMillis();
                    //获取裁减的时间
                    commitClipRange();

                }
            }
        });

        frameAdapter = new ClippingAdapter(activity);
        LinearLayoutManager layoutManager = new LinearLayoutManager(activity,
                LinearLayoutManager.HORIZONTAL, false) {
            @Override
            public boolean canScrollHorizontally() {
                return false;
            }
        };
        frameList.setLayoutManager(layoutManager);
        frameList.setAdapter(frameAdapter);

        // Posted so it runs after the first layout pass, when clippingView has real widths for the
        // frame count in bindCurrentItem; it reloads the items once more before binding.
        rootView.post(new Runnable() {
            @Override
            public void run() {
                loadClipItems();
                bindCurrentItem();

                // Converts the freshly bound range back from pixels; the item is marked changed
                // and posted only if the result differs from the stored milliseconds.
                commitClipRange();
            }
        });

        // Only the bottom next view is shown; the top previous and next buttons and the page index
        // text are hidden, although updateNavState still updates them on every bind.
        rootView.findViewById(ClipViewIds.sv_video_edit_clipping_next_view_bottom)
                .setVisibility(View.VISIBLE);
        rootView.findViewById(ClipViewIds.sv_video_edit_clipping_previous_view)
                .setVisibility(View.GONE);
        rootView.findViewById(ClipViewIds.sv_video_edit_clipping_next_view)
                .setVisibility(View.GONE);
        rootView.findViewById(ClipViewIds.sv_video_edit_clipping_page_index_text)
                .setVisibility(View.GONE);
    }

    /**
     * 从 SlideClippingView 中获取裁减的开始时间和结束时间
     */
    private void commitClipRange() {
        // Pixel offset to milliseconds: startPosition times scaleDuration times 1000, divided by
        // scaleWidth; e.g. startPosition 100, scaleDuration 2 and scaleWidth 50 give 100*2*1000/50
        // = 4000, and the cast truncates.
        long clipStartTime = (long)(clippingView.getStartPosition()*clippingView.getScaleDuration()*1000f / clippingView.getScaleWidth());
        float duration = clippingView.getClippingDuration();
        // The end adds the clipping duration times 1000, so a duration of 3.5 from that start
        // gives 7500.
        long clipEndTime = (long) (clipStartTime + duration * 1000);
        ClipItem clipItem = clipItems.get(currentIndex);
        MaterialEditPlayerItem item = clipItem.item;
        if (item != null) {
            //有改动的时间
            if (item.getClipStartTime() != clipStartTime || item.getClipEndTime() != clipEndTime) {
                // This flag decides which clips applyClipChanges copies back to the session list.
                clipItem.changed = true;
                Logger.debug(
                        "SyveNorClippingForMvUploadDelegate",
                        "onScrollStateChanged: startTime=" + clipStartTime + " endTime=" + clipEndTime
                                +" OriginEndTime="+item.getClipEndTime()
                + " originStartTime="+item.getStartTime() );
                item.setClipStartTime(clipStartTime);
                item.setClipEndTime(clipEndTime);
                // Valid duration is kept equal to end minus start, here 7500 - 4000 = 3500.
                item.setClipValidDuration(clipEndTime - clipStartTime);
                ArrayList<MaterialEditPlayerItem> items = new ArrayList<>();
                items.add(item);
                // The progress marker is reset to zero before the updated item is posted as type
                // 80.
                clippingView.setProgress(0);
                SvEnvInnerManager.getInstance().eventBusPost(
                        new EventMessage((short) 80,
                                items));
            }
        }
    }

    private void loadClipItems() {
        // Created on the first load only; later loads clear and refill the same list.
        if (clipItems == null) {
            clipItems = new ArrayList<>();
        }
        clipItems.clear();
        ArrayList<MaterialEditPlayerItem> originalItems = SyveNorSessionManager.getInstance().getMaterialList();
        if (originalItems != null && originalItems.size() > 0) {
            for (int i = 0; i < originalItems.size(); i++) {
                MaterialEditPlayerItem item = originalItems.get(i);
                if (item != null) {
                    // Because images are skipped, clipItems indices can differ from session-list
                    // indices, which is why applyClipChanges matches by path.
                    if (item.isImage()) {
                        continue;
                    }
                    // Edits land on the clone; the session item changes only on confirm.
                    ClipItem clip = new ClipItem(item.clone());
                    clipItems.add(clip);
                }
            }
        }
    }

    public void showView() {
        if (windowMode && null != windowHelper) {
            windowHelper.show(activity, rootView);
        } else {
            if (rootView != null) {
                rootView.setVisibility(View.VISIBLE);
            }
        }
    }

    protected void bindCurrentItem() {
        // An index past the end, e.g. 5 with three clips, is pulled back to 2, the last clip.
        if (clipItems.size() <= currentIndex) {
            currentIndex = clipItems.size() - 1;
        }
        long start = clipItems.get(currentIndex).item.getClipStartTime();
        long clipDuration = clipItems.get(currentIndex).item.getClipValidDuration();
        long duration = clipItems.get(currentIndex).item.getValidDuration();
        // The item's whole valid duration becomes the track length and maximum; the selection runs
        // from the stored clip start to start plus clip valid duration.
        clippingView.setVideoDuration(duration);
        clippingView.setMaxDuration((int) duration);

        clippingView.setMinClippingDuration(1500);
        clippingView.setStartTime(start);
        clippingView.setEndTime(start + clipDuration);

        clippingView.resetProgress();

        updateTimeLabels();
        updateNavState();

        // Total track width in pixels: number of scales times the width of one scale.
        float scaleWidth = clippingView.getScaleCounts()
                * clippingView.getScaleWidth();
        float averageWidth = DensityUtils.dip2px(this.activity, 50);
        float counts = scaleWidth / averageWidth;
        // Rounds up to whole 50 dp frames: a 700 px track with 150 px frames gives 4.67, which
        // becomes 5, while an exact 600 px gives 4.
        int finalCounts = (int) (((scaleWidth % averageWidth == 0) ? counts
                : (counts + 1)));
        Logger.debug("SyveNorClippingForMvUploadDelegate",
                "update:" + "fetchClipFrame frameCount=" + finalCounts);

        ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) frameList
                .getLayoutParams();
        // Horizontal margins equal the clipping view's padding width and the top margin is 2 dp,
        // so the frame strip spans the same range as the selectable track.
        params.setMargins((int) clippingView.getPaddingWidth(),
                DensityUtils.dip2px(this.activity, 2), (int) clippingView.getPaddingWidth(), 0);
        frameList.setLayoutParams(params);

        viewModel.setFrameCount(finalCounts);

        String path = clipItems.get(currentIndex).item.getPath();
        // For a missing file no frames are requested and only a toast is shown.
        if (FileUtil.isFileExists(path)) {
            viewModel.loadFrames(path);
        } else {
            ToastUtil.show(activity, "加载失败");
        }

        // An observer is added with the activity as lifecycle owner; it skips a list equal to the
        // adapter's current one and logs any exception from setBitmaps instead of letting it
        // propagate.
        viewModel.getFrames().observe(this.activity, new Observer<List<Bitmap>>() {
            @Override
            public void onChanged(@Nullable List<Bitmap> bitmaps) {
                try {
                    if (bitmaps != null && bitmaps.equals(frameAdapter.getBitmaps())) {//都等于null 也会执行
                        Logger.info("SyveNorClippingForMvUploadDelegate",
                                "onChanged: return");
                        return;
                    }
                    frameAdapter.setBitmaps(bitmaps);
                } catch (Exception e) {
                    Logger.error("SyveNorClippingForMvUploadDelegate", "onChanged: errMsg=" + e.getMessage());
                }
            }
        });
    }


    @Override
    public void hide() {
        if (windowMode && windowHelper != null) {
            windowHelper.hide(activity, rootView);
        } else {
            if (rootView != null) {
                rootView.setVisibility(View.GONE);
            }
        }
        // Resetting progress on hide means the next showing starts with the marker at zero.
        if (clippingView != null) {
            clippingView.setProgress(0);
        }
    }

    @Override
    public boolean isShowing() {
        // Depends on the root view's visibility alone, so it returns false before the first
        // attach.
        return rootView != null && rootView.getVisibility() == View.VISIBLE;
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == ClipViewIds.sv_video_edit_clipping_cancel_view) {
            exitWithMaterials();
        } else if (id == ClipViewIds.sv_video_edit_clipping_confirm_view) {
            applyClipChanges();
        } else if (id == ClipViewIds.sv_video_edit_clipping_previous_view) {
            // updateNavState disables these buttons at either end, which keeps the step inside the
            // list; after rebinding, the new current item is posted as type 80.
            currentIndex--;

            bindCurrentItem();
            ArrayList<MaterialEditPlayerItem> items = new ArrayList<>();
            items.add(clipItems.get(currentIndex).item);
            SvEnvInnerManager.getInstance().eventBusPost(
                    new EventMessage((short) 80, items));
        } else if (id == ClipViewIds.sv_video_edit_clipping_next_view) {
            currentIndex++;

            bindCurrentItem();
            ArrayList<MaterialEditPlayerItem> items = new ArrayList<>();
            items.add(clipItems.get(currentIndex).item);
            SvEnvInnerManager.getInstance().eventBusPost(
                    new EventMessage((short) 80, items));
        }
    }


    private void postCurrentItem() {
        // currentIndex is read when the runnable runs 100 ms later, not when it is posted.
        rootView.postDelayed(new Runnable() {

            @Override
            public void run() {
                ArrayList<MaterialEditPlayerItem> items = new ArrayList<>();
                items.add(clipItems.get(currentIndex).item);
                SvEnvInnerManager.getInstance().eventBusPost(
                        new EventMessage((short) 80, items));

            }
        }, 100);
    }

    private void updateNavState() {
        if (clipItems != null) {
            boolean isFirst = currentIndex == 0;
            // At either end the button is dimmed to 0.3 alpha and disabled.
            previousButton.setAlpha(isFirst ? 0.3f : 1);
            previousButton.setEnabled(!isFirst);

            boolean isLast = clipItems.size() - 1 == currentIndex;
            nextButton.setAlpha(isLast ? 0.3f : 1);
            nextButton.setEnabled(!isLast);

            // The page text reads current over total, e.g. "2/4" for index 1 of four clips, with
            // only the current number spanned white.
            String indexString = String.valueOf(currentIndex + 1);
            SpannableString ss = new SpannableString(indexString);
            ForegroundColorSpan span = new ForegroundColorSpan(Color.WHITE);
            ss.setSpan(span, 0, indexString.length(),
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            pageIndexText.setText(ss);

            pageIndexText.append("/" + clipItems.size());
        }
    }

    private void updateTimeLabels() {
        // Posted so positions are read after pending layout; the math matches commitClipRange, so
        // the labels show what an idle commit would store.
        clippingView.post(new Runnable() {
            @Override
            public void run() {
                long startTime = (long) (clippingView.getStartPosition()
                        * clippingView.getScaleDuration() * 1000f / clippingView
                        .getScaleWidth());
                float clippingDuration = clippingView.getClippingDuration();
                long endTime = (long) (startTime + clippingDuration * 1000);

                startTimeView.setText(formatTime(startTime));
                endTimeView.setText(formatTime(endTime));

                BigDecimal bigDecimal = BigDecimal
                        .valueOf((endTime - startTime) / 1000.0);

                // Rounded down to one decimal, so a 3560 ms range shows "3.5s".
                BigDecimal roundDuration = bigDecimal.setScale(1,
                        RoundingMode.DOWN);
                durationView.setText(roundDuration.toString() + "s");

                // 时长是否展示
                float videoSelectWidth = clippingView.getSelectRight()
                        - clippingView.getSelectLeft();
                // The label shows only when the selection is wider than the label, centred over it
                // and shifted 22 dp: with selectLeft 100, a 300 px selection and a 60 px label, x
                // is 22 dp plus 100 + 150 - 30 = 220 px.
                boolean durationVisible = videoSelectWidth > durationView
                        .getWidth();
                if (durationVisible) {
                    durationView.setVisibility(View.VISIBLE);
                    durationView.setX(DensityUtils.dip2px(activity, 22) + clippingView.getSelectLeft()
                            + videoSelectWidth / 2 - durationView.getWidth()
                            / 2);
                } else {
                    durationView.setVisibility(View.GONE);
                }
            }
        });
    }

    @Override
    public void onResume() {
    }

    @Override
    public void onPause() {
    }

    @Override
    public void onDestroy() {
        // The dialog is dismissed, the model and window helper released, and only then is the
        // delegate unregistered from the bus.
        dismissLoading();

        if (null != viewModel) {
            viewModel.release();
        }
        if (windowHelper != null) {
            windowHelper.release();
        }

        SvEnvInnerManager.getInstance().eventBusUnregister(this);

    }

    private void showLoading() {
        if (loadingDialog == null) {
            loadingDialog = new KGProgressDialog(activity, "D-198");
        }
        loadingDialog.setMessage(activity.getString(R.string.waiting));
        loadingDialog.setCanceledOnTouchOutside(false);
        loadingDialog.setCancelable(false);
        // show is called only when not already showing, and any exception from it is caught and
        // printed.
        if (!loadingDialog.isShowing()) {
            try {
                loadingDialog.show();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    private void dismissLoading() {
        if (activity != null && loadingDialog != null) {
            // Dismissal is posted to the UI thread, so it can be called from the cover-frame
            // callback whatever thread that runs on.
            activity.runOnUiThread(new Runnable() {

                @Override
                public void run() {
                    try {
                        if (loadingDialog != null) {
                            loadingDialog.dismiss();
                        }
                    } catch (IllegalArgumentException e) {
                        e.printStackTrace();
                    }
                }
            });
        }
    }

    public void exitWithMaterials() {
        // Cancel posts the session's own material list as type 80, not the edited clones, then
        // type 82; nothing is copied back and the panel is not hidden here.
        SvEnvInnerManager.getInstance()
                .eventBusPost(
                        new EventMessage((short) 80, SyveNorSessionManager
                                .getInstance().getMaterialList()));

        SvEnvInnerManager.getInstance().eventBusPost(new EventMessage((short) 82));
    }

    public void onEventMainThread(EventMessage event) {
        if (event == null) {

            return;
        }

        int type = event.type;
        switch (type) {
            case 50:
                // Type 50 rebuilds clipItems from the session list and drops unconfirmed edits;
                // the views are not rebound here.
                loadClipItems();
                return;

            default:
                break;
        }
    }

    public void onEventMainThread(ProgressEvent event) {
        if (event == null) {
            return;
        }

        // Type 1 carries a Pair of current time and duration; the marker moves only while the
        // panel is visible, e.g. 2500 of 10000 sets 0.25.
        if (1 == event.type) {
            if (isShowing()) {
                Pair<Integer, Integer> progress = (Pair<Integer, Integer>) event
                        .data;
                int currentTime = progress.first;
                int duration = progress.second;
                float currentPercent = (1.0f*currentTime)/duration ;
                clippingView.setProgress(currentPercent);
            }
        }
    }

    private String formatTime(@IntRange(from = Integer.MIN_VALUE) long totalMs) {
        // Accepts any long, negatives included, and leaves the formatting to TimeFormatter.
        return TimeFormatter.format(totalMs);
    }

    /**
     * 点击确认时，将裁剪结果写回素材列表
     */
    private void applyClipChanges() {
        // Each clip is matched against every session item with the same path, so all entries
        // sharing a path receive its range.
        ArrayList<MaterialEditPlayerItem> materialList = SyveNorSessionManager
                .getInstance().getMaterialList();
        boolean hasChanged=false;
        MaterialEditPlayerItem coverItem = null;
        if (clipItems != null && clipItems.size() > 0) {
            for (int i = 0; i < clipItems.size(); i++) {
                ClipItem clip = clipItems.get(i);
                if (clip != null) {
                    MaterialEditPlayerItem item = clip.item;
                    if (item != null && materialList != null) {
                        for (int j = 0; j < materialList.size(); j++) {
                            MaterialEditPlayerItem item1 = materialList.get(j);
                            if (TextUtils.equals(item.getPath(),
                                    item1.getPath())) {
                                if (clip.changed) {
                                    hasChanged = true;
                                    item1.setClipStartTime(item.getClipStartTime());
                                    item1.setClipEndTime(item.getClipEndTime());
                                    item1.setClipValidDuration(item.getClipValidDuration());
                                }

                                // Only the first session item is checked for the cover, using its
                                // range after any copy above; it is chosen when the stored cover
                                // start time lies outside that range, even if the clip was
                                // unchanged.
                                if (j == 0) {
                                    // 封面的修改时间
                                    long coverStartTime = SyveNorSessionManager.getInstance().getCoverStartTime();
                                    if (item1.getClipStartTime() > coverStartTime || item1.getClipEndTime() < coverStartTime) {
                                        coverItem = item1;
                                    }
                                }


                            }
                        }
                    }
                }
            }
        }
        if (coverItem != null) {
            // A blocking dialog is shown while a frame at the clip start is fetched, and
            // finishClip runs from the callback instead of here.
            showLoading();
            // hasChanged is copied into a final local for the callback.
            boolean finalHasChanged = hasChanged;
            MaterialEditPlayerItem item1 = coverItem;
            VideoEditUtils.getCoverFrame(item1.getClipStartTime(), false,
                    new CommonCallback<String, String>() {


                        @Override
                        public void onResult(String s,
                                      String s2) {
                            if (DebugLog.isDebug) {
                                DebugLog.e(LogTags.TAG, getClass().getName() + "clip setVideoCoverPath:" +
                                        s + ",portraitFramePath:" + s2 + ",item1.getClipStartTime():" + item1.getClipStartTime());
                            }
                            // The first callback value becomes the item's image rotate path; the
                            // second is only logged.
                            item1.setImageRotatePath(s);
                            dismissLoading();
                            finishClip(finalHasChanged, materialList);
                        }
                    });
            return;
        }
        // Reached only when the cover needs no new frame.
        finishClip(hasChanged, materialList);
    }

    private void finishClip(boolean hasChanged, ArrayList<MaterialEditPlayerItem> materialList){
        if (hasChanged) {
            // The session's clip flag is set here but never cleared.
            SyveNorSessionManager.getInstance().setHasClip(true);
            Logger.debug("SyveNorClippingForMvUploadDelegate",
                    "sv_video_edit_clipping_confirm onClick: hasChanged");
        }

        // Type 81 carries the session list, which now holds the copied ranges, and the panel is
        // hidden right after.
        SvEnvInnerManager.getInstance().eventBusPost(
                new EventMessage((short) 81,
                        materialList));
        hide();
    }
}
