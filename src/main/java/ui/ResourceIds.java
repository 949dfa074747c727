package ui;

import com.zaltatro.common.R;

/** The scan page's camera preview and the scan view drawn over it. */
public final class ResourceIds {
    /**
     * Aliases of the common R ids, so the scan page names its views in one place.
     */
    public static final int scanView = R.id.kg_qrcode_scan_view;
    public static final int surfaceView = R.id.kg_qrcode_scan_surface;

    private ResourceIds() {
    }
}
