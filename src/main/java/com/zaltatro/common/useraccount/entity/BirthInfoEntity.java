/*
 * A Parcelable holder for a birth-info display text, its detail text and a status code, where
 * status 0 means the value may still be edited. The Parcel constructor and writeToParcel share one
 * field order, descr then status then sdescr, and CREATOR rebuilds instances through that
 * constructor. Accessors first offer their call to SwordProxy and return its result when it
 * reports isSupported.
 */
package com.zaltatro.common.useraccount.entity;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.IntRange;

import com.zaltatro.fanxing.base.entity.PtcBaseEntity;
import com.tencent.qqmusic.sword.SwordProxy;
import com.tencent.qqmusic.sword.SwordProxyResult;
import com.tencent.qqmusic.sword.SwordSwitches;

public class BirthInfoEntity implements Parcelable, PtcBaseEntity {
    /**
     * The empty-string defaults hold only for new instances; the Parcel constructor sets either
     * string to null if null was written.
     */
    public String  descr = "";   //展示内容
    public String sdescr = "";  //明细
    public int status; //状态 0 代表可以更改

    public BirthInfoEntity() {
    }

    /**
     * Must read in writeToParcel's order; swapping the two string reads would silently cross descr
     * and sdescr, because both are strings.
     */
    public BirthInfoEntity(Parcel in) {
        descr  = in.readString();
        status = in.readInt();
        sdescr = in.readString();
    }

    public boolean isEditEnable() {
        if (SwordSwitches.switches1 != null) {
            SwordProxyResult result = SwordProxy.proxy0Arg(this, 94283123486223L);
            if (result.isSupported) {
                return (Boolean)result.result;
            }
        }

        // Any non-zero status, such as 1 or -1, disables editing.
        return status == 0;
    }

    public static final Creator<BirthInfoEntity> CREATOR = new Creator<BirthInfoEntity>() {
        @Override
        public BirthInfoEntity createFromParcel(Parcel in) {
            if (SwordSwitches.switches1 != null) {
                SwordProxyResult result = SwordProxy.proxy1Arg(in, this, 95382635130383L);
                if (result.isSupported) {
                    return (BirthInfoEntity)result.result;
                }
            }

            return new BirthInfoEntity(in);
        }

        @Override
        public BirthInfoEntity[] newArray(int size) {
            if (SwordSwitches.switches1 != null) {
                SwordProxyResult result = SwordProxy.proxy1Arg(size, this, 95386930098184L);
                if (result.isSupported) {
                    return (BirthInfoEntity[])result.result;
                }
            }

            return new BirthInfoEntity[size];
        }
    };

    @Override
    public int describeContents() {
        if (SwordSwitches.switches1 != null) {
            SwordProxyResult result = SwordProxy.proxy0Arg(this, 94291713421321L);
            if (result.isSupported) {
                return (Integer)result.result;
            }
        }

        // 0 means the parcel carries no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, @IntRange(from = -2147483648L, to = 2147483647L) int flags) {
        if (SwordSwitches.switches1 != null) {
            SwordProxyResult result = SwordProxy.proxy2Arg(dest, flags, this, 94287418454024L);
            if (result.isSupported) {
                return;
            }
        }

        // Field order here must stay the same as in the Parcel constructor.
        dest.writeString(descr);
        dest.writeInt(status);
        dest.writeString(sdescr);
    }
}
