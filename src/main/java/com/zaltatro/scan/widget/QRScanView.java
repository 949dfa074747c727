/*
 * Draws a camera-scanner overlay: a dimmed full-view mask with a clear window, a frame bitmap over
 * that window, and a line bitmap that sweeps down and back up inside it. The constructors convert
 * the sizes from dp. The first layout with a new size builds the mask and the destination rects,
 * then starts an endless animator whose updates move the line and request a redraw. The getCrop
 * methods scale the window from view pixels to the preview size passed to setPreviewSize.
 */
package com.zaltatro.scan.widget;

import android.animation.TimeInterpolator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.CornerPathEffect;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import com.zaltatro.common.utils.BitmapUtil;
import com.zaltatro.common.utils.DisplayUtils;

import scanner.ListenerGroup;
import scanner.LogUtils;

/**
 * 二维码扫描
 */
public class QRScanView extends View implements IScanView {
    /**
     * Width, height and top offset start as dp values and are overwritten with pixel values by
     * initResources.
     */
    private int cropWidth = 250;        //扫描区域宽
    private int cropHeight = 250;       //扫描区域高
    private int cropOffsetY = 170;      //裁剪区域Y方向偏移
    /**
     * Left and top of the crop window in view pixels, set in onLayout; the left edge centres the
     * window horizontally.
     */
    private int cropLeft;               //裁剪区域x方向的可视区域
    private int cropTop;

    private int viewWidth;              //扫描器宽度
    private int viewHeight;             //扫描器高度
    private int previewWidth;           //预览宽度
    private int previewHeight;          //预览高度

    private Paint cornerPaint = new Paint();
    private Paint maskPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    private Bitmap cornerBitmap;        //四角的bitmap
    private Rect cornerSrcRect, cornerDstRect;
    private Rect lineSrcRect, lineDstRect;

    private CornerPathEffect cornerPathEffect;
    private Bitmap maskBitmap;
    private Bitmap scanLineBitmap;      //扫描光线

    private boolean animationStarted = false;
    private ValueAnimator scanAnimator;
    /**
     * Top of the scan line in view pixels; the animator sets it to cropOffsetY plus the current
     * sweep value.
     */
    private int scanLineOffset;             //扫描条相对于屏幕顶部（View顶端）偏移

