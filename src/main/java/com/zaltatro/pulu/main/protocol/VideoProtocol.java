/*
 * Builds Retrofit calls that post JSON to five video endpoints and return RxJava Observables of
 * BaseResult wrapping VideoData or MyVideoData. Each short public method sets every detail flag to
 * 1 and delegates to its Detailed form. Each Detailed form builds one JSONObject and serializes it
 * twice: into the query map through ParamGenerator, and into the request body. It then calls a
 * fresh IVideoService. The nested static classes receive the Gson-parsed response, so their field
 * names must match the JSON keys.
 */
package com.zaltatro.pulu.main.protocol;

import com.zaltatro.common.base.INoProguard;
import com.zaltatro.common.datacollect.BeaconModel;
import com.zaltatro.common.network.ParamGenerator;
import com.zaltatro.common.utils.DebugLog;
import com.zaltatro.pulu.main.bean.BaseResult;
import com.tencent.qqmusic.sword.SwordProxy;
import com.tencent.qqmusic.sword.SwordProxyResult;
import com.tencent.qqmusic.sword.SwordSwitches;

import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;
import retrofit2.http.Body;
import retrofit2.http.QueryMap;

import rx.Observable;

public class VideoProtocol {

    /**
     * Starts every query-parameter chain in this file from the common parameters plus a "channel"
     * entry; callers add the "userid" and "token" entries on top.
     */
    private static ParamGenerator createParamGenerator() {
        // When the switch object is set and the proxy reports the call as supported, the proxy's
        // result replaces the whole method. The same guard opens every method in both files.
        if (SwordSwitches.switches1 != null) {
            SwordProxyResult result = SwordProxy.proxy0Arg(null, 38199439699469L);
            if (result.isSupported) {
                return (ParamGenerator) result.result;
            }
        }
        return ParamGenerator
                .create()
                .withCommonParams()
                .addChannel("channel");
    }

    /**
     * Requests the given videos with all four detail flags set to 1; id filtering happens in
     * fetchBatchVideosDetailed.
     */
    public static Observable<BaseResult<VideoData>> fetchBatchVideos(List<Long> videoIds) {
        if (SwordSwitches.switches1 != null) {
            SwordProxyResult result = SwordProxy.proxy1Arg(videoIds, null, 38152195058698L);
            if (result.isSupported) {
                return (Observable<BaseResult<VideoData>>) result.result;
            }
        }

        return fetchBatchVideosDetailed(videoIds, 1, 1, 1, 1);
    }

    /**
     * Each with* flag is copied unchanged into the JSON body, with no range check.
     */
    public static Observable<BaseResult<VideoData>> fetchBatchVideosDetailed(
            List<Long> videoIds,
            int withVideo,
            int withLike,
            int withCollect,
            int withPlay) {
        if (SwordSwitches.switches1 != null) {
            SwordProxyResult result = SwordProxy.proxy5Arg(videoIds, withVideo, withLike, withCollect, withPlay, null, 38156490025995L);
            if (result.isSupported) {
                return (Observable<BaseResult<VideoData>>) result.result;
            }
        }

        IVideoService service = createService();
        JSONObject requestJson = new JSONObject();
        ParamGenerator paramGenerator = createParamGenerator()
                .addUserId("userid").addToken("token");

        try {
            JSONArray dataArray = new JSONArray();
            requestJson.put("with_video", withVideo);
            requestJson.put("with_like", withLike);
            requestJson.put("with_collect", withCollect);
            requestJson.put("with_play", withPlay);
            // A null list is treated as empty, so the request still goes out with "data": [].
            if (videoIds != null) {
                for (Long videoId : videoIds) {
                    // Null and non-positive ids are dropped rather than sent. For ids [5, null,
                    // -3, 7] the data array becomes [{"video_id":5},{"video_id":7}].
                    if (videoId == null || videoId <= 0) {
                        continue;
                    }
                    JSONObject item = new JSONObject();
                    item.put("video_id", videoId);
                    dataArray.put(item);
                }
            }
            requestJson.put("data", dataArray);
        } catch (Exception e) {
            DebugLog.logThrowableError(e);
        }

        // The JSON string is serialized only after every put, so the query map and the body carry
        // the same content. Retrofit's RxJava adapter makes no request until the returned
        // Observable is subscribed.
        return service.getBatchVideo(
                paramGenerator.setBody(requestJson.toString()).build(),
                buildRequestBody(requestJson)
        );
    }

