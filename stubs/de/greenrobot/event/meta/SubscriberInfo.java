/*
 * Stand-in for de.greenrobot.event, a changed EventBus (the 3.x API in the old package, with
 * configure() and onEvent/onEventMainThread handlers) that no registry serves. It hands the work
 * on to org.greenrobot:eventbus.
 */
package de.greenrobot.event.meta;

/** Stand-in (de.greenrobot.event): the handlers of one subscriber class. */
public interface SubscriberInfo extends org.greenrobot.eventbus.meta.SubscriberInfo {
}
