package app.sword;

/**
 * The context a caller hands ProxyHelper with a payload request or send; ProxyHelper passes it on
 * to a registered proxy unread.
 */
public interface PayloadContext {
}
