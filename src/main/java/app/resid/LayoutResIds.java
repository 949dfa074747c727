package app.resid;

import com.zaltatro.common.R;

/** Layouts of the start privacy notice. */
public final class LayoutResIds {
    /**
     * Not final, so the layout can be replaced at run time, like the view ids.
     */
    public static int dialogLayout = R.layout.app_start_privacy_notice_dialog;
}
