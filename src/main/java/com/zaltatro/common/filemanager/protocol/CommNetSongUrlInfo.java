/*
 * Holds the outcome of one song URL request on top of the fields inherited from BaseSongRequest:
 * usable URLs on success, or error codes, messages and exception text on failure. The
 * package-level static assign helpers write private fields directly, and the Parcel CREATOR uses
 * them to rebuild an instance. Most public getters and setters first offer the call to SwordProxy
 * when SwordSwitches.switches2 is non-null, and they skip their own body when the proxy reports
 * isSupported. writeToParcel and createFromParcel must keep exactly the same field order, because
 * a Parcel is read back by position.
 */
package com.zaltatro.common.filemanager.protocol;

import android.os.Parcel;
import android.os.Parcelable;
import android.os.SystemClock;

import androidx.annotation.IntRange;

import com.zaltatro.common.musicfees.mediastore.entity.HashOffset;
import com.tencent.qqmusic.sword.SwordProxy;
import com.tencent.qqmusic.sword.SwordProxyResult;
import com.tencent.qqmusic.sword.SwordSwitches;

import java.util.ArrayList;

/**
 * 正常返回一个url，异常返回包含一系列错误码
 */
public class CommNetSongUrlInfo extends BaseSongRequest implements Parcelable{

    /**
     * Captured from SystemClock.uptimeMillis when the object is constructed. Being transient keeps
     * it out of Java serialization, and writeToParcel does not write it either, so an instance
     * rebuilt from a Parcel gets its own new creation time.
     */
    private final transient long createdAtUptime = SystemClock.uptimeMillis();
    /**
     * Kept separate from the inherited bitrate field; UrlRequestor.requestSongUrl fills it from
     * the response's getStatus value.
     */
    private int bitrate2;
    /**
     * Null until set; writeToParcel precedes it with a 1 or 0 presence flag so that a null value
     * can round-trip.
     */
    private HashOffset hashOffset = null;
    /**
     * Written only through setExtraInfo and not included in writeToParcel, so it does not survive
     * a trip through a Parcel.
     */
    private TransParam extraInfo;
    /**
     * startTime and endTime are set together by setRequestTime and are not parceled;
     * requestSongUrl fills them with elapsedRealtime readings taken around the HTTP call.
     */
    private long startTime;
    private long endTime;
    private long expireTime;
    private String exceptionInfo;
    private String errorMessage;
    private int subErrorCode;
    private int subCode;
    /**
     * requestSongUrl fills this from the response's getErrorCode value.
     */
    private int format;
    private AuthThrough authThrough;
    /**
     * Read by getCheckHashFlag: 1 means the client checks the hash and 0 means it does not.
     * UrlRequestor.markHashCheck only ever raises it to 1.
     */
    private int checkHashFlag;
    /** The response's file details: the extension, the standard file's hash time, the encrypted file's extension and size. */
    private String extName;
    private int stdHashTime;
    private String enExtName;
    private long enFileSize;

    /**
     * 设置比特率
     * @param bitrate
     */
    static void assignBitrate(CommNetSongUrlInfo commNetSongUrlInfo, int bitrate) {
        // Writes the field directly, without the SwordProxy check the public setter makes;
        // createFromParcel restores the fields through these helpers.
        commNetSongUrlInfo.bitrate2 = bitrate;
    }

    /**
     * 设置AuthThrough
     * @param authInfo
     */
    static void assignAuthThrough(CommNetSongUrlInfo commNetSongUrlInfo, AuthThrough authInfo) {
        commNetSongUrlInfo.authThrough = authInfo;
    }

    /**
     * 设置格式
     * @param format
     */
    static void assignFormat(CommNetSongUrlInfo commNetSongUrlInfo, int format) {
        commNetSongUrlInfo.format = format;
    }

    /**
     * 设置过期失效的时间
     * @param expireTime
     */
    static void assignExpireTime(CommNetSongUrlInfo commNetSongUrlInfo, long expireTime) {
        commNetSongUrlInfo.expireTime = expireTime;
    }

