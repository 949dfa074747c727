/*
 * Carries a dialog's title, content and block type across Android Parcels. writeToParcel writes
 * the three fields, and the Parcel constructor, reached through CREATOR, reads them back in the
 * same order. Each override defers to SwordProxy when switches2 is set and the call is supported.
 */
package com.zaltatro.common.business.chinaunicom;

import android.os.Parcel;
import android.os.Parcelable;

import com.tencent.qqmusic.sword.SwordProxy;
import com.tencent.qqmusic.sword.SwordProxyResult;
import com.tencent.qqmusic.sword.SwordSwitches;

public class UnicomDialogInfo implements Parcelable {
    private String title;
    private String content;
    /**
     * Public, so callers can set it directly; it stays 0 unless something else assigns it.
     */
    public int blockType = 0;
    /**
     * Reads must follow writeToParcel's order of string, string, int; a mismatch shifts every
     * later field.
     */
    public UnicomDialogInfo(Parcel in) {
        title = in.readString();
        content = in.readString();
        blockType = in.readInt();
    }

    @Override
    public int describeContents() {
        if (SwordSwitches.switches2 != null) {
            SwordProxyResult result = SwordProxy.proxy0Arg(this,165996191960592L);
            if (result.isSupported)
                return (Integer) result.result;
        }
        // 0 declares no file descriptors among the contents.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        if (SwordSwitches.switches2 != null && SwordProxy.proxy2Arg(dest,flags,this,166000486927889L).isSupported)
            return;
        dest.writeString(title);
        dest.writeString(content);
        dest.writeInt(this.blockType);
    }

    public static final Creator<UnicomDialogInfo> CREATOR = new Creator<UnicomDialogInfo>() {
        @Override
        public UnicomDialogInfo createFromParcel(Parcel in) {
            if (SwordSwitches.switches2 != null) {
                SwordProxyResult result = SwordProxy.proxy1Arg(in,this,166043436601363L);
                if (result.isSupported)
                    return (UnicomDialogInfo) result.result;
            }
            return new UnicomDialogInfo(in);
        }

        @Override
        public UnicomDialogInfo[] newArray(int size) {
            if (SwordSwitches.switches2 != null) {
                SwordProxyResult result = SwordProxy.proxy1Arg(size,this,166047731568660L);
                if (result.isSupported)
                    return (UnicomDialogInfo[]) result.result;
            }
            // Returns an array of nulls for the Parcelable machinery to fill.
            return new UnicomDialogInfo[size];
        }
    };
}
