/*
 * Builds web URLs for sheet detail pages and opens them in a web fragment. getSheetUrlWithParams
 * picks a URL form by openType. Types 1, 3, 4 and 5 go through buildSheetUrl, which encodes a
 * relative page path and appends it to a configured base. Type 2 builds a query on another
 * configured base, and any other type fills a template from PuluConfigManager. openSheetWithParams
 * requires a logged-in user and starts the web fragment with a bundle of display flags; every
 * public method first offers its call to a proxy.
 */
package velvirio;

import android.os.Bundle;
import android.text.TextUtils;

import com.zaltatro.android.app.NavigationUtils;
import com.zaltatro.common.base.AbsFrameworkFragment;
import com.zaltatro.common.config.ConfigKey;
import com.zaltatro.common.utils.DebugLog;
import com.zaltatro.common.utils.SystemUtils;
import com.zaltatro.common.utils.ToastUtil;
import com.zaltatro.common.utils.UrlEncodeUtils;
import com.zaltatro.pulu.search.SearchFragment;
import com.tencent.qqmusic.sword.SwordProxy;
import com.tencent.qqmusic.sword.SwordProxyResult;
import com.tencent.qqmusic.sword.SwordSwitches;

import java.util.Map;

import config3.ConfigManager2;
import pulu.config.PuluConfigManager;
import user.EnvManager;

public class SheetUrlHelper {

    /**
     * Config key for the base URL that buildSheetUrl appends the encoded page path to.
     */
    public static final ConfigKey MINIAPP_DETAIL_BASE_URL =
            new ConfigKey("pulu.url.pulu_miniapp_detail_base");

    /**
     * Config key for the base URL of openType 2 pages.
     */
    public static final ConfigKey CHONGCHONG_DETAIL_BASE_URL =
            new ConfigKey("pulu.url.pulu_chongchong_detail_base");

    public static String buildSheetUrl(String fileName, String oper_id, int sheetDataType, int sheetType, int selnozoSource, int openType, Map<String, String> extras) {
        if (SwordSwitches.switches1 != null) {
            SwordProxyResult result = SwordProxy.proxy7Arg(fileName, oper_id, sheetDataType, sheetType, selnozoSource, openType, extras, null, 38117835319818L);
            if (result.isSupported) {
                return (String) result.result;
            }
        }
        String templateUrl = ConfigManager2.getInstance().getString(MINIAPP_DETAIL_BASE_URL);
        // An empty or missing config value falls back to the built-in base, which ends in path= so
        // the encoded inner URL becomes that parameter's value.
        if (TextUtils.isEmpty(templateUrl)) {
            templateUrl = "https://miniapp.example/node/v2?type=1&id=404&path=";
        }
        StringBuilder targetUrlBuilder = new StringBuilder(templateUrl);
        // The inner URL is built unencoded and encoded as a whole at the end. For example,
        // fileName xml, oper_id 7, sheetType 2, sheetDataType 1, selnozoSource 3 and openType 3
        // give
        // /xml.html?isHideTitleBar=1&opernid=7&sheetType=2&sheetDataType=1&selnozo_source=3&open_type=3
        // before encoding. A null oper_id becomes the text null.
        StringBuilder innerUrlBuilder = new StringBuilder("/" + fileName + ".html?isHideTitleBar=1");
        innerUrlBuilder.append("&opernid=" + oper_id);
        innerUrlBuilder.append("&sheetType=" + sheetType);
        innerUrlBuilder.append("&sheetDataType=" + sheetDataType);
        innerUrlBuilder.append("&selnozo_source=" + selnozoSource);
        innerUrlBuilder.append("&open_type=" + openType);

        // Only the status key of extras is used here; a missing or empty value adds nothing.
        if (extras != null) {
            String status = extras.get("status");
            if (!TextUtils.isEmpty(status)) {
                innerUrlBuilder.append("&status=" + status);
            }
        }
        String url = innerUrlBuilder.toString();
        targetUrlBuilder.append(UrlEncodeUtils.urlEncode(url));
        return targetUrlBuilder.toString();
    }

    public static final String getSheetUrl(String selnozoId, int selnozoSource, int openDataType, int openSource, String oper_file, int openType) {
        if (SwordSwitches.switches1 != null) {
            SwordProxyResult result = SwordProxy.proxy6Arg(selnozoId, selnozoSource, openDataType, openSource, oper_file, openType, null, 38113540352521L);
            if (result.isSupported) {
                return (String) result.result;
            }
        }
        // Same as getSheetUrlWithParams with null extras, so no status parameter is ever added.
        return getSheetUrlWithParams(selnozoId, selnozoSource, openDataType, openSource, oper_file, openType, null);
    }

