/*
 * Carries a file's extra details across Android Parcels: its id, a source name, path and URL, a
 * checksum and a MIME type. The class declares no constructor or getters of its own. CREATOR
 * creates an instance with the implicit constructor and fills it through the package-private
 * static setters, in the same six-field order that writeToParcel writes. describeContents,
 * writeToParcel and both CREATOR methods first defer to SwordProxy whenever
 * SwordSwitches.switches2 is non-null and the proxy reports isSupported.
 */
package com.zaltatro.common.filemanager.entity;

import android.os.Parcel;
import android.os.Parcelable;

import com.tencent.qqmusic.sword.SwordProxy;
import com.tencent.qqmusic.sword.SwordProxyResult;
import com.tencent.qqmusic.sword.SwordSwitches;

public class KGFileExtenInfo implements Parcelable
{
    public int describeContents()
    {
        if (SwordSwitches.switches2 != null)
        {
            SwordProxyResult proxyResult = SwordProxy.proxy0Arg(this, 143967304370711L);
            if (proxyResult.isSupported)
            {
                return ((Integer) proxyResult.result).intValue();
            }
        }
        return 0;
    }

    private long fileId;

    private String sourceName;

    private String sourcePath;

    private String sourceUrl;

    private String checksum;

    private String mimeType;

    /**
     * Takes the instance as a parameter and has package access, so only code in this package, such
     * as CREATOR, can fill the fields.
     */
    static void setMimeType(KGFileExtenInfo info, String mimeType)
    {
        info.mimeType = mimeType;
    }

    static void setSourceUrl(KGFileExtenInfo info, String sourceUrl)
    {
        info.sourceUrl = sourceUrl;
    }

    static void setChecksum(KGFileExtenInfo info, String checksum)
    {
        info.checksum = checksum;
    }

    static void setSourceName(KGFileExtenInfo info, String sourceName)
    {
        info.sourceName = sourceName;
    }

    static void setSourcePath(KGFileExtenInfo info, String sourcePath)
    {
        info.sourcePath = sourcePath;
    }

    static void setFileId(KGFileExtenInfo info, long fileId)
    {
        info.fileId = fileId;
    }

    public void writeToParcel(Parcel out, int flags)
    {
        if (SwordSwitches.switches2 != null
                && SwordProxy.proxy2Arg(out, flags, this, 143971599338512L).isSupported)
        {
            return;
        }
        // The order is one long followed by five Strings; createFromParcel must read them back in
        // this same order.
        out.writeLong(fileId);
        out.writeString(sourceName);
        out.writeString(sourcePath);
        out.writeString(sourceUrl);
        out.writeString(checksum);
        out.writeString(mimeType);
    }

    public static final Creator<KGFileExtenInfo> CREATOR = new Creator<KGFileExtenInfo>()
    {

        public KGFileExtenInfo createFromParcel(Parcel in)
        {
            if (SwordSwitches.switches2 != null)
            {
                SwordProxyResult proxyResult = SwordProxy.proxy1Arg(in, this, 143683836525077L);
                if (proxyResult.isSupported)
                {
                    return (KGFileExtenInfo) proxyResult.result;
                }
            }
            // Because all five String fields have the same type, a reordered read would not fail;
            // it would silently put, for example, the checksum into sourceUrl.
            KGFileExtenInfo info = new KGFileExtenInfo();
            KGFileExtenInfo.setFileId(info, in.readLong());
            KGFileExtenInfo.setSourceName(info, in.readString());
            KGFileExtenInfo.setSourcePath(info, in.readString());
            KGFileExtenInfo.setSourceUrl(info, in.readString());
            KGFileExtenInfo.setChecksum(info, in.readString());
            KGFileExtenInfo.setMimeType(info, in.readString());
            return info;
        }

        public KGFileExtenInfo[] newArray(int size)
        {
            if (SwordSwitches.switches2 != null)
            {
                SwordProxyResult proxyResult = SwordProxy.proxy1Arg(size, this, 143688131492374L);
                if (proxyResult.isSupported)
                {
                    return (KGFileExtenInfo[]) proxyResult.result;
                }
            }
            // Returns an array of nulls of the requested size for Parcel to fill.
            return new KGFileExtenInfo[size];
        }

    };
}
