package extension;

import android.content.res.TypedArray;
import android.view.ViewGroup;

import app.resources.ResourceIds;
import delegate.ViewGroupDelegate;

/**
 * Raises a KGUI layout by the elevation its layoutElevation attribute gives.
 */
public class ElevationDelegate extends ViewGroupDelegate {
    private float elevation;

    public static boolean hasElevationAttrs(TypedArray ta) {
        return ta.hasValue(ResourceIds.layoutElevation);
    }

    @Override
    public void init(ViewGroup container, TypedArray a) {
        // In pixels, 0 when absent; applied only here, so a later attribute change does not reach
        // the view.
        elevation = a.getDimension(ResourceIds.layoutElevation, 0f);
        container.setElevation(elevation);
    }
}
