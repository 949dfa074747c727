/*
 * Passes data-collection commands to SupportWorker by class name through PierceCallerClient, as an
 * int code plus a Bundle. ForeCaller encodes a page action as code 1, with the action under the
 * key "page", and an immediate send as code 2 with no bundle. SupportWorker.onCalling decodes the
 * same codes: for 1 it notifies PageMonitor, and for 2 it flushes the support collector. Codes and
 * key must stay identical on both sides.
 */
package com.zaltatro.common.datacollect;

import android.os.Bundle;

import com.zaltatro.common.datacollect.player.clientreport.assist.PageAction;
import com.zaltatro.common.datacollect.player.clientreport.assist.PageMonitor;
import com.zaltatro.framework.service.ipc.iservice.piercecaller.PierceCallerClient;
import com.tencent.qqmusic.sword.SwordProxy;
import com.tencent.qqmusic.sword.SwordProxyResult;
import com.tencent.qqmusic.sword.SwordSwitches;

public class RemoteCallerForDataCollect {

  /**
   * Builds a new ForeCaller on every call; it holds no per-instance state, so instances are
   * interchangeable.
   */
  public static ForeCaller getInstance() {
    if (SwordSwitches.switches2 != null) {
      SwordProxyResult result = SwordProxy.proxy0Arg(null, 106128641929237L);
      if (result.isSupported) {
        return (ForeCaller) result.result;
      }
    }
    return new ForeCaller();
  }

  interface ICallFromFore {

  }

  public static class SupportWorker implements ICallFromFore {

    public void onCalling(int code, Bundle bundle) {
      if (SwordSwitches.switches2 != null) {
        SwordProxyResult result = SwordProxy.proxy2Arg(code, bundle, this, 107537391223317L);
        if (result.isSupported) {
          return;
        }
      }
      if (bundle != null) {
        // Setting this class's loader lets the Bundle unmarshal the PageAction parcelable, which
        // the framework's default loader may not resolve.
        bundle.setClassLoader(getClass().getClassLoader());
      }
      // Code 1 needs a bundle holding "page", code 2 ignores the bundle, and any other code does
      // nothing.
      switch (code) {
        case 1:
          syncPageAction((PageAction) bundle.getParcelable("page"));
          break;
        case 2:
          sendCollectedDataAtOnce();
          break;
      }
    }

    public void syncPageAction(PageAction pageAction) {
      if (SwordSwitches.switches2 != null) {
        SwordProxyResult result = SwordProxy.proxy1Arg(pageAction, this, 107541686190614L);
        if (result.isSupported) {
          return;
        }
      }
      PageMonitor.getInstance().notifyCallbacks(pageAction);
    }

    public void sendCollectedDataAtOnce() {
      if (SwordSwitches.switches2 != null) {
        SwordProxyResult result = SwordProxy.proxy0Arg(this, 107545981157911L);
        if (result.isSupported) {
          return;
        }
      }
      DataCollector.getSupportCollector().flushData();
    }

  }

  interface ICallFromSupport {

  }

  public static class ForeCaller implements ICallFromFore {

    /**
     * The target is named by this class name and the method string "onCalling", so that method
     * must keep its (int, Bundle) signature.
     */
    private static final String workerName = SupportWorker.class.getName();
    /**
     * Private, so instances come only from RemoteCallerForDataCollect.getInstance.
     */
    private ForeCaller() {

    }
    public void sendCollectAtOnce() {
      if (SwordSwitches.switches1 != null) {
        SwordProxyResult result = SwordProxy.proxy0Arg(this, 102220223167503L);
        if (result.isSupported) {
          return;
        }
      }
      sendToSupport(2, null);
    }

    public void sendToSupport(int code, Bundle bundle) {
      if (SwordSwitches.switches1 != null) {
        SwordProxyResult result = SwordProxy.proxy2Arg(code, bundle, this, 102211633232909L);
        if (result.isSupported) {
          return;
        }
      }
      PierceCallerClient.invokeWithIntAndBundle(workerName, "onCalling", code, bundle);
    }

    public void sendPageAction(PageAction pageAction) {
      if (SwordSwitches.switches1 != null) {
        SwordProxyResult result = SwordProxy.proxy1Arg(pageAction, this, 102215928200206L);
        if (result.isSupported) {
          return;
        }
      }
      Bundle bundle = new Bundle();
      bundle.putParcelable("page", pageAction);
      sendToSupport(1, bundle);
    }

  }

  public static class ForeWorker  implements ICallFromSupport {
  }
}
