/*
 * Sends a once-per-day statistics request and feeds its outcome to ErmReporter. canSend gates
 * sending on a stored day stamp, onDataReceived reports success for an "ok" reply, and doSend
 * either clears the stamp on a network error so a retry can pass the gate again, or reports the
 * message through ERM.
 */
package app.statistics;

import android.content.Context;
import android.text.format.DateUtils;

import com.zaltatro.common.config.CommonConfigKeys;
import com.zaltatro.common.config.ConfigKey;
import com.zaltatro.common.exceptionreport.ERM;
import com.zaltatro.common.utils.KGLog;
import com.zaltatro.common.utils.SystemUtils;
import com.zaltatro.framework.setting.operator.SettingPrefs;

public class DauStatisticsTask extends LoginTokenStatisticsTask {

    /**
     * Static, so every instance in the process shares one monitor around the day-stamp check.
     */
    final static byte[] LOCK = new byte[0];
    protected final String tag = "StatisticsNewDAU";

    public DauStatisticsTask(Context context) {
        super(context);
    }

    @Override
    public ConfigKey getConfigKey() {
        return CommonConfigKeys.statsUseUrl;
    }

    /**
     * Does nothing unless getType() returns 4, and skips the "can't send" message.
     */
    private void reportFailure(String message) {
        if (getType() != 4) {
            return;
        }
        if ("can't send".equals(message))
            return;

        ERM.getInstance().report(11619192, formatMessage(message));
    }

    /**
     * Matches "ok" ignoring case; with type 4 a match sends code 1 to ErmReporter and any other
     * reply is reported as is.
     */
    private void handleResponse(String response) {
        boolean success = "ok".equalsIgnoreCase(response);
        if (getType() != 4) {
            return;
        }

        if (success) {
            ErmReporter.getInstance().notifyForeground(1);
        } else {
            ERM.getInstance().report(11877013, response);
        }
    }

    /**
     * Left empty because the LoginTokenStatisticsTask constructor calls init() and the inherited
     * version throws.
     */
    @Override
    protected void init() {
    }

    @Override
    public void onPrepare() {
        super.onPrepare();
        // Puts "hmos" again after the parent chain has filled params.
        params.put("hmos", SystemUtils.getHmosInfo());
    }

    @Override
    public boolean canSend() {
        synchronized (LOCK) {
            // The stamp is stored in seconds and multiplied by 1000 for isToday, which takes
            // milliseconds; a stored 0 is never today, so the first call sends.
            long isnewDay = SettingPrefs.getInstance().getNewDauDate();
            if (!DateUtils.isToday(isnewDay * 1000)) {
                if (KGLog.loggingActive) {
                    KGLog.logDebugWithPrefix(tag, "-->canSend2");
                }
                // Stamping before returning true makes every further call the same day return
                // false, e.g. two tasks contending for LOCK send only once.
                SettingPrefs.getInstance().setNewDauDate(System.currentTimeMillis() / 1000);
                return true;
            }
        }

        return false;
    }

    @Override
    public void onDataReceived(byte[] data) {
        // Decodes the bytes with the platform default charset.
        handleResponse(new String(data));
        if (KGLog.loggingActive) {
            KGLog.logDebugWithPrefix("dau_erm", "type 4 success");
        }
    }

    @Override
    public void doSend(String msg) {
        if (KGLog.loggingActive) {
            KGLog.logDebugWithPrefix("dau_erm", "type 4 failure: " + msg);
        }

        if ("network error".equals(msg)) {
            if (KGLog.loggingActive) {
                KGLog.logDebugWithPrefix(tag, "-->onFaile2");
            }
            // Resetting the stamp to 0 lets the next canSend call pass again the same day, and
            // code 2 tells ErmReporter of the failure.
            SettingPrefs.getInstance().setNewDauDate(0);
            ErmReporter.getInstance().notifyForeground(2);
        } else {
            reportFailure(msg);
        }
    }
}
