/*
 * Receives app-wide broadcasts for the media screen presenter and turns a few of them into
 * dialogs, toasts and one trace report. The presenter given to the constructor supplies the
 * activity used for every dialog and toast. Its visibility check gates the offline and traffic
 * dialogs. register subscribes to a fixed list of actions through AppContext and unregister
 * removes the receiver; between them, onReceive branches on the action string. Each method first
 * asks SwordProxy and returns at once when it reports the call as supported.
 */
package com.zaltatro.android.app.globalbusiness;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.view.View;

import com.zaltatro.android.app.MediaActivity;
import com.zaltatro.common.setting.CommonSettingPrefs;
import com.zaltatro.common.utils.DebugLog;
import com.zaltatro.common.utils.ImageUrlUtils;
import com.zaltatro.common.utils.IntentExtras;
import com.zaltatro.common.utils.NetworkUtils;
import com.zaltatro.common.utils.SystemUtils;
import com.zaltatro.common.utils.ToastUtil;
import com.zaltatro.common.statistics.easytrace.task.FunctionTask;
import com.zaltatro.framework.service.entity.KGMusicWrapper;
import com.zaltatro.framework.service.util.PlaybackServiceUtil;
import com.zaltatro.framework.statistics.easytrace.Function2Part1;
import com.zaltatro.framework.statistics.easytrace.task.BaseTraceTask;
import com.tencent.qqmusic.sword.SwordProxy;
import com.tencent.qqmusic.sword.SwordSwitches;

import app.alarm.MusicAlarmController;
import app.boot.MediaActivityPresenter;
import app.AppContext;
import app.popup.PopupRecordStore;
import app.util10.AudioQuality;
import statistics.EasyTraceReporter;

public class StatusChangeListener extends BroadcastReceiver {

    private final String className = MediaActivity.class.getName();

    private MediaActivity activity;
    private MediaActivityPresenter host;

    /**
     * The activity is read from the host once, here, so every later toast and dialog uses the
     * activity the presenter held when this listener was built.
     */
    public StatusChangeListener(MediaActivityPresenter host) {
        this.host = host;
        this.activity = host.getActivity();
    }
	
