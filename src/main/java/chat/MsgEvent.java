package chat;

/**
 * Posted on the event bus when the message centre's messages change; subscribers such as
 * MsgUnreadUtil take it on a background thread.
 */
public class MsgEvent {
}
