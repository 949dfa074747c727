/*
 * Handles setWebWindow requests. It reads width and height percentages from the bundle, passes
 * them to setWindow, and replies to the page with the status bar height and the bottom safe area
 * in dip. The reply has code 0 with that data when a context exists, and code -1 with no data
 * otherwise.
 */
package com.lordaren.lib_webbridge.plugins;

import android.content.Context;
import android.os.Bundle;

import com.lordaren.lib_webbridge.core.WebBridgePlugin;
import com.lordaren.lib_webbridge.util.DensityUtil;
import com.lordaren.lib_webbridge.util.ScreenUtils;
import com.lordaren.lib_webbridge.util.WebLog;

import java.util.HashSet;
import java.util.Set;

import org.jetbrains.annotations.NotNull;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Describe: 设置网页窗口尺寸
 */
public class WebWindowPlugin extends WebBridgePlugin {

    private static final String TAG = "WebWindowPlugin";

    private static final String ACTION_SET_WINDOW = "setWebWindow";

    @NotNull
    @Override
    public Set<String> getActionSet() {
        Set<String> actionSet = new HashSet<>();
        actionSet.add(ACTION_SET_WINDOW);  //这里存放用户希望使用JS调用的方法名
        return actionSet;
    }

    @Override
    public boolean onEvent(@NotNull String action, @NotNull Bundle bundle) {
        if (ACTION_SET_WINDOW.equals(action)) {

            // Missing keys read as 0, which leaves the matching percentage empty.
            int hwvhp = bundle.getInt("hwvhp");
            int hwvhg = bundle.getInt("hwvhg");
            String percentWidth = "";
            String percentHeight = "";
            String gravity = "";
            // Height is kept only within 1 to 100: 60 gives "60", while 150 or 0 gives "". Width
            // only has to be positive.
            if (hwvhg > 0 && hwvhg <= 100) {
                percentHeight = hwvhg + "";
            }

            if (hwvhp > 0 ) {
                percentWidth = hwvhp + "";
            }

            // Gravity is always passed as an empty string.
            setWindow(percentHeight + "", percentWidth + "", gravity + "");

            // 返回给 js 的回调结构
            final JSONObject json = new JSONObject();
            try {
                Context context = getContext();
                if(context != null) {
                    json.put("code", 0);
                    JSONObject data = new JSONObject();

                    int statusBarHeight = ScreenUtils.getStatusBarHeight();
                    int navigationBarHeight = ScreenUtils.getNavigationBarHeight(context);
                    data.put("statusBarHeight", DensityUtil.INSTANCE.px2dip(context, statusBarHeight));
                    data.put("safeBottom", DensityUtil.INSTANCE.px2dip(context, navigationBarHeight));
                    json.put("data", data);
                } else {
                    json.put("code",  -1);
                }
            } catch (JSONException e) {
                WebLog.i(TAG, "onEvent: ", e);
            }

            // The callback command comes from the bundle and the JSON is sent as text, even when
            // building it failed part way.
            callback(getCallBackCmd(bundle), json.toString());
            return true;
        }
        return false;
    }
}
