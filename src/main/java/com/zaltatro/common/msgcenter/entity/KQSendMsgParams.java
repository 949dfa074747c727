/*
 * Holds the parameters for sending one chat message (target id, chat type, send type, text, local
 * and remote media paths, size, duration, gift ids and a connect id) and carries them across an
 * Android Parcel. The two constructors set fields directly: one from three ints and longs, the
 * other by reading a Parcel in declaration order. Every other method except toString first checks
 * SwordSwitches.switches2 and forwards its arguments and this instance to SwordProxy under a
 * per-method numeric key. When the proxy reports isSupported, its result is returned; otherwise
 * the method logs its own name under the tag "cleancode" and returns null, 0 or nothing.
 */
package com.zaltatro.common.msgcenter.entity;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.IntRange;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.zaltatro.common.utils.KGLog;
import com.zaltatro.fanxing.base.entity.PtcBaseEntity;
import com.tencent.qqmusic.sword.SwordProxy;
import com.tencent.qqmusic.sword.SwordProxyResult;
import com.tencent.qqmusic.sword.SwordSwitches;

import org.json.JSONObject;

/**
 * Implements Parcelable so instances can be passed through Parcel, and PtcBaseEntity so it can be
 * used where that entity type is expected; toJsonObject is the JSON view offered alongside.
 */
public class KQSendMsgParams implements PtcBaseEntity, Parcelable {
    /**
     * Starts at -1 rather than 0, so an object made by the three-argument constructor carries -1
     * here until something replaces it; the Parcel constructor overwrites it with the first long
     * it reads.
     */
    private long msgId = -1L;
    /**
     * Left at 0 by the three-argument constructor; it is the second long in the Parcel layout.
     */
    private long myUid = 0L;
    /**
     * Set from the first constructor argument, or from the third long in the Parcel.
     */
    private long toKugouId;
    /**
     * Holds the chatType passed to the constructor; getChatType is the read path, but its value
     * comes from the proxy.
     */
    private int mChatType;
    private String msgContent;
    private String requestId;
    private int roomId;
    private String localFilePath;//本地资源路径，视频、图片等都需要服务
    private String localThumbnailFilePath;//视频缩略图片本地路径
    private String cloudFileName;//云文件名
    private int duration;//视频播放时长
    private String thumbnail;//视频缩略图片cdn路径
    /**
     * Neither constructor except the Parcel one assigns height or width, so both start at the int
     * default 0.
     */
    private int height;//自定义高度
    private int width;//自定义宽度
    private String imgThumbNails;//图片cdn路径
    private int sendType;//消息发送类型
    private String giftGlobalId;//礼物唯一id
    private String giftUrl;//礼物url
    /**
     * Read as the last long in the Parcel, just before the final string.
     */
    private long connectId; // 唱聊需要发的连接号
    /**
     * The last field in the Parcel layout, read with readString after connectId.
     */
    private String message;

    /**
     * Android calls this static creator to rebuild objects and arrays from a Parcel; both of its
     * methods go through SwordProxy with this creator as the target object.
     */
    public static final Creator<KQSendMsgParams> CREATOR = new Creator<KQSendMsgParams>() {
        @Override
        public KQSendMsgParams createFromParcel(Parcel parcel) {
            if (SwordSwitches.switches2 != null) {
                SwordProxyResult result2 = SwordProxy.proxy1Arg(parcel, this, 153162829488660L);
                if (result2.isSupported) {
                    return (KQSendMsgParams) result2.result;
                }
            }
            // Reached when the switch is null or the proxy does not support the call; the creator
            // then yields null, and it never calls the Parcel constructor itself.
            KGLog.e("cleancode", "UnknownClass#createFromParcel");
            return null;
        }

        @Override
        public KQSendMsgParams[] newArray(@IntRange(from = 0L) int size) {
            if (SwordSwitches.switches2 != null) {
                SwordProxyResult result2 = SwordProxy.proxy1Arg(size, this, 153167124455957L);
                if (result2.isSupported) {
                    return (KQSendMsgParams[]) result2.result;
                }
            }
            KGLog.e("cleancode", "UnknownClass#newArray");
            return null;
        }
    };

