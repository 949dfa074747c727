/*
 * Binds each album to a list row showing its cover, name, item count and a selection mark, and
 * reports taps to a listener. The adapter remembers the last tapped position and shows the mark
 * only on the row at that position. Row views are recycled, and their children are looked up
 * through a view cache.
 */
package com.zaltatro.android.gallery.albums;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import gallery.album.AlbumBase;
import app.ui.config.SkinColorKey;
import com.bumptech.glide.Glide;
import com.zaltatro.common.R;
import com.zaltatro.common.skinpro.widget.SkinCommonImageView;
import com.zaltatro.common.utils.ViewCacheUtil;
import com.zaltatro.common.widget.AbstractKGAdapter;

import java.util.ArrayList;

import skin.SkinManager;

public class AlbumSelectListAdapter extends AbstractKGAdapter<AlbumBase> {
    private final LayoutInflater inflater;
    private OnAlbumSelectedListener listener;
    /**
     * Position of the marked row; it starts at the first album and changes only when a row is
     * tapped.
     */
    private int selectedPosition=0;

    public AlbumSelectListAdapter(Context context, ArrayList<AlbumBase> list,OnAlbumSelectedListener listener) {
        super(list);
        inflater = (LayoutInflater) context.getSystemService(
                Context.LAYOUT_INFLATER_SERVICE);
        this.listener = listener;
    }

    @Override
    public View getView(final int position, View view, ViewGroup parent) {

        final AlbumBase item = getItem(position);


        // A row is inflated only when no recycled view is passed in, so every property below has
        // to be set on each call, the mark's visibility included.
        if (view == null) {
            view = inflater.inflate(R.layout.kg_multi_images_album_list_item, parent, false);
        }
        final ImageView imageView = (ImageView) ViewCacheUtil.findViewCached(view, R.id.album_item_image);
        final TextView nameView = (TextView) ViewCacheUtil.findViewCached(view, R.id.album_item_name);
        final TextView countView = (TextView) ViewCacheUtil.findViewCached(view, R.id.album_item_count);
        final SkinCommonImageView selectView = (SkinCommonImageView) ViewCacheUtil.findViewCached(view, R.id.album_select);
        selectView.setVisibility(View.GONE);
        // The album's cover; an album with no cover path shows the default picture.
        Glide.with(view.getContext()).load(item.coverPath)
                .asBitmap()
                .placeholder(R.drawable.kg_multi_images_item_default)
                .into(imageView);

        //设置文字和颜色
        nameView.setText(item.name);
        nameView.setTextColor(SkinManager.getInstance().getColor(SkinColorKey.PRIMARY_TEXT));
        // The count gets the suffix "张", so an album holding 12 items shows "12张".
        countView.setText(item.count + "张");
        countView.setTextColor(SkinManager.getInstance().getColor(SkinColorKey.SECONDARY_TEXT));
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only the stored position changes here; the mark moves when rows are bound again.
                selectedPosition=position;
                if (listener != null) listener.onAlbumSelected(position, item);
            }
        });
        if(selectedPosition==position){
            selectView.setVisibility(View.VISIBLE);
            // updateSkin is called only on the marked row, after it becomes visible.
            selectView.updateSkin();
        }else{
            selectView.setVisibility(View.GONE);
        }
        // The row is returned through the base class's bind hook rather than directly.
        return applyBindCallback(view);


    }

    public static interface OnAlbumSelectedListener {
        void onAlbumSelected(int position, AlbumBase item);
    }
}
