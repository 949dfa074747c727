/*
 * Pulls offline official messages page by page for one user, stores each page's new messages per
 * tag in the local database, and reports them to a MsgManager. run delegates to sync, which calls
 * fetchOfflineMsgs. That loop calls syncPage for each successful page, and syncPage filters
 * messages against the cached last id, inserts them and notifies the manager per tag. The uid and
 * account captured at construction are checked against the current login by isSessionValid around
 * each network and database step, so a logout or account switch mid-sync ends the work early.
 * Every method first asks SwordProxy: when SwordSwitches.switches2 is set and the proxy reports
 * support, its result replaces the method body.
 */
package app.msg;

import android.text.TextUtils;

import app.chatmsg.DatabaseProvider;
import user.EnvManager;

import com.zaltatro.common.msgcenter.MsgManager;
import com.zaltatro.common.msgcenter.entity.MsgEntity;
import com.zaltatro.common.msgcenter.entity.MsgMultiListEntity;
import com.zaltatro.common.msgcenter.protocol.MsgHistoryProtocol;
import com.zaltatro.common.msgcenter.protocol.OfficalMsgFetchProtocol;
import com.zaltatro.common.msgcenter.utils.ClientCommandMsgHelper;
import com.zaltatro.common.msgcenter.utils.FeedbackMsgHelper;
import com.zaltatro.common.msgcenter.utils.MsgCacheStore;
import com.zaltatro.common.setting.CommonSettingPrefs;
import com.zaltatro.common.utils.KGLog;
import com.tencent.qqmusic.sword.SwordProxy;
import com.tencent.qqmusic.sword.SwordProxyResult;
import com.tencent.qqmusic.sword.SwordSwitches;

import java.util.Iterator;
import java.util.List;

public class OfficialMsgSyncTask implements Runnable {
    private final long uid;
    private final String account;
    private final MsgManager msgManager;

    public OfficialMsgSyncTask(MsgManager manager) {
        // Captures the logged-in user once; later session checks compare the live login against
        // these captured values.
        this(manager, EnvManager.getUserId(), EnvManager.getUsername());
    }

    public OfficialMsgSyncTask(MsgManager manager, long uid, String account) {
        this.uid = uid;
        this.account = account;
        this.msgManager = manager;
    }

    @Override
    public void run() {
        sync();
    }

    public boolean sync() {
        if (SwordSwitches.switches2 != null) {
            SwordProxyResult switchesResult = SwordProxy.proxy0Arg(this, 150100517761043L);
            if (switchesResult.isSupported) {
                return (Boolean) switchesResult.result;
            }
        }
        MsgMultiListEntity msgList = fetchOfflineMsgs(uid, account);
        // The manager is notified and the recovery hint for this uid is cleared only when the
        // session still matches after the fetch.
        if (msgList != null && msgManager != null && isSessionValid()) {
            msgManager.notifyReconnectAllDone(msgList);
            CommonSettingPrefs.getInstance().removePuluMessageRecoveryHint(uid, 2);
        }
        // True whenever a result came back, even if the manager was null or the session changed
        // before notifying.
        return msgList != null;
    }

    // Fetches up to 200 pages; gives up after more than 2 consecutive pages without new messages.
    private MsgMultiListEntity fetchOfflineMsgs(long uid, String account) {
        if (SwordSwitches.switches2 != null) {
            SwordProxyResult switchesResult = SwordProxy.proxy2Arg(uid, account, this, 150104812728340L);
            if (switchesResult.isSupported) {
                return (MsgMultiListEntity) switchesResult.result;
            }
        }
        // Without a manager or a matching login nothing is fetched, and null tells sync the fetch
        // failed.
        if (this.msgManager == null || !isSessionValid()) {
            return null;
        }
        MsgMultiListEntity result = new MsgMultiListEntity();
        // The same protocol object is reused for every page; each call passes only uid and
        // account.
        OfficalMsgFetchProtocol protocol = new OfficalMsgFetchProtocol();
        int consecutivePagesWithoutNewMsgs = 0;
        for (int i = 0; i < 200; i++) {
            OfficalMsgFetchProtocol.FetchResult fetchResult = protocol.fetchOfflineMsgs(uid, account);
            // Checked right after the network call so a page fetched for a user who has since
            // logged out is dropped.
            if (!isSessionValid()) {
                return null;
            }
            MsgHistoryProtocol.MultiHistoryResult response = null;
            if (fetchResult != null) {
                response = fetchResult.history;
            }
            if ((KGLog.loggingActive)){
                KGLog.logErrorWithTag("BLUE", "MsgManager getOfficalOfflineMsg page=" + i + " " + (response == null) + "|" + (response != null && response.isSuccess()));
            }
            // A null fetch result leaves response null, so any failed page aborts with null and
            // discards the groups collected so far, although their database inserts and tag
            // notifications have already happened.
            if (response == null || !response.isSuccess()) {
                KGLog.logInfoWithTag("MsgCenterSync", "source=fetch result=failed uid=" + uid + " page=" + i);
                return null;
            }
            int appendedMsgCount = syncPage(response, result);
            if (!isSessionValid()) {
                return null;
            }
            // fetchResult cannot be null here because a null one returned at the response check. A
            // page with hasMore set ends the loop and returns the groups gathered so far.
            if (fetchResult.hasMore){
                KGLog.logInfoWithTag("MsgCenterSync", new StringBuilder().append("source=fetch result=success uid=").append(uid).append(" pages=").append(i + 1).append(" groups=").append(result.entityGroups.size()).toString());
                return result;
            }
            // Example: appended counts 0, 0, 0 raise the counter to 1, 2, 3 and the third empty
            // page returns null; a page with messages in between resets it to 0.
            if (appendedMsgCount == 0) {
                consecutivePagesWithoutNewMsgs++;
                if (consecutivePagesWithoutNewMsgs > 2) {
                    KGLog.logInfoWithTag("MsgCenterSync", "source=fetch result=empty_page_limit uid=" + uid);
                    return null;
                }
            } else {
                consecutivePagesWithoutNewMsgs = 0;
            }
        }
        // Running through all 200 pages without a hasMore page also yields null.
        KGLog.logInfoWithTag("MsgCenterSync", "source=fetch result=page_limit uid=" + uid);
        return null;

    }

