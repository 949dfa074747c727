/*
 * Shows a list of edit-player items as thumbnail cells. Only items that report themselves as
 * images are visible; the others are collapsed. onBindViewHolder runs the base binding and then
 * the holder's bind. bind loads the item's path with Glide into a cropped, rounded thumbnail, or
 * falls back to a fixed icon when the path is empty. Tapping a cell's delete view passes the bound
 * position to the registered ItemDeleteClickListener and then refreshes the whole list.
 * getImageCount counts image items in the shared data list.
 */
package com.zaltatro.modulesv.syvenor.editiamge.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.zaltatro.modulesv.api.GlideRoundTransform;
import com.zaltatro.modulesv.common.adapter.AbsRecyclerViewAdapter;
import com.zaltatro.modulesv.common.adapter.BaseDelegate;
import com.zaltatro.modulesv.syvenor.entity.MaterialEditPlayerItem;
import com.zaltatro.sveditimpl.R;

import logging.Logger;

public class SyveNorImageAdapter extends BaseDelegate<MaterialEditPlayerItem, AbsRecyclerViewAdapter.BaseViewHolder<MaterialEditPlayerItem>> {

    private Context context;
    private ItemDeleteClickListener itemDeleteListener;

    public SyveNorImageAdapter(Context context) {
        this.context = context;
    }

    @Override
    public void onBindViewHolder(AbsRecyclerViewAdapter.BaseViewHolder<MaterialEditPlayerItem> holder, int position) {
        // The base binding runs first. The cast holds because onCreateViewHolder below only ever
        // creates ImageViewHolder instances.
        super.onBindViewHolder(holder, position);
        ((ImageViewHolder) holder).bind(getItem(position), position);
    }

    /**
     * 获取图片元素个数
     */
    public int getImageCount() {
        // Counts across the whole data list, including non-image entries that are skipped; for
        // example [image, video, image] gives 2.
        int count = 0;
        for(MaterialEditPlayerItem item : this.dataList) {
            if(item.isImage()) {
                count += 1;
            }
        }
        return count;
    }

    @Override
    public AbsRecyclerViewAdapter.BaseViewHolder<MaterialEditPlayerItem> onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.sv_video_edit_image_list_item, parent, false);
        return new ImageViewHolder(view);
    }

    class ImageViewHolder extends AbsRecyclerViewAdapter.BaseViewHolder<MaterialEditPlayerItem> {
        View rootView;
        ImageView iconView;
        TextView descView;
        View maskView;
        View coverMaskView;
        View deleteView;

        ImageViewHolder(View view) {
            super(view);
            rootView = view.findViewById(R.id.sv_hor_beauty_rootview);
            iconView = view.findViewById(R.id.sv_hor_beauty_icon);
            descView = view.findViewById(R.id.sv_hor_beauty_desc);
            maskView = view.findViewById(R.id.sv_hor_beauty_mask);
            coverMaskView = view.findViewById(R.id.sv_cover_mask);
            deleteView = view.findViewById(R.id.sv_delete);
        }

        void bind(final MaterialEditPlayerItem item, int pos) {
            Logger.log("SyveNorImageAdapter", "getView: BitmapPath=" + item.getPath() +" pos="+pos);
            ViewGroup.LayoutParams layoutParams = rootView.getLayoutParams();

            // Non-image items stay in the list but are hidden with GONE, so adapter positions
            // still match data list indexes.
            if (!item.isImage()) {
                rootView.setVisibility(View.GONE);
            } else {
                rootView.setVisibility(View.VISIBLE);
            }

            // A null or empty path skips Glide and sets the placeholder icon directly. Otherwise
            // Glide shows that same icon while loading and on failure.
            if (!TextUtils.isEmpty(item.getPath())) {
                // CenterCrop runs before the rounding transform (radius argument 3), so the
                // corners are cut from the already cropped image.
                Glide.with(mContext).load(item.getPath())
                        .placeholder(R.drawable.dk_recording_function_icon_filter_80x80)
                        .error(R.drawable.dk_recording_function_icon_filter_80x80)
                        .transform(new CenterCrop(mContext), new GlideRoundTransform(mContext, 3))
                        .into(iconView);
            } else {
                iconView.setImageResource(R.drawable.dk_recording_function_icon_filter_80x80);
            }
            descView.setText("image");

            // The position captured here is the one from bind time. The list is redrawn only when
            // a listener is set.
            deleteView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if(itemDeleteListener != null) {
                        itemDeleteListener.onItemDelete(pos);
                        // Refreshes every cell after the listener has had the chance to change the
                        // underlying data.
                        notifyDataSetChanged();
                    }
                }
            });
        }

        @Override
        public void onBindItem(MaterialEditPlayerItem data) {

        }
    }

    /**
     * Delete callback. It receives the adapter position of the tapped cell as it was when the cell
     * was bound.
     */
    public interface ItemDeleteClickListener {
        void onItemDelete(int position);
    }

    public void setItemDeleteListener(ItemDeleteClickListener itemDeleteListener) {
        this.itemDeleteListener = itemDeleteListener;
    }
}
