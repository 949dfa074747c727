/*
 * Times one monitored action and hands the finished record to ApmStatisticsMgr.dispatch. A caller
 * first invokes onStart, then optionally onStartRequest and onStartLoadViews, which are ignored
 * until a start time exists, and later the matching end methods, which turn each start stamp into
 * an elapsed value. Every time field uses -2 as its "not recorded" marker, which hasStarted,
 * hasRequestStarted and isValidTime test for. When autoSendStatic is true, each successful end
 * call attempts a send through trySendStatic; otherwise the caller sends with
 * checkStaticOverAndSend. Most methods first let SwordProxy answer the call and return its result
 * when the proxy reports the call as supported.
 */
package com.zaltatro.common.apm;

import com.zaltatro.common.utils.DebugLog;
import com.tencent.qqmusic.sword.SwordProxy;
import com.tencent.qqmusic.sword.SwordProxyResult;
import com.tencent.qqmusic.sword.SwordSwitches;

import java.util.HashMap;

/**
 * Subclasses supply only getApmName, which names the record in failure logs and prefixes toString.
 */
public abstract class ApmBean
{
  /**
   * When true, trySendStatic refuses to dispatch until loadViewsTime has been measured.
   */
  public boolean autoSendOnLoadViews = false;
  /**
   * When true, trySendStatic refuses to dispatch until requestTime has been measured.
   */
  public boolean autoSendOnRequest = false;
  /**
   * When true, every successful end call attempts a send; when false, checkStaticOverAndSend is
   * the way to send.
   */
  public boolean autoSendStatic = true;
  /**
   * Overall elapsed time, -2 until onEnd measures it or trySendStatic derives it.
   */
  public long duration = -2L;
  /**
   * When true, onEnd is refused and duration is derived at send time from the later of the request
   * end and the view-load end; when false, onEnd must set duration before any send can pass.
   */
  public boolean endAtStartTime = true;
  /**
   * Extra key/value data, null after reset; only the ktv_datetime entry is read here, to override
   * duration.
   */
  public HashMap<String, String> externalParams;
  /**
   * When set, the next send reports zero for the request and view-load times, and for duration
   * unless ktv_datetime overrides it.
   */
  private boolean invalid = false;
  public long loadViewsTime = -2L;
  public float mPickupPercent = -1.0F;
  /**
   * Start stamps of the view load, the request and the whole action, each -2 until recorded; only
   * onStart sets mStartTime, and the other two are accepted only after it.
   */
  private long mStartLoadTime = -2L;
  private long mStartRequestTime = -2L;
  private long mStartTime = -2L;
  public long requestTime = -2L;
  public boolean reTry = false;
  public int state = 1;
  /**
   * Only appears in log lines and toString here.
   */
  public int type = -2;
  
  /**
   * Name used in the onEnd failure log and as the prefix of toString.
   */
  public abstract String getApmName();
  
  public HashMap<String, String> getExternalParams()
  {
    if (SwordSwitches.switches2 != null)
    {
      // If SwordProxy handles this call its result is returned instead of the field; the same
      // guard opens most methods below.
      SwordProxyResult result = SwordProxy.proxy0Arg(this, 186642100059671L);
      if (result.isSupported) {
        return (HashMap<String, String>) result.result;
      }
    }
    return this.externalParams;
  }
  
  public long getStartTime()
  {
    if (SwordSwitches.switches2 != null)
    {
      SwordProxyResult result = SwordProxy.proxy0Arg(this, 186637805092374L);
      if (result.isSupported) {
        return (Long) result.result;
      }
    }
    return this.mStartTime;
  }
  
  public boolean hasRequestStarted()
  {
    if (SwordSwitches.switches2 != null)
    {
      SwordProxyResult result = SwordProxy.proxy0Arg(this, 186650689994769L);
      if (result.isSupported) {
        return (Boolean) result.result;
      }
    }
    return this.mStartRequestTime != -2L;
  }
  
  public boolean hasStarted()
  {
    if (SwordSwitches.switches2 != null)
    {
      SwordProxyResult result = SwordProxy.proxy0Arg(this, 186646395027472L);
      if (result.isSupported) {
        return (Boolean) result.result;
      }
    }
    return this.mStartTime != -2L;
  }
  
  public void onEnd(long currentTime)
  {
    if ((SwordSwitches.switches2 != null) && (SwordProxy.proxy1Arg(currentTime, this, 186603445353494L).isSupported)) {
      return;
    }
    if (DebugLog.DEBUG) {
      DebugLog.v("vz-ApmBean", this.type + " onEnd currentTime" + currentTime);
    }
    // Refused when there is no start stamp or when endAtStartTime is set, because then duration is
    // computed at send time instead.
    if ((this.mStartTime != -2L) && (!this.endAtStartTime))
    {
      // For example, a start at 1000 and an end at 1750 give a duration of 750.
      this.duration = (currentTime - this.mStartTime);
      if (this.autoSendStatic) {
        trySendStatic(true);
      }
      return;
    }
    if (DebugLog.DEBUG) {
      DebugLog.i("vz-ApmBean", this.type + " onEnd failed because startime " + this.mStartTime + " " + "which:" + getApmName());
    }
  }
  
