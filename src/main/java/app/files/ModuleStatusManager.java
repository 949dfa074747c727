/*
 * Keeps one process-wide holder for the module type that a screen has open, with a module check
 * and a load-failure toast. The status is read and changed only through synchronized methods on
 * the single instance.
 */
package app.files;

import android.content.Context;

import com.tencent.qqmusic.sword.SwordProxy;
import com.tencent.qqmusic.sword.SwordProxyResult;
import com.tencent.qqmusic.sword.SwordSwitches;

import java.util.ArrayList;

import app.AppState;
import transfer.TransferModuleType;

/**
 * 模块状态管理类
 */
public class ModuleStatusManager {
    private Context context;
    private ArrayList<String> pendingNames;
    private static volatile ModuleStatusManager instance;

    /**
     * Creates the singleton lazily under the class lock. The con argument is not kept, because the
     * constructor reads AppState.getContext() instead.
     */
    public synchronized static ModuleStatusManager getInstance(Context con) {
        if (SwordSwitches.switches2 != null) {
            SwordProxyResult res = SwordProxy.proxy1Arg(con, null, 161164353680403L);
            if (res.isSupported) return (ModuleStatusManager) res.result;
        }
        if (instance == null) {
            instance = new ModuleStatusManager(con);
        }
        return instance;
    }

    private ModuleStatusManager(Context con) {
        context = AppState.getContext();
        pendingNames = new ArrayList<String>();
    }


    /**
     * 检查模块下载状态
     *
     * @param type 模块类型
     */
    public synchronized boolean isAllowed(TransferModuleType type) {
        // Unless the proxy handles the call, this answers true for every type.
        if (SwordSwitches.switches2 != null) {
            SwordProxyResult res = SwordProxy.proxy1Arg(type, this, 161181533549591L);
            if (res.isSupported) return (boolean) res.result;
        }
        return true;
    }

    /** The module a screen has just opened; reset() clears it when the module can't be loaded. */
    private TransferModuleType status;

    public synchronized void setStatus(TransferModuleType type) {
        status = type;
    }

    public synchronized TransferModuleType getStatus() {
        return status;
    }

    /**
     * After reset, getStatus returns null until setStatus is called again.
     */
    public synchronized void reset() {
        status = null;
    }

    /**
     *模块加载失败提示
     */
    public void showLoadDexFailure(){
        // Not synchronized, because SystemInfo.showLoadDexFailToast itself takes care of the
        // thread the toast runs on.
        if (SwordSwitches.switches2 != null) {
            if (SwordProxy.proxy0Arg(this, 161185828517392L).isSupported) { return; }
        }
        SystemInfo.showLoadDexFailToast();
    }
}
