/*
 * Defines a Binder IPC contract for a messaging service, together with both ends that carry its
 * calls between processes. A client turns an IBinder into an IMsgManagerService with
 * MsgManagerStub.asInterface. That yields the stub itself when the binder is a local object
 * registered under this descriptor, and a MsgManagerProxy wrapper otherwise. Each proxy method
 * writes the descriptor and its arguments into a Parcel, sends a numbered transaction, and reads
 * back an exception status and a result; onTransact reads the same fields in the same order and
 * calls the matching abstract method. Some entry points first ask SwordProxy and return its result
 * instead when SwordSwitches.switches2 is set and the hook reports support.
 */
package com.zaltatro.framework.service.ipc.iservice.msgcenter;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

import com.zaltatro.common.msgcenter.entity.FollowUsersEntity;
import com.zaltatro.common.msgcenter.entity.IMsgCallback;
import com.zaltatro.common.msgcenter.entity.KQSendMsgParams;
import com.zaltatro.common.msgcenter.entity.MsgEntity;
import com.zaltatro.common.msgcenter.entity.MsgExtra;
import com.zaltatro.common.msgcenter.entity.MsgListEntity;
import com.zaltatro.common.msgcenter.entity.MsgParceledListSlice;
import com.zaltatro.common.userinfo.entity.FriendEntity;
import com.tencent.qqmusic.sword.SwordProxy;
import com.tencent.qqmusic.sword.SwordProxyResult;
import com.tencent.qqmusic.sword.SwordSwitches;

/**
 * Each method declares RemoteException because a proxied call goes through the Binder transport;
 * readException in the proxy also rethrows an exception the service side reported in the reply.
 * The number tied to each method appears twice, once as a case label in onTransact and once as the
 * literal passed to transact in MsgManagerProxy. Both must change together, or a call lands in a
 * different method that reads a different argument layout.
 */
public interface IMsgManagerService extends IInterface {
  /**
   * Transaction code 1. The callback crosses the process boundary as its binder, or as a null
   * binder when callback is null, and the stub rebuilds an IMsgCallback from it. The receiving
   * side therefore holds a Binder reference it can call back through, not a serialized copy.
   */
  void addCallback(String uuid, IMsgCallback callback) throws RemoteException;
  /**
   * Transaction code 53. followUsers is sent with writeTypedList, and the stub rebuilds it with
   * createTypedArrayList, which gives back null for a null list. notify and ack travel as ints 1
   * or 0, in that order, and the int result is whatever the implementation returns.
   */
  int addFollowUsers(java.util.List<FollowUsersEntity> followUsers, long msgId, boolean notify, boolean ack) throws RemoteException;
  /**
   * Transaction code 12. isSystem and isGroup are sent in that order as 1 or 0, and the reply int
   * becomes a boolean again, with any non-zero value meaning true.
   */
  boolean addMsgRecord(long sessionId, String msgId, long timestamp, boolean isSystem, boolean isGroup) throws RemoteException;
  /**
   * Transaction code 39; only the interface token is written, so the stub reads nothing past
   * enforceInterface.
   */
  void clearAllMsgs() throws RemoteException;
  /**
   * Transaction code 38, carrying no arguments; like the other void calls it still waits for the
   * service's reply status.
   */
  void connect() throws RemoteException;
  /**
   * Transaction code 15. The String array is written with writeStringArray and read back with
   * createStringArray, which keeps a null array as null. For example, deleteMsgs(7, null, true,
   * false) sends 7, the null-array marker, then 1 and 0, and the service receives a null
   * mChannels.
   */
  int deleteMsgs(long sessionId, String[] mChannels, boolean markRead, boolean isSystem) throws RemoteException;
  /**
   * Transaction code 55. In the proxy this is one of the methods gated by the SwordProxy hook.
   */
  void flushPending() throws RemoteException;
  /**
   * Transaction code 59. It shares its long-then-String argument layout with getMsgSender (code
   * 60) and isMsgRead (code 48), so only the code tells these three apart on the wire.
   */
  String getMsgContent(long msgId, String msgExt) throws RemoteException;
  /**
   * Transaction code 44. A null list returned by the service reaches the caller as null rather
   * than as an empty list, because writeTypedList and createTypedArrayList keep that distinction.
   */
  java.util.List<FriendEntity> getFriends(long groupId) throws RemoteException;
  /**
   * Transaction code 51; the result list travels the same way as getFriends but is rebuilt with
   * FollowUsersEntity.CREATOR.
   */
  java.util.List<FollowUsersEntity> getFollowUsers(long groupId) throws RemoteException;
  /**
   * Transaction code 25. The arguments go as String, long, int, int, in exactly this order;
   * swapping the two ints on only one side would exchange beforeCount and afterCount without any
   * error.
   */
  java.util.List<MsgEntity> loadHistory(String msgId, long sessionId, int beforeCount, int afterCount) throws RemoteException;
  /**
   * Transaction code 26. Unlike most session parameters in this interface, the first argument here
   * is a String, written with writeString and read with readString.
   */
  java.util.List<MsgEntity> getMsgList(String sessionId, long from, int size, int offset, int direction) throws RemoteException;
  /**
   * Transaction code 17. condition is optional on the wire: a leading int 0 means null, and 1
   * means its fields follow, so a null condition reaches the service as null.
   */
  java.util.List<MsgEntity> queryMsgs(String msgId, long channelId, int fromTime, int toTime, boolean includeRead, com.zaltatro.common.msgcenter.entity.ConditionEntity condition) throws RemoteException;
  /**
   * Transaction code 18; a long followed by the same optional-condition encoding used by
   * queryMsgs.
   */
  java.util.List<MsgEntity> queryMsgsByCondition(long sessionId, com.zaltatro.common.msgcenter.entity.ConditionEntity condition) throws RemoteException;
  /**
   * Transaction code 19; one long in, a typed MsgEntity list out.
   */
  java.util.List<MsgEntity> getRecentMsgs(long userId) throws RemoteException;
  /**
   * Transaction code 20; the unread flag travels as 1 or 0 after userId.
   */
  java.util.List<MsgEntity> getPendingMsgs(long userId, boolean unread) throws RemoteException;
  java.util.List<MsgEntity> getNewMsgs(long userId) throws RemoteException;
  /**
   * Transaction code 22; limit is passed through as a plain int, so any bound or check on it is up
   * to the implementation.
   */
  java.util.List<MsgEntity> getMsgsLimit(long userId, int limit) throws RemoteException;
  java.util.List<MsgEntity> getSessionMsgList(long userId) throws RemoteException;
  /**
   * Transaction code 58; the String result may be null, since writeString and readString preserve
   * null.
   */
  String getSessionKey(long sessionId) throws RemoteException;
  /**
   * Transaction code 7. A null MsgEntity from the service is signalled by a single 0 int in the
   * reply, and the proxy then returns null.
   */
  MsgEntity getMsgEntity(String key, long userId) throws RemoteException;
  /**
   * Transaction code 9; it returns a single nullable MsgListEntity, using the same presence-int
   * encoding as getMsgEntity.
   */
  MsgListEntity getSessionMsgs(long sessionId, String msgId) throws RemoteException;
  /**
   * Transaction code 29; ids is sent with writeStringList and rebuilt on the service side with
   * createStringArrayList.
   */
  java.util.List<MsgEntity> getMsgsByIds(long userId, java.util.List<String> ids) throws RemoteException;
  /**
   * Transaction code 4. For example, getMsgListPage("a", 5, 20, 2, false) writes the token, "a",
   * 5L, 20L, 2 and 0; the stub reads them back in that order and passes isName as 0 != 0, which is
   * false.
   */
  MsgListEntity getMsgListPage(String msgId, long userId, long offset, int type, boolean isName) throws RemoteException;
  /**
   * Transaction code 6. The String list comes first on the wire, followed by two longs and an int.
   */
  MsgListEntity getMsgListByIds(java.util.List<String> ids, long userId, long offset, int type) throws RemoteException;
  /**
   * Transaction code 5, with the same layout as getMsgListByIds; only the transaction number
   * selects which method the service runs.
   */
  MsgListEntity getMsgListByUsers(java.util.List<String> users, long userId, long offset, int type) throws RemoteException;
  /**
   * Transaction code 28; one String argument and no result beyond the status.
   */
  void markRead(String msgId) throws RemoteException;
  String getUserAlias(long userId) throws RemoteException;
  String getSessionName(long sessionId) throws RemoteException;
  /**
   * Transaction code 52; userId is written before sessionId, and the stub reads the two longs in
   * that order.
   */
  int getUnreadCount(long userId, long sessionId) throws RemoteException;
  /**
   * Transaction code 49; the long result is read with readLong on the proxy side.
   */
  long getLastMsgId(String msgId) throws RemoteException;
  int getTotalCount() throws RemoteException;
  /**
   * Transaction code 24. The result is a nullable MsgParceledListSlice, sent as a presence int and
   * then the slice's own fields.
   */
  MsgParceledListSlice getMsgSlice(long userId) throws RemoteException;
  java.util.List<MsgExtra> getMsgExtras(long userId, String msgId) throws RemoteException;
  /**
   * Transaction code 54; the service's boolean comes back as an int and is decoded with 0 !=
   * readInt().
   */
  boolean hasUnread(long userId) throws RemoteException;
  void resetState() throws RemoteException;
  void saveMsg(long msgId, long sessionId, String content, int flag, long timestamp) throws RemoteException;
  /**
   * Transaction code 14; enabled is written before force, and the boolean result uses the same
   * 1-or-0 encoding.
   */
  boolean setNotifyEnabled(long userId, boolean enabled, boolean force) throws RemoteException;
  /**
   * Transaction code 3; the single boolean argument is the only payload after the token.
   */
  void setSyncEnabled(boolean enabled) throws RemoteException;
  void startSync() throws RemoteException;
  /**
   * Transaction code 61. It has the same first six fields as sendSystemMsg (code 63), then a long
   * timestamp and an int-encoded isSystem flag.
   */
  void sendMessage(long from, long to, String msgId, int type, int flag, String content, long timestamp, boolean isSystem) throws RemoteException;
  void sendSystemMsg(long from, long to, String msgId, int type, int flag, String content, String title, String ext) throws RemoteException;
  /**
   * Transaction code 35; a null entity is sent as a lone 0 int and arrives at the service as null.
   */
  void sendMsgEntity(MsgEntity entity) throws RemoteException;
  /**
   * Transaction code 62, with eleven arguments. isSystem sits between replyTo and title as an int,
   * and the stub must read the fields in exactly the order the proxy writes them, since Parcel
   * fields are untagged.
   */
  void sendMsgExt(long sessionId, long sendUser, String userId, int targetType, int msgType, String content, long replyTo, boolean isSystem, String title, int flag, int timeout) throws RemoteException;
  void sendMsgParams(KQSendMsgParams params) throws RemoteException;
  String getMsgSender(long msgId, String msgExt) throws RemoteException;
  /**
   * Transaction code 2, with the same layout as addCallback: a String, then the callback's binder.
   */
  void removeCallback(String uuid, IMsgCallback callback) throws RemoteException;
  void removeMsg(long msgId) throws RemoteException;
  void removeSession(long sessionId) throws RemoteException;
  void releaseResources() throws RemoteException;
  boolean deleteMsg(long userId, String msgId, long timestamp) throws RemoteException;
  /**
   * Transaction code 37; String before long, with a long result.
   */
  long insertMsg(String content, long id) throws RemoteException;
  boolean hasMsgFrom(String sessionId, long userId, boolean includeRead) throws RemoteException;
  boolean hasMsgFromUser(long userId, String msgId, long timestamp) throws RemoteException;
  boolean hasMsgsFromUsers(long userId, java.util.List<String> users) throws RemoteException;
  boolean isFriend(long userId, String msgId) throws RemoteException;
  boolean isBlocked(long userId, long targetId, int type) throws RemoteException;
  boolean isMsgRead(long msgId, String msgExt) throws RemoteException;
  void subscribeChannel(String userId, long channelId) throws RemoteException;
  void syncMsgs() throws RemoteException;
  /**
   * Transaction code 33. Its wire layout matches updateMsgState exactly, so only the transaction
   * number decides which of the two methods the service runs.
   */
  void updateMsgFlag(long msgId, long sessionId, String content, boolean read, long timestamp, int flag) throws RemoteException;
  /**
   * Transaction code 31; channelIds is the last field, written with writeIntArray, and a null
   * array stays null on the service side.
   */
  void updateMsgIds(long sessionId, int promoteFlag, String msgId, long userId, int[] channelIds) throws RemoteException;
  /**
   * Transaction code 32; it has the same six-field layout as updateMsgFlag, with the last int
   * passed as state.
   */
  void updateMsgState(long msgId, long sessionId, String content, boolean read, long timestamp, int state) throws RemoteException;
  /**
   * Server-side base: a concrete service extends this class, implements the interface methods, and
   * hands the object out as its IBinder. Because the class is abstract and implements
   * IMsgManagerService, onTransact can call this.someMethod and reach the subclass's
   * implementation.
   */
  abstract class MsgManagerStub extends android.os.Binder implements IMsgManagerService {

