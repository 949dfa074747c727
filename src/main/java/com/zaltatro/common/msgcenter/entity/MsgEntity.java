/*
 * Holds one message-center message and builds it from server JSON. buildFromJson drops messages by
 * platform, by the md field and by tag rules, copies the envelope and inner message fields, and
 * then has determineShowType pack the display decisions into the showType bit mask.
 * canShowMsgCenter, canShowMsgCenterRead and canShowNotify read those bits back, and the
 * sdk_exceeded and star_status ints are read as flags. Instances cross process boundaries through
 * Parcelable, where writeToParcel and CREATOR must keep the same field order, and they sort by
 * msgid. Most methods first offer the call to SwordProxy while SwordSwitches.switches2 is non-null
 * and return the proxy's result when it reports isSupported.
 */
package com.zaltatro.common.msgcenter.entity;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;
import android.util.Pair;

import message.inbox.PushFilter;

import com.zaltatro.common.msgcenter.MsgFilter;
import com.zaltatro.common.utils.KGLog;
import com.zaltatro.fanxing.base.entity.BaseEvent;
import com.tencent.qqmusic.sword.SwordProxy;
import com.tencent.qqmusic.sword.SwordProxyResult;
import com.tencent.qqmusic.sword.SwordSwitches;

import org.json.JSONException;
import org.json.JSONObject;

import user.GlobalValueStore;

import app.message.MsgTypes;

import app.media.source.BaseDelegate;

/**
 * 消息体实体类
 */
public class MsgEntity extends BaseDelegate implements Parcelable, BaseEvent, Comparable<MsgEntity> {

    public static final String KEY_IS_ORIGINAL = "isOriginal";
    public static final String KEY_LOC_PATH = "locPath";
    public static final String KEY_ORIGINAL_SZIE = "originalSize";
    public static final String KEY_SER_PATH = "url";

    public static final int MSG_TYPE_ARTIST_MOBILE_ONLINE_NOTICE = 306;
    public static final int MSG_TYPE_ARTIST_PC_ONLINE_NOTICE = 302;

    /**
     * Sender id from the envelope; together with myuid it builds the chat key when the tag is the
     * fan-chat placeholder.
     */
    public long uid;
    /**
     * Conversation key that drives MsgFilter and PushFilter decisions; determineShowType uses only
     * its part before the first colon for the message-center rules.
     */
    public String tag;
    /**
     * Sort key for compareTo, parsed from a string field; buildEmptyMsg fixes it at 0.
     */
    public long msgid;
    /**
     * Raw JSON text of the inner message object, parsed again by buildFromEntryForH5Json and
     * determineShowType.
     */
    public String message;
    public int msgtype;
    public long addtime;
    public long myuid;
    public boolean isLast;

    /**
     * The value 1 marks a visitor message, see isVisitorMsg; it defaults to 0 when the envelope
     * has no mark.
     */
    public int mark;

    public int norep;

    public int arep;
    public int mode;

    public static final int SEND_STATE_NULL = 0;
    public static final int SEND_STATE_PRE = 1;//发送中
    public static final int SEND_STATE_DONE = 2;//发送完成
    public static final int SEND_STATE_FAIL = 3;//发送失败

    public long lastmsgid;
    public int pushtype = -1; //事件原类型
    public boolean oldMsg = false;

    /**
     * 系统消息类型常量
     */
    public static final int MSG_TYPE_SYSTEM_LOG_INOUT = -2; // 用户上下线系统通知消息类型

    public static final int MSG_TYPE_SYSTEM_OFFLINE = -1;

    // 开播动态推送消息类型
    public static final int MSG_TYPE_KAIBO_PUSH=-4;

    public static final int MSG_TYPE_SYSTEM_UNREAD_BREAK_CON=-3;

    public static final int MSG_TYPE_KAN_FOLLOW_ANCHORS_ONLINE_NUM = -5;

    /**
     * One of the TYPE_ constants: TYPE_OPERATE forces both hide bits in determineShowType, and
     * TYPE_YUNYIN makes buildFromJson store myuid 0.
     */
    public int type = TYPE_NORMAL;
    public int sendState = SEND_STATE_NULL;
    public boolean isDelete = false;

