/*
 * Plain holder pairing a result code and an optional exception with the connection state reached.
 */
package net.melvirex;

import com.zaltatro.common.push.retry.IConnectState;

public class ConnectionResult {
    public int code;
    public Exception exception;
    public IConnectState state;
    public ConnectionResult(int code, Exception e, IConnectState state) {
        this.code = code;
        this.exception = e;
        this.state = state;
    }
}
