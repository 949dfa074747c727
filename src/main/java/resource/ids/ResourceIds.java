package resource.ids;

import com.zaltatro.common.R;

/**
 * This class wraps up completed {@link R} class.
 */
public final class ResourceIds {

    /**
     * Holds a layout id read once when the class loads.
     */
    public static int layoutId = R.layout.kg_fragment_pull_refresh_gridview;
}
