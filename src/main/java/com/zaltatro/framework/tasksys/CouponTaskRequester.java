/*
 * Bridges task-system requests between JSON strings and app-side services. postSignedRequest turns
 * a JSON description of get and post parameters into the app's common request parameters plus a
 * signature, and returns them as a JSON string. saveTaskList parses a task-list response and
 * stores each task in the limited-time task store for the current user. It then merges the whole
 * batch into TaskSysManager's pending tasks.
 */
package com.zaltatro.framework.tasksys;

import app.task.LimitTimeTaskStore;
import com.zaltatro.common.network.ParamGenerator;
import com.zaltatro.common.network.Utils;
import com.zaltatro.common.utils.DebugLog;
import com.zaltatro.common.utils.SystemUtils;
import com.zaltatro.framework.tasksys.entity.CouponTask;
import com.zaltatro.framework.tasksys.protocol.GetCouponTaskProtocolV2;
import music.util.MapJsonConverter;
import user.EnvManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CouponTaskRequester {

    /**
     * 生成带签名的请求参数，结果以 JSON 字符串返回
     *
     * @param param 请求参数
     */
    public static String postSignedRequest(String param) {
        try {
            JSONObject jsonObject = new JSONObject(param);
            JSONObject getObj = jsonObject.optJSONObject("get");
            HashMap<String, String> getParam = new HashMap<String, String>();
            if (getObj != null) {
                Iterator<String> keys = getObj.keys();
                while (keys.hasNext()) {
                    String key = keys.next();
                    // Keys come from getObj.keys(), so has(key) holds and each value is
                    // stringified; for example, a number 3 becomes "3".
                    getParam.put(key, getObj.has(key) ? String.valueOf(getObj.opt(key)) : null);
                }
            }
            String postParam = null;
            if (jsonObject.has("post")) {
                // The post value's own JSON text is what gets signed as the body; for example,
                // {"a":1} is signed as that string.
                postParam = jsonObject.opt("post").toString();
                if (DebugLog.loggingActive) {
                    DebugLog.logInfoWithTag("tasksys-log", "postParam:" + postParam);
                }
            }
            Map<String, String> params = ParamGenerator.getInstance().withCommonParams().getParams();
            String key = SystemUtils.getSignKey();
            // The signature covers the get entries plus the common parameters, but only the common
            // parameters and the signature are returned.
            getParam.putAll(params);
            String sig = Utils.buildSignFromStrings(key, getParam, postParam);
            params.put("signature", sig);
            JSONObject json = MapJsonConverter.mapToJson(params);
            // Status 1 marks a converted map; status 0 marks a failed conversion that carries no
            // parameters.
            if (json == null) {
                json = new JSONObject();
                json.put("status", 0);
            } else {
                json.put("status", 1);
            }
            return json.toString();
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Reached only when parsing the input or building the output JSON fails, after the stack
        // trace is printed.
        return null;
    }

    public static void saveTaskList(String value) {
        try {
            JSONObject root = new JSONObject(value);
            JSONArray jsonArray = root.optJSONArray("taskInfo");
            // A missing or empty taskInfo array changes nothing.
            if (jsonArray == null || jsonArray.length() <= 0) {
                return;
            }
            List<CouponTask.SimpleTask> tasks = new ArrayList<>();
            for (int i = 0 ; i < jsonArray.length(); i++) {
                JSONObject jsonObject =jsonArray.optJSONObject(i);
                // Rows go to the limited-time store one at a time as entries are parsed, while
                // TaskSysManager receives the batch only after the loop ends.
                CouponTask.SimpleTask task = GetCouponTaskProtocolV2.parseSimpleTask(jsonObject);
                tasks.add(task);

                //添加到限时任务表
                LimitTimeTaskStore.insertLimitTimeTask(EnvManager.getUserId(), task.getTaskId(), task.getSeriesType(), task.getEndTime(), jsonObject.toString());
            }

            TaskSysManager.getInstance().addTasks(tasks);
        } catch (JSONException e) {
            e.printStackTrace();
        }

    }
}
