/*
 * Recycler adapter for the video-edit function panel, showing each VideoChildFuncEntity as an icon
 * and a name. An entity whose type equals selectedType gets its selected icon and the sv_white
 * color. Any other entity gets its normal icon and the sv_white_alpha50 color. onCreateViewHolder
 * inflates one row layout, and FuncViewHolder fills it in bindData. setSelectedType only stores
 * the type, so rows change when they are next bound.
 */
package app.videoedit;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.zaltatro.modulesv.common.adapter.AbsRecyclerViewAdapter;
import com.zaltatro.modulesv.common.adapter.ListRecyclerAdapter;
import com.zaltatro.modulesv.syvenor.entity.VideoChildFuncEntity;
import com.zaltatro.sveditimpl.R;

public class VideoFuncAdapter extends ListRecyclerAdapter<VideoChildFuncEntity,
		AbsRecyclerViewAdapter.BaseViewHolder<VideoChildFuncEntity>> {

	/**
	 * -1 until setSelectedType is called; each entity's type is compared against it during
	 * binding.
	 */
	private int selectedType = -1;//选中
	private Context context;

	public VideoFuncAdapter(Context context,int mPanelType) {
		this.context = context;
		context.getResources().getDimension(R.dimen.sv_videoedit_translate_panel_padding);
	}

	@Override
	public void onAttachedToRecyclerView(RecyclerView recyclerView) {
		super.onAttachedToRecyclerView(recyclerView);
	}

	@Override
	public void onBindViewHolder(AbsRecyclerViewAdapter.BaseViewHolder holder, int position) {
		super.onBindViewHolder(holder, position);
	}

	@Override
	public FuncViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		View itemView = LayoutInflater.from(parent.getContext()).inflate(
				R.layout.sv_video_edit_fun_item, parent, false);
		return new FuncViewHolder(itemView);
	}

	/**
	 * Inner, non-static class, so bindData can read the adapter's selectedType and context.
	 */
	class FuncViewHolder extends AbsRecyclerViewAdapter.BaseViewHolder<VideoChildFuncEntity> {
		public ImageView icon;
		public TextView nameView;

		public FuncViewHolder(View itemView) {
			super(itemView);
			icon = (ImageView) itemView.findViewById(R.id.sv_video_eidt_option_icon);
			nameView = (TextView) itemView.findViewById(R.id.sv_video_eidt_option_name);
		}

		@Override
		public void bindData(VideoChildFuncEntity msg) {
			nameView.setText(msg.name);
			// Both branches set the icon and the text color, so a recycled holder never keeps the
			// look of its previous item.
			if (msg.type == selectedType) {
				icon.setImageResource(msg.iconSelectedRes);
				nameView.setTextColor(context.getResources().getColor(R.color.sv_white));
			} else {
				icon.setImageResource(msg.iconRes);
				nameView.setTextColor(context.getResources().getColor(R.color.sv_white_alpha50));
			}
		}
	}

	/**
	 * This triggers no refresh by itself; rows show the new selection only when they are next
	 * bound.
	 */
	public void setSelectedType(int type){
		this.selectedType = type;
	}
}
