/*
 * Holds one file download record: its id, two hash-like strings, save path, URL, file name,
 * extension, total and downloaded sizes, an error code and an update time. It moves that record
 * across Android Parcels, with writeToParcel and the Parcel constructor sharing one fixed
 * ten-field order. CREATOR rebuilds instances by calling that constructor. Each method that checks
 * SwordSwitches.switches2 hands the call to SwordProxy first, and when the proxy reports
 * isSupported it returns the proxy's result or returns without touching the fields. The
 * table-column accessors further down skip that check and share the same fields, so each stored
 * value has two names.
 */
package com.zaltatro.common.filemanager.entity;

import android.os.Parcel;
import android.os.Parcelable;

import com.tencent.qqmusic.sword.SwordProxy;
import com.tencent.qqmusic.sword.SwordProxyResult;
import com.tencent.qqmusic.sword.SwordSwitches;

public class KGFileDownloadInfo implements Parcelable
{

    /**
     * Leaves every String field null and every number 0 until the setters fill them; writeToParcel
     * accepts that state, since a null String parcels and reads back as null.
     */
    public KGFileDownloadInfo()
    {
    }

    /**
     * Returns 0 unless the proxy supplies a value; under the Parcelable contract, 0 means the
     * parcel carries no file descriptors.
     */
    public int describeContents()
    {
        if (SwordSwitches.switches2 != null)
        {
            SwordProxyResult proxyResult = SwordProxy.proxy0Arg(this, 143881405023763L);
            if (proxyResult.isSupported)
            {
                return ((Integer) proxyResult.result).intValue();
            }
        }
        return 0;
    }

    /**
     * Reads in exactly the order writeToParcel writes: one long, five Strings, two longs, an int
     * and a long. Swapping two String reads would silently mix up fields. Moving a long past a
     * String would shift every later read.
     */
    public KGFileDownloadInfo(Parcel in)
    {
        fileId = in.readLong();
        hash = in.readString();
        savePath = in.readString();
        url = in.readString();
        fileName = in.readString();
        extension = in.readString();
        totalSize = in.readLong();
        downloadedSize = in.readLong();
        errorCode = in.readInt();
        updateTime = in.readLong();
    }

    /**
     * Parcel looks this field up by the name CREATOR, so it must stay public, static and spelled
     * exactly so.
     */
    public static final Creator<KGFileDownloadInfo> CREATOR = new Creator<KGFileDownloadInfo>()
    {

        public KGFileDownloadInfo createFromParcel(Parcel in)
        {
            if (SwordSwitches.switches2 != null)
            {
                SwordProxyResult proxyResult = SwordProxy.proxy1Arg(in, this, 144001664109591L);
                if (proxyResult.isSupported)
                {
                    return (KGFileDownloadInfo) proxyResult.result;
                }
            }
            // Without a proxy answer, all decoding is left to the Parcel constructor, so format
            // changes belong there and in writeToParcel only.
            return new KGFileDownloadInfo(in);
        }

        public KGFileDownloadInfo[] newArray(int size)
        {
            if (SwordSwitches.switches2 != null)
            {
                SwordProxyResult proxyResult = SwordProxy.proxy1Arg(size, this, 144005959077392L);
                if (proxyResult.isSupported)
                {
                    return (KGFileDownloadInfo[]) proxyResult.result;
                }
            }
            // The array holds nulls of the requested length; Parcel fills the slots afterwards.
            return new KGFileDownloadInfo[size];
        }

    };

    public long getDownloadedSize()
    {
        if (SwordSwitches.switches2 != null)
        {
            SwordProxyResult proxyResult = SwordProxy.proxy0Arg(this, 143855635219477L);
            if (proxyResult.isSupported)
            {
                return ((Long) proxyResult.result).longValue();
            }
        }
        return downloadedSize;
    }

