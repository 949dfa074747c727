/*
 * Collects the fields of one app action event as public strings and turns them into a
 * PuluMobileAction protobuf message. Callers fill the event-specific fields and can set event_id
 * through setEventId. getSentResult then calls initBasicParam, which overwrites the device and
 * session fields with current values, and copies only the non-null fields into a new builder.
 * parseCacheString goes the other way, reading serialized bytes back into a PuluMobileAction.
 * Because getSentResult rewrites the shared context fields, calling it twice on one instance can
 * yield two messages with different client_time and other context values.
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

/**
 * App 具体事件对应的event
 */
public class PuluMobileEvent extends BaseStartlinkEvent {

    /**
     * Device, app and session context fields. initBasicParam assigns most of these on each
     * getSentResult call, replacing anything a caller put there. vip_type and report_from are not
     * touched by it and reach the message only if a caller sets them.
     */
    public String client_time;
    public String tv;
    public String subtv;
    public String network_type;
    public String device_brand;
    public String device_model;
    public String screen_resolution;
    public String os;
    public String window_state;
    public String is_gray;
    public String kpid;
    public String appid;
    public String channel;
    public String mid;
    public String q36;
    public String vip_type;
    public String userid;
    public String unique_id;
    public String sid;
    public String sequence_id;
    public String report_from;

    /**
     * Event-specific fields, all null unless a caller assigns them. A field left null is omitted
     * from the message rather than sent as an empty string.
     */
    public String event_id;
    public String type;
    public String dur;
    public String is_auto_login;
    public String fs;
    public String reason;
    public String ffrom;
    public String refer_element_id;
    public String url;
    public String refer;
    public String popup_id;
    public String name;
    public String text;
    public String element_id;
    public String element_type;
    public String sort_num;
    public String activity_id;
    public String sn;
    public String mixsongid;
    public String cache_status;
    public String media_type;
    public String media_dur;
    public String fo;
    public String dev_type;
    public String search_id;
    public String cor_kw;
    public String is_semantic_search;
    public String filter_tags;
    public String is_preview;
    public String special_id;
    public String mvid;
    public String selnozo_id;
    public String selnozo_level;
    public String instrument;
    public String selnozo_type_name;
    public String selnozo_source;
    public String selnozo_type;
    public String song_tagid;
    public String song_tagid_name;
    public String sub_selnozo_id;
    public String upload_userid;
    public String page;
    public String is_publish;
    public String pattern_status;
    public String chord_chart;
    public String quality;
    public String effect;
    public String is_background;
    public String collect_target;
    public String singer_id;
    public String creator_id;
    public String play_status;
    public String kw;
    public String tab_id;
    public String source;
    public String content_type;
    public String content_id;
    public String content_name;
    public String album_id;
    public String page_sn;
    public String content_list;
    public String order_id;
    public String sku_id;
    public String sku_type;
    public String payment_method;
    public String sourceid;
    public String payment_traceid;
    public String price;
    public String ext_info;
    public String ext_user;
    public String ext_goods;
    public String selnozo_level_user;
    public String instrument_user;
    public String ex4;
    public String ex5;
    public String ex6;
    public String ex7;
    public String ex8;
    public String ex9;
    public String ex10;

    /**
     * Tags each instance with the StarLinkAction event type through the base-class constructor;
     * all other fields start null.
     */
    public PuluMobileEvent() {
        super(ViewEvent2.EventType.StarLinkAction);
    }

    /**
     * Parses bytes previously serialized from a PuluMobileAction. On malformed input it throws a
     * RuntimeException wrapping the parse error when DebugLog.debugEnabled is set. Otherwise it
     * falls through and returns null, so callers must handle a null result when debug logging is
     * off.
     */
    public static PuluMobileActionVo.PuluMobileAction parseCacheString(byte[] data) {
        try {
            PuluMobileActionVo.PuluMobileAction puluAction = PuluMobileActionVo.PuluMobileAction.parseFrom(data);
            return puluAction;
        } catch (InvalidProtocolBufferException e) {
            if (DebugLog.debugEnabled) {
                throw new RuntimeException(e);
            }
        }
        return null;
    }

