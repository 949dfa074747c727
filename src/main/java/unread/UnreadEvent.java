package unread;

/**
 * Posted on the event bus when the unread message count changes; subscribers such as
 * MsgUnreadUtil take it on a background thread.
 */
public class UnreadEvent {
}