    /**
     * Filters, stores and reports each successful history in the page, appends its array to the
     * shared result and returns how many messages were added; an early return on session loss
     * still returns the count reached so far.
     */
    private int syncPage(MsgHistoryProtocol.MultiHistoryResult multiHistoryResult, MsgMultiListEntity msgMultiListEntity) {
        if (SwordSwitches.switches2 != null) {
            SwordProxyResult switchesResult = SwordProxy.proxy2Arg(multiHistoryResult, msgMultiListEntity, this, 150109107695637L);
            if (switchesResult.isSupported) {
                return (Integer) switchesResult.result;
            }
        }
        List<MsgHistoryProtocol.HistoryResult> historyResults = multiHistoryResult.histories;
        int t =0;
        if (historyResults != null) {
            for (MsgHistoryProtocol.HistoryResult historyResult : historyResults) {
                if (!isSessionValid()) {
                    return t;
                }
                if (historyResult != null && historyResult.isSuccess()) {
                    if (historyResult.messages != null && historyResult.messages.size() > 0) {
                        if ((KGLog.loggingActive)){
                            KGLog.logErrorWithTag("BLUE", "MsgManager getOfficalOfflineMsg1 " + historyResult.messages.size() + "|" + historyResult.tag);
                        }
                        // Messages whose id is at or below the cached id for this tag and user
                        // count as already seen and are removed from the list in place.
                        long cacheMsgId = MsgCacheStore.getMsgId(historyResult.tag, this.uid);
                        Iterator<MsgEntity> it = historyResult.messages.iterator();
                        while (it.hasNext()) {
                            MsgEntity msgEntity = it.next();
                            // Feedback and client-command messages are also removed when the
                            // matching helper intercepts them; removal goes through the iterator
                            // so the loop can keep walking the same list.
                            if (msgEntity.msgid <= cacheMsgId || FeedbackMsgHelper.interceptFeedbackMsg(msgEntity)
                                    || ClientCommandMsgHelper.interceptClientCommandMsg(msgEntity)) {
                                it.remove();
                            } else {
                                // markLatestMsgId runs for every kept message when a manager
                                // exists; the database lookup runs only if it returns true, and a
                                // found index flags the message as old while keeping it in the
                                // list.
                                if (this.msgManager != null && this.msgManager.markLatestMsgId(msgEntity.tag, msgEntity.msgid) && DatabaseProvider.findMsgIndex(msgEntity.tag, this.uid, msgEntity.msgid) > -1) {
                                    msgEntity.oldMsg = true;
                                }
                            }
                        }
                    }
                    if (!isSessionValid()) {
                        return t;
                    }
                    // The filtered list goes to insertMsgs even when filtering emptied it; only a
                    // successful insert with a manager present adds the group and counts its
                    // length, so an empty list adds 0.
                    if (DatabaseProvider.insertMsgs(historyResult.tag, this.uid, historyResult.messages) && this.msgManager != null) {
                        MsgEntity[] entities = new MsgEntity[historyResult.messages.size()];
                        entities = historyResult.messages.toArray(entities);
                        msgMultiListEntity.entityGroups.add(entities);
                        this.msgManager.notifyReconnectTagDone(historyResult.tag, entities);
                        t += entities.length;
                    }
                }
            }
        }
        return t;
    }

    private boolean isSessionValid() {
        if (SwordSwitches.switches2 != null) {
            SwordProxyResult switchesResult = SwordProxy.proxy0Arg(this, 150113402662934L);
            if (switchesResult.isSupported) {
                return (Boolean) switchesResult.result;
            }
        }
        // Valid only when uid is positive, someone is logged in, and both id and username equal
        // the captured values; TextUtils.equals treats two nulls as equal.
        return this.uid > 0 && EnvManager.isLoggedIn() && this.uid == EnvManager.getUserId() && TextUtils.equals(this.account, EnvManager.getUsername());
    }
}