    public boolean isMsgDone = false; // 消息一次发完标记
    public boolean isPushMsg = false; // 来自push的消息
    public boolean isFromWebSocket = false; // 是否从websocket通道收到的消息

    /**
     * 消息显示规则
     */
    public int showType = 0;
    public static final int TYPE_NORMAL = 0; //正常体
    public static final int TYPE_YUNYIN = 1; //服务通知
    public static final int TYPE_OPERATE = 2; //运维通知
    public static final int TYPE_YUNYIN_USR_SPEC = 3; //服务通知_用户特殊
    public static final int TYPE_SHOW_ONLY = 4; // 展示即可
    public static final int TYPE_FX_FOLLOW = 5;
    public static final int TYPE_MYSELF_READ = 6;// 自己已读消息体
    public static final int TYPE_ALREADY_READ = 7;// 已读消息体
    public static final int TYPE_KTV_CONTACTS_MERGED = 8;

    /**
     * The three SHOW_TYPE_MASK bits combine in showType, and a set bit hides the message from that
     * channel, so 0 shows it everywhere and 3 (0x1|0x2) hides it from the center and from
     * notifications.
     */
    public static final int SHOW_TYPE_MASK_NO_MSG_CENTER = 0x0001; //不展示到消息中心

    public static final int SHOW_TYPE_MASK_NO_NOTIFY = 0x0002; //不需要 Notify 通知

    public static final int SHOW_TYPE_MASK_NO_MSG_CENTER_READ = 0x0004;//不计入消息中心未读

    /**
     * Starts as an empty string rather than null and is carried through the parcel.
     */
    public String delTag = "";

    /**
     * Taken from the inner message's groupid; a value of zero or below makes getGroupIdAnyWay fall
     * back to the tag.
     */
    public int groupId;
    public long groupIdLong;
    public String location;

    public boolean delayNotify=false;
    public boolean delayAndNotify=false;

    /**
     * Compared with the envelope's md field in buildFromJson; only MD_KAN and MD_GAME lead to
     * dropping a message, so sing, listen and any other value pass.
     */
    private static final String MD_KTV = "sing";
    private static final String MD_LISTEN = "listen";
    private static final String MD_KAN = "watch";
    private static final String MD_GAME = "play";

    /**
     * Not read from JSON; set by fromUnreadPair or by the parcel and returned by toUnreadPair.
     */
    private int unreadCount;

    /**
     * Orders by ascending msgid, with Long.signum turning the difference into -1, 0 or 1; msgid 10
     * against 7 gives 1.
     */
    @Override
    public int compareTo(MsgEntity another) {
        // When the proxy reports isSupported, its result is returned instead of running the body
        // below; the same guard opens most methods in this class.
        if (SwordSwitches.switches2 != null) {
            SwordProxyResult result = SwordProxy.proxy1Arg(another, this, 153575146355220L);
            if (result.isSupported) {
                return (Integer) result.result;
            }
        }
        return Long.signum(this.msgid - another.msgid);
    }

    /**
     * Fields keep their declared defaults: type TYPE_NORMAL, sendState SEND_STATE_NULL, pushtype
     * -1, showType 0 and delTag empty.
     */
    public MsgEntity() {

    }

    /**
     * 构造一个空消息
     */
    public static MsgEntity buildEmptyMsg(String tag, long myuid, long addtime, int msgtype, long fromUserId, String text) {
        if (SwordSwitches.switches2 != null) {
            SwordProxyResult result = SwordProxy.proxy6Arg(tag, myuid, addtime, msgtype, fromUserId, text, null,
                    153553671518231L);
            if (result.isSupported) {
                return (MsgEntity) result.result;
            }
        }
        // A null or empty tag yields null instead of an entity, so callers must handle a missing
        // result.
        if (TextUtils.isEmpty(tag))
            return null;

        MsgEntity entity = new MsgEntity();
        entity.addtime = addtime;
        entity.tag = tag;
        // With msgid 0, compareTo sorts this entity before any message with a positive msgid.
        entity.msgid = 0;
        entity.message = text;
        entity.msgtype = msgtype;
        entity.myuid = myuid;
        entity.uid = fromUserId;
        // Only the no-notify bit is set, so the message can still appear in the center and count
        // as unread but never triggers a notification.
        entity.showType = SHOW_TYPE_MASK_NO_NOTIFY;
        return entity;
    }

