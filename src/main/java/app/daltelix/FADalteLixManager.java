/*
 * Single shared entry point that forwards resource download, path lookup and update requests to
 * one FADalteLixScheduler. Each public method first offers the call to SwordProxy when
 * SwordSwitches.switches3 is set, and if the proxy reports it supported, the proxy's result
 * replaces the normal body. Otherwise the call goes straight to the scheduler, and
 * registerProvider lets only the first provider through.
 */
package app.daltelix;

import com.zaltatro.fanxing.allinone.base.faresdownload.callback.IFADalteLixOuterCallback;
import com.zaltatro.fanxing.allinone.base.faresdownload.provider.IFADalteLixProvider;
import com.zaltatro.fanxing.allinone.base.faresdownload.scheduler.IFADalteLixScheduler;
import com.zaltatro.fanxing.allinone.base.faresdownload.task.IFADalteLixTask;
import com.tencent.qqmusic.sword.SwordProxy;
import com.tencent.qqmusic.sword.SwordProxyResult;
import com.tencent.qqmusic.sword.SwordSwitches;

import fares.scheduler.FADalteLixScheduler;

public class FADalteLixManager {

    /**
     * Created once along with the manager, so every request goes to the same scheduler instance.
     */
    private final IFADalteLixScheduler scheduler = new FADalteLixScheduler();
    /**
     * Set after the first registration; later registerProvider calls return without reaching the
     * scheduler.
     */
    private boolean providerRegistered;

    private FADalteLixManager() {
    }

    public static FADalteLixManager getInstance() {
        if (SwordSwitches.switches3 != null) {
            SwordProxyResult _meth = SwordProxy.proxy0Arg(null, 246750166727194L);
            if (_meth.isSupported) return (FADalteLixManager) _meth.result;
        }
        // SingletonHolder is initialized on first access, so the JVM builds the instance lazily
        // and exactly once.
        return SingletonHolder.instance;
    }

    public void addTask(IFADalteLixTask task) {
        if (SwordSwitches.switches3 != null && SwordProxy.proxy1Arg(task, this, 246758756661788L).isSupported)
            return;
        scheduler.cancel(task);
    }

    public void downloadResource(String resName, String resType, boolean overwrite, boolean wifiOnly, IFADalteLixOuterCallback callback) {
        if (SwordSwitches.switches3 != null && SwordProxy.proxy5Arg(resName, resType, overwrite, wifiOnly, callback, this, 246780231498777L).isSupported)
            return;
        scheduler.submitDownload(resName, resType, overwrite, wifiOnly, callback);
    }

    public String getResourcePath(String resName, String resType) {
        if (SwordSwitches.switches3 != null) {
            SwordProxyResult _meth = SwordProxy.proxy2Arg(resName, resType, this, 246784526466074L);
            if (_meth.isSupported) return (String) _meth.result;
        }
        return scheduler.resolveLocalPath(resName, resType);
    }

    public void registerProvider(IFADalteLixProvider provider) {
        if (SwordSwitches.switches3 != null && SwordProxy.proxy1Arg(provider, this, 246754461694491L).isSupported)
            return;
        if (providerRegistered) {
            return;
        }
        scheduler.registerProvider(provider);
        providerRegistered = true;
    }

    public void updateResource(String resName, String resType, int priority) {
        if (SwordSwitches.switches3 != null && SwordProxy.proxy3Arg(resName, resType, priority, this, 246763051629085L).isSupported)
            return;
        // priority is passed through unchanged; how it orders work is left to the scheduler.
        scheduler.enqueue(resName, resType, priority);
    }

    private static final class SingletonHolder {
        private static final FADalteLixManager instance = new FADalteLixManager();
    }
}
