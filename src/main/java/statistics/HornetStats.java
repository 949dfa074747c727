/*
 * Batches statistics entities reported through the IHornetService binder interface and uploads
 * them on a timer. report appends to pendingEntities and wakes the timer thread. That thread waits
 * for data, and then, when the network is connected, flush snapshots and clears the queue, splits
 * it by tag, turns each group into JSON through PayloadBuilder and sends it with HornetProtocol.
 * Each group's outcome goes to APM: reportActive on success, reportResult on failure.
 * pendingEntities serves as both the queue and the monitor for the wait/notify handshake.
 */
package statistics;

import android.content.Context;

import app.apm.ApmReporter;
import app.apm2.NetApmData;

import com.google.gson.Gson;
import com.zaltatro.common.config.ConfigMiniManager;
import com.zaltatro.common.statistics.entity.HornetEntity;
import com.zaltatro.common.utils.DebugLog;
import com.zaltatro.common.utils.NetworkUtils;
import com.zaltatro.framework.service.ipc.iservice.statis.hornet.IHornetService;
import com.zaltatro.ktv.framework.common.utils.CollectionUtil;

import net.rentarex.JsonPayload;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

public class HornetStats {

    public static class HornetSender extends IHornetService.Stub {
        private int sampleCycleSeconds;
        private boolean enabled = true;
        private Context context;

        /**
         * Binder threads calling report share this list with the timer thread, and every access
         * locks on the list itself.
         */
        private final List<HornetEntity> pendingEntities = new ArrayList();
        private final Byte[] lock = new Byte[0];
        private Timer timer;
        private boolean useAlternateProtocol;

        private String fileName;

        public HornetSender(Context context, boolean useAlternateProtocol) {

            this.context = context;
            this.useAlternateProtocol = useAlternateProtocol;

            fileName = "HornetComb_utf8_" + System.currentTimeMillis();
            if (DebugLog.loggingActive) {
                DebugLog.logDebugWithPrefix("HoneySting", "HoneySting" + ": construct");
            }

            // The cycle is read from config in seconds; zero or negative values fall back to 300,
            // that is five minutes.
            sampleCycleSeconds = ConfigMiniManager.getInstance().getInt("listen.sampleparam.behaviorcycle");
            if (sampleCycleSeconds <= 0) {
                sampleCycleSeconds = 300;
            }

            fileName = "HornetComb_utf8_" + System.currentTimeMillis() + ".dat";

            if (DebugLog.loggingActive) {
                DebugLog.logDebugWithPrefix("HoneySting", "picked up : " + isEnabled());
            }

            // The timer exists only if the sender is enabled at construction; the first run comes
            // one full cycle later, 300 s by default, and repeats at that period.
            if (isEnabled()) {
                timer = new Timer();
                timer.schedule(new TimerTask() {
                    public void run() {
                        awaitData();
                        // awaitData blocks first, so a tick with an empty queue parks the timer
                        // thread until report adds something.
                        if (isNetworkAvailable()) {
                            flush();
                        } else {
                            onTick();
                        }
                    }
                }, sampleCycleSeconds * 1000, sampleCycleSeconds * 1000);
            }

        }


        // Blocks the timer thread until at least one entity has been queued
        private void awaitData() {
            synchronized (pendingEntities) {
                try {
                    // The loop guards against spurious wakeups; an interrupt ends the wait with
                    // the queue possibly still empty, and flush returns early in that case.
                    while (pendingEntities.isEmpty()) {
                        pendingEntities.wait();
                    }
                } catch (InterruptedException e) {
                    DebugLog.reportError(e);
                }
            }
        }

        public void onTick() {

        }


        public void flush() {
            if (DebugLog.loggingActive) {
                DebugLog.logDebugWithPrefix("HoneySting", "send");
            }
            List<List<HornetEntity>> segmented;
            synchronized (pendingEntities) {
                if (pendingEntities.size() == 0) {
                    return;
                }

                // Grouping and clearing happen under the lock, so entities reported meanwhile wait
                // for the next cycle; the sends below run outside it, so a slow upload does not
                // block report.
                segmented = groupByTag(pendingEntities);
                pendingEntities.clear();
            }

            // A fresh protocol is built for each flush, picking the alternate config key when the
            // sender was created with useAlternateProtocol.
            HornetProtocol protocol = useAlternateProtocol ? new HornetProtocol.AltHornetProtocol() : new HornetProtocol();

            for (List<HornetEntity> group : segmented) {
                String fileName = CollectionUtil.isEmpty(group) ? null : group.get(0).getTag();
                String payload = PayloadBuilder.buildPayload(group);

                HornetProtocol.HornetResult result = protocol.send(payload, fileName);

                if (DebugLog.loggingActive) {
                    DebugLog.logDebugWithStack("Hornet", "normal send：" + result.success + ", content：" + payload);
                }

                // The entities were already removed from the queue, so a failed group is recorded
                // to APM but not sent again.
                if (result.success) {
                    reportActive();
                } else {
                    reportResult(result.response, payload);
                }
            }
        }

