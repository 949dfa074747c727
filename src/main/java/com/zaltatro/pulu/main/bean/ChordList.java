/*
 * Wraps the chord list. getList returns the field after the SwordProxy check and, unlike the exam
 * list wrappers, does not replace null, so callers must handle a null list.
 */
package com.zaltatro.pulu.main.bean;

import com.zaltatro.common.base.INoProguard;
import com.tencent.qqmusic.sword.SwordProxy;
import com.tencent.qqmusic.sword.SwordProxyResult;
import com.tencent.qqmusic.sword.SwordSwitches;

import java.util.List;

public class ChordList implements INoProguard {
    private List<Chord> list;

    public List<Chord> getList() {
        if (SwordSwitches.switches1 != null) {
            SwordProxyResult result = SwordProxy.proxy0Arg(this, 36056250987018L);
            if (result.isSupported) {
                return (List) result.result;
            }
        }
        return list;
    }
}
