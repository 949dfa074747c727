/*
 * Supplies list rows of Bitmap frames from the fixed frame layout, reporting view type 1 for every
 * position. Each bind fills the holder's ImageView, then shows a Space view in the row only when
 * it is the last item, which leaves a trailing gap after the final frame.
 */
package clipping;

import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.Space;

import androidx.fragment.app.FragmentActivity;

import com.zaltatro.modulesv.common.adapter.AbsRecyclerViewAdapter;
import com.zaltatro.modulesv.common.adapter.BaseDelegate;
import com.zaltatro.sveditimpl.R;

import logging.Logger;

public class FixedClippingAdapter extends BaseDelegate<Bitmap, AbsRecyclerViewAdapter.BaseViewHolder<Bitmap>> {
    public FixedClippingAdapter(FragmentActivity context) {
    }

    @Override
    public int getItemViewType(int position) {
        // Every position reports the same type, so all rows share one holder kind and can be
        // recycled for one another.
        return 1;
    }


    @Override
    public AbsRecyclerViewAdapter.BaseViewHolder<Bitmap> onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.sv_video_fixed_edit_frame_item, parent, false);
        return new FixedFrameViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(AbsRecyclerViewAdapter.BaseViewHolder<Bitmap> holder, int position) {
        super.onBindViewHolder(holder, position);
        Logger.log("SvClippingAdapter", "onBindViewHolder: pos=" + position + " count=" + getItemCount());
        // The trailing spacer is only shown after the last frame
        Space space = (Space) holder.itemView.findViewById(R.id.sv_space);
        // Both branches set the visibility because holders are recycled, and a reused holder would
        // otherwise keep its old spacer state. With 5 items, position 4 shows the spacer and
        // positions 0 to 3 hide it; GONE also removes the spacer's room from the layout.
        if(position == getItemCount() - 1) {
            space.setVisibility(View.VISIBLE);
        } else {
            space.setVisibility(View.GONE);
        }
    }

    public class FixedFrameViewHolder extends AbsRecyclerViewAdapter.BaseViewHolder<Bitmap> {
        ImageView icon;
        public FixedFrameViewHolder(View itemView) {
            super(itemView);
            icon = (ImageView) itemView.findViewById(R.id.sv_edit_frame_igv);
        }

        @Override
        public void onBindItem(Bitmap bitmap) {
            Logger.log("SvClippingAdapter", "onBindItem: data=" + bitmap + " micon=" + icon);
            icon.setImageBitmap(bitmap);
        }
    }
}
