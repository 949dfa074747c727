/*
 * Swaps the inner Os delegate held by the object in Libcore.os for a dynamic proxy, so libcore Os
 * calls pass through OsProxy. OsProxy sends remove, open and connect events to HackHub and then
 * forwards each call to the original delegate. Calls whose names IOMonitor watches are timed with
 * nanoTime and passed to monitorIO, also when they throw. Any reflection failure is caught and
 * printed, and no proxy is installed.
 */
package com.zaltatro.framework.hack;

import android.content.Context;
import android.util.Log;

import com.zaltatro.common.utils.DebugLog;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.net.InetAddress;

/**
 * 系统接口环境拦截
 */

public class OsHacker {
    private static final String TAG = "Hack.Os";

    public static void inject(Context ctx) {
        // The application context's class loader is used to define the proxy class.
        ctx = ctx.getApplicationContext();
        try {
            Class libcore = Class.forName("libcore.io.Libcore");
            Field osF = libcore.getDeclaredField("os");
            osF.setAccessible(true);
            Object os = osF.get(null);

            // The field is read from the superclass of the object's runtime class. The object in
            // Libcore.os stays in place and only its inner "os" field is replaced.
            Class cls = os.getClass().getSuperclass();
            osF = cls.getDeclaredField("os");
            osF.setAccessible(true);
            Object osInLibcoreOs = osF.get(os);
            Log.i(TAG, "osInLibcoreOs = " + osInLibcoreOs);
            
            OsProxy handler = new OsProxy(osInLibcoreOs);

            // The proxy implements only libcore.io.Os, the interface that the original delegate is
            // called through.
            Class[] ifs = new Class[]{Class.forName("libcore.io.Os")};
            Object proxy = Proxy.newProxyInstance(ctx.getClassLoader(), ifs, handler);
            osF.set(os, proxy);
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    private static class OsProxy extends SystemHacker.ProxyHandler {

        /**
         * Filled on first use and reused afterwards, so the reflective lookup happens once per
         * handler.
         */
        private Constructor errnoConst;

        public OsProxy(Object origin) {
            super(origin);
        }

        /**
         * Builds an ErrnoException reflectively and throws it. If the class or constructor cannot
         * be used, the error is printed and the method returns normally without throwing.
         */
        private void throwErrnoException(String function, int errno, Throwable cause) throws Exception {
            Exception ex = null;
            try {
                if (errnoConst == null) {
                    Class c = Class.forName("libcore.io.ErrnoException");
                    errnoConst = c.getConstructor(String.class, int.class, Throwable.class);
                }
                ex = (Exception) errnoConst.newInstance(function, errno, cause);
            } catch (Throwable e) {
                e.printStackTrace();
            }
            if (ex != null) {
                throw ex;
            }
        }

        @Override
        protected Object performInvoke(Object proxy, Method method, Object[] args) throws Throwable {
            String methodName = method.getName();

            // These notifications happen before the real call, so they fire even if the call then
            // fails. Open paths are filtered, but every call is still forwarded below.
            if ("remove".equals(methodName)) {
                String path = (String) args[0];
                HackHub.file().notifyDelete(path);
            }
            else if ("open".equals(methodName)) {
                String path = (String) args[0];
                if (path == null || path.contains("shared_prefs") || path.contains(".log")
                        || path.contains("###") || path.contains(".kgtmp") || path.contains(".tmp")) {
                    //上报泄露 暂时过滤
                } else{
                    HackHub.file().notifyCreate(path);
                }
            } else if ("connect".equals(methodName)) {
                // If args[1] is not an InetAddress, notifyConnect receives null.
                if (args != null && args.length >= 2) {
                    InetAddress addr = null;
                    Object arg = args[1];
                    if (arg instanceof InetAddress) {
                        addr = (InetAddress) arg;
                    }
                    HackHub.net().notifyConnect(addr);
                    if(DebugLog.isDebugEnabled){
                        DebugLog.logDebugWithTag(TAG, "notifyConnect: " + args[0]);
                    }
                }
            }

            // Calls that are not monitored, including every call while monitoring is off, go
            // straight to the original without timing.
            boolean needMointor = IOMonitor.isNeedMoitor(methodName);
            if (!needMointor) {
                return method.invoke(origin, args);
            }

            // start becomes non-zero only once nanoTime has run, so the guards below report only
            // calls that were actually timed.
            long start = 0l;
            Object result = null;
            try {
                start = System.nanoTime();
                result = method.invoke(origin, args);
            }
            catch (Throwable th) {
                if (start > 0) {
                    // A failed call is reported with a null result, so monitorIO ignores failed
                    // opens, and the original throwable is rethrown unchanged.
                    IOMonitor.monitorIO(methodName, start, System.nanoTime(), args, null);
                }
                throw th;
            }
            if (start > 0) {
                IOMonitor.monitorIO(methodName, start, System.nanoTime(), args, result);
            }
            return result;
        }
    }
}
