/*
 * Holds a song's metadata and gives it getters, setters and Parcelable, Serializable and Cloneable
 * support. Every method except toString first offers the call to SwordProxy when
 * SwordSwitches.switches1 is non-null. It passes its arguments, this, and a fixed long literal. If
 * the returned SwordProxyResult has isSupported set, its result is cast and returned, or the
 * setter simply returns. Otherwise the method logs its own name under the "cleancode" tag with
 * DebugLog.e and returns null, 0, 0L or nothing. Apart from songName, which the constructor sets,
 * the private fields keep their initializer values unless the proxy changes them through the this
 * it receives.
 */
package com.zaltatro.android.common.entity;

import android.os.Parcel;
import android.os.Parcelable;

import com.zaltatro.common.event.ICCSong;
import com.zaltatro.common.event.IKGSong;
import com.zaltatro.common.utils.DebugLog;
import com.zaltatro.framework.musicfees.utils.MusicPkgFeeUtilsV3;
import com.tencent.qqmusic.sword.SwordProxy;
import com.tencent.qqmusic.sword.SwordProxyResult;
import com.tencent.qqmusic.sword.SwordSwitches;

import java.io.Serializable;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

import app.util10.AudioQuality;

/**
 * Implementing both Parcelable and Serializable gives two separate encodings. Java serialization
 * writes every non-static, non-transient field, including the public ones and singerInfoList. The
 * Parcel form holds only what writeToParcel puts in, and here the proxy decides that. Cloneable
 * permits Object.clone, but the clone override below does not call it.
 */
