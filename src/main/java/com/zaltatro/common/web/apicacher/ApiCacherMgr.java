/*
 * Routes web requests to the cacher for their page, keyed by the base URL of the page that made
 * them. Ajax requests come through interceptAjax and native commands through interceptCommand.
 * Both parse the page URL, look up a valid cacher, ask it for a matching rule and let that rule
 * answer; they return null or false to let the request proceed normally. injectCache writes a
 * cacher's results into page HTML, and clearFragment drops a finished fragment from every cacher.
 * One shared instance holds the map.
 */
package com.zaltatro.common.web.apicacher;

import com.zaltatro.common.base.AbsFrameworkFragment;
import com.zaltatro.common.utils.DebugLog;
import com.zaltatro.common.web.IKugouBaseWebCommonCallback;
import com.tencent.qqmusic.sword.SwordProxy;
import com.tencent.qqmusic.sword.SwordProxyResult;
import com.tencent.qqmusic.sword.SwordSwitches;
import com.tencent.smtt.export.external.interfaces.WebResourceResponse;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import org.json.JSONObject;

public class ApiCacherMgr
{
  /**
   * volatile, so a fully built instance is visible to every thread.
   */
  private static volatile ApiCacherMgr instance;
  
  private long lastTime = 0L;
  private final ConcurrentHashMap<String, ApiCacher> apiCachers = new ConcurrentHashMap<>();
  
  private ApiCacherMgr() {}
  
  /**
   * The method is synchronized, so only one thread at a time runs the null checks; the first call
   * creates the instance.
   */
  public static synchronized ApiCacherMgr getInstance()
  {
    if (SwordSwitches.switches2 != null)
    {
      SwordProxyResult result = SwordProxy.proxy0Arg(null, 184795264095249L);
      if (result.isSupported)
      {
        ApiCacherMgr result1 = (ApiCacherMgr)result.result;

        return result1;
      }
    }
    if (instance == null) {
      synchronized (ApiCacherMgr.class)
      {
        if (instance == null) {
          instance = new ApiCacherMgr();
        }
      }
    }
    return instance;
  }
  
  /**
   * Shared by both interceptors: a missing cacher and an invalid one log different messages, but
   * both give null, meaning no match.
   */
  private CachedRequest matchCacher(String keyUrl, JSONObject mJsonObject, boolean isMobileCall, boolean ownerFragInVisible)
  {
    if (SwordSwitches.switches2 != null)
    {
      SwordProxyResult result = SwordProxy.proxy4Arg(keyUrl, mJsonObject, isMobileCall, ownerFragInVisible, this, 184803854029843L);
      if (result.isSupported)
      {
        CachedRequest result1 = CachedRequest.class.cast(result.result);

        return result1;
      }
    }
    ApiCacher apiCacher = (ApiCacher)apiCachers.get(keyUrl);
    if ((apiCacher == null) || (!apiCacher.isValid()))
    {
      if (apiCacher != null) {
        DebugLog.logDebugWithPrefix("apicacher:ApiCacherMgr", "匹配到对应的apiCacher但是isValid为false");
      } else {
        DebugLog.logDebugWithPrefix("apicacher:ApiCacherMgr", "未匹配到对应的apiCacher");
      }
      return null;
    }
    DebugLog.logDebugWithPrefix("apicacher:ApiCacherMgr", "匹配到对应的apiCacher");

    return apiCacher.matchRule(mJsonObject, isMobileCall, ownerFragInVisible);
  }
  
  public WebResourceResponse interceptAjax(String url, String mOriginUrl, String method, Map<String, String> headers)
  {
    if (SwordSwitches.switches2 != null)
    {
      SwordProxyResult result = SwordProxy.proxy4Arg(url, mOriginUrl, method, headers, this, 184812443964437L);
      if (result.isSupported)
      {
        WebResourceResponse result1 = WebResourceResponse.class.cast(result.result);

        return result1;
      }
    }
    // Only API requests are considered; anything else returns null at once, so the web view loads
    // it itself.
    if (!RequestUtils2.isApiRequest(url)) {
      return null;
    }
    long nbegin = System.currentTimeMillis();
    CachedRequest cachedRequest = null;

    WebUrlInfo webInfo = WebUrlInfo.parse(mOriginUrl);
    if (webInfo == null)
    {
      DebugLog.logInfoWithTag("apicacher:ApiCacherMgr", "apicacher:ajax拦截:解析得mOriginUrl参数失败，直接放行 ->" + mOriginUrl);

      return null;
    }

    // The page URL, not the request URL, picks the cacher, because its base URL is the map key.
    String keyUrl = webInfo.getBaseUrl();
    DebugLog.logDebugWithPrefix("apicacher:ApiCacherMgr", "apicacher:ajax:matched from webview:requestUrl:" + url + ", mOriginUrl->" + mOriginUrl + ",keyUrl -> " + keyUrl);

    // The request URL is turned into JSON for rule matching; a URL that cannot be converted is let
    // through.
    JSONObject mJsonObject = RequestUtils2.requestUrlToJson(url);
    if (mJsonObject == null) {
      return null;
    }
    // Case-sensitive: only the exact lowercase method options sets the flag. Ajax matching always
    // passes false as the mobile-call flag, so only rules whose flag is false can match.
    boolean ownerFragInVisible = "options".equals(method);
    cachedRequest = getInstance().matchCacher(keyUrl, mJsonObject, false, ownerFragInVisible);
    if (cachedRequest == null) {
      return null;
    }
    WebResourceResponse interceptResponse = null;
    // A flagged request gets the rule's options response, built from the request headers; any
    // other match gets the rule's handled response, and matchRule has already marked that rule
    // prefetch-ready.
    if (ownerFragInVisible) {
      interceptResponse = cachedRequest.buildOptionsResponse(headers);
    } else {
      interceptResponse = cachedRequest.handleRequest(headers);
    }
    long nEnd = System.currentTimeMillis();
    DebugLog.logDebugWithPrefix("apicacher:ApiCacherMgr", "apicacher:ajax:matched 拦截命中, 开始 -> " + nbegin + ", 结束 -> " + nEnd + ", 耗时->" + (nEnd - nbegin));

    return interceptResponse;
  }
  
