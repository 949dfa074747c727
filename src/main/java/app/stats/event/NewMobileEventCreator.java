/*
 * Supplies a new NewMobileEvent instance on every create call, as the IEventCreator for that event
 * type.
 */
package app.stats.event;

import com.zaltatro.datacollect.starlink.eventcreator.IEventCreator;
import com.zaltatro.protobuf.bean.NewMobileEvent;
import com.zaltatro.protobuf.event.BaseStartlinkEvent;

public class NewMobileEventCreator implements IEventCreator {

    @Override
    public BaseStartlinkEvent create() {
        return new NewMobileEvent();
    }
}
