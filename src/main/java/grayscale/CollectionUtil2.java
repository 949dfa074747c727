package grayscale;

import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.Paint;
import android.view.View;

/**
 * The Morandi filter of the window (muted colours, drawn through a layer paint on the decor
 * view). No skin or setting in the app turns it on, so it is off.
 */
public class CollectionUtil2 {
    /** Saturation of the muted colours. */
    private static final float FILTER_SATURATION = 0.5f;

    public static boolean isFilterOn() {
        return false;
    }

    public static void applyFilter(View view) {
        if (view == null) {
            return;
        }
        ColorMatrix matrix = new ColorMatrix();
        // 0.5 keeps half the saturation: 0 would be grey, 1 the colours unchanged.
        matrix.setSaturation(FILTER_SATURATION);
        Paint paint = new Paint();
        paint.setColorFilter(new ColorMatrixColorFilter(matrix));
        // A hardware layer drawn with this paint filters everything the view and its children
        // draw.
        view.setLayerType(View.LAYER_TYPE_HARDWARE, paint);
    }

    public static void clearFilter(View view) {
        if (view != null) {
            // Drops the layer and its paint, so drawing is unfiltered again.
            view.setLayerType(View.LAYER_TYPE_NONE, null);
        }
    }
}
