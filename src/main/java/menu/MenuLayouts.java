package menu;

import com.zaltatro.android.R;

/**
 * The layouts of the page framework's main content view.
 */
public interface MenuLayouts {
    /** The overlay above the pages, inflated from a stub on first use. */
    int HOLLOW_OVERLAY = R.layout.framework_hollow_overlay;
}
