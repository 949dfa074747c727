/*
 * Entry points for skin file logging. Each returns early when the SwordProxy hook handles the
 * call; otherwise it only writes a "cleancode" tagged debug line naming itself, and its arguments
 * reach nothing but the hook.
 */
package skin;

import com.zaltatro.common.utils.DebugLog;
import com.tencent.qqmusic.sword.SwordProxy;
import com.tencent.qqmusic.sword.SwordSwitches;

import java.util.HashMap;

public class SkinFileUtil {

    /**
     * No file is opened here; str, str2 and z are seen only by the proxy hook.
     */
    public static void appendFile(String str, String str2, boolean z) {
        if (SwordSwitches.switches2 != null && SwordProxy.proxy3Arg(str, str2, z, null, 180367152747026L).isSupported) {
            return;
        }
        DebugLog.logWithTag("cleancode", "SkinFileUtil#appendFile");
    }

    public static void logToFile(String str, String str2, boolean z) {
        if (SwordSwitches.switches2 != null && SwordProxy.proxy3Arg(str, str2, z, null, 180358562812432L).isSupported) {
            return;
        }
        DebugLog.logWithTag("cleancode", "SkinFileUtil#logToFile");
    }

    /**
     * Logs the same "SkinFileUtil#logToFile" text as logToFile, so the two calls look alike in the
     * log.
     */
    public static void logMapToFile(HashMap<String, String> hashMap, String str, boolean z) {
        if (SwordSwitches.switches2 != null && SwordProxy.proxy3Arg(hashMap, str, z, null, 180362857779729L).isSupported) {
            return;
        }
        DebugLog.logWithTag("cleancode", "SkinFileUtil#logToFile");
    }

    /**
     * source and skinDir are not recorded anywhere outside the proxy hook.
     */
    public static void recordSkinPathFileInfo(String source, String skinDir) {
        if (SwordSwitches.switches2 != null && SwordProxy.proxy2Arg(source, skinDir, null, 180375742681620L).isSupported) {
            return;
        }
        DebugLog.logWithTag("cleancode", "SkinFileUtil#recordSkinPathFileInfo");
    }

    /**
     * i and str go only to the proxy hook; the log line carries neither.
     */
    public static void traceErm(int i, String str) {
        if (SwordSwitches.switches2 != null && SwordProxy.proxy2Arg(i, str, null, 180354267844631L).isSupported) {
            return;
        }
        DebugLog.logWithTag("cleancode", "SkinFileUtil#traceErm");
    }

    /**
     * Writes one tagged line per call and reads no local file.
     */
    public static void traceLocalSkinLogFile() {
        if (SwordSwitches.switches2 != null && SwordProxy.proxy0Arg(null, 180388627583511L).isSupported) {
            return;
        }
        DebugLog.logWithTag("cleancode", "SkinFileUtil#traceLocalSkinLogFile");
    }
}
