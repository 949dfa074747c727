/*
 * Glide transformation that draws the source into a new bitmap of the same size, clipped to a
 * rounded rectangle with radii radiusX by radiusY. transform first paints an optional background
 * in borderColor, as an oval or a rounded rectangle. It then draws the source through a clamped
 * shader, inset by borderWidth on every side, as a circle, as a path with per-corner radii, or as
 * a rounded rectangle. Which shape is used depends on the circle and roundedCorners flags.
 */
package app.imagetransform;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.graphics.Shader;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;

public class ShapeCropTransform extends BitmapTransformation {
	private boolean roundedCorners;
	private float[] cornerRadii;
	private final float radiusX;
	private final float radiusY;
	private final boolean circle;
	private final int borderWidth;
	private final int borderColor;

	public ShapeCropTransform(Context context, float radiusX, float radiusY) {
		super(context);
		circle = false;
		borderWidth = 0;
		borderColor = 0;
		this.radiusX = radiusX;
		this.radiusY = radiusY;
	}

	@Override
	public String getId() {
		// The key joins both radii and the roundedCorners flag. For example, radii 8 and 8 with
		// false give the class name followed by "8.08.0false".
		return getClass().getName() + radiusX + radiusY + roundedCorners;
	}

	@Override protected Bitmap transform(BitmapPool pool, Bitmap toTransform, int outWidth, int outHeight) {
		final int width = toTransform.getWidth();
		final int height = toTransform.getHeight();
		Bitmap result = Bitmap.createBitmap(width,height, Bitmap.Config.ARGB_8888);
		if (result == null) {
			return null;
		}

		Canvas canvas = new Canvas(result);

		// The background is painted only when both a nonzero color and a positive width are set.
		// The source drawn afterwards covers it except in the borderWidth margin.
		if (borderColor != 0 && borderWidth > 0) {
			Paint canvasPaint = new Paint();
			canvasPaint.setAntiAlias(true);
			canvasPaint.setColor(borderColor);
			if (circle) {
				boolean portraitMode = width < height;
				float left;
				float top;
				float right;
				float bottom;
				// Portrait 100x200 gives deltaX 50 and deltaY 150, hence the oval (0,50,100,150).
				// Landscape 200x100 gives the oval (50,0,150,100).
				float deltaX = Math.abs(width - height) / 2f;
				float deltaY = Math.abs(width + height) / 2f;
				// Border oval is the centered square of the shorter side
				if (portraitMode) {
					left = 0;
					right = width;
					bottom = deltaY;
					top = deltaX;
				} else {
					left = deltaX;
					right = deltaY;
					bottom = height;
					top = 0;
				}
				RectF rectF = new RectF(left, top, right, bottom);
				canvas.drawOval(rectF, canvasPaint);
			} else {
				canvas.drawRoundRect(new RectF(0, 0, width, height), radiusX, radiusY, canvasPaint);
			}
		}

		Paint paint = new Paint();
		paint.setAntiAlias(true);
		paint.setShader(new BitmapShader(toTransform, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP));

		if (circle) {
			// The radius is half the shorter side less the border width. For example, 200x100 with
			// border 4 gives 46.
			float radius = ((width > height) ? height : width) / 2f;
			radius -= borderWidth;
			canvas.drawCircle(width / 2, height / 2, radius, paint);
		} else {
			// Insetting the rectangle by borderWidth on each side leaves the background visible as
			// a frame.
			RectF rectF = new RectF(borderWidth, borderWidth, width - borderWidth, height - borderWidth);
			if (roundedCorners) {
				Path border = new Path();
				// Path.addRoundRect needs cornerRadii to hold eight values: an x,y pair for each
				// corner, starting at top-left.
				border.addRoundRect(rectF, cornerRadii, Path.Direction.CCW);
				canvas.drawPath(border, paint);
			} else {
				canvas.drawRoundRect(rectF, radiusX, radiusY, paint);
			}
		}

		return result;
	}
}
