package com.zaltatro.common.permission;

/**
 * What runs with the denied permissions.
 */
public interface DenyAction<T> extends Action<T> {
}
