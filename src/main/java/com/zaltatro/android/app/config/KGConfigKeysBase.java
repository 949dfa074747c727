/*
 * Declares the app's configuration keys as constants, added to those inherited from
 * CommonConfigKeys. Every field is a ConfigKey built from one dotted string literal. As interface
 * fields they are implicitly public, static and final, so each key object is created once, when
 * the interface is first initialized, and is then shared by every reader. The interface has no
 * methods and no mutable state; it only names keys. Related keys share a string prefix, such as
 * the H5 loading, message center, realtime and web race request groups, so their key strings stay
 * together when sorted or filtered by text.
 */
package com.zaltatro.android.app.config;

import com.zaltatro.common.config.CommonConfigKeys;
import com.zaltatro.common.config.ConfigKey;

/**
 * Extending CommonConfigKeys lets code reach the shared keys and the ones below through one type.
 * A field declared here with a name also used there would hide the inherited one when it is
 * accessed through this interface.
 */
public interface KGConfigKeysBase extends CommonConfigKeys {
    /**
     * Sits under the listen.webview segment, which it shares with webviewSwClientDomain, the race
     * request keys and the persistent cache key near the end.
     */
    ConfigKey schemeWhiteListReg = new ConfigKey("listen.webview.scheme_white_list_reg");

    /** Extra file url patterns that web pages may load; its key string is not in the tree, so none. */
    ConfigKey webSafeWhitelist = new ConfigKey("");
    ConfigKey webviewSwClientDomain = new ConfigKey("listen.webview.sw_client_domain");
    ConfigKey retrieveAccountSwitch = new ConfigKey("listen.switchparam.retrieve_account");
    /**
     * Unlike its neighbours, this key string begins with show rather than listen, so a text filter
     * on the listen prefix would not select it.
     */
    ConfigKey showUserUrlRetrieveAccount = new ConfigKey("show.user.url.retrieve_account");
    ConfigKey skinUrlPreview = new ConfigKey("listen.skin.url.preview");
    ConfigKey aiApplicationSidebarConfig = new ConfigKey("listen.switchparam.aiapplication_sidebar_config");
    ConfigKey modifyNicknameCharacters = new ConfigKey("listen.otherparam.modify_nickname_characters");
    /**
     * The four logColor keys share the listen.switchparam.logcolor_ stem. Their field names differ
     * from the key strings only in case and underscores, which is the pattern most keys here
     * follow.
     */
    ConfigKey logColorCheckUser = new ConfigKey("listen.switchparam.logcolor_check_user");
    ConfigKey logColorReportResult = new ConfigKey("listen.switchparam.logcolor_report_result");
    ConfigKey logColorCheckNoCacheUser = new ConfigKey("listen.switchparam.logcolor_check_no_cache_user");
    ConfigKey logColorReportWhiteResult = new ConfigKey("listen.switchparam.logcolor_report_white_result");
    ConfigKey ssaLimitToast = new ConfigKey("listen.ssa.limit_toast");
    ConfigKey playSpeedOnlySoundtouch = new ConfigKey("listen.switchparam.play_speed_only_soundtouch");
    /** Turns the app's own playback notification off by default above Android P. */
    /** 1 takes the host and support CPU rates from CpuRateMonitor instead of the sampled counters. */
    ConfigKey CPU_RATE_BY_MONITOR = new ConfigKey("listen.switchparam.cpu_rate_by_monitor");
    /**
     * Named in upper case, like CPU_RATE_BY_MONITOR and PERSIST_CACHE_URL_PREFIXES, unlike the
     * camelCase fields around it. References must use the name exactly as declared.
     */
    ConfigKey KG_NOTIFY_OFF_ABOVE_P = new ConfigKey("listen.switchparam.kg_notify_off_above_p");
    ConfigKey stretchDeviceModelBlacklist = new ConfigKey("listen.otherparam.stretch_device_model_blacklist");
    ConfigKey albumExtendInterfacePercent = new ConfigKey("listen.switchparam.album_extend_interface_percent");
    ConfigKey dolbyQualityFirst = new ConfigKey("listen.dolby.quality_first");
    ConfigKey showedRecentQueueList = new ConfigKey("listen.switchparam.showed_recent_queue_list");
    ConfigKey songListRankArrowClick = new ConfigKey("listen.switchparam.song_list_rank_arrow_click");
    ConfigKey viperSpacePerformance = new ConfigKey("listen.switchparam.viper_space_performance");
    ConfigKey viperBlessDefaultContent = new ConfigKey("listen.otherparam.viper.bless_default_content");
    /**
     * The three spatial 3D keys nest one level deeper than most, under
     * listen.otherparam.eq_spatial_3d. Each of the two zip URLs has its own key, and a third key
     * holds the strategy limit.
     */
    ConfigKey eqSpatial3dZipUrl = new ConfigKey("listen.otherparam.eq_spatial_3d.zip_url");
    ConfigKey eqSpatial3dPagZipUrl = new ConfigKey("listen.otherparam.eq_spatial_3d.pag_zip_url");
    ConfigKey eqSpatial3dStrategyLimit = new ConfigKey("listen.otherparam.eq_spatial_3d.strategy_limit");
    ConfigKey atmosSpeedPerformanceWhitelist = new ConfigKey("listen.otherparam.atmos_speed.performance_whitelist");
    ConfigKey musicAccompanySpeedstretchPerformanceBlacklist = new ConfigKey("listen.otherparam.musicaccompany_speedstretch.performance_blacklist");
    ConfigKey multitrackPerformanceWhitelist = new ConfigKey("listen.otherparam.multitrack.performance_whitelist");
    ConfigKey normalWebviewCacheSwitch = new ConfigKey("listen.normalwebviewcache.switch");
    ConfigKey h5SharedVendorPrefixes = new ConfigKey("listen.h5sharedvendor.prefixs");
    /**
     * The H5 loading keys share the listen.h5loading prefix. h5SharedVendorPrefixes and
     * h5FailHints sit beside them but use their own listen.h5sharedvendor and listen.h5fail
     * segments.
     */
    ConfigKey h5LoadingTimeout = new ConfigKey("listen.h5loading.timeout");
    ConfigKey h5LoadingFinishTimeout = new ConfigKey("listen.h5loading.finishtimeout");
    ConfigKey h5LoadingJsCheckInject = new ConfigKey("listen.h5loading.jscheckinject");
    ConfigKey h5FailHints = new ConfigKey("listen.h5fail.hints");
    ConfigKey h5LoadingKgDomains = new ConfigKey("listen.h5loading.kgdomains");
    /**
     * Four keys share the listen.h5entry.checkack prefix: the switch, the domains, the URL prefix
     * and the try-next-time value. Their last segment is a plain word, with no switchparam or
     * otherparam part.
     */
    ConfigKey h5EntryCheckAckSwitch = new ConfigKey("listen.h5entry.checkack.switch");
    ConfigKey h5EntryCheckAckDomains = new ConfigKey("listen.h5entry.checkack.domains");
    ConfigKey h5EntryCheckAckUrlPrefix = new ConfigKey("listen.h5entry.checkack.urlprefix");
    ConfigKey h5EntryCheckAckTryNextTime = new ConfigKey("listen.h5entry.checkack.trynexttime");
    /**
     * This key, completeInfoBirthday and privatePlaySwitch put a module segment between listen and
     * the param kind. Their strings are therefore not simply listen.switchparam or
     * listen.otherparam followed by the field name.
     */
    ConfigKey singerLibUpdateDays = new ConfigKey("listen.singermodule.otherparam.update_singer_lib_days");
    ConfigKey completeInfoBirthday = new ConfigKey("listen.usermodule.switchparam.complete_info_birthday");
    ConfigKey getAndroidId = new ConfigKey("listen.switchparam.get_androidid");
    /**
     * The listen.aik keys are not kept together. This one and aikJumpUrl share the prefix, as do
     * the two aik switches below and aikUpdateMid near the end. This field's name also lacks the
     * aik stem that its key string carries.
     */
    ConfigKey pageLinkUrl = new ConfigKey("listen.aik.url.page_link");
    ConfigKey privatePlaySwitch = new ConfigKey("listen.timbreproduceromodule.switchparam.private_play_switch");
    ConfigKey aikJumpUrl = new ConfigKey("listen.aik.aik_jump_url");
    ConfigKey aikDownloadEnable = new ConfigKey("listen.aik.switchparam.download_enable");
    ConfigKey aikForceCheckPrivilege = new ConfigKey("listen.aik.switchparam.force_check_privilege");
    ConfigKey songShareUrl = new ConfigKey("listen.uploadtask.url.song_share");
    ConfigKey uploadTaskEnable = new ConfigKey("listen.uploadtask.switchparam.enable");
    ConfigKey floatViewReportRate = new ConfigKey("listen.switchparam.float_view_report_rate");
    /**
     * One of three keys under listen.otherparam.common, together with dialogTipsBiRandom and
     * webCmdCodeUploadRandom.
     */
    ConfigKey toastTipsBiRandom = new ConfigKey("listen.otherparam.common.toast_tips_bi_random");
    ConfigKey dialogTipsBiRandom = new ConfigKey("listen.otherparam.common.dialog_tips_bi_random");
    ConfigKey webCmdCodeSecurity = new ConfigKey("listen.switchparam.web_cmd_code_security");
    ConfigKey webCmdCodeNeedAuthList = new ConfigKey("listen.otherparam.web_cmd_code_need_auth_list");
    ConfigKey webCmdCodeUploadRandom = new ConfigKey("listen.otherparam.common.web_cmd_code_upload_random");
    /**
     * The three keys that start here, plus percentHardware and useHardware, begin with their own
     * top-level segment instead of listen. honorUseSchedulingKit, placed among them, uses the
     * usual listen.switchparam form.
     */
    ConfigKey useMibridge = new ConfigKey("mibridge.switchparam.use_mibridge");
    ConfigKey useHyperboost = new ConfigKey("hyperboost.switchparam.use_hyperboost");
    ConfigKey useVturbo = new ConfigKey("vturbo.switchparam.use_vturbo");
    ConfigKey honorUseSchedulingKit = new ConfigKey("listen.switchparam.honor_use_scheduling_kit");
    /**
     * The only key whose string has a percentparam segment.
     */
    ConfigKey percentHardware = new ConfigKey("hardware.percentparam.percent_hardware");
    ConfigKey useHardware = new ConfigKey("hardware.switchparam.use_hardware");
    ConfigKey loginForLoadMoreSearchCountLimit = new ConfigKey("listen.otherparam.login_for_load_more_search_count_limit");
    ConfigKey loginForLoadMoreSearchDayLimit = new ConfigKey("listen.otherparam.login_for_load_more_search_day_limit");
    ConfigKey userPreferGetUserConfUrl = new ConfigKey("listen.userpreferservice.url.get_user_conf");
    ConfigKey submitChatInputUrl = new ConfigKey("listen.chat.url.submit_chat_input");
    ConfigKey msgCenterUseDefaultTitle = new ConfigKey("listen.switchparam.msgcenter_use_default_title");
    ConfigKey msgCenterUseTitleWhiteList = new ConfigKey("listen.switchparam.msgcenter_use_title_white_list");
    ConfigKey msgCenterTopShowMsg = new ConfigKey("listen.switchparam.msgcenter_top_show_msg");
    ConfigKey msgCenterTopMsgOrder = new ConfigKey("listen.switchparam.msgcenter_top_msg_order");
    ConfigKey msgCenterNeedMergeMsg = new ConfigKey("listen.switchparam.msgcenter_need_merge_msg");
    ConfigKey msgCenterSessionTagEnable = new ConfigKey("listen.switchparam.msgcenter_session_tag_enable");
    ConfigKey msgCenterSessionTagCount = new ConfigKey("listen.switchparam.msgcenter_session_tag_count");
    /**
     * Stands apart from the seven msgcenter_ keys above it, which all sit under
     * listen.switchparam. This key lives under listen.msgcenter.subscribe.
     */
    ConfigKey msgMergeTagConfig = new ConfigKey("listen.msgcenter.subscribe.merge_msg_tag_config");
    ConfigKey recentAllSaveSample = new ConfigKey("listen.switchparam.recent_all_save_sample");
    ConfigKey recentPlayConfig = new ConfigKey("listen.switchparam.recent_play_config");
    ConfigKey recentPlayOpenSample = new ConfigKey("listen.switchparam.recent_play_open_sample");
    ConfigKey recentCloudDeleteSample = new ConfigKey("listen.switchparam.recent_cloud_delete_sample");
    ConfigKey listScrollTopItemCount = new ConfigKey("listen.switchparam.list_scroll_top_item_count");
    ConfigKey vipQueryNameplateUrl = new ConfigKey("listen.vip.url.query_nameplate");
    ConfigKey settingAdList = new ConfigKey("listen.admodule.setting_ad_list");
    /**
     * One of eight keys whose string begins with realtime. The others are getStartupData,
     * quickSwitch, loginPageSlideout, pageNoSlideoutPer, playerBlackSwitch, newverOfCpuCollecting
     * and drawableResourceReport.
     */
    ConfigKey safeModeKeyValueJson = new ConfigKey("realtime.listen.otherparam.safe_mode_key_value_json");
    ConfigKey autoSyncRecentplayPosition = new ConfigKey("listen.switchparam.auto_sync_recentplay_position");
    ConfigKey hideH5HttpInterruptEntry = new ConfigKey("listen.switchparam.hide_h5_http_interrupt_entry");
    ConfigKey suonaRankTitleName = new ConfigKey("listen.otherparam.suona_rank_title_name");
    ConfigKey mobilelogEduHidden = new ConfigKey("listen.switchparam.mobilelog_edu_hidden");
    ConfigKey getStartupData = new ConfigKey("realtime.listen.switchparam.get_startup_data");
    ConfigKey quickSwitch = new ConfigKey("realtime.listen.switchparam.quick_switch");
    ConfigKey loginPageSlideout = new ConfigKey("realtime.listen.switchparam.login_page_slideout");
    /**
     * Among the four realtime keys grouped here, only this one uses a param segment; the other
     * three use switchparam.
     */
    ConfigKey pageNoSlideoutPer = new ConfigKey("realtime.listen.param.page_no_slideout_per");
    ConfigKey vipLogoForbiddenDeviceType = new ConfigKey("listen.vip_logo.forbidden_device_type");
    ConfigKey historyRecordUploadCount = new ConfigKey("listen.switchparam.history_record_upload_count");
    ConfigKey historyCloudCountReport = new ConfigKey("listen.switchparam.history_cloud_count_report");
    /**
     * The slice switch has separate keys for its first and V2 forms, plus a size key. Copy key
     * strings rather than rebuilding them from field names: the three keys from
     * messageCenterBatchUserInfoEnable on use message.center_, where these slice keys use
     * message_center_.
     */
    ConfigKey messageCenterSliceEnable = new ConfigKey("listen.switchparam.message_center_slice_enable");
    ConfigKey messageCenterSliceV2Enable = new ConfigKey("listen.switchparam.message_center_slice_v2_enable");
    ConfigKey messageCenterSliceSize = new ConfigKey("listen.switchparam.message_center_slice_size");
    ConfigKey messageCenterBatchUserInfoEnable = new ConfigKey("listen.switchparam.message.center_batchuserinfo_enable");
    ConfigKey messageCenterBatchUserInfoSize = new ConfigKey("listen.switchparam.message.center_batchuserinfo_size");
    ConfigKey messageCenterUserInfoOptimizeEnable = new ConfigKey("listen.switchparam.message.center_userinfo_optimize_enable");
    /**
     * The size and the percent for the play cache list are read from two independent keys.
     */
    ConfigKey playCacheListSize = new ConfigKey("listen.switchparam.play_cache_list_size");
    ConfigKey playCacheListPercent = new ConfigKey("listen.switchparam.play_cache_list_percent");
    ConfigKey collectorActionCollectingTime = new ConfigKey("listen.collector.action_collecting_time");
    ConfigKey collectorActionCollectingKeywords = new ConfigKey("listen.collector.action_collecting_keywords");
    ConfigKey widgetUseNewStyleMid = new ConfigKey("listen.otherparam.widget_use_new_style_mid");
    ConfigKey widgetPlaylistEnable = new ConfigKey("listen.switchparam.widget_playlist_enable");
    ConfigKey downloadAlbumPathRenameEnable = new ConfigKey("listen.download_album.path_rename_enable");
    /**
     * The two task-removed switches are under switchparam, while pauseOnRemovingTask is the only
     * key whose string has a sampleparam segment.
     */
    ConfigKey actionWhileTaskRemoved = new ConfigKey("listen.switchparam.action_while_task_removed");
    ConfigKey entryWhileTaskRemoved = new ConfigKey("listen.switchparam.entry_while_taks_removed");
    ConfigKey pauseOnRemovingTask = new ConfigKey("listen.sampleparam.pause_on_removing_task");
    ConfigKey getStartupInfoFromUser = new ConfigKey("listen.playmanager.get_startup_info_from_user");
    ConfigKey playerBlackSwitch = new ConfigKey("realtime.listen.switchparam.player_black_switch");
    ConfigKey updateMusicianInfoUrl = new ConfigKey("listen.url.update_musician_info");
    ConfigKey getMusicianInfoUrl = new ConfigKey("listen.url.get_musician_info");
    /**
     * One of three keys under listen.global, with exceptionReportSample and gcMonitor.
     */
    ConfigKey binderMonitorSampling = new ConfigKey("listen.global.binder_monitor_sampling");
    ConfigKey exceptionReportSample = new ConfigKey("listen.global.exception.report_sample");
    ConfigKey favOptSample = new ConfigKey("listen.switchparam.fav_opt_sample");
    ConfigKey biFixSend = new ConfigKey("listen.switchparam.bi_fix_send");
    ConfigKey biMaxLength = new ConfigKey("listen.switchparam.bi_max_length");
    ConfigKey newverOfCpuCollecting = new ConfigKey("realtime.listen.switchparam.newver_of_cpucollecting");
    ConfigKey gcMonitor = new ConfigKey("listen.global.gc_monitor");
    ConfigKey fixSuspendByPeerCrash = new ConfigKey("listen.switchparam.fix_suspendbypeer_crash");
    ConfigKey processDeeplinkInAdvance = new ConfigKey("listen.switchparam.process_deeplink_inadvance");
    /**
     * Opens the three freemode keys under listen.param.freemode. The two documented below it share
     * the goback stem.
     */
    ConfigKey freemodeSonglistenOnbackTime = new ConfigKey("listen.param.freemode.songlisten_onback_time");
    /**
     * 离开Dialog展示次数上限
     */
    ConfigKey freemodeGobackDialogShowTimes = new ConfigKey("listen.param.freemode.goback_dialog_showtimes");
    /**
     * 离开Dialog展示间隔
     */
    ConfigKey freemodeGobackDialogShowInterval = new ConfigKey("listen.param.freemode.goback_dialogshow_interval");
    /**
     * IO检测阈值
     */
    ConfigKey ioMonitorThreshold = new ConfigKey("listen.switchparam.io_monitor_threshold");
    ConfigKey msgloginLogbiPicked = new ConfigKey("listen.switchparam.msglogin.logbi_picked");
    /**
     * 是否打印xlog
     */
    ConfigKey networkXlog = new ConfigKey("listen.switchparam.network.xlog");
    ConfigKey discoveryImmerseUrl = new ConfigKey("listen.url.discovery_immerse");
    ConfigKey h5HighFrequencyAccess = new ConfigKey("listen.h5.high_frequency_access");