	public void register() {
		// When SwordSwitches.switches1 is set and SwordProxy reports this call as supported,
		// registration is skipped, so none of these actions will be delivered.
		if (SwordSwitches.switches1 != null && SwordProxy.proxy0Arg(this, 11038066115081L).isSupported) {
			return;
		}
		// onReceive acts only on the offline, alarm and traffic-protection actions; every other
		// action in this filter reaches its final logging branch.
		IntentFilter filter = new IntentFilter();
		filter.addAction("com.zaltatro.android.music.avatarchanged");
		filter.addAction("com.zaltatro.android.playbar.miniapp");//小程序播放器的广播
		filter.addAction("com.zaltatro.android.action.playback_service_initialized");
		filter.addAction("com.zaltatro.android.action.show_offline_dialog");
		filter.addAction("music_alarm_stop_action");
		filter.addAction("music_alarm_click_next_after_timing");
        filter.addAction("com.zaltatro.android.action.traffic.protection");
        filter.addAction("com.zaltatro.recovery.playing.bar.album");
        filter.addAction("com.zaltatro.android.update_fav_btn_state");
        filter.addAction("music_alarm_refresh_progressbar");
        filter.addAction("com.zaltatro.android.update_audio_list");
        filter.addAction("com.zaltatro.android.music.musicservicecommand.calcu_music_hash_finish");
        filter.addAction("com.zaltatro.android.action.notify_refresh_climax_point");
        filter.addAction("com.zaltatro.android.action.notify_refresh_climax_point_again");
        filter.addAction("com.zaltatro.android.play_complete_music_info_refresh_climax");
        filter.addAction("com.zaltatro.android.action.network_has_ready");
        filter.addAction("com.zaltatro.android.play_queue_cycle"); // 打开队列循环模式
        filter.addAction("com.zaltatro.android.use_coupon_failed");
        filter.addAction("com.zaltatro.android.action.action_watch_change_fav");
        filter.addAction("com.zaltatro.android.action.action_open_watch_miniapp"); // 小程序跳转
        filter.addAction("com.zaltatro.android.action.action_mini_app_add_play_queue"); //小程序调用添加歌曲到播放列表的广播
        filter.addAction("com.zaltatro.android.action.action_mini_app_insert_play_queue");//小程序调用插入歌曲到播放列表的广播
        filter.addAction("com.zaltatro.android.action.action_mini_collect_music");//调用收藏歌曲的广播
        filter.addAction("com.zaltatro.android.action.action_mini_uncollect_music");//调用取消收藏歌曲的广播
        filter.addAction("com.zaltatro.android.action.action_mini_collect_music_sheet");//调用收藏歌单的广播
        filter.addAction("com.zaltatro.android.action.action_mini_uncollect_music_sheet");//调用取消收藏歌单的广播
        filter.addAction("com.zaltatro.android.action.action_mini_collect_album");//调用收藏专辑的广播
        filter.addAction("com.zaltatro.android.action.action_mini_uncollect_album");//调用取消收藏专辑的广播
        filter.addAction("com.zaltatro.android.action.action_mini_collect_mv");//调用收藏mv的广播
        filter.addAction("com.zaltatro.android.action.action_mini_uncollect_mv");//调用取消收藏mv的广播
        filter.addAction("com.zaltatro.android.action.action_mini_open_vip_h5");//打开H5会员页的广播
        filter.addAction("com.zaltatro.android.action.action_close_fx_recharge_page");
        filter.addAction("com.zaltatro.android.action.action_close_ai_camera_page");//关闭AI CAMERA
        filter.addAction("com.zaltatro.android.action.action_mini_open_pay_album_h5");//打开H5付费专辑页的广播
        filter.addAction("com.zaltatro.android.action.action_mini_open_entrance");  //打开小程序页面的广播
        filter.addAction("com.zaltatro.android.action.action_mini_open_player");
        filter.addAction("com.zaltatro.android.action.action_meet_subscribe_refresh");
        filter.addAction("com.zaltatro.android.action.show.play_pause_error.dialog");
        filter.addAction("com.zaltatro.android.action.show.oppo_volume.dialog");
        filter.addAction("com.zaltatro.android.action.show.remote_die_guide.dialog");
        filter.addAction("com.zaltatro.android.action.translate.staus_changed");
        filter.addAction("com.zaltatro.android.action.disable.translate");
        filter.addAction("com.zaltatro.android.action.enable.translate");
        filter.addAction("com.zaltatro.android.action.translate_page_change");
        filter.addAction("com.zaltatro.android.action.show.first_previous.dialog");
        filter.addAction("com.zaltatro.android.action.action.ztc_task_music_play_end");
        filter.addAction("com.zaltatro.android.action.action_climax_download_lyric_complete");
        filter.addAction("com.zaltatro.android.action.action.play_count_update");
        filter.addAction("com.zaltatro.android.kgplayer_pause_for_player");
        filter.addAction("ACTION_AUDIO_CLIMAX_MODE_CHANGE");
        filter.addAction("ACTION_MUSIC_INTERRUPT_IN_GLOBAL_MODE");
        // Registration goes through AppContext rather than the activity, so unregister removes it
        // through AppContext too.
        AppContext.registerReceiver(this, filter);
	}

	public void unregister() {
		if (SwordSwitches.switches1 != null && SwordProxy.proxy0Arg(this, 11042361082378L).isSupported) {
			return;
		}
		AppContext.unregisterReceiver(this);
	}
	
