/*
 * Static helpers that read and write third-party login values held in CommonSettingPrefs. The open
 * id is saved through a BundleStore and read back with an empty-string default, and getQzoneToken
 * builds a SessionInfo from four stored values.
 */
package com.zaltatro.common.useraccount;

import android.content.Context;

import com.zaltatro.common.setting.CommonSettingPrefs;
import store.BundleStore;
import com.tencent.qqmusic.sword.SwordProxy;
import com.tencent.qqmusic.sword.SwordProxyResult;
import com.tencent.qqmusic.sword.SwordSwitches;

public class WechatAccountHelper {
    /**
     * Writes go through a one-key BundleStore passed to saveAll, under the same key that
     * getWechatOpenId reads.
     */
    public static void saveWechatOpenId(String openId) {
        if (SwordSwitches.switches1 != null && SwordProxy.proxy1Arg(openId, null, 91220811758606L).isSupported) {
            return;
        }
        BundleStore bundleStore = new BundleStore();
        bundleStore.putString("wechat_open_id", openId);
        CommonSettingPrefs.getInstance().saveAll(bundleStore);
    }

    public static SessionInfo getQzoneToken(Context context) {
        if (SwordSwitches.switches1 != null) {
            SwordProxyResult result = SwordProxy.proxy1Arg(context, null, 91225106725903L);
            if (result.isSupported) {
                return (SessionInfo) result.result;
            }
        }
        // A missing token or open id becomes "", and missing times become 0. The context argument
        // is not read.
        SessionInfo sessionInfo = new SessionInfo(CommonSettingPrefs.getInstance().readString("new_qq_zone_token", ""), CommonSettingPrefs.getInstance().readString("new_qq_zone_open_id", ""));
        // The creation time comes from the "new_qq_zone_expires_time" key and the expire time from
        // "new_qq_zone_duration_time".
        sessionInfo.setCreateTime(CommonSettingPrefs.getInstance().readLong("new_qq_zone_expires_time", 0));
        sessionInfo.setExpireTime(CommonSettingPrefs.getInstance().readLong("new_qq_zone_duration_time", 0));
        return sessionInfo;
    }

    public static String getWechatOpenId() {
        if (SwordSwitches.switches1 != null) {
            SwordProxyResult result = SwordProxy.proxy0Arg(null, 91229401693704L);
            if (result.isSupported) {
                return (String) result.result;
            }
        }
        // Returns "" when nothing has been saved.
        return CommonSettingPrefs.getInstance().readString("wechat_open_id", "");
    }
}
