/*
 * Carries a notification's integer type and four strings across a Parcel. writeToParcel and
 * CREATOR.createFromParcel must handle the fields in the same order (type, then title, content,
 * iconUrl and jumpUrl), or values shift into the wrong fields. Each method consults SwordProxy
 * first when SwordSwitches.switches2 is non-null, and it returns the proxy's result when that
 * result reports isSupported.
 */
package com.zaltatro.common.entity;

import android.os.Parcel;
import android.os.Parcelable;

import com.tencent.qqmusic.sword.SwordProxy;
import com.tencent.qqmusic.sword.SwordProxyResult;
import com.tencent.qqmusic.sword.SwordSwitches;

public class KGNotificationInfo implements Parcelable {

    /**
     * These fields are package-private and have no setters here, so only same-package code or
     * createFromParcel fills them; new instances start as 0 and null.
     */
    int     type;
    String  title;
    String  content;
    String  iconUrl;
    String  jumpUrl;

    @Override
    public int describeContents() {
        if (SwordSwitches.switches2 != null) {
            SwordProxyResult result = SwordProxy.proxy0Arg(this, 156143536836626L);
            if (result.isSupported) {
                return (Integer) result.result;
            }
        }
        // 0 declares that the flattened data holds no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        if (SwordSwitches.switches2 != null && SwordProxy.proxy2Arg(dest, flags, this, 156147831803923L).isSupported) {
            return;
        }
        dest.writeInt(type);
        dest.writeString(title);
        dest.writeString(content);
        dest.writeString(iconUrl);
        dest.writeString(jumpUrl);
    }

    public static final Parcelable.Creator<KGNotificationInfo> CREATOR = new Parcelable.Creator<KGNotificationInfo>() {
        @Override
        public KGNotificationInfo createFromParcel(Parcel in) {
            if (SwordSwitches.switches2 != null) {
                SwordProxyResult result = SwordProxy.proxy1Arg(in, this, 156152126771220L);
                if (result.isSupported) {
                    return (KGNotificationInfo) result.result;
                }
            }

            KGNotificationInfo info = new KGNotificationInfo();
            info.type = in.readInt();
            info.title = in.readString();
            info.content = in.readString();
            info.iconUrl = in.readString();
            info.jumpUrl = in.readString();
            return info;
        }

        @Override
        public KGNotificationInfo[] newArray(int size) {
            if (SwordSwitches.switches2 != null) {
                SwordProxyResult result = SwordProxy.proxy1Arg(size, this, 156156421738517L);
                if (result.isSupported) {
                    return (KGNotificationInfo[]) result.result;
                }
            }

            // Every slot of the returned array starts null.
            return new KGNotificationInfo[size];
        }
    };
}
