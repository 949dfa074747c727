/*
 * Wraps Java reflection so that a missing class, field or method gives null, a default or a
 * NoSuchFieldException instead of the checked reflection exceptions. The field helpers walk the
 * superclass chain, and findField and getFieldValue build on findDeclaredField. The invoke helpers
 * differ: some see only public methods, inherited ones included, and one sees any method declared
 * on the given class.
 */
package app.files;

import com.tencent.qqmusic.sword.SwordProxy;
import com.tencent.qqmusic.sword.SwordProxyResult;
import com.tencent.qqmusic.sword.SwordSwitches;

import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

public class ReflectUtils {

    /**
     * Calls a public no-argument method, inherited ones included. The cast to E is unchecked, so a
     * wrong type shows up only at the caller, and a null instance throws NullPointerException.
     */
    public static <E> E invokeMethodOrDefault(Object instance, String name, E defaultValue) {
        if (SwordSwitches.switches2 != null) {
            SwordProxyResult res = SwordProxy.proxy3Arg(instance, name, defaultValue, null, 160863705965077L);
            if (res.isSupported) return (E) res.result;
        }
        try {
            return (E) instance.getClass().getMethod(name).invoke(instance);
        } catch (NoSuchMethodException | IllegalAccessException | InvocationTargetException e) {
            return defaultValue;
        }
    }
    // 类查找域
    public static Field findDeclaredField(Class<?> clazz, String fieldName) {
        if (SwordSwitches.switches2 != null) {
            SwordProxyResult res = SwordProxy.proxy2Arg(clazz, fieldName, null, 160825051258900L);
            if (res.isSupported) return (Field) res.result;
        }
        // Searches clazz and its superclasses but stops before Object. A lookup error just moves
        // on to the parent, and null means no class in the chain declares the field.
        while (clazz != Object.class) {
            try {
                return clazz.getDeclaredField(fieldName);
            } catch (Exception e) {
            }
            clazz = clazz.getSuperclass();
        }
        return null;
    }
    // 类实例查找域
    public static Field findField(Object obj, String fieldName) {
        if (SwordSwitches.switches2 != null) {
            SwordProxyResult res = SwordProxy.proxy2Arg(obj, fieldName, null, 160820756291603L);
            if (res.isSupported) return (Field) res.result;
        }
        if (obj == null) {
            return null;
        }
        return findDeclaredField(obj.getClass(), fieldName);
    }

    // 获取实例域值
    public static Object getFieldValue(Object obj, String fieldName) {
        if (SwordSwitches.switches2 != null) {
            SwordProxyResult res = SwordProxy.proxy2Arg(obj, fieldName, null, 160837936160791L);
            if (res.isSupported) return res.result;
        }
        Field field = findField(obj, fieldName);
        if (field == null) {
            return null;
        }
        try {
            // Makes private fields readable. A null return means the field is missing, the read
            // failed after printing a stack trace, or the value itself is null.
            field.setAccessible(true);
            return field.get(obj);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    // 获取class
    public static Class loadClassOrNull(String className) {
        if (SwordSwitches.switches2 != null) {
            SwordProxyResult res = SwordProxy.proxy1Arg(className, null, 160842231128592L);
            if (res.isSupported) return (Class) res.result;
        }
        try {
            // Class.forName uses this class's loader and initializes the class when it is first
            // loaded.
            return Class.forName(className);
        } catch (ClassNotFoundException e) {
            return null;
        }
    }

    /**
     * 通过反射调用类中声明的无参方法
     *
     * @param clazz
     *            要调用方法的类
     * @param methodName
     *            要调用的方法名
     * @param argsWithValue
     *            调用方法的实例对象(静态方法时为 null)
     *
     * @return 函数返回, 失败时为 null
     */
    public static Object invokeDeclaredMethod(Class<?> clazz,
                                               String methodName, Object argsWithValue) {
        if (SwordSwitches.switches2 != null) {
            SwordProxyResult res = SwordProxy.proxy3Arg(clazz, methodName, argsWithValue, null, 160885180802066L);
            if (res.isSupported) return res.result;
        }
        try {
            Class<?>[] pmtype = new Class[] {};
            // Finds only methods declared on clazz itself, not inherited ones, and only those with
            // no parameters. setAccessible lets private methods be called.
            Method md = clazz.getDeclaredMethod(methodName, pmtype);
            md.setAccessible(true);

            // Null also comes back for void methods and for any exception, because all exceptions
            // are swallowed.
            Object ret = md.invoke(argsWithValue);
            return ret;
        } catch (Exception e) {
        }
        return null;
    }

    /**
     * [通过反射调用类的方法]
     *
     * @param instance
     *            实例对象
     * @param methodName
     *            要调用的方法名
     * @param paramTypes
     *            参数的类型,数组格式
     * @param paramVaules
     *            参数的值
     *
     * @return 调用返回
     */
    public static Object invokeMethod(Object instance, String methodName,
                                               Class<?>[] paramTypes, Object... paramVaules) {
        if (SwordSwitches.switches2 != null) {
            SwordProxyResult res = SwordProxy.proxy4Arg(instance, methodName, paramTypes, paramVaules, null, 160859410997780L);
            if (res.isSupported) return res.result;
        }
        try {
            // getMethod sees only public methods, and paramTypes must match the declared types
            // exactly; for example, an int parameter needs int.class, not Integer.class. An
            // argument mismatch throws IllegalArgumentException, which is not caught here.
            return instance.getClass().getMethod(methodName, paramTypes).invoke(instance, paramVaules);
        } catch (NoSuchMethodException | IllegalAccessException | InvocationTargetException e) {
            return null;
        }
    }

    public static Field findFieldOrThrow(Object instance, String name) throws NoSuchFieldException {
        if (SwordSwitches.switches2 != null) {
            SwordProxyResult res = SwordProxy.proxy2Arg(instance, name, null, 160889475769363L);
            if (res.isSupported) return (Field) res.result;
        }
        Class clazz = instance.getClass();

        // Unlike findDeclaredField, this walk includes Object and ends only when getSuperclass
        // returns null. The field it finds is already made accessible.
        while (clazz != null) {
            try {
                Field field = clazz.getDeclaredField(name);
                if (!field.isAccessible()) field.setAccessible(true);
                return field;
            } catch (NoSuchFieldException e) {
                clazz = clazz.getSuperclass();
            }
        }

        throw new NoSuchFieldException("Field " + name + " not found in " + instance.getClass());
    }
}
