/*
 * Finds the first type argument that a class supplies to its generic superclass chain or to its
 * directly implemented generic interfaces. When arguments are passed down through several levels,
 * it nests them into one type. resolveTypeArgument picks the path: a direct subclass of Object
 * uses its interfaces, and any other class walks its superclasses. runOnMainThread runs work on
 * the main looper. Every method first lets SwordProxy answer when SwordSwitches.switches3 is set.
 */
package app.util8;

import android.os.Handler;
import android.os.Looper;

import com.tencent.qqmusic.sword.SwordProxy;
import com.tencent.qqmusic.sword.SwordProxyResult;
import com.tencent.qqmusic.sword.SwordSwitches;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.lang.reflect.TypeVariable;

import com.zaltatro.common.utils.JsonUtils.ParameterizedTypeImpl;

public class TypeUtils {
    /**
     * Created at class load with the main looper, so it always posts to the main thread, whichever
     * thread loads this class.
     */
    public static Handler mainHandler = new Handler(Looper.getMainLooper());

    public static Type resolveTypeArgument(Class<?> targetClazz) {
        if (SwordSwitches.switches3 != null) {
            SwordProxyResult result = SwordProxy.proxy1Arg(targetClazz, null, 261902811573274L);
            if (result.isSupported) {
                return (Type) result.result;
            }
        }

        if (targetClazz == null) {
            return null;
        }
        if (targetClazz == Object.class) {
            return null;
        }
        Type resolveType = null;
        // A class extending Object directly has no generic superclass to read, so only its
        // interfaces are consulted.
        if (targetClazz.getSuperclass() == Object.class) {
            resolveType = getInterfaceTypeArgument(targetClazz);
        } else {
            resolveType = resolveHierarchyType(targetClazz);
        }
        return resolveType;
    }

    private static Type getSuperTypeArgument(Class<?> clazz) {
        if (SwordSwitches.switches3 != null) {
            SwordProxyResult result = SwordProxy.proxy1Arg(clazz, null, 261915696475165L);
            if (result.isSupported) {
                return (Type) result.result;
            }
        }

        if (clazz == null) {
            return null;
        }
        if (clazz == Object.class) {
            return null;
        }
        Type superclass = clazz.getGenericSuperclass();
        if (!(superclass instanceof ParameterizedType)) {
            return null;
        }

        Type[] actualTypeArguments = ((ParameterizedType) superclass).getActualTypeArguments();
        if (actualTypeArguments != null && actualTypeArguments.length > 0) {
            return actualTypeArguments[0];
        }
        return null;
    }

    private static Type resolveHierarchyType(Class<?> targetClazz) {
        if (SwordSwitches.switches3 != null) {
            SwordProxyResult result = SwordProxy.proxy1Arg(targetClazz, null, 261907106540571L);
            if (result.isSupported) {
                return (Type) result.result;
            }
        }

        // resolveType is the answer built so far. endType holds the previous level's raw type, and
        // that raw type, not the full resolveType, becomes the argument of the next wrap.
        Type resolveType = null;
        Type endType = null;
        Class<?> clazz = targetClazz;
        // For A extends B<Item> and B<T> extends C<List<T>>, with C extending Object and having no
        // generic interfaces, the walk runs as follows. At A it takes Item. At B it wraps raw List
        // around Item, giving List<Item>. At C it finds nothing and stops, returning List<Item>.
        do {
            Type type = getSuperTypeArgument(clazz);
            // A bare type variable such as T adds nothing, and the walk moves on to the
            // superclass.
            if (type instanceof TypeVariable) {
                // unresolved type variables are skipped
            } else {
                if (type == null) {
                    if (clazz.getSuperclass() == Object.class) {
                        type = getInterfaceTypeArgument(clazz);
                        if (type == null) {
                            break;
                        }
                    } else {
                        // A raw superclass other than Object drops everything collected below it,
                        // so only arguments found higher up are kept.
                        resolveType = null;
                        endType = null;
                    }
                }

                if (type != null) {
                    resolveType = type;

                    if (endType == null) {
                        endType = resolveType;
                    } else {
                        if (resolveType instanceof ParameterizedType) {
                            resolveType = ((ParameterizedType) resolveType).getRawType();
                        }
                        Type wrappedType = new ParameterizedTypeImpl(resolveType, new Type[]{endType});
                        endType = resolveType;
                        resolveType = wrappedType;
                    }
                }
            }
            clazz = clazz.getSuperclass();
        } while (clazz != Object.class);

        return resolveType;
    }


    private static Type getInterfaceTypeArgument(Class<?> clazz) {
        if (SwordSwitches.switches3 != null) {
            SwordProxyResult result = SwordProxy.proxy1Arg(clazz, null, 261911401507868L);
            if (result.isSupported) {
                return (Type) result.result;
            }
        }

        Type[] types = clazz.getGenericInterfaces();

        // Only directly implemented interfaces are read. The first parameterized one that has
        // arguments wins, and its first argument is returned.
        if (types != null && types.length > 0) {
            for (Type returnType : types) {
                if (returnType instanceof ParameterizedType) {
                    Type[] actualTypeArguments = ((ParameterizedType) returnType).getActualTypeArguments();
                    if (actualTypeArguments != null && actualTypeArguments.length > 0) {
                        return actualTypeArguments[0];
                    }
                }
            }
        }
        return null;
    }

    public static void runOnMainThread(Runnable runnable) {
        if (SwordSwitches.switches3 != null) {
            SwordProxyResult result = SwordProxy.proxy1Arg(runnable, null, 261919991442462L);
            // When SwordProxy handles the call, the runnable is not run here.
            if (result.isSupported) {
                return;
            }
        }

        // On the main thread the runnable runs synchronously before this returns; from any other
        // thread it is queued and runs later.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            runnable.run();
        } else {
            mainHandler.post(runnable);
        }
    }
}
