/*
 * Stand-in for Tencent Beacon's start failure (no registry serves Beacon).
 */
package com.tencent.beacon.event.open;

public class BeaconInitException extends Exception {

    public BeaconInitException(String message) {
        super(message);
    }
}
