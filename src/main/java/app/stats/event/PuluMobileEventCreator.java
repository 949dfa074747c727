/*
 * Supplies a new PuluMobileEvent instance on every create call, as the IEventCreator for that
 * event type.
 */
package app.stats.event;

import com.zaltatro.datacollect.starlink.eventcreator.IEventCreator;
import com.zaltatro.protobuf.bean.PuluMobileEvent;
import com.zaltatro.protobuf.event.BaseStartlinkEvent;

public class PuluMobileEventCreator implements IEventCreator {

    @Override
    public BaseStartlinkEvent create() {
        return new PuluMobileEvent();
    }
}
