/*
 * Describes an MV media item as a large set of fields on top of Media. It implements Serializable,
 * Cloneable and IEntityType, and provides Android Parcelable support through CREATOR. Unparceling
 * builds a fresh MV with the default source string, then fills it through the static
 * package-private setters in one fixed read order. That order includes a nested Initiator and a
 * nested GoodsInfo. clone, describeContents and writeToParcel first offer the call to SwordProxy
 * when SwordSwitches.switches1 is non-null. Otherwise they log under the "cleancode" tag and
 * return a fixed value or nothing.
 */
package com.zaltatro.android.common.entity;

import android.os.Parcel;
import android.os.Parcelable;

import com.zaltatro.common.entity.MvQuality;
import com.zaltatro.common.player.manager.Initiator;
import com.zaltatro.common.player.manager.Media;
import com.zaltatro.common.utils.DebugLog;
import com.zaltatro.framework.netmusic.search.entity.IEntityType;
import com.tencent.qqmusic.sword.SwordProxy;
import com.tencent.qqmusic.sword.SwordProxyResult;
import com.tencent.qqmusic.sword.SwordSwitches;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicBoolean;

public class MV extends Media implements Serializable, Cloneable, IEntityType {
    /**
     * Starts as MvQuality.UNKNOWN. In the parcel it travels as an int, which createFromParcel maps
     * back through MvQuality.intToSongQuality.
     */
    private MvQuality quality;
    private int bitrate;
    private int mode;
    private int order;
    private String remark;
    private String note;
    private String summary;
    private boolean free;
    private String titleEn;
    private long position;
    private String subTitle;
    private long total;
    private String[] keywords;
    private int page;
    private long rank;
    private long createTime;
    private int score;
    private long expire;
    private int rating;
    private String memo;
    private String albumIdExtra;
    private boolean vip;
    /**
     * Nested Parcelable type declared below that carries a single int amount.
     */
    private GoodsInfo goodsInfo;
    private String shortHash;
    private long playTime;
    private int fileSize;
    private int category;
    private long date;
    private String link;
    private long lastModified;
    private long viewCount;
    private long length;
    private int statusCode;
    private int playCount;
    private String[] actors;
    private String director;
    private String[] genres;
    private String hash;
    private int duration;
    private String albumCover;
    private int likeCount;
    private String preview;
    private String[] images;
    private String coverUrl;
    private String tag;
    private String albumId;
    private int width;
    private String language;
    private int height;
    private String region;
    private String author;
    private String[] tags;
    private String albumName;
    private long updateTime;
    private String alias;
    private String label;
    private String singerName;
    private String cover;
    private String songName;
    private String url;
    private int type;
    private int flags;
    private String rawData;
    private long offset;
    private String source;
    private int sourceKind;
    private int code;
    private String description;
    /**
     * Public field that createFromParcel assigns directly rather than through a setter, as it does
     * for multiplier, shareUrl and shareTitle.
     */
    public long timestamp;
    public int index;
    private long startTime;
    private int loopMode;
    private String lyrics;
    private int dataVersion;
    public boolean isLocal;
    public int multiplier;
    private String extra;
    /**
     * Transient, so Java serialization of this Serializable class skips it. The constructor starts
     * it at false.
     */
    public transient AtomicBoolean loading;
    /**
     * Final reference to a map the constructor creates empty. The reference never changes, but
     * entries can.
     */
    private final Map<String, Boolean> cache;
    private int retryCount;
    /**
     * Transient like loading. The constructor creates it empty as a ConcurrentHashMap keyed by
     * Long.
     */
    private transient ConcurrentHashMap<Long, Object> listeners;
    private int updateMarker;
    public String shareUrl;
    public String shareTitle;