    public MsgManagerStub() {
      // Registering the descriptor here lets queryLocalInterface in asInterface find this object,
      // so in-process callers get the stub directly and skip parceling.
      attachInterface(this, "com.zaltatro.framework.service.ipc.iservice.msgcenter.IMsgManagerService");}

    /**
     * Converts any IBinder into an IMsgManagerService. The steps run in order: the optional hook,
     * a null check, a local lookup, then a fresh proxy. For a binder from another process the
     * lookup yields null, so each call allocates a new MsgManagerProxy. For this process's own
     * stub it returns that stub, and calls become plain method calls.
     */
    public static IMsgManagerService asInterface(IBinder binder) {
      // When SwordSwitches.switches2 is non-null, the binder is offered to SwordProxy first. This
      // runs before the null check, so the hook may receive null, and a supported result is
      // returned after a cast with no further checks.
      if (SwordSwitches.switches2 != null) {
        SwordProxyResult swordProxyResult = SwordProxy.proxy1Arg(binder, null, 193050191361043L);
        if (swordProxyResult.isSupported) {
          return (IMsgManagerService) swordProxyResult.result;
        }
      }
      // A null binder yields null rather than a proxy, so callers must check the result before
      // calling through it.
      if (binder == null) {
        return null;
      }
      // queryLocalInterface returns the object attached under this exact descriptor, or null for a
      // binder that lives in another process.
      final IInterface localIInterface = binder.queryLocalInterface("com.zaltatro.framework.service.ipc.iservice.msgcenter.IMsgManagerService");
      if (localIInterface != null) {
        // The instanceof guard stops a local object registered under the same descriptor, but of
        // another type, from being cast; such an object falls through to the proxy path instead.
        if (localIInterface instanceof IMsgManagerService) {
          return (IMsgManagerService) localIInterface;
        }
      }

      // Remote case: the binder is wrapped so that each interface call becomes a Parcel
      // transaction on it.
      return new MsgManagerProxy(binder);
    }

    /**
     * The stub is itself the Binder, so it returns this unless the hook supplies a different
     * IBinder.
     */
    public IBinder asBinder() {
      if (SwordSwitches.switches2 != null) {
        SwordProxyResult swordProxyResult = SwordProxy.proxy0Arg(this, 193054486328340L);
        if (swordProxyResult.isSupported == true) {
          return (IBinder) swordProxyResult.result;
        }
      }
      return this;
    }

