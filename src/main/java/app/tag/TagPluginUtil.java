/*
 * Obtains a tag module implementation from ModuleFactory on first use and caches it in a volatile
 * static field. getTags loads it synchronously on the calling thread, while recordEvent only
 * starts loading on a pool thread and reports an event only if the module is already cached.
 * loadTagModule registers the plugin, asks the factory for an implementation, runs
 * registerTagMaker reflectively, and asks again if the first lookup returned null.
 */
package app.tag;

import android.annotation.SuppressLint;
import android.content.Context;

import androidx.annotation.MainThread;
import androidx.annotation.WorkerThread;

import com.zaltatro.android.tag.TagModuleDelegateInterface;
import com.zaltatro.common.utils.DebugLog;
import com.zaltatro.common.utils.ThreadPoolManager;

import java.lang.reflect.Method;
import java.util.ArrayList;

import app.AppState;
import app.module.ModuleFactory;
import net.jaltador.small.Plugin;

public class TagPluginUtil {
    /**
     * volatile so a module set on a pool thread is seen by the main thread in recordEvent.
     */
    private static volatile TagModuleDelegateInterface tagModule;

    static TagModuleDelegateInterface getTagModule() {
        return loadTagModule();
    }

    private static void initTagModuleAsync() {
        // Skips scheduling once the module is cached.
        if (tagModule != null) {
            return;
        }
        ThreadPoolManager.getInstance().executeTask(new Runnable() {
            @Override
            public final void run() {
                TagPluginUtil.getTagModule();
            }
        });
    }

    public static ArrayList<String> getTags(Context context) {
        TagModuleDelegateInterface tmdi = loadTagModule();
        if (tmdi != null) {
            return tmdi.loadTagNames(context);
        }
        // A fresh empty list when no module could be loaded.
        return new ArrayList<>();
    }

    @WorkerThread
    private static TagModuleDelegateInterface loadTagModule() {
        if (tagModule == null) {
            // The plugin is registered before the lookup; the second lookup below runs only if the
            // first returned null, after registerTagMaker has run.
            ModuleFactory.getInstance().registerPlugin(TagModuleDelegateInterface.class, Plugin.ANDROIDMODULETAG);
            tagModule = ModuleFactory.getInstance().getImplOrLoad(TagModuleDelegateInterface.class);
            registerTagMaker();
            if (tagModule == null) {
                tagModule = ModuleFactory.getInstance().getImplOrLoad(TagModuleDelegateInterface.class);
            }
        }
        return tagModule;
    }

    @MainThread
    public static void recordEvent(Context activity, int type, long tid, long songId) {
        // Loading is started here but never awaited, so events arriving before the pool task
        // finishes are not reported.
        initTagModuleAsync();
        if (tagModule != null) {
            tagModule.reportTagEvent(activity, type, tid, songId);
        } else if (DebugLog.loggingActive) {
            DebugLog.logDebugWithPrefix("TagPluginUtil", "插件还没有初始化，先不记录事件，应用启动的事件不是很关键");
        }
    }

    @SuppressLint({"NewApi"})
    private static void registerTagMaker() {
        try {
            // Looks up a public static no-arg method by class name; a missing class or method, or
            // a failure inside it, is caught below.
            Method method = Class.forName("com.zaltatro.moduletag.plugin.TagMakerModule").getMethod("registerFragmentAndActivity", new Class[0]);
            if (method != null) {
                method.invoke(null, new Object[0]);
            }
        } catch (Exception e) {
            // The exception is logged only when AppState.debug is false.
            if (!AppState.debug) {
                DebugLog.logException(e);
            }
        }
    }
}
