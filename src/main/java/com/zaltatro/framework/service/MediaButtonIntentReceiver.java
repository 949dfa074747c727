/*
 * Media-button receiver whose handler reports every key code as handled by returning true, unless
 * the proxy supplies its own answer.
 */
package com.zaltatro.framework.service;

import com.zaltatro.common.headset.AbstractMediaButtonIntentReceiver;
import com.tencent.qqmusic.sword.SwordProxy;
import com.tencent.qqmusic.sword.SwordProxyResult;
import com.tencent.qqmusic.sword.SwordSwitches;

public class MediaButtonIntentReceiver extends AbstractMediaButtonIntentReceiver {

    @Override
    public boolean handleMediaButton(int keyCode) {
        if (SwordSwitches.switches2 != null) {
            SwordProxyResult result = SwordProxy.proxy1Arg(keyCode, this, 195274984453649L);
            if (result.isSupported) {
                // The proxy result is cast and unboxed, so it must be a non-null Boolean.
                return ((Boolean) result.result).booleanValue();
            }
        }
        // Returns true for any keyCode, including codes it does not recognise.
        return true;
    }
}
