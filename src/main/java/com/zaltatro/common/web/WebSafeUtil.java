package com.zaltatro.common.web;

import android.net.Uri;
import android.text.TextUtils;

import com.zaltatro.android.app.config.KGConfigKeysBase;
import com.zaltatro.common.constant.GlobalEnv;
import com.zaltatro.common.exceptionreport.ERM;
import com.zaltatro.common.utils.DebugLog;
import com.tencent.qqmusic.sword.SwordProxy;
import com.tencent.qqmusic.sword.SwordProxyResult;
import com.tencent.qqmusic.sword.SwordSwitches;
import com.tencent.smtt.export.external.interfaces.WebResourceResponse;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.regex.Pattern;

import app.AppState;
import config3.ConfigManager2;

public final class WebSafeUtil
{
  /**
   * The app's package name, read when the class loads; it is spliced into the built-in allow
   * entries of both checkers.
   */
  public static final String authority = AppState.getPackageName();
  
  @SchemeType
  private static int getSchemeType(String url)
  {
    if (SwordSwitches.switches2 != null)
    {
      SwordProxyResult result = SwordProxy.proxy1Arg(url, null, 184597695596563L);
      if (result.isSupported)
      {
        Integer result1 = (Integer)result.result;

        return result1;
      }
    }
    if (url.startsWith("file://")) {
      return 1;
    }
    if (url.startsWith("content://")) {
      return 2;
    }
    return -1;
  }
  
  /**
   * Returns null, meaning no interception, for other schemes and for allowed URLs; only a refused
   * file or content URL gets a substituted response.
   */
  public static WebResourceResponse shouldInterceptRequest(String url)
  {
    if (SwordSwitches.switches2 != null)
    {
      SwordProxyResult result = SwordProxy.proxy1Arg(url, null, 184593400629266L);
      if (result.isSupported)
      {
        WebResourceResponse result1 = (WebResourceResponse)result.result;

        return result1;
      }
    }
    if (DebugLog.loggingActive) {
      DebugLog.logDebugWithPrefix("web_url_safe", "req: " + url);
    }
    IUrlPathCheck pathCheck;
    switch (getSchemeType(url))
    {
    case 1: 
      pathCheck = FileUrlPathCheck.getInstance();
      break;
    case 2: 
      pathCheck = ContentUrlPathCheck.getInstance();
      break;
    default: 
      return null;
    }
    if (pathCheck.isAllowed(url)) {
      return null;
    }
    // Blocked: report and answer with an empty response
    ERM.getInstance().report(11440077, url);
    return new WebResourceResponse();
  }
  
  public static boolean checkOverrideUrl(@SchemeType int type, String url)
  {
    if (SwordSwitches.switches2 != null)
    {
      SwordProxyResult result = SwordProxy.proxy2Arg(type, url, null, 184601990563860L);
      if (result.isSupported)
      {
        boolean result1 = ((Boolean)result.result).booleanValue();

        return result1;
      }
    }
    if (DebugLog.loggingActive) {
      DebugLog.logDebugWithPrefix("web_url_safe", "ovr: " + url);
    }
    IUrlPathCheck pathCheck;
    switch (type)
    {
    case 1: 
      pathCheck = FileUrlPathCheck.getInstance();
      break;
    case 2: 
      pathCheck = ContentUrlPathCheck.getInstance();
      break;
    default: 
      return false;
    }
    if (pathCheck.isAllowed(url)) {
      return false;
    }
    ERM.getInstance().report(11440077, url);
    return true;
  }
  
  private static boolean hasParentSegment(String url)
  {
    int end = url.length();
    int query = url.indexOf('?');
    if (query >= 0) {
      end = query;
    }
    int fragment = url.indexOf('#');
    if ((fragment >= 0) && (fragment < end)) {
      end = fragment;
    }
    String path = Uri.decode(url.substring(0, end));
    for (String segment : path.split("[/\\\\]")) {
      if ("..".equals(segment)) {
        return true;
      }
    }
    return false;
  }
  
  /**
   * Marker annotation for the scheme-type ints that getSchemeType returns; it declares no members.
   */
  @interface SchemeType {}
  
