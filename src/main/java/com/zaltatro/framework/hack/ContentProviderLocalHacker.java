/*
 * Walks the ActivityThread's provider map and replaces the mProvider of each record with a proxy.
 * The proxy forwards every call and reports how long it took, except asBinder, to
 * MainThreadQueryTracer.queryCheck. Unlike ContentProviderHacker, it wraps every record, whatever
 * its authority, and never asks HackHub for a reply. The map read during inject stays reachable
 * through the public static mOriginProviderMap.
 */
package com.zaltatro.framework.hack;

import android.content.Context;
import android.os.SystemClock;
import android.util.ArrayMap;
import android.util.Log;

import androidx.annotation.RequiresApi;

import com.zaltatro.common.utils.ActivityThreadHelper;
import com.zaltatro.framework.hack.trace.MainThreadQueryTracer;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.util.Arrays;
import java.util.Collection;

/**
 * 为 ActivityThread#mProviderMap 中各 ProviderClientRecord 的 mProvider 加代理，记录调用耗时
 */
@RequiresApi(api = 19)
public class ContentProviderLocalHacker {

  private static final String TAG = "ContentResolverHacker";

  /**
   * Starts as an empty map; after inject it holds the map object read from ActivityThread, or null
   * if that field was null.
   */
  public static ArrayMap<?, ?> mOriginProviderMap = new ArrayMap<>();

  private static class CPClientProxy extends SystemHacker.ProxyHandler {

    private final String providerName;

    CPClientProxy(String providerName, Object origin) {
      super(origin);
      this.providerName = providerName;
    }

    @Override
    protected Object performInvoke(Object proxy, Method method, Object[] args)
        throws Throwable {
      long start = SystemClock.uptimeMillis();
      String name = method.getName();
      // The call always reaches the real provider; the proxy only measures and reports.
      Object resultObj = method.invoke(origin, args);
      if (!"asBinder".equals(name)) {
            MainThreadQueryTracer
                .queryCheck(providerName, SystemClock.uptimeMillis() - start, name);
      }
      return resultObj;
    }
  }

  public static void inject(Context context) {
    try {
      // The ActivityThread object is obtained from the helper for this context; any failure here
      // lands in the catch below.
      Object activityThread = ActivityThreadHelper
          .getActivityThread(context);

      // private final ArrayMap<ActivityThread.ProviderKey, ActivityThread.ProviderClientRecord> mProviderMap
      Field mProviderMapField = activityThread.getClass().getDeclaredField("mProviderMap");
      mProviderMapField.setAccessible(true);

      mOriginProviderMap = (ArrayMap<?, ?>) mProviderMapField.get(activityThread);
      if (mOriginProviderMap != null) {
        Collection<Object> allHolders = (Collection<Object>) mOriginProviderMap.values();
        // Each record is wrapped in place, so the providers already registered in the map start
        // reporting at once.
        for (Object record: allHolders){
          injectProviderHolder(record);
        }
      }

      Log.i(TAG,"inject [provider] mOriginProviderMap "
          + (mOriginProviderMap == null ? 0 : mOriginProviderMap.size()));
    } catch (Throwable e) {
    e.printStackTrace();
    }
  }

  /**
   * Returns the same record it was given, or null for null input.
   */
  static Object injectProviderHolder(Object record){
    try{
      if(record == null){
          return null;
      }
      Class<?> HolderClass = record.getClass();
      Field providerField = HolderClass.getDeclaredField("mProvider");
      providerField.setAccessible(true);
      Object origin = providerField.get(record);

      Class<?>[] interfaces = {
          Class.forName("android.content.IContentProvider")
      };
      Field mNamesField = HolderClass.getDeclaredField("mNames");
      mNamesField.setAccessible(true);
      String[] names = (String[])mNamesField.get(record);

      // Records without names get an empty authority string; otherwise the first name is used for
      // reporting.
      String authority = "";
      if(names != null && names.length >0 ){
        authority = names[0];
      }
      Log.i(TAG,"inject [injectProviderHolder] names " + Arrays.toString(names));
      // The proxy is typed only as IContentProvider and is built with the thread's context class
      // loader.
      providerField.set(record, Proxy.newProxyInstance(
          Thread.currentThread().getContextClassLoader(),
          interfaces, new CPClientProxy(authority, origin)));
    }catch(Throwable ignored){
    }
    // Any reflection failure above is swallowed, leaving that record's provider unchanged.
    return record;
  }
}
