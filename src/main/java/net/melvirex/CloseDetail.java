/*
 * Plain holder for a WebSocket closure: the close code, the reason, whether the remote side
 * closed, a latency value, any exception and the client involved. Its toString lists all six
 * fields.
 */
package net.melvirex;

import org.java_websocket.client.WebSocketClient;

public class CloseDetail {
    public WebSocketClient client;
    public int code;
    public String reason;
    public boolean remote;
    public long latency;
    public Exception exception;
    public CloseDetail(int code,String reason,boolean remote,long latency,Exception e,WebSocketClient client){
        this.code = code;
        this.reason = reason;
        this.remote = remote;
        this.latency = latency;
        this.exception = e;
        this.client = client;
    }
    @Override
    public String toString() {
        return "CloseDetail{" +
                "code=" + code +
                ", reason='" + reason + '\'' +
                ", remote=" + remote +
                ", latency=" + latency +
                ", e=" + exception +
                ", client=" + client +
                '}';
    }
}
