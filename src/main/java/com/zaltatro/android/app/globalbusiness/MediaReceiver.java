/*
 * Receives app-wide broadcasts for the media activity and acts on a small subset of them.
 * registerActions builds one IntentFilter with a long list of platform and app actions and
 * registers this receiver through AppContext. unregisterActions removes that registration and
 * drops the held wrapper. onReceive either handles an intent at once or, before boot has finished,
 * parks it in a boot-complete listener, so handleBroadcast runs only after boot. handleBroadcast
 * reacts to just three actions: login success, the update check and account cancellation. Every
 * other registered action reaches it and falls through with no effect.
 */
package com.zaltatro.android.app.globalbusiness;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import com.zaltatro.android.app.MediaActivity;
import com.zaltatro.android.app.boot.fast.IBootMagicBox;
import com.zaltatro.common.constant.KGIntent;
import com.zaltatro.common.useraccount.app.RegBaseFragment;
import com.zaltatro.common.userinfo.helper.LoginHelper;
import com.zaltatro.common.utils.SystemUtils;
import com.zaltatro.common.utils.DisplayUtils;
import com.zaltatro.framework.service.entity.KGMusicWrapper;
import com.zaltatro.framework.service.ipc.iservice.msgcenter.MsgCenterClient;
import com.tencent.qqmusic.sword.SwordProxy;
import com.tencent.qqmusic.sword.SwordSwitches;

import app.AppContext;

import com.zaltatro.common.utils.DateFormatUtil;

import app.boot.MediaActivityPresenter;

import app.update.ActivityUpdateChecker;

/**
 * Holds the presenter and the activity taken from it at construction. The same instance is what
 * registerActions hands to AppContext and what unregisterActions later removes, so the two calls
 * must be made on one object, register first.
 */
public class MediaReceiver extends BroadcastReceiver {
    private MediaActivityPresenter mediaActivityPresenter;
    /**
     * Read once from the presenter in the constructor and not refreshed afterwards, so it keeps
     * pointing at whatever getActivity returned then. It is the activity passed to
     * ActivityUpdateChecker when an update check broadcast arrives.
     */
    private MediaActivity activity;
    private final String activityMediaName;

    private boolean firstFlag;
    private boolean secondFlag;
    private boolean thirdFlag;
    private boolean fourthFlag;
    private boolean fifthFlag;
    private KGMusicWrapper wrapper;

    /**
     * The presenter must be non-null, because getActivity is called on it right away. The five
     * boolean flags all start out true.
     */
    public MediaReceiver(MediaActivityPresenter mediaActivityPresenter) {
        activityMediaName = MediaActivity.class.getName();

        this.firstFlag = true;
        this.secondFlag = true;
        this.thirdFlag = true;
        this.fourthFlag = true;
        this.fifthFlag = true;

        this.mediaActivityPresenter = mediaActivityPresenter;
        activity = mediaActivityPresenter.getActivity();
    }

    /**
     * onReceive calls this only once boot has completed, either directly or from the deferred
     * listener. Each branch compares with the string literal on the left, so an intent whose
     * getAction returns null matches no branch and the method just returns.
     */
    public void handleBroadcast(Context context, Intent intent) {
        // When SwordSwitches.switches1 is set and SwordProxy reports this call as supported for
        // the given key, the method returns without running its own body. registerActions,
        // unregisterActions, onReceive and the boot listener open with the same kind of guard,
        // each with its own key.
        if (SwordSwitches.switches1 != null && SwordProxy.proxy2Arg(context, intent, this, 10892037224463L).isSupported) {
            return;
        }
        String action = intent.getAction();
        if ("com.zaltatro.android.user_login_success".equals(action)) { //登录成功
            // Login success starts real-time push through MsgCenterClient. No other branch here
            // reacts to login or logout, even though a logout action is registered.
            MsgCenterClient.userStartRealTimePush();
        } else if ("com.zaltatro.android.action.ACTION_CHECK_KUGOU_UPDATE".equals(action)) {
            //检查更新
            if (SystemUtils.getChannel().doAutoCheckUpdate()) {
                // Runs only when the channel from SystemUtils.getChannel allows automatic update
                // checks; otherwise the broadcast is dropped. A new checker is built for every
                // such broadcast, bound to the activity captured at construction.
                new ActivityUpdateChecker(activity).checkUpdate();
            }
        } else if ("com.zaltatro.android.cancellation_account".equals(action)) {
            //注销账号
            LoginHelper.getInstance().clearLoginState();
            // Cancellation resets two pieces of global state: LoginHelper's login state first,
            // then DateFormatUtil's cache.
            DateFormatUtil.clearCache();
        }
    }

