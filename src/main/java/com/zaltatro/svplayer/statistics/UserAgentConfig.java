/*
 * Builds the user-agent string attached to reports. A fixed part is assembled once from
 * AppBulidConfig and system details, and a user id and the current network type are appended on
 * every call. The user id lives in mUserId and is saved through SPUtils under KEY_USER_ID. If it
 * is empty, a random 10-character id is generated and passed to SPUtils.get as the fallback, and
 * the result is written back. The five-argument getUserAgent adds per-video playback figures.
 * Every method first lets SwordProxy take the call when SwordSwitches.switches3 is non-null and
 * the proxy reports the call as supported.
 */
package com.zaltatro.svplayer.statistics;

import android.content.Context;
import android.text.TextUtils;

import com.zaltatro.svplayer.VideoCacheEntry;
import com.zaltatro.svplayer.log.PlayerLog;
import com.zaltatro.svplayer.utils.NetWorkUtils;
import com.zaltatro.svplayer.utils.SPUtils;
import com.zaltatro.svplayer.utils.SystemUtil;
import com.zaltatro.svplayer.worklog.WorkLog;

import java.util.Random;

/**
 * description userAgent配置
 */

public class UserAgentConfig {


    /**
     * Joins the fields of the user-agent string.
     */
    private static final String SEPARATOR = WorkLog.SEPARATOR;
    private static final String SEPARATOR_KEY_VALUE = ":";
    private static final String TAG = "UserAgentConfig";
    /**
     * Sent as the SC field.
     */
    private static final int SDK_VERSION_CODE = 1;
    /**
     * Empty until the first getUserAgent or setUserId call fills it.
     */
    private String mUserId;
    private static final String KEY_USER_ID = "key_user_id";
    /**
     * Cached fixed part. It is null until the first getUserAgent() builds it, and is reused
     * afterwards.
     */
    private String UserAgent = null;


    private static class SingletonHolder {
    private static UserAgentConfig instance = new UserAgentConfig();
}

    /**
     * Private, so the holder's single instance is the only one.
     */
    private UserAgentConfig() {
        mUserId = "";

    }

    public static UserAgentConfig getInstance() {
        if (com.tencent.qqmusic.sword.SwordSwitches.switches3 != null) {
            com.tencent.qqmusic.sword.SwordProxyResult swordProxyResult = com.tencent.qqmusic.sword.SwordProxy.proxy0Arg(null, 231653356456479L);
            if(swordProxyResult.isSupported)
                {
                return (UserAgentConfig) swordProxyResult.result;
                }
        }
        // The holder class is initialised on first access, so the instance is created once and
        // lazily.
        return SingletonHolder.instance;
    }

    //android端上报的UA
    public String getUserAgent() {
        if (com.tencent.qqmusic.sword.SwordSwitches.switches3 != null) {
            com.tencent.qqmusic.sword.SwordProxyResult swordProxyResult = com.tencent.qqmusic.sword.SwordProxy.proxy0Arg(this, 231657651424280L);
            if(swordProxyResult.isSupported)
                {
                return (java.lang.String) swordProxyResult.result;
                }
        }
        // Built only once, so AppBulidConfig must be filled before the first call. Later version
        // or id changes never reach the cached string. Every field ends with SEPARATOR, so the
        // "U:" part appended below follows directly.
        if(TextUtils.isEmpty(UserAgent)){
            AppBulidConfig mAuthInfo = AppBulidConfig.getInstance();
            PlayerLog.i(TAG," AppBulidConfig: "+ AppBulidConfig.getInstance().toString());
            synchronized (UserAgentConfig.class){
                UserAgent = "AP:" + mAuthInfo.getShortApplicatinId() + SEPARATOR +
                        "VC:" + mAuthInfo.getVersionCode() + SEPARATOR +
                        "VN:" + mAuthInfo.getVersionName() + SEPARATOR +
                        "SC:" + SDK_VERSION_CODE + SEPARATOR +
                        "SV:" + SystemUtil.getSystemVersion() + SEPARATOR +
                        "SM:" + SystemUtil.getSystemModel() + SEPARATOR;
            }
            PlayerLog.i(TAG, " UserAgent: " + UserAgent);
        }
        // Reached only while no id is set. A non-empty id from setUserId or an earlier call skips
        // this block.
        if (TextUtils.isEmpty(mUserId) ) {
            mUserId = getRandomString(10);

            Context context = VideoCacheEntry.sAppContext;

            if (context != null) {
                // The random id is only the fallback. Whatever SPUtils.get returns becomes mUserId
                // and is saved under KEY_USER_ID.
                mUserId = (String) SPUtils.get(context, KEY_USER_ID, mUserId);
                SPUtils.put(VideoCacheEntry.sAppContext, KEY_USER_ID, mUserId);
                PlayerLog.i(TAG, "getUserAgent put KEY_USER_ID: " + mUserId);

            }else {
                // Without a context, the random id is kept only in memory. Because mUserId is now
                // non-empty, later calls reuse it instead of generating another.
                PlayerLog.e(TAG, "error: getUserAgent VideoCacheEntry.sAppContext is null error ");
            }
        }
        // The network type is read on each call, so it follows the current connection while the
        // rest comes from the cache.
        return UserAgent + "U:" + mUserId + " " +
                "N:" + NetWorkUtils.getNetworkType();
    }

