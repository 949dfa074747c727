/*
 * For native-library failures, adds file fingerprints to a Java crash report. When the crash is a
 * missing-native-method error or an UnsatisfiedLinkError, each library path recorded as loaded is
 * described by MD5 and size, both in the log and in the report. appendLibraryInfo then lists three
 * library directories, but only when the report text already mentions a dlopen failure. The
 * adapter's total duration is logged at the end.
 */
package app.crash;

import android.content.Context;

import app.crash3.CrashLog;
import com.zaltatro.common.relinker.AppLibDirProvider;
import com.zaltatro.common.relinker.PluginLibDirProvider;
import com.zaltatro.common.utils.EncryptUtils;
import com.zaltatro.crash.CrashBean;
import com.zaltatro.crash.KGUncaughtHandler;
import com.zaltatro.crash.adapter.crashedprocess.JCrashedProcessAdapter;

import java.io.File;
import java.util.Set;

public class LoadLibAdapter implements JCrashedProcessAdapter {

    /**
     * Returns the MD5 followed by the byte length in brackets, for example a 2048-byte file gives
     * "<md5> [2048] ". A missing file gives the marker "not_exit".
     */
    private String describeFile(File child) {
        if (child.exists()) {
            String md5 = EncryptUtils.getFileMd5(child);
            return md5 + " [" + child.length() + "] ";
        } else {
            return "not_exit";
        }
    }

    /**
     * Writes a single marker and stops when the directory cannot be listed: name plus _null,
     * _non_exist or _children_null. Otherwise it writes a count line, then one path:description
     * line per child.
     */
    private void appendDirListing(CrashBean mail, File dir, String name) {
        if (dir == null) {
            mail.append(name + "_null");
            return;
        }

        if (!dir.exists()) {
            mail.append(name + "_non_exist");
            return;
        }

        File[] children = dir.listFiles();
        if (children == null) {
            mail.append(name + "_children_null");
            return;
        }

        mail.append(name + ":" + children.length + "<br />");
        if (children.length > 0) {
            for (File child : children) {
                String desc = describeFile(child);
                mail.append("" + child.getAbsolutePath() + ":" + desc + "<br />");
            }
        }
    }

    private void appendLibraryInfo(CrashBean mail, Context ctx) {
        // Directory listings are added only when the report already contains the dlopen failure
        // text.
        if (mail.message.indexOf("dlopen failed: \"") < 0) {
            return;
        }

        appendDirListing(mail, new AppLibDirProvider().getDir(ctx), "app_lib");
        appendDirListing(mail, new PluginLibDirProvider().getDir(ctx), "app_pluginlibs");

        // The platform native library directory is listed inline, using the same markers under the
        // nativeLibraryDir name.
        File dir = new File(ctx.getApplicationInfo().nativeLibraryDir);
        if (!dir.exists()) {
            mail.append("nativeLibraryDir_non_exist");
            return;
        }

        File[] children = dir.listFiles();
        if (children == null) {
            mail.append("nativeLibraryDir_children_null");
            return;
        }

        mail.append("nativeLibraryDir:" + children.length + "<br />");
        if (children.length > 0) {
            for (File child : children) {
                String desc = describeFile(child);
                mail.append("" + child.getAbsolutePath() + ":" + desc + "<br />");
            }
        }

    }

    @Override
    public void onJavaCrash(CrashBean mail, Thread crashedThread, Throwable throwable, Context ctx) {
        long start = System.currentTimeMillis();

        // && binds tighter than ||, so the condition is true for a NoSuchMethodError mentioning
        // "no native method", for any crash whose message says "Native method not found", or for
        // any UnsatisfiedLinkError.
        if (throwable instanceof NoSuchMethodError && mail.messageContains("no native method") ||
            mail.messageContains("Native method not found") ||
            throwable instanceof UnsatisfiedLinkError) {
            Set<String> loadedLibraries = KGUncaughtHandler.getLoadedFileLibraries();
            for (String path : loadedLibraries) {
                File file = new File(path);
                String fileDesc = describeFile(file);
                CrashLog.logTaggedError("vz-JLoadLibAdapter", path + ":" + fileDesc);
                mail.append(path + ":" + fileDesc + "<br />");
            }
        }

        // Runs for every crash, because appendLibraryInfo decides for itself from the message
        // text.
        appendLibraryInfo(mail, ctx);
        // Logs the elapsed milliseconds for the whole adapter.
        CrashLog.logTaggedError("vz-JLoadLibAdapter", "duration to get msg:" + (System.currentTimeMillis() - start));
    }
}
