/*
 * Callback with one method that receives a message as a string.
 */
package com.zaltatro.framework.service.ipc.core;

public interface AccessibleListener {
    void onMessage(String args);
}
