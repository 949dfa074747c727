/*
 * Clears the two media store quota values kept in the common settings. scheduleQuotaClear is the
 * entry point: it resets the EnvManager time slot, then clears at once when already off the main
 * thread. Called on the main thread, it hands the clear to the thread pool instead. Either method
 * can be cut short by SwordProxy.
 */
package app.util6;

import com.zaltatro.common.setting.CommonSettingPrefs;
import com.zaltatro.common.utils.ThreadPoolManager;
import com.zaltatro.common.utils.ThreadUtils2;
import com.tencent.qqmusic.sword.SwordProxy;
import com.tencent.qqmusic.sword.SwordSwitches;

import user.EnvManager;

public class MediaStoreQuotaCleaner {

    static void clearQuotaOnStart() {
        clearMediaStoreQuota();
    }

    private static void clearMediaStoreQuota() {
        if (SwordSwitches.switches1 != null && SwordProxy.proxy0Arg(null, 91126322477064L).isSupported) {
            return;
        }
        CommonSettingPrefs.getInstance().removeKey("media_store_day_limit_quota");
        CommonSettingPrefs.getInstance().removeKey("media_store_total_limit_quota");
    }

    public static void scheduleQuotaClear() {
        if (SwordSwitches.switches1 != null && SwordProxy.proxy0Arg(null, 91122027509263L).isSupported) {
            return;
        }
        EnvManager.setTimeSlot(-1, -1);
        if (!ThreadUtils2.isMainThread()) {
            clearMediaStoreQuota();
            return;
        }
        ThreadPoolManager.getInstance().executeTask(new Runnable() {
            @Override
            public void run() {
                MediaStoreQuotaCleaner.clearQuotaOnStart();
            }
        });
    }
}
