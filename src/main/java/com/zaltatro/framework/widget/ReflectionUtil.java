package com.zaltatro.framework.widget;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

/**
 * Contains utility methods for
 * calling methods through reflection.
 */
public class ReflectionUtil {
    // Returns defaultResult when the method cannot be found or invoked.
    public static <E> E callNoArgMethod(Object object, String methodName,
                                        E defaultResult) {
        // Stays the default unless invoke returns normally, so a failed lookup or a throwing
        // target yields defaultResult.
        E result = defaultResult;

        try {
            // getMethod finds only public methods, inherited ones included; a null object throws
            // NullPointerException, which is not caught.
            Method method = object.getClass().getMethod(methodName);

            // Unchecked cast: a wrong E surfaces as ClassCastException at the caller, not here.
            result = (E) method.invoke(object);
        } catch (NoSuchMethodException e) {
            ;
        } catch (IllegalAccessException e) {
            ;
        } catch (InvocationTargetException e) {
            ;
        }

        return result;
    }


    // Returns null when the method cannot be found or invoked.
    public static Object callMethod(Object object, String methodName, Class<?>[] paramsClass,
                                    Object... paramsValue) {
        Object result = null;

        try {
            // paramsClass must match the declared parameter types exactly; boxed types do not
            // match primitives.
            Method method = object.getClass().getMethod(methodName, paramsClass);

            result = method.invoke(object, paramsValue);
        } catch (NoSuchMethodException e) {
            ;
        } catch (IllegalAccessException e) {
            ;
        } catch (InvocationTargetException e) {
            ;
        }

        return result;
    }
}
