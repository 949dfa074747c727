/*
 * Represents a song that Android components can pass around as a Parcelable and that Java
 * serialization can write. Data comes in mainly through KGMusic(Parcel). That constructor reads a
 * long series of values in one fixed order into the parcel-numbered fields, and routes a few of
 * them through setters instead of assigning them. Most setters and getters hand their arguments
 * and this instance to SwordProxy whenever SwordSwitches.switches1 is non-null, so their effect
 * and result come from that hook. A group of fields declared after setSign (album id, list, source
 * path, privileges and others) is stored and read directly, with no hook and no logging.
 */
package com.zaltatro.android.common.entity;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.IntRange;

import com.zaltatro.common.event.ICCSong;
import com.zaltatro.common.utils.DebugLog;
import com.zaltatro.framework.musicfees.entity.MusicTransParamEnenty;
import com.zaltatro.framework.musicfees.utils.MusicPkgFeeUtilsV3;
import com.tencent.qqmusic.sword.SwordProxy;
import com.tencent.qqmusic.sword.SwordProxyResult;
import com.tencent.qqmusic.sword.SwordSwitches;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.regex.Pattern;

/**
 * Most members only run the SwordProxy hook and otherwise log the call and return a default value.
 * Fields named parcelXxxN hold the value read at position N of the parcel in {@link #KGMusic(Parcel)}.
 */
public class KGMusic implements ICCSong, Parcelable, Serializable, Cloneable, MusicPkgFeeUtilsV3.MusicpackAdvance {

    // Matches a trailing "(123)" with an optional whitespace after it
    private static final Pattern TRAILING_NUMBER_PATTERN = Pattern.compile("\\(\\d+\\)\\s?$");

    /**
     * The Parcel constructor's own reads never touch the fields named local..., so they start from
     * these initial values whichever constructor builds the object.
     */
    private String localString1 = "";
    private int localInt1 = -1;
    /**
     * An initializer on a parcel-backed field, such as this -2, only lasts when the no-arg
     * constructor is used. KGMusic(Parcel) overwrites the field, and for String fields readString
     * may leave null in place of the "" default.
     */
    private int parcelInt179 = -2;
    protected long parcelLong0 = -1L;
    protected long parcelLong55 = -1L;
    protected String parcelString23 = "";
    protected long parcelLong39 = -1L;
    protected int localInt2 = -100;
    protected int parcelInt28 = -1;
    protected String parcelString30 = "";
    // Defaults to "unknown source"
    protected String sourceName = "未知来源";
    protected String parcelString37 = "";
    /**
     * Created eagerly, so it is non-null right after either constructor. It starts empty because
     * the parcel does not carry it, and as a HashSet it keeps one copy of each equal string.
     */
    protected HashSet<String> localStringSet = new HashSet<>();
    protected int localInt3 = -1;
    protected int localInt4 = -1;
    protected long localLong1 = 0L;
    protected int parcelInt33 = 0;
    private int localInt5 = -1;
    private int localInt6 = 0;
    private long localLong2 = -1L;
    private int parcelInt178 = -1;
    private int localInt7 = 0;
    private int localInt8 = 0;
    private int localInt9 = -1;
    private int localInt10 = -1;
    private String localString2 = "";
    private int localInt11 = 0;
    private int parcelInt190 = 0;
    private boolean localFlag1 = false;
    private boolean localFlag2 = false;
    private boolean parcelFlag140 = false;
    private String localString3 = "";
    int localInt12 = -1;
    private String parcelString112 = "";
    private int parcelInt85 = -1;
    private String parcelString99 = "";
    private int localInt13 = -1;
    private String localString4 = "";
    private long localLong3 = -1L;
    /**
     * Public and unhooked, so callers read and flip it directly. It is not part of the parcel
     * format, so it starts false in every instance built from a Parcel.
     */
    public boolean localFlag3 = false;
    protected String parcelString1;
    protected String parcelString2;
    protected String parcelString3;
    protected long parcelLong4;
    protected long parcelLong5;
    protected String parcelString6;
    protected String parcelString7;
    protected long parcelLong8;
    protected long parcelLong9;
    protected String parcelString10;
    protected String parcelString11;
    protected int parcelInt12;
    protected long parcelLong13;
    private String parcelString14;
    protected long parcelLong16;
    protected String parcelString17;
    protected String parcelString18;
    protected long parcelLong19;
    protected String parcelString20;
    protected long parcelLong21;
    protected String parcelString22;
    protected int parcelInt24;
    protected int parcelInt25;
    protected long parcelLong26;
    protected boolean parcelFlag27;
    protected int parcelInt29;
    protected int parcelInt32;
    private String parcelString35;
    private int parcelInt36;
    private int pushType;
    protected String parcelString38;
    private int parcelInt40;
    private String parcelString41;
    private String parcelString42;
    private int parcelInt43;
    protected String parcelString44;
    protected long parcelLong45;
    protected int parcelInt46;
    protected int parcelInt47;
    private int parcelInt48;
    protected String parcelString49;
    protected long parcelLong50;
    protected long parcelLong51;
    private long parcelLong52;
    private int parcelInt53;
    private int parcelInt54;
    protected String parcelString56;
    protected String parcelString57;
    private String parcelString58;
    private int parcelInt59;
    private int parcelInt60;
    protected String parcelString61;
    private int parcelInt62;
    private int parcelInt63;
    private String parcelString64;
    private long parcelLong65;
    private int parcelInt66;
    private boolean parcelFlag67;
    private boolean parcelFlag68;
    protected int parcelInt70;
    protected int parcelInt71;
    protected int parcelInt72;
    protected String parcelString73;
    protected long parcelLong74;
    protected int parcelInt75;
    protected int parcelInt76;
    public int parcelInt77;
    protected int parcelInt78;
    protected String parcelString79;
    protected String parcelString80;
    /**
     * The Parcel constructor leaves this null when the parcel holds a null array, or when an
     * element is not a SingerInfo and the array copy fails.
     */
    private SingerInfo[] singerInfos;
    private MusicCloudInfo musicCloudInfo;
    private String parcelString83;
    private String parcelString84;
    private String parcelString94;
    private boolean parcelFlag95;
    private String parcelString96;
    private boolean parcelFlag97;
    protected boolean parcelFlag98;
    private String parcelString100;
    protected int deleteState;
    protected long parcelLong103;
    private ExtraInfo extraInfo;
    private String parcelString105;
    private String parcelString106;
    private String parcelString107;
    private String parcelString108;
    private int parcelInt109;
    protected int parcelInt110;
    private String parcelString111;
    protected String parcelString113;
    protected long parcelLong114;
    protected long parcelLong115;
    protected long parcelLong116;
    protected long parcelLong117;
    protected String parcelString118;
    protected long parcelLong119;
    protected long parcelLong120;
    protected long parcelLong121;
    protected long parcelLong122;
    protected String parcelString123;
    private String parcelString124;
    private long parcelLong125;
    private String parcelString126;
    private long parcelLong127;
    private String parcelString128;
    private long parcelLong129;
    protected String parcelString130;
    protected long parcelLong131;
    protected long parcelLong132;
    protected long parcelLong133;
    protected long parcelLong134;
    private String parcelString135;
    protected long parcelLong136;
    private long parcelLong137;
    private int parcelInt138;
    private String parcelString139;
    private String parcelString141;
    private String parcelString142;
    private int parcelInt143;
    private String parcelString144;
    private String parcelString145;
    private String parcelString146;
    private int parcelInt147;
    private int parcelInt148;
    private String parcelString149;
    private String parcelString150;
    private String parcelString151;
    private boolean parcelFlag152;
    private boolean parcelFlag153;
    private boolean parcelFlag154;
    private String parcelString155;
    private int parcelInt156;
    private long parcelLong157;
    private PlaylistBaseInfo playlistBaseInfo;
    protected long parcelLong159;
    /**
     * Only the Parcel constructor creates this list, so an instance made with KGMusic() holds null
     * here until something assigns it.
     */
    protected List<Long> longList;
    private String parcelString161;
    private String parcelString162;
    private String parcelString163;
    private int parcelInt164;
    private boolean parcelFlag165;
    private int parcelInt166;
    private String parcelString167;
    private int parcelInt168;
    private String parcelString169;
    private String parcelString170;
    private String parcelString171;
    private String parcelString172;
    private String parcelString173;
    private String parcelString174;
    private String parcelString175;
    private String parcelString176;
    private long parcelLong177;
    private IssuanceCardBIInfo issuanceCardBIInfo;
    private AIKData aikData;
    private String parcelString182;
    private long parcelLong183;
    private long parcelLong184;
    private String parcelString185;
    private String parcelString186;
    private boolean parcelFlag188;
    private int parcelInt189;
    private long parcelLong191;
    protected long parcelLong192;

