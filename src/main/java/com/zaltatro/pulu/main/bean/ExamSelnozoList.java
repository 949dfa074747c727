/*
 * One page of selnozos for a textbook, with the textbook's id, title and cover, a total, a selnozo
 * count and a next-page flag. getList swaps a null list for a stored empty one. The other getters
 * return their fields as they are after the SwordProxy check.
 */
package com.zaltatro.pulu.main.bean;

import com.zaltatro.common.base.INoProguard;
import com.tencent.qqmusic.sword.SwordProxy;
import com.tencent.qqmusic.sword.SwordProxyResult;
import com.tencent.qqmusic.sword.SwordSwitches;

import java.util.ArrayList;
import java.util.List;

public class ExamSelnozoList implements INoProguard {
    private int textbook_id;
    private String title;
    private String cover;
    /**
     * total and selnozo_nums are separate fields, and nothing here ties either one to the size of
     * list.
     */
    private int total;
    private int selnozo_nums;
    /**
     * Kept as a raw int that this class does not interpret, so callers decide which values mean
     * another page exists.
     */
    private int have_next_page;
    private List<ExamSelnozo> list;

    public String getCover() {
        if (SwordSwitches.switches1 != null) {
            SwordProxyResult result = SwordProxy.proxy0Arg(this, 35974646606863L);
            if (result.isSupported) {
                return (String) result.result;
            }
        }
        return cover;
    }

    public int getHaveNextPage() {
        if (SwordSwitches.switches1 != null) {
            SwordProxyResult result = SwordProxy.proxy0Arg(this, 35987531509258L);
            if (result.isSupported) {
                return ((Integer) result.result).intValue();
            }
        }
        return have_next_page;
    }

    public List<ExamSelnozo> getList() {
        if (SwordSwitches.switches1 != null) {
            SwordProxyResult result = SwordProxy.proxy0Arg(this, 35991826476555L);
            if (result.isSupported) {
                return (List) result.result;
            }
        }
        // The new empty list is stored, so repeated calls return one instance and items a caller
        // adds stay with this page.
        if (list == null) {
            list = new ArrayList<>();
        }
        return list;
    }

    public int getSelnozoNums() {
        if (SwordSwitches.switches1 != null) {
            SwordProxyResult result = SwordProxy.proxy0Arg(this, 35978941574664L);
            if (result.isSupported) {
                return ((Integer) result.result).intValue();
            }
        }
        return selnozo_nums;
    }

    public int getTextbookId() {
        if (SwordSwitches.switches1 != null) {
            SwordProxyResult result = SwordProxy.proxy0Arg(this, 35966056672269L);
            if (result.isSupported) {
                return ((Integer) result.result).intValue();
            }
        }
        return textbook_id;
    }

    public String getTitle() {
        if (SwordSwitches.switches1 != null) {
            SwordProxyResult result = SwordProxy.proxy0Arg(this, 35970351639566L);
            if (result.isSupported) {
                return (String) result.result;
            }
        }
        return title;
    }

    public int getTotal() {
        if (SwordSwitches.switches1 != null) {
            SwordProxyResult result = SwordProxy.proxy0Arg(this, 35983236541961L);
            if (result.isSupported) {
                return ((Integer) result.result).intValue();
            }
        }
        return total;
    }
}
