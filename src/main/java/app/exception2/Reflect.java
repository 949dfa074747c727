package app.exception2;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.Method;

/**
 * Fluent reflection on one object: call a method or read a field by name, declared in the object's
 * class or any superclass, whatever its visibility. A failure comes out as a RuntimeWrapperException.
 */
public class Reflect {

    private final Object object;

    private Reflect(Object object) {
        this.object = object;
    }

    public static Reflect on(Object object) {
        return new Reflect(object);
    }

    /** Wraps a class, to create instances of it. */
    public static Reflect onClass(Class<?> type) {
        return new Reflect(type);
    }

    /** Creates an instance of the wrapped class through its constructor that takes these arguments; the instance is wrapped. */
    public Reflect create(Object... args) {
        for (Constructor<?> constructor : ((Class<?>) object).getDeclaredConstructors()) {
            if (matches(constructor.getParameterTypes(), args)) {
                try {
                    constructor.setAccessible(true);
                    return on(constructor.newInstance(args));
                } catch (Exception e) {
                    throw new RuntimeWrapperException(e);
                }
            }
        }
        throw new RuntimeWrapperException(new NoSuchMethodException("<init>"));
    }

    /** Calls the method that takes arguments of these types (or their primitives); its result is wrapped. */
    public Reflect call(String name, Object... args) {
        Method method = findMethod(object.getClass(), name, args);
        try {
            method.setAccessible(true);
            return on(method.invoke(object, args));
        } catch (Exception e) {
            throw new RuntimeWrapperException(e);
        }
    }

    /** The field's value, wrapped. */
    public Reflect field(String name) {
        for (Class<?> c = object.getClass(); c != null; c = c.getSuperclass()) {
            try {
                Field field = c.getDeclaredField(name);
                field.setAccessible(true);
                return on(field.get(object));
            } catch (NoSuchFieldException e) {
                // look in the superclass
            } catch (IllegalAccessException e) {
                throw new RuntimeWrapperException(e);
            }
        }
        throw new RuntimeWrapperException(new NoSuchFieldException(name));
    }

    @SuppressWarnings("unchecked")
    public <T> T get() {
        return (T) object;
    }

    private static Method findMethod(Class<?> type, String name, Object[] args) {
        for (Class<?> c = type; c != null; c = c.getSuperclass()) {
            for (Method m : c.getDeclaredMethods()) {
                if (m.getName().equals(name) && matches(m.getParameterTypes(), args)) {
                    return m;
                }
            }
        }
        throw new RuntimeWrapperException(new NoSuchMethodException(name));
    }

    private static boolean matches(Class<?>[] types, Object[] args) {
        if (types.length != args.length) {
            return false;
        }
        for (int i = 0; i < types.length; i++) {
            if (args[i] != null && !wrap(types[i]).isInstance(args[i])) {
                return false;
            }
        }
        return true;
    }

    private static Class<?> wrap(Class<?> type) {
        if (!type.isPrimitive()) {
            return type;
        }
        if (type == boolean.class) return Boolean.class;
        if (type == int.class) return Integer.class;
        if (type == long.class) return Long.class;
        if (type == float.class) return Float.class;
        if (type == double.class) return Double.class;
        if (type == short.class) return Short.class;
        if (type == byte.class) return Byte.class;
        if (type == char.class) return Character.class;
        return Void.class;
    }
}