    /**
     * Every default is set first and source is assigned last, so the argument replaces the default
     * source string set above. Numeric markers such as type, flags, code, index, startTime,
     * loopMode, dataVersion and updateMarker start at -1, while multiplier starts at 1 and
     * sourceKind at 2.
     */
    public MV(final String source) {
        this.quality = MvQuality.UNKNOWN;
        this.mode = 0;
        this.type = -1;
        this.flags = -1;
        this.rawData = null;
        this.offset = 0L;
        this.source = "未知来源";
        this.sourceKind = 2;
        this.code = -1;
        this.description = "";
        this.index = -1;
        this.startTime = -1L;
        this.loopMode = -1;
        this.lyrics = "";
        this.dataVersion = -1;
        this.isLocal = false;
        this.multiplier = 1;
        this.extra = "";
        this.loading = new AtomicBoolean(false);
        this.cache = new HashMap<String, Boolean>();
        this.retryCount = 0;
        this.listeners = new ConcurrentHashMap<Long, Object>();
        this.updateMarker = -1;
        this.shareUrl = null;
        this.shareTitle = null;
        this.source = source;
    }

    @Override
    public MV clone() {
        // Returns the proxy's MV when it is supported. Otherwise it logs and returns null, so
        // callers must check for null.
        if (SwordSwitches.switches1 != null) {
            final SwordProxyResult swordProxyResult = SwordProxy.proxy0Arg(this, 72314365440012L);
            if (swordProxyResult.isSupported) {
                return (MV) swordProxyResult.result;
            }
        }
        DebugLog.e("cleancode", "MV#clone");
        return null;
    }

    @Override
    public int describeContents() {
        // Returns the proxied Integer, or 0 when the proxy does not handle the call.
        if (SwordSwitches.switches1 != null) {
            final SwordProxyResult swordProxyResult = SwordProxy.proxy0Arg(this, 72228466093064L);
            if (swordProxyResult.isSupported) {
                return (Integer) swordProxyResult.result;
            }
        }
        DebugLog.e("cleancode", "MV#describeContents");
        return 0;
    }

    @Override
    public void writeToParcel(final Parcel dest, final int flags) {
        // Only the proxy writes anything here. Whatever produces an MV parcel has to emit exactly
        // the sequence that createFromParcel reads.
        if (SwordSwitches.switches1 != null && SwordProxy.proxy2Arg(dest, flags, this, 72318660407309L).isSupported) {
            return;
        }
        DebugLog.e("cleancode", "MV#writeToParcel");
    }

    /**
     * Assigned in the static block at the end of the class, after GoodsInfo is declared.
     */
    public static final Parcelable.Creator<MV> CREATOR;
    /**
     * Set by setVersion, which createFromParcel calls for the second-to-last value it reads.
     */
    private int version;

    /**
     * Each static setter takes the target MV first and assigns exactly one field. createFromParcel
     * uses them to fill the instance it has just created.
     */
    static void setCode(final MV mv, final int code) {
        mv.code = code;
    }

    static void setSongName(final MV mv, final String songName) {
        mv.songName = songName;
    }

    static void setUrl(final MV mv, final String url) {
        mv.url = url;
    }

    static void setPreview(final MV mv, final String preview) {
        mv.preview = preview;
    }

    static void setPosition(final MV mv, final long position) {
        mv.position = position;
    }

    static void setTotal(final MV mv, final long total) {
        mv.total = total;
    }

    static void setPage(final MV mv, final int page) {
        mv.page = page;
    }

    static void setFlags(final MV mv, final int flags) {
        mv.flags = flags;
    }

    static void setMemo(final MV mv, final String memo) {
        mv.memo = memo;
    }

    static void setAlbumIdExtra(final MV mv, final String albumIdExtra) {
        mv.albumIdExtra = albumIdExtra;
    }

    static void setWidth(final MV mv, final int width) {
        mv.width = width;
    }

    static void setHeight(final MV mv, final int height) {
        mv.height = height;
    }

    static void setGoodsInfo(final MV mv, final GoodsInfo goodsInfo) {
        mv.goodsInfo = goodsInfo;
    }

    static void setBitrate(final MV mv, final int bitrate) {
        mv.bitrate = bitrate;
    }

    static void setVip(final MV mv, final boolean vip) {
        mv.vip = vip;
    }

    static void setFree(final MV mv, final boolean free) {
        mv.free = free;
    }

    static void setExpire(final MV mv, final long expire) {
        mv.expire = expire;
    }

    static void setRemark(final MV mv, final String remark) {
        mv.remark = remark;
    }

