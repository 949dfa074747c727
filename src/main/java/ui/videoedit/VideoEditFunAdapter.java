/*
 * RecyclerView adapter for video edit function items, each shown as an icon and a name. Every item
 * gets an equal share of the screen width, and the item whose type equals selectedType shows its
 * selected icon. The selection only changes what is drawn at the next bind.
 */
package ui.videoedit;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.zaltatro.modulesv.common.adapter.AbsRecyclerViewAdapter;
import com.zaltatro.modulesv.common.adapter.BaseListAdapter;
import com.zaltatro.modulesv.syvenor.entity.VideoChildFuncEntity;
import com.zaltatro.sveditimpl.R;

import com.zaltatro.common.utils.SystemUtils;

public class VideoEditFunAdapter extends BaseListAdapter<VideoChildFuncEntity, AbsRecyclerViewAdapter.BaseDelegate<VideoChildFuncEntity>> {
    private Context context;
    /**
     * -1 matches no item unless an item's type is -1, so by default every item shows its normal
     * icon.
     */
    private int selectedType = -1;

    public VideoEditFunAdapter(Context context) {
        this.context = context;
    }

    @Override
    public void onBindViewHolder(AbsRecyclerViewAdapter.BaseDelegate holder, int position) {
        super.onBindViewHolder(holder, position);

        // The item comes from dataList at the bound position, after the base class has run its own
        // binding.
        holder.bindData(dataList.get(position));

    }

    @Override
    public AbsRecyclerViewAdapter.BaseDelegate onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.sv_video_edit_fun_item, parent, false);
        return new FunItemViewHolder(itemView);
    }


    class FunItemViewHolder extends AbsRecyclerViewAdapter.BaseDelegate<VideoChildFuncEntity> {
        public ImageView icon;
        public TextView nameText;

        public FunItemViewHolder(View itemView) {
            super(itemView);

            icon = itemView.findViewById(R.id.sv_video_eidt_option_icon);
            nameText = itemView.findViewById(R.id.sv_video_eidt_option_name);
        }

        @Override
        public void bindData(VideoChildFuncEntity t) {
            // Items share the screen width evenly
            int itemCount = getItemCount();
            // Uses integer division, so any remainder is dropped; for example, a 1080 px screen
            // with 7 items gives 154 px each and leaves 2 px unused. This code is reached only
            // while items exist, so itemCount is not zero here.
            int itemWidth = SystemUtils.getScreenWidth() / itemCount;
            itemView.getLayoutParams().width = itemWidth;

            nameText.setText(t.name);
            // Matching is by type, not by position, so every item that shares the selected type is
            // drawn as selected.
            if (t.type == selectedType) {
                icon.setImageResource(t.iconSelectedRes);
            } else {
                icon.setImageResource(t.iconRes);
            }
        }

    }

    public void setSelectedType(int selectedType) {
        // Does not notify the adapter; callers must refresh the items before the new selection
        // appears.
        this.selectedType = selectedType;
    }
}