    /**
     * Every String field is set to "" rather than left null, so a newly built object holds no null
     * strings; msgId stays -1, and myUid, height, width and connectId stay 0.
     */
    public KQSendMsgParams(@IntRange(from = 0) long toKugouId, @IntRange(from = 0) int mChatType, @IntRange(from = 0) int sendType) {
        msgContent = "";
        requestId = "";
        roomId = 0;
        localFilePath = "";
        localThumbnailFilePath = "";
        cloudFileName = "";
        duration = 0;
        thumbnail = "";
        imgThumbNails = "";
        giftGlobalId = "";
        giftUrl = "";
        message = "";
        this.toKugouId = toKugouId;
        this.mChatType = mChatType;
        this.sendType = sendType;
    }

    /**
     * Resets the fields to the same empty defaults as the other constructor and then overwrites
     * every one of the twenty fields from the Parcel. readString can give back null if null was
     * written, so the "" defaults do not guarantee non-null strings here.
     */
    public KQSendMsgParams(Parcel parcel) {
        toKugouId = 0L;
        msgContent = "";
        requestId = "";
        roomId = 0;
        localFilePath = "";
        localThumbnailFilePath = "";
        cloudFileName = "";
        duration = 0;
        thumbnail = "";
        imgThumbNails = "";
        giftGlobalId = "";
        giftUrl = "";
        message = "";
        // The reads follow a fixed sequence: three longs, an int, two strings, an int, three
        // strings, an int, a string, two ints, a string, an int, two strings, a long and a string.
        // The writer must produce exactly this sequence; one out-of-place value shifts every later
        // field.
        msgId = parcel.readLong();
        myUid = parcel.readLong();
        toKugouId = parcel.readLong();
        mChatType = parcel.readInt();
        msgContent = parcel.readString();
        requestId = parcel.readString();
        roomId = parcel.readInt();
        localFilePath = parcel.readString();
        localThumbnailFilePath = parcel.readString();
        cloudFileName = parcel.readString();
        duration = parcel.readInt();
        thumbnail = parcel.readString();
        height = parcel.readInt();
        width = parcel.readInt();
        imgThumbNails = parcel.readString();
        sendType = parcel.readInt();
        giftGlobalId = parcel.readString();
        giftUrl = parcel.readString();
        connectId = parcel.readLong();
        message = parcel.readString();
    }

    /**
     * Static, so the proxy gets null as its target object in the place where the instance methods
     * pass this; the fallback returns null rather than a new object.
     */
    public static KQSendMsgParams create(@IntRange(from = 0) long fromKugouId, @IntRange(from = 0) int chatType) {
        if (SwordSwitches.switches2 != null) {
            SwordProxyResult result2 = SwordProxy.proxy2Arg(fromKugouId, chatType, null, 153201484194837L);
            if (result2.isSupported) {
                return (KQSendMsgParams) result2.result;
            }
        }
        KGLog.e("cleancode", "KQSendMsgParams#create");
        return null;
    }

    /**
     * This and the other methods that return KQSendMsgParams are builder-style setters. Their
     * fallback returns null, so a chained call only works when the proxy handles every step, and a
     * result should be checked before the next call.
     */
    public KQSendMsgParams cloudFileName(@NonNull String str) {
        if (SwordSwitches.switches2 != null) {
            SwordProxyResult result2 = SwordProxy.proxy1Arg(str, this, 153231548966420L);
            if (result2.isSupported) {
                return (KQSendMsgParams) result2.result;
            }
        }
        KGLog.e("cleancode", "KQSendMsgParams#cloudFileName");
        return null;
    }

    /**
     * The argument is declared non-negative; it is boxed into the one-argument proxy call along
     * with this.
     */
    public KQSendMsgParams connectId(@IntRange(from = 0) long id) {
        if (SwordSwitches.switches2 != null) {
            SwordProxyResult result2 = SwordProxy.proxy1Arg(id, this, 153253023803409L);
            if (result2.isSupported) {
                return (KQSendMsgParams) result2.result;
            }
        }
        KGLog.e("cleancode", "KQSendMsgParams#connectId");
        return null;
    }

