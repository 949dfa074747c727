/*
 * Wraps one web-view resource request. The constructor keeps the web view, URI and download
 * listener, and copies the tbundle, local_only and disable_download query parameters plus the full
 * URI string into public fields. The getters answer from those copies: getLocalOnlyFlag reads
 * localOnly, isHtmlPage and isNetworkUrl read url, and getBaseUrl reads uri. Each getter first
 * defers to a SwordProxy result when SwordSwitches.switches1 is set.
 */
package app.obratra;

import android.net.Uri;
import android.text.TextUtils;

import com.zaltatro.android.app.flexowebview.browser.obratra.IBundleConfig;
import com.zaltatro.android.app.flexowebview.browser.obratra.IH5BundleWebView;
import com.tencent.qqmusic.sword.SwordProxy;
import com.tencent.qqmusic.sword.SwordProxyResult;
import com.tencent.qqmusic.sword.SwordSwitches;

public class ObraTraRequest {
    public IH5BundleWebView webView;
    public Uri uri;
    public IBundleConfig.IBundleDownloadListener listener;

    public boolean downloadStarted = false;

    //提取url中的内容作为方便读取的参数
    public String bundleName;
    public String localOnly;
    public String disableDownload;
    public String url;

    /**
     * uri must be non-null. A query parameter that is absent leaves its field null.
     */
    public ObraTraRequest(IH5BundleWebView webView, Uri uri, IBundleConfig.IBundleDownloadListener listener) {
        this.webView = webView;
        this.uri = uri;
        this.listener = listener;

        //提取部分特殊参数方便读取
        this.bundleName = uri.getQueryParameter("tbundle");
        this.localOnly = uri.getQueryParameter("local_only");
        this.disableDownload = uri.getQueryParameter("disable_download");
        this.url = uri.toString();
    }

    public int getLocalOnlyFlag() {
        if (SwordSwitches.switches1 != null) {
            SwordProxyResult proxyResult = SwordProxy.proxy0Arg(this, 13155485023246L);
            if (proxyResult.isSupported) {
                return (Integer) proxyResult.result;
            }
        }

        // 没有 local_only 参数时为 0，否则为 1
        if (TextUtils.isEmpty(localOnly)) {
            // Also reached when the parameter is present but empty, so local_only= gives 0.
            return 0;
        } else {
            return 1;
        }
    }

    public String getBaseUrl() {
        if (SwordSwitches.switches1 != null) {
            SwordProxyResult proxyResult = SwordProxy.proxy0Arg(this, 13151190055949L);
            if (proxyResult.isSupported) {
                return (String) proxyResult.result;
            }
        }

        return uri.getHost() + uri.getPath();
    }

    /*
        是否为html页面
     */
    public boolean isHtmlPage() {
        if (SwordSwitches.switches1 != null) {
            SwordProxyResult proxyResult = SwordProxy.proxy0Arg(this, 13146895088652L);
            if (proxyResult.isSupported) {
                return (Boolean) proxyResult.result;
            }
        }

        if (TextUtils.isEmpty(url)) {
            return false;
        }

        // Matches anywhere in the string, including the query, so a URL ending in ?next=a.html
        // counts. Any URL containing .html also contains .htm.
        if (url.contains(".html") || url.contains(".htm")) {
            return true;
        } else {
            return false;
        }
    }

    /*
        是否通过网络请求请求资源
     */
    public boolean isNetworkUrl() {
        if (SwordSwitches.switches1 != null) {
            SwordProxyResult proxyResult = SwordProxy.proxy0Arg(this, 13142600121355L);
            if (proxyResult.isSupported) {
                return (Boolean) proxyResult.result;
            }
        }

        if (url.contains("https://") || url.contains("http://")) {
            return true;
        } else {
            return false;
        }
    }

}
