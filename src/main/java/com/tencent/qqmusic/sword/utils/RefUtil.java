/*
 * Looks up fields, methods and constructors by name, walking up the superclass chain and keeping
 * each hit in a static cache keyed by class name, member name and a descriptor string. Entry
 * points such as invokeMethod, readField and writeFieldImpl first swap any receiver, argument or
 * field owner that is the same reference as a given patch object for the object that patch
 * object's ThisObjectWrapper currently holds on the calling thread. Parameter types come from
 * DescUtil.getParams applied to the descriptor string. Exceptions from constructing or invoking
 * are rethrown unchecked with their real cause, while field reads print failures and return null
 * and field writes drop them.
 */
package com.tencent.qqmusic.sword.utils;

import android.os.Build;

import com.tencent.qqmusic.sword.SwordLog;

import java.lang.invoke.MethodHandles;
import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.concurrent.ConcurrentHashMap;

public class RefUtil {


    /**
     * Lookup caches shared by all threads. Keys come from buildCache and only successful lookups
     * are stored, so a missing member is searched for again on every call. Nothing in this class
     * removes entries.
     */
    private static ConcurrentHashMap<String, Method> mMethodCache = new ConcurrentHashMap();
    private static ConcurrentHashMap<String, Constructor> mConstructorCache = new ConcurrentHashMap();
    private static ConcurrentHashMap<String, Field> mFieldCache = new ConcurrentHashMap();
    private static final String TAG = "RefUtil";

