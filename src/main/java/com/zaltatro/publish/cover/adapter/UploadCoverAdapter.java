/*
 * Recycler adapter that shows a strip of video cover thumbnails, each taken from a video path at a
 * timestamp, and tracks which cover is selected. Binding a holder looks the thumbnail up in an
 * in-memory bitmap cache; on a miss it shows a placeholder colour and builds a task that extracts
 * the frame. Those tasks go to ThreadUtils only while frame loading is enabled; otherwise they
 * wait in pendingTasks until enableFrameLoading submits them. A finished task caches the bitmap
 * and posts it to the main thread, where it is shown only if the holder's image is still tagged
 * with the same position.
 */
package com.zaltatro.publish.cover.adapter;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.LayoutRes;

import com.zaltatro.modulesv.SvEnvInnerManager;
import com.zaltatro.modulesv.api.task.executor.ThreadUtils;
import com.zaltatro.modulesv.common.adapter.AbsRecyclerViewAdapter;
import com.zaltatro.modulesv.common.adapter.ListRecyclerAdapter;
import com.zaltatro.modulesv.svcommon.syvenor.edit.SvConstantConfig;
import com.zaltatro.publish.cover.CoverEntity;
import com.zaltatro.sveditimpl.R;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import app.media.cover.VideoCoverUtils;

import com.zaltatro.common.utils.SystemUtils;

import logging.Logger;
import util.BitmapLruCache;