    /**
     * Leaves every field at its initializer or its Java default (null, 0 or false). It runs no
     * hook and logs nothing.
     */
    public KGMusic() {
    }

    /**
     * Reads strictly in sequence, so every readX must match the type and position the writer used.
     * Inserting, removing or swapping a line shifts every later value, and an int read where a
     * long was written misaligns the rest of the parcel.
     */
    public KGMusic(Parcel in) {
        // Position 0 is a long, so a matching writer has to begin with writeLong. The same pairing
        // of types holds for each line below.
        parcelLong0 = in.readLong();
        parcelString1 = in.readString();
        parcelString2 = in.readString();
        parcelString3 = in.readString();
        parcelLong4 = in.readLong();
        parcelLong5 = in.readLong();
        parcelString6 = in.readString();
        parcelString7 = in.readString();
        parcelLong8 = in.readLong();
        parcelLong9 = in.readLong();
        parcelString10 = in.readString();
        parcelString11 = in.readString();
        parcelInt12 = in.readInt();
        parcelLong13 = in.readLong();
        parcelString14 = in.readString();
        // The string is read even when the setter keeps nothing, which keeps the parcel position
        // aligned for the reads that follow. With no hook active, setM4aHash only logs and the
        // value is dropped.
        setM4aHash(in.readString());
        parcelLong16 = in.readLong();
        parcelString17 = in.readString();
        parcelString18 = in.readString();
        parcelLong19 = in.readLong();
        parcelString20 = in.readString();
        parcelLong21 = in.readLong();
        parcelString22 = in.readString();
        parcelString23 = in.readString();
        parcelInt24 = in.readInt();
        parcelInt25 = in.readInt();
        parcelLong26 = in.readLong();
        // Booleans travel as ints and only 1 reads as true. For example, 1 gives true, while 0, 2
        // or -1 all give false.
        parcelFlag27 = in.readInt() == 1;
        parcelInt28 = in.readInt();
        parcelInt29 = in.readInt();
        parcelString30 = in.readString();
        sourceName = in.readString();
        parcelInt32 = in.readInt();
        parcelInt33 = in.readInt();
        // The hash type is consumed here as an int whatever setHashType does with it; the fallback
        // discards it after logging.
        setHashType(in.readInt());
        parcelString35 = in.readString();
        parcelInt36 = in.readInt();
        parcelString37 = in.readString();
        parcelString38 = in.readString();
        parcelLong39 = in.readLong();
        parcelInt40 = in.readInt();
        parcelString41 = in.readString();
        parcelString42 = in.readString();
        parcelInt43 = in.readInt();
        parcelString44 = in.readString();
        parcelLong45 = in.readLong();
        parcelInt46 = in.readInt();
        parcelInt47 = in.readInt();
        parcelInt48 = in.readInt();
        parcelString49 = in.readString();
        parcelLong50 = in.readLong();
        parcelLong51 = in.readLong();
        parcelLong52 = in.readLong();
        parcelInt53 = in.readInt();
        parcelInt54 = in.readInt();
        parcelLong55 = in.readLong();
        parcelString56 = in.readString();
        parcelString57 = in.readString();
        parcelString58 = in.readString();
        parcelInt59 = in.readInt();
        parcelInt60 = in.readInt();
        parcelString61 = in.readString();
        parcelInt62 = in.readInt();
        parcelInt63 = in.readInt();
        parcelString64 = in.readString();
        parcelLong65 = in.readLong();
        parcelInt66 = in.readInt();
        parcelFlag67 = in.readInt() == 1;
        parcelFlag68 = in.readInt() == 1;

        parcelString56 = in.readString();
        parcelInt70 = in.readInt();
        parcelInt71 = in.readInt();
        parcelInt72 = in.readInt();
        parcelString73 = in.readString();
        parcelLong74 = in.readLong();
        parcelInt75 = in.readInt();
        parcelInt76 = in.readInt();
        parcelInt77 = in.readInt();

        parcelInt78 = in.readInt();
        parcelString79 = in.readString();
        parcelString80 = in.readString();

        // The class loader of SingerInfo is passed so the array elements can be unmarshalled. The
        // array that comes back has the element type Parcelable, which is why it is copied below
        // rather than cast.
        Parcelable[] parcelables = in.readParcelableArray(SingerInfo.class.getClassLoader());
        if (parcelables != null) {
            try {
                // copyOf builds a new array of the runtime type SingerInfo[]. With three
                // SingerInfo elements this yields a SingerInfo[3], but an element of any other
                // Parcelable type makes it throw ArrayStoreException.
                singerInfos = Arrays.copyOf(parcelables, parcelables.length, SingerInfo[].class);
            } catch (ArrayStoreException e) {
                // Only the exception is logged. The array has already been consumed from the
                // parcel, so the following reads stay aligned and singerInfos simply remains null.
                DebugLog.logException(e);
            }
        }
        // readParcelable returns null when the writer stored a null Parcelable, and the cast then
        // yields null. An object of another Parcelable type would throw ClassCastException.
        musicCloudInfo = (MusicCloudInfo) in.readParcelable(MusicCloudInfo.class.getClassLoader());
        parcelString83 = in.readString();
        parcelString84 = in.readString();
        parcelInt85 = in.readInt();
        // These eight setters consume one value each, in the order int, int, String, int, int,
        // int, int, int. Whether a value is kept depends on the hook; the fallback logs and
        // discards it.
        setAudioType(in.readInt());
        setBookCid(in.readInt());
        setBookId(in.readString());
        setAlbumType(in.readInt());
        setFreeForAd(in.readInt());
        setAudioSpecialTag(in.readInt());
        setSort(in.readInt());
        setAudioIndex(in.readInt());
        parcelString94 = in.readString();
        parcelFlag95 = in.readInt() == 1;
        parcelString96 = in.readString();
        parcelFlag97 = in.readInt() == 1;
        parcelFlag98 = in.readInt() == 1;
        parcelString99 = in.readString();
        parcelString100 = in.readString();
        // The parcel and this instance are handed to MusicTransParamEnenty.readFromParcel.
        // Whatever it consumes moves the position from which deleteState and every later field are
        // read.
        MusicTransParamEnenty.readFromParcel(in, this);
        deleteState = in.readInt();
        parcelLong103 = in.readLong();
        // May be null if the writer stored no ExtraInfo, so code using extraInfo must allow for
        // null.
        extraInfo = (ExtraInfo) in.readParcelable(ExtraInfo.class.getClassLoader());
        parcelString105 = in.readString();
        parcelString106 = in.readString();
        parcelString107 = in.readString();
        parcelString108 = in.readString();
        parcelInt109 = in.readInt();
        parcelInt110 = in.readInt();
        parcelString111 = in.readString();
        parcelString112 = in.readString();
        parcelString113 = in.readString();
        parcelLong114 = in.readLong();
        parcelLong115 = in.readLong();
        parcelLong116 = in.readLong();
        parcelLong117 = in.readLong();
        parcelString118 = in.readString();
        parcelLong119 = in.readLong();
        parcelLong120 = in.readLong();
        parcelLong121 = in.readLong();
        parcelLong122 = in.readLong();
        parcelString123 = in.readString();
        parcelString124 = in.readString();
        parcelLong125 = in.readLong();
        parcelString126 = in.readString();
        parcelLong127 = in.readLong();
        parcelString128 = in.readString();
        parcelLong129 = in.readLong();
        parcelString130 = in.readString();
        parcelLong131 = in.readLong();
        parcelLong132 = in.readLong();
        parcelLong133 = in.readLong();
        parcelLong134 = in.readLong();
        parcelString135 = in.readString();
        parcelLong136 = in.readLong();
        parcelLong137 = in.readLong();
        parcelInt138 = in.readInt();
        parcelString139 = in.readString();
        parcelFlag140 = in.readInt() == 1;
        parcelString141 = in.readString();
        parcelString142 = in.readString();
        parcelInt143 = in.readInt();
        parcelString144 = in.readString();
        parcelString145 = in.readString();
        parcelString146 = in.readString();
        parcelInt147 = in.readInt();
        parcelInt148 = in.readInt();
        parcelString149 = in.readString();
        parcelString150 = in.readString();
        parcelString151 = in.readString();
        parcelFlag152 = in.readInt() == 1;
        parcelFlag153 = in.readInt() == 1;
        parcelFlag154 = in.readInt() == 1;
        parcelString155 = in.readString();
        parcelInt156 = in.readInt();
        parcelLong157 = in.readLong();
        // Nullable in the same way as the other readParcelable results above.
        playlistBaseInfo = (PlaylistBaseInfo) in.readParcelable(PlaylistBaseInfo.class.getClassLoader());
        parcelLong159 = in.readLong();
        // readList appends to the list it is given, so a fresh empty list is created first. Long's
        // class loader is used to read the elements.
        longList = new ArrayList<Long>();
        in.readList(longList, Long.class.getClassLoader());
        parcelString161 = in.readString();
        parcelString162 = in.readString();
        parcelString163 = in.readString();
        parcelInt164 = in.readInt();
        parcelFlag165 = in.readInt() == 1;
        parcelInt166 = in.readInt();
        parcelString167 = in.readString();
        parcelInt168 = in.readInt();
        parcelString169 = in.readString();
        parcelString170 = in.readString();
        parcelString171 = in.readString();
        parcelString172 = in.readString();
        parcelString173 = in.readString();
        parcelString174 = in.readString();
        parcelString175 = in.readString();
        parcelString176 = in.readString();
        parcelLong177 = in.readLong();
        parcelInt178 = in.readInt();
        parcelInt179 = in.readInt();
        // Like the other Parcelable fields, this may be null when the writer stored none.
        issuanceCardBIInfo = (IssuanceCardBIInfo) in.readParcelable(IssuanceCardBIInfo.class.getClassLoader());
        aikData = (AIKData) in.readParcelable(AIKData.class.getClassLoader());
        parcelString182 = in.readString();
        parcelLong183 = in.readLong();
        parcelLong184 = in.readLong();
        parcelString185 = in.readString();
        parcelString186 = in.readString();
        // The long at this position is passed through setIpMapAttr0, not assigned to a field. The
        // read still advances the parcel, so parcelFlag188 lines up even when the setter drops the
        // value.
        setIpMapAttr0(in.readLong());
        parcelFlag188 = in.readInt() == 1;
        parcelInt189 = in.readInt();
        parcelInt190 = in.readInt();
        parcelLong191 = in.readLong();
        // Last value of the format. Any data a writer appends after this is left unread, because
        // the constructor stops here.
        parcelLong192 = in.readLong();
    }

