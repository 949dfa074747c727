/*
 * Holds a play-queue descriptor: a mode, a feed id read within mode 2, a scene module id, two
 * roaming-song strings, an asset recommendation sign and a sign value. It round-trips through a
 * compact JSON string with short keys (toJson and fromJson) and through a Parcel. The parcel path
 * depends on the constructor and writeToParcel using the same field order. The is* predicates
 * classify the queue by testing mode 2 together with a particular feed id. Most methods first
 * consult SwordProxy, whose supported result replaces the body.
 */
package com.zaltatro.android.common.entity;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.zaltatro.fanxing.base.entity.PtcBaseEntity;
import com.tencent.qqmusic.sword.SwordProxy;
import com.tencent.qqmusic.sword.SwordProxyResult;
import com.tencent.qqmusic.sword.SwordSwitches;

import java.io.Serializable;

import org.json.JSONException;
import org.json.JSONObject;

public class QueueInfo implements PtcBaseEntity, Parcelable, Serializable {
    public static final int MODE_CHANNEL = 3;
    /**
     * Every is* predicate below compares mode against the literal 2, the same value as this
     * constant.
     */
    public static final int MODE_FEED = 2;
    public static final int MODE_SAMPLE = 1;
    /**
     * Rebuilds instances through the Parcel constructor. The proxy check works as in the other
     * methods: a supported result is returned instead.
     */
    public static final Parcelable.Creator<QueueInfo> CREATOR = new Parcelable.Creator<QueueInfo>() {
        public QueueInfo createFromParcel(Parcel parcel) {
            if (SwordSwitches.switches1 != null) {
                SwordProxyResult result = SwordProxy.proxy1Arg(parcel, this, 70261371041806L);
                if (result.isSupported) {
                    return (QueueInfo) result.result;
                }
            }
            return new QueueInfo(parcel);
        }

        public QueueInfo[] newArray(int size) {
            if (SwordSwitches.switches1 != null) {
                SwordProxyResult result = SwordProxy.proxy1Arg(size, this, 70265666009103L);
                if (result.isSupported) {
                    return (QueueInfo[]) result.result;
                }
            }
            return new QueueInfo[size];
        }
    };
    /**
     * Read only together with mode 2. Values 1 to 8 each select one of the is* predicates.
     */
    int feedID;
    /**
     * Starts empty. fromJson leaves it empty when the crs key is absent, and the Parcel
     * constructor may replace it with null.
     */
    String curRoamSongStr = "";
    String curRoamLikeSongStr = "";
    String assetRecSign = "";
    int mode;
    int sceneModuleId;
    /**
     * Has no getter or setter. It is filled only by fromJson or the Parcel constructor and written
     * back by toJson and writeToParcel.
     */
    int sign;

    /**
     * Only mode is set, so feedID, sceneModuleId and sign stay 0 and the strings stay empty.
     */
    public static QueueInfo createQueueInfo(int mode) {
        if (SwordSwitches.switches1 != null) {
            SwordProxyResult result = SwordProxy.proxy1Arg(mode, null, 69088844952589L);
            if (result.isSupported) {
                return (QueueInfo) result.result;
            }
        }
        QueueInfo queueInfo = new QueueInfo();
        queueInfo.mode = mode;
        return queueInfo;
    }

    /**
     * Returns null for null or empty input. The keys s, m and fi are required, and a missing or
     * non-integer value throws JSONException, which is rethrown unchecked, so bad input throws
     * rather than returning null. The keys sc, crs, crls and ars are optional. Example:
     * {"s":1,"m":2,"fi":3} yields a roaming queue with empty strings.
     */
    public static QueueInfo fromJson(String json) {
        if (SwordSwitches.switches1 != null) {
            SwordProxyResult result = SwordProxy.proxy1Arg(json, null, 69144679528458L);
            if (result.isSupported) {
                return (QueueInfo) result.result;
            }
        }
        if (TextUtils.isEmpty(json)) {
            return null;
        } else {
            QueueInfo queueInfo = new QueueInfo();
            try {
                JSONObject jsonObject = new JSONObject(json);
                queueInfo.sign = jsonObject.getInt("s");
                queueInfo.mode = jsonObject.getInt("m");
                queueInfo.feedID = jsonObject.getInt("fi");
                if (jsonObject.has("sc")) {
                    queueInfo.sceneModuleId = jsonObject.getInt("sc");
                }
                if (jsonObject.has("crs")) {
                    queueInfo.curRoamSongStr = jsonObject.getString("crs");
                }
                if (jsonObject.has("crls")) {
                    queueInfo.curRoamLikeSongStr = jsonObject.getString("crls");
                }
                if (jsonObject.has("ars")) {
                    queueInfo.assetRecSign = jsonObject.getString("ars");
                }
                return queueInfo;
            } catch (JSONException e) {
                throw new RuntimeException(e);
            }
        }
    }