    /**
     * Dispatches one incoming transaction. For each code it checks the interface token, reads the
     * arguments in the order the proxy wrote them, calls the implementation, writes a no-exception
     * status, then writes any result. Java evaluates method arguments left to right, so nested
     * data.readX() calls inside one call expression consume the Parcel in parameter order. Handled
     * codes return true.
     */
    @Override
    public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
      // With the hook active and supported, its result is unboxed as a Boolean and returned;
      // nothing below runs, so no arguments are read from data.
      if (SwordSwitches.switches2 != null) {
        SwordProxyResult swordProxyResult = SwordProxy.proxy4Arg(code, data, reply, flags, this, 193058781295637L);
        if (swordProxyResult.isSupported == true) {
          return (Boolean) swordProxyResult.result;
        }
      }
      // Codes 1 to 63 each map to exactly one interface method, and each number must match the
      // literal the proxy passes to transact.
      switch (code) {
        case 63: {
          // enforceInterface compares the token written by writeInterfaceToken with this
          // descriptor and throws on a mismatch, before any argument is read.
          data.enforceInterface("com.zaltatro.framework.service.ipc.iservice.msgcenter.IMsgManagerService");
          // Arguments are read as from, to, msgId, type, flag, content, title, ext, which is the
          // order sendSystemMsg writes them in the proxy.
          this.sendSystemMsg(data.readLong(), data.readLong(), data.readString(), data.readInt(), data.readInt(), data.readString(), data.readString(), data.readString());
          // A void call still writes the status marker; the proxy's readException reads it to
          // learn the call completed without an exception.
          reply.writeNoException();
          return true;
        }
        case 62: {
          data.enforceInterface("com.zaltatro.framework.service.ipc.iservice.msgcenter.IMsgManagerService");
          // Booleans arrive as ints: 0 != readInt() maps 0 to false and any other value to true.
          // Here the eighth argument, isSystem, is decoded this way between the long replyTo and
          // the String title.
          this.sendMsgExt(data.readLong(), data.readLong(), data.readString(), data.readInt(), data.readInt(), data.readString(), data.readLong(), 0 != data.readInt(), data.readString(), data.readInt(), data.readInt());
          reply.writeNoException();
          return true;
        }
        case 61: {
          data.enforceInterface("com.zaltatro.framework.service.ipc.iservice.msgcenter.IMsgManagerService");
          // The long timestamp is read before the int-encoded flag, mirroring the proxy's
          // writeLong followed by writeInt.
          this.sendMessage(data.readLong(), data.readLong(), data.readString(), data.readInt(), data.readInt(), data.readString(), data.readLong(), 0 != data.readInt());
          reply.writeNoException();
          return true;
        }
        case 60: {
          data.enforceInterface("com.zaltatro.framework.service.ipc.iservice.msgcenter.IMsgManagerService");
          // writeString keeps null, so a null sender from the implementation reaches the caller as
          // null.
          String sender = this.getMsgSender(data.readLong(), data.readString());
          reply.writeNoException();
          reply.writeString(sender);
          return true;
        }
        case 59: {
          data.enforceInterface("com.zaltatro.framework.service.ipc.iservice.msgcenter.IMsgManagerService");
          // This uses the same long-then-String read as code 60, but calls getMsgContent.
          String content = this.getMsgContent(data.readLong(), data.readString());
          reply.writeNoException();
          reply.writeString(content);
          return true;
        }
        case 58: {
          data.enforceInterface("com.zaltatro.framework.service.ipc.iservice.msgcenter.IMsgManagerService");
          String sessionKey = this.getSessionKey(data.readLong());
          reply.writeNoException();
          reply.writeString(sessionKey);
          return true;
        }
        case 57: {
          data.enforceInterface("com.zaltatro.framework.service.ipc.iservice.msgcenter.IMsgManagerService");
          // The String result is written only after the status marker, because the proxy reads the
          // status first and the value second.
          String sessionName = this.getSessionName(data.readLong());
          reply.writeNoException();
          reply.writeString(sessionName);
          return true;
        }
        case 56: {
          data.enforceInterface("com.zaltatro.framework.service.ipc.iservice.msgcenter.IMsgManagerService");
          // No arguments are read and no result is written; only the status goes back.
          this.startSync();
          reply.writeNoException();
          return true;
        }
        case 55: {
          data.enforceInterface("com.zaltatro.framework.service.ipc.iservice.msgcenter.IMsgManagerService");
          this.flushPending();
          reply.writeNoException();
          return true;
        }
        case 54: {
          data.enforceInterface("com.zaltatro.framework.service.ipc.iservice.msgcenter.IMsgManagerService");
          boolean unread = this.hasUnread(data.readLong());
          reply.writeNoException();
          // Boolean results become 1 or 0 after the status. For example, when hasUnread returns
          // true, the proxy reads 1 and returns 0 != 1, which is true.
          reply.writeInt(unread ? 1 : 0);
          return true;
        }
        case 53: {
          data.enforceInterface("com.zaltatro.framework.service.ipc.iservice.msgcenter.IMsgManagerService");
          // createTypedArrayList is the first argument, so it is evaluated first, which matches
          // the proxy writing the list before msgId and both flags.
          int added = this.addFollowUsers(data.createTypedArrayList(FollowUsersEntity.CREATOR), data.readLong(), 0 != data.readInt(), 0 != data.readInt());
          reply.writeNoException();
          reply.writeInt(added);
          return true;
        }
        case 52: {
          data.enforceInterface("com.zaltatro.framework.service.ipc.iservice.msgcenter.IMsgManagerService");
          int unreadCount = this.getUnreadCount(data.readLong(), data.readLong());
          reply.writeNoException();
          reply.writeInt(unreadCount);
          return true;
        }
        case 51: {
          data.enforceInterface("com.zaltatro.framework.service.ipc.iservice.msgcenter.IMsgManagerService");
          java.util.List<FollowUsersEntity> followUsers = this.getFollowUsers(data.readLong());
          reply.writeNoException();
          // writeTypedList accepts a null list, so the implementation may return null and the
          // proxy will also see null.
          reply.writeTypedList(followUsers);
          return true;
        }
        case 50: {
          data.enforceInterface("com.zaltatro.framework.service.ipc.iservice.msgcenter.IMsgManagerService");
          int totalCount = this.getTotalCount();
          reply.writeNoException();
          reply.writeInt(totalCount);
          return true;
        }
        case 49: {
          data.enforceInterface("com.zaltatro.framework.service.ipc.iservice.msgcenter.IMsgManagerService");
          // The String argument is read, and the long result is written with writeLong to match
          // the proxy's readLong.
          long lastMsgId = this.getLastMsgId(data.readString());
          reply.writeNoException();
          reply.writeLong(lastMsgId);
          return true;
        }
        case 48: {
          data.enforceInterface("com.zaltatro.framework.service.ipc.iservice.msgcenter.IMsgManagerService");
          boolean read = this.isMsgRead(data.readLong(), data.readString());
          reply.writeNoException();
          reply.writeInt(read ? 1 : 0);
          return true;
        }
        case 47: {
          data.enforceInterface("com.zaltatro.framework.service.ipc.iservice.msgcenter.IMsgManagerService");
          // The layout is long userId, String msgId, long timestamp, the same as code 46
          // (hasMsgFromUser).
          boolean deleted = this.deleteMsg(data.readLong(), data.readString(), data.readLong());
          reply.writeNoException();
          reply.writeInt(deleted ? 1 : 0);
          return true;
        }
        case 46: {
          data.enforceInterface("com.zaltatro.framework.service.ipc.iservice.msgcenter.IMsgManagerService");
          boolean fromUser = this.hasMsgFromUser(data.readLong(), data.readString(), data.readLong());
          reply.writeNoException();
          reply.writeInt(fromUser ? 1 : 0);
          return true;
        }
        case 45: {
          data.enforceInterface("com.zaltatro.framework.service.ipc.iservice.msgcenter.IMsgManagerService");
          // Two longs, then an int type, decoded in that order.
          boolean blocked = this.isBlocked(data.readLong(), data.readLong(), data.readInt());
          reply.writeNoException();
          reply.writeInt(blocked ? 1 : 0);
          return true;
        }
        case 44: {
          data.enforceInterface("com.zaltatro.framework.service.ipc.iservice.msgcenter.IMsgManagerService");
          java.util.List<FriendEntity> friends = this.getFriends(data.readLong());
          reply.writeNoException();
          reply.writeTypedList(friends);
          return true;
        }
        case 43: {
          data.enforceInterface("com.zaltatro.framework.service.ipc.iservice.msgcenter.IMsgManagerService");
          this.removeSession(data.readLong());
          reply.writeNoException();
          return true;
        }
        case 42: {
          data.enforceInterface("com.zaltatro.framework.service.ipc.iservice.msgcenter.IMsgManagerService");
          this.syncMsgs();
          reply.writeNoException();
          return true;
        }
        case 41: {
          data.enforceInterface("com.zaltatro.framework.service.ipc.iservice.msgcenter.IMsgManagerService");
          this.removeMsg(data.readLong());
          reply.writeNoException();
          return true;
        }
        case 40: {
          data.enforceInterface("com.zaltatro.framework.service.ipc.iservice.msgcenter.IMsgManagerService");
          this.releaseResources();
          reply.writeNoException();
          return true;
        }
        case 39: {
          data.enforceInterface("com.zaltatro.framework.service.ipc.iservice.msgcenter.IMsgManagerService");
          this.clearAllMsgs();
          reply.writeNoException();
          return true;
        }
        case 38: {
          data.enforceInterface("com.zaltatro.framework.service.ipc.iservice.msgcenter.IMsgManagerService");
          this.connect();
          reply.writeNoException();
          return true;
        }
        case 37: {
          data.enforceInterface("com.zaltatro.framework.service.ipc.iservice.msgcenter.IMsgManagerService");
          // The content String precedes the long id, and the returned long goes back with
          // writeLong.
          long insertedId =insertMsg(data.readString(), data.readLong());
          reply.writeNoException();
          reply.writeLong(insertedId);
          return true;
        }
        case 36: {
          data.enforceInterface("com.zaltatro.framework.service.ipc.iservice.msgcenter.IMsgManagerService");
          // Read order is String, long, then an int-encoded includeRead flag.
          boolean hasMsg =hasMsgFrom(data.readString(), data.readLong(), 0 != data.readInt());
          reply.writeNoException();
          reply.writeInt(hasMsg ? 1 : 0);
          return true;
        }
        case 35: {
          data.enforceInterface("com.zaltatro.framework.service.ipc.iservice.msgcenter.IMsgManagerService");
          MsgEntity entity;
          // A leading int says whether a MsgEntity follows: 0 means the caller passed null,
          // anything else means its fields come next and CREATOR builds a new object from them.
          if (0 != data.readInt()) {
            entity = MsgEntity.CREATOR.createFromParcel(data);
          } else {
            entity = null;
          }

          this.sendMsgEntity(entity);
          reply.writeNoException();
          return true;
        }
        case 34: {
          data.enforceInterface("com.zaltatro.framework.service.ipc.iservice.msgcenter.IMsgManagerService");
          KQSendMsgParams params;
          // The same presence-int scheme as code 35, applied to KQSendMsgParams.
          if (0 != data.readInt()) {
            params = KQSendMsgParams.CREATOR.createFromParcel(data);
          } else {
            params = null;
          }

          this.sendMsgParams(params);
          reply.writeNoException();
          return true;
        }
        case 33: {
          data.enforceInterface("com.zaltatro.framework.service.ipc.iservice.msgcenter.IMsgManagerService");
          // Codes 33 and 32 read an identical layout (long, long, String, int-encoded boolean,
          // long, int) and differ only in the method they call.
          this.updateMsgFlag(data.readLong(), data.readLong(), data.readString(), 0 != data.readInt(), data.readLong(), data.readInt());
          reply.writeNoException();
          return true;
        }
        case 32: {
          data.enforceInterface("com.zaltatro.framework.service.ipc.iservice.msgcenter.IMsgManagerService");
          this.updateMsgState(data.readLong(), data.readLong(), data.readString(), 0 != data.readInt(), data.readLong(), data.readInt());
          reply.writeNoException();
          return true;
        }
        case 31: {
          data.enforceInterface("com.zaltatro.framework.service.ipc.iservice.msgcenter.IMsgManagerService");
          // createIntArray reads the length-prefixed array written by writeIntArray, and gives
          // null for a null array; it is the last field.
          this.updateMsgIds(data.readLong(), data.readInt(), data.readString(), data.readLong(), data.createIntArray());
          reply.writeNoException();
          return true;
        }
        case 30: {
          data.enforceInterface("com.zaltatro.framework.service.ipc.iservice.msgcenter.IMsgManagerService");
          this.resetState();
          reply.writeNoException();
          return true;
        }
        case 29: {
          data.enforceInterface("com.zaltatro.framework.service.ipc.iservice.msgcenter.IMsgManagerService");
          // createStringArrayList rebuilds the list written by the proxy's writeStringList.
          java.util.List<MsgEntity> msgs = this.getMsgsByIds(data.readLong(), data.createStringArrayList());
          reply.writeNoException();
          reply.writeTypedList(msgs);
          return true;
        }
        case 28: {
          data.enforceInterface("com.zaltatro.framework.service.ipc.iservice.msgcenter.IMsgManagerService");
          this.markRead(data.readString());
          reply.writeNoException();
          return true;
        }
        case 27: {
          data.enforceInterface("com.zaltatro.framework.service.ipc.iservice.msgcenter.IMsgManagerService");
          String alias =this.getUserAlias(data.readLong());
          reply.writeNoException();
          reply.writeString(alias);
          return true;
        }
        case 26: {
          data.enforceInterface("com.zaltatro.framework.service.ipc.iservice.msgcenter.IMsgManagerService");
          // The first argument is read with readString; the proxy writes a String there, unlike
          // the long sessions used by most other codes.
          java.util.List<MsgEntity> msgs =this.getMsgList(data.readString(), data.readLong(), data.readInt(), data.readInt(), data.readInt());
          reply.writeNoException();
          reply.writeTypedList(msgs);
          return true;
        }
        case 25: {
          data.enforceInterface("com.zaltatro.framework.service.ipc.iservice.msgcenter.IMsgManagerService");
          java.util.List<MsgEntity> history =this.loadHistory(data.readString(), data.readLong(), data.readInt(), data.readInt());
          reply.writeNoException();
          reply.writeTypedList(history);
          return true;
        }
        case 24: {
          data.enforceInterface("com.zaltatro.framework.service.ipc.iservice.msgcenter.IMsgManagerService");
          // The implementation is called before anything is written, so a failure during the call
          // leaves reply without this result.
          MsgParceledListSlice slice = this.getMsgSlice(data.readLong());
          reply.writeNoException();
          // Parcelable results use a presence int: 1 followed by the object's fields, or 0 alone
          // for null. Flag 1 passed to writeToParcel is PARCELABLE_WRITE_RETURN_VALUE, marking the
          // object as a return value.
          if (slice != null) {
            reply.writeInt(1);
            slice.writeToParcel(reply, 1);
          } else {
            reply.writeInt(0);
          }

          return true;
        }
        case 23: {
          data.enforceInterface("com.zaltatro.framework.service.ipc.iservice.msgcenter.IMsgManagerService");
          java.util.List<MsgExtra> extras = this.getMsgExtras(data.readLong(), data.readString());
          reply.writeNoException();
          reply.writeTypedList(extras);
          return true;
        }
        case 22: {
          data.enforceInterface("com.zaltatro.framework.service.ipc.iservice.msgcenter.IMsgManagerService");
          // The int limit is read after the long userId, matching getMsgsLimit's write order.
          java.util.List<MsgEntity> msgs =this.getMsgsLimit(data.readLong(), data.readInt());
          reply.writeNoException();
          reply.writeTypedList(msgs);
          return true;
        }
        case 21: {
          data.enforceInterface("com.zaltatro.framework.service.ipc.iservice.msgcenter.IMsgManagerService");
          java.util.List<MsgEntity> msgs = this.getNewMsgs(data.readLong());
          reply.writeNoException();
          reply.writeTypedList(msgs);
          return true;
        }
        case 20: {
          data.enforceInterface("com.zaltatro.framework.service.ipc.iservice.msgcenter.IMsgManagerService");
          // The second field is the int-encoded unread flag, so 0 gives false and any other value
          // gives true.
          java.util.List<MsgEntity> msgs =this.getPendingMsgs(data.readLong(), 0 != data.readInt());
          reply.writeNoException();
          reply.writeTypedList(msgs);
          return true;
        }
        case 19: {
          data.enforceInterface("com.zaltatro.framework.service.ipc.iservice.msgcenter.IMsgManagerService");
          java.util.List<MsgEntity> msgs =this.getRecentMsgs(data.readLong());
          reply.writeNoException();
          reply.writeTypedList(msgs);
          return true;
        }
        case 18: {
          data.enforceInterface("com.zaltatro.framework.service.ipc.iservice.msgcenter.IMsgManagerService");
          // Here the arguments are read into locals one at a time: sessionId, then the presence
          // int, then the condition's fields if present. This keeps the proxy's write order even
          // though the nullable part needs a branch.
          long sessionId = data.readLong();
          com.zaltatro.common.msgcenter.entity.ConditionEntity condition;
          if (0 != data.readInt()) {
            condition = com.zaltatro.common.msgcenter.entity.ConditionEntity.CREATOR.createFromParcel(data);
          } else {
            condition = null;
          }

          java.util.List<MsgEntity> msgs =this.queryMsgsByCondition(sessionId, condition);
          reply.writeNoException();
          reply.writeTypedList(msgs);
          return true;
        }
        case 17: {
          data.enforceInterface("com.zaltatro.framework.service.ipc.iservice.msgcenter.IMsgManagerService");
          // There are six inputs, read in the proxy's order: msgId, channelId, the two ints, the
          // int-encoded includeRead, and finally the optional condition.
          String msgId = data.readString();
          long channelId = data.readLong();
          int fromTime = data.readInt();
          int toTime = data.readInt();
          boolean includeRead = 0 != data.readInt();
          com.zaltatro.common.msgcenter.entity.ConditionEntity condition;
          if (0 != data.readInt()) {
            condition = com.zaltatro.common.msgcenter.entity.ConditionEntity.CREATOR.createFromParcel(data);
          } else {
            condition = null;
          }

          java.util.List<MsgEntity> msgs =this.queryMsgs(msgId, channelId, fromTime, toTime, includeRead, condition);
          reply.writeNoException();
          reply.writeTypedList(msgs);
          return true;
        }
        case 16: {
          data.enforceInterface("com.zaltatro.framework.service.ipc.iservice.msgcenter.IMsgManagerService");
          java.util.List<MsgEntity> msgs =this.getSessionMsgList(data.readLong());
          reply.writeNoException();
          reply.writeTypedList(msgs);
          return true;
        }
        case 15: {
          data.enforceInterface("com.zaltatro.framework.service.ipc.iservice.msgcenter.IMsgManagerService");
          // The String array sits between the session long and the two flags, which are decoded in
          // the order markRead, isSystem.
          int deletedCount =this.deleteMsgs(data.readLong(), data.createStringArray(), 0 != data.readInt(), 0 != data.readInt());
          reply.writeNoException();
          reply.writeInt(deletedCount);
          return true;
        }
        case 14: {
          data.enforceInterface("com.zaltatro.framework.service.ipc.iservice.msgcenter.IMsgManagerService");
          // enabled is read before force, mirroring setNotifyEnabled's writes.
          boolean notifySet =this.setNotifyEnabled(data.readLong(), 0 != data.readInt(), 0 != data.readInt());
          reply.writeNoException();
          reply.writeInt(notifySet ? 1 : 0);
          return true;
        }
        case 13: {
          data.enforceInterface("com.zaltatro.framework.service.ipc.iservice.msgcenter.IMsgManagerService");
          boolean fromUsers =this.hasMsgsFromUsers(data.readLong(), data.createStringArrayList());
          reply.writeNoException();
          reply.writeInt(fromUsers ? 1 : 0);
          return true;
        }
        case 12: {
          data.enforceInterface("com.zaltatro.framework.service.ipc.iservice.msgcenter.IMsgManagerService");
          // Five fields: long, String, long, then isSystem and isGroup as ints.
          boolean recorded =this.addMsgRecord(data.readLong(), data.readString(), data.readLong(), 0 != data.readInt(), 0 != data.readInt());
          reply.writeNoException();
          reply.writeInt(recorded ? 1 : 0);
          return true;
        }
        case 11: {
          data.enforceInterface("com.zaltatro.framework.service.ipc.iservice.msgcenter.IMsgManagerService");
          boolean friend =this.isFriend(data.readLong(), data.readString());
          reply.writeNoException();
          reply.writeInt(friend ? 1 : 0);
          return true;
        }
        case 10: {
          data.enforceInterface("com.zaltatro.framework.service.ipc.iservice.msgcenter.IMsgManagerService");
          this.saveMsg(data.readLong(), data.readLong(), data.readString(), data.readInt(), data.readLong());
          reply.writeNoException();
          return true;
        }
        case 9: {
          data.enforceInterface("com.zaltatro.framework.service.ipc.iservice.msgcenter.IMsgManagerService");
          // A null MsgListEntity from the implementation is sent as a single 0, which the proxy
          // turns back into null.
          MsgListEntity listEntity = this.getSessionMsgs(data.readLong(), data.readString());
          reply.writeNoException();
          if (listEntity != null) {
            reply.writeInt(1);
            listEntity.writeToParcel(reply, 1);
          } else {
            reply.writeInt(0);
          }

          return true;
        }
        case 8: {
          data.enforceInterface("com.zaltatro.framework.service.ipc.iservice.msgcenter.IMsgManagerService");
          this.subscribeChannel(data.readString(), data.readLong());
          reply.writeNoException();
          return true;
        }
        case 7: {
          data.enforceInterface("com.zaltatro.framework.service.ipc.iservice.msgcenter.IMsgManagerService");
          // The key String is read before the long userId; the proxy writes them in that order.
          MsgEntity entity = this.getMsgEntity(data.readString(), data.readLong());
          reply.writeNoException();
          if (entity != null) {
            reply.writeInt(1);
            entity.writeToParcel(reply, 1);
          } else {
            reply.writeInt(0);
          }

          return true;
        }
        case 6: {
          data.enforceInterface("com.zaltatro.framework.service.ipc.iservice.msgcenter.IMsgManagerService");
          // The String list is the first field here, read with createStringArrayList before the
          // two longs and the int.
          MsgListEntity listEntity = this.getMsgListByIds(data.createStringArrayList(), data.readLong(), data.readLong(), data.readInt());
          reply.writeNoException();
          if (listEntity != null) {
            reply.writeInt(1);
            listEntity.writeToParcel(reply, 1);
          } else {
            reply.writeInt(0);
          }

          return true;
        }
        case 5: {
          data.enforceInterface("com.zaltatro.framework.service.ipc.iservice.msgcenter.IMsgManagerService");
          // This has the same layout as code 6, so only the transaction number sends the call to
          // getMsgListByUsers.
          MsgListEntity listEntity = this.getMsgListByUsers(data.createStringArrayList(), data.readLong(), data.readLong(), data.readInt());
          reply.writeNoException();
          if (listEntity != null) {
            reply.writeInt(1);
            listEntity.writeToParcel(reply, 1);
          } else {
            reply.writeInt(0);
          }

          return true;
        }
        case 4: {
          data.enforceInterface("com.zaltatro.framework.service.ipc.iservice.msgcenter.IMsgManagerService");
          // The trailing int decodes to isName; for example, a 1 gives true and a 0 gives false.
          MsgListEntity listEntity = this.getMsgListPage(data.readString(), data.readLong(), data.readLong(), data.readInt(), 0 != data.readInt());
          reply.writeNoException();
          if (listEntity != null) {
            reply.writeInt(1);
            listEntity.writeToParcel(reply, 1);
          } else {
            reply.writeInt(0);
          }

          return true;
        }
        case 3: {
          data.enforceInterface("com.zaltatro.framework.service.ipc.iservice.msgcenter.IMsgManagerService");
          // The only payload is one int-encoded boolean.
          this.setSyncEnabled(0 != data.readInt());
          reply.writeNoException();
          return true;
        }
        case 2: {
          data.enforceInterface("com.zaltatro.framework.service.ipc.iservice.msgcenter.IMsgManagerService");
          // readStrongBinder returns the caller's callback binder, and
          // IMsgCallback.Stub.asInterface turns it into an interface object before removeCallback
          // receives it.
          this.removeCallback(data.readString(), IMsgCallback.Stub.asInterface(data.readStrongBinder()));
          reply.writeNoException();
          return true;
        }
        case 1: {
          data.enforceInterface("com.zaltatro.framework.service.ipc.iservice.msgcenter.IMsgManagerService");
          // This has the same layout as code 2, a String followed by the callback binder, but it
          // calls addCallback.
          this.addCallback(data.readString(), IMsgCallback.Stub.asInterface(data.readStrongBinder()));
          reply.writeNoException();
          return true;
        }
        // INTERFACE_TRANSACTION is the framework's descriptor query. The reply carries only the
        // descriptor, with no enforceInterface check and no status marker.
        case INTERFACE_TRANSACTION: {
          reply.writeString("com.zaltatro.framework.service.ipc.iservice.msgcenter.IMsgManagerService");
          return true;
        }
      }
      // Codes not listed above go to Binder.onTransact, which handles the framework's own codes
      // and otherwise reports the transaction as unhandled.
      return super.onTransact(code, data, reply, flags);
    }

