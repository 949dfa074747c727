package com.zaltatro.common.permission;

/**
 * What runs with the granted permissions, and the key of the rationale that was shown for them
 * ("" without one).
 */
public interface GrantAction<T> {
    /**
     * In KGPermission, token is the rationale's rationaleKey for the granted list.
     */
    void onTokenAction(String token, T data);
}
