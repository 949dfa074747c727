/*
 * Passes the result of a URL request to the registered ITrackerResultProcessor objects through one
 * shared instance, created lazily by a nested holder class. dispatch copies the processor list
 * under the object's lock, then rechecks under the lock, for each copied processor, that it is
 * still listed. A processor no longer in the list at its turn is skipped, and processors run
 * outside the lock. Each method first asks SwordProxy with a fixed id when SwordSwitches.switches2
 * is set, and returns the proxy's result instead of running its own body when that result is
 * supported.
 */
package app.download.tracker;

import android.os.SystemClock;

import com.zaltatro.common.filemanager.protocol.CommNetSongUrlInfo;
import com.zaltatro.common.filemanager.protocol.UrlRequestor;
import com.zaltatro.common.filemanager.protocol.processor.ITrackerResultProcessor;
import com.tencent.qqmusic.sword.SwordProxy;
import com.tencent.qqmusic.sword.SwordProxyResult;
import com.tencent.qqmusic.sword.SwordSwitches;

import java.util.ArrayList;
import java.util.List;

public class UrlResultDispatcher
{
  /**
   * Read only inside blocks synchronized on this object, both for the copy and for the membership
   * recheck in dispatch.
   */
  private final List<ITrackerResultProcessor> processors = new ArrayList<ITrackerResultProcessor>();

  private UrlResultDispatcher()
  {
  }

  public static UrlResultDispatcher getInstance()
  {
    if (SwordSwitches.switches2 != null)
    {
      SwordProxyResult result = SwordProxy.proxy0Arg(null, 141089676239889L);
      if (result.isSupported)
        return (UrlResultDispatcher)result.result;
    }
    return SingletonHolder.getInstance();
  }

  /**
   * Linear search where a null array contains nothing: value 3 is found in {1, 3} but not in null.
   */
  private boolean containsValue(int[] array, int value)
  {
    if (SwordSwitches.switches2 != null)
    {
      SwordProxyResult result = SwordProxy.proxy2Arg(array, value, this, 141111151076374L);
      if (result.isSupported)
        return ((Boolean)result.result).booleanValue();
    }
    if (array != null)
      for (int i : array)
        if (i == value)
          return true;
    return false;
  }

  public void dispatch(UrlRequestor requestor, CommNetSongUrlInfo info, int errorCode, String extra)
  {
    if ((SwordSwitches.switches2 != null) &&
      (SwordProxy.proxy4Arg(requestor, info, errorCode, extra, this, 141106856109077L).isSupported))
      return;
    ITrackerResultProcessor[] snapshot;
    // 复制一份处理器列表,遍历时不持有锁
    synchronized (this)
    {
      snapshot = this.processors.toArray(new ITrackerResultProcessor[0]);
    }
    for (ITrackerResultProcessor processor : snapshot)
    {
      synchronized (this)
      {
        // 处理器已被移除或没有请求方时跳过
        if (!this.processors.contains(processor) || requestor == null)
          continue;
      }
      // A processor runs when errorCode is among its codes and isEnabled(extra) agrees, or, for
      // any processor, when the info's check-hash flag is positive. With errorCode 5 and codes
      // {5}, a processor whose isEnabled returns false still runs if the flag is 1.
      if ((containsValue(processor.getErrorCodes(), errorCode) && processor.isEnabled(extra))
        || info.getCheckHashFlag() > 0)
      {
        SystemClock.elapsedRealtime();
        //分发请求
        processor.processResult(requestor, info, errorCode);
        SystemClock.elapsedRealtime();
      }
    }
  }

  /**
   * The JVM builds instance once, when getInstance first touches this class, under
   * class-initialisation locking, so no explicit lock is needed.
   */
  private static class SingletonHolder
  {
    private static final UrlResultDispatcher instance = new UrlResultDispatcher();

    static UrlResultDispatcher getInstance()
    {
      return instance;
    }
  }
}
