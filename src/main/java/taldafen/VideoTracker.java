/*
 * Builds Starlink analytics events for video and MV screens and sends each one through
 * StarlinkTrace.trace. Screens covered are the upload flow, the binding page, the share layer, the
 * list and favourite pages, playback end and the merchant card. Each public method creates an
 * event of one type, chains setField calls for page_sn, element_id and content fields, and traces
 * it. Shared private helpers turn null into empty strings, fall back to "mv_page" for a missing
 * page, and add the common video fields through withVideoParams. The anonymous upload tracker only
 * reports after register() hands it to MvUploadTrackerHolder.
 */
package taldafen;

import android.text.TextUtils;

import com.zaltatro.common.utils.KGLog;
import com.zaltatro.datacollect.StarlinkTrace;
import com.zaltatro.datacollect.starlink.StarlinkEvent;
import com.zaltatro.framework.database.pulu.ICollectVideo;
import com.zaltatro.framework.setting.operator.SettingPrefs;
import com.zaltatro.publish.tracker.MvUploadTracker;
import com.zaltatro.pulu.video.bean.IVideo;
import com.zaltatro.pulu.video.bean.IVideoSelnozo;

import app.share3.ShareChannel;
import app.share4.ShareHelper;
import app.upload.MvUploadTrackerHolder;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Video 相关的 Starlink 事件上报入口。
 *
 * <p>所有方法均为静态，对上层屏蔽字段拼装细节，业务侧只需传入已有数据。
 * 参数中 {@code mvid} 实际为视频 id（IVideo.id）；selnozo_id/selnozo_source/
 * mixsongid 等关联信息从 {@code video.getRelatedSelnozo()} 派生。
 */
public class VideoTracker {

    /** 页面 SN：编辑 MV 页（上传流程第二步） */
    private static final String PAGE_EDIT_MV = "edit_mv_page";
    /** 页面 SN：选择 MV 封面页（上传流程第三步） */
    private static final String PAGE_SELECT_MV_COVER = "select_mv_cover_page";
    /** MV 上传回调 -> 上报用的上传跟踪器 */
    private static final MvUploadTracker uploadTracker = new MvUploadTracker() {
        // Upload start is reported as a click on the edit page's icon_edit_mv, carrying the MV
        // title, or "" when the title is null.
        @Override
        public void onUploadStart(String mvTitle) {
            StarlinkTrace.trace(StarlinkEvent.create("element_click")
                    .setField("page_sn", PAGE_EDIT_MV)
                    .setField("element_id", "icon_edit_mv")
                    .setField("name", safeName(mvTitle)));
        }

        // A failed upload is reported as a click on the cover page's icon_select_mv_cover, with
        // the title normalised the same way.
        @Override
        public void onUploadFailed(String mvTitle) {
            StarlinkTrace.trace(StarlinkEvent.create("element_click")
                    .setField("page_sn", PAGE_SELECT_MV_COVER)
                    .setField("element_id", "icon_select_mv_cover")
                    .setField("name", safeName(mvTitle)));
        }

        // Success has no title argument, so only a page_view of the cover page is sent.
        @Override
        public void onUploadSuccess() {
            StarlinkTrace.trace(StarlinkEvent.create("page_view")
                    .setField("page_sn", PAGE_SELECT_MV_COVER));
        }

        // Cancel is sent as a page_view of the edit page, with no element or name.
        @Override
        public void onUploadCancel() {
            StarlinkTrace.trace(StarlinkEvent.create("page_view")
                    .setField("page_sn", PAGE_EDIT_MV));
        }
    };

    /** 页面 SN：上传视频 MV 页 */
    private static final String PAGE_MV_UGC_UPLOAD = "mv_ugc_upload_page";
    /** 页面 SN：生成MV选乐器页 */
    private static final String PAGE_MV_BINDING_SELNOZO = "mv_binding_selnozo_page";


    // ===== MV UGC 上传页事件上报 =====

