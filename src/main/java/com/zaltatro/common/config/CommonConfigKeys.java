/*
 * Declares the remote-configuration keys the app reads. Each key is a ConfigKey built from one
 * dotted key string, except inside the nested Mini interface, where most keys are bare String
 * constants. Every member is implicitly public static final, so each ConfigKey is built once when
 * CommonConfigKeys initializes and is then shared by every reader; no value is read or cached
 * here. Key strings start with a namespace such as listen, common, realtime.listen, show, ktv or
 * kuqun, then a module. OnTimeUpdateKeys gathers selected key names into one array, and Cluster
 * and RallaTia group related keys.
 */
package com.zaltatro.common.config;

import com.zaltatro.common.base.INoProguard;

/**
 * Nothing implements this interface or calls a method on it; callers reach a key through a static
 * reference such as CommonConfigKeys.albumInfoUrl and pass it on. The string given to each
 * ConfigKey, not the field name, names the key, and the two often differ in module or spelling, so
 * search by the string when tracing a setting.
 */
public interface CommonConfigKeys {
    /**
     * One of the keys under the common namespace; others, such as pullInterval,
     * onlineMobileV2WssUrl and multiNetworkCard, appear much further down, so a key's namespace
     * says nothing about where it is declared here.
     */
    ConfigKey messageUrlDeviceV2 = new ConfigKey("common.message.url.device_v2");

    /**
     * This key and most of those that follow, up to localAck, share the listen.otherparam module.
     * Field names keep only the final segment in camel case, so mv_buffer_time_mult_ratio becomes
     * mvBufferTimeMultRatio.
     */
    ConfigKey mvBufferTimeMultRatio = new ConfigKey("listen.otherparam.mv_buffer_time_mult_ratio");

    ConfigKey miniappMd5 = new ConfigKey("listen.otherparam.miniapp_md5");

    /**
     * The field name has no realtime part, but the key string carries the realtime.listen prefix
     * and the switchparam module, so it is a separate key from anything under listen.otherparam.
     */
    ConfigKey miniappUrlProtocol = new ConfigKey("realtime.listen.switchparam.miniapp_url_protocol");

    /**
     * This report URL and the V3 URL below are separate keys under listen.utilmodule.url; the
     * other patch and update URLs of that module, such as hotfixPatchUrl and updatePatchUrl, come
     * much later.
     */
    ConfigKey swordPatchReportUrl = new ConfigKey("listen.utilmodule.url.sword_patch_report");

    ConfigKey swordPatchV3Url = new ConfigKey("listen.utilmodule.url.sword_patch_v3");

    /**
     * Its string extends listen.otherparam.webreload with a white_class segment.
     * Mini.listen_switchparam_webreload holds that parent string itself, so the two are neighbours
     * in the key tree but separate declarations here, one a ConfigKey and one a String.
     */
    ConfigKey webreloadWhiteClass = new ConfigKey("listen.otherparam.webreload.white_class");

    ConfigKey needShowConfig = new ConfigKey("listen.otherparam.need_show_config");

    ConfigKey checkWhiteScreen = new ConfigKey("listen.otherparam.check_white_screen");

    ConfigKey webLogConfig = new ConfigKey("listen.otherparam.web_log_config");

    ConfigKey webHeaderPrefixConfig = new ConfigKey("listen.otherparam.web_header_prefix_config");

    ConfigKey x5InitVersion = new ConfigKey("listen.otherparam.x5_init_version");

    ConfigKey swordDelay = new ConfigKey("listen.otherparam.sword_delay");

    /**
     * dnsip and canrequestfo are each a single lowercase word in their key strings. canrequestfo
     * under otherparam is a different key from requestFo, which uses listen.switchparam.requestfo.
     */
    ConfigKey dnsIp = new ConfigKey("listen.otherparam.dnsip");

    ConfigKey canRequestFo = new ConfigKey("listen.otherparam.canrequestfo");

    /**
     * The hookjs whitelist, random and lin keys keep underscores in their strings
     * (hookjs_whitelist), while the field names fold the segment into camel case.
     */
    ConfigKey hookjsWhitelist = new ConfigKey("listen.otherparam.hookjs_whitelist");

    ConfigKey hookjsRandom = new ConfigKey("listen.otherparam.hookjs_random");

    ConfigKey hookjsLin = new ConfigKey("listen.otherparam.hookjs_lin");

    ConfigKey hookJsUrl = new ConfigKey("listen.otherparam.hookjs_url");

    /**
     * The HTTP and HTTPS forms of this URL are two independent keys with different strings, as are
     * jsKgcollect and jsKgcollectHttps further down.
     */
    ConfigKey hookJsHttpsUrl = new ConfigKey("listen.otherparam.hookjs_https_url");

    /**
     * localack has no underscore in its key; the acknowledgement keys under listen.gateway,
     * starting with gatewayAckV2Url, are separate strings.
     */
    ConfigKey localAck = new ConfigKey("listen.otherparam.localack");

    /**
     * The key string spells its last segment differently from the field name; only that string is
     * given to the constructor, so it alone names the key.
     */
    ConfigKey loginSecret = new ConfigKey("listen.utilmodule.logiin_sercret");

    /**
     * This key and channelId have no dotted namespace at all. cursorId is the first entry of
     * OnTimeUpdateKeys.timeUpdateKeyNames, which reads it through its name field.
     */
    ConfigKey cursorId = new ConfigKey("cursor_id");

    ConfigKey channelId = new ConfigKey("channelid");

    /**
     * Unlike the outer interface, members here are mostly plain String constants, passed wherever
     * a key name is wanted instead of a ConfigKey. Because they are compile-time constants, the
     * Java compiler copies their values into each class that uses them, so a changed string here
     * reaches those classes only once they are recompiled. Mini is the only nested interface here
     * that extends INoProguard.
     */
    interface Mini extends INoProguard {
        /**
         * The key string puts sandbox before otherparam and ends in report_percent, the reverse of
         * the field name's order.
         */
        String otherparam_sandbox_report = "listen.sandbox.otherparam.report_percent";
        String listen_alog_config = "listen.alog.config";
        /**
         * The key has no underscore before v2 (launch_supportv2), unlike the field name.
         */
        String listen_common_launch_support_v2 = "listen.common.otherparam.launch_supportv2";
        String listen_common_otherparam_login_btn_text = "listen.common.otherparam.login_btn_text";
        String listen_percentparam_app_process_live_time = "listen.percentparam.app_process_live_time";
        /**
         * The only key under listen.params; common_thread_stack_size below uses
         * listen.common.params instead.
         */
        String listen_support_crash_white_list = "listen.params.support_crash_whitelist";
        /**
         * These three keys use the listen.sample prefix, not listen.sampleparam, and the first two
         * field names end in _switch although their strings do not.
         */
        String listen_sample_fireeye_support_process_memory_info_switch = "listen.sample.fireeye.support_process_memory";
        String listen_sample_fireeye_support_process_info_switch = "listen.sample.fireeye.support_process_info";
        String listen_sample_fireeye_entry_sample = "listen.sample.fireeye.entry_sample";
        String listen_switch_play_config = "listen.switch.play.config";
        /**
         * The field name mentions a vipmodule coupon switcher, but the string is
         * listen.switchparam.play_coupon_task_v2, so search for that string when tracing where the
         * value comes from.
         */
        String listen_vipmodule_get_coupom_switcher_v2 = "listen.switchparam.play_coupon_task_v2";

        String listen_switchparam_sendtodchannel = "listen.switchparam.sendtodchannel";

        String listen_switchparam_login_stn_report_sample = "listen.switchparam.login_stn_report_sample";
        String listen_switchparam_use_unstable_contentprovider = "listen.switchparam.use_unstable_contentprovider";

        /**
         * select_bi_data_send_channel and the disable config below are separate switchparam keys.
         * The bi black-list keys, biBlackListOfTaskId, biBlackListInthreadTaskId and
         * bi_black_list_inthread_config, sit under listen.sampleparam instead.
         */
        String listen_switchparam_select_bi_data_send_channel = "listen.switchparam.select_bi_data_send_channel";

        String listen_switchparam_bi_disable_config = "listen.switchparam.bi_disable_config";

        /**
         * The field speaks of usetime, but the string ends in usetime_mid under
         * listen.sampleparam.
         */
        String sample_user_usetime_param = "listen.sampleparam.usetime_mid";

        /**
         * The key string carries a _2 suffix that the field name lacks; the suffixed string is the
         * key.
         */
        String listen_switchparam_login_allow_short_token = "listen.switchparam.login_allow_short_token_2";

        /**
         * The protection key and the times key below share one switchparam sub-segment but are
         * independent strings; nothing in this file derives one from the other.
         */
        String listen_switchparam_fireeye_enable_native_crash_protection = "listen.switchparam.fireeye.enable_native_crash_protect";

        String listen_switchparam_fireeye_enable_native_crash_times = "listen.switchparam.fireeye.enable_native_crash_times";

        String listen_static_query_packages = "listen.static.query.packages";

        /**
         * Both performance keys have common_switch field names, yet their strings live under
         * listen.sampleparam. The special key is separate, not a suffix of the same value.
         */
        String common_switch_sample_performance_special = "listen.sampleparam.performance_special";

        String common_switch_sample_performance = "listen.sampleparam.performance";

        /**
         * Unlike the two keys above, this common_switch field's string does start with common,
         * under common.switchparam.
         */
        String common_switch_live_entry = "common.switchparam.main_live_entry";

        String listen_switchparam_rational_block_interval = "listen.switchparam.rational.block.interval";

        /**
         * This splash-upload key is a separate string from captureAllowV2 in the outer interface,
         * though both contain capture_allow_v2 in their last segment.
         */
        String listen_switchparam_capture_allow_v2_splash_upload = "listen.switchparam.capture_allow_v2_splash_upload";

        String listen_play_keyevent_not_autoplay_interval = "listen.play.keyevent_not_autoplay_interval";

        String listen_switchparam_ostar_request_v2 = "listen.switchparam.ostar_request_v2";

        /**
         * This key and the next sit under listen.otherparam even though their field names say
         * switchparam, and the next one's string ends in customid, not time_data.
         */
        String listen_switchparam_sword_func_rate = "listen.otherparam.sword_func_rate";

        String listen_switchparam_sword_time_data = "listen.otherparam.sword_customid";

        /**
         * Four sampleparam keys, each a single lowercase word after listen.sampleparam.
         * behaviorcycle and behavior are distinct keys even though one string begins with the
         * other.
         */
        String sampleparam_useraction = "listen.sampleparam.useraction";

        String sampleparam_behaviorcycle = "listen.sampleparam.behaviorcycle";

        String sampleparam_behavior = "listen.sampleparam.behavior";

        String sampleparam_cache = "listen.sampleparam.cache";

        /**
         * The six timeout keys form three connect and read pairs, one pair for each network class
         * named in the key: 2g, 3g and wifi. Each member is its own key, so changing one leaves
         * the rest. The 2g and 3g connect strings are spelled connent, while the wifi one is
         * spelled connect.
         */
        String timeoutparam_2gconnent = "listen.timeoutparam.2gconnent";

        String timeoutparam_2gread = "listen.timeoutparam.2gread";

        String timeoutparam_3gconnent = "listen.timeoutparam.3gconnent";

        String timeoutparam_3gread = "listen.timeoutparam.3gread";

        String timeoutparam_wificonnect = "listen.timeoutparam.wificonnect";

        String timeoutparam_wifiread = "listen.timeoutparam.wifiread";

        String sampleparam_realtime = "listen.sampleparam.realtime";

        String sampleparam_play = "listen.sampleparam.play";

        /**
         * common_uuid and common_query_uuid below are two separate switchparam keys.
         */
        String listen_switchparam_common_uuid = "listen.switchparam.common_uuid";

        String listen_static_url_first_concert_entry = "listen.static.url.first_concert_entry";

        String listen_switchparam_common_query_uuid = "listen.switchparam.common_query_uuid";

        /**
         * All three ui_gray_mode keys are also entries of OnTimeUpdateKeys.timeUpdateKeyNames. The
         * array refers to these constants, so a string changed here changes that list as well.
         */
        String listen_switchparam_ui_gray_mode_info = "listen.switchparam.ui_gray_mode_info";

        String listen_switchparam_ui_gray_mode_min_api_level = "listen.switchparam.ui_gray_mode_min_api_level";

        String listen_switchparam_ui_gray_mode_blacklist = "listen.switchparam.ui_gray_mode_blacklist";

        String listen_switchparam_message_center_flog_imei = "listen.switchparam.message.center_flog_imei";

        String listen_switchparam_message_center_optimize_login = "listen.switchparam.message.center_optimize_login";

        String listen_otherparam_push_secure_enabled = "listen.otherparam.push.secure_enabled";

        String listen_switchparam_explore_icon_entry = "listen.switchparam.explore_icon_entry";

        String listen_switchparam_adjust_navigation_gesture = "listen.switchparam.adjust_navigation_gesture";

        String listen_switchparam_nav_bar_color_change = "listen.switchparam.nav_bar_color_change";

        String listen_otherparam_swingaccuracy_enabled = "listen.otherparam.swingaccuracy_enabled";

