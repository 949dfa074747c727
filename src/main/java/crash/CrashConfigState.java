package crash;

import android.content.ContentValues;

/**
 * The crash upload addresses of the process that sends crash reports. The crashing process reads
 * them from its config and hands them over with each record (see CrashBeanDao), so the sending
 * process needs no config of its own.
 */
public class CrashConfigState {

    /** Rate statistics of native crashes. */
    public static String statsKgmUrl;

    /** Rate statistics of Java crashes. */
    public static String statsCrashUrl;

    /** The crash log itself. */
    public static String utilCrashV2Url;

    /** Attachments such as native dumps. */
    public static String uploadNdkUrl;

    /**
     * Takes the addresses that a crash record carries; one that the record lacks keeps its value.
     */
    public static void applyUrls(ContentValues cv) {
        // A null record leaves every address as it is.
        if (cv == null) {
            return;
        }
        // A key that is present but mapped to null still sets its address to null. The last record
        // applied wins for the whole process.
        if (cv.containsKey("url_ccrash_rate")) {
            statsKgmUrl = cv.getAsString("url_ccrash_rate");
        }
        if (cv.containsKey("url_jcrash_rate")) {
            statsCrashUrl = cv.getAsString("url_jcrash_rate");
        }
        if (cv.containsKey("url_crash_tree")) {
            utilCrashV2Url = cv.getAsString("url_crash_tree");
        }
        if (cv.containsKey("url_crash_attach")) {
            uploadNdkUrl = cv.getAsString("url_crash_attach");
        }
    }
}
