/*
 * Holds the figures for one instrument code: an all-time total, a total for today and a count of
 * days for the current month. TotalInfos holds five of these, one per key from "0" to "4". Each
 * getter returns the proxied value when SwordProxy supports the call, otherwise the field.
 */
package com.zaltatro.pulu.main.bean;

import com.zaltatro.common.base.INoProguard;
import com.tencent.qqmusic.sword.SwordProxy;
import com.tencent.qqmusic.sword.SwordProxyResult;
import com.tencent.qqmusic.sword.SwordSwitches;

public class TotalInfo implements INoProguard {
    private int instruments;

    /**
     * total and total_today are long, so a proxied value must be a Long for the unboxing cast; an
     * unset value reads 0.
     */
    private long total;

    private long total_today;

    private int current_month_days;

    public int getCurrentMonthDays() {
        if (SwordSwitches.switches1 != null) {
            SwordProxyResult result = SwordProxy.proxy0Arg(this, 36009006345743L);
            if (result.isSupported) {
                return (Integer) result.result;
            }
        }
        return current_month_days;
    }

    public int getInstruments() {
        if (SwordSwitches.switches1 != null) {
            SwordProxyResult result = SwordProxy.proxy0Arg(this, 36000416411149L);
            if (result.isSupported) {
                return (Integer) result.result;
            }
        }
        return instruments;
    }

    public long getTotal() {
        if (SwordSwitches.switches1 != null) {
            SwordProxyResult result = SwordProxy.proxy0Arg(this, 36004711378446L);
            if (result.isSupported) {
                return (Long) result.result;
            }
        }
        return total;
    }

    public long getTotalToday() {
        if (SwordSwitches.switches1 != null) {
            SwordProxyResult result = SwordProxy.proxy0Arg(this, 36013301313544L);
            if (result.isSupported) {
                return (Long) result.result;
            }
        }
        return total_today;
    }
}