    static void setNote(final MV mv, final String note) {
        mv.note = note;
    }

    static void setRating(final MV mv, final int rating) {
        mv.rating = rating;
    }

    static void setVersion(final MV mv, final int version) {
        mv.version = version;
    }

    static void setOrder(final MV mv, final int order) {
        mv.order = order;
    }

    static void setFileSize(final MV mv, final int fileSize) {
        mv.fileSize = fileSize;
    }

    static void setDuration(final MV mv, final int duration) {
        mv.duration = duration;
    }

    /**
     * Replaces the source the constructor set, so after unparceling the value from the parcel wins
     * over the default.
     */
    static void setSource(final MV mv, final String source) {
        mv.source = source;
    }

    static void setType(final MV mv, final int type) {
        mv.type = type;
    }

    static void setMode(final MV mv, final int mode) {
        mv.mode = mode;
    }

    static void setTag(final MV mv, final String tag) {
        mv.tag = tag;
    }

    /**
     * Receives an already converted MvQuality, not the raw int from the parcel.
     */
    static void setQuality(final MV mv, final MvQuality quality) {
        mv.quality = quality;
    }

    static void setLabel(final MV mv, final String label) {
        mv.label = label;
    }

    static void setSingerName(final MV mv, final String singerName) {
        mv.singerName = singerName;
    }

    static void setPlayTime(final MV mv, final long playTime) {
        mv.playTime = playTime;
    }

    static void setCreateTime(final MV mv, final long createTime) {
        mv.createTime = createTime;
    }

    static void setUpdateTime(final MV mv, final long updateTime) {
        mv.updateTime = updateTime;
    }

    static void setAuthor(final MV mv, final String author) {
        mv.author = author;
    }

    static void setCoverUrl(final MV mv, final String coverUrl) {
        mv.coverUrl = coverUrl;
    }

    static void setImages(final MV mv, final String[] images) {
        mv.images = images;
    }

    static void setLength(final MV mv, final long length) {
        mv.length = length;
    }

    static void setCategory(final MV mv, final int category) {
        mv.category = category;
    }

    static void setAlias(final MV mv, final String alias) {
        mv.alias = alias;
    }

    static void setLanguage(final MV mv, final String language) {
        mv.language = language;
    }

    static void setAlbumName(final MV mv, final String albumName) {
        mv.albumName = albumName;
    }

    static void setTags(final MV mv, final String[] tags) {
        mv.tags = tags;
    }

    static void setDate(final MV mv, final long date) {
        mv.date = date;
    }

    static void setPlayCount(final MV mv, final int playCount) {
        mv.playCount = playCount;
    }

    static void setAlbumCover(final MV mv, final String albumCover) {
        mv.albumCover = albumCover;
    }

    static void setDirector(final MV mv, final String director) {
        mv.director = director;
    }

    static void setActors(final MV mv, final String[] actors) {
        mv.actors = actors;
    }

    static void setViewCount(final MV mv, final long viewCount) {
        mv.viewCount = viewCount;
    }

    static void setLikeCount(final MV mv, final int likeCount) {
        mv.likeCount = likeCount;
    }

    static void setRegion(final MV mv, final String region) {
        mv.region = region;
    }

    static void setLink(final MV mv, final String link) {
        mv.link = link;
    }

    static void setAlbumId(final MV mv, final String albumId) {
        mv.albumId = albumId;
    }

    static void setGenres(final MV mv, final String[] genres) {
        mv.genres = genres;
    }

    static void setLastModified(final MV mv, final long lastModified) {
        mv.lastModified = lastModified;
    }

    static void setStatusCode(final MV mv, final int statusCode) {
        mv.statusCode = statusCode;
    }

    static void setTitleEn(final MV mv, final String titleEn) {
        mv.titleEn = titleEn;
    }

    static void setSubTitle(final MV mv, final String subTitle) {
        mv.subTitle = subTitle;
    }

    static void setKeywords(final MV mv, final String[] keywords) {
        mv.keywords = keywords;
    }

    static void setRank(final MV mv, final long rank) {
        mv.rank = rank;
    }

    static void setScore(final MV mv, final int score) {
        mv.score = score;
    }

