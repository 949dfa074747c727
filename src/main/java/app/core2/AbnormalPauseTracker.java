/*
 * Every method first offers its call to the SwordProxy hook with a fixed id and returns the hook's
 * answer when it reports support. Otherwise the built-in body runs, which here only writes a debug
 * line under the "cleancode" prefix.
 */
package app.core2;

import com.zaltatro.common.utils.DebugLog;
import com.tencent.qqmusic.sword.SwordProxy;
import com.tencent.qqmusic.sword.SwordProxyResult;
import com.tencent.qqmusic.sword.SwordSwitches;

import java.util.HashSet;
import java.util.Set;
import java.util.concurrent.TimeUnit;

/**
 * 单例, 播放出错或异常暂停类计数追踪器
 */
public abstract class AbnormalPauseTracker {

    /**
     * When the hook does not support this id, the method logs and returns null, so every caller
     * has to handle a null tracker.
     */
    public static AbnormalPauseTracker getInstance() {
        if (SwordSwitches.switches2 != null) {
            SwordProxyResult proxyResult = SwordProxy.proxy0Arg(null, 188235532950546L);
            if (proxyResult.isSupported) {
                return (AbnormalPauseTracker) proxyResult.result;
            }
        }
        DebugLog.logDebugWithPrefix("cleancode", "AbnormalPauseTracker#get");
        return null;
    }

    /**
     * 5000 ms.
     */
    private static final long shortDelayMillis = TimeUnit.SECONDS.toMillis(5);
    /**
     * 60000 ms.
     */
    private static final long longDelayMillis = TimeUnit.MINUTES.toMillis(1);

    private Set<Integer> removedHashes = new HashSet<Integer>() {
    };

    /**
     * 远程服务 core2 进程Die
     */
    public void onRemoteDie() {
        if (SwordSwitches.switches2 != null) {
            SwordProxyResult proxyResult = SwordProxy.proxy0Arg(this, 188244122885140L);
            if (proxyResult.isSupported) {
                return;
            }
        }

        DebugLog.logDebugWithPrefix("cleancode", "AbnormalPauseTracker#onRemoteDie");
    }
}