    /**
     * Registers a single filter for this receiver. The filter lists far more actions than
     * handleBroadcast acts on, so most deliveries end in handleBroadcast doing nothing.
     */
    public void registerActions() {
        if (SwordSwitches.switches1 != null && SwordProxy.proxy0Arg(this, 10874857355275L).isSupported) {
            return;
        }
        // Entries mix platform constants, literal strings and constants from KGIntent and
        // RegBaseFragment. A broadcast is delivered only when its action string equals one entry
        // exactly.
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(Intent.ACTION_POWER_CONNECTED);
        intentFilter.addAction(Intent.ACTION_BATTERY_LOW);
        intentFilter.addAction(Intent.ACTION_BATTERY_OKAY);
        intentFilter.addAction("android.os.action.POWER_SAVE_MODE_CHANGED");
        intentFilter.addAction("com.zaltatro.android.get_config_complete");
        intentFilter.addAction("android.net.conn.CONNECTIVITY_CHANGE");
        intentFilter.addAction("com.zaltatro.android.update_queue");
        intentFilter.addAction("com.zaltatro.android.action.kingcard_downgrade");
        intentFilter.addAction("com.zaltatro.android.action.unicom_flow_downgrade");
        intentFilter.addAction("com.zaltatro.android.song.change.name.success");
        intentFilter.addAction("com.zaltatro.android.show_forbidden_tips");
        intentFilter.addAction("com.zaltatro.android.action.audio_list_changed");
        intentFilter.addAction("com.zaltatro.android.action_sdcard_enough_space");
        intentFilter.addAction(KGIntent.sleepModeDialog);
        intentFilter.addAction("music_alarm_stop_action");
        intentFilter.addAction("music_alarm_exit_action");
        intentFilter.addAction("com.zaltatro.android.no_network_toast.action");
        intentFilter.addAction("com.zaltatro.android.action.wifi.transfer.goto.local");
        intentFilter.addAction("com.zaltatro.android.action_unicom_proxy_tip");
        intentFilter.addAction("com.zaltatro.android.action_unicom_go_to_buy");
        intentFilter.addAction("com.zaltatro.android.action_unicom_traffic_dialog");
        intentFilter.addAction("com.zaltatro.android.action_singer_detail_open");
        // Needed for the update-check branch of handleBroadcast; without this entry that branch
        // could never run.
        intentFilter.addAction("com.zaltatro.android.action.ACTION_CHECK_KUGOU_UPDATE");
        intentFilter.addAction("com.zaltatro.android.user_logout");
        intentFilter.addAction("com.zaltatro.android.music.metachanged");
        intentFilter.addAction("com.zaltatro.android.music.meta.had.changed");
        intentFilter.addAction("com.zaltatro.android.music.playstatechanged");
        intentFilter.addAction("com.zaltatro.android.action_play_gray_list_music");
        intentFilter.addAction("com.zaltatro.android.action.checklogin_token");
        intentFilter.addAction("com.zaltatro.android.action_update_gray_list_music_display");
        intentFilter.addAction("android.intent.action.cloudmusic.success");
        intentFilter.addAction("android.intent.action.cloudmusic.failed");
        intentFilter.addAction("com.zaltatro.android.cloud_music_delete_success");
        intentFilter.addAction("com.zaltatro.android.add_net_fav_success");
        intentFilter.addAction("action_add_music_to_favor");
        intentFilter.addAction("com.zaltatro.android.action.ACTION_DOWNLOAD_SONG_FINISH");
        intentFilter.addAction("com.zaltatro.android.mediatransfer.wifi_connect_success");
        intentFilter.addAction("om.kugou.android.action.ACTION_PLAYBACK_REMOVE_SONG");
        intentFilter.addAction("login_token_err");
        intentFilter.addAction("com.zaltatro.android.action.token_is_null");
        intentFilter.addAction("com.zaltatro.android.action.token_illegal");
        intentFilter.addAction("com.zaltatro.android.play_complete_music_info");
        intentFilter.addAction("com.zaltatro.android.action.show_vip_speed_off_dialog");
        intentFilter.addAction("com.zaltatro.android.vip_bar_show");
        intentFilter.addAction("action_push_logout_dialog");
        intentFilter.addAction("action_go_to_vip");
        intentFilter.addAction("android.intent.action.ACTION_PLAYER_INSER_SECESS");
        intentFilter.addAction("android.intent.action.cloudmusic.fail.fav.outofspace");
        intentFilter.addAction("android.intent.action.cloudmusic.fail.song.outofspace");
        intentFilter.addAction("com.zaltatro.android.music.nextsong");
        intentFilter.addAction("com.zaltatro.android.music.prevsong");
        intentFilter.addAction("com.zaltatro.android.start_play_mv_fragment");
        intentFilter.addAction("com.zaltatro.android.start_ringtone_fragment");
        intentFilter.addAction("action_media_act_hide_splash_from_other_act");
        // Needed for the login-success branch of handleBroadcast; removing it would leave
        // real-time push never started from here.
        intentFilter.addAction("com.zaltatro.android.user_login_success");
        intentFilter.addAction("com.zaltatro.android.follow_listen_mode_change");
        intentFilter.addAction("action_login_activity_cancel");
        intentFilter.addAction("com.zaltatro.android.action.buy_vip_success");
        intentFilter.addAction("music.download.dialog.jump.ad");
        // ScreenStateReceiver also subscribes to screen on and off. Each registered receiver gets
        // its own delivery, so this one is called even though handleBroadcast ignores both
        // actions.
        intentFilter.addAction(Intent.ACTION_SCREEN_OFF);
        intentFilter.addAction(Intent.ACTION_SCREEN_ON);
        intentFilter.addAction("com.zaltatro.android.netsong_read_to_add");
        intentFilter.addAction("com.zaltatro.android.action.show.fee.program.dialog");
        intentFilter.addAction("com.zaltatro.android.LONG_AUDIO_NO_COPYRIGHT_DIALOG");
        intentFilter.addAction("com.zaltatro.android.action.restart.fee.program");
        intentFilter.addAction("action_music_fees_buy_success");
        intentFilter.addAction("com.zaltatro.android.action.buy_music_success");
        intentFilter.addAction("com.zaltatro.android.action.music_package_state_change");
        intentFilter.addAction("com.zaltatro.android.action.vip_state_change");
        intentFilter.addAction("com.zaltatro.android.free_time_ad.real_end_and_show_dialog");
        intentFilter.addAction("com.zaltatro.android.playlist_song_collect_success");
        intentFilter.addAction("com.zaltatro.android.playlist_follow_singer_success");

        // The three extra actions are added only when DisplayUtils returns a non-null device
        // string that contains the model text tested here. A null string skips them rather than
        // throwing, and so does a device string without that text.
        String sDeviceInfo = DisplayUtils.getDeviceInfo();
        if (sDeviceInfo != null && sDeviceInfo.contains("Kugou-K9")) {
            intentFilter.addAction("com.zaltatro.hw.adv.bt.keyevent");
            intentFilter.addAction("com.zaltatro.hw.action.s.dibble.sing");
            intentFilter.addAction("com.zaltatro.hw.action.s.download.sing");
        }
        intentFilter.addAction("android.intent.action.cloudmusic.call.login.action");
        intentFilter.addAction("com.zaltatro.android.start_comment_fragment");
        intentFilter.addAction("com.zaltatro.android.start_search_fragment");
        intentFilter.addAction("android.intent.action.player.manager.call.login.action");
        intentFilter.addAction("com.zaltatro.android.download_current_song");
        intentFilter.addAction("headset_double_click_action");
        intentFilter.addAction(RegBaseFragment.REGISTER_SUCCESS_ACTION);
        intentFilter.addAction("action_login_activity_finish");
        intentFilter.addAction("com.zaltatro.android.action_standrad_sim_status_change");
        intentFilter.addAction(Intent.ACTION_DATE_CHANGED);
        intentFilter.addAction("com.zaltatro.android.action.skin.auto.update");
        intentFilter.addAction("com.zaltatro.android.action.select.skin.finish");
        intentFilter.addAction("com.zaltatro.android.share_weibo");
        intentFilter.addAction("com.zaltatro.android.player_pause");
        intentFilter.addAction("com.zaltatro.android.share");
        intentFilter.addAction("com.zaltatro.android.action.listen_play_time");
        intentFilter.addAction("action_show_audio_identify");
        intentFilter.addAction("action_speed_reset");
        intentFilter.addAction("com.zaltatro.android.spp_open_dj_flash");
        intentFilter.addAction("com.zaltatro.android.viper_limitfree_checkreset");
        intentFilter.addAction("com.zaltatro.android.x5.exit");
        intentFilter.addAction("com.zaltatro.android.LOCKSCREEN");
        intentFilter.addAction("com.zaltatro.android.music.clock.showing");
        intentFilter.addAction("com.zaltatro.android.music.clock.fided");
        intentFilter.addAction("com.zaltatro.android.download_net_music_fail");
        intentFilter.addAction("com.zaltatro.android.action.download_mv_complete");
        intentFilter.addAction("com.zaltatro.android.PLAYSONG");
        intentFilter.addAction("com.zaltatro.android.KUGOUPLAYFLOAT");
        intentFilter.addAction("com.zaltatro.android.KUGOUDOWNLOADFLOAT");
        intentFilter.addAction("com.zaltatro.android.KUGOU_PLAY_FLOAT_VIEW_CLICK");
        intentFilter.addAction("com.zaltatro.android.IOT_DEVICE_FLOAT");
        intentFilter.addAction("com.zaltatro.android.IOT_DEVICE_FLOAT_VIEW_CLICK");
        intentFilter.addAction("com.zaltatro.android.BUY_VIP");
        intentFilter.addAction("com.zaltatro.android.IOT_DEVICE_FLOAT_TIPS");
        intentFilter.addAction("com.zaltatro.android.IOT_CONNECT_STATUS");
        intentFilter.addAction("com.zaltatro.android.EARPHONE_EFFECT_FLOAT");
        intentFilter.addAction("com.zaltatro.android.READ_NOVEL_AUDIO_FLOAT");
        intentFilter.addAction("com.zaltatro.android.READ_NOVEL_FLOAT_VIEW_CLICK");
        intentFilter.addAction("com.zaltatro.android.persistable_PERSISTABLE_H5_FLOAT_VIEW_CLOSE");
        intentFilter.addAction("com.zaltatro.android.LONG_AUDIO_FLOAT_VIEW_CLICK");
        intentFilter.addAction("com.zaltatro.android.H5_FLOAT_VIEW_CLICK");
        intentFilter.addAction("com.zaltatro.android.action.action_kgpc_user_operation_play");
        intentFilter.addAction("com.zaltatro.android.music.reload_queue_finish");
        intentFilter.addAction("com.zaltatro.android.music.reload_queue_load_source_finish");
        intentFilter.addAction("com.zaltatro.android.miniapp.closewifi");
        intentFilter.addAction("com.zaltatro.android.action.download_program_complete");
        intentFilter.addAction("com.zaltatro.android.action.kugou_play_socket_connect_state");
        intentFilter.addAction("com.zaltatro.android.miniapp.player.timer");
        intentFilter.addAction(KGIntent.miniappMoveTaskToFrontAction);

        intentFilter.addAction("com.zaltatro.handoff.handoff_data_event_receive");//接力播放接收远端数据
        intentFilter.addAction("com.zaltatro.handoff.handoff_register_result");//接力功能启动是否成功
        intentFilter.addAction("com.zaltatro.android.ads.notification_bar");
        intentFilter.addAction("com.zaltatro.android.iot.play");
        intentFilter.addAction("com.zaltatro.android.CONNECT_SUCCESS");
        intentFilter.addAction("com.zaltatro.android.ads.freemode_update");
        intentFilter.addAction("com.zaltatro.android.ads.mstc_done_update");
        intentFilter.addAction("com.zaltatro.android.freemode.from_pc");
        intentFilter.addAction("com.zaltatro.android.offline_push_freemode.from_pc");
        intentFilter.addAction("com.zaltatro.android.clean_free_mode_record");

        intentFilter.addAction("com.zaltatro.android.action.eq.sound.effect.enable");
        intentFilter.addAction("com.zaltatro.android.action.eq.vcc_process");
        intentFilter.addAction("com.zaltatro.android.action.ai_song.playlist_close");
        intentFilter.addAction("com.zaltatro.android.action.dismiss.offline.dialog");
        intentFilter.addAction("com.zaltatro.android.action.ai_song.change");
        intentFilter.addAction("com.zaltatro.android.action.ai_song.animeffect_download_success");
        intentFilter.addAction("com.zaltatro.android.action.ai_song.animeffect_download");
        intentFilter.addAction("com.zaltatro.android.action.ai_song.suonay_rank_refresh");
        intentFilter.addAction("com.zaltatro.android.action.playlist_quality_open");
        intentFilter.addAction("com.zaltatro.android.music_prepared");
        intentFilter.addAction("com.zaltatro.android.game.start_auto_download");
        intentFilter.addAction("com.zaltatro.android.game.wait_auto_download");
        intentFilter.addAction("com.zaltatro.android.rec_black_list");

        intentFilter.addAction("action_aik_download");
        intentFilter.addAction("action_show_h5_dialog");

        intentFilter.addAction("com.zaltatro.android.action.lbook.free_mode.auto_receive");

        intentFilter.addAction("com.zaltatro.android.action_get_channel_audio_done");

        intentFilter.addAction("com.zaltatro.android.music_prepared");

        intentFilter.addAction("com.zaltatro.android.action.sony_headphone_quick_access");
        intentFilter.addAction("com.zaltatro.android.action.sony_headphone_auto_play");

        // Needed for the account-cancellation branch of handleBroadcast, which clears the login
        // state and the date-format cache.
        intentFilter.addAction("com.zaltatro.android.cancellation_account");

        intentFilter.addAction("com.zaltatro.android.action.ad_vip_status_change");

        //私人FM快速切歌广播
        intentFilter.addAction("ACTION_PERSONFM_QUICK_NEXT_CLEAR");
        intentFilter.addAction("com.zaltatro.android.music.seamless.fade_start");
        intentFilter.addAction("com.zaltatro.android.music.seamless.fade_end");

        intentFilter.addAction("ACTION_AUDIO_CLIMAX_MODE_CHANGE");
        intentFilter.addAction("ACTION_MUSIC_INTERRUPT_IN_GLOBAL_MODE_V2");

        // Registration comes after every addAction call, so the filter is complete when AppContext
        // gets it. Actions added to the filter after this line would not be matched.
        AppContext.registerReceiver(this, intentFilter);
    }

