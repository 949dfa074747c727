/*
 * Turns mini-app web requests into local responses and converts between obderel URLs and app ids.
 * shouldInterceptRequest hands a URL to createWebResponse. That method unwraps QR-code style links
 * through resolveUrl and decodeQRCodeUrl and serves skin files for the local?key= form. Otherwise
 * it normalises the URL with getBaseUrl, asks getLocalFilePath for a file, and streams that file
 * with a MIME type taken from its extension. getLocalPath, hasLocalFile and readHtmlContent reuse
 * the same resolve-then-normalise chain without a source URL. Every method first offers its call
 * to SwordProxy and returns the proxy result instead whenever the proxy reports the call as
 * supported.
 */
package app.obderel;

import android.net.Uri;
import android.text.TextUtils;

import app.AppState;
import app.util13.Base64Codec;
import com.zaltatro.common.utils.FileUtil;
import com.zaltatro.common.utils.KGLog;
import com.tencent.qqmusic.sword.SwordProxy;
import com.tencent.qqmusic.sword.SwordProxyResult;
import com.tencent.qqmusic.sword.SwordSwitches;
import com.tencent.smtt.export.external.interfaces.WebResourceResponse;
import com.tencent.smtt.sdk.MimeTypeMap;

import skin.WebSkinUtils;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.UnsupportedEncodingException;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLDecoder;

public class ObdeRelContentAdapter {
    /**
     * Public and non-final, and each decodeQRCodeUrl call reads it afresh, so the value it holds
     * at that moment sets the scan-link prefix.
     */
    public static String scanUrl = "https://scan.vendor.example/";
    /**
     * Either prefix may come before the app id; parseAppId checks them in this order and uses the
     * first that yields an id.
     */
    private static final String[] obderelPrefixes = {"https://obderel.vendor.example/", "content://com.zaltatro.android.file.path.share/file_path/miniapp/extract/"};
    /**
     * Built once at class load from the application context, so AppState must already hold a
     * context when this class is first touched.
     */
    private static final String cacheDir = AppState.getContext().getFilesDir().getAbsolutePath() + "/miniapp/extract/";
    /**
     * A single zero-length stream that createWebResponse hands out for every favicon request.
     */
    private static final ByteArrayInputStream emptyStream = new ByteArrayInputStream("".getBytes());

    public static String parseAppId(String url) {
        if (SwordSwitches.switches2 != null) {
            SwordProxyResult proxyOneArg = SwordProxy.proxy1Arg(url, null, 185641372664854L);
            if (proxyOneArg.isSupported) {
                return (String) proxyOneArg.result;
            }
        }
        if (TextUtils.isEmpty(url)) {
            return "";
        }
        for (String prefix : obderelPrefixes) {
            if (url.startsWith(prefix)) {
                String appIdAndPath = url.substring(prefix.length());
                // A slash after the id is required; without one the loop moves on to the next
                // prefix and may end with the empty result.
                if (!TextUtils.isEmpty(appIdAndPath) && appIdAndPath.indexOf("/") != -1) {
                    return appIdAndPath.substring(0, appIdAndPath.indexOf("/"));
                }
            }
        }
        return "";
    }

    /**
     * Returns the decoded target only if it is on the obderel host. A non-empty sourceUrl must also
     * decode to that host; otherwise the result is null.
     */
    private static String resolveUrl(String url, String sourceUrl) {
        if (SwordSwitches.switches2 != null) {
            SwordProxyResult proxyOneArg = SwordProxy.proxy2Arg(url, sourceUrl, null, 185645667632151L);
            if (proxyOneArg.isSupported) {
                return (String) proxyOneArg.result;
            }
        }
        if (TextUtils.isEmpty(url)) {
            return null;
        }
        // The target is unwrapped first, so a scan or mini-app link whose key decodes to an
        // obderel URL is accepted here.
        String target = decodeQRCodeUrl(url);
        if (!target.startsWith("https://obderel.vendor.example")) {
            return null;
        }
        if (!TextUtils.isEmpty(sourceUrl) && !decodeQRCodeUrl(sourceUrl).startsWith("https://obderel.vendor.example")) {
            return null;
        }
        return target;
    }