	@Override
	public void onReceive(Context context, Intent intent) {
		// A supported proxy result replaces the whole dispatch below, including the debug log.
		if (SwordSwitches.switches1 != null && SwordProxy.proxy2Arg(context, intent, this, 11046656049675L).isSupported) {
			return;
		}
		String action = intent.getAction();
		if (host != null) {
			host.getMenuController();
		}
		if (DebugLog.loggingActive) {
			DebugLog.logDebugWithPrefix("StatusChangeListener", "onReceive MediaActivity action:" + action);
		}
        if ("com.zaltatro.android.action.show_offline_dialog".equals(action)) {
            // The offline dialog is considered only while the media view is hidden, mobile data is
            // allowed and SystemUtils permits the dialog at this moment.
            if (!host.isMediaVisible() && NetworkUtils.isMobileDataAllowed(activity) &&
                    SystemUtils.canShowOfflineDialog(activity)) {
                KGMusicWrapper musicWrapper = PlaybackServiceUtil.getCurKGMusicWrapper();
                String from = intent.getStringExtra("from");
                // The dialog is held back in one case only: a current song exists, the sender set
                // from to "player", and that song's quality equals QUALITY_MULTITRACK; a null
                // wrapper or any other source still shows it.
                if (!(musicWrapper != null && "player".equals(from)
                        && musicWrapper.getSongQuality() == AudioQuality.QUALITY_MULTITRACK.getValue())) {
                    SystemUtils.showOfflineDialog(activity);
                }
            }
        } else if ("music_alarm_stop_action".equals(action)
                || "music_alarm_click_next_after_timing".equals(action)) {
            // Both alarm actions clear the popup records, set the daily limit to -1 and dismiss
            // the alarm controller, whether or not a toast follows.
            PopupRecordStore.clearRecords();
            PopupRecordStore.setDailyLimit(-1);

            MusicAlarmController.getInstance().dismiss();
            // showToast defaults to true, so a sender must pass false explicitly for the alarm to
            // end without a toast.
            if(IntentExtras.getBooleanExtraSafe(intent,"showToast",true))  {
                final boolean changeSource = IntentExtras.getBooleanExtraSafe(intent, "passive",false);
                // With passive set to true only the cancellation toast shows; the default false
                // shows the stopped-playing toast and also sends a trace event.
                if (changeSource){
                    ToastUtil.show(activity, "定时功能已取消");
                }else {
                    ToastUtil.show(activity, "定时结束，已停止播放");
                    FunctionTask baseTraceTask = new BaseTraceTask(Function2Part1.statEvent14426);
                    // svar2 is a comma followed by the last show time divided by 60 and then by
                    // 1000, cast to int; for example 1,800,000 gives ",30".
                    baseTraceTask.setSvar2(","+(int)(PopupRecordStore.getLastShowTime() / 60 /1000));
                    baseTraceTask.setAbsSvar3(String.valueOf((int)(0)));
                    // svar1 is "1" when stop-after-played is on in the common settings, otherwise
                    // "0".
                    baseTraceTask.setSvar1(CommonSettingPrefs.getInstance().isStopAfterPlayed() ?"1":"0");
                    EasyTraceReporter.reportDefault(baseTraceTask);
                }
            }
        } else if ("com.zaltatro.android.action.traffic.protection".equals(action)) {
            if (!host.isMediaVisible()) {
                if (intent.getExtras() != null) {
                    String from = intent.getStringExtra("from");
                    // The running-radio path needs extras, a false result from resolveHostAddress,
                    // from equal to "running_radio" and the runner to be running.
                    if (!ImageUrlUtils.resolveHostAddress(from) && from.equals("running_radio") && PlaybackServiceUtil.isRunnerRunning()) {
                        // When the extras lack them, bpm falls back to the stored run bpm from the
                        // settings and language to -1.
                        final int bpm = intent.getIntExtra(
                                "bpm", CommonSettingPrefs.getInstance().getKgRunUsedBpm());
                        final int language = intent.getIntExtra("language",-1);
                        // The continue-play button is added only when showTrafficProtectionDialog
                        // returns true; clicking it restarts the running songs with the captured
                        // bpm and language.
                        if (SystemUtils.showTrafficProtectionDialog(activity)) {
                            // 点击继续播放
                            SystemUtils.showContinuePlayDialog(activity,
                                    "继续播放", new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            PlaybackServiceUtil
                                                    .playRunningSongs(
                                                            bpm, true, null,language);
                                        }
                                    });
                        }
                        // Returning here stops the plain dialog below from showing a second time
                        // in the running-radio case, whether or not the continue button was added.
                        return;
                    }
                }
                // Any other traffic-protection broadcast while media is hidden, including one with
                // no extras, gets the plain dialog.
                SystemUtils.showTrafficProtectionDialog(activity);
            }
        } else if (!"com.zaltatro.recovery.playing.bar.album".equals(action)) {
            if (DebugLog.loggingActive) {
                DebugLog.logDebugWithPrefix("TEST", "media,action:" + action + "isUsingFM false");
            }
        }
    }
}