    /** 上传视频 MV 页：上传按钮点击 */
    public static void trackMvUgcUploadClick(String name) {
        // orEmpty keeps the name field present, so a null name is sent as "".
        StarlinkTrace.trace(StarlinkEvent.create("element_click")
                .setField("page_sn", PAGE_MV_UGC_UPLOAD)
                .setField("element_id", "btn_mv_ugc_upload")
                .setField("name", orEmpty(name)));
    }

    /** 上传视频 MV 页：入场曝光 */
    public static void trackMvUgcUploadView() {
        StarlinkTrace.trace(StarlinkEvent.create("page_view")
                .setField("page_sn", PAGE_MV_UGC_UPLOAD));
    }

    /** 上传视频 MV 页：上传按钮曝光 */
    public static void trackExposure() {
        StarlinkTrace.trace(StarlinkEvent.create("element_exposure")
                .setField("page_sn", PAGE_MV_UGC_UPLOAD)
                .setField("element_id", "btn_mv_ugc_upload"));
    }

    /** 上传视频 MV 页：发布作品 */
    public static void trackMvUgcPublish(String instrument, boolean isPrivate, String selnozoId) {
        // ext_info is sent as text, namely the JSON array that buildPublishInfo returns, while
        // name is a fixed label.
        StarlinkTrace.trace(StarlinkEvent.create("statistics")
                .setField("page_sn", PAGE_MV_UGC_UPLOAD)
                .setField("element_id", "mv_ugc_upload_publish")
                .setField("name", "发布作品")
                .setField("ext_info", buildPublishInfo(instrument, isPrivate, selnozoId)));
    }

    /**
     * Returns an array holding one object. For example, instrument "piano", isPrivate true and
     * selnozoId null give instrument piano, privacy_settings 隐私, selnozo_binding 否 and selnozo_id
     * "".
     */
    private static String buildPublishInfo(String instrument, boolean isPrivate, String selnozoId) {
        JSONArray exs = new JSONArray();
        JSONObject ex = new JSONObject();
        // JSONObject.put declares a checked JSONException, so the puts must sit in a try; a
        // failure is swallowed and the keys added before it remain.
        try {
            ex.put("instrument", orEmpty(instrument));
            ex.put("privacy_settings", isPrivate ? "隐私" : "公开");
            // selnozo_binding is derived from selnozoId, for example null or "" gives 否 and "123"
            // gives 是, so the flag and selnozo_id always agree.
            ex.put("selnozo_binding", TextUtils.isEmpty(selnozoId) ? "否" : "是");
            ex.put("selnozo_id", orEmpty(selnozoId));
        } catch (Exception ignore) {
        }
        // The object is added after the try, so the array always holds exactly one object, even if
        // a put failed.
        exs.put(ex);
        return exs.toString();
    }

    // ===== MV 绑定作品页事件上报 =====

    /** MV 绑定作品页：入场（按排序方式曝光） */
    public static void trackBindingSelnozoView(String sortType) {
        // The sort type is sent as tab_id; null becomes "".
        StarlinkTrace.trace(StarlinkEvent.create("page_view")
                .setField("page_sn", PAGE_MV_BINDING_SELNOZO)
                .setField("tab_id", orEmpty(sortType)));
    }

    /**
     * MV 绑定作品页：作品列表曝光。
     *
     * @param tabId        排序方式
     * @param elementId    列表标识
     * @param isQueueEmpty 传送队列是否为空
     */
    public static void trackBindingSelnozoExposure(String tabId, String elementId, boolean isQueueEmpty) {
        // Unlike the publish event, ext_info here is a single JSON object, not an array.
        StarlinkTrace.trace(StarlinkEvent.create("element_exposure")
                .setField("page_sn", PAGE_MV_BINDING_SELNOZO)
                .setField("tab_id", orEmpty(tabId))
                .setField("element_id", orEmpty(elementId))
                .setField("ext_info", buildQueueStatus(isQueueEmpty)));
    }

