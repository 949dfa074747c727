/*
 * Relays an activity's lifecycle Intents (create, new intent, resume, pause, destroy) to every
 * IntentListener in a public list, in list order. One eagerly built instance is shared through
 * getInstance(). Every method first consults SwordProxy when SwordSwitches.switches2 is set; if
 * the proxy reports the call as supported, its result is used or the call ends there, and the
 * normal body is skipped.
 */
package intent2;

import android.content.Intent;

import com.tencent.qqmusic.sword.SwordProxy;
import com.tencent.qqmusic.sword.SwordProxyResult;
import com.tencent.qqmusic.sword.SwordSwitches;

import java.util.ArrayList;

/**
 * 把 Intent 分发给所有已注册的监听
 */
public class IntentDispatcher {

    /**
     * Built when the class loads, so getInstance needs no null check.
     */
    private static IntentDispatcher instance = new IntentDispatcher();

    public synchronized static IntentDispatcher getInstance() {
        if (SwordSwitches.switches2 != null) {
            SwordProxyResult proxyResult = SwordProxy.proxy0Arg(null, 187775971442711L);
            if (proxyResult.isSupported) {
                return (IntentDispatcher) proxyResult.result;
            }
        }
        return instance;
    }

    /**
     * Callers add and remove listeners directly; the list must not change during a dispatch,
     * because the for-each iterator would throw ConcurrentModificationException.
     */
    public ArrayList<IntentListener> listeners = new ArrayList<>();

    public void dispatchCreate(Intent intent) {
        if (SwordSwitches.switches2 != null) {
            SwordProxyResult proxyResult = SwordProxy.proxy1Arg(intent, this, 187801741246997L);
            if (proxyResult.isSupported) {
                return;
            }
        }
        // Listeners see each Intent in insertion order, and an exception from one stops the loop
        // for those after it.
        for (IntentListener listener : listeners) {
            listener.onCreate(intent);
        }
    }

    public void dispatchNewIntent(Intent intent) {
        if (SwordSwitches.switches2 != null) {
            SwordProxyResult proxyResult = SwordProxy.proxy1Arg(intent, this, 187806036214294L);
            if (proxyResult.isSupported) {
                return;
            }
        }
        for (IntentListener listener : listeners) {
            listener.onNewIntent(intent);
        }
    }

    public void dispatchResume(Intent intent) {
        if (SwordSwitches.switches2 != null) {
            SwordProxyResult proxyResult = SwordProxy.proxy1Arg(intent, this, 187788856345106L);
            if (proxyResult.isSupported) {
                return;
            }
        }
        for (IntentListener listener : listeners) {
            listener.onResume(intent);
        }

    }

    public void dispatchPause(Intent intent) {
        if (SwordSwitches.switches2 != null) {
            SwordProxyResult proxyResult = SwordProxy.proxy1Arg(intent, this, 187797446279700L);
            if (proxyResult.isSupported) {
                return;
            }
        }
        for (IntentListener listener : listeners) {
            listener.onPause(intent);
        }
    }

    public void dispatchDestroy(Intent intent) {
        if (SwordSwitches.switches2 != null) {
            SwordProxyResult proxyResult = SwordProxy.proxy1Arg(intent, this, 187793151312403L);
            if (proxyResult.isSupported) {
                return;
            }
        }
        for (IntentListener listener : listeners) {
            listener.onDestroy(intent);
        }
    }

}
