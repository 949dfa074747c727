package net.jaltador.small;

import android.app.Application;

import com.zaltatro.common.utils.KGLog;

/**
 * Static entry points. Every method shown logs a debug line tagged "cleancode" with its own name.
 */
public final class Small {

    /**
     * Prepare to Setup small.
     */
    public static void preSetUp(Application application) {
        KGLog.logDebugWithPrefix("cleancode", "Small#preSetUp");
    }


    public interface OnCompleteListener {
        /** Called once the plugin is loaded, or its loading failed. */
        default void onComplete(boolean succeed) {
        }
    }


    public static int getBundleVersion(Plugin plugin) {
        KGLog.logDebugWithPrefix("cleancode", "Small#getBundleVersion");
        return 0;
    }

    public static byte[] getAllPluginVersionCodeToByte() {
        KGLog.logDebugWithPrefix("cleancode", "Small#getAllPluginVersionCodeToByte");
        return null;
    }

    public static int getDownloadBundleVersion(Plugin plugin) {
        KGLog.logDebugWithPrefix("cleancode", "Small#getDownloadBundleVersion");
        return 0;
    }

    public static void checkPluginRoolBack(String appId) {
        KGLog.logDebugWithPrefix("cleancode", "Small#checkPluginRoolBack");
    }

    /** Hands a crash's stack trace to the plug-in loader; the tree has no name for this call. */
    public static void a(String stackTrace) {
        KGLog.logDebugWithPrefix("cleancode", "Small#a");
    }

}