        /**
         * This key uses msg.chat_fastsql_enable, while msgFastsqlEnable in the outer interface
         * uses msg_fastsql_enable with no chat segment; both have the realtime.listen prefix but
         * are different keys.
         */
        String realtime_listen_switchparam_msg_chat_fastsql_enable = "realtime.listen.switchparam.msg.chat_fastsql_enable";

        String listen_otherparam_brand_white_list = "listen.otherparam.brand_white_list";

        String sampleparam_heartbeat_report = "listen.sampleparam.heartbeat.report";

        String listen_otherparam_event_tracking_h5_blacklist = "listen.otherparam.event_tracking_h5_blacklist";

        /**
         * Three event switchparam keys. The event_tracking_h5_blacklist key above is under
         * otherparam, and switchparam_event_tracking_h5_report further down is under switchparam.
         */
        String listen_switchparam_event_open_teen_flutter = "listen.switchparam.event_open_teen_flutter";

        String listen_switchparam_event_tracking_only_wifi_net = "listen.switchparam.event_tracking_only_wifi_net";

        String listen_switchparam_event_tracking_sys44 = "listen.switchparam.event_tracking_sys44";

        String listen_switchparam_disable_class_verify = "listen.switchparam.disable_class_verify";

        String listen_otherparam_widget_config_skin = "listen.otherparam.widget_config_skin";

        String listen_switchparam_plugins_support_arm = "listen.switchparam.plugins_support_arm";

        /**
         * The field speaks of an alert login page switch; the string is app_boot_alert_login_page
         * under listen.switchparam.
         */
        String listen_alert_login_page_switch = "listen.switchparam.app_boot_alert_login_page";

        /**
         * Its string uses listen.switch, not the listen.switchparam that the field name suggests.
         */
        String listen_switchparam_start_no_notification = "listen.switch.start_no_notification";

        /**
         * Distinct from screenFoldCheckBrand in the outer interface, which ends in
         * screen_fold_check_brand; both are under listen.otherparam.
         */
        String listen_otherparam_screen_fold_model = "listen.otherparam.screen_fold_model";

        String listen_switchparam_init_ostar = "listen.switchparam.init_ostar";

        String listen_switchparam_renderthread_sync = "listen.switchparam.renderthread_sync";

        String listen_switchparam_oneclick_last_percent = "listen.switchparam.oneclick_last_percent";

        String listen_otherparam_elder_download_url = "listen.otherparam.elder_download_url";

        /**
         * This bubble config string is one of the Mini entries of OnTimeUpdateKeys.
         */
        String listen_otherparam_ting_tab_bubble_config = "listen.otherparam.ting_tab_bubble_config";

        /**
         * The field name says switchparam, but the string is listen.otherparam.webreload, the
         * parent of webreloadWhiteClass's key.
         */
        String listen_switchparam_webreload = "listen.otherparam.webreload";
        /**
         * This delay key goes with the four devqueue URL keys in the outer interface, and its
         * string names its unit as seconds.
         */
        String listen_otherparam_devqueue_delay_upload_seconds = "listen.otherparam.devqueue.delay_upload_seconds";
        /**
         * Close to biBlackListInthreadTaskId in the outer interface, but it ends in _config rather
         * than _task_id; both are listen.sampleparam.bi keys.
         */
        String bi_black_list_inthread_config = "listen.sampleparam.bi.black_list_inthread_config";

        /**
         * One of the few strings with the common.switch prefix; registUserinfoNeedHead is another.
         */
        String common_switch_kpi_oaid_report = "common.switch.kpi_oaid_report";

        /**
         * The field name drops _entry from the string's home_more_icon_entry.
         */
        String listen_otherparam_home_more_icon = "listen.otherparam.home_more_icon_entry";

        /**
         * This key and the four ting and rec keys below it are all entries of OnTimeUpdateKeys.
         */
        String listen_otherparam_multiplex_enabled = "listen.otherparam.multiplex_enabled";

        String listen_otherparam_pre_rec_body_enabled = "listen.otherparam.pre_rec_body_enabled";

        String listen_otherparam_ting_rec_config_enabled = "listen.otherparam.ting_rec_config_enabled";

        String listen_switchparam_ting_card_rank_switch = "listen.switchparam.ting_card_rank_switch";

        String listen_switchparam_ting_post_at_front_enabled = "listen.switchparam.ting_post_at_front_enabled";

        // realtime侧已实现，资源位需要使用该开关决定是否显示
        String switchparam_restag = "listen.switchparam.restag";

        /**
         * Also an entry of OnTimeUpdateKeys, and the last one in its initializer.
         */
        String listen_switchparam_ting_pre_tab_enabled = "listen.switchparam.ting_pre_tab_enabled";

        /**
         * The string reads use_https_quic under switchparam; the field name adds kg and drops use.
         */
        String switchparam_kg_https_quic = "listen.switchparam.use_https_quic";

        /**
         * This enable key and the interval key declared near the end, tmeAbtestInterval, are both
         * entries of OnTimeUpdateKeys; one is a Mini String, the other a ConfigKey read through
         * name.
         */
        String listen_otherparam_tme_abtest_enabled = "listen.otherparam.tme_abtest_enabled";

        String switchparam_event_tracking_h5_report = "listen.switchparam.event_tracking_h5_report";

        /**
         * The only ConfigKey inside Mini, and its string lives under listen.common.params. Reading
         * it initializes Mini, which reading a String member never does, because those are inlined
         * at compile time.
         */
        ConfigKey common_thread_stack_size = new ConfigKey(
                "listen.common.params.stack_size");

        /**
         * Holds the same string as telpackageWithOldHeader in the outer interface, so this String
         * and that ConfigKey name one key. Editing only one of the two strings would split them
         * into two keys.
         */
        String switchparam_kg_user_agent = "listen.switchparam.telpackage_with_old_header";

        String switchparam_sandbox_info = "listen.switchparam.sandbox.info";

        /**
         * Under listen.otherparam, though the field name says switchparam.
         */
        String switchparam_ctrl_request_headers = "listen.otherparam.ctrl_request_headers";
        String switchparam_play_not_start_foreService = "listen.switchparam.play.not_start_foreService";

        /**
         * Four network_quality keys: the base key, a float key, a stats_type key and a download
         * key. The field names insert apm, which the strings lack. networkQualityUploadStatus in
         * the outer interface is a fifth, separate key.
         */
        String sampleparam_apm_networkquality = "listen.sampleparam.network_quality";
        String sampleparam_apm_networkquality_float = "listen.sampleparam.network_quality_float";
        String sampleparam_apm_networkquality_statistype = "listen.sampleparam.network_quality_stats_type";
        String sampleparam_apm_networkquality_download = "listen.sampleparam.network_quality_download";

        // 影响TPush心跳上报
        String sampleparam_tencentstatics_open = "listen.switchparam.tencentstatics.open";

        // 影响TPush信息上报
        String sampleparam_tencentstatics_open_sent = "listen.switchparam.tencentstatics.open_sent";

        // 歌词头像
        String sampleparam_lyricavatar = "listen.sampleparam.lyricavatar";


        /**
         * codeless_track is a sampleparam key, while the two track keys below are switchparam
         * keys; trackPlayercoreError in the outer interface is yet another track switch.
         */
        String sampleparam_codeless_track = "listen.sampleparam.codeless_track";
        String switchparam_track_writepageid = "listen.switchparam.track_writepageid";
        String switchparam_track_playcore = "listen.switchparam.track_playcore";

        // 公版ipv6灰度下发参数
        String sampleparam_ipv6_report_cover = "listen.sampleparam.ipv6_request_report";

        // ipv6 配置下发
        String sampleparam_ipv6_cover = "listen.sampleparam.ipv6_cover";
    }

    ConfigKey checkConfig = new ConfigKey("listen.switchparam.check_config");// 检测更新

    ConfigKey albumInfoUrl = new ConfigKey("listen.albummodule.url.info");// 专辑信息Url

    ConfigKey categorySpecialUrl = new ConfigKey("listen.categorymodule.url.special");// 分类推荐

    /**
     * This key sits under listen.specialmodule.collection with no url segment, unlike most
     * URL-like keys around it.
     */
    ConfigKey specialCollectionUser = new ConfigKey("listen.specialmodule.collection.user");// 收藏的歌单

    ConfigKey specialRecommendUrl = new ConfigKey("listen.recommendmodule.url.special_recommend");// 歌单

    ConfigKey containerCollectionUrl = new ConfigKey("listen.specialmodule.url.container_collection");// 剔除收藏的歌单

    // 云歌单

    ConfigKey kmrListInfoWithUserUrl = new ConfigKey("listen.specialmodule.url.kmr_get_list_info_with_user");// 获取云歌单信息
    /**
     * Cloud list endpoints keep each protocol version as its own key, and the versions differ by
     * endpoint: version v4, all list v5, add list v5, delete v2, add song v3 and v6, delete songs
     * v4. A newer version is a new string, so moving a caller to it means reading a different
     * field, not changing a value.
     */
    ConfigKey cloudlistVersionV4Url = new ConfigKey("listen.cloudlistmodule.url.get_version_v4");// 获取云歌单版本
    ConfigKey cloudlistAllListV5Url = new ConfigKey("listen.cloudlistmodule.url.get_all_list_v5");// 获取所有云歌单
    ConfigKey cloudlistAddListV5Url = new ConfigKey("listen.cloudlistmodule.url.add_list_v5");// 新建云歌单
    ConfigKey cloudlistModifySortUrl = new ConfigKey("listen.cloudlistmodule.url.modify_list_sort");
    ConfigKey cloudlistModifyPicUrl = new ConfigKey("listen.cloudlistmodule.url.modify_list_pic");
    ConfigKey cloudlistDeleteListV2Url = new ConfigKey("listen.cloudlistmodule.url.delete_list_v2");// 删除云歌单接口
    ConfigKey cloudlistAllFileUrl = new ConfigKey("listen.cloudlistmodule.url.get_list_all_file"); // 获取云歌单的所有歌曲
    /**
     * The unversioned and _v4 all-file keys coexist as two strings that differ only by the suffix.
     */
    ConfigKey cloudlistAllFileV4Url = new ConfigKey("listen.cloudlistmodule.url.get_list_all_file_v4"); // 获取云歌单的所有歌曲
    ConfigKey cloudlistAddSongV3Url = new ConfigKey("listen.cloudlistmodule.url.add_song_v3");// 向云歌单添加歌曲
    ConfigKey cloudlistAddSongV6Url = new ConfigKey("listen.cloudlistmodule.url.add_song_v6");// v6,使用classids
    ConfigKey cloudlistDeleteSongsV4Url = new ConfigKey("listen.cloudlistmodule.url.delete_songs_v4");// 删除云歌单歌曲

    ConfigKey showOtherCloudlist = new ConfigKey("listen.switchparam.show_other_cloudlist"); // 查看其他人云歌单

    ConfigKey mvThumbUrl = new ConfigKey("listen.mvmodule.url.thumb");// MV图片连接

    /**
     * Four rank URL keys under listen.rankmodule.url, each a separate string: list,
     * home_page_list, list_v2 and list_v7.
     */
    ConfigKey rankListUrl = new ConfigKey("listen.rankmodule.url.list");// 排行榜

    ConfigKey rankHomePageListUrl = new ConfigKey("listen.rankmodule.url.home_page_list");// 排行榜

    ConfigKey rankListV2Url = new ConfigKey("listen.rankmodule.url.list_v2");// 无损音乐

    ConfigKey rankListV7Url = new ConfigKey("listen.rankmodule.url.list_v7");// 无损音乐

    ConfigKey rankNewsongFeedV2Url = new ConfigKey("listen.rankmodule.url.newsong_feed_v2");// 新歌速递v2

    /**
     * The newsong play filter uses listen.otherparam, while the three force_song filters below use
     * listen.newsong; all four strings end in filter_day.
     */
    ConfigKey newsongPlayFilterDay = new ConfigKey("listen.otherparam.newsong_play_filter_day");// 新歌播放去重时间

    ConfigKey forceSongShowFilterDay = new ConfigKey("listen.newsong.force_song_show_filter_day");// 强推展现去重时间

    ConfigKey forceSongPlayFilterDay = new ConfigKey("listen.newsong.force_song_play_filter_day");// 强推播放去重时间

    ConfigKey forceSongInterestFilterDay = new ConfigKey("listen.newsong.force_song_interest_filter_day");// 强推左滑拦截去重时间

    /**
     * Under listen.usermodule.token, with no url segment.
     */
    ConfigKey midTokenKey = new ConfigKey("listen.usermodule.token.get_mid_token");

    /**
     * APM and bi sample keys under listen.sampleparam; the two bi black-list keys differ only in
     * of_task_id versus inthread_task_id.
     */
    ConfigKey apmBlackName = new ConfigKey("listen.sampleparam.apm_black_name");
    ConfigKey biBlackListOfTaskId = new ConfigKey("listen.sampleparam.bi.black_list_of_task_id");
    ConfigKey biBlackListInthreadTaskId = new ConfigKey("listen.sampleparam.bi.black_list_inthread_task_id");
    ConfigKey apmSample = new ConfigKey("listen.sampleparam.apm");// 是否上报apm监控
    /**
     * apm and apm_special are two keys. The same plain and special split recurs for performance,
     * erm, red_loading, load_info and interface_monitor.
     */
    ConfigKey apmSpecialSample = new ConfigKey("listen.sampleparam.apm_special");

