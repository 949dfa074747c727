/*
 * Holds four reporting fields for a card (a card id, a user id and two source labels) and converts
 * them to and from a JSONObject and an Android Parcel. The string getters turn a null field into
 * an empty string. The Parcel writer passes a null on, and toJSONObject leaves that key out, so
 * nulls surface as empty strings only when read through a getter or fromJSONObject. Every
 * accessor, converter, Parcelable method and CREATOR method first offers the call to SwordProxy
 * when SwordSwitches.switches1 is non-null, and returns its result when it reports isSupported.
 */
package com.zaltatro.android.common.entity;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.IntRange;

import com.zaltatro.fanxing.base.entity.PtcBaseEntity;
import com.tencent.qqmusic.sword.SwordProxy;
import com.tencent.qqmusic.sword.SwordProxyResult;
import com.tencent.qqmusic.sword.SwordSwitches;

import java.io.Serializable;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 发行卡通用BI字段
 */
public class IssuanceCardBIInfo implements PtcBaseEntity, Parcelable, Serializable {


    /**
     * Fixed label values for the source fields. The setters accept any string and do not check
     * against them.
     */
    public static final String PRIMARY_SOURCE_USER_CENTER = "个人空间";
    public static final String PRIMARY_SOURCE_PLAYLIST = "歌单";
    public static final String PRIMARY_SOURCE_ISSUANCE_CARD = "发行卡";


    /**
     * 我喜欢
     */
    public static final String SECONDARY_SOURCE_MY_FAV = "我喜欢";

    /**
     * 我的听歌排行
     */
    public static final String SECONDARY_SOURCE_LISTEN_RANK = "我的听歌排行";


    /**
     * 发行卡ID
     */
    private String cardId;

    /**
     * 用户 ID
     */
    private long userId;

    /**
     * 一级来源
     */
    private String primarySource;


    /**
     * 二级来源
     */
    private String secondarySource;


    /**
     * Strings start as null and userId as 0 until set through the setters or a converter.
     */
    public IssuanceCardBIInfo() {

    }

    /**
     * Reads cardId, userId, primarySource and secondarySource in the order writeToParcel writes
     * them. A null written there reads back as null.
     */
    public IssuanceCardBIInfo(Parcel in) {
        cardId = in.readString();
        userId = in.readLong();
        primarySource = in.readString();
        secondarySource = in.readString();
    }


    public String getCardId() {
        if (SwordSwitches.switches1 != null) {
            SwordProxyResult result = SwordProxy.proxy0Arg(this, 67211944216584L);
            if (result.isSupported) {
                return (String) result.result;
            }
        }
        // A null field reads as "" here, so callers of this getter never see null from the body,
        // though the field itself may still be null.
        return cardId == null ? "" : cardId;
    }

    public void setCardId(String cardId) {
        if (SwordSwitches.switches1 != null && SwordProxy.proxy1Arg(cardId, this, 67216239183881L).isSupported) {
            return;
        }
        this.cardId = cardId;
    }

    public long getUserId() {
        if (SwordSwitches.switches1 != null) {
            SwordProxyResult result = SwordProxy.proxy0Arg(this, 67220534151178L);
            if (result.isSupported) {
                return (Long) result.result;
            }
        }
        // 0 when never set or when the JSON key is missing.
        return userId;
    }

    public void setUserId(long userId) {
        if (SwordSwitches.switches1 != null && SwordProxy.proxy1Arg(userId, this, 67224829118475L).isSupported) {
            return;
        }
        this.userId = userId;
    }

    public String getPrimarySource() {
        if (SwordSwitches.switches1 != null) {
            SwordProxyResult result = SwordProxy.proxy0Arg(this, 67229124085772L);
            if (result.isSupported) {
                return (String) result.result;
            }
        }
        // Same null-to-empty mapping as getCardId; getSecondarySource does the same.
        return primarySource == null ? "" : primarySource;
    }

    public void setPrimarySource(String primarySource) {
        if (SwordSwitches.switches1 != null && SwordProxy.proxy1Arg(primarySource, this, 67233419053069L).isSupported) {
            return;
        }
        this.primarySource = primarySource;
    }

