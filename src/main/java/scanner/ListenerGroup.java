package scanner;

/**
 * The scan page's decode record: while the page is registered, it keeps the last decoded text and
 * counts the frames tried by each binarizer and the successes, for the page's scan statistics.
 */
public final class ListenerGroup {
    private static final ListenerGroup INSTANCE = new ListenerGroup();

    /**
     * While unregistered every event is dropped. clear resets the record but not registration.
     */
    private boolean registered;
    private String lastResult;
    private int globalDecodeCount;
    private int hybridDecodeCount;
    private int succeededCount;
    private boolean scanStarted;

    public static ListenerGroup getInstance() {
        return INSTANCE;
    }

    public synchronized void register() {
        registered = true;
    }

    public synchronized void unregister() {
        registered = false;
    }

    public synchronized void clear() {
        lastResult = null;
        globalDecodeCount = 0;
        hybridDecodeCount = 0;
        succeededCount = 0;
        scanStarted = false;
    }

    public synchronized void onScanStarted() {
        if (registered) {
            scanStarted = true;
        }
    }

    /**
     * The binarizer argument is not stored; each call counts one frame.
     */
    public synchronized void onGlobalDecodeStart(int binarizer) {
        if (registered) {
            globalDecodeCount++;
        }
    }

    public synchronized void onHybridDecodeStart(int binarizer) {
        if (registered) {
            hybridDecodeCount++;
        }
    }

    /** The text of the last decoded frame, null where the frame held no code. */
    public synchronized void onDecodeResult(String result) {
        // A null result replaces the last text too, so a frame with no code erases an earlier one.
        if (registered) {
            lastResult = result;
        }
    }

    public synchronized void onDecodeSucceeded(int source) {
        if (registered) {
            succeededCount++;
        }
    }
}
