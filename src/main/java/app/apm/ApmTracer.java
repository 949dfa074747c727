/*
 * Declares a key-based tracing contract: look up a key, stop it, and trace it between a from point
 * and a to point. getInstance returns the proxy hook's result when it reports support and
 * otherwise Apm2Reporter.getInstance().
 */
package app.apm;

import com.zaltatro.common.apm.auto.ApmInterface;
import com.zaltatro.common.apm.auto.Apm2Reporter;
import com.tencent.qqmusic.sword.SwordProxy;
import com.tencent.qqmusic.sword.SwordProxyResult;
import com.tencent.qqmusic.sword.SwordSwitches;

public abstract class ApmTracer implements ApmInterface {

    String startTag = "start";
    String endTag = "end";

    public static ApmTracer getInstance() {
        if (SwordSwitches.switches2 != null) {
            SwordProxyResult result = SwordProxy.proxy0Arg(null, 186435941626391L);
            if (result.isSupported) {
                return (ApmTracer) result.result;
            }
        }
        return Apm2Reporter.getInstance();
    }

    public abstract String lookup(String key);

    public abstract void stop(String key);

    public abstract void trace(String key, String from, String to);
}
