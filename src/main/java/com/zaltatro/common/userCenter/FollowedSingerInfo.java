package com.zaltatro.common.userCenter;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.tencent.qqmusic.sword.SwordProxy;
import com.tencent.qqmusic.sword.SwordProxyResult;
import com.tencent.qqmusic.sword.SwordSwitches;

/**
 * 描述: 关注列表信息对象.
 */
public class FollowedSingerInfo implements Parcelable, Comparable<FollowedSingerInfo> {

    @Expose
    @SerializedName("singer_id")
    private long singerId;

    @Expose
    @SerializedName("nickname")
    private String nickname;

    private String singerAlias;

    private String singerIntro;

    @Expose
    @SerializedName("pic")
    private String pic;

    @Expose
    @SerializedName("add_time")
    private long addTime;

    @Expose
    @SerializedName("fans_num")
    private long fansNum;

    @Expose
    @SerializedName("user_id")
    private long userId;

    /**
     * Ordering ignores singerId, so two different singers with equal addTime compare as 0.
     */
    @Override
    public int compareTo(FollowedSingerInfo another) {
        if (SwordSwitches.switches2 != null) {
            SwordProxyResult result = SwordProxy.proxy1Arg(another, this, 182639190480403L);
            if (result.isSupported) {
                return (Integer) result.result;
            }
        }
        // Newest first: a later addTime sorts earlier. Example: this=100, another=300 gives
        // signum(200)=1, so this goes after another. The subtraction can overflow for extreme
        // times, which would flip the sign.
        return Long.signum(another.addTime - this.addTime);
    }

    public void setSingerId(long l) {
        if (SwordSwitches.switches2 != null && SwordProxy.proxy1Arg(l, this, 182656370349591L).isSupported) {
            return;
        }
        this.singerId = l;
    }

    public void setNickname(String str) {
        if (SwordSwitches.switches2 != null && SwordProxy.proxy1Arg(str, this, 182664960284689L).isSupported) {
            return;
        }
        this.nickname = str;
    }

    public void setSingerAlias(String str) {
        if (SwordSwitches.switches2 != null && SwordProxy.proxy1Arg(str, this, 182699320023569L).isSupported) {
            return;
        }
        this.singerAlias = str;
    }

    public void setSingerIntro(String str) {
        if (SwordSwitches.switches2 != null && SwordProxy.proxy1Arg(str, this, 182707909958163L).isSupported) {
            return;
        }
        this.singerIntro = str;
    }

    public void setPic(String str) {
        if (SwordSwitches.switches2 != null && SwordProxy.proxy1Arg(str, this, 182673550219283L).isSupported) {
            return;
        }
        this.pic = str;
    }

    public void setAddTime(long j) {
        if (SwordSwitches.switches2 != null && SwordProxy.proxy1Arg(j, this, 182682140153877L).isSupported) {
            return;
        }
        this.addTime = j;
    }

    public void setUserId(long j) {
        if (SwordSwitches.switches2 != null && SwordProxy.proxy1Arg(j, this, 182690730088471L).isSupported) {
            return;
        }
        this.userId = j;
    }

    public int describeContents() {
        if (SwordSwitches.switches2 != null) {
            SwordProxyResult result = SwordProxy.proxy0Arg(this, 182733679762449L);
            if (result.isSupported) {
                return (Integer) result.result;
            }
        }
        return 0;
    }

    public void writeToParcel(Parcel parcel, int i) {
        if (SwordSwitches.switches2 != null && SwordProxy.proxy2Arg(parcel, i, this, 182737974729746L).isSupported) {
            return;
        }
        // The write order here must match the read order in createFromParcel exactly; fansNum is
        // not written, so it comes back as 0 after parcelling.
        parcel.writeLong(this.singerId);
        parcel.writeString(this.nickname);
        parcel.writeString(this.singerAlias);
        parcel.writeString(this.singerIntro);
        parcel.writeString(this.pic);
        parcel.writeLong(this.addTime);
        parcel.writeLong(this.userId);
    }

    public static final Creator CREATOR = new Creator() {
        public FollowedSingerInfo createFromParcel(Parcel parcel) {
            if (SwordSwitches.switches2 != null) {
                SwordProxyResult result = SwordProxy.proxy1Arg(parcel, this, 184004990101009L);
                if (result.isSupported) {
                    return (FollowedSingerInfo) result.result;
                }
            }
            FollowedSingerInfo followedSingerInfo = new FollowedSingerInfo();
            // Reads go through the setters, so a proxy that handles a setter leaves that field
            // unset while the value is still consumed from the parcel.
            followedSingerInfo.setSingerId(parcel.readLong());
            followedSingerInfo.setNickname(parcel.readString());
            followedSingerInfo.setSingerAlias(parcel.readString());
            followedSingerInfo.setSingerIntro(parcel.readString());
            followedSingerInfo.setPic(parcel.readString());
            followedSingerInfo.setAddTime(parcel.readLong());
            followedSingerInfo.setUserId(parcel.readLong());
            return followedSingerInfo;
        }

        public FollowedSingerInfo[] newArray(int i) {
            if (SwordSwitches.switches2 != null) {
                SwordProxyResult result = SwordProxy.proxy1Arg(i, this, 184009285068306L);
                if (result.isSupported) {
                    return (FollowedSingerInfo[]) result.result;
                }
            }
            // Entries start as null; callers fill them.
            return new FollowedSingerInfo[i];
        }
    };
}
