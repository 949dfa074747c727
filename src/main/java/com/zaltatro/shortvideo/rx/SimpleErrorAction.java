/*
 * An RxJava Action1 that only logs whatever value it is given under the tag SimpleErrorAction and
 * does nothing else with it.
 */
package com.zaltatro.shortvideo.rx;

import com.zaltatro.common.utils.KGLog;
import com.tencent.qqmusic.sword.SwordProxy;
import com.tencent.qqmusic.sword.SwordSwitches;

import rx.functions.Action1;

public class SimpleErrorAction<T> implements Action1<T> {

    private static final String TAG = "SimpleErrorAction";

    @Override
    public void call(T t) {
        // Returns without logging when switches2 is set and the SwordProxy lookup for this call
        // reports isSupported.
        if (SwordSwitches.switches2 != null && SwordProxy.proxy1Arg(t, this, 197718820881426L).isSupported) {
            return;
        }
        // String concatenation means a null value is logged as "null" rather than throwing.
        KGLog.logInfoWithTag(TAG, "call() called with: t = [" + t + "]");
    }
}
