/*
 * Holds one track's metadata in final fields that are set once in the constructor and then only
 * read: ids, titles, URLs, sizes, bitrate, quality, level, type and tags. Every accessor except
 * getType first checks SwordSwitches.switches1. When it is non-null, the accessor calls
 * SwordProxy.proxy0Arg with this instance and its own numeric key. If the result reports
 * isSupported, that result is cast to the accessor's return type and returned in place of the
 * stored field. Otherwise the field is returned.
 */
package app.quarolin;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.tencent.qqmusic.sword.SwordProxy;
import com.tencent.qqmusic.sword.SwordProxyResult;
import com.tencent.qqmusic.sword.SwordSwitches;

import java.util.Collections;
import java.util.List;

public class TrackInfo {

    private final String mediaId;
    private final String title;
    private final String coverUrl;
    private final String albumName;
    private final String artistName;
    private final long duration;
    private final int bitrate;
    private final boolean playable;
    private final long fileSize;
    private final String fileUrl;
    /**
     * A null or empty argument is stored as Collections.emptyList(), so those inputs never leave
     * this field null.
     */
    private final List<String> tags;
    /**
     * Compared against 1, 2 and 3 by the is... predicates below. Any other value makes all of them
     * return false unless the proxy answers.
     */
    private final int type;
    private final String extra;
    private final String lyricUrl;
    private final String sourceName;
    private final String genre;
    private final String subtitle;
    private final String desc;
    private final String imageUrl;
    private final int level;
    private final int quality;
    private final String hint;
    private final String format;
    private final long timestamp;

    /**
     * Parameter order differs from field order: duration comes after desc, and bitrate, playable,
     * fileSize and fileUrl come near the end. Several ints and longs sit next to each other, so
     * two swapped arguments would still compile. Match arguments by position with care.
     */
    public TrackInfo(@NonNull String mediaId, @NonNull String title, @Nullable String coverUrl,
                     @Nullable String albumName, @Nullable String artistName, @Nullable List<String> tags, int type,
                     @Nullable String extra, @Nullable String lyricUrl, @Nullable String sourceName,
                     @Nullable String genre, @Nullable String subtitle, @Nullable String desc,
                     long duration, @Nullable String imageUrl, int level, int quality, @Nullable String hint,
                     int bitrate, boolean playable, long fileSize, String fileUrl, String format, long timestamp) {
        this.mediaId = mediaId;
        this.title = title;
        this.coverUrl = coverUrl;
        this.albumName = albumName;
        this.artistName = artistName;
        this.duration = duration;
        this.bitrate = bitrate;
        this.playable = playable;
        this.fileSize = fileSize;
        this.fileUrl = fileUrl;
        // Empty lists also take the else branch, so an empty ArrayList ends up as the shared
        // Collections.emptyList() instance. Only a non-empty list goes through
        // CollectionUtils.toUnmodifiableList.
        if (tags != null && !tags.isEmpty()) {
            this.tags = CollectionUtils.toUnmodifiableList(tags);
        } else {
            this.tags = Collections.emptyList();
        }
        this.type = type;
        this.extra = extra;
        this.lyricUrl = lyricUrl;
        this.sourceName = sourceName;
        this.genre = genre;
        this.subtitle = subtitle;
        this.desc = desc;
        this.imageUrl = imageUrl;
        this.level = level;
        this.quality = quality;
        this.hint = hint;
        this.format = format;
        this.timestamp = timestamp;
    }

    public boolean isPlayable() {
        // The proxy result is cast to Boolean and unboxed, so a supported result that is null
        // would throw NullPointerException instead of falling back to the field.
        if (SwordSwitches.switches1 != null) {
            SwordProxyResult result = SwordProxy.proxy0Arg(this, 33908767306766L);
            if (result.isSupported) {
                return (Boolean) result.result;
            }
        }
        return playable;
    }