    ConfigKey trackPlayercoreError = new ConfigKey("listen.switchparam.track_playercore_error");// 播放核心接入错误跟踪错误珊抽样
    ConfigKey openMultiAudio = new ConfigKey("listen.switchparam.play.open_multi_audio"); // 是否开启货车登录多音频部分UI 0关闭 1 开启
    ConfigKey autoLocatePageIds = new ConfigKey("listen.switchparam.auto_locate_page_ids"); // 货车登录自动定位收藏、最近、乐库0，1，2,3，其它关闭不定位
    ConfigKey setMusicMaxCache = new ConfigKey("listen.play.auto.set_music_max_cache"); // 设置歌曲最大缓存m
    ConfigKey aodPlaylist = new ConfigKey("listen.switchparam.play.aod_playlist"); // 货车登录增加AOD歌单歌曲 0关闭 1 开启
    ConfigKey carlyricInterval = new ConfigKey("listen.play.lyric.opt_carlyric_interval"); // 车机的玄幻开关控制歌词的刷新率，单位秒,0 2 3 4
    /**
     * The two check keys are the only ones under listen.play.check.
     */
    ConfigKey checkSongQuality = new ConfigKey("listen.play.check.song_quality");//是否校验歌曲
    ConfigKey checkSongInvalidCut = new ConfigKey("listen.play.check.song_invalid_cut");//是否剪短歌曲以解决播放不了问题

    /**
     * These two use listen.switch.play, the same segment as openMgg and the MID_END_PERCENT keys
     * further down.
     */
    ConfigKey optPlayQueue = new ConfigKey("listen.switch.play.opt_play_queue");
    ConfigKey openOgg = new ConfigKey("listen.switch.play.open_ogg");
    /**
     * The buffer optimize keys split by content (audio or book) and by first or second buffer,
     * with an hd variant for the first audio buffer only. Each combination is its own key, and
     * there is no book first-buffer key among them.
     */
    ConfigKey audioPlayerSecondBufferOptimize = new ConfigKey("listen.otherparam.audio.player_second_buffer_optimize");
    ConfigKey bookPlayerSecondBufferOptimize = new ConfigKey("listen.otherparam.book.player_second_buffer_optimize");
    ConfigKey audioPlayerFirstBufferOptimize = new ConfigKey("listen.otherparam.audio.player_first_buffer_optimize");
    ConfigKey audioPlayerHdFirstBufferOptimize = new ConfigKey("listen.otherparam.audio.player_hd_first_buffer_optimize");
    /**
     * Download head seconds come as three keys (song hd, song quality, book quality), and the
     * non_cdn_peak_usage_period keys below follow the same song and book split.
     */
    ConfigKey songHdDownloadHeadSeconds = new ConfigKey("listen.otherparam.song.hd_download_head_seconds");
    ConfigKey songQualityDownloadHeadSeconds = new ConfigKey("listen.otherparam.song.quality_download_head_seconds");
    ConfigKey bookQualityDownloadHeadSeconds = new ConfigKey("listen.otherparam.book.quality_download_head_seconds");
    ConfigKey songNonCdnPeakUsagePeriod = new ConfigKey("listen.otherparam.song.non_cdn_peak_usage_period");
    ConfigKey bookNonCdnPeakUsagePeriod = new ConfigKey("listen.otherparam.book.non_cdn_peak_usage_period");
    ConfigKey seamlessPlay = new ConfigKey("listen.otherparam.player.seamlessplay");

    /**
     * Five keys under listen.cluster. The first string ends in all_swtich, spelled that way in the
     * key, and the same spelling recurs in RallaTia.
     */
    interface Cluster {
        ConfigKey clusterAllSwitch = new ConfigKey("listen.cluster.all_swtich");
        ConfigKey clusterPickRate = new ConfigKey("listen.cluster.pick_rate");
        ConfigKey clusterBackSwitch = new ConfigKey("listen.cluster.back_switch");
        ConfigKey clusterMinCollectionInterval = new ConfigKey("listen.cluster.min_collection_interval");
        ConfigKey clusterBiPickRate = new ConfigKey("listen.cluster.bi_pick_rate");
    }

    /**
     * Differs from Mini.listen_switch_play_config only by the realtime prefix; they are two keys,
     * one a ConfigKey and one a String.
     */
    ConfigKey realtimePlayConfig = new ConfigKey("realtime.listen.switch.play.config");
    ConfigKey playerBufferBi = new ConfigKey("listen.otherparam.player_buffer_bi");
    ConfigKey playallApm = new ConfigKey("listen.switch.playall.apm");
    ConfigKey openMgg = new ConfigKey("listen.switch.play.open_mgg");
    /**
     * The string mixes camel case (leisureTime) into an otherwise snake_case key, and that casing
     * is part of the name.
     */
    ConfigKey preDownloadLeisureTime = new ConfigKey("realtime.listen.switch.play.pre_download_leisureTime");

    ConfigKey searchMvUrl = new ConfigKey("listen.searchmodule.url.mv");// 搜索MV

    /**
     * This key and useMixedRecommendMv below are both entries of OnTimeUpdateKeys, read there
     * through name.
     */
    ConfigKey newMvDetailCompose = new ConfigKey("listen.switchparam.new_mv_detail_compose");

    ConfigKey useMixedRecommendMv = new ConfigKey("listen.switchparam.use_mixed_recommend_mv");

    ConfigKey searchSongUrl = new ConfigKey("listen.searchmodule.url.song");// 搜索歌曲

    ConfigKey searchTipsUrl = new ConfigKey("listen.searchmodule.url.tips");// 搜索提示

    /**
     * The image URL keys here differ by small suffixes: album_singer_cdn, album_singer_cdn_v2 and
     * album_singer_cdn_2 are three separate strings, as are singer_cdn_byaudio and
     * singer_cdn_byauthor.
     */
    ConfigKey authorImageV2Url = new ConfigKey("listen.image.url.author_image_v2");

    ConfigKey albumSingerCdnUrl = new ConfigKey("listen.image.url.album_singer_cdn");

    ConfigKey albumSingerCdnV2Url = new ConfigKey("listen.image.url.album_singer_cdn_v2");

    ConfigKey albumSingerCdn2Url = new ConfigKey("listen.image.url.album_singer_cdn_2");

    ConfigKey singerCdnByAudioUrl = new ConfigKey("listen.image.url.singer_cdn_byaudio");

    ConfigKey singerCdnByAuthorUrl = new ConfigKey("listen.image.url.singer_cdn_byauthor");

    /**
     * Under listen.image.author, not listen.image.url like its neighbours.
     */
    ConfigKey authorAudioCdnV2Url = new ConfigKey("listen.image.author.audio_cdn_v2");

    ConfigKey singerPhotoPreUrl = new ConfigKey("listen.image.url.singer_photo_pre");

    ConfigKey singerLibUrl = new ConfigKey("listen.singermodule.url.lib");// 歌手库

    ConfigKey specialSongUrl = new ConfigKey("listen.specialmodule.url.song");// 歌单内歌曲

    ConfigKey statsBehaviorUrl = new ConfigKey("listen.statsmodule.url.behavior");// 行为

    ConfigKey statsCrashUrl = new ConfigKey("listen.statsmodule.url.crash");// 异常

    ConfigKey statsExceptionCollectUrl = new ConfigKey("listen.statsmodule.url.exceptioncollect");// 异常

    ConfigKey statsKgmUrl = new ConfigKey("listen.statsmodule.url.kgm");// 最近在听

    ConfigKey statsPlayAgoUrl = new ConfigKey("listen.statsmodule.url.playago");

    ConfigKey statsPlayTodayUrl = new ConfigKey("listen.statsmodule.url.playtoday"); // 今天播放过的歌曲

    ConfigKey statsUseUrl = new ConfigKey("listen.statsmodule.url.use");// 用户使用时间统计

    /**
     * audiotracker and audiotrackerv2 differ only by a v2 suffix with no underscore.
     */
    ConfigKey audioTrackerUrl = new ConfigKey("listen.storagemodule.url.audiotracker");// 音频下载

    ConfigKey audioTrackerV2Url = new ConfigKey("listen.storagemodule.url.audiotrackerv2");// 音频下载

    ConfigKey mvTrackerUrl = new ConfigKey("listen.storagemodule.url.mvtracker");// MV下载

    ConfigKey updateCheckV2Url = new ConfigKey("listen.updatemodule.url.check_v2");// 更新版本,用于在线相关

    /**
     * The same check_mobile_v4 ending appears under two modules, usermodule.url and
     * userinfoservicemodule.url, as two keys.
     */
    ConfigKey userCheckMobileV4Url = new ConfigKey("listen.usermodule.url.check_mobile_v4");// 验证手机号码

    ConfigKey userinfoCheckMobileV4Url = new ConfigKey("listen.userinfoservicemodule.url.check_mobile_v4");// 验证手机号码
    /**
     * The code check keys use usermodule.login, not usermodule.url, and the V4 one below is a
     * separate string with a _v4 suffix.
     */
    ConfigKey loginCheckMobileCode = new ConfigKey("listen.usermodule.login.check_mobile_code");    // 验证验证码是否正确

    ConfigKey loginCheckMobileCodeV4 = new ConfigKey("listen.usermodule.login.check_mobile_code_v4");    // 验证验证码是否正确V4

    ConfigKey utilCrashV2Url = new ConfigKey("listen.utilmodule.url.crashv2"); // 发送crash log

    /**
     * The capture keys all share listen.switchparam, including capture_net_url, whose string
     * contains url but whose module is switchparam; utilThumbUrl below is under utilmodule.url.
     */
    ConfigKey captureAllow = new ConfigKey("listen.switchparam.capture_allow");// 允许截屏

    ConfigKey captureAllowV2 = new ConfigKey("listen.switchparam.capture_allow_v2"); // 允许截屏v2

    ConfigKey captureConfig = new ConfigKey("listen.switchparam.capture_config"); // 截屏配置

    ConfigKey captureNetUrl = new ConfigKey("listen.switchparam.capture_net_url");

    ConfigKey utilThumbUrl = new ConfigKey("listen.utilmodule.url.thumb");// 截图地址

    ConfigKey vipPrivilegeUrl = new ConfigKey("listen.vipmodule.url.privilege"); // VIP权益列表

    ConfigKey notLibFavShowFuncNum = new ConfigKey("listen.switch.not_lib_fav_show_func_num");// 乐库和收藏顶部显示的功能模块个数

    ConfigKey scandirBlacklist = new ConfigKey("listen.otherparam.scandir_blacklist"); // 扫描黑名单

    /**
     * Three usersdkparam keys under one sub-segment, ending in appid, appkey and apprsa.
     */
    ConfigKey puluAppId = new ConfigKey("listen.usersdkparam.pulu.appid"); // AppId

    ConfigKey puluAppKey = new ConfigKey("listen.usersdkparam.pulu.appkey"); // AppKey

    ConfigKey puluAppRsa = new ConfigKey("listen.usersdkparam.pulu.apprsa"); // rsa

    ConfigKey sendKpiOperatorOnlyWifiNet = new ConfigKey("listen.switchparam.send_kpi_operator_only_wifi_net"); // 下发kpi操作是否只下发报表数据量少的操作

    /**
     * Token, quick-token and openplat login keys sit under listen.usermodule.login with version
     * suffixes; the three keys after them add one more segment before v1.
     */
    ConfigKey loginByTokenV5 = new ConfigKey("listen.usermodule.login.by_token_v5");

    ConfigKey loginByQuickTokenV1 = new ConfigKey("listen.usermodule.login.by_quick_token_v1");

    ConfigKey loginByOpenplatV6 = new ConfigKey("listen.usermodule.login.by_openplat_v6");

    ConfigKey loginByOpenplatAikstarV1 = new ConfigKey("listen.usermodule.login.by_openplat_aikstar_v1");

    ConfigKey loginByVerifycodeAikstarV1 = new ConfigKey("listen.usermodule.login.by_verifycode_aikstar_v1");

    ConfigKey loginByMobileAikstarV1 = new ConfigKey("listen.usermodule.login.by_mobile_aikstar_v1");

    /**
     * pwdstrength here and pwdstrengthbyid further down are separate usermodule.url keys.
     */
    ConfigKey pwdStrengthUrl = new ConfigKey("listen.usermodule.url.pwdstrength");

    /**
     * These userinfo keys sit under listen.relation.url, the same module as the follow and
     * relation keys later in the interface.
     */
    ConfigKey getMyUserinfoUrl = new ConfigKey("listen.relation.url.get_my_userinfo");// 头像

    ConfigKey getMyUserinfoV2Url = new ConfigKey("listen.relation.url.get_my_userinfo_v2");// 头像

    /**
     * Registration keys use listen.usermodule.reg. byemail and bymobile have no underscore, while
     * by_username_v2 and by_mobile_code_v4 do.
     */
    ConfigKey regByUsernameV2 = new ConfigKey("listen.usermodule.reg.by_username_v2"); // 注册接口V2

    ConfigKey regByEmail = new ConfigKey("listen.usermodule.reg.byemail"); // 邮箱注册

    ConfigKey regByMobile = new ConfigKey("listen.usermodule.reg.bymobile"); // 手机注册

    ConfigKey regByMobileCodeV4 = new ConfigKey("listen.usermodule.reg.by_mobile_code_v4");

