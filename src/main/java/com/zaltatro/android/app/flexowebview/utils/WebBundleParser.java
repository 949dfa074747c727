/*
 * Copies two title-bar flags from an H5 option JSON into a Bundle; each flag is true only when its
 * option equals 1.
 */
package com.zaltatro.android.app.flexowebview.utils;

import android.os.Bundle;

import com.tencent.qqmusic.sword.SwordProxy;
import com.tencent.qqmusic.sword.SwordSwitches;

import org.json.JSONObject;

/**
 * 设置混合业务使用bundle数据的工具类
 */
public class WebBundleParser {
    /**
     * 根据option进行相关的设置
     */
    public static void applyTitleBarOptions(Bundle bundle, JSONObject jsonOption) {
        //通过option对webview的标题等信息进行设置
        if (SwordSwitches.switches1 != null && SwordProxy.proxy2Arg(bundle, jsonOption, null, 11931419325961L).isSupported) {
            return;
        }
        // Missing keys default to 0 and are written as false. isShowArrow sets
        // is_show_title_back_arrow.
        boolean isHideTitle = jsonOption.optInt("isHideTitleBar", 0) == 1;
        boolean isShowClose = jsonOption.optInt("isShowArrow", 0) == 1;
        bundle.putBoolean("is_hide_titlebar", isHideTitle);
        bundle.putBoolean("is_show_title_back_arrow", isShowClose);
    }
}
