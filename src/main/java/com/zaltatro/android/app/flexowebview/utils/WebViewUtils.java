/*
 * Static helpers for the web container: adding a device-derived verification query to URLs of two
 * fixed hosts, showing a dismissible banner over plain-HTTP pages, running JavaScript on the main
 * thread, classifying load errors and error pages, reading per-URL flags from query parameters,
 * building the JSON of device and app fields handed to pages, and showing a risk dialog or opening
 * a URL in another app. The verification query is computed once and cached in verifyQuery. Each
 * method first asks SwordProxy whether a replacement result is supported and returns that result
 * instead of running its own body.
 */
package com.zaltatro.android.app.flexowebview.utils;

import android.content.Context;
import android.content.Intent;
import android.graphics.Rect;
import android.net.Uri;
import android.os.BaseBundle;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zaltatro.android.R;
import com.zaltatro.android.app.ForegroundHelper;
import com.zaltatro.android.app.config.KGConfigKeysBase;
import com.zaltatro.android.app.flexowebview.FlexoWebArgsParser.FlexoWebConfig;
import com.zaltatro.android.common.utils.ClipboardUtils;
import com.zaltatro.common.base.AbsFrameworkFragment;
import com.zaltatro.common.config.CommonConfigKeys;
import com.zaltatro.common.config.ConfigKey;
import com.zaltatro.common.datacollect.BeaconModel;
import com.zaltatro.common.setting.CommonSettingPrefs;
import com.zaltatro.common.utils.DebugLog;
import com.zaltatro.common.utils.DisplayUtils;
import com.zaltatro.common.utils.EncryptUtils;
import com.zaltatro.common.utils.SystemUtils;
import com.zaltatro.common.utils.ToastUtil;
import com.zaltatro.common.utils.UrlEncodeUtils;
import com.zaltatro.framework.setting.operator.SettingPrefs;
import com.zaltatro.framework.statistics.easytrace.EasyTraceEvents;
import com.zaltatro.framework.statistics.easytrace.task.ZtcMarkTask;
import com.zaltatro.framework.unifydialog.DialogInfoBean;
import com.tencent.qqmusic.sword.SwordProxy;
import com.tencent.qqmusic.sword.SwordProxyResult;
import com.tencent.qqmusic.sword.SwordSwitches;
import com.tencent.smtt.sdk.ValueCallback;
import com.tencent.smtt.sdk.WebView;

import java.util.Objects;

import org.json.JSONObject;

import appinfo.AppInfo2;
import app.AppState;
import config3.ConfigManager2;
import app.dialog2.MessageDialog;
import patch.PatchUtil;
import statistics.EasyTraceReporter;
import url.UrlChecks;
import userdata.ProfileStrings;

public class WebViewUtils {

    /**
     * Filled on first use by buildVerifyQuery and reused afterwards; it is built from the device
     * mid, so later calls get the same string.
     */
    private static String verifyQuery;

    /**
     * Only URLs whose host is one of the two fixed hosts are changed, and only when they contain
     * neither the verification query nor a code or hash parameter. For example, a matching URL
     * with path /a and no query becomes /a?code=...&hash=..., while one already ending in ?x=1
     * gets &code=...&hash=... appended.
     */
    public static String appendVerifyParams(String url) {
        if (SwordSwitches.switches1 != null) {
            SwordProxyResult proxyResult = SwordProxy.proxy1Arg(url, null, 11815455206926L);
            if (proxyResult.isSupported) {
                return (String) proxyResult.result;
            }
        }
        try {
            String url1 = url;
            Uri uri = Uri.parse(url1);
            String host = uri.getHost();
            String code = uri.getQueryParameter("code");
            String hash = uri.getQueryParameter("hash");

            // A URL with no host gives a null host, fails the first comparison and throws on
            // host.equals; the catch then returns the input unchanged, as it does for any other
            // exception.
            if (Objects.equals(host, "topic1.musicapp.example") || host.equals("huodong.musicapp.example")) {
                if (!url1.contains(buildVerifyQuery())
                        && TextUtils.isEmpty(code)
                        && TextUtils.isEmpty(hash)) {
                    // indexOf("?") > 0 picks "&" when a query already exists; a "?" at index 0
                    // counts as no query, so "?" is used again.
                    String delimiter = url1.indexOf("?") > 0 ? "&" : "?";
                    url1 = url1 + delimiter + buildVerifyQuery();
                }
            }
            // url is overwritten only after every step succeeded, so a failure anywhere returns
            // the caller's original string.
            url = url1;
        } catch (Exception ignored) {
        }
        return url;
    }

