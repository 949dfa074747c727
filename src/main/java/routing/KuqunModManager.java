package routing;

import com.zaltatro.common.utils.DebugLog;
import com.zaltatro.framework.router.OnPluginSucceed;
import com.zaltatro.framework.service.util.PlaybackServiceUtil;

import java.lang.reflect.Method;

import net.jaltador.small.Plugin;
import net.jaltador.small.Small;

/**
 * Registers the Kuqun module by reflection and runs readiness callbacks once it is registered.
 */
public class KuqunModManager {

    private static volatile KuqunModManager sInstance = null;

    private volatile boolean isRegistered = false;
    private final byte mRegisterSyncLock[] = new byte[0];
    private volatile boolean sInited = false;
    private final byte mPendingSyncLock[] = new byte[0];

    private KuqunModManager() {}

    public static KuqunModManager getInstance() {
        if (sInstance == null) {
            synchronized (KuqunModManager.class) {
                if (sInstance == null) {
                    sInstance = new KuqunModManager();
                }
            }
        }
        return sInstance;
    }

    /**
     * Registers the module if needed and, once it is registered, pre-initialises the player, then
     * calls the callback with a null extra; a failed registration reaches onPluginFailed instead.
     * The callback runs on the calling thread.
     */
    private <Ty> void pendingSuccess(OnPluginSucceed<Ty> callback) {
        registerModule();
        if (!isRegistered) {
            if (null != callback) {
                callback.onPluginFailed(null);
            }
            return;
        }

        PlaybackServiceUtil.preInitKuqunPlayer();

        if (null != callback) {
            callback.onPluginSucceed(null);
        }
    }

    public boolean isRegistered() {
        return isRegistered;
    }

    /**
     * 检测入口
     *
     * @param callback
     */
    public <Ty> void whenReady(final OnPluginSucceed<Ty> callback) {
        // The plugin local is never read here.
        final Plugin plugin = Plugin.MODULEKG;

        // The first caller takes the lock and sets sInited. Callers after that skip the lock, but
        // every call still goes through registration and, once registered, player pre-initialisation.
        if (sInited) { // 已初始化时直接回调
            pendingSuccess(callback);
        } else {
            synchronized (mPendingSyncLock) {
                sInited = true;
                pendingSuccess(callback);
            }
        }
    }

    public void registerModule() { // com.zaltatro.android.kuqun.KuqunModule.registerFragmentAndActivity()
        if (isRegistered) {
            return;
        }

        // Set before the lock, so whenReady callers skip mPendingSyncLock even if this
        // registration then fails.
        sInited = true;
        synchronized (mRegisterSyncLock) {
            if (isRegistered) {
                return;
            }
            try {
                Class<?> cls = Class.forName("com.zaltatro.android.kuqun.KuqunModule");
                Method mRouterMethod = cls.getMethod("registerFragmentAndActivity");
                if (mRouterMethod != null) {
                    mRouterMethod.invoke(null);
                }


                // Both static methods must exist. If either lookup throws, the flag stays false
                // and the next call repeats the whole registration, including the first method.
                Method mRouterMethod1 = cls.getMethod("registerRouterByFactory");
                if (mRouterMethod1 != null) {
                    mRouterMethod1.invoke(null);
                }

                isRegistered = true;
                // Reads the plugin version only for the debug log, so the lookup is skipped when
                // logging is off.
                if (DebugLog.logEnabled) {
                    String kuqunVer = String.valueOf(Small.getBundleVersion(Plugin.ANDROIDKUQUN));
                    DebugLog.logDebugWithPrefix("torahlog KuqunModManager", "registerKuqunModule ---KuqunPluginVer:" + kuqunVer);
                }

            } catch (Exception e) {
                if (DebugLog.logEnabled) {
                    DebugLog.logThrowable("torahlog kugou", e);
                }
            }
        }
    }
}
