/*
 * Holds one page's cached-request rules, its prefetched results and a weak link to the fragment
 * that owns it, behind a numeric state. isValid decides whether a cacher may be used, matchRule
 * picks the first rule that can take a request, and injectCacheData writes the prefetched results
 * into the page's HTML at most once. The manager in this package keeps cachers keyed by page base
 * URL and calls these methods.
 */
package com.zaltatro.common.web.apicacher;

import com.zaltatro.common.base.AbsFrameworkFragment;
import com.zaltatro.common.utils.DebugLog;
import com.tencent.qqmusic.sword.SwordProxy;
import com.tencent.qqmusic.sword.SwordProxyResult;
import com.tencent.qqmusic.sword.SwordSwitches;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import org.json.JSONObject;

public class ApiCacher
{
  /**
   * Rules in list order; matchRule returns the first one that fits.
   */
  private ArrayList<CachedRequest> rules;
  /**
   * Prefetched results as string pairs; set to null after a successful injection.
   */
  private ConcurrentHashMap<String, String> cacheData;
  /**
   * Weak, so holding a cacher does not keep the fragment alive; getFragment may return null once
   * it is collected.
   */
  private WeakReference<AbsFrameworkFragment> fragmentRef;
  /**
   * Set on the first injection attempt, so the data is written into a page at most once.
   */
  private boolean injected;
  private boolean valid;
  private int state;
  
  public AbsFrameworkFragment getFragment()
  {
    if (SwordSwitches.switches2 != null)
    {
      SwordProxyResult result = SwordProxy.proxy0Arg(this, 184692184878609L);
      if (result.isSupported)
      {
        AbsFrameworkFragment result1 = (AbsFrameworkFragment)result.result;

        return result1;
      }
    }
    return fragmentRef != null ? (AbsFrameworkFragment)fragmentRef.get() : null;
  }
  
  /**
   * Returns the field named valid as it stands; isValid treats true as expired.
   */
  public boolean isExpired()
  {
    if (SwordSwitches.switches2 != null)
    {
      SwordProxyResult result = SwordProxy.proxy0Arg(this, 184683594943511L);
      if (result.isSupported)
      {
        boolean result1 = ((Boolean)result.result).booleanValue();

        return result1;
      }
    }
    return valid;
  }
  
  public boolean isValid()
  {
    if (SwordSwitches.switches2 != null)
    {
      SwordProxyResult result = SwordProxy.proxy0Arg(this, 184709364747797L);
      if (result.isSupported)
      {
        boolean result1 = ((Boolean)result.result).booleanValue();

        return result1;
      }
    }
    // States 5 and 2 are valid unless expired, which logs a null-config reason; the rest log the state and return false.
    if ((state == 5) || (state == 2))
    {
      if (isExpired())
      {
        DebugLog.logDebugWithPrefix("apicacher:ApiCacher", "isValid: false -> 过期:" + "this.apiRuleConfig 为null");
        return false;
      }
      return true;
    }
    DebugLog.logDebugWithPrefix("apicacher:ApiCacher", "isValid: false -> state:" + state);

    return false;
  }
  
  public CachedRequest matchRule(JSONObject mJsonObject, boolean isMobileCall, boolean ownerFragInVisible)
  {
    if (SwordSwitches.switches2 != null)
    {
      SwordProxyResult result = SwordProxy.proxy3Arg(mJsonObject, isMobileCall, ownerFragInVisible, this, 184765199323666L);
      if (result.isSupported)
      {
        CachedRequest result1 = CachedRequest.class.cast(result.result);

        return result1;
      }
    }
    // Stricter than isValid: only state 2 matches, so a state-5 cacher that passes isValid still
    // yields null here. In state 2 the rules list must be non-null.
    if (state != 2)
    {
      DebugLog.logDebugWithPrefix("apicacher:ApiCacher", "缓存规则还未成功解析");
      return null;
    }
    // A rule is taken only if canServe() is false, its mobile-call flag equals the caller's and
    // its request pattern matches. When ownerFragInVisible is false, the rule is first flagged
    // prefetch-ready.
    for (int i = 0; i < rules.size(); i++)
    {
      CachedRequest cachedRequest = (CachedRequest)rules.get(i);
      if ((!cachedRequest.canServe()) && (cachedRequest.isMobileCall() == isMobileCall) && (cachedRequest.isRequestMatch(mJsonObject)))
      {
        if (!ownerFragInVisible) {
          cachedRequest.setPrefetchReady(true);
        }
        return cachedRequest;
      }
    }
    return null;
  }
  
  public void releaseFragment(AbsFrameworkFragment fragment)
  {
    if (SwordSwitches.switches2 != null)
    {
      boolean result = SwordProxy.proxy1Arg(fragment, this, 184696479845906L).isSupported;
      if (result) {
        return;
      }
    }
    // A null fragment, a different fragment or an already cleared reference returns early;
    // getFragment then gives null, so fragmentRef is never dereferenced while null.
    if ((fragment == null) || (!fragment.equals(getFragment()))) {
      return;
    }
    fragmentRef.clear();
    fragmentRef = null;
  }
  
  public String injectCacheData(String html)
  {
    if (SwordSwitches.switches2 != null)
    {
      SwordProxyResult result = SwordProxy.proxy1Arg(html, this, 184786674160151L);
      if (result.isSupported)
      {
        String result1 = (String)result.result;

        return result1;
      }
    }
    // Runs only while data remains and nothing has been injected. injected is set before the
    // attempt, so a page without </head>, or an attempt that throws, is not retried, though
    // cacheData is kept.
    if ((cacheData != null) && (cacheData.size() > 0) && (!injected))
    {
      injected = true;
      try
      {
        JSONObject cmdData = new JSONObject();
        for (Map.Entry<String, String> stringStringEntry : cacheData.entrySet()) {
          cmdData.put(stringStringEntry.getKey(), (String)stringStringEntry.getValue());
        }
        // Expose the prefetched results to the page before </head>
        String injectJs = "<script>if(window.external){window.external.cmdCacheData=" + cmdData.toString() + ";}</script>";
        // The search is case-sensitive. Example: with data {a:1}, <head></head> becomes
        // <head><script>if(window.external){window.external.cmdCacheData={"a":"1"};}</script></head>,
        // with each value written as a JSON string.
        int indexOfHead = html.indexOf("</head>");
        if (indexOfHead > -1)
        {
          cacheData = null;
          return html.substring(0, indexOfHead) + injectJs + html.substring(indexOfHead);
        }
      }
      catch (Exception e)
      {
        DebugLog.logDebugWithPrefix("apicacher:ApiCacher", "尝试插入预先请求的命令号结果失败");
        e.printStackTrace();
      }
    }
    return html;
  }
}
