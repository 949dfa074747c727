package report;

/**
 * The main screen's report helper, released when the screen closes. No report of the program is
 * queued through it, so it holds nothing to release.
 */
public class ReportHelper {
    private static final ReportHelper INSTANCE = new ReportHelper();

    private ReportHelper() {
    }

    public static ReportHelper getInstance() {
        return INSTANCE;
    }

    /**
     * Does nothing, so it may be called any number of times, at any point.
     */
    public void release() {
    }
}
