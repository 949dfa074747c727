/*
 * Stand-in for the OPPO/HeyTap push SDK's data message, which no registry serves: the app only hands
 * it on, so it holds the message's content.
 */
package com.heytap.msp.push.mode;

/** Stand-in (HeyTap push): a data (pass-through) message. */
public class DataMessage extends BaseMode {
    private final String content;

    public DataMessage(String content) {
        this.content = content;
    }

    public String getContent() {
        return content;
    }
}
