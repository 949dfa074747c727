/*
 * Wraps a list of MusicTag, with equality defined by that list alone. Unless SwordProxy answers
 * the call, getList returns the field as is, null included.
 */
package com.zaltatro.pulu.main.bean;

import com.zaltatro.common.base.INoProguard;
import com.tencent.qqmusic.sword.SwordProxy;
import com.tencent.qqmusic.sword.SwordProxyResult;
import com.tencent.qqmusic.sword.SwordSwitches;

import java.util.List;
import java.util.Objects;

public class MusicTagList implements INoProguard {
    private List<MusicTag> list;


    public List<MusicTag> getList() {

        if (SwordSwitches.switches1 != null) {
            SwordProxyResult result = SwordProxy.proxy0Arg(this, 35996121443852L);
            if (result.isSupported) {
                return (List) result.result;
            }
        }

        return list;
    }

    @Override
    public boolean equals(Object o) {

        if (o == null || getClass() != o.getClass()) {
            return false;
        }
        MusicTagList musicTagList = (MusicTagList) o;
        // Objects.equals makes two instances with null lists equal; otherwise it compares the
        // lists element by element with MusicTag.equals.
        return Objects.equals(this.list, musicTagList.list);
    }

    @Override
    public int hashCode() {
        return Objects.hashCode(this.list);
    }
}
