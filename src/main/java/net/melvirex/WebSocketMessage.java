/*
 * Plain holder for one WebSocket message: its JSON payload, a timestamp and the client it belongs
 * to.
 */
package net.melvirex;

import org.java_websocket.client.WebSocketClient;
import org.json.JSONObject;

public class WebSocketMessage {
    public JSONObject payload;
    public long timestamp;
    public WebSocketClient client;
    public WebSocketMessage(JSONObject payload,long timestamp,WebSocketClient client){
        this.payload = payload;
        this.timestamp = timestamp;
        this.client = client;
    }
}