    /**
     * 设置异常信息
     * @param exceptionInfo
     */
    static void assignExceptionInfo(CommNetSongUrlInfo commNetSongUrlInfo, String exceptionInfo) {
        commNetSongUrlInfo.exceptionInfo = exceptionInfo;
    }

    /**
     * 设置sub错误码
     *
     * @param subCode
     */
    static void assignSubCode(CommNetSongUrlInfo commNetSongUrlInfo, int subCode) {
        // subCode is private and has no public setter here, so this helper, called from
        // createFromParcel, is its only writer.
        commNetSongUrlInfo.subCode = subCode;
    }

    /**
     * 设置hash拆分信息
     * @param hashOffset
     */
    static void assignHashOffset(CommNetSongUrlInfo commNetSongUrlInfo, HashOffset hashOffset) {
        commNetSongUrlInfo.hashOffset = hashOffset;
    }

    /**
     * 设置错误信息
     * @param errorMessage
     */
    static void assignErrorMessage(CommNetSongUrlInfo commNetSongUrlInfo, String errorMessage) {
        commNetSongUrlInfo.errorMessage = errorMessage;
    }

    /**
     * 设置错误码
     * @param subErrorCode
     */
    static void assignSubErrorCode(CommNetSongUrlInfo commNetSongUrlInfo, int subErrorCode) {
        commNetSongUrlInfo.subErrorCode = subErrorCode;
    }

    /**
     * 是否进行hash可用性校验 1：进行校验  0：不进行校验
     *
     * @param checkHashFlag
     */
    static void assignCheckHashFlag(CommNetSongUrlInfo commNetSongUrlInfo, int checkHashFlag) {
        // Same direct write as the other assign helpers; the 1/0 meaning is shared with
        // setCheckHashFlag.
        commNetSongUrlInfo.checkHashFlag = checkHashFlag;
    }



    /**
     * 获取比特率
     *
     */
    public int getBitrate2() {
        // When the switch is set and the proxy reports isSupported, the proxy's result is cast to
        // Integer and unboxed in place of the field. The other proxied getters follow the same
        // pattern.
        if (SwordSwitches.switches2 != null) {
            SwordProxyResult result = SwordProxy.proxy0Arg(this, 140432546233872L);
            if (result.isSupported) {
                return (Integer) result.result;
            }
        }
        return bitrate2;
    }

    /**
     * 获取AuthThrough
     *
     */
    public AuthThrough getAuthThrough() {
        if (SwordSwitches.switches2 != null) {
            SwordProxyResult result = SwordProxy.proxy0Arg(this, 140471200940049L);
            if (result.isSupported) {
                return (AuthThrough) result.result;
            }
        }
        return authThrough;
    }
    /**
     * 获取格式
     *
     */
    public int getFormat() {
        if (SwordSwitches.switches2 != null) {
            SwordProxyResult result = SwordProxy.proxy0Arg(this, 140479790874643L);
            if (result.isSupported) {
                return (Integer) result.result;
            }
        }
        return format;
    }


    /**
     * 获取过期失效的时间
     *
     */
    public long getExpireTime() {
        if (SwordSwitches.switches2 != null) {
            SwordProxyResult result = SwordProxy.proxy0Arg(this, 140372416690706L);
            if (result.isSupported) {
                return (Long) result.result;
            }
        }
        return expireTime;
    }

    /**
     * 获取异常信息
     *
     */
    public String getExceptionInfo() {
        if (SwordSwitches.switches2 != null) {
            SwordProxyResult result = SwordProxy.proxy0Arg(this, 140393891527191L);
            if (result.isSupported) {
                return (String) result.result;
            }
        }
        return exceptionInfo;
    }

