/*
 * Collects the fields of one tracking event and turns them into a NewMobileAction protobuf message
 * that this subclass hands back to its base event class. Callers fill the public fields, and the
 * event id through setEventId, on an instance. getSentResult then refreshes the private device,
 * network, time and config fields through initBasicParam, and copies each non-null field into a
 * fresh builder. parseCacheString goes the other way: it reads stored message bytes back into a
 * message, or returns null when the bytes don't parse.
 */
package com.zaltatro.protobuf.bean;

import android.content.Context;
import android.os.Build;

import com.google.protobuf.GeneratedMessageV3;
import com.google.protobuf.InvalidProtocolBufferException;
import com.zaltatro.common.utils.CarrierUtils;
import com.zaltatro.common.utils.SystemUtils;
import com.zaltatro.datacollect.DataCollectConfig;
import com.zaltatro.datacollect.bi.vo.ViewEvent2;
import com.zaltatro.protobuf.event.BaseStartlinkEvent;

import app.util11.AppContextHolder;
import app.util11.DebugLog;
import app.util11.NetworkUtils;

public class NewMobileEvent extends BaseStartlinkEvent {

    /**
     * The private fields from here on (client_time to channel, plus q36 and sequence_id) are
     * written only by initBasicParam. They stay null until getSentResult runs.
     */
    private String client_time;//用户时间
    private String tv;//运营商
    private String subtv;//渠道subID
    private String network_type;//网络
    private String device_brand;//设备厂商
    private String device_model;//设备型号
    private String screen_resolution;//屏幕分辨率
    private String window_state;//窗口状态
    private String os;//系统版本
    private String is_gray;//是否灰度
    private String kpid;//用户版本渠道id
    private String appid;//appid
    private String channel;//channel
    public String mid;//mid
    private String q36;//q36
    public String userid; //用户id
    public String vip_type;//vip type
    public String unique_id;//唯一id
    public String sid;//sid
    private String sequence_id;//进程流水号
    /**
     * Usually filled through setEventId, but direct assignment has the same effect because
     * getSentResult reads this field.
     */
    public String event_id;//事件id
    public String name;
    public String page_sn;//当前页面index
    public String refer;//referer
    public String url;//url
    public String ffrom;//前向索引
    public String refer_element_id;//referer_id
    public String popup_id;//弹窗id
    public String text;//事件描述

    /**
     * The remaining public fields are per-event values left to callers. Any left null is skipped
     * when the message is built, so the matching protobuf field stays unset.
     */
    public String report_from;
    public String type;
    public String dur;
    public String is_auto_login;
    public String element_id;
    public String element_type;
    public String sort_num;
    public String activity_id;
    public String ugcid;
    public String sn;
    public String dev_type;
    public String cor_kw;
    public String is_semantic_search;
    public String filter_tags;
    public String is_preview;
    public String special_id;
    public String quality;
    public String effect;
    public String singer_id;
    public String creator_id;
    public String play_status;
    public String kw;
    public String source;
    public String album_id;
    public String source_ugcid;

    public String prompt;
    public String make_type;//创作场景ID
    public String source_style;//来源曲风风格
    public String style;//曲风风格
    public String price;//价格
    public String points_amount;//消耗的积分数量
    public String source_make_type;//来源创作场景ID
    public String ext_qyin;//扩展
    public String ext_info;//扩展
    public String ext_user;//扩展
    public String ext_goods;//扩展
    public String ex4;//扩展预留字段
    public String ex5;//扩展预留字段
    public String ex6;//扩展预留字段
    public String ex7;//扩展预留字段
    public String ex8;//扩展预留字段
    public String ex9;//扩展预留字段
    public String ex10;//扩展预留字段
    public String mv_id;//关联mv的ID
    public String mixsongid;//mixsongid
    public String cache_status;//缓存状态
    public String media_type;//媒体上传任务类型
    public String media_dur;//媒体时长
    public String fo;//歌单来源
    public String content_list;
    public String search_id;//搜索id
    public String tab_id;
    public String theme_id;//主题id，可以是分类或者主题id
    public String order_id;//订单id
    public String sku_id;//商品sku
    public String sku_type;//商品类型
    public String payment_method;//支付方式
    public String content_type;
    public String content_id;//目标id
    public String content_name;//目标名称
    public String sourceid;
    public String creator_traceid;//当前页创作数据的唯一标识
    public String payment_traceid;//当前页支付数据标识
    public String is_tone;
    public String tone_id;