    ConfigKey glideApmSample = new ConfigKey("listen.glide.apm.sample");
    ConfigKey selfUpdate = new ConfigKey("listen.switchparam.update.self_update");
    /**
     * 是否重命名log文件
     */
    ConfigKey logRenameFile = new ConfigKey("listen.switchparam.log_rename_file");

    /**
     * Shares the listen.admodule segment with settingAdList, placed further up.
     */
    ConfigKey splashForesplashDelay = new ConfigKey("listen.admodule.splash.foresplashstater.delay");

    /**
     * drawable上报开关
     */
    ConfigKey drawableResourceReport = new ConfigKey("realtime.listen.switch.drawable_resource_report");

    /**
     * Belongs to the listen.aik group declared further up, though it is placed here.
     */
    ConfigKey aikUpdateMid = new ConfigKey("listen.aik.aik_update_mid");

    /** The web entry race requests: seconds between requests, URL prefixes they apply to, hosts allowed, on or off. */
    ConfigKey raceRequestInterval = new ConfigKey("listen.webview.race_request_interval");
    ConfigKey raceRequestUrlPrefixes = new ConfigKey("listen.webview.race_request_url_prefixes");
    ConfigKey raceRequestHosts = new ConfigKey("listen.webview.race_request_hosts");
    ConfigKey raceRequestEnabled = new ConfigKey("listen.webview.race_request_enabled");
    /**
     * Shares the listen.webview segment with the race request keys but is a separate key, so its
     * prefix list and raceRequestUrlPrefixes are configured independently.
     */
    ConfigKey PERSIST_CACHE_URL_PREFIXES = new ConfigKey("listen.webview.persist_cache_url_prefixes"); // H5 持久缓存 URL 前缀，逗号分隔<br/>
}