    /**
     * Static, so null is passed to the hook in place of an instance. Without the hook, the value
     * gets a fixed suffix.
     */
    public static String appendParySuffix(String value) {
        if (SwordSwitches.switches1 != null) {
            SwordProxyResult result = SwordProxy.proxy1Arg(value, null, 67207649248783L);
            if (result.isSupported) {
                return (String) result.result;
            }
        }
        // Example: "abc" becomes "abc-pary". String concatenation turns a null value into
        // "null-pary", so this fallback never returns null.
        return value + "-pary";
    }

    /**
     * Static like appendParySuffix. Without the hook the JSON is not parsed and null is returned,
     * so callers must check before iterating.
     */
    public static SingerInfo[] singerInfofromJson(String singerJson) {
        if (SwordSwitches.switches1 != null) {
            SwordProxyResult result = SwordProxy.proxy1Arg(singerJson, null, 66949951207435L);
            if (result.isSupported) {
                return (SingerInfo[]) result.result;
            }
        }
        DebugLog.e("cleancode", "KGMusic#singerInfofromJson");
        return null;
    }

    /**
     * The singers string goes only to the hook. The fallback logs and changes no field.
     */
    public void setSingers(String singers) {
        if (SwordSwitches.switches1 != null && SwordProxy.proxy1Arg(singers, this, 65433827729418L).isSupported) {
            return;
        }
        DebugLog.e("cleancode", "KGMusic#setSingers");
    }

    /**
     * The result is cast from the hook's Object, and the fallback returns null.
     */
    public String getLabelType() {
        if (SwordSwitches.switches1 != null) {
            SwordProxyResult result = SwordProxy.proxy0Arg(this, 67035850554383L);
            if (result.isSupported) {
                return (String) result.result;
            }
        }
        DebugLog.e("cleancode", "KGMusic#getLabelType");
        return null;
    }