    /**
     * 把entry的消息转化成JSON形式
     */
    public static JSONObject buildFromEntryForH5Json(MsgEntity entity) {
        if (SwordSwitches.switches2 != null) {
            SwordProxyResult result = SwordProxy.proxy1Arg(entity, null, 153549376550934L);
            if (result.isSupported) {
                return (JSONObject) result.result;
            }
        }

        try {
            // The stored message must be JSON text; anything that fails to parse lands in the
            // catch below.
            JSONObject msgObject = new JSONObject(entity.message);

            // The envelope fields are nested as a JSON string rather than an object under
            // outOtherKeysForH5, so the receiver must parse that string a second time.
            JSONObject taginfoObject = new JSONObject();
            taginfoObject.put("mark", entity.mark);
            taginfoObject.put("addtime", entity.addtime);
            taginfoObject.put("tag", entity.tag);
            taginfoObject.put("uid", entity.uid);
            taginfoObject.put("type", entity.type);
            taginfoObject.put("msgid", entity.msgid);
            taginfoObject.put("lastmsgid", entity.lastmsgid);
            taginfoObject.put("arep", entity.arep);

            msgObject.put("outOtherKeysForH5", taginfoObject.toString());
            if (KGLog.isDebugEnabled()) {
                KGLog.logDebugWithPrefix("receiveMsgCallBack", "buildFromJson, messageObject = " + msgObject);
            }
            return msgObject;
        } catch (Exception e) {
            KGLog.logError("receiveMsgCallBack, can not change to json error = " + entity + ", e = " + e);
        }
        // Every failure returns an empty object, never null.
        return new JSONObject();
    }

