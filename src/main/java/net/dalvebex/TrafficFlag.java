/*
 * Wraps a single enabled switch that is fixed at construction.
 */
package net.dalvebex;

public class TrafficFlag {
    private boolean enabled;

    public TrafficFlag(boolean enabled) {
        this.enabled = enabled;
    }
}
