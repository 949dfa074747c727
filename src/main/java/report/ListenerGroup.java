package report;

/**
 * The scan result record: the last scanned text that the scan page handed on and where it came
 * from (0 the camera, 1 a picked image), read when the scan is reported.
 */
public final class ListenerGroup {
    private static final ListenerGroup INSTANCE = new ListenerGroup();

    /**
     * Each record call replaces the earlier value and nothing here clears either field, so a later
     * scan overwrites the last.
     */
    private String scanText;
    private int scanSource;

    public static ListenerGroup getInstance() {
        return INSTANCE;
    }

    public synchronized void recordScanText(String text) {
        scanText = text;
    }

    public synchronized void recordScanSource(int source) {
        scanSource = source;
    }
}