    /**
     * 解析消息包json，生成消息体
     *
     * @param jsonObject 消息包
     * @param isLast     true为最后发过来的包
     */
    public static MsgEntity buildFromJson(JSONObject jsonObject, long myuid, boolean isLast) throws JSONException {

        if (SwordSwitches.switches2 != null) {
            SwordProxyResult result = SwordProxy.proxy3Arg(jsonObject, myuid, isLast, null, 153545081583637L);
            if (result.isSupported) {
                return (MsgEntity) result.result;
            }
        }
        // 对服务器端多发送的平台字段进行处理
        String platform = jsonObject.optString("platform");
        // A platform other than android drops the message, while a missing or empty platform is
        // accepted.
        if (!TextUtils.isEmpty(platform) && !platform.equals("android"))
            return null;

        // 按md字段过滤消息
        String md = jsonObject.optString("md");
        // Watch messages are always dropped; play messages are dropped unless GlobalValueStore
        // holds true for key 40001, which defaults to false.
        if (!TextUtils.isEmpty(md)) {
            if (MD_KAN.equals(md)) {//直播消息
                return null;
            }
            else if (MD_GAME.equals(md) && !GlobalValueStore.getInstance().getBoolean(40001, false)) {//游戏消息
                return null;
            }
        }


        MsgEntity msgEntity = new MsgEntity();
        msgEntity.isLast = isLast;

        // These envelope reads fall back to 0 or an empty string when a key is absent, so a sparse
        // envelope still produces an entity.
        msgEntity.mark = jsonObject.optInt("mark", 0);
        msgEntity.addtime = jsonObject.optInt("addtime");
        msgEntity.tag = jsonObject.optString("tag");
        msgEntity.uid = jsonObject.optLong("uid");
        msgEntity.type = jsonObject.optInt("type");
        try {
            // Both ids arrive as strings. If msgid fails to parse, lastmsgid is never tried and
            // both stay 0; if only lastmsgid fails, msgid keeps its parsed value. Either error is
            // reported, not thrown.
            msgEntity.msgid = Long.valueOf(jsonObject.optString("msgid", "0"));
            msgEntity.lastmsgid = Long.valueOf(jsonObject.optString("lastmsgid", "0"));
        } catch (NumberFormatException e) {
            KGLog.reportError(e);
        }

        msgEntity.arep = jsonObject.optInt("arep", 0);

        // From here jsonObject is the inner message object. getJSONObject throws JSONException
        // when message is missing, and that exception reaches the caller, unlike the opt reads
        // above.
        jsonObject = jsonObject.getJSONObject("message");
        msgEntity.message = jsonObject.toString();
        msgEntity.msgtype = jsonObject.optInt("msgtype");
        msgEntity.mode = jsonObject.optInt("mode");
        msgEntity.groupId = jsonObject.optInt("groupid", 0);
        msgEntity.pushtype=jsonObject.optInt("pushtype",-1);
        msgEntity.sdk_exceeded = jsonObject.optInt("sdk_exceeded");
        msgEntity.star_status = jsonObject.optInt("star_status");

        // TYPE_YUNYIN messages get myuid 0; every other type is stored under the receiving user's
        // id.
        if (msgEntity.type != TYPE_YUNYIN)
            msgEntity.myuid = myuid;
        else
            msgEntity.myuid = 0;

        // The fan-chat placeholder is replaced by a per-pair key built from myuid and the sender
        // uid before the legality check, so the filters see the real key.
        if ("___CHAT:FANS___".equals(msgEntity.tag)) {
            msgEntity.tag = MsgTypes.buildChatKey(myuid, msgEntity.uid);
        }

        // 把不需要的消息体过滤掉
        if (!MsgFilter.isMsgTagLeagal(msgEntity.tag))
            return null;

        // 有过滤规则时按规则过滤，否则直接通过
        if ((!PushFilter.isPuluProduct(msgEntity.tag) && PushFilter.findRule(msgEntity.tag, msgEntity.msgtype) == null)
                || PushFilter.isKnownMessage(msgEntity.tag, jsonObject)) {
            // Reached when isPuluProduct is false and no push rule exists for this tag and
            // msgtype, or when PushFilter.isKnownMessage accepts the inner object; otherwise null
            // is returned. showType is computed only for messages that are kept.
            msgEntity.showType = determineShowType(msgEntity.tag, msgEntity.msgtype, msgEntity.type, msgEntity.message,
                    myuid, msgEntity.uid);
            return msgEntity;
        }
        return null;
    }

    /**
     * Package-level setter through which CREATOR fills the private sdk_exceeded field.
     */
    static void setSdkExceeded(MsgEntity msgEntity, int sdk_exceeded) {
        msgEntity.sdk_exceeded = sdk_exceeded;
    }

    /**
     * True only for tags with the mchat: prefix; null or empty gives false.
     */
    public static boolean isOfficalMsg(String tag) {
        if (SwordSwitches.switches2 != null) {
            SwordProxyResult result = SwordProxy.proxy1Arg(tag, null, 153570851387923L);
            if (result.isSupported) {
                return (Boolean) result.result;
            }
        }
        if (TextUtils.isEmpty(tag))
            return false;
        return tag.startsWith("mchat:");
    }

    /**
     * Builds a tag from the id, e.g. 12 gives gfm:12.
     */
    public static String makeGfmTag(int gfmId) {
        if (SwordSwitches.switches2 != null) {
            SwordProxyResult result = SwordProxy.proxy1Arg(gfmId, null, 153566556420626L);
            if (result.isSupported) {
                return (String) result.result;
            }
        }
        return "gfm:" + gfmId;
    }

    /**
     * Writes the count onto the given entity and returns that same instance; no copy is made.
     */
    public static MsgEntity fromUnreadPair(MsgEntity entity, int msgCount) {
        if (SwordSwitches.switches2 != null) {
            SwordProxyResult result = SwordProxy.proxy2Arg(entity, msgCount, null, 153515016812054L);
            if (result.isSupported) {
                return (MsgEntity) result.result;
            }
        }
        entity.unreadCount = msgCount;
        return entity;
    }

