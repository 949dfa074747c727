/*
 * Static entry points for the host app: one finishes all activities held by SVActivityHolder, the
 * other sets up FileDownloader and installs the environment into SvEnvInnerManager.
 */
package com.zaltatro.modulesv.api;

import com.zaltatro.modulesv.SvEnvInnerManager;
import com.zaltatro.modulesv.api.env.ISvEnvImpl;
import com.liulishuo.filedownloader.FileDownloader;
import com.zaltatro.modulesv.svcommon.SVActivityHolder;
import com.tencent.qqmusic.sword.SwordProxy;
import com.tencent.qqmusic.sword.SwordProxyResult;
import com.tencent.qqmusic.sword.SwordSwitches;

public class SvImplEnvManager {

    public static void exitApp() {
        if (SwordSwitches.switches3 != null && SwordProxy.proxy0Arg(null, 220215858377240L).isSupported) {
            return;
        }
        SVActivityHolder.getInstance().finishAllActivities();
    }

    public static boolean setSvEnv(ISvEnvImpl env) {
        if (SwordSwitches.switches3 != null) {
            SwordProxyResult result = SwordProxy.proxy1Arg(env, null, 220211563409439L);
            if (result.isSupported) {
                return (Boolean) result.result;
            }
        }

        // FileDownloader is set up with the env's context before the env is installed, so env must
        // be non-null here; the return value is initNative's success flag.
        FileDownloader.setup(env.getContext());
        return SvEnvInnerManager.getInstance().setSvEnv(env);
    }
}
