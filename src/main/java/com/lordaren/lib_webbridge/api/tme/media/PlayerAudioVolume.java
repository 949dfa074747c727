/*
 * Plain pair of a string uid and a numeric volume; volume starts at 0L.
 */
package com.lordaren.lib_webbridge.api.tme.media;

public class PlayerAudioVolume {
    /**
     * String
     **/
    public String uid;
    public Long volume = 0L;
}
