/*
 * Supplies list rows that each show one Bitmap frame. onCreateViewHolder inflates the frame item
 * layout and wraps it in a FrameViewHolder, and the holder's onBindItem puts the Bitmap into its
 * ImageView. The position and item count are logged after each bind.
 */
package clipping;

import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.fragment.app.FragmentActivity;

import com.zaltatro.modulesv.common.adapter.AbsRecyclerViewAdapter;
import com.zaltatro.modulesv.common.adapter.BaseDelegate;
import com.zaltatro.sveditimpl.R;

import logging.Logger;

public class ClippingAdapter extends BaseDelegate<Bitmap, AbsRecyclerViewAdapter.BaseViewHolder<Bitmap>> {
    public ClippingAdapter(FragmentActivity context) {
    }

    @Override
    public AbsRecyclerViewAdapter.BaseViewHolder<Bitmap> onCreateViewHolder(ViewGroup parent, int viewType) {
        // Passing false leaves attaching the row to the list, and parent only supplies the layout
        // parameters.
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.sv_video_edit_frame_item, parent, false);
        return new FrameViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(AbsRecyclerViewAdapter.BaseViewHolder<Bitmap> holder, int position) {
        // The superclass bind is called first so onBindItem receives this position's Bitmap before
        // logging.
        super.onBindViewHolder(holder, position);
        Logger.log("SvClippingAdapter", "onBindViewHolder: pos=" + position + " count=" + getItemCount());
    }

    public class FrameViewHolder extends AbsRecyclerViewAdapter.BaseViewHolder<Bitmap> {
        ImageView icon;
        public FrameViewHolder(View itemView) {
            super(itemView);
            // The ImageView is found once per holder, so every later bind reuses it; the cast
            // needs the view with that id to be an ImageView.
            icon = (ImageView) itemView.findViewById(R.id.sv_edit_frame_igv);
        }

        @Override
        public void onBindItem(Bitmap bitmap) {
            Logger.log("SvClippingAdapter", "onBindItem: data=" + bitmap + " micon=" + icon);
            icon.setImageBitmap(bitmap);
        }
    }
}
