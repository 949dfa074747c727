/*
 * Declares remote-configuration keys as ConfigKey constants, each built from a dotted key string.
 * Interface fields are implicitly public, static and final, so every constant is created once when
 * the interface is initialized and is shared by all code that reads it. Key strings mostly follow
 * a prefix such as listen., show., ktv. or common., then a module or category segment, then a leaf
 * name. Several features have numbered variants, such as feeLogoConfig through feeLogoConfigV6 and
 * getDynamicV3Url through getDynamicV5Url, and each variant is a separate key with its own string.
 */
package com.zaltatro.android.app.config;

/**
 * Because this extends KGConfigKeysBase, constants declared there can also be reached through
 * KGConfigKeys and through any class that implements it.
 */
public interface KGConfigKeys extends com.zaltatro.android.app.config.KGConfigKeysBase {
    /**
     * This single declaration creates every constant from playUseFileSrAndFmt down to
     * totalCacheSize, in textual order. The string, not the field name, is the key: albumInfoUrl2
     * holds "listen.albummodule.url.info", and mobQueryV3Url and mobSearchV3Url use the show.
     * prefix. The last three audio-player keys use camelCase leaves such as "firstCacheSize",
     * while most others use snake_case. Editing a string makes the constant name a different
     * entry, whereas renaming a field only changes how Java code refers to it.
     */
    public static final com.zaltatro.common.config.ConfigKey
            playUseFileSrAndFmt = new com.zaltatro.common.config.ConfigKey("listen.player.use_file_sr_and_fmt"),
            pluginAppMarketUrl = new com.zaltatro.common.config.ConfigKey("listen.pluginmodule.url.appmarket"),
            mpSdkPackage = new com.zaltatro.common.config.ConfigKey("listen.common.mp.sdk_package"),
            mpAppPackage = new com.zaltatro.common.config.ConfigKey("listen.common.mp.app_package"),
            h5QueryOfflinePkgsV2 = new com.zaltatro.common.config.ConfigKey("listen.param.h5.query_offline_pkgs_v2"),
            h5QueryOfflinePkgsV1Cdn = new com.zaltatro.common.config.ConfigKey("listen.param.h5.query_offline_pkgs_v1_cdn"),
            miniappDelayDuration = new com.zaltatro.common.config.ConfigKey("listen.miniapp.delay_duration"),
            miniappTimeoutDuration = new com.zaltatro.common.config.ConfigKey("listen.miniapp.timeout_duration"),
            redPacketPkgQuery = new com.zaltatro.common.config.ConfigKey("listen.utilmodule.redpacket.pkg_query"),
            showSpecialRadio = new com.zaltatro.common.config.ConfigKey("listen.switchparam.show_specialradio"),
            getMggEkeyBatch = new com.zaltatro.common.config.ConfigKey("listen.tracker.get_mgg_ekey_batch"),
            getMggEkey = new com.zaltatro.common.config.ConfigKey("listen.tracker.get_mgg_ekey"),
            songId3InfoUrl = new com.zaltatro.common.config.ConfigKey("listen.song.url.id3info"),
            openWriteId3InfoRate = new com.zaltatro.common.config.ConfigKey("listen.switchparam.open_write_id3info_rate"),
            specialRadioNextV2 = new com.zaltatro.common.config.ConfigKey("listen.switchparam.specialradio_next_v2"),
            useVirtualImsi = new com.zaltatro.common.config.ConfigKey("listen.switchparam.use_virtual_imsi"),
            specialRadioCreate = new com.zaltatro.common.config.ConfigKey("listen.switchparam.specialradio_create"),
            // 线程数量统计的开关
            threadNumberStatistics = new com.zaltatro.common.config.ConfigKey("listen.thread_number_statistics"),
            cmdWebviewCtrl = new com.zaltatro.common.config.ConfigKey("listen.cmd_webview_ctrl"),
            // 某些页面启动cmd的时候关闭webview，只对白名单的域名生效
            cmdWebviewWhiteListDomain = new com.zaltatro.common.config.ConfigKey("listen.cmd_webview_white_list_domain"),
            cmdWebviewBlackListDomain = new com.zaltatro.common.config.ConfigKey("listen.cmd_webview_black_list_domain"),
            // traceroute上报
            tracerouteReport = new com.zaltatro.common.config.ConfigKey("listen.traceroute_report"),
            // 页面不同状态更改颜色
            loadingChangeColor = new com.zaltatro.common.config.ConfigKey("listen.timeoutparam.loading_change_color"),
            // 性能检测功能配置
            performanceReportCtrl = new com.zaltatro.common.config.ConfigKey("listen.performance_report_ctrl"),
            // 会员会员价格和名牌
            vipPriceNameplateText = new com.zaltatro.common.config.ConfigKey("listen.vip.price_nameplate_text"),
            // 存储会员标识配置数据
            feeLogoConfig = new com.zaltatro.common.config.ConfigKey("listen.switchparam.fee_logo_config"),
            feeLogoConfigV2 = new com.zaltatro.common.config.ConfigKey("listen.switchparam.fee_logo_config_v2"),
            feeLogoConfigV3 = new com.zaltatro.common.config.ConfigKey("listen.switchparam.fee_logo_config_v3"),
            feeLogoConfigV4 = new com.zaltatro.common.config.ConfigKey("listen.switchparam.fee_logo_config_v4"),
            feeLogoConfigV6 = new com.zaltatro.common.config.ConfigKey("listen.switchparam.fee_logo_config_v6"),
            // 用户定制会员标识配置接口
            feeLogoIpCustom = new com.zaltatro.common.config.ConfigKey("listen.switchparam.fee_logo_ip_custom"),
            // 歌曲详情默认购买图标
            feeLogoBuyIcon = new com.zaltatro.common.config.ConfigKey("listen.switchparam.fee_logo_buy_icon"),
            feeLogoBuyIconV2 = new com.zaltatro.common.config.ConfigKey("listen.switchparam.feelogo_buy_icon_v2"),
            // 歌曲是否支持高音质地址校验
            checkQualityMap = new com.zaltatro.common.config.ConfigKey("listen.switchparam.check_qualitymap"),
            // 本地文件直接使用hash判断是否存在
            localUseHashExist = new com.zaltatro.common.config.ConfigKey("listen.switchparam.local_use_hash_exist"),
            subscribeMultipleArtistUrl = new com.zaltatro.common.config.ConfigKey("listen.relation.url.subscribe_multiple_artist"),
            yuekuUrl = new com.zaltatro.common.config.ConfigKey("listen.recommendmodule.url.yueku"),
            // 通知栏是否使用系统默认样式
            notiUseSystemStyle = new com.zaltatro.common.config.ConfigKey("listen.switchparam.noti_use_system_style"),
            vipAlbumUrl = new com.zaltatro.common.config.ConfigKey("listen.recommendmodule.url.vip_album"),
            allListUrl = new com.zaltatro.common.config.ConfigKey("listen.categorymodule.url.alllist"),
            // 分类推荐标签
            tagRecommendUrl = new com.zaltatro.common.config.ConfigKey("listen.categorymodule.url.tagrecommend"),
            tagListUrl = new com.zaltatro.common.config.ConfigKey("listen.categorymodule.url.taglist"),
            tagListV2Url = new com.zaltatro.common.config.ConfigKey("listen.categorymodule.url.taglist_v2"),
            // 电台在线用户数接口
            onlineUserUrl = new com.zaltatro.common.config.ConfigKey("listen.fm.url.online_user"),
            // 电台歌曲偏移列表
            radioSongListOffsetUrl = new com.zaltatro.common.config.ConfigKey("listen.radiomodule.url.songlistoffset"),
            commentIndexUrl = new com.zaltatro.common.config.ConfigKey("listen.comment.url.index"),
            // 小程序名称标识
            miniappNameConfig = new com.zaltatro.common.config.ConfigKey("listen.miniappmodule.nameconfig"),
            // 联网断点续播
            playBreakResume = new com.zaltatro.common.config.ConfigKey("listen.switchparam.play_break_resume"),
            // 收藏Wi-Fi自动下载
            collectSongsWifiAutoDownload = new com.zaltatro.common.config.ConfigKey("listen.switchparam.collect_songs_wifi_auto_download"),
            // 铃声是否支持当前卡为中国移动卡的用户使用
            colorRingCmccUserVisible = new com.zaltatro.common.config.ConfigKey("listen.switchparam.colorring_cmcc_user_visible"),
            // 相似歌单
            collectionSimilarUrl = new com.zaltatro.common.config.ConfigKey("listen.specialmodule.url.collection_similar"),
            // 相似歌单
            collectionSimilarKmrUrl = new com.zaltatro.common.config.ConfigKey("listen.specialmodule.url.collection_similar_kmr"),
            // 聊天页Tab
            chatTabEnable = new com.zaltatro.common.config.ConfigKey("listen.switchparam.chat_tab_enable"),
            // MV的详情链接
            mvDetailUrl = new com.zaltatro.common.config.ConfigKey("listen.mvmodule.url.detail"),
            mvDetailV2Url = new com.zaltatro.common.config.ConfigKey("listen.mvmodule.url.detail_v2"),
            // 播放卡顿是否补发BI
            playStuckSendBiMsg = new com.zaltatro.common.config.ConfigKey("listen.coreplayer.param.play_stuck_send_bi_msg"),
            personalUrl = new com.zaltatro.common.config.ConfigKey("listen.recommendmodule.url.personal"),
            ksongSearch = new com.zaltatro.common.config.ConfigKey("listen.searchmodule.ksong.search"),
            searchMiniAppTabName = new com.zaltatro.common.config.ConfigKey("listen.searchmodule.mini_app_tab_name"),
            // 搜索页入口是否显示铃声入口
            seachPageRingEntry = new com.zaltatro.common.config.ConfigKey("listen.switchparam.seach_page_ring_entry"),
            seachPageRingAlways = new com.zaltatro.common.config.ConfigKey("listen.switchparam.seach_page_ring_always"),
            shareLinksOpenMiniapp = new com.zaltatro.common.config.ConfigKey("listen.switchparam.share_links_open_miniapp"),
            // 专辑hash
            albumHashUrl = new com.zaltatro.common.config.ConfigKey("listen.albummodule.url.album_hash"),
            specialUrl = new com.zaltatro.common.config.ConfigKey("listen.recommendmodule.url.special"),
            // 专辑信息
            albumInfoUrl2 = new com.zaltatro.common.config.ConfigKey("listen.albummodule.url.info"),
            // 专辑详情接口
            albumDetailInfoUrl = new com.zaltatro.common.config.ConfigKey("listen.albummodule.url.detail_info"),
            // 保存客户端崩溃信息
            uploadNdkUrl = new com.zaltatro.common.config.ConfigKey("listen.utilmodule.url.uploadndk"),
            // 获取热搜标签
            searchHotTabUrl = new com.zaltatro.common.config.ConfigKey("listen.searchmodule.url.hot_tab"),
            // 歌词搜索接口
            lyricSearchUrl = new com.zaltatro.common.config.ConfigKey("listen.lyricmodule.url.search"),
            // 歌词下载接口
            lyricDownloadUrl = new com.zaltatro.common.config.ConfigKey("listen.lyricmodule.url.download"),
            // 歌词制作更多数据的接口
            lyricMakeMoreSong = new com.zaltatro.common.config.ConfigKey("listen.lyricmodule.make.more_song"),
            // 歌词制作AI灰度开关
            lyricMakeAiGray = new com.zaltatro.common.config.ConfigKey("listen.lyricmodule.make.ai_gray"),
            // 歌词制作纯文本接口灰度开关
            lyricMakeTextGray = new com.zaltatro.common.config.ConfigKey("listen.lyricmodule.make.text_gray"),
            mobQueryV3Url = new com.zaltatro.common.config.ConfigKey("show.song.url.mobquery_v3"),
            // 云盘获取文件权限，授权
            bssFileAuth = new com.zaltatro.common.config.ConfigKey("listen.utilmodule.bss.file_auth"),
            themeCategory = new com.zaltatro.common.config.ConfigKey("listen.utilmodule.theme.category"),
            themeCategoryV2Url = new com.zaltatro.common.config.ConfigKey("listen.utilmodule.url.theme_category_v2"),
            ugcTalentTagUrl = new com.zaltatro.common.config.ConfigKey("listen.specialmodule.url.ugc_talent_tag"),
            // 用户-私信页推荐动态内容
            kuhaoUserFeedRecommend = new com.zaltatro.common.config.ConfigKey("listen.kuhao.user.feed_recommend"),
            kuhaoFeedIndex = new com.zaltatro.common.config.ConfigKey("listen.kuhao.feed.index"),
            kuhaoUserBannerRecommend = new com.zaltatro.common.config.ConfigKey("listen.kuhao.user.banner_recommend"),
            mobSearchV3Url = new com.zaltatro.common.config.ConfigKey("show.song.url.mobsearch_v3"),
            // 每日私享列表
            everydaySongUrl = new com.zaltatro.common.config.ConfigKey("listen.recommendmodule.url.everyday_song"),
            // 关注用户的歌曲列表
            followUserSongsUrl = new com.zaltatro.common.config.ConfigKey("listen.musichub.url.get_follow_user_songs"),
            // 评论主页是否显示动态入口
            commentFeedsEntry = new com.zaltatro.common.config.ConfigKey("listen.comment.feeds.entry"),
            // HLS播放，获取地址清晰度接口name
            mvMultiQuality = new com.zaltatro.common.config.ConfigKey("listen.mvmodule.video.multi_quality"),
            // 支付页面白名单
            payPageWhiteList = new com.zaltatro.common.config.ConfigKey("listen.switchparam.pay_page_white_list"),
            // 获取用户绑定V4状态地址
            getBindV4Url = new com.zaltatro.common.config.ConfigKey("listen.usermodule.url.get_bind_v4"),
            ugcIndexUrl = new com.zaltatro.common.config.ConfigKey("listen.ugc.url.index"),
            mvVideoList = new com.zaltatro.common.config.ConfigKey("listen.mvmodule.video.list"),
            mvVideoRecommendChl = new com.zaltatro.common.config.ConfigKey("listen.mvmodule.video.recommend_chl"),
            mvVideoRecommendChlV2Url = new com.zaltatro.common.config.ConfigKey("listen.mvmodule.url.video_recommend_chl_v2"),
            // 获取热门歌手列表接口
            singerListV5Url = new com.zaltatro.common.config.ConfigKey("listen.singermodule.url.list_v5"),
            // H5传入音频的hash返回音频文件信息
            songAudioFileUrl = new com.zaltatro.common.config.ConfigKey("listen.song.url.audio_file"),
            // 云同步入口地址
            collectUrl = new com.zaltatro.common.config.ConfigKey("listen.collect.url.collect"),
            // 获取已同步的歌单mv地址
            collectListMvUrl = new com.zaltatro.common.config.ConfigKey("listen.collect.url.collect_list_mv"),
            // 云同步版本号地址
            collectGetVersionUrl = new com.zaltatro.common.config.ConfigKey("listen.collect.url.get_version"),
            hifiSoundEffectPay = new com.zaltatro.common.config.ConfigKey("listen.switchparam.hifi_sound_effect_pay"),
            // 是否开启中国移动用户
            enabledChinaMobile = new com.zaltatro.common.config.ConfigKey("listen.switchparam.enabled_chinamobile"),
            // 音效接口
            soundIndex = new com.zaltatro.common.config.ConfigKey("listen.utilmodule.sound.index"),
            // 获取省市区数据接口
            addrListDownload = new com.zaltatro.common.config.ConfigKey("listen.utilmodule.addr.list_download"),
            ktvListUserByMid = new com.zaltatro.common.config.ConfigKey("ktv.user.url.list_user_by_mid"),
            getDynamicV3Url = new com.zaltatro.common.config.ConfigKey("listen.ucenter.url.get_dynamic_v3"),
            getDynamicV4Url = new com.zaltatro.common.config.ConfigKey("listen.ucenter.url.get_dynamic_v4"),
            getDynamicV5Url = new com.zaltatro.common.config.ConfigKey("listen.ucenter.url.get_dynamic_v5"),
            discoveryRadioTitle = new com.zaltatro.common.config.ConfigKey("listen.discovery.radio_title"),
            toyEntryLogin = new com.zaltatro.common.config.ConfigKey("listen.switchparam.toy_entry_login"),
            toyEntryNotLogin = new com.zaltatro.common.config.ConfigKey("listen.switchparam.toy_entry_not_login"),
            // 运营免流文件类型
            kingcardProxyFileExtension = new com.zaltatro.common.config.ConfigKey("listen.static.kingcard_proxy_file_extension"),
            albumWebProceedUrls = new com.zaltatro.common.config.ConfigKey("listen.albummodule.web_proceed_urls"),
            albumSslStayUrl = new com.zaltatro.common.config.ConfigKey("listen.albummodule.ssl_stay_url"),
            albumSslStayUrlConfig = new com.zaltatro.common.config.ConfigKey("listen.albummodule.ssl_stay_url_config"),
            // 后端文件的初次上传
            uploadFileInitiateUrl = new com.zaltatro.common.config.ConfigKey("listen.utilmodule.url.upload_file_initiate"),
            // 后端文件的查询
            uploadFileQueryUrl = new com.zaltatro.common.config.ConfigKey("listen.utilmodule.url.upload_file_query"),
            recordIndex = new com.zaltatro.common.config.ConfigKey("listen.static.record.index"),
            performH5Index = new com.zaltatro.common.config.ConfigKey("listen.static.perform.h5_index"),
            // 新的登陆页图片数据接口
            loginBackgroundImgUrl = new com.zaltatro.common.config.ConfigKey("listen.login.url.background_img_url"),
            // 子线程新的登陆页 lottie 动画
            loginChildThreadAnim = new com.zaltatro.common.config.ConfigKey("listen.switchparam.login_child_thread_anim"),
            // 专辑广播接口
            albumAudio = new com.zaltatro.common.config.ConfigKey("listen.albummodule.album_audio.audio"),
            // h5重定向时写入cookie
            setCookieWhenRedirect = new com.zaltatro.common.config.ConfigKey("listen.switchparam.set_cookie_when_redirect"),
            // 电台信息获取接口，如所属专辑等
            radioApiUrl = new com.zaltatro.common.config.ConfigKey("listen.fm.url.radioapi"),
            audiobookLatest = new com.zaltatro.common.config.ConfigKey("listen.musicstore.service.list_audiobook_latest"),
            audiobookPartitions = new com.zaltatro.common.config.ConfigKey("listen.musicstore.service.list_audiobook_partitions"),
            audiobookTags = new com.zaltatro.common.config.ConfigKey("listen.musicstore.service.list_audiobook_tags"),
            // 专辑广播接口
            musicStoreAlbumAudio = new com.zaltatro.common.config.ConfigKey("listen.musicstore.service.album_audio"),
            queryImsi = new com.zaltatro.common.config.ConfigKey("listen.static.query.imsi"),
            // 自定义底tab皮肤开关
            enableSkinHomeBarConfig = new com.zaltatro.common.config.ConfigKey("listen.switchparam.skin.enable_skin_home_bar_config"),
            vipUserInfoUrl = new com.zaltatro.common.config.ConfigKey("listen.kugouvip.url.vip_userinfo"),
            uiRenderRomList = new com.zaltatro.common.config.ConfigKey("listen.otherparam.ui_render_rom_list"),
            // ui渲染相关逻辑
            enableUiRender = new com.zaltatro.common.config.ConfigKey("listen.switchparam.enable_ui_render"),
            shortVideoListenTab = new com.zaltatro.common.config.ConfigKey("show.mv.shortvideo.listen_tab"),
            importSonglistRivalEntry = new com.zaltatro.common.config.ConfigKey("listen.otherparam.import_songlist_rival_entry"),
            // oom  换血开关
            oomIcuEnable = new com.zaltatro.common.config.ConfigKey("listen.switchparam.oom_icu_enable"),
            // 调用logColor.getColors()方法的请求间隔时间
            logColorRequestInterval = new com.zaltatro.common.config.ConfigKey("listen.switchparam.logcolor_request_interval"),
            // speedtest 最大采样次数
            speedTestSample = new com.zaltatro.common.config.ConfigKey("listen.switchparam.speedtest_sample"),
            // h5Token api允许协议白名单
            h5TokenApiProtocol = new com.zaltatro.common.config.ConfigKey("listen.switchparam.h5_token_api_protocol"),
            // 云盘_找回_获取所有歌单
            recoverGetAllList = new com.zaltatro.common.config.ConfigKey("listen.cloudlistmodule.recover.get_all_list"),
            recoverGetListAllFile = new com.zaltatro.common.config.ConfigKey("listen.cloudlistmodule.recover.get_list_all_file"),
            recoverList = new com.zaltatro.common.config.ConfigKey("listen.cloudlistmodule.recover.recover_list"),
            recoverListsSong = new com.zaltatro.common.config.ConfigKey("listen.cloudlistmodule.recover.recover_lists_song"),
            // 会员漫游_静态接口
            vipRoam = new com.zaltatro.common.config.ConfigKey("listen.static.vip.roam"),
            // 登录信息获取
            getLoginInfoUrl = new com.zaltatro.common.config.ConfigKey("show.user.url.get_login_info"),
            // 扩展登录信息获取
            getLoginExtInfoUrl = new com.zaltatro.common.config.ConfigKey("show.user.url.get_login_ext_info"),
            // 打开歌词日志(部分功能日志)
            openLyricLog = new com.zaltatro.common.config.ConfigKey("listen.switchparam.open_lyric_log"),
            // sdk请求查询手机号功能超时时长
            loginSdkQueryMobile = new com.zaltatro.common.config.ConfigKey("listen.timeoutparam.login_sdk_query_mobile"),
            // 关注  有下发数据才有关注导视
            shortVideoFocusHasData = new com.zaltatro.common.config.ConfigKey("show.mv.shortvideo.focus_has_data"),
            // 群聊增量更新接口
            groupChatUrl = new com.zaltatro.common.config.ConfigKey("listen.mcenter.url.groupchat"),
            // 客户端获取UIKit配置信息
            uikitMsgPush = new com.zaltatro.common.config.ConfigKey("listen.mcenter.uikit.msg.push"),
            // 本地文件扫描是否通过文件名扫描
            localScanWithFilename = new com.zaltatro.common.config.ConfigKey("listen.switchparam.local_scan_with_filename"),
            // 本地文件匹配是否通过文件名匹配
            localMatchWithFilename = new com.zaltatro.common.config.ConfigKey("listen.switchparam.local_match_with_filename"),
            // WebView 中的 JS 访问地址权限
            webviewGeoLocationEnable = new com.zaltatro.common.config.ConfigKey("listen.webview.geo_location_enable"),
            unbindMobileV5 = new com.zaltatro.common.config.ConfigKey("listen.usermodule.update.unbind_mobile_v5"),
            mobileCallWhitelist = new com.zaltatro.common.config.ConfigKey("listen.otherparam.mobilecall_whitelist"),
            // 是否使用sharetick
            wxShareWithShareTicket = new com.zaltatro.common.config.ConfigKey("listen.switchparam.wxshare_withshareticket"),
            // anr文件上报采样率
            anrReleaseSample = new com.zaltatro.common.config.ConfigKey("listen.monitor.otherparam.anr_release_sample"),
            // mtrace上报的outofbound信息采样率
            respOutOfBoundSample = new com.zaltatro.common.config.ConfigKey("listen.monitor.otherparam.resp_out_of_bound_sample"),
            // 信号anr文件上报采样率
            signalAnrReleaseSample = new com.zaltatro.common.config.ConfigKey("listen.monitor.otherparam.signal_anr_release_sample"),
            // 可以根据抽样比例抽取是哪一种anr
            anrSampleType = new com.zaltatro.common.config.ConfigKey("listen.monitor.otherparam.anr_sample_type"),
            // 客户端远程配置入口
            appConfigIndex = new com.zaltatro.common.config.ConfigKey("listen.configmodule.appconfig.index"),
            // 歌单版权灰度开关
            songListNoCopyrightGray2 = new com.zaltatro.common.config.ConfigKey("listen.switchparam.song_list_no_copyright_gray2"),
            // 联通取号是否灰度
            unicomOnekeyGetNumber = new com.zaltatro.common.config.ConfigKey("common.switch.unicom_onekey_get_number"),
            // 歌手名、歌名交换开关
            singerSongNameExchange = new com.zaltatro.common.config.ConfigKey("listen.otherparam.singer_song_name_exchange"),
            // 是否允许x86平台检查更新
            allowX86Update = new com.zaltatro.common.config.ConfigKey("listen.switchparam.allow_x86_update"),
            grayV2Url = new com.zaltatro.common.config.ConfigKey("listen.statsmodule.url.gray_v2"),
            statisticsUrl = new com.zaltatro.common.config.ConfigKey("listen.statsmodule.url.statistics"),
            writeId3Info = new com.zaltatro.common.config.ConfigKey("listen.switchparam.write_id3info"),
            // 是否使用新的存储路径
            useNewMusicCacheDir = new com.zaltatro.common.config.ConfigKey("listen.switchparam.use_new_music_cache_dir"),
            // Offload播放开关
            offloadModeSwitch = new com.zaltatro.common.config.ConfigKey("listen.play.offload_mode_switch"),
            // 播放器一级缓冲大小
            firstCacheSize = new com.zaltatro.common.config.ConfigKey("listen.switchparam.audioplayer.firstCacheSize"),
            // 播放器二级缓冲大小
            secondCacheSize = new com.zaltatro.common.config.ConfigKey("listen.switchparam.audioplayer.secondCacheSize"),
            // 播放器总缓冲大小
            totalCacheSize = new com.zaltatro.common.config.ConfigKey("listen.switchparam.audioplayer.totalCacheSize");

