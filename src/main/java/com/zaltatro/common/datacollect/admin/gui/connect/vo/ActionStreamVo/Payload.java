/*
 * Carries an event type number and an Event_info object, and is the payload that PairActionStream
 * holds. Its getters and setters defer to SwordProxy first and fall back to the plain fields; the
 * type numbers are stored as given and not interpreted here.
 */
package com.zaltatro.common.datacollect.admin.gui.connect.vo.ActionStreamVo;

import com.zaltatro.common.datacollect.pair.vo.Event_info;
import com.tencent.qqmusic.sword.SwordProxy;
import com.tencent.qqmusic.sword.SwordProxyResult;
import com.tencent.qqmusic.sword.SwordSwitches;

public class Payload {
    private int event_type;
    private Event_info event_info;

    public Event_info getEvent_info() {
        if (SwordSwitches.switches2 != null) {
            SwordProxyResult result = SwordProxy.proxy0Arg(this, 107563161027603L);
            if (result.isSupported) {
                return (Event_info) result.result;
            }
        }
        return event_info;
    }

    public int getEvent_type() {
        if (SwordSwitches.switches2 != null) {
            SwordProxyResult result = SwordProxy.proxy0Arg(this, 107554571093009L);
            if (result.isSupported) {
                // Unboxed from Integer like getCode in PairActionStream, so a null proxy result
                // would throw NullPointerException.
                return (Integer) result.result;
            }
        }
        return event_type;
    }

    public void setEvent_info(Event_info event_info) {
        if (SwordSwitches.switches2 != null && SwordProxy.proxy1Arg(event_info, this, 107558866060306L).isSupported) {
            return;
        }
        this.event_info = event_info;
    }

    public void setEvent_type(int event_type) {
        // When the proxy reports support, the stored event type is left unchanged.
        if (SwordSwitches.switches2 != null && SwordProxy.proxy1Arg(event_type, this, 107550276125712L).isSupported) {
            return;
        }
        this.event_type = event_type;
    }
}
