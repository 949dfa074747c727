package com.zaltatro.common.msgcenter;

/**
 * A module's entry to the message center: hands out the services the module implements.
 */
public interface IBridge {
    /** The module's implementation of serviceInterface, or null when it has none. */
    <T> T getService(Class serviceInterface);

    /**
     * BridgeRegistry's key: a second bridge with the same id replaces the first.
     */
    int getModuleId();
}
