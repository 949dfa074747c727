/*
 * Gives the app one shared MiniAppUtil that reads the mini-program player bar's position, duration
 * and playing state by reflection, finds a queued track's extra parameters by mix id, and parses
 * mini-program ids out of source strings. Every method first lets SwordProxy answer when
 * SwordSwitches.switches1 is set and the proxy result reports isSupported, and otherwise runs its
 * own body. setMiniPlayerId stores the remote id that isMiniPlaying later passes to the playback
 * service util, so it must run first or isMiniPlaying returns false. Reflection failures are
 * printed and fall back to 0 or false.
 */
package com.zaltatro.android.app.util;

import android.text.TextUtils;

import androidx.annotation.IntRange;

import com.zaltatro.framework.service.entity.KGMusicWrapper;
import com.zaltatro.framework.service.util.PlaybackServiceUtil;
import com.tencent.qqmusic.sword.SwordProxy;
import com.tencent.qqmusic.sword.SwordProxyResult;
import com.tencent.qqmusic.sword.SwordSwitches;

import java.lang.reflect.Method;

public class MiniAppUtil {
    /**
     * 记录当前存在了几个小程序的key
     */
    public static final String MEM_KEY_AMOUNT_MINIAPP = "MiniAppAmount";

    /**
     * 启动某一个小程序后，会记录这个小程序的id，以此为key，存取相关信息
     * 值为功能自拟
     */
    public static final String ID_MEM_KEY_PRE = "MiniApp_";

    /**
     * 从小程序回到mainActivity后，会记录启动MainActivity时的intent中的key
     * 值为功能自拟
     */
    public static final String ID_MEM_KEY_MAIN = "MainActivity_" + "_";

    /**
     * mini远程id
     */
    private int mRemoteId;

    /**
     * 播放时间点
     *
     * @return
     */
    public long getCurrentPosition() {
        // When switches1 is set and the proxy reports isSupported, its boxed result is returned in
        // place of the reflective lookup; the same pattern heads each method below.
        if (SwordSwitches.switches1 != null) {
            SwordProxyResult proxyResult = SwordProxy.proxy0Arg(this, 75664439981064L);
            if (proxyResult.isSupported) {
                return (Long) proxyResult.result;
            }
        }
        long result = 0;
        try {
            Class<?> miniPlayerBarManagerClazz = Class.forName("com.zaltatro.android.app.miniapp.main.miniplayer.MiniPlayerBarManager");
            Method getInstance = miniPlayerBarManagerClazz.getMethod("getInstance");
            // getInstance is static, so invoke ignores the receiver and the new Object only fills
            // that argument.
            Object obj = getInstance.invoke(new Object());

            Method method = miniPlayerBarManagerClazz.getMethod("getCurrentPosition");
            // The reflected return is unboxed as an Integer and widened to long; any exception is
            // printed and leaves result at 0.
            result = (int) method.invoke(obj);
        } catch (Throwable e) {
            e.printStackTrace();
        }
        return result;
    }

    /**
     * 时长
     *
     * @return
     */
    public long getDuration() {
        if (SwordSwitches.switches1 != null) {
            SwordProxyResult proxyResult = SwordProxy.proxy0Arg(this, 75668734948361L);
            if (proxyResult.isSupported) {
                return (Long) proxyResult.result;
            }
        }
        long result = 0;
        try {
            Class<?> miniPlayerBarManagerClazz = Class.forName("com.zaltatro.android.app.miniapp.main.miniplayer.MiniPlayerBarManager");
            Method getInstance = miniPlayerBarManagerClazz.getMethod("getInstance");
            Object obj = getInstance.invoke(new Object());
            Method method = miniPlayerBarManagerClazz.getMethod("getDuration");
            // Unlike getCurrentPosition, the value is unboxed as a Long here; on any failure the
            // method returns 0.
            result = (Long) method.invoke(obj);
        } catch (Throwable e) {
            e.printStackTrace();
        }
        return result;
    }

    /**
     * 设置 MiniPlayerBar 组件id
     *
     * @param remoteId
     */
    @SuppressWarnings("all")
    public void setMiniPlayerId(int remoteId) {
        if (SwordSwitches.switches1 != null && SwordProxy.proxy1Arg(remoteId, this, 75673029915658L).isSupported) {
            return;
        }
        // The id is stored before the reflective call, so isMiniPlaying still uses it even if
        // updating the player bar manager throws.
        mRemoteId = remoteId;
        try {
            Class<?> miniPlayerBarManagerClazz = Class.forName("com.zaltatro.android.app.miniapp.main.miniplayer.MiniPlayerBarManager");
            Method getInstance = miniPlayerBarManagerClazz.getMethod("getInstance");
            Object obj = getInstance.invoke(new Object());

            Method method = miniPlayerBarManagerClazz.getMethod("updateRemoteId", int.class);
            method.invoke(obj, remoteId);
        } catch (Throwable e) {
            e.printStackTrace();
        }

    }