    static void setUnreadCount(MsgEntity entity, int unreadCount) {
        entity.unreadCount = unreadCount;
    }

    /**
     * Builds the showType bit mask from MsgFilter and PushFilter decisions. buildFromJson calls it
     * only for messages it keeps.
     */
    private static int determineShowType(String tag, int msgtype, int type, String message, long myuid, long srcId) {
        // 只保留冒号前的前缀用于消息中心过滤
        String tagPrefix = tag;
        if (SwordSwitches.switches2 != null) {
            SwordProxyResult result = SwordProxy.proxy6Arg(tag, msgtype, type, message, myuid, srcId, null,
                    153540786616340L);
            if (result.isSupported) {
                return (Integer) result.result;
            }
        }
        int st = 0;

        //是否是运维通知
        if (type == TYPE_OPERATE) {
            // Operations notices skip every filter and get 3, hidden from the center and from
            // notifications; bit 0x4 stays clear, so they still count as unread.
            st = SHOW_TYPE_MASK_NO_MSG_CENTER | SHOW_TYPE_MASK_NO_NOTIFY;
        } else {
            // A null tag skips all filters and leaves the mask at 0 unless the msgtype rule below
            // applies.
            if (tag != null) {
                if (tag.contains(":")) {
                    // Keeps the text before the first colon plus the colon, so chat:1:2 becomes
                    // chat:.
                    tagPrefix = tag.split(":")[0] + ":";
                }
                // Each check ORs its own bit, so the three decisions stay independent of each
                // other.
                if (!MsgFilter.canMsgCenterShow(tagPrefix, msgtype, type, myuid, srcId)) {
                    st |= SHOW_TYPE_MASK_NO_MSG_CENTER;
                }

                if (!MsgFilter.canMsgCenterReadShow(tagPrefix, msgtype, type, myuid, srcId)) {
                    st |= SHOW_TYPE_MASK_NO_MSG_CENTER_READ;
                }

                boolean canNotify = MsgFilter.canNotifyShow(msgtype, type, myuid, srcId);
                // When a push rule exists, notification is allowed only if the filter keeps the
                // parsed body; a body that is not valid JSON turns notification off.
                if (PushFilter.findRule(tag, msgtype) != null) {
                    try {
                        if (canNotify)
                            canNotify = !PushFilter.isFilteredOut(tag, msgtype, new JSONObject(message));
                    } catch (JSONException e) {
                        canNotify = false;
                    }
                }
                if (!canNotify)
                    st |= SHOW_TYPE_MASK_NO_NOTIFY;

                // fx聊天消息不显示到通知栏
                if (MsgFilter.isFxChatMsg(tagPrefix))
                    st |= SHOW_TYPE_MASK_NO_NOTIFY;
            }
        }
        // 这两类消息的userid不是自己时按已读处理
        if (msgtype == 106 || msgtype == 152) {
            // The body's userid is compared with myuid. A mismatch replaces the whole mask with 7,
            // which equals all three hide bits 0x1|0x2|0x4. A missing userid or a body that is not
            // JSON is reported and leaves the mask unchanged.
            try {
                JSONObject jobj = new JSONObject(message);
                long tempSrcId = jobj.getLong("userid");
                if (tempSrcId != myuid) {
                    st = TYPE_ALREADY_READ;
                }
            } catch (JSONException e) {
                KGLog.reportError(e);
            }
        }
        return st;
    }

    /**
     * No file descriptors or special contents are written, so the result is 0.
     */
    @Override
    public int describeContents() {
        if (SwordSwitches.switches2 != null) {
            SwordProxyResult result = SwordProxy.proxy0Arg(this, 153557966486032L);
            if (result.isSupported) {
                return (Integer) result.result;
            }
        }
        return 0;
    }


