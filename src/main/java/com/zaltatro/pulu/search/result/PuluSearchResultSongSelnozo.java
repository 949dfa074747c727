/*
 * Extends MusicalScoreSelnozo with a heat value for search results, read through a getter that
 * SwordProxy can answer instead when SwordSwitches.switches1 is set.
 */
package com.zaltatro.pulu.search.result;

import com.zaltatro.pulu.main.bean.MusicalScoreSelnozo;
import com.tencent.qqmusic.sword.SwordProxy;
import com.tencent.qqmusic.sword.SwordProxyResult;
import com.tencent.qqmusic.sword.SwordSwitches;

public class PuluSearchResultSongSelnozo extends MusicalScoreSelnozo {
    /**
     * Stays 0 when never assigned.
     */
    private int heat;

    public int getHeat() {
        if (SwordSwitches.switches1 != null) {
            SwordProxyResult proxyResult = SwordProxy.proxy0Arg(this, 41712722999823L);
            if (proxyResult.isSupported) {
                return ((Integer) proxyResult.result).intValue();
            }
        }

        return heat;
    }
}