    /**
     * Returns true only for type 1. isStandard and isNormal apply the same type == 1 test under
     * their own proxy keys, so the proxy can override each of them separately.
     */
    public boolean isTypeOne() {
        if (SwordSwitches.switches1 != null) {
            SwordProxyResult result = SwordProxy.proxy0Arg(this, 34003256588812L);
            if (result.isSupported) {
                return (Boolean) result.result;
            }
        }
        return type == 1;
    }

    public boolean isStandard() {
        if (SwordSwitches.switches1 != null) {
            SwordProxyResult result = SwordProxy.proxy0Arg(this, 33994666654218L);
            if (result.isSupported) {
                return (Boolean) result.result;
            }
        }
        return type == 1;
    }

    /**
     * The cast is to Long before unboxing, so the proxy has to supply a Long. An Integer result
     * would throw ClassCastException.
     */
    public long getDuration() {
        if (SwordSwitches.switches1 != null) {
            SwordProxyResult result = SwordProxy.proxy0Arg(this, 33913062274063L);
            if (result.isSupported) {
                return (Long) result.result;
            }
        }
        return duration;
    }

    public String getAlbumName() {
        if (SwordSwitches.switches1 != null) {
            SwordProxyResult result = SwordProxy.proxy0Arg(this, 33930242143755L);
            if (result.isSupported) {
                return (String) result.result;
            }
        }
        return albumName;
    }

    public long getTimestamp() {
        if (SwordSwitches.switches1 != null) {
            SwordProxyResult result = SwordProxy.proxy0Arg(this, 33895882404875L);
            if (result.isSupported) {
                return (Long) result.result;
            }
        }
        return timestamp;
    }

    /**
     * The proxy result has to be an Integer for this cast to succeed. The same holds for
     * getBitrate and getLevel.
     */
    public int getQuality() {
        if (SwordSwitches.switches1 != null) {
            SwordProxyResult result = SwordProxy.proxy0Arg(this, 33977486784526L);
            if (result.isSupported) {
                return (Integer) result.result;
            }
        }
        return quality;
    }

    public String getSourceName() {
        if (SwordSwitches.switches1 != null) {
            SwordProxyResult result = SwordProxy.proxy0Arg(this, 33951716980744L);
            if (result.isSupported) {
                return (String) result.result;
            }
        }
        return sourceName;
    }

    public long getFileSize() {
        if (SwordSwitches.switches1 != null) {
            SwordProxyResult result = SwordProxy.proxy0Arg(this, 33900177372172L);
            if (result.isSupported) {
                return (Long) result.result;
            }
        }
        return fileSize;
    }

    public int getBitrate() {
        if (SwordSwitches.switches1 != null) {
            SwordProxyResult result = SwordProxy.proxy0Arg(this, 33904472339469L);
            if (result.isSupported) {
                return (Integer) result.result;
            }
        }
        return bitrate;
    }

    public String getHint() {
        if (SwordSwitches.switches1 != null) {
            SwordProxyResult result = SwordProxy.proxy0Arg(this, 33981781751823L);
            if (result.isSupported) {
                return (String) result.result;
            }
        }
        return hint;
    }

    public String getImageUrl() {
        if (SwordSwitches.switches1 != null) {
            SwordProxyResult result = SwordProxy.proxy0Arg(this, 33968896849932L);
            if (result.isSupported) {
                return (String) result.result;
            }
        }
        return imageUrl;
    }

    public String getFileUrl() {
        if (SwordSwitches.switches1 != null) {
            SwordProxyResult result = SwordProxy.proxy0Arg(this, 33891587437578L);
            if (result.isSupported) {
                return (String) result.result;
            }
        }
        return fileUrl;
    }

    public String getArtistName() {
        if (SwordSwitches.switches1 != null) {
            SwordProxyResult result = SwordProxy.proxy0Arg(this, 33934537111052L);
            if (result.isSupported) {
                return (String) result.result;
            }
        }
        return artistName;
    }

