/*
 * Fetches song metadata for a batch of entity ids in one blocking HTTP GET and maps the JSON reply
 * onto nested bean classes. requestSongInfo builds a Retrofit client on the configured host and
 * adds identity headers. It packs the ids into a URL-encoded JSON array under the data parameter,
 * signs the query and runs the call synchronously on the calling thread. Gson fills
 * BaseResult<List<SongInfoBean>> from the reply, with each bean's public fields named after the
 * JSON keys. Failures are printed and surface as a null result, so callers must check for null
 * before reading data.
 */
package com.zalnelor.common.protocol;

import android.text.TextUtils;

import com.google.gson.annotations.JsonAdapter;
import com.google.gson.annotations.SerializedName;
import com.zaltatro.common.config.CommonConfigKeys;
import com.zaltatro.common.network.ParamGenerator;
import com.zaltatro.common.network.Utils;
import com.zaltatro.common.utils.UrlEncodeUtils;
import com.zaltatro.fanxing.base.entity.PtcBaseEntity;
import com.tencent.qqmusic.sword.SwordProxy;
import com.tencent.qqmusic.sword.SwordProxyResult;
import com.tencent.qqmusic.sword.SwordSwitches;

import java.io.IOException;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import okhttp3.HttpUrl;
import retrofit2.Call;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;
import retrofit2.http.GET;
import retrofit2.http.HeaderMap;
import retrofit2.http.QueryMap;

public class SongInfoProtocol {

    /**
     * 请求参数
     */
    public static class SongKey {
        /**
         * Only entityId reaches the request body; label is set in the constructor and never read
         * anywhere in this class.
         */
        private String entityId;
        private String label;

        public SongKey(String entityId, String label) {
            this.entityId = entityId;
            this.label = label;
        }

        static String keyOf(SongKey key) {
            // Unlike getEntityId, this reads the field directly and skips the SwordProxy hook.
            return key.entityId;
        }

        public String getEntityId() {
            if (SwordSwitches.switches1 != null) {
                SwordProxyResult result = SwordProxy.proxy0Arg(this, 61821760179721L);
                if (result.isSupported) {
                    return (String) result.result;
                }
            }
            return entityId;
        }
    }

    /**
     * 响应:基础实体
     */
    public static class BaseBean2  implements PtcBaseEntity {
        public long author_id;
        public String author_name;
        public String avatar;
        public String birthday;
        public String country;
        public long identity;
        public long is_publish;
        public String language;
        public long type;
    }

    /**
     * 歌曲额外属性实体
     */
    public static class ClassmapBean implements PtcBaseEntity {
        public long attr0;
    }

    /**
     * 响应:额外信息
     */
    public static class ExtraBean implements PtcBaseEntity {
        public String bpm_desc;
        public String bpm_type;
        public String composer;
        public String lyrics;
        public String ori_audio_name;
        public String remark;
        public String translated_name;
        public String addtime;
        public long disc;
        public long is_choric;
        public long is_original;
        public long is_recommend;
        public long is_search;
        public long lyric_id;
        public long mixsong_type;
        public String suffix_audio_name;
        public long sort;
        public long source;
        public long bpm;
        public long is_break_rule;
        public String upload_time;
    }

    public static class AlbumInfoBean implements PtcBaseEntity {
        public String cover;
        public String album_name;
        public long album_id;
        public long is_publish;
        public long category;
        public String publish_date;
    }

    /**
     * 响应:基础实体
     */
    public static class BaseBean implements PtcBaseEntity {
        public String author_name;
        public long wide_audio_id;
        public long is_hot;
        public int similar_audio_id;
        public long album_audio_id;
        public String publish_date;
        public long big_pack_id;
        public String songname;
        public long audio_id;
        public String language;
        public long album_id;
        public String album_name;
        public long audio_group_id;
        public long version;
        public long final_id;
        public long is_publish;
    }

    /**
     * 响应:作者实体
     */
    public static class AuthorsBean implements PtcBaseEntity {
        /**
         * The default fields string asks for authors.base, which matches this field's path.
         */
        public BaseBean2 base;
        public long sisp;
    }

    /**
     * 响应:音频信息
     */
    public static class AudioInfoBean implements PtcBaseEntity {
        public int timelength;
        public long filesize_super;
        public String extname_super;
        public long bitrate_super;
        public String hash;
        public long bitrate_flac;
        public long bitrate_high;
        public int timelength_320;
        public long filesize_flac;
        public long bitrate;
        public String extname;
        public String hash_320;
        public long filesize_320;
        public String hash_flac;
        public String hash_high;
        public String hash_super;
        public long filesize_high;
        public long filesize;
        public int timelength_flac;
        public int timelength_high;
        public int timelength_super;
    }

    public static class PrivilegeBean implements PtcBaseEntity {
        public long privilege;
        public long level;
        public SaleModeBean sale_mode;
        public long raw_privilege;
    }

    public static class QualitiesBean implements PtcBaseEntity {

        @SerializedName("128")
        public PrivilegeBean p128;
        @SerializedName("320")
        public PrivilegeBean p320;
        public PrivilegeBean flac;


    }