    static void setSummary(final MV mv, final String summary) {
        mv.summary = summary;
    }

    static void setHash(final MV mv, final String hash) {
        mv.hash = hash;
    }

    static void setShortHash(final MV mv, final String shortHash) {
        mv.shortHash = shortHash;
    }

    static void setCover(final MV mv, final String cover) {
        mv.cover = cover;
    }

    /**
     * Parcelable holder for one int amount. Its whole parcel format is that single int, written by
     * writeToParcel and read back by the Parcel constructor.
     */
    public static class GoodsInfo implements Parcelable
    {
        public int amount;

        /**
         * Leaves amount at 0.
         */
        public GoodsInfo() {
        }

        public GoodsInfo(final Parcel in) {
            this.amount = in.readInt();
        }

        @Override
        public int describeContents() {
            if (SwordSwitches.switches1 != null) {
                final SwordProxyResult swordProxyResult = SwordProxy.proxy0Arg(this, 70729522484235L);
                if (swordProxyResult.isSupported) {
                    return (Integer) swordProxyResult.result;
                }
            }
            // 0 means the contents include no file descriptors.
            return 0;
        }

        @Override
        public void writeToParcel(final Parcel dest, final int flags) {
            if (SwordSwitches.switches1 != null && SwordProxy.proxy2Arg(dest, flags, this, 70733817451532L).isSupported) {
                return;
            }
            // This single writeInt must mirror the single readInt in the Parcel constructor.
            // Adding a field means changing both in the same order.
            dest.writeInt(this.amount);
        }

        /**
         * readParcelable uses this Creator when MV's createFromParcel rebuilds the goodsInfo
         * field.
         */
        public static final Creator<GoodsInfo> CREATOR;

        static {
            CREATOR = new Creator<GoodsInfo>() {
                @Override
                public GoodsInfo createFromParcel(final Parcel in) {
                    if (SwordSwitches.switches1 != null) {
                        final SwordProxyResult swordProxyResult = SwordProxy.proxy1Arg(in, this, 69767449795595L);
                        if (swordProxyResult.isSupported) {
                            return (GoodsInfo) swordProxyResult.result;
                        }
                    }
                    // Fallback path that reads the one int through the Parcel constructor.
                    return new GoodsInfo(in);
                }

                @Override
                public GoodsInfo[] newArray(final int size) {
                    if (SwordSwitches.switches1 != null) {
                        final SwordProxyResult swordProxyResult = SwordProxy.proxy1Arg(size, this, 69771744762892L);
                        if (swordProxyResult.isSupported) {
                            return (GoodsInfo[]) swordProxyResult.result;
                        }
                    }
                    // Returns an array of the requested size in which every slot is null.
                    return new GoodsInfo[size];
                }
            };
        }
    }

