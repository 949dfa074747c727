/*
 * Holds one followed-singer entry that Gson can fill from JSON and that Android can pass between
 * components as a Parcelable. The six fields marked Expose name their JSON keys, while singerAlias
 * and singerIntro carry no annotation. writeToParcel and CREATOR.createFromParcel move seven
 * values in one fixed order, and compareTo sorts entries by addTime with the newest first. Every
 * method, including those of CREATOR, first asks SwordProxy when SwordSwitches.switches2 is set.
 * If the proxy reports the call as supported, the method returns early with the proxy's result, if
 * there is one.
 */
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

    @Override
    public int compareTo(FollowedSingerInfo another) {
        if (SwordSwitches.switches2 != null) {
            SwordProxyResult result = SwordProxy.proxy1Arg(another, this, 182639190480403L);
            if (result.isSupported) {
                // The proxy's result is cast and unboxed, so it must be a non-null Integer or this
                // line throws.
                return (Integer) result.result;
            }
        }
        // Subtracting this from another puts later add times first: another.addTime 200 and
        // this.addTime 100 give signum(100) = 1, so this sorts after another. A difference beyond
        // the long range would wrap around and flip the sign.
        return Long.signum(another.addTime - this.addTime);
    }

    /**
     * Each setter returns without storing anything when the proxy handles the call, so the field
     * keeps its previous value.
     */
    public void setSingerId(long singerId) {
        if (SwordSwitches.switches2 != null && SwordProxy.proxy1Arg(singerId, this, 182656370349591L).isSupported) {
            return;
        }
        this.singerId = singerId;
    }

    public void setNickname(String nickname) {
        if (SwordSwitches.switches2 != null && SwordProxy.proxy1Arg(nickname, this, 182664960284689L).isSupported) {
            return;
        }
        this.nickname = nickname;
    }

    public void setSingerAlias(String singerAlias) {
        if (SwordSwitches.switches2 != null && SwordProxy.proxy1Arg(singerAlias, this, 182699320023569L).isSupported) {
            return;
        }
        this.singerAlias = singerAlias;
    }

    public void setSingerIntro(String singerIntro) {
        if (SwordSwitches.switches2 != null && SwordProxy.proxy1Arg(singerIntro, this, 182707909958163L).isSupported) {
            return;
        }
        this.singerIntro = singerIntro;
    }

    public void setPic(String pic) {
        if (SwordSwitches.switches2 != null && SwordProxy.proxy1Arg(pic, this, 182673550219283L).isSupported) {
            return;
        }
        this.pic = pic;
    }

    public void setAddTime(long addTime) {
        if (SwordSwitches.switches2 != null && SwordProxy.proxy1Arg(addTime, this, 182682140153877L).isSupported) {
            return;
        }
        this.addTime = addTime;
    }

    public void setUserId(long userId) {
        if (SwordSwitches.switches2 != null && SwordProxy.proxy1Arg(userId, this, 182690730088471L).isSupported) {
            return;
        }
        this.userId = userId;
    }

    public int describeContents() {
        if (SwordSwitches.switches2 != null) {
            SwordProxyResult result = SwordProxy.proxy0Arg(this, 182733679762449L);
            if (result.isSupported) {
                return (Integer) result.result;
            }
        }
        // 0 tells Android that the parcel holds no special objects such as file descriptors.
        return 0;
    }

    public void writeToParcel(Parcel parcel, int flags) {
        if (SwordSwitches.switches2 != null && SwordProxy.proxy2Arg(parcel, flags, this, 182737974729746L).isSupported) {
            return;
        }
        // This order must match the reads in createFromParcel; moving one write shifts every value
        // read after it.
        parcel.writeLong(this.singerId);
        parcel.writeString(this.nickname);
        parcel.writeString(this.singerAlias);
        parcel.writeString(this.singerIntro);
        parcel.writeString(this.pic);
        parcel.writeLong(this.addTime);
        parcel.writeLong(this.userId);
    }

    /**
     * Android finds this creator by the field name CREATOR when it rebuilds instances from a
     * parcel.
     */
    public static final Creator CREATOR = new Creator() {
        public FollowedSingerInfo createFromParcel(Parcel parcel) {
            if (SwordSwitches.switches2 != null) {
                SwordProxyResult result = SwordProxy.proxy1Arg(parcel, this, 184004990101009L);
                if (result.isSupported) {
                    return (FollowedSingerInfo) result.result;
                }
            }
            FollowedSingerInfo followedSingerInfo = new FollowedSingerInfo();
            // Because the values go in through the setters, each restored field also passes the
            // proxy check.
            followedSingerInfo.setSingerId(parcel.readLong());
            followedSingerInfo.setNickname(parcel.readString());
            followedSingerInfo.setSingerAlias(parcel.readString());
            followedSingerInfo.setSingerIntro(parcel.readString());
            followedSingerInfo.setPic(parcel.readString());
            followedSingerInfo.setAddTime(parcel.readLong());
            followedSingerInfo.setUserId(parcel.readLong());
            return followedSingerInfo;
        }

        public FollowedSingerInfo[] newArray(int size) {
            if (SwordSwitches.switches2 != null) {
                SwordProxyResult result = SwordProxy.proxy1Arg(size, this, 184009285068306L);
                if (result.isSupported) {
                    return (FollowedSingerInfo[]) result.result;
                }
            }
            // An array of the requested length with every slot null, for Parcel to fill.
            return new FollowedSingerInfo[size];
        }
    };
}