    /**
     * Throws e unchecked: the cast to T is erased, so checked exceptions escape callers that don't
     * declare them, and an InvocationTargetException is unwrapped to the exception the invoked
     * code threw. It never returns; the RuntimeException return type only lets callers write throw
     * rethrow(e) so the compiler sees the path end.
     */
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable e) throws T {
        throw (T) (e instanceof InvocationTargetException ? ((InvocationTargetException) e).getTargetException() : e);
    }


    /**
     * Each overload boxes its primitive and forwards to writeFieldImpl, where obj is the instance
     * or Class holding the field and thisObject becomes the patch object compared with obj by
     * reference. Field.set later unboxes with widening, so an int written to a long field works,
     * but an int written to a byte field fails silently.
     */
    public static void writeField(Object obj, String name, Object thisObject, byte value) {
        RefUtil.writeFieldImpl(obj, name, thisObject, value);
    }

    /**
     * The static-style variants skip the patch-object swap and go straight to
     * writeFieldImplStatic.
     */
    public static void writeFieldStatic(Object obj, String name, byte value) {
        RefUtil.writeFieldImplStatic(obj, name, value);
    }

    public static void writeField(Object obj, String name, Object thisObject, char value) {
        RefUtil.writeFieldImpl(obj, name, thisObject, value);
    }

    public static void writeFieldStatic(Object obj, String name, char value) {
        RefUtil.writeFieldImplStatic(obj, name, value);
    }

    public static void writeField(Object obj, String name, Object thisObject, double value) {
        RefUtil.writeFieldImpl(obj, name, thisObject, value);
    }

    public static void writeFieldStatic(Object obj, String name, double value) {
        RefUtil.writeFieldImplStatic(obj, name, value);
    }

    public static void writeField(Object obj, String name, Object thisObject, float value) {
        RefUtil.writeFieldImpl(obj, name, thisObject, value);
    }

    public static void writeFieldStatic(Object obj, String name, float value) {
        RefUtil.writeFieldImplStatic(obj, name, value);
    }

    public static void writeField(Object obj, String name, Object thisObject, int value) {
        RefUtil.writeFieldImpl(obj, name, thisObject, value);
    }

    public static void writeFieldStatic(Object obj, String name, int value) {
        RefUtil.writeFieldImplStatic(obj, name, value);
    }

    public static void writeField(Object obj, String name, Object thisObject, long value) {
        RefUtil.writeFieldImpl(obj, name, thisObject, value);
    }

    public static void writeFieldStatic(Object obj, String name, long value) {
        RefUtil.writeFieldImplStatic(obj, name, value);
    }

    public static void writeField(Object obj, String name, Object thisObject, Object value) {
        RefUtil.writeFieldImpl(obj, name, thisObject, value);
    }

    public static void writeFieldStatic(Object obj, String name, Object value) {
        RefUtil.writeFieldImplStatic(obj, name, value);
    }

    public static void writeField(Object obj, String name, Object thisObject, short value) {
        RefUtil.writeFieldImpl(obj, name, thisObject, value);
    }

    public static void writeFieldStatic(Object obj, String name, short value) {
        RefUtil.writeFieldImplStatic(obj, name, value);
    }

    public static void writeField(Object obj, String name, Object thisObject, boolean value) {
        RefUtil.writeFieldImpl(obj, name, thisObject, value);
    }

    public static void writeFieldStatic(Object obj, String name, boolean value) {
        RefUtil.writeFieldImplStatic(obj, name, value);
    }

    /**
     * Builds the key target_name_ret; for example class Foo, member bar and an empty descriptor
     * give Foo_bar_, which is the shape every field key takes.
     */
    private static String buildCache(String target, String name, String ret) {
        return target + "_" + name + "_" + ret;
    }

    /**
     * Returns the constructor with exactly these parameter types on clz or, failing that, on the
     * nearest superclass declaring one, made accessible and cached. name is used only in the cache
     * key. Returns null when no class in the chain matches.
     */
    public static Constructor getDeclaredConstructor(Class clz, String name, String desc, Class... params) {
        String cache = RefUtil.buildCache(clz.getName(), name, desc);
        if (mConstructorCache.containsKey(cache)) {
            return mConstructorCache.get(cache);
        }
        while (clz != null) {
            try {
                Constructor constr = clz.getDeclaredConstructor(params);
                constr.setAccessible(true);
                mConstructorCache.put(cache, constr);
                return constr;
            } catch (Exception e) {
                clz = clz.getSuperclass();
            }
        }

        return null;
    }

    /**
     * Takes either a Class or an instance, whose runtime class is then used, and returns the first
     * field called name found walking up from that class. The key uses the starting class, so a
     * field inherited from a superclass is cached under the subclass name too.
     */
    public static Field getDeclaredField(Object thisObject, String name) {
        Class clz = thisObject instanceof java.lang.Class ? (Class) thisObject : thisObject.getClass();
        String cache = RefUtil.buildCache(clz.getName(), name, "");
        if (mFieldCache.containsKey(cache)) {
            return mFieldCache.get(cache);
        }
        while (clz != null) {
            try {
                Field field = clz.getDeclaredField(name);
                field.setAccessible(true);
                mFieldCache.put(cache, field);
                return field;
            } catch (Exception e) {
                clz = clz.getSuperclass();
            }
        }

        return null;
    }

    /**
     * Resolves a method in two passes over the class chain: exact parameter types first, then the
     * count-based fallback. The search starts at the Class itself only when thisObject is a Class
     * and createNew is false; otherwise it starts at thisObject's runtime class. params, the
     * descriptor string, serves only as part of the cache key.
     */
    public static Method getDeclaredMethod(Object thisObject, String name, String params, boolean createNew, Class... paramClazzs) {
        boolean isClass = thisObject instanceof java.lang.Class;
        Class clz = !isClass || createNew ? thisObject.getClass() : (Class) thisObject;
        String cache = RefUtil.buildCache(clz.getName(), name, params);
        if (mMethodCache.containsKey(cache)) {
            return mMethodCache.get(cache);
        }
        while (clz != null) {
            try {
                Method method = clz.getDeclaredMethod(name, paramClazzs);
                method.setAccessible(true);
                mMethodCache.put(cache, method);
                return method;
            } catch (Exception e) {
                clz = clz.getSuperclass();
            }
        }

        // Fall back to matching by name and parameter count only
        clz = !isClass || createNew ? thisObject.getClass() : (Class) thisObject;

        while (clz != null) {
            try {
                Method[] methods = clz.getDeclaredMethods();
                if (methods != null) {
                    for (Method pos : methods) {
                        if (pos != null && pos.getName().equals(name)) {
                            Class[] addParam = pos.getParameterTypes();
                            // A null paramClazzs never matches here, and an empty one matches the
                            // first zero-argument method of that name. Among overloads with equal
                            // counts, the first in getDeclaredMethods order wins, that order is
                            // unspecified, and the hit is then cached under the exact-descriptor
                            // key.
                            if (addParam != null && paramClazzs != null && addParam.length == paramClazzs.length) {
                                pos.setAccessible(true);
                                mMethodCache.put(cache, pos);
                                return pos;
                            }
                        }
                    }
                }

                clz = clz.getSuperclass();
            } catch (Exception e) {
                clz = clz.getSuperclass();
            }
        }

        return null;
    }

    /**
     * Creates an instance of newClsName, loaded by Class.forName, using the constructor whose
     * parameter types DescUtil derives from desc. Any argument that is the same reference as
     * thisObject is replaced inside the caller's own args array by the object its wrapper
     * currently holds, so the real object reaches the constructor. Returns null when no
     * constructor matches.
     */
    public static Object invokeConstructor(String newClsName, String name, Object thisObject, Object[] args, String desc) {
        for (int i = 0; args != null && i < args.length; ++i) {
            Object object = args[i];
            if (object != null && object == thisObject) {
                ThisObjectWrapper wrapper = ThisObjectWrapper.get(thisObject);
                if (wrapper != null) {
                    object = wrapper.getThisObject();
                    args[i] = object;
                }
            }
        }

        Class[] params = DescUtil.getParams(desc);

        try {
            Class clz = Class.forName(newClsName);
            Constructor constructor = getDeclaredConstructor(clz, name, desc, params);
            if (constructor != null) {
                try {
                    // Every failure, whether class loading, lookup or instantiation, is passed
                    // on to the caller.
                    return constructor.newInstance(args);
                } catch (Throwable e) {
                    throw RefUtil.<RuntimeException>rethrow(e);
                }
            }
        } catch (Throwable e) {
            // Exceptions rethrown by the inner catch land here again and leave unchanged, since
            // they were already unwrapped; ClassNotFoundException from forName also passes through
            // here.
            throw RefUtil.<RuntimeException>rethrow(e);
        }

        return null;
    }

    /**
     * Same as invokeConstructor, but arguments are passed on without any swap.
     */
    public static Object invokeConstructorStatic(String newClsName, String name, Object[] args, String desc) {
        Class[] params = DescUtil.getParams(desc);

        try {
            Class clz = Class.forName(newClsName);
            Constructor constructor = getDeclaredConstructor(clz, name, desc, params);
            if (constructor != null) {
                try {
                    return constructor.newInstance(args);
                } catch (Throwable e) {
                    throw RefUtil.<RuntimeException>rethrow(e);
                }
            }
        } catch (Throwable e) {
            throw RefUtil.<RuntimeException>rethrow(e);
        }

        return null;
    }

    /**
     * Calls name on thisObject, which may be an instance, a Class for a static call, or null, in
     * which case the class named clsName is loaded and used. When the receiver is itself the patch
     * object thisObject2 it is replaced by the wrapper's current object, and matching arguments
     * are replaced in args. The local called constructor records only whether thisObject was
     * passed as a Class.
     */
    public static Object invokeMethod(Object thisObject, String clsName, String name, Object thisObject2, Object[] args, Class[] paramsTypes, String desc, boolean createNew) {
        boolean constructor = thisObject instanceof java.lang.Class;
        // With createNew the receiver swap runs even when thisObject is a Class.
        if (!constructor && thisObject != null || createNew) {
            if (thisObject == thisObject2) {
                ThisObjectWrapper wrapper = ThisObjectWrapper.get(thisObject2);
                if (wrapper != null) {
                    thisObject = wrapper.getThisObject();
                }
            }
        } else if (thisObject == null) {
            try {
                Class object = Class.forName(clsName);
                thisObject = object;
            } catch (Throwable e) {
                e.printStackTrace();
            }
        }

        for (int i = 0; args != null && i < args.length; ++i) {
            Object arg = args[i];
            if (arg != null && arg == thisObject2) {
                ThisObjectWrapper wrapper = ThisObjectWrapper.get(thisObject2);
                if (wrapper != null) {
                    arg = wrapper.getThisObject();
                    args[i] = arg;
                }
            }
        }

        Method method = getDeclaredMethod(thisObject, name, desc, createNew, paramsTypes);
        if (method != null) {
            try {
                // A Class passed in without createNew is invoked with a null receiver, as a static
                // call. A class loaded from clsName above still counts as an instance here and
                // goes in as the receiver, which Method.invoke ignores for static methods.
                return !constructor || createNew ? method.invoke(thisObject, args) : method.invoke(null, args);
            } catch (Throwable e) {
                throw RefUtil.<RuntimeException>rethrow(e);
            }
        } else {
            // A missing method is only logged, and the null returned looks the same as a method
            // that returned null.
            SwordLog.getInstance().logE(TAG, "invokeMethod 6 not find method");
        }

        return null;
    }

    /**
     * Derives the parameter types from desc and delegates to invokeMethod.
     */
    public static Object invokeMethod2(Object thisObject, String clsName, String name, Object thisObject2, Object[] args, String desc, boolean createNew) {
        Class[] params = DescUtil.getParams(desc);
        return invokeMethod(thisObject, clsName, name, thisObject2, args, params, desc, createNew);
    }

    public static Object invokeMethod2Static(Object thisObject, String clsName, String name, Object[] args, String desc, boolean createNew) {
        Class[] params = DescUtil.getParams(desc);
        return invokeMethodStatic(thisObject, clsName, name, args, params, desc, createNew);
    }

    /**
     * Like invokeMethod but with no patch-object swap for the receiver or the arguments; a null
     * thisObject without createNew is replaced by the class loaded from clsName.
     */
    public static Object invokeMethodStatic(Object thisObject, String clsName, String name, Object[] args, Class[] paramsTypes, String desc, boolean createNew) {
        boolean constructor = thisObject instanceof java.lang.Class;
        if ((constructor || thisObject == null) && !createNew) {
            if (thisObject == null) {
                try {
                    Class clz = Class.forName(clsName);
                    thisObject = clz;
                } catch (Throwable e) {
                    e.printStackTrace();
                }
            }
        }

        Method method = getDeclaredMethod(thisObject, name, desc, createNew, paramsTypes);
        if (method != null) {
            try {
                return !constructor || createNew ? method.invoke(thisObject, args) : method.invoke(null, args);
            } catch (Throwable e) {
                throw RefUtil.<RuntimeException>rethrow(e);
            }
        } else {
            SwordLog.getInstance().logE(TAG, "invokeMethod 6 not find method");
        }

        return null;
    }

    public static Object invokeNewArray1(String s, Object[] objects, int i) {
        return null;
    }

    /**
     * Runs the implementation of name found from the class named clsName on the patch object's
     * current real object, as a super call from a subclass would.
     */
    public static Object invokeSuperMethod(Object thisObject, String clsName, String name, Object thisObject2, Object[] args, String desc) {
        Class[] params = DescUtil.getParams(desc);
        return invokeSuperMethod2(thisObject, clsName, name, thisObject2, args, params, desc);
    }

    /**
     * The method is looked up starting at the class named clsName. The receiver is the object that
     * thisObject2's wrapper currently holds, or the Class itself when there is no wrapper.
     */
    public static Object invokeSuperMethod2(Object thisObject, String clsName, String name, Object thisObject2, Object[] args, Class[] paramsTypes, String desc) {
        for (int i = 0; paramsTypes != null && i < paramsTypes.length; ++i) {
        }

        Class clz = null;

        try {
            clz = Class.forName(clsName);
        } catch (Throwable e) {
            e.printStackTrace();
        }

        for (int i = 0; args != null && i < args.length; ++i) {
            Object arg = args[i];
            if (arg != null && arg == thisObject2) {
                ThisObjectWrapper wrapper = ThisObjectWrapper.get(thisObject2);
                if (wrapper != null) {
                    arg = wrapper.getThisObject();
                    args[i] = arg;
                }
            }
        }

        Method method = getDeclaredMethod(clz, name, desc, false, paramsTypes);
        if (method != null) {
            ThisObjectWrapper wrapper = ThisObjectWrapper.get(thisObject2);
            Object receiver = wrapper != null ? wrapper.getThisObject() : clz;
            try {
                // Method.invoke dispatches virtually, so an override in the receiver's class would
                // run. From API 33 the call goes as invokespecial from the receiver's class whose
                // superclass is clsName's, so clsName's implementation runs, as a super call does.
                Class caller = receiver == null ? null : receiver.getClass();
                // Walks up from the receiver's class to the class directly below clz; for a
                // receiver of class C extends B extends A with clsName naming A, this stops at B,
                // and it ends null when clz is not in the chain.
                while (caller != null && caller.getSuperclass() != clz) {
                    caller = caller.getSuperclass();
                }
                // Below API 33, or with no such subclass, the code falls back to the virtual call
                // further down. privateLookupIn yields a lookup whose class is caller, which
                // unreflectSpecial requires of its special caller.
                if (caller != null && Build.VERSION.SDK_INT >= 33) {
                    return MethodHandles.privateLookupIn(caller, MethodHandles.lookup()).unreflectSpecial(method, caller)
                            .bindTo(receiver).invokeWithArguments(args != null ? args : new Object[0]);
                }
                return method.invoke(receiver, args);
            } catch (Throwable e) {
                throw RefUtil.<RuntimeException>rethrow(e);
            }
        } else {
            SwordLog.getInstance().logE(TAG, "invokeSuperMethod2 6 not find method");
        }

        return null;
    }

    /**
     * Reads field name. A Class target reads the static value with a null receiver, and an
     * instance reads its own value. When the instance is the patch object patchObj, both the field
     * lookup and the read use the object its wrapper currently holds. Failures are printed and
     * null returned, so null can mean a null value or a failed read.
     */
    public static Object readField(Object thisObject, String name, Object patchObj) {
        boolean isClass = thisObject instanceof Class;
        Object c = thisObject;
        if (!isClass && thisObject == patchObj) {
            ThisObjectWrapper wrapper = ThisObjectWrapper.get(patchObj);
            if (wrapper != null) {
                c = wrapper.getThisObject();
            }
        }

        Field field = getDeclaredField(c, name);
        if (field != null) {
            try {
                if (!isClass) {
                    if (thisObject == patchObj) {
                        ThisObjectWrapper wrapper = ThisObjectWrapper.get(patchObj);
                        if (wrapper != null) {
                            thisObject = wrapper.getThisObject();
                        }
                    }

                    return field.get(thisObject);
                } else {
                    return field.get(null);
                }
            } catch (Throwable e) {
                e.printStackTrace();
            }
        }

        return null;
    }

    /**
     * No patch-object swap here: a Class reads the static value and an instance reads its own
     * field.
     */
    public static Object readFieldStatic(Object thisObject, String name) {
        Field field = getDeclaredField(thisObject, name);
        if (field != null) {
            boolean isClass = thisObject instanceof java.lang.Class;

            try {
                return isClass ? field.get(null) : field.get(thisObject);
            } catch (Throwable e) {
                e.printStackTrace();
            }
        }

        return null;
    }

    public static <T> T returnThis(T thisObject) {
        return thisObject;
    }

    /**
     * Writes value into field name with the same target rules as readField: a Class means a static
     * write with a null receiver, and an instance that is patchObj is replaced by its wrapper's
     * current object for both lookup and write. Exceptions from set are swallowed, so the caller
     * gets no sign that a write failed.
     */
    public static void writeFieldImpl(Object thisObject, String name, Object patchObj, Object value) {
        boolean isClass = thisObject instanceof Class;
        Object c = thisObject;
        if (!isClass && thisObject == patchObj) {
            ThisObjectWrapper wrapper = ThisObjectWrapper.get(patchObj);
            if (wrapper != null) {
                c = wrapper.getThisObject();
            }
        }

        Field field = getDeclaredField(c, name);
        if (field != null) {
            try {
                if (isClass) {
                    thisObject = null;
                } else if (thisObject == patchObj) {
                    ThisObjectWrapper wrapper = ThisObjectWrapper.get(patchObj);
                    if (wrapper != null) {
                        thisObject = wrapper.getThisObject();
                    }
                }

                field.set(thisObject, value);
            } catch (Throwable e) {
                ;
            }
        }

    }

    /**
     * No patch-object swap; failures are swallowed as in writeFieldImpl.
     */
    public static void writeFieldImplStatic(Object thisObject, String name, Object value) {
        Field field = getDeclaredField(thisObject, name);
        if (field != null) {
            boolean isClass = thisObject instanceof java.lang.Class;

            try {
                if (isClass) {
                    thisObject = null;
                }

                field.set(thisObject, value);
            } catch (Throwable e) {
                ;
            }
        }

    }
}