    static {
        // Creator that Android uses to rebuild MV from a Parcel. It is the only shown place that
        // defines the MV parcel layout.
        CREATOR = new Parcelable.Creator<MV>() {
            @Override
            public MV createFromParcel(final Parcel in) {
                if (SwordSwitches.switches1 != null) {
                    final SwordProxyResult swordProxyResult = SwordProxy.proxy1Arg(in, this, 67263483824652L);
                    if (swordProxyResult.isSupported) {
                        return (MV) swordProxyResult.result;
                    }
                }
                // A fresh instance gives the constructor defaults: the loading flag, both maps and
                // the -1 markers. Fields the parcel does not carry, such as index, startTime and
                // retryCount, keep those defaults.
                final MV mv = new MV("未知来源");
                // Each call below consumes the next value of its type: readInt, readLong,
                // readString, createStringArray, readByte or readParcelable. The writer must emit
                // the same types in the same order, because swapping or inserting one shifts every
                // later field.
                setCode(mv, in.readInt());
                setSongName(mv, in.readString());
                setSingerName(mv, in.readString());
                setAlbumName(mv, in.readString());
                setAlbumId(mv, in.readString());
                setHash(mv, in.readString());
                setShortHash(mv, in.readString());
                setCover(mv, in.readString());
                setUrl(mv, in.readString());
                setBitrate(mv, in.readInt());
                setFileSize(mv, in.readInt());
                setDuration(mv, in.readInt());
                // Overwrites the default source string passed to the constructor.
                setSource(mv, in.readString());
                setType(mv, in.readInt());
                setMode(mv, in.readInt());
                setTag(mv, in.readString());
                // Quality is stored as an int and converted back with MvQuality.intToSongQuality.
                setQuality(mv, MvQuality.intToSongQuality(in.readInt()));
                setLabel(mv, in.readString());
                // timestamp is public and read directly, between label and playTime.
                mv.timestamp = in.readLong();
                setPlayTime(mv, in.readLong());
                setCreateTime(mv, in.readLong());
                setUpdateTime(mv, in.readLong());
                setAuthor(mv, in.readString());
                setCoverUrl(mv, in.readString());
                // createStringArray allocates a new array from the parcel and gives null if a null
                // array was written. Tags, actors, genres and keywords use it too.
                setImages(mv, in.createStringArray());
                setLength(mv, in.readLong());
                setCategory(mv, in.readInt());
                setAlias(mv, in.readString());
                setLanguage(mv, in.readString());
                setTags(mv, in.createStringArray());
                setDate(mv, in.readLong());
                setPlayCount(mv, in.readInt());
                setAlbumCover(mv, in.readString());
                setDirector(mv, in.readString());
                setActors(mv, in.createStringArray());
                setViewCount(mv, in.readLong());
                setLikeCount(mv, in.readInt());
                setRegion(mv, in.readString());
                setLink(mv, in.readString());
                setGenres(mv, in.createStringArray());
                setLastModified(mv, in.readLong());
                setStatusCode(mv, in.readInt());
                setTitleEn(mv, in.readString());
                setSubTitle(mv, in.readString());
                setKeywords(mv, in.createStringArray());
                setRank(mv, in.readLong());
                setScore(mv, in.readInt());
                setSummary(mv, in.readString());
                setPreview(mv, in.readString());
                setPosition(mv, in.readLong());
                setTotal(mv, in.readLong());
                setPage(mv, in.readInt());
                setFlags(mv, in.readInt());
                setMemo(mv, in.readString());
                // shareUrl and shareTitle are public and read directly, in this order.
                mv.shareUrl = in.readString();
                mv.shareTitle = in.readString();
                // The Initiator is rebuilt with its own class loader as a nested Parcelable.
                final Initiator initiator = in.<Initiator>readParcelable(Initiator.class.getClassLoader());
                // The value goes through copyFrom on the defaultInitiator inherited from Media,
                // rather than being assigned as a new reference.
                mv.defaultInitiator.copyFrom(initiator);
                setAlbumIdExtra(mv, in.readString());
                setWidth(mv, in.readInt());
                setHeight(mv, in.readInt());
                // readParcelable is untyped here, hence the cast. GoodsInfo's class loader lets
                // its CREATOR rebuild the single amount.
                setGoodsInfo(mv, (GoodsInfo) in.readParcelable(GoodsInfo.class.getClassLoader()));
                // Booleans travel as bytes and any nonzero byte means true. For example, 1 gives
                // true and 0 gives false. free uses the same rule.
                setVip(mv, in.readByte() != 0);
                setFree(mv, in.readByte() != 0);
                setExpire(mv, in.readLong());
                setRemark(mv, in.readString());
                setNote(mv, in.readString());
                setRating(mv, in.readInt());
                // multiplier is public and assigned directly, replacing the constructor default of
                // 1.
                mv.multiplier = in.readInt();
                setVersion(mv, in.readInt());
                // order is the last value read. Anything written after it would be left unread in
                // the parcel.
                setOrder(mv, in.readInt());
                return mv;
            }

            @Override
            public MV[] newArray(final int size) {
                if (SwordSwitches.switches1 != null) {
                    final SwordProxyResult swordProxyResult = SwordProxy.proxy1Arg(size, this, 67267778791949L);
                    if (swordProxyResult.isSupported) {
                        return (MV[]) swordProxyResult.result;
                    }
                }
                // Returns an array of the requested size in which every slot is null.
                return new MV[size];
            }
        };
    }
}
