/*
 * Feeds a list of TunerNote entries into a RecyclerView as tappable text buttons, one per note,
 * placed vertically by the current TunerInstrument and anchored right at even positions and left
 * at odd ones. Each button has one of three looks: selected when its frequency equals
 * selectedPitch, checked when the frequency is in checkedPitches, and normal otherwise, with
 * selected taking priority. Every state setter calls notifyDataSetChanged, so any change rebinds
 * all buttons. Taps pass from the view holder to the ClickListener with the position and the note.
 */
package com.zaltatro.android.musicscore.tuner;

import android.content.Context;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.IntRange;
import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.zaltatro.android.R;
import com.zaltatro.common.utils.SystemUtils;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import model.TunerNote;
import theme.ThemeColors;

/**
 * 按钮适配器
 */
public class TunerButtonAdapter extends RecyclerView.Adapter<TunerButtonAdapter.ButtonViewHolder> {

    /**
     * 按钮点击事件监听器接口
     */
    interface ClickListener {
        /**
         * 当按钮被点击时触发
         * @param position 点击的按钮在列表中的位置
         * @param note 点击的音符
         */
        void onButtonClick(int position, TunerNote note);
    }

    /**
     * 存储所有按钮信息的列表
     */
    private List<TunerNote> notes = new ArrayList<>();

    /**
     * Receives taps; setting it to null through setClickListener also clears the selection.
     */
    private ClickListener clickListener;

    /**
     * 所有已选中的音高
     */
    private final Set<Double> checkedPitches = new HashSet<>();

    private TunerNote selectedNote;

    /**
     * Frequency of selectedNote, or 0 when nothing is selected; isSelected compares it by exact
     * equality.
     */
    private double selectedPitch;

    private final Context context;

    public TunerButtonAdapter(Context context) {
        this.context = context;
    }

    /**
     * @return 按钮数量
     */
    @Override
    public int getItemCount() {
        return notes.size();
    }

    /**
     * The set ignores duplicates, and notifyDataSetChanged redraws every button so the new checked
     * look shows.
     */
    public void addCheckedPitch(double pitch) {
        checkedPitches.add(pitch);
        notifyDataSetChanged();
    }

    public TunerNote getSelectedNote() {
        return selectedNote;
    }

    /**
     * Lookup is by exact Double value, so pass the same frequency a TunerNote reports rather than
     * a recomputed one.
     */
    public boolean isChecked(double pitch) {
        return checkedPitches.contains(pitch);
    }

    /**
     * 判断是否选中按钮
     *
     * @return 是否选中
     */
    private boolean isSelected(double pitch) {
        return selectedPitch == pitch;
    }

    @Override
    public void onBindViewHolder(@NonNull ButtonViewHolder buttonViewHolder, @IntRange(from = 0, to = 100) int pos) {

        TunerNote note = notes.get(pos);

        // 获取按钮的布局参数
        FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) buttonViewHolder.getTextView().getLayoutParams();

        // 获取布局缩放比例
        float layoutScale = TunerFragment.isLargeScreen(context) ? TunerFragment.layoutScale : 1.0f;

        // 计算按钮的位置
        TunerInstrument instrument = TunerManager.getInstance().getInstrument();
        // Base top offset converts the instrument's per-position Y value from dp; large screens
        // replace it below.
        int offset = SystemUtils.dpToPx(instrument.getPositionY(pos));

        if (TunerFragment.isLargeScreen(context)) {
            // Scales above 1 derive the offset from getScale(pos) times the scale; otherwise the
            // dp offset shrinks by the scale and moves up 5dp, e.g. 200px at scale 0.8 becomes
            // 160px minus 5dp.
            if (layoutScale > 1) {
                offset = SystemUtils.dimenToPx(context, instrument.getScale(pos) * layoutScale);
            }else{
                offset = (int) (offset * layoutScale) - SystemUtils.dpToPx(5);
            }
        }

        params.topMargin = offset;
        // Buttons are 48dp square only on large screens scaled above 1, else 42dp.
        params.width = TunerFragment.isLargeScreen(context) && layoutScale > 1 ? SystemUtils.dpToPx(48f) : SystemUtils.dpToPx(42f);
        params.height = TunerFragment.isLargeScreen(context) && layoutScale > 1 ? SystemUtils.dpToPx(48f) : SystemUtils.dpToPx(42f);

