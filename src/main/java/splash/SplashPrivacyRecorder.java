/*
 * A lazily created singleton that records whether the user has clicked the privacy prompt. The
 * preference write is handed to a thread pool, so the caller does not block on storage. When
 * SwordSwitches.switches1 is set, each public method first asks SwordProxy whether a replacement
 * handles the call, and if so it returns that result instead.
 */
package splash;

import com.zaltatro.android.splash.SplashLitePrefs;
import com.zaltatro.common.utils.KGLog;
import com.zaltatro.common.utils.ThreadPoolManager;
import com.tencent.qqmusic.sword.SwordProxy;
import com.tencent.qqmusic.sword.SwordProxyResult;
import com.tencent.qqmusic.sword.SwordSwitches;

public class SplashPrivacyRecorder {

    /**
     * volatile lets double-checked locking publish a fully constructed instance to other threads.
     */
    private static volatile SplashPrivacyRecorder instance; // 单例对象

    private SplashPrivacyRecorder() {
        // 私有构造方法
    }

    public static SplashPrivacyRecorder getInstance() {
        if (SwordSwitches.switches1 != null) {
            SwordProxyResult result = SwordProxy.proxy0Arg(null, 77073189275144L);
            if (result.isSupported) {
                return (SplashPrivacyRecorder) result.result;
            }
        }
        // The unlocked check keeps later calls lock-free; the second check inside the lock stops
        // two racing threads from each creating an instance.
        if (instance == null) {
            synchronized (SplashPrivacyRecorder.class) {
                if (instance == null) {
                    instance = new SplashPrivacyRecorder();
                }
            }
        }
        return instance;
    }


    public void recordPrivacyClick() {
        if (SwordSwitches.switches1 != null && SwordProxy.proxy0Arg(this, 77090369144332L).isSupported) {
            return;
        }
        if (KGLog.isDebugEnabled()) {
            KGLog.logInfoWithTag("SplashMiitRecorder", "recordHaveClickPrivacy");
        }
        // The flag is written on a pool thread, so it may not be stored yet when this method
        // returns.
        ThreadPoolManager.getInstance().executeTask(new Runnable() {
            @Override
            public void run() {
                SplashLitePrefs.getInstance().setHaveClickPrivacy(true);
            }
        });
    }
}
