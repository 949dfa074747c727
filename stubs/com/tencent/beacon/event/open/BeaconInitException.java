package com.tencent.beacon.event.open;

/**
 * Stand-in for Tencent Beacon's start failure (no registry serves Beacon).
 */
public class BeaconInitException extends Exception {

    public BeaconInitException(String message) {
        super(message);
    }
}