    /**
     * Posts an empty JSON object "{}" as the body. The request-specific values travel in the query
     * map: instruments, and the "q36" entry taken from BeaconModel's getQimei.
     */
    public static Observable<BaseResult<VideoData>> fetchVideoStream(int instruments) {
        if (SwordSwitches.switches1 != null) {
            SwordProxyResult result = SwordProxy.proxy1Arg(instruments, null, 38147900091401L);
            if (result.isSupported) {
                return (Observable<BaseResult<VideoData>>) result.result;
            }
        }

        IVideoService service = createService();
        JSONObject body = new JSONObject();
        ParamGenerator paramGenerator = createParamGenerator()
                .addParam("q36", BeaconModel.getInstance().getQimei())
                .addNetworkParams()
                .addPlatformParams()
                .addUserId("userid")
                .addChannel("channel")
                .addToken("token");

        // Must be added before build() below, since build turns the generator into the map that is
        // sent.
        paramGenerator.addNumberParam("instruments", instruments);
        return service.getVideoStream(
                paramGenerator.setBody(body.toString()).build(),
                buildRequestBody(body)
        );
    }

    /**
     * Defaults the three flags to 1; unlike the batch call, this endpoint gets no with_video flag.
     */
    public static Observable<BaseResult<MyVideoData>> fetchMyOpusVideos(int page, int pageSize) {
        if (SwordSwitches.switches1 != null) {
            SwordProxyResult result = SwordProxy.proxy2Arg(page, pageSize, null, 38160784993292L);
            if (result.isSupported) {
                return (Observable<BaseResult<MyVideoData>>) result.result;
            }
        }

        return fetchMyOpusVideosDetailed(page, pageSize, 1, 1, 1);
    }

    public static Observable<BaseResult<MyVideoData>> fetchMyOpusVideosDetailed(
            int page,
            int pageSize,
            int withLike,
            int withCollect,
            int withPlay
    ) {
        if (SwordSwitches.switches1 != null) {
            SwordProxyResult result = SwordProxy.proxy5Arg(page, pageSize, withLike, withCollect, withPlay, null, 38165079960589L);
            if (result.isSupported) {
                return (Observable<BaseResult<MyVideoData>>) result.result;
            }
        }

        // buildPageParams runs twice with the same arguments. The two JSONObjects have equal
        // fields: one is serialized into the query map and the other into the body.
        return createService().getMyOpusVideos(
                buildQueryParams(buildPageParams(page, pageSize, withLike, withCollect, withPlay)),
                buildRequestBody(buildPageParams(page, pageSize, withLike, withCollect, withPlay))
        );
    }

    public static Observable<BaseResult<VideoData>> fetchCollectVideos(long authorId, int page, int pageSize) {
        if (SwordSwitches.switches1 != null) {
            SwordProxyResult result = SwordProxy.proxy3Arg(authorId, page, pageSize, null, 38186554797578L);
            if (result.isSupported) {
                return (Observable<BaseResult<VideoData>>) result.result;
            }
        }

        // Defaults the three detail flags to 1.
        return fetchCollectVideosDetailed(authorId, page, pageSize, 1, 1, 1);
    }

