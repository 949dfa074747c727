/*
 * Stand-in for de.greenrobot.event, a changed EventBus (the 3.x API in the old package, with
 * configure() and onEvent/onEventMainThread handlers) that no registry serves. It hands the work
 * on to org.greenrobot:eventbus.
 */
package de.greenrobot.event.meta;

import de.greenrobot.event.ThreadMode;

/** Stand-in (de.greenrobot.event): one handler of an index entry. */
public class SubscriberMethodInfo extends org.greenrobot.eventbus.meta.SubscriberMethodInfo {
    public SubscriberMethodInfo(String methodName, Class<?> eventType, ThreadMode threadMode) {
        this(methodName, eventType, threadMode, 0, false);
    }

    public SubscriberMethodInfo(String methodName, Class<?> eventType, ThreadMode threadMode,
            int priority, boolean sticky) {
        super(methodName, eventType, org.greenrobot.eventbus.ThreadMode.valueOf(threadMode.name()),
                priority, sticky);
    }
}
