/*
 * Exam module with an id, title, cover, introduction and textbook list. It has a no-argument
 * constructor and a four-value constructor, and neither sets textbooks, so getTextbooks creates
 * that list on demand. Every getter consults the SwordProxy hook before returning its field.
 */
package com.zaltatro.pulu.main.bean;

import com.zaltatro.common.base.INoProguard;
import com.tencent.qqmusic.sword.SwordProxy;
import com.tencent.qqmusic.sword.SwordProxyResult;
import com.tencent.qqmusic.sword.SwordSwitches;

import java.util.ArrayList;
import java.util.List;

public class ExamModule implements INoProguard {
    private int module_id;
    private String title;
    private String cover;
    private String introduction;
    private List<ExamTextbook> textbooks;

    /**
     * Leaves module_id at 0 and every other field null.
     */
    public ExamModule() {
    }

    /**
     * Sets everything except textbooks, which stays null until getTextbooks first runs.
     */
    public ExamModule(int moduleId, String title, String cover, String introduction) {
        this.module_id = moduleId;
        this.title = title;
        this.cover = cover;
        this.introduction = introduction;
    }

    public int getModuleId() {
        if (SwordSwitches.switches1 != null) {
            SwordProxyResult result = SwordProxy.proxy0Arg(this, 36017596280841L);
            if (result.isSupported) {
                return ((Integer) result.result).intValue();
            }
        }
        return module_id;
    }

    public String getTitle() {
        if (SwordSwitches.switches1 != null) {
            SwordProxyResult result = SwordProxy.proxy0Arg(this, 36021891248138L);
            if (result.isSupported) {
                return (String) result.result;
            }
        }
        return title;
    }

    public String getCover() {
        if (SwordSwitches.switches1 != null) {
            SwordProxyResult result = SwordProxy.proxy0Arg(this, 36026186215435L);
            if (result.isSupported) {
                return (String) result.result;
            }
        }
        return cover;
    }

    public String getIntroduction() {
        if (SwordSwitches.switches1 != null) {
            SwordProxyResult result = SwordProxy.proxy0Arg(this, 36030481182732L);
            if (result.isSupported) {
                return (String) result.result;
            }
        }
        return introduction;
    }

    public List<ExamTextbook> getTextbooks() {
        if (SwordSwitches.switches1 != null) {
            SwordProxyResult result = SwordProxy.proxy0Arg(this, 36034776150029L);
            if (result.isSupported) {
                return (List) result.result;
            }
        }
        // On the first call with no list set, an empty list is created and kept, so this path
        // never returns null and later calls get the same instance.
        if (textbooks == null) {
            textbooks = new ArrayList<>();
        }
        return textbooks;
    }
}
