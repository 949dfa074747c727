/*
 * Static client for a remote message-manager service that turns its calls into plain return
 * values. Each public method looks the service up through loadService, forwards one call, and on
 * RemoteException or ConnectorNotFoundException returns a fallback instead of throwing: -1, false,
 * 0, an error JSON string, or nothing for void methods. Most methods first offer the call to
 * SwordProxy when SwordSwitches.switches2 is set, and return its result whenever it reports
 * isSupported. registerCallback differs from the rest because it hands addCallback to a Runnable
 * that RemoteServiceHelper runs later.
 */
package com.zaltatro.framework.service.ipc.iservice.msgcenter;

import android.os.RemoteException;

import com.zaltatro.common.msgcenter.entity.IMsgCallback;
import com.zaltatro.common.utils.KGLog;
import com.zaltatro.framework.service.ipc.core.RemoteServiceHelper;
import com.tencent.qqmusic.sword.SwordProxy;
import com.tencent.qqmusic.sword.SwordProxyResult;
import com.tencent.qqmusic.sword.SwordSwitches;

import java.util.concurrent.CopyOnWriteArrayList;

import net2.ConnectorNotFoundException;

public class MsgCenterClient {

    private static long lastMsgId = 0L;

    /**
     * A copy-on-write list, so reads and iteration need no lock while each write copies the
     * backing array.
     */
    private static final CopyOnWriteArrayList<String> callbackKeys = new CopyOnWriteArrayList<>();

    /**
     * Package-private entry that delegates to loadService, so it has the same lookup and the same
     * exception; the Runnable in registerCallback uses it.
     */
    static IMsgManagerService getService() throws ConnectorNotFoundException {
        return loadService();
    }

    private static IMsgManagerService loadService() throws ConnectorNotFoundException {
        // When the switch object exists, SwordProxy gets the first chance to supply the service;
        // the normal lookup runs only if it reports no support.
        if (SwordSwitches.switches2 != null) {
            SwordProxyResult result = SwordProxy.proxy0Arg(null, 193063076262934L);
            if (result.isSupported) {
                return (IMsgManagerService) result.result;
            }
        }
        // A null from asInterface means no binder was available, so the exception carries the same
        // service name string that was looked up.
        IMsgManagerService instance = IMsgManagerService.MsgManagerStub.asInterface(RemoteServiceHelper.getService("@2:@manual:MsgManager"));
        if (instance == null) {
            throw new ConnectorNotFoundException("@2:@manual:MsgManager");
        } else {
            return instance;
        }
    }

    /**
     * Forwards to deleteMsgs and returns its count; -1 means the lookup or the remote call threw,
     * so the call never completed.
     */
    public static int sendMessage(long userId, String[] msgIds, boolean removeAll, boolean syncServer) {
        if (SwordSwitches.switches2 != null) {
            SwordProxyResult result = SwordProxy.proxy4Arg(userId, msgIds, removeAll, syncServer, null, 193123205806100L);
            if (result.isSupported) {
                return (Integer) result.result;
            }
        }
        int count = -1;
        try {
            count = loadService().deleteMsgs(userId, msgIds, removeAll, syncServer);
        } catch (RemoteException | ConnectorNotFoundException e) {
            // Stack traces print only while KGLog.loggingActive is set; otherwise the failure is
            // swallowed and the fallback value is returned.
            if (KGLog.loggingActive) {
                e.printStackTrace();
            }
        }
        return count;
    }

    /**
     * Forwards userId and tag to getMsgSender.
     */
    public static String queryMessage(long userId, String tag) {
        if (SwordSwitches.switches2 != null) {
            SwordProxyResult result = SwordProxy.proxy2Arg(userId, tag, null, 193316479337489L);
            if (result.isSupported) {
                return (String) result.result;
            }
        }
        // Preset so that a thrown exception leaves this error JSON as the result; a completed call
        // replaces it with whatever the service returns, null included.
        String json = "{\"status\":0,\"errorCode\":\"METHOD_UNAVAILABLE\",\"message\":\"Message service unavailable\"}";
        try {
            json = loadService().getMsgSender(userId, tag);
        } catch (RemoteException | ConnectorNotFoundException e) {
            if (KGLog.loggingActive) {
                e.printStackTrace();
            }
        }
        return json;
    }

    /**
     * Forwards userId to getSessionName, with the same error-JSON fallback as queryMessage.
     */
    public static String getMessage(long userId) {
        if (SwordSwitches.switches2 != null) {
            SwordProxyResult result = SwordProxy.proxy1Arg(userId, null, 193303594435094L);
            if (result.isSupported) {
                return (String) result.result;
            }
        }
        String json = "{\"status\":0,\"errorCode\":\"METHOD_UNAVAILABLE\",\"message\":\"Message service unavailable\"}";
        try {
            json = loadService().getSessionName(userId);
        } catch (RemoteException | ConnectorNotFoundException e) {
            if (KGLog.loggingActive) {
                e.printStackTrace();
            }
        }
        return json;
    }