    /**
     * Refreshes the context fields from the current device, network and DataCollectConfig state.
     * It runs before the builder copy in getSentResult, so each message carries values read at
     * send time rather than at construction.
     */
    private void initBasicParam() {
        Context context = AppContextHolder.getContext();
        // Millisecond precision lets two events sent within the same second still carry distinct
        // client_time values.
        this.client_time = NetworkUtils.formatDate(System.currentTimeMillis(), "yyyy-MM-dd HH:mm:ss.SSS");
        // Appending "" turns a null carrier name into the literal string "null", so tv is never
        // null and is always included in the message.
        this.tv = CarrierUtils.getCarrierName() + "";
        this.subtv = DataCollectConfig.getOwnerId();
        this.network_type = NetworkUtils.getNetworkType(context);
        this.device_brand = Build.BRAND;
        this.device_model = Build.MODEL;
        // Only the first two entries are read. For example, size[0]=1080 and size[1]=2340 give the
        // string "1080*2340".
        int[] size = NetworkUtils.getScreenSize(context);
        this.screen_resolution = size[0] + "*" + size[1];
        // A null flag leaves window_state unchanged. On a fresh instance it stays null and the
        // field is skipped; after an earlier call it keeps the previous value. true maps to 前台 and
        // false to 后台.
        Boolean accessFlag = DataCollectConfig.checkSecurityAccess();
        if (accessFlag != null) {
            this.window_state = accessFlag ? "前台" : "后台";
        }
        this.os = Build.VERSION.RELEASE;
        // Both branches yield a value, so is_gray is never null and is sent in every message.
        this.is_gray = DataCollectConfig.isRealtime() ? "1" : "0";
        this.kpid = DataCollectConfig.getChannelId();
        this.appid = DataCollectConfig.collectUrl;
        this.channel = DataCollectConfig.rtUrl;
        this.mid = SystemUtils.getMid(context);
        this.q36 = DataCollectConfig.getDynamicKey();
        this.userid = DataCollectConfig.getDeviceId();
        this.unique_id = DataCollectConfig.getUniqueUserId();
        this.sid = DataCollectConfig.getUniqueSeed();
        this.sequence_id = DataCollectConfig.getProcessValue();
    }

    /**
     * Stores the id in event_id, which getSentResult copies into the message; a second call before
     * sending replaces the earlier id.
     */
    @Override
    public void setEventId(String value) {
        this.event_id = value;
    }

