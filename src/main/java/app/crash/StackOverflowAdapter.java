/*
 * Appends a bounded stack trace to the report and sets the key through
 * ExceptionNameAdapter.buildExceptionKey. Deep stacks keep only their last 100 frames. Shorter
 * ones keep the full formatted trace, including causes, cut to 10240 characters.
 */
package app.crash;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.zaltatro.crash.CrashBean;
import com.zaltatro.crash.adapter.crashedprocess.JCrashedProcessAdapter;

public class StackOverflowAdapter implements JCrashedProcessAdapter {

    @Override
    public void onJavaCrash(CrashBean mail, Thread crashedThread, Throwable throwable, Context ctx) {
        try {
            String trace = "";
            StackTraceElement[] traceElementArray = throwable.getStackTrace();
            int numberOfFramesInAnException = traceElementArray.length;
            int maxLimitOfStackFrames = 100; //最多100
            // With 250 frames, indices 150 through 249 are kept, each followed by <br>. Exactly
            // 100 frames also takes this branch and keeps them all.
            if (numberOfFramesInAnException >= maxLimitOfStackFrames) {
                StringBuilder sb = new StringBuilder();
                for (int index = numberOfFramesInAnException - maxLimitOfStackFrames;
                     index < numberOfFramesInAnException; index++) {
                    if (index >= 0) { //只取最后100帧
                        sb.append(traceElementArray[index].toString()).append("<br>");
                        trace = sb.toString();
                    }
                }
            } else { //若堆栈不超过100帧，取完整堆栈
                trace = Log.getStackTraceString(throwable);
                if (!TextUtils.isEmpty(trace)) {
                    // Unlike ExceptionNameAdapter, this keeps the head of the text, not the tail.
                    trace = trace.substring(0, Math.min(trace.length(), 10240)).replace("\n", "<br />");
                }
            }

            mail.message.append(trace);
            mail.exceptionKey = ExceptionNameAdapter.buildExceptionKey(throwable);
        } catch (Exception e) {
            // On any Exception, the message and the key both get the same fixed marker, so such
            // reports group together.
            mail.message.append("JStackOverflowErrorAdapter met Exception");
            mail.exceptionKey = "JStackOverflowErrorAdapter met Exception";
        }
    }
}
