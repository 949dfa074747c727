package com.zaltatro.protobuf.event;

import android.util.Base64;

import com.google.protobuf.GeneratedMessageV3;
import com.zaltatro.datacollect.bi.vo.ViewEvent2;

/**
 * A Starlink trace event: each app's event (NewMobileEvent, PuluMobileEvent) builds its own wire
 * message; the report cache keeps that message as Base64 text, which StarlinkSenderAdapter
 * decodes again.
 */
public abstract class BaseStartlinkEvent extends ViewEvent2 {

    protected BaseStartlinkEvent(EventType eventType) {
        super(eventType);
    }

    public abstract void setEventId(String eventId);

    /** "" for an event that has no message. */
    public static String toCacheString(BaseStartlinkEvent event) {
        GeneratedMessageV3 message = event.getSentResult();
        // Base64.DEFAULT breaks the text into lines and ends it with a newline, so the decoder
        // must take the same flag.
        return message == null ? "" : Base64.encodeToString(message.toByteArray(), Base64.DEFAULT);
    }
}