    /**
     * Update keys use listen.usermodule.update; userinfo_v5 and userinfo are two keys, and
     * updateOtherinfoUrl below is under relation.url instead.
     */
    ConfigKey updateUserinfoV5 = new ConfigKey("listen.usermodule.update.userinfo_v5");

    ConfigKey updateUserinfo = new ConfigKey("listen.usermodule.update.userinfo");// 更新个人资料

    ConfigKey updateOtherinfoUrl = new ConfigKey("listen.relation.url.update_otherinfo");// 更新个人资料

    /**
     * Mobile and email update keys come in pairs, loginmobile with oldmobile and loginemail with
     * secureemail; loginmobilev3 further down is another, separate string.
     */
    ConfigKey updateLoginMobile = new ConfigKey("listen.usermodule.update.loginmobile");

    ConfigKey updateOldMobile = new ConfigKey("listen.usermodule.update.oldmobile");

    ConfigKey updateLoginEmail = new ConfigKey("listen.usermodule.update.loginemail");

    ConfigKey updateSecureEmail = new ConfigKey("listen.usermodule.update.secureemail");

    ConfigKey sendUpdateLoginEmailUrl = new ConfigKey("listen.usermodule.url.sendupdateloginemail");

    ConfigKey sendOldEmailUrl = new ConfigKey("listen.usermodule.url.sendoldemail");

    ConfigKey sendUpdateSecurityEmailUrl = new ConfigKey("listen.usermodule.url.sendupdatesecurityemail");

    ConfigKey retrievePwdV3Url = new ConfigKey("listen.usermodule.url.retrievepwdv3");  // 找回密码接口v3

    ConfigKey setSecretQuestion = new ConfigKey("listen.usermodule.update.setsecretquestion");// 设置密码问题

    /**
     * passwdv2 and passwdv4 are distinct keys, and setpwd_v3 under usermodule.url later is yet
     * another password key.
     */
    ConfigKey updatePasswdV2 = new ConfigKey("listen.usermodule.update.passwdv2");// 更新密码V2

    ConfigKey updatePasswdV4 = new ConfigKey("listen.usermodule.update.passwdv4");// 更新密码V4

    ConfigKey verifySmsCode = new ConfigKey("listen.usermodule.verify.smscode");    // 验证短信验证码是否正确

    ConfigKey resetPwdMobile = new ConfigKey("listen.usermodule.update.reset_pwd_mobile"); // 找回密码设置新密码接口

    ConfigKey resetPwdMobileV3 = new ConfigKey("listen.usermodule.update.reset_pwd_mobile_v3"); // 找回密码设置新密码接口V3

    /**
     * The two websocket URL keys are under common.websocket.url; one string ends in v2_wss and the
     * other in backup_v2.
     */
    ConfigKey onlineMobileV2WssUrl = new ConfigKey("common.websocket.url.online_mobile_v2_wss"); // 长连接基础地址

    ConfigKey onlineMobileBackupV2Url = new ConfigKey("common.websocket.url.online_mobile_backup_v2"); // 长连接基础地址

    /**
     * online_pull_interval and pullinterval are separate common.message keys, one with underscores
     * and one without; pull_global_interval and outline_pull_global_interval further down are two
     * more.
     */
    ConfigKey onlinePullInterval = new ConfigKey("common.message.online_pull_interval"); // 增值消息拉取间隔

    ConfigKey pullInterval = new ConfigKey("common.message.pullinterval"); // 增值消息拉取间隔

    /**
     * Under the ktv namespace; the bss keys later use ktv.common.
     */
    ConfigKey ktvTrackerUrl = new ConfigKey("ktv.opus.url.trackerktv");

    ConfigKey walletDefaultUrl = new ConfigKey("listen.wallet.url.default"); // 钱包默认地址

    /**
     * Gateway keys are under listen.gateway. Only the first has a url segment, and the retry,
     * domain and ping keys sit directly under the module.
     */
    ConfigKey gatewayAckV2Url = new ConfigKey("listen.gateway.url.ackv2"); // ACK API

    ConfigKey gatewayRetryTimeV2 = new ConfigKey("listen.gateway.retrytimev2"); // ACK重试次数

    ConfigKey gatewayAckDomainBackup = new ConfigKey("listen.gateway.ackdomainbackup"); // ack domain地址备份

    ConfigKey gatewayAckRandomPingKugou = new ConfigKey("listen.gateway.ack_random_ping_kugou"); // ack ping 主域名次数

    ConfigKey gatewayAckRandomPingOtherDomain = new ConfigKey("listen.gateway.ack_random_ping_other_domain"); //ack ping 备用域名的次数

    /**
     * A nested holder for a single array, keeping the gathered names apart from the single keys
     * around it.
     */
    interface OnTimeUpdateKeys {
        /**
         * Holds key names as Strings. ConfigKey entries contribute their name field and Mini
         * entries their String value, so a ConfigKey added here needs .name. The array refers to
         * keys declared later in the outer interface, which works because OnTimeUpdateKeys is its
         * own class and reading those fields first completes the initialization of
         * CommonConfigKeys. It has 21 entries, none repeated, in initializer order.
         */
        String[] timeUpdateKeyNames = {
                cursorId.name,
                Mini.listen_switchparam_ui_gray_mode_info,
                Mini.listen_switchparam_ui_gray_mode_min_api_level,
                Mini.listen_switchparam_ui_gray_mode_blacklist,
                newMvDetailCompose.name,
                useMixedRecommendMv.name,
                Mini.listen_otherparam_tme_abtest_enabled,
                Mini.listen_otherparam_ting_tab_bubble_config,
                tmeAbtestInterval.name,
                kg11MainrecAlltabDatashow.name,
                kg11HomeIconEntryConfig.name,
                kg11HomeIconEntryConfigV2.name,
                kg11HomeBanenrAbtest.name,
                recSilentVersion.name,
                recSilentImgPreload.name,
                Mini.listen_otherparam_multiplex_enabled,
                Mini.listen_switchparam_ting_card_rank_switch,
                Mini.listen_switchparam_ting_post_at_front_enabled,
                Mini.listen_otherparam_pre_rec_body_enabled,
                Mini.listen_otherparam_ting_rec_config_enabled,
                Mini.listen_switchparam_ting_pre_tab_enabled,
        };
    }

    ConfigKey multiNetworkCard = new ConfigKey("common.switchparam.multi_network_card");// 双卡网络

    ConfigKey mainLiveSongBubbleEntry = new ConfigKey("common.switchparam.main_live_song_bubble.entry"); // 近期在听K歌冒泡入口配置

    /**
     * The three H5 keys share common.switchparam, but the offline config URL adds a url segment
     * before its last part.
     */
    ConfigKey h5OfflineInterceptEnable = new ConfigKey("common.switchparam.h5_offline_intercept.enable");// H5离线包请求拦截功能总开关
    ConfigKey h5DalteLixConfig = new ConfigKey("common.switchparam.h5.res_download_config");// H5资源下载配置
    ConfigKey h5OfflineConfigUrl = new ConfigKey("common.switchparam.url.h5_offline_config");// H5离线包地址(会员开通 开播设置)


    ConfigKey monitorBusinessLoadFinish = new ConfigKey("listen.switchparam.monitor_business_load_finish");

    ConfigKey albumUrlSize = new ConfigKey("listen.switchparam.album_url_size");

    ConfigKey pwdStrengthByIdUrl = new ConfigKey("listen.usermodule.url.pwdstrengthbyid");

    /**
     * Log URL keys use listen.statsmodule.url with v2 joined without an underscore: dchannelgenv2,
     * apmchannelpostv2, dchannelpostv2, emchannelpostv2.
     */
    ConfigKey dchannelGenV2Url = new ConfigKey("listen.statsmodule.url.dchannelgenv2"); // 日志文件生成地址V2

    ConfigKey apmChannelPostV2Url = new ConfigKey("listen.statsmodule.url.apmchannelpostv2"); // 日志文件上传地址V2

    ConfigKey dchannelPostV2Url = new ConfigKey("listen.statsmodule.url.dchannelpostv2"); // 上传日志地址

    ConfigKey emchannelPostV2Url = new ConfigKey("listen.statsmodule.url.emchannelpostv2"); // 日志文件上传地址V2

    ConfigKey rollbackMiniversionUrl = new ConfigKey("listen.statsmodule.url.rollback_miniversion"); // 回退miniversion接口

    /**
     * These two use the short listen.statsmodule.d sub-segment, followed by post and qrydid.
     */
    ConfigKey statsDPost = new ConfigKey("listen.statsmodule.d.post");

    ConfigKey statsDQryDid = new ConfigKey("listen.statsmodule.d.qrydid");

    ConfigKey networkDetectV2Url = new ConfigKey("listen.utilmodule.url.networkdetect_v2"); // 网络检测接口

    ConfigKey setPwdV3Url = new ConfigKey("listen.usermodule.url.setpwd_v3");

    ConfigKey updateLoginMobileV3 = new ConfigKey("listen.usermodule.update.loginmobilev3"); // 更换新手机V3

    /**
     * Message center keys use three sub-segments: listen.mcenter.url for URLs,
     * listen.mcenter.message for fetch, receipt and recalls, and listen.mcenter.chat for the chat
     * reply.
     */
    ConfigKey mcenterHistoryV2Url = new ConfigKey("listen.mcenter.url.history_v2");

    /**
     * This key and msgtagV3BatchHistory sit under the show namespace, outside listen, though they
     * are declared among the message keys.
     */
    ConfigKey msgtagV3History = new ConfigKey("show.mobile_msg.msgtag_v3.history");

    ConfigKey mcenterFetchV3 = new ConfigKey("listen.mcenter.message.fetch_v3"); // 拉取消息

    ConfigKey mcenterMultiHistoryV2Url = new ConfigKey("listen.mcenter.url.multi_history_v2");

    ConfigKey msgtagV3BatchHistory = new ConfigKey("show.mobile_msg.msgtag_v3.batch_history");// 感知实体拉取消息V3接口

    ConfigKey mcenterSyncPollUrl = new ConfigKey("listen.mcenter.url.sync_poll");

    ConfigKey mcenterSyncPullUrl = new ConfigKey("listen.mcenter.url.sync_pull"); // 获取同步流

    ConfigKey mcenterReadV3Url = new ConfigKey("listen.mcenter.url.read_v3");

    ConfigKey mcenterSettingQryAllUrl = new ConfigKey("listen.mcenter.url.setting_qryall");

    ConfigKey mcenterTagQryListUrl = new ConfigKey("listen.mcenter.url.tag_qrylist");

    ConfigKey mcenterSettingDisturbUrl = new ConfigKey("listen.mcenter.url.setting_disturb"); // 获取用户消息免打扰设置

    ConfigKey mcenterSettingSessionCollapseUrl = new ConfigKey("listen.mcenter.url.setting_session_collapse"); // 获取用户消息折叠设置

    ConfigKey mcenterDelTagV3Url = new ConfigKey("listen.mcenter.url.del_tag_v3");

    ConfigKey mcenterDelMsgV3Url = new ConfigKey("listen.mcenter.url.del_msg_v3");

    ConfigKey mcenterReceiptV3 = new ConfigKey("listen.mcenter.message.receipt_v3"); // 收到信息回执 区分群信息与个人信息

    ConfigKey mcenterRecalls = new ConfigKey("listen.mcenter.message.recalls"); //撤销消息

    /**
     * Four keys under ktv.common.bss, an authorization key and an upload key, each in a plain form
     * and a _new form.
     */
    ConfigKey ktvBssAuthorization = new ConfigKey("ktv.common.bss.authorization");// 图片上传组织名，老秘钥
    ConfigKey ktvBssAuthorizationNew = new ConfigKey("ktv.common.bss.authorization_new");// 图片上传组织名，新秘钥
    ConfigKey ktvBssUpload = new ConfigKey("ktv.common.bss.upload");// 图片上传地址，老秘钥
    ConfigKey ktvBssUploadNew = new ConfigKey("ktv.common.bss.upload_new");// 图片上传地址，新秘钥

    /**
     * These two upload keys repeat the upload and upload_new pair, and the voice and image domain
     * keys below share their listen module and bss segment.
     */
    ConfigKey kugroup2BssUpload = new ConfigKey("listen.kugroup2.bss.upload");
    ConfigKey kugroup2BssUploadNew = new ConfigKey("listen.kugroup2.bss.upload_new");

    ConfigKey mcenterChatRecallUrl = new ConfigKey("listen.mcenter.url.chat_recall"); // 用户消息撤回

    ConfigKey kugroup2BssVoiceDomain = new ConfigKey("listen.kugroup2.bss.voice_domain"); // 聊天语音消息上传域名

    ConfigKey kugroup2BssImgDomain = new ConfigKey("listen.kugroup2.bss.img_domain"); // 聊天图片消息上传域名

    ConfigKey mcenterChatSendV1Url = new ConfigKey("listen.mcenter.url.chat_send_v1"); // 私信发送地址 根据MsgTag区分 切换到 mCenter 2.0 版本推送库

    ConfigKey mcenterChatReplyV3 = new ConfigKey("listen.mcenter.chat.reply_v3"); // 发送私信回执

    ConfigKey mcenterReplyV3Url = new ConfigKey("listen.mcenter.url.reply_v3"); // 用户消息回执

