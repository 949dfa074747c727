package report;

import android.content.Context;

/** An exception report that goes out only where its check applies to the report's code. */
public abstract class BaseCheck extends ExceptionReportTask {
    private final ExceptionReportBuilder reportInfo;

    public BaseCheck(Context context, ExceptionReportBuilder reportInfo) {
        super(context, reportInfo);
        this.reportInfo = reportInfo;
    }

    protected abstract boolean isApplicable();

    public ExceptionReportBuilder getReportInfo() {
        return reportInfo;
    }

    @Override
    public boolean canSend() {
        // isApplicable runs first, so a report that does not apply never reaches the base class's
        // send checks.
        return isApplicable() && super.canSend();
    }
}
