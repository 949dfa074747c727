/*
 * Stores openid values that arrive in task-system JSON. syncOpenId keeps the WeChat openid in step
 * with an is_delete flag, and saveAdsValue saves ads.val2 as the task-system openid. clearOpenId
 * removes that setting and is called from TaskSysManager.reset.
 */
package com.zaltatro.framework.tasksys;

import android.text.TextUtils;

import com.zaltatro.common.setting.CommonSettingPrefs;
import com.zaltatro.common.useraccount.WechatAccountHelper;

import org.json.JSONObject;

public class TaskSysUserHelper {

    /**
     * 同步微信 openid
     * is_delete 为 0 且 openid 不为空时，本地未保存 openid 则保存
     * is_delete 为 1 时清空 openid
     * */
    public static void syncOpenId(JSONObject jsonObject) {
        if (jsonObject == null) {
            return;
        }
        String openid = jsonObject.optString("openid");
        // optInt yields 0 when is_delete is missing, so a payload carrying only an openid counts
        // as not deleted.
        int isDelete = jsonObject.optInt("is_delete");
        if (isDelete == 0 && !TextUtils.isEmpty(openid)) {
            // An openid already stored locally is kept and not overwritten here.
            if (TextUtils.isEmpty(WechatAccountHelper.getWechatOpenId())) {
                WechatAccountHelper.saveWechatOpenId(openid);
            }
        } else if (isDelete == 1) {
            // Deletion stores an empty string; is_delete values other than 0 and 1 leave the
            // openid as it is.
            WechatAccountHelper.saveWechatOpenId("");
        }
    }

    /**
     * 保存 ads 里面的 val2 作为任务系统 openid，为空时不保存
     * */
    public static void saveAdsValue(JSONObject value) {
        if (value == null) {
            return;
        }
        JSONObject adsJsonObject = value.optJSONObject("ads");
        if (adsJsonObject == null) {
            return;
        }

        String openid = adsJsonObject.optString("val2");
        if (TextUtils.isEmpty(openid)) {
            return;
        }
        CommonSettingPrefs.getInstance().setTaskSysOpenid(openid);
    }

    public static void clearOpenId() {
        CommonSettingPrefs.getInstance().removeKey("key_task_sys_openid");
    }
}
