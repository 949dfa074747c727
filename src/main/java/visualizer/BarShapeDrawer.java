/*
 * Builds and paints a left-right symmetric bar visualizer mirrored about the canvas's horizontal
 * center line. The constructor does the layout: it slides a window over the waveform, keeping its
 * state in two caller-held one-element arrays, then fills lineCoords with one vertical segment per
 * bar. draw walks those segments and sets each bar's alpha from its length and its shader from a
 * gradient, optionally composed with a horizontal shade. It paints each bar twice, above and below
 * the center.
 */
package visualizer;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ComposeShader;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.Shader;
import android.util.Log;

import app.graphics.shade.ColorShadeEntity;

import com.zaltatro.audiovisualizerlib.view.draw.ShapeDrawer;
import com.tencent.qqmusic.sword.SwordProxy;
import com.tencent.qqmusic.sword.SwordSwitches;

/**
 * 左右对称的柱状音轨图形，线条以画布水平中线为轴上下对称绘制
 */
public class BarShapeDrawer implements ShapeDrawer {
    /**
     * Holds 2 * pointCount segments of four floats each: x, center y, x, tip y; right-hand mirrors
     * fill the back half in reverse order.
     */
    public float[] lineCoords;
    public Paint paint;
    public float alpha;
    public float strokeWidth;
    /**
     * Base length added to every bar, and the distance each half is pushed off the center line in
     * draw.
     */
    public int offset;
    public int width;
    public int height;
    public String[] colorHexes;
    public int pointCount = 34; // 一半 展示的音轨点的个数
    /**
     * Number of leading bars shortened by the sine ramp; bar fadeLength itself gets factor 1.
     */
    public int fadeLength = 8;
    public long refreshIntervalMs = 1000L; // 切换下次点显示时间间隔 毫秒
    public int dataLength;


    /**
     * windowEndFrame and pointStartIndex persist the window's last-move time and start index
     * between drawers; both are read and updated here.
     */
    public BarShapeDrawer(float[] waveform, float mStrokeFactor, int width, int height,
                          int sizeOffset, int captureLength, float lineLengthRatio
            , long[] windowEndFrame, int[] pointStartIndex
            , Paint mPaint, int bassStrength, int bassRadiusFactor, String[] colors) {
        alpha = mStrokeFactor;
        this.width = width;
        this.height = height;
        offset = sizeOffset;
        dataLength = captureLength;
        // 左右两侧共 68 根线条平分宽度
        strokeWidth = width / 2f / 68;
        // 每根线条占 4 个坐标值
        lineCoords = new float[272];
        paint = mPaint;
        colorHexes = colors;

        float h = height / 2f;
        // Bar length cap, so the upper half, shifted up by offset in draw, ends no higher than y
        // 0.
        float maxLen = h - sizeOffset;

        // 窗口取点逻辑
        if (0L == windowEndFrame[0]) {
            // 窗口起始时间为0 就取当前时间
            windowEndFrame[0] = System.currentTimeMillis();
        }
        else {
            // A zero stored time means no window yet, so the first drawer only records the time;
            // afterwards the window moves once per refreshIntervalMs.
            if (System.currentTimeMillis() - windowEndFrame[0] >= refreshIntervalMs) {
                // 滑动窗口 并重置窗口起始时间
                pointStartIndex[0] = (pointStartIndex[0] + 1) % (dataLength - pointCount);
                // The new start wraps within 0..dataLength-pointCount-1, so reading pointCount
                // samples stays in range: dataLength 100 gives starts 0..65, last sample 98. Equal
                // dataLength and pointCount make the modulus zero and throw ArithmeticException.
                windowEndFrame[0] = System.currentTimeMillis();
                Log.i("WindowData", "mPointStartIndex=" + pointStartIndex[0]);
            }
        }

        for (int i = 0; i < pointCount; i++) {
            //------------------循环展示不同的音轨区域---------------------
            /*
             * 从waveform中取值 取pointCount个 每次从下一个点开始取
             */
            float len = offset + Math.abs(waveform[pointStartIndex[0] + i]) * lineLengthRatio;
            if (len > maxLen) {
                len = maxLen;
            }
            // Ramp: i 0 keeps sin(0.1π) ≈ 0.31 of its length, i 4 ≈ 0.81, i 8 all of it; the
            // mirror reuses startY, so both outer ends fade.
            if (i <= fadeLength) {
                // 前 fadeLength 根线条按 sin((i/fadeLength*0.4+0.1)*PI) 逐渐变长
                float near = (float)i / fadeLength * 0.4f + 0.1f;
                float p = (float) (near * Math.PI);
                len = (float)(len * Math.sin(p));
            }
            float startY = h - len;

            // Each bar sits in a two-stroke slot: width 680 gives strokeWidth 680/2/68 = 5, bar 0
            // at x 2.5, bar 33 at 332.5.
            float startX = strokeWidth * (0.5f + 2 * i);
            lineCoords[4 * i] = startX;
            lineCoords[4 * i + 1] = h;
            lineCoords[4 * i + 2] = startX;
            lineCoords[4 * i + 3] = startY;

            int cornerIndex = 2 * pointCount - 1 - i;

            // Bar 0 pairs with index 67 at x 680 - 2.5 - 5 = 672.5; bar 33 pairs with 34 at 342.5.
            float endX = width - startX - strokeWidth;

            // 右下角 和 左下角是对称点
            lineCoords[4 * cornerIndex] = endX;
            lineCoords[4 * cornerIndex + 1] = h;
            lineCoords[4 * cornerIndex + 2] = endX;
            lineCoords[4 * cornerIndex + 3] = startY;
        }
    }

