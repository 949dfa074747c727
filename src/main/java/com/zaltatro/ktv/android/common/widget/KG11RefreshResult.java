/*
 * Immutable pair holding a refresh outcome's message and whether it counts as positive; both
 * getters defer to SwordProxy first when SwordSwitches.switches2 is set.
 */
package com.zaltatro.ktv.android.common.widget;

import com.tencent.qqmusic.sword.SwordProxy;
import com.tencent.qqmusic.sword.SwordProxyResult;
import com.tencent.qqmusic.sword.SwordSwitches;

public class KG11RefreshResult {

    private boolean positive;
    private String text;


    public KG11RefreshResult(String text) {
        // Results created with text alone default to positive.
        this(text, true);
    }

    public KG11RefreshResult(String text, boolean positive) {

        this.text = text;
        this.positive = positive;
    }


    public String getText() {
        if (SwordSwitches.switches2 != null) {
            SwordProxyResult result = SwordProxy.proxy0Arg(this, 198225627030032L);
            if (result.isSupported) {
                return (String) result.result;
            }
        }
        // Returns the text exactly as given, which may be null.
        return text;
    }

    public boolean isPositive() {
        if (SwordSwitches.switches2 != null) {
            SwordProxyResult result = SwordProxy.proxy0Arg(this, 198229921997329L);
            if (result.isSupported) {
                return (Boolean) result.result;
            }
        }
        return positive;
    }
}
