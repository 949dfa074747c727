package com.zaltatro.common.permission;

/**
 * What runs with the permissions once a request is answered.
 */
public interface Action<T> {
    /**
     * In KGPermission, data is the list of granted or of still denied permissions.
     */
    void onAction(T data);
}
