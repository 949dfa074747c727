package report;

/**
 * The crash reporter's status field of the statistics header.
 */
public class ErrorReporter {

    /** The tree has no name for this status, so it reports 0. */
    public static int getStatus(boolean refresh) {
        // The refresh flag does not change the answer; every call gives 0.
        return 0;
    }
}
