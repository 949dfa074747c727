/*
 * Replaces the process's cached activity manager binder, and from Android Q also the activity task
 * manager binder, with dynamic proxies. It does this by overwriting the mInstance field of the
 * android.util.Singleton that holds each one. inject resolves that field and the get method once
 * and hands them to both injectors; the task manager proxy is installed only if the activity
 * manager proxy was. Each proxy logs every call, passes startActivity arguments to HackHub, and
 * forwards the call to the original object. getContentProvider results also go to
 * ContentProviderHacker.inject.
 */
package com.zaltatro.framework.hack;

import android.app.ActivityManager;
import android.content.Context;
import android.os.Build;
import android.util.Log;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;

public class ActivityManagerHacker {

    private static final String TAG = "Hack.Activity";


    /**
     * Proxy handler for IActivityManager calls; origin is the real object read from the singleton
     * before it was replaced.
     */
    private static class AMClientProxy extends SystemHacker.ProxyHandler {

        AMClientProxy(Object origin) {
            super(origin);
        }

        @Override
        protected Object performInvoke(Object proxy, Method method, Object[] args)
                throws Throwable {
            String name = method.getName();

            Log.i(TAG,"AMS >> " + name);

            if ("startActivity".equals(name)) {
                // Observing startActivity does not stop it; the call still falls through to the
                // forwarding at the end.
                HackHub.am().notifyStartActivity(args);
            } else if ("getContentProvider".equals(name)) {
                // The real call must run first so that ContentProviderHacker can wrap the provider
                // inside the returned holder before the caller receives it.
                Object result = method.invoke(origin, args);
                ContentProviderHacker.inject(args, result);
                return result;
            }else if("startInstrumentation".equals(name)){
                Log.i(TAG,"performInvoke: startInstrumentation");
                try{
                    // Any throwable from this call is printed and false is returned instead of
                    // being thrown to the caller.
                    return method.invoke(origin, args);
                }catch(Throwable e){
                    e.printStackTrace();
                    return false;
                }
            }
            return method.invoke(origin, args);
        }

    }

    /**
     * Proxy handler for IActivityTaskManager, used from Android Q on; it only observes
     * startActivity and forwards every call.
     */
    private static class ATMClientProxy extends SystemHacker.ProxyHandler {

        ATMClientProxy(Object origin) {
            super(origin);
        }

        @Override
        protected Object performInvoke(Object proxy, Method method, Object[] args)
                throws Throwable {
            String name = method.getName();

            Log.i(TAG,"ATM >> " + name);

            if ("startActivity".equals(name)) {
                HackHub.am().notifyStartActivity(args);
            }
            return method.invoke(origin, args);
        }

    }

    /**
     * Reflection errors, e.g. a missing class or field on a given Android build, are printed and
     * swallowed, so the app keeps running without proxies.
     */
    public static void inject(Context context) {
        Context appContext = context.getApplicationContext();
        try {
            Class<?> singletonClass = Class.forName("android.util.Singleton");
            Field valueField = singletonClass.getDeclaredField("mInstance");
            valueField.setAccessible(true);

            // The same mInstance field and get method serve both singletons, since both are
            // android.util.Singleton instances.
            Method getMethod = singletonClass.getDeclaredMethod("get");
            getMethod.setAccessible(true);

            if (!injectActivityManager(appContext, valueField, getMethod)) {
                return;
            }

            // ActivityTaskManager exists only from API 29 (Q), so older releases skip it.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                injectActivityTaskManager(appContext, valueField, getMethod);
            }

            Log.i(TAG,"inject [ActivityManager] success.");
        } catch (Throwable ignored) {
            ignored.printStackTrace();
        }
    }

    /**
     * Returns true only after the proxy has been stored; false means nothing was replaced.
     */
    private static boolean injectActivityManager(Context context, Field valueField,
            Method getMethod) {
        Field singletonField = null;

        // Singleton<IActivityManager> ActivityManager.IActivityManagerSingleton
        try {
            singletonField = ActivityManager.class.getDeclaredField("IActivityManagerSingleton");
        } catch (Throwable ignored) {
            try {
                // fallback: ActivityManagerNative.gDefault
                Class<?> amnClass = Class.forName("android.app.ActivityManagerNative");
                // Older platforms keep the singleton in ActivityManagerNative.gDefault, so that
                // field is tried when ActivityManager has no IActivityManagerSingleton.
                singletonField = amnClass.getDeclaredField("gDefault");
            } catch (Throwable e) {
                e.printStackTrace();
                return false;
            }
        }

        try {
            singletonField.setAccessible(true);
            // The singleton field is static, so it is read with a null receiver.
            Object singleton = singletonField.get(null);

            Object origin = getMethod.invoke(singleton);
            Class<?>[] interfaces = {
                    Class.forName("android.app.IActivityManager")
            };
            // After this write, code reading the singleton's instance gets the proxy, while origin
            // keeps the real object for forwarding.
            valueField.set(singleton, Proxy.newProxyInstance(context.getClassLoader(), interfaces,
                    new AMClientProxy(origin)));
            return true;
        } catch (Throwable e) {
            e.printStackTrace();
        }
        return false;
    }

    private static boolean injectActivityTaskManager(Context context, Field valueField,
            Method getMethod) {

        //static public final Singleton<IActivityTaskManager> IActivityTaskManagerSingleton
        try {
            Class<?> atmClass = Class.forName("android.app.ActivityTaskManager");
            Field iAtmSingletonField = atmClass.getDeclaredField("IActivityTaskManagerSingleton");

            iAtmSingletonField.setAccessible(true);
            Object singleton = iAtmSingletonField.get(null);

            Object origin = getMethod.invoke(singleton);
            Class<?>[] interfaces = {
                    Class.forName("android.app.IActivityTaskManager")
            };
            valueField.set(singleton, Proxy.newProxyInstance(context.getClassLoader(), interfaces,
                    new ATMClientProxy(origin)));
            return true;
        } catch (Throwable e) {
            e.printStackTrace();
        }
        return false;
    }

}
