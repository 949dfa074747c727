package url;

import android.text.TextUtils;

import java.io.File;

import com.tencent.qqmusic.sword.SwordProxy;
import com.tencent.qqmusic.sword.SwordProxyResult;
import com.tencent.qqmusic.sword.SwordSwitches;

/**
 * url的一些检查
 */
public class UrlChecks {

    /**
     * 是否显示加载条
     */
    public static boolean shouldShowLoadingBar(String url) {
        // A supported proxy result overrides the URL check below.
        if (SwordSwitches.switches1 != null) {
            SwordProxyResult result = SwordProxy.proxy1Arg(url, null,
                    76184131031561L);
            if (result.isSupported) {
                return (Boolean) result.result;
            }
        }
        // A null or empty URL shows the loading bar. The match is case-insensitive and looks for
        // the URL-encoded form "showloadingbar=".
        if (!TextUtils.isEmpty(url)) {
            String lowerUrl = url.toLowerCase();
            int index = lowerUrl.indexOf("showloadingbar%3d");
            // Offset 17 is the length of "showloadingbar%3d", so this reads the character right
            // after the match. Only the value '1' hides the bar; a key at the very end of the URL
            // keeps it shown.
            if (index >= 0 && index + 17 < lowerUrl.length() && lowerUrl.charAt(index + 17) == '1') {
                return false;
            }
        }
        return true;
    }


    /**
     * 是否隐藏titlebar
     */
    public static boolean isHideTitleBar(String url) {
        if (SwordSwitches.switches1 != null) {
            SwordProxyResult result = SwordProxy.proxy1Arg(url, null,
                    76179836064264L);
            if (result.isSupported) {
                return (Boolean) result.result;
            }
        }
        if (!TextUtils.isEmpty(url)) {
            String formatUrl = url.toLowerCase();
            // Matches only the encoded "=1" form, ignoring case; a null or empty URL never hides
            // the title bar.
            return formatUrl.contains("ishidetitlebar%3d1");
        }
        return false;
    }

    /**
     * 判断是否是小程序的url
     *
     * @param url 链接地址
     * @return boolearn 是否被判定为小程序url
     */
    public static boolean isMiniAppNodeV3(String url) {
        if (SwordSwitches.switches1 != null) {
            SwordProxyResult result = SwordProxy.proxy1Arg(url, null,
                    76192720966155L);
            if (result.isSupported) {
                return (Boolean) result.result;
            }
        }
        // This match is case-sensitive, unlike the title-bar and loading-bar checks.
        return !TextUtils.isEmpty(url) && (url.contains("miniapp.zaltatro.com/node/v3"));
    }

    /** A package path is safe to load at once once its package is unpacked there. */
    public static boolean isSafe(String path) {
        return isPkgPathReady(path);
    }

    /** The tree flags no package path as unsafe. */
    public static boolean isUnsafe(String path) {
        return false;
    }

    /** Whether the h5 package a page is served from has been unpacked to the given local path. */
    public static boolean isPkgPathReady(String path) {
        return !TextUtils.isEmpty(path) && new File(path).exists();
    }

    /**
     * 判断是否是小程序的url
     *
     * @param url 链接地址
     * @return boolearn 是否被判定为小程序url
     */
    public static boolean isMiniAppNode(String url) {
        if (SwordSwitches.switches1 != null) {
            SwordProxyResult result = SwordProxy.proxy1Arg(url, null,
                    76188425998858L);
            if (result.isSupported) {
                return (Boolean) result.result;
            }
        }
        // Accepts both the v2 and v3 paths, so every URL that passes isMiniAppNodeV3 also passes
        // this check.
        return !TextUtils.isEmpty(url) && (url.contains("miniapp.zaltatro.com/node/v2") || url.contains("miniapp.zaltatro.com/node/v3"));
    }
}
