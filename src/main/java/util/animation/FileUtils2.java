/*
 * Checks whether a path names an existing file or directory.
 */
package util.animation;

import android.text.TextUtils;

import com.tencent.qqmusic.sword.SwordProxy;
import com.tencent.qqmusic.sword.SwordProxyResult;
import com.tencent.qqmusic.sword.SwordSwitches;

import java.io.File;

public class FileUtils2 {

    public static boolean fileExists(String fileName) {
        if (SwordSwitches.switches3 != null) {
            SwordProxyResult result = SwordProxy.proxy1Arg(fileName, null, 275625232288285L);
            if (result.isSupported) {
                return (Boolean) result.result;
            }
        }
        // Null or empty names return false without touching the file system.
        if (TextUtils.isEmpty(fileName)) {
            return false;
        }
        // Any exception from the check, such as a SecurityException, is returned as false rather
        // than thrown.
        try {
            return new File(fileName).exists();
        }catch (Exception e){
            return false;
        }
    }
}
