/*
 * Stand-in for the vivo push SDK's notification message, which no registry serves: the app only
 * receives it on a click, so it holds the notification's content.
 */
package com.vivo.push.model;

/** Stand-in (vivo push): a notification message. */
public class UPSNotificationMessage {
    private final String content;

    public UPSNotificationMessage(String content) {
        this.content = content;
    }

    public String getContent() {
        return content;
    }
}
