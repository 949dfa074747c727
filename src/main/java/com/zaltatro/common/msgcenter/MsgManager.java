/*
 * Keeps the signed-in user's messages in memory, grouped by tag, and answers the message-service
 * interface from that store. Real-time batches come from MessagePusher through
 * realTimePushListener into onRealTimeMessages, which drops resends, writes new messages to
 * DatabaseProvider, and then passes them to store, the tag callbacks and the BridgeRegistry
 * executors. store is the one path into msgsByTag. It also advances latestMsgIds, which the resend
 * check reads, and records ids in MsgCacheStore. Each per-tag list is a plain ArrayList and is
 * locked on itself wherever it is read or changed. The login and logout broadcast wipes the state
 * through resetState, but registered callbacks survive.
 */
package com.zaltatro.common.msgcenter;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.RemoteException;
import android.text.TextUtils;

import com.zaltatro.common.msgcenter.entity.ConditionEntity;
import com.zaltatro.common.msgcenter.entity.FollowUsersEntity;
import com.zaltatro.common.msgcenter.entity.IMsgCallback;
import com.zaltatro.common.msgcenter.entity.KQSendMsgParams;
import com.zaltatro.common.msgcenter.entity.MsgEntity;
import com.zaltatro.common.msgcenter.entity.MsgExtra;
import com.zaltatro.common.msgcenter.entity.MsgListEntity;
import com.zaltatro.common.msgcenter.entity.MsgMultiListEntity;
import com.zaltatro.common.msgcenter.entity.MsgParceledListSlice;
import com.zaltatro.common.msgcenter.utils.MsgCacheStore;
import com.zaltatro.common.push.IRealTimePushListener;
import com.zaltatro.common.push.entity.PushMessage;
import com.zaltatro.common.userinfo.entity.FriendEntity;
import com.zaltatro.framework.service.ipc.iservice.msgcenter.IMsgManagerService;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import org.json.JSONObject;

import app.AppContext;
import app.chatmsg.DatabaseProvider;
import push3.MessagePusher;
import user.EnvManager;

/**
 * The message-center service of the support process (SupportServer publishes it as
 * "@2:@manual:MsgManager"; MsgCenterClient reaches it through IMsgManagerService). Messages of the
 * signed-in user are held per tag in this process and their ids kept in MsgCacheStore; callbacks
 * registered under a tag get the new messages of that tag, and the modules registered with BridgeRegistry
 * get each new batch to execute (PuluNotificationManager posts their notifications).
 */
public class MsgManager extends IMsgManagerService.MsgManagerStub {
    /**
     * Volatile so that the double-checked locking in getInstance2 never publishes a half-built
     * instance.
     */
    private static volatile MsgManager instance;

    /**
     * Keyed by the string given to addCallback. insertToTagCallbacks compares that key with
     * message tags, and "TAG_ALL" matches every tag.
     */
    private final Map<String, IMsgCallback> callbacks = new ConcurrentHashMap<>();
    /**
     * Tag to the messages stored for it, in arrival order. Every list comes from tagList and is
     * guarded by its own monitor.
     */
    private final Map<String, List<MsgEntity>> msgsByTag = new ConcurrentHashMap<>();
    /**
     * Highest msgid seen per tag, advanced by markLatestMsgId. onRealTimeMessages reads it to spot
     * resends.
     */
    private final Map<String, Long> latestMsgIds = new ConcurrentHashMap<>();
    /**
     * Read by getUserAlias and getSessionName, and cleared in resetState.
     */
    private final Map<Long, String> sessionNames = new ConcurrentHashMap<>();
    private BroadcastReceiver userReceiver;

    /**
     * Lazily creates the single instance. The lock is taken only while instance is still null.
     */
    public static MsgManager getInstance2() {
        if (instance == null) {
            synchronized (MsgManager.class) {
                if (instance == null) {
                    instance = new MsgManager();
                }
            }
        }
        return instance;
    }