    public QueueInfo() {
    }

    public int describeContents() {
        if (SwordSwitches.switches1 != null) {
            SwordProxyResult result = SwordProxy.proxy0Arg(this, 69131794626063L);
            if (result.isSupported) {
                return (Integer) result.result;
            }
        }
        return 0;
    }

    /**
     * Reads four ints (sign, mode, feedID, sceneModuleId) and then three strings, in exactly the
     * order writeToParcel writes them. Adding a field means changing both at the same position.
     */
    public QueueInfo(Parcel in) {
        this.sign = in.readInt();
        this.mode = in.readInt();
        this.feedID = in.readInt();
        this.sceneModuleId = in.readInt();
        this.curRoamSongStr = in.readString();
        this.curRoamLikeSongStr = in.readString();
        this.assetRecSign = in.readString();
    }

    /**
     * The flag argument is not used; the seven fields are written in the order the Parcel
     * constructor reads them.
     */
    public void writeToParcel(Parcel dest, int flag) {
        if (SwordSwitches.switches1 != null && SwordProxy.proxy2Arg(dest, flag, this, 69136089593864L).isSupported) {
            return;
        }
        dest.writeInt(this.sign);
        dest.writeInt(this.mode);
        dest.writeInt(this.feedID);
        dest.writeInt(this.sceneModuleId);
        dest.writeString(this.curRoamSongStr);
        dest.writeString(this.curRoamLikeSongStr);
        dest.writeString(this.assetRecSign);
    }

    public int getFeedID() {
        if (SwordSwitches.switches1 != null) {
            SwordProxyResult result = SwordProxy.proxy0Arg(this, 69093139919886L);
            if (result.isSupported) {
                return (Integer) result.result;
            }
        }
        return this.feedID;
    }

    public String getCurRoamSong() {
        if (SwordSwitches.switches1 != null) {
            SwordProxyResult result = SwordProxy.proxy0Arg(this, 69114614756875L);
            if (result.isSupported) {
                return (String) result.result;
            }
        }
        return this.curRoamSongStr;
    }

    public String getCurRoamLikeSong() {
        if (SwordSwitches.switches1 != null) {
            SwordProxyResult result = SwordProxy.proxy0Arg(this, 69127499658766L);
            if (result.isSupported) {
                return (String) result.result;
            }
        }
        return this.curRoamLikeSongStr;
    }

    public int getSceneModuleId() {
        if (SwordSwitches.switches1 != null) {
            SwordProxyResult result = SwordProxy.proxy0Arg(this, 69106024822281L);
            if (result.isSupported) {
                return (Integer) result.result;
            }
        }
        return this.sceneModuleId;
    }

    public String getAssetRecSign() {
        if (SwordSwitches.switches1 != null) {
            SwordProxyResult result = SwordProxy.proxy0Arg(this, 69187629201932L);
            if (result.isSupported) {
                return (String) result.result;
            }
        }
        return this.assetRecSign;
    }

    /**
     * Uses the inverted form of the proxy check: the field is assigned only when there is no proxy
     * or the proxy does not support the call.
     */
    public void setMode(int mode) {
        if (SwordSwitches.switches1 == null || !SwordProxy.proxy1Arg(mode, this, 69101729854984L).isSupported) {
            this.mode = mode;
        }
    }

    public void setCurRoamSong(String roamSong) {
        if (SwordSwitches.switches1 != null && SwordProxy.proxy1Arg(roamSong, this, 69118909724172L).isSupported) {
            return;
        }
        this.curRoamSongStr = roamSong;
    }

    public void setCurRoamLikeSong(String likeSong) {
        if (SwordSwitches.switches1 != null && SwordProxy.proxy1Arg(likeSong, this, 69123204691469L).isSupported) {
            return;
        }
        this.curRoamLikeSongStr = likeSong;
    }

    public void setFeedID(int feedID) {
        if (SwordSwitches.switches1 != null && SwordProxy.proxy1Arg(feedID, this, 69097434887183L).isSupported) {
            return;
        }
        this.feedID = feedID;
    }

    /**
     * Unlike the other setters, this returns the instance so calls can be chained. When the proxy
     * supports the call, its result is returned instead.
     */
    public QueueInfo setAssetRecSign(String assetRecSign) {
        if (SwordSwitches.switches1 != null) {
            SwordProxyResult result = SwordProxy.proxy1Arg(assetRecSign, this, 69191924169229L);
            if (result.isSupported) {
                return (QueueInfo) result.result;
            }
        }
        this.assetRecSign = assetRecSign;
        return this;
    }

    public void setSceneModuleId(int sceneModuleId) {
        if (SwordSwitches.switches1 != null && SwordProxy.proxy1Arg(sceneModuleId, this, 69110319789578L).isSupported) {
            return;
        }
        this.sceneModuleId = sceneModuleId;
    }

