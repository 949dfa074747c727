/*
 * Paints a speech-bubble shape: a rounded rectangle with a triangular pointer on its left edge,
 * filled with a horizontal gradient of the given colors. All geometry and the shader are built in
 * setBounds, so setTriangleW, setTriangleH and setRadii must be called before the bounds are set
 * or changed; draw only paints the cached path. The intrinsic size it reports is the size of the
 * last bounds.
 */
package com.zaltatro.common.useraccount.widget;

import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PixelFormat;
import android.graphics.RectF;
import android.graphics.Shader;
import android.graphics.drawable.Drawable;
import android.os.Build;

import androidx.annotation.IntRange;
import androidx.annotation.NonNull;
import androidx.annotation.RequiresApi;

import com.zaltatro.common.base.INoProguard;
import com.zaltatro.common.utils.DebugLog;

public class BSVIPPriceTextBGDrawable extends Drawable implements INoProguard {
    private static final String TAG = "BSVIPPriceTextBGDrawableLog";
    /**
     * Union of the rectangle and the triangle, rebuilt from scratch on each setBounds.
     */
    private final Path path;
    private final Paint paint;
    /**
     * Gradient stops; with null positions, LinearGradient spaces them evenly across the width.
     */
    private final int[] colors;
    /**
     * Assigned only by setBounds in this class, so they stay 0 until bounds are first set.
     */
    protected int mIntrinsicWidth;
    protected int mIntrinsicHeight;

    /** 三角形宽*/
    private int triangleW;
    /** 三角形高*/
    private int triangleH;
    /** 矩形圆角半径*/
    private int radii;

    public BSVIPPriceTextBGDrawable(@IntRange(from = 0x8000_0000) int[] colors) {
        this.colors = colors;
        path = new Path();

        paint = new Paint();
        paint.setAntiAlias(true);
        paint.setDither(true);
    }

    @Override
    public void draw(@NonNull Canvas canvas) {
        if (com.tencent.qqmusic.sword.SwordSwitches.switches1 != null && com.tencent.qqmusic.sword.SwordProxy.proxy1Arg(canvas, this, 89928026583561L).isSupported) {
            return;
        }
        canvas.drawPath(path, paint);
    }

