/*
 * Dialog subclass whose static setter only writes an error-level log entry and ignores both
 * arguments; its constructor passes nulls upward.
 */
package app.dialog;

import android.content.Context;

import com.zaltatro.android.app.dialog.base.AbstractKGComfirmDialog;
import com.zaltatro.common.utils.KGLog;

public class LyricTipsDialog extends AbstractKGComfirmDialog {

    public static void setShowLyricTips(Context context, boolean show) {
        KGLog.e("cleancode", "DialogLyricTipsForCustomUI#setIsShowLyricTipsForCustomUI");
    }

    protected LyricTipsDialog() {
        super(null, null);
    }
}
