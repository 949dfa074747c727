package com.zaltatro.datacollect.starlink;

import com.zaltatro.datacollect.DataCollectConfig;
import com.zaltatro.protobuf.event.BaseStartlinkEvent;

import app.event.EventCreatorRegistry;
import app.util11.DebugLog;

public class StarlinkEvent {
    final BaseStartlinkEvent event;

    public static StarlinkEvent create(String eventId) {
        // Throws only in debug builds; in release an event made with no Starlink config stays empty.
        if (DataCollectConfig.configId == 0 && DebugLog.debugEnabled) throw new RuntimeException("没有startlink bizId");
        return new StarlinkEvent(eventId);
    }

    StarlinkEvent(String eventId) {
        // The concrete event type is chosen by DataCollectConfig.configId at construction, so
        // changing the config later does not affect existing events.
        // With no Starlink config (configId 0, e.g. the stats keys are missing) the registry has no
        // creator: the event stays null, setField skips it and StarlinkTrace drops it.
        event = DataCollectConfig.configId == 0 ? null : EventCreatorRegistry.getInstance().createEvent(DataCollectConfig.configId);
        if (event != null) event.setEventId(eventId);
    }

    private interface Setter<T> {

    }

    /**
     * 序列化为缓存字符串
     *
     * @return String
     */
    public String toCacheString() {
        return BaseStartlinkEvent.toCacheString(event);
    }

    /**
     * Errors are logged and swallowed by EventFieldWriter, so chaining continues even if the field
     * is missing.
     */
    public StarlinkEvent setField(String fieldName, String value){
        EventFieldWriter.setFieldValue(event,fieldName,value);
        return this;
    }


}