    ConfigKey swipeTabViewLayout = new ConfigKey("listen.switchparam.swipetabview_layout");

    ConfigKey sampleMessage = new ConfigKey("listen.sampleparam.message");// 消息上报

    ConfigKey musicmallBuySummery = new ConfigKey("listen.musicstore.musicmall.buy_summery"); // 推荐专辑再请求一次，获取购买后的信息

    /**
     * follow_list_v3 is declared after this v4 key; each is its own key under listen.relation.url.
     */
    ConfigKey followListV4Url = new ConfigKey("listen.relation.url.follow_list_v4");

    ConfigKey singerlistUrl = new ConfigKey("listen.cloudlistmodule.url.get_singerlist");

    ConfigKey identityStatusListUrl = new ConfigKey("listen.identity.url.get_status_list");

    ConfigKey identityStatusListV2Url = new ConfigKey("listen.identity.url.get_status_list_v2"); // 批量获取感知实体状态

    ConfigKey followListV3Url = new ConfigKey("listen.relation.url.follow_list_v3");

    ConfigKey followV2Url = new ConfigKey("listen.relation.url.follow_v2");

    ConfigKey unfollowUrl = new ConfigKey("listen.relation.url.unfollow"); // 取消关注

    /**
     * Three ucenter URL keys: get_my_info, get_ta_info_v2 and get_visitors_simple.
     */
    ConfigKey ucenterMyInfoUrl = new ConfigKey("listen.ucenter.url.get_my_info");

    ConfigKey ucenterTaInfoV2Url = new ConfigKey("listen.ucenter.url.get_ta_info_v2");

    ConfigKey ucenterVisitorsSimpleUrl = new ConfigKey("listen.ucenter.url.get_visitors_simple");

    /**
     * Under usermodule.url, not ucenter.
     */
    ConfigKey currentEligibilityUrl = new ConfigKey("listen.usermodule.url.get_current_eligibility");

    ConfigKey ucenterAuthJsonV2Url = new ConfigKey("listen.ucenter.url.get_auth_json_v2"); // 个人中心协议接口

    ConfigKey relationInfoListUrl = new ConfigKey("listen.relation.url.info_list");// 关系数据

    ConfigKey relationGetRelUrl = new ConfigKey("listen.relation.url.get_rel"); // 获取用户关系详情

    ConfigKey relationGetRelV2Url = new ConfigKey("listen.relation.url.get_rel_v2"); // 获取用户关系详情

    /**
     * hotfix_patch and hotfix_patch_v2 are separate utilmodule.url keys.
     */
    ConfigKey hotfixPatchUrl = new ConfigKey("listen.utilmodule.url.hotfix_patch"); // 热修复检测

    ConfigKey hotfixPatchV2Url = new ConfigKey("listen.utilmodule.url.hotfix_patch_v2"); // 热修复检测V2

    /**
     * This switchparam key and the vipmodule.url key below share the channel_presented_vip ending
     * but are different strings in different modules.
     */
    ConfigKey channelPresentedVip = new ConfigKey("listen.switchparam.channel_presented_vip"); // 渠道赠送VIP的渠道码

    ConfigKey channelPresentedVipUrl = new ConfigKey("listen.vipmodule.url.channel_presented_vip"); // 渠道赠送VIP

    ConfigKey mcenterPullOperatedInterval = new ConfigKey("listen.mcenter.pull_operated_interval"); // 拉取operated消息的间隔

    ConfigKey weakNetworkUseCache = new ConfigKey("listen.switchparam.weak_network_use_cache"); // 弱网络情况下优选缓存

    ConfigKey allowKugouAccountRegister = new ConfigKey("listen.switchparam.allow_kugou_account_register");// 是否允许使用官方账号名注册

    ConfigKey mobileRegAutoSendCaptcha = new ConfigKey("listen.switchparam.mobile_reg_auto_send_captcha");// 手机号码注册时是否自动发送验证码的开关:

    ConfigKey thirdpartyLoginBindMobileSkip = new ConfigKey("listen.switchparam.thirdparty_login_bind_mobile_skip");// 第三方登录后强制绑定手机是否跳过:

    ConfigKey loginHistoryUserEnable = new ConfigKey("listen.switchparam.login_history_user_enable");

    ConfigKey playbarRtEnable = new ConfigKey("listen.switchparam.playbar_rt_enable");

    ConfigKey fileLostUrl = new ConfigKey("listen.statsmodule.url.file_lost"); // 严重文件异常上报

    ConfigKey appFileDelete = new ConfigKey("listen.sampleparam.app_file_delete"); // app关键文件被删除上报

    /**
     * The patch and apk update keys each come as a base string and a _v2 string under
     * listen.utilmodule.url.
     */
    ConfigKey updatePatchUrl = new ConfigKey("listen.utilmodule.url.update_patch"); // app增量更新

    ConfigKey updatePatchV2Url = new ConfigKey("listen.utilmodule.url.update_patch_v2"); // app增量更新V2

    ConfigKey updateApkUrl = new ConfigKey("listen.utilmodule.url.update_apk"); // app全量更新

    ConfigKey updateApkV2Url = new ConfigKey("listen.utilmodule.url.update_apk_v2"); // app全量更新

    ConfigKey audioClimaxUrl = new ConfigKey("listen.song.url.audio_climax"); // 音频概览

    /**
     * smscode_v3 and smscode_v4 join verifySmsCode above as three separate usermodule.verify keys.
     */
    ConfigKey verifySmsCodeV3 = new ConfigKey("listen.usermodule.verify.smscode_v3"); // 验证短信验证码是否正确V3

    ConfigKey verifySmsCodeV4 = new ConfigKey("listen.usermodule.verify.smscode_v4"); // 验证码接口V4

    ConfigKey sendMobileCodeV8Url = new ConfigKey("listen.usermodule.url.send_mobile_code_v8"); // 发送短信验证码接口

    ConfigKey loginByVerifycodeV7 = new ConfigKey("listen.usermodule.login.by_verifycode_v7"); // 接口(验证码登录接口）

    ConfigKey loginByMobileV4 = new ConfigKey("listen.usermodule.login.by_mobile_v4"); // 接口(登录接口).

    /**
     * enable_bg_token_auto_update and disabled_token_auto_update are independent keys; nothing in
     * this file makes one the negation of the other.
     */
    ConfigKey enableBgTokenAutoUpdate = new ConfigKey("listen.switchparam.enable_bg_token_auto_update"); // 使用后台token自动更新的接口
    ConfigKey disabledTokenAutoUpdate = new ConfigKey("listen.switchparam.disabled_token_auto_update"); // 禁用定时更换式token
    ConfigKey tokenAutoUpdateTime = new ConfigKey("listen.switchparam.token_auto_update_time"); // 修改定时轮换token时间,（s)

    ConfigKey bindOpenplatIdUrl = new ConfigKey("listen.usermodule.url.bind_openplatid"); // 绑定openplatid的地址

    ConfigKey unbindOpenplatIdUrl = new ConfigKey("listen.usermodule.url.unbind_openplatid"); // 解绑openplatid地址

    /**
     * match_by_audio and match_by_audio_v2 are both under listen.mvmodule.video.
     */
    ConfigKey matchByAudio = new ConfigKey("listen.mvmodule.video.match_by_audio"); // mv关联音频

    ConfigKey matchByAudioV2 = new ConfigKey("listen.mvmodule.video.match_by_audio_v2");

    /**
     * The only key under listen.utilmodule.so.
     */
    ConfigKey soPatchV2 = new ConfigKey("listen.utilmodule.so.patch_v2");

    /**
     * Grade info comes as an unversioned key, a v2 key and a v4 key; there is no v3 key here.
     */
    ConfigKey getGradeInfoUrl = new ConfigKey("listen.usermodule.url.get_grade_info"); // 获取等级接口

    ConfigKey getGradeInfoV2Url = new ConfigKey("listen.usermodule.url.get_grade_info_v2"); // 获取等级接口v2

    ConfigKey getGradeInfoV4Url = new ConfigKey("listen.usermodule.url.get_grade_info_v4"); // 获取等级接口v4

    ConfigKey getLoginExtendInfoV2Url = new ConfigKey("listen.usermodule.url.get_login_extend_info_v2"); // 获取登录拓展信息

    ConfigKey bindertimeData = new ConfigKey("listen.otherparam.bindertime_data"); // 给bindbertime 精确上报数据的接口

    ConfigKey requestFo = new ConfigKey("listen.switchparam.requestfo");// 是否允许请求服务器集群

    ConfigKey configReport = new ConfigKey("listen.switchparam.configreport");// 设备参数上报日志

    ConfigKey threadMonitor = new ConfigKey("listen.switchparam.threadmonitor");// 线程上报日志

    /**
     * The two js collect keys are under listen.statsmodule.js, one plain and one ending in _https.
     */
    ConfigKey jsKgcollect = new ConfigKey("listen.statsmodule.js.kgcollect");// js 接口打点日志

    ConfigKey jsKgcollectHttps = new ConfigKey("listen.statsmodule.js.kgcollect_https"); // js接口打点日志  https
    ConfigKey getImgCodeExV2Url = new ConfigKey("listen.usermodule.url.get_img_code_ex_v2"); //风控获取图形验证码  动态地址V2

    ConfigKey loginByPwdV9 = new ConfigKey("listen.usermodule.login.by_pwd_v9"); // 密码登录新版v9接口

    ConfigKey uploadImgUrl = new ConfigKey("listen.utilmodule.url.uploadimg"); // 同步uploadimg

    /**
     * Four short video keys under show.mv.shortvideo, outside the listen namespace.
     */
    ConfigKey shortvideoFocusHasNew = new ConfigKey("show.mv.shortvideo.focus_has_new"); // 关注Tab实体下发

    ConfigKey shortvideoUserRecommend = new ConfigKey("show.mv.shortvideo.user_recommend"); // 推荐用户信息下发

    ConfigKey shortvideoFocusNewVideo = new ConfigKey("show.mv.shortvideo.focus_new_video"); // 关注Tab实体下发

    ConfigKey shortvideoFocusV2 = new ConfigKey("show.mv.shortvideo.focus_v2");

    ConfigKey unbindByVerifycodeUrl = new ConfigKey("listen.usermodule.url.unbind_by_verifycode"); // 用验证码绑定第三方

    ConfigKey unbindOpenplatIdByTokenUrl = new ConfigKey("listen.usermodule.url.unbind_openplatid_by_token"); // 用token解绑第三方

    /**
     * Under listen.unicommodule.url; the health check and proxy setting keys below use other
     * sub-segments of listen.unicommodule.
     */
    ConfigKey kcardNetAgentUrl = new ConfigKey("listen.unicommodule.url.kcardnetagent"); // 王卡代理配置接口

    ConfigKey cloudlistMusicGetVersion = new ConfigKey("listen.cloudlistmodule.music.get_version"); // 云盘下载显示版本标识

    ConfigKey cloudlistBssAuth = new ConfigKey("listen.cloudlistmodule.bss.auth"); // 云盘下载授权

    ConfigKey erm = new ConfigKey("listen.sampleparam.erm");// 每隔30秒上报内存信息

    ConfigKey ermSpecial = new ConfigKey("listen.sampleparam.erm_special");// 每隔1秒上报内存信息

    /**
     * red_loading_special and red_loading form a plain and special pair like erm and erm_special.
     */
    ConfigKey redLoadingSpecial = new ConfigKey("listen.sampleparam.red_loading_special");// 红weng提示消息时间抽样

    ConfigKey redLoading = new ConfigKey("listen.sampleparam.red_loading");// 上次更新时间早于1小时

    ConfigKey loadingDelayComm = new ConfigKey("listen.sampleparam.loading_delay_comm");// 其他加载抽样，例如星乐团，时间采样

    ConfigKey proxyHealthCheck = new ConfigKey("listen.unicommodule.king.proxy_health_check");// king卡健康检测地址

    ConfigKey proxyHealthCheckHttps = new ConfigKey("listen.unicommodule.king.proxy_health_check_https");// king卡健康检测地址ssl版本

    ConfigKey kingCardH5Free = new ConfigKey("listen.switchparam.king_card_h5_free");// 免流h5地址

    ConfigKey h5JsPrompt = new ConfigKey("listen.switchparam.h5_js_prompt");

    ConfigKey kingCardHeader = new ConfigKey("listen.switchparam.king_card_header"); // 王卡请求地址配置接口

    ConfigKey pullGlobalInterval = new ConfigKey("common.message.pull_global_interval");// 写扩散消息拉取间隔

    ConfigKey outlinePullGlobalInterval = new ConfigKey("common.message.outline_pull_global_interval"); // 写扩散消息离线拉取间隔

    ConfigKey showMessageCenter = new ConfigKey("listen.switchparam.show_message_center"); // 是否显示新消息中心

    ConfigKey messagePushConnect = new ConfigKey("listen.switchparam.message_push_connect"); // 消息系统推送连接连接

    ConfigKey kcardProxySettingV2 = new ConfigKey("listen.unicommodule.kcard.proxy_setting_v2"); // 新版免流配置

    ConfigKey appUpdateInterval = new ConfigKey("listen.otherparam.app_update_interval"); // 检测新版本间隔

    /**
     * interface_monitor and interface_monitor_special form another plain and special pair under
     * listen.sampleparam.
     */
    ConfigKey interfaceMonitor = new ConfigKey("listen.sampleparam.interface_monitor");// 网络请求的状态上报