    /**
     * Hook-only, like every hooked setter below. The fallback logs the method name under the tag
     * "cleancode" and keeps nothing.
     */
    public void setSize(long size) {
        if (SwordSwitches.switches1 != null && SwordProxy.proxy1Arg(size, this, 66245576560143L).isSupported) {
            return;
        }
        DebugLog.e("cleancode", "KGMusic#setSize");
    }

    /**
     * The hook's result is cast to Long and unboxed, so the hook must supply a non-null Long; null
     * would throw NullPointerException and another type ClassCastException. The fallback is 0.
     */
    public long getMixId() {
        if (SwordSwitches.switches1 != null) {
            SwordProxyResult result = SwordProxy.proxy0Arg(this, 66142497343503L);
            if (result.isSupported) {
                return (Long) result.result;
            }
        }
        DebugLog.e("cleancode", "KGMusic#getMixId");
        return 0L;
    }

    /**
     * The fallback discards the size; only the hook can act on it.
     */
    public void setSize320(long size) {
        if (SwordSwitches.switches1 != null && SwordProxy.proxy1Arg(size, this, 66559109177864L).isSupported) {
            return;
        }
        DebugLog.e("cleancode", "KGMusic#setSize320");
    }

    /**
     * The fallback returns null. It does not build an object from the values that
     * MusicTransParamEnenty.readFromParcel handled in the constructor.
     */
    public MusicTransParamEnenty getMusicTransParamEnenty() {
        if (SwordSwitches.switches1 != null) {
            SwordProxyResult result = SwordProxy.proxy0Arg(this, 65889094269452L);
            if (result.isSupported) {
                return (MusicTransParamEnenty) result.result;
            }
        }
        DebugLog.e("cleancode", "KGMusic#getMusicTransParamEnenty");
        return null;
    }

    /**
     * Same hook-only path as setSize and setSize320, each with its own constant key passed to the
     * proxy.
     */
    public void setSizeHigh(long size) {
        if (SwordSwitches.switches1 != null && SwordProxy.proxy1Arg(size, this, 66391605450761L).isSupported) {
            return;
        }
        DebugLog.e("cleancode", "KGMusic#setSizeHigh");
    }

    /**
     * The int is passed to proxy1Arg together with this instance; nothing is stored when the hook
     * is off.
     */
    public void setSongSource(int songSource) {
        if (SwordSwitches.switches1 != null && SwordProxy.proxy1Arg(songSource, this, 65979288584201L).isSupported) {
            return;
        }
        DebugLog.e("cleancode", "KGMusic#setSongSource");
    }

    /**
     * Called once from the Parcel constructor as well as by callers, so each construction from a
     * Parcel logs this call when no hook is active.
     */
    public void setSort(int sort) {
        if (SwordSwitches.switches1 != null && SwordProxy.proxy1Arg(sort, this, 65811784857098L).isSupported) {
            return;
        }
        DebugLog.e("cleancode", "KGMusic#setSort");
    }

    /**
     * The coupon string reaches only the hook.
     */
    public void setDownloadCoupon(String coupon) {
        if (SwordSwitches.switches1 != null && SwordProxy.proxy1Arg(coupon, this, 65884799302155L).isSupported) {
            return;
        }
        DebugLog.e("cleancode", "KGMusic#setDownloadCoupon");
    }

    public void setSource(String source) {
        if (SwordSwitches.switches1 != null && SwordProxy.proxy1Arg(source, this, 66670778329098L).isSupported) {
            return;
        }
        DebugLog.e("cleancode", "KGMusic#setSource");
    }

    public void setSourceType(String sourceType) {
        if (SwordSwitches.switches1 != null && SwordProxy.proxy1Arg(sourceType, this, 66696548133384L).isSupported) {
            return;
        }
        DebugLog.e("cleancode", "KGMusic#setSourceType");
    }

    /**
     * The fallback returns null and does not read the singerInfos field, so only the hook returns
     * an array here.
     */
    public SingerInfo[] getSingerInfos() {
        if (SwordSwitches.switches1 != null) {
            SwordProxyResult result = SwordProxy.proxy0Arg(this, 66954246174732L);
            if (result.isSupported) {
                return (SingerInfo[]) result.result;
            }
        }
        DebugLog.e("cleancode", "KGMusic#getSingerInfos");
        return null;
    }

    public void setSpecialId(int specialId) {
        if (SwordSwitches.switches1 != null && SwordProxy.proxy1Arg(specialId, this, 65949223812618L).isSupported) {
            return;
        }
        DebugLog.e("cleancode", "KGMusic#setSpecialId");
    }

    /**
     * The long quality value goes only to the hook.
     */
    public void setSpecificQuality(long quality) {
        if (SwordSwitches.switches1 != null && SwordProxy.proxy1Arg(quality, this, 67177584477704L).isSupported) {
            return;
        }
        DebugLog.e("cleancode", "KGMusic#setSpecificQuality");
    }

    /**
     * Unboxed from the hook's result, so the hook must return a non-null Boolean. The fallback
     * gives false.
     */
    public boolean isAIKInLib() {
        if (SwordSwitches.switches1 != null) {
            SwordProxyResult result = SwordProxy.proxy0Arg(this, 65897684204046L);
            if (result.isSupported) {
                return (Boolean) result.result;
            }
        }
        DebugLog.e("cleancode", "KGMusic#isAIKInLib");
        return false;
    }

    /**
     * Hook-only, like the other hash setters (setHash320, setHashHigh, setM4aHash,
     * setMvHashValue).
     */
    public void setSqHash(String hash) {
        if (SwordSwitches.switches1 != null && SwordProxy.proxy1Arg(hash, this, 66567699112458L).isSupported) {
            return;
        }
        DebugLog.e("cleancode", "KGMusic#setSqHash");
    }

    public void setSqSize(long size) {
        if (SwordSwitches.switches1 != null && SwordProxy.proxy1Arg(size, this, 66576289047052L).isSupported) {
            return;
        }
        DebugLog.e("cleancode", "KGMusic#setSqSize");
    }

    /**
     * The IntRange lower bound is Long.MIN_VALUE, so it excludes nothing. Like every androidx
     * IntRange here, it is checked by lint only and never at run time.
     */
    public void setStartPlayMs(@IntRange(from = -9223372036854775808L) long startPlayMs) {
        if (SwordSwitches.switches1 != null && SwordProxy.proxy1Arg(startPlayMs, this, 65571266684938L).isSupported) {
            return;
        }
        DebugLog.e("cleancode", "KGMusic#setStartPlayMs");
    }

    public void setTagId(String tagId) {
        if (SwordSwitches.switches1 != null && SwordProxy.proxy1Arg(tagId, this, 65360813284361L).isSupported) {
            return;
        }
        DebugLog.e("cleancode", "KGMusic#setTagId");
    }

    public void setAbilities(String abilities) {
        if (SwordSwitches.switches1 != null && SwordProxy.proxy1Arg(abilities, this, 65493957272584L).isSupported) {
            return;
        }
        DebugLog.e("cleancode", "KGMusic#setAbilities");
    }