  public void onEndLoadViews(long currentTime)
  {
    if ((SwordSwitches.switches2 != null) && (SwordProxy.proxy1Arg(currentTime, this, 186616330255889L).isSupported)) {
      return;
    }
    if (DebugLog.DEBUG) {
      DebugLog.v("vz-ApmBean", this.type + " onEndLoadViews currentTime" + currentTime + " " + this);
    }
    if (this.mStartTime != -2L)
    {
      // Measured from the overall start, so it includes any time before onStartLoadViews;
      // onEndLoadViewsFromStartLoad measures from the load start instead.
      this.loadViewsTime = (currentTime - this.mStartTime);
      if (this.autoSendStatic) {
        trySendStatic(true);
      }
      return;
    }
    if (DebugLog.DEBUG) {
      DebugLog.i("vz-ApmBean", this.type + " onEndLoadViews failed because startime " + this.mStartTime + " " + this);
    }
  }
  
  public void onEndLoadViewsFromStartLoad(long currentTime)
  {
    if ((SwordSwitches.switches2 != null) && (SwordProxy.proxy1Arg(currentTime, this, 186612035288592L).isSupported)) {
      return;
    }
    if (DebugLog.DEBUG) {
      DebugLog.v("vz-ApmBean", this.type + " onEndLoadViews currentTime" + currentTime);
    }
    if (this.mStartLoadTime != -2L)
    {
      this.loadViewsTime = (currentTime - this.mStartLoadTime);
      if (this.autoSendStatic) {
        trySendStatic(true);
      }
      return;
    }
    if (DebugLog.DEBUG) {
      DebugLog.i("vz-ApmBean", this.type + " onEndLoadViews failed because mStartLoadTime " + this.mStartLoadTime);
    }
  }
  
  public void onEndRequest(long currentTime)
  {
    if ((SwordSwitches.switches2 != null) && (SwordProxy.proxy1Arg(currentTime, this, 186624920190483L).isSupported)) {
      return;
    }
    if (DebugLog.DEBUG) {
      DebugLog.v("vz-ApmBean", this.type + " onEndRequest currentTime" + currentTime);
    }
    if (this.mStartRequestTime != -2L)
    {
      // Needs an accepted onStartRequest; a request started at 1100 and ended at 1400 gives
      // requestTime 300.
      this.requestTime = (currentTime - this.mStartRequestTime);
      if (this.autoSendStatic) {
        trySendStatic(true);
      }
      return;
    }
    if (DebugLog.DEBUG) {
      DebugLog.i("vz-ApmBean", this.type + " onEndRequest failed because mStartRequestTime " + this.mStartRequestTime);
    }
  }
  
  public void onStart(long currentTime)
  {
    if ((SwordSwitches.switches2 != null) && (SwordProxy.proxy1Arg(currentTime, this, 186599150386197L).isSupported)) {
      return;
    }
    // Overwrites any earlier start without clearing the request or load start stamps; only reset
    // clears those.
    this.mStartTime = currentTime;
    if (DebugLog.DEBUG) {
      DebugLog.v("vz-ApmBean", this.type + " onStart currentTime" + currentTime + " " + this);
    }
  }
  
  public void onStartLoadViews(long currentTime)
  {
    if ((SwordSwitches.switches2 != null) && (SwordProxy.proxy1Arg(currentTime, this, 186607740320791L).isSupported)) {
      return;
    }
    if (DebugLog.DEBUG) {
      DebugLog.v("vz-ApmBean", this.type + " onStartLoadViews currentTime" + currentTime);
    }
    // Ignored until onStart has run, so a later onEndLoadViewsFromStartLoad will find no load
    // start and be refused.
    if (this.mStartTime != -2L)
    {
      this.mStartLoadTime = currentTime;
      return;
    }
    if (DebugLog.DEBUG) {
      DebugLog.i("vz-ApmBean", this.type + " onStartLoadViews failed because startime " + this.mStartTime);
    }
  }
  
  public void onStartRequest(long currentTime)
  {
    if ((SwordSwitches.switches2 != null) && (SwordProxy.proxy1Arg(currentTime, this, 186620625223186L).isSupported)) {
      return;
    }
    if (DebugLog.DEBUG) {
      DebugLog.v("vz-ApmBean", this.type + " onStartRequest currentTime" + currentTime + " " + this);
    }
    // Same rule for requests: without onStart, onEndRequest finds no request start and is refused.
    if (this.mStartTime != -2L)
    {
      this.mStartRequestTime = currentTime;
      return;
    }
    if (DebugLog.DEBUG) {
      DebugLog.i("vz-ApmBean", this.type + " onStartRequest failed because startime " + this.mStartTime + " " + this);
    }
  }
  
