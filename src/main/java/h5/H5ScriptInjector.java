/*
 * Injects a script-load checker into the head of whitelisted HTML pages. It collects the src URLs
 * of the page's empty script tags into window._SITE_INIT_SCRIPTS_. An added script then waits
 * until those scripts, and any created later, have loaded, and calls
 * window.external.onJSLoadResult with the page URL. HTML from other URLs is returned unchanged.
 */
package h5;

import com.zaltatro.common.utils.DebugLog;
import com.tencent.qqmusic.sword.SwordProxy;
import com.tencent.qqmusic.sword.SwordProxyResult;
import com.tencent.qqmusic.sword.SwordSwitches;

import java.net.URL;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class H5ScriptInjector {

    public static String injectLoadChecker(String url, String html) {
        String initScript;
        if (SwordSwitches.switches2 != null) {
            SwordProxyResult proxyResult = SwordProxy.proxy2Arg(url, html, null, 185873300902420L);
            if (proxyResult.isSupported) {
                return (String) proxyResult.result;
            }
        }
        if (!H5EntryInfo.isWhitelisted(url)) {
            return html;
        }
        StringBuilder sb = new StringBuilder();
        try {
            URL pageUrl = new URL(url);
            // Flag 2 is Pattern.CASE_INSENSITIVE. Only tags whose body is whitespace match, so
            // inline scripts are not listed. HTML comments are stripped first, so commented-out
            // tags are skipped.
            Pattern srcPattern = Pattern.compile("src=['\"]([^'\"]+?)['\"]", 2);
            Pattern scriptPattern = Pattern.compile("<script\\b([^>]+)>(\\s*?)</script>", 2);
            ArrayList<String> scriptTags = new ArrayList<>();
            Matcher matcher = scriptPattern.matcher(html.replaceAll("(?s)<!--.*?-->", ""));
            while (matcher.find()) {
                scriptTags.add(matcher.group());
            }
            Iterator<String> it = scriptTags.iterator();
            while (it.hasNext()) {
                Matcher srcMatcher = srcPattern.matcher(it.next());
                if (srcMatcher.find()) {
                    String src = srcMatcher.group(1);
                    if (src != null && src.length() > 0) {
                        URL scriptUrl = new URL(pageUrl, src);
                        if (sb.length() == 0) {
                            sb = new StringBuilder(scriptUrl.toString());
                        } else {
                            sb.append("','");
                            sb.append(scriptUrl);
                        }
                    }
                }
            }
        } catch (Exception unused) {
        }
        // An exception above, such as an unparsable page URL, ends collection but keeps the URLs
        // found so far. An empty list drops only the array script; the checker is still injected.
        if (sb.length() > 0) {
            initScript = "<script>window._SITE_INIT_SCRIPTS_= ['" + sb + "'];</script>";
        } else {
            initScript = "";
        }
        if (DebugLog.isDebugEnabled()) {
            DebugLog.logDebugWithPrefix("H5LoadingMgr", "注入js load check脚本： " + sb);
        }
        // The checker starts after a zero delay and stops if window._cancel_load_check is set. It
        // re-checks every 500 ms until the loaded appended scripts equal those appended and every
        // initial URL has a performance resource entry; an empty initial list passes at once. It
        // also wraps document.createElement to track scripts created before completion, rechecking
        // 800 ms after each load.
        String injected = (initScript + "<script>window.addEventListener('load', function(){console.info('page load event triggered')})</script>") + "<script>setTimeout(()=>{try{if(window._cancel_load_check)return;var n=window._SITE_INIT_SCRIPTS_,e=window.location.href;window._SITE_APPEND_SCRIPTS_=[],window._SITE_APPEND_SCRIPTS_LOADED_=[];var o=!1;function _(){console.info(\"H5LoadingMgr: _kg_check_load_end start ->\"+o+\", append->\"+window._SITE_APPEND_SCRIPTS_.length+\", appendDone->\"+window._SITE_APPEND_SCRIPTS_LOADED_.length),o||(window._SITE_APPEND_SCRIPTS_LOADED_.length==window._SITE_APPEND_SCRIPTS_.length&&(o=!n||!n.length||n.every(function(n){var e=window.performance.getEntriesByName(n,\"resource\");return e&&e.length})),o?window.external&&window.external.onJSLoadResult?(console.info(\"H5LoadingMgr: window.external.onJSLoadResult done!\"),window.external.onJSLoadResult(e)):console.info(\"H5LoadingMgr: window.external.onJSLoadResult cannot call\"):setTimeout(function(){_()},500))}_();var t=document.createElement;t&&(document.createElement=function(n,e){var i=t.call(document,n,e);return\"script\"!=n&&\"SCRIPT\"!=n||o||(setTimeout(function(){window._SITE_APPEND_SCRIPTS_.push(i.src)},0),i.addEventListener(\"load\",function(){window._SITE_APPEND_SCRIPTS_LOADED_.push(i.src),setTimeout(function(){window._SITE_APPEND_SCRIPTS_LOADED_.length==window._SITE_APPEND_SCRIPTS_.length&&_()},800)})),i})}catch(n){console.info(\"H5LoadingMgr: exec js load checker script failed\")}},0);</script>";
        // The insertion point is the first "</head>", matched case-sensitively, so the scripts
        // land at the end of the head.
        int indexOf = html.indexOf("</head>");
        // No closing head tag: nowhere to inject the scripts.
        if (indexOf < 0) {
            return html;
        }
        String result = html.substring(0, indexOf) + injected + html.substring(indexOf);
        if (DebugLog.isDebugEnabled()) {
            DebugLog.logDebugWithPrefix("H5LoadingMgr", "注入结束 " + result.length());
        }
        return result;
    }
}