    public void setTags(String tags) {
        if (SwordSwitches.switches1 != null && SwordProxy.proxy1Arg(tags, this, 65502547207178L).isSupported) {
            return;
        }
        DebugLog.e("cleancode", "KGMusic#setTags");
    }

    /**
     * The duration is not validated here; any long, negative included, reaches the hook.
     */
    public void setDuration(long duration) {
        if (SwordSwitches.switches1 != null && SwordProxy.proxy1Arg(duration, this, 66310001070606L).isSupported) {
            return;
        }
        DebugLog.e("cleancode", "KGMusic#setDuration");
    }

    /**
     * Lint flags literal arguments below -2, but nothing checks the value at run time, so -5 still
     * reaches the hook.
     */
    public void setWebHasFile(@IntRange(from = -2L) int webHasFile) {
        if (SwordSwitches.switches1 != null && SwordProxy.proxy1Arg(webHasFile, this, 65536906946058L).isSupported) {
            return;
        }
        DebugLog.e("cleancode", "KGMusic#setWebHasFile");
    }

    /**
     * Pairs with getAikH5SongId; both go through the hook, so a value set here is only visible
     * there if the hook keeps it.
     */
    public void setAikH5SongId(long songId) {
        if (SwordSwitches.switches1 != null && SwordProxy.proxy1Arg(songId, this, 66138202376206L).isSupported) {
            return;
        }
        DebugLog.e("cleancode", "KGMusic#setAikH5SongId");
    }

    public void setExtra(String extra) {
        if (SwordSwitches.switches1 != null && SwordProxy.proxy1Arg(extra, this, 65425237794824L).isSupported) {
            return;
        }
        DebugLog.e("cleancode", "KGMusic#setExtra");
    }

    public void setZtcmark(String mark) {
        if (SwordSwitches.switches1 != null && SwordProxy.proxy1Arg(mark, this, 66739497806858L).isSupported) {
            return;
        }
        DebugLog.e("cleancode", "KGMusic#setZtcmark");
    }

    public void setExtraId(String extraId) {
        if (SwordSwitches.switches1 != null && SwordProxy.proxy1Arg(extraId, this, 65476777402892L).isSupported) {
            return;
        }
        DebugLog.e("cleancode", "KGMusic#setExtraId");
    }

    public void setZtcmarkUnderLine(String mark) {
        if (SwordSwitches.switches1 != null && SwordProxy.proxy1Arg(mark, this, 66748087741452L).isSupported) {
            return;
        }
        DebugLog.e("cleancode", "KGMusic#setZtcmarkUnderLine");
    }

    /**
     * Takes a long, unlike the unhooked setAlbumId(String), which stores into the albumId field
     * directly.
     */
    public void setAlbumID(long albumId) {
        if (SwordSwitches.switches1 != null && SwordProxy.proxy1Arg(albumId, this, 66121022507018L).isSupported) {
            return;
        }
        DebugLog.e("cleancode", "KGMusic#setAlbumID");
    }

    /**
     * The name string is handed to the hook unchanged.
     */
    public void setmSpecialOrAlbumName(String name) {
        if (SwordSwitches.switches1 != null && SwordProxy.proxy1Arg(name, this, 66679368263692L).isSupported) {
            return;
        }
        DebugLog.e("cleancode", "KGMusic#setmSpecialOrAlbumName");
    }

    public void setAlbumSource(int albumSource) {
        if (SwordSwitches.switches1 != null && SwordProxy.proxy1Arg(albumSource, this, 67048735456778L).isSupported) {
            return;
        }
        DebugLog.e("cleancode", "KGMusic#setAlbumSource");
    }

    public void setFailProcess(int failProcess) {
        if (SwordSwitches.switches1 != null && SwordProxy.proxy1Arg(failProcess, this, 65734475444744L).isSupported) {
            return;
        }
        DebugLog.e("cleancode", "KGMusic#setFailProcess");
    }

    /**
     * Pairs with getFeeAlbumId, which also depends on the hook and otherwise returns null.
     */
    public void setFeeAlbumId(String feeAlbumId) {
        if (SwordSwitches.switches1 != null && SwordProxy.proxy1Arg(feeAlbumId, this, 66129612441612L).isSupported) {
            return;
        }
        DebugLog.e("cleancode", "KGMusic#setFeeAlbumId");
    }

    /**
     * Lint expects 0 or more. The Parcel constructor passes the raw int from the parcel, so a
     * negative value still reaches this method unchecked.
     */
    public void setAlbumType(@IntRange(from = 0L) int albumType) {
        if (SwordSwitches.switches1 != null && SwordProxy.proxy1Arg(albumType, this, 65786015052812L).isSupported) {
            return;
        }
        DebugLog.e("cleancode", "KGMusic#setAlbumType");
    }

    public void setFeeType(int feeType) {
        if (SwordSwitches.switches1 != null && SwordProxy.proxy1Arg(feeType, this, 66645008524812L).isSupported) {
            return;
        }
        DebugLog.e("cleancode", "KGMusic#setFeeType");
    }

    public void setFreeForAd(int freeForAd) {
        if (SwordSwitches.switches1 != null && SwordProxy.proxy1Arg(freeForAd, this, 65820374791692L).isSupported) {
            return;
        }
        DebugLog.e("cleancode", "KGMusic#setFreeForAd");
    }

    public void setFreeListenAuth(String auth) {
        if (SwordSwitches.switches1 != null && SwordProxy.proxy1Arg(auth, this, 65227669296138L).isSupported) {
            return;
        }
        DebugLog.e("cleancode", "KGMusic#setFreeListenAuth");
    }

    /**
     * Without the hook nothing is applied, and the extraInfo field read from the parcel keeps its
     * value.
     */
    public void applyExtraInfo(ExtraInfo info) {
        if (SwordSwitches.switches1 != null && SwordProxy.proxy1Arg(info, this, 67005785783304L).isSupported) {
            return;
        }
        DebugLog.e("cleancode", "KGMusic#applyExtraInfo");
    }

    public void setFreeListenPPageId(String pageId) {
        if (SwordSwitches.switches1 != null && SwordProxy.proxy1Arg(pageId, this, 65236259230732L).isSupported) {
            return;
        }
        DebugLog.e("cleancode", "KGMusic#setFreeListenPPageId");
    }

    /**
     * The annotated range spans every long, so no value is ruled out.
     */
    public void setFreeListenPageId(@IntRange(from = -9223372036854775808L, to = 9223372036854775807L) long pageId) {
        if (SwordSwitches.switches1 != null && SwordProxy.proxy1Arg(pageId, this, 65231964263435L).isSupported) {
            return;
        }
        DebugLog.e("cleancode", "KGMusic#setFreeListenPageId");
    }

    /**
     * The fallback returns null and never calls super.clone. This code therefore throws no
     * CloneNotSupportedException, and callers must handle a null copy.
     */
    @Override
    public Object clone() throws CloneNotSupportedException {
        if (SwordSwitches.switches1 != null) {
            SwordProxyResult result = SwordProxy.proxy0Arg(this, 66919886435852L);
            if (result.isSupported) {
                return result.result;
            }
        }
        DebugLog.e("cleancode", "KGMusic#clone");
        return null;
    }