    public static final String getSheetUrlWithParams(String selnozoId, int selnozoSource, int openDataType, int openSource, String oper_file, int openType, Map<String, String> extras) {
        if (SwordSwitches.switches1 != null) {
            SwordProxyResult result = SwordProxy.proxy7Arg(selnozoId, selnozoSource, openDataType, openSource, oper_file, openType, extras, null, 38122130287115L);
            if (result.isSupported) {
                return (String) result.result;
            }
        }
        // Argument order differs here: openSource fills buildSheetUrl's sheetType, and selnozoSource
        // fills its selnozoSource.
        if (openType == 1) {
            return buildSheetUrl("smartGuitar", selnozoId, openDataType, openSource, selnozoSource, openType, extras);
        } else if (openType == 2) {
            String chongchongDetailUrl = ConfigManager2.getInstance().getString(CHONGCHONG_DETAIL_BASE_URL);
            if (TextUtils.isEmpty(chongchongDetailUrl)) {
                chongchongDetailUrl = "https://activity.example/sheet/v-41c9a17b/index.html";
            }
            StringBuilder targetUrlBuilder = new StringBuilder(chongchongDetailUrl);
            // selnozoId is appended as given. Only the file name is encoded, and it is added only
            // when non-empty.
            targetUrlBuilder.append("?selnozo_id=" + selnozoId);
            targetUrlBuilder.append("&isHideTitleBar=1");
            targetUrlBuilder.append("&selnozo_source=" + selnozoSource);

            if (!TextUtils.isEmpty(oper_file)) {
                targetUrlBuilder.append("&selnozo_file=" + UrlEncodeUtils.urlEncode(oper_file));
            }
            return targetUrlBuilder.toString();
        } else if (openType == 3) {
            return buildSheetUrl("xml", selnozoId, openDataType, openSource, selnozoSource, openType, extras);
        } else if (openType == 4 || openType == 5) {
            return buildSheetUrl("selnozo", selnozoId, openDataType, openSource, selnozoSource, openType, extras);
        } else {
            // The template is chosen by selnozoSource. When none is configured, only the id is
            // appended to the built-in page.
            String selnozoDetailUrl = PuluConfigManager.getInstance().getUrl(selnozoSource);
            if (TextUtils.isEmpty(selnozoDetailUrl)) {
                selnozoDetailUrl = "https://h5.example/detail/v-7ef4d680/index.html?opernid=";
                selnozoDetailUrl += selnozoId;
            } else {
                // Placeholders are replaced literally, every occurrence: with selnozoId 9 and
                // openSource 2, the template ?id={opernid}&t={sheetType} becomes ?id=9&t=2. A
                // placeholder missing from the template is simply skipped.
                selnozoDetailUrl = selnozoDetailUrl.replace("{opernid}", selnozoId);
                selnozoDetailUrl = selnozoDetailUrl.replace("{sheetType}", openSource + "");
                selnozoDetailUrl = selnozoDetailUrl.replace("{selnozo_source}", selnozoSource + "");
                selnozoDetailUrl = selnozoDetailUrl.replace("{sheetDataType}", openDataType + "");
            }
            return selnozoDetailUrl;
        }

    }

    /**
     * Same as openSheetWithParams with null extras.
     */
    public static void openSheet(AbsFrameworkFragment host, String selnozoId, int selnozoSource, int sheetDataType, int openSource, String oper_file, int openType) {
        if (SwordSwitches.switches1 != null
                && SwordProxy.proxy7Arg(host, selnozoId, selnozoSource, sheetDataType, openSource, oper_file, openType, null, 38126425254412L).isSupported) {
            return;
        }
        openSheetWithParams(host, selnozoId, selnozoSource, sheetDataType, openSource, oper_file, openType, null);
    }


    public static void openSheetWithParams(AbsFrameworkFragment host, String selnozoId, int selnozoSource, int sheetDataType, int openSource,
                                           String oper_file, int openType, Map<String, String> extras) {
        if (SwordSwitches.switches1 != null && SwordProxy.proxyALotArgs(new Object[]{host, selnozoId, selnozoSource, sheetDataType,
                openSource, oper_file, openType, extras}, null, 38130720221709L).isSupported) {
            return;
        }
        // The login check runs before the host and id checks. A logged-out user is sent to login
        // and no page opens.
        if (!EnvManager.isLoggedIn()) {
            SystemUtils.startLogin(host.getActivity());
            return;

        }

        // A null host or an empty selnozoId opens nothing and shows no message.
        if (host != null && !TextUtils.isEmpty(selnozoId)) {
            String url = getSheetUrlWithParams(selnozoId, selnozoSource, sheetDataType, openSource, oper_file, openType, extras);
            // With an empty URL the page is not opened; a toast appears only when debug logging is
            // enabled.
            if (TextUtils.isEmpty(url)) {
                if (DebugLog.isDebugEnabled()) {
                    ToastUtil.showToast(host.getContext(), "invalide url");
                }
                return;
            }
            Bundle bundle = new Bundle();
            Bundle argus = host.getArguments();
            // search_id is set only when the host's arguments hold a non-negative search_id. The
            // value written is SearchFragment.searchCount, not the host's own value.
            if (argus != null && argus.getInt("search_id", -1) >= 0) {
                bundle.putInt("search_id", SearchFragment.searchCount);
            }
            //隐藏播放条和标题栏返回箭头
            bundle.putBoolean("felxo_fragment_has_playing_bar", false);
            bundle.putBoolean("is_show_title_back_arrow", false);
            bundle.putBoolean("extra_ktv_vip_page", true);
            bundle.putSerializable("PARAM_ON_PAGE_LOAD_LISTENER", new webload.PageLoadListener());
            // Only the source key of extras is copied into the bundle.
            if (extras != null) {
                String source = extras.get("source");
                if (!TextUtils.isEmpty(source)) {
                    bundle.putString("source", source);
                }
            }

            // Opens the URL with an empty title string and the bundle built above.
            NavigationUtils.startWebFragment(host, "", url, bundle);
        }
    }

}
