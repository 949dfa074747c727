/*
 * Base Android view for audio visualizers: it reads styling from XML attributes into a shared
 * Paint, keeps the size and per-frame flags that subclasses draw with, and turns incoming FFT
 * updates into redraws posted to the main thread. The constructor sets defaults, then runs
 * initAttributes, then creates the gradient shader factory, and last calls the subclass's
 * initRenderer. onSizeChanged and the cover-colour and shader setters raise needsRefresh, and the
 * next onDraw consumes it. Most methods first consult SwordProxy; in those that return early, a
 * supported proxy call skips the rest of the body.
 */
package com.zaltatro.audiovisualizerlib.view.visualizerview.base;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Handler;
import android.os.Looper;
import android.support.annotation.Nullable;
import android.support.annotation.RequiresApi;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;

import com.zaltatro.audiovisualizerlib.metricinfo.MetricInfo;
import com.zaltatro.audiovisualizerlib.metricinfo.MetricInfoBridge;
import com.zaltatro.audiovisualizerlib.view.visualizerview.IVisualizerDataProcess;
import com.tencent.qqmusic.sword.SwordProxy;
import com.tencent.qqmusic.sword.SwordProxyResult;
import com.tencent.qqmusic.sword.SwordSwitches;

import app.buffer.FloatSegmentBuffer;
import res.StyleableAttrs;
import app.graphics.shade.ColorShadeEntity;
import app.shader.GradientShaderFactory;
import styles.AnchorSide;
import styles.PaintStyle;
import styles.SpeedLevel;

public abstract class BaseVisualizerView extends View implements IVisualizerDataProcess {

    /**
     * Main drawing colour; setColor keeps this field and paint in step, while initAttributes
     * copies it into paint only once.
     */
    public int color;
    /**
     * Colour that createShaderEntity passes to the shader factory; changing it through
     * setCoverPictureColor marks the view for refresh.
     */
    public int coverColor;

    /**
     * Handed to each shape drawer at draw time; replaced by reference through
     * setCustomShaderEntity and null until something sets it.
     */
    public ColorShadeEntity shaderEntity;

    /**
     * Raised at construction, on a size change and on a cover-colour or shader change; the next
     * onDraw lowers it.
     */
    public boolean needsRefresh;
    /**
     * Decides whether a pending refresh actually calls refreshData; it is false unless a subclass
     * sets it.
     */
    public boolean refreshOnFirstDraw;

    /**
     * Cached in onSizeChanged and zero until the first layout, so drawers built earlier get a
     * zero-sized area.
     */
    public int viewWidth;
    public int viewHeight;
    public float strokeWidth;
    public PaintStyle paintStyle;
    /**
     * Vertical scale, taken from attributes (default 0.5) or from setHeightFactor, which accepts
     * only 0.1 to 5. With no attributes it stays 0 unless a subclass sets it.
     */
    public float heightFactor;
    public SpeedLevel animationSpeed;
    public GradientShaderFactory shaderFactory;
    /**
     * Main-looper handler, so onUpdateFFtData can be called from any thread and still invalidate
     * on the UI thread.
     */
    public Handler handler;
    public Paint paint;
    /**
     * Band count; it is zero here and set by subclasses, which reject FFT arrays of any other
     * length.
     */
    public int bandSize;
    /**
     * When false, the bar view builds no new frame but still requests a redraw.
     */
    public boolean dataEnabled;
    /**
     * Created lazily by getMetricInfo and reused afterwards.
     */
    public MetricInfo metricInfo;
    // 数据有效性
    public boolean hasValidData;
    /**
     * 虚假数据输出
     */
    public boolean renderRandomFrameData;
    // 需要过滤无效数据
    public boolean needFilterInvalidData;

    /**
     * Delegates with defStyleAttr 0.
     */
    public BaseVisualizerView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * Defaults are set before initAttributes, so missing attributes leave them in place.
     * initRenderer runs inside this constructor, so a subclass override runs before the subclass's
     * own field initializers and constructor body.
     */
    public BaseVisualizerView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        color = Color.WHITE;
        coverColor = Color.WHITE;
        needsRefresh = true;
        paintStyle = PaintStyle.FILL;
        AnchorSide anchorSide = AnchorSide.TOP;
        strokeWidth = 1f;
        animationSpeed = SpeedLevel.MEDIUM;
        dataEnabled = true;
        metricInfo = null;
        hasValidData = true;
        renderRandomFrameData = false;
        needFilterInvalidData = false;

