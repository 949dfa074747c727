package extension;

import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.RectF;
import android.view.ViewGroup;

import app.resources.ResourceIds;
import delegate.ViewGroupDelegate;

/**
 * Clips a KGUI layout and its children to a rounded rectangle of the clipRadius attribute.
 */
public class ClipDelegate extends ViewGroupDelegate {
    private float clipRadius;
    private final Path clipPath = new Path();
    private final RectF bounds = new RectF();

    /**
     * Decides whether a layout needs this delegate at all: only when clipRadius is set.
     */
    public static boolean hasClipAttrs(TypedArray ta) {
        return ta.hasValue(ResourceIds.clipRadius);
    }

    @Override
    public void init(ViewGroup container, TypedArray a) {
        clipRadius = a.getDimension(ResourceIds.clipRadius, 0f);
    }

    @Override
    public boolean shouldClip() {
        // An absent or zero radius, or no view yet, skips clipping.
        return clipRadius > 0 && view != null;
    }

    @Override
    public void clipCanvas(Canvas canvas) {
        // Rebuilt from the current size on every draw, so the clip follows resizes; path and rect
        // are reused to avoid allocating while drawing.
        bounds.set(0, 0, view.getWidth(), view.getHeight());
        clipPath.reset();
        clipPath.addRoundRect(bounds, clipRadius, clipRadius, Path.Direction.CW);
        canvas.clipPath(clipPath);
    }
}
