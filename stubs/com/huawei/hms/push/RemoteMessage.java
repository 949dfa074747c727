/*
 * Stand-in for the Huawei HMS Push SDK's data message, which no registry serves: the app only hands
 * it on, so it holds the message's data text.
 */
package com.huawei.hms.push;

/** Stand-in (HMS Push): a data message. */
public class RemoteMessage {
    private final String data;

    public RemoteMessage(String data) {
        this.data = data;
    }

    public String getData() {
        return data;
    }
}
