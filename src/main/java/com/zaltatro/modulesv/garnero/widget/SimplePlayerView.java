package com.zaltatro.modulesv.garnero.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;
import android.widget.VideoView;

import app.ui4.TimeFormatter;

/**
 * A preview page's video: the clip in a platform VideoView that a tap starts and pauses, its
 * length, a note when the editor can't take it, and the select button (selectView) that the
 * preview's adapter labels and wires.
 */
public class SimplePlayerView extends FrameLayout {
    public TextView selectView;
    protected final VideoView videoView;
    private final TextView durationView;
    private final TextView unsupportedView;
    private boolean supportEdit = true;

    public SimplePlayerView(Context context) {
        this(context, null);
    }

    public SimplePlayerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Sizes below are in dp, turned to px; at density 3 the 16dp margin becomes 48px.
        float density = getResources().getDisplayMetrics().density;
        videoView = new VideoView(context);
        addView(videoView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT, Gravity.CENTER));
        // A tap toggles play and pause; nothing else here starts the clip.
        videoView.setOnClickListener(v -> {
            if (videoView.isPlaying()) {
                videoView.pause();
            } else {
                videoView.start();
            }
        });

        durationView = label(context, 0xFFFFFFFF);
        LayoutParams durationParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.START);
        durationParams.setMargins((int) (16 * density), (int) (60 * density), 0, 0);
        addView(durationView, durationParams);

        unsupportedView = label(context, 0xFFFFCC00);
        unsupportedView.setText("该视频暂不支持编辑");
        unsupportedView.setVisibility(GONE);
        addView(unsupportedView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));

        // Public so the preview's adapter can set its label and click handler.
        selectView = label(context, 0xFFFFFFFF);
        selectView.setGravity(Gravity.CENTER);
        LayoutParams selectParams = new LayoutParams((int) (88 * density), (int) (34 * density), Gravity.BOTTOM | Gravity.END);
        selectParams.setMargins(0, 0, (int) (16 * density), (int) (24 * density));
        addView(selectView, selectParams);
    }

    private static TextView label(Context context, int color) {
        TextView view = new TextView(context);
        view.setTextColor(color);
        // The size is in sp.
        view.setTextSize(14);
        return view;
    }

    public void setDuration(long durationMs) {
        durationView.setText(TimeFormatter.formatClock(durationMs, false));
    }

    /** A clip the editor can't take shows the note and gets no player. */
    public void setSupportEdit(boolean supportEdit) {
        this.supportEdit = supportEdit;
        unsupportedView.setVisibility(supportEdit ? GONE : VISIBLE);
        // INVISIBLE, not GONE, so the player keeps its place in the layout while the note shows.
        videoView.setVisibility(supportEdit ? VISIBLE : INVISIBLE);
    }

    public boolean isEditable() {
        return supportEdit;
    }

    /** Fits the clip (turned by rotation degrees) inside the page, centred. */
    public void updateVideoLayout(int rotation, int width, int height) {
        // A quarter turn (90 or 270, or -90) swaps the clip's sides before fitting; 180 keeps
        // them.
        if (rotation % 180 != 0) {
            int turned = width;
            width = height;
            height = turned;
        }
        // Checked after the swap; a zero or negative side would give a zero or infinite scale.
        if (width <= 0 || height <= 0) {
            return;
        }
        // Fits to the screen, not this view. A 1080x1920 screen and a 1920x1080 clip give scale
        // min(0.5625, 1.78) = 0.5625, so 1080x607.
        int pageWidth = getResources().getDisplayMetrics().widthPixels;
        int pageHeight = getResources().getDisplayMetrics().heightPixels;
        float scale = Math.min(pageWidth / (float) width, pageHeight / (float) height);
        LayoutParams params = (LayoutParams) videoView.getLayoutParams();
        params.width = (int) (width * scale);
        params.height = (int) (height * scale);
        videoView.setLayoutParams(params);
    }

    public void setDataSource(String path) {
        videoView.setVideoPath(path);
    }
}