    private static String buildQueueStatus(boolean isQueueEmpty) {
        JSONObject ex = new JSONObject();
        try {
            // The key contains a space, so consumers must match "queue status" exactly.
            ex.put("queue status", isQueueEmpty ? "空" : "非空");
        } catch (Exception ignore) {
        }
        return ex.toString();
    }

    // ===== 转发分享浮层事件上报 =====

    /** 转发分享浮层：分享渠道点击 */
    public static void trackShareClick(String refPageSn, long mvId, String mvTitle, ShareChannel channel) {
        // Click and success share reportShare and differ only in the event type.
        reportShare("share_click", refPageSn, mvId, mvTitle, channel);
    }

    /** 转发分享浮层：分享成功 */
    public static void trackShareSuccess(String refPageSn, long mvId, String mvTitle, ShareChannel channel) {
        reportShare("share_success", refPageSn, mvId, mvTitle, channel);
    }

    private static void reportShare(String eventType, String refPageSn, long mvId, String mvTitle, ShareChannel channel) {
        // page_sn falls back to "mv_page" when refPageSn is null or empty. content_id is the id in
        // decimal, so 42 gives "42". The channel label comes from ShareHelper.getChannelName.
        StarlinkTrace.trace(StarlinkEvent.create(eventType)
                .setField("page_sn", pageSnOrDefault(refPageSn))
                .setField("type", ShareHelper.getChannelName(channel))
                .setField("content_type", "mv")
                .setField("content_id", String.valueOf(mvId))
                .setField("content_name", orEmpty(mvTitle)));
    }

    // ===== MV 列表页（mv_page）事件上报 =====

    /** MV 列表页：上传按钮入口点击 */
    public static void trackAddMvUgcUploadClick() {
        // This entry point is fixed to mv_page, and the click and exposure events use the same
        // element id.
        StarlinkTrace.trace(StarlinkEvent.create("element_click")
                .setField("page_sn", "mv_page")
                .setField("element_id", "add_mv_ugc_upload"));
    }

    /** MV 列表页：上传按钮入口曝光 */
    public static void trackAddMvUgcUploadExposure() {
        StarlinkTrace.trace(StarlinkEvent.create("element_exposure")
                .setField("page_sn", "mv_page")
                .setField("element_id", "add_mv_ugc_upload"));
    }

    /**
     * 页面 = mv_page 元素 ID = mv_page_click，name 为点击项名称
     */
    public static void trackMvPageClick(IVideo video, int sortNum, String name) {
        // Both guards drop the event silently: a null video, or a null or empty name.
        if (video == null || TextUtils.isEmpty(name)) {
            return;
        }
        // withVideoParams adds page_sn "mv_page" and the video fields on top of element_id and
        // name.
        StarlinkTrace.trace(withVideoParams(StarlinkEvent.create("element_click")
                .setField("element_id", "mv_page_click")
                .setField("name", name), video, sortNum));
    }

    /**
     * Same result as orEmpty, but package-private; the upload tracker callbacks use it.
     */
    static String safeName(String name) {
        return name == null ? "" : name;
    }

    public static void register() {
        // Upload callbacks reach this class only after this runs; calling it again installs the
        // same single instance again.
        MvUploadTrackerHolder.setTracker(uploadTracker);
    }

    /**
     * 收藏视频 collect_add collect_remove
     * ffrom:调用收藏方法的页面;mvid:视频ID;content_type:目前均为 mv;collect_target:目前均为 我喜欢
     */
    public static void trackCollectVideo(String ffrom, boolean collect, ICollectVideo video) {
        // A null video sends nothing.
        if (video == null) {
            return;
        }
        // collect true gives collect_add and false gives collect_remove.
        String eventType = collect
                ? "collect_add"
                : "collect_remove";
        // For an ICollectVideo, mvid comes from getVideoId and ffrom falls back to "mv_page". No
        // selnozo fields or ex4 are sent.
        StarlinkTrace.trace(StarlinkEvent.create(eventType)
                .setField("sn", orEmpty(video.getTitle()))
                .setField("mvid", String.valueOf(video.getVideoId()))
                .setField("content_type", "mv")
                .setField("ffrom", pageSnOrDefault(ffrom))
                .setField("collect_target", "我喜欢"));
    }