    /**
     * Client-side implementation, used when the service's binder is not a local stub. Each
     * transaction method obtains two pooled Parcels, writes the token and its arguments, and calls
     * transact with flags 0 so the call blocks until the service replies. It then rethrows any
     * reported exception, reads the result, and recycles both Parcels in finally.
     */
    private static class MsgManagerProxy implements IMsgManagerService {

      /**
       * The service's binder, assigned once in the constructor. Every transaction is sent through
       * it, and asBinder hands it back.
       */
      private IBinder remote;

      MsgManagerProxy(IBinder binder) {
        // asInterface only constructs this proxy after rejecting a null binder; it is the sole
        // caller shown.
        this.remote = binder;
      }

      /**
       * The proxy's identity for Binder purposes is the wrapped remote binder, not the proxy
       * object itself, unless the hook supplies another.
       */
      public IBinder asBinder() {
        if (SwordSwitches.switches2 != null) {
          SwordProxyResult swordProxyResult = SwordProxy.proxy0Arg(this, 192771018482706L);
          if (swordProxyResult.isSupported == true) {
            return (IBinder) swordProxyResult.result;
          }
        }
        return remote;
      }

      @Override
      public void sendMessage(long from, long to, String msgId, int type, int flag, String content, long timestamp, boolean isSystem) throws RemoteException {
        // Parcel.obtain draws from a shared pool. The finally block returns both Parcels even when
        // transact or readException throws.
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try {
          // The token must be written first, because the stub's enforceInterface reads it before
          // any argument.
          data.writeInterfaceToken("com.zaltatro.framework.service.ipc.iservice.msgcenter.IMsgManagerService");
          data.writeLong(from);
          data.writeLong(to);
          data.writeString(msgId);
          data.writeInt(type);
          data.writeInt(flag);
          data.writeString(content);
          data.writeLong(timestamp);
          data.writeInt(isSystem ? 1 : 0);
          // Flags 0 makes this a two-way call: transact returns only after onTransact has run on
          // the service side and filled reply.
          remote.transact(61, data, reply, 0);
          // readException throws here if the service reported an exception; otherwise it consumes
          // the status marker, and there is no result to read after it.
          reply.readException();
        } finally {
          reply.recycle();
          data.recycle();
        }
      }

