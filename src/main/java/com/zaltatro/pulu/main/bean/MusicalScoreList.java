/*
 * One page of MusicalScore results plus an int flag read by getHaveNextPage. Getters defer to
 * SwordProxy when SwordSwitches.switches1 is set and the proxy reports support. equals and
 * hashCode read only the list field.
 */
package com.zaltatro.pulu.main.bean;

import com.zaltatro.common.base.INoProguard;
import com.tencent.qqmusic.sword.SwordProxy;
import com.tencent.qqmusic.sword.SwordProxyResult;
import com.tencent.qqmusic.sword.SwordSwitches;

import java.util.List;
import java.util.Objects;

public class MusicalScoreList implements INoProguard {
    private List<MusicalScore> list;
    private int have_next_page;
    public int getHaveNextPage() {

        if (SwordSwitches.switches1 != null) {
            SwordProxyResult result = SwordProxy.proxy0Arg(this, 35635344185864L);
            if (result.isSupported) {
                return (Integer) result.result;
            }
        }

        return this.have_next_page;
    }

    public List<MusicalScore> getList() {

        if (SwordSwitches.switches1 != null) {
            SwordProxyResult result = SwordProxy.proxy0Arg(this, 35631049218063L);
            if (result.isSupported) {
                return (List) result.result;
            }
        }

        return this.list;
    }

    @Override
    public boolean equals(Object o) {
        if (o == null || getClass() != o.getClass()) {
            return false;
        }
        MusicalScoreList that = (MusicalScoreList) o;
        // have_next_page is ignored, so two pages with equal lists but flags 0 and 1 compare
        // equal. Null lists on both sides also match.
        return Objects.equals(this.list, that.list);
    }

    @Override
    public int hashCode() {
        return Objects.hashCode(this.list);
    }
}