    /**
     * 获取申领URL的时间
     *
     * true：开始时间，false：结束时间
     */
    public long getRequestTime(boolean start) {
        // The flag picks one end of the request window. For example, with values 1000 and 1350
        // stored by setRequestTime from elapsedRealtime, true returns 1000 and false returns 1350,
        // so the request took 350 ms.
        if (SwordSwitches.switches2 != null) {
            SwordProxyResult result = SwordProxy.proxy1Arg(start, this, 140445431135763L);
            if (result.isSupported) {
                return (Long) result.result;
            }
        }
        return start ? startTime : endTime;
    }

    /**
     * 获取播放申领URL失败，错误信息
     *
     */
    public String getErrorMessage() {
        if (SwordSwitches.switches2 != null) {
            SwordProxyResult result = SwordProxy.proxy0Arg(this, 140402481462289L);
            if (result.isSupported) {
                return (String) result.result;
            }
        }
        return errorMessage;
    }

    /**
     * 获取播放申领URL失败，子错误码
     *
     */
    public int getSubErrorCode() {
        if (SwordSwitches.switches2 != null) {
            SwordProxyResult result = SwordProxy.proxy0Arg(this, 140419661331477L);
            if (result.isSupported) {
                return (Integer) result.result;
            }
        }
        return subErrorCode;
    }


    /**
     * 判断此歌曲客户端是否需要进行hash值可用性校验
     *
     *
     */
    public int getCheckHashFlag() {
        if (SwordSwitches.switches2 != null) {
            SwordProxyResult result = SwordProxy.proxy0Arg(this, 140466905972752L);
            if (result.isSupported) {
                return (Integer) result.result;
            }
        }
        return checkHashFlag;
    }

    /**
     * 设置比特率
     * @param bitrate2
     */
    public void setBitrate2(@IntRange(from = 0) int bitrate2) {
        // If the proxy reports isSupported, the assignment is skipped and the proxy alone handles
        // the write. IntRange is only an annotation hint and rejects no negative value at run
        // time.
        if (SwordSwitches.switches2 != null && SwordProxy.proxy1Arg(bitrate2, this, 140428251266071L).isSupported) {
            return;
        }
        this.bitrate2 = bitrate2;
    }

    /**
     * 设置AuthThrough
     *
     * @param authThrough
     */
    public void setAuthThrough(AuthThrough authThrough) {
        if (SwordSwitches.switches2 != null && SwordProxy.proxy1Arg(authThrough, this, 140475495907346L).isSupported) {
            return;
        }
        this.authThrough = authThrough;
    }

    /**
     * 设置格式
     * @param format
     */
    public void setFormat(int format) {
        if (SwordSwitches.switches2 != null && SwordProxy.proxy1Arg(format, this, 140484085841940L).isSupported) {
            return;
        }
        this.format = format;
    }

    /**
     * 设置过期失效的时间
     * @param expireTime
     */
    public void setExpireTime(long expireTime) {
        if (SwordSwitches.switches2 != null && SwordProxy.proxy1Arg(expireTime, this, 140376711658003L).isSupported) {
            return;
        }
        this.expireTime = expireTime;
    }

    /**
     * 设置异常信息
     * @param exceptionInfo
     */
    public void setExceptionInfo(String exceptionInfo) {
        if (SwordSwitches.switches2 != null && SwordProxy.proxy1Arg(exceptionInfo, this, 140398186494992L).isSupported) {
            return;
        }
        this.exceptionInfo = exceptionInfo;
    }

    @Override
    public int describeContents() {
        // Returns 0, meaning the parceled data carries no file descriptors, unless the proxy
        // supplies a different value.
        if (SwordSwitches.switches2 != null) {
            SwordProxyResult result = SwordProxy.proxy0Arg(this, 140385301592597L);
            if (result.isSupported) {
                return (Integer) result.result;
            }
        }
        return 0;
    }

    /**
     * 设置hash拆分信息
     * @param hashOffset
     */
    public void setHashOffset(HashOffset hashOffset) {
        if (SwordSwitches.switches2 != null && SwordProxy.proxy1Arg(hashOffset, this, 140441136168466L).isSupported) {
            return;
        }
        this.hashOffset = hashOffset;
    }