    @Override
    public void draw(Canvas canvas, ColorShadeEntity colorShadeEntity) {
        // When switches3 is set and the proxy reports isSupported, draw returns without painting.
        if (SwordSwitches.switches3 != null && SwordProxy.proxy2Arg(canvas, colorShadeEntity, this, 277162830603291L).isSupported) {
            return;
        }
        if (lineCoords != null && lineCoords.length > 0) {
            paint.setStrokeWidth((int) (strokeWidth + 0.5f));

            // colorHexes needs five entries; Color.parseColor throws IllegalArgumentException on
            // an invalid result.
            int[] colors = new int[]{
                    Color.parseColor("#" + colorHexes[0] + "ffffff")
                    , Color.parseColor("#" + colorHexes[1] + "ffffff")
                    , Color.parseColor("#" + colorHexes[2] + "ffffff")
                    , Color.parseColor("#" + colorHexes[3] + "ffffff")
                    , Color.parseColor("#" + colorHexes[4] + "ffffff")
            };

            // Stops run from the bar's center end at 0 to its tip at 1.
            float[] positions = new float[]{
                    0.2f, 0.3f, 0.4f, 0.6f, 1.0f
            };

            Shader.TileMode tileMode = Shader.TileMode.CLAMP;

            LinearGradient lg = null;
            // With a shade entity, the bar colors take a second suffix, and a full-width
            // horizontal gradient is built from the entity.
            if(colorShadeEntity != null){
                colors = new int[]{
                        Color.parseColor("#" + colorHexes[0] + "000000")
                        , Color.parseColor("#" + colorHexes[1] + "000000")
                        , Color.parseColor("#" + colorHexes[2] + "000000")
                        , Color.parseColor("#" + colorHexes[3] + "000000")
                        , Color.parseColor("#" + colorHexes[4] + "000000")
                };

                lg = new LinearGradient(0f, 0f, width, 0f, colorShadeEntity.getColors(), colorShadeEntity.getPositions(), colorShadeEntity.getTileMode());
            }

            for (int i = 0; i < lineCoords.length / 4; i++) {
                // shadowEndY mirrors the tip across the center, at h + len.
                float startX = lineCoords[i * 4];
                float startY = lineCoords[i * 4 + 1];
                float endX = lineCoords[i * 4 + 2];
                float endY = lineCoords[i * 4 + 3];

                // 特定相对于画布中心的上下对称点
                float shadowEndY = startY + (startY - endY);

                // rate = len / (height/2 - offset): height 400, offset 20, len 90 gives 0.5, times
                // alpha 1 and 255 gives paint alpha 127.
                float rate = (startY - endY) / ((float) height / 2 - (float) offset);
                // 乘以255换算为透明度值
                rate = rate * alpha * 255.0f;

                paint.setAlpha((int) rate);

                //绘制上半部分
                LinearGradient linearGradient = new LinearGradient(startX, startY - offset, endX, endY - offset, colors, positions, tileMode);

                if(lg != null){
                    // SRC_ATOP paints the shade's colors only where the bar gradient has coverage,
                    // keeping that gradient's alpha.
                    ComposeShader lgForState = new ComposeShader(linearGradient, lg, PorterDuff.Mode.SRC_ATOP);
                    paint.setShader(lgForState);
                }else{
                    paint.setShader(linearGradient);
                }
                // Upper half spans offset above the center to offset above the tip, leaving a
                // 2*offset gap between halves.
                canvas.drawLine(startX, startY - offset, endX, endY - offset, paint);
                // 绘制下半部分
                LinearGradient linearGradient2 = new LinearGradient(startX, startY + offset, endX, shadowEndY + offset, colors, positions, tileMode);

                if(lg != null) {
                    ComposeShader lgForState = new ComposeShader(linearGradient2, lg, PorterDuff.Mode.SRC_ATOP);
                    paint.setShader(lgForState);
                }else{
                    paint.setShader(linearGradient2);
                }

                canvas.drawLine(startX, startY + offset, endX, shadowEndY + offset, paint);
            }
        }
    }
}
