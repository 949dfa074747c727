/*
 * Extends the SDK WebView so that each instance gets the app's JavaScript bridges, web view client
 * and settings, and so that URLs are rewritten before they load. Each constructor calls
 * setupWebView, which registers the "external" bridge, an optional "js_checker" bridge and a
 * DataCollectWebViewClient. The overridden registration methods then refuse replacements of other
 * types. loadUrl(String) first passes the URL through resolveUrl, which reads the bitmask query
 * parameters ssr_url_param and ssr_header_param and fills in client values from getParamPair, and
 * then through covertToSafe, which guards javascript: calls. HookJsChecker stores the
 * page-reported size in static fields that all instances share.
 */
package com.zaltatro.common.datacollect.view.web;

import android.annotation.SuppressLint;
import android.content.Context;
import android.net.Uri;
import android.os.Looper;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Pair;
import android.webkit.JavascriptInterface;

import app.AppState;
import app.module.ModuleFactory;
import app.util6.SvipExtInfoUtil;
import app.webstat.WebViewStats;
import app.webstat.X5WebViewLoader;
import com.zaltatro.android.app.config.KGConfigKeys;
import com.zaltatro.android.app.flexowebview.FlexoWebViewHelper;
import com.zaltatro.common.config.CommonConfigKeys;
import com.zaltatro.common.datacollect.BeaconModel;
import com.zaltatro.common.datacollect.util.DataCollectConfig;
import com.zaltatro.common.setting.CommonSettingPrefs;
import com.zaltatro.common.utils.CarrierUtils;
import com.zaltatro.common.utils.DebugLog;
import com.zaltatro.common.utils.NetworkUtils;
import com.zaltatro.common.utils.SystemUtils;
import com.zaltatro.common.utils.UrlEncodeUtils;
import com.zaltatro.common.utils.UserDataHelper;
import com.zaltatro.common.web.apicacher.StatusBarInfo;
import com.zaltatro.framework.common.utils.stacktrace.SafeHandler;
import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;

import config3.ConfigManager2;
import user.EnvManager;
import userlabel.UserLabelManager;
import vd.SkinStateChecker;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONObject;

public class DataCollectWebView extends WebView {

    String url;
    String content;
    /**
     * Retry counter for HookJsChecker's re-injection. It is read and incremented in a runnable on
     * the main looper and can be reset through setHookTimes, so it is volatile to keep writes
     * visible across threads.
     */
    volatile int hookTimes;

    static {
        // Runs once when the class is initialised, so the SDK is loaded before any constructor
        // reaches the WebView superclass.
        X5WebViewLoader.loadX5Sdk();
    }

    /**
     * Lazily filled cache of the remote config flag. Null means it has not been read yet; after
     * the first read the value stays fixed for the life of the process.
     */
    private static Boolean geolocationEnabled;
    /**
     * Matches a KgWebMobileCall.<name> reference such as KgWebMobileCall.close inside a
     * javascript: URL.
     */
    private Pattern kgCallPattern = Pattern.compile("KgWebMobileCall\\.\\w+");

    public DataCollectWebView(Context context) {
        super(context);
        url = "";
        content = "";
        hookTimes = 0;
        setupWebView();
    }

    @Override
    public void loadUrl(String url) {
        // A null URL is ignored. Otherwise the URL gets resolveUrl's parameter expansion with no
        // header map, then covertToSafe, and any exception from loading is reported instead of
        // thrown.
        if (url == null) return;
        url = resolveUrl(url, null);
        try {
            super.loadUrl(covertToSafe(url));
        } catch (Exception e) {
            DebugLog.reportError(e);
        }
    }

    @Override
    public void loadUrl(String url, Map<String, String> additionalHttpHeaders) {
        // Unlike the one-argument form, this skips resolveUrl, so ssr_* parameters stay as they
        // are and only covertToSafe is applied.
        if (url == null) return;
        try {
            super.loadUrl(covertToSafe(url), additionalHttpHeaders);
        } catch (Exception e) {
            DebugLog.reportError(e);
        }
    }

