/*
 * Loads one ReportRecord for a record type and its parameter map.
 */
package com.zaltatro.datacollect.base;

import java.util.Map;

import app.provider2.ReportRecord;

public interface CacheAdapter {
    ReportRecord load(String type, Map<String, String> params);
}
