/*
 * Collects the string codes that identify individual permission requests, with one public static
 * final field per feature or screen, grouped by banner comments into blocks such as recording,
 * location, microphone, storage and special system permissions. The class holds no mutable state
 * and no methods, so callers only read these fields. Most values are hyphenated hexadecimal
 * identifiers, and the deprecated DIRECT constant holds a string of another shape.
 */
package com.zaltatro.common.permission;

/**
 * Every field here is a String compile-time constant, so javac copies its value into each class
 * that uses it; changing a value takes effect in a caller only after that caller is recompiled,
 * and the constants can also serve as switch case labels.
 */
public class PermissionCode {

    /*************************************录音检测 start***************************************/
    public static final String AUDIO_IDENTIFY_RECORD="a5712d57-c448-11eb-acaa-faffc24ebb33";//语音录制权限
    /**
     * The banner comments only group declarations and have no effect at runtime, so the block a
     * code sits in does not decide which system permission it stands for; this storage-write code
     * is declared under the recording banner.
     */
    public static final String ACTIVITY_SAVE_PHOTO_STORAGE= "5595b43d-a4c6-4dac-8556-47096d6291ba";//录屏征集，AR相机，albums （m6 模块）外部存储写权限

    /*************************************录音检测 end***************************************/

    /*************************************定位 start***************************************/
    public static final String KUQUN_LOCATION_NEAR = "c4f3b699-c2b6-11eb-bb93-38f9d358fbc1";//酷群-附近的群-定位
    /**
     * Group live streaming keeps its own code apart from the nearby-groups code above, even though
     * both concern location, so the two requests carry different identifiers.
     */
    public static final String KUQUN_LOCATION_START_LIVE = "4f51156e-c2bd-11eb-bb3c-38f9d358fbc1";//群直播定位
    public static final String LOCATION_ALBUM_SELECT = "cb760566-c2ac-11eb-b7f3-acde48001122";//相册选择拍照类型
    /**
     * Each karaoke screen in this run has its own location code rather than sharing one, so code
     * that matches on these strings can tell the screens apart only by their distinct values.
     */
    public static final String LOCATION_KTV_DOUGE_INVITE_CODE = "70255532-518f-4e33-8aea-16e801e088c7";//邀约合唱获取曲谱模块定位权限
    public static final String LOCATION_KTV_DOUGE_MAIN_CODE = "fb0c6716-0f9d-4bff-a773-4060ca74987e";//歌抖定位信息收集
    public static final String LOCATION_KTV_DOUGE_RANKING_CODE = "98ff91cd-134f-4019-b455-96d1e96ecbf7";//排行榜
    public static final String LOCATION_KTV_HOT_OPUS_CODE = "d0967a45-1100-45f3-b0cb-a2d8f9b390fa";//热门作品页
    public static final String LOCATION_KTV_KROOM_CODE = "8c0799b1-3ce5-4b34-b6cc-e2e304788893";//K歌房
    /**
     * Unlike its neighbours, this name ends in CITY rather than CODE; it is still just a plain
     * String constant used the same way.
     */
    public static final String LOCATION_KTV_LBS_CITY = "295acf70-93b8-11ec-b674-e454e8a302ce";//歌手头像位置获取
    public static final String LOCATION_KTV_LIVE_CREATE_ROOM = "37bf5490-d091-4504-8866-567caf8a5e20";//直播建房间页
    public static final String LOCATION_KTV_MAIN_CODE = "9fffa8a2-c8db-4d90-87d1-79884a50c422";//唱聊-收集地理位置信息模块的权限
    public static final String LOCATION_KTV_UPLOAD_ADD_POS_CODE = "7fa1dbbd-ae4e-4f50-90d4-710e93832a22";//录制发布-定位

    /*************************************定位 end***************************************/

    /*************************************麦克风-视频录制 start***************************************/
    public static final String KUQUN_RECORD_LINK_MIC="01c59317-c81e-11eb-8760-38f9d358fbc1";//连麦wap端+直播,K歌房相关,共用
    /**
     * Audio recording and camera upload get separate codes within the same group, so a feature
     * that needs both would refer to two constants.
     */
    public static final String KUQUN_RECORD_UPLOAD="bb0dbca6-c81e-11eb-9966-38f9d358fbc1";//音频录制
    public static final String KUQUN_CAMERA_UPLOAD="2717936e-c81e-11eb-8ce2-38f9d358fbc1";//相机

    /*************************************麦克风-视频录制录音 end***************************************/

