/*
 * Logs the guide model passed to setGuideModel together with the caller's stack trace; the model
 * is not otherwise kept, and GuideModel is an empty Cloneable class.
 */
package guide;

import com.zaltatro.common.utils.DebugLog;
import com.tencent.qqmusic.sword.SwordProxy;
import com.tencent.qqmusic.sword.SwordSwitches;

public class FragmentContainerHelper {
    public static void setGuideModel(GuideModel model) {
        if (SwordSwitches.switches2 != null && SwordProxy.proxy1Arg(model, null, 119095148389392L).isSupported) {
            return;
        }
        // The model enters the message through its toString, and nothing is stored.
        DebugLog.logDebugWithPrefix(
                "MainFragmentContainerDataHelper",
                "MainFragmentContainerDataHelper::setTingQuickSettingGuideModel() called with: mode = [" + model + "] " + DebugLog.getCallerStackTrace());
    }

    public static class GuideModel implements Cloneable {
    }
}
