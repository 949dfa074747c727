/*
 * Rebuilds a cache record from stored fields. The "data" entry becomes the payload, the first
 * argument is fixed at "5", and the time is the current clock rather than a stored one.
 */
package com.zaltatro.datacollect.starlink;

import com.zaltatro.datacollect.base.CacheAdapter;

import app.provider2.ReportRecord;

import java.util.Map;

/**
 * StarlinkEvent 缓存适配器
 */
public class StarlinkCacheAdapter implements CacheAdapter {

    @Override
    public ReportRecord load(String eventId, Map<String, String> fields) {
        String data = fields.get("data");
        long time = System.currentTimeMillis();
        ReportRecord event ;
        event = new ReportRecord("5", eventId, data, time);
        return event;
    }

}
