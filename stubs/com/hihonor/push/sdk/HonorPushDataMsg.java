/*
 * Stand-in for the Honor push SDK's data message, which no registry serves: the app only hands it
 * on, so it holds the message's data text.
 */
package com.hihonor.push.sdk;

/** Stand-in (Honor push): a data message. */
public class HonorPushDataMsg {
    private final String data;

    public HonorPushDataMsg(String data) {
        this.data = data;
    }

    public String getData() {
        return data;
    }
}
