/*
 * Adds nothing to BasicTimeReporter; translation comes entirely from the parent.
 */
package apm.report;

public class ExtendedTimeReporter extends BasicTimeReporter {
    public ExtendedTimeReporter() {
    }
}