  /**
   * Returns true when a rule matched and its response has been dispatched to callback, and false
   * when the caller should run the command normally.
   */
  public boolean interceptCommand(JSONObject cmdJsonObject, IKugouBaseWebCommonCallback callback, String mOriginUrl, boolean ownerFragInVisible)
  {
    if (SwordSwitches.switches2 != null)
    {
      SwordProxyResult result = SwordProxy.proxy4Arg(cmdJsonObject, callback, mOriginUrl, ownerFragInVisible, this, 184808148997140L);
      if (result.isSupported)
      {
        boolean result1 = ((Boolean)result.result).booleanValue();

        return result1;
      }
    }
    boolean bHit = false;

    long nbegin = System.currentTimeMillis();
    // optString yields an empty string when url is absent, so a command without one, e.g.
    // {"cmd":1}, returns false straight away.
    String url = cmdJsonObject.optString("url", "");
    if (url.length() == 0)
    {
      DebugLog.logInfoWithTag("apicacher:ApiCacherMgr", "186拦截:解析得url为空，直接放行");

      return false;
    }

    WebUrlInfo webInfo = WebUrlInfo.parse(mOriginUrl);
    if (webInfo == null)
    {
      DebugLog.logInfoWithTag("apicacher:ApiCacherMgr", "186拦截:解析得mOriginUrl参数失败，直接放行 ->" + mOriginUrl);

      return false;
    }
    String keyUrl = webInfo.getBaseUrl();

    // Commands match only rules whose mobile-call flag is true, always with the visibility flag
    // false, so matchRule marks the match prefetch-ready; the caller's own flag goes only to
    // dispatchResponse.
    CachedRequest cachedRequest = getInstance().matchCacher(keyUrl, cmdJsonObject, true, false);
    if (cachedRequest != null) {
      bHit = true;
    }
    if (bHit)
    {
      DebugLog.logInfoWithTag("apicacher:ApiCacherMgr", "186拦截:拦截并准备返回结果：" + url);

      cachedRequest.dispatchResponse(cmdJsonObject, callback, ownerFragInVisible);
    }
    else
    {
      DebugLog.logInfoWithTag("apicacher:ApiCacherMgr", "186拦截:未缓存该url：" + cmdJsonObject.toString() + ", mOriginUrl:" + mOriginUrl);
    }

    DebugLog.logInfoWithTag("apicacher:ApiCacherMgr", "186拦截匹配时间:" + (System.currentTimeMillis() - nbegin) + "ms, ->" + url);

    return bHit;
  }
  
  /**
   * Offers the fragment to every cacher; only a cacher whose weak reference holds an equal
   * fragment lets go of it.
   */
  public void clearFragment(AbsFrameworkFragment fragment)
  {
    if (SwordSwitches.switches2 != null)
    {
      boolean result = SwordProxy.proxy1Arg(fragment, this, 184833918801426L).isSupported;
      if (result) {
        return;
      }
    }
    for (Map.Entry<String, ApiCacher> stringApiCacherEntry : apiCachers.entrySet())
    {
      ApiCacher apiCacher = (ApiCacher)stringApiCacherEntry.getValue();
      apiCacher.releaseFragment(fragment);
    }
  }
  
  /**
   * Same lookup as matchCacher: an unparsable page URL, a missing cacher or an invalid cacher
   * returns the HTML unchanged.
   */
  public String injectCache(String mOriginUrl, String html)
  {
    if (SwordSwitches.switches2 != null)
    {
      SwordProxyResult result = SwordProxy.proxy2Arg(mOriginUrl, html, this, 184829623834129L);
      if (result.isSupported)
      {
        String result1 = (String)result.result;

        return result1;
      }
    }
    WebUrlInfo webInfo = WebUrlInfo.parse(mOriginUrl);
    if (webInfo == null) {
      return html;
    }
    String keyUrl = webInfo.getBaseUrl();
    ApiCacher apiCacher = (ApiCacher)apiCachers.get(keyUrl);
    if ((apiCacher == null) || (!apiCacher.isValid())) {
      return html;
    }
    return apiCacher.injectCacheData(html);
  }
}
