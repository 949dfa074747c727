/*
 * Keeps a snapshot of one download's progress: its DownloadState, total and downloaded sizes, last
 * update and elapsed times, a resumable flag, and create and finish times. The snapshot crosses
 * processes as a Parcel. The state is parceled as its ordinal and read back by indexing
 * DownloadState.values(), so both sides must share the same enum order. Job id, current and
 * average speeds, the unhealthy flag and the file id are set on the object but never parceled, so
 * a rebuilt copy has 0 or false in them. Setters of the parceled fields defer to SwordProxy when
 * SwordSwitches.switches2 is non-null and the proxy reports isSupported.
 */
package com.zaltatro.common.filemanager.entity;

import android.os.Parcel;
import android.os.Parcelable;

import com.zaltatro.common.filemanager.downloadengine.entity.DownloadState;
import com.tencent.qqmusic.sword.SwordProxy;
import com.tencent.qqmusic.sword.SwordProxyResult;
import com.tencent.qqmusic.sword.SwordSwitches;

public class SimpleKGDownloadingInfo implements Parcelable
{
    public SimpleKGDownloadingInfo()
    {
        // Starting from FILE_DOWNLOAD_STATE_NONE gives writeToParcel a non-null state. After
        // setState(null), the call to state.ordinal() there would throw NullPointerException.
        state = DownloadState.FILE_DOWNLOAD_STATE_NONE;
    }

    public int describeContents()
    {
        if (SwordSwitches.switches2 != null)
        {
            SwordProxyResult proxyResult = SwordProxy.proxy0Arg(this, 141540647812626L);
            if (proxyResult.isSupported)
            {
                return ((Integer) proxyResult.result).intValue();
            }
        }
        return 0;
    }

    /**
     * Leaves the state unchanged when the proxy handles the call.
     */
    public void setState(DownloadState state)
    {
        if (SwordSwitches.switches2 != null
                && SwordProxy.proxy1Arg(state, this, 141579302518803L).isSupported)
        {
            return;
        }
        this.state = state;
    }

    public void setTotalSize(long totalSize)
    {
        if (SwordSwitches.switches2 != null
                && SwordProxy.proxy1Arg(totalSize, this, 141583597486100L).isSupported)
        {
            return;
        }
        this.totalSize = totalSize;
    }

    public void setDownloadedSize(long downloadedSize)
    {
        if (SwordSwitches.switches2 != null
                && SwordProxy.proxy1Arg(downloadedSize, this, 141587892453397L).isSupported)
        {
            return;
        }
        this.downloadedSize = downloadedSize;
    }

    public void setLastUpdateTime(long lastUpdateTime)
    {
        if (SwordSwitches.switches2 != null
                && SwordProxy.proxy1Arg(lastUpdateTime, this, 141592187420694L).isSupported)
        {
            return;
        }
        this.lastUpdateTime = lastUpdateTime;
    }

    public void setElapsedTime(long elapsedTime)
    {
        if (SwordSwitches.switches2 != null
                && SwordProxy.proxy1Arg(elapsedTime, this, 141596482387991L).isSupported)
        {
            return;
        }
        this.elapsedTime = elapsedTime;
    }

    public SimpleKGDownloadingInfo(Parcel in)
    {
        // An ordinal outside the range of values() throws ArrayIndexOutOfBoundsException, so the
        // enum order must match the order used by the writer.
        state = DownloadState.values()[in.readInt()];
        totalSize = in.readLong();
        downloadedSize = in.readLong();
        lastUpdateTime = in.readLong();
        elapsedTime = in.readLong();
        // Any non-zero byte counts as true; writeToParcel writes only 1 or 0.
        resumable = in.readByte() != 0;
        createTime = in.readLong();
        finishTime = in.readLong();
    }

    public static final Creator<SimpleKGDownloadingInfo> CREATOR = new Creator<SimpleKGDownloadingInfo>()
    {
        @Override
        public SimpleKGDownloadingInfo createFromParcel(Parcel in)
        {
            if (SwordSwitches.switches2 != null)
            {
                SwordProxyResult proxyResult = SwordProxy.proxy1Arg(in, this, 143898584892951L);
                if (proxyResult.isSupported)
                {
                    return (SimpleKGDownloadingInfo) proxyResult.result;
                }
            }
            return new SimpleKGDownloadingInfo(in);
        }

        @Override
        public SimpleKGDownloadingInfo[] newArray(int size)
        {
            if (SwordSwitches.switches2 != null)
            {
                SwordProxyResult proxyResult = SwordProxy.proxy1Arg(size, this, 143902879860752L);
                if (proxyResult.isSupported)
                {
                    return (SimpleKGDownloadingInfo[]) proxyResult.result;
                }
            }
            return new SimpleKGDownloadingInfo[size];
        }

    };

    public void setResumable(boolean resumable)
    {
        if (SwordSwitches.switches2 != null
                && SwordProxy.proxy1Arg(resumable, this, 141600777355792L).isSupported)
        {
            return;
        }
        this.resumable = resumable;
    }

    /**
     * Stores the value in createTime, which is parceled after the resumable flag.
     */
    public void setStartTime(long createTime)
    {
        if (SwordSwitches.switches2 != null
                && SwordProxy.proxy1Arg(createTime, this, 141605072323089L).isSupported)
        {
            return;
        }
        this.createTime = createTime;
    }

    public void setFinishTime(long finishTime)
    {
        if (SwordSwitches.switches2 != null
                && SwordProxy.proxy1Arg(finishTime, this, 141609367290386L).isSupported)
        {
            return;
        }
        this.finishTime = finishTime;
    }

    private DownloadState state;

    private long totalSize;

    private long downloadedSize;

    private long lastUpdateTime;

    private long elapsedTime;

    private boolean resumable;

    private long createTime;

    private long finishTime;

    /**
     * Writes the eight fields in the order the Parcel constructor reads them; the five fields
     * below are left out.
     */
    public void writeToParcel(Parcel dest, int flags)
    {
        if (SwordSwitches.switches2 != null
                && SwordProxy.proxy2Arg(dest, flags, this, 141536352845329L).isSupported)
        {
            return;
        }
        // Storing the ordinal keeps the parcel to one int, but it ties the format to the order of
        // the enum constants.
        dest.writeInt(state.ordinal());
        dest.writeLong(totalSize);
        dest.writeLong(downloadedSize);
        dest.writeLong(lastUpdateTime);
        dest.writeLong(elapsedTime);
        // The boolean travels as one byte, because this code writes it with writeByte.
        dest.writeByte((byte) (resumable ? 1 : 0));
        dest.writeLong(createTime);
        dest.writeLong(finishTime);
    }

    // The job and its speeds as DownloadJob.toSimpleDownloadingInfo reports them (not parceled).
    private long jobId;
    private long speedNow;
    private boolean unhealthy;
    private long speedAvg;
    private long fileId;

    /**
     * These setters skip the proxy check and store their values as given.
     */
    public void setJobId(long jobId) {
        this.jobId = jobId;
    }

    public void setSpeedNow(long speedNow) {
        this.speedNow = speedNow;
    }

    public void setUnhealthy(boolean unhealthy) {
        this.unhealthy = unhealthy;
    }

    public void setSpeedAvg(long speedAvg) {
        this.speedAvg = speedAvg;
    }

    public void setFileId(long fileId) {
        this.fileId = fileId;
    }
}