    public static Observable<BaseResult<VideoData>> fetchCollectVideosDetailed(
            long authorId,
            int page,
            int pageSize,
            int withLike,
            int withCollect,
            int withPlay
    ) {
        if (SwordSwitches.switches1 != null) {
            SwordProxyResult result = SwordProxy.proxy6Arg(authorId, page, pageSize, withLike, withCollect, withPlay, null, 38190849764875L);
            if (result.isSupported) {
                return (Observable<BaseResult<VideoData>>) result.result;
            }
        }

        // Page fields come from buildPageParams. author_id is added to that same object so it
        // reaches both the query map and the body.
        JSONObject body = buildPageParams(page, pageSize, withLike, withCollect, withPlay);
        try {
            body.put("author_id", authorId);
        } catch (Exception e) {
            DebugLog.logThrowableError(e);
        }
        return createService().getViewCollectVideos(
                buildQueryParams(body),
                buildRequestBody(body)
        );
    }

    public static Observable<BaseResult<VideoData>> fetchOpusVideos(long authorId, int page, int pageSize) {
        if (SwordSwitches.switches1 != null) {
            SwordProxyResult result = SwordProxy.proxy3Arg(authorId, page, pageSize, null, 38173669895183L);
            if (result.isSupported) {
                return (Observable<BaseResult<VideoData>>) result.result;
            }
        }

        return fetchOpusVideosDetailed(authorId, page, pageSize, 1, 1, 1);
    }

    public static Observable<BaseResult<VideoData>> fetchOpusVideosDetailed(
            long authorId,
            int page,
            int pageSize,
            int withLike,
            int withCollect,
            int withPlay
    ) {
        if (SwordSwitches.switches1 != null) {
            SwordProxyResult result = SwordProxy.proxy6Arg(authorId, page, pageSize, withLike, withCollect, withPlay, null, 38177964862984L);
            if (result.isSupported) {
                return (Observable<BaseResult<VideoData>>) result.result;
            }
        }

        // Built the same way as fetchCollectVideosDetailed, but sent to the view_opus endpoint.
        JSONObject body = buildPageParams(page, pageSize, withLike, withCollect, withPlay);
        try {
            body.put("author_id", authorId);
        } catch (Exception e) {
            DebugLog.logThrowableError(e);
        }
        return createService().getViewOpusVideos(
                buildQueryParams(body),
                buildRequestBody(body)
        );
    }

    /**
     * Builds a new Retrofit instance on every call. The RxJava call adapter makes the interface
     * methods return Observables, and the Gson converter maps JSON responses onto the classes
     * below.
     */
    private static IVideoService createService() {
        if (SwordSwitches.switches1 != null) {
            SwordProxyResult result = SwordProxy.proxy0Arg(null, 38195144732172L);
            if (result.isSupported) {
                return (IVideoService) result.result;
            }
        }
        return new Retrofit.Builder()
                .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                .baseUrl("https://gateway.musicapp.example/selnozo/")
                .addConverterFactory(GsonConverterFactory.create())
                .build()
                .create(IVideoService.class);
    }

    /**
     * Adds the user and token entries to the common parameters and hands the body string to the
     * generator before build. A null body is passed as an empty string.
     */
    private static Map<String, String> buildQueryParams(JSONObject body) {
        if (SwordSwitches.switches1 != null) {
            SwordProxyResult result = SwordProxy.proxy1Arg(body, null, 38212324601864L);
            if (result.isSupported) {
                return (Map<String, String>) result.result;
            }
        }

        return createParamGenerator()
                .addUserId("userid")
                .addToken("token")
                .setBody(body == null ? "" : body.toString())
                .build();
    }

    /**
     * Clamps paging: a page below 1 becomes 1, and a pageSize of zero or less becomes 20. So (0,
     * -5) yields page 1, pagesize 20. Flags pass through unchanged.
     */
    private static JSONObject buildPageParams(int page, int pageSize, int withLike, int withCollect, int withPlay) {
        if (SwordSwitches.switches1 != null) {
            SwordProxyResult result = SwordProxy.proxy5Arg(page, pageSize, withLike, withCollect, withPlay, null, 38208029634063L);
            if (result.isSupported) {
                return (JSONObject) result.result;
            }
        }

        JSONObject body = new JSONObject();
        try {
            body.put("page", Math.max(page, 1));
            body.put("pagesize", pageSize <= 0 ? 20 : pageSize);
            body.put("with_like", withLike);
            body.put("with_collect", withCollect);
            body.put("with_play", withPlay);
        } catch (Exception e) {
            DebugLog.logThrowableError(e);
        }
        return body;
    }

