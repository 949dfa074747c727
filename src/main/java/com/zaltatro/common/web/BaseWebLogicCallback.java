/*
 * Gives web page logic a base that keeps the host callback it drives, and derives a key string
 * from a URL and a user id. buildCacheKey is static and needs no instance. onPause is the only
 * method of the logic interface given a body here, so concrete subclasses supply the rest. Each
 * method first offers its call to the proxy hook and returns the hook's result when the hook
 * reports the call as supported.
 */
package com.zaltatro.common.web;

import com.zaltatro.android.app.config.KGConfigKeys;
import com.zaltatro.common.config.CommonConfigKeys;
import com.tencent.qqmusic.sword.SwordProxy;
import com.tencent.qqmusic.sword.SwordProxyResult;
import com.tencent.qqmusic.sword.SwordSwitches;

import app.util6.ParamCrypto;

import java.net.MalformedURLException;
import java.net.URL;

import config3.ConfigManager2;

public abstract class BaseWebLogicCallback
  implements IKugouWebLogicCallBack
{
  /**
   * Host that the logic works through; the constructor sets it and subclasses can read it.
   */
  protected IKugouBaseWebCallback callback;
  
  public BaseWebLogicCallback(IKugouBaseWebCallback callback)
  {
    this.callback = callback;
  }
  
  public static String buildCacheKey(String url, String userId)
  {
    if (SwordSwitches.switches2 != null)
    {
      SwordProxyResult result = SwordProxy.proxy2Arg(url, userId, null, 185611307893271L);
      if (result.isSupported)
      {
        String result1 = (String)result.result;
  
        return result1;
      }
    }
    String baseUrl;
    String host = "unknown";
    String proto = "http";
    StringBuilder builder = new StringBuilder();

    // A malformed URL is only logged, which leaves host as unknown and protocol as http; for
    // example, unknown has length 7, builds 7unknown and reverses to nwonknu7.
    try
    {
      host = new URL(url).getHost();
      proto = new URL(url).getProtocol();
    }
    catch (MalformedURLException e)
    {
      e.printStackTrace();
    }

    // Host length (capped at 9) plus the host's last 11 chars, reversed, then a protocol marker and the id
    int len = host.length();
    String lenName = len >= 9 ? "9" : String.valueOf(host.length());
    builder.append(lenName);
    builder.append(len > 11 ? host.substring(len - 11, len) : host);
    builder.reverse();
    String fromProtocol = proto.equals("http") ? ":" : "::";
    builder.append(fromProtocol).append(userId);

    // With the flag off the result is simply the user id; with it on, the built string is
    // encrypted with the configured key and prefixed with h5.
    if (ConfigManager2.getInstance().getBoolean(KGConfigKeys.h5TokenApiProtocol))
    {
      String str = ParamCrypto.encrypt(String.valueOf(builder), ConfigManager2.getInstance().getString(CommonConfigKeys.puluAppRsa));

      baseUrl = "h5" + str;
    }
    else
    {
      baseUrl = userId;
    }

    return baseUrl;
  }
  
  /**
   * Does no work of its own beyond the proxy hook; subclasses can override it.
   */
  public void onPause()
  {
    if (SwordSwitches.switches2 != null) {
      boolean result = SwordProxy.proxy0Arg(this, 185615602861072L).isSupported;
    }
  }
}