    /**
     * 收藏视频监听 视频收藏 collect_add collect_remove
     * ffrom:调用收藏方法的页面;mvid:视频ID;content_type:目前均为 mv;collect_target:目前均为 我喜欢
     */
    public static void trackCollectMv(String ffrom, boolean collect, IVideo video) {
        if (video == null) {
            return;
        }
        String eventType = collect
                ? "collect_add"
                : "collect_remove";
        // The selnozo is read once here and passed to helpers that each handle null.
        IVideoSelnozo selnozo = video.getRelatedSelnozo();
        // ffrom is passed unchanged here without a page default. ex4 is the JSON object from
        // algPathJson, which is "{}" when no alg path exists.
        StarlinkTrace.trace(StarlinkEvent.create(eventType)
                .setField("mixsongid", mixIdOf(selnozo))
                .setField("sn", orEmpty(video.getTitle()))
                .setField("selnozo_id", selnozoIdOf(selnozo))
                .setField("selnozo_source", selnozoSourceOf(selnozo))
                .setField("mvid", String.valueOf(video.getId()))
                .setField("content_type", "mv")
                .setField("collect_target", "我喜欢")
                .setField("ffrom", ffrom)
                .setField("ex4", algPathJson(video.getAlgPath())));
    }

    /**
     * mv_page 页面曝光事件。
     */
    public static void trackPageView(IVideo video, int sortNum) {
        // A null video sends nothing, because withVideoParams reads the video directly.
        if (video == null) {
            return;
        }
        StarlinkTrace.trace(withVideoParams(StarlinkEvent.create("page_view"), video, sortNum));
    }

    // ===== 收藏列表 =====

    /**
     * 收藏列表曝光 list_collect_mv
     */
    public static void trackListCollectExposure(String allMvIds, String pageSn, String tabName) {
        // An empty or null id list skips the exposure. pageSn and tabName are sent as given, with
        // no default.
        if (TextUtils.isEmpty(allMvIds)) {
            return;
        }
        StarlinkTrace.trace(StarlinkEvent.create("element_exposure")
                .setField("page_sn", pageSn)
                .setField("element_id", "list_collect_mv")
                .setField("content_list", allMvIds)
                .setField("tab_id", tabName));
    }


    /** 收藏列表项点击 list_collect_mv */
    public static void trackListCollectClick(long mvId, String pageSn) {
        // There is no guard; the long id is always sent as decimal text.
        StarlinkTrace.trace(StarlinkEvent.create("element_click")
                .setField("page_sn", pageSn)
                .setField("element_id", "list_collect_mv")
                .setField("mvid", String.valueOf(mvId)));
    }

    // ===== 我的页 / 作品列表 =====

    /**
     * mine 我的页 MV 列表 listmore_click
     */
    public static void trackMineListMoreClick(long mvId) {
        // The page is fixed to "mine", and no tab_id is sent with this click.
        StarlinkTrace.trace(StarlinkEvent.create("element_click")
                .setField("page_sn", "mine")
                .setField("element_id", "listmore_click")
                .setField("mvid", String.valueOf(mvId)));
    }

    /**
     * mine 我的页 MV 列表浮层点击 listmore_popup
     */
    public static void trackMinePopupClick(String itemName, long mvId) {
        // This uses the popup_click event type, with tab_id fixed to 收藏-视频.
        StarlinkTrace.trace(StarlinkEvent.create("popup_click")
                .setField("page_sn", "mine")
                .setField("popup_id", "listmore_popup")
                .setField("name", orEmpty(itemName))
                .setField("mvid", String.valueOf(mvId))
                .setField("tab_id", "收藏-视频"));
    }

