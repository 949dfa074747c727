package config3;

/**
 * Posted (sticky) on the event bus when the realtime config has been updated, in this process or
 * by the support service.
 */
public class ConfigUpdatedEvent {
}