    public static void showHttpRiskNotice(final AbsFrameworkFragment fragment) {
        if (SwordSwitches.switches1 != null
                && SwordProxy.proxy1Arg(fragment, null, 11841225011212L).isSupported) {
            return;
        }

        if (fragment == null) {
            return;
        }

        // 未开启
        if (ConfigManager2.getInstance().getInt(
                KGConfigKeysBase.hideH5HttpInterruptEntry) == 1) {
            return;
        }

        BaseBundle args = fragment.getArguments();
        if (args == null) {
            return;
        }

        String tempUrl = args.getString("web_url");
        if (TextUtils.isEmpty(tempUrl)) {
            return;
        }

        // 只提示http请求
        if (!tempUrl.startsWith("http://")) {
            return;
        }

        // url 主机包含在白名单，不提示
        if (UrlWhiteList.getInstance().isWhiteListed(tempUrl)) {
            return;
        }

        final String url = tempUrl;

        // The trace event is sent as soon as the URL qualifies, before the view checks, so it is
        // reported even when no banner can be added.
        EasyTraceReporter.reportDefault(new ZtcMarkTask(EasyTraceEvents.httpUrlRiskNotice).setSvar1(url));

        // 构建
        final View rootHolder = fragment.getView();

        // 获取layoutparams
        ViewGroup.LayoutParams tmpParams = null;

        if (rootHolder == null) {
            return;
        }

        // Only these two root types get layout params; both param types extend MarginLayoutParams,
        // so the top margin set later is applied for either.
        if (rootHolder instanceof RelativeLayout) {
            tmpParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    SystemUtils.dpToPx(40));
        } else if (rootHolder instanceof FrameLayout) {
            tmpParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    SystemUtils.dpToPx(40));
        }

        if (tmpParams == null) {
            return;
        }

        final ViewGroup.LayoutParams layoutParams = tmpParams;

        // Inflated with attachToRoot false so the banner can be added later with the chosen
        // params.
        final View notice = LayoutInflater.from(fragment.getContext()).inflate(
                R.layout.view_http_url_risk_notice, (ViewGroup) rootHolder, false);
        TextView linkView = (TextView) notice.findViewById(R.id.tv_notice_link);
        // Tapping the link copies the URL to the clipboard and shows a toast saying the link was
        // copied.
        linkView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ClipboardUtils.copyText(AppState.getContext(), url);
                ToastUtil.show(AppState.getContext(), "链接已复制到剪切板");
            }
        });
        linkView.setText(url);
        // The close button removes the banner from whatever parent holds it; after removal there
        // is no parent, so another tap does nothing.
        final View.OnClickListener onClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ViewParent parent = notice.getParent();
                if (parent != null && parent instanceof ViewGroup) {
                    ((ViewGroup) parent).removeView(notice); // remove notice
                }
            }
        };
        notice.findViewById(R.id.iv_close_notice).setOnClickListener(onClickListener);
        final View titleBar = rootHolder.findViewById(com.zaltatro.common.R.id.common_title_bar_main);
        // Without a title bar the banner is added at once with no top margin, at the top of the
        // root.
        if (titleBar != null) {
            // The title bar is measured later on its own message queue rather than now; the
            // banner's top margin becomes the bottom of the bar's global visible rect, so a rect
            // ending at y=144 gives topMargin 144, and a bottom of 0 leaves the margin unchanged.
            titleBar.post(new Runnable() {
                @Override
                public void run() {
                    Rect outRect = new Rect();
                    titleBar.getGlobalVisibleRect(outRect);
                    int topMargin = outRect.bottom;

                    if (topMargin > 0 && layoutParams != null
                            && layoutParams instanceof ViewGroup.MarginLayoutParams) {

                        ViewGroup.MarginLayoutParams margin = (ViewGroup.MarginLayoutParams) layoutParams;
                        margin.topMargin = topMargin;
                    }

                    ((ViewGroup) rootHolder).addView(notice, layoutParams);
                }
            });
        } else {
            ((ViewGroup) rootHolder).addView(notice, layoutParams);
        }
    }

    /**
     * A null WebView is ignored. Off the main thread the call posts itself to the WebView and
     * re-enters, then passes the looper check, so evaluateJavascript always runs on the main
     * looper.
     */
    public static void runJavascript(final WebView webView, final String javascript) {
        if (SwordSwitches.switches1 != null
                && SwordProxy.proxy2Arg(webView, javascript, null, 11845519978509L).isSupported) {
            return;
        }
        if (webView == null) {
            return;
        }

        if (Looper.getMainLooper() != Looper.myLooper()) {
            webView.post(new Runnable() {
                @Override
                public void run() {
                    runJavascript(webView, javascript);
                }
            });
            return;
        }

        // The value the script returns is passed only to SwordProxy; without it the result is
        // dropped.
        webView.evaluateJavascript(javascript, new ValueCallback<String>() {
            @Override
            public void onReceiveValue(String value) {
                if (SwordSwitches.switches1 != null) {
                    SwordProxy.proxy1Arg(value, this, 11678016251406L);
                }
            }
        });
    }

    /**
     * 构建签名验证请求
     */
    private static String buildVerifyQuery() {
        if (SwordSwitches.switches1 != null) {
            SwordProxyResult proxyResult = SwordProxy.proxy0Arg(null, 11819750174223L);
            if (proxyResult.isSupported) {
                return (String) proxyResult.result;
            }
        }

        // Built on first use and then cached: code is the lowercase MD5 of the device mid as
        // UTF-8, hash is the lowercase MD5 of code followed by a fixed suffix, and the cached form
        // is "code=<code>&hash=<hash>". An empty cache is simply rebuilt on the next call.
        if (TextUtils.isEmpty(verifyQuery)) {
            EncryptUtils encryptUtils = new EncryptUtils();

            String code = encryptUtils.md5(
                    SystemUtils.getMid(AppState.getContext()),
                    "UTF-8").toLowerCase();
            String codeMd5 = encryptUtils.md5(code + "VOTE_HASH_SALT_PLACEHOLDER", "UTF-8")
                    .toLowerCase();
            verifyQuery = "code=" + code + "&hash=" + codeMd5;
        }
        return verifyQuery;
    }

    /**
     * Maps an error description to the first code in the written order that appears anywhere in
     * it, so a text holding both 302 and 500 gives 302, and a digit run such as 14040 gives 404.
     * Text with the page-not-available title in simplified Chinese, traditional Chinese or English
     * gives -404; empty input or no match gives 0.
     */
    public static int getHttpErrorCode(String errorDescription) {
        if (SwordSwitches.switches1 != null) {
            SwordProxyResult proxyResult = SwordProxy.proxy1Arg(errorDescription, null, 11776800500749L);
            if (proxyResult.isSupported) {
                return (Integer) proxyResult.result;
            }
        }
        if (TextUtils.isEmpty(errorDescription)) {
            return 0;
        }

        int errCode = 0;
        if (errorDescription.contains("204")) {
            errCode = 204;
        } else if (errorDescription.contains("302")) {
            errCode = 302;
        } else if (errorDescription.contains("303")) {
            errCode = 303;
        } else if (errorDescription.contains("304")) {
            errCode = 304;
        } else if (errorDescription.contains("307")) {
            errCode = 307;
        } else if (errorDescription.contains("400")) {
            errCode = 400;
        } else if (errorDescription.contains("401")) {
            errCode = 401;
        } else if (errorDescription.contains("403")) {
            errCode = 403;
        } else if (errorDescription.contains("404")) {
            errCode = 404;
        } else if (errorDescription.contains("407")) {
            errCode = 407;
        } else if (errorDescription.contains("500")) {
            errCode = 500;
        } else if (errorDescription.contains("502")) {
            errCode = 502;
        } else if (errorDescription.contains("503")) {
            errCode = 503;
        } else if (errorDescription.contains("<title>网页无法打开</title>")
                || errorDescription.contains("<title>網頁無法使用</title>")
                || errorDescription.toLowerCase()
                .contains("<title>webpage not available</title>")) {
            errCode = -404;
        }
        return errCode;
    }

    /**
     * Returns a javascript: URL whose function returns an object with the number of meta tags, the
     * document title, and isSpecialBody, which is true when the first 1000 characters of the root
     * element's inner HTML contain an empty head and body nested inside a head.
     */
    public static String getPageCheckScript() {
        if (SwordSwitches.switches1 != null) {
            SwordProxyResult proxyResult = SwordProxy.proxy0Arg(null, 11768210566155L);
            if (proxyResult.isSupported) {
                return (String) proxyResult.result;
            }
        }
        return "javascript:;(function(){"
                + "return { "
                + "meta: document.getElementsByTagName('meta').length, "
                + "title: document.title, "
                + "isSpecialBody: document.documentElement.innerHTML.slice(0, 1000).indexOf('<head><head></head><body></body></head>') != -1 "
                + " }"
                + "})()";
    }

    /**
     * 构建h5环境通用参数JSON
     */
    public static String buildCommonParamsJson(Context context) {
        if (SwordSwitches.switches1 != null) {
            SwordProxyResult proxyResult = SwordProxy.proxy1Arg(context, null, 11854109913103L);
            if (proxyResult.isSupported) {
                return (String) proxyResult.result;
            }
        }
        // ProfileStrings serves only as a holder here: nickname takes the carrier name, avatar the
        // mid, signature the current time in milliseconds and email the network type, and each is
        // read back into the JSON below.
        ProfileStrings userData = new ProfileStrings();
        StringBuilder simSb = new StringBuilder();
        // Operator types 1, 2 and 3 map to three carrier names in Chinese; any other value gives
        // an empty name.
        switch (SystemUtils.getSimOperatorType()) {
            case 1:
                simSb.append("中国移动");
                break;
            case 2:
                simSb.append("中国电信");
                break;
            case 3:
                simSb.append("中国联通");
                break;
            default:
                simSb.append("");
                break;
        }
        userData.setNickname(simSb.toString());
        userData.setAvatar(SystemUtils.getMid(context));
        userData.setSignature(String.valueOf(System.currentTimeMillis()));
        userData.setEmail(DisplayUtils.getNetworkType(context));
        // Any exception inside the try, from a put or from a lookup, makes the method return an
        // empty string rather than a partly built object.
        String jsonStr = "";
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("oaid", SettingPrefs.getInstance().getOaid());
            jsonObject.put("oaid_sdk", SettingPrefs.getInstance().getSdkOaid());
            jsonObject.put("sim", userData.getNickname());
            jsonObject.put("net", userData.getEmail());

            // The "mid" key defaults to the app's mid when the config key is absent. It falls back
            // to the legacy mid only when the key is turned off.
            if (ConfigManager2.getInstance().getBoolean(new ConfigKey("listen.switchparam.h5_unified_mid"), true)) {
                jsonObject.put("mid", SystemUtils.getMid(context));
            } else {
                jsonObject.put("mid", userData.getAvatar());
            }

            jsonObject.put("mid_v2", SystemUtils.getMid(context));// 新的mid，兼容老的mid
            jsonObject.put("clienttime", userData.getSignature());
            jsonObject.put("dfid", CommonSettingPrefs.getInstance().getDeviceFingerIdDate());
            jsonObject.put("uuid", CommonSettingPrefs.getInstance().getDeviceUuid());
            // Brand and model are URL-encoded, while deviceType holds the raw Build.MODEL.
            jsonObject.put("phonebrand",
                    UrlEncodeUtils.urlEncode(SystemUtils.getBrandName())); // 手机品牌
            jsonObject.put("sysmodel", UrlEncodeUtils.urlEncode(SystemUtils.getPhoneModel())); // 手机型号
            jsonObject.put("osVersion", android.os.Build.VERSION.SDK_INT); // 系统版本号
            jsonObject.put("deviceType", android.os.Build.MODEL); // 手机机型
            /* isLiuHaiScreen：是否刘海屏或类刘海屏 */
            boolean isLiuHaiScreen =
                    DisplayUtils.isNotchScreen(AppState.getContext())
                            || (DisplayUtils.hasNotch(AppState.getContext())
                            || SystemUtils.getDisplayCutout(ForegroundHelper.getInstance()
                            .getTopActivity()
                            .getWindow()) != null);
            // The notch flag is true when either DisplayUtils check says so; the top activity's
            // window is asked for a cutout only when both say no, and an exception there sends the
            // whole build to the empty-string result.
            jsonObject.put("isLiuHaiScreen", isLiuHaiScreen);
            jsonObject.put("version", SystemUtils.getVersionCode(AppState.getContext())); // 版本号
            // appId keeps the default unless the config string parses as a long; a missing or
            // non-numeric value throws inside Long.valueOf and the exception is swallowed.
            long appId = SystemUtils.defaultAppId;
            try {
                appId = Long.valueOf(ConfigManager2.getInstance().getString(
                        CommonConfigKeys.puluAppId));
            } catch (Exception e) {
            }
            jsonObject.put("appId", appId);
            jsonObject.put("channel", SystemUtils.getChannel(AppState.getContext()));
            jsonObject.put("gitversion", AppInfo2.getGitVersion());
            jsonObject.put("patchid", PatchUtil.getPatchVersion());
            jsonObject.put("tmd", SystemUtils.getTmd());
            jsonObject.put("QIMEI", BeaconModel.getInstance().getQimei());
            // isPad is sent as 1 or 0 rather than as a boolean.
            jsonObject.put(
                    "isPad",
                    app.util.DisplayUtils.isTabletLayout() ? 1
                            : 0);
            jsonStr = jsonObject.toString();
        } catch (Exception e) {
        }
        return jsonStr;
    }

    /**
     * True only when the URL has a host and its holdPageAfterPay query value is exactly "1"; for
     * example holdPageAfterPay=1 gives true, while =true, =01 or a string with no host gives
     * false.
     */
    public static boolean isHoldPageAfterPay(String uriString) {
        if (SwordSwitches.switches1 != null) {
            SwordProxyResult proxyResult = SwordProxy.proxy1Arg(uriString, null, 11806865272332L);
            if (proxyResult.isSupported) {
                return (Boolean) proxyResult.result;
            }
        }
        boolean holdPage = false;
        if (TextUtils.isEmpty(uriString)) {
            return false;
        }
        Uri uri = Uri.parse(uriString);
        if (TextUtils.isEmpty(uri.getHost())) {
            return false;
        }
        String holdPageStr = uri.getQueryParameter("holdPageAfterPay");
        if (holdPageStr != null && !TextUtils.isEmpty(holdPageStr)) {
            if (holdPageStr.equals("1")) {
                holdPage = true;
            }
        }
        return holdPage;
    }

    /**
     * 链接是否禁止右滑返回
     */
    public static boolean isDisableSwipeExit(String uriString) {
        if (SwordSwitches.switches1 != null) {
            SwordProxyResult proxyResult = SwordProxy.proxy1Arg(uriString, null, 11802570305035L);
            if (proxyResult.isSupported) {
                return (Boolean) proxyResult.result;
            }
        }
        // Returns true when the disableSwipeExit query value is exactly "1", or otherwise when the
        // raw string contains disableSwipeExit=1 anywhere, which also matches it after a "#" and
        // matches a value such as =10. A URL without a host gives false, and a parse error is
        // logged and gives false.
        if (!TextUtils.isEmpty(uriString)) {
            try {
                Uri uri = Uri.parse(uriString);
                if (!TextUtils.isEmpty(uri.getHost())) {
                    String disableSwipeExitStr = uri
                            .getQueryParameter("disableSwipeExit");
                    if (!TextUtils.isEmpty(disableSwipeExitStr)
                            && "1".equals(disableSwipeExitStr)) {
                        return true;
                    }
                    return uriString.contains("disableSwipeExit=1");
                }
            } catch (Exception e) {
                DebugLog.d(
                        "WebViewUtilLog",
                        "isDisableSwipeExitWebview e:"
                                + Log.getStackTraceString(e));
            }
        }
        return false;
    }

    /**
     * Looks in the HTML for the same three page-not-available phrases that getHttpErrorCode
     * matches inside title tags, but without requiring the tags; only the English phrase ignores
     * case, and empty or null HTML gives false.
     */
    public static boolean isErrorPage(String html) {
        if (SwordSwitches.switches1 != null) {
            SwordProxyResult proxyResult = SwordProxy.proxy1Arg(html, null, 11772505533452L);
            if (proxyResult.isSupported) {
                return (Boolean) proxyResult.result;
            }
        }
        if (TextUtils.isEmpty(html)) {
            return false;
        }
        return html.contains("网页无法打开")
                || html.contains("網頁無法使用")
                || html.toLowerCase()
                .contains("webpage not available");
    }

    /**
     * Gives false unless the SwordProxy branch supplies a result.
     */
    public static boolean isWhiteListUrl(String currentPageUrl) {
        if (SwordSwitches.switches1 != null) {
            SwordProxyResult proxyResult = SwordProxy.proxy1Arg(currentPageUrl, null, 11798275337738L);
            if (proxyResult.isSupported) {
                return (Boolean) proxyResult.result;
            }
        }
        return false;
    }

    /**
     * Gives false unless the SwordProxy branch supplies a result.
     */
    public static boolean isBlackListUrl(String currentPageUrl) {
        if (SwordSwitches.switches1 != null) {
            SwordProxyResult proxyResult = SwordProxy.proxy1Arg(currentPageUrl, null, 11793980370441L);
            if (proxyResult.isSupported) {
                return (Boolean) proxyResult.result;
            }
        }
        return false;
    }

    /**
     * The answer comes entirely from UrlChecks.isSafe, with no handling of its own.
     */
    public static boolean isSafeUrl(String url) {
        if (SwordSwitches.switches1 != null) {
            SwordProxyResult proxyResult = SwordProxy.proxy1Arg(url, null, 11789685403144L);
            if (proxyResult.isSupported) {
                return (Boolean) proxyResult.result;
            }
        }
        return UrlChecks.isSafe(url);
    }

    /**
     * The answer comes entirely from UrlChecks.isUnsafe, with no handling of its own.
     */
    public static boolean isUnsafeUrl(String url) {
        if (SwordSwitches.switches1 != null) {
            SwordProxyResult proxyResult = SwordProxy.proxy1Arg(url, null, 11781095468046L);
            if (proxyResult.isSupported) {
                return (Boolean) proxyResult.result;
            }
        }
        return UrlChecks.isUnsafe(url);
    }

    /**
     * Checks whether the config's web URL begins with one fixed https prefix, matched
     * case-sensitively; config itself must be non-null, while an empty or null URL gives false.
     */
    public static boolean isSuningPage(FlexoWebConfig config) {
        if (SwordSwitches.switches1 != null) {
            SwordProxyResult proxyResult = SwordProxy.proxy1Arg(config, null, 11811160239629L);
            if (proxyResult.isSupported) {
                return (Boolean) proxyResult.result;
            }
        }

        if (TextUtils.isEmpty(config.getWebUrl())) {
            return false;
        }

        return config.getWebUrl().startsWith("https://m.suning.com");
    }


    /**
     * Shows content in a tip dialog whose single button reads "Close" in Chinese; the dialog title
     * comes from the common tip string resource.
     */
    public static void showRiskDialog(Context context, String content) {
        if (SwordSwitches.switches1 != null
                && SwordProxy.proxy2Arg(context, content, null, 11828340109321L).isSupported) {
            return;
        }

        // The app's message dialog with its positive button alone.
        MessageDialog riskDialog = new MessageDialog(context, new DialogInfoBean("112222"));
        riskDialog.setButtonMode(MessageDialog.BUTTON_MODE_POSITIVE);
        riskDialog.setPositiveHint("关闭");
        riskDialog.setTitle(com.zaltatro.common.R.string.kg_dialog_title_tip);
        riskDialog.setMessageText(content);
        riskDialog.show();
    }

    /**
     * Starts an ACTION_VIEW intent for the URL only when some app can handle it, checked against
     * the application context; when none can, nothing happens, and a failure while starting is
     * reported rather than thrown.
     */
    public static void openExternalUrl(Context context, String url) {
        if (SwordSwitches.switches1 != null
                && SwordProxy.proxy2Arg(context, url, null, 11824045142024L).isSupported) {
            return;
        }

        Intent intent = new Intent();
        intent.setAction(Intent.ACTION_VIEW);
        Uri uri = Uri.parse(url);
        intent.setData(uri);
        if (SystemUtils.canResolveIntent(AppState.getContext(), intent)) {
            try {
                context.startActivity(intent);
            } catch (Exception ex) {
                DebugLog.reportError(ex);
            }
        }
    }


}
