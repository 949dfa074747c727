/*
 * Holds a song's title, album, artist, cover and file URLs, duration and quality as private fields
 * behind paired getters and setters. Every accessor first checks SwordSwitches.switches1; when it
 * is non-null and SwordProxy reports the call as supported, a getter returns the proxy's result in
 * place of the field and a setter returns without storing its argument. With switches1 null, or
 * when the proxy declines, each accessor reads or writes only its own field, so no field depends
 * on another.
 */
package account;

import com.tencent.qqmusic.sword.SwordProxy;
import com.tencent.qqmusic.sword.SwordProxyResult;
import com.tencent.qqmusic.sword.SwordSwitches;

public class SongDetail {
    private String title;
    private String album;
    private String artist;
    private String coverUrl;
    private String fileUrl;
    /**
     * Starts at -1 rather than 0, so getDuration returns -1 until setDuration stores a value, and
     * an unset duration stays distinct from a zero one.
     */
    private int duration = -1;
    private String quality;

    /**
     * Still callable and still proxied like the other getters; the annotation only makes callers
     * get a deprecation warning.
     */
    @Deprecated
    public String getTitle()
    {
        if (SwordSwitches.switches1 != null) {
            SwordProxyResult result = SwordProxy.proxy0Arg(this, 95051922643978L);
            if (result.isSupported) {
                return (String)result.result;
            }
        }

        return title;
    }

    public String getAlbum()
    {
        if (SwordSwitches.switches1 != null) {
            SwordProxyResult result = SwordProxy.proxy0Arg(this, 95069102513166L);
            if (result.isSupported) {
                return (String)result.result;
            }
        }

        return album;
    }

    public String getCoverUrl()
    {
        if (SwordSwitches.switches1 != null) {
            SwordProxyResult result = SwordProxy.proxy0Arg(this, 95077692448264L);
            if (result.isSupported) {
                return (String)result.result;
            }
        }

        return coverUrl;
    }

    public String getFileUrl()
    {
        if (SwordSwitches.switches1 != null) {
            SwordProxyResult result = SwordProxy.proxy0Arg(this, 95086282382858L);
            if (result.isSupported) {
                return (String)result.result;
            }
        }

        return fileUrl;
    }

    public String getArtist()
    {
        if (SwordSwitches.switches1 != null) {
            SwordProxyResult result = SwordProxy.proxy0Arg(this, 95060512578572L);
            if (result.isSupported) {
                return (String)result.result;
            }
        }

        return artist;
    }

    public int getDuration()
    {
        if (SwordSwitches.switches1 != null) {
            SwordProxyResult result = SwordProxy.proxy0Arg(this, 95094872317452L);
            if (result.isSupported) {
                // Unboxes through Integer, so a supported proxy result must be an Integer, and a
                // null result throws NullPointerException instead of returning.
                return (int)(Integer)result.result;
            }
        }

        return duration;
    }

    public String getQuality()
    {
        if (SwordSwitches.switches1 != null) {
            SwordProxyResult result = SwordProxy.proxy0Arg(this, 95103462252046L);
            if (result.isSupported) {
                return (String)result.result;
            }
        }

        return quality;
    }

    public void setTitle(String title)
    {
        // A supported proxy call skips the assignment, so the old title stays in place; with
        // switches1 null this setter always stores its argument.
        if (SwordSwitches.switches1 != null && SwordProxy.proxy1Arg(title, this, 95056217611275L).isSupported) {
            return;
        }

        this.title = title;
    }

    public void setAlbum(String album)
    {
        if (SwordSwitches.switches1 != null && SwordProxy.proxy1Arg(album, this, 95073397480463L).isSupported) {
            return;
        }

        this.album = album;
    }

    public void setCoverUrl(String coverUrl)
    {
        if (SwordSwitches.switches1 != null && SwordProxy.proxy1Arg(coverUrl, this, 95081987415561L).isSupported) {
            return;
        }

        this.coverUrl = coverUrl;
    }

    public void setFileUrl(String fileUrl)
    {
        if (SwordSwitches.switches1 != null && SwordProxy.proxy1Arg(fileUrl, this, 95090577350155L).isSupported) {
            return;
        }

        this.fileUrl = fileUrl;
    }

    public void setArtist(String artist)
    {
        if (SwordSwitches.switches1 != null && SwordProxy.proxy1Arg(artist, this, 95064807545869L).isSupported) {
            return;
        }

        this.artist = artist;
    }

    public void setDuration(int duration)
    {
        // The int is boxed to pass to the proxy; if the proxy takes the call, duration keeps its
        // previous value, which may still be the initial -1.
        if (SwordSwitches.switches1 != null && SwordProxy.proxy1Arg(duration, this, 95099167284749L).isSupported) {
            return;
        }

        this.duration = duration;
    }

    public void setQuality(String quality)
    {
        if (SwordSwitches.switches1 != null && SwordProxy.proxy1Arg(quality, this, 95107757219343L).isSupported) {
            return;
        }

        this.quality = quality;
    }
}
