/*
 * Abstracts calling a target on a receiver, and reports whether that call belongs on the UI
 * thread.
 */
package com.zaltatro.modulekux.annotation;

import java.lang.reflect.InvocationTargetException;

public interface Invoker {
    public Object invoke(Object obj, Object... args) throws InvocationTargetException, IllegalAccessException;
    /**
     * 是否可运行在UI线程上
     */
    public boolean isRunOnUIThread();
}