    /**
     * Hook-only; the artist name is not stored in any field of this class.
     */
    public void setArtistName(String artistName) {
        if (SwordSwitches.switches1 != null && SwordProxy.proxy1Arg(artistName, this, 66202626886669L).isSupported) {
            return;
        }
        DebugLog.e("cleancode", "KGMusic#setArtistName");
    }

    public void setFullName(String fullName) {
        if (SwordSwitches.switches1 != null && SwordProxy.proxy1Arg(fullName, this, 66662188394504L).isSupported) {
            return;
        }
        DebugLog.e("cleancode", "KGMusic#setFullName");
    }

    /**
     * The fallback returns 0, meaning the parcel holds no file descriptors.
     */
    @Override
    public int describeContents() {
        if (SwordSwitches.switches1 != null) {
            SwordProxyResult result = SwordProxy.proxy0Arg(this, 66760972643343L);
            if (result.isSupported) {
                return (Integer) result.result;
            }
        }
        DebugLog.e("cleancode", "KGMusic#describeContents");
        return 0;
    }

    public void setAudioIndex(int audioIndex) {
        if (SwordSwitches.switches1 != null && SwordProxy.proxy1Arg(audioIndex, this, 65846144595978L).isSupported) {
            return;
        }
        DebugLog.e("cleancode", "KGMusic#setAudioIndex");
    }

    /**
     * The collection id string goes only to the hook.
     */
    public void setGlobalCollectionId(String collectionId) {
        if (SwordSwitches.switches1 != null && SwordProxy.proxy1Arg(collectionId, this, 65957813747212L).isSupported) {
            return;
        }
        DebugLog.e("cleancode", "KGMusic#setGlobalCollectionId");
    }

    /**
     * Not hooked: this returns true only for the same instance, so hash-based sets and list
     * lookups find a KGMusic by identity.
     */
    @Override
    public boolean equals(Object o) {
        // Logs on every call, including each comparison a collection makes, so a List.contains
        // over n elements can log up to n times.
        DebugLog.e("cleancode", "KGMusic#equals");
        return this == o;
    }

    public long getAikH5SongId() {
        if (SwordSwitches.switches1 != null) {
            SwordProxyResult result = SwordProxy.proxy0Arg(this, 66133907408909L);
            if (result.isSupported) {
                return (Long) result.result;
            }
        }
        DebugLog.e("cleancode", "KGMusic#getAikH5SongId");
        return 0L;
    }

    public void setAudioSpecialTag(int specialTag) {
        if (SwordSwitches.switches1 != null && SwordProxy.proxy1Arg(specialTag, this, 65828964726286L).isSupported) {
            return;
        }
        DebugLog.e("cleancode", "KGMusic#setAudioSpecialTag");
    }

    /**
     * Hook-only; the fallback keeps nothing.
     */
    public void setHash320(String hash) {
        if (SwordSwitches.switches1 != null && SwordProxy.proxy1Arg(hash, this, 66550519242766L).isSupported) {
            return;
        }
        DebugLog.e("cleancode", "KGMusic#setHash320");
    }

    public void setHashHigh(String hash) {
        if (SwordSwitches.switches1 != null && SwordProxy.proxy1Arg(hash, this, 66383015515663L).isSupported) {
            return;
        }
        DebugLog.e("cleancode", "KGMusic#setHashHigh");
    }

    /**
     * Also called from the Parcel constructor with the int at that position.
     */
    public void setHashType(int hashType) {
        if (SwordSwitches.switches1 != null && SwordProxy.proxy1Arg(hashType, this, 66271346364429L).isSupported) {
            return;
        }
        DebugLog.e("cleancode", "KGMusic#setHashType");
    }

    @Override
    public int hashCode() {
        // A constant 0 agrees with identity equality, since identical objects always share a hash.
        // Every instance lands in the same HashMap or HashSet bucket, so lookups fall back to
        // equals on each entry there.
        DebugLog.e("cleancode", "KGMusic#hashCode");
        return 0;
    }

    /**
     * First of the eight setters the Parcel constructor calls in a row.
     */
    public void setAudioType(int audioType) {
        if (SwordSwitches.switches1 != null && SwordProxy.proxy1Arg(audioType, this, 65803194922504L).isSupported) {
            return;
        }
        DebugLog.e("cleancode", "KGMusic#setAudioType");
    }

    /**
     * Pairs with getHashValue; both use the hook and otherwise keep or return nothing.
     */
    public void setHashValue(String hash) {
        if (SwordSwitches.switches1 != null && SwordProxy.proxy1Arg(hash, this, 66284231266824L).isSupported) {
            return;
        }
        DebugLog.e("cleancode", "KGMusic#setHashValue");
    }

    public void setAudition(int audition) {
        if (SwordSwitches.switches1 != null && SwordProxy.proxy1Arg(audition, this, 65296388773898L).isSupported) {
            return;
        }
        DebugLog.e("cleancode", "KGMusic#setAudition");
    }

    public void setImgUrl(String imgUrl) {
        if (SwordSwitches.switches1 != null && SwordProxy.proxy1Arg(imgUrl, this, 66726612904463L).isSupported) {
            return;
        }
        DebugLog.e("cleancode", "KGMusic#setImgUrl");
    }

    /**
     * The Parcel constructor calls this with the long at that position; the annotation bound
     * excludes nothing.
     */
    public void setIpMapAttr0(@IntRange(from = -9223372036854775808L) long attr) {
        if (SwordSwitches.switches1 != null && SwordProxy.proxy1Arg(attr, this, 65451007598606L).isSupported) {
            return;
        }
        DebugLog.e("cleancode", "KGMusic#setIpMapAttr0");
    }

    public void setBehavior(String behavior) {
        if (SwordSwitches.switches1 != null && SwordProxy.proxy1Arg(behavior, this, 66833987088904L).isSupported) {
            return;
        }
        DebugLog.e("cleancode", "KGMusic#setBehavior");
    }

    /**
     * Lint expects -1 or more; values are not checked at run time.
     */
    public void setIsPrivate(@IntRange(from = -1L) int isPrivate) {
        if (SwordSwitches.switches1 != null && SwordProxy.proxy1Arg(isPrivate, this, 65528317011464L).isSupported) {
            return;
        }
        DebugLog.e("cleancode", "KGMusic#setIsPrivate");
    }

    public void setM4aHash(String hash) {
        if (SwordSwitches.switches1 != null && SwordProxy.proxy1Arg(hash, this, 66524749438984L).isSupported) {
            return;
        }
        DebugLog.e("cleancode", "KGMusic#setM4aHash");
    }

    public void setM4aSize(long size) {
        if (SwordSwitches.switches1 != null && SwordProxy.proxy1Arg(size, this, 66533339373578L).isSupported) {
            return;
        }
        DebugLog.e("cleancode", "KGMusic#setM4aSize");
    }

    public void setMixId(long mixId) {
        if (SwordSwitches.switches1 != null && SwordProxy.proxy1Arg(mixId, this, 66146792311304L).isSupported) {
            return;
        }
        DebugLog.e("cleancode", "KGMusic#setMixId");
    }

