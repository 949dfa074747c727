/*
 * Stand-in for Tencent Beacon's start settings (no registry serves Beacon). The app starts Beacon
 * with the defaults, so the builder holds no options.
 */
package com.tencent.beacon.event.open;

public class BeaconConfig {

    private BeaconConfig() {
    }

    public static Builder builder() {
        return new Builder();
    }

    public static class Builder {

        public BeaconConfig build() {
            return new BeaconConfig();
        }
    }
}
