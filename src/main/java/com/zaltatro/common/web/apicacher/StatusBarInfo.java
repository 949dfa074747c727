/*
 * Builds a JSON string for callers that need screen layout metrics: status bar and title bar
 * heights in pixels and in dp, plus the display density. A proxy hook may supply the result
 * instead.
 */
package com.zaltatro.common.web.apicacher;

import com.zaltatro.common.R;
import com.zaltatro.common.utils.SystemUtils;
import com.tencent.qqmusic.sword.SwordProxy;
import com.tencent.qqmusic.sword.SwordProxyResult;
import com.tencent.qqmusic.sword.SwordSwitches;

import app.AppState;

import org.json.JSONObject;

public class StatusBarInfo {
    public StatusBarInfo() {
    }

    public static String getStatusBarInfo() {
        // When the switch table is set and the proxy reports support, its result replaces the
        // whole computation below.
        if (SwordSwitches.switches2 != null) {
            SwordProxyResult proxyResult = SwordProxy.proxy0Arg(null, 184928408083472L);
            if (proxyResult.isSupported) {
                return (String)proxyResult.result;
            }
        }

        // If any step throws, this stays an empty string, so callers never receive partial JSON.
        String result = "";

        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("status", 1);
            int statusHeight = SystemUtils.getStatusBarHeight(AppState.getContext());
            int titleHeight = AppState.getContext().getResources().getDimensionPixelOffset(R.dimen.common_title_bar_height);
            jsonObject.put("statusBarHeight", statusHeight);
            jsonObject.put("titleBarHeight", titleHeight);
            jsonObject.put("dpStatusBarHeight", SystemUtils.px2dip(AppState.getContext(), statusHeight));
            jsonObject.put("dpTitleBarHeight", SystemUtils.px2dip(AppState.getContext(), titleHeight));
            // This is the raw density scale. For example, 3.0 means one dp equals three pixels.
            jsonObject.put("dp", AppState.getContext().getResources().getDisplayMetrics().density);
            result = jsonObject.toString();
        } catch (Exception ignored) {
        }

        return result;
    }
}
