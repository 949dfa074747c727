package app.crash;

import android.content.Context;

import app.crash3.CrashUtils;

import com.zaltatro.crash.CrashBean;
import com.zaltatro.crash.adapter.crashedprocess.JCrashedProcessAdapter;

/** Adds the network the device was on to a crash report. */
public class NetworkInfoAdapter implements JCrashedProcessAdapter {

    @Override
    public void onJavaCrash(CrashBean bean, Thread thread, Throwable throwable, Context context) {
        // Written as network=<type>; and the trailing semicolon divides it from the next entry.
        bean.append("network=" + CrashUtils.getNetworkType(context) + ";");
    }
}