      @Override
      public void sendSystemMsg(long from, long to, String msgId, int type, int flag, String content, String title, String ext) throws RemoteException {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try {
          data.writeInterfaceToken("com.zaltatro.framework.service.ipc.iservice.msgcenter.IMsgManagerService");
          data.writeLong(from);
          data.writeLong(to);
          data.writeString(msgId);
          data.writeInt(type);
          data.writeInt(flag);
          data.writeString(content);
          data.writeString(title);
          data.writeString(ext);
          // Code 63 selects sendSystemMsg on the stub, which reads the three trailing Strings as
          // content, title and ext.
          remote.transact(63, data, reply, 0);
          reply.readException();
        } finally {
          reply.recycle();
          data.recycle();
        }
      }

      @Override
      public String getSessionName(long sessionId) throws RemoteException {
        // When the hook supports this call, the String comes straight from SwordProxy. The check
        // precedes Parcel.obtain, so no Parcels are taken and the binder is not used.
        if (SwordSwitches.switches2 != null) {
          SwordProxyResult swordProxyResult = SwordProxy.proxy1Arg(sessionId, this, 193020126589460L);
          if (swordProxyResult.isSupported) {
            return (String) swordProxyResult.result;
          }
        }
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try {
          data.writeInterfaceToken("com.zaltatro.framework.service.ipc.iservice.msgcenter.IMsgManagerService");
          data.writeLong(sessionId);
          remote.transact(57, data, reply, 0);
          reply.readException();
          // The return expression is evaluated before finally recycles reply, so the String is
          // read out while the Parcel is still valid.
          return reply.readString();
        } finally {
          reply.recycle();
          data.recycle();
        }
      }

      @Override
      public void sendMsgExt(long sessionId, long sendUser, String userId, int targetType, int msgType, String content, long replyTo, boolean isSystem, String title, int flag, int timeout) throws RemoteException {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try {
          data.writeInterfaceToken("com.zaltatro.framework.service.ipc.iservice.msgcenter.IMsgManagerService");
          data.writeLong(sessionId);
          data.writeLong(sendUser);
          data.writeString(userId);
          data.writeInt(targetType);
          data.writeInt(msgType);
          data.writeString(content);
          data.writeLong(replyTo);
          data.writeInt(isSystem ? 1 : 0);
          data.writeString(title);
          data.writeInt(flag);
          data.writeInt(timeout);
          // Eleven fields go out under code 62; the stub's single call expression reads them back
          // in this same order.
          remote.transact(62, data, reply, 0);
          reply.readException();
        } finally {
          reply.recycle();
          data.recycle();
        }
      }

      @Override
      public boolean addMsgRecord(long sessionId, String msgId, long timestamp, boolean isSystem, boolean isGroup) throws RemoteException {
        if (SwordSwitches.switches2 != null) {
          // A supported hook result is cast to Boolean and unboxed for the return, so it must be a
          // non-null Boolean.
          SwordProxyResult swordProxyResult = SwordProxy.proxy5Arg(sessionId, msgId, timestamp, isSystem, isGroup, this, 192826853058071L);
          if (swordProxyResult.isSupported) {
            return (Boolean) swordProxyResult.result;
          }
        }
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try {
          data.writeInterfaceToken("com.zaltatro.framework.service.ipc.iservice.msgcenter.IMsgManagerService");
          data.writeLong(sessionId);
          data.writeString(msgId);
          data.writeLong(timestamp);
          data.writeInt(isSystem ? 1 : 0);
          data.writeInt(isGroup ? 1 : 0);
          remote.transact(12, data, reply, 0);
          reply.readException();
          // Any non-zero reply int counts as true; the stub writes 1 for true and 0 for false.
          return 0 != reply.readInt();
        } finally {
          reply.recycle();
          data.recycle();
        }
      }

      @Override
      public void flushPending() throws RemoteException {
        if (SwordSwitches.switches2 != null) {
          // For void methods a supported hook just ends the call; the hook's result value is not
          // used.
          SwordProxyResult swordProxyResult = SwordProxy.proxy0Arg(this, 193011536654866L);
          if (swordProxyResult.isSupported) {
            return;
          }
        }
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try {
          data.writeInterfaceToken("com.zaltatro.framework.service.ipc.iservice.msgcenter.IMsgManagerService");
          remote.transact(55, data, reply, 0);
          reply.readException();
        } finally {
          reply.recycle();
          data.recycle();
        }
      }

      @Override
      public void releaseResources() throws RemoteException {
        if (SwordSwitches.switches2 != null) {
          SwordProxyResult swordProxyResult = SwordProxy.proxy0Arg(this, 192947112144403L);
          if (swordProxyResult.isSupported) {
            return;
          }
        }
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try {
          data.writeInterfaceToken("com.zaltatro.framework.service.ipc.iservice.msgcenter.IMsgManagerService");
          remote.transact(40, data, reply, 0);
          reply.readException();
        } finally {
          reply.recycle();
          data.recycle();
        }
      }

      @Override
      public String getMsgContent(long msgId, String msgExt) throws RemoteException {
        if (SwordSwitches.switches2 != null) {
          // Both arguments are passed to the hook along with this, so the hook sees what would
          // have been sent over the binder.
          SwordProxyResult swordProxyResult = SwordProxy.proxy2Arg(msgId, msgExt, this, 193028716524054L);
          if (swordProxyResult.isSupported) {
            return (String) swordProxyResult.result;
          }
        }
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try {
          data.writeInterfaceToken("com.zaltatro.framework.service.ipc.iservice.msgcenter.IMsgManagerService");
          data.writeLong(msgId);
          data.writeString(msgExt);
          remote.transact(59, data, reply, 0);
          reply.readException();
          // The reply holds the status marker followed by one String, possibly null.
          return reply.readString();
        } finally {
          reply.recycle();
          data.recycle();
        }
      }

      @Override
      public String getSessionKey(long sessionId) throws RemoteException {
        if (SwordSwitches.switches2 != null) {
          SwordProxyResult swordProxyResult = SwordProxy.proxy1Arg(sessionId, this, 193024421556757L);
          if (swordProxyResult.isSupported) {
            return (String) swordProxyResult.result;
          }
        }
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try {
          data.writeInterfaceToken("com.zaltatro.framework.service.ipc.iservice.msgcenter.IMsgManagerService");
          data.writeLong(sessionId);
          remote.transact(58, data, reply, 0);
          reply.readException();
          // This follows the same single-String reply as getSessionName, but under code 58.
          return reply.readString();
        } finally {
          reply.recycle();
          data.recycle();
        }
      }

      @Override
      public String getMsgSender(long msgId, String msgExt) throws RemoteException {
        if (SwordSwitches.switches2 != null) {
          SwordProxyResult swordProxyResult = SwordProxy.proxy2Arg(msgId, msgExt, this, 193033011491351L);
          if (swordProxyResult.isSupported) {
            return (String) swordProxyResult.result;
          }
        }
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try {
          data.writeInterfaceToken("com.zaltatro.framework.service.ipc.iservice.msgcenter.IMsgManagerService");
          data.writeLong(msgId);
          data.writeString(msgExt);
          remote.transact(60, data, reply, 0);
          reply.readException();
          // Code 60 returns a String read the same way as getMsgContent's; only the transaction
          // number differs.
          return reply.readString();
        } finally {
          reply.recycle();
          data.recycle();
        }
      }

