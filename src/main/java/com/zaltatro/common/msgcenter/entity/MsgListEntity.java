/*
 * Carries one page of messages together with an error code across a Parcel. The list is written as
 * a typed list followed by the code, and both are read back in that order into a new ArrayList.
 * The parcel and describe methods pass the call to SwordProxy first when SwordSwitches.switches2
 * is non-null.
 */
package com.zaltatro.common.msgcenter.entity;

import android.os.Parcel;
import android.os.Parcelable;

import com.tencent.qqmusic.sword.SwordProxy;
import com.tencent.qqmusic.sword.SwordProxyResult;
import com.tencent.qqmusic.sword.SwordSwitches;

import java.util.ArrayList;
import java.util.List;

public class MsgListEntity implements Parcelable {
    public static int TYPE_NONE = 0;
    public static int TYPE_TEXT = 1;
    public static int TYPE_IMAGE = 2;
    public static int TYPE_LINK = 3;
    public List<MsgEntity> messages;
    public int errCode;

    public MsgListEntity(List<MsgEntity> messages, int errCode) {
        this.messages = messages;
        this.errCode = errCode;
    }

    public static final Creator<MsgListEntity> CREATOR = new Creator<MsgListEntity>() {
        @Override
        public MsgListEntity createFromParcel(Parcel in) {
            if (SwordSwitches.switches2 != null) {
                SwordProxyResult result = SwordProxy.proxy1Arg(in, this, 153635275898386L);
                if (result.isSupported) {
                    return (MsgListEntity) result.result;
                }
            }
            List<MsgEntity> lists = new ArrayList<>();
            // readTypedList fills the empty list using MsgEntity.CREATOR. It must come before the
            // int read, because writeToParcel writes the list first.
            in.readTypedList(lists, MsgEntity.CREATOR);
            int errCode = in.readInt();
            return new MsgListEntity(lists, errCode);
        }

        @Override
        public MsgListEntity[] newArray(int size) {
            if (SwordSwitches.switches2 != null) {
                SwordProxyResult result = SwordProxy.proxy1Arg(Integer.valueOf(size), this, 153639570865683L);
                if (result.isSupported) {
                    return (MsgListEntity[]) result.result;
                }
            }
            return new MsgListEntity[size];
        }
    };

    @Override
    public int describeContents() {
        if (SwordSwitches.switches2 != null) {
            SwordProxyResult result = SwordProxy.proxy0Arg(this, 153789894723094L);
            if (result.isSupported) {
                return ((Integer) result.result).intValue();
            }
        }
        return 0;
    }

    @Override
    public String toString() {
        // Prints only the size and the first and last entries, which keeps the output short. A
        // null list prints "null". No separator comes before errCode, so it follows the list part
        // directly.
        return "MsgListEntity{" +
                (messages != null ? "list.size=" + messages.size() + (messages.size() > 0 ? "{# list[0]=" + messages.get(0) + " list[last]=" + messages.get(messages.size() - 1) + " #}" : "") : "null") +
                "errCode=" + errCode +
                '}';
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        if (SwordSwitches.switches2 != null && SwordProxy.proxy2Arg(dest, Integer.valueOf(flags), this, 153794189690391L).isSupported) {
            return;
        }
        // The order of list then errCode is the wire format that createFromParcel expects. A null
        // list is written as a -1 length, and readTypedList then leaves the new list empty, so
        // null comes back as an empty list.
        dest.writeTypedList(messages);
        dest.writeInt(errCode);
    }
}
