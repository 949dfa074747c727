package event;

/**
 * Posted on the EventBus when the local proxy server's accept thread fails to open or keep its
 * server socket.
 */
public class AcceptFailedEvent {
}
