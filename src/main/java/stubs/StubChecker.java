/*
 * Answers two plug-in checks: a stub-block query that always returns false, and a signature match
 * between an archive and the installed app.
 */
package stubs;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import java.util.Arrays;

import app.AppState;

public class StubChecker {

    public static boolean isBlocked(String stubName) {
        return false;
    }

    /**
     * Whether the plug-in archive at path is signed with the app's own certificates; false when
     * either can't be read.
     */
    public static boolean isSignValid(String path) {
        try {
            Context context = AppState.getContext();
            PackageManager pm = context.getPackageManager();
            PackageInfo plugin = pm.getPackageArchiveInfo(path, PackageManager.GET_SIGNATURES);
            PackageInfo host = pm.getPackageInfo(context.getPackageName(), PackageManager.GET_SIGNATURES);
            // Arrays.equals requires the same count and order of signatures; an unsigned archive
            // fails before any comparison.
            return plugin != null && plugin.signatures != null && plugin.signatures.length > 0
                    && Arrays.equals(plugin.signatures, host.signatures);
        } catch (Exception e) {
            // Any lookup failure, such as a missing host package, counts as an invalid signature.
            return false;
        }
    }
}
