/*
 * Immutable song record implementing IRelSong, filled once through the constructor. Each getter
 * first asks SwordProxy when switches1 is set and returns the proxy's result if it reports
 * support, otherwise the stored field.
 */
package video;

import com.zaltatro.pulu.video.bean.IRelSong;
import com.tencent.qqmusic.sword.SwordProxy;
import com.tencent.qqmusic.sword.SwordProxyResult;
import com.tencent.qqmusic.sword.SwordSwitches;

public class RelSongInfo implements IRelSong {
    private final long songId;
    private final String songName;
    private final String songArtist;
    private final String songCover;

    /**
     * Values are stored as given with no null checks, so the string getters may return null.
     */
    public RelSongInfo(final long songId, final String songName, final String songArtist, final String songCover) {
        this.songId = songId;
        this.songName = songName;
        this.songArtist = songArtist;
        this.songCover = songCover;
    }

    @Override
    public long getSongId() {
        if (SwordSwitches.switches1 != null) {
            SwordProxyResult result = SwordProxy.proxy0Arg(this, 25838523637263L);
            if (result.isSupported) {
                // The proxy result is cast to Long and unboxed, so a null result here would throw
                // NullPointerException.
                return (Long) result.result;
            }
        }
        return songId;
    }

    @Override
    public String getSongHash() {
        if (SwordSwitches.switches1 != null) {
            SwordProxyResult result = SwordProxy.proxy0Arg(this, 25847113572361L);
            if (result.isSupported) {
                return (String) result.result;
            }
        }
        return songArtist;
    }

    @Override
    public String getSongCover() {
        if (SwordSwitches.switches1 != null) {
            SwordProxyResult result = SwordProxy.proxy0Arg(this, 25851408539658L);
            if (result.isSupported) {
                return (String) result.result;
            }
        }
        return songCover;
    }

    @Override
    public String getSongName() {
        if (SwordSwitches.switches1 != null) {
            SwordProxyResult result = SwordProxy.proxy0Arg(this, 25842818605064L);
            if (result.isSupported) {
                // String results are only cast, not unboxed, so a null from the proxy passes
                // through to the caller.
                return (String) result.result;
            }
        }
        return songName;
    }
}