      @Override
      public int deleteMsgs(long sessionId, String[] mChannels, boolean markRead, boolean isSystem) throws RemoteException {
        if (SwordSwitches.switches2 != null) {
          // The hook result is cast to Integer and unboxed into the int return.
          SwordProxyResult swordProxyResult = SwordProxy.proxy4Arg(sessionId, mChannels, markRead, isSystem, this, 192839737960466L);
          if (swordProxyResult.isSupported) {
            return (Integer) swordProxyResult.result;
          }
        }
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try {
          data.writeInterfaceToken("com.zaltatro.framework.service.ipc.iservice.msgcenter.IMsgManagerService");
          data.writeLong(sessionId);
          // writeStringArray records a null array distinctly from an empty one, and the stub's
          // createStringArray restores whichever was sent.
          data.writeStringArray(mChannels);
          data.writeInt(markRead ? 1 : 0);
          data.writeInt(isSystem ? 1 : 0);
          remote.transact(15, data, reply, 0);
          reply.readException();
          return reply.readInt();
        } finally {
          reply.recycle();
          data.recycle();
        }
      }

      @Override
      public void removeCallback(String uuid, IMsgCallback callback) throws RemoteException {
        if (SwordSwitches.switches2 != null) {
          SwordProxyResult swordProxyResult = SwordProxy.proxy2Arg(uuid, callback, this, 192783903384597L);
          if (swordProxyResult.isSupported) {
            return;
          }
        }
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try {
          data.writeInterfaceToken("com.zaltatro.framework.service.ipc.iservice.msgcenter.IMsgManagerService");
          data.writeString(uuid);
          // A null callback is sent as a null binder, so no method is called on null; the stub's
          // readStrongBinder then yields null.
          data.writeStrongBinder((callback != null)? callback.asBinder(): null);
          remote.transact(2, data, reply, 0);
          reply.readException();
        } finally {
          reply.recycle();
          data.recycle();
        }
      }

      @Override
      public void addCallback(String uuid, IMsgCallback callback) throws RemoteException {
        if (SwordSwitches.switches2 != null) {
          SwordProxyResult swordProxyResult = SwordProxy.proxy2Arg(uuid, callback, this, 192779608417300L);
          if (swordProxyResult.isSupported) {
            return;
          }
        }
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try {
          data.writeInterfaceToken("com.zaltatro.framework.service.ipc.iservice.msgcenter.IMsgManagerService");
          data.writeString(uuid);
          // The callback's binder is sent, not its data, so the service can later call back into
          // this process through it.
          data.writeStrongBinder((callback != null)? callback.asBinder(): null);
          remote.transact(1, data, reply, 0);
          reply.readException();
        } finally {
          reply.recycle();
          data.recycle();
        }
      }

      @Override
      public int addFollowUsers(java.util.List<FollowUsersEntity> followUsers, long msgId, boolean notify, boolean ack) throws RemoteException {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try {
          data.writeInterfaceToken("com.zaltatro.framework.service.ipc.iservice.msgcenter.IMsgManagerService");
          // The list's elements are written with their own writeToParcel, and the stub rebuilds
          // each one with FollowUsersEntity.CREATOR.
          data.writeTypedList(followUsers);
          data.writeLong(msgId);
          data.writeInt(notify ? 1 : 0);
          data.writeInt(ack ? 1 : 0);
          remote.transact(53, data, reply, 0);
          reply.readException();
          return reply.readInt();
        } finally {
          reply.recycle();
          data.recycle();
        }
      }

      @Override
      public void clearAllMsgs() throws RemoteException {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try {
          data.writeInterfaceToken("com.zaltatro.framework.service.ipc.iservice.msgcenter.IMsgManagerService");
          remote.transact(39, data, reply, 0);
          reply.readException();
        } finally {
          reply.recycle();
          data.recycle();
        }
      }

      @Override
      public void connect() throws RemoteException {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try {
          data.writeInterfaceToken("com.zaltatro.framework.service.ipc.iservice.msgcenter.IMsgManagerService");
          remote.transact(38, data, reply, 0);
          reply.readException();
        } finally {
          reply.recycle();
          data.recycle();
        }
      }

      @Override
      public java.util.List<FriendEntity> getFriends(long groupId) throws RemoteException {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try {
          data.writeInterfaceToken("com.zaltatro.framework.service.ipc.iservice.msgcenter.IMsgManagerService");
          data.writeLong(groupId);
          remote.transact(44, data, reply, 0);
          reply.readException();
          // createTypedArrayList builds a new ArrayList from the reply using FriendEntity.CREATOR,
          // or returns null when the service sent a null list.
          return reply.createTypedArrayList(FriendEntity.CREATOR);
        } finally {
          reply.recycle();
          data.recycle();
        }
      }

      @Override
      public java.util.List<FollowUsersEntity> getFollowUsers(long groupId) throws RemoteException {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try {
          data.writeInterfaceToken("com.zaltatro.framework.service.ipc.iservice.msgcenter.IMsgManagerService");
          data.writeLong(groupId);
          remote.transact(51, data, reply, 0);
          reply.readException();
          return reply.createTypedArrayList(FollowUsersEntity.CREATOR);
        } finally {
          reply.recycle();
          data.recycle();
        }
      }

      @Override
      public java.util.List<MsgEntity> loadHistory(String msgId, long sessionId, int beforeCount, int afterCount) throws RemoteException {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try {
          data.writeInterfaceToken("com.zaltatro.framework.service.ipc.iservice.msgcenter.IMsgManagerService");
          data.writeString(msgId);
          data.writeLong(sessionId);
          data.writeInt(beforeCount);
          data.writeInt(afterCount);
          remote.transact(25, data, reply, 0);
          reply.readException();
          // Each MsgEntity in the reply is recreated through MsgEntity.CREATOR, so the caller gets
          // new objects, not references to the service's own.
          return reply.createTypedArrayList(MsgEntity.CREATOR);
        } finally {
          reply.recycle();
          data.recycle();
        }
      }

      @Override
      public java.util.List<MsgEntity> getMsgList(String sessionId, long from, int size, int offset, int direction) throws RemoteException {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try {
          data.writeInterfaceToken("com.zaltatro.framework.service.ipc.iservice.msgcenter.IMsgManagerService");
          data.writeString(sessionId);
          data.writeLong(from);
          data.writeInt(size);
          data.writeInt(offset);
          data.writeInt(direction);
          remote.transact(26, data, reply, 0);
          reply.readException();
          return reply.createTypedArrayList(MsgEntity.CREATOR);
        } finally {
          reply.recycle();
          data.recycle();
        }
      }

      @Override
      public java.util.List<MsgEntity> queryMsgs(String msgId, long channelId, int fromTime, int toTime, boolean includeRead, com.zaltatro.common.msgcenter.entity.ConditionEntity condition) throws RemoteException {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try {
          data.writeInterfaceToken("com.zaltatro.framework.service.ipc.iservice.msgcenter.IMsgManagerService");
          data.writeString(msgId);
          data.writeLong(channelId);
          data.writeInt(fromTime);
          data.writeInt(toTime);
          data.writeInt(includeRead ? 1 : 0);
          // The condition is optional: a 0 int alone stands for null, otherwise a 1 is followed by
          // its fields written with flag 0. The stub checks that presence int before calling
          // CREATOR.
          if (condition != null) {
            data.writeInt(1);
            condition.writeToParcel(data, 0);
          } else {
            data.writeInt(0);
          }
          remote.transact(17, data, reply, 0);
          reply.readException();
          return reply.createTypedArrayList(MsgEntity.CREATOR);
        } finally {
          reply.recycle();
          data.recycle();
        }
      }

      @Override
      public java.util.List<MsgEntity> queryMsgsByCondition(long sessionId, com.zaltatro.common.msgcenter.entity.ConditionEntity condition) throws RemoteException {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try {
          data.writeInterfaceToken("com.zaltatro.framework.service.ipc.iservice.msgcenter.IMsgManagerService");
          data.writeLong(sessionId);
          // This uses the same optional encoding as queryMsgs, after the sessionId long.
          if (condition != null) {
            data.writeInt(1);
            condition.writeToParcel(data, 0);
          } else {
            data.writeInt(0);
          }
          remote.transact(18, data, reply, 0);
          reply.readException();
          return reply.createTypedArrayList(MsgEntity.CREATOR);
        } finally {
          reply.recycle();
          data.recycle();
        }
      }

      @Override
      public java.util.List<MsgEntity> getRecentMsgs(long userId) throws RemoteException {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try {
          data.writeInterfaceToken("com.zaltatro.framework.service.ipc.iservice.msgcenter.IMsgManagerService");
          data.writeLong(userId);
          remote.transact(19, data, reply, 0);
          reply.readException();
          return reply.createTypedArrayList(MsgEntity.CREATOR);
        } finally {
          reply.recycle();
          data.recycle();
        }
      }

      @Override
      public java.util.List<MsgEntity> getPendingMsgs(long userId, boolean unread) throws RemoteException {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try {
          data.writeInterfaceToken("com.zaltatro.framework.service.ipc.iservice.msgcenter.IMsgManagerService");
          data.writeLong(userId);
          data.writeInt(unread ? 1 : 0);
          remote.transact(20, data, reply, 0);
          reply.readException();
          return reply.createTypedArrayList(MsgEntity.CREATOR);
        } finally {
          reply.recycle();
          data.recycle();
        }
      }

      @Override
      public java.util.List<MsgEntity> getNewMsgs(long userId) throws RemoteException {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try {
          data.writeInterfaceToken("com.zaltatro.framework.service.ipc.iservice.msgcenter.IMsgManagerService");
          data.writeLong(userId);
          remote.transact(21, data, reply, 0);
          reply.readException();
          return reply.createTypedArrayList(MsgEntity.CREATOR);
        } finally {
          reply.recycle();
          data.recycle();
        }
      }

