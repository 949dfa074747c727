/*
 * Stand-in for de.greenrobot.event, a changed EventBus (the 3.x API in the old package, with
 * configure() and onEvent/onEventMainThread handlers) that no registry serves. It hands the work
 * on to org.greenrobot:eventbus.
 */
package de.greenrobot.event;

/** Stand-in (de.greenrobot.event): the thread a handler is called on. */
public enum ThreadMode {
    POSTING,
    MAIN,
    BACKGROUND
}
