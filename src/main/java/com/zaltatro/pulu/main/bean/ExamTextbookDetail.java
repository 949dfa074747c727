/*
 * Textbook summary with an id, title, cover and selnozo count. Unlike ExamTextbook it carries a
 * count instead of a subtitle and can be built directly from values. Its getters follow the same
 * pattern: they try the SwordProxy hook and fall back to the field.
 */
package com.zaltatro.pulu.main.bean;

import com.zaltatro.common.base.INoProguard;
import com.tencent.qqmusic.sword.SwordProxy;
import com.tencent.qqmusic.sword.SwordProxyResult;
import com.tencent.qqmusic.sword.SwordSwitches;

public class ExamTextbookDetail implements INoProguard {
    private int textbook_id;
    private String title;
    private String cover;
    private int selnozo_nums;

    /**
     * Leaves textbook_id and selnozo_nums at 0 and title and cover null.
     */
    public ExamTextbookDetail() {
    }

    /**
     * Assigns all four fields as given, including null strings, so no further setup is needed.
     */
    public ExamTextbookDetail(int textbookId, String title, String cover, int selnozoNums) {
        this.textbook_id = textbookId;
        this.title = title;
        this.cover = cover;
        this.selnozo_nums = selnozoNums;
    }

    public int getTextbookId() {
        if (SwordSwitches.switches1 != null) {
            SwordProxyResult result = SwordProxy.proxy0Arg(this, 36150740269064L);
            if (result.isSupported) {
                return ((Integer) result.result).intValue();
            }
        }
        return textbook_id;
    }

    public String getTitle() {
        if (SwordSwitches.switches1 != null) {
            SwordProxyResult result = SwordProxy.proxy0Arg(this, 36155035236361L);
            if (result.isSupported) {
                return (String) result.result;
            }
        }
        return title;
    }

    public String getCover() {
        if (SwordSwitches.switches1 != null) {
            SwordProxyResult result = SwordProxy.proxy0Arg(this, 36159330203658L);
            if (result.isSupported) {
                return (String) result.result;
            }
        }
        return cover;
    }

    public int getSelnozoNums() {
        if (SwordSwitches.switches1 != null) {
            SwordProxyResult result = SwordProxy.proxy0Arg(this, 36163625170955L);
            if (result.isSupported) {
                return ((Integer) result.result).intValue();
            }
        }
        // Returns 0 when the count was never set.
        return selnozo_nums;
    }
}
