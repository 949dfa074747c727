package com.zaltatro.framework.hack;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

/**
 * The base of the hackers' proxies over system objects.
 */
public class SystemHacker {

    /**
     * A proxy handler over origin: each call goes to performInvoke, and an exception that the
     * original threw is rethrown as it stands, not wrapped.
     */
    public abstract static class ProxyHandler implements InvocationHandler {
        protected final Object origin;

        public ProxyHandler(Object origin) {
            this.origin = origin;
        }

        @Override
        public Object invoke(Object proxy, Method method, Object[] args) throws Throwable {
            try {
                return performInvoke(proxy, method, args);
            } catch (InvocationTargetException e) {
                // Method.invoke wraps whatever the original throws in an
                // InvocationTargetException. Unwrapping it lets the proxy's caller see the
                // original exception type. With no cause, the wrapper itself is thrown.
                throw e.getCause() != null ? e.getCause() : e;
            }
        }

        protected abstract Object performInvoke(Object proxy, Method method, Object[] args) throws Throwable;
    }
}
