/*
 * Contract for anything that reports its connection state as an int.
 */
package com.zaltatro.common.push.retry;

public interface IConnectState {
    int getState();
}