    /**
     * 作品 MV 列表曝光 list_works_mv
     */
    public static void trackWorksListExposure(String allMvIds, String pageSn) {
        // An empty or null id list skips the exposure.
        if (TextUtils.isEmpty(allMvIds)) {
            return;
        }

        // Unlike the favourite list exposure, a missing pageSn falls back to "mv_page" here.
        StarlinkTrace.trace(StarlinkEvent.create("element_exposure")
                .setField("page_sn", pageSnOrDefault(pageSn))
                .setField("element_id", "list_works_mv")
                .setField("content_list", allMvIds));
    }
    /**
     * 作品 MV 列表点击 list_works_mv
     */
    public static void trackWorksClick(long mvId, String pageSn) {
        // Same element id as the exposure, with the single clicked id in mvid.
        StarlinkTrace.trace(StarlinkEvent.create("element_click")
                .setField("page_sn", pageSnOrDefault(pageSn))
                .setField("element_id", "list_works_mv")
                .setField("mvid", String.valueOf(mvId)));
    }
    /**
     * 作品 MV 列表更多按钮点击 listmore_click
     */
    public static void trackWorksListMoreClick(long mvId,String pageSn) {
        // tab_id is fixed to 作品-视频 to separate these clicks from the mine page ones.
        StarlinkTrace.trace(StarlinkEvent.create("element_click")
                .setField("page_sn", pageSnOrDefault(pageSn))
                .setField("element_id", "listmore_click")
                .setField("tab_id", "作品-视频")
                .setField("mvid", String.valueOf(mvId)));
    }

    /**
     * 作品 MV 列表更多浮层点击 listmore_popup
     */
    public static void trackWorksPopupClick(String itemName, long mvId,String pageSn) {
        // This is sent as element_click carrying popup_id, whereas the mine page popup uses
        // popup_click.
        StarlinkTrace.trace(StarlinkEvent.create("element_click")
                .setField("page_sn", pageSnOrDefault(pageSn))
                .setField("tab_id", "作品-视频")
                .setField("popup_id", "listmore_popup")
                .setField("name", orEmpty(itemName))
                .setField("mvid", String.valueOf(mvId)));
    }


    /**
     * mv_page：全屏观看统计
     */
    public static void trackFullscreenView(IVideo video) {
        // Full-screen, immersive and speed events all go through reportMvPageEvent with fixed
        // element ids.
        reportMvPageEvent("statistics", "fullscreen_view", video);
    }

    /**
     * mv_page：沉浸模式统计
     */
    public static void trackImmersiveMode(IVideo video) {
        reportMvPageEvent("statistics", "immersive_mode", video);
    }

    /**
     * mv_page：倍速按钮点击
     */
    public static void trackPlaybackSpeedClick(IVideo video) {
        reportMvPageEvent("element_click", "btn_playback_speed", video);
    }

    /**
     * mv_page 通用上报，携带 mvid 与 selnozo_id。
     */
    private static void reportMvPageEvent(String eventType, String elementId, IVideo video) {
        // The current callers pass constant type and id strings, so in practice only a null video
        // stops the event here.
        if (video == null || TextUtils.isEmpty(eventType) || TextUtils.isEmpty(elementId)) {
            return;
        }
        // selnozoIdOf turns a missing selnozo or id into "".
        IVideoSelnozo selnozo = video.getRelatedSelnozo();
        StarlinkTrace.trace(StarlinkEvent.create(eventType)
                .setField("page_sn", "mv_page")
                .setField("element_id", elementId)
                .setField("mvid", String.valueOf(video.getId()))
                .setField("selnozo_id", selnozoIdOf(selnozo)));
    }

    // ===== 播放结束（play_end）=====