    /****************************************存储-视频录制，内部存储 start*****************************************/
    public static final String VIDEO_UPLOAD_STORAGE= "93e6d8b5-c1d8-11eb-89a6-2c16dba3ced1";
    /**
     * ALBUM_STORAGE further down carries the same description but a different value, so the two
     * fields are separate codes rather than aliases of one another.
     */
    public static final String ALBUM_SQUARE_STORAGE= "faa60e1c-ce82-11eb-8954-acde48001122";//收藏文件夹权限
    public static final String H5_SAVE_PHOTO_STORAGE= "efd66733-ce82-11eb-b3a0-acde48001122";//H5写权限
    /**
     * The karaoke video write code HEARTBEAT_VIDEO_STORAGE, declared further down, has its own
     * value distinct from this one.
     */
    public static final String HEART_BEAT_LOC= "3f8d8973-ce83-11eb-bc06-acde48001122";//卡拉OKFREE写权限
    public static final String MINI_GAME_LOC= "36418f0a-ce83-11eb-b0af-acde48001122";//小游戏定位
    public static final String MINI_GAME_STORAGE= "0098a094-ce83-11eb-8e23-acde48001122";//小游戏存储
    public static final String ALBUM_STORAGE= "dfffb1d1-ce82-11eb-ab0b-acde48001122";//收藏文件夹权限
    public static final String IMAGE_PICKER_EXTERNAL_STORAGE= "7a081eae-cf83-11eb-bd3c-5c80b6429856";//图片选择器 ，外部存储写权限
    public static final String DOWNLOAD_MV_STORAGE = "82e55f30-d257-11eb-b345-e0d55e1fd6b9";//下载mv需要存储权限
    public static final String RINGTONE_MY_PAGE_STORAGE = "2315c95e-db02-11eb-ba11-e0d55e1a7bea";//我的音乐-收藏-设置为来电彩铃
    /**
     * Declared under the storage banner, yet by its own comment it covers contacts for the upgrade
     * feedback page; placement in a block does not tie a code to storage.
     */
    public static final String VIP_GRADE_UPLOAD_CONTACT = "5eab7b68-de0a-11eb-b982-af46eabe720b";//升级需求反馈页获取联系人权限
    public static final String KUQUN_SAVE_PIC_STORAGE= "7fc41740-0094-11ec-a7d9-e454e89eae3a";//酷群-保存图片存储权限
    public static final String KUQUN_OPEN_PIC_STORAGE= "ec3eeaf0-015f-11ec-9c41-e454e89eae3a";//酷群-打开相册
    public static final String UPLOAD_FILE_STORAGE= "b3138f8e-81ed-4b1c-9b3c-f748d8132d0f";//新评听-选择文件-内部存储读写
    public static final String UPLOAD_PHOTO_STORAGE= "4ac05edc-5479-44eb-8dd7-4b9f17dc964f";//新评听-拍照-内部存储读写
    public static final String SKIN_CENTER_CUSTOM_REQUEST_STORAGE_PERMISSIONS= "856366e6-c82d-11eb-8ba0-000ec657bcd1";//皮肤中心自定义-相机权限

    /**
     * Unlike the entries above, this run of declarations has no blank line before it but still
     * sits inside the storage block that closes after CHAT_IMG_SAVE_STORAGE.
     */
    public static final String VIDEO_EXTRACT= "36cd2c23-c1ec-11ec-9f7e-acde48001122";//视频提取
    public static final String ALBUM_CAMERA= "6423dd30-ce9d-11eb-8158-acde48001122";//相机
    public static final String WALLPAPER = "6e1b53e3-2381-11ed-abdc-b42e991ee4da";//壁纸
    public static final String BOOT_SOUND_SETTING_STORAGE_PERMISSIONS = "840fcc35-ce7e-11eb-802d-000ec657bcd1";//开机音相机和存储权限
    public static final String CHAT_IMG_SAVE_STORAGE = "5e24a658-618e-11ed-b29f-e454e8a302ce"; // 保存聊天图片到本地

    /****************************************存储-视频录制，内部存储 end *****************************************/

    /*****************************************特殊权限 start*****************************************/
    public static final String MINI_APP_REQUIRE_CALENDAR = "1ca74917-1739-11ef-888b-cc96e5273b11"; // 小程序请求日历权限
    /**
     * Package visibility on Android 11 and later is declared in the manifest rather than granted
     * through a runtime dialog, so this code labels a visibility need rather than a user-facing
     * prompt.
     */
    public static final String QUERY_INSTALL_SOME_APP = "8c1e187a-39b6-11ef-9de6-acde48001122"; // 查看手机上是否安装了酷狗、索尼、天猫等指定app, Android11需要动态声明包可见性权限
    public static final String DIY_PLAYER_SHARE = "1a0a7e0c-536e-11ee-b3b4-7486e229676f";    // diy播放分享功能，发送通知到系统通知栏权限申请
    /**
     * POST_NOTIFICATIONS exists as a runtime permission only from API level 33; on earlier
     * versions there is nothing to request at runtime, and DIY_PLAYER_SHARE above keeps its own
     * code for the same kind of grant.
     */
    public static final String POST_NOTIFICATIONS = "44f9d974-2a4d-11f0-bfe3-1ed5bff55cef";    // 发送通知到系统通知栏权限申请（Android13） -> POST_NOTIFICATIONS
    /**
     * BLUETOOTH_SCAN and BLUETOOTH_CONNECT are runtime permissions from API level 31, and this
     * single code covers both together, as its comment's && shows.
     */
    public static final String SONY_HEADPHONE_BLUETOOTH_SCAN_CONNECT = "d7ef47c3-e9dd-11ef-b8e7-aefa689fc6aa";    // 索尼耳机蓝牙扫描连接权限申请（Android12） -> BLUETOOTH_SCAN && BLUETOOTH_CONNECT
    /**
     * On releases before API level 31, Bluetooth scan results require a location grant, so this
     * code covers older devices while the scan-and-connect code above covers API level 31 and
     * later.
     */
    public static final String SONY_HEADPHONE_BLUETOOTH_ACCESS_FINE_LOCATION = "0f37ab59-e9de-11ef-aa2f-aefa689fc6aa";    // 索尼耳机蓝牙精准位置权限申请（< Android12） -> ACCESS_FINE_LOCATION
    /*****************************************特殊权限 end*****************************************/
    public static final String MINI_GAME_MIC= "1389384f-ce83-11eb-9888-acde48001122";//小游戏音频权限

