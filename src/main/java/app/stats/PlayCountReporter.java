/*
 * Runs foreground reporting on a background thread: the first run after class load seeds the last
 * popup time from the stored DAU date, then each run notifies foreground.
 */
package app.stats;

import app.AppState;
import app.popup.PopupRecordStore;
import app.statistics.DauStatisticsTask;
import app.statistics.ErmReporter;

import com.zaltatro.common.statistics.StatisticsDispatcher;
import com.zaltatro.common.utils.ThreadPoolManager;
import com.zaltatro.framework.setting.operator.SettingPrefs;

public class PlayCountReporter {

    private static String[] cacheKeys = new String[]{"playcount", "ver"};

    private static boolean sDauInit = true;

    private static void doReport() {
        if (sDauInit) {
            PopupRecordStore.setLastPopupTime(SettingPrefs.getInstance().getNewDauDate());
            sDauInit = false;
        }
        ErmReporter.getInstance().notifyForeground(0);
        // The DAU statistics task is dispatched only when the popup store reports nothing shown
        // today.
        if (!PopupRecordStore.isShownToday()) {
            StatisticsDispatcher.dispatch(new DauStatisticsTask(AppState.getContext()));
        }
    }

    public static void report() {
        ThreadPoolManager.executeInBackground(PlayCountReporter::doReport);
    }
}
