package appinfo;

import android.content.Context;

import com.zaltatro.common.utils.SystemUtils;

import app.sdk.SdkConstants;

import java.io.File;

/**
 * App build and install facts, and where the config managers keep their files.
 */
public class AppInfo2 {

    public static String getGitVersion() {
        return SdkConstants.getGitVersion();
    }

    /** The git version the app was first installed with; the build carries only its own. */
    public static String getOriginalGitVersion() {
        // Gives this build's own version, so it always equals getGitVersion, even after an
        // upgrade.
        return getGitVersion();
    }

    /** The build's feature switch. */
    public static boolean isFeatureEnabled() {
        return SdkConstants.isEnabled();
    }

    /** The version the app ran before this one; the build carries only its own. */
    public static int getPreVersion(Context context) {
        // Same as getVersionCode, so a caller comparing the two never sees an upgrade.
        return getVersionCode(context);
    }

    /** The build's info field of the statistics header; the tree has no name for it. */
    public static String getInfo() {
        return "";
    }

    public static String getVersionName(Context context) {
        return SystemUtils.getVersionName(context);
    }

    public static int getVersionCode(Context context) {
        return SystemUtils.getVersionCode(context);
    }

    public static String getChannelId(Context context) {
        return SystemUtils.getChannelId(context);
    }

    public static String getChannel(Context context) {
        // getChannel and getPackageChannelId both give this same channel id.
        return getChannelId(context);
    }

    public static String getPackageChannelId(Context context) {
        return getChannelId(context);
    }

    /** The config managers' directory under the app's files directory. */
    public static String getConfigDirPath(Context context) {
        // The path is only built, not created. getConfigSchemeDirPath and getConfigFilePath give
        // this same directory.
        return new File(context.getFilesDir(), "config").getAbsolutePath();
    }

    public static String getConfigSchemeDirPath(Context context) {
        return getConfigDirPath(context);
    }

    public static String getConfigFilePath(Context context) {
        return getConfigDirPath(context);
    }
}
