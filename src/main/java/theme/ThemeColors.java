package theme;

import com.zaltatro.common.R;

/**
 * The colours the tuner draws with: its labels, the grid behind the pitch curve and the curve.
 */
public final class ThemeColors {
    /**
     * Colour resource ids, not colour values; they must be resolved through resources.
     */
    public static final int textColor = R.color.tuner_text_color;
    public static final int gridColor = R.color.tuner_grid_color;
    public static final int lineColor = R.color.tuner_line_color;

    private ThemeColors() {
    }
}
