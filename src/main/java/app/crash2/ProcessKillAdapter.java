/*
 * When a crash in the process named by packageName matches one of several window, surface, EGL or
 * CursorWindow failure texts, kills the process whose pid CrashUtils.getSupportProcessPid reports.
 */
package app.crash2;

import android.content.Context;

import com.zaltatro.crash.CrashBean;
import com.zaltatro.crash.adapter.statisticsprocess.StatisticsProcessAdapter;

import app.crash3.CrashUtils;

/**
 * 指定进程因窗口、EGL、CursorWindow等系统错误崩溃（类型不为1007）时，直接杀死辅助进程。
 */
public class ProcessKillAdapter implements StatisticsProcessAdapter {

    /**
     * Compared for exact equality with crashBean.processName, so crashes in any other process are
     * ignored.
     */
    String packageName = "com.zaltatro.pulu";

    /**
     * Only acts for the com.zaltatro.pulu process, and only when the crash text holds one of the
     * window, EGL, CursorWindow or add-window messages listed and the type is not 1007.
     */
    @Override
    public void fillCrashBean(CrashBean crashBean, Context context) {
        if (packageName.equals(crashBean.processName)) {
             if ((crashBean.contains("Could not read input channel file descriptors from parcel")||
                    crashBean.contains("Surface was already locked")||
                    crashBean.contains("eglChooseConfig failed EGL_NOT_INITIALIZED") ||
                    crashBean.contains("eglGetDisplay failed EGL_BAD_PARAMETER") ||
                    crashBean.contains("createWindowSurface failed EGL_BAD_ALLOC") ||
                    crashBean.contains("eglMakeCurrent failed EGL_BAD_ALLOC") ||
                    crashBean.contains("Cursor window allocation of 2048 kb failed") ||
                    crashBean.contains("Adding window failed"))
            &&
            crashBean.type != 1007) {
                int supportProcessPid = CrashUtils.getSupportProcessPid(context);
                // A pid of zero or below skips the kill, so killProcess only ever receives a
                // positive pid.
                if(supportProcessPid > 0){
                    android.os.Process.killProcess(supportProcessPid);
                }
            }
        }
    }
}
