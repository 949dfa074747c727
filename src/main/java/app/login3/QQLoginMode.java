/*
 * Offers QQ login actions (login, fetching user info, a session check and releasing resources).
 * Each first asks SwordProxy and returns early when it reports isSupported, and isSessionValid
 * returns the proxy's Boolean in that case. Otherwise each method writes a debug line under the
 * cleancode prefix, and isSessionValid returns false. The constructor stores neither argument, so
 * instances hold no state of their own and the methods can be called in any order.
 */
package app.login3;

import android.app.Activity;
import android.content.Context;

import com.zaltatro.common.utils.DebugLog;
import com.tencent.qqmusic.sword.SwordProxy;
import com.tencent.qqmusic.sword.SwordProxyResult;
import com.tencent.qqmusic.sword.SwordSwitches;

public class QQLoginMode {

	public QQLoginMode(String appId, Context context) {
	}

	public void fetchUserInfo(Context context, final BaseLoginMode loginResultListener) {
		if (SwordSwitches.switches2 != null && SwordProxy.proxy2Arg(context, loginResultListener, this, 155641025655317L).isSupported) {
			return;
		}
		DebugLog.logDebugWithPrefix("cleancode", "P1QQLoginMode#getUserInfo");
	}

	public boolean isSessionValid() {
		if (SwordSwitches.switches2 != null) {
			SwordProxyResult result = SwordProxy.proxy0Arg(this, 155632435720723L);
			if (result.isSupported) {
				return (Boolean) result.result;
			}
		}
		DebugLog.logDebugWithPrefix("cleancode", "P1QQLoginMode#isSessionValid");
		// Without a supported proxy result, the session is always reported as invalid.
		return false;
	}

	public void login(Activity activity, String openId, final BaseLoginMode loginResultListener) {
		if (SwordSwitches.switches2 != null && SwordProxy.proxy3Arg(activity, openId, loginResultListener, this, 155636730688020L).isSupported) {
			return;
		}
		DebugLog.logDebugWithPrefix("cleancode", "P1QQLoginMode#login");
	}

	public void releaseResource() {
		if (SwordSwitches.switches2 != null && SwordProxy.proxy0Arg(this, 155653910557712L).isSupported) {
			return;
		}
		DebugLog.logDebugWithPrefix("cleancode", "P1QQLoginMode#releaseResource");
	}
}