    /**
     * For the main-discovery queue (mode 2, feed 8), mode and feed id are written as 0. Parsing
     * that output gives mode 0 and feedID 0, so isFeed and isMainDiscovery become false.
     * JSONObject.put with a null string removes the key, so a null field is omitted, and fromJson
     * then keeps the empty default.
     */
    public String toJson() {
        if (SwordSwitches.switches1 != null) {
            SwordProxyResult result = SwordProxy.proxy0Arg(this, 69140384561161L);
            if (result.isSupported) {
                return (String) result.result;
            }
        }
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("s", this.sign);
            jsonObject.put("m", isMainDiscovery() ? 0 : this.mode);
            jsonObject.put("fi", isMainDiscovery() ? 0 : this.feedID);
            jsonObject.put("sc", this.sceneModuleId);
            jsonObject.put("crs", this.curRoamSongStr);
            jsonObject.put("crls", this.curRoamLikeSongStr);
            jsonObject.put("ars", this.assetRecSign);
            return jsonObject.toString();
        } catch (JSONException e) {
            throw new RuntimeException(e);
        }
    }

    /**
     * True only for mode 2 with feed id 7.
     */
    public boolean isFavRadar() {
        if (SwordSwitches.switches1 != null) {
            SwordProxyResult result = SwordProxy.proxy0Arg(this, 69179039267338L);
            if (result.isSupported) {
                return (Boolean) result.result;
            }
        }
        return this.mode == 2 && this.feedID == 7;
    }

    public boolean isPlayNewPersonFm() {
        if (SwordSwitches.switches1 != null) {
            SwordProxyResult result = SwordProxy.proxy0Arg(this, 69153269463052L);
            if (result.isSupported) {
                return (Boolean) result.result;
            }
        }
        return this.mode == 2 && this.feedID == 1;
    }

    public boolean isPlaySceneMusic() {
        if (SwordSwitches.switches1 != null) {
            SwordProxyResult result = SwordProxy.proxy0Arg(this, 69157564430349L);
            if (result.isSupported) {
                return (Boolean) result.result;
            }
        }
        return this.mode == 2 && this.feedID == 2;
    }

    public boolean isPlayRoaming() {
        if (SwordSwitches.switches1 != null) {
            SwordProxyResult result = SwordProxy.proxy0Arg(this, 69161859397646L);
            if (result.isSupported) {
                return (Boolean) result.result;
            }
        }
        return this.mode == 2 && this.feedID == 3;
    }

    /**
     * Every predicate in this group requires mode 2 and then one feed id: 1 new person FM, 2 scene
     * music, 3 roaming, 4 discovery, 5 asset rec, 6 speed listen, 7 fav radar, 8 main discovery.
     */
    public boolean isFeed() {
        if (SwordSwitches.switches1 != null) {
            SwordProxyResult result = SwordProxy.proxy0Arg(this, 69148974495755L);
            if (result.isSupported) {
                return (Boolean) result.result;
            }
        }
        return this.mode == 2;
    }

    public boolean isPlayDiscovery() {
        if (SwordSwitches.switches1 != null) {
            SwordProxyResult result = SwordProxy.proxy0Arg(this, 69166154364943L);
            if (result.isSupported) {
                return (Boolean) result.result;
            }
        }
        return this.mode == 2 && this.feedID == 4;
    }

    public boolean isPlayAssetRec() {
        if (SwordSwitches.switches1 != null) {
            SwordProxyResult result = SwordProxy.proxy0Arg(this, 69170449332744L);
            if (result.isSupported) {
                return (Boolean) result.result;
            }
        }
        return this.mode == 2 && this.feedID == 5;
    }

    public boolean isSpeedListen() {
        if (SwordSwitches.switches1 != null) {
            SwordProxyResult result = SwordProxy.proxy0Arg(this, 69174744300041L);
            if (result.isSupported) {
                return (Boolean) result.result;
            }
        }
        return this.mode == 2 && this.feedID == 6;
    }

    public boolean isMainDiscovery() {
        if (SwordSwitches.switches1 != null) {
            SwordProxyResult result = SwordProxy.proxy0Arg(this, 69183334234635L);
            if (result.isSupported) {
                return (Boolean) result.result;
            }
        }
        // Besides classifying the queue, this result decides whether toJson zeroes mode and feed
        // id.
        return this.mode == 2 && this.feedID == 8;
    }

    public String toString() {
        return "QueueInfo{sign=" + this.sign + ", mode=" + this.mode + ", feedID=" + this.feedID + ", sceneModuleId=" + this.sceneModuleId + ", curRoamSongStr='" + this.curRoamSongStr + '\'' + ", curRoamLikeSongStr='" + this.curRoamLikeSongStr + '\'' + '}';
    }
}