    /**
     * The order of these writes is the wire format. CREATOR.createFromParcel reads the same fields
     * in the same order, so any added, removed or reordered write must be mirrored there.
     * lastmsgid, norep, groupIdLong, location and both delay flags are not written and come back
     * at their defaults.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Here the proxy's result value is ignored; only isSupported decides whether the writes
        // below run.
        if (SwordSwitches.switches2 != null && SwordProxy.proxy2Arg(dest, flags, this, 153562261453329L).isSupported) {
            return;
        }

        dest.writeLong(this.uid);
        dest.writeString(this.tag);
        dest.writeLong(this.msgid);
        dest.writeString(this.message);
        dest.writeInt(this.msgtype);
        dest.writeLong(this.addtime);
        dest.writeLong(this.myuid);

        // Booleans go out as the ints 1 or 0.
        dest.writeInt(this.isLast ? 1 : 0);
        dest.writeInt(this.unreadCount);
        dest.writeInt(this.type);
        dest.writeInt(this.sendState);
        dest.writeInt(this.isDelete ? 1 : 0);
        dest.writeInt(this.isMsgDone ? 1 : 0);

        dest.writeInt(this.showType);
        dest.writeInt(this.mark);

        dest.writeInt(this.mode);
        dest.writeInt(this.groupId);
        dest.writeInt(this.pushtype);//读写事件原类型
        dest.writeInt(this.oldMsg ? 1 : 0);
        dest.writeInt(this.arep);
        dest.writeString(this.delTag);
        dest.writeInt(this.sdk_exceeded);
        dest.writeInt(this.star_status);
        dest.writeInt(this.isPushMsg ? 1 : 0);
        dest.writeInt(this.isFromWebSocket ? 1 : 0);
    }

    /**
     * Rebuilds an entity by reading fields in exactly the order writeToParcel wrote them.
     */
    public static final Creator<MsgEntity> CREATOR = new Creator<MsgEntity>() {
        public MsgEntity createFromParcel(Parcel source) {
            if (SwordSwitches.switches2 != null) {
                SwordProxyResult result = SwordProxy.proxy1Arg(source, this, 153171419423254L);
                if (result.isSupported) {
                    return (MsgEntity) result.result;
                }
            }

            MsgEntity msgEntitiy = new MsgEntity();
            msgEntitiy.uid = source.readLong();
            msgEntitiy.tag = source.readString();
            msgEntitiy.msgid = source.readLong();
            msgEntitiy.message = source.readString();
            msgEntitiy.msgtype = source.readInt();
            msgEntitiy.addtime = source.readLong();
            msgEntitiy.myuid = source.readLong();

            // isLast requires exactly 1, while the other flags accept any non-zero value; the
            // writer emits only 0 or 1, so both readings agree.
            msgEntitiy.isLast = source.readInt() == 1;
            // The private fields are filled through the package-level setters, since CREATOR is a
            // separate class.
            setUnreadCount(msgEntitiy, source.readInt());
            msgEntitiy.type = source.readInt();
            msgEntitiy.sendState = source.readInt();
            msgEntitiy.isDelete = source.readInt() != 0;
            msgEntitiy.isMsgDone = source.readInt() != 0;
            msgEntitiy.showType = source.readInt();
            msgEntitiy.mark = source.readInt();

            msgEntitiy.mode = source.readInt();
            msgEntitiy.groupId = source.readInt();
            msgEntitiy.pushtype=source.readInt();//写读事件原类型
            msgEntitiy.oldMsg = source.readInt() != 0;
            msgEntitiy.arep = source.readInt();
            msgEntitiy.delTag = source.readString();
            setSdkExceeded(msgEntitiy, source.readInt());
            setStarStatus(msgEntitiy, source.readInt());
            msgEntitiy.isPushMsg = source.readInt() != 0;
            msgEntitiy.isFromWebSocket = source.readInt() != 0;
            return msgEntitiy;
        }

        public MsgEntity[] newArray(int size) {
            if (SwordSwitches.switches2 != null) {
                SwordProxyResult result = SwordProxy.proxy1Arg(size, this, 153175714390551L);
                if (result.isSupported) {
                    return (MsgEntity[]) result.result;
                }
            }
            return new MsgEntity[size];
        }
    };

