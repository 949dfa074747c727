/*
 * Holds a track's title, artist and album, set together by the constructor and readable through
 * getters that SwordProxy may answer first when SwordSwitches.switches1 is non-null.
 */
package account;

import com.tencent.qqmusic.sword.SwordProxy;
import com.tencent.qqmusic.sword.SwordProxyResult;
import com.tencent.qqmusic.sword.SwordSwitches;

public class TrackMeta {
    public String title;
    public String artist;
    public String album;

    /**
     * Stores the three values as given, nulls included. The fields are also public, so a getter's
     * return can differ from a direct field read only when the proxy answers that getter.
     */
    public TrackMeta(String title, String artist, String album)
    {
        this.title = title;
        this.artist = artist;
        this.album = album;
    }

    public String getArtist()
    {
        if (SwordSwitches.switches1 != null) {
            SwordProxyResult result = SwordProxy.proxy0Arg(this, 95021857872395L);
            if (result.isSupported) {
                return (String)result.result;
            }
        }

        return artist;
    }

    public String getAlbum()
    {
        if (SwordSwitches.switches1 != null) {
            SwordProxyResult result = SwordProxy.proxy0Arg(this, 95026152839692L);
            if (result.isSupported) {
                return (String)result.result;
            }
        }

        return album;
    }

    public String getTitle()
    {
        if (SwordSwitches.switches1 != null) {
            SwordProxyResult result = SwordProxy.proxy0Arg(this, 95030447806989L);
            if (result.isSupported) {
                return (String)result.result;
            }
        }

        return title;
    }
}