        // Must come before initRenderer, because this call builds paint and handler, which later
        // methods use.
        initAttributes(context, attrs);
        // 创建着色工厂类
        shaderFactory = new GradientShaderFactory();
        //创建渲染器
        initRenderer();
    }

    /**
     * Called once from the constructor and again from setDensity while the view's lock is held.
     */
    public abstract void initRenderer();

    /**
     * 读取自定义属性值
     *
     * @param context
     * @param attrs
     */
    public final void initAttributes(Context context, AttributeSet attrs) {
        // When the proxy handles the call, the method returns before paint and handler are built.
        if (SwordSwitches.switches3 != null && SwordProxy.proxy2Arg(context, attrs, this, 277132765831708L).isSupported) {
            return;
        }

        // Reads VISUALIZER_ATTRS with no default style; an empty result leaves the constructor
        // defaults untouched.
        TypedArray a = context.getTheme().obtainStyledAttributes(attrs, StyleableAttrs.VISUALIZER_ATTRS, 0, 0);
        if (a != null && a.length() > 0) {
            try {
                a.getFloat(StyleableAttrs.DENSITY, 0.25f);
                heightFactor = a.getFloat(StyleableAttrs.HEIGHT_FACTOR, 0.5f);
                color = a.getColor(StyleableAttrs.COLOR, Color.WHITE);
                coverColor = a.getColor(StyleableAttrs.COVER_COLOR, Color.WHITE);
                // getDimension returns pixels converted from the declared unit; the value is 1 px
                // when the attribute is absent.
                strokeWidth = a.getDimension(StyleableAttrs.STROKE_WIDTH, 1f);
                String paintStyleString = a.getString(StyleableAttrs.PAINT_STYLE);
                // Case-insensitive: "Outline" gives OUTLINE, any other non-empty value gives FILL,
                // and null or empty keeps the FILL default.
                if (paintStyleString != null && !paintStyleString.equals("")) {
                    if (paintStyleString.toLowerCase().equals("outline")) {
                        paintStyle = PaintStyle.OUTLINE;
                    } else {
                        paintStyle = PaintStyle.FILL;
                    }
                }


                String avAnchorSideString = a.getString(StyleableAttrs.ANCHOR_SIDE);
                if (avAnchorSideString != null && !avAnchorSideString.equals("")) {
                    avAnchorSideString.toLowerCase().equals("top");
                    AnchorSide anchorSide = AnchorSide.TOP;
                }

                String animationSpeedString = a.getString(StyleableAttrs.ANIMATION_SPEED);
                if (animationSpeedString != null && !animationSpeedString.equals("")) {
                    // Any non-empty value starts at MEDIUM and changes only for an exact
                    // case-insensitive "slow" or "fast"; for example "Quick" stays MEDIUM.
                    animationSpeed = SpeedLevel.MEDIUM;
                    if (animationSpeedString.toLowerCase().equals("slow")) {
                        animationSpeed = SpeedLevel.SLOW;
                    } else if (animationSpeedString.toLowerCase().equals("fast")) {
                        animationSpeed = SpeedLevel.FAST;
                    }


                }
            } finally {
                // Recycled in finally, so the TypedArray is returned even if a getter throws.
                a.recycle();
            }
        }
        // Paint is built after the attribute block, so it picks up color, strokeWidth and
        // paintStyle whether or not attributes were found.
        paint = new Paint();
        paint.setAntiAlias(true);
        paint.setColor(color);
        paint.setStrokeWidth(strokeWidth);

        if (paintStyle == PaintStyle.FILL) {
            paint.setStyle(Paint.Style.FILL);
        } else {
            paint.setStyle(Paint.Style.STROKE);
        }

        handler = new Handler(Looper.getMainLooper());
    }


    public void refreshData() {
        if (SwordSwitches.switches3 != null) {
            boolean isSupported = SwordProxy.proxy0Arg(this, 277076931255839L).isSupported;
        }
    }

    /**
     * Returns the factory's step-gradient entity for the current coverColor; createNew is passed
     * straight through to getStepGradientShader.
     */
    public ColorShadeEntity createShaderEntity(boolean createNew) {
        if (SwordSwitches.switches3 != null) {
            SwordProxyResult result = SwordProxy.proxy1Arg(createNew, this, 277081226223640L);
            if (result.isSupported) {
                return (ColorShadeEntity) result.result;
            }
        }

        return shaderFactory.getStepGradientShader(coverColor, createNew);
    }

    @Override
    public int getBandSize() {
        if (SwordSwitches.switches3 != null) {
            SwordProxyResult result = SwordProxy.proxy0Arg(this, 277111290994719L);
            if (result.isSupported) {
                return (Integer) result.result;
            }
        }

        return bandSize;
    }

    /**
     * Builds metricInfo on the first call and returns the same instance afterwards; width and
     * height are captured at that moment, so a call before layout records 0 by 0.
     */
    public MetricInfo getMetricInfo() {
        if (SwordSwitches.switches3 != null) {
            SwordProxyResult result = SwordProxy.proxy0Arg(this, 277064046353948L);
            if (result.isSupported) {
                return (MetricInfo) result.result;
            }
        }

        if (metricInfo == null) {
            String metricKey = "unknown";
            try {
                String clzName = this.getClass().getName();
                // The key keeps the leading dot: "a.b.BarView" gives ".BarView", and a name
                // without a dot keeps "unknown".
                int lastDot = clzName.lastIndexOf(".");
                if (lastDot != -1) {
                    metricKey = clzName.substring(lastDot);
                }
            } catch (Exception e) {
            }
            metricInfo = new MetricInfo(metricKey, getWidth(), getHeight());
            // Each onUpdate callback is forwarded to MetricInfoBridge unless the proxy handles it.
            metricInfo.updator = new MetricInfo.MetricUpdator() {
                @Override
                public void onUpdate(MetricInfo info) {
                    // Inside this anonymous class, this is the updator, not the view.
                    if (SwordSwitches.switches3 != null
                            && SwordProxy.proxy1Arg(info, this, 277532197796377L).isSupported) {
                        return;
                    }

                    MetricInfoBridge.notifyUpdate(info);
                }
            };
        }
        return metricInfo;
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // The flag is consumed once per raise: refreshData runs only if refreshOnFirstDraw is set,
        // but the flag is cleared either way.
        if (needsRefresh) {
            if (refreshOnFirstDraw) {
                refreshData();
            }
            needsRefresh = false;
        }
    }

    @Override
    public void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // Caches the new size for subclasses and asks the next draw to refresh.
        viewWidth = getWidth();
        viewHeight = getHeight();
        needsRefresh = true;
        Log.i("BaseVisualizerView", "onSizeChanged: " + "w=" + w
                + " h=" + h + " oldw=" + oldw + " oldh=" + oldh + " mViewWidth=" + viewWidth
                + " mViewHeight=" + viewHeight);
    }

    /**
     * 在主线程中请求重绘
     *
     * @param fftData
     */
    @Override
    public void onUpdateFFtData(float[] fftData) {
        if (SwordSwitches.switches3 != null && SwordProxy.proxy1Arg(fftData, this, 277115585962520L).isSupported) {
            return;
        }

        // Only schedules a redraw and stores none of the data. Posting to the main looper lets
        // callers run on a capture thread.
        handler.post(new Runnable() {
            @Override
            @RequiresApi(
                    api = 19
            )
            public void run() {
                // A post that arrives after the view is detached does nothing; isAttachedToWindow
                // needs API 19.
                if (isAttachedToWindow()) {
                    invalidate();
                }

            }
        });
    }

    @Override
    public void resetInvalidData() {
        if (SwordSwitches.switches3 != null && SwordProxy.proxy0Arg(this, 277119880929817L).isSupported) {
            return;
        }

        // Marks the data valid again; the bar view clears this flag when it sees a band value
        // above 5.
        hasValidData = true;
    }

    public void setAnimationSpeed(SpeedLevel level) {
        if (SwordSwitches.switches3 != null && SwordProxy.proxy1Arg(level, this, 277098406092828L).isSupported) {
            return;
        }

        animationSpeed = level;
    }

    /**
     * No proxy check here; the field and paint change together.
     */
    public void setColor(int color) {
        this.color = color;
        paint.setColor(color);
    }

    public void setCoverPictureColor(int color) {
        if (SwordSwitches.switches3 != null && SwordProxy.proxy1Arg(color, this, 277068341321245L).isSupported) {
            return;
        }

        // Only a real change triggers a refresh and a validity reset; setting the same colour
        // again does nothing.
        if (this.coverColor != color) {
            this.coverColor = color;
            needsRefresh = true;
            resetInvalidData();
        }

    }

    public void setCustomShaderEntity(ColorShadeEntity shaderEntity) {
        if (SwordSwitches.switches3 != null && SwordProxy.proxy1Arg(shaderEntity, this, 277072636288542L).isSupported) {
            return;
        }

        // Compared by reference, so an equal but distinct entity still counts as a change.
        if (this.shaderEntity != shaderEntity) {
            this.shaderEntity = shaderEntity;
            needsRefresh = true;
            resetInvalidData();
        }
    }

    public void setDensity(float density) {
        if (SwordSwitches.switches3 != null && SwordProxy.proxy1Arg(density, this, 277085521190937L).isSupported) {
            return;
        }

        // initRenderer runs while this view's monitor is held, so it is serialised with any other
        // code synchronised on the view.
        synchronized (this) {
            initRenderer();
        }

    }

    @Override
    public void setFFTFrame(FloatSegmentBuffer fftFrame) {
        if (SwordSwitches.switches3 != null) {
            boolean isSupported = SwordProxy.proxy1Arg(fftFrame, this, 277106996027422L).isSupported;
        }
    }

    public void setHeightFactor(float factor) {
        if (SwordSwitches.switches3 != null && SwordProxy.proxy1Arg(factor, this, 277059751386651L).isSupported) {
            return;
        }

        // Bounds are inclusive: 5.0 and 0.1 pass, while 5.01 or 0.05 throws an Error, which
        // catch(Exception) does not catch.
        if (factor > 5.0F || factor < 0.1) {
            throw new Error("avHeightFactor need in [0.1,5]");
        }
        this.heightFactor = factor;
    }

    public void setNeedFilterInvalidData(boolean needFilterInvalidData) {
        if (SwordSwitches.switches3 != null && SwordProxy.proxy1Arg(needFilterInvalidData, this, 277128470864411L).isSupported) {
            return;
        }

        this.needFilterInvalidData = needFilterInvalidData;
    }

    public void setPaintStyle(PaintStyle paintStyle) {
        if (SwordSwitches.switches3 != null && SwordProxy.proxy1Arg(paintStyle, this, 277089816158234L).isSupported) {
            return;
        }

        this.paintStyle = paintStyle;
        // Any style other than FILL maps to STROKE, the same mapping initAttributes uses.
        paint.setStyle(paintStyle == PaintStyle.FILL ? Paint.Style.FILL : Paint.Style.STROKE);
    }

    public void setPositionGravity(AnchorSide side) {
        if (SwordSwitches.switches3 != null) {
            boolean isSupported = SwordProxy.proxy1Arg(side, this, 277094111125531L).isSupported;
        }
    }

    @Override
    public void setRenderRandomFrameData(boolean renderRandomFrameData) {
        if (SwordSwitches.switches3 != null && SwordProxy.proxy1Arg(renderRandomFrameData, this, 277124175897114L).isSupported) {
            return;
        }

        this.renderRandomFrameData = renderRandomFrameData;
    }

    public void setStrokeWidth(float strokeWidth) {
        if (SwordSwitches.switches3 != null && SwordProxy.proxy1Arg(strokeWidth, this, 277102701060125L).isSupported) {
            return;
        }

        this.strokeWidth = strokeWidth;
        // The shared paint is updated at once, so the next draw uses the new width.
        paint.setStrokeWidth(strokeWidth);
    }
}