    public String getSecondarySource() {
        if (SwordSwitches.switches1 != null) {
            SwordProxyResult result = SwordProxy.proxy0Arg(this, 67237714020366L);
            if (result.isSupported) {
                return (String) result.result;
            }
        }
        return secondarySource == null ? "" : secondarySource;
    }

    public void setSecondarySource(String secondarySource) {
        if (SwordSwitches.switches1 != null && SwordProxy.proxy1Arg(secondarySource, this, 67242008987663L).isSupported) {
            return;
        }
        this.secondarySource = secondarySource;
    }

    public static IssuanceCardBIInfo fromJSONObject(JSONObject jsonObject) {
        if (SwordSwitches.switches1 != null) {
            SwordProxyResult result = SwordProxy.proxy1Arg(jsonObject, null, 67254893890058L);
            if (result.isSupported) {
                return (IssuanceCardBIInfo) result.result;
            }
        }
        // A null object returns null. Otherwise missing keys fall back to optString's "" and
        // optLong's 0, so {"cardId":"a"} gives cardId "a", userId 0 and both sources "".
        if (jsonObject != null) {
            IssuanceCardBIInfo biInfo = new IssuanceCardBIInfo();
            biInfo.cardId = jsonObject.optString("cardId");
            biInfo.userId = jsonObject.optLong("userId");
            biInfo.primarySource = jsonObject.optString("primarySource");
            biInfo.secondarySource = jsonObject.optString("secondarySource");
            return biInfo;
        }
        return null;
    }

    @Override
    public int describeContents() {
        if (SwordSwitches.switches1 != null) {
            SwordProxyResult result = SwordProxy.proxy0Arg(this, 67246303955464L);
            if (result.isSupported) {
                return (Integer) result.result;
            }
        }
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, @IntRange(from = Integer.MIN_VALUE, to = Integer.MAX_VALUE) int flags) {
        if (SwordSwitches.switches1 != null && SwordProxy.proxy2Arg(dest, flags, this, 67250598922761L).isSupported) {
            return;
        }
        // Strings are written even when null. The order must match the Parcel constructor, and
        // flags are not used.
        dest.writeString(cardId);
        dest.writeLong(userId);
        dest.writeString(primarySource);
        dest.writeString(secondarySource);
    }

    public static final Creator<IssuanceCardBIInfo> CREATOR = new Creator<IssuanceCardBIInfo>() {
        @Override
        public IssuanceCardBIInfo createFromParcel(Parcel in) {
            if (SwordSwitches.switches1 != null) {
                SwordProxyResult result = SwordProxy.proxy1Arg(in, this, 65133180014092L);
                if (result.isSupported) {
                    return (IssuanceCardBIInfo) result.result;
                }
            }
            // Delegates to the Parcel constructor, which holds the read order.
            return new IssuanceCardBIInfo(in);
        }

        @Override
        public IssuanceCardBIInfo[] newArray(int size) {
            if (SwordSwitches.switches1 != null) {
                SwordProxyResult result = SwordProxy.proxy1Arg(size, this, 65137474981389L);
                if (result.isSupported) {
                    return (IssuanceCardBIInfo[]) result.result;
                }
            }
            // Returns an array of nulls for the framework to fill.
            return new IssuanceCardBIInfo[size];
        }
    };

    public JSONObject toJSONObject() {
        if (SwordSwitches.switches1 != null) {
            SwordProxyResult result = SwordProxy.proxy0Arg(this, 67259188857355L);
            if (result.isSupported) {
                return (JSONObject) result.result;
            }
        }
        JSONObject jsonObject = new JSONObject();
        // JSONObject.put with a null value removes the key, so a null field is left out and
        // fromJSONObject later reads it back as "". A userId of 0 is still written.
        try {
            jsonObject.put("cardId", cardId);
            jsonObject.put("userId", userId);
            jsonObject.put("primarySource", primarySource);
            jsonObject.put("secondarySource", secondarySource);
        } catch (JSONException e) {
            // The exception is only logged, and the object built so far is still returned.
            e.printStackTrace();
        }
        return jsonObject;
    }
}
