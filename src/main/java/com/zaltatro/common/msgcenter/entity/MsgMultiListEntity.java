/*
 * Sends a list of MsgEntity arrays across a Parcel as a group count, followed by each group as a
 * typed array, and rebuilds the list in the same order. entityGroups starts as an empty ArrayList,
 * so a new instance writes a count of zero. The parcel methods pass the call to SwordProxy first
 * when SwordSwitches.switches2 is non-null.
 */
package com.zaltatro.common.msgcenter.entity;

import android.os.Parcel;
import android.os.Parcelable;

import com.tencent.qqmusic.sword.SwordProxy;
import com.tencent.qqmusic.sword.SwordProxyResult;
import com.tencent.qqmusic.sword.SwordSwitches;

import java.util.ArrayList;
import java.util.List;

public class MsgMultiListEntity implements Parcelable {
    public List<MsgEntity[]> entityGroups = new ArrayList<>();

    public static final Creator<MsgMultiListEntity> CREATOR = new Creator<MsgMultiListEntity>() {
        @Override
        public MsgMultiListEntity createFromParcel(Parcel in) {
            if (SwordSwitches.switches2 != null) {
                SwordProxyResult result = SwordProxy.proxy1Arg(in, this, 153716880278037L);
                if (result.isSupported) {
                    return (MsgMultiListEntity) result.result;
                }
            }
            MsgMultiListEntity entity = new MsgMultiListEntity();
            // A count of zero or less leaves entityGroups empty. Each group is read with
            // createTypedArray, which returns null for a group that was written as null.
            int groupCount = in.readInt();
            if (groupCount > 0) {
                for (int i = 0; i < groupCount; ++i) {
                    MsgEntity[] entities = in.createTypedArray(MsgEntity.CREATOR);
                    entity.entityGroups.add(entities);
                }
            }
            return entity;
        }

        @Override
        public MsgMultiListEntity[] newArray(int size) {
            if (SwordSwitches.switches2 != null) {
                SwordProxyResult result = SwordProxy.proxy1Arg(Integer.valueOf(size), this, 153721175245334L);
                if (result.isSupported) {
                    return (MsgMultiListEntity[]) result.result;
                }
            }
            return new MsgMultiListEntity[size];
        }
    };

    @Override
    public int describeContents() {
        if (SwordSwitches.switches2 != null) {
            SwordProxyResult result = SwordProxy.proxy0Arg(this, 152956671055380L);
            if (result.isSupported) {
                return ((Integer) result.result).intValue();
            }
        }
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        if (SwordSwitches.switches2 != null && SwordProxy.proxy2Arg(dest, Integer.valueOf(flags), this, 152960966022677L).isSupported) {
            return;
        }
        int groupCount = entityGroups.size();
        dest.writeInt(groupCount);
        if (groupCount > 0) {
            for (int i = 0; i < groupCount; ++i) {
                // Elements are written with flags 0, not the caller's flags. For example, groups
                // of 3 and 1 entries produce: count 2, then length 3 with three entries, then
                // length 1 with one entry.
                dest.writeTypedArray(entityGroups.get(i), 0);
            }
        }
    }
}
