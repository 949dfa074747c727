/*
 * Adds a diagnostic to a TransactionTooLargeException from an activityStopped call. It finds the
 * first Bundle argument and has the hidden BaseBundle.dumpStats write its size breakdown to text,
 * then attaches that text to the exception as a suppressed exception. checkExceptionMethod is the
 * public entry point and swallows any failure of the diagnostic itself.
 */
package com.zaltatro.framework.hack;

import android.annotation.SuppressLint;
import android.os.BaseBundle;
import android.os.Bundle;
import android.os.TransactionTooLargeException;

import java.io.StringWriter;
import java.io.Writer;
import java.lang.reflect.Constructor;
import java.lang.reflect.Method;

public class ExceptionChecker {

    @SuppressLint("NewApi")
    private void checkExceptionMethodInner(Method method, Object[] args, Throwable e)
            throws Throwable {
        // Every other exception type is left as it was.
        if (!(e instanceof TransactionTooLargeException)) {
            return;
        }

        if ("activityStopped".equals(method.getName())) {
            Bundle state = null;
            if (args != null && args.length > 0) {
                // Only the first Bundle among the arguments is dumped.
                for (Object arg : args) {
                    if (arg instanceof Bundle) {
                        state = (Bundle) arg;
                        break;
                    }
                }
            }
            if (state == null) {
                return;
            }
            StringBuilder builder = new StringBuilder("Bundle state:");
            builder.append("\n");
            printBundle(state, builder);
            // The suppressed exception's fillInStackTrace returns itself, so it records no stack
            // trace and carries only the bundle dump in its message.
            e.addSuppressed(new RuntimeException(builder.toString()) {
                @Override
                public synchronized Throwable fillInStackTrace() {
                    return this;
                }
            });
        }
    }

    @SuppressLint("NewApi")
    private void printBundle(Bundle state, StringBuilder builder) throws Throwable {
        StringWriter writer = new StringWriter();
        // private static void dumpStats(IndentingPrintWriter pw, BaseBundle bundle)
        Class<?> pwClass = Class.forName("com.android.internal.util.IndentingPrintWriter");
        Constructor<?> constructor = pwClass
                .getConstructor(Writer.class, String.class);
        Object pw = constructor.newInstance(writer, "  ");

        Method method = BaseBundle.class.getDeclaredMethod("dumpStats", new Class[]{
                pwClass, BaseBundle.class
        });
        method.setAccessible(true);
        // A null receiver is used because dumpStats is static.
        method.invoke(null, new Object[]{pw, state});

        builder.append(writer.toString());
    }

    /**
     * Any throwable from the inspection is printed, never rethrown, so the original exception e
     * still reaches its caller unchanged apart from the suppressed entry.
     */
    public void checkExceptionMethod(Method method, Object[] args, Throwable e) {
        try {
            checkExceptionMethodInner(method, args, e);
        } catch (Throwable ignored) {
            ignored.printStackTrace();
        }
    }
}
