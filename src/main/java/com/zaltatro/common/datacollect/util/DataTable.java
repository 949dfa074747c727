/*
 * Holds a titled, named table of rows for data collection, where each row pairs an int row number
 * with a long content value. Every accessor first checks SwordSwitches.switches1. When it is
 * non-null and SwordProxy reports the call as supported, a getter returns the proxy's result and a
 * setter returns without storing. Only otherwise does the plain field read or write run.
 */
package com.zaltatro.common.datacollect.util;

import com.tencent.qqmusic.sword.SwordProxy;
import com.tencent.qqmusic.sword.SwordProxyResult;
import com.tencent.qqmusic.sword.SwordSwitches;

import java.util.ArrayList;

/**
 * Fields are package-private and start as null or zero, and only the setters fill them. rows keeps
 * the very list passed to setRows, so later changes the caller makes to that list show through
 * getRows.
 */
public class DataTable {
    ArrayList<RowTable> rows;
    String title;
    String name;
    int sequence;

    public ArrayList<RowTable> getRows() {
        if (SwordSwitches.switches1 != null) {
            // The long argument is a call-specific id handed to the proxy, and the proxy's result
            // is cast to ArrayList, so a proxy answering this call must return one.
            SwordProxyResult _d = SwordProxy.proxy0Arg(this, 103010497161743L);
            if (_d.isSupported) {
                return (ArrayList) _d.result;
            }
        }
        return rows;
    }

    public String getTitle() {
        if (SwordSwitches.switches1 != null) {
            SwordProxyResult _d = SwordProxy.proxy0Arg(this, 103006202194446L);
            if (_d.isSupported) {
                return (String) _d.result;
            }
        }
        return title;
    }

    public String getName() {
        if (SwordSwitches.switches1 != null) {
            SwordProxyResult _d = SwordProxy.proxy0Arg(this, 103001907227149L);
            if (_d.isSupported) {
                return (String) _d.result;
            }
        }
        return name;
    }

    public void setRows(ArrayList<RowTable> rows) {
        if (SwordSwitches.switches1 != null && SwordProxy.proxy1Arg(rows, this, 103014792129544L).isSupported) {
            return;
        }
        this.rows = rows;
    }

    public void setTitle(String title) {
        if (SwordSwitches.switches1 != null && SwordProxy.proxy1Arg(title, this, 102997612259852L).isSupported) {
            return;
        }
        this.title = title;
    }

    public void setName(String name) {
        if (SwordSwitches.switches1 != null && SwordProxy.proxy1Arg(name, this, 102993317292555L).isSupported) {
            return;
        }
        this.name = name;
    }

    public void setSequence(int sequence) {
        if (SwordSwitches.switches1 != null && SwordProxy.proxy1Arg(Integer.valueOf(sequence), this, 103023382064138L).isSupported) {
            return;
        }
        this.sequence = sequence;
    }

    /**
     * Has no setters, so its values come only from the constructor; toString reads the fields
     * directly and skips the proxy, so row 3 with content 42 prints as "row:3 content:42".
     */
    public static class RowTable {
        int row;
        long content;

        public RowTable(int row, long content) {
            this.row = row;
            this.content = content;
        }

        public long getContent() {
            if (SwordSwitches.switches1 != null) {
                SwordProxyResult _d = SwordProxy.proxy0Arg(this, 103079216639503L);
                if (_d.isSupported) {
                    // The proxy's answer is unboxed from a Long, so a proxy handling this call
                    // must return a Long or the cast fails.
                    return ((Long) _d.result).longValue();
                }
            }
            return content;
        }

        public int getRow() {
            if (SwordSwitches.switches1 != null) {
                SwordProxyResult _d = SwordProxy.proxy0Arg(this, 103074921672206L);
                if (_d.isSupported) {
                    return ((Integer) _d.result).intValue();
                }
            }
            return row;
        }

        @Override // java.lang.Object
        public String toString() {
            return "row:" + this.row + " content:" + this.content;
        }
    }
}
