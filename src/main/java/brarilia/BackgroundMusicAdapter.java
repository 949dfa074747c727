/*
 * Shows background music entries in a RecyclerView, each row with a Glide-loaded cover, a name and
 * a selection marker. The adapter owns the selected index and a shared placeholder, and the inner
 * holder reads both directly while binding. setSelectedPosition rebinds only the old and new rows,
 * and onViewRecycled cancels pending cover loads so a reused row does not get a late image meant
 * for an earlier entry.
 */
package brarilia;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.zaltatro.modulesv.common.adapter.AbsRecyclerViewAdapter;
import com.zaltatro.modulesv.syvenor.backgroundmusic.entity.BackgroundMusicEntity;
import com.zaltatro.modulesv.template.view.RoundRectLayout;
import com.zaltatro.sveditimpl.R;

import com.zaltatro.common.utils.SystemUtils;

public class BackgroundMusicAdapter extends AbsRecyclerViewAdapter<BackgroundMusicEntity, AbsRecyclerViewAdapter.ViewHolder<BackgroundMusicEntity>> {
	private ColorDrawable placeholder = new ColorDrawable(Color.parseColor("#888888"));
	/**
	 * Defaults to 0, so the first row shows the selection marker until another index is set.
	 */
	private int selectedPosition;
	private int previousPosition = 0;
	public int getSelectedPosition() {
		return selectedPosition;
	}

	/**
	 * The position is stored on the holder before bindData runs, because bindData reads it to tag
	 * the cover and to decide whether the marker shows.
	 */
	@Override
	public void onBindViewHolder(ViewHolder<BackgroundMusicEntity> viewHolder, int position) {
		super.onBindViewHolder(viewHolder, position);
		viewHolder.setPosition(position);
		viewHolder.bindData(dataList.get(position));
		viewHolder.setExtra(getExtra());
	}

	@Override
	public ViewHolder<BackgroundMusicEntity> onCreateViewHolder(ViewGroup parent, int viewType) {
		return new BackgroundMusicViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.sv_heartbeat_template_choose_item, parent, false));
	}

	@Override
	public void onViewRecycled(@NonNull ViewHolder<BackgroundMusicEntity> holder) {
		super.onViewRecycled(holder);
		BackgroundMusicViewHolder backgroundMusicViewHolder = (BackgroundMusicViewHolder) holder;
		// Cancels any cover request still running for this view. The cast assumes every holder
		// came from onCreateViewHolder.
		Glide.clear(backgroundMusicViewHolder.coverImage);
	}

	/**
	 * Records the index and rebinds both rows only when it differs from the last one.
	 * previousPosition starts at 0, so selecting 3 first rebinds rows 3 and 0, and selecting 3
	 * again notifies nothing.
	 */
	public void setSelectedPosition(int position) {
		selectedPosition = position;
		if(previousPosition != selectedPosition){
			notifyItemChanged(selectedPosition);
			notifyItemChanged(previousPosition);
		}
		previousPosition = position;
	}

	public class BackgroundMusicViewHolder extends AbsRecyclerViewAdapter.ViewHolder<BackgroundMusicEntity> {
		TextView nameText;
		public ImageView coverImage;
		View coverContainer;
		View selectView;
		RoundRectLayout roundCover;
		public BackgroundMusicViewHolder(@NonNull View itemView) {
			super(itemView);
			coverImage = itemView.findViewById(R.id.svbeat_template_cover);
			nameText = itemView.findViewById(R.id.svbeat_template_name);
			coverContainer = itemView.findViewById(R.id.sv_sdk_template_cover_container);
			selectView = itemView.findViewById(R.id.sv_sdk_template_select_view);
			roundCover = itemView.findViewById(R.id.sv_sdk_template_cover_round);
			roundCover.setBackgroundColor(Color.TRANSPARENT);
			// Rounds the cover corners with an 8 dp radius converted to pixels.
			roundCover.setCornerRadius(SystemUtils.dpToPx(8.0F));
		}

		@Override
		public void bindData(BackgroundMusicEntity data) {
			// Tag the cover with the bound position so only the current item loads its image
			coverImage.setTag(R.id.svbeat_template_cover,position);
			// The placeholder is set first so that a reused row drops the previous entry's cover
			// while the new one loads.
			coverImage.setImageDrawable(placeholder);
			if (position == (int) coverImage.getTag(R.id.svbeat_template_cover)) {
				Log.d("jamylog", " coverIv.setImageDrawable pos: " + position);
				Glide.with(itemView.getContext())
						.load(data.conf.video_cover)
						.diskCacheStrategy(DiskCacheStrategy.RESULT)
						.Q(placeholder)
						.into(coverImage);
			}

			nameText.setText(data.res.name);
			// Compares against the adapter's current selection, so a row's marker changes only
			// when that row is rebound.
			selectView.setVisibility(selectedPosition == position ? View.VISIBLE : View.GONE);
		}
	}
}
