/*
 * Glide bitmap transformation that redraws an image with rounded corners at its own size.
 * transform hands the source to roundCrop, which takes a same-sized ARGB_8888 bitmap from Glide's
 * pool or creates one, then paints the source onto it through a clamped shader inside a rounded
 * rectangle. The corner radius is fixed at construction from a dp value and also feeds getId.
 */
package com.zaltatro.modulesv.api;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;
import com.tencent.qqmusic.sword.SwordProxy;
import com.tencent.qqmusic.sword.SwordProxyResult;
import com.tencent.qqmusic.sword.SwordSwitches;

/**
 * 图片圆角转换
 */
public class GlideRoundTransform extends BitmapTransformation {

    /**
     * Per-instance corner radius in pixels.
     */
    private float radius = 0f;

    /**
     * Defaults to an 8 dp radius.
     */
    public GlideRoundTransform(Context context) {
        this(context, 8);
    }

    public GlideRoundTransform(Context context, int dp) {
        super(context);
        // Converts dp to pixels with the system display density rather than the given context; for
        // example, 8 dp at density 3.0 gives a 24 px radius.
        radius = Resources.getSystem().getDisplayMetrics().density * dp;
    }

    @Override
    public Bitmap transform(BitmapPool pool, Bitmap toTransform, int outWidth, int outHeight) {
        if (SwordSwitches.switches3 != null) {
            SwordProxyResult result = SwordProxy.proxy4Arg(pool, toTransform, outWidth, outHeight, this, 220198678507548L);
            if (result.isSupported) {
                return (Bitmap) result.result;
            }
        }
        // outWidth and outHeight are not used, so the result keeps the source's dimensions.
        return roundCrop(pool, toTransform);
    }

    private Bitmap roundCrop(BitmapPool pool, Bitmap source) {
        if (SwordSwitches.switches3 != null) {
            SwordProxyResult proxyResult = SwordProxy.proxy2Arg(pool, source, null, 220202973474845L);
            if (proxyResult.isSupported) {
                return (Bitmap) proxyResult.result;
            }
        }
        if (source == null) {
            return null;
        }
        // Reuses a pooled bitmap of matching size and config when one is available, otherwise
        // allocates a new one.
        Bitmap result = pool.get(source.getWidth(), source.getHeight(), Bitmap.Config.ARGB_8888);
        if (result == null) {
            result = Bitmap.createBitmap(source.getWidth(), source.getHeight(), Bitmap.Config.ARGB_8888);
        }
        Canvas canvas = new Canvas(result);
        Paint paint = new Paint();
        paint.setShader(new BitmapShader(source, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP));
        paint.setAntiAlias(true);
        RectF rectF = new RectF(0f, 0f, source.getWidth(), source.getHeight());
        // Only the area inside the rounded rectangle is painted with source pixels.
        canvas.drawRoundRect(rectF, radius, radius, paint);
        return result;
    }

    @Override
    public String getId() {
        if (SwordSwitches.switches3 != null) {
            SwordProxyResult result = SwordProxy.proxy0Arg(this, 220207268442142L);
            if (result.isSupported) {
                return (String) result.result;
            }
        }
        // The id carries the rounded radius so results with different radii get separate ids; a 24
        // px radius gives the class name followed by 24.
        return getClass().getName() + Math.round(radius);
    }
}