    /**
     * Both ends are stored in one call, and nothing checks that endTime is at least startTime.
     */
    public void setRequestTime(@IntRange(from = 0) long startTime, @IntRange(from = 0) long endTime) {
        if (SwordSwitches.switches2 != null && SwordProxy.proxy2Arg(startTime, endTime, this, 140449726103060L).isSupported) {
            return;
        }
        this.startTime = startTime;
        this.endTime = endTime;
    }

    /**
     * 设置错误信息
     * @param errorMessage
     */
    public void setErrorMessage(String errorMessage) {
        if (SwordSwitches.switches2 != null && SwordProxy.proxy1Arg(errorMessage, this, 140406776429586L).isSupported) {
            return;
        }
        this.errorMessage = errorMessage;
    }

    /**
     * 设置错误码
     * @param subErrorCode
     */
    public void setSubErrorCode(int subErrorCode) {
        if (SwordSwitches.switches2 != null && SwordProxy.proxy1Arg(subErrorCode, this, 140423956298774L).isSupported) {
            return;
        }
        this.subErrorCode = subErrorCode;
    }

    /**
     * 透传
     *
     * @param extraInfo
     */
    public void setExtraInfo(TransParam extraInfo) {
        if (SwordSwitches.switches2 != null && SwordProxy.proxy1Arg(extraInfo, this, 140458316037654L).isSupported) {
            return;
        }
        this.extraInfo = extraInfo;
    }

    /**
     * 是否进行hash可用性校验 1：进行校验  0：不进行校验
     *
     * @param checkHashFlag
     */
    public void setCheckHashFlag(int checkHashFlag) {
        if (SwordSwitches.switches2 != null && SwordProxy.proxy1Arg(checkHashFlag, this, 140462611004951L).isSupported) {
            return;
        }
        this.checkHashFlag = checkHashFlag;
    }

    /**
     * Unlike the setters above, the extension and encrypted-size accessors have no proxy check and
     * act on the fields directly.
     */
    public void setExtName(String extName) {
        this.extName = extName;
    }

    public String getExtName() {
        return extName;
    }

    public void setEnExtName(String enExtName) {
        this.enExtName = enExtName;
    }

    public String getEnExtName() {
        return enExtName;
    }

    public void setEnFileSize(long enFileSize) {
        this.enFileSize = enFileSize;
    }

    public long getEnFileSize() {
        return enFileSize;
    }


    /** The standard-quality hash is the one to fall back to. */
    public void setStdHash(String stdHash) {
        // Keeps no field of its own; the value is stored only through the inherited setBackupHash.
        setBackupHash(stdHash);
    }

    /**
     * Has no getter in this class; the value is parceled as the last int.
     */
    public void setStdHashTime(int stdHashTime) {
        this.stdHashTime = stdHashTime;
    }

    /** The encrypted file's hash is its mgg hash. */
    public void setEnHash(String enHash) {
        // Keeps no field of its own; the value goes to the inherited setMggHash.
        setMggHash(enHash);
    }

    /** An info with a URL to fetch the file from. */
    public boolean isValid() {
        // Returns true if either the single url or the url list is non-empty. For example, url
        // null with a one-entry urlList gives true, while url null with an empty urlList gives
        // false. Error results from buildErrorInfo set only a backup URL, so they count as
        // invalid.
        return (url != null && !url.isEmpty()) || (urlList != null && !urlList.isEmpty());
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        if (SwordSwitches.switches2 != null && SwordProxy.proxy2Arg(dest, flags, this, 140389596559894L).isSupported) {
            return;
        }
        // Inherited fields are written first, then this class's fields. createFromParcel reads
        // them back in this exact order, so adding a field means appending it at the same position
        // in both methods.
        dest.writeString(fileHash);
        dest.writeString(url);
        dest.writeString(filePath);
        dest.writeInt(fileSize);
        dest.writeInt(bitrate);
        dest.writeString(sourceUrl);
        dest.writeString(sourceTag);
        dest.writeInt(needPay);
        dest.writeString(backupUrl);
        dest.writeString(cacheKey);
        dest.writeLong(expireTime);
        dest.writeStringList(urlList);
        dest.writeString(exceptionInfo);
        dest.writeString(errorMessage);
        dest.writeInt(subCode);
        dest.writeInt(subErrorCode);
        dest.writeInt(bitrate2);
        dest.writeInt(format);
        dest.writeInt(checkHashFlag);
        // The 1/0 marker tells the reader whether a parcelable follows; without it the reader
        // could not tell a missing hashOffset from the next field.
        if (hashOffset != null) {
            dest.writeInt(1);
            dest.writeParcelable(hashOffset, flags);
        } else {
            dest.writeInt(0);
        }
        if (authThrough != null) {
            dest.writeInt(1);
            dest.writeParcelable(authThrough, flags);
        } else {
            dest.writeInt(0);
        }
        // These four fields are written last and read last with the plain setters; a new field
        // must be added after them on both sides.
        dest.writeString(extName);
        dest.writeString(enExtName);
        dest.writeLong(enFileSize);
        dest.writeInt(stdHashTime);
    }

