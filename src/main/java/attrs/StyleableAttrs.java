package attrs;

import com.zaltatro.common.R;

/** The attributes that the bar visualizer views read from their layout. */
public final class StyleableAttrs {
    /**
     * The int fields below are positions in this array, for reading the TypedArray that
     * obtainStyledAttributes gives. Read them here instead of copying numbers, which change with
     * the resources.
     */
    public static final int[] styleable = R.styleable.BarVisualizerView;
    public static final int shadowEnabled = R.styleable.BarVisualizerView_shadowEnabled;
    public static final int showBlur = R.styleable.BarVisualizerView_showBlur;
    public static final int showCurve = R.styleable.BarVisualizerView_showCurve;
    public static final int showParticles = R.styleable.BarVisualizerView_showParticles;
    public static final int curveStrokeWidth = R.styleable.BarVisualizerView_curveStrokeWidth;
    public static final int blurStrokeWidth = R.styleable.BarVisualizerView_blurStrokeWidth;
    public static final int openBottom = R.styleable.BarVisualizerView_openBottom;
    public static final int refreshOnFirstDraw = R.styleable.BarVisualizerView_refreshOnFirstDraw;
    public static final int bandSize = R.styleable.BarVisualizerView_bandSize;
}