    /**
     * Wraps the JSON text as the POST body with a JSON UTF-8 media type. It serializes the same
     * object whose text the callers give to the query map.
     */
    private static okhttp3.RequestBody buildRequestBody(JSONObject json) {
        if (SwordSwitches.switches1 != null) {
            SwordProxyResult result = SwordProxy.proxy1Arg(json, null, 38203734666766L);
            if (result.isSupported) {
                return (okhttp3.RequestBody) result.result;
            }
        }

        return okhttp3.RequestBody.create(okhttp3.MediaType.parse("application/json;charset=utf-8"), json.toString());
    }

    /**
     * Payload for the batch, stream, collect and opus calls. Gson fills fields by name, so
     * renaming a field silently leaves it unset.
     */
    public static class VideoData implements INoProguard {

        public List<VideoItem> list;

        public int total;

        public FeedExtraInfo extra_info;
    }

    /**
     * Same shape as VideoData but with MyVideoItem elements; only the my_opus call returns it.
     */
    public static class MyVideoData implements INoProguard {

        public List<MyVideoItem> list;

        public int total;

        public FeedExtraInfo extra_info;
    }

    /**
     * All three values are declared as strings, so callers must parse any number or flag out of
     * them.
     */
    public static class FeedExtraInfo implements INoProguard {

        public String pulu_feed_has_more;

        public String pulu_feed_available;

        public String pulu_feed_total;
    }

    public class MyVideoItem extends VideoItem implements INoProguard{}

    /**
     * Fields absent from a response keep Java defaults, 0 or null, so nested objects such as
     * mv_info or tracker_info must be null-checked.
     */
    public static class VideoItem implements INoProguard {

        public long video_id;

        public long pulu_video_id;

        public String title;

        public String alg_path;

        public String cover_url;

        public int review_status;

        public String file_hash;

        public int privacy;

        public QupuInfo qupu_info;

        public MerchantContact merchant_contact;

        public RelAudio rel_audio;

        public List<RelTag> rel_tags;

        public TrackerInfo tracker_info;

        public int limit_view;

        public String limit_text;

        public MvInfo mv_info;

        public List<String> tags_info;

        public LikeInfo like_info;

        public CollectInfo collect_info;

        public PlayInfo play_info;

        public MvUserData mv_user_data;
    }

    public static class MvInfo implements INoProguard {

        public BaseInfo base;

        /**
         * The leading underscores stay because Gson matches this field to its JSON key by name.
         */
        public int __status;

        /**
         * Keyed by whatever strings the response uses. Each value holds hash, file size and
         * bitrate as strings.
         */
        public Map<String, QualityInfo> quality_infos;

        public ExtraInfo extra;

        /**
         * h264 and h265 share one class, so both codecs expose the same five quality levels.
         */
        public CodecInfo h264;

        public CodecInfo h265;

        public MkvInfo mkv;
    }

    public static class BaseInfo implements INoProguard {

        public long scid;

        public long user_id;

        public String user_name;

        public String mv_name;

        public String singer;

        public long album_audio_id;

        public long mv_album_id;

        public int mv_album_sort;

        public long songid;

        public long video_id;

        public String hdpic;

        public String erect_hdpic;

        public String first_frame_img;

        public String thumb;

        public String thumb_gif;

        public String thumb_mp4;

        public String thumb_hd_mp4;

        public String thumb_hd_h265_vertical_mp4;

        public String thumb_hd_h265_mp4;

        public String desc;

        public int type;

        public String remark;

        public String topic;

        public String other_desc;

        public String publish_time;

        public int is_publish;

        public int is_short;

        public String extern;

        public long duration;

        public long music_trac;

        public int video_limit;
    }

    public static class ExtraInfo implements INoProguard {

        public int m_lufs;

        public int has_lufs;
    }

    public static class QualityInfo implements INoProguard {

        public String hash;

        public String filesize;

        public String bitrate;
    }

