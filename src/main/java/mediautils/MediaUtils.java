/*
 * Static media helpers for duration formatting, artist splitting and a flag check. Each first asks
 * SwordProxy when switches1 is set and returns its result if supported; otherwise it runs the
 * local code.
 */
package mediautils;

import com.zaltatro.framework.service.ipc.iservice.artistmatcher.ArtistMatcherClient;
import com.tencent.qqmusic.sword.SwordProxy;
import com.tencent.qqmusic.sword.SwordProxyResult;
import com.tencent.qqmusic.sword.SwordSwitches;

/**
 * 工具类，包含时长格式化、艺术家名称拆分等方法。
 */
public class MediaUtils {

    /**
     * 格式化时长为 "MM:SS:mmm" 格式字符串。
     *
     * @param durationMs 时长（毫秒），负数按 0 处理
     * @return 格式化后的时长字符串
     */
    public static String formatDuration(long durationMs) {
        if (SwordSwitches.switches1 != null) {
            SwordProxyResult result = SwordProxy.proxy1Arg(durationMs, null, 75823353773069L);
            if (result.isSupported) {
                return (String) result.result;
            }
        }
        if (durationMs < 0) {
            durationMs = 0;
        }
        // Example: 125500 ms gives 125 s, which is 2 min, 5 s and 500 ms, formatted as
        // "02:05:500".
        long totalSeconds = durationMs / 1000;
        // Minutes are not wrapped into hours: 3600000 ms formats as "60:00:000".
        long minutes = totalSeconds / 60;
        long seconds = totalSeconds % 60;
        long milliseconds = durationMs % 1000;

        // %02d pads to at least two digits but does not cut larger minute counts.
        return String.format("%02d:%02d:%03d", minutes, seconds, milliseconds);
    }

    /**
     * 将艺术家名称字符串拆分为数组。
     *
     * @param artists 艺术家名称字符串
     * @return 拆分后的艺术家名称数组
     */
    public static String[] splitArtists(String artists) {
        if (SwordSwitches.switches1 != null) {
            SwordProxyResult result = SwordProxy.proxy1Arg(artists, null, 75814763838475L);
            if (result.isSupported) {
                return (String[]) result.result;
            }
        }
        // The splitting rules come from ArtistMatcherClient.getTags.
        return ArtistMatcherClient.getTags(artists);
    }

    /**
     * 功能开关检查。
     *
     * @return 未被代理时固定返回 false
     */
    public static boolean isFeatureEnabled() {
        if (SwordSwitches.switches1 != null) {
            SwordProxyResult result = SwordProxy.proxy0Arg(null, 75827648740366L);
            if (result.isSupported) {
                return (Boolean) result.result;
            }
        }
        return false;
    }
}
