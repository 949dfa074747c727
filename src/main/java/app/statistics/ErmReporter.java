/*
 * Routes DAU outcome codes (0 start, 1 success, 2 failure) to a single handler. getInstance
 * returns the handler itself when sand 1007 is supported in this process, otherwise a proxy that
 * packs the code into a Bundle and sends it as command 1 to sand 1007. The handler keeps a lost
 * date in SettingPrefs: a failure refreshes it, a success clears it, and the first start reports
 * "Lost DAU" when the stored date is from an earlier day.
 */
package app.statistics;

import android.os.Bundle;
import android.text.format.DateUtils;

import com.zaltatro.common.exceptionreport.ERM;
import com.zaltatro.common.utils.CommonUtils;
import com.zaltatro.common.utils.KGLog;
import com.zaltatro.framework.service.ipc.iservice.sands.ISand;
import com.zaltatro.framework.service.ipc.iservice.sands.SandsHelper;
import com.zaltatro.framework.setting.operator.SettingPrefs;

/**
 * 异常上报器
 */
public abstract class ErmReporter {

    /**
     * Chooses on every call, so the result follows whatever SandsHelper reports at that moment.
     */
    public static ErmReporter getInstance() {
        return SandsHelper.isSandSupported(1007)
                ? ForegroundErmReporter.INSTANCE
                : RemoteErmReporter.instance;
    }

    public abstract void notifyForeground(int what);

    private static class RemoteErmReporter extends ErmReporter {

        static final RemoteErmReporter instance = new RemoteErmReporter();

        @Override
        public void notifyForeground(int what) {
            Bundle bundle = new Bundle();
            // The key "in0" matches the one ForegroundErmReporter.onCommand reads back.
            bundle.putInt("in0", what);
            SandsHelper.sendSandCommandLocal(1007, 1, bundle);
        }
    }

    private static class ForegroundErmReporter extends ErmReporter implements ISand {

        static final ForegroundErmReporter INSTANCE = new ForegroundErmReporter();

        private ForegroundErmReporter() {
        }

        /**
         * Guards started and the read-then-write steps on the lost date so codes arriving on
         * several threads do not interleave.
         */
        private final Object lock = new Object();

        private void reportSuccess() {
            CommonUtils.assertDebugMode();

            synchronized (lock) {
                if (KGLog.loggingActive) {
                    KGLog.logDebugWithPrefix("dau_erm", "success");
                }

                // Clearing to 0 means the next start finds nothing to report.
                SettingPrefs.getInstance().setNewDauLostDate(0);
            }
        }

        /**
         * Makes reportStart act only once for the lifetime of the singleton.
         */
        private boolean started = false;

        private void reportStart() {
            CommonUtils.assertDebugMode();

            synchronized (lock) {
                if (started) {
                    return;
                }

                started = true;

                long lostDate = SettingPrefs.getInstance().getNewDauLostDate();
                // The date is in milliseconds from currentTimeMillis, matching isToday; a date
                // stamped earlier today is left in place.
                if (lostDate > 0 && !DateUtils.isToday(lostDate)) {
                    if (KGLog.loggingActive) {
                        KGLog.logDebugWithPrefix("dau_erm", "start");
                    }

                    ERM.getInstance().report(11351055, "Lost DAU");
                    SettingPrefs.getInstance().setNewDauLostDate(0);
                }
            }
        }

        private void reportFailure() {
            CommonUtils.assertDebugMode();

            synchronized (lock) {
                // Refreshes the stored date to now only when a date is already recorded, so a zero
                // value stays zero.
                if (SettingPrefs.getInstance().getNewDauLostDate() > 0) {
                    if (KGLog.loggingActive) {
                        KGLog.logDebugWithPrefix("dau_erm", "failure");
                    }

                    SettingPrefs.getInstance().setNewDauLostDate(System.currentTimeMillis());
                }
            }
        }

        @Override
        public void notifyForeground(int code) {
            if (KGLog.loggingActive) {
                KGLog.logDebugWithPrefix("dau_erm", "fore: " + code);
            }

            // Unknown codes are ignored.
            switch (code) {
                case 0:
                    reportStart();
                    break;
                case 1:
                    reportSuccess();
                    break;
                case 2:
                    reportFailure();
                    break;
            }
        }

        @Override
        public void onCommand(int command, Bundle bundle) {
            switch (command) {
                case 1:
                    // Unpacks the code sent by RemoteErmReporter and handles it as if called
                    // locally.
                    notifyForeground(bundle.getInt("in0"));
                    break;
            }
        }
    }
}