    public String fs;//搜索侧路进入
    public String reason;//登陆成功失败原因


    /**
     * 构造
     */
    public NewMobileEvent() {
        // Every instance is created with the StarLinkAction event type; no constructor here takes
        // another type.
        super(ViewEvent2.EventType.StarLinkAction);//统计类型
    }


    /**
     * 初始化一些基本参数
     */
    private void initBasicParam() {
        // Reads the time, carrier, network, screen, OS and config values each time it is called. A
        // reused instance therefore reports the state at send time, not at creation.
        Context ctx = AppContextHolder.getContext();
        // Gives millisecond precision, e.g. a moment 3.042 s after 14:05 is written with the time
        // part 14:05:03.042.
        this.client_time = NetworkUtils.formatDate(System.currentTimeMillis(), "yyyy-MM-dd HH:mm:ss.SSS");
        // Appending an empty string turns any result into text, so tv is never null here; a null
        // carrier name becomes the four-letter text "null".
        this.tv = CarrierUtils.getCarrierName() + "";
        this.subtv = DataCollectConfig.getOwnerId();
        this.network_type = NetworkUtils.getNetworkType(ctx);
        this.device_brand = Build.BRAND;
        this.device_model = Build.MODEL;
        int[] widthHeight = NetworkUtils.getScreenSize(ctx);
        // Joins the first two array entries with an asterisk, e.g. {1080, 2400} gives "1080*2400".
        // The array needs at least two entries, or this line throws.
        this.screen_resolution = widthHeight[0] + "*" + widthHeight[1];
        Boolean isForeground = DataCollectConfig.checkSecurityAccess();
        // The Boolean may be null. In that case window_state keeps what it held before: null on a
        // fresh instance, or the previous call's value on a reused one.
        if (null != isForeground) {
            this.window_state = isForeground ? "前台" : "后台";
        }
        this.os = Build.VERSION.RELEASE;
        // Stored as the text "1" or "0", matching the other fields, which are all Strings.
        this.is_gray = DataCollectConfig.isRealtime() ? "1" : "0";
        this.kpid = DataCollectConfig.getChannelId();
        // appid and channel take the collect and realtime URLs of the config.
        this.appid = DataCollectConfig.collectUrl;
        this.channel = DataCollectConfig.rtUrl;
        // This line and the next three overwrite public fields. Anything a caller assigned to mid,
        // userid, unique_id or sid before getSentResult is replaced and never reaches the message.
        this.mid = SystemUtils.getImei(ctx);
        this.q36 = DataCollectConfig.getDynamicKey();
        // userid is filled from getDeviceId, not from a caller-supplied value.
        this.userid = DataCollectConfig.getDeviceId();
        this.unique_id = DataCollectConfig.getUniqueUserId();
        this.sid = DataCollectConfig.getUniqueSeed();
        this.sequence_id = DataCollectConfig.getProcessValue();
    }


    /**
     * Decodes bytes previously produced from a NewMobileAction message. When DebugLog.debugEnabled
     * is true, a parse failure is rethrown unchecked so it surfaces at once. Otherwise the method
     * returns null, so callers must check for null before using the result.
     */
    public static NewMobileActionVo.NewMobileAction parseCacheString(byte[] content) {
        NewMobileActionVo.NewMobileAction nma;
        try {
            nma = NewMobileActionVo.NewMobileAction.parseFrom(content);
        } catch (InvalidProtocolBufferException e) {
            if (DebugLog.debugEnabled) {
                throw new RuntimeException(e);
            }
            nma = null;
        }
        return nma;
    }

