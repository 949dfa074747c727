/*
 * Recycler adapter for the selected-media strip: each item shows its thumbnail, a delete button,
 * and, for videos, a duration label. convert runs the onPreBind hook first. When setMode has set
 * mode 1, it collapses non-image items to zero size and restores images to 77 by 65 dp. A tap on
 * delete sends action 5 to PickerOptions and forwards the item to the preview listener. A tap on
 * the thumbnail forwards the item with its adapter position.
 */
package app.materialselect;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.zaltatro.modulesv.garnero.data.MaterialItem;
import com.zaltatro.modulesv.garnero.materialuibase.BaseRecyclerAdapter;
import com.zaltatro.modulesv.garnero.materialuibase.CommonRecyclerViewHolder;
import com.zaltatro.modulesv.garnero.materialuibase.OnSelectMediaPreviewListener;
import com.zaltatro.sveditimpl.R;

import material.PickerOptions;

import app.ui4.TimeFormatter;

import com.zaltatro.common.utils.SystemUtils;

public class SelectMediaAdapter extends BaseRecyclerAdapter<MaterialItem> {

    private OnSelectMediaPreviewListener previewListener;
    /**
     * Stays -1 until setMode is called; only the value 1 changes how convert lays items out.
     */
    int selectMode = -1;

    public SelectMediaAdapter(Context activity) {
        super(activity);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.sv_images_video_select_item;
    }

    /**
     * Empty hook that subclasses can override; it runs before any binding.
     */
    protected void onPreBind(CommonRecyclerViewHolder holder) {

    }

    protected String formatDuration(MaterialItem item){
        return TimeFormatter.formatClock(item.getPlayDuration(),false);
    }

    @Override
    public void convert(CommonRecyclerViewHolder holder, final MaterialItem item) {
        onPreBind(holder);

        // In mode 1 only images are shown; other items collapse to zero size
        if(selectMode == 1){
            if(!item.isImage()){
                holder.itemView.setVisibility(View.GONE);
                // The shared LayoutParams of the recycled view are changed in place, so the image
                // branch below must restore the size, or a reused row would stay 0x0.
                ViewGroup.LayoutParams layoutParams = holder.itemView.getLayoutParams();
                layoutParams.height = SystemUtils.dpToPx(0f);
                layoutParams.width = SystemUtils.dpToPx(0f);

                holder.itemView.setLayoutParams(layoutParams);
                // Returning here skips the thumbnail and the click listeners for hidden items.
                return;
            }else{
                holder.itemView.setVisibility(View.VISIBLE);
                ViewGroup.LayoutParams layoutParams = holder.itemView.getLayoutParams();
                layoutParams.height = SystemUtils.dpToPx(65f);
                layoutParams.width = SystemUtils.dpToPx(77f);
                holder.itemView.setLayoutParams(layoutParams);
            }
        }

        holder.setImageUrl(R.id.sv_image_video_select_iv, item.getPath());
        holder.findView(R.id.sv_image_video_delete_iv).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                PickerOptions.getInstance().notifyAction(5, null);
                if (previewListener != null) {
                    previewListener.onSelectMediaPreviewDelete(true, item);
                }
            }
        });

        holder.findView(R.id.sv_image_video_select_iv).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (previewListener != null) {
                    // The position is read at click time rather than bind time, so it reflects
                    // moves made after binding.
                    previewListener.onSelectMediaPreviewSelect(item, holder.getAdapterPosition());
                }
            }
        });

        // The label is set visible or hidden in both cases because holders are reused across image
        // and video items.
        if (item.isVideo()) {
            holder.setVisible(R.id.sv_video_time_tv, true);
            holder.setText(R.id.sv_video_time_tv, formatDuration(item));
        } else {
            holder.setVisible(R.id.sv_video_time_tv, false);
        }
    }

    public void setMode(int mode){
        selectMode = mode;
    }
    public void setPreviewListener(OnSelectMediaPreviewListener listener) {
        this.previewListener = listener;
    }
}