    /**
     * A positive groupId from the message wins; otherwise the id is derived from the tag by
     * MsgFilter.getKuqunNormalTagGroupId.
     */
    public int getGroupIdAnyWay() {
        if (SwordSwitches.switches2 != null) {
            SwordProxyResult result = SwordProxy.proxy0Arg(this, 153613801061397L);
            if (result.isSupported) {
                return (Integer) result.result;
            }
        }
        if (groupId > 0)
            return groupId;

        return MsgFilter.getKuqunNormalTagGroupId(tag);
    }

    @Override
    public String toString() {
        // Prints the full message text along with the ids and flags.
        return "MsgEntity{" + "uid=" + uid + ", tag='" + tag + '\'' + ", msgid=" + msgid + ", message='" + message
                + '\'' + ", msgtype=" + msgtype + ", myuid=" + myuid + ", isLast=" + isLast + ", type=" + type
                + ", sendState=" + sendState + ", isDelete=" + isDelete + ", unreadCount=" + unreadCount
                + ", isMsgDone=" + isMsgDone + ", showType=" + showType + ", mark=" + mark + ", addtime=" + addtime
                + ", sdk_exceeded=" + sdk_exceeded + '}';
    }

    /**
     * 是否是属于需要显示在消息中心列表
     */
    public boolean canShowMsgCenter() {
        if (SwordSwitches.switches2 != null) {
            SwordProxyResult result = SwordProxy.proxy0Arg(this, 153527901714449L);
            if (result.isSupported) {
                return (Boolean) result.result;
            }
        }
        // A clear 0x1 bit means the message is shown; showType 3 gives false.
        return (showType & SHOW_TYPE_MASK_NO_MSG_CENTER) == 0;
    }

    /**
     * 是否是属于需要在消息中心显示未读数量
     */
    public boolean canShowMsgCenterRead() {
        if (SwordSwitches.switches2 != null) {
            SwordProxyResult result = SwordProxy.proxy0Arg(this, 153536491649043L);
            if (result.isSupported) {
                return (Boolean) result.result;
            }
        }
        // showType 3 leaves 0x4 clear, so such a message still counts toward unread.
        return (showType & SHOW_TYPE_MASK_NO_MSG_CENTER_READ) == 0;
    }

    /**
     * 是否是属于需要在通知中显示
     */
    public boolean canShowNotify() {
        if (SwordSwitches.switches2 != null) {
            SwordProxyResult result = SwordProxy.proxy0Arg(this, 153532196681746L);
            if (result.isSupported) {
                return (Boolean) result.result;
            }
        }
        // buildEmptyMsg sets 0x2, so an entity built there returns false here unless the proxy
        // answers.
        return (showType & SHOW_TYPE_MASK_NO_NOTIFY) == 0;
    }

    public boolean isTypeYunyinKind() {
        if (SwordSwitches.switches2 != null) {
            SwordProxyResult result = SwordProxy.proxy0Arg(this, 153510721844757L);
            if (result.isSupported) {
                return (Boolean) result.result;
            }
        }
        // Covers both service-notice types, 1 and 3.
        return this.type == TYPE_YUNYIN || this.type == TYPE_YUNYIN_USR_SPEC;
    }

    public boolean isVisitorMsg() {
        if (SwordSwitches.switches2 != null) {
            SwordProxyResult result = SwordProxy.proxy0Arg(this, 153519311779351L);
            if (result.isSupported) {
                return (Boolean) result.result;
            }
        }
        // Visitor status comes only from the envelope's mark being 1.
        return mark == 1;
    }

    /**
     * Bit set read from the inner message. The five is...Exceeded checks test bits 1, 2, 4, 8 and
     * 16, and a negative value makes all of them false; for example, 6 makes isVVExceeded and
     * isHWExceeded true.
     */
    private int sdk_exceeded;

