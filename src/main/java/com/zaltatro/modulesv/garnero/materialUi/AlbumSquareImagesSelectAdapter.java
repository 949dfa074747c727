package com.zaltatro.modulesv.garnero.materialUi;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.zaltatro.common.utils.ViewCacheUtil;
import com.zaltatro.common.widget.AbstractKGAdapter;
import com.zaltatro.modulesv.garnero.data.MaterialItem;
import com.zaltatro.sveditimpl.R;

import java.io.File;
import java.util.List;

import app.ui4.TimeFormatter;
import material.MaterialFilterChain;

/**
 * The picker page's grid: one square cell a material with its duration (videos), its place in the
 * selection and a select toggle (hidden in single selection, where a tap picks). Selection state
 * comes from the page's OnItemSelectedListener, which the toggle tells the item's state before the
 * tap; a cell that can't be picked any more is dimmed.
 */
public class AlbumSquareImagesSelectAdapter extends AbstractKGAdapter<MaterialItem> {

    public interface OnItemClickListener {
        void onItemClick(int position, MaterialItem item);
    }

    public interface OnItemSelectedListener {
        int getSelectIndex(MaterialItem item);

        /** select: whether the item is selected now, before the tap toggles it. */
        void onItemSelectChanged(boolean select, MaterialItem item);

        boolean isSelected(MaterialItem item);

        boolean canSelect();
    }

    private final Context context;
    private final boolean singleSelection;
    private final OnItemClickListener clickListener;
    private final OnItemSelectedListener selectedListener;

    public AlbumSquareImagesSelectAdapter(Context context, List<MaterialItem> items, boolean singleSelection,
                                          OnItemClickListener clickListener, OnItemSelectedListener selectedListener) {
        super(items);
        this.context = context;
        this.singleSelection = singleSelection;
        this.clickListener = clickListener;
        this.selectedListener = selectedListener;
    }

    /**
     * The view may be recycled from another item. Each state below is set in both branches, so
     * nothing carries over from the last item.
     */
    @Override
    public View obtainView(final int position, View view, ViewGroup parent) {
        final MaterialItem item = getItem(position);
        if (view == null) {
            view = LayoutInflater.from(context).inflate(R.layout.kg_album_square_select_photo_item, parent, false);
        }
        ImageView image = ViewCacheUtil.findViewCached(view, R.id.image_item_image);
        View selectContainer = ViewCacheUtil.findViewCached(view, R.id.image_item_select_container);
        ImageButton select = ViewCacheUtil.findViewCached(view, R.id.image_item_select);
        TextView selectNumber = ViewCacheUtil.findViewCached(view, R.id.image_item_select_2);
        View cover = ViewCacheUtil.findViewCached(view, R.id.image_item_cover);
        TextView duration = ViewCacheUtil.findViewCached(view, R.id.image_item_duration_text);

        Glide.with(context).load(new File(item.getPath())).placeholder(R.drawable.kg_multi_images_item_default).into(image);
        // Listeners are set again on every bind, capturing this position and item.
        image.setOnClickListener(v -> clickListener.onItemClick(position, item));

        if (item.isVideo()) {
            duration.setText(TimeFormatter.formatClock(item.getPlayDuration(), false));
            duration.setVisibility(View.VISIBLE);
        } else {
            duration.setVisibility(View.GONE);
        }

        // The toggle sends this bind-time value. The cell must be rebound after every selection
        // change, or its next tap sends a stale state.
        final boolean selected = selectedListener.isSelected(item);
        // In single selection the toggle is hidden, and the image tap is the cell's only action.
        selectContainer.setVisibility(singleSelection ? View.GONE : View.VISIBLE);
        selectContainer.setOnClickListener(v -> {
            // an item is checked against the picker's filters before it is picked, not when it is dropped
            if (selected || MaterialFilterChain.passesFilters(context, item)) {
                selectedListener.onItemSelectChanged(selected, item);
            }
        });
        select.setImageResource(selected ? R.drawable.kg_image_picker_album_check_box : R.drawable.kg_image_preview_unselected);
        if (selected) {
            selectNumber.setText(String.valueOf(selectedListener.getSelectIndex(item)));
            selectNumber.setVisibility(View.VISIBLE);
        } else {
            // INVISIBLE rather than GONE keeps the number's space in the layout.
            selectNumber.setVisibility(View.INVISIBLE);
        }
        // Only unselected cells are dimmed when nothing more can be picked. Selected cells stay
        // clear and can still be dropped.
        cover.setVisibility(!selected && !selectedListener.canSelect() ? View.VISIBLE : View.GONE);
        return view;
    }
}