    ConfigKey interfaceMonitorSpecial = new ConfigKey("listen.sampleparam.interface_monitor_special");// 网络请求的状态上报，指定地址

    ConfigKey verifyUserInfo = new ConfigKey("listen.usermodule.verifycode.verify_user_info");// 手机验证码验证接口

    ConfigKey verifySlide = new ConfigKey("listen.usermodule.static.verify_slide"); // 滑块验证码验证地址

    /**
     * Three sql_exec sample keys, split into normal, exception and performance.
     */
    ConfigKey sqlExecNormal = new ConfigKey("listen.sampleparam.sql_exec_normal");// sql执行监控 正常

    ConfigKey sqlExecException = new ConfigKey("listen.sampleparam.sql_exec_exception");// sql执行监控 异常

    ConfigKey sqlExecPerformance = new ConfigKey("listen.sampleparam.sql_exec_performance"); // sql执行监控 采样性能

    /**
     * uploadMainSqlV2 and realtimeSqlLoopDetector use the realtime.listen prefix, while
     * samplerUploadMainSql and sqlLoopDetector are listen keys under switchparam and otherparam.
     */
    ConfigKey uploadMainSqlV2 = new ConfigKey("realtime.listen.switchparam.upload_main_sql_v2"); // 主库监控SQL采样

    ConfigKey samplerUploadMainSql = new ConfigKey("listen.switchparam.sampler_upload_main_sql"); // 分流主库监控SQL采样

    ConfigKey realtimeSqlLoopDetector = new ConfigKey("realtime.listen.switchparam.sql_loop_detector"); // 死循环监控SQL采样(realtime侧)

    ConfigKey sqlLoopDetector = new ConfigKey("listen.otherparam.sql_loop_detector"); // 死循环监控采样(听歌侧)

    ConfigKey disableCustomDb = new ConfigKey("listen.switchparam.disable_custom_db"); // 禁用wcdb watchdog

    ConfigKey enableWalMode = new ConfigKey("listen.switchparam.enable_wal_mode"); // 把底层数据库从udb切换成wcdb，并开启日志持久化模式

    /**
     * The key ends in on-board with a hyphen, the only hyphen in any key string here.
     */
    ConfigKey lyricAnOnBoard = new ConfigKey("listen.switchparam.lyric_an_on-board"); // 车机歌词定制化

    ConfigKey onlinePushConnectRetryTimes = new ConfigKey("listen.otherparam.online_push_connect_retry_times"); // 在线推送连接统计间隔次数

    ConfigKey onlinePushConnectTimeout = new ConfigKey("listen.otherparam.online_push_connect_timeout"); // 在线推送连接未成功超时统计时间（ms）

    ConfigKey eventOpenStorageManageOtherData = new ConfigKey("listen.switchparam.event_open_storage_manage_other_data"); // 管理其他数据存储唤醒开关

    ConfigKey couponMyV2 = new ConfigKey("listen.vipmodule.coupon.my_v2"); // 获取优惠券信息API

    ConfigKey openTaskSysSampleNum = new ConfigKey("listen.switchparam.open_task_sys_sample_num"); // 任务系统日志采样

    /**
     * Its string has a url segment under switchparam, like capture_net_url.
     */
    ConfigKey getCityDataUrl = new ConfigKey("listen.switchparam.url.get_city_data");//获取城市数据

    ConfigKey musicVideoPercent = new ConfigKey("listen.otherparam.music_video_percent");// 音视频服务抽样率

    ConfigKey wechatSdkLaunchPercent = new ConfigKey("listen.otherparam.wechat_sdk_launch_percent"); // 广告sdk注册拉起抽样日志

    ConfigKey playerbarResumeAnim = new ConfigKey("listen.switchparam.playerbar_resume_anim"); // 恢复播放器动画效果

    ConfigKey registerDevRisk = new ConfigKey("listen.usermodule.risk.r_register_dev"); // 注册设备上报

    /**
     * The four devqueue keys use listen.url.devqueue with no module segment: upload_songs,
     * insert_song, delete_songs and clear_songs.
     */
    ConfigKey devqueueUploadSongs = new ConfigKey("listen.url.devqueue.upload_songs"); // 批量上传驾车队列

    ConfigKey devqueueInsertSong = new ConfigKey("listen.url.devqueue.insert_song"); // 插入驾车队列
    ConfigKey devqueueDeleteSongs = new ConfigKey("listen.url.devqueue.delete_songs"); // 删除驾车队列
    ConfigKey devqueueClearSongs = new ConfigKey("listen.url.devqueue.clear_songs"); // 清空驾车队列

    ConfigKey permissionRationalDialog = new ConfigKey("listen.switchparam.permission_rational_dialog"); // 申请权限时是否弹出说明框

    ConfigKey loadInfoSpecial = new ConfigKey("listen.sampleparam.load_info_special");// 加载信息

    ConfigKey loadInfo = new ConfigKey("listen.sampleparam.load_info");// 加载信息

    // audio quality
    ConfigKey audioQualityVip2g = new ConfigKey("listen.otherparam.audio_quality_vip_2g");
    /**
     * The audio quality keys cross vip or normal with 2g or wifi, plus a gray_percent key; the vip
     * and 2g key is declared just above this one.
     */
    ConfigKey audioQualityNormal2g = new ConfigKey("listen.otherparam.audio_quality_normal_2g");
    ConfigKey audioQualityVipWifi = new ConfigKey("listen.otherparam.audio_quality_vip_wifi");
    ConfigKey audioQualityNormalWifi = new ConfigKey("listen.otherparam.audio_quality_normal_wifi");
    ConfigKey audioQualityGrayPercent = new ConfigKey("listen.otherparam.audio_quality_gray_percent");

    ConfigKey registUserinfoNeedHead = new ConfigKey("common.switch.regist_userinfo_need_head"); // 注册接口是否写入头像

    ConfigKey bindPhoneH5Entry = new ConfigKey("listen.switchparam.bind_phone_h5_entry"); // 绑定手机号接口

    /**
     * The string joins url to the rest with an underscore (url_check_third_bind_v3) instead of a
     * dot.
     */
    ConfigKey checkThirdBindV3Url = new ConfigKey("listen.usermodule.url_check_third_bind_v3"); // 新增接口，用于获取用户的第三方绑定情况

    ConfigKey wxautopayOpenMode = new ConfigKey("listen.switchparam.wxautopay_open_mode"); // 王卡免订是否开启微信自动续费直连

    ConfigKey xsoniccache = new ConfigKey("listen.otherparam.xsoniccache"); // 音频引擎开关

    ConfigKey vipTasksListUrl = new ConfigKey("listen.vipmodule.url.tasks_list"); // 任务列表接口

    ConfigKey getAccountStatusV2Url = new ConfigKey("listen.usermodule.url.get_account_status_v2"); // 登录状态接口V2

    ConfigKey getDevUserAikstarUrl = new ConfigKey("listen.usermodule.url.get_dev_user_aikstar"); // 获取设备下所有账号
    ConfigKey deleteHistoryUserUrl = new ConfigKey("listen.usermodule.url.delete_history_user"); // 删除设备下某账号
    ConfigKey songMenuMusicrec = new ConfigKey("listen.switchparam.song_menu_musicrec"); // 还喜欢什么歌

    /**
     * The songmenu switch and text keys are the only ones under listen.songmenu.
     */
    ConfigKey songmenuDistricardSwitch = new ConfigKey("listen.songmenu.districard_switch"); // 歌单管理
    ConfigKey songmenuDistricardText = new ConfigKey("listen.songmenu.districard_text");    // 歌单管理

    ConfigKey userSecurityKeyboard = new ConfigKey("listen.switchparam.user_security_keyboard"); // YES从密码键盘

    ConfigKey webCmdCtrl = new ConfigKey("listen.otherparam.web_cmd_ctrl");//是否可以使用命令

    ConfigKey contributeAgreementUrl = new ConfigKey("listen.increase.url.contribute_agreement"); // 用户贡献窗口数据

    ConfigKey htmlDecodeSwitch = new ConfigKey("listen.sharemodule.html_decode_switch"); // 对页面内容中的尖括号不进行转义编码

    /**
     * kg11HomeIconEntryConfig, its V2, kg11HomeBanenrAbtest, both rec_silent keys and
     * kg11MainrecAlltabDatashow are all entries of OnTimeUpdateKeys, which reads their name
     * fields.
     */
    ConfigKey kg11HomeIconEntryConfig = new ConfigKey("listen.otherparam.kg11_home_icon_entry_config"); // kg11 首页韩信入口图

    ConfigKey kg11HomeIconEntryConfigV2 = new ConfigKey("listen.otherparam.kg11_home_icon_entry_config_v2");

    ConfigKey kg11HomeBanenrAbtest = new ConfigKey("listen.otherparam.kg11_home_banenr_abtest"); // kg11 banner分层实验


    ConfigKey recSilentVersion = new ConfigKey("listen.switchparam.rec_silent_version"); // 韩信实验静默开关

    ConfigKey recSilentImgPreload = new ConfigKey("listen.switchparam.rec_silent_img_preload"); // 韩信实验静默下载图片

    ConfigKey kg11MainrecAlltabDatashow = new ConfigKey("listen.switchparam.kg11_mainrec_alltab_datashow"); // 全部tab 上报开关  韩信实验

    /**
     * Under listen.url.player_framgent, spelled that way in the key.
     */
    ConfigKey playingChaowan = new ConfigKey("listen.url.player_framgent.playing_chaowan"); // 超完开关

    ConfigKey privacyRealmacGetSwitch = new ConfigKey("listen.privacy.realmac.get.switch"); // 隐私条款清理

    ConfigKey networkQualityUploadStatus = new ConfigKey("listen.sampleparam.network_quality_upload_status"); // 网络质量分监控

    /**
     * The only key whose string starts with the kuqun namespace; kuqun_choruse_enable_orisong
     * further down is a listen.switchparam key.
     */
    ConfigKey kuqunRoomZegoStartExpiredTime = new ConfigKey("kuqun.room_zego.start.expired.time"); // 房间开始（进入）Expired时间点

    ConfigKey dataflowIndexV3 = new ConfigKey("listen.rankmodule.newsong.dataflow_index_v3"); // 天天酷听展现上报

    ConfigKey dataflowExposureV3 = new ConfigKey("listen.rankmodule.newsong.dataflow_exposure_v3"); // 天天酷听首次曝光上报

    /**
     * Uses listen.other, not listen.otherparam.
     */
    ConfigKey diyBottomTabPercent = new ConfigKey("listen.other.diy_bottom_tab_percent");//车联网定制底部TAB,按百分比从列表中获取,默认为0，从第一个获取

    ConfigKey tmeAbtestInterval = new ConfigKey("listen.otherparam.tme_abtest_interval"); // 首页Tab显示主动刷新间隔

    ConfigKey sortsongrecGetListUrl = new ConfigKey("listen.recommendmodule.url.sortsongrec.get_list"); // 获取排序推荐歌单

    ConfigKey sortsongrecUploadLimit = new ConfigKey("listen.recommendmodule.other.sortsongrec.upload_limit"); // 排序推荐歌曲上传总个数

    /**
     * Three autologin switches, each a separate listen.switchparam key.
     */
    ConfigKey searchswitchAutologinEnable = new ConfigKey("listen.switchparam.searchswitch_autologin_enable"); // 首页搜索栏是否免登录<br/>

    ConfigKey recentlypageAutologinEnable = new ConfigKey("listen.switchparam.recentlypage_autologin_enable"); // 最近播放页面是否免登录<br/>

    ConfigKey tingcardAutologinEnable = new ConfigKey("listen.switchparam.tingcard_autologin_enable"); // 听歌库组件免登录方式<br/>

    ConfigKey dialogBlockDuplicate = new ConfigKey("listen.switchparam.dialog_block_duplicate"); // 弹窗去重<br/>

    ConfigKey screenFoldCheckBrand = new ConfigKey("listen.otherparam.screen_fold_check_brand"); // 屏幕折叠判定机型兼容式下发<br/>

    ConfigKey globalTranslate = new ConfigKey("common.switchparam.global_translate"); // 国际化翻译开关<br/>

    ConfigKey kuqunChoruseEnableOrisong = new ConfigKey("listen.switchparam.kuqun_choruse_enable_orisong"); // 原唱合唱模式开关控制<br/>

    /**
     * The three listen.account.url keys are separate from the usermodule bind and unbind URLs
     * declared earlier.
     */
    ConfigKey accountBindOpenplatIdUrl = new ConfigKey("listen.account.url.bind_openplatid"); //  以后的绑定和解绑逐渐走融合登录的这两个接口

    ConfigKey accountThirdBindVerifyUrl = new ConfigKey("listen.account.url.third_bind_verify"); //  绑定和解绑 调用前走的第三方验证,验证获得的密钥需要作为绑定和解绑的密钥

    ConfigKey accountMigrateAssetsUrl = new ConfigKey("listen.account.url.migrate_assets"); //  第三方验证通过之后,完成资产迁移动作


    /**
     * Shares the third_bind_verify ending with accountThirdBindVerifyUrl, but lives under
     * switchparam.
     */
    ConfigKey accountThirdBindVerify = new ConfigKey("listen.switchparam.account_third_bind_verify");

