package scanner;

import com.zaltatro.common.R;

/** The art of the scan view: the sweeping scan line and the frame around the crop box. */
public final class LogUtils {
    public static final int scanLineImage = R.drawable.kg_qrcode_scan_line;
    public static final int scanFrameImage = R.drawable.kg_qrcode_scan_frame;

    /**
     * Never made; only the two drawable ids are read.
     */
    private LogUtils() {
    }
}
