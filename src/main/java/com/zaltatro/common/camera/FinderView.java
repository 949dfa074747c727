/*
 * Draws a scanning overlay: a half-transparent mask around a centred, portrait-shaped frame, a
 * thin white frame outline, and thick edge lines whose colour depends on the static active flag.
 * The paints are built once, in the constructor. onMeasure derives the frame position and the four
 * mask rectangles from the measured size. onDraw only reads those fields, so a frame is drawn
 * correctly only after a measure pass. Because active is static, one change to it recolours every
 * instance on its next draw.
 */
package com.zaltatro.common.camera;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;

import com.zaltatro.common.R;
import com.tencent.qqmusic.sword.SwordProxy;
import com.tencent.qqmusic.sword.SwordSwitches;

/**
 * 自定义的扫描框
 *
 */
public class FinderView extends View {
    /**
     * The four mask rectangles tile the area outside frameRect. Top and bottom span the full
     * width, while left and right span only the frame's height, so no pixel is masked twice.
     */
    private Rect topRect = new Rect();
    private Rect bottomRect = new Rect();
    private Rect rightRect = new Rect();
    private Rect leftRect = new Rect();
    private Rect frameRect = new Rect();
    /**
     * Left margin of the frame; the right edge mirrors it at viewWidth - frameLeft, which keeps
     * the frame horizontally centred.
     */
    private int frameLeft;
    private int frameTop;
    private int frameHeight;
    private int viewWidth;
    private int viewHeight;

    private Paint framePaint;
    private Paint cornerFillPaint;
    private Paint cornerLinePaint;
    private Paint maskPaint;


    /**
     * Static, so it is shared by all FinderView instances; onDraw reads it on every draw to choose
     * the edge colour.
     */
    public static boolean active = false;

    public FinderView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initPaints(context);
    }

    private void initPaints(Context context) {
        // When SwordSwitches.switches1 is non-null and the proxy call reports isSupported, the
        // method returns before any paint is created.
        if (SwordSwitches.switches1 != null && SwordProxy.proxy1Arg(context, this, 101996884865035L).isSupported) {
            return;
        }
        int colorBg = context.getResources().getColor(R.color.skin_line);
        maskPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        maskPaint.setColor(colorBg);
        // setARGB replaces the colour set just above, so the mask is drawn in a dark grey at alpha
        // 0x80, which leaves the content beneath partly visible.
        maskPaint.setARGB(0x80, 0x1E, 0x1E, 0x1E); // Rect外的背景色


        framePaint = new Paint();
        framePaint.setAntiAlias(true);
        framePaint.setDither(true);
        framePaint.setColor(0xffffffff); // 边框的线颜色
        framePaint.setStrokeWidth(0.8f); // 边框的线宽
        framePaint.setStyle(Paint.Style.STROKE);

        cornerFillPaint = new Paint();
        cornerFillPaint.setAntiAlias(true);
        cornerFillPaint.setDither(true);
        // This colour is overwritten on every draw according to active; the 8px stroke width is
        // what gives the edge lines their thickness.
        cornerFillPaint.setColor(0xff00ff00);
        cornerFillPaint.setStrokeWidth(8.0f);
        cornerFillPaint.setStyle(Paint.Style.FILL);

        cornerLinePaint = new Paint();
        cornerLinePaint.setAntiAlias(true);
        cornerLinePaint.setDither(true);
        cornerLinePaint.setColor(0xff00ff00); // 四角的线颜色
        cornerLinePaint.setStrokeWidth(0.8f); // 四角的线宽
        cornerLinePaint.setStyle(Paint.Style.STROKE);
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        canvas.drawRect(leftRect, maskPaint);//左边buffer
        canvas.drawRect(topRect, maskPaint);//顶部buffer
        canvas.drawRect(rightRect, maskPaint);//右边buffer
        canvas.drawRect(bottomRect, maskPaint);//底部buffer 和顶部大小一样

        canvas.drawRect(frameRect, framePaint);

        // Green when active and grey otherwise. The four lines below trace the frame's left,
        // bottom, top and right edges with the 8px paint, centred on the thin outline.
        if (active) {
            cornerFillPaint.setColor(0xff00ff00); // 四角的线颜色
        } else {
            cornerFillPaint.setColor(0xff888888); // 四角的线颜色
        }

        //左上角 左边竖线
        canvas.drawLine(frameLeft, frameTop, frameLeft, frameTop + frameHeight, cornerFillPaint);
        //左下角 底边横线
        canvas.drawLine(frameLeft, frameTop + frameHeight, viewWidth - frameLeft, frameTop + frameHeight, cornerFillPaint);
        //右上角 顶边横线
        canvas.drawLine(frameLeft, frameTop, viewWidth - frameLeft, frameTop, cornerFillPaint);
        //右下角 右边竖线
        canvas.drawLine(viewWidth - frameLeft, frameTop, viewWidth - frameLeft, frameTop + frameHeight, cornerFillPaint);
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        viewWidth = MeasureSpec.getSize(widthMeasureSpec);
        viewHeight = MeasureSpec.getSize(heightMeasureSpec);

        //框高度，为视图高度的4/5，且框宽度不超过视图宽度
        frameHeight = Math.min(viewHeight * 4 / 5, viewWidth * 3 / 2);
        frameTop = (viewHeight - frameHeight) / 2;
        //框宽度为框高度的2/3，求两边剩余区域
        frameLeft = (viewWidth - frameHeight * 2 / 3) / 2;

        frameRect.set(
                frameLeft,
                frameTop,
                viewWidth - frameLeft,
                frameTop + frameHeight);
        // 上方
        topRect.set(0, 0, viewWidth, frameTop);
        // 左方
        leftRect.set(0, frameTop, frameLeft, frameTop + frameHeight);
        // 右方
        rightRect.set(viewWidth - frameLeft, frameTop, viewWidth, frameTop + frameHeight);
        // 底部
        bottomRect.set(0, frameTop + frameHeight, viewWidth, viewHeight);
    }
}
