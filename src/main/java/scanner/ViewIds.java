package scanner;

import com.zaltatro.common.R;

/** The views of the scan page's layout that the page looks up. */
public final class ViewIds {
    public static final int scan_status_bar_space = R.id.scan_status_bar_space;
    public static final int content_wrapper = R.id.content_wrapper;

    /**
     * Never made; the two view ids are read directly.
     */
    private ViewIds() {
    }
}
