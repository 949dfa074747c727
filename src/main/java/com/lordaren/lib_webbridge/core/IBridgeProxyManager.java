/*
 * Contract for per-event registration state and for unregistering every registered event at once.
 */
package com.lordaren.lib_webbridge.core;

import java.util.List;

public interface IBridgeProxyManager {

    boolean setEventRegister(String event);

    boolean setEventUnRegister(String event);

    List<String> unRegisterAll();

    boolean getEventState(String event);
}
