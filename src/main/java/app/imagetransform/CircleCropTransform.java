/*
 * Glide bitmap transformation that cuts the centered square out of the source and paints it as an
 * anti-aliased disc into a square ARGB_8888 bitmap. The bitmap comes from Glide's pool, or is
 * created when the pool has none. transform ignores the requested output size and hands the work
 * to cropCircle. getId returns only the class name, so every instance shares one cache key.
 */
package app.imagetransform;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Shader;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;

public class CircleCropTransform extends BitmapTransformation {
	public CircleCropTransform(Context context) {
		super(context);
	}

	private float borderWidth;
	private Paint borderPaint;

	private Bitmap cropCircle(BitmapPool pool, Bitmap source) {
		if (source == null) return null;

		// The square side is the shorter edge minus half the border width, truncated to int. For
		// example, a 300x200 source with a border width of 0 gives size 200, x 50 and y 0, which
		// centers the square horizontally.
		int size = (int) (Math.min(source.getWidth(), source.getHeight()) - borderWidth / 2);
		int x = (source.getWidth() - size) / 2;
		int y = (source.getHeight() - size) / 2;

		Bitmap squared = Bitmap.createBitmap(source, x, y, size, size);

		Bitmap result = pool.get(size, size, Bitmap.Config.ARGB_8888);
		if (result == null) {
			result = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888);
		}

		Canvas canvas = new Canvas(result);
		Paint paint = new Paint();
		// The clamped shader maps the square at the canvas origin, so a circle of radius size/2
		// centered in the result shows exactly the square's inscribed disc.
		paint.setShader(new BitmapShader(squared, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP));
		paint.setAntiAlias(true);
		float r = size / 2f;
		canvas.drawCircle(r, r, r, paint);
		// The border circle is drawn only when a border paint exists, and is inset by half the
		// border width.
		if(borderPaint!= null){
			canvas.drawCircle(r, r, r - borderWidth/2, borderPaint);
		}
		return result;
	}

	@Override
	public String getId() {
		return getClass().getName();
	}
	@Override
	protected Bitmap transform(BitmapPool pool, Bitmap toTransform, int outWidth, int outHeight) {
		return cropCircle(pool, toTransform);
	}

}