    public DataCollectWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        url = "";
        content = "";
        hookTimes = 0;
        setupWebView();
    }

    public DataCollectWebView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        url = "";
        content = "";
        hookTimes = 0;
        setupWebView();
    }

    /**
     * Last size reported by a page through js_checker.getHeight. The fields are static, so every
     * instance shares them and overwrites them.
     */
    public static int hookHeight = 393;
    public static int hookWidth = 634;

    public void setUrl(String url) {
        this.url = url;
    }

    public String getContent() {
        return content;
    }

    /**
     * Fetched from whatever ISkinColorUtilsDelegate the module factory provides, and used as the
     * clientColor parameter (index 17).
     */
    private String getSkinColorJson() {
        return ModuleFactory.getInstance().getService(ISkinColorUtilsDelegate.class).getColorJson();
    }

    private String getSkinVersion() {
        JSONObject json = new JSONObject();
        // Builds the skinVersion parameter (index 18). If any lookup throws, the error is reported
        // and the JSON holds only the fields put before the failure, which may be none, giving {}.
        try {
            json.put("skinVersion", SkinStateChecker.getSkinVersion());
            json.put("user_type", SvipExtInfoUtil.getMineSVIPExtInfo().getVipUserType());
            json.put("user_y_type", SvipExtInfoUtil.getMineSVIPExtInfo().getVipUserYType());
            json.put("svip_level", SvipExtInfoUtil.getMineSVIPExtInfo().getSvipLevel());
            json.put("svip_score", SvipExtInfoUtil.getMineSVIPExtInfo().getSvipScore());
        } catch (Exception e) {
            DebugLog.reportError(e);
        }
        return json.toString();
    }

    private int getThemeType() {
        // The first matching theme check wins and gives 0 to 3; when none matches the result is 4.
        return SkinStateChecker.isFirstThemeType() ? 0
                :
                SkinStateChecker.isSecondThemeType() ? 1
                        :
                        SkinStateChecker.isThirdThemeType() ? 2
                                : SkinStateChecker.isFourthThemeType() ? 3 : 4;
    }

    /**
     * Rewrites only javascript: URLs; every other URL, including an empty one, is returned
     * unchanged. URLs that already start with javascript:try are also left unchanged. For example,
     * javascript:KgWebMobileCall.close() becomes javascript:window.KgWebMobileCall &&
     * KgWebMobileCall.close && KgWebMobileCall.close(). Only the first match is rewritten.
     */
    private String covertToSafe(String url) {
        if (!TextUtils.isEmpty(url) && url.startsWith("javascript:")) {
            if (DebugLog.isDebug) {
                DebugLog.logDebugWithPrefix("webviewJs", String.format("covertToSafe: %s", url));
            }
            String o = url;
            if (!url.startsWith("javascript:try")) {
                Matcher matcher = kgCallPattern.matcher(url);
                // Guard the call so it only runs when KgWebMobileCall exists on the page
                if (matcher.find()) {
                    String group = matcher.group();
                    o = matcher.replaceFirst(
                            "window.KgWebMobileCall && " + group + " && " + group);
                }
            }
            if (DebugLog.isDebug) {
                DebugLog.logDebugWithPrefix("webviewJs", String.format("origin: %s, result: %s", url, o));
            }
            return o;
        }
        return url;
    }

    public static boolean isGeolocationEnabled() {
        if (geolocationEnabled == null) {
            geolocationEnabled = ConfigManager2.getInstance().getBoolean(KGConfigKeys.webviewGeoLocationEnable, false);
        }
        return geolocationEnabled;
    }

    /**
     * Query keys whose integer values are bitmasks. Bit n, counted from 1, requests
     * getParamPair(n), either as a URL parameter or as a header.
     */
    private final String urlParamKey = "ssr_url_param";
    protected final String headerParamKey = "ssr_header_param";

    /**
     * Highest index getParamPair knows; bits above it are ignored.
     */
    private final int maxParamCount = 26;

    /**
     * Maps a 1-based index to a key and value, and an unknown index gives an empty key and value.
     * Most values are read from app-wide singletons at call time. The urlEncode flag affects only
     * nickname, while user_label and os_version are always encoded.
     */
    private Pair<String, String> getParamPair(int index, boolean urlEncode) {
        String key = "";
        // Default kept when a case sets no value, as for uuid or a missing dfid.
        String value = "-";
        switch (index) {
            case 1:
                key = "appid";
                value = String.valueOf(ConfigManager2.getInstance().getString(CommonConfigKeys.puluAppId));
                break;
            case 2:
                key = "mid";
                value = SystemUtils.getMid(AppState.getContext());
                break;
            case 3:
                key = "dfid";
                if (!TextUtils.isEmpty(CommonSettingPrefs.getInstance().getDeviceFingerIdDate())) {
                    value = CommonSettingPrefs.getInstance().getDeviceFingerIdDate();
                }
                break;
            case 4:
                key = "clienttime";
                value = String.valueOf(SystemUtils.getClientTime());
                break;
            case 5:
                key = "userid";
                value = String.valueOf(EnvManager.getUserId());
                break;
            case 6:
                key = "token";
                value = EnvManager.getUsername();
                break;
            case 7:
                key = "user_label";
                value = UrlEncodeUtils.urlEncode(UserLabelManager.getInstance().getUserLabel());
                break;
            case 8:
                key = "clientver";
                value = String.valueOf(SystemUtils.getVersionCode(AppState.getContext()));
                break;
            case 9:
                key = "os_version";
                value = UrlEncodeUtils.urlEncode(SystemUtils.getOsVersion());
                break;
            case 10:
                key = "user_type";
                value = String.valueOf(EnvManager.getSafeReservedCode());
                break;
            case 11:
                key = "network";
                value = NetworkUtils.getNetworkTypeString(AppState.getContext());
                break;
            case 12:
                key = "area_code";
                value = EnvManager.getClientId();
                break;
            case 13:
                key = "uuid";
                break;
            case 14:
                key = "service";
                value = "" + CarrierUtils.getCarrierOrDefault(1);
                break;
            case 15:
                key = "musicType";
                value = "" + EnvManager.getVipLevel();
                break;
            case 16:
                key = "vipType";
                value = "" + EnvManager.getUserType();
                break;
            case 17:
                key = "clientColor";
                value = getSkinColorJson();
                break;
            case 18:
                key = "skinVersion";
                value = getSkinVersion();
                break;
            case 19:
                key = "barHeights";
                value = StatusBarInfo.getStatusBarInfo();
                break;
            case 20:
                key = "themeType";
                value = "" + getThemeType();
                break;
            case 21:
                key = "statusColor";
                value = "";
                break;
            case 22:
                key = "appIconVersion";
                value = String.valueOf(1);
                break;
            case 23:
                key = "supportVipFeature";
                value = "";
                break;
            case 24:
                key = "photo";
                value = String.valueOf(UserDataHelper.loadUserData().getPic());
                break;
            case 25:
                key = "nickname";
                // A logged-out user gets an empty nickname.
                if (EnvManager.isLoggedIn())
                    value = urlEncode ? UrlEncodeUtils.urlEncode(String.valueOf(CommonSettingPrefs.getInstance().getLoveLoginNickName())) : String.valueOf(CommonSettingPrefs.getInstance().getLoveLoginNickName());
                else value = "";
                break;
            case 26:
                key = "qimei";
                value = BeaconModel.getInstance().getQimei();
                break;
            default:
                value = "";
                break;
        }
        return new Pair<>(key, value);
    }

    String externalName = "external";
    DataCollectWebViewClient viewClient;

    /**
     * Bridge exposed as js_checker when hook checking is enabled. The page answers getSource with
     * "2" on success, and any other answer schedules another injection attempt.
     */
    final class HookJsChecker extends DataCollectWebExternal {

        @JavascriptInterface
        public void getSource(String html) {
            DebugLog.logDebugWithPrefix("siganid", "html：" + html);
            if (html.equals("2")) {
                DebugLog.logDebugWithPrefix("siganid", "inject success");
            } else {
                // Retries after 2 seconds on the main looper while hookTimes is below 10. The
                // injected script falls back to js_checker.getSource(1) if toObj2 throws, which
                // re-enters this method, so failures loop until the limit is reached.
                new SafeHandler(Looper.getMainLooper()).postDelayed(new Runnable() {

                    @Override
                    public void run() {
                        if (hookTimes < 10) {
                            DebugLog.logDebugWithPrefix("siganidweb", "再次注入web");
                            DataCollectWebView.this.loadUrl("javascript:try{toObj2(2);}catch(e){window.js_checker.getSource(1);}");
                            hookTimes++;
                        }
                    }

                }, 2000);
            }
        }

        @JavascriptInterface
        public void getHeight(int height, int width) {
            DebugLog.logDebugWithPrefix("siganid", "height:" + height + " width: " + width);
            hookHeight = height;
            hookWidth = width;
        }
    }

    /**
     * Default bridge object that setupWebView registers under the name "external".
     */
    DataCollectWebExternal jsExternal = new DataCollectWebExternal();

    @Override
    public void addJavascriptInterface(Object obj, String interfaceName) {
        // Only the "external" name is restricted: the object must be a DataCollectWebExternal or a
        // NullPointerException is thrown. Every other name is registered directly.
        if (!interfaceName.equals("external")) {
            DebugLog.logDebugWithPrefix("siganid", "addJavascriptInterface:" + interfaceName);

            super.addJavascriptInterface(obj, interfaceName);
            return;
        }
        if (!(obj instanceof DataCollectWebExternal)) {
            throw new NullPointerException("注册的 js 接口没继承DataCollectWebExternal");
        } else {
            DebugLog.logDebugWithPrefix("siganid", "addJavascriptInterface:" + interfaceName);
            DebugLog.logDebugWithPrefix("siganid", "addJavascriptInterface:" + obj.getClass().getName());
            super.addJavascriptInterface(obj, interfaceName);
        }
    }

    @SuppressLint("SetJavaScriptEnabled")
    public void setupWebView() {
        getSettings().setJavaScriptEnabled(true);
        getSettings().setSavePassword(false);

        // The app's web settings, the same the flexo web pages' presenter applies.
        FlexoWebViewHelper.configureWebView(this);
        // Calls super directly, so the default bridge bypasses the overridden type check.
        super.addJavascriptInterface(jsExternal, externalName);
        DebugLog.logDebugWithPrefix("flexWeb","initWebViewClient 2 "+jsExternal);
        if (DataCollectConfig.getInstance().isHookJsCheckEnabled()) {
            super.addJavascriptInterface(new HookJsChecker(), "js_checker");
        }
        // Any later client must also extend DataCollectWebViewClient, because setWebViewClient
        // throws otherwise.
        viewClient = new DataCollectWebViewClient();
        setWebViewClient(viewClient);

        // Reads the cached flag, so a config change after the first read has no effect here.
        getSettings().setGeolocationEnabled(isGeolocationEnabled());
        WebViewStats.markWebViewEnd();
    }

    @Override
    public void setWebViewClient(WebViewClient client) {
        if (!(client instanceof DataCollectWebViewClient)) {
            throw new NullPointerException("注册的 webViewClient 接口没继承DataCollectWebViewClient");
        }
        super.setWebViewClient(client);
    }

    public String resolveUrl(String url, Map<String, String> headers) {
        if (!(url.contains("http://") || url.contains("https://") ||
                url.contains(headerParamKey) || url.contains(urlParamKey))) {
            // not the web url
            return url;
        }
        try {
            Uri uri = Uri.parse(url);
            Set<String> paramNames = uri.getQueryParameterNames();
            Uri.Builder uriBuilder = uri.buildUpon();
            if (paramNames.isEmpty()) {
                return url;
            }

            if (paramNames.contains(urlParamKey) || paramNames.contains(headerParamKey)) {
                int urlParamSign = 0;
                int headerParamSign = 0;
                if (paramNames.contains(urlParamKey)) {
                    urlParamSign = Integer.parseInt(Objects.requireNonNull(uri.getQueryParameter(urlParamKey)));
                }
                boolean containsHeaderParams = paramNames.contains(headerParamKey);
                if (containsHeaderParams) {
                    String s = uri.getQueryParameter(headerParamKey);
                    headerParamSign = Integer.parseInt(Objects.requireNonNull(s));
                }
                if (urlParamSign > 0 || headerParamSign > 0) {
                    // Each bit of the sign value selects the parameter with that index
                    int i = 1;
                    // Example: ssr_url_param=5 is binary 101, so indexes 1 and 3 are tried and
                    // appid and dfid are appended. Keys already in the query are not overwritten,
                    // and userid and token never go into the URL. A negative mask appends nothing.
                    while (urlParamSign != 0) {
                        if (i > maxParamCount) {
                            break;
                        }
                        if (urlParamSign > 0 && urlParamSign % 2 == 1) {
                            Pair<String, String> param = getParamPair(i, false);
                            String key = param.first;
                            String value = param.second;
                            if (!paramNames.contains(key) &&
                                    !Objects.equals(key, "userid") && !Objects.equals(key, "token")
                            )
                                uriBuilder.appendQueryParameter(key, value);
                        }
                        urlParamSign /= 2;
                        i++;
                    }
                    i = 1;
                    String key, value;
                    // A header map is created when none was passed. Entries from a caller's map
                    // win over generated ones, because keys that already exist are kept.
                    if (headers == null && containsHeaderParams)
                        headers = new HashMap<>();
                    // Runs through all 26 indexes while shifting the mask. For example,
                    // ssr_header_param=6 (binary 110) adds mid and dfid, and here nickname is
                    // URL-encoded.
                    while (containsHeaderParams) {
                        if (i > maxParamCount) {
                            break;
                        }
                        if (headerParamSign > 0 && headerParamSign % 2 == 1) {
                            Pair<String, String> param = getParamPair(i, true);
                            key = param.first;
                            value = param.second;
                            if (!headers.containsKey(key)) headers.put(key, value);
                        }
                        headerParamSign /= 2;
                        i++;
                    }
                    // Rebuilds the query sorted by key with both mask keys removed.
                    // getQueryParameter returns only the first value of a key, so repeated keys
                    // collapse to one.
                    Uri tempUri = uriBuilder.build();
                    uriBuilder.clearQuery();
                    List<String> allKeys = new ArrayList<>(tempUri.getQueryParameterNames());
                    allKeys.remove(urlParamKey);
                    allKeys.remove(headerParamKey);
                    Collections.sort(allKeys);
                    for (String allKey : allKeys) {
                        uriBuilder.appendQueryParameter(allKey, tempUri.getQueryParameter(allKey));
                    }

                    return uriBuilder.build().toString();
                }
            }



        } catch (Exception e) {
            DebugLog.reportError(e);
        }
        return url;
    }

    /**
     * Resets the retry counter; a value of 10 or more stops further re-injection.
     */
    public void setHookTimes(int times) {
        hookTimes = times;
    }
}
