package fb;

/**
 * The message model of a chat window, which the window hands each of its plug-ins through
 * UIkitChatWindowBridge.getMsgModel().
 */
public interface AppLog {
}
