package traffic;

/**
 * What network traffic is counted for: protocol requests, downloads (counted with the protocol
 * traffic) and everything else. The ordinal goes over IPC to the traffic statistics service.
 */
public enum TrafficType {
    /**
     * The ordinal crosses IPC, so reordering or inserting constants changes meaning on the other
     * side.
     */
    TRAFFIC_PROTOCOL,
    TRAFFIC_DOWNLOAD,
    TRAFFIC_OTHER
}