    /**
     * Unwraps two link forms: a scan link whose text after ?key= is Base64, and a mini-app link
     * that is URL-decoded whole before the Base64 part after its last ?key= is taken. Any other
     * input, including null or empty, comes back unchanged.
     */
    public static String decodeQRCodeUrl(String url) {
        if (SwordSwitches.switches2 != null) {
            SwordProxyResult proxyOneArg = SwordProxy.proxy1Arg(url, null, 185632782730260L);
            if (proxyOneArg.isSupported) {
                return (String) proxyOneArg.result;
            }
        }
        if (url == null || TextUtils.isEmpty(url)) {
            return url;
        }
        String startStr = scanUrl + "?key=";
        if (url.startsWith(startStr)) {
            // The decoded bytes become a String in the platform default charset.
            return new String(Base64Codec.decode(url.substring(startStr.length())));
        }
        if (url.startsWith("https://miniapp.vendor.example")) {
            try {
                String decodeUrl = URLDecoder.decode(url, "UTF-8");
                // lastIndexOf picks the final key when several occur, and 5 is the length of
                // ?key=; for a decoded URL ending in ?key=XYZ, the text passed on for decoding is
                // XYZ.
                int indexUrl = decodeUrl.lastIndexOf("?key=");
                if (indexUrl != -1 && !decodeUrl.endsWith("?key=")) {
                    int startIndex = indexUrl + 5;
                    String realUrl = new String(Base64Codec.decode(decodeUrl.substring(startIndex)));
                    if (KGLog.isDebugEnabled()) {
                        KGLog.logFormatted("QRCode", "decodeKGQRCodeUrl, url:%s , ret:%s", url, realUrl);
                    }
                    return realUrl;
                }
                return url;
            } catch (UnsupportedEncodingException | IllegalArgumentException e) {
                KGLog.logErrorFormatted("QRCode", (Throwable) e, "decodeKGQRCodeUrl err");
                return url;
            }
        }
        return url;
    }

    /**
     * Returns null whenever the request is not served from here: a non-obderel target or source, a
     * local key that is no skin file, a URL that cannot be parsed, no local file, or a file that
     * fails to open.
     */
    private static WebResourceResponse createWebResponse(String requestUrl, String sourceUrl) {
        if (SwordSwitches.switches2 != null) {
            SwordProxyResult proxyOneArg = SwordProxy.proxy2Arg(requestUrl, sourceUrl, null, 185649962599952L);
            if (proxyOneArg.isSupported) {
                return (WebResourceResponse) proxyOneArg.result;
            }
        }
        // The favicon is answered with an empty text body before any URL resolution, so it never
        // reaches the file lookup.
        if ("https://obderel.vendor.example/favicon.ico".equals(requestUrl)) {
            return new WebResourceResponse("text/plain", "utf-8", emptyStream);
        }
        String realUrl = resolveUrl(requestUrl, sourceUrl);
        if (realUrl == null) {
            return null;
        }
        if (realUrl.startsWith("https://obderel.vendor.example/local?key=")) {
            try {
                // Everything after the local?key= marker is URI-decoded into a path, and any
                // exception while checking or loading the skin file yields null.
                String localPath = Uri.decode(realUrl.replace("https://obderel.vendor.example/local?key=", ""));
                if (WebSkinUtils.isMatchWebSkinFile(localPath)) {
                    return WebSkinUtils.getSkinResource(localPath);
                }
                return null;
            } catch (Exception e) {
                return null;
            }
        }
        // Query, fragment and port are dropped, so two requests that differ only in query string
        // reach the same base URL.
        String baseUrl = getBaseUrl(realUrl);
        if (baseUrl == null) {
            return null;
        }
        String filePath = getLocalFilePath(baseUrl);
        if (filePath == null) {
            return null;
        }
        String fileExtension = MimeTypeMap.getFileExtensionFromUrl(baseUrl);
        String mimeType = MimeTypeMap.getSingleton().getMimeTypeFromExtension(fileExtension);
        try {
            // The opened FileInputStream goes into the response; a failure to open it is logged
            // and turned into null.
            WebResourceResponse webResourceResponse = new WebResourceResponse(mimeType, "UTF-8", new FileInputStream(new File(filePath)));
            KGLog.logDebugWithPrefix("obderel_contentAdapter:ContentMgr", "生成WebResourceResponse成功 ->" + baseUrl);
            return webResourceResponse;
        } catch (Exception e2) {
            e2.printStackTrace();
            KGLog.logDebugWithPrefix("obderel_contentAdapter:ContentMgr", "生成WebResourceResponse失败 ->" + e2.getMessage() + " ->");
            return null;
        }
    }

    public static String buildObderelUrl(String appId, String path) {
        if (SwordSwitches.switches2 != null) {
            SwordProxyResult proxyOneArg = SwordProxy.proxy2Arg(appId, path, null, 185624192795666L);
            if (proxyOneArg.isSupported) {
                return (String) proxyOneArg.result;
            }
        }
        if ("/".equals(path)) {
            path = "/index.html";
        }
        StringBuilder sb = new StringBuilder();
        sb.append("https://obderel.vendor.example/").append(appId).append(path.startsWith("/") ? path : "/" + path);
        return sb.toString();
    }

    private static String getBaseUrl(String url) {
        if (SwordSwitches.switches2 != null) {
            SwordProxyResult proxyOneArg = SwordProxy.proxy1Arg(url, null, 185637077697557L);
            if (proxyOneArg.isSupported) {
                return (String) proxyOneArg.result;
            }
        }
        try {
            URL urlObj = new URL(url);
            String baseUrl = urlObj.getProtocol() + "://" + urlObj.getHost() + urlObj.getPath();
            if (baseUrl.endsWith("/")) {
                return baseUrl + "index.html";
            }
            return baseUrl;
        } catch (MalformedURLException e) {
            e.printStackTrace();
            KGLog.logDebugWithPrefix("obderel_contentAdapter:ContentMgr", "getBaseUrlFromUrl::failed -> " + url);
            return null;
        }
    }

