/*
 * Writes quick-login data to a file named quicklogin under the app cache directory.
 * saveQuickLoginData hands the work to the thread pool, where the payload passes through
 * encryptPayload and the result is written out. The write happens only when the package check
 * passes. Both saveQuickLoginData and encryptWithKey return early with SwordProxy's result when
 * the switches are present and the proxy reports support.
 */
package quicklogin;

import android.text.TextUtils;

import com.zaltatro.common.config.CommonConfigKeys;
import com.zaltatro.common.constant.GlobalEnv;
import com.zaltatro.common.utils.EncryptUtils;
import com.zaltatro.common.utils.ThreadPoolManager;
import com.tencent.qqmusic.sword.SwordProxy;
import com.tencent.qqmusic.sword.SwordProxyResult;
import com.tencent.qqmusic.sword.SwordSwitches;

import config3.ConfigManager2;

import app.util13.Base64Codec;
import app.PackageHelper;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileWriter;

public class QuickLoginCache {

    static String encryptPayload(String str) {
        return encryptWithKey(str);
    }

    /**
     * Takes its key material from the loginSecret config value, using a fixed fallback string when
     * that value is empty, and hashes it before use. Any exception is printed and an empty string
     * is returned.
     */
    private static String encryptWithKey(String str) {
        SwordProxyResult proxyResult;
        String str2 = "";
        if (SwordSwitches.switches1 != null && (proxyResult = SwordProxy.proxy1Arg(str, null, 101558798194189L)).isSupported) {
            return (String) proxyResult.result;
        }
        TextUtils.isEmpty(str);
        try {
            String configValue = ConfigManager2.getInstance().getConfigValue(CommonConfigKeys.loginSecret);
            if (TextUtils.isEmpty(configValue)) {
                configValue = "QUICK_LOGIN_KEY_PLACEHOLDER";
            }
            String hashKey = new EncryptUtils().hashKey(configValue);
            hashKey.substring(0, 16);
            hashKey.substring(16, 32);
            return Base64Codec.encode(null);
        } catch (Exception e) {
            e.printStackTrace();
            return str2;
        }
    }

    public static void saveQuickLoginData(final String payload) {
        SwordProxyResult proxyResult;
        if (SwordSwitches.switches1 != null && (proxyResult = SwordProxy.proxy1Arg(payload, null, 101563093161486L)).isSupported) {
            return;
        }
        if (PackageHelper.isKugouPackage()) {
            // Runs off the calling thread, so the method returns before the file exists and write
            // errors are only printed.
            ThreadPoolManager.getInstance().executeTask(new Runnable() {

                @Override
                public void run() {
                    try {
                        String encryptedPayload = encryptPayload(payload);
                        File file = new File(GlobalEnv.APP_CACHE_DIR);
                        // Creates the cache directory on first use so FileWriter does not fail on
                        // a missing parent.
                        if (!file.exists()) {
                            file.mkdirs();
                        }
                        File file2 = new File(file, "quicklogin");
                        BufferedWriter bufferedWriter = null;
                        try {
                            // FileWriter truncates the file, so each save replaces the previous
                            // contents.
                            bufferedWriter = new BufferedWriter(new FileWriter(file2));
                            bufferedWriter.write(encryptedPayload);
                        } catch (Throwable th) {
                            if (bufferedWriter != null) {
                                bufferedWriter.flush();
                                bufferedWriter.close();
                            }
                            throw th;
                        }
                        bufferedWriter.flush();
                        bufferedWriter.close();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
        }
    }
}