    /**
     * The page framework's dark-mode switch (FrameworkConfig.isDarkMode). Its key string is not in
     * the tree, so it is declared with an empty name; the config answers its default (off).
     */
    public static final com.zaltatro.common.config.ConfigKey frameworkSwitch = new com.zaltatro.common.config.ConfigKey("");

    /**
     * Keys that CoreRequestFilter reads under these field names. Their key strings are not in the
     * tree, so each is declared with an empty name; the config answers them with its default.
     */
    public static final com.zaltatro.common.config.ConfigKey
            p0 = new com.zaltatro.common.config.ConfigKey(""), q0 = new com.zaltatro.common.config.ConfigKey(""),
            o0 = new com.zaltatro.common.config.ConfigKey(""), C0 = new com.zaltatro.common.config.ConfigKey(""),
            f0 = new com.zaltatro.common.config.ConfigKey(""), G0 = new com.zaltatro.common.config.ConfigKey(""),
            b0 = new com.zaltatro.common.config.ConfigKey(""), P0 = new com.zaltatro.common.config.ConfigKey(""),
            c0 = new com.zaltatro.common.config.ConfigKey(""), T = new com.zaltatro.common.config.ConfigKey(""),
            I0 = new com.zaltatro.common.config.ConfigKey(""), V0 = new com.zaltatro.common.config.ConfigKey(""),
            W0 = new com.zaltatro.common.config.ConfigKey(""), F0 = new com.zaltatro.common.config.ConfigKey(""),
            R0 = new com.zaltatro.common.config.ConfigKey(""), Q0 = new com.zaltatro.common.config.ConfigKey(""),
            X0 = new com.zaltatro.common.config.ConfigKey(""), Y0 = new com.zaltatro.common.config.ConfigKey(""),
            Z0 = new com.zaltatro.common.config.ConfigKey(""), O1 = new com.zaltatro.common.config.ConfigKey(""),
            F1 = new com.zaltatro.common.config.ConfigKey(""), H1 = new com.zaltatro.common.config.ConfigKey(""),
            I1 = new com.zaltatro.common.config.ConfigKey(""), G1 = new com.zaltatro.common.config.ConfigKey(""),
            m0 = new com.zaltatro.common.config.ConfigKey(""), L0 = new com.zaltatro.common.config.ConfigKey(""),
            K0 = new com.zaltatro.common.config.ConfigKey(""), t1 = new com.zaltatro.common.config.ConfigKey(""),
            N0 = new com.zaltatro.common.config.ConfigKey(""), O = new com.zaltatro.common.config.ConfigKey(""),
            P = new com.zaltatro.common.config.ConfigKey(""), B0 = new com.zaltatro.common.config.ConfigKey(""),
            z0 = new com.zaltatro.common.config.ConfigKey(""), A0 = new com.zaltatro.common.config.ConfigKey(""),
            K = new com.zaltatro.common.config.ConfigKey(""), M = new com.zaltatro.common.config.ConfigKey(""),
            k0 = new com.zaltatro.common.config.ConfigKey(""), M0 = new com.zaltatro.common.config.ConfigKey(""),
            Q = new com.zaltatro.common.config.ConfigKey(""), q1 = new com.zaltatro.common.config.ConfigKey(""),
            r1 = new com.zaltatro.common.config.ConfigKey(""), s1 = new com.zaltatro.common.config.ConfigKey(""),
            S = new com.zaltatro.common.config.ConfigKey(""), R = new com.zaltatro.common.config.ConfigKey(""),
            e0 = new com.zaltatro.common.config.ConfigKey(""), D0 = new com.zaltatro.common.config.ConfigKey(""),
            E0 = new com.zaltatro.common.config.ConfigKey(""), y0 = new com.zaltatro.common.config.ConfigKey(""),
            N = new com.zaltatro.common.config.ConfigKey(""), u0 = new com.zaltatro.common.config.ConfigKey(""),
            Y = new com.zaltatro.common.config.ConfigKey(""), Z = new com.zaltatro.common.config.ConfigKey(""),
            O0 = new com.zaltatro.common.config.ConfigKey(""), w0 = new com.zaltatro.common.config.ConfigKey(""),
            x0 = new com.zaltatro.common.config.ConfigKey(""), L1 = new com.zaltatro.common.config.ConfigKey(""),
            K1 = new com.zaltatro.common.config.ConfigKey(""), z1 = new com.zaltatro.common.config.ConfigKey(""),
            n1 = new com.zaltatro.common.config.ConfigKey("");
}
