/*
 * Records the URL a response came from and the keep-alive job groups that apply to it. Each setter
 * can be taken over by SwordProxy, and in that case the field is left unchanged.
 */
package net;

import app.network.retry.JobGroup;
import com.zaltatro.common.network.protocol.ResponsePackage;
import com.tencent.qqmusic.sword.SwordProxy;
import com.tencent.qqmusic.sword.SwordSwitches;

import java.util.List;

public abstract class BaseResponse<T> implements ResponsePackage<T> {

  private List<JobGroup> keepAliveModes;
  private String url;

  public void setUrl(String url) {
    if (SwordSwitches.switches2 != null && SwordProxy.proxy1Arg(url, this, 203027400538134L).isSupported) {
      return;
    }
    this.url = url;
  }

  public void setKeepAliveModes(List<JobGroup> keepAliveTypes) {
    if (SwordSwitches.switches2 != null && SwordProxy.proxy1Arg(keepAliveTypes, this, 203035990473232L).isSupported) {
      return;
    }
    this.keepAliveModes = keepAliveTypes;
  }
}
