/*
 * Checks whether the native libraries needed on x86 devices are in place before a caller proceeds.
 * Non-x86 devices always pass. On x86 the check passes only when the download flag is set and the
 * recorded install version equals the app's version code. On failure, ensureSoInstalled shows a
 * toast, and on Wi-Fi with no download flagged yet it also broadcasts a request to start the
 * download.
 */
package ralridex;

import com.zaltatro.common.constant.KGIntent;
import com.zaltatro.common.setting.CommonSettingPrefs;
import com.zaltatro.common.utils.KGLog;
import com.zaltatro.common.utils.NetworkUtils;
import com.zaltatro.common.utils.SystemUtils;
import com.zaltatro.common.utils.ToastUtil;

import app.AppState;
import shell.ShellState;
import app.AppContext;

public class SoInstallChecker {

    public static boolean ensureSoInstalled() {
        if (KGLog.loggingActive) {
            KGLog.logDebugWithPrefix("X86SoDownloadDialog", "checkSoFileCorrect");
        }
        if (!isX86Device()) {
            return true;
        }
        if (isSoVersionMatched()) {
            return true;
        }
        // When a download is already flagged, only a toast is shown. Off Wi-Fi a different toast
        // is shown and no download starts.
        if (CommonSettingPrefs.getInstance().isDownloadX86Code()) {
            ToastUtil.show(AppState.getContext(), "\u6b63\u5728\u4e0b\u8f7dso\u5e93\uff0c\u8bf7\u7a0d\u540e\u91cd\u8bd5");
        } else if (NetworkUtils.isWifi(AppState.getContext())) {
            ToastUtil.show(AppState.getContext(), "\u6b63\u5728\u4e0b\u8f7dso\u5e93\uff0c\u8bf7\u7a0d\u540e\u91cd\u8bd5");
            AppContext.sendBroadcast(new KGIntent("com.zaltatro.android.downloadx86so"));
        } else {
            ToastUtil.show(AppState.getContext(), "\u8bf7\u5728wifi\u4e0b\u5b8c\u6210so\u5e93\u7684\u5b89\u88c5");
        }
        return false;
    }

    public static boolean isSoVersionMatched() {
        StringBuilder sb = new StringBuilder();
        sb.append("install version: ");
        sb.append(CommonSettingPrefs.getInstance().getX86InstallVersion());
        KGLog.logErrorWithTag("X86SoDownloadDialog", sb.toString());
        // Requires both the download flag and an exact version match, so a flag left over from an
        // older app version fails after an update.
        return CommonSettingPrefs.getInstance().isDownloadX86Code()
                && CommonSettingPrefs.getInstance().getX86InstallVersion() == SystemUtils.getAppVersionCode(AppState.getContext());
    }

    public static boolean isX86Device() {
        // Shell state 4 also counts as x86, alongside any CPU ABI starting with x86, such as
        // x86_64.
        return ShellState.getState() == 4 || SystemUtils.getCpuAbi().startsWith("x86");
    }
}
