package app.crash;

import android.content.Context;

import app.crash3.CrashUtils;

import com.zaltatro.crash.CrashBean;
import com.zaltatro.crash.adapter.crashedprocess.JCrashedProcessAdapter;

/** Adds the device's build fields to a crash report. */
public class DeviceInfoAdapter implements JCrashedProcessAdapter {

    @Override
    public void onJavaCrash(CrashBean bean, Thread thread, Throwable throwable, Context context) {
        // Read at crash time; this adapter caches nothing.
        bean.appendExtra(CrashUtils.getDeviceInfo());
    }
}
