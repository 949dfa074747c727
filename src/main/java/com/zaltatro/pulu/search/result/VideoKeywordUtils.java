/*
 * Decides whether a search keyword asks for video content. It returns true when the keyword
 * contains any of three fixed Chinese terms and false for null or empty input, unless SwordProxy
 * supplies the answer.
 */
package com.zaltatro.pulu.search.result;

import android.text.TextUtils;

import com.tencent.qqmusic.sword.SwordProxy;
import com.tencent.qqmusic.sword.SwordProxyResult;
import com.tencent.qqmusic.sword.SwordSwitches;

public class VideoKeywordUtils {
    public static boolean hasVideoKeyword(String keyword) {
        if (SwordSwitches.switches1 != null) {
            SwordProxyResult proxyResult = SwordProxy.proxy1Arg(keyword, null, 41729902869515L);
            if (proxyResult.isSupported) {
                return (Boolean) proxyResult.result;
            }
        }
        return TextUtils.isEmpty(keyword) ? false
                : (keyword.contains("视频") || keyword.contains("教学视频")
                || keyword.contains("教程"));
    }
}