    /** Listens for login and logout: a change of user drops the previous user's messages. */
    public void registerReceivers() {
        // Guard so that a second call does not register a second receiver. destroy sets the field
        // back to null, which allows registering again.
        if (userReceiver != null) {
            return;
        }
        userReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                // Both actions take the same path: messages, latest ids and names are cleared, and
                // callbacks are kept.
                resetState();
            }
        };
        IntentFilter filter = new IntentFilter();
        filter.addAction("com.zaltatro.android.user_login_success");
        filter.addAction("com.zaltatro.android.user_logout");
        AppContext.registerReceiver(userReceiver, filter);
    }

    /**
     * Unregisters the receiver and drops every callback. Stored messages stay until resetState or
     * clearAllMsgs.
     */
    public void destroy() {
        if (userReceiver != null) {
            AppContext.unregisterReceiver(userReceiver);
            userReceiver = null;
        }
        callbacks.clear();
    }

    /**
     * Records msgId as the latest of tag. Returns true when it is not newer than the latest one
     * already seen, so the message may be stored already.
     */
    public boolean markLatestMsgId(String tag, long msgId) {
        // A null tag is never tracked, so such a message always counts as new.
        if (tag == null) {
            return false;
        }
        // Example: with latest 10, msgId 8 or 10 returns true and leaves 10 in place, while msgId
        // 12 stores 12 and returns false. store calls this again after onRealTimeMessages has
        // already done so; that second call returns true and its result is ignored.
        Long latest = latestMsgIds.get(tag);
        if (latest != null && msgId <= latest) {
            return true;
        }
        latestMsgIds.put(tag, msgId);
        return false;
    }

    /**
     * A tag's reconnect batch goes only to memory, MsgCacheStore and the tag callbacks, marked
     * non-real-time with fromType 0. It is not written to DatabaseProvider and not given to the
     * executors.
     */
    public void notifyReconnectTagDone(String tag, MsgEntity[] entities) {
        if (entities == null || entities.length == 0) {
            return;
        }
        List<MsgEntity> list = new ArrayList<>();
        Collections.addAll(list, entities);
        store(list);
        insertToTagCallbacks(list, false, 0);
    }

    /**
     * Hands each callback registered under a tag (MsgCenterHelper.insertMsg; "TAG_ALL": every tag)
     * the batch's messages of its tag through insertMsgs.
     */
    private void insertToTagCallbacks(List<MsgEntity> msgs, boolean realTime, int fromType) {
        // Each callback gets its own filtered copy, so a batch with messages of tags "a" and "b"
        // reaches an "a" callback with only the "a" messages.
        for (Map.Entry<String, IMsgCallback> entry : callbacks.entrySet()) {
            List<MsgEntity> ofTag = new ArrayList<>();
            for (MsgEntity msg : msgs) {
                if ("TAG_ALL".equals(entry.getKey()) || entry.getKey().equals(msg.tag)) {
                    ofTag.add(msg);
                }
            }
            try {
                // Empty selections are skipped, so a callback is never called with an empty array.
                if (!ofTag.isEmpty()) {
                    entry.getValue().insertMsgs(ofTag.toArray(new MsgEntity[0]), realTime, fromType);
                }
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * The multi-list is passed on untouched and nothing is stored. Executors see it before the
     * callbacks.
     */
    public void notifyReconnectAllDone(MsgMultiListEntity multiListEntity) {
        for (IBaseExecuteMessage executor : BridgeRegistry.getInstance().getMessageExecutors()) {
            executor.onMultiListMessages(multiListEntity);
        }
        for (IMsgCallback callback : callbacks.values()) {
            try {
                callback.onMultiList(multiListEntity);
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * The real-time push's batch for user uid (fromType 1: the socket, 2: a pull): each message
     * packet becomes a MsgEntity as MsgEntity.buildFromJson reads it; one not newer than its tag's
     * latest and already stored is marked oldMsg (a resend) and skipped. The new ones are kept, stored in the message
     * database that the message centre's pages read, handed to their tags' callbacks and, one by one
     * with their show type, to the modules.
     */
    void onRealTimeMessages(List<PushMessage> messages, long uid, int fromType) {
        // The listener's second argument (endSeq) arrives here as uid and is used for building
        // messages and for database lookups.
        if (messages == null) {
            return;
        }
        List<MsgEntity> entities = new ArrayList<>();
        for (int i = 0; i < messages.size(); i++) {
            PushMessage pushMessage = messages.get(i);
            // Each packet has its own try, so a packet whose JSON fails to parse is skipped
            // without losing the rest of the batch.
            try {
                // The last argument is true only for the final packet of the batch.
                MsgEntity msg = MsgEntity.buildFromJson(new JSONObject(pushMessage.getMessageObject()), uid, i == messages.size() - 1);
                if (msg != null) {
                    msg.isPushMsg = true;
                    msg.isFromWebSocket = fromType == 1;
                    // As OfficialMsgSyncTask reads it: a resend is not newer than the tag's latest
                    // and already stored. An older one that is not stored yet (the batches run on
                    // PushManager's pool, so a later batch can come first) is still new.
                    msg.oldMsg = markLatestMsgId(msg.tag, msg.msgid)
                            && DatabaseProvider.findMsgIndex(msg.tag, uid, msg.msgid) > -1;
                    if (!msg.oldMsg) {
                        entities.add(msg);
                        // Each new message is written on its own, before the batch reaches memory
                        // or callbacks.
                        DatabaseProvider.insertMsgs(msg.tag, uid, Collections.singletonList(msg));
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // A batch made only of resends or unparseable packets notifies no one.
        if (entities.isEmpty()) {
            return;
        }
        store(entities);
        MsgEntity[] array = entities.toArray(new MsgEntity[0]);
        insertToTagCallbacks(entities, true, fromType);
        for (IBaseExecuteMessage executor : BridgeRegistry.getInstance().getMessageExecutors()) {
            for (MsgEntity msg : array) {
                // Executors are called once per message, each with a single-element array, and get
                // that message's own showType and type.
                executor.onMessagesReceived(new MsgEntity[]{msg}, true, msg.showType, msg.type);
            }
        }
    }

    /**
     * Only onMessages does work; connection-state events are ignored here.
     */
    private final IRealTimePushListener realTimePushListener = new IRealTimePushListener() {
        @Override
        public void onMessages(List<PushMessage> message, long endSeq, int type) {
            onRealTimeMessages(message, endSeq, type);
        }

        @Override
        public void onConnected() {
        }

        @Override
        public void onFailure(int code, String desc) {
        }

        @Override
        public void onClosed() {
        }

        @Override
        public void onDisconnected() {
        }

        @Override
        public void onRetry(int timeLag) {
        }

        @Override
        public void onSessionState(int cmd, boolean success) {
        }

        @Override
        public void onStateChanged(int state) {
        }

        @Override
        public void onConnecting() {
        }
    };

    private void store(List<MsgEntity> msgs) {
        // Ids are cached under the current environment user, whatever uid the messages were built
        // with.
        long uid = EnvManager.getUserId();
        for (MsgEntity msg : msgs) {
            // Messages without a tag are skipped, so they never enter memory or MsgCacheStore.
            if (msg == null || msg.tag == null) {
                continue;
            }
            List<MsgEntity> list = tagList(msg.tag);
            // Locked because this list is shared with readers on other threads.
            synchronized (list) {
                list.add(msg);
            }
            markLatestMsgId(msg.tag, msg.msgid);
            MsgCacheStore.addMsgId(uid, msg);
        }
    }

    private List<MsgEntity> tagList(String tag) {
        List<MsgEntity> list = msgsByTag.get(tag);
        if (list == null) {
            list = new ArrayList<>();
            // If two threads miss at once, putIfAbsent keeps the first list and the loser adopts
            // it, so no message is added to an orphan list. The cast holds because the field is
            // created as a ConcurrentHashMap.
            List<MsgEntity> old = ((ConcurrentHashMap<String, List<MsgEntity>>) msgsByTag).putIfAbsent(tag, list);
            if (old != null) {
                list = old;
            }
        }
        return list;
    }

    private List<MsgEntity> allMsgs() {
        // Returns a snapshot copy in which each tag is locked only while it is copied. Order
        // follows the map's iteration and then arrival within a tag, not msgid.
        List<MsgEntity> all = new ArrayList<>();
        for (List<MsgEntity> list : msgsByTag.values()) {
            synchronized (list) {
                all.addAll(list);
            }
        }
        return all;
    }

    private MsgEntity findMsg(long msgId) {
        // Linear scan over a full snapshot, returning the first match across tags.
        for (MsgEntity msg : allMsgs()) {
            if (msg.msgid == msgId) {
                return msg;
            }
        }
        return null;
    }

    /**
     * Returns the most recently stored message of the tag, which is not necessarily the one with
     * the highest msgid.
     */
    private MsgEntity lastOfTag(String tag) {
        List<MsgEntity> list = tag == null ? null : msgsByTag.get(tag);
        if (list == null) {
            return null;
        }
        synchronized (list) {
            return list.isEmpty() ? null : list.get(list.size() - 1);
        }
    }

    private List<MsgEntity> unread(long userId) {
        List<MsgEntity> result = new ArrayList<>();
        for (MsgEntity msg : allMsgs()) {
            // A userId of 0, or a message whose myuid is 0, matches any user. Mark 0 means unread.
            if ((userId == 0 || msg.myuid == 0 || msg.myuid == userId) && msg.mark == 0) {
                result.add(msg);
            }
        }
        return result;
    }

    @Override
    public void addCallback(String uuid, IMsgCallback callback) {
        if (uuid != null && callback != null) {
            callbacks.put(uuid, callback);
        }
    }

    @Override
    public void removeCallback(String uuid, IMsgCallback callback) {
        // Removal goes by uuid only; the callback argument is not compared.
        if (uuid != null) {
            callbacks.remove(uuid);
        }
    }

    @Override
    public int addFollowUsers(List<FollowUsersEntity> followUsers, long msgId, boolean notify, boolean ack) {
        // Returns the number of entries given, or 0 for null; nothing is stored.
        return followUsers == null ? 0 : followUsers.size();
    }

    /** Marks the latest message of tag (msgId) read or unread; false when there is none. */
    @Override
    public boolean addMsgRecord(long sessionId, String msgId, long timestamp, boolean isSystem, boolean isGroup) {
        // The msgId argument is used as the tag key.
        List<MsgEntity> list = msgId == null ? null : msgsByTag.get(msgId);
        if (list == null) {
            return false;
        }
        synchronized (list) {
            for (MsgEntity msg : list) {
                // Every message of the tag whose msgid is at most timestamp gets mark 1 when
                // isGroup is true and 0 otherwise. markRead passes Long.MAX_VALUE and true, so
                // every message of the tag becomes read.
                if (msg.msgid <= timestamp) {
                    msg.mark = isGroup ? 1 : 0;
                }
            }
        }
        return true;
    }

    @Override
    public void clearAllMsgs() {
        // Clears messages, latest ids and the offline cache of the current user. sessionNames is
        // left alone, unlike resetState.
        msgsByTag.clear();
        latestMsgIds.clear();
        MsgCacheStore.clearOfflineMsgs(EnvManager.getUserId());
        for (IMsgCallback callback : callbacks.values()) {
            try {
                callback.clearAll();
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void connect() {
        // The real-time push of this process (MessagePusher's socket) hands its batches here.
        MessagePusher pusher = MessagePusher.getInstance();
        // Registers the listener and starts the push on every call. flushPending, startSync,
        // syncMsgs and releaseResources all lead here.
        pusher.registerRealtimePush(realTimePushListener);
        pusher.startRealtimePush(false);
    }

    /** Deletes the messages of the given tags; returns how many were removed. */
    @Override
    public int deleteMsgs(long sessionId, String[] mChannels, boolean markRead, boolean isSystem) {
        if (mChannels == null) {
            return 0;
        }
        int count = 0;
        for (String tag : mChannels) {
            // Removes whole tag lists. The count is the sum of their sizes, and null tags are
            // skipped. latestMsgIds is left as it was.
            List<MsgEntity> list = tag == null ? null : msgsByTag.remove(tag);
            if (list != null) {
                count += list.size();
                MsgCacheStore.clearMsgIds(sessionId, tag);
            }
        }
        // Callbacks are told about every tag passed in, including tags that had no stored
        // messages.
        for (IMsgCallback callback : callbacks.values()) {
            try {
                callback.deleteMsgIds(mChannels);
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        }
        return count;
    }

    /** Starts the real-time push for the signed-in user. */
    @Override
    public void flushPending() {
        connect();
    }

    @Override
    public String getMsgContent(long msgId, String msgExt) {
        // msgExt is used as the tag and msgId is not consulted; the result is the text of the
        // tag's last stored message.
        MsgEntity msg = lastOfTag(msgExt);
        return msg == null ? null : msg.message;
    }

    @Override
    public List<FriendEntity> getFriends(long groupId) {
        return new ArrayList<>();
    }

    @Override
    public List<FollowUsersEntity> getFollowUsers(long groupId) {
        return new ArrayList<>();
    }

    @Override
    public List<MsgEntity> loadHistory(String msgId, long sessionId, int beforeCount, int afterCount) {
        // Reads beforeCount + afterCount messages from the start of the tag msgId.
        return getMsgList(msgId, sessionId, beforeCount + afterCount, 0, 0);
    }

    @Override
    public List<MsgEntity> getMsgList(String sessionId, long from, int size, int offset, int direction) {
        List<MsgEntity> result = new ArrayList<>();
        List<MsgEntity> list = sessionId == null ? null : msgsByTag.get(sessionId);
        if (list != null) {
            synchronized (list) {
                for (int i = Math.max(offset, 0); i < list.size() && (size <= 0 || result.size() < size); i++) {
                    result.add(list.get(i));
                }
            }
        }
        return result;
    }

    @Override
    public List<MsgEntity> queryMsgs(String msgId, long channelId, int fromTime, int toTime, boolean includeRead, ConditionEntity condition) {
        List<MsgEntity> result = new ArrayList<>();
        for (MsgEntity msg : getMsgList(msgId, 0, 0, 0, 0)) {
            // fromTime is an inclusive lower bound on addtime, and a toTime of 0 or less removes
            // the upper bound. When includeRead is false, only messages with mark 0 are kept.
            if (msg.addtime >= fromTime && (toTime <= 0 || msg.addtime <= toTime) && (includeRead || msg.mark == 0)) {
                result.add(msg);
            }
        }
        return result;
    }

    @Override
    public List<MsgEntity> queryMsgsByCondition(long sessionId, ConditionEntity condition) {
        return allMsgs();
    }

    @Override
    public List<MsgEntity> getRecentMsgs(long userId) {
        List<MsgEntity> result = new ArrayList<>();
        // Gives one message per tag: the last one stored for it.
        for (String tag : msgsByTag.keySet()) {
            MsgEntity last = lastOfTag(tag);
            if (last != null) {
                result.add(last);
            }
        }
        return result;
    }

    /** Unread messages of the user (all of them when unread is false); the cached offline ones first. */
    @Override
    public List<MsgEntity> getPendingMsgs(long userId, boolean unread) {
        List<MsgEntity> result = new ArrayList<>();
        // The offline list is put in front without removing messages that also sit in memory.
        List<MsgEntity> offline = MsgCacheStore.getMsgList(userId, true);
        if (offline != null) {
            result.addAll(offline);
        }
        result.addAll(unread ? unread(userId) : allMsgs());
        return result;
    }

    @Override
    public List<MsgEntity> getNewMsgs(long userId) {
        return unread(userId);
    }

    @Override
    public List<MsgEntity> getMsgsLimit(long userId, int limit) {
        List<MsgEntity> all = allMsgs();
        // With a positive limit smaller than the snapshot, the first limit messages are copied out
        // of the subList view. Any other limit returns the whole snapshot.
        return limit > 0 && all.size() > limit ? new ArrayList<>(all.subList(0, limit)) : all;
    }

    @Override
    public List<MsgEntity> getSessionMsgList(long userId) {
        return getRecentMsgs(userId);
    }

    /** The tags the user has messages under, as MsgCacheStore keeps their ids. */
    @Override
    public String getSessionKey(long sessionId) {
        // Joins the in-memory tag keys with commas, for example "a,b". The order follows the map's
        // iteration.
        return TextUtils.join(",", msgsByTag.keySet());
    }

    @Override
    public MsgEntity getMsgEntity(String key, long userId) {
        return lastOfTag(key);
    }

    @Override
    public MsgListEntity getSessionMsgs(long sessionId, String msgId) {
        return new MsgListEntity(getMsgList(msgId, sessionId, 0, 0, 0), 0);
    }

    @Override
    public List<MsgEntity> getMsgsByIds(long userId, List<String> ids) {
        List<MsgEntity> result = new ArrayList<>();
        if (ids != null) {
            for (MsgEntity msg : allMsgs()) {
                // Ids are matched against msgid written in decimal, so "42" matches msgid 42.
                if (ids.contains(String.valueOf(msg.msgid))) {
                    result.add(msg);
                }
            }
        }
        return result;
    }

    @Override
    public MsgListEntity getMsgListPage(String msgId, long userId, long offset, int type, boolean isName) {
        // msgId is the tag and the offset is narrowed to int, with no size limit.
        return new MsgListEntity(getMsgList(msgId, userId, 0, (int) offset, 0), 0);
    }

    @Override
    public MsgListEntity getMsgListByIds(List<String> ids, long userId, long offset, int type) {
        return new MsgListEntity(getMsgsByIds(userId, ids), 0);
    }

    @Override
    public MsgListEntity getMsgListByUsers(List<String> users, long userId, long offset, int type) {
        List<MsgEntity> result = new ArrayList<>();
        if (users != null) {
            for (MsgEntity msg : allMsgs()) {
                // Messages are matched by their uid written in decimal.
                if (users.contains(String.valueOf(msg.uid))) {
                    result.add(msg);
                }
            }
        }
        return new MsgListEntity(result, 0);
    }

    @Override
    public void markRead(String msgId) {
        // Marks every message of the tag read in memory, then tells each callback with the current
        // user id.
        addMsgRecord(0, msgId, Long.MAX_VALUE, false, true);
        for (IMsgCallback callback : callbacks.values()) {
            try {
                callback.markRead(msgId, EnvManager.getUserId());
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public String getUserAlias(long userId) {
        return sessionNames.get(userId);
    }

    @Override
    public String getSessionName(long sessionId) {
        return sessionNames.get(sessionId);
    }

    @Override
    public int getUnreadCount(long userId, long sessionId) {
        // The sessionId argument does not narrow the count; the unread messages of every tag are
        // counted.
        return unread(userId).size();
    }

    @Override
    public long getLastMsgId(String msgId) {
        Long latest = msgId == null ? null : latestMsgIds.get(msgId);
        // -1 means no message of this tag has been seen since the last reset or clear.
        return latest == null ? -1L : latest;
    }

    @Override
    public int getTotalCount() {
        return allMsgs().size();
    }

    @Override
    public MsgParceledListSlice getMsgSlice(long userId) {
        return new MsgParceledListSlice(allMsgs());
    }

    @Override
    public List<MsgExtra> getMsgExtras(long userId, String msgId) {
        return new ArrayList<>();
    }

    @Override
    public boolean hasUnread(long userId) {
        return !unread(userId).isEmpty();
    }

    @Override
    public void resetState() {
        msgsByTag.clear();
        latestMsgIds.clear();
        sessionNames.clear();
    }

    @Override
    public void saveMsg(long msgId, long sessionId, String content, int flag, long timestamp) {
        MsgEntity msg = new MsgEntity();
        msg.msgid = msgId;
        msg.uid = sessionId;
        // The tag is the session id in decimal, so removeSession with the same id drops these
        // messages.
        msg.tag = String.valueOf(sessionId);
        msg.message = content;
        msg.msgtype = flag;
        msg.addtime = timestamp;
        msg.myuid = EnvManager.getUserId();
        store(Collections.singletonList(msg));
    }

    @Override
    public boolean setNotifyEnabled(long userId, boolean enabled, boolean force) {
        // Every callback gets the new setting together with the user id as text, and the method
        // always returns true.
        for (IMsgCallback callback : callbacks.values()) {
            try {
                callback.onSettingChanged(enabled, String.valueOf(userId));
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        }
        return true;
    }

    @Override
    public void setSyncEnabled(boolean enabled) {
    }

    @Override
    public void startSync() {
        connect();
    }

    @Override
    public void sendMessage(long from, long to, String msgId, int type, int flag, String content, long timestamp, boolean isSystem) {
        MsgEntity msg = new MsgEntity();
        msg.myuid = from;
        msg.uid = to;
        // The msgId argument becomes the tag, and the message starts in SEND_STATE_PRE.
        msg.tag = msgId;
        msg.msgtype = type;
        msg.message = content;
        msg.addtime = timestamp;
        msg.sendState = MsgEntity.SEND_STATE_PRE;
        sendMsgEntity(msg);
    }

    @Override
    public void sendSystemMsg(long from, long to, String msgId, int type, int flag, String content, String title, String ext) {
        // The current time replaces a caller-supplied timestamp.
        sendMessage(from, to, msgId, type, flag, content, System.currentTimeMillis(), true);
    }

    /** Keeps the message and hands it to the callbacks; the sending itself is ChatSendProtocol's. */
    @Override
    public void sendMsgEntity(MsgEntity entity) {
        if (entity == null) {
            return;
        }
        store(Collections.singletonList(entity));
        // Unlike insertToTagCallbacks, every callback gets the message through pushMsgs whatever
        // its tag.
        for (IMsgCallback callback : callbacks.values()) {
            try {
                callback.pushMsgs(new MsgEntity[]{entity});
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void sendMsgExt(long sessionId, long sendUser, String userId, int targetType, int msgType, String content, long replyTo, boolean isSystem, String title, int flag, int timeout) {
        // The userId argument becomes the tag, and sessionId becomes the receiver uid.
        sendMessage(sendUser, sessionId, userId, msgType, flag, content, System.currentTimeMillis(), isSystem);
    }

    @Override
    public void sendMsgParams(KQSendMsgParams params) {
    }

    /** The sender (uid) of the latest message of the tag, as text. */
    @Override
    public String getMsgSender(long msgId, String msgExt) {
        // msgExt is the tag; msgId is not consulted.
        MsgEntity msg = lastOfTag(msgExt);
        return msg == null ? null : String.valueOf(msg.uid);
    }

    @Override
    public void removeMsg(long msgId) {
        for (List<MsgEntity> list : msgsByTag.values()) {
            synchronized (list) {
                // Walks backwards so that a removal does not shift entries not yet checked. Every
                // match in every tag is removed.
                for (int i = list.size() - 1; i >= 0; i--) {
                    if (list.get(i).msgid == msgId) {
                        list.remove(i);
                    }
                }
            }
        }
    }

    @Override
    public void removeSession(long sessionId) {
        // Removes the tag holding the session id in decimal, as saveMsg writes it.
        msgsByTag.remove(String.valueOf(sessionId));
    }

    /** Starts the real-time push before login. */
    @Override
    public void releaseResources() {
        connect();
    }

    @Override
    public boolean deleteMsg(long userId, String msgId, long timestamp) {
        // msgId is the tag. Only the last stored message whose addtime equals timestamp is
        // removed.
        List<MsgEntity> list = msgId == null ? null : msgsByTag.get(msgId);
        if (list == null) {
            return false;
        }
        synchronized (list) {
            for (int i = list.size() - 1; i >= 0; i--) {
                if (list.get(i).addtime == timestamp) {
                    list.remove(i);
                    return true;
                }
            }
        }
        return false;
    }

    @Override
    public long insertMsg(String content, long id) {
        // Session 0 stores the message under tag "0", with the current time as addtime.
        saveMsg(id, 0, content, 0, System.currentTimeMillis());
        return id;
    }

    @Override
    public boolean hasMsgFrom(String sessionId, long userId, boolean includeRead) {
        // sessionId is the tag. The sender must match uid, and the message must be unread unless
        // includeRead is true.
        for (MsgEntity msg : getMsgList(sessionId, 0, 0, 0, 0)) {
            if (msg.uid == userId && (includeRead || msg.mark == 0)) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean hasMsgFromUser(long userId, String msgId, long timestamp) {
        return hasMsgFrom(msgId, userId, true);
    }

    @Override
    public boolean hasMsgsFromUsers(long userId, List<String> users) {
        // True when any stored message has a uid in users; userId does not narrow the search.
        return !getMsgListByUsers(users, userId, 0, 0).messages.isEmpty();
    }

    @Override
    public boolean isFriend(long userId, String msgId) {
        return false;
    }

    @Override
    public boolean isBlocked(long userId, long targetId, int type) {
        return false;
    }

    @Override
    public boolean isMsgRead(long msgId, String msgExt) {
        // A message not found counts as unread, and any non-zero mark counts as read.
        MsgEntity msg = findMsg(msgId);
        return msg != null && msg.mark != 0;
    }

    @Override
    public void subscribeChannel(String userId, long channelId) {
    }

    @Override
    public void syncMsgs() {
        connect();
    }

    @Override
    public void updateMsgFlag(long msgId, long sessionId, String content, boolean read, long timestamp, int flag) {
        // Only the first match found by findMsg is updated, and its msgtype is replaced by flag.
        MsgEntity msg = findMsg(msgId);
        if (msg != null) {
            msg.mark = read ? 1 : 0;
            msg.msgtype = flag;
        }
    }

    @Override
    public void updateMsgIds(long sessionId, int promoteFlag, String msgId, long userId, int[] channelIds) {
    }

    @Override
    public void updateMsgState(long msgId, long sessionId, String content, boolean read, long timestamp, int state) {
        // Sets the read mark and the send state on the first message with this msgid.
        MsgEntity msg = findMsg(msgId);
        if (msg != null) {
            msg.mark = read ? 1 : 0;
            msg.sendState = state;
        }
    }
}