  /**
   * Allows file URLs inside the asset directory or the GlobalEnv root directory, plus URLs that
   * fully match the mini-app pattern or any configured pattern.
   */
  private static class FileUrlPathCheck
    implements WebSafeUtil.IUrlPathCheck
  {
    /**
     * Prefixes are plain startsWith tests; the root entry ends with a slash, so only paths inside
     * the root match.
     */
    private static final List<String> allowedPrefixes = new ArrayList<String>()
    {
      {
        add("file:///android_asset/");
        add("file://" + new File(GlobalEnv.ROOT_DIR).getAbsolutePath() + "/");
      }
    };
    private static final List<String> allowedPatterns = new ArrayList<String>()
    {
      {
        add("file:///.*/" + WebSafeUtil.authority + "/files/miniapp/.*");
      }
    };
    
    /**
     * Appends the configured whitelist patterns to the shared static list. Only the holder calls
     * this constructor, once, so the patterns are added a single time and later config changes are
     * not seen.
     */
    private FileUrlPathCheck()
    {
      String[] patterns = ConfigManager2.getInstance().getStringArray(KGConfigKeysBase.webSafeWhitelist);
      if (patterns != null) {
        allowedPatterns.addAll(Arrays.asList(patterns));
      }
    }
    
    /**
     * Lazy holder: the instance, and with it the config read, is created when the holder class is
     * first initialised, which the JVM does once and thread-safely.
     */
    static WebSafeUtil.IUrlPathCheck getInstance()
    {
      if (SwordSwitches.switches2 != null)
      {
        SwordProxyResult result = SwordProxy.proxy0Arg(null, 184584810694672L);
        if (result.isSupported)
        {
          WebSafeUtil.IUrlPathCheck result1 = (WebSafeUtil.IUrlPathCheck)result.result;

          return result1;
        }
      }
      return FileUrlPathCheckHolder.INSTANCE;
    }
    
    /**
     * The parent-segment test runs first, so .. cannot ride on an allowed prefix. Empty entries
     * are skipped, prefixes are plain startsWith tests and patterns must match the whole URL; a
     * malformed configured pattern makes Pattern.matches throw.
     */
    @Override
    public boolean isAllowed(String url)
    {
      if (SwordSwitches.switches2 != null)
      {
        SwordProxyResult result = SwordProxy.proxy1Arg(url, this, 184589105661969L);
        if (result.isSupported)
        {
          boolean result1 = ((Boolean)result.result).booleanValue();

          return result1;
        }
      }
      if (WebSafeUtil.hasParentSegment(url)) {
        return false;
      }
      for (String allowedPrefix : allowedPrefixes) {
        if ((!TextUtils.isEmpty(allowedPrefix)) && (url.startsWith(allowedPrefix))) {
          return true;
        }
      }
      for (String allowedPattern : allowedPatterns) {
        if ((!TextUtils.isEmpty(allowedPattern)) && (Pattern.matches(allowedPattern, url))) {
          return true;
        }
      }
      return false;
    }
    
    /**
     * Holds the one shared instance that getInstance returns.
     */
    static class FileUrlPathCheckHolder
    {
      static FileUrlPathCheck INSTANCE = new FileUrlPathCheck();
    }
  }
  
  /**
   * Allows content URLs only under the mini-app path of the app's file-sharing provider, plus any
   * configured pattern; it has no built-in pattern.
   */
  private static class ContentUrlPathCheck
    implements WebSafeUtil.IUrlPathCheck
  {
    private static final List<String> allowedPrefixes = new ArrayList<String>()
    {
      {
        add("content://" + WebSafeUtil.authority + ".file.path.share/file_path/miniapp/");
      }
    };
    /**
     * Starts empty and is filled only by the constructor, from the same whitelist key that the
     * file checker reads.
     */
    private static final List<String> allowedPatterns = new ArrayList(0);
    
    private ContentUrlPathCheck()
    {
      String[] patterns = ConfigManager2.getInstance().getStringArray(KGConfigKeysBase.webSafeWhitelist);
      if (patterns != null) {
        allowedPatterns.addAll(Arrays.asList(patterns));
      }
    }
    
    static WebSafeUtil.IUrlPathCheck getInstance()
    {
      if (SwordSwitches.switches2 != null)
      {
        SwordProxyResult result = SwordProxy.proxy0Arg(null, 185568358219797L);
        if (result.isSupported)
        {
          WebSafeUtil.IUrlPathCheck result1 = (WebSafeUtil.IUrlPathCheck)result.result;

          return result1;
        }
      }
      return ContentUrlPathCheckHolder.INSTANCE;
    }
    
    /**
     * Uses the same order as the file checker: a parent segment refuses, then a prefix match, then
     * a full pattern match allows.
     */
    @Override
    public boolean isAllowed(String url)
    {
      if (SwordSwitches.switches2 != null)
      {
        SwordProxyResult result = SwordProxy.proxy1Arg(url, this, 185572653187094L);
        if (result.isSupported)
        {
          boolean result1 = ((Boolean)result.result).booleanValue();

          return result1;
        }
      }
      if (WebSafeUtil.hasParentSegment(url)) {
        return false;
      }
      for (String allowedPrefix : allowedPrefixes) {
        if ((!TextUtils.isEmpty(allowedPrefix)) && (url.startsWith(allowedPrefix))) {
          return true;
        }
      }
      for (String allowedPattern : allowedPatterns) {
        if ((!TextUtils.isEmpty(allowedPattern)) && (Pattern.matches(allowedPattern, url))) {
          return true;
        }
      }
      return false;
    }
    
    static class ContentUrlPathCheckHolder
    {
      static WebSafeUtil.ContentUrlPathCheck INSTANCE = new WebSafeUtil.ContentUrlPathCheck();
    }
  }
  
  /**
   * Common contract of the two checkers: true means the URL may load.
   */
  static abstract interface IUrlPathCheck
  {
    public abstract boolean isAllowed(String paramString);
  }
}
