/*
 * Pairs two public, mutable flags for whether download and protocol traffic are allowed.
 */
package net.dalvebex;

public class TrafficMode {
    public boolean downloadAllowed;
    public boolean protocolAllowed;

    public TrafficMode(boolean downloadAllowed, boolean protocolAllowed) {
        this.downloadAllowed = downloadAllowed;
        this.protocolAllowed = protocolAllowed;
    }
}