public class UploadCoverAdapter extends ListRecyclerAdapter<CoverEntity,
        AbsRecyclerViewAdapter.ItemViewHolder<CoverEntity>> {

    /**
     * Starts false, so thumbnails bound before enableFrameLoading is called are queued rather than
     * extracted.
     */
    private boolean enableLoadFrame;

    /**
     * Static, so one main-thread handler is shared by every adapter instance.
     */
    private static Handler mainHandler = new Handler(Looper.getMainLooper());
    private int spacing = SystemUtils.dip2px(SvEnvInnerManager.getInstance().getContext(), 5);
    private final int itemWidth = SystemUtils.dip2px(SvEnvInnerManager.getInstance().getContext(), 63);
    private final int itemHeight = SystemUtils.dip2px(SvEnvInnerManager.getInstance().getContext(), 60);
    private final int spacingSmall = SystemUtils.dip2px(SvEnvInnerManager.getInstance().getContext(), 5.5f);
    private final int spacingLarge = SystemUtils.dip2px(SvEnvInnerManager.getInstance().getContext(), 7.5f);

    private final Context context;

    /**
     * Zero or negative selects the default item layout in onCreateViewHolder.
     */
    private int layoutRes = -1;
    private BitmapLruCache thumbnailCache;
    /**
     * Deferred thumbnail tasks keyed by adapter position; a later task for the same position
     * replaces the earlier one.
     */
    private Map<Integer, Runnable> pendingTasks = new HashMap<>();
    private int selectedPosition = -1;
    private boolean autoSelectFirst = true;


    public UploadCoverAdapter(Context context) {
        this(context, -1);
    }

    public UploadCoverAdapter(Context context, @LayoutRes int layoutRes) {
        this.context = context;
        this.layoutRes = layoutRes;
        // The cache gets 30% of the maximum heap: a 512 MB limit gives about 153 MB. The logged
        // values are whole megabytes through integer division.
        long maxMemory = Runtime.getRuntime().maxMemory();
        int memoryCacheSize = (int) (maxMemory * 0.3f);
        Logger.debug("SelectedMaterialAdapter", " availableMemory=" + maxMemory / 1024 / 1024 + " memoryCacheSize=" + memoryCacheSize / 1024 / 1024);
        thumbnailCache = new BitmapLruCache(memoryCacheSize);
    }

    public int getSelectedIndex() {
        // Returns the index of the first entry flagged as selected, or -1 when none is flagged or
        // the list is empty.
        for (int i = 0; i < dataList.size(); i++) {
            if (dataList.get(i).isSelect) {
                return i;
            }
        }
        return -1;
    }

    public void setData(List<CoverEntity> coverEntityList) {
        // The list must be an ArrayList or the cast throws; it is kept as given, and only its
        // first entry ends up flagged as selected.
        this.dataList = (ArrayList) coverEntityList;
        for (int i = 0; i < dataList.size(); i++) {
            dataList.get(i).isSelect = i == 0;
        }
    }

    public interface OnVideoSelectorClickListener {
    }

    @Override
    public AbsRecyclerViewAdapter.ItemViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        int layout = this.layoutRes <= 0 ? R.layout.sv_video_cover_select_item :
                this.layoutRes;
        View view = LayoutInflater.from(parent.getContext())
                .inflate(layout, parent, false);
        return new CoverViewHolder(view);
    }

    public void disableFrameLoading() {
        this.enableLoadFrame = false;
    }

    public void enableFrameLoading() {
        this.enableLoadFrame = true;
        // Submits every queued task, then empties the queue, so each deferred task is submitted
        // once; tasks parked after loading is disabled again start a new queue.
        if (!pendingTasks.isEmpty()) {
            Iterator<Map.Entry<Integer, Runnable>> iterator = pendingTasks.entrySet().iterator();
            while (iterator.hasNext()) {
                Map.Entry<Integer, Runnable> entry = iterator.next();
                Runnable runnable = entry.getValue();
                if (runnable != null) {
                    ThreadUtils.executeStatistic(runnable);
                }
            }
        }
        pendingTasks.clear();
    }

    /**
     * Matches by reference, not equals: the matching entry gets the given flag and every other
     * entry is cleared, so at most one stays selected and passing false clears all.
     */
    public void selectEntity(CoverEntity coverEntity, boolean is) {
        for (int i = 0; i < dataList.size(); i++) {
            CoverEntity item = dataList.get(i);
            if (item == coverEntity) {
                item.isSelect = is;
            } else {
                item.isSelect = false;
            }
        }
        notifyDataSetChanged();
    }

    @Override
    public void onBindViewHolder(AbsRecyclerViewAdapter.ItemViewHolder<CoverEntity> holder, int position) {
        super.onBindViewHolder(holder, position);
        holder.setItemPosition(position);

        CoverEntity item = dataList.get(position);
        ((CoverViewHolder) holder).bindEntity(item, position);
    }

    class CoverViewHolder extends AbsRecyclerViewAdapter.ItemViewHolder<CoverEntity> {
        private final ImageView previewImage;
        private final View maskView;

        public CoverViewHolder(View view) {
            super(view);
            previewImage = view.findViewById(R.id.sv_edit_preview_cover_item);
            maskView = view.findViewById(R.id.sv_edit_preview_mask_view);
        }

        @Override
        public void bindThumbnail(CoverEntity entity) {
            // The cache key is the path followed directly by the timestamp, e.g. /v.mp4 and 1500
            // give /v.mp41500.
            String key = entity.path + entity.materialTimestamp;
            Bitmap thumbnail = thumbnailCache.get(key);
            // A recycled bitmap counts as a miss, since postThumbnail recycles frames it does not
            // show.
            if (thumbnail != null && !thumbnail.isRecycled()) {
                previewImage.setImageBitmap(thumbnail);
            } else {
                previewImage.setImageResource(R.color.sv_edit_pick_item_bg);
                Runnable task = createThumbnailTask(this, entity, itemPosition);
                // While loading is disabled the task is parked under this position and is
                // submitted later by enableFrameLoading.
                if (!enableLoadFrame) {
                    pendingTasks.put(itemPosition, task);
                } else {
                    ThreadUtils.executeStatistic(task);
                }
            }
        }

        public void bindEntity(CoverEntity entity, int position) {
            // Tags the image with its position before loading, so tasks and posts can tell whether
            // this holder has since been bound to another position.
            previewImage.setTag(position);
            bindThumbnail(entity);
        }
    }

    private Runnable createThumbnailTask(CoverViewHolder holder, final CoverEntity entity, final int position) {
        return new Runnable() {
            @Override
            public void run() {
                // Does nothing once the hosting Activity is finishing; a Context that is not an
                // Activity always proceeds. A task that finds loading disabled here ends without
                // queuing itself again.
                if (!(context instanceof Activity)
                        || !((Activity) context).isFinishing()) {
                    if (enableLoadFrame) {
                        Object tag = holder.previewImage.getTag();
                        if (tag == null) return;
                        // the holder may have been rebound to another position meanwhile
                        if ((int) tag == position) {
                            String path = entity.path;
                            String key = path + entity.materialTimestamp;
                            // Ensures the frame cache directory exists before a frame is
                            // extracted.
                            File catchDir = new File(SvConstantConfig.FRAME_CACHE_DIR);
                            if (!catchDir.exists()) {
                                catchDir.mkdirs();
                            }
                            Bitmap bitmap = VideoCoverUtils.getVideoThumbnail(path, 1, entity.materialTimestamp);
                            Logger.debug("SelectedMaterialAdapter", "getVideoThumbnail " + bitmap);
                            // A null frame is only logged, so the placeholder colour stays.
                            if (bitmap != null) {
                                thumbnailCache.put(key, bitmap);
                                Logger.debug("SelectedMaterialAdapter", "getVideoThumbnail " +
                                        " isRecycled " + bitmap.isRecycled());
                                postThumbnail(bitmap, key, position, holder, this);
                            } else {

                                Logger.debug("SelectedMaterialAdapter", "no handleFrameToImage ");
                            }
                        } else {
                            Logger.debug("SelectedMaterialAdapter", "no positionTag 0 ");
                        }
                    }
                }
            }
        };
    }

    private void postThumbnail(final Bitmap thumbnail, final String key, final int position,
                               final CoverViewHolder holder, final Runnable task) {
        // Applies the result on the main thread, where the holder's views are touched and
        // pendingTasks is also written by bindThumbnail.
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                try {
                    // If loading was turned off while the frame was extracted, the task is
                    // requeued under its position so enableFrameLoading repeats it, and this
                    // bitmap is recycled.
                    if (!enableLoadFrame) {
                        pendingTasks.put(position, task);
                        Logger.debug("SelectedMaterialAdapter", "zgq getFrame no enableLoadFrame position = " + position);
                        if (thumbnail != null && !thumbnail.isRecycled()) {
                            thumbnail.recycle();
                        }
                    } else {
                        // A changed tag means the holder now shows another position, so the frame
                        // is recycled; on a match the key is also stored as the item view's tag.
                        if ((int) holder.previewImage.getTag() != position) {
                            Logger.debug("SelectedMaterialAdapter", "no positionTag2 position = " + position);
                            if (thumbnail != null && !thumbnail.isRecycled()) {
                                thumbnail.recycle();
                            }
                        } else {
                            holder.itemView.setTag(key);
                            holder.previewImage.setImageBitmap(thumbnail);
                            Logger.debug("SelectedMaterialAdapter", "zgq getFrame success position = " + position);
                        }
                    }
                } catch (Exception e) {
                    // Any failure here recycles the bitmap instead of leaving it shown.
                    e.printStackTrace();
                    if (thumbnail != null && !thumbnail.isRecycled()) {
                        thumbnail.recycle();
                    }
                }
            }
        });
    }

    /**
     * Drops every pending post on the shared static handler, including posts from other adapter
     * instances, then empties the task queue and the thumbnail cache. Tasks already running still
     * see loading enabled, so they can cache and post frames afterwards.
     */
    public void release() {
        if (mainHandler != null) {
            mainHandler.removeCallbacksAndMessages(null);
        }
        pendingTasks.clear();
        thumbnailCache.clear();
    }
}
