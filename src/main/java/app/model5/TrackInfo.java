/*
 * Mutable metadata holder for a track: title, artist, cover, duration, lyrics, album, url and a
 * favorite flag. Every accessor first checks SwordSwitches.switches1; when it is set, the call
 * goes to SwordProxy with the instance and a fixed numeric id for that method. A supported result
 * is returned by a getter in place of the field, and it makes a setter return without storing, so
 * a field may hold something other than what its getter reports. Otherwise each method reads or
 * writes its field directly.
 */
package app.model5;

import com.tencent.qqmusic.sword.SwordProxy;
import com.tencent.qqmusic.sword.SwordProxyResult;
import com.tencent.qqmusic.sword.SwordSwitches;

/**
 * 音乐信息
 */
@SuppressWarnings("unused")
public class TrackInfo {
    private String title;       // 歌曲名
    private String artist;      // 艺术家
    private String cover;         // 歌曲图片
    private int duration;       // 歌曲时长
    private String lyrics;        // 歌词
    private String album;       // 专辑名
    private String url;
    private boolean favorite;   // 是否加入到喜爱列表中

    public String getTitle() {
        if (SwordSwitches.switches1 != null) {
            // proxy0Arg receives only the instance, and the result is cast to the getter's type,
            // so a supported result must be a String or null here.
            SwordProxyResult result = SwordProxy.proxy0Arg(this, 88635241408012L);
            if (result.isSupported) {
                return (String) result.result;
            }
        }
        return title;
    }

    public String getArtist() {
        if (SwordSwitches.switches1 != null) {
            SwordProxyResult result = SwordProxy.proxy0Arg(this, 88605176636429L);
            if (result.isSupported) {
                return (String) result.result;
            }
        }
        return artist;
    }

    public String getCover() {
        if (SwordSwitches.switches1 != null) {
            SwordProxyResult result = SwordProxy.proxy0Arg(this, 88643831342606L);
            if (result.isSupported) {
                return (String) result.result;
            }
        }
        return cover;
    }

    public int getDuration() {
        if (SwordSwitches.switches1 != null) {
            SwordProxyResult result = SwordProxy.proxy0Arg(this, 88613766571023L);
            if (result.isSupported) {
                // The cast unboxes the value, so a supported result must be a non-null Integer or
                // this line throws.
                return (Integer) result.result;
            }
        }
        return duration;
    }

    public String getLyrics() {
        if (SwordSwitches.switches1 != null) {
            SwordProxyResult result = SwordProxy.proxy0Arg(this, 88652421277704L);
            if (result.isSupported) {
                return (String) result.result;
            }
        }
        return lyrics;
    }

    public String getAlbum() {
        if (SwordSwitches.switches1 != null) {
            SwordProxyResult result = SwordProxy.proxy0Arg(this, 88622356506121L);
            if (result.isSupported) {
                return (String) result.result;
            }
        }
        return album;
    }

    public boolean isFavorite() {
        if (SwordSwitches.switches1 != null) {
            SwordProxyResult result = SwordProxy.proxy0Arg(this, 88596586701835L);
            if (result.isSupported) {
                // The same unboxing rule as getDuration applies: a supported result must be a
                // non-null Boolean.
                return (Boolean) result.result;
            }
        }
        return favorite;
    }

    public void setTitle(String title) {
        // proxy1Arg also receives the new value; when the result is supported, this.title keeps
        // its previous value.
        if (SwordSwitches.switches1 != null && SwordProxy.proxy1Arg(title, this, 88639536375309L).isSupported) {
            return;
        }
        this.title = title;
    }

    public void setFavorite(boolean favorite) {
        // When supported, the favorite field keeps its previous value, so isFavorite can disagree
        // with the last call made here.
        if (SwordSwitches.switches1 != null && SwordProxy.proxy1Arg(favorite, this, 88600881669132L).isSupported) {
            return;
        }
        this.favorite = favorite;
    }

    public void setArtist(String artist) {
        if (SwordSwitches.switches1 != null && SwordProxy.proxy1Arg(artist, this, 88609471603726L).isSupported) {
            return;
        }
        this.artist = artist;
    }

    public void setCover(String cover) {
        if (SwordSwitches.switches1 != null && SwordProxy.proxy1Arg(cover, this, 88648126309903L).isSupported) {
            return;
        }
        this.cover = cover;
    }

    public void setDuration(int duration) {
        // Whatever int is passed is stored; no range check is made.
        if (SwordSwitches.switches1 != null && SwordProxy.proxy1Arg(duration, this, 88618061538824L).isSupported) {
            return;
        }
        this.duration = duration;
    }

    public void setLyrics(String lyrics) {
        if (SwordSwitches.switches1 != null && SwordProxy.proxy1Arg(lyrics, this, 88656716245001L).isSupported) {
            return;
        }
        this.lyrics = lyrics;
    }

    public void setAlbum(String album) {
        if (SwordSwitches.switches1 != null && SwordProxy.proxy1Arg(album, this, 88626651473418L).isSupported) {
            return;
        }
        this.album = album;
    }

    public void setUrl(String url) {
        if (SwordSwitches.switches1 != null && SwordProxy.proxy1Arg(url, this, 88630946440715L).isSupported) {
            return;
        }
        this.url = url;
    }
}
