/*
 * Creates StarlinkEvents by id, but throws when the config id is 0 while debug logging is on; in
 * every other case creation proceeds.
 */
package app.starlink;

import com.zaltatro.datacollect.DataCollectConfig;
import com.zaltatro.datacollect.starlink.StarlinkEvent;

import app.util11.DebugLog;

public class StarlinkLogger {
    public static StarlinkEvent createEvent(String eventId) {
        if (DataCollectConfig.configId == 0 && DebugLog.debugEnabled) {
            throw new RuntimeException("没有startlink bizId");
        }
        return StarlinkEvent.create(eventId);
    }
}