    // Only checks and logs; no local path is ever resolved, so the result is always null.
    private static String getLocalFilePath(String requestUrl) {
        if (SwordSwitches.switches2 != null) {
            SwordProxyResult proxyOneArg = SwordProxy.proxy1Arg(requestUrl, null, 185654257567249L);
            if (proxyOneArg.isSupported) {
                return (String) proxyOneArg.result;
            }
        }
        // Stripping the host leaves a path whose split starts with an empty element;
        // /abc/index.html gives an empty string, abc and index.html, so split[1] is the id and
        // more than two parts means something follows it.
        String[] split = requestUrl.replace("https://obderel.vendor.example", "").split("/");
        String gameId;
        if (split != null && split.length > 2) {
            gameId = split[1];
        } else {
            gameId = null;
        }
        if (gameId != null && gameId.length() >= 1) {
            cacheDir.concat(gameId);
            String prefix = "https://obderel.vendor.example/" + gameId + "/".toLowerCase();
            if (!requestUrl.toLowerCase().startsWith(prefix)) {
                return null;
            }
            requestUrl.substring(prefix.length());
            KGLog.logDebugWithPrefix("obderel_contentAdapter:ContentMgr", "requestUrl -> " + requestUrl + ", realPath -> " + (String) null);
            if (!FileUtil.isFileExist(null)) {
                KGLog.logDebugWithPrefix("obderel_contentAdapter:ContentMgr", "文件不存在");
            }
        }
        return null;
    }

    /**
     * Same chain as createWebResponse without the favicon, skin or source checks; null means the
     * URL is not an obderel target, cannot be parsed, or has no local file.
     */
    public static String getLocalPath(String url) {
        if (SwordSwitches.switches2 != null) {
            SwordProxyResult proxyOneArg = SwordProxy.proxy1Arg(url, null, 185662847501843L);
            if (proxyOneArg.isSupported) {
                return (String) proxyOneArg.result;
            }
        }
        // A null source URL skips the source-host check inside resolveUrl.
        String realUrl = resolveUrl(url, null);
        if (realUrl == null) {
            return null;
        }
        String baseUrl = getBaseUrl(realUrl);
        if (baseUrl == null) {
            return null;
        }
        return getLocalFilePath(baseUrl);
    }

    public static WebResourceResponse shouldInterceptRequest(String url, String sourceUrl) {
        if (SwordSwitches.switches2 != null) {
            SwordProxyResult proxyOneArg = SwordProxy.proxy2Arg(url, sourceUrl, null, 185628487762963L);
            if (proxyOneArg.isSupported) {
                return (WebResourceResponse) proxyOneArg.result;
            }
        }
        // The time is taken only to log how long a hit took; a miss returns null without logging.
        long handleTime = System.currentTimeMillis();
        WebResourceResponse response = createWebResponse(url, sourceUrl);
        if (response != null) {
            KGLog.logDebugWithPrefix("obderel_contentAdapter:ContentMgr", "命中缓存, 处理缓存用时：handleTime -> " + (System.currentTimeMillis() - handleTime) + ", requestUrl -> " + url + ", sourceUrl ->");
            return response;
        }
        return response;
    }

    /**
     * True only when getLocalFilePath yields a path for the resolved, normalised URL; any earlier
     * failure gives false.
     */
    public static boolean hasLocalFile(String url) {
        if (SwordSwitches.switches2 != null) {
            SwordProxyResult proxyOneArg = SwordProxy.proxy1Arg(url, null, 185658552534546L);
            if (proxyOneArg.isSupported) {
                return ((Boolean) proxyOneArg.result).booleanValue();
            }
        }
        String realUrl = resolveUrl(url, null);
        if (realUrl == null) {
            return false;
        }
        String baseUrl = getBaseUrl(realUrl);
        if (baseUrl == null) {
            return false;
        }
        return getLocalFilePath(baseUrl) != null;
    }

    /**
     * Reads a file only when the resolved local path ends in .html, decoding it as UTF-8 through
     * FileUtil; anything else gives null.
     */
    public static String readHtmlContent(String url) {
        if (SwordSwitches.switches2 != null) {
            SwordProxyResult proxyOneArg = SwordProxy.proxy1Arg(url, null, 185667142469140L);
            if (proxyOneArg.isSupported) {
                return (String) proxyOneArg.result;
            }
        }
        String path = getLocalPath(url);
        if (path != null && path.endsWith(".html")) {
            String charset = "UTF-8";
            return FileUtil.readFile(path, charset);
        }
        return null;
    }
}
