/*
 * Holds static media settings: a config request URL, the app version code as text, an audio-mode
 * switch that is off by default with a 60000 ms time, and a pull-stream config that starts as
 * null. The getters only read these fields, and the shown code assigns none of them after class
 * initialization.
 */
package com.zaltatro.common.player.kugouplayer;

import app.AppState;

import com.zaltatro.common.utils.DisplayUtils;
import com.tencent.qqmusic.sword.SwordProxy;
import com.tencent.qqmusic.sword.SwordProxyResult;
import com.tencent.qqmusic.sword.SwordSwitches;

public class MediaConfigRequest {
    public static String TAG = "MediaConfigRequest";

    static String mURL = "http://config.example/video/cfg/api/getValByFunIdAndKey";
    /**
     * Computed once, when the class is first initialized, from the app's version code turned into
     * decimal text.
     */
    static String mAppVersion = Integer.toString(DisplayUtils.getVersionCode(AppState.getContext()));

    //服务器拉流配置信息
    private static PullStreamConfig mPullStreamConfig = null;
    /**
     * Lock for mPullStreamConfig; reading while holding it orders the read after any write made
     * under the same lock.
     */
    private static final Object pullConfigObj = new Object();

    static boolean mAudioConfigRequested = false;
    /**
     * volatile, so a value written on one thread is visible to readers on other threads without a
     * lock.
     */
    static volatile boolean mAudioModeSwitch = false;  //默认不开启音频模式
    static volatile int mAudioModeNeedTime = 60000;  //默认60000ms

    public static int getAudioModeNeedTime() {
        if (SwordSwitches.switches2 != null) {
            SwordProxyResult swordResult = SwordProxy.proxy0Arg(null, 125163937268757L);
            if (swordResult.isSupported) {
                return (Integer) swordResult.result;
            }
        }

        return mAudioModeNeedTime;
    }

    public static boolean getAudioModeSwitch() {
        if (SwordSwitches.switches2 != null) {
            SwordProxyResult swordResult = SwordProxy.proxy0Arg(null, 125159642301460L);
            if (swordResult.isSupported) {
                return (Boolean) swordResult.result;
            }
        }

        return mAudioModeSwitch;
    }

    public static PullStreamConfig getPullStreamConfig() {
        if (SwordSwitches.switches2 != null) {
            SwordProxyResult swordResult = SwordProxy.proxy0Arg(null, 125155347334163L);
            if (swordResult.isSupported) {
                return (PullStreamConfig) swordResult.result;
            }
        }

        synchronized (pullConfigObj) {
            return mPullStreamConfig;
        }
    }
}
