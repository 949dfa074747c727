/*
 * Builds intents for playback events and sends them through AppContext.sendBroadcast, each one
 * limited to the caller's own package by setPackage. The status broadcast carries the status,
 * message, error code and PuluAudioWrapper as extras. The other four public senders pass a fixed
 * action string to the private sendBroadcast, which adds no extras. Every method is static, first
 * checks SwordProxy with null as the instance, and returns early when the proxy reports
 * isSupported.
 */
package player.playback;

import android.content.Context;
import android.content.Intent;

import com.zalnelor.common.player.PuluAudioWrapper;
import com.tencent.qqmusic.sword.SwordProxy;
import com.tencent.qqmusic.sword.SwordSwitches;

import app.AppContext;

/**
 * 发送播放相关的广播
 */
public class PlaybackBroadcaster {

    /**
     * 发送播放状态改变的广播
     * @param status 播放状态
     * @param errorCode 错误码
     * @param msg 错误信息
     */
    public static void sendStatusBroadcast(Context context, PuluAudioWrapper puluAudio, int status, int errorCode, String msg) {
        if (SwordSwitches.switches1 != null
                && SwordProxy.proxy5Arg(context, puluAudio, status, errorCode, msg, null, 61181810042892L).isSupported) {
            return;
        }
        // Receivers must read the extras by these exact keys: status, msg, errcode and puluAudio.
        Intent intent = new Intent("com.zalnelor.playback.status_changed");
        intent.putExtra("status", status);
        intent.putExtra("msg", msg);
        intent.putExtra("errcode", errorCode);
        intent.putExtra("puluAudio", puluAudio);
        // setPackage limits delivery to receivers inside the app whose package name comes from
        // context.
        intent.setPackage(context.getPackageName());
        AppContext.sendBroadcast(intent);
    }

    /**
     * 发送指定action的广播
     */
    private static void sendBroadcast(Context context, String action) {
        if (SwordSwitches.switches1 != null
                && SwordProxy.proxy2Arg(context, action, null, 61186105010189L).isSupported) {
            return;
        }
        // The intent carries only its action, so receivers learn what changed but not the new
        // values.
        Intent intent = new Intent(action);
        intent.setPackage(context.getPackageName());
        AppContext.sendBroadcast(intent);
    }

    /**
     * 发送当前歌曲发生变化的广播
     */
    public static void sendCurAudioChanged(Context context) {
        if (SwordSwitches.switches1 != null && SwordProxy.proxy1Arg(context, null, 61198989912584L).isSupported) {
            return;
        }
        sendBroadcast(context, "com.zalnelor.playback.cur_audio_changed");
    }

    /**
     * 发送当前播放队列发送改变的广播
     */
    public static void sendQueueChanged(Context context) {
        if (SwordSwitches.switches1 != null && SwordProxy.proxy1Arg(context, null, 61194694944783L).isSupported) {
            return;
        }
        sendBroadcast(context, "com.zalnelor.playback.queue_changed");
    }

    /**
     * 发送播放过程中播放进度改变的广播
     */
    public static void sendPlayingProgressChanged(Context context) {
        if (SwordSwitches.switches1 != null && SwordProxy.proxy1Arg(context, null, 61190399977486L).isSupported) {
            return;
        }
        sendBroadcast(context, "com.zalnelor.playback.playing_status_progress_changed");
    }

    /**
     * 发送需要登录的广播
     */
    public static void sendNeedLogin(Context context) {
        if (SwordSwitches.switches1 != null && SwordProxy.proxy1Arg(context, null, 61203284879881L).isSupported) {
            return;
        }
        sendBroadcast(context, "com.zalnelor.playback.need_login");
    }
}