    public void setDownloadedSize(long downloadedSize)
    {
        // When the proxy handles the call the stored size keeps its old value; otherwise the value
        // is stored as given with no range check, so a negative or over-total size passes through.
        if (SwordSwitches.switches2 != null
                && SwordProxy.proxy1Arg(downloadedSize, this, 143859930186774L).isSupported)
        {
            return;
        }
        this.downloadedSize = downloadedSize;
    }

    /**
     * errorCode also receives the download state through setState, so this returns whichever of
     * the two was written last.
     */
    public int getErrorCode()
    {
        if (SwordSwitches.switches2 != null)
        {
            SwordProxyResult proxyResult = SwordProxy.proxy0Arg(this, 143864225154071L);
            if (proxyResult.isSupported)
            {
                return ((Integer) proxyResult.result).intValue();
            }
        }
        return errorCode;
    }

    public void setErrorCode(int errorCode)
    {
        if (SwordSwitches.switches2 != null
                && SwordProxy.proxy1Arg(errorCode, this, 143868520121872L).isSupported)
        {
            return;
        }
        this.errorCode = errorCode;
    }

    public String getSavePath()
    {
        if (SwordSwitches.switches2 != null)
        {
            SwordProxyResult proxyResult = SwordProxy.proxy0Arg(this, 143812685546003L);
            if (proxyResult.isSupported)
            {
                return (String) proxyResult.result;
            }
        }
        return savePath;
    }

    /**
     * savePath is also written by setFileHash, so the later of the two calls decides what
     * getSavePath returns.
     */
    public void setSavePath(String savePath)
    {
        if (SwordSwitches.switches2 != null
                && SwordProxy.proxy1Arg(savePath, this, 143816980513300L).isSupported)
        {
            return;
        }
        this.savePath = savePath;
    }

    public String getUrl()
    {
        if (SwordSwitches.switches2 != null)
        {
            SwordProxyResult proxyResult = SwordProxy.proxy0Arg(this, 143821275480597L);
            if (proxyResult.isSupported)
            {
                return (String) proxyResult.result;
            }
        }
        return url;
    }

    public void setUrl(String url)
    {
        if (SwordSwitches.switches2 != null
                && SwordProxy.proxy1Arg(url, this, 143825570447894L).isSupported)
        {
            return;
        }
        this.url = url;
    }

    public long getFileId()
    {
        if (SwordSwitches.switches2 != null)
        {
            SwordProxyResult proxyResult = SwordProxy.proxy0Arg(this, 143795505676311L);
            if (proxyResult.isSupported)
            {
                return ((Long) proxyResult.result).longValue();
            }
        }
        return fileId;
    }

    public void setFileId(long fileId)
    {
        if (SwordSwitches.switches2 != null
                && SwordProxy.proxy1Arg(fileId, this, 143799800644112L).isSupported)
        {
            return;
        }
        this.fileId = fileId;
    }

    public long getTotalSize()
    {
        if (SwordSwitches.switches2 != null)
        {
            SwordProxyResult proxyResult = SwordProxy.proxy0Arg(this, 143829865415191L);
            if (proxyResult.isSupported)
            {
                return ((Long) proxyResult.result).longValue();
            }
        }
        // totalSize is shared with getFileSize and setFileSize.
        return totalSize;
    }

    public void setTotalSize(long totalSize)
    {
        if (SwordSwitches.switches2 != null
                && SwordProxy.proxy1Arg(totalSize, this, 143834160382992L).isSupported)
        {
            return;
        }
        this.totalSize = totalSize;
    }

    public String getExtension()
    {
        if (SwordSwitches.switches2 != null)
        {
            SwordProxyResult proxyResult = SwordProxy.proxy0Arg(this, 143847045284883L);
            if (proxyResult.isSupported)
            {
                return (String) proxyResult.result;
            }
        }
        return extension;
    }

    public void setExtension(String extension)
    {
        if (SwordSwitches.switches2 != null
                && SwordProxy.proxy1Arg(extension, this, 143851340252180L).isSupported)
        {
            return;
        }
        this.extension = extension;
    }

