/*
 * Module detail with its textbook summaries: a module id, title, cover, introduction and a list of
 * ExamTextbookDetail entries. It matches ExamModule's scalar fields but holds detail entries
 * rather than ExamTextbook entries. getList fills a missing list lazily; the other getters return
 * their fields as they are after the SwordProxy check.
 */
package com.zaltatro.pulu.main.bean;

import com.zaltatro.common.base.INoProguard;
import com.tencent.qqmusic.sword.SwordProxy;
import com.tencent.qqmusic.sword.SwordProxyResult;
import com.tencent.qqmusic.sword.SwordSwitches;

import java.util.ArrayList;
import java.util.List;

public class ExamTextbookList implements INoProguard {
    private int module_id;
    private String title;
    private String cover;
    private String introduction;
    private List<ExamTextbookDetail> list;

    public String getCover() {
        if (SwordSwitches.switches1 != null) {
            SwordProxyResult result = SwordProxy.proxy0Arg(this, 35923106998795L);
            if (result.isSupported) {
                return (String) result.result;
            }
        }
        return cover;
    }

    public String getIntroduction() {
        if (SwordSwitches.switches1 != null) {
            SwordProxyResult result = SwordProxy.proxy0Arg(this, 35918812031498L);
            if (result.isSupported) {
                return (String) result.result;
            }
        }
        return introduction;
    }

    public List<ExamTextbookDetail> getList() {
        if (SwordSwitches.switches1 != null) {
            SwordProxyResult result = SwordProxy.proxy0Arg(this, 35935991900686L);
            if (result.isSupported) {
                return (List) result.result;
            }
        }
        // The empty list is stored on first use, so callers get the same instance each time and
        // never a null on this path.
        if (list == null) {
            list = new ArrayList<>();
        }
        return list;
    }

    public int getModuleId() {
        if (SwordSwitches.switches1 != null) {
            SwordProxyResult result = SwordProxy.proxy0Arg(this, 35927401966092L);
            if (result.isSupported) {
                return ((Integer) result.result).intValue();
            }
        }
        return module_id;
    }

    public String getTitle() {
        if (SwordSwitches.switches1 != null) {
            SwordProxyResult result = SwordProxy.proxy0Arg(this, 35931696933389L);
            if (result.isSupported) {
                return (String) result.result;
            }
        }
        return title;
    }
}