public class KGSong implements IKGSong, ICCSong, Parcelable, Serializable, Cloneable,
        MusicPkgFeeUtilsV3.MusicpackAdvance {
    /**
     * Android calls this CREATOR to rebuild KGSong instances and arrays from a Parcel. Both
     * methods depend on the proxy. When it declines, createFromParcel yields null and newArray
     * yields null rather than an array, so anything reading a KGSong or KGSong[] from a Parcel
     * must handle null.
     */
    public static final Parcelable.Creator<KGSong> CREATOR = new Parcelable.Creator<KGSong>() {

        @Override
        public KGSong createFromParcel(Parcel parcel) {
            // SwordProxy is consulted only while the switch table is non-null; with it null, the
            // method goes straight to the logging fallback.
            if (SwordSwitches.switches1 != null) {
                // The long literal passed to each proxy call differs from method to method, so one
                // proxy entry point can tell the calls apart. Keep each literal with its own
                // method when moving or copying code.
                SwordProxyResult result = SwordProxy.proxy1Arg(parcel, this, 69608536003086L);
                if (result.isSupported) {
                    // The cast assumes the proxy returns a KGSong or null; any other type raises
                    // ClassCastException here.
                    return (com.zaltatro.android.common.entity.KGSong) result.result;
                }
            }
            // When the proxy does not answer, this is the text that appears in the error log,
            // under "UnknownClass" rather than the class name, so log searches for the CREATOR
            // need this spelling.
            DebugLog.e("cleancode", "UnknownClass#createFromParcel");
            return null;
        }

        @Override
        public KGSong[] newArray(int size) {
            if (SwordSwitches.switches1 != null) {
                SwordProxyResult result = SwordProxy.proxy1Arg(size, this, 69604241035789L);
                if (result.isSupported) {
                    return (com.zaltatro.android.common.entity.KGSong[]) result.result;
                }
            }
            // Android expects an array of length size here. On the fallback path it gets null
            // instead, so a KGSong[] can only come from the proxy.
            DebugLog.e("cleancode", "UnknownClass#newArray");
            return null;
        }
    };
    /**
     * Several getters fall back to values that differ from these initializers, so a getter's
     * result does not tell what the field holds.
     */
    private long mixId = -1L;
    private long audioId = -1L;
    private long duration = -1L;
    private int type = 0;
    private String feeAlbumId = "0";
    /**
     * The starting bitrate is whatever int AudioQuality.QUALITY_NONE.getValue() returns when the
     * instance is built, so it follows that enum constant rather than a literal.
     */
    private int bitrate = AudioQuality.QUALITY_NONE.getValue();
    private String hashValue = "";
    private long size = 0L;
    private int albumId = -1;
    private int size320 = -1;
    private int m4aSize = 0;
    private boolean hot = false;
    private boolean hasFee = false;
    private boolean isDownloaded = false;
    private int sqSize = -1;
    private boolean hasPrivilege = false;
    private String imgUrl = "";
    private String language = "";
    private String albumName = "";
    private int payType = -1;
    private int bpm = 0;
    private int musicCharge = -1;
    private String artistName = "";
    private int chargeType = 0;
    private int qualityLevel = -1;
    private int isPublish = -1;
    private String coverUrl = "";
    private int failProcess = 0;
    private int sQSubSource = 0;
    private int sourceFlag = 0;
    private int qualityOffset = -100;
    private int playIndex = -1;
    private int hashLevel = -1;
    /**
     * Starts as null rather than an empty list, so readers must check for null. For Java
     * serialization every element put in it has to be Serializable, or writing the object fails
     * with NotSerializableException.
     */
    private List<Object> singerInfoList = null;
    private long durationHigh = -1L;
    private String displayName = "";
    private String trackName = "";
    /**
     * These three fields are public, so other code can read and change them directly without
     * passing through SwordProxy. They are the only instance state here that is not private.
     */
    public boolean isChecked = false;
    public int sortOrder = -1;
    public int sourceType = -2;

    /** 歌曲名 */
    private String songName;

    /**
     * Sets only songName, and there is no no-argument constructor, so every instance is created
     * with a name. The value is stored unchecked, so null is accepted.
     */
    public KGSong(String songName) {
        this.songName = songName;
    }

    /**
     * Falls back to null even though the language field is initialized to a non-null string. The
     * same null-versus-initializer gap applies to getCoverUrl, getDisplayName and getHashValue.
     */
    public String getLanguage() {
        if (SwordSwitches.switches1 != null) {
            SwordProxyResult result = SwordProxy.proxy0Arg(this, 62672163716623L);
            if (result.isSupported) {
                return (String) result.result;
            }
        }
        DebugLog.e("cleancode", "KGSong#getLanguage");
        return null;
    }

    /**
     * When the proxy does not answer, this returns 0L, not the -1L the mixId field starts with.
     * For example, with switches1 null, a new KGSong reports getMixId() == 0.
     */
    public long getMixId() {
        if (SwordSwitches.switches1 != null) {
            SwordProxyResult result = SwordProxy.proxy0Arg(this, 62551904630795L);
            if (result.isSupported) {
                // Unboxing assumes a non-null Long: a null result throws NullPointerException and
                // any other type throws ClassCastException.
                return ((Long) result.result).longValue();
            }
        }
        DebugLog.e("cleancode", "KGSong#getMixId");
        return 0L;
    }

    /**
     * No field matches this getter, so the fee type string comes only from the proxy, with null as
     * the fallback.
     */
    public String getMusicFeeType() {
        if (SwordSwitches.switches1 != null) {
            SwordProxyResult result = SwordProxy.proxy0Arg(this, 63226214506504L);
            if (result.isSupported) {
                return (String) result.result;
            }
        }
        DebugLog.e("cleancode", "KGSong#getMusicFeeType");
        return null;
    }

    /**
     * On the fallback path only the log line runs and feeAlbumId is not assigned here, so it stays
     * "0" unless the proxy changed it. Every setter in this class behaves the same way with its
     * own field.
     */
    public void setFeeAlbumId(String feeAlbumId) {
        if (SwordSwitches.switches1 != null) {
            SwordProxyResult result = SwordProxy.proxy1Arg(feeAlbumId, this, 62539019728904L);
            if (result.isSupported) {
                return;
            }
        }
        DebugLog.e("cleancode", "KGSong#setFeeAlbumId");
    }

    public String getPublishDate() {
        if (SwordSwitches.switches1 != null) {
            SwordProxyResult result = SwordProxy.proxy0Arg(this, 64574834257418L);
            if (result.isSupported) {
                return (String) result.result;
            }
        }
        DebugLog.e("cleancode", "KGSong#getPublishDate");
        return null;
    }

    /**
     * Returns whatever JSONArray the proxy produces. No field here has that type, so singer data
     * in this form exists only through the proxy.
     */
    public JSONArray getSingerAry() {
        if (SwordSwitches.switches1 != null) {
            SwordProxyResult result = SwordProxy.proxy0Arg(this, 62307091491338L);
            if (result.isSupported) {
                return (JSONArray) result.result;
            }
        }
        DebugLog.e("cleancode", "KGSong#getSingerAry");
        return null;
    }

    public String getSource() {
        if (SwordSwitches.switches1 != null) {
            SwordProxyResult result = SwordProxy.proxy0Arg(this, 64063733141515L);
            if (result.isSupported) {
                return (String) result.result;
            }
        }
        DebugLog.e("cleancode", "KGSong#getSource");
        return null;
    }

    public void setAlbumId(int albumId) {
        if (SwordSwitches.switches1 != null) {
            SwordProxyResult result = SwordProxy.proxy1Arg(albumId, this, 63299228951561L);
            if (result.isSupported) {
                return;
            }
        }
        DebugLog.e("cleancode", "KGSong#setAlbumId");
    }

    /**
     * No field here holds a full name, so any effect of this value lies behind the proxy. The same
     * goes for the other setters whose names match no field, such as setGenre, setHashHigh and
     * setExtName.
     */
    public void setFullName(String fullName) {
        if (SwordSwitches.switches1 != null) {
            SwordProxyResult result = SwordProxy.proxy1Arg(fullName, this, 64042258304526L);
            if (result.isSupported) {
                return;
            }
        }
        DebugLog.e("cleancode", "KGSong#setFullName");
    }

    public void setAlbumInfoJson(JSONObject albumInfoJson) {
        if (SwordSwitches.switches1 != null) {
            SwordProxyResult result = SwordProxy.proxy1Arg(albumInfoJson, this, 62337156262921L);
            if (result.isSupported) {
                return;
            }
        }
        DebugLog.e("cleancode", "KGSong#setAlbumInfoJson");
    }

    public void setGenre(String genre) {
        if (SwordSwitches.switches1 != null) {
            SwordProxyResult result = SwordProxy.proxy1Arg(genre, this, 63350768559629L);
            if (result.isSupported) {
                return;
            }
        }
        DebugLog.e("cleancode", "KGSong#setGenre");
    }

    public void setHashHigh(String hashHigh) {
        if (SwordSwitches.switches1 != null) {
            SwordProxyResult result = SwordProxy.proxy1Arg(hashHigh, this, 63926294185995L);
            if (result.isSupported) {
                return;
            }
        }
        DebugLog.e("cleancode", "KGSong#setHashHigh");
    }

    public void setAlbumName(String albumName) {
        if (SwordSwitches.switches1 != null) {
            SwordProxyResult result = SwordProxy.proxy1Arg(albumName, this, 63290639016463L);
            if (result.isSupported) {
                return;
            }
        }
        DebugLog.e("cleancode", "KGSong#setAlbumName");
    }

    public void setArtistName(String artistName) {
        if (SwordSwitches.switches1 != null) {
            SwordProxyResult result = SwordProxy.proxy1Arg(artistName, this, 63333588690441L);
            if (result.isSupported) {
                return;
            }
        }
        DebugLog.e("cleancode", "KGSong#setArtistName");
    }

    public void setHashSuper(String hashSuper) {
        if (SwordSwitches.switches1 != null) {
            SwordProxyResult result = SwordProxy.proxy1Arg(hashSuper, this, 63969243859469L);
            if (result.isSupported) {
                return;
            }
        }
        DebugLog.e("cleancode", "KGSong#setHashSuper");
    }

    public void setHashValue(String hashValue) {
        if (SwordSwitches.switches1 != null) {
            SwordProxyResult result = SwordProxy.proxy1Arg(hashValue, this, 63118840322063L);
            if (result.isSupported) {
                return;
            }
        }
        DebugLog.e("cleancode", "KGSong#setHashValue");
    }

    public void setAudioId(long audioId) {
        if (SwordSwitches.switches1 != null) {
            SwordProxyResult result = SwordProxy.proxy1Arg(audioId, this, 64549064453132L);
            if (result.isSupported) {
                return;
            }
        }
        DebugLog.e("cleancode", "KGSong#setAudioId");
    }

    public void setHash320(String hash320) {
        if (SwordSwitches.switches1 != null) {
            SwordProxyResult result = SwordProxy.proxy1Arg(hash320, this, 63917704251401L);
            if (result.isSupported) {
                return;
            }
        }
        // The log text reads setHash_320, not setHash320, so log searches need that spelling.
        DebugLog.e("cleancode", "KGSong#setHash_320");
    }

    public void setHot(boolean hot) {
        if (SwordSwitches.switches1 != null) {
            SwordProxyResult result = SwordProxy.proxy1Arg(hot, this, 64875481972744L);
            if (result.isSupported) {
                return;
            }
        }
        DebugLog.e("cleancode", "KGSong#setHot");
    }

    public void setImgUrl(String imgUrl) {
        if (SwordSwitches.switches1 != null) {
            SwordProxyResult result = SwordProxy.proxy1Arg(imgUrl, this, 64158222423561L);
            if (result.isSupported) {
                return;
            }
        }
        DebugLog.e("cleancode", "KGSong#setImgUrl");
    }

    /**
     * Returns the proxy's KGSong, and Object.clone is never called. On the fallback path callers
     * get null instead of a copy and must check before use.
     */
    @Override
    public KGSong clone() {
        if (SwordSwitches.switches1 != null) {
            SwordProxyResult result = SwordProxy.proxy0Arg(this, 63844689806344L);
            if (result.isSupported) {
                return (com.zaltatro.android.common.entity.KGSong) result.result;
            }
        }
        DebugLog.e("cleancode", "KGSong#clone");
        return null;
    }

    public void setIsPublish(int isPublish) {
        if (SwordSwitches.switches1 != null) {
            SwordProxyResult result = SwordProxy.proxy1Arg(isPublish, this, 63247689342989L);
            if (result.isSupported) {
                return;
            }
        }
        DebugLog.e("cleancode", "KGSong#setIsPublish");
    }

    public void setLanguage(String language) {
        if (SwordSwitches.switches1 != null) {
            SwordProxyResult result = SwordProxy.proxy1Arg(language, this, 62676458684424L);
            if (result.isSupported) {
                return;
            }
        }
        DebugLog.e("cleancode", "KGSong#setLanguage");
    }

    public void setBaseJson(JSONObject baseJson) {
        if (SwordSwitches.switches1 != null) {
            SwordProxyResult result = SwordProxy.proxy1Arg(baseJson, this, 62328566327823L);
            if (result.isSupported) {
                return;
            }
        }
        DebugLog.e("cleancode", "KGSong#setBaseJson");
    }

    public void setM4aSize(int m4aSize) {
        if (SwordSwitches.switches1 != null) {
            SwordProxyResult result = SwordProxy.proxy1Arg(m4aSize, this, 63625646470669L);
            if (result.isSupported) {
                return;
            }
        }
        DebugLog.e("cleancode", "KGSong#setM4aSize");
    }

    /**
     * Under the Parcelable contract, 0 means the parcel holds no file descriptors; it is also the
     * value on the fallback path.
     */
    @Override
    public int describeContents() {
        if (SwordSwitches.switches1 != null) {
            SwordProxyResult result = SwordProxy.proxy0Arg(this, 63582696797195L);
            if (result.isSupported) {
                return ((Integer) result.result).intValue();
            }
        }
        DebugLog.e("cleancode", "KGSong#describeContents");
        return 0;
    }

    public void setBitrate(int bitrate) {
        if (SwordSwitches.switches1 != null) {
            SwordProxyResult result = SwordProxy.proxy1Arg(bitrate, this, 63419488037389L);
            if (result.isSupported) {
                return;
            }
        }
        DebugLog.e("cleancode", "KGSong#setBitrate");
    }

    public void setMixId(long mixId) {
        if (SwordSwitches.switches1 != null) {
            SwordProxyResult result = SwordProxy.proxy1Arg(mixId, this, 62556199598092L);
            if (result.isSupported) {
                return;
            }
        }
        DebugLog.e("cleancode", "KGSong#setMixId");
    }

    public JSONObject getAlbumInfoJson() {
        if (SwordSwitches.switches1 != null) {
            SwordProxyResult result = SwordProxy.proxy0Arg(this, 62332861295624L);
            if (result.isSupported) {
                return (JSONObject) result.result;
            }
        }
        DebugLog.e("cleancode", "KGSong#getAlbumInfoJson");
        return null;
    }

    /**
     * Bitrate, size and duration each have a plain setter and High and Super variants taking long.
     * Of the variants, only durationHigh has a matching field.
     */
    public void setBitrateHigh(long bitrateHigh) {
        if (SwordSwitches.switches1 != null) {
            SwordProxyResult result = SwordProxy.proxy1Arg(bitrateHigh, this, 63952063990281L);
            if (result.isSupported) {
                return;
            }
        }
        DebugLog.e("cleancode", "KGSong#setBitrateHigh");
    }

    /**
     * All three ints go to the proxy in one proxy3Arg call, in the order musicCharge, chargeType,
     * mixedValue. Because all three share type int, swapped arguments at a call site would still
     * compile.
     */
    public void setMusicCharge(int musicCharge, int chargeType, int mixedValue) {
        if (SwordSwitches.switches1 != null) {
            SwordProxyResult result = SwordProxy.proxy3Arg(musicCharge, chargeType, mixedValue, this, 64269891574795L);
            if (result.isSupported) {
                return;
            }
        }
        DebugLog.e("cleancode", "KGSong#setMusicCharge");
    }

    public void setPayType(int payType) {
        if (SwordSwitches.switches1 != null) {
            SwordProxyResult result = SwordProxy.proxy1Arg(payType, this, 63221919538703L);
            if (result.isSupported) {
                return;
            }
        }
        DebugLog.e("cleancode", "KGSong#setPayType");
    }

    public void setPublishDate(String publishDate) {
        if (SwordSwitches.switches1 != null) {
            SwordProxyResult result = SwordProxy.proxy1Arg(publishDate, this, 64579129224715L);
            if (result.isSupported) {
                return;
            }
        }
        DebugLog.e("cleancode", "KGSong#setPublishDate");
    }

    public void setBitrateSuper(long bitrateSuper) {
        if (SwordSwitches.switches1 != null) {
            SwordProxyResult result = SwordProxy.proxy1Arg(bitrateSuper, this, 63995013663755L);
            if (result.isSupported) {
                return;
            }
        }
        DebugLog.e("cleancode", "KGSong#setBitrateSuper");
    }

    public void setSingerAry(JSONArray singerAry) {
        if (SwordSwitches.switches1 != null) {
            SwordProxyResult result = SwordProxy.proxy1Arg(singerAry, this, 62311386458635L);
            if (result.isSupported) {
                return;
            }
        }
        DebugLog.e("cleancode", "KGSong#setSingerAry");
    }

    public void setCoverUrl(String coverUrl) {
        if (SwordSwitches.switches1 != null) {
            SwordProxyResult result = SwordProxy.proxy1Arg(coverUrl, this, 63183264832526L);
            if (result.isSupported) {
                return;
            }
        }
        DebugLog.e("cleancode", "KGSong#setCoverUrl");
    }

    /**
     * SingerInfo has no import, so it resolves to a class in this package,
     * com.zaltatro.android.common.entity. A null array is passed to the proxy as is.
     */
    public void setSingerInfos(SingerInfo[] singerInfos) {
        if (SwordSwitches.switches1 != null) {
            SwordProxyResult result = SwordProxy.proxy1Arg(singerInfos, this,
                    62942746660366L);
            if (result.isSupported) {
                return;
            }
        }
        DebugLog.e("cleancode", "KGSong#setSingerInfos");
    }

    public void setSize(long size) {
        if (SwordSwitches.switches1 != null) {
            SwordProxyResult result = SwordProxy.proxy1Arg(size, this, 63440962874378L);
            if (result.isSupported) {
                return;
            }
        }
        DebugLog.e("cleancode", "KGSong#setSize");
    }

    public void setDisplayName(String displayName) {
        if (SwordSwitches.switches1 != null) {
            SwordProxyResult result = SwordProxy.proxy1Arg(displayName, this, 63359358494223L);
            if (result.isSupported) {
                return;
            }
        }
        DebugLog.e("cleancode", "KGSong#setDisplayName");
    }

    public void setSizeHigh(long sizeHigh) {
        if (SwordSwitches.switches1 != null) {
            SwordProxyResult result = SwordProxy.proxy1Arg(sizeHigh, this, 63934884120589L);
            if (result.isSupported) {
                return;
            }
        }
        DebugLog.e("cleancode", "KGSong#setSizeHigh");
    }

    public void setSizeSuper(long sizeSuper) {
        if (SwordSwitches.switches1 != null) {
            SwordProxyResult result = SwordProxy.proxy1Arg(sizeSuper, this, 63977833794063L);
            if (result.isSupported) {
                return;
            }
        }
        DebugLog.e("cleancode", "KGSong#setSizeSuper");
    }

    public void setSize320(int size320) {
        if (SwordSwitches.switches1 != null) {
            SwordProxyResult result = SwordProxy.proxy1Arg(size320, this, 63861869675532L);
            if (result.isSupported) {
                return;
            }
        }
        // The log text says setSize_320 rather than setSize320.
        DebugLog.e("cleancode", "KGSong#setSize_320");
    }

    public void setSource(String source) {
        if (SwordSwitches.switches1 != null) {
            SwordProxyResult result = SwordProxy.proxy1Arg(source, this, 64068028108812L);
            if (result.isSupported) {
                return;
            }
        }
        DebugLog.e("cleancode", "KGSong#setSource");
    }

    public void setDuration(long duration) {
        if (SwordSwitches.switches1 != null) {
            SwordProxyResult result = SwordProxy.proxy1Arg(duration, this, 63449552808972L);
            if (result.isSupported) {
                return;
            }
        }
        DebugLog.e("cleancode", "KGSong#setDuration");
    }

    public void setSqHash(String sqHash) {
        if (SwordSwitches.switches1 != null) {
            SwordProxyResult result = SwordProxy.proxy1Arg(sqHash, this, 64050848239624L);
            if (result.isSupported) {
                return;
            }
        }
        DebugLog.e("cleancode", "KGSong#setSqHash");
    }

    public void setDurationHigh(long durationHigh) {
        if (SwordSwitches.switches1 != null) {
            SwordProxyResult result = SwordProxy.proxy1Arg(durationHigh, this, 63943474055183L);
            if (result.isSupported) {
                return;
            }
        }
        DebugLog.e("cleancode", "KGSong#setDurationHigh");
    }

    public void setSqSize(int sqSize) {
        if (SwordSwitches.switches1 != null) {
            SwordProxyResult result = SwordProxy.proxy1Arg(sqSize, this, 64055143206921L);
            if (result.isSupported) {
                return;
            }
        }
        DebugLog.e("cleancode", "KGSong#setSqSize");
    }

    public JSONObject getBaseJson() {
        if (SwordSwitches.switches1 != null) {
            SwordProxyResult result = SwordProxy.proxy0Arg(this, 62324271360526L);
            if (result.isSupported) {
                return (JSONObject) result.result;
            }
        }
        DebugLog.e("cleancode", "KGSong#getBaseJson");
        return null;
    }

    public void setDurationSuper(long durationSuper) {
        if (SwordSwitches.switches1 != null) {
            SwordProxyResult result = SwordProxy.proxy1Arg(durationSuper, this, 63986423729161L);
            if (result.isSupported) {
                return;
            }
        }
        DebugLog.e("cleancode", "KGSong#setDurationSuper");
    }

    public void setTrackName(String trackName) {
        if (SwordSwitches.switches1 != null) {
            SwordProxyResult result = SwordProxy.proxy1Arg(trackName, this, 63282049081869L);
            if (result.isSupported) {
                return;
            }
        }
        DebugLog.e("cleancode", "KGSong#setTrackName");
    }

    /**
     * The fallback 0 equals the bpm field's starting value, so a result of 0 alone does not show
     * whether the proxy answered.
     */
    public int getBpm() {
        if (SwordSwitches.switches1 != null) {
            SwordProxyResult result = SwordProxy.proxy0Arg(this, 62302796524041L);
            if (result.isSupported) {
                return ((Integer) result.result).intValue();
            }
        }
        DebugLog.e("cleancode", "KGSong#getBpm");
        return 0;
    }

    public void setType(int type) {
        if (SwordSwitches.switches1 != null) {
            SwordProxyResult result = SwordProxy.proxy1Arg(type, this, 63144610126349L);
            if (result.isSupported) {
                return;
            }
        }
        DebugLog.e("cleancode", "KGSong#setType");
    }

    public String getCoverUrl() {
        if (SwordSwitches.switches1 != null) {
            SwordProxyResult result = SwordProxy.proxy0Arg(this, 63178969865229L);
            if (result.isSupported) {
                return (String) result.result;
            }
        }
        DebugLog.e("cleancode", "KGSong#getCoverUrl");
        return null;
    }

    public void setExtName(String extName) {
        if (SwordSwitches.switches1 != null) {
            SwordProxyResult result = SwordProxy.proxy1Arg(extName, this, 63432372939784L);
            if (result.isSupported) {
                return;
            }
        }
        DebugLog.e("cleancode", "KGSong#setExtName");
    }

    public void setBpm(int bpm) {
        if (SwordSwitches.switches1 != null) {
            SwordProxyResult result = SwordProxy.proxy1Arg(bpm, this, 62298501556744L);
            if (result.isSupported) {
                return;
            }
        }
        // Logged as setbpm in lower case, which differs from the method name.
        DebugLog.e("cleancode", "KGSong#setbpm");
    }

    /**
     * Unlike every other method here, toString skips SwordProxy entirely: each call logs and
     * returns null, so printing a KGSong never shows its fields.
     */
    @Override
    public String toString() {
        DebugLog.e("cleancode", "KGSong#toString");
        return null;
    }

    public String getDisplayName() {
        if (SwordSwitches.switches1 != null) {
            SwordProxyResult result = SwordProxy.proxy0Arg(this, 63355063526926L);
            if (result.isSupported) {
                return (String) result.result;
            }
        }
        DebugLog.e("cleancode", "KGSong#getDisplayName");
        return null;
    }

    public JSONObject getExtraJson() {
        if (SwordSwitches.switches1 != null) {
            SwordProxyResult result = SwordProxy.proxy0Arg(this, 62315681425932L);
            if (result.isSupported) {
                return (JSONObject) result.result;
            }
        }
        DebugLog.e("cleancode", "KGSong#getExtraJson");
        return null;
    }

    public String getGenre() {
        if (SwordSwitches.switches1 != null) {
            SwordProxyResult result = SwordProxy.proxy0Arg(this, 63346473592332L);
            if (result.isSupported) {
                return (String) result.result;
            }
        }
        DebugLog.e("cleancode", "KGSong#getGenre");
        return null;
    }

    public void setExtNameSuper(String extNameSuper) {
        if (SwordSwitches.switches1 != null) {
            SwordProxyResult result = SwordProxy.proxy1Arg(extNameSuper, this, 64012193532943L);
            if (result.isSupported) {
                return;
            }
        }
        DebugLog.e("cleancode", "KGSong#setExtNameSuper");
    }

    /**
     * The flags go to proxy2Arg along with the parcel. On the fallback path nothing is written, so
     * the parcel gets no KGSong data; this matches the CREATOR returning null when the proxy does
     * not answer.
     */
    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        if (SwordSwitches.switches1 != null) {
            SwordProxyResult result = SwordProxy.proxy2Arg(parcel, flags, this, 63586991764492L);
            if (result.isSupported) {
                return;
            }
        }
        DebugLog.e("cleancode", "KGSong#writeToParcel");
    }

    public void setExtraJson(JSONObject extraJson) {
        if (SwordSwitches.switches1 != null) {
            SwordProxyResult result = SwordProxy.proxy1Arg(extraJson, this, 62319976393229L);
            if (result.isSupported) {
                return;
            }
        }
        DebugLog.e("cleancode", "KGSong#setExtraJson");
    }

    public String getHashValue() {
        if (SwordSwitches.switches1 != null) {
            SwordProxyResult result = SwordProxy.proxy0Arg(this, 63114545354766L);
            if (result.isSupported) {
                return (String) result.result;
            }
        }
        DebugLog.e("cleancode", "KGSong#getHashValue");
        return null;
    }

    /**
     * The failProcess value passed here reaches only the proxy. Nothing in this method checks or
     * clamps it, so any int, negative included, is accepted.
     */
    public void setFailProcess(int failProcess) {
        if (SwordSwitches.switches1 != null) {
            SwordProxyResult result = SwordProxy.proxy1Arg(failProcess, this, 63204739669515L);
            if (result.isSupported) {
                return;
            }
        }
        DebugLog.e("cleancode", "KGSong#setFailProcess");
    }
}
