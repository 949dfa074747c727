/*
 * Carries one platform's web-log settings: sampling rate, blacklist, rate-limit count, window and
 * sleep time, maximum length, resource-log flag, on/off switch and host whitelist. Every accessor
 * first checks switches2, and if the proxy hook reports isSupported, it returns the hook's boxed
 * result cast to the field's type instead of the field. All nine fields have getters, but only
 * maxLength and sleepTime have setters. The other seven keep their Java defaults of 0, false or
 * null as far as this class goes.
 */
package com.zaltatro.common.web.log;

import androidx.annotation.IntRange;

import com.tencent.qqmusic.sword.SwordProxy;
import com.tencent.qqmusic.sword.SwordProxyResult;
import com.tencent.qqmusic.sword.SwordSwitches;

import java.util.List;

public class WebLogPlatform {
  /**
   * 采样率
   */
  private int apmRate;
  /**
   * 黑名单
   */
  private List<BlackItem> blackList;
  /**
   * 最大的打印条数
   */
  private int limit;
  /**
   * 最大的限制打印的时间
   */
  private int limitTime;
  /**
   * 最大日志长度
   */
  private int maxLength;
  /**
   * 是否开启资源日志
   */
  private boolean resourceValue;
  /**
   * 触发频率限制后的休眠时间
   */
  private int sleepTime;
  /**
   * 开关
   */
  private boolean switchValue;
  /**
   * Host白名单
   */
  private List<String> whiteHost;

  public int getApmRate() {
    if (SwordSwitches.switches2 != null) {
      SwordProxyResult result = SwordProxy.proxy0Arg(this, 185435214231574L);
      if (result.isSupported) {
        // The Integer cast unboxes the hook's result to the int return type.
        return (Integer) result.result;
      }
    }
    return this.apmRate;
  }

  public List<BlackItem> getBlackList() {
    if (SwordSwitches.switches2 != null) {
      SwordProxyResult result = SwordProxy.proxy0Arg(this, 185400854492694L);
      if (result.isSupported) {
        // The hook's result is cast to a raw List, so the element type is not checked at this
        // point.
        return (List) result.result;
      }
    }
    return this.blackList;
  }

  public int getLimit() {
    if (SwordSwitches.switches2 != null) {
      SwordProxyResult result = SwordProxy.proxy0Arg(this, 185418034362386L);
      if (result.isSupported) {
        return (Integer) result.result;
      }
    }
    return this.limit;
  }

  public int getLimitTime() {
    if (SwordSwitches.switches2 != null) {
      SwordProxyResult result = SwordProxy.proxy0Arg(this, 185422329329683L);
      if (result.isSupported) {
        return (Integer) result.result;
      }
    }
    return this.limitTime;
  }

  public int getMaxLength() {
    if (SwordSwitches.switches2 != null) {
      SwordProxyResult result = SwordProxy.proxy0Arg(this, 185409444427792L);
      if (result.isSupported) {
        return (Integer) result.result;
      }
    }
    return this.maxLength;
  }

  public boolean getResourceValue() {
    if (SwordSwitches.switches2 != null) {
      SwordProxyResult result = SwordProxy.proxy0Arg(this, 185396559525397L);
      if (result.isSupported) {
        return (Boolean) result.result;
      }
    }
    return this.resourceValue;
  }

  public int getSleepTime() {
    if (SwordSwitches.switches2 != null) {
      SwordProxyResult result = SwordProxy.proxy0Arg(this, 185426624296980L);
      if (result.isSupported) {
        return (Integer) result.result;
      }
    }
    return this.sleepTime;
  }

  public boolean getSwitchValue() {
    if (SwordSwitches.switches2 != null) {
      SwordProxyResult result = SwordProxy.proxy0Arg(this, 185392264558100L);
      if (result.isSupported) {
        return (Boolean) result.result;
      }
    }
    return this.switchValue;
  }

  public List<String> getWhiteHost() {
    if (SwordSwitches.switches2 != null) {
      SwordProxyResult result = SwordProxy.proxy0Arg(this, 185405149459991L);
      if (result.isSupported) {
        return (List) result.result;
      }
    }
    return this.whiteHost;
  }

  public void setMaxLength(@IntRange(from = -2147483648L) int maxLength) {
    if (SwordSwitches.switches2 != null && SwordProxy.proxy1Arg(maxLength, this, 185413739395089L).isSupported) {
      return;
    }
    this.maxLength = maxLength;
  }

  public void setSleepTime(@IntRange(from = -2147483648L) int sleepTime) {
    if (SwordSwitches.switches2 != null && SwordProxy.proxy1Arg(sleepTime, this, 185430919264277L).isSupported) {
      return;
    }
    this.sleepTime = sleepTime;
  }

}