  /**
   * Clears every measured and per-run value but keeps the configuration (the autoSend flags,
   * endAtStartTime, type, reTry, mPickupPercent), so the bean can time another run.
   */
  public void reset()
  {
    if ((SwordSwitches.switches2 != null) && (SwordProxy.proxy0Arg(this, 186590560451603L).isSupported)) {
      return;
    }
    this.duration = -2L;
    this.loadViewsTime = -2L;
    this.requestTime = -2L;
    this.state = 1;
    this.externalParams = null;
    this.mStartTime = -2L;
    this.mStartRequestTime = -2L;
    this.mStartLoadTime = -2L;
    this.invalid = false;
  }
  
  /** Whether the measured action went through a retry. */
  public void setReTry(boolean reTry)
  {
    this.reTry = reTry;
  }

  public void setInvalid(boolean invalid)
  {
    if ((SwordSwitches.switches2 != null) && (SwordProxy.proxy1Arg(invalid, this, 186594855418900L).isSupported)) {
      return;
    }
    this.invalid = invalid;
  }
  
  @Override
  public String toString()
  {
    // Produces name@hash {type:T [duration,requestTime,loadViewsTime] state S, params; start,
    // loadStart, requestStart, pickup percent.
    StringBuilder builder = new StringBuilder().append(getApmName()).append("@").append(hashCode()).append(" {");
    builder.append("type:").append(this.type).append(" ");
    builder.append("[").append(this.duration).append(",").append(this.requestTime).append(",").append(this.loadViewsTime).append("] ");
    builder.append("state " + this.state);
    builder.append(", mExternalParams " + this.externalParams + ";\t ");
    builder.append(this.mStartTime).append(", ").append(this.mStartLoadTime).append(", ").append(this.mStartRequestTime);
    builder.append(", mPickupPercent" + this.mPickupPercent);
    return builder.toString();
  }
  
  /**
   * Dispatches only when every value the configuration requires has been measured; otherwise it
   * logs which check failed (request, then view load, then duration) and returns false.
   */
  private boolean trySendStatic(boolean flag)
  {
    if (SwordSwitches.switches2 != null)
    {
      SwordProxyResult result = SwordProxy.proxy1Arg(flag, this, 186629215157780L);
      if (result.isSupported) {
        return (Boolean) result.result;
      }
    }
    if ((this.autoSendOnRequest) && (this.requestTime == -2L))
    {
      if (DebugLog.DEBUG) {
        DebugLog.e("vz-ApmBean", this.type + " onEnd --checkStaticOver--fail 1");
      }
      return false;
    }
    if ((this.autoSendOnLoadViews) && (this.loadViewsTime == -2L))
    {
      if (DebugLog.DEBUG) {
        DebugLog.e("vz-ApmBean", this.type + " onEnd --checkStaticOver--fail 2");
      }
      return false;
    }
    if ((!this.endAtStartTime) && (this.duration == -2L))
    {
      if (DebugLog.DEBUG) {
        DebugLog.e("vz-ApmBean", this.type + " onEnd --checkStaticOver--fail 3");
      }
      return false;
    }
    if (this.endAtStartTime) {
      // Example: start 1000, request started at 1100 lasting 300, views loaded 500 after start:
      // max(1400, 1500) - 1000 gives 500.
      this.duration = (Math.max(this.mStartRequestTime + this.requestTime, this.mStartTime + this.loadViewsTime) - this.mStartTime);
    }
    // Runs after the derivation above, so an invalid run reports zeros whatever was measured.
    if (this.invalid)
    {
      this.duration = 0L;
      this.requestTime = 0L;
      this.loadViewsTime = 0L;
    }
    // A numeric ktv_datetime entry replaces duration, even for an invalid run; a value that fails
    // to parse is ignored and duration stays as computed.
    if ((this.externalParams != null) && (this.externalParams.containsKey("ktv_datetime")))
    {
      int i;
      try
      {
        i = Integer.valueOf(this.externalParams.get("ktv_datetime")).intValue();
        this.duration = i;
      }
      catch (Exception e) {}
    }
    // Every passing attempt dispatches, so with autoSendStatic each later end call that passes the
    // checks dispatches again.
    ApmStatisticsMgr.dispatch(this);
    return true;
  }
  
  public boolean checkStaticOverAndSend()
  {
    if (SwordSwitches.switches2 != null)
    {
      SwordProxyResult result = SwordProxy.proxy0Arg(this, 186633510125077L);
      if (result.isSupported) {
        return (Boolean) result.result;
      }
    }
    // Refuses when autoSendStatic is true, since the end calls already attempt sends; otherwise it
    // runs the same checks as the automatic path.
    if (this.autoSendStatic)
    {
      if (DebugLog.DEBUG) {
        DebugLog.i("vz-ApmBean", "checkStaticOverAndSend failed because has setted " + "autoSendStatic true");
      }
      return false;
    }
    return trySendStatic(true);
  }
  
  /**
   * True for any value other than the -2 marker, including zero and other negative values.
   */
  public static boolean isValidTime(long time)
  {
    if (SwordSwitches.switches2 != null)
    {
      SwordProxyResult result = SwordProxy.proxy1Arg(time, null, 186654984962066L);
      if (result.isSupported) {
        return (Boolean) result.result;
      }
    }
    return time != -2L;
  }
}
