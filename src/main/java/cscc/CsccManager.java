/*
 * Queues statistics entities handed in over the binder and sends them on a background thread,
 * grouped by mode. A group is encoded and posted only when the network, privacy consent and a
 * session are in place. pending holds entities not yet tried, and kept marks those saved with
 * isSaveDb; a failed kept entity goes back into pending, while the others are notified of the
 * failure. The sending flag allows one send run at a time: scheduleSend sets it, and sendPending
 * clears it and starts another run if entities arrived meanwhile. send bypasses the queue and
 * posts a caller's batch at once.
 */
package cscc;

import android.os.Binder;

import com.zaltatro.common.privacy.PrivacyManager;
import com.zaltatro.common.utils.DebugLog;
import com.zaltatro.common.utils.NetworkUtils;
import com.zaltatro.common.utils.ThreadUtils2;
import com.zaltatro.framework.service.ipc.iservice.statis.cscc.ICsccManagerService;
import com.zaltatro.svapm.core.statistics.cscc.entity.CsccEntity;

import java.util.ArrayList;
import java.util.List;

import app.AppState;
import app.report4.StatusRecord;
import app.stats5.CsccEncoder;
import app.velvelix.CsccPostClient;
import session.CsccSession;

/**
 * The statistics process's end of the CSCC channel ("@1:@jit:CsccManager"): entities handed in are
 * queued and sent in the background, encoded (CsccEncoder) and posted (CsccPostClient) on the
 * channel of their mode. Entities saved with isSaveDb that fail to go up stay queued for the next
 * send; the others are told of the failure. The data collection sends its batches itself, on the
 * data channel (send).
 */
public class CsccManager extends ICsccManagerService.Stub {
    /**
     * Double-checked locking on the class. Volatile makes the fully built instance visible to
     * threads that skip the lock.
     */
    private static volatile CsccManager instance;

    /** Told the send time of a batch before it is posted. */
    public interface ThisSendTimeCallBack {
        void onSendTime(long sendTime);
    }

    private volatile ThisSendTimeCallBack sendTimeCallBack;
    private final List<CsccEntity> pending = new ArrayList<>();
    /**
     * Entities to retry on failure. sendPending trims it to what is still pending, so an entity
     * leaves it once it was posted or dropped.
     */
    private final List<CsccEntity> kept = new ArrayList<>();
    /**
     * Guarded by this. It is true from scheduleSend until sendPending has put the failed entities
     * back.
     */
    private boolean sending;

    public static Binder getBinder() {
        return getInstance();
    }

    public static CsccManager getInstance() {
        if (instance == null) {
            synchronized (CsccManager.class) {
                if (instance == null) {
                    instance = new CsccManager();
                }
            }
        }
        return instance;
    }

    public void setSendTimeCallBack(ThisSendTimeCallBack callBack) {
        this.sendTimeCallBack = callBack;
    }

    /**
     * Posts one batch on the data channel now. firstSendTime is the batch's first send (0 when it
     * was never sent). The record holds whether the server took it, the time it was sent with
     * and the result's code text.
     */
    public StatusRecord send(List<CsccEntity> entities, long firstSendTime) {
        if (entities == null || entities.isEmpty()) {
            // A null or empty batch counts as sent, with send time 0.
            return new StatusRecord(true, 0, "empty");
        }
        if (!NetworkUtils.isNetworkConnected(AppState.getContext()) || !PrivacyManager.isPrivacyAgreed()) {
            return new StatusRecord(false, 0, "no network");
        }
        if (!prepareSession()) {
            return new StatusRecord(false, 0, "no session");
        }
        // The send time is the server's time in seconds, so the callback hears the same value that
        // the post carries.
        long sendTime = CsccSession.getInstance().getSequence();
        ThisSendTimeCallBack callBack = sendTimeCallBack;
        if (callBack != null) {
            callBack.onSendTime(sendTime);
        }
        CsccPostClient.CsccPostResult result = new CsccPostClient().post(CsccEncoder.encode(entities), true,
                sendTime, firstSendTime, 0, false, false);
        // An auth error makes a new session for later posts, but this batch still reports its own
        // failed result.
        if (result.isAuthError()) {
            CsccSession.getInstance().connect();
        }
        return new StatusRecord(result.status == 1, sendTime, result.getCodeText());
    }

