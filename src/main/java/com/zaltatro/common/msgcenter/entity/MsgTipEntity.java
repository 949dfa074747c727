/*
 * Carries tip text, a tip type, an int array of ids and a flag across a Parcel. The Parcel
 * constructor reads exactly what writeToParcel writes, in the same order. The three-argument
 * constructor leaves tipFlag at 0. The creator and parcel methods pass the call to SwordProxy
 * first when SwordSwitches.switches2 is non-null.
 */
package com.zaltatro.common.msgcenter.entity;

import android.os.Parcel;
import android.os.Parcelable;

import com.tencent.qqmusic.sword.SwordProxy;
import com.tencent.qqmusic.sword.SwordProxyResult;
import com.tencent.qqmusic.sword.SwordSwitches;

public class MsgTipEntity implements Parcelable {
    public String text;
    public int tipType;
    public int[] tipIds;
    public int tipFlag;

    public MsgTipEntity(String text, int tipType,int[] tipIds) {
        this.text = text;
        this.tipType = tipType;
        this.tipIds = tipIds;
    }

    /**
     * Expects the layout that writeToParcel produces. A Parcel written in any other way will
     * misalign every field after the first mismatch.
     */
    public MsgTipEntity(Parcel in) {
        text = in.readString();
        tipType = in.readInt();
        // writeIntArray marks a null array with length -1, and createIntArray turns that back into
        // null, so a null tipIds comes back as null.
        tipIds = in.createIntArray();
        // tipFlag is last on both sides. A new field has to be appended at the same position here
        // and in writeToParcel.
        tipFlag = in.readInt();
    }

    public static final Creator<MsgTipEntity> CREATOR = new Creator<MsgTipEntity>() {
        @Override
        public MsgTipEntity createFromParcel(Parcel in) {
            if (SwordSwitches.switches2 != null) {
                SwordProxyResult result = SwordProxy.proxy1Arg(in, this, 153652455767574L);
                if (result.isSupported) {
                    return (MsgTipEntity) result.result;
                }
            }
            return new MsgTipEntity(in);
        }

        @Override
        public MsgTipEntity[] newArray(int size) {
            if (SwordSwitches.switches2 != null) {
                SwordProxyResult result = SwordProxy.proxy1Arg(Integer.valueOf(size), this, 153656750734871L);
                if (result.isSupported) {
                    return (MsgTipEntity[]) result.result;
                }
            }
            return new MsgTipEntity[size];
        }
    };

    @Override
    public int describeContents() {
        if (SwordSwitches.switches2 != null) {
            SwordProxyResult result = SwordProxy.proxy0Arg(this, 153137059684374L);
            if (result.isSupported) {
                return ((Integer) result.result).intValue();
            }
        }
        // 0 means none of these fields holds a file descriptor.
        return 0;
    }


    @Override
    public void writeToParcel(Parcel dest, int flags) {
        if (SwordSwitches.switches2 != null && SwordProxy.proxy2Arg(dest, Integer.valueOf(flags), this, 153141354651671L).isSupported) {
            return;
        }
        dest.writeString(text);
        dest.writeInt(tipType);
        dest.writeIntArray(tipIds);
        dest.writeInt(tipFlag);
    }
}
