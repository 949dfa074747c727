/*
 * Recycler version of the lyric list: rows bind lyric text, carry their adapter position and get
 * one of three text colors. Inside the inclusive highlightStart..highlightEnd range, the row equal
 * to highlightPosition takes the theme color and the rest take a second color; rows outside the
 * range take a third. setSelectedPosition moves the highlighted row and rebinds everything.
 */
package syvenor.adapter;

import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.zaltatro.modulesv.common.adapter.AbsRecyclerViewAdapter;
import com.zaltatro.modulesv.common.adapter.BaseListRecyclerAdapter;
import com.zaltatro.modulesv.syvenor.backgroundmusic.renmera.lyric.SvLyricItemEntity;
import com.zaltatro.sveditimpl.R;

import app.ui4.ThemeColors;

public class LyricRecyclerAdapter extends BaseListRecyclerAdapter<SvLyricItemEntity, AbsRecyclerViewAdapter.BaseViewHolder<SvLyricItemEntity>> {
    private long lastRowEndMs;
    private int highlightPosition = -1;

    private int highlightStart = -1;
    private int highlightEnd = -1;

	@Override
	public void onBindViewHolder(AbsRecyclerViewAdapter.BaseViewHolder<SvLyricItemEntity> holder, int position) {
		// Set before the base binding so that any bindData call made from it reads this row's
		// position for its tag and color.
		holder.position = position;
		super.onBindViewHolder(holder, position);
	}

	public long getEndMs(int index) {
        if(index == (getDataList().size() - 1)) {
        	return lastRowEndMs == 0 ? getItem(index).mRowEndMs : lastRowEndMs;
		}
		return getItem(index).mRowEndMs;
    }

    public long getStartMs(int index) {
		return getItem(index).mRowStartMs;
    }

	@Override
	public AbsRecyclerViewAdapter.BaseViewHolder<SvLyricItemEntity> onCreateViewHolder(ViewGroup parent, int viewType) {

		return new LyricViewHolder(LayoutInflater.from(parent.getContext()).inflate(
				R.layout.sv_cut_music_with_lyric_item, parent, false));
    	}

	public class LyricViewHolder extends AbsRecyclerViewAdapter.BaseViewHolder<SvLyricItemEntity> {

		public LyricViewHolder(View itemView) {
			super(itemView);
			lyricText = itemView.findViewById(R.id.sv_lyric_txt);
			// setOnClickListener marks a view clickable even for a null listener, so clickable is
			// cleared after it.
			itemView.setOnClickListener(null);
			itemView.setClickable(false);
		}

		@Override
		public void bindData(SvLyricItemEntity lyric) {
			if(lyric != null) {
				lyricText.setText(lyric.mRowLyric);
			}
			itemView.setTag("tag" + position);
			applyHighlight(position, this);
		}

		TextView lyricText;
    }

	public void applyHighlight(int position, LyricViewHolder holder) {
		if(holder == null) {
			return;
		}
		// Example: start 2, end 4, highlightPosition 3 gives row 3 the theme color, rows 2 and 4
		// the in-range color, and row 5 the out-of-range color.
		if (highlightStart <= position && position <= highlightEnd) {
			if (highlightPosition == position) {
				int color = ThemeColors.getThemeColor();
				// A zero theme color is treated as unset and falls back to the bundled color
				// resource.
				if (color == 0) {
					color = holder.lyricText.getResources().getColor(R.color.sv_theme_color);
				}
				holder.lyricText.setTextColor(color);
			} else {
				holder.lyricText.setTextColor(Color.parseColor("#FFFFFFFF"));
			}
		} else {
			holder.lyricText.setTextColor(Color.parseColor("#3DFFFFFF"));
		}
	}
	public boolean setSelectedPosition(int position) {
		if (position < 0) {
			return false;
		} else {
			// Returns true only for a non-negative position that differs from the current one; a
			// full rebind follows so both the old and new rows are recolored.
			if (position != highlightPosition) {
				highlightPosition = position;
				notifyDataSetChanged();
				return true;
			}
		}
		return false;
	}

	/**
	 * The range setters do not notify, so a new range shows only on the next bind.
	 */
	public void setHighlightEnd(int end) {
		highlightEnd = end;
	}

	public void setHighlightStart(int start) {
		highlightStart = start;
	}
}
