/*
 * Fixes the content size reported by the upper loading view proxy at SystemUtils.dp2px(50F).
 */
package com.zaltatro.ktv.android.common.widget;

import com.zaltatro.common.utils.SystemUtils;
import com.tencent.qqmusic.sword.SwordProxy;
import com.tencent.qqmusic.sword.SwordProxyResult;
import com.tencent.qqmusic.sword.SwordSwitches;

public class KG11LoadingViewProxy extends PullToUpperLoadingViewProxy {

    @Override
    public int getContentSize() {
        if (SwordSwitches.switches2 != null) {
            SwordProxyResult result = SwordProxy.proxy0Arg(this, 198302936442386L);
            if (result.isSupported) {
                return (Integer) result.result;
            }
        }
        // Recomputed on every call rather than cached, and ignores any size the superclass would
        // report.
        return SystemUtils.dp2px(50F);
    }
}