    /**
     * 视频播放结束时上报。
     *
     * @param video          当前播放的 IVideo（selnozo/mv 相关字段由此派生）
     * @param ffrom          来源字符串
     * @param dur            实际播放时长
     * @param playStatus     播放状态
     * @param mediaDur       视频总时长
     * @param endReason      播放结束原因
     */
    public static void trackPlayEnd(IVideo video, String ffrom, long dur,
                                    String playStatus, long mediaDur, String endReason) {
        // A null video sends nothing; every other field comes from it.
        if (video == null) {
            return;
        }

        // The defaults here differ from selnozoSourceOf: with no related selnozo this sends "0" for
        // selnozo_source rather than an empty string, so play_end and collect events disagree for
        // the same video.
        int selnozoSource = 0;
        // Without a related selnozo, selnozo_id stays "".
        String selnozoId = "";
        // getRelatedSelnozo is called again on each use instead of being cached, so this assumes it
        // returns the same object on every call.
        if (video.getRelatedSelnozo() != null) {
            selnozoSource = video.getRelatedSelnozo().getSelnozoSource();
            // getSelnozoId may return null, and it is passed through to reportPlayEnd without
            // orEmpty.
            selnozoId =  video.getRelatedSelnozo().getSelnozoId();
        }

        // Song fields stay "" when the video has no related song.
        String songName = "";
        String mixSongId = "";
        String singerId = "";
        if (video.getRelSong() != null) {
            // Concatenating with "" turns the song id into its string form, so 456 becomes "456".
            mixSongId = video.getRelSong().getSongId() + "";
            songName = video.getRelSong().getSongName();
            singerId = video.getRelSong().getSingerId();
        }

        // Numbers become strings by concatenation, so dur 15000 gives "15000" and a source of 0
        // gives "0". playStatus, ffrom and endReason are passed on unchanged.
        reportPlayEnd(
                selnozoId,
                selnozoSource +"",
                video.getId() + "",
                mixSongId,
                songName,
                singerId,
                dur + "",
                playStatus,
                mediaDur +"",
                ffrom,
                endReason,
                video.getAlgPath());
    }

    /**
     * 参数化的播放结束上报，供没有 IVideo 实例的调用方使用；mixSongId 为 null 时转空串。
     */
    public static void reportPlayEnd(String selnozoId,
                                     String selnozoSource,
                                     String mvId,
                                     String mixSongId,
                                     String sn,
                                     String singerId,
                                     String dur,
                                     String playStatus,
                                     String mediaDur,
                                     String ffrom,
                                     String endReason,
                                     String algPath) {
        // Apart from mixsongid, each string field is set as received, without a null-to-empty
        // step. media_type is fixed to 视频, and ex4 wraps algPath as JSON.
        StarlinkTrace.trace(StarlinkEvent.create("play_end")
                .setField("selnozo_id", selnozoId)
                .setField("selnozo_source", selnozoSource)
                .setField("mvid", String.valueOf(mvId))
                .setField("mixsongid", orEmpty(mixSongId))
                .setField("sn", sn)
                .setField("singer_id", singerId)
                .setField("dur", dur)
                .setField("play_status", playStatus)
                .setField("media_dur", mediaDur)
                .setField("media_type", "视频")
                .setField("ffrom", ffrom)
                .setField("reason", endReason)
                .setField("ex4", algPathJson(algPath)));
    }

    /**
     * Only a positive author id is sent, so 0 or a negative id, like a null video, gives "".
     */
    private static String authorIdOf(IVideo video) {
        return video != null && video.getAuthorId() > 0 ? String.valueOf(video.getAuthorId()) : "";
    }

    /**
     * The same rule applies to the duration: 30000 gives "30000", and 0 gives "".
     */
    private static String mediaDurationOf(IVideo video) {
        return video != null && video.getMediaDuration() > 0 ? String.valueOf(video.getMediaDuration()) : "";
    }

    /**
     * The mix id is sent only when it is positive and a selnozo is present; otherwise it is "".
     */
    private static String mixIdOf(IVideoSelnozo selnozo) {
        return selnozo != null && selnozo.getMixId() > 0 ? String.valueOf(selnozo.getMixId()) : "";
    }

    /**
     * A null selnozo and a null id both end as "".
     */
    private static String selnozoIdOf(IVideoSelnozo selnozo) {
        return selnozo == null ? "" : orEmpty(selnozo.getSelnozoId());
    }

