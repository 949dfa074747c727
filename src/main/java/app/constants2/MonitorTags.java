/*
 * Holds shared category tag strings for monitor code; the static block calls
 * SdkLoadIndicator_102.trigger() once, when the class is first initialized.
 */
package app.constants2;

import sdk.SdkLoadIndicator_102;
import sdk.SdkMark;

@SdkMark(code = 102)
public final class MonitorTags {

    static {
        SdkLoadIndicator_102.trigger();
    }

    // Job Category
    public static String jobTag = "Job";

    // Network category
    public static String netTag = "Net";
}
