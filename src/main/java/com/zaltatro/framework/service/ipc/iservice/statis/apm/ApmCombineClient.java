/*
 * Static helpers forward report and query calls to a remote IApmCombineModelService that is looked
 * up by name. Every public method first offers its arguments to the SwordProxy hook and returns
 * early when that hook reports isSupported. Otherwise it calls getService and makes one call on
 * the interface it returns. RemoteException and ConnectorNotFoundException are printed and
 * swallowed, so callers never see a failure.
 */
package com.zaltatro.framework.service.ipc.iservice.statis.apm;

import android.os.RemoteException;

import com.zaltatro.framework.service.ipc.core.RemoteServiceHelper;
import com.tencent.qqmusic.sword.SwordProxy;
import com.tencent.qqmusic.sword.SwordProxyResult;
import com.tencent.qqmusic.sword.SwordSwitches;

import net2.ConnectorNotFoundException;

public class ApmCombineClient
{
  public static void reportEvent(int type, String key, String value)
  {
    // A supported hook result replaces the remote call entirely. The other three public methods
    // use the same early-return guard with their own arguments.
    if (SwordSwitches.switches2 != null && SwordProxy.proxy3Arg(type, key, value, null, 191718751479317L).isSupported)
      return;
    try
    {
      getService().recordEventWithData(type, key, value);
      return;
    }
    catch (RemoteException remoteException)
    {
      remoteException.printStackTrace();
      return;
    }
    catch (ConnectorNotFoundException notFoundException)
    {
      notFoundException.printStackTrace();
    }
  }

  public static void reportEventCode(int type, String key)
  {
    if (SwordSwitches.switches2 != null && SwordProxy.proxy2Arg(type, key, null, 191727341413911L).isSupported)
      return;
    try
    {
      getService().recordEvent(type, key);
      return;
    }
    catch (RemoteException remoteException)
    {
      remoteException.printStackTrace();
      return;
    }
    catch (ConnectorNotFoundException notFoundException)
    {
      notFoundException.printStackTrace();
    }
  }

  public static void reportEventExtra(int type, String key, String value, String extra)
  {
    if (SwordSwitches.switches2 != null && SwordProxy.proxy4Arg(type, key, value, extra, null, 191723046446614L).isSupported)
      return;
    try
    {
      getService().reportEventDetail(type, key, value, extra);
      return;
    }
    catch (RemoteException remoteException)
    {
      remoteException.printStackTrace();
      return;
    }
    catch (ConnectorNotFoundException notFoundException)
    {
      notFoundException.printStackTrace();
    }
  }

  /**
   * Resolves the service again on every call, with nothing cached. The hook may hand back a ready
   * instance; otherwise the binder that RemoteServiceHelper returns for the name is wrapped by the
   * stub's asInterface.
   */
  private static IApmCombineModelService getService()
    throws ConnectorNotFoundException
  {
    if (SwordSwitches.switches2 != null)
    {
      SwordProxyResult proxyResult = SwordProxy.proxy0Arg(null, 191705866577426L);
      if (proxyResult.isSupported)
        return (IApmCombineModelService)proxyResult.result;
    }
    IApmCombineModelService service = IApmCombineModelService.IApmCombineModelServiceStub.asInterface(RemoteServiceHelper.getService("@1:@jit:ApmCombineModel"));
    // A null interface becomes a ConnectorNotFoundException carrying the same name, so callers
    // catch one exception type for a missing service instead of hitting a NullPointerException on
    // the next call.
    if (service == null)
      throw new ConnectorNotFoundException("@1:@jit:ApmCombineModel");
    return service;
  }

  public static String queryValue(int type, String key)
  {
    if (SwordSwitches.switches2 != null)
    {
      SwordProxyResult proxyResult = SwordProxy.proxy2Arg(type, key, null, 191710161544723L);
      if (proxyResult.isSupported)
        return (String)proxyResult.result;
    }
    try
    {
      String value = getService().getModelValue(type, key);
      return value;
    }
    catch (RemoteException remoteException)
    {
      remoteException.printStackTrace();
      return null;
    }
    catch (ConnectorNotFoundException notFoundException)
    {
      notFoundException.printStackTrace();
    }
    // Reached only after ConnectorNotFoundException. Like the RemoteException branch, it yields
    // null, so a null return can mean either a failure or a null answer from getModelValue.
    return null;
  }
}
