/*
 * Holds counters for a song (plays, favourites, comments, gifts) along with source, user, song,
 * draft and push-status fields, and converts them to and from a JSONObject and an Android Parcel.
 * fromJSONObject and toJSONObject use the same ten keys. writeToParcel and the Parcel constructor
 * use the same field order, so a new field must go in at the same position in both pairs. Every
 * method except the two constructors first checks SwordSwitches.switches1. When it is non-null,
 * the call is offered to SwordProxy with its arguments, the instance and a fixed id, and a result
 * marked isSupported is returned instead of running the body.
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

public class AIKData implements PtcBaseEntity, Parcelable, Serializable {
    /**
     * Android uses this to rebuild instances from a Parcel. createFromParcel delegates to the
     * Parcel constructor, so reads follow exactly the order writeToParcel used.
     */
    public static final Creator<AIKData> CREATOR = new Creator<AIKData>() {
        @Override
        public AIKData createFromParcel(Parcel parcel) {
            if (com.tencent.qqmusic.sword.SwordSwitches.switches1 != null) {
                com.tencent.qqmusic.sword.SwordProxyResult proxyIs = com.tencent.qqmusic.sword.SwordProxy.proxy1Arg(parcel, this, 68745247563789L);
                if (proxyIs.isSupported) {
                    return (AIKData) proxyIs.result;
                }
            }
            return new AIKData(parcel);
        }

        @Override
        public AIKData[] newArray(int index) {
            if (com.tencent.qqmusic.sword.SwordSwitches.switches1 != null) {
                com.tencent.qqmusic.sword.SwordProxyResult proxyIs = com.tencent.qqmusic.sword.SwordProxy.proxy1Arg(index, this, 68749542531086L);
                if (proxyIs.isSupported) {
                    return (AIKData[]) proxyIs.result;
                }
            }
            // The returned array has the requested length and every slot is null, as
            // Parcelable.Creator expects for typed array reads.
            return new AIKData[index];
        }

    };

    /**
     * 播放次数
     */
    private int playCount;
    /**
     * 被收藏次数
     */
    private int favCount;
    /**
     * 被点评次数
     */
    private int commentCount;
    /**
     * 被送礼次数
     */
    private int giftCount;
    /**
     * 流水来源
     */
    private String source;
    /**
     * 发歌者ID
     */
    private long userId;

    /**
     * 草稿类型
     */
    private int draftType = -1;

    /**
     * 歌曲来源
     */
    private int songForm;

    /**
     * 默认为-1
     */
    private int pushKmrStatus = -1;
    /**
     * 歌曲Id
     */
    private long songId;

    /**
     * Builds an instance with the opt getters, which never throw. A missing or unconvertible key
     * gives 0 for numbers and an empty string for source. Null is returned only when the argument
     * itself is null. Example: {"songId":5} yields songId 5, source "" and every other number 0.
     */
    public static AIKData fromJSONObject(JSONObject jsonObject) {
        if (com.tencent.qqmusic.sword.SwordSwitches.switches1 != null) {
            // The instance argument is null because this method is static and has no receiver.
            com.tencent.qqmusic.sword.SwordProxyResult proxyIs = com.tencent.qqmusic.sword.SwordProxy.proxy1Arg(jsonObject, null, 68367290436109L);
            if (proxyIs.isSupported) {
                return (AIKData) proxyIs.result;
            }
        }
        if (jsonObject != null) {
            AIKData aikData = new AIKData();
            aikData.playCount = jsonObject.optInt("playCount");
            aikData.favCount = jsonObject.optInt("favCount");
            aikData.commentCount = jsonObject.optInt("commentCount");
            aikData.giftCount = jsonObject.optInt("giftCount");
            aikData.source = jsonObject.optString("source");
            aikData.userId = jsonObject.optLong("userId");
            // optInt returns 0 for an absent key, so JSON without draftType or pushKmrStatus
            // leaves those fields at 0, not the -1 that the field initialisers give a new
            // instance.
            aikData.draftType = jsonObject.optInt("draftType");
            aikData.songForm = jsonObject.optInt("songForm");
            aikData.pushKmrStatus = jsonObject.optInt("pushKmrStatus");
            aikData.songId = jsonObject.optLong("songId");
            return aikData;
        }
        return null;
    }

    /**
     * Zero means the parcelled form carries no file descriptors or other special objects.
     */
    public int describeContents() {
        if (com.tencent.qqmusic.sword.SwordSwitches.switches1 != null) {
            com.tencent.qqmusic.sword.SwordProxyResult proxyIs = com.tencent.qqmusic.sword.SwordProxy.proxy0Arg(this, 68358700501515L);
            if (proxyIs.isSupported) {
                return ((Integer) proxyIs.result).intValue();
            }
        }
        return 0;
    }

    /**
     * Each getter returns its field unless the proxy supplies the value. The proxy result is cast
     * and unboxed, so it has to be an Integer here, a Long for songId and userId, and a String for
     * source, or the cast throws.
     */
    public int getCommentCount() {
        if (com.tencent.qqmusic.sword.SwordSwitches.switches1 != null) {
            com.tencent.qqmusic.sword.SwordProxyResult proxyIs = com.tencent.qqmusic.sword.SwordProxy.proxy0Arg(this, 68289981023755L);
            if (proxyIs.isSupported) {
                return ((Integer) proxyIs.result).intValue();
            }
        }
        return commentCount;
    }

    public int getDraftType() {
        if (com.tencent.qqmusic.sword.SwordSwitches.switches1 != null) {
            com.tencent.qqmusic.sword.SwordProxyResult proxyIs = com.tencent.qqmusic.sword.SwordProxy.proxy0Arg(this, 68332930697229L);
            if (proxyIs.isSupported) {
                return ((Integer) proxyIs.result).intValue();
            }
        }
        return draftType;
    }

    public int getFavCount() {
        if (com.tencent.qqmusic.sword.SwordSwitches.switches1 != null) {
            com.tencent.qqmusic.sword.SwordProxyResult proxyIs = com.tencent.qqmusic.sword.SwordProxy.proxy0Arg(this, 68281391089161L);
            if (proxyIs.isSupported) {
                return ((Integer) proxyIs.result).intValue();
            }
        }
        return favCount;
    }

    public int getGiftCount() {
        if (com.tencent.qqmusic.sword.SwordSwitches.switches1 != null) {
            com.tencent.qqmusic.sword.SwordProxyResult proxyIs = com.tencent.qqmusic.sword.SwordProxy.proxy0Arg(this, 68307160892943L);
            if (proxyIs.isSupported) {
                return ((Integer) proxyIs.result).intValue();
            }
        }
        return giftCount;
    }

    public int getPlayCount() {
        if (com.tencent.qqmusic.sword.SwordSwitches.switches1 != null) {
            com.tencent.qqmusic.sword.SwordProxyResult proxyIs = com.tencent.qqmusic.sword.SwordProxy.proxy0Arg(this, 68272801154063L);
            if (proxyIs.isSupported) {
                return ((Integer) proxyIs.result).intValue();
            }
        }
        return playCount;
    }

    public int getPushKmrStatus() {
        if (com.tencent.qqmusic.sword.SwordSwitches.switches1 != null) {
            com.tencent.qqmusic.sword.SwordProxyResult proxyIs = com.tencent.qqmusic.sword.SwordProxy.proxy0Arg(this, 68350110566921L);
            if (proxyIs.isSupported) {
                return ((Integer) proxyIs.result).intValue();
            }
        }
        return pushKmrStatus;
    }

    public int getSongForm() {
        if (com.tencent.qqmusic.sword.SwordSwitches.switches1 != null) {
            com.tencent.qqmusic.sword.SwordProxyResult proxyIs = com.tencent.qqmusic.sword.SwordProxy.proxy0Arg(this, 68341520631823L);
            if (proxyIs.isSupported) {
                return ((Integer) proxyIs.result).intValue();
            }
        }
        return songForm;
    }

    public long getSongId() {
        if (com.tencent.qqmusic.sword.SwordSwitches.switches1 != null) {
            com.tencent.qqmusic.sword.SwordProxyResult proxyIs = com.tencent.qqmusic.sword.SwordProxy.proxy0Arg(this, 68298570958349L);
            if (proxyIs.isSupported) {
                return ((Long) proxyIs.result).longValue();
            }
        }
        return songId;
    }

    public String getSource() {
        if (com.tencent.qqmusic.sword.SwordSwitches.switches1 != null) {
            com.tencent.qqmusic.sword.SwordProxyResult proxyIs = com.tencent.qqmusic.sword.SwordProxy.proxy0Arg(this, 68315750828041L);
            if (proxyIs.isSupported) {
                return (String) proxyIs.result;
            }
        }
        return source;
    }

    public long getUserId() {
        if (com.tencent.qqmusic.sword.SwordSwitches.switches1 != null) {
            com.tencent.qqmusic.sword.SwordProxyResult proxyIs = com.tencent.qqmusic.sword.SwordProxy.proxy0Arg(this, 68324340762635L);
            if (proxyIs.isSupported) {
                return ((Long) proxyIs.result).longValue();
            }
        }
        return userId;
    }

    public void setCommentCount(@IntRange(from = 0) int commentCount) {
        if (com.tencent.qqmusic.sword.SwordSwitches.switches1 != null) {
            com.tencent.qqmusic.sword.SwordProxyResult proxyIs = com.tencent.qqmusic.sword.SwordProxy.proxy1Arg(commentCount, this, 68294275991052L);
            if (proxyIs.isSupported) {
                return;
            }
        }
        this.commentCount = commentCount;
    }

    public void setDraftType(@IntRange(from = 0) int draftType) {
        if (com.tencent.qqmusic.sword.SwordSwitches.switches1 != null) {
            com.tencent.qqmusic.sword.SwordProxyResult proxyIs = com.tencent.qqmusic.sword.SwordProxy.proxy1Arg(draftType, this, 68337225664526L);
            if (proxyIs.isSupported) {
                return;
            }
        }
        this.draftType = draftType;
    }

    public void setFavCount(@IntRange(from = 0) int favCount) {
        if (com.tencent.qqmusic.sword.SwordSwitches.switches1 != null) {
            com.tencent.qqmusic.sword.SwordProxyResult proxyIs = com.tencent.qqmusic.sword.SwordProxy.proxy1Arg(favCount, this, 68285686056458L);
            if (proxyIs.isSupported) {
                return;
            }
        }
        this.favCount = favCount;
    }

    public void setGiftCount(@IntRange(from = 0) int giftCount) {
        if (com.tencent.qqmusic.sword.SwordSwitches.switches1 != null) {
            com.tencent.qqmusic.sword.SwordProxyResult proxyIs = com.tencent.qqmusic.sword.SwordProxy.proxy1Arg(giftCount, this, 68311455860744L);
            if (proxyIs.isSupported) {
                return;
            }
        }
        this.giftCount = giftCount;
    }

    public void setPlayCount(@IntRange(from = 0) int playCount) {
        if (com.tencent.qqmusic.sword.SwordSwitches.switches1 != null) {
            com.tencent.qqmusic.sword.SwordProxyResult proxyIs = com.tencent.qqmusic.sword.SwordProxy.proxy1Arg(playCount, this, 68277096121864L);
            if (proxyIs.isSupported) {
                return;
            }
        }
        this.playCount = playCount;
    }

    public void setPushKmrStatus(@IntRange(from = 0) int pushKmrStatus) {
        if (com.tencent.qqmusic.sword.SwordSwitches.switches1 != null) {
            com.tencent.qqmusic.sword.SwordProxyResult proxyIs = com.tencent.qqmusic.sword.SwordProxy.proxy1Arg(pushKmrStatus, this, 68354405534218L);
            if (proxyIs.isSupported) {
                return;
            }
        }
        this.pushKmrStatus = pushKmrStatus;
    }

    public void setSongForm(@IntRange(from = 0) int songForm) {
        if (com.tencent.qqmusic.sword.SwordSwitches.switches1 != null) {
            com.tencent.qqmusic.sword.SwordProxyResult proxyIs = com.tencent.qqmusic.sword.SwordProxy.proxy1Arg(songForm, this, 68345815599624L);
            if (proxyIs.isSupported) {
                return;
            }
        }
        this.songForm = songForm;
    }

    public void setSongId(@IntRange(from = 0) long songId) {
        if (com.tencent.qqmusic.sword.SwordSwitches.switches1 != null) {
            com.tencent.qqmusic.sword.SwordProxyResult proxyIs = com.tencent.qqmusic.sword.SwordProxy.proxy1Arg(songId, this, 68302865925646L);
            if (proxyIs.isSupported) {
                return;
            }
        }
        this.songId = songId;
    }

    public void setSource(String source) {
        if (com.tencent.qqmusic.sword.SwordSwitches.switches1 != null) {
            com.tencent.qqmusic.sword.SwordProxyResult proxyIs = com.tencent.qqmusic.sword.SwordProxy.proxy1Arg(source, this, 68320045795338L);
            if (proxyIs.isSupported) {
                return;
            }
        }
        this.source = source;
    }

    /**
     * Because the range starts at Long.MIN_VALUE, lint accepts any long for userId.
     */
    public void setUserId(@IntRange(from = Long.MIN_VALUE) long userId) {
        if (com.tencent.qqmusic.sword.SwordSwitches.switches1 != null) {
            com.tencent.qqmusic.sword.SwordProxyResult proxyIs = com.tencent.qqmusic.sword.SwordProxy.proxy1Arg(userId, this, 68328635729932L);
            if (proxyIs.isSupported) {
                return;
            }
        }
        this.userId = userId;
    }

    /**
     * Writes the same ten keys that fromJSONObject reads, so numeric fields round-trip unchanged.
     * A JSONException is caught and printed, and the possibly partly filled object is still
     * returned instead of propagating the error.
     */
    public JSONObject toJSONObject() {
        if (com.tencent.qqmusic.sword.SwordSwitches.switches1 != null) {
            com.tencent.qqmusic.sword.SwordProxyResult proxyIs = com.tencent.qqmusic.sword.SwordProxy.proxy0Arg(this, 68371585403406L);
            if (proxyIs.isSupported) {
                return (JSONObject) proxyIs.result;
            }
        }
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("playCount", playCount);
            jsonObject.put("favCount", favCount);
            jsonObject.put("commentCount", commentCount);
            jsonObject.put("giftCount", giftCount);
            // JSONObject.put with a null value removes the key, so a null source produces no
            // "source" entry and reads back through fromJSONObject as an empty string.
            jsonObject.put("source", source);
            jsonObject.put("userId", userId);
            jsonObject.put("draftType", draftType);
            jsonObject.put("songForm", songForm);
            jsonObject.put("pushKmrStatus", pushKmrStatus);
            jsonObject.put("songId", songId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return jsonObject;
    }

    /**
     * Writes four ints, a string, a long, three ints and a long, in the order the Parcel
     * constructor reads them. Adding, removing or reordering a write without mirroring it there
     * shifts every later field. The body ignores the flags argument.
     */
    public void writeToParcel(Parcel parcel, @IntRange(from = Integer.MIN_VALUE) int i) {
        if (com.tencent.qqmusic.sword.SwordSwitches.switches1 != null) {
            com.tencent.qqmusic.sword.SwordProxyResult proxyIs = com.tencent.qqmusic.sword.SwordProxy.proxy2Arg(parcel, i, this, 68362995468812L);
            if (proxyIs.isSupported) {
                return;
            }
        }
        parcel.writeInt(playCount);
        parcel.writeInt(favCount);
        parcel.writeInt(commentCount);
        parcel.writeInt(giftCount);
        // writeString accepts null and readString returns it as null, so a null source survives
        // the parcel round trip, unlike the JSON path.
        parcel.writeString(source);
        parcel.writeLong(userId);
        parcel.writeInt(draftType);
        parcel.writeInt(songForm);
        parcel.writeInt(pushKmrStatus);
        parcel.writeLong(songId);
    }

    /**
     * Leaves the counters and ids at 0, source null, and draftType and pushKmrStatus at -1.
     * fromJSONObject starts from this state and then overwrites every field.
     */
    public AIKData() {
    }

    /**
     * Must read in exactly writeToParcel's order. Reading out of order puts values into the wrong
     * fields rather than failing, for example userId would receive the bits written for a
     * different long.
     */
    public AIKData(Parcel parcel) {
        playCount = parcel.readInt();
        favCount = parcel.readInt();
        commentCount = parcel.readInt();
        giftCount = parcel.readInt();
        source = parcel.readString();
        userId = parcel.readLong();
        draftType = parcel.readInt();
        songForm = parcel.readInt();
        pushKmrStatus = parcel.readInt();
        songId = parcel.readLong();
    }
}
