/*
 * Same behavior as BasicTimeReporter; declares only an empty constructor.
 */
package apm.report;

public class WrappedTimeReporter extends BasicTimeReporter {
    public WrappedTimeReporter() {
    }
}