    /**
     * Forwards userId and tag to getMsgContent, with the same error-JSON fallback.
     */
    public static String invoke(long userId, String tag) {
        if (SwordSwitches.switches2 != null) {
            SwordProxyResult result = SwordProxy.proxy2Arg(userId, tag, null, 193312184370192L);
            if (result.isSupported) {
                return (String) result.result;
            }
        }
        String json = "{\"status\":0,\"errorCode\":\"METHOD_UNAVAILABLE\",\"message\":\"Message service unavailable\"}";
        try {
            json = loadService().getMsgContent(userId, tag);
        } catch (RemoteException | ConnectorNotFoundException e) {
            if (KGLog.loggingActive) {
                e.printStackTrace();
            }
        }
        return json;
    }

    /**
     * Returns before registration takes place, because addCallback runs only when
     * RemoteServiceHelper runs the Runnable; a failure there always prints its stack trace,
     * whatever KGLog.loggingActive says.
     */
    public static void registerCallback(String tag, IMsgCallback callback) {
        if (SwordSwitches.switches2 != null) {
            SwordProxyResult result = SwordProxy.proxy2Arg(tag, callback, null, 193067371230231L);
            if (result.isSupported) {
                return;
            }
        }

        RemoteServiceHelper.addOneShotConnectionListener(new Runnable() {
            @Override
            public void run() {
                try {
                    getService().addCallback(tag, callback);
                } catch (RemoteException | ConnectorNotFoundException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Forwards to addMsgRecord with the constant true as the fourth argument and isRead passed
     * through; false when the call throws.
     */
    public static boolean updateStatus(long userId, String tag, long msgId, boolean isRead) {
        if (SwordSwitches.switches2 != null) {
            SwordProxyResult result = SwordProxy.proxy4Arg(userId, tag, msgId, isRead, null, 193106025936912L);
            if (result.isSupported) {
                return (Boolean) result.result;
            }
        }
        boolean success = false;
        try {
            success = loadService().addMsgRecord(userId, tag, msgId, true, isRead);
        } catch (RemoteException | ConnectorNotFoundException e) {
            if (KGLog.loggingActive) {
                e.printStackTrace();
            }
        }
        return success;
    }

    /**
     * Counts the user's unread messages under the tag, or 0 when the service is missing or the
     * call fails.
     */
    public static int getUnreadCount(long userId, String tag) {
        // Skips the SwordProxy check and counts on the client side: it fetches
        // getPendingMsgs(userId, true) and counts entries whose tag equals tag. With pending tags
        // a, b, a and tag "a", the result is 2. tag must be non-null whenever the list has
        // entries, because equals is called on it.
        int count = 0;
        try {
            java.util.List<com.zaltatro.common.msgcenter.entity.MsgEntity> msgs = loadService().getPendingMsgs(userId, true);
            // A null list yields 0, the same value as a failed call.
            if (msgs != null) {
                for (com.zaltatro.common.msgcenter.entity.MsgEntity msg : msgs) {
                    if (tag.equals(msg.tag)) {
                        count++;
                    }
                }
            }
        } catch (RemoteException | ConnectorNotFoundException e) {
            if (KGLog.loggingActive) {
                e.printStackTrace();
            }
        }
        return count;
    }

    /**
     * Logs a debug line and then calls releaseResources on the service; exceptions always print.
     */
    public static void startRealTimePush() {
        if (SwordSwitches.switches2 != null) {
            SwordProxyResult result = SwordProxy.proxy0Arg(null, 193226285022740L);
            if (result.isSupported) {
                return;
            }
        }
        try {
            KGLog.logDebugWithPrefix("PuluPushTrack", "startRealTimePush ");
            loadService().releaseResources();
        } catch (RemoteException | ConnectorNotFoundException e) {
            e.printStackTrace();
        }
    }

    /**
     * Forwards userId to getSessionKey, with the same error-JSON fallback.
     */
    public static String queryStatus(long userId) {
        if (SwordSwitches.switches2 != null) {
            SwordProxyResult result = SwordProxy.proxy1Arg(userId, null, 193307889402391L);
            if (result.isSupported) {
                return (String) result.result;
            }
        }
        String json = "{\"status\":0,\"errorCode\":\"METHOD_UNAVAILABLE\",\"message\":\"Message service unavailable\"}";
        try {
            json = loadService().getSessionKey(userId);
        } catch (RemoteException | ConnectorNotFoundException e) {
            if (KGLog.loggingActive) {
                e.printStackTrace();
            }
        }
        return json;
    }

    /**
     * Removes the callback immediately through loadService, unlike registerCallback, which waits
     * for the helper to run its Runnable.
     */
    public static void unregisterCallback(String tag, IMsgCallback callback) {
        if (SwordSwitches.switches2 != null) {
            SwordProxyResult result = SwordProxy.proxy2Arg(tag, callback, null, 193071666198032L);
            if (result.isSupported) {
                return;
            }
        }
        try {
            loadService().removeCallback(tag, callback);
        } catch (RemoteException | ConnectorNotFoundException e) {
            if (KGLog.loggingActive) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Logs a debug line and then calls flushPending on the service; exceptions always print.
     */
    public static void userStartRealTimePush() {
        if (SwordSwitches.switches2 != null) {
            SwordProxyResult result = SwordProxy.proxy0Arg(null, 193290709533203L);
            if (result.isSupported) {
                return;
            }
        }
        try {
            KGLog.logDebugWithPrefix("PuluPushTrack", "userStartRealTimePush ");
            loadService().flushPending();
        } catch (RemoteException | ConnectorNotFoundException e) {
            e.printStackTrace();
        }
    }
}
