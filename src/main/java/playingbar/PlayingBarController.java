package playingbar;

import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.zaltatro.android.app.MediaActivity;
import com.zaltatro.android.app.additionalui.AdditionalLayout;
import com.zaltatro.android.app.additionalui.playingbar.BottomTabView;

/**
 * The main screen's bar at the foot of the pages: it puts the additional layer into the menu
 * card's additional content, with the bottom tab bar in it, and shows or hides them as the current
 * page asks.
 */
public class PlayingBarController {
    /**
     * setup() initialises the tab view with this activity, not with the one passed to attach.
     */
    private final MediaActivity activity;

    /** The layer that holds the bar; null until attach. */
    public AdditionalLayout additionalLayout;

    /** Lays the bar out again after a screen size change; null until attach. */
    public Configurator configurator;

    private BottomTabView bottomTabView;

    public PlayingBarController(MediaActivity activity) {
        this.activity = activity;
    }

    public void attach(MediaActivity activity, ViewGroup container) {
        // Each call builds a new layer and tab view, replacing the fields' previous views.
        additionalLayout = new AdditionalLayout(activity);
        // The common id lets the layer be found with findViewById in the activity's tree.
        additionalLayout.setId(com.zaltatro.common.R.id.additional_layout);
        bottomTabView = new BottomTabView(activity);
        // The tabs span the width, take their own height and sit at the bottom of the full-size
        // layer.
        additionalLayout.addView(bottomTabView, new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM));
        // With a null container, the layer is built but not added anywhere. getAdditionalView
        // still returns it.
        if (container != null) {
            container.addView(additionalLayout, new ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        }
        configurator = new Configurator();
    }

    public View getAdditionalView() {
        return additionalLayout;
    }

    /**
     * Call only after attach, because bottomTabView is created there.
     */
    public void setup() {
        bottomTabView.initialize(activity);
    }

    /** The bar shows with a page that has the main bottom view; the layer with any bar. */
    public void updateBarVisibility(boolean hasPlayingBar, boolean hasMainBottomView) {
        // Before attach there is nothing to show or hide, so the call does nothing.
        if (additionalLayout == null) {
            return;
        }
        bottomTabView.setVisibility(hasMainBottomView ? View.VISIBLE : View.GONE);
        // The layer stays visible while either bar needs it, and is hidden only when neither does.
        additionalLayout.setVisibility(hasPlayingBar || hasMainBottomView ? View.VISIBLE : View.GONE);
    }

    public void refresh() {
        // Before attach there is no tab view, and refresh does nothing.
        if (bottomTabView != null) {
            bottomTabView.refreshTabLayoutSelection();
        }
    }

    /** Playback has started. The bar looks the same whether music plays or not. */
    public void onPlaying() {
    }

    public void updateLayout() {
        if (additionalLayout != null) {
            additionalLayout.requestLayout();
        }
    }

    public void release() {
        if (bottomTabView != null) {
            bottomTabView.unregisterAll();
        }
        // Detaches the layer from whatever parent holds it, whether or not it came from attach's
        // container. The fields stay set.
        if (additionalLayout != null && additionalLayout.getParent() instanceof ViewGroup) {
            ((ViewGroup) additionalLayout.getParent()).removeView(additionalLayout);
        }
    }

    /**
     * Inner class: refresh uses this controller's tab view, so it needs attach to have run.
     */
    public class Configurator {
        public void refresh() {
            // The height is reset before the layout request, so the new pass measures with the new
            // size.
            bottomTabView.resetTotalHeight();
            updateLayout();
        }
    }
}
