/*
 * Handles command code 1120017 by reading "user_id" from the nested "jsonStr" object of a JSON
 * payload and opening that user's info page from the current fragment. process returns true once
 * the id is read, while openUserInfo ignores zero or negative ids, so true does not guarantee a
 * page opened. Each method first defers to SwordProxy when SwordSwitches.switches1 is set and
 * supports the call.
 */
package app.cmd.handler;

import com.zaltatro.android.app.globalbusiness.cmd.ICmdProcess;
import com.zaltatro.common.base.AgreementPageLauncher;
import com.zaltatro.common.utils.DebugLog;
import com.zaltatro.pulu.userinfo.fragment.UserInfoFragment;
import com.tencent.qqmusic.sword.SwordProxy;
import com.tencent.qqmusic.sword.SwordProxyResult;
import com.tencent.qqmusic.sword.SwordSwitches;

import org.json.JSONObject;

public class UserInfoCmdProcess implements ICmdProcess {
    @Override
    public boolean process(String cmdPayload) {
        if (SwordSwitches.switches1 != null) {
            SwordProxyResult result = SwordProxy.proxy1Arg(cmdPayload, this, 10960756702223L);
            if (result.isSupported) {
                return ((Boolean)result.result).booleanValue();
            }
        }

        try {
            JSONObject root = new JSONObject(cmdPayload);
            JSONObject jsonStr = root.optJSONObject("jsonStr");
            if (jsonStr == null) {
                return false;
            }

            // A missing user_id becomes 0, which openUserInfo drops.
            long userId = jsonStr.optLong("user_id", 0L);
            openUserInfo(userId);
            return true;
        } catch (Exception e) {
            DebugLog.logThrowableError(e);
            return false;
        }
    }

    @Override
    public long cmdCode() {
        if (SwordSwitches.switches1 != null) {
            SwordProxyResult result = SwordProxy.proxy0Arg(this, 10969346637321L);
            if (result.isSupported) {
                return ((Long)result.result).longValue();
            }
        }

        return 1120017L;
    }

 
    /**
     * Returns early for userId <= 0; otherwise it starts the page from whatever fragment
     * AgreementPageLauncher currently reports.
     */
    public void openUserInfo(long userId) {
        if (SwordSwitches.switches1 != null && SwordProxy.proxy1Arg(Long.valueOf(userId), this, 10965051670024L).isSupported) {
            return;
        }

        if (userId <= 0) {
            return;
        }


        UserInfoFragment.Companion.startUserInfo(AgreementPageLauncher.getCurrentFragment(), userId);
    }
}
