/*
 * Closes any Closeable and swallows every Throwable it raises, so cleanup in finally blocks cannot
 * replace an earlier result or exception; null is accepted and ignored. A supported SwordProxy
 * result skips the close entirely.
 */
package app.util9;

import com.tencent.qqmusic.sword.SwordProxy;
import com.tencent.qqmusic.sword.SwordProxyResult;
import com.tencent.qqmusic.sword.SwordSwitches;

import java.io.Closeable;

/**
 * IO操作相关的共用方法集中在此处
 *
 */
public class IoUtils {

    /**
     * 安静的关闭流，不抛出异常。
     */
    public static void closeQuietly(final Closeable closeable) {
        if (SwordSwitches.switches3 != null) {
            SwordProxyResult swordResult = SwordProxy.proxy1Arg(closeable, null, 244572618275359L);
            if (swordResult.isSupported) {
                return;
            }
        }
        if (closeable != null) {
            try {
                closeable.close();
            } catch (Throwable ignore) { // NOSONAR
                // ignore exception
            }
        }
    }

}
