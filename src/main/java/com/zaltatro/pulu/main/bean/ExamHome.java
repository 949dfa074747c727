/*
 * Holds the exam modules for the home listing, read through a getList that never returns null on
 * its field path.
 */
package com.zaltatro.pulu.main.bean;

import com.zaltatro.common.base.INoProguard;
import com.tencent.qqmusic.sword.SwordProxy;
import com.tencent.qqmusic.sword.SwordProxyResult;
import com.tencent.qqmusic.sword.SwordSwitches;

import java.util.ArrayList;
import java.util.List;

public class ExamHome implements INoProguard {
    private List<ExamModule> list;

    public List<ExamModule> getList() {
        if (SwordSwitches.switches1 != null) {
            SwordProxyResult result = SwordProxy.proxy0Arg(this, 36060545954315L);
            if (result.isSupported) {
                return (List) result.result;
            }
        }
        // A missing list is replaced by an empty one and stored, so later calls return the same
        // instance and items a caller adds stay in this object.
        if (list == null) {
            list = new ArrayList<>();
        }
        return list;
    }
}