    public String getFileName()
    {
        if (SwordSwitches.switches2 != null)
        {
            SwordProxyResult proxyResult = SwordProxy.proxy0Arg(this, 143838455350289L);
            if (proxyResult.isSupported)
            {
                return (String) proxyResult.result;
            }
        }
        return fileName;
    }

    public void setFileName(String fileName)
    {
        if (SwordSwitches.switches2 != null
                && SwordProxy.proxy1Arg(fileName, this, 143842750317586L).isSupported)
        {
            return;
        }
        this.fileName = fileName;
    }

    public String getHash()
    {
        if (SwordSwitches.switches2 != null)
        {
            SwordProxyResult proxyResult = SwordProxy.proxy0Arg(this, 143804095611409L);
            if (proxyResult.isSupported)
            {
                return (String) proxyResult.result;
            }
        }
        return hash;
    }

    public void setHash(String hash)
    {
        if (SwordSwitches.switches2 != null
                && SwordProxy.proxy1Arg(hash, this, 143808390578706L).isSupported)
        {
            return;
        }
        this.hash = hash;
    }

    /*
     * The file manager's names for the columns of the downloading table. DownloadInfoDao reads each
     * column into the field that these hand on to (temppath into hash, filehash into savePath,
     * musichash into fileName, filekey into extension, filesize into totalSize, downloadstate into
     * errorCode, downloadurl into url).
     */

    public String getCachePath()
    {
        // Reads hash directly without the proxy check, so while the proxy is active this can
        // differ from getHash on the same object.
        return hash;
    }

    public void setCachePath(String value)
    {
        this.hash = value;
    }

    public String getFileHash()
    {
        return savePath;
    }

    public void setFileHash(String value)
    {
        this.savePath = value;
    }

    public String getMusicHash()
    {
        return fileName;
    }

    public void setMusicHash(String value)
    {
        this.fileName = value;
    }

    public String getFileKey()
    {
        return extension;
    }

    public void setFileKey(String value)
    {
        this.extension = value;
    }

    public long getFileSize()
    {
        return totalSize;
    }

    public void setFileSize(long value)
    {
        this.totalSize = value;
    }

    /**
     * Overwrites errorCode; a later setErrorCode replaces this state, and setState replaces an
     * earlier error code.
     */
    public void setState(int value)
    {
        this.errorCode = value;
    }

    /**
     * Writes url with no proxy check, unlike setUrl.
     */
    public void setDownloadUrl(String downloadUrl)
    {
        this.url = downloadUrl;
    }

    private long fileId;

    private String hash;

    private long downloadedSize;

    private int errorCode;

    private String savePath;

    private String url;

    /**
     * Has a setter but no getter here; it is still parceled, as the last field.
     */
    private long updateTime;

    public void setUpdateTime(long updateTime)
    {
        if (SwordSwitches.switches2 != null
                && SwordProxy.proxy1Arg(updateTime, this, 143877110056466L).isSupported)
        {
            return;
        }
        this.updateTime = updateTime;
    }

    private String fileName;

    private String extension;

    private long totalSize;

    /**
     * Writes nothing when the proxy handles the call, and a reader then cannot rebuild the record
     * from that parcel.
     */
    public void writeToParcel(Parcel dest, int flags)
    {
        if (SwordSwitches.switches2 != null
                && SwordProxy.proxy2Arg(dest, flags, this, 143885699991060L).isSupported)
        {
            return;
        }
        dest.writeLong(fileId);
        dest.writeString(hash);
        dest.writeString(savePath);
        dest.writeString(url);
        dest.writeString(fileName);
        dest.writeString(extension);
        dest.writeLong(totalSize);
        dest.writeLong(downloadedSize);
        dest.writeInt(errorCode);
        // A new field must be appended here and read at the same position at the end of the Parcel
        // constructor.
        dest.writeLong(updateTime);
    }
}
