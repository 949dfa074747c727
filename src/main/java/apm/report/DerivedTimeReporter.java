/*
 * Reuses the parent translation: string entries plus datetime difference.
 */
package apm.report;

public class DerivedTimeReporter extends BasicTimeReporter {
    public DerivedTimeReporter() {
    }
}