    public String getSubtitle() {
        if (SwordSwitches.switches1 != null) {
            SwordProxyResult result = SwordProxy.proxy0Arg(this, 33960306915338L);
            if (result.isSupported) {
                return (String) result.result;
            }
        }
        return subtitle;
    }

    public String getGenre() {
        if (SwordSwitches.switches1 != null) {
            SwordProxyResult result = SwordProxy.proxy0Arg(this, 33956011948041L);
            if (result.isSupported) {
                return (String) result.result;
            }
        }
        return genre;
    }

    public String getCoverUrl() {
        if (SwordSwitches.switches1 != null) {
            SwordProxyResult result = SwordProxy.proxy0Arg(this, 33925947176458L);
            if (result.isSupported) {
                return (String) result.result;
            }
        }
        return coverUrl;
    }

    public String getFormat() {
        if (SwordSwitches.switches1 != null) {
            SwordProxyResult result = SwordProxy.proxy0Arg(this, 33887292470281L);
            if (result.isSupported) {
                return (String) result.result;
            }
        }
        return format;
    }

    /**
     * Reads the field directly with no proxy check. The proxy can therefore change what isTypeOne,
     * isTypeTwo or isTypeThree return without changing what getType returns.
     */
    public int getType() {
        return type;
    }

    public String getExtra() {
        if (SwordSwitches.switches1 != null) {
            SwordProxyResult result = SwordProxy.proxy0Arg(this, 33943127045646L);
            if (result.isSupported) {
                return (String) result.result;
            }
        }
        return extra;
    }

    /**
     * The proxy path casts to a raw List, so nothing checks that the elements it supplies are
     * Strings. The fallback is the list fixed in the constructor.
     */
    public List<String> getTags() {
        if (SwordSwitches.switches1 != null) {
            SwordProxyResult result = SwordProxy.proxy0Arg(this, 33938832078349L);
            if (result.isSupported) {
                return (List) result.result;
            }
        }
        return tags;
    }

    public String getTitle() {
        if (SwordSwitches.switches1 != null) {
            SwordProxyResult result = SwordProxy.proxy0Arg(this, 33921652209161L);
            if (result.isSupported) {
                return (String) result.result;
            }
        }
        return title;
    }

    public int getLevel() {
        if (SwordSwitches.switches1 != null) {
            SwordProxyResult result = SwordProxy.proxy0Arg(this, 33973191817229L);
            if (result.isSupported) {
                return (Integer) result.result;
            }
        }
        return level;
    }

    public String getLyricUrl() {
        if (SwordSwitches.switches1 != null) {
            SwordProxyResult result = SwordProxy.proxy0Arg(this, 33947422012943L);
            if (result.isSupported) {
                return (String) result.result;
            }
        }
        return lyricUrl;
    }

    public String getMediaId() {
        if (SwordSwitches.switches1 != null) {
            SwordProxyResult result = SwordProxy.proxy0Arg(this, 33917357241864L);
            if (result.isSupported) {
                return (String) result.result;
            }
        }
        return mediaId;
    }

    /**
     * True only when type is 2. For example, type 3 gives false here and true in isTypeThree.
     */
    public boolean isTypeTwo() {
        if (SwordSwitches.switches1 != null) {
            SwordProxyResult result = SwordProxy.proxy0Arg(this, 33990371686921L);
            if (result.isSupported) {
                return (Boolean) result.result;
            }
        }
        return type == 2;
    }

    public boolean isNormal() {
        if (SwordSwitches.switches1 != null) {
            SwordProxyResult result = SwordProxy.proxy0Arg(this, 33986076719624L);
            if (result.isSupported) {
                return (Boolean) result.result;
            }
        }
        return type == 1;
    }

    public boolean isTypeThree() {
        if (SwordSwitches.switches1 != null) {
            SwordProxyResult result = SwordProxy.proxy0Arg(this, 33998961621515L);
            if (result.isSupported) {
                return (Boolean) result.result;
            }
        }
        return type == 3;
    }
}
