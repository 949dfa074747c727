/*
 * Config proxy whose map starts empty; construction only runs initDefaultMap, which logs a debug
 * line unless SwordProxy reports the call as supported, in which case it returns before logging.
 */
package app.config;

import com.zaltatro.common.userconfig.factory.IConfigProxy;
import com.zaltatro.common.utils.DebugLog;
import com.tencent.qqmusic.sword.SwordProxy;
import com.tencent.qqmusic.sword.SwordSwitches;

import java.util.HashMap;
import java.util.Map;

public class CommonConfigProxy implements IConfigProxy {
    private Map<String, Object> configMap = new HashMap<>();

    public CommonConfigProxy() {
        initDefaultMap();
    }

    private void initDefaultMap() {
        if (SwordSwitches.switches2 != null && SwordProxy.proxy0Arg(this, 176836689576980L).isSupported) {
            return;
        }

        DebugLog.logDebugWithPrefix("cleancode", "CommonConfigProxy#initDefaultMap");
    }
}
