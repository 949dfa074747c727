package com.zaltatro.pulu.video.fullscreen.widget;

import android.view.MotionEvent;
import android.view.View;
import android.widget.SeekBar;

/**
 * Joins a player's progress bar, and the taller touch area around it, to a seek callback: a drag
 * on either moves the bar and reports its start, progress and end in the bar's own units.
 */
public final class VideoProgressSeekBinder {

    /** Which player layout the bar belongs to. */
    public enum SeekTarget {
        PORTRAIT_NORMAL,
        PORTRAIT_IMMERSIVE,
        LANDSCAPE
    }

    public interface Callback {
        /** False while the video can't seek; touches then leave the bar as it is. */
        boolean canSeek();

        void onSeekStart(SeekTarget target, int seconds);

        void onSeekProgress(int seconds);

        void onSeekEnd(SeekTarget target, int seconds);
    }

    private VideoProgressSeekBinder() {
    }

    public static void bind(View touchContainer, final SeekBar seekBar, final SeekTarget target, final Callback callback) {
        // A null bar or callback binds nothing; a null touch area binds only the bar.
        if (seekBar == null || callback == null) {
            return;
        }
        seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar bar, int progress, boolean fromUser) {
                // Only user drags are reported; progress set by playback is not.
                if (fromUser) {
                    callback.onSeekProgress(progress);
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar bar) {
                callback.onSeekStart(target, bar.getProgress());
            }

            @Override
            public void onStopTrackingTouch(SeekBar bar) {
                callback.onSeekEnd(target, bar.getProgress());
            }
        });
        // Consumes the bar's own touches while seeking is not allowed.
        seekBar.setOnTouchListener((v, event) -> !callback.canSeek());
        // Skipped when the area is the bar itself, so the bar's own touch listener is not
        // replaced.
        if (touchContainer == null || touchContainer == seekBar) {
            return;
        }
        touchContainer.setOnTouchListener((v, event) -> {
            if (!callback.canSeek()) {
                // False lets the area's touches go on to its normal handling.
                return false;
            }
            // The area is taller than the bar: the touch reaches the bar at the same x, at the
            // bar's middle.
            int[] barLocation = new int[2];
            seekBar.getLocationOnScreen(barLocation);
            // The copy is changed and recycled, so the original event stays as the area received
            // it.
            MotionEvent copy = MotionEvent.obtain(event);
            // Screen x is turned into the bar's x: raw x 500 with the bar at screen x 40 gives
            // 460.
            copy.setLocation(event.getRawX() - barLocation[0], seekBar.getHeight() / 2f);
            boolean handled = seekBar.onTouchEvent(copy);
            copy.recycle();
            return handled;
        });
    }
}