    /**
     * Under the Parcelable contract, 0 means the contents hold no special objects such as file
     * descriptors; that is also what the fallback returns.
     */
    @Override
    public int describeContents() {
        if (SwordSwitches.switches2 != null) {
            SwordProxyResult result2 = SwordProxy.proxy0Arg(this, 153360397987346L);
            if (result2.isSupported) {
                return ((Integer) result2.result).intValue();
            }
        }
        KGLog.e("cleancode", "KQSendMsgParams#describeContents");
        return 0;
    }

    /**
     * No field has this name; any effect comes only from the proxied call, and the fallback
     * changes no field.
     */
    public KQSendMsgParams fromKugouId(@IntRange(from = 0) long fromKugouId) {
        if (SwordSwitches.switches2 != null) {
            SwordProxyResult result2 = SwordProxy.proxy1Arg(fromKugouId, this, 153210074129431L);
            if (result2.isSupported) {
                return (KQSendMsgParams) result2.result;
            }
        }
        KGLog.e("cleancode", "KQSendMsgParams#fromKugouId");
        return null;
    }

    /**
     * This getter and the other int and long getters unbox the proxy result with a cast, so the
     * proxy must return an Integer or Long. Their fallback 0 cannot be told apart from a stored 0.
     */
    public int getChatType() {
        if (SwordSwitches.switches2 != null) {
            SwordProxyResult result2 = SwordProxy.proxy0Arg(this, 153308858378774L);
            if (result2.isSupported) {
                return ((Integer) result2.result).intValue();
            }
        }
        KGLog.e("cleancode", "KQSendMsgParams#getChatType");
        return 0;
    }

    /**
     * This and the other String getters return null on the fallback path, even though both
     * constructors start their fields at "".
     */
    public String getCloudFileName() {
        if (SwordSwitches.switches2 != null) {
            SwordProxyResult result2 = SwordProxy.proxy0Arg(this, 153334628183060L);
            if (result2.isSupported) {
                return (String) result2.result;
            }
        }
        KGLog.e("cleancode", "KQSendMsgParams#getCloudFileName");
        return null;
    }

    public int getDuration() {
        if (SwordSwitches.switches2 != null) {
            SwordProxyResult result2 = SwordProxy.proxy0Arg(this, 153338923150357L);
            if (result2.isSupported) {
                return ((Integer) result2.result).intValue();
            }
        }
        KGLog.e("cleancode", "KQSendMsgParams#getDuration");
        return 0;
    }

    public String getGiftGlobalId() {
        if (SwordSwitches.switches2 != null) {
            SwordProxyResult result2 = SwordProxy.proxy0Arg(this, 153287383542289L);
            if (result2.isSupported) {
                return (String) result2.result;
            }
        }
        KGLog.e("cleancode", "KQSendMsgParams#getGiftGlobalId");
        return null;
    }

    public String getGiftUrl() {
        if (SwordSwitches.switches2 != null) {
            SwordProxyResult result2 = SwordProxy.proxy0Arg(this, 153291678509586L);
            if (result2.isSupported) {
                return (String) result2.result;
            }
        }
        KGLog.e("cleancode", "KQSendMsgParams#getGiftUrl");
        return null;
    }

    public int getHeight() {
        if (SwordSwitches.switches2 != null) {
            SwordProxyResult result2 = SwordProxy.proxy0Arg(this, 153351808052752L);
            if (result2.isSupported) {
                return ((Integer) result2.result).intValue();
            }
        }
        KGLog.e("cleancode", "KQSendMsgParams#getHeight");
        return 0;
    }

    public String getLocalFilePath() {
        if (SwordSwitches.switches2 != null) {
            SwordProxyResult result2 = SwordProxy.proxy0Arg(this, 153326038248466L);
            if (result2.isSupported) {
                return (String) result2.result;
            }
        }
        KGLog.e("cleancode", "KQSendMsgParams#getLocalFilePath");
        return null;
    }

    public String getLocalThumbnailFilePath() {
        if (SwordSwitches.switches2 != null) {
            SwordProxyResult result2 = SwordProxy.proxy0Arg(this, 153330333215763L);
            if (result2.isSupported) {
                return (String) result2.result;
            }
        }
        KGLog.e("cleancode", "KQSendMsgParams#getLocalThumbnailFilePath");
        return null;
    }

