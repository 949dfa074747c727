/*
 * Wraps the default BluetoothAdapter's manager service in a dynamic proxy. Calls to
 * getBluetoothGatt can then be answered by HackHub, and all other calls go to the real service.
 * injectAsync runs the work on a background thread through ThreadPoolManager. The injection itself
 * runs under the BluetoothAdapter class lock and changes the adapter only when the cached static
 * adapter is still null before getDefaultAdapter is called.
 */
package com.zaltatro.framework.hack;

import android.bluetooth.BluetoothAdapter;
import android.content.Context;
import android.util.Log;

import com.zaltatro.common.utils.ThreadPoolManager;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;

/**
 * 为 BluetoothAdapter 的 IBluetoothManager 加代理，getBluetoothGatt 可由 HackHub 处理
 */
public class BluetoothAdapterHacker {

    private static final String TAG = "Hack.Bluetooth";

    /**
     * Package-level synchronous entry; it runs on the calling thread.
     */
    static void inject(Context context) {
        injectInner(context);
    }

    /**
     * Returns at once; the reflection and proxy install happen later on a background thread.
     */
    public static void injectAsync(final Context context) {
        ThreadPoolManager.executeInBackground(new Runnable() {

            @Override
            public void run() {
                BluetoothAdapterHacker.inject(context);
            }
        });
    }

    private static void injectInner(Context context) {
        Context appContext = context.getApplicationContext();

        try {
            // private static BluetoothAdapter sAdapter;
            Class<BluetoothAdapter> bluetoothAdapterClass = BluetoothAdapter.class;
            // Holding the BluetoothAdapter class monitor serializes this block with other code
            // that locks on the same class object.
            synchronized (bluetoothAdapterClass) {
                Field sAdapterField = bluetoothAdapterClass.getDeclaredField("sAdapter");
                sAdapterField.setAccessible(true);
                BluetoothAdapter sAdapter = (BluetoothAdapter) sAdapterField.get(null);
                // If an adapter is already cached, the method returns and leaves that adapter's
                // manager service unproxied.
                if (sAdapter != null) {
                    return;
                }
                BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
                // getDefaultAdapter returns null on devices without Bluetooth, so there is nothing
                // to wrap.
                if (adapter == null) {
                    return;
                }

                // private final IBluetoothManager mManagerService
                Field mManagerField = bluetoothAdapterClass.getDeclaredField(
                        "mManagerService");
                mManagerField.setAccessible(true);
                Object managerService = mManagerField.get(adapter);

                Class<?>[] interfaces = {
                        Class.forName("android.bluetooth.IBluetoothManager")
                };
                // The proxy is created with the application's class loader and replaces the
                // adapter's own manager reference.
                mManagerField.set(adapter, Proxy.newProxyInstance(
                        appContext.getClassLoader(),
                        interfaces, new BMClientProxy(managerService)));
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    /**
     * Forwards to origin unless HackHub returns a reply marked handled, in which case reply.result
     * is returned without calling the service.
     */
    private static class BMClientProxy extends SystemHacker.ProxyHandler {

        BMClientProxy(Object origin) {
            super(origin);
        }

        @Override
        protected Object performInvoke(Object proxy, Method method, Object[] args)
                throws Throwable {
            String name = method.getName();
            Log.i(TAG,"BLT >> " + name);

            HackHub.Reply reply = null;
            if ("getBluetoothGatt".equals(name)) {
                reply = HackHub.bluetooth().execGetBluetoothGatt();
            }

            // A null reply (any other method) and an unhandled reply are treated the same way: the
            // real service is called.
            if (reply == null || !reply.handled) {
                return method.invoke(origin, args);
            }
            return reply.result;
        }

    }
}