    /**************************************** 音频识别 start****************************************/
    public static final String TUNER = "7e62a57d-6ca4-11ed-8284-b42e991ee4da";//纯音调音仪权限

    /**************************************** 音频识别 end****************************************/
    public static final String ELDER_VOICE = "eacb19e1-e577-11eb-81a0-04ed3390f172";//长辈音频权限
    /**
     * Declared outside any banner block, like several fields near it, so its position gives no
     * grouping information.
     */
    public static final String HEARTBEAT_VIDEO_STORAGE= "0714569e-d9a1-11eb-9d71-3e22fb65b257";//卡拉OK视频写权限
    /*************************************** 创作-直播 start ***************************************/
    public static final String IMAGE_PICKER_CAMERA = "54ba1a00-cf83-11eb-bb9e-5c80b6429856";//直播，图片选择器，相机权限
    /************************************** 创作-直播 end ***************************************/
    /*************************************** 高品桌游 start ***************************************/
    public static final String SEGUE_MIC= "4bf1c4dc-ce83-11eb-b6f6-acde48001122";//高品桌游音频权限
    /************************************** 高品桌游 end ***************************************/
    public static final String LISTEN_AUTO_DOWNLOAD= "18e09b24-d3fe-11eb-95cd-e454e8d9570c";//听歌自动下载权限
    /**
     * The karaoke opus and picture storage codes here have no descriptions; only their names
     * indicate which local files they relate to.
     */
    public static final String LOCAL_KTV_OPUS_STORAGE = "86d0db70-843a-449a-962a-6e04eb79d20fs";
    public static final String LOCAL_KTV_PIC_STORAGE = "37992f8d-1eb1-4893-baca-81dddcb58c7b";
    public static final String LOCAL_STORAGE = "bc238bd8-ba37-11eb-9033-e0d55e1f5c86";
    /**
     * Elder mode keeps a storage code separate from LOCAL_STORAGE above, so the same kind of
     * request made in the two modes carries two different identifiers.
     */
    public static final String ELDER_LOCAL_STORAGE = "214cdb11-e588-11eb-9336-04ed3390f172";

    /*************************************** 长辈模式 start ***************************************/
    public static final String DRIVE_VOICE = "39c65eae-e578-11eb-9208-04ed3390f172";//驾车音频权限
    /**
     * Sits inside the elder mode block alongside DRIVE_VOICE, and has its own value apart from the
     * other audio codes such as ELDER_VOICE.
     */
    public static final String SECOND_START_APP = "46558063-8e3a-11ec-9c26-0a37d917a069";//酷狗拉起二也音频播放权限
    /************************************** 长辈模式 end ***************************************/
    /*************************************** 启动音调整 start ***************************************/
    public static final String BOOT_SOUND_SETTING_RECORD_AUDIO = "4330388c-ce89-11eb-aa5a-000ec657bcd1";//录音权限
    /*************************************** 启动音调整end ***************************************/
    /*************************************** KTV 搜索 start ***************************************/
    public static final String KTV_SEARCH_SONG_VOICE = "d3ad5729-9a00-11ec-ab75-e454e8a302ce";//语音搜索权限
    /************************************** KTV 搜索 end ***************************************/
    public static final String KTV_CENTER_OPUS_RANK = "f1bab9c2-ffdb-11ef-9241-28c5c876129b";
    /*************************************** 酷狗直聘 start ***************************************/
    public static final String CODE_MUSIC_VIDEO_UPLOAD = "32ba3bd4-1f5f-11ec-ab05-acde48001122";
    /************************************** 酷狗直聘 end ***************************************/
    /*************************************** 充电视频 start ***************************************/
    public static final String CHARGE_VIDEO = "4214100f-e962-11eb-8b1d-e0d55e1cf8a1";
    /************************************** 充电视频 end ***************************************/
    /*************************************** 虚拟环绕音效 start ***************************************/
    public static final String VIPER_VIRSURROUND = "3861338c-a50e-11ec-ac67-ad42204a7ca1";//完美音效场景-虚拟环绕音效-选择音频文件
    /*************************************** 虚拟环绕音效 end ***************************************/

    /*************************************** 弃用直接跳转 start ***************************************/
    @Deprecated
    public static final String DIRECT = "kugou_number_one";//弃用直接跳转
    /*************************************** 弃用直接跳转 end ***************************************/

}
