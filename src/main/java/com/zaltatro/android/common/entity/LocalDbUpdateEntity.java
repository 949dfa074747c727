/*
 * Carries five boolean flags across a Parcel. writeToParcel stores each flag as an int, 1 for true
 * and 0 for false, in a fixed order, and the Parcel constructor reads them back in that same
 * order. The CREATOR, describeContents and writeToParcel first offer the call to SwordProxy when
 * SwordSwitches.switches1 is non-null. They use the local code only when the proxy does not report
 * isSupported.
 */
package com.zaltatro.android.common.entity;

import android.os.Parcel;
import android.os.Parcelable;

import com.tencent.qqmusic.sword.SwordProxy;
import com.tencent.qqmusic.sword.SwordProxyResult;
import com.tencent.qqmusic.sword.SwordSwitches;

public class LocalDbUpdateEntity implements Parcelable {
    public static final Creator<LocalDbUpdateEntity> CREATOR = new Creator<LocalDbUpdateEntity>() {
        @Override
        public LocalDbUpdateEntity createFromParcel(Parcel in) {
            if (SwordSwitches.switches1 != null) {
                SwordProxyResult result = SwordProxy.proxy1Arg(in, this, 65214784393743L);
                if (result.isSupported) {
                    return (com.zaltatro.android.common.entity.LocalDbUpdateEntity) result.result;
                }
            }
            // The fallback builds the object by reading the parcel through the Parcel constructor
            // below.
            return new LocalDbUpdateEntity(in);
        }

        @Override
        public LocalDbUpdateEntity[] newArray(int size) {
            if (SwordSwitches.switches1 != null) {
                SwordProxyResult result = SwordProxy.proxy1Arg(size, this, 65219079361544L);
                if (result.isSupported) {
                    return (LocalDbUpdateEntity[]) result.result;
                }
            }
            // The fallback array holds size null entries.
            return new LocalDbUpdateEntity[size];
        }
    };

    /**
     * Leaves all five flags false.
     */
    public LocalDbUpdateEntity() {

    }

    private boolean isFavorite;
    private boolean isDownloaded;
    private boolean isUploaded;
    private boolean isSynced;
    private boolean isDeleted;


    /**
     * Reads must follow the same order as the writes in writeToParcel. Any int other than 1, such
     * as 2, reads as false.
     */
    public LocalDbUpdateEntity(Parcel in) {
        this.isFavorite = (in.readInt() == 1);
        this.isDownloaded = (in.readInt() == 1);
        this.isUploaded = (in.readInt() == 1);
        this.isSynced = (in.readInt() == 1);
        this.isDeleted = (in.readInt() == 1);
    }

    @Override
    public int describeContents() {
        if (SwordSwitches.switches1 != null) {
            SwordProxyResult result = SwordProxy.proxy0Arg(this, 68663643184138L);
            if (result.isSupported) {
                return ((Integer) result.result).intValue();
            }
        }
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        if (SwordSwitches.switches1 != null) {
            SwordProxyResult result = SwordProxy.proxy2Arg(dest, Integer.valueOf(flags), this, 68667938151435L);
            if (result.isSupported) {
                return;
            }
        }

        // Adding a flag means appending a write here and a matching read at the same position in
        // the Parcel constructor; otherwise every later flag reads the wrong value.
        dest.writeInt(isFavorite ? 1 : 0);
        dest.writeInt(isDownloaded ? 1 : 0);
        dest.writeInt(isUploaded ? 1 : 0);
        dest.writeInt(isSynced ? 1 : 0);
        dest.writeInt(isDeleted ? 1 : 0);
    }
}
