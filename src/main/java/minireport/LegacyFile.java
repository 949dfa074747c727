package minireport;

import com.zaltatro.framework.statistics.easytrace.EasyTraceIds;
import com.zaltatro.framework.statistics.easytrace.task.BaseTraceTask;

import statistics.EasyTraceReporter;

/**
 * Reports the WeChat mini programs that web pages share or launch.
 */
public class LegacyFile {

    /**
     * @param userName    the mini program's id
     * @param programType 0 release, 1 test, 2 preview
     * @param path        the page path in the mini program
     * @param webpageUrl  the fallback web page of a share; empty for a launch
     * @param source      where the page asked for it
     */
    public static void reportMiniProgram(String userName, int programType, String path, String webpageUrl, String source) {
        EasyTraceReporter.reportDefault(new BaseTraceTask(EasyTraceIds.MINI_PROGRAM)
                .setSvar1(userName)
                .setSvar2(path)
                .setSvar4(webpageUrl)
                .setIvar1(String.valueOf(programType))
                .setFo(source));
    }
}
