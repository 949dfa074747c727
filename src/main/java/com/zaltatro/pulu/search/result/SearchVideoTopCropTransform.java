/*
 * A Glide bitmap transformation that fills the requested size with the source image. It scales the
 * image uniformly until both sides cover the target, centres it horizontally and keeps its top
 * edge, so any overflow is cut from the sides and bottom. getId returns a fixed string that
 * identifies this transform to Glide.
 */
package com.zaltatro.pulu.search.result;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.tencent.qqmusic.sword.SwordProxy;
import com.tencent.qqmusic.sword.SwordProxyResult;
import com.tencent.qqmusic.sword.SwordSwitches;

final class SearchVideoTopCropTransform extends com.bumptech.glide.load.resource.bitmap.BitmapTransformation {
    SearchVideoTopCropTransform(Context context) {
        super(context);
    }

    @Override
    public String getId() {
        if (SwordSwitches.switches1 != null) {
            SwordProxyResult proxyResult = SwordProxy.proxy0Arg(this, 41721312934921L);
            return proxyResult.isSupported ? (String) proxyResult.result : "com.zaltatro.pulu.search.result.SearchVideoTopCropTransform";
        }
        return "com.zaltatro.pulu.search.result.SearchVideoTopCropTransform";
    }

    @Override
    public Bitmap transform(BitmapPool pool, Bitmap toTransform, int outWidth, int outHeight) {
        if (SwordSwitches.switches1 != null) {
            SwordProxyResult proxyResult = SwordProxy.proxy4Arg(pool, toTransform, outWidth, outHeight, this, 41717017967624L);
            if (proxyResult.isSupported) {
                return (Bitmap) proxyResult.result;
            }
        }
        if (toTransform != null && outWidth > 0 && outHeight > 0) {
            // Scale to fill the target, centered horizontally and anchored at the top
            float scale = Math.max((float) outWidth / (float) toTransform.getWidth(),
                    (float) outHeight / (float) toTransform.getHeight());
            // Taking the larger ratio guarantees the target is covered. For example, a 200x100
            // source into 100x100 gives scale 1.0 and dx (100-200)*0.5 = -50, so 50px are cut from
            // each side. A 100x300 source gives dx 0, and its bottom 200px fall outside.
            float dx = ((float) outWidth - scale * (float) toTransform.getWidth()) * 0.5f;
            // getConfig can return null, in which case ARGB_8888 is used.
            Bitmap.Config config = toTransform.getConfig() == null ? Bitmap.Config.ARGB_8888 : toTransform.getConfig();
            // A pooled bitmap of the target size and config is reused when one is available;
            // otherwise a new one is allocated.
            Bitmap result = pool.get(outWidth, outHeight, config);
            if (result == null) {
                result = Bitmap.createBitmap(outWidth, outHeight, config);
            }
            result.setHasAlpha(toTransform.hasAlpha());
            result.setDensity(toTransform.getDensity());

            Matrix matrix = new Matrix();
            matrix.setScale(scale, scale);
            // The translation is applied after scaling, so dx is in output pixels. Having no
            // vertical shift keeps the top anchored.
            matrix.postTranslate(dx, 0f);

            Paint paint = new Paint(Paint.DITHER_FLAG | Paint.FILTER_BITMAP_FLAG);
            Canvas canvas = new Canvas(result);
            canvas.drawBitmap(toTransform, matrix, paint);
            return result;
        }
        // A null source or a non-positive target size returns the input unchanged.
        return toTransform;
    }
}