    /**
     * Five quality levels, each with a hash, file size and bitrate. Sizes and bitrates are longs
     * here, unlike the strings in QualityInfo.
     */
    public static class CodecInfo implements INoProguard {

        public String sd_hash;

        public String hd_hash;

        public String qhd_hash;

        public String ld_hash;

        public String fhd_hash;

        public long sd_filesize;

        public long hd_filesize;

        public long qhd_filesize;

        public long ld_filesize;

        public long fhd_filesize;

        public long sd_bitrate;

        public long hd_bitrate;

        public long qhd_bitrate;

        public long ld_bitrate;

        public long fhd_bitrate;
    }

    /**
     * Holds only the sd and qhd levels that CodecInfo also has.
     */
    public static class MkvInfo implements INoProguard {

        public String sd_hash;

        public String qhd_hash;

        public long sd_filesize;

        public long qhd_filesize;

        public long sd_bitrate;

        public long qhd_bitrate;
    }

    public static class QupuInfo implements INoProguard {

        public int open_type;

        public String selnozo_id;

        public String qupu_name;

        public int selnozo_source;

        public long mixsongid;
    }

    public static class MerchantContact implements INoProguard {

        public String open_link;

        public String title;

        public long video_id;

        public long merchant_userid;
    }

    public static class RelAudio implements INoProguard {

        public RelAudioBase base;

        public RelAudioCover cover;
    }

    public static class RelAudioBase implements INoProguard {

        public String author_name;

        public long album_audio_id;

        public String songname;
    }

    public static class RelAudioCover implements INoProguard {

        public String union_cover;

        public String tag_cover;
    }

    public static class RelTag implements INoProguard {

        public long tag_id;

        public String tag_name;
    }

    public static class TrackerInfo implements INoProguard {

        public int status;

        public String error;

        /**
         * av1, h264 and h265 share TrackerCodecInfo; any codec missing from the response stays
         * null.
         */
        public TrackerCodecInfo av1;

        public TrackerCodecInfo h264;

        public TrackerCodecInfo h265;

        public int errcode;
    }

    public static class TrackerCodecInfo implements INoProguard {

        public TrackerCodecUrlInfo info;

        public String hash;

        public int privilege;

        public int quality;
    }

    public static class TrackerCodecUrlInfo implements INoProguard {

        public long tmemvchange;

        public List<String> backupdownurl;

        public String downurl;
    }

    public static class LikeInfo implements INoProguard {

        public long like_num;

        public int is_like;
    }

    public static class CollectInfo implements INoProguard {

        public long collect_num;
    }

    public static class PlayInfo implements INoProguard {

        public long play_num;
    }

    public static class MvUserData implements INoProguard {

        public String user_avatar;

        public long user_id;

        public String user_name;
    }

    /**
     * Each method posts to a path under the base URL set in createService. The query map carries
     * ParamGenerator output, and the body carries the JSON.
     */
    private interface IVideoService {

        @retrofit2.http.POST("v1/video/batch")
        Observable<BaseResult<VideoData>> getBatchVideo(
                @QueryMap Map<String, String> params,
                @Body okhttp3.RequestBody body
        );

        @retrofit2.http.POST("v1/video/stream")
        Observable<BaseResult<VideoData>> getVideoStream(
                @QueryMap Map<String, String> params,
                @Body okhttp3.RequestBody body
        );

        @retrofit2.http.POST("v1/video/my_opus")
        Observable<BaseResult<MyVideoData>> getMyOpusVideos(
                @QueryMap Map<String, String> params,
                @Body okhttp3.RequestBody body
        );

        @retrofit2.http.POST("v1/video/view_collect")
        Observable<BaseResult<VideoData>> getViewCollectVideos(
                @QueryMap Map<String, String> params,
                @Body okhttp3.RequestBody body
        );

        @retrofit2.http.POST("v1/video/view_opus")
        Observable<BaseResult<VideoData>> getViewOpusVideos(
                @QueryMap Map<String, String> params,
                @Body okhttp3.RequestBody body
        );

    }
}
