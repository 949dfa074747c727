/*
 * Implements ICallBackResultService with no handling of its own. onRegister is empty, and the
 * other callbacks only forward their arguments to SwordProxy when SwordSwitches.switches2 is set,
 * discarding the result. OPPushManager subclasses it anonymously to handle registration.
 */
package com.zaltatro.common.push.oppo;

import com.heytap.msp.push.callback.ICallBackResultService;
import com.tencent.qqmusic.sword.SwordProxy;
import com.tencent.qqmusic.sword.SwordSwitches;

public class OPPushCallback implements ICallBackResultService {

    /**
     * Empty here. The anonymous subclass in OPPushManager.requestRegistrationId overrides it to
     * receive the token.
     */
    @Override
    public void onRegister(int responseCode, String registerId, String packageName, String message) {
    }

    /**
     * Errors are neither logged nor rethrown. With the switch unset, this and the callbacks below
     * do nothing.
     */
    @Override
    public void onError(int errorCode, String packageName, String message, String jsonResult) {
        if (SwordSwitches.switches2 != null) {
            SwordProxy.proxy4Arg(errorCode, packageName, message, jsonResult, this, 157350422664723L);
        }
    }

    @Override
    public void onUnRegister(int responseCode, String packageName, String message) {
        if (SwordSwitches.switches2 != null) {
            SwordProxy.proxy3Arg(responseCode, packageName, message, this, 157333242795031L);
        }
    }

    @Override
    public void onGetPushStatus(int code, int status) {
        if (SwordSwitches.switches2 != null) {
            SwordProxy.proxy2Arg(code, status, this, 157341832730129L);
        }
    }

    @Override
    public void onGetNotificationStatus(int code, int status) {
        if (SwordSwitches.switches2 != null) {
            SwordProxy.proxy2Arg(code, status, this, 157346127697426L);
        }
    }

    @Override
    public void onSetPushTime(int code, String result) {
        if (SwordSwitches.switches2 != null) {
            SwordProxy.proxy2Arg(code, result, this, 157337537762832L);
        }
    }
}
