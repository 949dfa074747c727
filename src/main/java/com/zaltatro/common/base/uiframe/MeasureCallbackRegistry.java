/*
 * Holds one process-wide list of FragmentStackView.MeasureCallBack objects, which callers reach
 * directly through the public field. getInstance first lets SwordProxy return a substitute when
 * SwordSwitches.switches2 is non-null, and otherwise builds the single instance lazily.
 */
package com.zaltatro.common.base.uiframe;

import com.tencent.qqmusic.sword.SwordProxy;
import com.tencent.qqmusic.sword.SwordProxyResult;
import com.tencent.qqmusic.sword.SwordSwitches;

import java.util.ArrayList;
import java.util.List;

public class MeasureCallbackRegistry {
    private static volatile MeasureCallbackRegistry instance;
    public  List<FragmentStackView.MeasureCallBack> measureCallbacks = new ArrayList<>();

    private MeasureCallbackRegistry() {}

    public static MeasureCallbackRegistry getInstance() {
        if (SwordSwitches.switches2 != null) {
            SwordProxyResult result = SwordProxy.proxy0Arg(null, 116943369741843L);
            if (result.isSupported) {
                return (MeasureCallbackRegistry) result.result;
            }
        }
        // The volatile field lets this unlocked check see a fully built object, and the second
        // check inside the lock stops two threads from both creating one.
        if (instance == null) {
            synchronized (MeasureCallbackRegistry.class) {
                if (instance == null) {
                    instance = new MeasureCallbackRegistry();
                }
            }
        }
        return instance;
    }
}
