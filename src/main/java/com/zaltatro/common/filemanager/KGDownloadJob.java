package com.zaltatro.common.filemanager;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * The file manager's answer to a download request: the job's id (0 when no job was made, as for
 * a file that is already local) and the user key of the file it fetches.
 */
public class KGDownloadJob implements Parcelable {
    private final long jobId;
    private final String fileUserKey;

    public KGDownloadJob(long jobId, String fileUserKey) {
        this.jobId = jobId;
        this.fileUserKey = fileUserKey;
    }

    public long getJobId() {
        return jobId;
    }

    @Override
    public int describeContents() {
        // 0: the job holds no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // jobId goes first and fileUserKey second. CREATOR reads them in the same order, so the
        // two must change together.
        dest.writeLong(jobId);
        dest.writeString(fileUserKey);
    }

    public static final Creator<KGDownloadJob> CREATOR = new Creator<KGDownloadJob>() {
        @Override
        public KGDownloadJob createFromParcel(Parcel in) {
            return new KGDownloadJob(in.readLong(), in.readString());
        }

        @Override
        public KGDownloadJob[] newArray(int size) {
            return new KGDownloadJob[size];
        }
    };
}