        /**
         * Buckets entities by tag in a HashMap and skips nulls; tags A, B, A give two lists, [A,
         * A] and [B], in no fixed order.
         */
        public List<List<HornetEntity>> groupByTag(List<HornetEntity> entities) {
            if (CollectionUtil.isEmpty(entities)) {
                return new ArrayList<>();
            }
            Map<String, List<HornetEntity>> map = new HashMap<>();
            for (HornetEntity entity : entities) {
                if (entity == null) {
                    continue;
                }
                String tag = entity.getTag();
                List<HornetEntity> tagEntities = map.get(tag);
                if (tagEntities == null) {
                    tagEntities = new ArrayList<>();
                    map.put(tag, tagEntities);
                }

                tagEntities.add(entity);
            }
            return new ArrayList<>(map.values());
        }


        public boolean isNetworkAvailable() {
            return NetworkUtils.isNetworkConnected(context);
        }

        public boolean isEnabled() {
            return enabled;
        }


        @Override
        public void report(HornetEntity character) {
            // Null entities are ignored, and nothing is queued while the sender is disabled.
            if (character == null) {
                return;
            }
            try {
                if (isEnabled()) {
                    synchronized (pendingEntities) {
                        pendingEntities.add(character);
                        pendingEntities.notifyAll();
                    }
                }
            } catch (Exception e) {
                if (DebugLog.loggingActive) {
                    DebugLog.logDebugWithPrefix("HoneySting", "trace Task error : " + e.getMessage());
                }
            }

        }


        public void stopTimer() {
            // Uses the same enabled check as the constructor, since the timer is created only in
            // that case.
            if (isEnabled()) {
                timer.cancel();
                timer.purge();
                onTick();
            }
        }
    }

    /**
     * Records a failed upload under APM event 42227. Type and source come from the response, or E2
     * and 0 when there is none, and the payload is attached only when the HTTP status was 200;
     * state 0 marks this failure path.
     */
    public static void reportResult(NetApmData response, String content) {
        ApmReporter.getInstance().getEventValue("42227");
        if (response != null) {
            ApmReporter.getInstance().logEventDetail("42227", "te", response.getType());
            ApmReporter.getInstance().logEventDetail("42227", "fs", response.getSource());

            if (response.getHttpStatusCode() == 200) {
                ApmReporter.getInstance().logEventDetail("42227", "userdefined", content);
            }

        } else {
            ApmReporter.getInstance().logEventDetail("42227", "te", "E2");
            ApmReporter.getInstance().logEventDetail("42227", "fs", "0");
        }
        ApmReporter.getInstance().logEventDetail("42227", "position", "01");
        ApmReporter.getInstance().logEventDetail("42227", "state", "0");
        ApmReporter.getInstance().endEvent("42227");
    }

    /**
     * Records a successful upload as the same APM event with state 1.
     */
    public static void reportActive() {
        ApmReporter.getInstance().getEventValue("42227");
        ApmReporter.getInstance().logEventDetail("42227", "state", "1");
        ApmReporter.getInstance().endEvent("42227");
    }


    private static class PayloadBuilder {
        /**
         * Merges a group into one JsonPayload per app id and appends each entity's include and
         * exclude info. For example, two entities for app x and one for app y become a JSON array
         * of two objects, with two entries per list for x. An empty group gives null, which
         * HornetProtocol.send treats as success.
         */
        static String buildPayload(List<HornetEntity> entities) {
            if (CollectionUtil.isEmpty(entities)) {
                return null;
            }
            Map<String, JsonPayload> rootMap = new HashMap<>();
            for (HornetEntity entity : entities) {
                String appId = entity.getAppId();
                String includeInfo = entity.getIncludeInfo();
                String excludeInfo = entity.getExcludeInfo();
                JsonPayload payload;
                if (rootMap.containsKey(appId)) {
                    payload = rootMap.get(appId);
                } else {
                    payload = new JsonPayload(appId);
                    rootMap.put(appId, payload);
                }
                payload.includeList.add(includeInfo);
                payload.excludeList.add(excludeInfo);
            }
            return new Gson().toJson(rootMap.values());
        }
    }
}
