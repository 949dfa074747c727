/*
 * Stand-in for the Xiaomi MIPush SDK's push message, which no registry serves: it holds the
 * message's content, as the app reads it.
 */
package com.xiaomi.mipush.sdk;

/** Stand-in (MIPush): a notification or pass-through message. */
public class MiPushMessage {
    private final String content;

    public MiPushMessage(String content) {
        this.content = content;
    }

    public String getContent() {
        return content;
    }

    @Override
    public String toString() {
        return "MiPushMessage{content=" + content + "}";
    }
}