    public void setBitrate(int bitrate) {
        if (SwordSwitches.switches1 != null && SwordProxy.proxy1Arg(bitrate, this, 66301411136012L).isSupported) {
            return;
        }
        DebugLog.e("cleancode", "KGMusic#setBitrate");
    }

    /**
     * The three ints are passed to proxy3Arg in the same order, so swapping arguments still
     * compiles but hands the hook different positions.
     */
    public void setMusicCharge(int first, int second, int third) {
        if (SwordSwitches.switches1 != null && SwordProxy.proxy3Arg(first, second, third, this, 66829692121103L).isSupported) {
            return;
        }
        DebugLog.e("cleancode", "KGMusic#setMusicCharge");
    }

    public void setBookCid(int cid) {
        if (SwordSwitches.switches1 != null && SwordProxy.proxy1Arg(cid, this, 65794604987406L).isSupported) {
            return;
        }
        DebugLog.e("cleancode", "KGMusic#setBookCid");
    }

    /**
     * The fee type travels as a String here but as an int in setFeeType; both reach only the hook.
     */
    public void setMusicFeeType(String feeType) {
        if (SwordSwitches.switches1 != null && SwordProxy.proxy1Arg(feeType, this, 65725885509646L).isSupported) {
            return;
        }
        DebugLog.e("cleancode", "KGMusic#setMusicFeeType");
    }

    /**
     * Unboxed from an Integer result, so the hook must return a non-null Integer. The fallback is
     * 0.
     */
    public int getBusiness() {
        if (SwordSwitches.switches1 != null) {
            SwordProxyResult result = SwordProxy.proxy0Arg(this, 65343633414669L);
            if (result.isSupported) {
                return (Integer) result.result;
            }
        }
        DebugLog.e("cleancode", "KGMusic#getBusiness");
        return 0;
    }

    public void setBookId(String bookId) {
        if (SwordSwitches.switches1 != null && SwordProxy.proxy1Arg(bookId, this, 65777425118218L).isSupported) {
            return;
        }
        DebugLog.e("cleancode", "KGMusic#setBookId");
    }

    public void setMusicLinkExtInfo(String extInfo) {
        if (SwordSwitches.switches1 != null && SwordProxy.proxy1Arg(extInfo, this, 67022965652492L).isSupported) {
            return;
        }
        DebugLog.e("cleancode", "KGMusic#setMusicLinkExtInfo");
    }

    /**
     * Same unboxing rule as getBusiness; the fallback is 0.
     */
    public int getCharge() {
        if (SwordSwitches.switches1 != null) {
            SwordProxyResult result = SwordProxy.proxy0Arg(this, 66821102186509L);
            if (result.isSupported) {
                return (Integer) result.result;
            }
        }
        DebugLog.e("cleancode", "KGMusic#getCharge");
        return 0;
    }

    public void setMvHashValue(String hash) {
        if (SwordSwitches.switches1 != null && SwordProxy.proxy1Arg(hash, this, 66584878981646L).isSupported) {
            return;
        }
        DebugLog.e("cleancode", "KGMusic#setMvHashValue");
    }

    /**
     * The hook must return a Long, and the fallback is 0.
     */
    public long getClassMapAttr0() {
        if (SwordSwitches.switches1 != null) {
            SwordProxyResult result = SwordProxy.proxy0Arg(this, 65511137141772L);
            if (result.isSupported) {
                return (Long) result.result;
            }
        }
        DebugLog.e("cleancode", "KGMusic#getClassMapAttr0");
        return 0L;
    }

    /**
     * The lower bound is Integer.MIN_VALUE, so every int is allowed.
     */
    public void setBusiness(@IntRange(from = -2147483648L) int business) {
        if (SwordSwitches.switches1 != null && SwordProxy.proxy1Arg(business, this, 65347928381966L).isSupported) {
            return;
        }
        DebugLog.e("cleancode", "KGMusic#setBusiness");
    }

    public void setNotDisplayAlbumBuyDialog(boolean notDisplay) {
        if (SwordSwitches.switches1 != null && SwordProxy.proxy1Arg(notDisplay, this, 67164699575309L).isSupported) {
            return;
        }
        DebugLog.e("cleancode", "KGMusic#setNotDisplayAlbumBuyDialog");
    }

    /**
     * Not hooked and always null. Code that calls a method on the result throws
     * NullPointerException, while string concatenation prints "null".
     */
    @Override
    public String toString() {
        DebugLog.e("cleancode", "KGMusic#toString");
        return null;
    }

    /**
     * Pairs with setDisplayName, which is also hook-only; the fallback returns null.
     */
    public String getDisplayName() {
        if (SwordSwitches.switches1 != null) {
            SwordProxyResult result = SwordProxy.proxy0Arg(this, 66017943290378L);
            if (result.isSupported) {
                return (String) result.result;
            }
        }
        DebugLog.e("cleancode", "KGMusic#getDisplayName");
        return null;
    }

    public void setOldCpy(int oldCpy) {
        if (SwordSwitches.switches1 != null && SwordProxy.proxy1Arg(oldCpy, this, 65768835183624L).isSupported) {
            return;
        }
        DebugLog.e("cleancode", "KGMusic#setOldCpy");
    }

    /**
     * Without the hook this returns null, even when the Parcel constructor filled extraInfo.
     */
    public ExtraInfo getExtraInfo() {
        if (SwordSwitches.switches1 != null) {
            SwordProxyResult result = SwordProxy.proxy0Arg(this, 67001490815503L);
            if (result.isSupported) {
                return (ExtraInfo) result.result;
            }
        }
        DebugLog.e("cleancode", "KGMusic#getExtraInfo");
        return null;
    }

    public void setPayType(int payType) {
        if (SwordSwitches.switches1 != null && SwordProxy.proxy1Arg(payType, this, 65743065379338L).isSupported) {
            return;
        }
        DebugLog.e("cleancode", "KGMusic#setPayType");
    }

    /**
     * The fallback returns null, so callers comparing the album id must allow for null.
     */
    public String getFeeAlbumId() {
        if (SwordSwitches.switches1 != null) {
            SwordProxyResult result = SwordProxy.proxy0Arg(this, 66125317474315L);
            if (result.isSupported) {
                return (String) result.result;
            }
        }
        DebugLog.e("cleancode", "KGMusic#getFeeAlbumId");
        return null;
    }

    /**
     * No hook check at all, so the result is always false and the call always logs.
     */
    public boolean shouldTransform() {
        DebugLog.e("cleancode", "KGMusic#shouldTransform");
        return false;
    }

    /**
     * Unhooked; always returns null.
     */
    public String getTransIdParts() {
        DebugLog.e("cleancode", "KGMusic#getTransIdParts");
        return null;
    }

    /**
     * Unhooked; the argument is ignored.
     */
    public void setTransIdParts(String transIdParts) {
        DebugLog.e("cleancode", "KGMusic#setTransIdParts");
    }

    /**
     * Unhooked; the argument is ignored.
     */
    public void setSourceTransIdParts(String sourceTransIdParts) {
        DebugLog.e("cleancode", "KGMusic#setSourceTransIdParts");
    }

