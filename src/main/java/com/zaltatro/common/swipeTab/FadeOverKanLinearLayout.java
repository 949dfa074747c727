/*
 * A linear layout that fades its own right edge to transparent after drawing its children. A
 * rectangle fadeWidth pixels wide at the right edge is painted with a white-to-transparent
 * gradient in DST_IN mode, which scales the alpha of the pixels already drawn by the gradient's
 * alpha. Callers set the width and toggle the effect through the chainable setters, then call
 * invalidateView to redraw. Each method first defers to SwordProxy when its switch is set and the
 * proxy reports support.
 */
package com.zaltatro.common.swipeTab;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import androidx.annotation.AttrRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class FadeOverKanLinearLayout extends LinearLayout {
    private Paint fadePaint;
    private Rect fadeRect;
    /**
     * Defaults to 0, which leaves the fade rectangle empty, so nothing fades until setFadeWidth is
     * called.
     */
    private int fadeWidth;
    private boolean fadeEnabled;
    public FadeOverKanLinearLayout(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        this.fadePaint = new Paint();
        this.fadeRect = new Rect();
        this.fadeWidth = 0;
        this.fadeEnabled = true;
        init();
    }

    public FadeOverKanLinearLayout(@NonNull Context context, @Nullable AttributeSet attrs, @AttrRes int defStyleAttr) {
        super(context,attrs,defStyleAttr);
        this.fadePaint = new Paint();
        this.fadeRect = new Rect();
        this.fadeWidth = 0;
        this.fadeEnabled = true;
        init();
    }

    private void init() {
        if (com.tencent.qqmusic.sword.SwordSwitches.switches2 != null && com.tencent.qqmusic.sword.SwordProxy.proxy0Arg(this, 147046795968020L).isSupported)
            return;
        // A ViewGroup skips draw() by default; clearing this flag lets the overridden draw run.
        setWillNotDraw(false);
        // A software layer gives the view its own offscreen bitmap, so DST_IN clears only this
        // view's pixels and not whatever lies behind it.
        setLayerType(LAYER_TYPE_SOFTWARE, null);
    }

    public void invalidateView() {
        if (com.tencent.qqmusic.sword.SwordSwitches.switches2 != null && com.tencent.qqmusic.sword.SwordProxy.proxy0Arg(this, 147068270805009L).isSupported) return;
        invalidate();
    }

    public FadeOverKanLinearLayout setFadeWidth(int fadeWidth) {
        if (com.tencent.qqmusic.sword.SwordSwitches.switches2 != null) {
            com.tencent.qqmusic.sword.SwordProxyResult result = com.tencent.qqmusic.sword.SwordProxy.proxy1Arg(fadeWidth, this, 147063975837712L);
            if (result.isSupported) return (FadeOverKanLinearLayout) result.result;
        }
        // The value is not validated and no redraw is requested; the new width applies on the next
        // draw.
        this.fadeWidth = fadeWidth;
        return this;
    }

    @Override
    public void draw(Canvas canvas) {
        if (com.tencent.qqmusic.sword.SwordSwitches.switches2 != null && com.tencent.qqmusic.sword.SwordProxy.proxy1Arg(canvas, this, 147051090935317L).isSupported) return;
        // Children are drawn first so the mask has content to fade.
        super.draw(canvas);
        // 在右侧边缘绘制渐变遮罩
        if (fadeEnabled) {
            // Example: a measured width of 600 and a fadeWidth of 120 give the rectangle 480..600,
            // which is fully visible at x=480, about half alpha at x=540 and fully transparent at
            // x=600.
            fadeRect.set(getMeasuredWidth() - fadeWidth, 0, getMeasuredWidth(), getMeasuredHeight());
            fadePaint.setShader(createGradient(fadeRect, 0xFFFFFFFF, 0));
            // DST_IN 模式让内容在渐变透明的区域变成透明，形成淡出效果
            fadePaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_IN));
            canvas.drawRect(fadeRect, fadePaint);
        }
    }

    @NonNull
    private LinearGradient createGradient(Rect fadeRect, int startShaderColor,
                                          int endShaderColor) {
        if (com.tencent.qqmusic.sword.SwordSwitches.switches2 != null) {
            com.tencent.qqmusic.sword.SwordProxyResult result = com.tencent.qqmusic.sword.SwordProxy.proxy3Arg(fadeRect, startShaderColor, endShaderColor, this, 147055385902614L);
            if (result.isSupported)
                return (LinearGradient) result.result;
        }
        // The gradient runs horizontally across the rectangle only, so both y coordinates are 0;
        // stops 0 and 1 pin the two colors to its left and right edges.
        return new LinearGradient(
                fadeRect.left,
                0,
                fadeRect.right,
                0,
                new int[]{
                        startShaderColor,
                        endShaderColor
                },
                new float[]{0, 1},
                Shader.TileMode.REPEAT
        );
    }

    public FadeOverKanLinearLayout setFadeEnabled(boolean fadeEnabled) {
        if (com.tencent.qqmusic.sword.SwordSwitches.switches2 != null) {
            com.tencent.qqmusic.sword.SwordProxyResult result = com.tencent.qqmusic.sword.SwordProxy.proxy1Arg(fadeEnabled, this, 147059680869911L);
            if (result.isSupported)
                return (FadeOverKanLinearLayout) result.result;
        }
        // Takes effect on the next draw; chain invalidateView to force one.
        this.fadeEnabled = fadeEnabled;
        return this;
    }
}