        float leftMargin = TunerFragment.isLargeScreen(context) ? layoutScale : 1.0f;
        // Odd positions hug the left with a left margin and even ones the right, both 115 times
        // the scale, e.g. 138 at scale 1.2, passed to dimenToPx.
        if (pos % 2 == 1) {
            params.leftMargin = SystemUtils.dimenToPx(context, leftMargin * 115f);
            params.gravity = Gravity.LEFT;
        } else {
            params.rightMargin = SystemUtils.dimenToPx(context, leftMargin * 115f);
            params.gravity = Gravity.RIGHT;
        }

        // Labels over two characters use 11dip text so they fit; shorter ones use 17dip.
        if (note.getLabel().length() > 2) {
            buttonViewHolder.getTextView().setTextSize(TypedValue.COMPLEX_UNIT_DIP, 11f);
        } else {
            buttonViewHolder.getTextView().setTextSize(TypedValue.COMPLEX_UNIT_DIP, 17f);
        }

        // Selected is tested first, so a note that is both selected and checked shows the selected
        // look; its label gets black as the last color, the others white.
        if (isSelected(note.getFrequency())) {
            buttonViewHolder.getTextView().setBackgroundResource(R.drawable.pulu_tuner_btn_bg_checked);
            buttonViewHolder.getTextView().setTextColor(context.getResources().getColor(com.zaltatro.common.R.color.black));
            buttonViewHolder.getTextView()
                    .setText(TunerFragment.formatNoteLabel(buttonViewHolder.getTextView().getContext(), note.getLabel(), 5, 12, Color.WHITE, Color.BLACK));
        } else {
            if (isChecked(note.getFrequency())) {
                buttonViewHolder.getTextView().setBackgroundResource(R.drawable.pulu_tuner_btn_bg_checked_hit);
                buttonViewHolder.getTextView().setTextColor(context.getResources().getColor(ThemeColors.textColor));
            } else {
                buttonViewHolder.getTextView().setBackgroundResource(R.drawable.pulu_tuner_btn_bg_normal);
                buttonViewHolder.getTextView().setTextColor(context.getResources().getColor(ThemeColors.textColor));
            }
            buttonViewHolder.getTextView()
                    .setText(TunerFragment.formatNoteLabel(buttonViewHolder.getTextView().getContext(), note.getLabel(), 5, 12, Color.WHITE, Color.WHITE));
        }

    }

    @NonNull
    @Override
    public ButtonViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, @IntRange(from = 0, to = 100) int i) {
        return new ButtonViewHolder(LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.layout_tuner_button, viewGroup, false));
    }

    /**
     * Always clears the selection; checked markers are kept unless clearMarkers is true.
     */
    public void reset(boolean clearMarkers) {
        setSelectedNote(null);
        if (clearMarkers) {
            checkedPitches.clear();
        }

        notifyDataSetChanged();
    }

    /**
     * Stores the given list itself, so later changes to it appear at the next rebind.
     */
    public void setNotes(List<TunerNote> notes) {
        this.notes = notes;
        notifyDataSetChanged();
    }

    public void setClickListener(ClickListener clickListener) {
        if (clickListener == null) {
            setSelectedNote(null);
        }

        this.clickListener = clickListener;

        notifyDataSetChanged();
    }

    public void setSelectedNote(TunerNote note) {
        this.selectedNote = note;
        if (note != null) {
            this.selectedPitch = note.getFrequency();
        } else {
            this.selectedPitch = 0;
        }
        notifyDataSetChanged();
    }

    /**
     * Unlike setSelectedNote, removes the new pitch from the checked markers, so this note does
     * not keep the checked look.
     */
    public void updateSelectedNote(TunerNote note) {
        this.selectedNote = note;
        if (note != null) {
            this.selectedPitch = note.getFrequency();
            this.checkedPitches.remove(selectedPitch);
        } else {
            this.selectedPitch = 0;
        }
        notifyDataSetChanged();
    }

    public class ButtonViewHolder extends RecyclerView.ViewHolder {
        private final TextView textView;

        public ButtonViewHolder(@NonNull View itemView) {
            super(itemView);

            // 初始化TextView并设置点击事件
            this.textView = itemView.findViewById(R.id.tuner_text);

            this.textView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // getAdapterPosition is -1 while the holder has no bound position, and the
                    // guard below skips that case.
                    int pos = getAdapterPosition();
                    if (clickListener != null &&
                            notes != null &&
                            notes.size() > 0 && pos > -1) {
                        clickListener.onButtonClick(pos, notes.get(pos));
                    }
                }
            });

        }

        public TextView getTextView() {
            return textView;
        }


    }
}
