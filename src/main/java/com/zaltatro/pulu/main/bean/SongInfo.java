/*
 * Holds a song's name, cover, singer name and numeric mixsongid, read through getters that each
 * try SwordProxy first when SwordSwitches.switches1 is non-null and fall back to the field when
 * the proxy does not report support.
 */
package com.zaltatro.pulu.main.bean;

import com.zaltatro.common.base.INoProguard;
import com.tencent.qqmusic.sword.SwordProxy;
import com.tencent.qqmusic.sword.SwordProxyResult;
import com.tencent.qqmusic.sword.SwordSwitches;

public class SongInfo implements INoProguard {
    /**
     * The String fields default to null, and the getters pass null through unchanged.
     */
    private String song_name;

    private String song_cover;

    private String singer_name;

    /**
     * A numeric id, unlike SelnozoData's String mixsongid; a missing value reads as 0.
     */
    private long mixsongid;

    public long getMixsongid() {
        if (SwordSwitches.switches1 != null) {
            SwordProxyResult result = SwordProxy.proxy0Arg(this, 35871567390223L);
            if (result.isSupported) {
                // The Long cast unboxes into the long return, so a proxied value must be a Long;
                // an Integer result fails the cast even for small numbers.
                return (Long) result.result;
            }
        }
        return mixsongid;
    }

    public String getSingerName() {
        if (SwordSwitches.switches1 != null) {
            SwordProxyResult result = SwordProxy.proxy0Arg(this, 35867272422926L);
            if (result.isSupported) {
                return (String) result.result;
            }
        }
        return singer_name;
    }

    public String getSongCover() {
        if (SwordSwitches.switches1 != null) {
            SwordProxyResult result = SwordProxy.proxy0Arg(this, 35858682488332L);
            if (result.isSupported) {
                return (String) result.result;
            }
        }
        return song_cover;
    }

    public String getSongName() {
        if (SwordSwitches.switches1 != null) {
            SwordProxyResult result = SwordProxy.proxy0Arg(this, 35862977455629L);
            if (result.isSupported) {
                return (String) result.result;
            }
        }
        return song_name;
    }
}