    ConfigKey getUserInfoV6Url = new ConfigKey("listen.userinfoservicemodule.url.get_user_info_v6"); // 用户资料

    ConfigKey partnerUserInfoUrl = new ConfigKey("listen.usermodule.url.get_partner_userinfo"); // 合作方账号的用户信息

    /**
     * The uppercase name changes nothing; like every field here, it is an implicitly public static
     * final ConfigKey.
     */
    ConfigKey THIRD_BIND_VERIFY_TYPE_URL = new ConfigKey("listen.usermodule.url.get_third_bind_verify_type"); // 第三方绑定前的验证方式 //  account模块中的绑定和解绑,验证第三方方式开关


    ConfigKey screenDensityConfig = new ConfigKey("listen.otherparam.screen_density_config"); // 屏幕密度模式配置

    ConfigKey screenDensityModellist = new ConfigKey("listen.otherparam.screen_density_modellist"); //屏幕密度模式白名单

    /**
     * Uses realtime.listen.param, with param in the singular.
     */
    ConfigKey alertedUrlWhiteList = new ConfigKey("realtime.listen.param.alerted_url_white_list"); // 防止云端下发跳原生页面失败提示用户

    ConfigKey messageShortcutBiEnable = new ConfigKey("listen.switchparam.message.shortcut_bi_enable"); // 消息中心短视频入口监测<br/>

    ConfigKey artistTracktitlefixEnable = new ConfigKey("listen.switchparam.artist_tracktitlefix_enable"); // 歌单下distribute 写入到tracktitlefix 字段开关<br/>

    ConfigKey padLandEnable = new ConfigKey("listen.switchparam.pad.land.enable"); // 平板竖屏开关<br/>

    ConfigKey padLandNewUiEnable = new ConfigKey("listen.switchparam.pad.land_new_ui_enable"); // 平板竖屏-全面屏适配&Android12 样式<br/>

    /**
     * The listen.otherparam.pad keys cover land white and black lists, player ratios and blink
     * lists. padWidthThreshold below is under listen.switchparam.pad, and PAD_WIDTH_THRESHOLD_DP
     * near the end is under listen.pad, so the three are different keys.
     */
    ConfigKey padLandWhitelist = new ConfigKey("listen.otherparam.pad.land_whitelist");

    ConfigKey padLandBlacklist = new ConfigKey("listen.otherparam.pad.land_blacklist");

    ConfigKey padPlayerRatio = new ConfigKey("listen.otherparam.pad.player_ratio");

    ConfigKey padH5BlinkWidth = new ConfigKey("listen.otherparam.pad.h5_blink_width");

    ConfigKey padPlayerSplitRatio = new ConfigKey("listen.otherparam.pad.player_split_ratio");

    ConfigKey padH5BlinkWhitelist = new ConfigKey("listen.otherparam.pad.h5_blink_whitelist");

    ConfigKey padH5BlinkBlacklist = new ConfigKey("listen.otherparam.pad.h5_blink_blacklist");

    ConfigKey padHippyWebBlinkWhitelist = new ConfigKey("listen.otherparam.pad.hippy_web_blink_whitelist");

    ConfigKey padWidthThreshold = new ConfigKey("listen.switchparam.pad.width_threshold");

    ConfigKey mineKingkongKey = new ConfigKey("listen.otherparam.mine_kingkong_key"); // 我的页流量王卡版本刷新流量数据按钮，默认隐藏

    ConfigKey mainDiscovery = new ConfigKey("listen.otherparam.main_discovery"); // 首页发现按钮、去除硬编码

    ConfigKey msgFastsqlEnable = new ConfigKey("realtime.listen.switchparam.msg_fastsql_enable");

    ConfigKey keywordGennerSwitchOn = new ConfigKey("listen.feedback.keyword_genner_switch_on"); // 关键字生成开关 <br/>

    ConfigKey sqlMainMonitorDelay = new ConfigKey("listen.otherparam.sql_main_monitor_delay"); // sql locate监控延迟<br/>

    /**
     * Six listen.prediction keys: enable_monitor, enable_compute, enable_switch, remote_data,
     * black_page_list and bi_report_rate.
     */
    ConfigKey predictionEnableMonitor = new ConfigKey("listen.prediction.enable_monitor"); // 预判启停监测开关<br/>

    ConfigKey predictionEnableCompute = new ConfigKey("listen.prediction.enable_compute"); // 预判计算开关<br/>

    ConfigKey predictionEnableSwitch = new ConfigKey("listen.prediction.enable_switch"); // 预判启停开关<br/>

    ConfigKey predictionRemoteData = new ConfigKey("listen.prediction.remote_data"); // 预判远端配置数据<br/>

    ConfigKey predictionBlackPageList = new ConfigKey("listen.prediction.black_page_list"); // 预判页面黑名单<br/>

    ConfigKey predictionBiReportRate = new ConfigKey("listen.prediction.bi_report_rate"); // 预判Bi上报比例<br/>

    ConfigKey logPartialUpload = new ConfigKey("listen.switchparam.log_partial_upload"); // 分页日志部分上传<br/>

    /**
     * The two pad_dialog keys are under listen.switchparam, not the listen.pad namespace of the
     * PAD_ keys.
     */
    ConfigKey padDialogBlacklist = new ConfigKey("listen.switchparam.pad_dialog_blacklist"); // 平板dialog<br/>

    ConfigKey padDialogMarginPercentage = new ConfigKey("listen.switchparam.pad_dialog_marginpercentage"); // 平板dialog左右边间距<br/>

    /**
     * The area code URL is under listen.url.login, and the default code under listen.login.
     */
    ConfigKey getAreaCodeUrl = new ConfigKey("listen.url.login.get_area_code"); // 国际版区号接口<br/>

    ConfigKey defaultAreaCode = new ConfigKey("listen.login.default_area_code"); // 国际版默认区号<br/>


    /**
     * Most p2p keys use listen.p2pparam. Some p2p switches sit under listen.switchparam, such as
     * open_p2p_download and p2p_push_mode_virtual_hash, and others under listen.sampleparam, such
     * as priorityp2p and enable_p2p_push.
     */
    ConfigKey p2pSqSpeedSwitch = new ConfigKey("listen.p2pparam.sqspeedswitch");//shequ接口速度加成开关

    ConfigKey p2pMobileSwitch = new ConfigKey("listen.p2pparam.mobilep2pswitch");//p2p下行开关

    ConfigKey p2pTelecomSwitch = new ConfigKey("listen.p2pparam.telecomp2pswitch");//p2p上行开关

    ConfigKey downloadUseCdnAccelerate = new ConfigKey("listen.switchparam.download_use_cdn_accelerate");// 下载如果命中cdn是否启用cdn加速

    ConfigKey chargeSongAccelerate = new ConfigKey("listen.switchparam.charge_song_accelerate");//是否收费路由查询返回加速

    ConfigKey vipAccelerate = new ConfigKey("listen.switchparam.vipaccelerate");// vip路由查询返回加速

    ConfigKey p2pMobileSrcBakPct = new ConfigKey("listen.p2pparam.mobile_src_bak_pct");//移动网络下,备份源的配置,如移动网络下备份源占比10%,1024*10%=103K

    /**
     * The source keys pair a _spl key with a _pct key for each of cache, down, mv and mv_down,
     * each a separate listen.p2pparam string.
     */
    ConfigKey p2pCacheUseMixSrcSpl = new ConfigKey("listen.p2pparam.cache_use_mix_src_spl");//音频使用混合源缓存

    ConfigKey p2pCacheUseMobileSrcPct = new ConfigKey("listen.p2pparam.cache_use_mobile_src_pct");//音频使用移动源缓存

    ConfigKey p2pDownUseMixSrcSpl = new ConfigKey("listen.p2pparam.down_use_mix_src_spl");//音频使用混合源下载

    ConfigKey p2pDownUseMobileSrcPct = new ConfigKey("listen.p2pparam.down_use_mobile_src_pct");//音频使用移动源下载

    ConfigKey p2pMvUseMixSrcSpl = new ConfigKey("listen.p2pparam.mv_use_mix_src_spl");

    ConfigKey p2pMvUseMobileSrcPct = new ConfigKey("listen.p2pparam.mv_use_mobile_src_pct");//mv使用移动源缓存

    ConfigKey p2pMvDownUseMixSrcSpl = new ConfigKey("listen.p2pparam.mv_down_use_mix_src_spl");

    ConfigKey p2pMvDownUseMobileSrcPct = new ConfigKey("listen.p2pparam.mv_down_use_mobile_src_pct");//mv下载使用移动源

    ConfigKey mvP2pDownloadPatchGun = new ConfigKey("listen.sampleparam.mv_p2p_download_patch_gun");//mv可播校验,0-1

    ConfigKey p2pPushModeMaxUploadSpeed = new ConfigKey("listen.p2pparam.push_mode_max_upload_speed");//push模式最大上传，kb/s

    ConfigKey p2pPushModeVirtualHash = new ConfigKey("listen.switchparam.p2p_push_mode_virtual_hash");//push模式虚拟hash，模拟加密设置

    /**
     * Same string as Mini.switchparam_kg_user_agent, so both declarations name one key.
     */
    ConfigKey telpackageWithOldHeader = new ConfigKey("listen.switchparam.telpackage_with_old_header");

    ConfigKey paySongsAuthPolicy = new ConfigKey("listen.p2pparam.pay_songs_auth_policy");

    ConfigKey p2pMaxChannel = new ConfigKey("listen.p2pparam.max_channel");//p2p最大channel

    ConfigKey p2pUploadWaitRttScale = new ConfigKey("listen.p2pparam.p2p_upload_wait_rtt_scale");//上传等待rtt时间

    ConfigKey ipv6P2pSwitch = new ConfigKey("listen.p2pparam.ipv6_p2p_switch");

    /**
     * play_mv_low_buffer_seconds and play_song_low_buffer_seconds further down are the mv and song
     * forms of one key pattern.
     */
    ConfigKey playMvLowBufferSeconds = new ConfigKey("listen.p2pparam.play_mv_low_buffer_seconds");

    ConfigKey upChlExtraSpeedPct = new ConfigKey("listen.p2pparam.up_chl_extra_speed_pct");

    ConfigKey p2pMaxSrc = new ConfigKey("listen.p2pparam.maxsrc");//播放最大源

    ConfigKey songExtraSrc = new ConfigKey("listen.p2pparam.song_extra_src");//播放音频备份源额外添加源数量

    /**
     * Four minspeed keys under listen.p2pparam: pkg_download_minspeed, minspeed, download_minspeed
     * and mv_minspeed.
     */
    ConfigKey pkgDownloadMinspeed = new ConfigKey("listen.p2pparam.pkg_download_minspeed");//皮肤和升级包下载最小速率

    ConfigKey p2pMinspeed = new ConfigKey("listen.p2pparam.minspeed");//播放最小速率

    ConfigKey downloadMinspeed = new ConfigKey("listen.p2pparam.download_minspeed");//下载想比播放速率乘以该系数

    ConfigKey mvMinspeed = new ConfigKey("listen.p2pparam.mv_minspeed");//mv播放速率乘以该系数

    /**
     * CDN play keys split by song and mv, first as accelerate keys and then as head_seconds keys.
     */
    ConfigKey playCdnAccelerate = new ConfigKey("listen.p2pparam.play_cdn_accelerate");//是否启用cdn加速

    ConfigKey playMvCdnAccelerate = new ConfigKey("listen.p2pparam.play_mv_cdn_accelerate");//是否启用mv cdn加速

    ConfigKey playSongCdnHeadSeconds = new ConfigKey("listen.p2pparam.play_song_cdn_head_seconds");//多少秒后播放启用cdn加速

    ConfigKey playMvCdnHeadSeconds = new ConfigKey("listen.p2pparam.play_mv_cdn_head_seconds");//多少秒后mv播放启用cdn加速

    /**
     * The two sea file keys sit under listen.timeoutparam, while seafile_p2_switch below is under
     * listen.p2pparam.
     */
    ConfigKey p2pSeaFilePlayFirstTime = new ConfigKey("listen.timeoutparam.p2p_sea_file_play_first_time");

    ConfigKey p2pSeaFile = new ConfigKey("listen.timeoutparam.p2p_sea_file");

    ConfigKey seafileP2Switch = new ConfigKey("listen.p2pparam.seafile_p2_switch");

    /**
     * cache_encrypt is a switchparam key and cache_crypto_v4 a sampleparam key.
     */
    ConfigKey cacheEncrypt = new ConfigKey("listen.switchparam.cache_encrypt");//缓存文件加密

    ConfigKey cacheCryptoV4 = new ConfigKey("listen.sampleparam.cache_crypto_v4");

    /**
     * Rate coefficients come as song play, song down, mv play and mv down, with
     * song_back_play_limit_rate as a separate key among them.
     */
    ConfigKey songPlayRateCoefficient = new ConfigKey("listen.p2pparam.song_play_rate_coefficient");

    ConfigKey songBackPlayLimitRate = new ConfigKey("listen.p2pparam.song_back_play_limit_rate");

    ConfigKey songDownRateCoefficient = new ConfigKey("listen.p2pparam.song_down_rate_coefficient");

    ConfigKey mvPlayRateCoefficient = new ConfigKey("listen.p2pparam.mv_play_rate_coefficient");