    /**
     * 响应:版权信息
     */
    public static class CopyrightBean implements PtcBaseEntity {
        public long raw_audio_pay_type;
        public long audio_price;
        public long audio_pay_type;
        public long album_pay_type;
        public long album_price;
        public long audio_pkg_price;
        public long cid;
        public long required_identity_inter_;
        public TransParamBean trans_param;
        public long cpy_grade;
        public long cpy_level;
        public long viponly_tag;
        public long required_identity;
        public String album_sale_url;
        public long all_quality_free;
        public long encrypt_file;
        public QualitiesBean qualities;
    }

    public static class SaleModeBean implements PtcBaseEntity {
        public long download;
        public long play;
        public long raw_play;
        public long raw_download;
    }

    public static class TransParamBean implements PtcBaseEntity {
        public String hash_multitrack;
        @JsonAdapter(JsonToStringAdapter.class)
        public String users;
        public long cpy_attr0;
        public ClassmapBean classmap;
    }

    /**
     * 响应:单首歌曲信息
     */
    public static class SongInfoBean implements PtcBaseEntity {
        public BaseBean base;
        public AudioInfoBean audio_info;
        public int __status;
        public List<AuthorsBean> authors;
        public ExtraBean extra;
        public AlbumInfoBean album_info;
        public CopyrightBean copyright;
    }

    public interface IBatchGetSong {
        /**
         * The path is absolute, so Retrofit resolves it against the base URL's root. encoded =
         * true sends the query values as given, which is why data is URL-encoded before it goes
         * into the map.
         */
        @GET("/kmr/v3/audio")
        Call<BaseResult<List<SongInfoBean>>> getSongInfo(@HeaderMap Map<String, String> headerMap, @QueryMap(encoded = true) Map<String, String> params);
    }

    public static String getDefaultFields() {
        if (SwordSwitches.switches1 != null) {
            SwordProxyResult result = SwordProxy.proxy0Arg(null, 61808875277326L);
            if (result.isSupported) {
                return (String) result.result;
            }
        }
        return "base,audio_info,album_info,authors.base";
    }

    public static BaseResult<List<SongInfoBean>> fetchSongInfo(List<SongKey> idList) {
        if (SwordSwitches.switches1 != null) {
            SwordProxyResult result = SwordProxy.proxy1Arg(idList, null, 61813170244623L);
            if (result.isSupported) {
                return (BaseResult<List<SongInfoBean>>) result.result;
            }
        }
        // Passing an empty source means no source parameter is sent, since requestSongInfo only
        // adds it when non-empty.
        return requestSongInfo(idList, getDefaultFields(), "");
    }

    public static BaseResult<List<SongInfoBean>> requestSongInfo(List<SongKey> request_ids, String fields, String source) {
        if (SwordSwitches.switches1 != null) {
            SwordProxyResult proxyResult = SwordProxy.proxy3Arg(request_ids, fields, source, null, 61817465212424L);
            if (proxyResult.isSupported) {
                return (BaseResult<List<SongInfoBean>>) proxyResult.result;
            }
        }
        Map<String, SongKey> result = new HashMap<>();
        Map<String, SongInfoBean> placeholder = new HashMap<>();

        for (SongKey key : request_ids) {
            result.put(SongKey.keyOf(key), key);
        }

        // Stays null unless the call completes. Any exception below leaves it null, including a
        // malformed host URL from HttpUrl.get or an empty host list indexed at [0].
        BaseResult<List<SongInfoBean>> baseResult = null;
        try {
            // The service's path is absolute, so only the first configured host's root is kept.
            final Retrofit retrofit = new Retrofit.Builder()
                    .baseUrl(HttpUrl.get(Utils.getUrlsOrDefault(CommonConfigKeys.playingChaowan, "https://openapicdn.zaltatro.com/kmr/v3/audio")[0]).resolve("/"))
                    .addConverterFactory(GsonConverterFactory.create())
                    .build();
            // Headers come from a separate ParamGenerator instance, not the one that builds and
            // signs the query parameters below.
            Map<String, String> headerMap = ParamGenerator.create().put("KG-TID", "744").addMid().addUuid().addDfid().addUserId().appendClientTime().addToken().toMap();
            // Each key becomes one object; for ids A and B, data is
            // [{"entity_id":"A"},{"entity_id":"B"}]. Duplicate ids are sent twice. A null id makes
            // JSONObject.put drop the key, leaving an empty object.
            JSONArray data=new JSONArray();
            for (SongKey re : request_ids) {
                JSONObject item =new JSONObject();

                item.put("entity_id", re.getEntityId());
                data.put( item);
            }
            String dataJson = data.toString();
            ParamGenerator paramGenerator = ParamGenerator.create()
                    .appendAppId()
                    .appendClientVer()
                    .put("fields", fields)
                    .put("show_privilege", "1")
                    .put("data", UrlEncodeUtils.urlEncode(dataJson));
            if (!TextUtils.isEmpty(source)) {
                paramGenerator.put("source", source);
            }
            // addSignature runs only after every other parameter is in place, including the
            // optional source.
            Map<String, String> paramMap = paramGenerator.addSignature().toMap();
            Call<BaseResult<List<SongInfoBean>>> execute = retrofit.create(IBatchGetSong.class).getSongInfo(headerMap, paramMap);
            // execute() blocks until the response arrives. body() is null for a non-2xx status, so
            // a server error returns null just as an exception does.
            baseResult = execute.execute().body();
        } catch (IOException e) {
            e.printStackTrace();
        } catch (JSONException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }

        return baseResult;
    }




}
