/*
 * Uploads lists of CsccEntity through a CsccSession and CsccPostClient, returning true only when
 * every chunk's final result is non-null and passes isLoginRequired. send checks the network,
 * privacy consent and the session. It then encodes up to 50 non-null entities per request and
 * retries each request through encodeAndSend while the result is missing, a server error or an
 * auth error, for at most three attempts. encodeAndSend reconnects on auth errors and takes a
 * sequence from the session that nextSequence moves ahead of the last one used. sendTimestamp and
 * lastTimestamp carry this sequence state across requests and across send calls.
 */
package com.zaltatro.common.exceptionreport;

import session.CsccSession;

import app.AppState;

import app.velvelix.CsccPostClient;

import app.stats5.CsccEncoder;

import com.zaltatro.svapm.core.statistics.cscc.entity.CsccEntity;
import com.zaltatro.common.utils.DebugLog;
import com.zaltatro.common.utils.NetworkUtils;
import com.zaltatro.common.utils.SystemUtils;
import com.tencent.qqmusic.sword.SwordProxy;
import com.tencent.qqmusic.sword.SwordProxyResult;
import com.tencent.qqmusic.sword.SwordSwitches;

import java.util.ArrayList;
import java.util.List;

public class ExceptionReportSender {
    /**
     * Sequence of the attempt that began the current retry chain; later retries in the chain send
     * it as their earliest timestamp.
     */
    private long sendTimestamp = 0;
    /**
     * Last sequence posted, which nextSequence compares the session's new sequence against.
     */
    private long lastTimestamp = 0;
    private CsccSession session = null;

    private boolean prepareSession() {
        if (SwordSwitches.switches1 != null) {
            SwordProxyResult result = SwordProxy.proxy0Arg(this,
                    102130028853258L);
            if (result.isSupported) {
                return (boolean) result.result;
            }
        }
        if (session == null) {
            session = CsccSession.getInstance();
        }
        // Connects only when the session is not ready, then checks readiness again, so a failed
        // connect makes send return false.
        if (!session.isReady()) {
            session.connect();
        }
        return session.isReady();
    }

    private CsccPostClient.CsccPostResult encodeAndSend(byte[] headerData,
                                                        CsccPostClient.CsccPostResult last_result,
                                                        int errCode) {
        if (SwordSwitches.switches1 != null) {
            SwordProxyResult result = SwordProxy.proxy3Arg(headerData,
                    last_result,
                    errCode,
                    this,
                    102138618787852L);
            if (result.isSupported) {
                return (CsccPostClient.CsccPostResult) result.result;
            }
        }
        // A chunk's first attempt, with no previous result, sends an earliest timestamp of 0; a
        // retry sends the chain's first sequence, unless error 1203 or an auth error resets it to
        // 0 and starts a new chain.
        long earliestTimestamp = last_result == null ? 0 : sendTimestamp;
        if (last_result != null && last_result.errcode == 1203) {
            earliestTimestamp = 0;
        }
        boolean auth_status = true;
        if (last_result != null && last_result.isAuthError()) {
            // If reconnecting fails, nothing is posted and null is returned, which send's loop
            // counts as another failed attempt.
            auth_status = session.connect();
            earliestTimestamp = 0;
        }
        if (auth_status) {
            long seq = session.getSequence();
            seq = nextSequence(seq,
                    lastTimestamp,
                    true);
            CsccPostClient client = new CsccPostClient();
            last_result = client.post(headerData,
                    true,
                    seq,
                    earliestTimestamp,
                    errCode,
                    false,
                    false);
            // A zero earliest timestamp marks a new chain, so this sequence becomes the one that
            // later retries refer to.
            if (earliestTimestamp == 0) {
                sendTimestamp = seq;
            }
            lastTimestamp = seq;
        } else {
            if (DebugLog.loggingActive) {
                DebugLog.logErrorWithTag("BLUE", "regen failed");
            }
            last_result = null;
        }
        return last_result;
    }

    private long nextSequence(long thisTimestamp, long lastTimestamp, boolean allowDelay) {
        if (SwordSwitches.switches1 != null) {
            SwordProxyResult result = SwordProxy.proxy3Arg(thisTimestamp,
                    lastTimestamp,
                    allowDelay,
                    this,
                    102142913755149L);
            if (result.isSupported) {
                return (long) result.result;
            }
        }
        // the sequence must stay ahead of the previously used one
        if (thisTimestamp - lastTimestamp > 1) {
            return thisTimestamp;
        }
        if (allowDelay) {
            try {
                // Blocks the calling thread for a second; an interruption is reported, and the
                // method still returns a value.
                Thread.sleep(1000);
            } catch (InterruptedException e) {
                DebugLog.reportError(e);
            }
            return thisTimestamp + 1;
        }
        return lastTimestamp + 1;
    }

    boolean send(List<CsccEntity> entityList) {
        if (SwordSwitches.switches1 != null) {
            SwordProxyResult result = SwordProxy.proxy1Arg(entityList,
                    this,
                    102134323820555L);
            if (result.isSupported) {
                return (boolean) result.result;
            }
        }
        // Having nothing to send counts as success.
        if (entityList == null || entityList.size() == 0) {
            return true;
        }
        // These checks return false before any request is made, so the caller keeps its records.
        if (!NetworkUtils.isNetworkConnected(AppState.getContext())) {
            return false;
        }
        if (!com.zaltatro.common.privacy.PrivacyManager.isPrivacyAgreed()) {
            return false;
        }
        if (!prepareSession()) {
            return false;
        }
        boolean ret = true;
        List<CsccEntity> tmpList = new ArrayList<>();
        // i walks the list while c counts the non-null entities in the current chunk; a chunk is
        // sent at 50 or at the last index, so 120 entities go as 50, 50 and 20, and null entries
        // are skipped.
        for (int i = 0, c = 0, j = entityList.size(); i < j; ++i) {
            CsccEntity entity = entityList.get(i);
            if (entity != null) {
                tmpList.add(entity);
                ++c;
            }
            if (c == 50 || i == j - 1) {
                if (tmpList.size() > 0) {
                    byte[] data = CsccEncoder.encode(tmpList);
                    CsccPostClient.CsccPostResult result = null;
                    int errCode = 0;
                    // errCode counts attempts: it rises to 1, 2 and 3 before each call, and the
                    // check on a fourth pass breaks out, so encodeAndSend runs at most three
                    // times, always with 2 as its errCode argument.
                    while (result == null || result.isServerError() ||
                            result.isAuthError()) {
                        if (errCode < 3) {
                            ++errCode;
                        } else {
                            break;
                        }
                        result = encodeAndSend(data,
                                result,
                                2);
                    }
                    // ret stays false once any chunk has failed.
                    ret = ret && (result != null) && result.isLoginRequired(errCode > 1);
                }
                tmpList = new ArrayList<>();
                c = 0;
            }
        }
        return ret;
    }
}
