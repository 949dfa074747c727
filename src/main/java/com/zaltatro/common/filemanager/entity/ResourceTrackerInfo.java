/*
 * Describes one tracked resource: a name, a media id, an index, a source URL, backup URLs, a local
 * path, total and downloaded byte counts, and start and end times. It parcels these in a fixed
 * ten-field order. buildTrackKey derives an identifying key from a media id, a file name and an
 * index. getTrackKey applies buildTrackKey to the instance's own mediaId, name and index. Each
 * method first defers to SwordProxy when SwordSwitches.switches2 is non-null and the proxy reports
 * isSupported.
 */
package com.zaltatro.common.filemanager.entity;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.tencent.qqmusic.sword.SwordProxy;
import com.tencent.qqmusic.sword.SwordProxyResult;
import com.tencent.qqmusic.sword.SwordSwitches;

public class ResourceTrackerInfo implements Parcelable
{

    /**
     * This is the only constructor, so instances come only from Parcels. createStringArray pairs
     * with writeStringArray and gives back null when null was written.
     */
    public ResourceTrackerInfo(Parcel in)
    {
        name = in.readString();
        mediaId = in.readString();
        index = in.readInt();
        sourceUrl = in.readString();
        backupUrls = in.createStringArray();
        localPath = in.readString();
        totalBytes = in.readLong();
        downloadedBytes = in.readLong();
        startTime = in.readLong();
        endTime = in.readLong();
    }

    /**
     * TextUtils.isEmpty treats null and "" alike. With mediaId "ABC", the key is "abc" whatever
     * the name. With an empty mediaId, name "Song.MP3" and index 2, the key is "song.mp3-2"; with
     * index -1 it is "song.mp3". When both strings are empty, the result is null.
     */
    public static String buildTrackKey(String mediaId, String fileName, int index)
    {
        if (SwordSwitches.switches2 != null)
        {
            // The method is static, so null is passed where the other proxy calls pass this.
            SwordProxyResult proxyResult = SwordProxy.proxy3Arg(mediaId, fileName, index, null, 143692426459671L);
            if (proxyResult.isSupported)
            {
                return (String) proxyResult.result;
            }
        }
        if (!TextUtils.isEmpty(mediaId))
        {
            // String.toLowerCase() uses the device's default locale, so keys for the same input
            // can differ between locales.
            return mediaId.toLowerCase();
        } else if (!TextUtils.isEmpty(fileName))
        {
            String lowerFileName = fileName.toLowerCase();
            if (index >= 0)
            {
                return lowerFileName + "-" + String.valueOf(index);
            } else
            {
                return lowerFileName;
            }
        }
        return null;
    }

    public String getTrackKey()
    {
        if (SwordSwitches.switches2 != null)
        {
            SwordProxyResult proxyResult = SwordProxy.proxy0Arg(this, 143696721427472L);
            if (proxyResult.isSupported)
            {
                return (String) proxyResult.result;
            }
        }
        // Passes the name field as the file name, so a resource without a media id is keyed by its
        // lower-cased name and index.
        return buildTrackKey(mediaId, name, index);
    }

    private String name;

    private String mediaId;

    private int index;

    private String sourceUrl;

    /**
     * May be null; writeStringArray and createStringArray carry null through unchanged.
     */
    private String[] backupUrls;

    private String localPath;

    private long totalBytes;

    private long downloadedBytes;

    private long startTime;

    private long endTime;

    public int describeContents()
    {
        if (SwordSwitches.switches2 != null)
        {
            SwordProxyResult proxyResult = SwordProxy.proxy0Arg(this, 143786915741717L);
            if (proxyResult.isSupported)
            {
                return ((Integer) proxyResult.result).intValue();
            }
        }
        return 0;
    }

    public void writeToParcel(Parcel dest, int flags)
    {
        if (SwordSwitches.switches2 != null
                && SwordProxy.proxy2Arg(dest, flags, this, 143791210709014L).isSupported)
        {
            return;
        }
        // The order here must match the Parcel constructor read for read; the String array sits
        // between sourceUrl and localPath.
        dest.writeString(name);
        dest.writeString(mediaId);
        dest.writeInt(index);
        dest.writeString(sourceUrl);
        dest.writeStringArray(backupUrls);
        dest.writeString(localPath);
        dest.writeLong(totalBytes);
        dest.writeLong(downloadedBytes);
        dest.writeLong(startTime);
        dest.writeLong(endTime);
    }

    public static final Creator<ResourceTrackerInfo> CREATOR = new Creator<ResourceTrackerInfo>()
    {
        @Override
        public ResourceTrackerInfo createFromParcel(Parcel in)
        {
            if (SwordSwitches.switches2 != null)
            {
                SwordProxyResult proxyResult = SwordProxy.proxy1Arg(in, this, 141519172975637L);
                if (proxyResult.isSupported)
                {
                    return (ResourceTrackerInfo) proxyResult.result;
                }
            }
            return new ResourceTrackerInfo(in);
        }

        @Override
        public ResourceTrackerInfo[] newArray(int size)
        {
            if (SwordSwitches.switches2 != null)
            {
                SwordProxyResult proxyResult = SwordProxy.proxy1Arg(size, this, 141523467942934L);
                if (proxyResult.isSupported)
                {
                    return (ResourceTrackerInfo[]) proxyResult.result;
                }
            }
            // Returns an array of nulls of the requested size.
            return new ResourceTrackerInfo[size];
        }

    };
}
