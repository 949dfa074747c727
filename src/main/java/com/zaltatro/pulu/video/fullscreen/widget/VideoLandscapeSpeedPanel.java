/*
 * Shows a side panel of five playback speeds, from 0.75x to 2x, for the landscape video player,
 * and VideoLandscapeSidePanelHelper inflates and shows it. The helper's bind callback looks up the
 * option views and wires their clicks, and its dismiss callback forwards to Callback.onDismiss. A
 * tap only reports the chosen speed to Callback; the highlight moves only when the owner calls
 * setSpeed, so the owner must pass the applied speed back. Most methods first offer the call to
 * SwordProxy and skip their own body when it reports the call as supported.
 */
package com.zaltatro.pulu.video.fullscreen.widget;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.zaltatro.android.R;
import com.tencent.qqmusic.sword.SwordProxy;
import com.tencent.qqmusic.sword.SwordProxyResult;
import com.tencent.qqmusic.sword.SwordSwitches;

public final class VideoLandscapeSpeedPanel {

    public interface Callback {
        void onSpeedSelected(float speed);

        void onDismiss();
    }

    private final VideoLandscapeSidePanelHelper panelHelper;
    private final Callback callback;

    /**
     * These stay null until bindViews has run; refreshSelection and setOptionSelected skip null
     * views, so setSpeed can be called before binding.
     */
    private TextView speed2xView;
    private TextView speed1_5xView;
    private TextView speed1_25xView;
    private TextView speed1xView;
    private TextView speed0_75xView;

    /**
     * The speed that decides the highlight; it is kept even before the views exist so that
     * bindViews can apply it.
     */
    private float speed = 1.0f;

    public VideoLandscapeSpeedPanel(Context context, Callback callback) {
        this.callback = callback;
        panelHelper = new VideoLandscapeSidePanelHelper(
                context,
                R.layout.pulu_video_landscape_speed_panel,
                view -> {
                    if (SwordSwitches.switches1 != null && SwordProxy.proxy1Arg(view, this, 27088359139338L).isSupported) {
                        return;
                    }
                    bindViews(view);
                },
                () -> {
                    // With a null callback the dismiss is not reported.
                    if (VideoLandscapeSpeedPanel.this.callback != null) {
                        VideoLandscapeSpeedPanel.this.callback.onDismiss();
                    }
                }
        );
    }

    public View getPanelView() {
        if (SwordSwitches.switches1 != null) {
            SwordProxyResult result = SwordProxy.proxy0Arg(this, 27427661560841L);
            if (result.isSupported) {
                return (View) result.result;
            }
        }
        return panelHelper.currentPanelView();
    }

    public void hide() {
        if (SwordSwitches.switches1 != null && SwordProxy.proxy0Arg(this, 27436251495435L).isSupported) {
            return;
        }
        panelHelper.hidePanel();
    }

    public boolean isShowing() {
        if (SwordSwitches.switches1 != null) {
            SwordProxyResult result = SwordProxy.proxy0Arg(this, 27431956528138L);
            if (result.isSupported) {
                return (Boolean) result.result;
            }
        }
        return panelHelper.isPanelShowing();
    }

    public void show() {
        panelHelper.showPanel();
    }

    public void setSpeed(float speed) {
        if (SwordSwitches.switches1 != null && SwordProxy.proxy1Arg(speed, this, 27440546462732L).isSupported) {
            return;
        }
        // Input of zero or below falls back to 1.0, so setSpeed(0f) highlights the 1x option.
        this.speed = (speed > 0f) ? speed : 1.0f;
        refreshSelection();
    }

    private void bindViews(View view) {
        if (SwordSwitches.switches1 != null && SwordProxy.proxy1Arg(view, this, 27444841430029L).isSupported) {
            return;
        }
        if (view == null) {
            return;
        }
        speed2xView = view.findViewById(R.id.tv_landscape_speed_2x);
        speed1_5xView = view.findViewById(R.id.tv_landscape_speed_1_5x);
        speed1_25xView = view.findViewById(R.id.tv_landscape_speed_1_25x);
        speed1xView = view.findViewById(R.id.tv_landscape_speed_1x);
        speed0_75xView = view.findViewById(R.id.tv_landscape_speed_0_75x);
        bindSpeedClick(speed2xView, 2.0f);
        bindSpeedClick(speed1_5xView, 1.5f);
        bindSpeedClick(speed1_25xView, 1.25f);
        bindSpeedClick(speed1xView, 1.0f);
        bindSpeedClick(speed0_75xView, 0.75f);
        // Applies a speed that was stored before the views existed.
        refreshSelection();
    }

    private void bindSpeedClick(TextView view, float newSpeed) {
        if (SwordSwitches.switches1 != null && SwordProxy.proxy2Arg(view, newSpeed, this, 27449136397326L).isSupported) {
            return;
        }
        if (view == null) {
            return;
        }
        // Each listener captures its own newSpeed, so this one method serves all five options.
        view.setOnClickListener(v -> {
            if (callback != null) {
                callback.onSpeedSelected(newSpeed);
            }
        });
    }

    private void refreshSelection() {
        if (SwordSwitches.switches1 != null && SwordProxy.proxy0Arg(this, 27453431364623L).isSupported) {
            return;
        }
        setOptionSelected(speed2xView, 2.0f);
        setOptionSelected(speed1_5xView, 1.5f);
        setOptionSelected(speed1_25xView, 1.25f);
        setOptionSelected(speed1xView, 1.0f);
        setOptionSelected(speed0_75xView, 0.75f);
    }

    private void setOptionSelected(TextView view, float value) {
        if (SwordSwitches.switches1 != null && SwordProxy.proxy2Arg(view, value, this, 27457726332424L).isSupported) {
            return;
        }
        if (view != null) {
            // Compares within 0.001 instead of using float equality; setSpeed(1.25f) selects only
            // the 1.25x view, while 1.3f selects none.
            view.setSelected(Math.abs(speed - value) < 0.001f);
        }
    }
}
