/*
 * Wraps reflection: loading a class by name, and calling a public get(String) method on a new
 * instance made with the class's no-argument constructor, returning the result as a String.
 * Reflection failures in the getter path are logged through DebugLog and give null.
 */
package com.zaltatro.common.utils;

import java.lang.reflect.InvocationTargetException;

public class ReflectUtils {

    public static Class forName(String className) throws ClassNotFoundException {

        return Class.forName(className);

    }

    public static String invokeGetter(Class clazz, String parameter) {

        Object result = null;

        try {

            // The class needs a public get(String) method and an accessible no-argument
            // constructor; a non-String result throws ClassCastException, which none of the catch
            // blocks handle.
            java.lang.reflect.Method method = clazz.getMethod("get", new Class[] { String.class });

            result = (String) method.invoke(clazz.newInstance(), new Object[] { parameter });

            return (String) result;

        } catch (SecurityException e) {

            DebugLog.logException(e);

        } catch (NoSuchMethodException e) {

            DebugLog.logException(e);

        } catch (IllegalAccessException e) {

            DebugLog.logException(e);

        } catch (InstantiationException e) {

            DebugLog.logException(e);

        } catch (IllegalArgumentException e) {

            DebugLog.logException(e);

        } catch (InvocationTargetException e) {

            DebugLog.logException(e);
        }

        return null;
    }
}
