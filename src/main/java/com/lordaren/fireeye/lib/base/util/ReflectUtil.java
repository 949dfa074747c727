/*
 * Reflection helpers that log or dump class members, look up fields and methods by name, and read,
 * write or invoke them. Field lookup and the argument-typed method lookup walk up the superclass
 * chain. getObjectMethod checks only the class's own declared methods. Passing a Class object to
 * the field or name-based method helpers targets that class itself. Most helpers swallow errors
 * and return null or false; getObjectMethodByArgs throws NoSuchMethodException instead.
 */
package com.lordaren.fireeye.lib.base.util;

import com.lordaren.fireeye.lib.base.FireEyeLog;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.Arrays;

/**
 * 反射帮助类
 */
public class ReflectUtil {
    private static final String TAG = "ReflectUtil";

    /**
     * 打印类成员变量
     *
     * @param cls class
     */
    public static void printClass(Class cls) {
        // Walks from cls up the superclass chain, logging each class's declared methods and its
        // non-null field values. f.get(null) works only for static fields. Instance fields throw,
        // and that error is logged per field.
        while (true) {
            if (cls == null) {
                break;
            }
            try {
                Field[] fields = null;
                try {
                    Method[] methods = cls.getDeclaredMethods();
                    if (methods != null) {
                        for (Method m : methods) {
                            FireEyeLog.e(TAG, "printClass method = " + m.getName() + "," + m.toString());
                        }
                    }
                } catch (Throwable e) {
                }

                try {
                    fields = cls.getDeclaredFields();
                    if (fields != null) {
                        Field f;
                        String value;
                        for (int i = 0, length = fields.length; i < length; i++) {
                            value = null;
                            f = fields[i];
                            try {
                                f.setAccessible(true);
                                Object fieldValue = f.get(null);
                                if (fieldValue != null) {
                                    value = String.valueOf(fieldValue);
                                    FireEyeLog.e(TAG, "printClass Field = " + f.toString() + ",value = " + value);
                                }
                            } catch (Throwable e) {
                                FireEyeLog.e(TAG, "err=", e);
                            }
                        }
                    }

                } catch (Throwable e) {
                    FireEyeLog.e(TAG, "err=", e);
                }
                // getSuperclass() returns null above Object, which ends the loop on the next pass.
                cls = cls.getSuperclass();
            } catch (Throwable e) {
                FireEyeLog.e(TAG, "err=", e);
                break;
            }
        }
    }

    /**
     * 打印Json对象
     *
     * @param obj         Object
     * @param jsonBuilder json对象
     */
    public static void printClass(Object obj, StringBuffer jsonBuilder, boolean newLine) {
        // obj must not be null; getClass() runs outside every try, so a null obj throws to the
        // caller.
        Class cls = obj.getClass();
        while (true) {
            if (cls == null) {
                break;
            }

            try {
                // Output looks like "class = Foo:x = 3,name = null," for each class up the chain.
                // StringBuffer.append(Object) uses the value's toString(). With newLine, a "\n"
                // follows the header and each field.
                jsonBuilder.append("class = ").append(cls.getName()).append(":");
                if (newLine) {
                    jsonBuilder.append("\n");
                }

                Field[] fields = null;
                try {
                    fields = cls.getDeclaredFields();
                    if (fields != null) {
                        Field field;
                        Object value;
                        for (int i = 0, length = fields.length; i < length; i++) {
                            try {
                                field = fields[i];
                                field.setAccessible(true);
                                value = field.get(obj);
                                jsonBuilder.append(field.getName()).append(" = ");
                                if (value != null) {
                                    jsonBuilder.append(value).append(",");
                                } else {
                                    jsonBuilder.append("null").append(",");
                                }
                                if (newLine) {
                                    jsonBuilder.append("\n");
                                }
                            } catch (Throwable e) {
                                FireEyeLog.e(TAG, "err=", e);
                            }
                        }
                    }
                } catch (Throwable e) {
                    FireEyeLog.e(TAG, "err=", e);
                }
                cls = cls.getSuperclass();
            } catch (Throwable e) {
                FireEyeLog.e(TAG, "err=", e);
                break;
            }
        }
    }

    /**
     * Same dump on a single line.
     */
    public static void printClass(Object obj, StringBuffer jsonBuilder) {
        printClass(obj, jsonBuilder, false);
    }

