/*
 * Decides whether a web page's command call should be blocked, based on the page URL carried in
 * the payload. isIllegal finds that URL in a JSON payload or a bare URL string and takes its host
 * with getDomain. It reads the policy from ConfigManager2, and only when intercept_ctrl is 1 does
 * it check the host against the comma-separated white and black lists with isDomainInList. Any
 * exception is logged and leaves the result false, so failures never block a command.
 */
package com.zaltatro.android.app.flexowebview.jsbridge.webcallhandlers.account;

import com.zaltatro.android.app.config.KGConfigKeys;
import com.zaltatro.common.utils.DebugLog;

import config3.ConfigManager2;

import java.net.URL;
import java.util.Arrays;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class H5CmdController {

    /**
     * 获取域名
     */
    public static String getDomain(String urlString) {

        // 创建 URL 对象
        try {
            URL url = new URL(urlString);

            // 获取域名
            return url.getHost();
        } catch (Exception e) {
            System.err.println("URL 解析失败: " + e.getMessage());
        }
        // Reached only when URL parsing throws, so a malformed string yields a null host rather
        // than an exception.
        return null;
    }

    /**
     * 是否在域名列表中
     * @param domain                         域名
     * @param allowDomainsOrBlockDomains     域名列表，多个用逗号隔开
     */
    private static boolean isDomainInList(String domain,String allowDomainsOrBlockDomains) {
        // Entries are split on commas without trimming, so a space next to a comma stays part of
        // that entry.
        List<String> domains = Arrays.asList(allowDomainsOrBlockDomains.split(","));
        for (String d : domains) {
            // The leading dot keeps suffix matching to whole labels: entry "a.com" matches "a.com"
            // and "x.a.com" but not "bada.com".
            if (domain.endsWith("." + d) || domain.equals(d)) {
                return true;
            }
        }
        return false;
    }

    /**
     * 命令拦截策略
     *
     * @param json 原始数据
     * @param cmd  命令码
     * @return 命令是否应被拦截
     */
    public static boolean isIllegal(String json, int cmd) {
        boolean result = false;

        String fullUrl = "none";
        String domain = "none";
        int reportCtrl = -1;
        int interceptCtrl = -1;
        String whiteListDomain = "none";
        String blackListDomain = "none";
        boolean isDomainInWhiteList = false;
        boolean isDomainInBlackList = false;

        try {

            String page_url = "none";
            String url_arg = "";

            // JSON shapes are tried in order: an "info" object or the first element of an "info"
            // array, then a top-level page_url with url_arg, then a top-level "url".
            if (isJson(json)){
                JSONObject object = new JSONObject(json);
                if (object.has("info")){
                    Object infoObject = object.get("info");
                    JSONObject info = null;
                    if (infoObject instanceof JSONArray){
                        JSONArray infoArray = (JSONArray) infoObject;
                        if (infoArray.length() > 0){
                            info = infoArray.getJSONObject(0);
                        }
                    }else if (infoObject instanceof JSONObject){
                        info = (JSONObject) infoObject;
                    }

                    if (info != null){
                        page_url = info.optString("page_url","none");
                        url_arg = info.optString("url_arg","");
                    }
                }else if (object.has("page_url") && object.has("url_arg")){
                    page_url = object.optString("page_url","none");
                    url_arg = object.optString("url_arg","");
                }else if (object.has("url")){
                    page_url = object.optString("url", "none");
                }
            }else if (isUrl(json)){
                page_url = json;
            }

            if (!page_url.equals("none")){
                // fullUrl only feeds the log line; the host is taken from page_url alone, so
                // url_arg never affects matching.
                fullUrl = page_url + url_arg;
                domain = getDomain(page_url);

                String policy = ConfigManager2.getInstance().getString(KGConfigKeys.cmdWebviewCtrl);
                if (policy != null && !policy.equals("")) {
                    JSONObject policyJson = new JSONObject(policy);
                    // optInt returns 0 for a missing key, so a policy without intercept_ctrl never
                    // blocks; report_ctrl is only logged here.
                    reportCtrl = policyJson.optInt("report_ctrl");
                    interceptCtrl = policyJson.optInt("intercept_ctrl");

                    if (interceptCtrl == 1) {
                        whiteListDomain = ConfigManager2.getInstance().getString(KGConfigKeys.cmdWebviewWhiteListDomain);
                        blackListDomain = ConfigManager2.getInstance().getString(KGConfigKeys.cmdWebviewBlackListDomain);
                        isDomainInWhiteList = isDomainInList(domain, whiteListDomain);
                        // The white list takes priority: a host on both lists is allowed, and the
                        // black list is consulted only for hosts not on the white list.
                        if (!isDomainInWhiteList) {
                            isDomainInBlackList = isDomainInList(domain, blackListDomain);
                            if (isDomainInBlackList) {
                                result = true;
                            }
                        }
                    }
                }
            }

            DebugLog.logDebugWithPrefix("H5CmdCtrl", "json=" + json + "\n"
                    + " cmd=" + cmd
                    + " fullUrl=" + fullUrl
                    + " domain=" + domain
                    + " reportCtrl=" + reportCtrl
                    + "\n interceptCtrl=" + interceptCtrl  //说明：如果interceptCtrl=1才会根据白黑名单做拦截判断
                    + " whiteListDomain="+ whiteListDomain
                    + " blackListDomain="+ blackListDomain
                    + "\n isDomainInWhiteList=" + isDomainInWhiteList
                    + " isDomainInBlackList=" + isDomainInBlackList
                    + " result=" + result);
        } catch (Exception e) {
            // Errors from parsing, config lookup or list matching end up here, and the method then
            // returns false.
            DebugLog.logErrorWithTag("H5CmdCtrl", "isIllegal error=" + e.getMessage() + " json=" + json + " cmd=" + cmd);
        }
        return result;
    }

    /**
     * 判断是否是json
     */
    private static boolean isJson(String text) {
        try {
            // The text is fully parsed here just to test it, and isIllegal parses it again to read
            // fields.
            new JSONObject(text);
            return true;
        } catch (Exception e) {
            return false;
        }
    }

    /**
     * 判断是否是url
     */
    private static boolean isUrl(String text) {
        try {
            // Any string the URL constructor accepts counts, so a URL with a known protocol passes
            // even without a host.
            new URL(text);
            return true;
        } catch (Exception e) {
            return false;
        }
    }

}