      @Override
      public java.util.List<MsgEntity> getMsgsLimit(long userId, int limit) throws RemoteException {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try {
          data.writeInterfaceToken("com.zaltatro.framework.service.ipc.iservice.msgcenter.IMsgManagerService");
          data.writeLong(userId);
          data.writeInt(limit);
          remote.transact(22, data, reply, 0);
          reply.readException();
          return reply.createTypedArrayList(MsgEntity.CREATOR);
        } finally {
          reply.recycle();
          data.recycle();
        }
      }

      @Override
      public java.util.List<MsgEntity> getSessionMsgList(long userId) throws RemoteException {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try {
          data.writeInterfaceToken("com.zaltatro.framework.service.ipc.iservice.msgcenter.IMsgManagerService");
          data.writeLong(userId);
          remote.transact(16, data, reply, 0);
          reply.readException();
          return reply.createTypedArrayList(MsgEntity.CREATOR);
        } finally {
          reply.recycle();
          data.recycle();
        }
      }

      @Override
      public MsgEntity getMsgEntity(String key, long userId) throws RemoteException {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try {
          data.writeInterfaceToken("com.zaltatro.framework.service.ipc.iservice.msgcenter.IMsgManagerService");
          data.writeString(key);
          data.writeLong(userId);
          remote.transact(7, data, reply, 0);
          reply.readException();
          // A 0 from the stub means the service returned null; otherwise CREATOR builds a new
          // MsgEntity from the remaining reply bytes.
          return 0 != reply.readInt() ? MsgEntity.CREATOR.createFromParcel(reply) : null;
        } finally {
          reply.recycle();
          data.recycle();
        }
      }

      @Override
      public MsgListEntity getSessionMsgs(long sessionId, String msgId) throws RemoteException {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try {
          data.writeInterfaceToken("com.zaltatro.framework.service.ipc.iservice.msgcenter.IMsgManagerService");
          data.writeLong(sessionId);
          data.writeString(msgId);
          remote.transact(9, data, reply, 0);
          reply.readException();
          // This uses the same presence check as getMsgEntity, but rebuilds a MsgListEntity.
          return 0 != reply.readInt() ? MsgListEntity.CREATOR.createFromParcel(reply) : null;
        } finally {
          reply.recycle();
          data.recycle();
        }
      }

      @Override
      public java.util.List<MsgEntity> getMsgsByIds(long userId, java.util.List<String> ids) throws RemoteException {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try {
          data.writeInterfaceToken("com.zaltatro.framework.service.ipc.iservice.msgcenter.IMsgManagerService");
          data.writeLong(userId);
          // writeStringList accepts null, and the stub's createStringArrayList then yields null.
          data.writeStringList(ids);
          remote.transact(29, data, reply, 0);
          reply.readException();
          return reply.createTypedArrayList(MsgEntity.CREATOR);
        } finally {
          reply.recycle();
          data.recycle();
        }
      }

      @Override
      public MsgListEntity getMsgListPage(String msgId, long userId, long offset, int type, boolean isName) throws RemoteException {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try {
          data.writeInterfaceToken("com.zaltatro.framework.service.ipc.iservice.msgcenter.IMsgManagerService");
          data.writeString(msgId);
          data.writeLong(userId);
          data.writeLong(offset);
          data.writeInt(type);
          data.writeInt(isName ? 1 : 0);
          remote.transact(4, data, reply, 0);
          reply.readException();
          // The five inputs were written in the stub's read order, ending with isName as 1 or 0;
          // the reply is a nullable MsgListEntity.
          return 0 != reply.readInt() ? MsgListEntity.CREATOR.createFromParcel(reply) : null;
        } finally {
          reply.recycle();
          data.recycle();
        }
      }

      @Override
      public MsgListEntity getMsgListByIds(java.util.List<String> ids, long userId, long offset, int type) throws RemoteException {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try {
          data.writeInterfaceToken("com.zaltatro.framework.service.ipc.iservice.msgcenter.IMsgManagerService");
          data.writeStringList(ids);
          data.writeLong(userId);
          data.writeLong(offset);
          data.writeInt(type);
          remote.transact(6, data, reply, 0);
          reply.readException();
          // The list was written first, matching the stub, which reads it with
          // createStringArrayList before the longs.
          return 0 != reply.readInt() ? MsgListEntity.CREATOR.createFromParcel(reply) : null;
        } finally {
          reply.recycle();
          data.recycle();
        }
      }

      @Override
      public MsgListEntity getMsgListByUsers(java.util.List<String> users, long userId, long offset, int type) throws RemoteException {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try {
          data.writeInterfaceToken("com.zaltatro.framework.service.ipc.iservice.msgcenter.IMsgManagerService");
          data.writeStringList(users);
          data.writeLong(userId);
          data.writeLong(offset);
          data.writeInt(type);
          remote.transact(5, data, reply, 0);
          reply.readException();
          // This reply is decoded the same way as getMsgListByIds; code 5 tells the stub to call
          // getMsgListByUsers instead.
          return 0 != reply.readInt() ? MsgListEntity.CREATOR.createFromParcel(reply) : null;
        } finally {
          reply.recycle();
          data.recycle();
        }
      }

      @Override
      public void markRead(String msgId) throws RemoteException {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try {
          data.writeInterfaceToken("com.zaltatro.framework.service.ipc.iservice.msgcenter.IMsgManagerService");
          data.writeString(msgId);
          remote.transact(28, data, reply, 0);
          reply.readException();
        } finally {
          reply.recycle();
          data.recycle();
        }
      }

      @Override
      public String getUserAlias(long userId) throws RemoteException {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try {
          data.writeInterfaceToken("com.zaltatro.framework.service.ipc.iservice.msgcenter.IMsgManagerService");
          data.writeLong(userId);
          remote.transact(27, data, reply, 0);
          reply.readException();
          return reply.readString();
        } finally {
          reply.recycle();
          data.recycle();
        }
      }

      @Override
      public int getUnreadCount(long userId, long sessionId) throws RemoteException {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try {
          data.writeInterfaceToken("com.zaltatro.framework.service.ipc.iservice.msgcenter.IMsgManagerService");
          data.writeLong(userId);
          data.writeLong(sessionId);
          remote.transact(52, data, reply, 0);
          reply.readException();
          // The int result is read only after readException confirms that no exception was
          // reported.
          return reply.readInt();
        } finally {
          reply.recycle();
          data.recycle();
        }
      }

      @Override
      public long getLastMsgId(String msgId) throws RemoteException {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try {
          data.writeInterfaceToken("com.zaltatro.framework.service.ipc.iservice.msgcenter.IMsgManagerService");
          data.writeString(msgId);
          remote.transact(49, data, reply, 0);
          reply.readException();
          // The long result is read with readLong, matching the stub's writeLong.
          return reply.readLong();
        } finally {
          reply.recycle();
          data.recycle();
        }
      }

      @Override
      public int getTotalCount() throws RemoteException {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try {
          data.writeInterfaceToken("com.zaltatro.framework.service.ipc.iservice.msgcenter.IMsgManagerService");
          remote.transact(50, data, reply, 0);
          reply.readException();
          return reply.readInt();
        } finally {
          reply.recycle();
          data.recycle();
        }
      }

      @Override
      public MsgParceledListSlice getMsgSlice(long userId) throws RemoteException {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try {
          data.writeInterfaceToken("com.zaltatro.framework.service.ipc.iservice.msgcenter.IMsgManagerService");
          data.writeLong(userId);
          remote.transact(24, data, reply, 0);
          reply.readException();
          // The presence int guards the read: on 0 no CREATOR call is made and null is returned.
          return 0 != reply.readInt() ? MsgParceledListSlice.CREATOR.createFromParcel(reply) : null;
        } finally {
          reply.recycle();
          data.recycle();
        }
      }

      @Override
      public java.util.List<MsgExtra> getMsgExtras(long userId, String msgId) throws RemoteException {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try {
          data.writeInterfaceToken("com.zaltatro.framework.service.ipc.iservice.msgcenter.IMsgManagerService");
          data.writeLong(userId);
          data.writeString(msgId);
          remote.transact(23, data, reply, 0);
          reply.readException();
          // MsgExtra elements are rebuilt with MsgExtra.CREATOR, and a null list from the service
          // stays null.
          return reply.createTypedArrayList(MsgExtra.CREATOR);
        } finally {
          reply.recycle();
          data.recycle();
        }
      }

      @Override
      public boolean hasUnread(long userId) throws RemoteException {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try {
          data.writeInterfaceToken("com.zaltatro.framework.service.ipc.iservice.msgcenter.IMsgManagerService");
          data.writeLong(userId);
          remote.transact(54, data, reply, 0);
          reply.readException();
          // The stub writes 1 or 0, so this returns true exactly when it wrote 1.
          return 0 != reply.readInt();
        } finally {
          reply.recycle();
          data.recycle();
        }
      }

      @Override
      public void resetState() throws RemoteException {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try {
          data.writeInterfaceToken("com.zaltatro.framework.service.ipc.iservice.msgcenter.IMsgManagerService");
          remote.transact(30, data, reply, 0);
          reply.readException();
        } finally {
          reply.recycle();
          data.recycle();
        }
      }

      @Override
      public void saveMsg(long msgId, long sessionId, String content, int flag, long timestamp) throws RemoteException {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try {
          data.writeInterfaceToken("com.zaltatro.framework.service.ipc.iservice.msgcenter.IMsgManagerService");
          data.writeLong(msgId);
          data.writeLong(sessionId);
          data.writeString(content);
          data.writeInt(flag);
          data.writeLong(timestamp);
          remote.transact(10, data, reply, 0);
          reply.readException();
        } finally {
          reply.recycle();
          data.recycle();
        }
      }

      @Override
      public boolean setNotifyEnabled(long userId, boolean enabled, boolean force) throws RemoteException {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try {
          data.writeInterfaceToken("com.zaltatro.framework.service.ipc.iservice.msgcenter.IMsgManagerService");
          data.writeLong(userId);
          // enabled is written before force; reversing these on only one side would swap their
          // meanings without any error.
          data.writeInt(enabled ? 1 : 0);
          data.writeInt(force ? 1 : 0);
          remote.transact(14, data, reply, 0);
          reply.readException();
          return 0 != reply.readInt();
        } finally {
          reply.recycle();
          data.recycle();
        }
      }

