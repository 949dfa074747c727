/*
 * Routes report share data to the executor that opens the report web page.
 */
package share;

public class ReportShareDispatcher extends ShareDispatcher {
    public ReportShareDispatcher() {
        executors.put(ReportShareData.class,new ReportShareExecutor());
    }
}
