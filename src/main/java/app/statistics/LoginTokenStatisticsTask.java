/*
 * Extends the general statistics parameters with an encoded device type under "model" and
 * broadcasts a login-token check each time a request is prepared.
 */
package app.statistics;

import android.content.Context;
import android.content.Intent;

import app.AppContext;
import com.zaltatro.common.utils.KGLog;
import com.zaltatro.common.utils.SystemUtils;
import com.zaltatro.common.utils.UrlEncodeUtils;
import app.util10.ItemInfo;

public class LoginTokenStatisticsTask extends GeneralStatisticsTask {
    public LoginTokenStatisticsTask(Context context) {
        super(context);
        // Runs the subclass override while the subclass is still being constructed, so the
        // override must not rely on the subclass's own instance fields being initialized yet.
        init();
    }

    // subclasses override this; the base version is never meant to run
    protected void init() {
        throw null;
    }

    @Override
    public void onPrepare() {
        super.onPrepare();
        ItemInfo iteminfo = SystemUtils.getItemInfo(context);
        String model = UrlEncodeUtils.urlEncode(iteminfo.getType());
        // Replaces the "model" value that the parent put from Build.MODEL.
        params.put("model", model);
        AppContext.sendBroadcast(new Intent("com.zaltatro.android.action.checklogin_token"));
        KGLog.logInfoWithTag("NewDayUseTask", "ACTION_CHECKLOGIN_TOKEN");
    }
}