    public String getMessage() {
        if (SwordSwitches.switches2 != null) {
            SwordProxyResult result2 = SwordProxy.proxy0Arg(this, 153364692954643L);
            if (result2.isSupported) {
                return (String) result2.result;
            }
        }
        KGLog.e("cleancode", "KQSendMsgParams#getMessage");
        return null;
    }

    public String getMsgContent() {
        if (SwordSwitches.switches2 != null) {
            SwordProxyResult result2 = SwordProxy.proxy0Arg(this, 153313153346071L);
            if (result2.isSupported) {
                return (String) result2.result;
            }
        }
        KGLog.e("cleancode", "KQSendMsgParams#getMsgContent");
        return null;
    }

    /**
     * The fallback returns 0, not the -1 that msgId starts with, so a caller cannot use -1 to
     * detect an unset id on that path.
     */
    public long getMsgId() {
        if (SwordSwitches.switches2 != null) {
            SwordProxyResult result2 = SwordProxy.proxy0Arg(this, 153368987921940L);
            if (result2.isSupported) {
                return ((Long) result2.result).longValue();
            }
        }
        KGLog.e("cleancode", "KQSendMsgParams#getMsgId");
        return 0L;
    }

    /**
     * No msgType field exists, so this value exists only as the proxy result.
     */
    public int getMsgType() {
        if (SwordSwitches.switches2 != null) {
            SwordProxyResult result2 = SwordProxy.proxy0Arg(this, 153304563411477L);
            if (result2.isSupported) {
                return ((Integer) result2.result).intValue();
            }
        }
        KGLog.e("cleancode", "KQSendMsgParams#getMsgType");
        return 0;
    }

    /**
     * Returns the second long of the Parcel layout when proxied; the fallback gives 0, matching
     * the field's initial value.
     */
    public long getMyUid() {
        if (SwordSwitches.switches2 != null) {
            SwordProxyResult result2 = SwordProxy.proxy0Arg(this, 153295973476883L);
            if (result2.isSupported) {
                return ((Long) result2.result).longValue();
            }
        }
        KGLog.e("cleancode", "KQSendMsgParams#getMyUid");
        return 0L;
    }

    public String getRequestId() {
        if (SwordSwitches.switches2 != null) {
            SwordProxyResult result2 = SwordProxy.proxy0Arg(this, 153317448313872L);
            if (result2.isSupported) {
                return (String) result2.result;
            }
        }
        KGLog.e("cleancode", "KQSendMsgParams#getRequestId");
        return null;
    }

    public int getRoomId() {
        if (SwordSwitches.switches2 != null) {
            SwordProxyResult result2 = SwordProxy.proxy0Arg(this, 153343218117654L);
            if (result2.isSupported) {
                return ((Integer) result2.result).intValue();
            }
        }
        KGLog.e("cleancode", "KQSendMsgParams#getRoomId");
        return 0;
    }

    public int getSendType() {
        if (SwordSwitches.switches2 != null) {
            SwordProxyResult result2 = SwordProxy.proxy0Arg(this, 153283088574992L);
            if (result2.isSupported) {
                return ((Integer) result2.result).intValue();
            }
        }
        KGLog.e("cleancode", "KQSendMsgParams#getSendType");
        return 0;
    }

    public String getThumbnail() {
        if (SwordSwitches.switches2 != null) {
            SwordProxyResult result2 = SwordProxy.proxy0Arg(this, 153347513084951L);
            if (result2.isSupported) {
                return (String) result2.result;
            }
        }
        KGLog.e("cleancode", "KQSendMsgParams#getThumbnail");
        return null;
    }

    /**
     * The value passed to the three-argument constructor is only returned through the proxy; the
     * fallback gives 0.
     */
    public long getToKugouId() {
        if (SwordSwitches.switches2 != null) {
            SwordProxyResult result2 = SwordProxy.proxy0Arg(this, 153300268444180L);
            if (result2.isSupported) {
                return ((Long) result2.result).longValue();
            }
        }
        KGLog.e("cleancode", "KQSendMsgParams#getToKugouId");
        return 0L;
    }

