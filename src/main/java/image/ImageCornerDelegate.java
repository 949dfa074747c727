package image;

import android.content.res.TypedArray;
import android.graphics.Outline;
import android.view.View;
import android.view.ViewOutlineProvider;
import android.widget.ImageView;

import app.delegate.AbsImageViewDelegate;
import app.resources.ResourceIds;

/**
 * Rounds an image view's corners by the imageCornerRadius attribute, clipping it to its outline.
 */
public class ImageCornerDelegate extends AbsImageViewDelegate {
    private float cornerRadius;

    public static boolean hasCornerAttrs(TypedArray ta) {
        return ta.hasValue(ResourceIds.imageCornerRadius);
    }

    @Override
    public void initAttrs(ImageView view, TypedArray attrs) {
        cornerRadius = attrs.getDimension(ResourceIds.imageCornerRadius, 0f);
        // Computed from the view's size each time it is asked, so it follows resizes; it replaces
        // any outline the view had.
        view.setOutlineProvider(new ViewOutlineProvider() {
            @Override
            public void getOutline(View v, Outline outline) {
                outline.setRoundRect(0, 0, v.getWidth(), v.getHeight(), cornerRadius);
            }
        });
        // A zero or absent radius leaves the view unclipped.
        view.setClipToOutline(cornerRadius > 0);
    }
}
