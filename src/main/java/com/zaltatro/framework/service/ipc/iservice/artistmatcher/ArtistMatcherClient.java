/*
 * Static client for the artist matcher over Binder: getService resolves the named binder and wraps
 * it, and getTags forwards one string to fetchTags on it. A failure is reported through DebugLog
 * and replaced by a fallback value instead of reaching the caller.
 */
package com.zaltatro.framework.service.ipc.iservice.artistmatcher;

import com.zaltatro.common.utils.DebugLog;
import com.zaltatro.framework.service.ipc.core.RemoteServiceHelper;
import com.tencent.qqmusic.sword.SwordProxy;
import com.tencent.qqmusic.sword.SwordProxyResult;
import com.tencent.qqmusic.sword.SwordSwitches;

import net2.ConnectorNotFoundException;

public class ArtistMatcherClient
{
  public static String[] getTags(String paramString)
  {
    if (SwordSwitches.switches2 != null)
    {
      SwordProxyResult localSwordProxyResult = SwordProxy.proxy1Arg(paramString, null, 192551975147031L);
      if (localSwordProxyResult.isSupported)
        return (String[])localSwordProxyResult.result;
    }
    try
    {
      String[] tags = getService().fetchTags(paramString);
      return tags;
    }
    catch (Exception e)
    {
     DebugLog.reportError(e);
    }
    // Fallback after any exception, a missing service included: a two-element array of empty
    // strings, never null.
    return new String[] { "", "" };
  }

  private static IArtistMatcherService getService()
          throws ConnectorNotFoundException
  {
    if (SwordSwitches.switches2 != null)
    {
      SwordProxyResult localSwordProxyResult = SwordProxy.proxy0Arg(null, 192526205343249L);
      if (localSwordProxyResult.isSupported)
        return (IArtistMatcherService)localSwordProxyResult.result;
    }
    // asInterface returns null for a null binder, so a lookup that finds nothing ends in the
    // ConnectorNotFoundException below.
    IArtistMatcherService service = IArtistMatcherService.Stub.asInterface(RemoteServiceHelper.getService("@2:@jit:ArtistMatcher"));
    if (service == null)
      throw new ConnectorNotFoundException("@2:@jit:ArtistMatcher");
    return service;
  }
}
