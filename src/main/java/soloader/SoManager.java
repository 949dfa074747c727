/*
 * Tracks the native library state of each library in shared preferences opened in multi-process
 * mode. The "so-versions" file holds a version under the library name and a use count under the
 * name plus "_use", and "so-roolback" holds a rolled-back flag. onSoError maps a load failure to
 * LibraryId keys and sets their flags through setRolledBack. isRolledBack reads a flag back but
 * also needs a positive version from getSoVersion. Each method first offers its arguments to
 * SwordProxy when SwordSwitches.switches2 is set, and skips its own logic if the proxy reports the
 * call as supported.
 */
package soloader;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

import app.AppState;
import com.tencent.qqmusic.sword.SwordProxy;
import com.tencent.qqmusic.sword.SwordProxyResult;
import com.tencent.qqmusic.sword.SwordSwitches;
import ralridex.SoInstallChecker;

public class SoManager {

    public static void onSoError(String libName, int errorType) {
        if (SwordSwitches.switches2 != null && SwordProxy.proxy2Arg(libName, errorType, null, 155915903566357L).isSupported) {
            return;
        }
        // For errorType 0, libName is searched for key plus ".so", so text mentioning "foo.so"
        // flags the LibraryId whose key is "foo"; only the first match is flagged.
        if (errorType == 0) {
            Log.e("jdoe", "soError " + libName);
            // On an x86 device every LibraryId is flagged, whichever library failed.
            if (SoInstallChecker.isX86Device()) {
                for (LibraryId s : LibraryId.values()) {
                    setRolledBack(s.getKey(), true);
                }
                return;
            }
            for (LibraryId s2 : LibraryId.values()) {
                if (libName.contains(s2.getKey() + ".so")) {
                    setRolledBack(s2.getKey(), true);
                    return;
                }
            }
        } else if (errorType == 1 && libName.contains("Native method not found")) {
            for (LibraryId s3 : LibraryId.values()) {
                if (libName.contains(s3.getTag())) {
                    setRolledBack(s3.getKey(), true);
                    return;
                }
            }
        }
    }

    public static int getSoVersion(String libName) {
        if (SwordSwitches.switches2 != null) {
            SwordProxyResult result = SwordProxy.proxy1Arg(libName, null, 155885838794774L);
            if (result.isSupported) {
                return ((Integer) result.result).intValue();
            }
        }
        return AppState.getContext().getSharedPreferences("so-versions", Context.MODE_MULTI_PROCESS).getInt(libName, 0);
    }

    public static int getSoUseCount(String libName) {
        if (SwordSwitches.switches2 != null) {
            SwordProxyResult result = SwordProxy.proxy1Arg(libName, null, 155903018664466L);
            if (result.isSupported) {
                return ((Integer) result.result).intValue();
            }
        }
        return AppState.getContext().getSharedPreferences("so-versions", Context.MODE_MULTI_PROCESS).getInt(libName + "_use", 0);
    }

    public static boolean isRolledBack(String libName) {
        if (SwordSwitches.switches2 != null) {
            SwordProxyResult result = SwordProxy.proxy1Arg(libName, null, 155907313631763L);
            if (result.isSupported) {
                return ((Boolean) result.result).booleanValue();
            }
        }
        SharedPreferences share = AppState.getContext().getSharedPreferences("so-roolback", Context.MODE_MULTI_PROCESS);
        // A flag set while no version is stored (the default of 0) still reads as not rolled back.
        if (!share.getBoolean(libName, false) || getSoVersion(libName) <= 0) {
            return false;
        }
        return true;
    }

    public static void setRolledBack(String libName, boolean isRolledBack) {
        if (SwordSwitches.switches2 != null && SwordProxy.proxy2Arg(libName, isRolledBack, null, 155911608599060L).isSupported) {
            return;
        }
        SharedPreferences share = AppState.getContext().getSharedPreferences("so-roolback", Context.MODE_MULTI_PROCESS);
        SharedPreferences.Editor edit = share.edit();
        // A null name writes nothing, but commit still runs, and commit writes synchronously
        // before returning.
        if (libName != null) {
            edit.putBoolean(libName, isRolledBack);
        }
        edit.commit();
    }

    public static void setSoUseCount(String libName, int count) {
        if (SwordSwitches.switches2 != null && SwordProxy.proxy2Arg(libName, count, null, 155898723697169L).isSupported) {
            return;
        }
        SharedPreferences share = AppState.getContext().getSharedPreferences("so-versions", Context.MODE_MULTI_PROCESS);
        SharedPreferences.Editor edit = share.edit();
        edit.putInt(libName + "_use", count);
        edit.commit();
    }
}