    /**
     * @param videoId      播放的视频id   唯一标识一个视频
     * @param bufferCount  播放了一个视频前拖拽次数 缓冲次数
     * @param playBufferMs 播放了一个视频销毁前的缓冲时长
     * @param playTimeMs   播放了一个视频的时长
     */
    public String getUserAgent(String videoId, long bufferCount, long playBufferMs, long playTimeMs, long savePlayPosition) {
        if (com.tencent.qqmusic.sword.SwordSwitches.switches3 != null) {
            com.tencent.qqmusic.sword.SwordProxyResult swordProxyResult = com.tencent.qqmusic.sword.SwordProxy.proxy5Arg(videoId, bufferCount, playBufferMs, playTimeMs, savePlayPosition, this, 231661946391577L);
            if(swordProxyResult.isSupported)
                {
                return (java.lang.String) swordProxyResult.result;
                }
        }
        // Adds the T, C, S, E and L fields after the base string. A null videoId prints as "null".
        String userAgent = getUserAgent() + SEPARATOR +
                "T:" + videoId + SEPARATOR +

                "C:" + bufferCount + SEPARATOR +
                "S:" + playBufferMs + SEPARATOR +
                "E:" + playTimeMs + SEPARATOR +
                "L:" + savePlayPosition;
        PlayerLog.i(TAG, "UserAgent: " + userAgent);
        return userAgent;
    }


    //生成随机数字和字母组合
    public static String getRandomString(int length) {
        if (com.tencent.qqmusic.sword.SwordSwitches.switches3 != null) {
            com.tencent.qqmusic.sword.SwordProxyResult swordProxyResult = com.tencent.qqmusic.sword.SwordProxy.proxy1Arg(length, null, 231666241358874L);
            if(swordProxyResult.isSupported)
                {
                return (java.lang.String) swordProxyResult.result;
                }
        }
        // 62 characters in total (26 lower-case letters, 26 upper-case letters and 10 digits),
        // matching nextInt(62), which yields indexes 0 to 61.
        String str = "zxcvbnmlkjhgfdsaqwertyuiopQWERTYUIOPASDFGHJKLZXCVBNM1234567890";
        // A fresh Random is created on each call.
        Random random = new Random();
        StringBuffer sb = new StringBuffer();
        // A length of 0 or less skips the loop and returns an empty string.
        for (int i = 0; i < length; i++) {
            int number = random.nextInt(62);
            sb.append(str.charAt(number));
        }
        return sb.toString();
    }

    public void setUserId(String id) {
        if (com.tencent.qqmusic.sword.SwordSwitches.switches3 != null) {
            com.tencent.qqmusic.sword.SwordProxyResult swordProxyResult = com.tencent.qqmusic.sword.SwordProxy.proxy1Arg(id, this, 231649061489182L);
            if(swordProxyResult.isSupported)
                {
                return;
                }
        }
        // A null or empty id is ignored and the current id is kept. A valid id replaces mUserId
        // even when no context is available to persist it.
        if (!TextUtils.isEmpty(id)) {
            mUserId = id;
            if (VideoCacheEntry.sAppContext != null) {

                SPUtils.put(VideoCacheEntry.sAppContext, KEY_USER_ID, id);
                PlayerLog.e(TAG, "setUserId put KEY_USER_ID: " + mUserId);

            }
        }

    }
}