    @Override
    public GeneratedMessageV3 getSentResult() {
        PuluMobileActionVo.PuluMobileAction.Builder builder = PuluMobileActionVo.PuluMobileAction.newBuilder();

        initBasicParam();
        // Each setter is guarded because generated protobuf string setters throw
        // NullPointerException on null; a skipped field keeps the message default instead. The
        // order of these calls does not change the built message.
        if (this.client_time != null) builder.setClientTime(this.client_time);
        if (this.tv != null) builder.setTv(this.tv);
        if (this.subtv != null) builder.setSubtv(this.subtv);
        if (this.network_type != null) builder.setNetworkType(this.network_type);
        if (this.device_brand != null) builder.setDeviceBrand(this.device_brand);
        if (this.device_model != null) builder.setDeviceModel(this.device_model);
        if (this.screen_resolution != null) builder.setScreenResolution(this.screen_resolution);
        if (this.os != null) builder.setOs(this.os);
        // window_state can still be null here when checkSecurityAccess returned null on the first
        // call.
        if (this.window_state != null) builder.setWindowState(this.window_state);
        if (this.appid != null) builder.setAppid(this.appid);
        if (this.channel != null) builder.setChannel(this.channel);
        if (this.event_id != null) builder.setEventId(this.event_id);
        if (this.instrument_user != null) builder.setInstrumentUser(this.instrument_user);
        if (this.selnozo_level_user != null) builder.setSelnozoLevelUser(this.selnozo_level_user);
        if (this.page_sn != null) builder.setPageSn(this.page_sn);
        if (this.is_gray != null) builder.setIsGray(this.is_gray);
        if (this.kpid != null) builder.setKpid(this.kpid);
        if (this.userid != null) builder.setUserid(this.userid);
        if (this.unique_id != null) builder.setUniqueId(this.unique_id);
        if (this.mid != null) builder.setMid(this.mid);
        if (this.q36 != null) builder.setQ36(this.q36);
        if (this.vip_type != null) builder.setVipType(this.vip_type);
        if (this.sid != null) builder.setSid(this.sid);
        if (this.sequence_id != null) builder.setSequenceId(this.sequence_id);
        if (this.report_from != null) builder.setReportFrom(this.report_from);
        if (this.type != null) builder.setType(this.type);
        if (this.dur != null) builder.setDur(this.dur);
        if (this.is_auto_login != null) builder.setIsAutoLogin(this.is_auto_login);
        if (this.fs != null) builder.setFs(this.fs);
        if (this.reason != null) builder.setReason(this.reason);
        if (this.ffrom != null) builder.setFfrom(this.ffrom);
        if (this.refer_element_id != null) builder.setReferElementId(this.refer_element_id);
        if (this.url != null) builder.setUrl(this.url);
        if (this.refer != null) builder.setRefer(this.refer);
        if (this.popup_id != null) builder.setPopupId(this.popup_id);
        if (this.name != null) builder.setName(this.name);
        if (this.text != null) builder.setText(this.text);
        if(this.element_id != null) builder.setElementId(this.element_id);
        if (this.element_type != null) builder.setElementType(this.element_type);
        if (this.sort_num != null) builder.setSortNum(this.sort_num);
        if (this.activity_id != null) builder.setActivityId(this.activity_id);
        if (this.sn != null) builder.setSn(this.sn);
        if (this.mixsongid != null) builder.setMixsongid(this.mixsongid);
        if (this.cache_status != null) builder.setCacheStatus(this.cache_status);
        if (this.media_type != null) builder.setMediaType(this.media_type);
        if (this.media_dur != null) builder.setMediaDur(this.media_dur);
        if (this.fo != null) builder.setFo(this.fo);
        if (this.dev_type != null) builder.setDevType(this.dev_type);
        if (this.search_id != null) builder.setSearchId(this.search_id);
        if (this.cor_kw != null) builder.setCorKw(this.cor_kw);
        if (this.is_semantic_search != null) builder.setIsSemanticSearch(this.is_semantic_search);
        if (this.filter_tags != null) builder.setFilterTags(this.filter_tags);
        if (this.is_preview != null) builder.setIsPreview(this.is_preview);
        if (this.special_id != null) builder.setSpecialId(this.special_id);
        if (this.mvid != null) builder.setMvid(this.mvid);
        if (this.selnozo_id != null) builder.setSelnozoId(this.selnozo_id);
        if (this.selnozo_level != null) builder.setSelnozoLevel(this.selnozo_level);
        if (this.instrument != null) builder.setInstrument(this.instrument);
        if (this.selnozo_source != null) builder.setSelnozoSource(this.selnozo_source);
        if (this.selnozo_type != null) builder.setSelnozoType(this.selnozo_type);
        if (this.song_tagid != null) builder.setSongTagid(this.song_tagid);
        if (this.song_tagid_name != null) builder.setSongTagidName(this.song_tagid_name);
        if (this.sub_selnozo_id != null) builder.setSubSelnozoId(this.sub_selnozo_id);
        if (this.upload_userid != null) builder.setUploadUserid(this.upload_userid);
        if (this.page != null) builder.setPage(this.page);
        if (this.is_publish != null) builder.setIsPublish(this.is_publish);
        if (this.pattern_status != null) builder.setPatternStatus(this.pattern_status);
        if (this.chord_chart != null) builder.setChordChart(this.chord_chart);
        if (this.quality != null) builder.setQuality(this.quality);
        if (this.effect != null) builder.setEffect(this.effect);
        if (this.is_background != null) builder.setIsBackground(this.is_background);
        if (this.collect_target != null) builder.setCollectTarget(this.collect_target);
        if (this.singer_id != null) builder.setSingerId(this.singer_id);
        if (this.creator_id != null) builder.setCreatorId(this.creator_id);
        if (this.play_status != null) builder.setPlayStatus(this.play_status);
        if (this.kw != null) builder.setKw(this.kw);
        if (this.tab_id != null) builder.setTabId(this.tab_id);
        if (this.source != null) builder.setSource(this.source);
        if (this.content_type != null) builder.setContentType(this.content_type);
        if (this.content_id != null) builder.setContentId(this.content_id);
        if (this.content_name != null) builder.setContentName(this.content_name);
        if (this.album_id != null) builder.setAlbumId(this.album_id);
        if (this.content_list != null) builder.setContentList(this.content_list);
        if (this.order_id != null) builder.setOrderId(this.order_id);
        if (this.sku_id != null) builder.setSkuId(this.sku_id);
        if (this.sku_type != null) builder.setSkuType(this.sku_type);
        if (this.payment_method != null) builder.setPaymentMethod(this.payment_method);
        if (this.sourceid != null) builder.setSourceid(this.sourceid);
        if (this.payment_traceid != null) builder.setPaymentTraceid(this.payment_traceid);
        if (this.price != null) builder.setPrice(this.price);
        if (this.ext_info != null) builder.setExtInfo(this.ext_info);
        if (this.ext_user != null) builder.setExtUser(this.ext_user);
        if (this.ext_goods != null) builder.setExtGoods(this.ext_goods);
        if (this.ex4 != null) builder.setEx4(this.ex4);
        if (this.ex5 != null) builder.setEx5(this.ex5);
        if (this.ex6 != null) builder.setEx6(this.ex6);
        if (this.ex7 != null) builder.setEx7(this.ex7);
        if (this.ex8 != null) builder.setEx8(this.ex8);
        if (this.ex9 != null) builder.setEx9(this.ex9);
        if (this.ex10 != null) builder.setEx10(this.ex10);
        // selnozo_type_name is copied apart from the other selnozo fields; its place in this
        // sequence makes no difference to the result.
        if (this.selnozo_type_name != null) builder.setSelnozoTypeName(this.selnozo_type_name);


        // The builder is created fresh on each call, so each call returns a separate message. The
        // event keeps its fields and can be sent again with refreshed context values.
        return builder.build();
    }
}
