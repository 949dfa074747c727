/*
 * Glide transformation that redraws the whole source, at its own size, as a rectangle with rounded
 * corners of the radius given to the constructor. The output bitmap is reused from Glide's pool
 * when one is available and created otherwise. transform ignores the requested output size.
 */
package app.imagetransform;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;

public class RoundCropTransform extends BitmapTransformation {
	private float radius;
	public RoundCropTransform(Context context,int r) {
		super(context);
		radius = r;
	}

	private Bitmap roundCrop(BitmapPool pool, Bitmap source) {
		if (source == null) return null;

		Bitmap result = pool.get(source.getWidth(),source.getHeight() , Bitmap.Config.ARGB_8888);
		if (result == null) {
			result = Bitmap.createBitmap(source.getWidth(), source.getHeight(), Bitmap.Config.ARGB_8888);
		}

		Canvas canvas = new Canvas(result);
		Paint paint = new Paint();
		paint.setShader(new BitmapShader(source, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP));
		paint.setAntiAlias(true);

		RectF rectF = new RectF(0f, 0f, source.getWidth(), source.getHeight());

		// The same radius is used on both axes, so corners are circular arcs. Pixels outside the
		// rounded shape stay transparent.
		canvas.drawRoundRect(rectF, radius, radius, paint);
		return result;
	}

	@Override
	public String getId() {
		// The cache key includes the rounded radius, so instances with different radii cache
		// separately. For example, radius 12 gives the class name followed by "12".
		return getClass().getName() + Math.round(radius);
	}

	@Override
	protected Bitmap transform(BitmapPool pool, Bitmap toTransform, int outWidth, int outHeight) {
		return roundCrop(pool, toTransform);
	}
}
