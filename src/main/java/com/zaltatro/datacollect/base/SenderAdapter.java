/*
 * Turns a list of ReportRecords into one payload of type T.
 */
package com.zaltatro.datacollect.base;

import java.util.List;

import app.provider2.ReportRecord;

public interface SenderAdapter<T> {
    T toPayload(List<ReportRecord> records);
}
