/*
 * Holds one page of song search results with its counters, read through getters that SwordProxy
 * can take over when SwordSwitches.switches1 is set. Equality and hashing look only at the song
 * list, so two pages with the same songs but different from, size or total values are equal and
 * hash alike.
 */
package com.zaltatro.pulu.search.result;

import com.zaltatro.common.base.INoProguard;
import com.tencent.qqmusic.sword.SwordProxy;
import com.tencent.qqmusic.sword.SwordProxyResult;
import com.tencent.qqmusic.sword.SwordSwitches;

import java.util.List;
import java.util.Objects;

public class PuluSearchResultList implements INoProguard {
    private int from;
    private int have_next_page;
    private List<PuluSearchResultSong> list;
    private int size;
    private int total;

    @Override
    public boolean equals(Object o) {
        // Exact class comparison means a subclass instance never equals an instance of this class,
        // even with the same list.
        if (o == null || o.getClass() != this.getClass()) return false;
        PuluSearchResultList that = (PuluSearchResultList) o;
        // Two null lists count as equal; non-null lists are compared element by element, and songs
        // do not override equals, so that falls back to identity.
        return Objects.equals(this.list, that.list);
    }

    public int getFrom() {
        if (SwordSwitches.switches1 != null) {
            SwordProxyResult proxyResult = SwordProxy.proxy0Arg(this, 41674068293646L);
            if (proxyResult.isSupported) {
                return ((Integer) proxyResult.result).intValue();
            }
        }

        return from;
    }

    /**
     * Returns the raw have_next_page int; nothing here limits it to 0 or 1.
     */
    public int getHaveNextPage() {
        if (SwordSwitches.switches1 != null) {
            SwordProxyResult proxyResult = SwordProxy.proxy0Arg(this, 41682658228744L);
            if (proxyResult.isSupported) {
                return ((Integer) proxyResult.result).intValue();
            }
        }

        return have_next_page;
    }

    /**
     * May return null, unlike the song class's list getter, which creates an empty list.
     */
    public List<PuluSearchResultSong> getList() {
        if (SwordSwitches.switches1 != null) {
            SwordProxyResult proxyResult = SwordProxy.proxy0Arg(this, 41665478359052L);
            if (proxyResult.isSupported) {
                return (List<PuluSearchResultSong>) proxyResult.result;
            }
        }

        return list;
    }

    public int getSize() {
        if (SwordSwitches.switches1 != null) {
            SwordProxyResult proxyResult = SwordProxy.proxy0Arg(this, 41678363260943L);
            if (proxyResult.isSupported) {
                return ((Integer) proxyResult.result).intValue();
            }
        }

        return size;
    }

    public int getTotal() {
        if (SwordSwitches.switches1 != null) {
            SwordProxyResult proxyResult = SwordProxy.proxy0Arg(this, 41669773326349L);
            if (proxyResult.isSupported) {
                return ((Integer) proxyResult.result).intValue();
            }
        }

        return total;
    }

    @Override
    public int hashCode() {
        // Hashes the same field equals compares, so equal pages hash alike; a null list hashes to
        // 0.
        return Objects.hashCode(list);
    }

}
