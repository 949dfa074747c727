/*
 * Wraps selected content providers returned by getContentProvider in a timing proxy.
 * ActivityManagerHacker calls inject with the call's arguments and result. The authority name is
 * read from the arguments and matched against a fixed set. When it matches and
 * MainThreadQueryTracer is disabled, the holder's provider field is swapped for a CPClientProxy.
 * The proxy lets HackHub answer query calls, otherwise forwards them. It then reports the elapsed
 * uptime of each call, except asBinder, to MainThreadQueryTracer.queryCheck.
 */
package com.zaltatro.framework.hack;

import android.os.Build;
import android.os.SystemClock;
import android.text.TextUtils;
import android.util.Log;

import com.zaltatro.common.utils.DebugLog;
import com.zaltatro.framework.hack.trace.MainThreadQueryTracer;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;

public class ContentProviderHacker {

    private static final String TAG = "Hack.Provider";

    /**
     * Only these two authorities are wrapped; any other provider is returned untouched.
     */
    private static final Set<String> AUTHORITIES = new HashSet<String>() {
        {
            add("com.android.contacts");
            add("media");
        }
    };

    private static class CPClientProxy extends SystemHacker.ProxyHandler {

        private final String providerName;

        CPClientProxy(String providerName, Object origin) {
            super(origin);
            this.providerName = providerName;
        }

        @Override
        protected Object performInvoke(Object proxy, Method method, Object[] args)
                throws Throwable {
            // The timer starts before HackHub is consulted, so the reported time covers a HackHub
            // answer as well as a real call.
            long start = SystemClock.uptimeMillis();
            String name = method.getName();

            HackHub.Reply reply = null;
            if ("query".equals(name)) {
                reply = HackHub.provider().notifyQuery(providerName, args);
            }

            Object resultObj = null;
            if (reply == null || !reply.handled) {
                resultObj = method.invoke(origin, args);
            } else {
                resultObj = reply.result;
            }
            // asBinder is skipped when reporting timings.
            if (!"asBinder".equals(name)) {
              MainThreadQueryTracer.queryCheck(providerName, SystemClock.uptimeMillis() - start, name);
            }

            return resultObj;
        }

    }


    /**
     * Returns null when the argument at the chosen index is missing or not a String; the cast and
     * index errors are caught here.
     */
    private static String findName(Object[] args) {
        try {
            // Before Q the authority is the second argument; from Q (API 29) on it is the third,
            // e.g. args[2] on API 30.
            return (String) args[Build.VERSION.SDK_INT < Build.VERSION_CODES.Q ? 1 : 2];
        } catch (Throwable ignored) {
        }
        return null;
    }

    /**
     * Always returns the same result object it received. When injection applies, that object's
     * provider field now holds the proxy.
     */
    static Object inject(Object[] args, Object result) {
        try {
            if (DebugLog.isDebugEnabled()) {
                Log.i(TAG,"lxj inject provider enable " + MainThreadQueryTracer.sENABLE + " "+ Arrays.toString(args));
            }
            // A null result means the provider was not found, so there is nothing to wrap.
            if (result == null) {
                return result;
            }

            String name = findName(args);
            if (name == null) {
                return result;
            }
            String authority = targetProvider(name);
            if (authority == null) {
                return result;
            }
            // MainThreadQueryTracer 启用时不注入
            if(MainThreadQueryTracer.sENABLE){
                return result;
            }

            if (DebugLog.isDebugEnabled()) {
                Log.i(TAG,"inject [provider] " + authority);
            }
            // The provider is read from a field named provider on the returned holder's class
            // itself; inherited fields are not searched.
            Field providerField = result.getClass().getDeclaredField("provider");
            providerField.setAccessible(true);
            Object origin = providerField.get(result);

            Class<?>[] interfaces = {
                    Class.forName("android.content.IContentProvider")
            };
            // Uses the current thread's context class loader to define the proxy class.
            providerField.set(result, Proxy.newProxyInstance(
                    Thread.currentThread().getContextClassLoader(),
                    interfaces, new CPClientProxy(authority, origin)));
        } catch (Throwable ignored) {
        }
        return result;
    }

    /**
     * Picks the first configured authority from a possibly semicolon-separated list. For example,
     * "media" returns "media", "a;com.android.contacts" returns "com.android.contacts", and "a" or
     * an empty string returns null.
     */
    private static String targetProvider(String authorities) {
        if (TextUtils.isEmpty(authorities)) {
            return null;
        }
        if (!authorities.contains(";")) {
            if (!AUTHORITIES.contains(authorities)) {
                return null;
            }
            return authorities;
        }
        for (String name : authorities.split(";")) {
            if (AUTHORITIES.contains(name)) {
                return name;
            }
        }
        return null;
    }
}
