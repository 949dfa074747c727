/*
 * Describes one play queue's source as a Serializable record of public fields (hash, list id,
 * type, label, song count, timestamp) plus sync-state flags. Callers set the fields directly, then
 * call toJson to get a JSON object text. toJson writes only the six descriptive fields;
 * fromOptQueue, isLost, isSynced and isDeleted are never included in it.
 */
package com.zaltatro.common.player.queuelist;

import com.zaltatro.common.utils.DebugLog;

import java.io.Serializable;

public class QueueInfoEntity implements Serializable {
    public String hash;
    public int listId;
    public int type;
    public String label;
    public int count;
    /**
     * Starts at -1 and keeps that value until a caller assigns one; toJson writes it unchanged, so
     * an unset timestamp appears as -1 in the JSON.
     */
    public long timestamp = -1;

    public boolean fromOptQueue = false;

    public boolean isLost = false;
    public boolean isSynced = false;

    private boolean isDeleted = false;

    public QueueInfoEntity() {
        DebugLog.logDebug("");
        // 搜索类型的队列使用固定 label
        if (type == 1012) {
            label = "搜索";
        }
    }

    @Override
    public boolean equals(Object o) {
        DebugLog.logDebugWithPrefix("cleancode", "QueueInfoEntity#equals");
        return false;
    }

    @Override
    public int hashCode() {
        DebugLog.logDebugWithPrefix("cleancode", "QueueInfoEntity#hashCode");
        return 0;
    }

    @Override
    public String toString() {
        DebugLog.logDebugWithPrefix("cleancode", "QueueInfoEntity#toString");
        return null;
    }


    /**
     * The queue's source as a JSON object text; each kind of source writes its own fields.
     */
    public String toJson() {
        // The same six keys are written whatever the type is. With org.json, putting a null hash
        // or label removes that key instead of storing null, so the text can hold fewer than six
        // keys.
        org.json.JSONObject object = new org.json.JSONObject();
        try {
            object.put("hash", hash);
            object.put("listId", listId);
            object.put("type", type);
            object.put("label", label);
            object.put("count", count);
            object.put("timestamp", timestamp);
        } catch (org.json.JSONException e) {
            DebugLog.reportError(e);
        }
        return object.toString();
    }
}
