/*
 * Singleton bridge from tracing calls to UploadManager: each payload string becomes the "data"
 * entry of a map, reported as type "3" for TraceEvents or type "5" tagged with the current
 * configId for Starlink data. start brings up the upload side and is called from KGConfigure.init.
 */
package com.zaltatro.datacollect;

import java.util.HashMap;
import java.util.Map;

import events.TraceEvent;
import upload.AppLog;
import upload.UploadManager;
import app.util11.ProcessUtil;

class ReportManager {
    boolean enabled = false;
    String tag = "";
    /**
     * Created eagerly, so getInstance never returns null.
     */
    private static volatile ReportManager instance = new ReportManager();

    public static ReportManager getInstance() {
        return instance;
    }

    public void reportEvent(TraceEvent event) {
        Map<String, String> map = new HashMap<>();
        map.put("data", event.toJson().toString());
        UploadManager.getInstance().report("3", "", map);
    }

    public void reportData(String data) {
        HashMap<String, String> map = new HashMap<>();
        map.put("data", data);
        // configId is read at send time, so a configId of 10 is sent as "10".
        UploadManager.getInstance().reportTrace("5", "" + DataCollectConfig.configId, map);
    }

    public void setDeviceId(String deviceId) {
        DataCollectConfig.deviceId = deviceId;
    }

    public void start() {
        UploadManager.getInstance().start();
        AppLog.getInstance().setPushTopic(KGConfigure.config.pushTopic); //多进程上传
        ProcessUtil.init();
    }
}