    public int getWidth() {
        if (SwordSwitches.switches2 != null) {
            SwordProxyResult result2 = SwordProxy.proxy0Arg(this, 153356103020049L);
            if (result2.isSupported) {
                return ((Integer) result2.result).intValue();
            }
        }
        KGLog.e("cleancode", "KQSendMsgParams#getWidth");
        return 0;
    }

    public KQSendMsgParams giftGlobalId(@NonNull String str) {
        if (SwordSwitches.switches2 != null) {
            SwordProxyResult result2 = SwordProxy.proxy1Arg(str, this, 153244433868311L);
            if (result2.isSupported) {
                return (KQSendMsgParams) result2.result;
            }
        }
        KGLog.e("cleancode", "KQSendMsgParams#giftGlobalId");
        return null;
    }

    public KQSendMsgParams giftUrl(@NonNull String str) {
        if (SwordSwitches.switches2 != null) {
            SwordProxyResult result2 = SwordProxy.proxy1Arg(str, this, 153248728836112L);
            if (result2.isSupported) {
                return (KQSendMsgParams) result2.result;
            }
        }
        KGLog.e("cleancode", "KQSendMsgParams#giftUrl");
        return null;
    }

    /**
     * The height and width setters take values declared non-negative, matching the two ints read
     * together from the Parcel.
     */
    public KQSendMsgParams height(@IntRange(from = 0) int i) {
        if (SwordSwitches.switches2 != null) {
            SwordProxyResult result2 = SwordProxy.proxy1Arg(i, this, 153261613738003L);
            if (result2.isSupported) {
                return (KQSendMsgParams) result2.result;
            }
        }
        KGLog.e("cleancode", "KQSendMsgParams#height");
        return null;
    }

    /**
     * Takes a string and an int together and sends both through the two-argument proxy call, with
     * this as the third argument.
     */
    public KQSendMsgParams localMediaInfo(@NonNull String str, @IntRange(from = 0) int i) {
        if (SwordSwitches.switches2 != null) {
            SwordProxyResult result2 = SwordProxy.proxy2Arg(str, i, this, 153227253999123L);
            if (result2.isSupported) {
                return (KQSendMsgParams) result2.result;
            }
        }
        KGLog.e("cleancode", "KQSendMsgParams#localMediaInfo");
        return null;
    }

    public KQSendMsgParams localThumbnailFilePath(@NonNull String str) {
        if (SwordSwitches.switches2 != null) {
            SwordProxyResult result2 = SwordProxy.proxy1Arg(str, this, 153235843933717L);
            if (result2.isSupported) {
                return (KQSendMsgParams) result2.result;
            }
        }
        KGLog.e("cleancode", "KQSendMsgParams#localThumbnailFilePath");
        return null;
    }

    public KQSendMsgParams message(@NonNull String str) {
        if (SwordSwitches.switches2 != null) {
            SwordProxyResult result2 = SwordProxy.proxy1Arg(str, this, 153270203672597L);
            if (result2.isSupported) {
                return (KQSendMsgParams) result2.result;
            }
        }
        KGLog.e("cleancode", "KQSendMsgParams#message");
        return null;
    }

    /**
     * The argument is declared non-negative, while the field itself starts at -1.
     */
    public KQSendMsgParams msgId(@IntRange(from = 0) long j) {
        if (SwordSwitches.switches2 != null) {
            SwordProxyResult result2 = SwordProxy.proxy1Arg(j, this, 153205779162134L);
            if (result2.isSupported) {
                return (KQSendMsgParams) result2.result;
            }
        }
        KGLog.e("cleancode", "KQSendMsgParams#msgId");
        return null;
    }

    /**
     * Its name does not match a field; the field it fills, if any, is decided by the proxy.
     */
    public KQSendMsgParams msgTextContent(@NonNull String str) {
        if (SwordSwitches.switches2 != null) {
            SwordProxyResult result2 = SwordProxy.proxy1Arg(str, this, 153218664064529L);
            if (result2.isSupported) {
                return (KQSendMsgParams) result2.result;
            }
        }
        KGLog.e("cleancode", "KQSendMsgParams#msgTextContent");
        return null;
    }

