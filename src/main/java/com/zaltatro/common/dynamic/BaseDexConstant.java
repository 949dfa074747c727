/*
 * Counts the dex entries inside an APK-style zip and caches the first positive count in a static
 * field shared by all callers. getDexCount calls findDexCountInApk only while that cache is
 * negative. Both methods consult SwordProxy first when SwordSwitches.switches2 is non-null.
 */
package com.zaltatro.common.dynamic;

import android.util.Log;

import com.tencent.qqmusic.sword.SwordProxy;
import com.tencent.qqmusic.sword.SwordProxyResult;
import com.tencent.qqmusic.sword.SwordSwitches;

import java.io.File;
import java.util.zip.ZipFile;

public class BaseDexConstant
{
  private static volatile int TOTAL_DEX_COUNT = -1;

  private static int findDexCountInApk(File file)
  {
    if (SwordSwitches.switches2 != null)
    {
      SwordProxyResult result = SwordProxy.proxy1Arg(file, null, 161082749300752L);
      if (result.isSupported)
      {
        return (Integer) result.result;
      }
    }

    ZipFile zipFile = null;
    int count = 0;
    try {
      zipFile = new ZipFile(file);
      // classes.dex is counted without a lookup, and the loop stops at the first gap, so
      // classes.dex, classes2.dex, classes3.dex and classes5.dex give 3.
      count = 1;
      // count consecutive classesN.dex entries after classes.dex
      while (zipFile.getEntry("classes" + (count + 1) + ".dex") != null)
        count++;
    }
    catch (Throwable e)
    {
      if (zipFile != null)
      {
        try
        {
          zipFile.close();
        }
        catch (Throwable ignored)
        {
        }
      }
      // Any failure opening or reading the zip yields -1 after a best-effort close.
      return -1;
    }
    try
    {
      zipFile.close();
    }
    catch (Throwable ignored)
    {
    }
    return count;
  }

  public static int getDexCount(File file)
  {
    if (SwordSwitches.switches2 != null)
    {
      SwordProxyResult result = SwordProxy.proxy1Arg(file, null, 161078454332951L);
      if (result.isSupported)
      {
        return (Integer) result.result;
      }
    }

    if (TOTAL_DEX_COUNT < 0)
    {
      int i = findDexCountInApk(file);
      // Only positive counts are cached, so a -1 is retried on the next call; once a count is
      // cached, later calls ignore their file argument.
      if (i > 0)
      {
        TOTAL_DEX_COUNT = i;
        Log.i("MultiDex", "TOTAL_DEX_COUNT = " + i);
      }
    }
    return TOTAL_DEX_COUNT;
  }
}
