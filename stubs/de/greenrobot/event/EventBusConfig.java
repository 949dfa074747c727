/*
 * Stand-in for de.greenrobot.event, a changed EventBus (the 3.x API in the old package, with
 * configure() and onEvent/onEventMainThread handlers) that no registry serves. It hands the work
 * on to org.greenrobot:eventbus.
 */
package de.greenrobot.event;

import de.greenrobot.event.meta.SubscriberInfoIndex;

import java.util.List;
import java.util.concurrent.ExecutorService;

/** Stand-in (de.greenrobot.event): what EventBus.configure sets up the default bus with. */
public class EventBusConfig {

    /** The executor of background and async handlers; null keeps the bus's own. */
    public ExecutorService createExecutor() {
        return null;
    }

    public boolean isDebug() {
        return false;
    }

    /** Told of each exception that a handler throws. */
    public void reportException(Throwable e, String msg) {
    }

    public List<SubscriberInfoIndex> getSubscriberIndexes() {
        return null;
    }
}