    @Override
    public void setAlpha(@IntRange(from = -1L) int alpha) {
        if (com.tencent.qqmusic.sword.SwordSwitches.switches1 != null && com.tencent.qqmusic.sword.SwordProxy.proxy1Arg(alpha, this, 89932321550858L).isSupported) {
            return;
        }
    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {
        if (com.tencent.qqmusic.sword.SwordSwitches.switches1 != null && com.tencent.qqmusic.sword.SwordProxy.proxy1Arg(colorFilter, this, 89945206452749L).isSupported) {
            return;
        }
    }

    @Override
    public int getIntrinsicHeight() {
        if (com.tencent.qqmusic.sword.SwordSwitches.switches1 != null) {
            com.tencent.qqmusic.sword.SwordProxyResult swordProxyResult = com.tencent.qqmusic.sword.SwordProxy.proxy0Arg(this, 89936616518155L);
            if (swordProxyResult.isSupported) {
                return (Integer) swordProxyResult.result;
            }
        }
        return mIntrinsicHeight;
    }

    @Override
    public int getIntrinsicWidth() {
        if (com.tencent.qqmusic.sword.SwordSwitches.switches1 != null) {
            com.tencent.qqmusic.sword.SwordProxyResult swordProxyResult = com.tencent.qqmusic.sword.SwordProxy.proxy0Arg(this, 89940911485452L);
            if (swordProxyResult.isSupported) {
                return (Integer) swordProxyResult.result;
            }
        }
        return mIntrinsicWidth;
    }

    @Override
    public int getOpacity() {
        if (com.tencent.qqmusic.sword.SwordSwitches.switches1 != null) {
            com.tencent.qqmusic.sword.SwordProxyResult swordProxyResult = com.tencent.qqmusic.sword.SwordProxy.proxy0Arg(this, 89949501420046L);
            if (swordProxyResult.isSupported) {
                return (Integer) swordProxyResult.result;
            }
        }
        // Reported as translucent because the area outside the rounded corners and around the
        // pointer is left unpainted.
        return PixelFormat.TRANSLUCENT;
    }

    @RequiresApi(Build.VERSION_CODES.KITKAT)
    @Override
    public void setBounds(int left, int top, int right, int bottom) {
        if (com.tencent.qqmusic.sword.SwordSwitches.switches1 != null && com.tencent.qqmusic.sword.SwordProxy.proxy4Arg(Integer.valueOf(left), Integer.valueOf(top), Integer.valueOf(right), Integer.valueOf(bottom), this, 89923731616264L).isSupported) {
            return;
        }
        // super runs first so getBounds stays in step. The rest runs on every call, even with
        // unchanged bounds, and rebuilds both shader and path.
        super.setBounds(left, top, right, bottom);

        if (DebugLog.loggingActive) {
            DebugLog.logInfoWithTag(TAG, "setBounds left:" + left + ",top:" + top + ",right:" + right + ",bottom:" + bottom);
        }
        mIntrinsicWidth = right - left;
        mIntrinsicHeight = bottom - top;

        // The gradient runs from x 0 to the width and clamps outside it, so with left 0 the first
        // color sits at the left edge and the last at the right.
        LinearGradient gradient = new LinearGradient(0, 0, mIntrinsicWidth, 0, colors, null, Shader.TileMode.CLAMP);
        paint.setShader(gradient);

        path.reset();
        RectF dst = new RectF();
        // The rectangle starts triangleW to the right of left, leaving that strip for the pointer.
        dst.set(left + triangleW, top, right, bottom);
        path.addRoundRect(dst, radii, radii, Path.Direction.CCW);

        Path triangle = new Path();
        // Worked example with bounds 0,0,100,40, triangleW 11 and triangleH 14: the apex is at
        // (1,20) and the base at x 12 spans y 13 to 27. The rectangle starts at x 11, so the base
        // lies 1 pixel inside it and the union leaves no seam.
        triangle.moveTo(left + 1, top + mIntrinsicHeight / 2f);
        triangle.lineTo(left + 1 + triangleW, top + mIntrinsicHeight / 2f - triangleH / 2f);
        triangle.lineTo(left + 1 + triangleW, top + mIntrinsicHeight / 2f + triangleH / 2f);
        triangle.close();

        // Path.op needs API 19, which matches the KITKAT annotation; the call replaces path with
        // the combined outline.
        path.op(triangle, Path.Op.UNION);
    }

    /** 设置矩形圆角半径*/
    public void setRadii(@IntRange(from = 0x8000_0000) int radii) {
        if (com.tencent.qqmusic.sword.SwordSwitches.switches1 != null && com.tencent.qqmusic.sword.SwordProxy.proxy1Arg(Integer.valueOf(radii), this, 89919436648463L).isSupported) {
            return;
        }
        // Used as both the x and the y corner radius; it takes effect at the next setBounds.
        this.radii = radii;
    }

    /** 设置三角形高度*/
    public void setTriangleH(@IntRange(from = 0x8000_0000) int h) {
        if (com.tencent.qqmusic.sword.SwordSwitches.switches1 != null && com.tencent.qqmusic.sword.SwordProxy.proxy1Arg(Integer.valueOf(h), this, 89915141681166L).isSupported) {
            return;
        }
        // Read only in setBounds, so a new height shows after the next bounds change.
        triangleH = h;
    }

    /** 设置三角形宽度*/
    public void setTriangleW(@IntRange(from = 0x8000_0000) int w) {
        if (com.tencent.qqmusic.sword.SwordSwitches.switches1 != null && com.tencent.qqmusic.sword.SwordProxy.proxy1Arg(Integer.valueOf(w), this, 89910846713869L).isSupported) {
            return;
        }
        // Also moves where the rectangle starts; it applies at the next setBounds.
        triangleW = w;
    }

}
