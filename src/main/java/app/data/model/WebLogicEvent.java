package app.data.model;

/**
 * The EventBus event that EventBusWebLogic subscribes to while its page is alive.
 */
public class WebLogicEvent {
}
