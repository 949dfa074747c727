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

    private interface GetCouponTaskInterface {
        @GET
        @Headers({"x-router:promotionvip.example"})
        Call<ResponseBody> getResult(@QueryMap Map<String, String> map);
    }

    /**
     * Returns null for an empty string or malformed JSON. Any other parseable body yields a
     * CouponTask carrying errcode and status, even when the request failed.
     */
    public static CouponTask parseCouponTask(String str) {
        if (TextUtils.isEmpty(str)) {
            return null;
        }
        try {
            CouponTask couponTask = new CouponTask();
            JSONObject jSONObject = new JSONObject(str);
            int optInt = jSONObject.optInt("errcode");
            int optInt2 = jSONObject.optInt("status");
            couponTask.setErrorCode(optInt);
            couponTask.setStatus(optInt2);
            // Only status 1 carries a payload. For any other status the caller gets the error code
            // and status with no task data set.
            if (optInt2 != 1) {
                return couponTask;
            }
            // getJSONObject throws when "data" is absent, so that case ends in the catch and
            // returns null. The null check below can never be true.
            JSONObject jSONObject2 = jSONObject.getJSONObject("data");
            if (jSONObject2 == null) {
                return couponTask;
            }
            couponTask.setTotalCount(jSONObject2.optInt("total_count"));
            JSONArray optJSONArray = jSONObject2.optJSONArray("tasks");
            List<CouponTask.SimpleTask> arrayList = new ArrayList<>();
            // A missing "tasks" array still produces an empty TaskList, so callers get a non-null
            // list whenever status is 1.
            if (optJSONArray != null) {
                for (int i = 0; i < optJSONArray.length(); i++) {
                    // A non-object element becomes an empty SimpleTask rather than being dropped,
                    // so the list length always matches the JSON array length.
                    arrayList.add(parseSimpleTask(optJSONArray.optJSONObject(i)));
                }
            }
            CouponTask.TaskList taskList = new CouponTask.TaskList();
            taskList.setTasks(arrayList);
            couponTask.setData(taskList);
            return couponTask;
        } catch (JSONException e2) {
            e2.printStackTrace();
            return null;
        }
    }

    /**
     * Never returns null. A null input gives a SimpleTask with default fields, and absent keys
     * fall back to optInt 0 or optString "".
     */
    public static CouponTask.SimpleTask parseSimpleTask(JSONObject jSONObject) {
        CouponTask.SimpleTask simpleTask = new CouponTask.SimpleTask();
        if (jSONObject == null) {
            return simpleTask;
        }
        simpleTask.setTaskId(jSONObject.optInt("task_id"));
        // task_type is read as an int and then stored as text, so a value of 3 becomes "3".
        simpleTask.setTaskType(String.valueOf(jSONObject.optInt("task_type")));
        simpleTask.setTaskAction(jSONObject.optString("action_type"));
        simpleTask.setTaskName(jSONObject.optString("task_name"));
        simpleTask.setCompleteLimit(jSONObject.optInt("day_limit"));
        simpleTask.setStatus(jSONObject.optInt("status"));
        simpleTask.setButtonName(jSONObject.optString("button_name"));
        simpleTask.setTaskIcon(jSONObject.optString("task_icon"));
        // The action_url value is stored through setJumpType.
        simpleTask.setJumpType(jSONObject.optString("action_url"));
        simpleTask.setTaskDesc(jSONObject.optString("task_desc"));
        simpleTask.setStartTime(jSONObject.optString("start_tm"));
        simpleTask.setEndTime(jSONObject.optString("end_tm"));
        simpleTask.setTotalLimit(jSONObject.optInt("total_limit"));
        simpleTask.setAwardGoods(jSONObject.optInt("award_goods"));
        simpleTask.setTicketType(jSONObject.optInt("ticket_type"));
        simpleTask.setTicketQuota(jSONObject.optInt("ticket_quota"));
        simpleTask.setAwardQuota(jSONObject.optInt("award_quota"));
        simpleTask.setPosition(jSONObject.optInt("position"));
        simpleTask.setSeriesType(jSONObject.optInt("series_type"));
        JSONArray optJSONArray = jSONObject.optJSONArray("conditions");
        if (optJSONArray != null) {
            List<CouponTask.Metrics> arrayList = new ArrayList<>();
            for (int i = 0; i < optJSONArray.length(); i++) {
                CouponTask.Metrics metrics = new CouponTask.Metrics<>();
                JSONObject optJSONObject = optJSONArray.optJSONObject(i);
                // Non-object entries in "conditions" are skipped, so the metrics list can be
                // shorter than the array.
                if (optJSONObject != null) {
                    metrics.setMetricsName(optJSONObject.optString("action_id"));
                    metrics.setMetricsValue(optJSONObject.optInt("value"));
                    int optInt = optJSONObject.optInt("type");
                    metrics.setMetricsType(optInt);
                    metrics.setMetricsJsonArray(optJSONObject.optJSONArray("extend"));
                    metrics.setMetricsExtend(CouponOptionParser.parseOptions(metrics.getMetricsType(), optJSONObject));
                    arrayList.add(metrics);
                    // Records each condition type seen into a shared static collection. The
                    // contains check keeps each type at most once.
                    if (!TaskSysManager.taskTypes.contains(Integer.valueOf(optInt))) {
                        TaskSysManager.taskTypes.add(Integer.valueOf(optInt));
                    }
                }

            }
            simpleTask.setMetrics(arrayList);

        }
        return simpleTask;
    }
}