    /**
     * The Parcelable contract requires this static CREATOR; Android uses it to rebuild instances
     * and arrays from a Parcel.
     */
    public static final Parcelable.Creator<CommNetSongUrlInfo> CREATOR = new Parcelable.Creator<CommNetSongUrlInfo>() {
        @Override
        public CommNetSongUrlInfo createFromParcel(Parcel in) {
            if (SwordSwitches.switches2 != null) {
                SwordProxyResult result = SwordProxy.proxy1Arg(in, this, 140295107278352L);
                if (result.isSupported) {
                    return (CommNetSongUrlInfo) result.result;
                }
            }
            // Reads back in exactly the write order; swapping or inserting a read would shift
            // every later value into the wrong field.
            CommNetSongUrlInfo songUrl = new CommNetSongUrlInfo();
            songUrl.fileHash = in.readString();
            songUrl.url = in.readString();
            songUrl.filePath = in.readString();
            songUrl.fileSize = in.readInt();
            songUrl.bitrate = in.readInt();
            songUrl.sourceUrl = in.readString();
            songUrl.sourceTag = in.readString();
            songUrl.needPay = in.readInt();
            songUrl.backupUrl = in.readString();
            songUrl.cacheKey = in.readString();
            assignExpireTime(songUrl, in.readLong());
            // readStringList fills a list it is given, so an empty list has to exist before the
            // call.
            songUrl.urlList = new ArrayList<>();
            in.readStringList(songUrl.urlList);
            assignExceptionInfo(songUrl, in.readString());
            assignErrorMessage(songUrl, in.readString());
            assignSubCode(songUrl, in.readInt());
            assignSubErrorCode(songUrl, in.readInt());
            assignBitrate(songUrl, in.readInt());
            assignFormat(songUrl, in.readInt());
            assignCheckHashFlag(songUrl, in.readInt());
            // Any marker other than 1 leaves hashOffset at its null default. The class loader is
            // passed so readParcelable can resolve the HashOffset class.
            if (in.readInt() == 1) {
                assignHashOffset(songUrl, in.readParcelable(HashOffset.class.getClassLoader()));
            }
            if (in.readInt() == 1) {
                assignAuthThrough(songUrl, in.readParcelable(AuthThrough.class.getClassLoader()));
            }
            songUrl.setExtName(in.readString());
            songUrl.setEnExtName(in.readString());
            songUrl.setEnFileSize(in.readLong());
            songUrl.setStdHashTime(in.readInt());
            return songUrl;
        }

        @Override
        public CommNetSongUrlInfo[] newArray(int size) {
            if (SwordSwitches.switches2 != null) {
                SwordProxyResult result = SwordProxy.proxy1Arg(size, this, 140290812310551L);
                if (result.isSupported) {
                    return (CommNetSongUrlInfo[]) result.result;
                }
            }
            // Returns an array of the requested size whose slots are all null.
            return new CommNetSongUrlInfo[size];
        }
    };
    
}
