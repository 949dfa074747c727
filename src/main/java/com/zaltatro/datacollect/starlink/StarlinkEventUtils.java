/*
 * Reads the event id from a wrapped event. Only PuluMobileEvent instances yield one; a null
 * wrapper or any other event type gives an empty string. isElementClick compares that id with
 * "element_click", so it is false for every non-Pulu event.
 */
package com.zaltatro.datacollect.starlink;

import com.zaltatro.protobuf.bean.PuluMobileEvent;
import com.zaltatro.protobuf.event.BaseStartlinkEvent;

import java.util.ArrayList;
import java.util.List;

public class StarlinkEventUtils {

    public static boolean enabled = true;

    public static String getEventId(StarlinkEvent event) {
        String eventID = "";
        if (event != null) {
            BaseStartlinkEvent baseEvent = event.event;
            if (baseEvent instanceof PuluMobileEvent) {
                PuluMobileEvent puluMobileEvent = (PuluMobileEvent) baseEvent;
                eventID = puluMobileEvent.event_id;
            }
        }
        return eventID;
    }

    public static boolean isElementClick(StarlinkEvent event) {
        List<String> idList = new ArrayList<>();
        idList.add("element_click");
        String eventID =getEventId(event);
        return idList.contains(eventID);
    }
}
