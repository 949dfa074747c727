/*
 * Gates update checks by CPU type: shouldShowUpdate returns false on x86 devices unless the
 * allowX86Update config is true (default false), and otherwise starts checkUpdate and returns
 * true.
 */
package app.update;

import com.zaltatro.android.app.config.KGConfigKeys;
import com.zaltatro.android.update.KGUpdateInterface;
import com.zaltatro.common.utils.DebugLog;

import config3.ConfigManager2;
import ralridex.SoInstallChecker;

public abstract class UpdateCheckBase implements KGUpdateInterface {
    @Override
    public boolean shouldShowUpdate() {
        final boolean isX86 = SoInstallChecker.isX86Device();
        final boolean allowX86Update =
                ConfigManager2.getInstance().getBoolean(KGConfigKeys.allowX86Update, false);

        if(isX86 && !allowX86Update) {
            if (DebugLog.isOpen) {
                DebugLog.logInfoWithTag("KGUpdate", "x86机器 且 不允许 x86 机器更新");
            }

            return false;
        }

        // A true result means the check was started, not that an update exists.
        checkUpdate();

        return true;
    }

    protected abstract void checkUpdate();
}
