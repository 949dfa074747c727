package com.zaltatro.framework.router.provider;

import java.util.Map;

/**
 * Offers a module's key actions, by name, for a KeyActionHost to merge.
 */
public interface IKeyActionsProvider {

    Map<String, Object> getKeyActions();
}
