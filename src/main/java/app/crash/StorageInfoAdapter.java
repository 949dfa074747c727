package app.crash;

import android.content.Context;
import android.os.Environment;
import android.os.StatFs;

import com.zaltatro.crash.CrashBean;
import com.zaltatro.crash.adapter.crashedprocess.JCrashedProcessAdapter;

import java.io.File;

/** Adds the free and total space of internal and external storage, in MB, to a crash report. */
public class StorageInfoAdapter implements JCrashedProcessAdapter {

    @Override
    public void onJavaCrash(CrashBean bean, Thread thread, Throwable throwable, Context context) {
        bean.append("dataStorage=" + describe(Environment.getDataDirectory()) + ";");
        bean.append("sdcardStorage=" + describe(Environment.getExternalStorageDirectory()) + ";");
    }

    private static String describe(File dir) {
        try {
            StatFs stat = new StatFs(dir.getPath());
            // Shifting by 20 divides by 1,048,576 and rounds down: 5,000,000,000 bytes gives
            // 4768M.
            return (stat.getAvailableBytes() >> 20) + "M/" + (stat.getTotalBytes() >> 20) + "M";
        } catch (Throwable e) {
            return "unknown";
        }
    }
}
