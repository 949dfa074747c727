/*
 * Maps numeric app ids to event creators and builds a new BaseStartlinkEvent for a given id
 * through one eagerly created shared instance. The map is filled once in the private constructor
 * with two entries keyed by BizType codes, and it is only read after that.
 */
package app.event;

import com.zaltatro.datacollect.starlink.BizType;
import com.zaltatro.datacollect.starlink.eventcreator.IEventCreator;
import com.zaltatro.protobuf.event.BaseStartlinkEvent;

import java.util.HashMap;
import java.util.Map;

import app.stats.event.NewMobileEventCreator;
import app.stats.event.PuluMobileEventCreator;

public class EventCreatorRegistry {

    private static final EventCreatorRegistry INSTANCE = new EventCreatorRegistry();
    private final Map<Integer, IEventCreator> creators = new HashMap<>();

    private EventCreatorRegistry() {
        creators.put(BizType.VEMUS.getCode(), new NewMobileEventCreator());
        creators.put(BizType.PULU.getCode(), new PuluMobileEventCreator());
    }

    public static EventCreatorRegistry getInstance() {
        return INSTANCE;
    }

    /**
     * Looks up the creator by appId; an id with no entry throws a RuntimeException that includes
     * the id.
     */
    public BaseStartlinkEvent createEvent(final int appId) {
        final IEventCreator creator = creators.get(appId);
        if (creator == null) {
            throw new RuntimeException("no find creator " + appId);
        }
        return creator.create();
    }
}
