/*
 * Builds an Intent for an action string by trying three routes in turn: a runtime proxy hook, a
 * reflective call to the Intent(String) constructor, and a component-less Intent whose action is
 * set through a reflective setAction call. Failures of the reflective routes are caught, and only
 * the last one is logged, in debug builds.
 */
package intent;

import android.content.Intent;

import androidx.annotation.NonNull;

import app.AppState;
import app.exception2.Reflect;
import app.exception2.RuntimeWrapperException;

import com.zaltatro.common.utils.DebugLog;
import com.tencent.qqmusic.sword.SwordProxy;
import com.tencent.qqmusic.sword.SwordProxyResult;
import com.tencent.qqmusic.sword.SwordSwitches;

public abstract class IntentFactory {
    @NonNull
    public static Intent createIntent(@NonNull String action) {
        SwordProxyResult proxyResult;
        // When the switch table exists and the proxy reports the call as supported, its result is
        // returned and nothing below runs.
        if (!(SwordSwitches.switches2 == null || !(proxyResult = SwordProxy.proxy1Arg(action, null, 198844102329872L)).isSupported)) {
            return (Intent) proxyResult.result;
        }
        Intent intent;
        try {
            return (Intent) Reflect.onClass(Intent.class).create(action).get();
        } catch (RuntimeWrapperException ignored) {
            // Fall back to a plain intent and set the action reflectively.
            intent = new Intent(AppState.getContext(), IntentFactory.class).setComponent(null);
            try {
                return (Intent) Reflect.on(intent).call("setAction", action).get();
            } catch (RuntimeWrapperException e) {
                if (DebugLog.isDebugEnabled()) {
                    DebugLog.logThrowable("UnsafeUtil", e);
                }
            }
        }
        // Reached only after the reflective setAction failed, so this intent goes back without an
        // action.
        return intent;
    }
}
