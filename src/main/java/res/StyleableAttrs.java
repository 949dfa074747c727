package res;

import com.zaltatro.common.R;

/** The attributes that every audio visualizer view reads from its layout. */
public final class StyleableAttrs {
    /**
     * Pass this array to obtainStyledAttributes. The constants below are indexes into the returned
     * TypedArray, not attribute ids, so they only fit this array.
     */
    public static final int[] VISUALIZER_ATTRS = R.styleable.AudioVisualizerView;
    public static final int DENSITY = R.styleable.AudioVisualizerView_visualizerDensity;
    public static final int HEIGHT_FACTOR = R.styleable.AudioVisualizerView_heightFactor;
    public static final int COLOR = R.styleable.AudioVisualizerView_visualizerColor;
    public static final int COVER_COLOR = R.styleable.AudioVisualizerView_coverColor;
    public static final int STROKE_WIDTH = R.styleable.AudioVisualizerView_strokeWidth;
    public static final int PAINT_STYLE = R.styleable.AudioVisualizerView_paintStyle;
    public static final int ANCHOR_SIDE = R.styleable.AudioVisualizerView_anchorSide;
    public static final int ANIMATION_SPEED = R.styleable.AudioVisualizerView_animationSpeed;
    public static final int BAR_WIDTH = R.styleable.AudioVisualizerView_barWidth;
    public static final int REFRESH_ON_FIRST_DRAW = R.styleable.AudioVisualizerView_refreshOnFirstDraw;
}
