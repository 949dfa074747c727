/*
 * Fails an assertion when a fragment class in the game page packages lacks a GameInfoAnnotation,
 * and does so only while DebugLog.loggingActive is set.
 */
package app.page3;

import com.zaltatro.common.base.AbsFrameworkFragment;
import com.zaltatro.common.base.page.GameInfoAnnotation;
import com.zaltatro.common.utils.AssertUtils;
import com.zaltatro.common.utils.DebugLog;
import com.tencent.qqmusic.sword.SwordProxy;
import com.tencent.qqmusic.sword.SwordSwitches;

public class FragmentNameChecker {
    public static void checkGameAnnotation(Class<? extends AbsFrameworkFragment> cls) {
        if (SwordSwitches.switches2 != null && SwordProxy.proxy1Arg(cls, null, 120087285849111L).isSupported) {
            return;
        }
        if (!DebugLog.loggingActive) {
            return;
        }
        String name = cls.getName();
        // Classes under the minigame prefix are always checked; those under the miniapp prefix
        // only when the full class name contains game anywhere, package included.
        if (name.startsWith("com.zaltatro.android.app.minigame") || (name.startsWith("com.zaltatro.android.app.miniapp") && name.contains("game"))) {
            if (((GameInfoAnnotation) cls.getAnnotation(GameInfoAnnotation.class)) == null) {
                String message = "当前页面没有配置名称";
                AssertUtils.failWithMessage(message);
            }
        }
    }
}
