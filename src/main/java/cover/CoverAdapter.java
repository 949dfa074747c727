/*
 * Lists Bitmap frames in a RecyclerView, each row showing one image with a mask over the selected
 * row. The selection is a plain index held by the adapter. Binding compares each row's position
 * with that index and passes the result to the holder's bind method.
 */
package cover;

import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentActivity;

import com.zaltatro.modulesv.SvEnvInnerManager;
import com.zaltatro.modulesv.common.adapter.AbsRecyclerViewAdapter;
import com.zaltatro.modulesv.common.adapter.SimpleRecyclerViewAdapter;
import com.zaltatro.sveditimpl.R;

import com.zaltatro.common.utils.SystemUtils;
import logging.Logger;

public class CoverAdapter extends SimpleRecyclerViewAdapter<Bitmap, AbsRecyclerViewAdapter.ViewHolder<Bitmap>> {
	private final int coverWidth;
	private final int coverHeight;
	/**
	 * Starts at 0, so the first frame is masked until another index is set.
	 */
	private int selectedPosition;

	public CoverAdapter(
		FragmentActivity fragmentActivity
	) {
		// Sets a fixed cover size of 75 by 50 dp, converted to pixels using the global context.
		this.coverWidth = SystemUtils.dip2px(SvEnvInnerManager.getInstance().getContext(), 75.0F);
		this.coverHeight = SystemUtils.dip2px(SvEnvInnerManager.getInstance().getContext(), 50.0F);
	}

	@Override
	public void onBindViewHolder(AbsRecyclerViewAdapter.ViewHolder<Bitmap> holder, int position) {
		super.onBindViewHolder(holder, position);

		// The cast holds for holders made by onCreateViewHolder. Data reaches the row through bind
		// rather than bindData, so the selection flag can be passed along.
		final CoverAdapter.CoverViewHolder coverViewHolder = ((CoverAdapter.CoverViewHolder) holder);
		coverViewHolder.bind(getItem(position), position == selectedPosition);

		Logger.log("CoverAdapter", "onBindViewHolder: pos=" + position + " count=" + getItemCount());
	}

	public int getSelectedPosition() {
		return selectedPosition;
	}

	@NonNull
	@Override
	public AbsRecyclerViewAdapter.ViewHolder<Bitmap> onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
		final View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.sv_video_cover_item, parent, false);
		return new CoverAdapter.CoverViewHolder(itemView);
	}

	public void setSelectedPosition(int position) {
		// Only stores the index; a row's mask changes when that row is next bound.
		this.selectedPosition = position;
	}

	public class CoverViewHolder extends AbsRecyclerViewAdapter.ViewHolder<Bitmap> {

		ImageView coverView;
		View maskView;

		public CoverViewHolder(@NonNull View itemView) {
			super(itemView);
			coverView = itemView.findViewById(R.id.sv_playerview);
			maskView = itemView.findViewById(R.id.sv_edit_mask_view);
		}

	public void  bind(Bitmap data, boolean selected){
			Logger.log("CoverAdapter", "onBindData: data=" + data + " micon=" + coverView);
			coverView.setImageBitmap(data);
			// GONE rather than INVISIBLE, so an unselected mask takes no layout space.
			maskView.setVisibility(selected ? View.VISIBLE : View.GONE);
		}

		@Override
		public void bindData(Bitmap data) {

		}
	}
}
