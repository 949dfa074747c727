/*
 * Turns a batch of incoming MsgEntity objects into stored UikitMsgEntity rows. saveMsgs walks the
 * array on an RxJava io thread, drops repeats and messages whose sender uid is the current user,
 * and passes each remaining one to createEntity through buildEntity. createEntity copies the
 * fields and trims the tag at its first colon. For a fixed set of message types only, it also asks
 * for the sender's user info and inserts the row via UikitMsgDao.
 */
package com.zaltatro.common.msgcenter.uikitmsg.db;

import com.zaltatro.common.msgcenter.entity.MsgEntity;
import com.zaltatro.common.msgcenter.uikitmsg.model.UikitMsgBackgroudProcess;
import com.tencent.qqmusic.sword.SwordProxy;
import com.tencent.qqmusic.sword.SwordProxyResult;
import com.tencent.qqmusic.sword.SwordSwitches;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import rx.Observable;
import rx.functions.Action1;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

import app.message.MsgTypes;
import user.EnvManager;

public class UikitMsgHelper {

    static UikitMsgEntity buildEntity(MsgEntity entity, String tag, int sendState, int owner, int readState, long groupUid) {
        return createEntity(entity, tag, sendState, owner, readState, groupUid);
    }

    /**
     * Returns at once because the work runs on Schedulers.io(), so rows appear after the call.
     * groupUid is parsed from each message's own tag only when fromContentProvider is true;
     * otherwise it is 0.
     */
    public static void saveMsgs(final String tag, final MsgEntity[] arr, final int[] sendState, final boolean fromContentProvider) {
        if (SwordSwitches.switches2 != null && SwordProxy.proxy4Arg(tag, arr, sendState, fromContentProvider, null, 149164214876689L).isSupported) {
            return;
        }
        Observable.from(arr).subscribeOn(Schedulers.io()).map(new Func1<MsgEntity, Boolean>() {
            // Created once per saveMsgs call, so de-duplication by msgid covers only this batch,
            // and one io thread reads and updates it in order.
            List<Long> msgIds = new ArrayList<>();
            @Override
            public Boolean call(MsgEntity entity) {
                if (SwordSwitches.switches2 != null) {
                    SwordProxyResult result = SwordProxy.proxy1Arg(entity, this, 149099790366226L);
                    if (result.isSupported) {
                        return (Boolean) result.result;
                    }
                }
                // 本批次已处理过的消息 || 消息的发送方是自己、过滤掉
                if(msgIds.contains(entity.msgid) || entity.uid == EnvManager.getUserId()){
                    return false;
                }
                msgIds.add(entity.msgid);
                long groupUid = fromContentProvider ? MsgTypes.parseTypeId(entity.tag) : 0;
                // Finds the message's position in arr to pick its value from sendState. A negative
                // result, or one past the end of sendState, falls back to index 0. If sendState is
                // empty, sendState[0] throws; this ends the stream in the empty error handler and
                // skips the rest of the batch.
                int index = Arrays.binarySearch(arr, entity);
                if (index < 0 || index >= sendState.length) {
                    index = 0;
                }
                // Send state is fixed at 1 and read state at 0, and the value taken from sendState
                // goes in the owner position. The returned entity is not kept here, because
                // storing happens inside createEntity.
                buildEntity(entity, tag, 1, sendState[index], 0, groupUid);
                return true;
            }
        }).subscribe(new Action1<Boolean>() {
            @Override
            public void call(Boolean aBoolean) {
                if (SwordSwitches.switches2 != null) {
                    SwordProxy.proxy1Arg(aBoolean, this, 149237229321746L);
                }
            }
        }, new Action1<Throwable>() {
            @Override
            public void call(Throwable throwable) {
            }
        });
    }

    private static UikitMsgEntity createEntity(MsgEntity entity, String tag, int sendState, int owner, int readState, long fakeGroupUid) {
        if (SwordSwitches.switches2 != null) {
            SwordProxyResult result = SwordProxy.proxy6Arg(entity, tag, sendState, owner, readState, fakeGroupUid, null, 149177099778580L);
            if (result.isSupported) {
                return (UikitMsgEntity) result.result;
            }
        }
        // Keeps only the text before the first colon, so "room:12" becomes "room". A null tag or
        // one without a colon stays as it is.
        if (tag != null && tag.contains(":")) {
            tag = tag.split(":")[0];
        }
        long myuid = EnvManager.getUserId();
        UikitMsgEntity uikitEntity = new UikitMsgEntity();
        uikitEntity.setMsgid(entity.msgid);
        uikitEntity.setAddtime(entity.addtime);
        uikitEntity.setGroupuid(entity.groupId);
        uikitEntity.setHisuid(entity.uid);
        uikitEntity.setReadState(readState);
        uikitEntity.setMyuid(myuid);
        uikitEntity.setOwner(owner);
        uikitEntity.setSendState(sendState);
        // Replaces the group uid set from entity.groupId, so the stored value is always
        // fakeGroupUid.
        uikitEntity.setGroupuid(fakeGroupUid);
        int type = entity.msgtype;
        // Only these five types get their message and type copied, a user-info check and an
        // insert. Any other type returns an entity with no message or type and writes nothing.
        if (type == 801 ||
                type == 803 ||
                type == 800 ||
                type == 5 ||
                type == 880
        ) {

            uikitEntity.setMessage(entity.message);
            uikitEntity.setMsgtype(entity.msgtype);
            // For owner 1 the current user's info is checked; otherwise the sender's info is
            // checked.
            long uid = owner == 1 ? myuid : entity.uid;
            UikitMsgBackgroudProcess.SceneBridge.create().checkUserInfo(tag, new long[]{uid}, 0, false);
            UikitMsgDao.insertMsg(tag, uikitEntity);
        }
        return uikitEntity;
    }
}