    /**
     * Builds a fresh message on every call. initBasicParam runs before any field is copied so the
     * basic values are current. Moving it after the copies would send the previous call's values,
     * or none on the first call.
     */
    @Override
    public GeneratedMessageV3 getSentResult() {
        NewMobileActionVo.NewMobileAction.Builder nma = NewMobileActionVo.NewMobileAction.newBuilder();
        initBasicParam();
        // Each field is copied only when non-null, because generated protobuf String setters throw
        // NullPointerException on null. A skipped field is simply absent from the built message.
        if (null != this.client_time) {
            nma.setClientTime(this.client_time);
        }
        if (null != this.tv) {
            nma.setTv(this.tv);
        }
        if (null != this.subtv) {
            nma.setSubtv(this.subtv);
        }
        if (null != this.network_type) {
            nma.setNetworkType(this.network_type);
        }
        if (null != this.device_brand) {
            nma.setDeviceBrand(this.device_brand);
        }
        if (null != this.device_model) {
            nma.setDeviceModel(this.device_model);
        }
        if (null != this.screen_resolution) {
            nma.setScreenResolution(this.screen_resolution);
        }
        if (null != this.os) {
            nma.setOs(this.os);
        }
        if (null != this.window_state) {
            nma.setWindowState(this.window_state);
        }
        if (null != this.appid) {
            nma.setAppid(this.appid);
        }
        if (null != this.channel) {
            nma.setChannel(this.channel);
        }
        // event_id is not touched by initBasicParam, so the message carries whatever the caller
        // set.
        if (null != this.event_id) {
            nma.setEventId(this.event_id);
        }
        if (null != this.page_sn) {
            nma.setPageSn(this.page_sn);
        }
        if (null != this.is_gray) {
            nma.setIsGray(this.is_gray);
        }
        if (null != this.kpid) {
            nma.setKpid(this.kpid);
        }
        if (null != this.userid) {
            nma.setUserid(this.userid);
        }
        if (null != this.unique_id) {
            nma.setUniqueId(this.unique_id);
        }
        if (null != this.mid) {
            nma.setMid(this.mid);
        }
        if (null != this.q36) {
            nma.setQ36(this.q36);
        }
        if (null != this.vip_type) {
            nma.setVipType(this.vip_type);
        }
        if (null != this.sid) {
            nma.setSid(this.sid);
        }
        if (null != this.sequence_id) {
            nma.setSequenceId(this.sequence_id);
        }
        if (null != this.report_from) {
            nma.setReportFrom(this.report_from);
        }
        if (null != this.type) {
            nma.setType(this.type);
        }
        if (null != this.dur) {
            nma.setDur(this.dur);
        }
        if (null != this.is_auto_login) {
            nma.setIsAutoLogin(this.is_auto_login);
        }
        if (null != this.fs) {
            nma.setFs(this.fs);
        }
        if (null != this.reason) {
            nma.setReason(this.reason);
        }
        if (null != this.ffrom) {
            nma.setFfrom(this.ffrom);
        }
        if (null != this.refer_element_id) {
            nma.setReferElementId(this.refer_element_id);
        }
        if (null != this.url) {
            nma.setUrl(this.url);
        }
        if (null != this.refer) {
            nma.setRefer(this.refer);
        }
        if (null != this.popup_id) {
            nma.setPopupId(this.popup_id);
        }
        if (null != this.name) {
            nma.setName(this.name);
        }
        if (null != this.text) {
            nma.setText(this.text);
        }
        if (null != this.element_id) {
            nma.setElementId(this.element_id);
        }
        if (null != this.element_type) {
            nma.setElementType(this.element_type);
        }
        if (null != this.sort_num) {
            nma.setSortNum(this.sort_num);
        }
        if (null != this.activity_id) {
            nma.setActivityId(this.activity_id);
        }
        if (null != this.ugcid) {
            nma.setUgcid(this.ugcid);
        }
        if (null != this.sn) {
            nma.setSn(this.sn);
        }

        // The order of these set calls does not change the result. The builder keeps each field in
        // its own slot, and serialization follows the message definition rather than call order.
        if (null != this.mixsongid) {
            nma.setMixsongid(this.mixsongid);
        }
        if (null != this.cache_status) {
            nma.setCacheStatus(this.cache_status);
        }
        if (null != this.media_type) {
            nma.setMediaType(this.media_type);
        }
        if (null != this.media_dur) {
            nma.setMediaDur(this.media_dur);
        }
        if (null != this.fo) {
            nma.setFo(this.fo);
        }

        if (null != this.dev_type) {
            nma.setDevType(this.dev_type);
        }
        if (null != this.search_id) {
            nma.setSearchId(this.search_id);
        }
        if (null != this.cor_kw) {
            nma.setCorKw(this.cor_kw);
        }
        if (null != this.is_semantic_search) {
            nma.setIsSemanticSearch(this.is_semantic_search);
        }
        if (null != this.filter_tags) {
            nma.setFilterTags(this.filter_tags);
        }
        if (null != this.is_preview) {
            nma.setIsPreview(this.is_preview);
        }
        if (null != this.special_id) {
            nma.setSpecialId(this.special_id);
        }
        if (null != this.quality) {
            nma.setQuality(this.quality);
        }
        if (null != this.effect) {
            nma.setEffect(this.effect);
        }
        if (null != this.singer_id) {
            nma.setSingerId(this.singer_id);
        }
        if (null != this.creator_id) {
            nma.setCreatorId(this.creator_id);
        }
        if (null != this.play_status) {
            nma.setPlayStatus(this.play_status);
        }
        if (null != this.kw) {
            nma.setKw(this.kw);
        }
        if (null != this.tab_id) {
            nma.setTabId(this.tab_id);
        }
        if (null != this.source) {
            nma.setSource(this.source);
        }
        if (null != this.content_type) {
            nma.setContentType(this.content_type);
        }
        if (null != this.content_id) {
            nma.setContentId(this.content_id);
        }
        if (null != this.content_name) {
            nma.setContentName(this.content_name);
        }
        if (null != this.album_id) {
            nma.setAlbumId(this.album_id);
        }
        // content_list is passed as a single String, so any list must already be encoded as text
        // by the caller.
        if (null != this.content_list) {
            nma.setContentList(this.content_list);
        }
        if (null != this.theme_id) {
            nma.setThemeId(this.theme_id);
        }
        if (null != this.order_id) {
            nma.setOrderId(this.order_id);
        }
        if (null != this.sku_id) {
            nma.setSkuId(this.sku_id);
        }
        if (null != this.sku_type) {
            nma.setSkuType(this.sku_type);
        }
        if (null != this.payment_method) {
            nma.setPaymentMethod(this.payment_method);
        }
        if (null != this.sourceid) {
            nma.setSourceid(this.sourceid);
        }
        if (null != this.creator_traceid) {
            nma.setCreatorTraceid(this.creator_traceid);
        }
        if (null != this.payment_traceid) {
            nma.setPaymentTraceid(this.payment_traceid);
        }
        if (null != this.is_tone) {
            nma.setIsTone(this.is_tone);
        }
        if (null != this.tone_id) {
            nma.setToneId(this.tone_id);
        }
        // Like the other caller fields, prompt, make_type and the price and points fields below
        // are copied unchanged. No length or format check happens here.
        if (null != this.prompt) {
            nma.setPrompt(this.prompt);
        }
        if (null != this.make_type) {
            nma.setMakeType(this.make_type);
        }
        if (null != this.source_style) {
            nma.setSourceStyle(this.source_style);
        }
        if (null != this.style) {
            nma.setStyle(this.style);
        }
        if (null != this.price) {
            nma.setPrice(this.price);
        }
        if (null != this.points_amount) {
            nma.setPointsAmount(this.points_amount);
        }
        if (null != this.source_make_type) {
            nma.setSourceMakeType(this.source_make_type);
        }
        if (null != this.source_ugcid) {
            nma.setSourceUgcid(this.source_ugcid);
        }
        if (null != this.ext_qyin) {
            nma.setExtQyin(this.ext_qyin);
        }
        if (null != this.ext_info) {
            nma.setExtInfo(this.ext_info);
        }
        if (null != this.ext_user) {
            nma.setExtUser(this.ext_user);
        }
        if (null != this.ext_goods) {
            nma.setExtGoods(this.ext_goods);
        }
        // The reserved ex4 to ex10 fields are copied one by one. A new reserved field needs both a
        // declaration above and its own null-checked setter call here, or it is never sent.
        if (null != this.ex4) {
            nma.setEx4(this.ex4);
        }
        if (null != this.ex5) {
            nma.setEx5(this.ex5);
        }
        if (null != this.ex6) {
            nma.setEx6(this.ex6);
        }
        if (null != this.ex7) {
            nma.setEx7(this.ex7);
        }
        if (null != this.ex8) {
            nma.setEx8(this.ex8);
        }
        if (null != this.ex9) {
            nma.setEx9(this.ex9);
        }
        if (null != this.ex10) {
            nma.setEx10(this.ex10);
        }
        if (null != this.mv_id) {
            nma.setMvId(this.mv_id);
        }

        // build() returns an immutable message, so later changes to this object's fields do not
        // affect a message already returned. Calling getSentResult again yields a new message with
        // refreshed basic values.
        return nma.build();
    }

    /**
     * Stores the id only in the event_id field that getSentResult copies into the message; there
     * is no call to the base implementation.
     */
    @Override
    public void setEventId(String eventId) {
        this.event_id = eventId;
    }
}
