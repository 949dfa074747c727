/*
 * Binds lyric rows into a classic list view, inflating one layout per row and reusing it through a
 * holder kept under a keyed view tag. Rows whose position lies in the inclusive
 * highlightStart..highlightEnd range get one text color and all others a second; getStartMs and
 * getEndMs give each row's timing, with an override for the last row's end.
 */
package syvenor.adapter;

import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.zaltatro.modulesv.syvenor.backgroundmusic.renmera.lyric.SvLyricItemEntity;
import com.zaltatro.sveditimpl.R;

public class LyricListAdapter extends BaseAdapter2<SvLyricItemEntity> {
    /**
     * When non-zero, replaces the last row's own end time in getEndMs.
     */
    private long lastRowEndMs;

    /**
     * Inclusive highlight range; with both ends at -1 no valid row position falls inside it.
     */
    private int highlightStart = -1;
    private int highlightEnd = -1;

    public long getEndMs(int index) {
        // Only the final row can take lastRowEndMs, e.g. with 5 items index 4 returns lastRowEndMs
        // if non-zero, else its own mRowEndMs.
        if (index == (getItems().size() - 1)) {
            return lastRowEndMs == 0 ? getItem(index).mRowEndMs : lastRowEndMs;
        }
        return getItem(index).mRowEndMs;
    }

    public long getStartMs(int index) {
        return getItem(index).mRowStartMs;
    }

    public void applyHighlight(int position, LyricListAdapter.LyricListHolder holder) {
        if (holder == null) {
            return;
        }
        if (this.highlightStart <= position && position <= this.highlightEnd) {
            holder.lyricText.setTextColor(Color.parseColor("#FFFFDD22"));
        } else {
            holder.lyricText.setTextColor(Color.parseColor("#7FFFFFFF"));
        }
    }

    @Override
    public View getView(int position, View convertView, ViewGroup p) {

        if (convertView == null) {
            convertView = LayoutInflater.from(p.getContext()).inflate(R.layout.sv_cut_music_with_lyric_item,
                    p, false);
            convertView.setTag(R.id.sv_item_tag, new LyricListAdapter.LyricListHolder(convertView));
       }
        // The holder sits under a keyed tag, so the unkeyed tag set below does not overwrite it.
        LyricListHolder holder = (LyricListHolder) convertView.getTag(R.id.sv_item_tag);
        holder.bindLyric(getItem(position));
        holder.position = position;
        applyHighlight(position, holder);
        convertView.setTag("tag" + position);

        return convertView;
    }

    public static class LyricListHolder {
        TextView lyricText;

        public LyricListHolder(View root) {
            lyricText = root.findViewById(R.id.sv_lyric_txt);
            root.setTag(R.id.sv_item_tag, this);
        }

        public void bindLyric(SvLyricItemEntity lyric) {
            if (lyric != null) {
                lyricText.setText(lyric.mRowLyric);
            }
        }

        int position;
    }
}
