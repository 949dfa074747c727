/*
 * Sends an error report carrying three integers through the shared Dispatcher, tagged with the app
 * id held in Settings2.
 */
package com.ixtatix.star.report;

import com.ixtatix.star.annotation.Exported;
import com.ixtatix.star.event.Dispatcher;
import com.ixtatix.star.event.ReportEvent;

import sdk.SdkLoadIndicator_532;
import sdk.SdkMark;

@SdkMark(code = 532)
public class ErrorReporter {

    static {
        SdkLoadIndicator_532.trigger();
    }

    /**
     * 发送错误日志
     */
    @Exported
    public static int sendError(int value1, int value2, int value3) {

        Dispatcher dispatcher = Dispatcher.getInstance();
        ReportEvent event = new ReportEvent();
        // The three arguments are stored as decimal text under keys "6", "7" and "8"; sendError(4,
        // 0, -1) puts "4", "0" and "-1".
        event.params.put("6", String.valueOf(value1));
        event.params.put("7", String.valueOf(value2));
        event.params.put("8", String.valueOf(value3));

        // appId is read from the Settings2 singleton at send time, so it is whatever was last
        // assigned there, or null if nothing was.
        dispatcher.send(event, "", Settings2.getInstance().appId);
        // The result is always 0, whatever the dispatcher does.
        return 0;
    }

}
