/*
 * Wraps a reflected Method and either calls it directly or posts the call to the UI thread,
 * depending on a flag fixed at construction.
 */
package com.zaltatro.modulekux.annotation;

import com.zaltatro.common.utils.ThreadUtils2;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Type;

/**
 * 代表一个方法和其调用
 *
 */

public class MethodInvoker implements Invoker {

    final Method mMethod;
    Type[] mParam;
    final boolean mRunOnUIThread;

    public MethodInvoker(final Method method) {
        // Without the flag, calls run directly on the caller's thread.
        this(method, false);
    }

    public MethodInvoker(final Method method, final boolean runOnUIThread) {
        mMethod = method;
        mParam = method.getGenericParameterTypes();
        mRunOnUIThread = runOnUIThread;
    }

    @Override
    public Object invoke(final Object receiver, final Object... args) throws InvocationTargetException, IllegalAccessException {
        // Posted calls return null at once; the method's result is discarded, and its exceptions
        // are printed instead of reaching the caller.
        if(isRunOnUIThread()) {
            ThreadUtils2.runOnUiThread(() -> {
                try {
                    mMethod.invoke(receiver, args);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            });
            return null;
        }
        // Direct calls propagate InvocationTargetException and IllegalAccessException from
        // Method.invoke.
        return mMethod.invoke(receiver, args);
    }

    @Override
    public boolean isRunOnUIThread() {
        return mRunOnUIThread;
    }
}
