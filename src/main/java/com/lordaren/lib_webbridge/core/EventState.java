/*
 * Tracks which event names a bridge has registered and, on unregisterAll, sends an inner
 * unregister request for each registered name that no other bridge's instance also lists. Each
 * constructor adds the instance to a static map keyed by its bridge, and unregisterAll scans the
 * other entries of that map. An instance keeps counting there until release is called with its
 * bridge.
 */
package com.lordaren.lib_webbridge.core;

import com.lordaren.lib_webbridge.ILibWebBridge;
import com.lordaren.lib_webbridge.util.GsonUtil;
import com.lordaren.lib_webbridge.util.WebLog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicBoolean;

import org.json.JSONObject;

public class EventState {

    private static final String TAG = "EventState";

    private ILibWebBridge mILibWebBridge;

    private static final Map<ILibWebBridge, EventState> sBridgeEvents = new HashMap<>();

    public HashMap<String, AtomicBoolean> eventStateMaps = new HashMap<>();

    public EventState(ILibWebBridge bridge) {
        this.mILibWebBridge = bridge;
        sBridgeEvents.put(mILibWebBridge, this);
    }

    /**
     * An event with no entry counts as enabled: a name "x" that was never set gives true, and
     * after setEventUnRegister("x") it gives false.
     */
    public boolean getEventState(String event) {
        AtomicBoolean eventSate = eventStateMaps.get(event);
        if (eventSate == null) {
            return true;
        } else {
            if (eventSate.get()) {
                return true;
            } else {
                return false;
            }
        }
    }

    public void release(ILibWebBridge bridge) {
        WebLog.i(TAG, "release " + bridge);
        sBridgeEvents.remove(bridge);
    }

    /**
     * Shared marker objects: unregisterAll tests entries with ==, so only values stored by
     * setEventRegister count as registered, and a true AtomicBoolean put into the public map
     * another way would not match.
     */
    private AtomicBoolean TRUE = new AtomicBoolean(true);
    private AtomicBoolean FLASE = new AtomicBoolean(false);

    public void setEventRegister(String eventName) {
        WebLog.i(TAG, "setEventRegister: eventName=" + eventName);
        eventStateMaps.put(eventName, TRUE);
    }

    public void setEventUnRegister(String eventName) {
        WebLog.i(TAG, "setEventUnRegister: eventName=" + eventName);
        eventStateMaps.put(eventName, FLASE);
    }

    public List<String> unregisterAll() {
        List<String> retList = new ArrayList<>();
        for (Map.Entry<String, AtomicBoolean> entry : eventStateMaps.entrySet()) {
            AtomicBoolean state = entry.getValue();
            if (state == TRUE) {
                String key = entry.getKey();
                boolean isThiSCoreEvent = false;
                // A name found in any other instance's map, in either state, counts as shared; it
                // stays registered here and is added to the returned list.
                for (Map.Entry<ILibWebBridge, EventState> bridges : sBridgeEvents.entrySet()) {
                    if (mILibWebBridge == bridges.getKey()) {
                        continue;
                    }
                    EventState eventState = bridges.getValue();
                    for (Map.Entry<String, AtomicBoolean> states : eventState.eventStateMaps.entrySet()) {
                        if (key.equals(states.getKey())) {
                            isThiSCoreEvent = true;
                            WebLog.i(TAG, "unregisterAll: event:" + key + " exist on other webContain.");
                            retList.add(key);
                            break;
                        }
                    }
                }
                if (!isThiSCoreEvent) {
                    DefaultRequest request = new DefaultRequest();
                    String msg = GsonUtil.getsGson().toJson(request);
                    // The command is "unregister" plus the event name, so "onShow" gives
                    // "unregisteronShow". Results delivered as a JSONObject are dropped, and
                    // event-style callbacks are forwarded to the page through sendEvent with an
                    // empty first argument.
                    mILibWebBridge.handleInnerRequest("unregister" + key, msg, new BridgeCallback() {
                        @Override
                        public void callback(JSONObject msg) {

                        }

                        @Override
                        public void callback(String event, String msg) {
                            WebLog.w(TAG, "unregisterAll: InnerCallback,send event: cmd=" + event + ", msg=" + msg);
                            mILibWebBridge.sendEvent("", event, msg);
                        }
                    });
                    // setValue changes the entry without altering the map's structure, so the
                    // ongoing entrySet iteration is not disturbed.
                    entry.setValue(FLASE);
                }
            }
        }

        return retList;
    }

}
