/*
 * Holds the settings for launching a game plus the invite-page details, and carries them between
 * Android components as a Parcelable. Every getter, setter and Parcelable method first checks
 * SwordSwitches.switches1. When it is set and the SwordProxy call with that method's id reports
 * isSupported, the proxy's result replaces the method body. Otherwise the fields are read or
 * written directly. The Parcel constructor and writeToParcel must keep one shared field order, and
 * CREATOR depends on that order to rebuild instances.
 */
package com.zaltatro.android.app.miniapp.route;

import android.os.Parcel;
import android.os.Parcelable;

import com.zaltatro.common.base.INoProguard;
import com.zaltatro.android.app.miniapp.main.page.game.gameover.GameResultEntity;
import com.zaltatro.common.utils.KGLog;
import com.tencent.qqmusic.sword.SwordProxy;
import com.tencent.qqmusic.sword.SwordProxyResult;
import com.tencent.qqmusic.sword.SwordSwitches;

/**
 * H5跳转小游戏的信息
 */
public class GameRouteEntity implements INoProguard, Parcelable {
    private int gameId;
    private int player;
    private int appVersion; //引擎版本
    private boolean muteVoice;  //静音

    // 以下是用来区分邀请页面展示各样的字段
    private boolean isHorizontal; //是否横屏游戏
    private int inviteMode = 1; //邀请类型，默认值：1
    private String randomString; //麦序随机串
    private GameResultEntity.UserInfo invitedUserInfo = null; //邀请人的用户信息
    private GameResultEntity.UserInfo acceptUserInfo; //点击跳转，接受邀请人的个人信息
    /**
     * gameId 0 and invitedUserInfo null only restate the defaults; appVersion becomes 28.
     * inviteMode keeps its initializer value 1, and player, both flags, randomString and
     * acceptUserInfo stay 0, false or null.
     */
    public GameRouteEntity() {
        gameId = 0;
        invitedUserInfo = null;
        appVersion = 28;
    }
    /**
     * Sets everything except randomString and acceptUserInfo, which stay null until their setters
     * run; the inviteMode passed here replaces the default 1.
     */
    public GameRouteEntity(int gameId, int player, int appVersion, boolean muteVoice, boolean isHorizontal, int inviteMode, GameResultEntity.UserInfo invitedUserInfo) {
        this.gameId = gameId;
        this.player = player;
        this.muteVoice = muteVoice;
        this.appVersion = appVersion;
        this.isHorizontal = isHorizontal;
        this.inviteMode = inviteMode;
        this.invitedUserInfo = invitedUserInfo;
    }
    /**
     * Reads in exactly the order writeToParcel writes: three ints, two flag bytes, inviteMode,
     * randomString, then the inviting and accepting UserInfo. Reordering either side shifts every
     * later read and corrupts the rebuilt object.
     */
    public GameRouteEntity(Parcel in) {
        gameId = in.readInt();
        player = in.readInt();
        appVersion = in.readInt();
        // Any non-zero byte counts as true, while writeToParcel only writes 1 or 0.
        muteVoice = in.readByte() != 0;
        isHorizontal = in.readByte() != 0;
        inviteMode = in.readInt();
        randomString = in.readString();
        // The UserInfo class loader is passed so the nested Parcelable can be instantiated. A read
        // failure is logged and leaves the field null instead of failing the whole entity; the
        // accepting user below is handled the same way.
        try {
            invitedUserInfo = in.readParcelable(GameResultEntity.UserInfo.class.getClassLoader());
        } catch (Exception e) {
            KGLog.logException(e);
            invitedUserInfo = null;
        }
        try {
            acceptUserInfo = in.readParcelable(GameResultEntity.UserInfo.class.getClassLoader());
        } catch (Exception e) {
            KGLog.logException(e);
            acceptUserInfo = null;
        }
    }
    /**
     * When the proxy is active and supported, its boxed result.result is unboxed and returned, and
     * the field is not read. The other getters follow the same pattern.
     */
    public int getAppVersion() {
        if (SwordSwitches.switches1 != null) {
            SwordProxyResult result = SwordProxy.proxy0Arg(this, 22840636420109L);
            if (result.isSupported) {
                return (Integer) result.result;
            }
        }
        return appVersion;
    }
    /**
     * Here the proxy check acts as a guard: a supported proxy call consumes the assignment, so the
     * field keeps its old value. The other setters follow the same pattern.
     */
    public void setAppVersion(int appVersion) {
        if (SwordSwitches.switches1 != null && SwordProxy.proxy1Arg(appVersion, this, 22844931387406L).isSupported) {
            return;
        }
        this.appVersion = appVersion;
    }
    public int getGameId() {
        if (SwordSwitches.switches1 != null) {
            SwordProxyResult result = SwordProxy.proxy0Arg(this, 22866406224395L);
            if (result.isSupported) {
                return (Integer) result.result;
            }
        }
        return gameId;
    }
    public void setGameId(int gameId) {
        if (SwordSwitches.switches1 != null && SwordProxy.proxy1Arg(gameId, this, 22870701191692L).isSupported) {
            return;
        }
        this.gameId = gameId;
    }
    public int getPlayer() {
        if (SwordSwitches.switches1 != null) {
            SwordProxyResult result = SwordProxy.proxy0Arg(this, 22874996158989L);
            if (result.isSupported) {
                return (Integer) result.result;
            }
        }
        return player;
    }
    public void setPlayer(int player) {
        if (SwordSwitches.switches1 != null && SwordProxy.proxy1Arg(player, this, 22879291126286L).isSupported) {
            return;
        }
        this.player = player;
    }
    public boolean isMuteVoice() {
        if (SwordSwitches.switches1 != null) {
            SwordProxyResult result = SwordProxy.proxy0Arg(this, 22883586093583L);
            if (result.isSupported) {
                return (Boolean) result.result;
            }
        }
        return muteVoice;
    }
    public void setMuteVoice(boolean muteVoice) {
        if (SwordSwitches.switches1 != null && SwordProxy.proxy1Arg(muteVoice, this, 22896470995978L).isSupported) {
            return;
        }
        this.muteVoice = muteVoice;
    }
    public boolean isHorizontal() {
        if (SwordSwitches.switches1 != null) {
            SwordProxyResult result = SwordProxy.proxy0Arg(this, 22887881061384L);
            if (result.isSupported) {
                return (Boolean) result.result;
            }
        }
        return isHorizontal;
    }
    /**
     * The setter is named differently from the isHorizontal getter but writes the same field.
     */
    public void setIsHorizontal(boolean isHorizontal) {
        if (SwordSwitches.switches1 != null && SwordProxy.proxy1Arg(isHorizontal, this, 22892176028681L).isSupported) {
            return;
        }
        this.isHorizontal = isHorizontal;
    }
    public String getRandomString() {
        if (SwordSwitches.switches1 != null) {
            SwordProxyResult result = SwordProxy.proxy0Arg(this, 22849226354703L);
            if (result.isSupported) {
                return (String) result.result;
            }
        }
        return randomString;
    }
    public void setRandomString(String randomString) {
        if (SwordSwitches.switches1 != null && SwordProxy.proxy1Arg(randomString, this, 22853521322504L).isSupported) {
            return;
        }
        this.randomString = randomString;
    }
    public int getInviteMode() {
        if (SwordSwitches.switches1 != null) {
            SwordProxyResult result = SwordProxy.proxy0Arg(this, 22900765963275L);
            if (result.isSupported) {
                return (Integer) result.result;
            }
        }
        return inviteMode;
    }
    public void setInviteMode(int inviteMode) {
        if (SwordSwitches.switches1 != null && SwordProxy.proxy1Arg(inviteMode, this, 22905060930572L).isSupported) {
            return;
        }
        this.inviteMode = inviteMode;
    }
    public GameResultEntity.UserInfo getInvitedUserInfo() {
        if (SwordSwitches.switches1 != null) {
            SwordProxyResult result = SwordProxy.proxy0Arg(this, 22909355897869L);
            if (result.isSupported) {
                return (GameResultEntity.UserInfo) result.result;
            }
        }
        return invitedUserInfo;
    }
    public void setInvitedUserInfo(GameResultEntity.UserInfo invitedUserInfo) {
        if (SwordSwitches.switches1 != null && SwordProxy.proxy1Arg(invitedUserInfo, this, 22913650865166L).isSupported) {
            return;
        }
        this.invitedUserInfo = invitedUserInfo;
    }
    public GameResultEntity.UserInfo getAcceptUserInfo() {
        if (SwordSwitches.switches1 != null) {
            SwordProxyResult result = SwordProxy.proxy0Arg(this, 22857816289801L);
            if (result.isSupported) {
                return (GameResultEntity.UserInfo) result.result;
            }
        }
        return acceptUserInfo;
    }
    public void setAcceptUserInfo(GameResultEntity.UserInfo acceptUserInfo) {
        if (SwordSwitches.switches1 != null && SwordProxy.proxy1Arg(acceptUserInfo, this, 22862111257098L).isSupported) {
            return;
        }
        this.acceptUserInfo = acceptUserInfo;
    }
    /**
     * Reads the fields directly, bypassing the proxied getters, and prints isHorizontal under the
     * key islandscape.
     */
    @Override
    public String toString() {
        return "GameRouteEntity{" +
                "gameId=" + gameId +
                ", player=" + player +
                ", muteVoice=" + muteVoice +
                ", appVersion=" + appVersion +
                ", islandscape=" + isHorizontal +
                ", inviteMode=" + inviteMode +
                ", randomString='" + randomString + '\'' +
                ", invitedUserInfo=" + invitedUserInfo +
                ", acceptUserInfo=" + acceptUserInfo +
                '}';
    }
    /**
     * 0 declares that the parcel holds no special contents such as file descriptors, unless the
     * proxy supplies another value.
     */
    @Override
    public int describeContents() {
        if (SwordSwitches.switches1 != null) {
            SwordProxyResult result = SwordProxy.proxy0Arg(this, 22917945832463L);
            if (result.isSupported) {
                return (Integer) result.result;
            }
        }
        return 0;
    }
    /**
     * Must mirror the Parcel constructor field for field. Booleans become a 1 or 0 byte, and a
     * null randomString or UserInfo is written so that Parcel reads it back as null.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        if (SwordSwitches.switches1 != null && SwordProxy.proxy2Arg(dest, flags, this, 22922240800264L).isSupported) {
            return;
        }
        dest.writeInt(this.gameId);
        dest.writeInt(this.player);
        dest.writeInt(this.appVersion);
        dest.writeByte(this.muteVoice ? (byte) 1 : (byte) 0);
        dest.writeByte(this.isHorizontal ? (byte) 1 : (byte) 0);
        dest.writeInt(this.inviteMode);
        dest.writeString(this.randomString);
        // flags is passed on so the nested UserInfo objects are written with the same flags as
        // this entity.
        dest.writeParcelable(invitedUserInfo, flags);
        dest.writeParcelable(acceptUserInfo, flags);
    }

    /**
     * Android finds the unparcelling factory through this public static field named CREATOR, so
     * the name and modifiers cannot change.
     */
    public static final Creator<GameRouteEntity> CREATOR = new Creator<GameRouteEntity>() {
        @Override
        public GameRouteEntity createFromParcel(Parcel source) {
            if (SwordSwitches.switches1 != null) {
                SwordProxyResult result = SwordProxy.proxy1Arg(source, this, 22308060467721L);
                if (result.isSupported) {
                    return (GameRouteEntity) result.result;
                }
            }
            return new GameRouteEntity(source);
        }
        @Override
        public GameRouteEntity[] newArray(int size) {
            if (SwordSwitches.switches1 != null) {
                SwordProxyResult result = SwordProxy.proxy1Arg(size, this, 22312355435018L);
                if (result.isSupported) {
                    return (GameRouteEntity[]) result.result;
                }
            }
            return new GameRouteEntity[size];
        }
    };
}
