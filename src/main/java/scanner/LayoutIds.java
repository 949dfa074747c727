package scanner;

import com.zaltatro.common.R;

/** The scan page's layout. */
public final class LayoutIds {
    public static final int fragment_qrcode_scan_index = R.layout.fragment_qrcode_scan_index;

    /**
     * Never made; the class only holds the layout id.
     */
    private LayoutIds() {
    }
}
