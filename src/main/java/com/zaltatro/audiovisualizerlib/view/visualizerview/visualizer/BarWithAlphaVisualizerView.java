/*
 * Bar spectrum view that turns each FFT frame of exactly 108 values into two BarShapeDrawer layers
 * and draws the latest pair. onUpdateFFtData, which can be called off the UI thread, optionally
 * screens the data, builds the layers at scales 0.5 and 1.0, swaps them into frameQueue and lets
 * the base class post an invalidate. onDraw peeks at that queue and draws each layer with
 * shaderEntity between the metric start and end marks.
 */
package com.zaltatro.audiovisualizerlib.view.visualizerview.visualizer;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.util.Log;

import com.zaltatro.audiovisualizerlib.view.draw.ShapeDrawer;
import com.zaltatro.audiovisualizerlib.view.visualizerview.base.BaseVisualizerView;
import com.tencent.qqmusic.sword.SwordProxy;
import com.tencent.qqmusic.sword.SwordSwitches;

import res.StyleableAttrs;
import styles.SpeedLevel;
import visualizer.BarShapeDrawer;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ConcurrentLinkedQueue;

public class BarWithAlphaVisualizerView extends BaseVisualizerView {

    /**
     * Cleared before each offer, so it holds the newest frame; peek leaves that frame in place so
     * it can be redrawn.
     */
    public ConcurrentLinkedQueue<List<ShapeDrawer>> frameQueue = new ConcurrentLinkedQueue<>();
    public Paint barPaint;
    /**
     * One-element state arrays passed to the first layer on every frame, so its state carries over
     * between frames; the alt pair serves the second layer, which starts at height 54.
     */
    public long[] bandUpdateTimes = new long[1];
    public int[] bandHeights = new int[1];
    public long[] altUpdateTimes = new long[1];
    public int[] altHeights = new int[1];
    public int halfBarWidth;
    public int topColor = Color.parseColor("#80ffffff");
    public int bottomColor = Color.parseColor("#10ffffff");
    /**
     * setAlphaArray accepts only a replacement of this same length, five entries.
     */
    public String[] alphaLabels = new String[]{"80", "60", "40", "20", "00"};

    public BarWithAlphaVisualizerView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public BarWithAlphaVisualizerView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        TypedArray a = context.getTheme().obtainStyledAttributes(attrs, StyleableAttrs.VISUALIZER_ATTRS, 0, 0);
        float barWidth = a.getDimension(StyleableAttrs.BAR_WIDTH, 1f);
        // The cast truncates: a 3 px bar width gives a half-width of 1.
        halfBarWidth = (int) (barWidth / 2);
        refreshOnFirstDraw = a.getBoolean(StyleableAttrs.REFRESH_ON_FIRST_DRAW, true);

        barPaint = new Paint();
        barPaint.setColor(Color.BLUE);

        Paint alphaPaint = new Paint();

        // Incoming FFT arrays must have exactly this length, or they are dropped.
        bandSize = 108;
        heightFactor = 1.8f;

        bandUpdateTimes[0] = 0L;
        bandHeights[0] = 0;

        altUpdateTimes[0] = 0L;
        altHeights[0] = 54;
    }


    @Override
    public void initRenderer() {
        if (SwordSwitches.switches3 != null && SwordProxy.proxy0Arg(this, 275371829214234L).isSupported) {
            return;
        }

        setAnimationSpeed(animationSpeed);
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // While filtering is on, frames are shown only after a value above 5 has cleared
        // hasValidData; until then the queue is emptied and nothing is drawn.
        if (needFilterInvalidData && hasValidData) {
            frameQueue.clear();
            return;
        }

        getMetricInfo().startFrame();

        try {
            List<ShapeDrawer> peek = frameQueue.peek();
            if (peek != null && peek.size() > 0) {
                int size = peek.size();
                for (int i = 0; i < size; i++) {
                    peek.get(i).draw(canvas, shaderEntity);
                }
            }
        } catch (NullPointerException e) {
            Log.e("TAG", "onDraw e=" + e.getMessage());
        }

        getMetricInfo().endFrame();
    }

    /**
     * 计算每个bar的波动幅度，生成两层绘制数据
     *
     * @param fftData
     */
    @Override
    public void onUpdateFFtData(float[] fftData) {
        if (SwordSwitches.switches3 != null && SwordProxy.proxy1Arg(fftData, this, 275380419148828L).isSupported) {
            return;
        }

        // Null or wrong-sized input returns without even requesting a redraw.
        if (fftData == null || fftData.length != bandSize) {
            return;
        }

        if (dataEnabled && fftData.length > 0) {
            // 过滤数据判断有效性
            if (needFilterInvalidData) {
                for (float v : fftData) {
                    // A single value above 5, for example 5.2, clears hasValidData, and it stays
                    // cleared until resetInvalidData runs.
                    if (v > 5) {
                        hasValidData = false;
                        break;
                    }
                }
                // No value above 5 has been seen yet, so only a redraw is requested, and onDraw
                // answers it by emptying the queue.
                if (hasValidData) {
                    super.onUpdateFFtData(fftData);
                    return;
                }
            }

            // The same data is drawn at scales 0.5 and 1.0, and each layer keeps its own state
            // arrays.
            ShapeDrawer bar = new BarShapeDrawer(fftData, 0.5f, viewWidth, viewHeight, halfBarWidth, bandSize, heightFactor, bandUpdateTimes, bandHeights,
                    paint, topColor, bottomColor, alphaLabels);
            ShapeDrawer bar2 = new BarShapeDrawer(fftData, 1.0f, viewWidth, viewHeight, halfBarWidth, bandSize, heightFactor, altUpdateTimes, altHeights,
                    paint, topColor, bottomColor, alphaLabels);

            List<ShapeDrawer> list = new ArrayList<>();
            list.add(bar);
            list.add(bar2);

            frameQueue.clear();
            frameQueue.offer(list);
        }

        super.onUpdateFFtData(fftData);
    }

    @Override
    public void setAnimationSpeed(SpeedLevel level) {
        if (SwordSwitches.switches3 != null && SwordProxy.proxy1Arg(level, this, 275376124181531L).isSupported) {
            return;
        }

        super.setAnimationSpeed(level);
    }

    public void setAlphaArray(String[] colorArray) {
        if (SwordSwitches.switches3 != null && SwordProxy.proxy1Arg(colorArray, this, 275384714116125L).isSupported) {
            return;
        }

        // Null or wrong-length arrays are ignored; an accepted array is kept by reference, not
        // copied.
        if (colorArray == null || colorArray.length != alphaLabels.length) {
            return;
        }

        alphaLabels = colorArray;
    }
}
