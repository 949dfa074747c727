/*
 * Gson fills callback from the request JSON; when the key is absent it keeps its empty default.
 */
package com.lordaren.lib_webbridge.core;

public class BridgeBaseReq {
    public String callback = "";
}
