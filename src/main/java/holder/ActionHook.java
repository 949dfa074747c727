/*
 * Provides a pass-through hook singleton built after the SDK load indicator fires: getDelegate
 * returns null and wrapAction returns the given action unchanged.
 */
package holder;

import rx.Scheduler;

import rx.functions.Action0;

import sdk.SdkLoadIndicator_501;
import sdk.SdkMark;

@SdkMark(code = 501)
public class ActionHook {

    private static final ActionHook instance;

    static {
        SdkLoadIndicator_501.trigger();
        instance = new ActionHook();
    }

    public static ActionHook getInstance() {
        return instance;
    }

    public Scheduler getDelegate() {
        return null;
    }

    public Action0 wrapAction(Action0 action) {
        return action;
    }
}