    /**
     * Unhooked; the argument is ignored.
     */
    public void setSingerParam(String singerParam) {
        DebugLog.e("cleancode", "KGMusic#setSingerParam");
    }

    public void setClassMapAttr0(@IntRange(from = -9223372036854775808L) long attr) {
        if (SwordSwitches.switches1 != null && SwordProxy.proxy1Arg(attr, this, 65515432109069L).isSupported) {
            return;
        }
        DebugLog.e("cleancode", "KGMusic#setClassMapAttr0");
    }

    public void setPlayHistoryCacheKey(String cacheKey) {
        if (SwordSwitches.switches1 != null && SwordProxy.proxy1Arg(cacheKey, this, 65240554198029L).isSupported) {
            return;
        }
        DebugLog.e("cleancode", "KGMusic#setPlayHistoryCacheKey");
    }

    /**
     * Without the hook nothing is written and dest is left as it was. Any writer must emit values
     * in exactly the order and types that KGMusic(Parcel) reads.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // dest and flags are passed in that order along with this instance.
        if (SwordSwitches.switches1 != null && SwordProxy.proxy2Arg(dest, flags, this, 66765267611144L).isSupported) {
            return;
        }
        DebugLog.e("cleancode", "KGMusic#writeToParcel");
    }

    /**
     * The long privilege goes only to the hook; the plain privilege fields set by setPrivileges
     * are separate ints.
     */
    public void setPrivilegeHigh(long privilege) {
        if (SwordSwitches.switches1 != null && SwordProxy.proxy1Arg(privilege, this, 66468914863115L).isSupported) {
            return;
        }
        DebugLog.e("cleancode", "KGMusic#setPrivilegeHigh");
    }

    public void setDisplayName(String displayName) {
        if (SwordSwitches.switches1 != null && SwordProxy.proxy1Arg(displayName, this, 66022238257675L).isSupported) {
            return;
        }
        DebugLog.e("cleancode", "KGMusic#setDisplayName");
    }

    /**
     * The rank id reaches only the hook.
     */
    public void setRankId(int rankId) {
        if (SwordSwitches.switches1 != null && SwordProxy.proxy1Arg(rankId, this, 65966403681806L).isSupported) {
            return;
        }
        DebugLog.e("cleancode", "KGMusic#setRankId");
    }

    /** 1 marks a song the app pushed; nothing in the tree sets it, so 0. */
    public int getPushType() {
        return pushType;
    }

    /**
     * The fallback returns null, so callers using the hash as a key must check it first.
     */
    public String getHashValue() {
        if (SwordSwitches.switches1 != null) {
            SwordProxyResult result = SwordProxy.proxy0Arg(this, 66249871527944L);
            if (result.isSupported) {
                return (String) result.result;
            }
        }
        DebugLog.e("cleancode", "KGMusic#getHashValue");
        return null;
    }

    /**
     * The boolean goes to the hook; the fallback discards it.
     */
    public void setDolbyAlbumBuy(boolean dolbyAlbumBuy) {
        if (SwordSwitches.switches1 != null && SwordProxy.proxy1Arg(dolbyAlbumBuy, this, 65597036489224L).isSupported) {
            return;
        }
        DebugLog.e("cleancode", "KGMusic#setDolbyAlbumBuy");
    }

    public void setSign(String sign) {
        if (SwordSwitches.switches1 != null && SwordProxy.proxy1Arg(sign, this, 65352223349263L).isSupported) {
            return;
        }
        DebugLog.e("cleancode", "KGMusic#setSign");
    }

    /** The play source of the list the song was played from (1013 playlist, 1017 album ...). */
    public int playSource;
    /**
     * The fields from here on skip the hook and are not part of the parcel format. KGMusic(Parcel)
     * never reads them, so they are lost across parceling, though being non-transient they are
     * included by Java serialization.
     */
    private String albumId = "";
    private int listId;
    private String listName;
    private String sourcePath;
    private String queueInfo;
    private int privilege;
    private int privilege320;
    private int privilegeSq;
    private int quality;
    private int buySource;
    private String storeType;
    private String songName;

    /**
     * Stores the argument as given, so null replaces the "" default.
     */
    public void setAlbumId(String albumId) {
        this.albumId = albumId;
    }

    /**
     * Returns "" until setAlbumId is called, or whatever was last stored, including null.
     */
    public String getAlbumId() {
        return albumId;
    }

    /**
     * A plain store with no hook and no logging, like the setters below.
     */
    public void setListId(int listId) {
        this.listId = listId;
    }

    public void setListName(String listName) {
        this.listName = listName;
    }

    public void setSourcePath(String sourcePath) {
        this.sourcePath = sourcePath;
    }

    public void setQueueInfo(String queueInfo) {
        this.queueInfo = queueInfo;
    }

    /** The standard, 320k and lossless privileges the server gives the song. */
    public void setPrivileges(int privilege, int privilege320, int privilegeSq) {
        // All three parameters are ints, so passing them in the wrong order compiles without
        // warning. The first goes to privilege, the second to privilege320 and the third to
        // privilegeSq.
        this.privilege = privilege;
        this.privilege320 = privilege320;
        this.privilegeSq = privilegeSq;
    }

    /**
     * Returns only the first argument given to setPrivileges; privilege320 and privilegeSq have no
     * getter in this class.
     */
    public int getPrivilege() {
        return privilege;
    }

    /**
     * Stored as given; no range is checked.
     */
    public void setQuality(int quality) {
        this.quality = quality;
    }

    public void setBuySource(int buySource) {
        this.buySource = buySource;
    }

    /**
     * Stored as given, null included.
     */
    public void setStoreType(String storeType) {
        this.storeType = storeType;
    }

    /**
     * A plain field, separate from any name the hooked setFullName or setDisplayName may keep.
     */
    public void setSongName(String songName) {
        this.songName = songName;
    }

    /**
     * Android looks up this static field by the name CREATOR when unparcelling KGMusic.
     */
    public static final Creator<KGMusic> CREATOR = new Creator<KGMusic>() {
        @Override
        public KGMusic createFromParcel(Parcel in) {
            if (SwordSwitches.switches1 != null) {
                // Passes the Creator itself as the instance, since no KGMusic exists yet.
                SwordProxyResult result = SwordProxy.proxy1Arg(in, this, 73224898520584L);
                if (result.isSupported) {
                    return (KGMusic) result.result;
                }
            }
            // The fallback does not call KGMusic(Parcel) and returns null, so reading a KGMusic
            // from a parcel needs the hook active.
            DebugLog.e("cleancode", "UnknownClass#createFromParcel");
            return null;
        }

        @Override
        public KGMusic[] newArray(int size) {
            if (SwordSwitches.switches1 != null) {
                // The requested size is handed to the hook; without it no array is created and
                // null is returned.
                SwordProxyResult result = SwordProxy.proxy1Arg(size, this, 73229193487881L);
                if (result.isSupported) {
                    return (KGMusic[]) result.result;
                }
            }
            DebugLog.e("cleancode", "UnknownClass#newArray");
            return null;
        }
    };
}