      @Override
      public void setSyncEnabled(boolean enabled) throws RemoteException {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try {
          data.writeInterfaceToken("com.zaltatro.framework.service.ipc.iservice.msgcenter.IMsgManagerService");
          // The whole payload after the token is this one int; the stub decodes it with 0 !=
          // readInt().
          data.writeInt(enabled ? 1 : 0);
          remote.transact(3, data, reply, 0);
          reply.readException();
        } finally {
          reply.recycle();
          data.recycle();
        }
      }

      @Override
      public void startSync() throws RemoteException {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try {
          data.writeInterfaceToken("com.zaltatro.framework.service.ipc.iservice.msgcenter.IMsgManagerService");
          remote.transact(56, data, reply, 0);
          reply.readException();
        } finally {
          reply.recycle();
          data.recycle();
        }
      }

      @Override
      public void sendMsgEntity(MsgEntity entity) throws RemoteException {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try {
          data.writeInterfaceToken("com.zaltatro.framework.service.ipc.iservice.msgcenter.IMsgManagerService");
          // sendMsgEntity uses the same presence-int scheme as the stub's code 35 case: 1 plus the
          // entity's fields, or 0 alone for null.
          if (entity != null) {
            data.writeInt(1);
            entity.writeToParcel(data, 0);
          } else {
            data.writeInt(0);
          }
          remote.transact(35, data, reply, 0);
          reply.readException();
        } finally {
          reply.recycle();
          data.recycle();
        }
      }

      @Override
      public void sendMsgParams(KQSendMsgParams params) throws RemoteException {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try {
          data.writeInterfaceToken("com.zaltatro.framework.service.ipc.iservice.msgcenter.IMsgManagerService");
          // Same optional encoding as sendMsgEntity; the stub rebuilds the params with
          // KQSendMsgParams.CREATOR only after reading a non-zero int.
          if (params != null) {
            data.writeInt(1);
            params.writeToParcel(data, 0);
          } else {
            data.writeInt(0);
          }
          remote.transact(34, data, reply, 0);
          reply.readException();
        } finally {
          reply.recycle();
          data.recycle();
        }
      }

      @Override
      public void removeMsg(long msgId) throws RemoteException {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try {
          data.writeInterfaceToken("com.zaltatro.framework.service.ipc.iservice.msgcenter.IMsgManagerService");
          data.writeLong(msgId);
          remote.transact(41, data, reply, 0);
          reply.readException();
        } finally {
          reply.recycle();
          data.recycle();
        }
      }

      @Override
      public void removeSession(long sessionId) throws RemoteException {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try {
          data.writeInterfaceToken("com.zaltatro.framework.service.ipc.iservice.msgcenter.IMsgManagerService");
          data.writeLong(sessionId);
          remote.transact(43, data, reply, 0);
          reply.readException();
        } finally {
          reply.recycle();
          data.recycle();
        }
      }

      @Override
      public boolean deleteMsg(long userId, String msgId, long timestamp) throws RemoteException {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try {
          data.writeInterfaceToken("com.zaltatro.framework.service.ipc.iservice.msgcenter.IMsgManagerService");
          data.writeLong(userId);
          data.writeString(msgId);
          data.writeLong(timestamp);
          remote.transact(47, data, reply, 0);
          reply.readException();
          // The reply int becomes true for any non-zero value.
          return 0 != reply.readInt();
        } finally {
          reply.recycle();
          data.recycle();
        }
      }

      @Override
      public long insertMsg(String content, long id) throws RemoteException {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try {
          data.writeInterfaceToken("com.zaltatro.framework.service.ipc.iservice.msgcenter.IMsgManagerService");
          data.writeString(content);
          data.writeLong(id);
          remote.transact(37, data, reply, 0);
          reply.readException();
          // A long comes back, written by the stub with writeLong after the status marker.
          return reply.readLong();
        } finally {
          reply.recycle();
          data.recycle();
        }
      }

      @Override
      public boolean hasMsgFrom(String sessionId, long userId, boolean includeRead) throws RemoteException {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try {
          data.writeInterfaceToken("com.zaltatro.framework.service.ipc.iservice.msgcenter.IMsgManagerService");
          data.writeString(sessionId);
          data.writeLong(userId);
          data.writeInt(includeRead ? 1 : 0);
          remote.transact(36, data, reply, 0);
          reply.readException();
          return 0 != reply.readInt();
        } finally {
          reply.recycle();
          data.recycle();
        }
      }

      @Override
      public boolean hasMsgFromUser(long userId, String msgId, long timestamp) throws RemoteException {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try {
          data.writeInterfaceToken("com.zaltatro.framework.service.ipc.iservice.msgcenter.IMsgManagerService");
          data.writeLong(userId);
          data.writeString(msgId);
          data.writeLong(timestamp);
          remote.transact(46, data, reply, 0);
          reply.readException();
          return 0 != reply.readInt();
        } finally {
          reply.recycle();
          data.recycle();
        }
      }

      @Override
      public boolean hasMsgsFromUsers(long userId, java.util.List<String> users) throws RemoteException {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try {
          data.writeInterfaceToken("com.zaltatro.framework.service.ipc.iservice.msgcenter.IMsgManagerService");
          data.writeLong(userId);
          // The user list follows the userId long, so the stub reads the long before calling
          // createStringArrayList.
          data.writeStringList(users);
          remote.transact(13, data, reply, 0);
          reply.readException();
          return 0 != reply.readInt();
        } finally {
          reply.recycle();
          data.recycle();
        }
      }

      @Override
      public boolean isFriend(long userId, String msgId) throws RemoteException {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try {
          data.writeInterfaceToken("com.zaltatro.framework.service.ipc.iservice.msgcenter.IMsgManagerService");
          data.writeLong(userId);
          data.writeString(msgId);
          remote.transact(11, data, reply, 0);
          reply.readException();
          // This returns the service's boolean, decoded from the reply int.
          return 0 != reply.readInt();
        } finally {
          reply.recycle();
          data.recycle();
        }
      }

      @Override
      public boolean isBlocked(long userId, long targetId, int type) throws RemoteException {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try {
          data.writeInterfaceToken("com.zaltatro.framework.service.ipc.iservice.msgcenter.IMsgManagerService");
          data.writeLong(userId);
          data.writeLong(targetId);
          data.writeInt(type);
          remote.transact(45, data, reply, 0);
          reply.readException();
          // Three inputs, two longs then an int type, written in the order the stub reads them.
          return 0 != reply.readInt();
        } finally {
          reply.recycle();
          data.recycle();
        }
      }

      @Override
      public boolean isMsgRead(long msgId, String msgExt) throws RemoteException {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try {
          data.writeInterfaceToken("com.zaltatro.framework.service.ipc.iservice.msgcenter.IMsgManagerService");
          data.writeLong(msgId);
          data.writeString(msgExt);
          remote.transact(48, data, reply, 0);
          reply.readException();
          // Code 48 shares the long-then-String layout of codes 59 and 60 but returns a boolean.
          return 0 != reply.readInt();
        } finally {
          reply.recycle();
          data.recycle();
        }
      }

      @Override
      public void subscribeChannel(String userId, long channelId) throws RemoteException {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try {
          data.writeInterfaceToken("com.zaltatro.framework.service.ipc.iservice.msgcenter.IMsgManagerService");
          data.writeString(userId);
          data.writeLong(channelId);
          // String before long, mirroring the stub's readString then readLong for code 8.
          remote.transact(8, data, reply, 0);
          reply.readException();
        } finally {
          reply.recycle();
          data.recycle();
        }
      }

      @Override
      public void syncMsgs() throws RemoteException {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try {
          data.writeInterfaceToken("com.zaltatro.framework.service.ipc.iservice.msgcenter.IMsgManagerService");
          remote.transact(42, data, reply, 0);
          reply.readException();
        } finally {
          reply.recycle();
          data.recycle();
        }
      }

      @Override
      public void updateMsgFlag(long msgId, long sessionId, String content, boolean read, long timestamp, int flag) throws RemoteException {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try {
          data.writeInterfaceToken("com.zaltatro.framework.service.ipc.iservice.msgcenter.IMsgManagerService");
          data.writeLong(msgId);
          data.writeLong(sessionId);
          data.writeString(content);
          data.writeInt(read ? 1 : 0);
          data.writeLong(timestamp);
          data.writeInt(flag);
          // Code 33 goes to updateMsgFlag; code 32 with the same bytes would reach updateMsgState.
          remote.transact(33, data, reply, 0);
          reply.readException();
        } finally {
          reply.recycle();
          data.recycle();
        }
      }

      @Override
      public void updateMsgIds(long sessionId, int promoteFlag, String msgId, long userId, int[] channelIds) throws RemoteException {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try {
          data.writeInterfaceToken("com.zaltatro.framework.service.ipc.iservice.msgcenter.IMsgManagerService");
          data.writeLong(sessionId);
          data.writeInt(promoteFlag);
          data.writeString(msgId);
          data.writeLong(userId);
          // writeIntArray prefixes the length, and a null array is sent as a null marker that the
          // stub's createIntArray turns back into null.
          data.writeIntArray(channelIds);
          remote.transact(31, data, reply, 0);
          reply.readException();
        } finally {
          reply.recycle();
          data.recycle();
        }
      }

      @Override
      public void updateMsgState(long msgId, long sessionId, String content, boolean read, long timestamp, int state) throws RemoteException {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try {
          data.writeInterfaceToken("com.zaltatro.framework.service.ipc.iservice.msgcenter.IMsgManagerService");
          data.writeLong(msgId);
          data.writeLong(sessionId);
          data.writeString(content);
          data.writeInt(read ? 1 : 0);
          data.writeLong(timestamp);
          data.writeInt(state);
          // This writes the same layout as updateMsgFlag; only code 32 makes the stub call
          // updateMsgState.
          remote.transact(32, data, reply, 0);
          reply.readException();
        } finally {
          reply.recycle();
          data.recycle();
        }
      }
    }
  }
}
