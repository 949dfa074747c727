/*
 * Stand-in for de.greenrobot.event, a changed EventBus (the 3.x API in the old package, with
 * configure() and onEvent/onEventMainThread handlers) that no registry serves. It hands the work
 * on to org.greenrobot:eventbus.
 */
package de.greenrobot.event.meta;

/** Stand-in (de.greenrobot.event): an index of subscriber classes and their handlers. */
public interface SubscriberInfoIndex extends org.greenrobot.eventbus.meta.SubscriberInfoIndex {
    @Override
    SubscriberInfo getSubscriberInfo(Class<?> subscriberClass);
}
