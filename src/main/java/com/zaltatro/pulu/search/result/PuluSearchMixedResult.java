/*
 * Holds the two parts of a mixed search result, a qupu result list and a video result list, each
 * read through a getter that SwordProxy can take over when SwordSwitches.switches1 is set.
 */
package com.zaltatro.pulu.search.result;

import com.zaltatro.common.base.INoProguard;
import com.tencent.qqmusic.sword.SwordProxy;
import com.tencent.qqmusic.sword.SwordProxyResult;
import com.tencent.qqmusic.sword.SwordSwitches;

public class PuluSearchMixedResult implements INoProguard {

    /**
     * Nothing here assigns these fields, so the getters return null until they are filled in from
     * outside.
     */
    private PuluSearchResultList qupu;
    private PuluSearchVideoResultList video;

    public PuluSearchResultList getQupu() {
        if (SwordSwitches.switches1 != null) {
            SwordProxyResult proxyResult = SwordProxy.proxy0Arg(this, 41618233718281L);
            if (proxyResult.isSupported) {
                return (PuluSearchResultList) proxyResult.result;
            }
        }

        return qupu;
    }

    public PuluSearchVideoResultList getVideo() {
        if (SwordSwitches.switches1 != null) {
            SwordProxyResult proxyResult = SwordProxy.proxy0Arg(this, 41622528685578L);
            if (proxyResult.isSupported) {
                return (PuluSearchVideoResultList) proxyResult.result;
            }
        }

        return video;
    }

}