    public QRScanView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initResources();
    }

    public QRScanView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initResources();
    }

    /**
     * 变量初始化
     */
    private void initResources() {
        // Converts the dp fields in place, so it must run once per instance, since a second call
        // would scale them again; each constructor calls it once, before any layout.
        cornerPathEffect = new CornerPathEffect(DisplayUtils.dpToPx(getContext(), 5));
        cropOffsetY = DisplayUtils.dpToPx(getContext(), cropOffsetY);
        cropWidth = DisplayUtils.dpToPx(getContext(), cropWidth);
        cropHeight = DisplayUtils.dpToPx(getContext(), cropHeight);
        scanLineOffset = cropOffsetY;

        cornerPaint.setColor(0xffffffff);
        cornerPaint.setAntiAlias(true);
        cornerPaint.setStyle(Paint.Style.STROKE);

        maskPaint.setColor(0x7F000000);
        cornerPaint.setPathEffect(cornerPathEffect);

        // Both overlay bitmaps are decoded here because onLayout reads their sizes to build the
        // source and line rects.
        scanLineBitmap = BitmapUtil.decodeResource(getResources(), LogUtils.scanLineImage);
        cornerBitmap = BitmapUtil.decodeResource(getResources(), LogUtils.scanFrameImage);
    }

    //    激光动画
    private void startScanAnimation() {
        // Every size change in onLayout calls this method, and the flag keeps it to a single
        // animator.
        if (animationStarted) {
            return;
        }
        animationStarted = true;
        // Keyframes 0, cropHeight, 0 over 3000 ms with a linear interpolator: the line moves down
        // for 1.5 s and back up for 1.5 s; with cropHeight 500 px, at 750 ms the value is 250 px.
        scanAnimator = ValueAnimator.ofInt( 0,cropHeight,0 );
        scanAnimator.setDuration(3000);
        scanAnimator.setRepeatCount(ValueAnimator.INFINITE);
        scanAnimator.setInterpolator(new TimeInterpolator() {
            @Override
            public float getInterpolation(float t) {
                return t;
            }
        });
        scanAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                int value = (int) animation.getAnimatedValue();
                // postInvalidate is used so the redraw request works from whichever thread
                // delivers the update.
                scanLineOffset = cropOffsetY + value;
                postInvalidate();
                // Reports the scan start once per view, on the first update where the line has
                // left its start position; startNotified is never reset.
                if (!startNotified && value > 0) {
                    ListenerGroup.getInstance().onScanStarted();
                    startNotified = true;
                }
            }
        });
        scanAnimator.start();
    }

    /**
     * Package-visible flag that guards the single onScanStarted call.
     */
    boolean startNotified;

    /**
     * Must be called with the camera preview size before the getCrop methods return non-zero
     * values.
     */
    public void setPreviewSize(int width, int height) {
        previewWidth = width;
        previewHeight = height;
    }

    /**
     * Each getCrop method scales a view-pixel value to preview pixels by proportion with integer
     * division, and returns 0 until layout has set the view size; for example cropWidth 500,
     * previewWidth 720 and viewWidth 1080 give 500*720/1080 = 333.
     */
    public int getCropHeight() {
        if (viewHeight <= 0) return 0;
        return (cropHeight * previewHeight / viewHeight);
    }

    public int getCropWidth() {
        if (viewWidth <= 0) return 0;
        return (cropWidth * previewWidth / viewWidth);
    }

    /**
     * The same scaling applied to the window's left edge, e.g. cropLeft 290 maps to 290*720/1080 =
     * 193.
     */
    public int getCropX() {
        if (viewWidth <= 0) return 0;
        return (cropLeft * previewWidth / viewWidth);
    }

    public int getCropY() {
        if (viewHeight <= 0) return 0;
        return (cropTop * previewHeight / viewHeight);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Stops the endless animator so it no longer posts redraws once the view has left the
        // window.
        if (scanAnimator != null)
            scanAnimator.cancel();
    }


    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Relies on onLayout having created the mask bitmap and the rects; the mask is drawn
        // first, then the line, then the frame on top.
        canvas.drawBitmap(maskBitmap, 0, 0, null);
        // Moves the line rect's top to the animated offset and keeps its width and height.
        lineDstRect.offsetTo(lineDstRect.left, scanLineOffset);
        canvas.drawBitmap(scanLineBitmap, lineSrcRect, lineDstRect, null);
        canvas.drawBitmap(cornerBitmap, cornerSrcRect, cornerDstRect, null);
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        // Zero-size layouts are skipped, and an unchanged size keeps the existing mask and rects.
        if (getWidth() <= 0 || getHeight() <= 0)
            return;
        if (getWidth() == viewWidth && getHeight() == viewHeight) {
            return;
        }

        viewWidth = getWidth();
        viewHeight = getHeight();

        // Example: viewWidth 1080 and cropWidth 500 give cropLeft (1080-500)/2 = 290.
        cropLeft = (viewWidth - cropWidth) / 2;
        cropTop = cropOffsetY;
        scanLineOffset = cropTop;

        Paint paint = new Paint();
        paint.setStyle(Paint.Style.FILL);
        paint.setAntiAlias(true);
        paint.setColor(0x70000000);
        paint.setPathEffect(cornerPathEffect);
        // The mask is a view-sized ARGB bitmap: the whole area is filled with translucent black,
        // then the crop rectangle is drawn in CLEAR mode with the corner path effect set, which
        // leaves a transparent window.
        maskBitmap = Bitmap.createBitmap(getWidth(), getHeight(), Bitmap.Config.ARGB_8888);
        Canvas maskCanvas = new Canvas(maskBitmap);
        paint.setPathEffect(null);
        maskCanvas.drawRect(new RectF(0, 0, getWidth(), getHeight()), paint);
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));
        paint.setPathEffect(cornerPathEffect);
        maskCanvas.drawRect(new RectF(cropLeft, cropTop, cropLeft + cropWidth, cropTop + cropHeight), paint);
        cornerSrcRect = new Rect(0, 0, cornerBitmap.getWidth(), cornerBitmap.getHeight());
        cornerDstRect = new Rect(cropLeft, cropTop, cropLeft + cropWidth, cropTop + cropHeight);
        lineSrcRect = new Rect(0, 0, scanLineBitmap.getWidth(), scanLineBitmap.getHeight());
        // The line rect spans the window width and exactly the line bitmap's height, because its
        // top is cropTop and its bottom is cropTop plus that height.
        lineDstRect = new Rect(cropLeft, scanLineOffset, cropLeft + cropWidth, cropTop + scanLineBitmap.getHeight());
        // Started only after the rects exist, because the update listener triggers onDraw, which
        // uses them.
        startScanAnimation();
    }
}
