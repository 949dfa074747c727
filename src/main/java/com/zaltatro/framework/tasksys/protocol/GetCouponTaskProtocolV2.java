/*
 * Turns the coupon-task JSON response into a CouponTask tree and declares the Retrofit GET call
 * that fetches it with caller-supplied query parameters and a fixed routing header.
 * parseCouponTask records errcode and status, returns early unless status is 1, and otherwise
 * hands each entry of data.tasks to parseSimpleTask. parseSimpleTask copies the flat fields and
 * turns the conditions array into Metrics, passing each condition's extra options to
 * CouponOptionParser. As a side effect each parsed condition type is added once to the static
 * TaskSysManager.taskTypes list, which keeps growing across calls.
 */
package com.zaltatro.framework.tasksys.protocol;

import android.text.TextUtils;

import com.zaltatro.framework.tasksys.CouponOptionParser;
import com.zaltatro.framework.tasksys.TaskSysManager;
import com.zaltatro.framework.tasksys.entity.CouponTask;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import okhttp3.ResponseBody;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Headers;
import retrofit2.http.QueryMap;

public class GetCouponTaskProtocolV2 {

    public interface TaskCallback {

    }

    /**
     * Retrofit service declaration: each map entry becomes a query parameter, and the raw body
     * comes back undecoded as ResponseBody.
     */
    private interface GetCouponTaskInterface {
        @GET
        @Headers({"x-router:promotionvip.example"})
        Call<ResponseBody> getResult(@QueryMap Map<String, String> map);
    }

    public static CouponTask parseCouponTask(String responseJson) {
        if (TextUtils.isEmpty(responseJson)) {
            return null;
        }
        try {
            CouponTask couponTask = new CouponTask();
            JSONObject root = new JSONObject(responseJson);
            // optInt yields 0 for a missing or non-numeric field, so a response without status
            // takes the early return below with only the two codes set.
            int errorCode = root.optInt("errcode");
            int status = root.optInt("status");
            couponTask.setErrorCode(errorCode);
            couponTask.setStatus(status);
            if (status != 1) {
                return couponTask;
            }
            // getJSONObject throws JSONException when data is absent or not an object, which lands
            // in the catch and makes the whole result null.
            JSONObject data = root.getJSONObject("data");
            if (data == null) {
                return couponTask;
            }
            couponTask.setTotalCount(data.optInt("total_count"));
            JSONArray taskArray = data.optJSONArray("tasks");
            List<CouponTask.SimpleTask> simpleTasks = new ArrayList<>();
            if (taskArray != null) {
                for (int i = 0; i < taskArray.length(); i++) {
                    // Entries that are not objects come back as null from optJSONObject and become
                    // blank SimpleTasks, so the list keeps the array's length.
                    simpleTasks.add(parseSimpleTask(taskArray.optJSONObject(i)));
                }
            }
            CouponTask.TaskList taskList = new CouponTask.TaskList();
            taskList.setTasks(simpleTasks);
            couponTask.setData(taskList);
            return couponTask;
        } catch (JSONException e) {
            e.printStackTrace();
            return null;
        }
    }

    public static CouponTask.SimpleTask parseSimpleTask(JSONObject taskJson) {
        CouponTask.SimpleTask simpleTask = new CouponTask.SimpleTask();
        if (taskJson == null) {
            return simpleTask;
        }
        simpleTask.setTaskId(taskJson.optInt("task_id"));
        // task_type is read as a number and stored as text: 3 becomes "3", and an absent field
        // becomes "0".
        simpleTask.setTaskType(String.valueOf(taskJson.optInt("task_type")));
        simpleTask.setTaskAction(taskJson.optString("action_type"));
        simpleTask.setTaskName(taskJson.optString("task_name"));
        simpleTask.setCompleteLimit(taskJson.optInt("day_limit"));
        simpleTask.setStatus(taskJson.optInt("status"));
        simpleTask.setButtonName(taskJson.optString("button_name"));
        simpleTask.setTaskIcon(taskJson.optString("task_icon"));
        simpleTask.setJumpType(taskJson.optString("action_url"));
        simpleTask.setTaskDesc(taskJson.optString("task_desc"));
        simpleTask.setStartTime(taskJson.optString("start_tm"));
        simpleTask.setEndTime(taskJson.optString("end_tm"));
        simpleTask.setTotalLimit(taskJson.optInt("total_limit"));
        simpleTask.setAwardGoods(taskJson.optInt("award_goods"));
        simpleTask.setTicketType(taskJson.optInt("ticket_type"));
        simpleTask.setTicketQuota(taskJson.optInt("ticket_quota"));
        simpleTask.setAwardQuota(taskJson.optInt("award_quota"));
        simpleTask.setPosition(taskJson.optInt("position"));
        simpleTask.setSeriesType(taskJson.optInt("series_type"));
        // Without a conditions array setMetrics is never called, so the entity keeps whatever
        // default it holds.
        JSONArray conditions = taskJson.optJSONArray("conditions");
        if (conditions != null) {
            List<CouponTask.Metrics> metricsList = new ArrayList<>();
            for (int i = 0; i < conditions.length(); i++) {
                CouponTask.Metrics metrics = new CouponTask.Metrics<>();
                JSONObject condition = conditions.optJSONObject(i);
                // Non-object conditions are skipped entirely, so the metrics list can be shorter
                // than the array.
                if (condition != null) {
                    metrics.setMetricsName(condition.optString("action_id"));
                    metrics.setMetricsValue(condition.optInt("value"));
                    int conditionType = condition.optInt("type");
                    metrics.setMetricsType(conditionType);
                    metrics.setMetricsJsonArray(condition.optJSONArray("extend"));
                    metrics.setMetricsExtend(CouponOptionParser.parseOptions(metrics.getMetricsType(), condition));
                    metricsList.add(metrics);
                    // The contains check keeps the shared list free of repeats: conditions typed
                    // 2, 2, 5 add 2 and then 5.
                    if (!TaskSysManager.taskTypes.contains(Integer.valueOf(conditionType))) {
                        TaskSysManager.taskTypes.add(Integer.valueOf(conditionType));
                    }
                }

            }
            simpleTask.setMetrics(metricsList);

        }
        return simpleTask;
    }
}