    private static String selnozoSourceOf(IVideoSelnozo selnozo) {
        // Unlike the id helpers, a non-null selnozo always yields its numeric source, including "0".
        // Only a null selnozo gives an empty string.
        return selnozo == null ? "" : String.valueOf(selnozo.getSelnozoSource());
    }

    /**
     * A null or empty algPath gives "{}"; otherwise the result is an object with one alg_path key,
     * such as {"alg_path":"a1"}.
     */
    private static String algPathJson(String algPath) {
        JSONObject ex = new JSONObject();
        if (!TextUtils.isEmpty(algPath)) {
            try {
                ex.put("alg_path", algPath);
            } catch (Exception ignore) {
            }
        }
        return ex.toString();
    }

    /**
     * A null or empty page becomes "mv_page"; any other value is kept unchanged.
     */
    private static String pageSnOrDefault(String pageSn) {
        return TextUtils.isEmpty(pageSn) ? "mv_page" : pageSn;
    }

    /**
     * Keeps every field present: null becomes "", and other values pass through unchanged.
     */
    private static String orEmpty(String value) {
        return value == null ? "" : value;
    }

    /**
     * Needs a non-null video, since it calls getRelatedSelnozo without a check, so callers guard
     * first. It sets page_sn to "mv_page" and reads the instrument from SettingPrefs at call time.
     * sortNum 3 gives "3", while 0 or a negative value gives "".
     */
    private static StarlinkEvent withVideoParams(StarlinkEvent event, IVideo video, int sortNum) {
        IVideoSelnozo relatedSelnozo = video.getRelatedSelnozo();
        return event.setField("page_sn", "mv_page")
                .setField("mvid", String.valueOf(video.getId()))
                .setField("selnozo_id", selnozoIdOf(relatedSelnozo))
                .setField("creator_id", authorIdOf(video))
                .setField("instrument", String.valueOf(SettingPrefs.getInstance().getMusicalInstrument()))
                .setField("media_dur", mediaDurationOf(video))
                .setField("sort_num", sortNum > 0 ? String.valueOf(sortNum) : "")
                .setField("ex4", algPathJson(video.getAlgPath()));
    }

    // ===== 商家联系卡片（mv_page）=====

    /**
     * 商家联系引导卡片曝光打点。
     *
     * @param video   当前播放 IVideo（用于取 mvid/selnozo_id/media_dur/algPath）
     * @param sortNum 排序序号，不大于 0 时 sort_num 为空串
     */
    public static void trackMerchantContactExposure(IVideo video, int sortNum) {
        // The debug log is written only when KGLog.DEBUG is set. A null video logs an empty mvid,
        // and reportMerchantContact then drops the event.
        if (KGLog.DEBUG) {
            KGLog.logDebugWithPrefix("VideoTracker", "merchant_contact_card expose, mvid=" + (video == null ? "" : video.getId())
                    + ", sortNum=" + sortNum);
        }
        // The exposure and the click share reportMerchantContact and differ only in event type.
        reportMerchantContact("element_exposure", video, sortNum);
    }

    /**
     * 商家联系引导卡片点击打点。
     */
    public static void trackMerchantContactClick(IVideo video, int sortNum) {
        // Same debug logging as the exposure, labelled as a click.
        if (KGLog.DEBUG) {
            KGLog.logDebugWithPrefix("VideoTracker", "merchant_contact_card click, mvid=" + (video == null ? "" : video.getId())
                    + ", sortNum=" + sortNum);
        }
        reportMerchantContact("element_click", video, sortNum);
    }

    /** name 字段固定为「商家联系卡片」。 */
    private static void reportMerchantContact(String eventType, IVideo video, int sortNum) {
        // A null video sends nothing, because withVideoParams needs one.
        if (video == null) {
            return;
        }
        // element_id and name are set first, and withVideoParams then adds page_sn and the video
        // fields.
        StarlinkTrace.trace(withVideoParams(StarlinkEvent.create(eventType)
                .setField("element_id", "merchant_contact_card")
                .setField("name", "商家联系卡片")
                , video, sortNum));
    }

}
