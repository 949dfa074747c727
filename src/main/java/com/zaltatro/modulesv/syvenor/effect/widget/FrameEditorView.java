/*
 * Provides a seek bar for jumping to a time point. It is paired with current and total time labels
 * and a strip that draws effect segments. Seek bar events go unchanged to a single
 * OnProgressChangedListener, and the thumb is enlarged while dragging and restored afterwards. The
 * strip draws nothing until setMaxProgressValue has given it a nonzero maximum, because it scales
 * segment times against that value.
 */
package com.zaltatro.modulesv.syvenor.effect.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.zaltatro.shortvideo.media.common.EffectParam;
import com.zaltatro.sveditimpl.R;

import java.math.BigDecimal;
import java.util.List;

import app.ui4.TimeFormatter;

/**
 * Description:前往对应时间点控件
 */
public class FrameEditorView extends RelativeLayout {

    protected SvEffectProgressView progressView;
    protected TextView currentText;
    protected TextView maxText;
    protected SeekBar seekBar;
    protected OnProgressChangedListener progressListener;
    public FrameEditorView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public FrameEditorView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    protected void initView(Context context) {
        LayoutInflater layoutInflater = LayoutInflater.from(context);
        // Inflating with this view as the root attaches the layout's children directly beneath it,
        // so the lookups below search the inflated content.
        View root = layoutInflater.inflate(R.layout.sv_edit_seek_bar_layout, this);
        progressView = root.findViewById(R.id.sv_edit_progress);
        currentText = root.findViewById(R.id.sv_edit_progress_curr);
        maxText = root.findViewById(R.id.sv_edit_progress_max);
        seekBar = root.findViewById(R.id.sv_edit_seek_bar);

        // Each callback checks for a listener, so events arriving before one is set are dropped
        // without error.
        seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int i, boolean b) {
                if (null != progressListener) {
                    progressListener.onProgressChanged(seekBar, i, b);
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
                seekBar.setThumb(getResources().getDrawable(R.drawable.sv_seek_bar_bigger_thumb));
                if (null != progressListener) {
                    progressListener.onStartTrackingTouch(seekBar);
                }
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                seekBar.setThumb(getResources().getDrawable(R.drawable.sv_seek_bar_thumb));
                if (null != progressListener) {
                    progressListener.onStopTrackingTouch(seekBar);
                }
            }
        });
    }

    public void invalidateProgress() {
        progressView.invalidate();
    }

    public final int getMaxProgress() {
        return seekBar.getMax();
    }

    public SeekBar getSeekBar() {
        return seekBar;
    }

    public void setMaxProgressValue(long max) {
        // Setting the same maximum again returns early and leaves the label and strip unchanged.
        if (max == getMaxProgress()) return;
        // The seek bar gets the value cast to int, while the strip keeps the full long value.
        seekBar.setMax((int) max);
        if (progressView != null) {
            progressView.setMaxValue(max);
        }
        // The label rounds half up to a whole second: 12500 becomes 12.5, which rounds to 13, and
        // 13000 is formatted as a clock.
        String s = "" + max / 1000f;
        BigDecimal bigDecimal = new BigDecimal(s);
        bigDecimal = bigDecimal.setScale(0, BigDecimal.ROUND_HALF_UP);
        float rounded = bigDecimal.intValue() * 1000;
        String formatClock = TimeFormatter.formatClock((long) rounded, false);
        maxText.setText(formatClock);
    }

    public void setOnProgressChangedListener(OnProgressChangedListener listener) {
        this.progressListener = listener;
    }

    public void setPreviewEffectList(List<EffectParam> list) {
        // A null list is ignored, so the strip keeps its previous segments.
        if (null == list) return;
        progressView.setParam(list);
    }

    public void setProgress(int progress) {
        seekBar.setProgress(progress);
        // Unlike the max label, the current time label shows the raw progress without rounding to
        // whole seconds.
        currentText.setText(TimeFormatter.formatClock(progress, false));
        invalidateProgress();
    }

    public interface OnProgressChangedListener {

        void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser);

        void onStartTrackingTouch(SeekBar seekBar);

        void onStopTrackingTouch(SeekBar seekBar);
    }
}