    ConfigKey mvDownRateCoefficient = new ConfigKey("listen.p2pparam.mv_down_rate_coefficient");

    /**
     * The mv buffer keys span three modules: auto_sleep_buffer under switchparam, the max and min
     * unread buffers under otherparam, and low_speed seconds and scale under p2pparam.
     */
    ConfigKey mvPlayAutoSleepBuffer = new ConfigKey("listen.switchparam.mv_play_auto_sleep_buffer");

    ConfigKey mvMaxUnreadBuffer = new ConfigKey("listen.otherparam.mv_max_unread_buffer");

    ConfigKey mvMinUnreadBuffer = new ConfigKey("listen.otherparam.mv_min_unread_buffer");

    ConfigKey mvLowSpeedSeconds = new ConfigKey("listen.p2pparam.mv_low_speed_seconds");

    ConfigKey mvLowSpeedScale = new ConfigKey("listen.p2pparam.mv_low_speed_scale");

    ConfigKey sqP2pSwitch = new ConfigKey("listen.p2pparam.sqp2pswitch");//peerid

    ConfigKey openIpv6P2p = new ConfigKey("listen.switch.p2p.open_ipv6"); // 朝代 ipv6 共享，是否开启升级 ipv6，没有多朝代 ipv6 共享时候不能开启

    /**
     * pc_peerid_random_min and pc_peerid_random_max are two separate keys; nothing in this file
     * requires the min to be at most the max.
     */
    ConfigKey pcPeeridRandomMin = new ConfigKey("listen.p2pparam.pc_peerid_random_min");

    ConfigKey pcPeeridRandomMax = new ConfigKey("listen.p2pparam.pc_peerid_random_max");

    ConfigKey openP2pDownload = new ConfigKey("listen.switchparam.open_p2p_download");//是否打开p2p下载

    ConfigKey priorityP2p = new ConfigKey("listen.sampleparam.priorityp2p");//是否对路由查询返回的ftype类型1, 2直接使用

    ConfigKey enableP2pPush = new ConfigKey("listen.sampleparam.enable_p2p_push");//是否启用push模式

    ConfigKey enableSharedLibrary = new ConfigKey("listen.sampleparam.enable_shared_library");//是否启用shared库缓存

    ConfigKey reportHashNetworkStatus = new ConfigKey("listen.sampleparam.report_hash_network_status");

    ConfigKey enableNatProxy = new ConfigKey("listen.sampleparam.enable_nat_proxy");

    ConfigKey enableP2pUpload = new ConfigKey("listen.sampleparam.enable_p2p_upload");

    ConfigKey screenOnP2pUpload = new ConfigKey("listen.switchparam.screen_on_p2p_upload");

    ConfigKey p2pHashSourceReport = new ConfigKey("listen.sampleparam.p2p_hash_source_report");

    ConfigKey checkNatIpv6Server = new ConfigKey("listen.otherparam.check_nat_ipv6_server");

    /**
     * The string ends in downlaod.auth.count, with dots between its last three segments.
     */
    ConfigKey downloadAuthCount = new ConfigKey("listen.otherparam.downlaod.auth.count");

    ConfigKey p2pServerlistUrl = new ConfigKey("listen.p2pmodule.url.serverlist");

    ConfigKey downloadPublicEnable = new ConfigKey("listen.download.public_enable");//公有目录写入功能开关

    ConfigKey downloadPublicBlacklistBrand = new ConfigKey("listen.download.public_blacklist_brand");//公有目录禁用黑名单品牌

    /**
     * Tracker keys are under listen.storagemodule: ugctracker under url, the v3 and v5 keys under
     * tracker, and the musiccloud keys under a musiccloud segment or with a musiccloud_ prefix.
     */
    ConfigKey ugcTrackerUrl = new ConfigKey("listen.storagemodule.url.ugctracker");// ugc下载的tracker

    ConfigKey trackerUrlV3 = new ConfigKey("listen.storagemodule.tracker.url_v3");// 获取加密音频或其它封面等下载的tracker

    ConfigKey musiccloudTracker = new ConfigKey("listen.storagemodule.musiccloud.tracker");// 获取musiccloud 文件的tracker

    ConfigKey musiccloudPid = new ConfigKey("listen.storagemodule.musiccloud_pid");

    ConfigKey musiccloudTrackerKey = new ConfigKey("listen.storagemodule.musiccloud_trackerkey");

    ConfigKey openTrackriskRate = new ConfigKey("listen.switchparam.open_trackrisk_rate"); // 打开开关的概率

    ConfigKey trackerUrlV5 = new ConfigKey("listen.storagemodule.tracker.url_v5");// 获取音频平台srcMd5 

    ConfigKey puluSongFeeUrl = new ConfigKey("listen.url.pulu_song_fee");

    ConfigKey playSongLowBufferSeconds = new ConfigKey("listen.p2pparam.play_song_low_buffer_seconds");

    /**
     * Both mid_end percent keys use listen.switch.play and are separate keys; nothing in this file
     * derives one from the other.
     */
    ConfigKey MID_END_PERCENT = new ConfigKey("listen.switch.play.mid_end_percent"); // 按mid尾号两位放量比例<br/>

    ConfigKey THOUSAND_MID_END_PERCENT = new ConfigKey("listen.switch.play.thousand_mid_end_percent"); // 按mid尾号三位放量比例<br/>

    ConfigKey SAFE_DO_IT_CONFIG = new ConfigKey("listen.switch.play.safe_do_it_config");

    /**
     * The PAD_ keys use the listen.pad namespace, separate from the listen.otherparam.pad and
     * listen.switchparam.pad keys declared earlier.
     */
    ConfigKey PAD_LAYOUT_RATIO_RANGE = new ConfigKey("listen.pad.layout_ratio_range"); // 平板布局宽高比范围 min:max<br/>

    ConfigKey PAD_SCALE_CONFIG = new ConfigKey("listen.pad.scale_config"); // 平板缩放 ratio:widthDp<br/>

    ConfigKey PAD_MODE_DEFAULT_ON = new ConfigKey("listen.pad.mode_default_on"); // 平板模式默认开启<br/>

    ConfigKey PAD_MODE_WHITELIST_MODELS = new ConfigKey("listen.pad.mode_whitelist_models"); // 平板模式机型白名单<br/>

    /**
     * The only key under listen.sv.
     */
    ConfigKey SV_APP_KEY = new ConfigKey("listen.sv.app_key"); // 短视频模块的应用 key<br/>

    ConfigKey PAD_MODE_BLACKLIST_MODELS = new ConfigKey("listen.pad.mode_blacklist_models"); // 平板模式机型黑名单<br/>

    ConfigKey PAD_MODE_PERCENT = new ConfigKey("listen.pad.mode_percent"); // 平板模式放量比例<br/>

    ConfigKey PAD_WIDTH_THRESHOLD_DP = new ConfigKey("listen.pad.width_threshold_dp"); // 平板内容宽度阈值(dp)<br/>

    /**
     * These compat keys use listen.switch; the device config and enable keys are separate from
     * COMPAT_SWITCH, the general switch below them.
     */
    ConfigKey ANIMATOR_COMPAT_DEVICE_CONFIG = new ConfigKey("listen.switch.animator_compat_devices"); // 动画兼容机型配置(JSON)<br/>

    ConfigKey ANIMATOR_COMPAT_ENABLED = new ConfigKey("listen.switch.animator_compat_enable"); // 动画兼容开关<br/>

    ConfigKey COMPAT_SWITCH = new ConfigKey("listen.switch.compat_switch"); // 兼容处理总开关，默认开<br/>

    // The VIP gift switch that UserLogin reads; its key string is not in the tree, so it has an empty
    // name and the config answers "" (off).
    ConfigKey VIP_GIFT_SWITCH = new ConfigKey("");

    // Whether WeChat pay first brings WeChat to the front (WXPayEntryActivity); its key string is not in
    // the tree, so it has an empty name and the config answers false.
    ConfigKey WX_PAY_LAUNCH_WECHAT = new ConfigKey("");

    /**
     * The app id and sign key of the verify-user-info request (VerifyUserInfoApi). Their key strings
     * are not in the tree, so each is declared with an empty name; the config answers its default.
     */
    ConfigKey verifyUserAppId = new ConfigKey(""), verifyUserAppKey = new ConfigKey("");

    /**
     * Keys that CoreRequestFilter reads under these field names. Their key strings are not in the
     * tree, so each is declared with an empty name; the config answers them with its default.
     */
    ConfigKey
            n7 = new ConfigKey(""), ca = new ConfigKey(""), ba = new ConfigKey(""), I7 = new ConfigKey(""),
            M7 = new ConfigKey(""), E9 = new ConfigKey(""), F9 = new ConfigKey(""), H9 = new ConfigKey(""),
            l7 = new ConfigKey(""), I9 = new ConfigKey(""), r7 = new ConfigKey(""), U6 = new ConfigKey(""),
            h8 = new ConfigKey(""), N7 = new ConfigKey(""), L5 = new ConfigKey(""), A6 = new ConfigKey(""),
            C6 = new ConfigKey(""), B6 = new ConfigKey(""), Q6 = new ConfigKey(""), R6 = new ConfigKey(""),
            y6 = new ConfigKey(""), x6 = new ConfigKey(""), u6 = new ConfigKey(""), S6 = new ConfigKey(""),
            e9 = new ConfigKey(""), U9 = new ConfigKey(""), Y8 = new ConfigKey(""), h9 = new ConfigKey(""),
            R9 = new ConfigKey(""), S9 = new ConfigKey(""), W8 = new ConfigKey(""), t7 = new ConfigKey(""),
            s7 = new ConfigKey(""), f9 = new ConfigKey(""), la = new ConfigKey(""), Q5 = new ConfigKey(""),
            A8 = new ConfigKey(""), B8 = new ConfigKey(""), v8 = new ConfigKey(""), s8 = new ConfigKey(""),
            j9 = new ConfigKey(""), Z8 = new ConfigKey(""), R8 = new ConfigKey(""), ma = new ConfigKey(""),
            k9 = new ConfigKey(""), M8 = new ConfigKey(""), w5 = new ConfigKey(""), v5 = new ConfigKey(""),
            C5 = new ConfigKey(""), D5 = new ConfigKey(""), z5 = new ConfigKey(""), A5 = new ConfigKey(""),
            B5 = new ConfigKey(""), x5 = new ConfigKey(""), y5 = new ConfigKey(""), E5 = new ConfigKey(""),
            u5 = new ConfigKey(""), F5 = new ConfigKey(""), D9 = new ConfigKey(""), o5 = new ConfigKey(""),
            H5 = new ConfigKey(""), I5 = new ConfigKey(""), J5 = new ConfigKey(""), K5 = new ConfigKey(""),
            b9 = new ConfigKey(""), r5 = new ConfigKey(""), p5 = new ConfigKey(""), c9 = new ConfigKey(""),
            d9 = new ConfigKey(""), q5 = new ConfigKey(""), s5 = new ConfigKey(""), t5 = new ConfigKey(""),
            I6 = new ConfigKey(""), O9 = new ConfigKey(""), P9 = new ConfigKey(""), ea = new ConfigKey(""),
            ha = new ConfigKey(""), ga = new ConfigKey(""), fa = new ConfigKey(""), T7 = new ConfigKey(""),
            m9 = new ConfigKey(""), n9 = new ConfigKey(""), z9 = new ConfigKey(""), A9 = new ConfigKey(""),
            B9 = new ConfigKey(""), C9 = new ConfigKey(""), Q9 = new ConfigKey("");

    /**
     * Keys of the download engine and job count that DownloadJobManager reads under these names.
     * Their key strings are not in the tree, so each is declared with an empty name; the config
     * answers them with the default the caller gives.
     */
    ConfigKey ENGINE_EXTRA = new ConfigKey(""), ENGINE_ID_PRIMARY = new ConfigKey(""),
            ENGINE_ID_SECONDARY = new ConfigKey(""), ENGINE_SWITCH = new ConfigKey(""),
            DOWNLOAD_JOB_COUNT = new ConfigKey("");

    /**
     * The switches that turn P2P off for downloads, for VIP users and for pure P2P of super
     * quality (FileDownloadTask). Their names are not in the tree, so each is declared with an
     * empty name; the config answers them with its default, 0, which leaves P2P allowed.
     */
    ConfigKey DISABLE_P2P_DOWNLOAD = new ConfigKey(""), DISABLE_P2P_FOR_VIP = new ConfigKey(""),
            SUPER_QUALITY_NO_PURE_P2P = new ConfigKey("");


    /**
     * These keys are nested constants referenced as RallaTia.name. Note that
     * singleRallaTiaPickRate is keyed under listen.cluster, not listen.music_predict.
     */
    interface RallaTia {
        /**
         * The all-switch string ends in all_swtich, the same spelling as in Cluster, under
         * listen.music_predict.
         */
        ConfigKey rallaTiaAllSwitch = new ConfigKey("listen.music_predict.all_swtich");
        ConfigKey singleRallaTiaPickRate = new ConfigKey("listen.cluster.single_music_predict_pick_rate");
        /**
         * A third key of this group, and the second under listen.music_predict.
         */
        ConfigKey rallaTiaGuessYouLikeSwitch = new ConfigKey("listen.music_predict.guess_you_like_switch");
    }
}