    /**
     * 得到object的特定Field;
     *
     * @param object    Object
     * @param fieldName 方法名称
     * @return 成功则返回非null的值，失败返回null
     */
    public static Field getObjectField(Object object, String fieldName) {
        Field field = null;
        Class currClass = null;
        try {
            // A Class argument makes the search start in that class; any other object starts at
            // its runtime class. A null object throws here, and the catch turns that into a null
            // return.
            currClass = (object instanceof Class) ? (Class) object : object.getClass();

            // Each pass tries the current class and moves to its superclass. The next pass breaks
            // once a field is found. The most-derived declaration wins, so a subclass field hides
            // a superclass field with the same name.
            while (true) {
                if (field == null) {
                    try {
                        field = currClass.getDeclaredField(fieldName);
                    } catch (Throwable e) {
                        // Ignore it.
                    }
                } else {
                    break;
                }

                currClass = currClass.getSuperclass();
                if (null == currClass) {
                    break;
                }
            }
            // The found field is made accessible before it is returned, so callers can read it
            // directly.
            if (field != null && !field.isAccessible()) {
                field.setAccessible(true);
            }
        } catch (Throwable e) {
            // Ignore it.
        }
        return field;
    }

    /**
     * 得到object的特定Field中保存的值
     *
     * @param object    Object
     * @param fieldName 方法名称
     * @return 成功则返回非null的值，失败返回null
     */
    public static Object getObjectFieldValue(Object object, String fieldName) {
        Object value = null;
        try {
            Field declaredField = getObjectField(object, fieldName);

            if (declaredField != null) {
                declaredField.setAccessible(true);
                // The object itself is the receiver. For a Class argument only static fields
                // succeed; an instance field throws, the catch prints it, and null is returned.
                value = declaredField.get(object);
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }

        return value;
    }

    /**
     * 获取Object类里的某个的方法
     *
     * @param object     Object
     * @param methodName 方法名
     * @return 成功则返回非null的值，失败返回null
     */
    public static Method getObjectMethod(Object object, String methodName) {
        Method method = null;
        Class currClass = null;
        try {
            currClass = (object instanceof Class) ? (Class) object : object.getClass();

            // Only methods declared by this exact class are checked, not inherited ones.
            // getDeclaredMethods() has no defined order, so with overloads any same-named method
            // may be returned.
            Method[] methods = currClass.getDeclaredMethods();
            if (methods == null) {
                return method;
            }
            for (Method item : methods) {
                if (item != null && item.getName().equals(methodName)) {
                    method = item;
                    break;
                }
            }
        } catch (Throwable e) {
        }
        return method;
    }

    /**
     * The search starts at object.getClass(), so a Class argument is searched as java.lang.Class
     * rather than as the class it names. Parameter types must match exactly, and the first match
     * up the chain is made accessible.
     */
    public static Method getObjectMethodByArgs(Object object, String methodName, Class... parameterTypes) throws NoSuchMethodException {
        Class<?> clazz = object.getClass();
        Method method = null;
        while (clazz != null) {
            try {
                method = clazz.getDeclaredMethod(methodName, parameterTypes);
                if (!method.isAccessible()) {
                    method.setAccessible(true);
                }
                break;
            } catch (NoSuchMethodException e) {
                clazz = clazz.getSuperclass();
            }
        }
        if (method != null) {
            return method;
        } else {
            // The message lists the types, for example "Method run with parameters [int] not found
            // in class Foo".
            throw new NoSuchMethodException("Method " + methodName + " with parameters " + Arrays.asList(parameterTypes) + " not found in " + object.getClass());
        }
    }

    /**
     * 反射调用方法
     *
     * @param object     Object
     * @param methodName 方法名
     * @param parameters 参数
     * @return 返回值
     */
    public static Object invoke(Object object, String methodName, Object[] parameters) {
        Object ret = null;
        try {
            // The method is chosen by name alone through getObjectMethod, so the parameters must
            // fit whichever overload that returns. null comes back for a missing method, any
            // failure, or a void method.
            Method method = getObjectMethod(object, methodName);
            if (method != null) {
                method.setAccessible(true);
                ret = method.invoke(object, parameters);
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }

        return ret;
    }

    /**
     * Returns true only when the write succeeded. A missing field makes the next line throw on
     * null, and the method returns false.
     */
    public static boolean setObjectField(Object object, String fieldName, Object value) {
        boolean result = false;
        try {
            Field objectField = getObjectField(object, fieldName);
            objectField.setAccessible(true);
            objectField.set(object, value);
            result = true;
        } catch (Throwable e) {
            // Ignore it.
        }
        return result;
    }
}