    public boolean isOPExceeded() {
        if (SwordSwitches.switches2 != null) {
            SwordProxyResult result = SwordProxy.proxy0Arg(this, 153583736289814L);
            if (result.isSupported) {
                return (Boolean) result.result;
            }
        }
        return sdk_exceeded >= 0 && (sdk_exceeded & 1) > 0;
    }

    public boolean isVVExceeded() {
        if (SwordSwitches.switches2 != null) {
            SwordProxyResult result = SwordProxy.proxy0Arg(this, 153588031257111L);
            if (result.isSupported) {
                return (Boolean) result.result;
            }
        }
        return sdk_exceeded >= 0 && (sdk_exceeded & 2) > 0;
    }

    public boolean isHWExceeded() {
        if (SwordSwitches.switches2 != null) {
            SwordProxyResult result = SwordProxy.proxy0Arg(this, 153592326224912L);
            if (result.isSupported) {
                return (Boolean) result.result;
            }
        }
        return sdk_exceeded >= 0 && (sdk_exceeded & 4) > 0;
    }

    public boolean isMIExceeded() {
        if (SwordSwitches.switches2 != null) {
            SwordProxyResult result = SwordProxy.proxy0Arg(this, 153596621192209L);
            if (result.isSupported) {
                return (Boolean) result.result;
            }
        }
        return sdk_exceeded >= 0 && (sdk_exceeded & 8) > 0;
    }

    public boolean isHonorExceeded() {
        if (SwordSwitches.switches2 != null) {
            SwordProxyResult result = SwordProxy.proxy0Arg(this, 153600916159506L);
            if (result.isSupported) {
                return (Boolean) result.result;
            }
        }
        return sdk_exceeded >= 0 && (sdk_exceeded & 16) > 0;
    }

    /**
     * Read from the inner message's star_status; only the value 1 makes isStarMsg true.
     */
    private int star_status;

    public boolean isStarMsg (){
        if (SwordSwitches.switches2 != null) {
            SwordProxyResult result = SwordProxy.proxy0Arg(this, 153605211126803L);
            if (result.isSupported) {
                return (Boolean) result.result;
            }
        }
        return star_status == 1;
    }

    static void setStarStatus(MsgEntity msgEntity, int status) {
        msgEntity.star_status = status;
    }

    /**
     * Pairs this entity with its stored unreadCount, the reverse of fromUnreadPair.
     */
    public Pair<MsgEntity, Integer> toUnreadPair() {
        if (SwordSwitches.switches2 != null) {
            SwordProxyResult result = SwordProxy.proxy0Arg(this, 153523606747152L);
            if (result.isSupported) {
                return (Pair<MsgEntity, Integer>) result.result;
            }
        }
        return new Pair<MsgEntity, Integer>(this, unreadCount);
    }

    @Override
    public String getKey()
    {
        if (SwordSwitches.switches2 != null) {
            SwordProxyResult result = SwordProxy.proxy0Arg(this, 153579441322517L);
            if (result.isSupported) {
                return (String) result.result;
            }
        }
        // Returns the inherited key field unchanged; nothing in this class assigns it.
        return key;
    }

    public String getMessage()
    {
        if (SwordSwitches.switches2 != null) {
            SwordProxyResult result = SwordProxy.proxy0Arg(this, 153609506094100L);
            if (result.isSupported) {
                return (String) result.result;
            }
        }
        // Returns the inner message JSON text stored by buildFromJson, buildEmptyMsg or the
        // parcel.
        return message;
    }

    public boolean isFromWebSocket(){
        if (SwordSwitches.switches2 != null) {
            SwordProxyResult result = SwordProxy.proxy0Arg(this, 153618096028694L);
            if (result.isSupported) {
                return (Boolean) result.result;
            }
        }
        return isFromWebSocket;
    }

    /**
     * Sets the same public isFromWebSocket field, which travels as the last int of the parcel.
     */
    public void setFromWebSocket(boolean isWS){
        if (SwordSwitches.switches2 != null && SwordProxy.proxy1Arg(isWS, this, 153622390995991L).isSupported) {
            return;
        }
        isFromWebSocket=isWS;
    }
}