    @Override
    public boolean saveEntity(CsccEntity entity, boolean isSaveDb) {
        if (entity == null || !entity.isValid()) {
            return false;
        }
        // Both lists change under the same lock that sendPending takes, so an entity added during
        // a send waits in pending for the next run.
        synchronized (this) {
            pending.add(entity);
            if (isSaveDb) {
                kept.add(entity);
            }
        }
        scheduleSend();
        return true;
    }

    @Override
    public boolean saveEntities(List<CsccEntity> entities) {
        if (entities == null) {
            return false;
        }
        boolean saved = true;
        for (CsccEntity entity : entities) {
            // &= keeps going after a rejected entity, so the valid ones are still queued. The
            // result is false if any entity was null or invalid.
            saved &= saveEntity(entity, true);
        }
        return saved;
    }

    private void scheduleSend() {
        synchronized (this) {
            // A send already running picks up new entities through its "more" check, so no second
            // task starts.
            if (sending) {
                return;
            }
            sending = true;
        }
        ThreadUtils2.executeInBackground(new Runnable() {
            @Override
            public void run() {
                sendPending();
            }
        });
    }

    private void sendPending() {
        List<CsccEntity> batch;
        synchronized (this) {
            // The queue is copied and cleared under the lock, so the posts run without holding it.
            batch = new ArrayList<>(pending);
            pending.clear();
        }
        boolean canSend = NetworkUtils.isNetworkConnected(AppState.getContext())
                && PrivacyManager.isPrivacyAgreed() && prepareSession();
        List<CsccEntity> failed = new ArrayList<>();
        while (!batch.isEmpty()) {
            // Groups follow the first remaining entity's mode. For modes 2, 1, 2, the two mode-2
            // entities are posted first, then the mode-1 one.
            int mode = batch.get(0).getMode();
            List<CsccEntity> sameMode = new ArrayList<>();
            for (CsccEntity entity : batch) {
                if (entity.getMode() == mode) {
                    sameMode.add(entity);
                }
            }
            batch.removeAll(sameMode);
            if (!canSend || !post(sameMode, mode)) {
                failed.addAll(sameMode);
            }
        }
        boolean more;
        synchronized (this) {
            // more is read before the failed entities are added back. Failed kept entities alone
            // therefore start no new run; they wait for the next saveEntity.
            more = !pending.isEmpty();
            for (CsccEntity entity : failed) {
                if (kept.contains(entity)) {
                    pending.add(entity);
                } else {
                    entity.notifyFailed("cscc post failed");
                }
            }
            // Entities that were posted or notified leave kept here, so it only marks entities
            // waiting in pending.
            kept.retainAll(pending);
            sending = false;
        }
        if (more) {
            scheduleSend();
        }
    }

    private boolean prepareSession() {
        CsccSession session = CsccSession.getInstance();
        // An existing session is reused. connect starts a key exchange only when there is none.
        return session.isReady() || session.connect();
    }

    private boolean post(List<CsccEntity> entities, int mode) {
        byte[] data = CsccEncoder.encode(entities);
        CsccPostClient.CsccPostResult result = new CsccPostClient().post(data, true,
                CsccSession.getInstance().getSequence(), 0, mode, false, false);
        if (result.isAuthError()) {
            CsccSession.getInstance().connect();
        }
        if (DebugLog.loggingActive) {
            DebugLog.logErrorWithTag("BLUE-" + mode, "post " + entities.size() + ": " + result.getCodeText());
        }
        return result.status == 1;
    }
}
