/*
 * Extends parent-first class loading with a fallback into a BaseDexClassLoader, which is reached
 * through reflected Method handles, and with ClassMapper hooks that run on lookup failures.
 * loadClass delegates to super.loadClass, whose findClass step runs classMappers. If that fails it
 * tries the dex loader, and if that also fails it runs notFoundMappers and rethrows the first
 * exception. findLoadedOrParentClass, used by ClassLoaderUtils, checks the classes the dex loader
 * has already loaded before it enters the same chain.
 */
package dynamicloader;

import android.util.Log;

import com.zaltatro.common.dynamic.classloader.ClassMapper;
import com.tencent.qqmusic.sword.SwordProxy;
import com.tencent.qqmusic.sword.SwordProxyResult;
import com.tencent.qqmusic.sword.SwordSwitches;

import dalvik.system.BaseDexClassLoader;

import java.lang.reflect.Method;

public class DynamicClassLoader extends ClassLoader {
	private BaseDexClassLoader dexLoader;
	private Method dexLoadClassMethod;
	private Method findLoadedClassMethod;
	private ClassMapper[] classMappers;
	private ClassMapper[] notFoundMappers;//for not found class,do Mappers
	
	private static void applyMappers(ClassMapper[] mappers, String failedClassName) {
		if (SwordSwitches.switches2 != null && SwordProxy.proxy2Arg(mappers, failedClassName, null, 160992554986003L).isSupported) {
			return;
		}
		// No mappers set: nothing to run, so the lookup's own exception stands.
		if (mappers == null)
			return;
		int length = mappers.length;
		// Mappers are tried in array order, and the first whose shouldMap returns true ends the
		// loop.
		for (int i = 0; i < length; i++) {
			if (mappers[i].shouldMap(failedClassName))
				break;
		}
	}

	private Class loadFromDex(String name) throws ClassNotFoundException {
		if (SwordSwitches.switches2 != null) {
			SwordProxyResult result = SwordProxy.proxy1Arg(name, this, 160988260018706L);
			if (result.isSupported) return (Class)result.result;
		}
		try {
			// Any failure, including an exception thrown inside the dex loader, is rethrown as a
			// ClassNotFoundException that carries only the message and not the cause.
			return (Class) this.dexLoadClassMethod.invoke(this.dexLoader, new Object[] { name });
		} catch (Exception e) {
			throw new ClassNotFoundException(e.getMessage());
		}
	}

	private Class loadClassFromDex(String name) throws ClassNotFoundException {
		if (SwordSwitches.switches2 != null) {
			SwordProxyResult result = SwordProxy.proxy1Arg(name, this, 160983965051409L);
			if (result.isSupported) return (Class)result.result;
		}
		return loadFromDex(name);
	}

	public Class<?> findLoadedOrParentClass(String name) throws Exception {
		if (SwordSwitches.switches2 != null) {
			SwordProxyResult result = SwordProxy.proxy1Arg(name, this, 160996849953300L);
			if (result.isSupported) return (Class)result.result;
		}
		// The reflected findLoadedClass handle is looked up and made accessible once, then cached
		// for later calls.
		if (this.findLoadedClassMethod == null) {
			this.findLoadedClassMethod = ClassLoader.class.getDeclaredMethod("findLoadedClass",
					new Class[] { String.class });
			this.findLoadedClassMethod.setAccessible(true);
		}
		// Asks the dex loader, not this loader, whether it has already loaded the class.
		Class loadedClass = (Class) this.findLoadedClassMethod.invoke(this.dexLoader, new Object[] { name });
		if (loadedClass == null) {
			try {
				// On a miss, regular delegation runs (the parent, then findClass with
				// classMappers), and a ClassNotFoundException there falls back to loading from the
				// dex.
				loadedClass = super.loadClass(name, false);
			} catch (ClassNotFoundException e) {
				loadedClass = loadFromDex(name);
			}
		}
		return loadedClass;
	}

	@Override
	public Class<?> findClass(String name) throws ClassNotFoundException {
		if (SwordSwitches.switches2 != null) {
			SwordProxyResult result = SwordProxy.proxy1Arg(name, this, 160979670084112L);
			if (result.isSupported) return (Class)result.result;
		}
		applyMappers(this.classMappers, name);
		// The base ClassLoader.findClass throws ClassNotFoundException, so the mappers run only
		// for their side effects and this lookup fails unless the proxy supplies a result.
		return super.findClass(name);
	}

	@Override
	public Class<?> loadClass(String name, boolean resolve) throws ClassNotFoundException {
		if (SwordSwitches.switches2 != null) {
			SwordProxyResult result = SwordProxy.proxy2Arg(name, resolve, this, 160975375116311L);
			if (result.isSupported) return (Class)result.result;
		}
		try {
			return super.loadClass(name, resolve);
		} catch (ClassNotFoundException e) {
			try {
				return loadClassFromDex(name);
			} catch (ClassNotFoundException ex) {
				Log.i("DynamicClassLoader", "mappingNotFoundClass: " + name);
				applyMappers(this.notFoundMappers, name);
			}
			// Rethrows the exception from the parent path, so the caller sees that failure rather
			// than the dex loader's.
			throw e;
		}
	}
}
