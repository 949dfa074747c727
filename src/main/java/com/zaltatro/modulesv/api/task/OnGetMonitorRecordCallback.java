/*
 * Receives a map of task names to execute times and one total project time.
 */
package com.zaltatro.modulesv.api.task;

import java.util.Map;

public interface OnGetMonitorRecordCallback {

    void onGetTaskExecuteRecord(Map<String,Long> recordMap);

    void onGetProjectExecuteTime(long executeTime);
}
