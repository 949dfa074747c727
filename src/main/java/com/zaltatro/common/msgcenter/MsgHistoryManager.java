/*
 * Fetches message history through MsgHistoryProtocol from a lazily created singleton, either for
 * one conversation or for a batch of ids. getMessages and getMessagesWithFlag both delegate to
 * loadMessages and pass false for the flags they do not take. loadMessages removes special-jump
 * entries from "notification" results. Both loadMessages and fetchMsgHistory send an error report
 * when a non-null result is unsuccessful, and they still return that result. Every method first
 * offers the call to SwordProxy and returns the proxy's result instead whenever it reports the
 * call supported.
 */
package com.zaltatro.common.msgcenter;

import android.text.TextUtils;

import com.zaltatro.common.exceptionreport.ERM;
import com.zaltatro.common.msgcenter.entity.MsgEntity;
import com.zaltatro.common.msgcenter.protocol.MsgHistoryProtocol;
import com.zaltatro.common.msgcenter.protocol.MsgHistoryProtocol.HistoryResult;
import com.zaltatro.common.msgcenter.protocol.MsgHistoryProtocol.MultiHistoryResult;
import com.tencent.qqmusic.sword.SwordProxy;
import com.tencent.qqmusic.sword.SwordProxyResult;
import com.tencent.qqmusic.sword.SwordSwitches;
import app.message.MsgTypes;
import user.EnvManager;

import java.util.Iterator;
import java.util.List;

public class MsgHistoryManager {

    /**
     * Volatile is needed for the double-checked locking below, so a thread that reads a non-null
     * value also sees a fully constructed manager.
     */
    public static volatile MsgHistoryManager instance;

    public static MsgHistoryManager getInstance() {
        // When the switch table is set and the proxy reports the call supported, the proxy's
        // result replaces the rest of the method; the same hook opens every method in this file.
        if (SwordSwitches.switches2 != null) {
            SwordProxyResult proxyResult = SwordProxy.proxy0Arg(null, 151384713001494L);
            if (proxyResult.isSupported) {
                return (MsgHistoryManager) proxyResult.result;
            }
        }
        // The outer check skips locking once the instance exists. The inner check stops two
        // threads that both saw null from each creating a manager.
        if (instance == null) {
            synchronized (MsgHistoryManager.class) {
                if (instance == null) {
                    instance = new MsgHistoryManager();
                }
            }
        }
        return instance;
    }

    private MsgHistoryManager() {
    }

    /**
     * 批量拉取历史消息，请求失败时上报错误.
     */
    public MultiHistoryResult fetchMsgHistory(List<String> globalCollectIds, long uuid) {
        if (SwordSwitches.switches2 != null) {
            SwordProxyResult proxyResult = SwordProxy.proxy2Arg(globalCollectIds, uuid, this, 151406187838483L);
            if (proxyResult.isSupported) {
                return (MultiHistoryResult) proxyResult.result;
            }
        }
        // Each call builds a new protocol object. A null result skips the report and is returned
        // as null.
        MultiHistoryResult multiHistoryResult = new MsgHistoryProtocol().getBatchHistory(globalCollectIds, uuid);
        if (multiHistoryResult != null && !multiHistoryResult.isSuccess()) {
            // The uid is narrowed with EnvManager.toIntSafe for the int argument, and the full uid
            // is also written into the report text with the error and the error code.
            ERM.getInstance().send(11940974, EnvManager.toIntSafe(uuid),
                                "error:" + multiHistoryResult.error + "|errorCode:" + multiHistoryResult.errcode +
                                        "|uid:" + uuid);
        }
        return multiHistoryResult;
    }

    public HistoryResult getMessages(long userId, String appId, long lastmsgid, int num) {
        if (SwordSwitches.switches2 != null) {
            SwordProxyResult proxyResult = SwordProxy.proxy4Arg(userId, appId, lastmsgid, num, this, 151393302936592L);
            if (proxyResult.isSupported) {
                return (HistoryResult) proxyResult.result;
            }
        }
        // Neither forward fetching nor hard-disk fetching is requested.
        return this.loadMessages(userId, appId, lastmsgid, num, false, false);
    }

    /**
     * 拉取历史消息信息
     *
     * @return 对话信息
     */
    public HistoryResult getMessagesWithFlag(long userId, String appId, long lastmsgid, int num,
                                             boolean isForward) {
        if (SwordSwitches.switches2 != null) {
            SwordProxyResult proxyResult =
                    SwordProxy.proxy5Arg(userId, appId, lastmsgid, num, isForward, this, 151397597903889L);
            if (proxyResult.isSupported) {
                return (HistoryResult) proxyResult.result;
            }
        }
        // Hard-disk fetching is always off here; only the direction comes from the caller.
        return this.loadMessages(userId, appId, lastmsgid, num, isForward, false);
    }

    /**
     * 拉取历史消息信息，请求失败时上报错误
     *
     * @return 对话信息
     */
    public HistoryResult loadMessages(long userId, String appId, long lastmsgid, int num,
                                      boolean isForward, boolean isFetchHardDisk) {
        if (SwordSwitches.switches2 != null) {
            SwordProxyResult proxyResult =
                    SwordProxy.proxy6Arg(userId, appId, lastmsgid, num, isForward, isFetchHardDisk, this, 151401892871186L);
            if (proxyResult.isSupported) {
                return (HistoryResult) proxyResult.result;
            }
        }
        MsgHistoryProtocol protocol = new MsgHistoryProtocol();
        HistoryResult historyResult = protocol.getHistory(userId, appId, lastmsgid, num, isForward, isFetchHardDisk);
        // Filtering applies only to the "notification" app id. TextUtils.equals returns false for
        // a null appId, so no filtering happens then.
        if (TextUtils.equals(appId, "notification") && historyResult != null) {
            List<MsgEntity> datas = historyResult.messages;
            if (datas != null && datas.size() > 0) {
                // Entries are removed through the iterator because removing them from the list
                // during a for-each loop would throw ConcurrentModificationException.
                for (Iterator<MsgEntity> iterator = historyResult.messages.iterator(); iterator.hasNext(); ) {
                    MsgEntity msgEntity = iterator.next();
                    if (MsgTypes.isSpecialJump(msgEntity.message)) {
                        iterator.remove();
                    }
                }
            }
        }
        // The failure check runs after filtering, so a failed notification result is still
        // filtered before it is reported and returned.
        if (historyResult != null && !historyResult.isSuccess()) {
            ERM.getInstance().report(11145349, "uid:" + userId + "|error:" + historyResult.error + "|errorCode:" +
                    historyResult.errcode);
        }
        return historyResult;
    }
}