    /**
     * A chaining counterpart to setRequestId, which returns nothing.
     */
    public KQSendMsgParams requestId(@NonNull String str) {
        if (SwordSwitches.switches2 != null) {
            SwordProxyResult result2 = SwordProxy.proxy1Arg(str, this, 153214369097232L);
            if (result2.isSupported) {
                return (KQSendMsgParams) result2.result;
            }
        }
        KGLog.e("cleancode", "KQSendMsgParams#requestId");
        return null;
    }

    /**
     * The int value is boxed into the proxy call; the fallback leaves roomId unchanged.
     */
    public KQSendMsgParams roomId(@IntRange(from = 0) int i) {
        if (SwordSwitches.switches2 != null) {
            SwordProxyResult result2 = SwordProxy.proxy1Arg(i, this, 153222959031826L);
            if (result2.isSupported) {
                return (KQSendMsgParams) result2.result;
            }
        }
        KGLog.e("cleancode", "KQSendMsgParams#roomId");
        return null;
    }

    /**
     * Lets the send type be changed after construction, though the three-argument constructor
     * already sets it.
     */
    public KQSendMsgParams sendType(@IntRange(from = 0) int i) {
        if (SwordSwitches.switches2 != null) {
            SwordProxyResult result2 = SwordProxy.proxy1Arg(i, this, 153240138901014L);
            if (result2.isSupported) {
                return (KQSendMsgParams) result2.result;
            }
        }
        KGLog.e("cleancode", "KQSendMsgParams#sendType");
        return null;
    }

    /**
     * The && short-circuits, so the proxy is called only when the switch is non-null. A supported
     * call returns at once; every other case falls through to the log line.
     */
    public void setImgThumbNails(String str) {
        if (SwordSwitches.switches2 != null && SwordProxy.proxy1Arg(str, this, 153274498639894L).isSupported) {
            return;
        }
        KGLog.e("cleancode", "KQSendMsgParams#setImgThumbNails");
    }

    /**
     * Same void pattern as setImgThumbNails; unlike requestId(String), it returns nothing, so it
     * cannot be chained.
     */
    public void setRequestId(String str) {
        if (SwordSwitches.switches2 != null && SwordProxy.proxy1Arg(str, this, 153321743281169L).isSupported) {
            return;
        }
        KGLog.e("cleancode", "KQSendMsgParams#setRequestId");
    }

    public KQSendMsgParams thumbnail(String str) {
        if (SwordSwitches.switches2 != null) {
            SwordProxyResult result2 = SwordProxy.proxy1Arg(str, this, 153257318770706L);
            if (result2.isSupported) {
                return (KQSendMsgParams) result2.result;
            }
        }
        KGLog.e("cleancode", "KQSendMsgParams#thumbnail");
        return null;
    }

    @Nullable
    public JSONObject toJsonObject() {
        if (SwordSwitches.switches2 != null) {
            SwordProxyResult result2 = SwordProxy.proxy0Arg(this, 153278793607191L);
            if (result2.isSupported) {
                return (JSONObject) result2.result;
            }
        }
        KGLog.e("cleancode", "KQSendMsgParams#toJsonObject");
        return null;
    }

    @Override
    public String toString() {
        // Has no proxy step, so every call logs and returns null; string concatenation with this
        // object then inserts "null".
        KGLog.e("cleancode", "KQSendMsgParams#toString");
        return null;
    }

    /**
     * Pairs with height; both were declared non-negative.
     */
    public KQSendMsgParams width(@IntRange(from = 0) int i) {
        if (SwordSwitches.switches2 != null) {
            SwordProxyResult result2 = SwordProxy.proxy1Arg(i, this, 153265908705300L);
            if (result2.isSupported) {
                return (KQSendMsgParams) result2.result;
            }
        }
        KGLog.e("cleancode", "KQSendMsgParams#width");
        return null;
    }

    @Override
    public void writeToParcel(Parcel parcel, @IntRange(from = -2147483648L, to = 2147483647L) int i) {
        // Passes the parcel and flags as the two proxy arguments; when the call is supported, the
        // fallback log is skipped and this method itself writes nothing.
        if (SwordSwitches.switches2 != null && SwordProxy.proxy2Arg(parcel, i, this, 153373282889237L).isSupported) {
            return;
        }
        KGLog.e("cleancode", "KQSendMsgParams#writeToParcel");
    }
}
