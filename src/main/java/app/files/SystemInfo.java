/*
 * Holds small device helpers: recursive file deletion, free space on the data partition, a
 * module-load failure toast and lenient integer parsing. The toast uses the storage reading to
 * pick between a general failure message and a low-space message.
 */
package app.files;

import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.os.StatFs;
import android.text.TextUtils;
import android.util.Log;
import android.widget.Toast;

import com.zaltatro.common.R;
import com.tencent.qqmusic.sword.SwordProxy;
import com.tencent.qqmusic.sword.SwordProxyResult;
import com.tencent.qqmusic.sword.SwordSwitches;

import java.io.File;

import app.AppState;
import toast.ToastFactory;

public class SystemInfo {
    /**
     * Counted in KB to match getAvailableStorageKb, so 10240 KB, which is 10 MB.
     */
    private static final int NEED_FREE_STORAGE_SIZE = 1024 * 10;

    public static void deleteRecursively(String item) {
        if (SwordSwitches.switches2 != null) {
            if (SwordProxy.proxy1Arg(item, null, 161091339235346L).isSupported) { return; }
        }
        if (TextUtils.isEmpty(item))
            return;

        try {
            File f = new File(item);
            if (f.exists()) {
                // Children go first because File.delete does not remove a non-empty directory.
                // listFiles returns null on an I/O error, and every failure here is ignored
                // without notice.
                if (f.isDirectory()) {
                    File[] subFiles = f.listFiles();
                    if (subFiles != null) {
                        for (int i = 0; i < subFiles.length; i++) {
                            deleteRecursively(subFiles[i].getAbsolutePath());
                        }
                    }
                }
                f.delete();
            }
        } catch (Exception e) {
        }
    }

    public static long getAvailableStorageKb() {
        if (SwordSwitches.switches2 != null) {
            SwordProxyResult res = SwordProxy.proxy0Arg(null,161121404006929L);
            if (res.isSupported) return (long) res.result;
        }
        try {
            File root = Environment.getDataDirectory();
            StatFs statFs = new StatFs(root.getPath());
            long blockSize = statFs.getBlockSize();
            long totalBlocks = statFs.getBlockCount();
            long availableBlocks = statFs.getAvailableBlocks();

            Log.d("readSystemSize", "block大小:" + blockSize + ",block数目:" + totalBlocks + ",总大小:" + totalBlocks*blockSize/1024 + "KB");
            Log.d("readSystemSize", "可用的block数目：:" + availableBlocks + ",可用大小:" + availableBlocks*blockSize/1024 + "KB");
            // For example, 5000 free blocks of 4096 bytes give 5000*4096/1024 = 20000 KB. Any
            // error returns 0, which the toast then reads as low space.
            return availableBlocks*blockSize/1024;
        } catch (Exception e) {
            return 0L;
        }
    }

    public static void showLoadDexFailToast() {
        if (SwordSwitches.switches2 != null) {
            if (SwordProxy.proxy0Arg(null,161129993941523L).isSupported) { return; }
        }
        Runnable runnable = new Runnable() {
            @Override
            public void run() {
                int resId = R.string.kg_common_loaddex_fail_error;
                if(getAvailableStorageKb() < NEED_FREE_STORAGE_SIZE)
                    resId = R.string.kg_common_loaddex_fail_nospace;
                ToastFactory.makeText(AppState.getContext(), resId ,Toast.LENGTH_LONG).show();

            }
        };
        // A thread that already has a Looper shows the toast at once. Any other thread posts it to
        // the main looper, since a toast needs a Looper thread.
        if (Looper.myLooper() != null) {
            runnable.run();
        } else {
            new Handler(Looper.getMainLooper()).post(runnable);
        }
    }

    public static int parseIntOrDefault(String source, int defaultValue) {
        if (SwordSwitches.switches2 != null) {
            SwordProxyResult res = SwordProxy.proxy2Arg(source, defaultValue, null, 161099929169940L);
            if (res.isSupported) return (int) res.result;
        }
        try {
            // Null, empty, non-numeric or out-of-range text returns defaultValue, and a leading
            // sign is accepted.
            return Integer.parseInt(source);
        } catch (Exception e) {
            return defaultValue;
        }
    }

}
