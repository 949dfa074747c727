package com.zaltatro.modulesv.api.env;

/**
 * The host's event bus, for the short-video module's events.
 */
public interface ISvEventBus {

    void eventBusPost(Object event);

    void eventBusRegister(Object object);

    void eventBusUnregister(Object object);

    /**
     * Lets a caller avoid registering the same object twice.
     */
    boolean isEventBusRegistered(Object object);
}
