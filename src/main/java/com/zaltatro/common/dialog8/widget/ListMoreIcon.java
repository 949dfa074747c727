/*
 * Draws an ImageView's icon with an optional transparent square cut from its top-right corner.
 * onDraw renders the normal image into an offscreen bitmap and, when showClear is set, erases a
 * clearSize square there with a CLEAR-mode paint before copying the bitmap onto the real canvas.
 * Both constructors create clearPaint through initPaint, and setShowClear toggles the cut-out.
 */
package com.zaltatro.common.dialog8.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.zaltatro.common.utils.SystemUtils;
import com.tencent.qqmusic.sword.SwordProxy;
import com.tencent.qqmusic.sword.SwordSwitches;

public class ListMoreIcon extends ImageView {
    /**
     * Side length of the cleared square in pixels, converted from 8dp once per instance. For
     * example, at density 3 it is 24px.
     */
    private int clearSize = SystemUtils.dpToPx(8.0F);
    private Paint clearPaint;
    private boolean showClear;
    public ListMoreIcon(Context context, AttributeSet attrs) {
        super(context, attrs);
        initPaint();
    }

    public ListMoreIcon(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initPaint();
    }

    private void initPaint(){
        if (SwordSwitches.switches2 != null && SwordProxy.proxy0Arg(this, 159107064314900L).isSupported) {
            return;
        }
        clearPaint = new Paint();
        clearPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));
    }

    @Override
    public void onDraw(Canvas canvas) {
        // 图标和角标混合绘制
        Bitmap bitmap = Bitmap.createBitmap(getWidth(), getHeight(), Bitmap.Config.ARGB_8888);
        // A new view-sized bitmap is allocated on every draw. Drawing into it first lets CLEAR
        // erase only the icon's own pixels, not whatever the parent canvas already holds.
        Canvas tempcanvas = new Canvas(bitmap);
        super.onDraw(tempcanvas);
        if(showClear){
            // The rectangle spans from width minus clearSize to width horizontally and from 0 to
            // clearSize vertically. For a 72px-wide view with a 24px size, that is 48,0 to 72,24.
            tempcanvas.drawRect(new Rect(bitmap.getWidth() - clearSize, 0, bitmap.getWidth(), clearSize), clearPaint);
        }
        canvas.drawBitmap(bitmap, 0, 0, null);
    }

    public void setShowClear(boolean showClear){
        if (SwordSwitches.switches2 != null && SwordProxy.proxy1Arg(showClear, this, 159111359282197L).isSupported) {
            return;
        }
        this.showClear = showClear;
    }
}
