/*
 * Adds process, app and device context to both Java and native crash reports. Both entry points
 * call appendDeviceInfo, which stamps the crash time, pid, process name and an install setting
 * onto the bean. It then has appendEnvironment write lines for the version, patch, channel and
 * each plugin's version. A Java crash also gets the crashed thread's id and name, plus a
 * reflective description of the Runnable the thread was built with.
 */
package app.crash;

import android.content.Context;
import android.os.Process;

import app.AppState;
import app.crash3.CrashUtils;
import app.util10.ProcessCounter;
import com.zaltatro.common.utils.DebugLog;
import com.zaltatro.crash.CrashBean;
import com.zaltatro.crash.adapter.crashedprocess.CCrashedProcessAdapter;
import com.zaltatro.crash.adapter.crashedprocess.JCrashedProcessAdapter;
import com.zaltatro.framework.setting.operator.SettingPrefs;

import java.lang.reflect.Field;

import net.jaltador.small.Plugin;
import appinfo.AppInfo2;
import plugin.PluginVersionHelper;

public class ProcessInfoAdapter implements CCrashedProcessAdapter, JCrashedProcessAdapter {

    private void appendEnvironment(CrashBean mail, Context ctx) {
        mail.append("\ncrashVersion=" + AppInfo2.getVersionName(ctx) + "\n"); // app version
        mail.append("patchId=" + CrashUtils.getPatchId() + "\n"); // patch version
        mail.append("packageChannelID=" + AppInfo2.getChannelId(ctx) + "\n");
        mail.append("preversion=" + AppInfo2.getPreVersion(ctx) + "\n");

        for (Plugin plugin : Plugin.values()) {
            try {
                String name = plugin.getName();
                int version = PluginVersionHelper.getPluginVersionCode(plugin);
                mail.append(name + ":" + version + "\n"); // plugin version
            } catch (Exception e) {
                // A failure reading one plugin's version is reported and only that plugin is
                // skipped, so the rest are still listed.
                DebugLog.reportError(e);
            }
        }
    }

    private void appendDeviceInfo(CrashBean mail, Context ctx) {
        mail.crashTime = System.currentTimeMillis(); //timestamp

        // hasProcessCount is set only when the bean is not marked as a crash; otherwise it keeps
        // its earlier value.
        if (!mail.isCrash())
            mail.hasProcessCount = ProcessCounter.getCount() > 0;

        mail.pid = Process.myPid(); // process id
        mail.processName = AppState.processName; // process name
        mail.coverInstallDateTemp = SettingPrefs.getInstance().getCoverInstallDateTemp();

        appendEnvironment(mail, ctx);

        // Both counters are zeroed on every call, after the text has been written.
        mail.counter = 0;
        mail.subCounter = 0;
    }

    // 通过反射取出线程的 Runnable 及其外部类，便于定位崩溃来源
    private static String describeThreadTarget(Thread thread) {
        // Chooses the last field of Thread whose declared type is Runnable, falls back to the
        // field named target, and reads it from the given thread.
        try {
            Field[] fields = Thread.class.getDeclaredFields();
            Field runnableField = null;
            for (Field field : fields) {
                if (field.getType() == Runnable.class) {
                    runnableField = field;
                }
            }
            if (runnableField == null) {
                runnableField = Thread.class.getDeclaredField("target");
            }
            runnableField.setAccessible(true);
            Runnable runnable = (Runnable) runnableField.get(thread);
            StringBuilder info = new StringBuilder();
            info.append("target: ");
            info.append(runnable);
            info.append(" ");

            // this$0 and this$1 are the synthetic fields that hold enclosing instances of inner
            // and anonymous classes. When the Runnable lacks them or is null, the exception is
            // ignored and that part is left out.
            try {
                Field outer0 = runnable.getClass().getDeclaredField("this$0");
                outer0.setAccessible(true);
                Object outer0Obj = outer0.get(runnable);
                if (outer0Obj != null) {
                    info.append("0: ").append(outer0Obj.getClass().getName()).append(" ");
                }
            } catch (Exception ignored) { }

            try {
                Field outer0 = runnable.getClass().getDeclaredField("this$1");
                outer0.setAccessible(true);
                Object outer0Obj = outer0.get(runnable);
                if (outer0Obj != null) {
                    info.append("1: ").append(outer0Obj.getClass().getName());
                }
            } catch (Exception ignored) { }

            // The description always ends with " LU:" and CrashBean.lastUpdate.
            info.append(" LU:").append(CrashBean.lastUpdate);
            return info.toString();
        } catch (Exception e) {
            // Any reflection failure, such as a runtime with no matching field, falls back to the
            // thread's name alone.
            return thread.getName();
        }
    }

    @Override
    public void onJavaCrash(CrashBean mail, Thread crashedThread, Throwable throwable, Context context) {
        appendDeviceInfo(mail, context);

        // The thread id and name are written first, then the name again with the target
        // description.
        mail.append(" tid: " + crashedThread.getId() + " " + crashedThread.getName() + "<br />"); // thread id & name
        mail.append("crashThread: " + crashedThread.getName() + ", " + describeThreadTarget(crashedThread) + "\n");
    }

    @Override
    public void onNativeCrash(CrashBean mail, String signalName, String extraInfo /* unused */, String dmpPath, Context context) {
        appendDeviceInfo(mail, context);
        // A native crash has no Thread here, so only a <br /> separator follows the device info.
        mail.append("<br />");
    }

}
