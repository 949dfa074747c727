/*
 * Builds a fixed backup package path under the app root, and tells whether the current time is
 * past a set cutoff.
 */
package party;

import com.zaltatro.common.constant.GlobalEnv;

import java.util.Calendar;

/**
 * 备份包路径，以及当前时间是否晚于截止时间的判断。
 */
public class BackupConfig {

    public static final String backupDir = GlobalEnv.APP_ROOT_PATH + "backup/599/package/";
    public static final String backupFile = backupDir + "599.ks";
    public static final Calendar cutoffDate = Calendar.getInstance();

    static {
        cutoffDate.set(2021, Calendar.JULY, 2, 0, 0, 0);
    }

    public static boolean isAfterCutoff() {
        // Both calendars use the default time zone, and an equal instant counts as not after.
        return Calendar.getInstance().after(cutoffDate);
    }
}
