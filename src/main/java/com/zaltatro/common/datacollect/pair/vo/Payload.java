/*
 * Middle level of an upload record: holds one Event_info, an event type, a list of Integers under
 * main_screen and a timestamp. Every getter and setter first checks SwordSwitches.switches2; when
 * it is non-null and SwordProxy reports the call as supported, the getter returns the proxy's
 * result and the setter returns without storing. Otherwise the field is read or written directly.
 * Each accessor passes its own fixed id to the proxy.
 */
package com.zaltatro.common.datacollect.pair.vo;

import com.tencent.qqmusic.sword.SwordProxy;
import com.tencent.qqmusic.sword.SwordProxyResult;
import com.tencent.qqmusic.sword.SwordSwitches;

import java.util.List;

public class Payload {
    private Event_info event_info;
    private int event_type;
    /**
     * The setter stores the caller's list reference as is, so later changes made through that list
     * show up here too.
     */
    private List<Integer> main_screen;
    private long timestamp;

    public Event_info getEvent_info() {
        if (SwordSwitches.switches2 != null) {
            SwordProxyResult proxy = SwordProxy.proxy0Arg(this, 108392089728020L);
            if (proxy.isSupported) {
                return (Event_info) proxy.result;
            }
        }
        return event_info;
    }

    public void setEvent_info(Event_info event_info) {
        if (SwordSwitches.switches2 != null && SwordProxy.proxy1Arg(event_info, this, 108387794760723L).isSupported) {
            return;
        }
        this.event_info = event_info;
    }

    public int getEvent_type() {
        if (SwordSwitches.switches2 != null) {
            SwordProxyResult proxy = SwordProxy.proxy0Arg(this, 108409269597712L);
            if (proxy.isSupported) {
                // The proxied result is unboxed from Integer, so a null result would throw
                // NullPointerException here; getTimestamp does the same with Long.
                return (Integer) proxy.result;
            }
        }
        return event_type;
    }

    public void setEvent_type(int event_type) {
        if (SwordSwitches.switches2 != null && SwordProxy.proxy1Arg(event_type, this, 108404974629911L).isSupported) {
            return;
        }
        this.event_type = event_type;
    }

    public List<Integer> getMain_screen() {
        if (SwordSwitches.switches2 != null) {
            SwordProxyResult proxy = SwordProxy.proxy0Arg(this, 108400679662614L);
            if (proxy.isSupported) {
                return (List) proxy.result;
            }
        }
        return main_screen;
    }

    public void setMain_screen(List<Integer> main_screen) {
        if (SwordSwitches.switches2 != null && SwordProxy.proxy1Arg(main_screen, this, 108396384695317L).isSupported) {
            return;
        }
        this.main_screen = main_screen;
    }

    public long getTimestamp() {
        if (SwordSwitches.switches2 != null) {
            SwordProxyResult proxy = SwordProxy.proxy0Arg(this, 108417859532306L);
            if (proxy.isSupported) {
                return (Long) proxy.result;
            }
        }
        return timestamp;
    }

    public void setTimestamp(long timestamp) {
        if (SwordSwitches.switches2 != null && SwordProxy.proxy1Arg(timestamp, this, 108413564565009L).isSupported) {
            return;
        }
        this.timestamp = timestamp;
    }
}