    /**
     * Removes the registration made by registerActions and clears the wrapper. The presenter and
     * activity references stay set.
     */
    public void unregisterActions() {
        if (SwordSwitches.switches1 != null && SwordProxy.proxy0Arg(this, 10879152322572L).isSupported) {
            return;
        }
        AppContext.unregisterReceiver(this);
        wrapper = null;
    }

    /**
     * Entry point for every matched broadcast. context and intent are final so the anonymous
     * listener below can capture them and replay exactly this broadcast later.
     */
    @Override
    public void onReceive(final Context context, final Intent intent) {
        if (SwordSwitches.switches1 != null && SwordProxy.proxy2Arg(context, intent, this, 10887742257166L).isSupported) {
            return;
        }

        // Once booted, the intent is handled at once on the thread that called onReceive. Before
        // boot, it is parked in a listener instead of being dropped.
        if (IBootMagicBox.getInstance().isBooted()) {
            handleBroadcast(context, intent);
        } else {
            // Defer handling until boot has completed
            IBootMagicBox.getInstance().addCompleteListener(
                    new IBootMagicBox.BootCompleteListener() {
                        // Inside this anonymous class, this refers to the listener, not the
                        // receiver. So the guard below and the removal call both act on the
                        // listener object.
                        @Override
                        public void onBootComplete() {
                            if (SwordSwitches.switches1 != null && SwordProxy.proxy0Arg(this, 10896332192264L).isSupported) {
                                return;
                            }
                            // The listener unregisters itself before replaying its captured
                            // intent. Each broadcast that arrives before boot creates its own
                            // listener, so three such broadcasts lead to three separate
                            // handleBroadcast calls once boot completes.
                            IBootMagicBox.getInstance().removeCompleteListener(this);
                            handleBroadcast(context, intent);
                        }
                    }
            );
        }
    }
}
