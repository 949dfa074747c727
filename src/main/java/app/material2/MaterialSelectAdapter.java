/*
 * Binds each MaterialItem row of a picker grid. A row shows a thumbnail that reports preview
 * clicks, an optional delete button, a duration label for videos, and a mask for items flagged by
 * isRomve. The setters feed state that convert reads at bind time, so changes show only on rows
 * bound afterwards. onPreBind and formatDuration are hooks that subclasses can override.
 */
package app.material2;

import android.content.Context;
import android.view.View;

import material.PickerOptions;
import app.ui4.TimeFormatter;

import com.zaltatro.modulesv.garnero.data.MaterialItem;
import com.zaltatro.modulesv.garnero.materialuibase.BaseRecyclerAdapter;
import com.zaltatro.modulesv.garnero.materialuibase.CommonRecyclerViewHolder;
import com.zaltatro.modulesv.garnero.materialuibase.OnSelectMediaPreviewListener;
import com.zaltatro.modulesv.garnero.preview.KtvMediaPreviewActivity;
import com.zaltatro.sveditimpl.R;

/**
 * 视频相册列表Adapter
 */
public class MaterialSelectAdapter extends BaseRecyclerAdapter<MaterialItem> {
    /**
     * Any value other than 1, including the default -1, disables filtering.
     */
    int mediaType = -1; //1 图片
    boolean showDelete;
    private OnSelectMediaPreviewListener previewListener;

    @Override
    protected int getLayoutId() {
        return R.layout.ktv_image_video_select_item;
    }

    public MaterialSelectAdapter(Context context) {
        super(context);
    }

    public void setShowDelete(boolean showDelete) {
        this.showDelete = showDelete;
    }

    public void setMediaType(int type) {
        this.mediaType = type;
    }

    public void setPreviewListener(OnSelectMediaPreviewListener listener) {
        previewListener = listener;
    }

    protected String formatDuration(MaterialItem item) {
        return TimeFormatter.formatClock(item.getPlayDuration(), false);
    }

    @Override
    public void convert(CommonRecyclerViewHolder holder, MaterialItem item) {
        onPreBind(holder);
        // Filtered rows keep their adapter positions and are only hidden. The early return skips
        // the rest of binding. Setting VISIBLE again matters because a holder hidden for a video
        // may be recycled for an image.
        if (mediaType == 1){
            if (!item.isImage()){
                holder.itemView.setVisibility(View.GONE);
                return;
            }else {
                holder.itemView.setVisibility(View.VISIBLE);
            }
        }
        holder.setImageUrl(R.id.sv_image_video_select_iv, item.getPath(), 8);
        // The listener is read when the click happens, so one set after binding still receives
        // clicks. The position is also taken at click time.
        holder.findView(R.id.sv_image_video_select_iv).setOnClickListener(v -> {
            if (previewListener!= null){
                previewListener.onSelectMediaPreviewSelect(item, holder.getAdapterPosition());
            }
        });

        holder.setVisible(R.id.sv_image_video_delete_iv, showDelete);
        holder.findView(R.id.sv_image_video_delete_iv).setOnClickListener(v -> {
            // PickerOptions is notified before the listener, even when no listener is set.
            PickerOptions.getInstance().notifyAction(5, null);
            if (previewListener!= null){
                previewListener.onSelectMediaPreviewDelete(true, item);
            }
        });

        // Outside the preview activity this view's visibility is never touched.
        if (getContext() instanceof KtvMediaPreviewActivity) {
            holder.setVisible(R.id.record_model_select, item.isCheck());
        }

        // Visibility is set in both branches so a recycled holder does not keep a previous video's
        // label.
        if (item.isVideo()) {
            holder.setVisible(R.id.sv_video_time_tv, true);
            holder.setText(R.id.sv_video_time_tv, formatDuration(item));
        } else {
            holder.setVisible(R.id.sv_video_time_tv, false);
        }
        holder.setVisible(R.id.sv_image_video_select_mask, item.isRomve());
    }

    protected void onPreBind(CommonRecyclerViewHolder holder) {}
}
