package message.inbox;

/**
 * The page cursor of the message-centre lists: the (addtime, msgid) of the last message a page
 * returned, as one string that the page hands back to get the next, older page.
 */
public final class CursorCodec {

    public static final class PageCursor {
        public final long timestamp;
        public final long msgId;

        public PageCursor(long timestamp, long msgId) {
            this.timestamp = timestamp;
            this.msgId = msgId;
        }
    }

    public static String encode(long timestamp, long msgId) {
        // For example, 1000 and 42 give "1000:42".
        return timestamp + ":" + msgId;
    }

    /** Null for a missing or malformed cursor, which asks for the first page. */
    public static PageCursor decode(String cursor) {
        if (cursor == null) {
            return null;
        }
        // Without a colon, indexOf gives -1 and substring throws. The catch below turns that, and
        // any part that is not a number, into null.
        int colon = cursor.indexOf(':');
        try {
            return new PageCursor(Long.parseLong(cursor.substring(0, colon)),
                    Long.parseLong(cursor.substring(colon + 1)));
        } catch (RuntimeException e) {
            return null;
        }
    }
}
