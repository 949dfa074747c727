/*
 * Holds string keys named after the PuluMobileEvent fields, each value spelled the same as its
 * identifier, so code can name an event field through a compiled constant instead of a typed
 * literal. The keys fall into the same two groups as the event class: device and session context
 * first, then event-specific values. The class has only static constants, with no instance state
 * or behavior.
 */
package com.zaltatro.protobuf.bean;

public class PuluMobileEventConst {
    /**
     * Context keys. Their matching event fields, apart from report_from and vip_type, are
     * overwritten by initBasicParam whenever the message is built.
     */
    public static final String client_time = "client_time";
    public static final String tv = "tv";
    public static final String subtv = "subtv";
    public static final String network_type = "network_type";
    public static final String device_brand = "device_brand";
    public static final String device_model = "device_model";
    public static final String screen_resolution = "screen_resolution";
    public static final String window_state = "window_state";
    public static final String os = "os";
    public static final String is_gray = "is_gray";
    public static final String kpid = "kpid";
    public static final String appid = "appid";
    public static final String channel = "channel";
    public static final String mid = "mid";
    public static final String q36 = "q36";
    public static final String userid = "userid";
    public static final String unique_id = "unique_id";
    public static final String sid = "sid";
    public static final String sequence_id = "sequence_id";
    public static final String report_from = "report_from";
    /**
     * vip_type sits with the context keys but is not filled by initBasicParam, so its value must
     * come from the caller.
     */
    public static final String vip_type = "vip_type";

    /**
     * Event-specific keys. Their event fields stay null and are left out of the message unless
     * set; event_id can also be set through setEventId.
     */
    public static final String event_id = "event_id";
    public static final String type = "type";
    public static final String dur = "dur";
    public static final String is_auto_login = "is_auto_login";
    public static final String fs = "fs";
    public static final String reason = "reason";
    public static final String ffrom = "ffrom";
    public static final String refer_element_id = "refer_element_id";
    public static final String url = "url";
    public static final String refer = "refer";
    public static final String popup_id = "popup_id";
    public static final String name = "name";
    public static final String text = "text";
    public static final String element_id = "element_id";
    public static final String element_type = "element_type";
    public static final String sort_num = "sort_num";
    public static final String activity_id = "activity_id";
    public static final String sn = "sn";
    public static final String mixsongid = "mixsongid";
    public static final String cache_status = "cache_status";
    public static final String media_type = "media_type";
    public static final String media_dur = "media_dur";
    public static final String fo = "fo";
    public static final String dev_type = "dev_type";
    public static final String search_id = "search_id";
    public static final String cor_kw = "cor_kw";
    public static final String is_semantic_search = "is_semantic_search";
    public static final String filter_tags = "filter_tags";
    public static final String is_preview = "is_preview";
    public static final String special_id = "special_id";
    public static final String mvid = "mvid";
    public static final String selnozo_id = "selnozo_id";
    public static final String selnozo_level = "selnozo_level";
    public static final String instrument = "instrument";
    public static final String selnozo_source = "selnozo_source";
    public static final String selnozo_type = "selnozo_type";
    public static final String song_tagid = "song_tagid";
    public static final String song_tagid_name = "song_tagid_name";
    public static final String sub_selnozo_id = "sub_selnozo_id";
    public static final String upload_userid = "upload_userid";
    public static final String page = "page";
    public static final String is_publish = "is_publish";
    public static final String pattern_status = "pattern_status";
    public static final String chord_chart = "chord_chart";
    public static final String quality = "quality";
    public static final String effect = "effect";
    public static final String is_background = "is_background";
    public static final String collect_target = "collect_target";
    public static final String singer_id = "singer_id";
    public static final String creator_id = "creator_id";
    public static final String play_status = "play_status";
    public static final String kw = "kw";
    public static final String tab_id = "tab_id";
    public static final String source = "source";
    public static final String content_type = "content_type";
    public static final String content_id = "content_id";
    public static final String content_name = "content_name";
    public static final String album_id = "album_id";
    public static final String content_list = "content_list";
    public static final String order_id = "order_id";
    public static final String sku_id = "sku_id";
    public static final String sku_type = "sku_type";
    public static final String payment_method = "payment_method";
    public static final String sourceid = "sourceid";
    public static final String payment_traceid = "payment_traceid";
    public static final String price = "price";
    public static final String ext_info = "ext_info";
    public static final String ext_user = "ext_user";
    /**
     * The ext_* keys match event fields that are copied into the message exactly as given, with no
     * parsing or checking.
     */
    public static final String ext_goods = "ext_goods";
    /**
     * selnozo_level_user and instrument_user are separate from selnozo_level and instrument. Both
     * pairs exist as distinct fields in the sent message.
     */
    public static final String selnozo_level_user = "selnozo_level_user";
    public static final String instrument_user = "instrument_user";
    /**
     * ex4 through ex10 each match a same-named event field and message setter, and their values
     * pass through as plain strings.
     */
    public static final String ex4 = "ex4";
    public static final String ex5 = "ex5";
    public static final String ex6 = "ex6";
    public static final String ex7 = "ex7";
    public static final String ex8 = "ex8";
    public static final String ex9 = "ex9";
    public static final String ex10 = "ex10";
    /**
     * page_sn and selnozo_type_name are declared last here but sit elsewhere in the event class.
     * Order in this class has no effect; only the string values matter.
     */
    public static final String page_sn = "page_sn";
    public static final String selnozo_type_name = "selnozo_type_name";

}