    /**
     * mini远程id对应的播放是否正在进行
     *
     * @return
     */
    public boolean isMiniPlaying() {
        if (SwordSwitches.switches1 != null) {
            SwordProxyResult proxyResult = SwordProxy.proxy0Arg(this, 75677324882955L);
            if (proxyResult.isSupported) {
                return (Boolean) proxyResult.result;
            }
        }
        if (mRemoteId == 0) {
            return false;
        }
        try {
            Class<?> miniAppPlaybackServiceUtil = Class.forName("com.zaltatro.android.app.miniapp.engine.player.MiniAppPlaybackServiceUtil");
            Method isPlaying = miniAppPlaybackServiceUtil.getMethod("isPlaying", int.class);
            // A fresh instance is built through its no-argument constructor on each call, and
            // isPlaying is invoked on it with the stored remote id.
            Object obj = miniAppPlaybackServiceUtil.newInstance();
            return (Boolean) isPlaying.invoke(obj, mRemoteId);
        } catch (Throwable e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * 匹配extParams
     *
     * @param mixId
     * @return 未找到 返回""
     */
    public String getExtParamsInQueue(@IntRange(from = 0) long mixId) {
        if (SwordSwitches.switches1 != null) {
            SwordProxyResult proxyResult = SwordProxy.proxy1Arg(mixId, this, 75660145013263L);
            if (proxyResult.isSupported) {
                return (String) proxyResult.result;
            }
        }
        // Linear scan of the playback queue that returns the extParams of the first wrapper whose
        // mix id matches; null entries are skipped, and a null queue or no match gives "".
        KGMusicWrapper[] queue = PlaybackServiceUtil.getQueue();
        if (queue == null) {
            return "";
        }
        int len = queue.length;
        for (int i = 0; i < len; i++) {
            if (queue[i] == null) {
                continue;
            }
            if (queue[i].getMixId() == mixId) {
                return queue[i].getExtParams();
            }
        }
        return "";
    }

    /**
     * 检查 source 是否为小程序来源
     *
     * @param source
     * @return
     */
    public boolean isMiniAppSource(String source) {
        if (SwordSwitches.switches1 != null) {
            SwordProxyResult proxyResult = SwordProxy.proxy1Arg(source, this, 75655850045966L);
            if (proxyResult.isSupported) {
                return (Boolean) proxyResult.result;
            }
        }
        // Example: "a/小程序/id_12/b" counts as a mini-program source, while null, "" or any string
        // without the "/小程序/id_" marker does not.
        return !TextUtils.isEmpty(source) && source.contains("/小程序/id_");
    }

    /**
     * 获取小程序id
     * such as "xxxx/小程序/id_58897421/xxxxx/"
     * 或者"xxxx/小程序/id_58897421/xxxxx"
     * 从id_后面 截取
     *
     * @param source
     * @return id 或者""
     */
    public String getMiniAppPid(String source) {
        if (SwordSwitches.switches1 != null) {
            SwordProxyResult proxyResult = SwordProxy.proxy1Arg(source, this, 75651555078669L);
            if (proxyResult.isSupported) {
                return (String) proxyResult.result;
            }
        }
        //小程序搜索内容排行榜歌曲，有个跳转链接，
        // 那个跳转后的链接，比较特殊/小程序/2017__技术组__小程序排期/id_30755421/搜索排行/online
        //这种特殊来源不处理
        String[] split = source.split("/小程序/id_");
        String param = split[split.length - 1];
        // With more than one marker and a slash in the piece after the first, "" is returned; for
        // example "a/小程序/id_1/b/小程序/id_2" splits into ["a", "1/b", "2"].
        if (split.length > 2 && split[1].contains("/")) {
            return "";
        } else {
            // Continuing the example, "58897421/xxxxx/" splits into ["58897421", "xxxxx"] because
            // trailing empty strings are dropped, so "58897421" is returned; the ranking link has
            // more than three segments and returns "".
            String[] result = param.split("/");
            if (result.length > 3) {
                //id_后面段数过多，不处理
                return "";
            }
            //取id_后面的第一段
            return result[0];
        }
    }

    public static MiniAppUtil getInstance() {
        if (SwordSwitches.switches1 != null) {
            SwordProxyResult proxyResult = SwordProxy.proxy0Arg(null, 75647260111372L);
            if (proxyResult.isSupported) {
                return (MiniAppUtil) proxyResult.result;
            }
        }
        return MiniAppUtil.InstanceHolder.instance;
    }

    /**
     * The holder class is initialized on its first access in getInstance, so JVM class
     * initialization creates the single instance lazily and exactly once.
     */
    private static class InstanceHolder {
        static final MiniAppUtil instance = new MiniAppUtil();
    }


}
