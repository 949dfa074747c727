package update;

import config3.ConfigData;

/**
 * Asks the config server for the configs changed since a cursor.
 */
public interface UpdateRequest {

    /**
     * The server's answer, or null when it sent none; a failed request throws. useProxy false
     * sends the request directly, past any proxy of the network.
     */
    ConfigData request(int cursorId, boolean useProxy);
}
