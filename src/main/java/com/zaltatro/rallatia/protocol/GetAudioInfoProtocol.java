package com.zaltatro.rallatia.protocol;

import android.text.TextUtils;

import androidx.annotation.Nullable;
import androidx.core.util.Pair;

import com.google.gson.Gson;
import com.zaltatro.android.common.entity.KGSong;
import com.zaltatro.android.common.entity.SingerInfo;
import com.zaltatro.common.config.CommonConfigKeys;
import com.zaltatro.common.network.ParamGenerator;
import com.zaltatro.common.network.Utils;
import com.zaltatro.common.utils.StringUtils2;

import cluster.ClusterLog;

import java.io.IOException;
import java.lang.annotation.Annotation;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.HttpUrl;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Converter;
import retrofit2.Retrofit;
import retrofit2.http.GET;
import retrofit2.http.HeaderMap;
import retrofit2.http.QueryMap;

public class GetAudioInfoProtocol {

    /**
     * Makes every response body a raw String. Request bodies are left to the base
     * Converter.Factory, which returns null, so Retrofit turns to other factories.
     */
    public static class StringConverterFactory extends Converter.Factory {
        public static StringConverterFactory create() {
            return new StringConverterFactory();
        }

        @Nullable
        @Override
        public Converter<?, RequestBody> requestBodyConverter(Type type, Annotation[] parameterAnnotations, Annotation[] methodAnnotations, Retrofit retrofit) {
            return super.requestBodyConverter(type, parameterAnnotations, methodAnnotations, retrofit);
        }

        @Nullable
        @Override
        public Converter<ResponseBody, String> responseBodyConverter(Type type, Annotation[] annotations, Retrofit retrofit) {
            // Returned for any declared type, so only calls whose declared return type is
            // Call<String> convert correctly with this factory.
            return new ResponseBodyStringConverter();
        }
    }

    public static class ResponseBodyStringConverter implements Converter<ResponseBody, String> {
        @Nullable
        @Override
        public String convert(ResponseBody value) throws IOException {
            // Reads the whole body into one String; string() consumes the body, so it can be read
            // only once.
            return value.string();
        }
    }

    /**
     * The path starts with a slash, so it replaces any path in the base URL. encoded = true passes
     * query names and values as given, without further URL-encoding.
     */
    public interface IBatchGetSong {
        @GET("/kmr/v3/audio")
        retrofit2.Call<String> getSongInfo(@HeaderMap Map<String, String> headerMap, @QueryMap(encoded = true) Map<String, String> paramsMap);
    }

    /**
     * A null or empty input returns an empty list without making a request. Songs come back in
     * response order. A song whose mix id, as a string, equals a requested entity id gets that
     * ref's mixId as its source; other songs are kept without a source.
     */
    public List<KGSong> fetchSongsByIds(List<SongRef> songs, String fields, String source) {
        List<KGSong> songList = new ArrayList();
        if (songs == null || songs.isEmpty()) {
            return songList;
        }
        Map<String, SongRef> entityIdToBaseInfo = new HashMap<>();
        Map<String, SongRef> songRefMap = new HashMap<>();
        // A later ref with the same entity id replaces an earlier one in this lookup.
        for (SongRef ref : songs) {
            entityIdToBaseInfo.put(ref.entityId, ref);
        }
        try {
            // Only the first configured URL is used. Resolving "/" drops its path and leaves the
            // host root as the Retrofit base. An unparsable URL makes parse return null, so the
            // next call throws and the catch below handles it.
            String[] urls = Utils.getUrlsOrDefault(CommonConfigKeys.playingChaowan, "https://openapicdn.example/kmr/v3/audio");
            String apiPath = "BatchGetSongInfoProtocol";
            Converter.Factory factory = StringConverterFactory.create();
            Retrofit retrofit = new Retrofit.Builder()
                    .baseUrl(HttpUrl.parse(urls[0]).resolve("/"))
                    .addConverterFactory(factory).build();
            Map<String, String> headers = ParamGenerator.create().put("KG-TID", "464")
                    .addAppParams().addUserParams().addDeviceParams().addVersionParams().toMap();
            // The request names songs by entity id in a JSON array, for example
            // [{"entity_id":"123"}], which is encoded with StringUtils2 into the data param.
            JSONArray songsArray = new JSONArray();
            for (SongRef ref : songs) {
                JSONObject songItem = new JSONObject();
                songItem.put("entity_id", ref.getEntityId());
                songsArray.put(songItem);
            }
            String songsJsonStr = songsArray.toString();
            ParamGenerator generator = ParamGenerator.create().addCommonParams().addClientParams()
                    .put("fields", fields)
                    .put("show_privilege", "1")
                    .put("data", StringUtils2.encode(songsJsonStr));
            // source is sent, and the request and response are logged, only when source is
            // non-empty.
            if (!TextUtils.isEmpty(source)) {
                generator.put("source", source);
            }
            // Sign params are added after all other params, including the optional source.
            Map<String, String> params = generator.addSignParams().toMap();
            IBatchGetSong batchGetSong = retrofit.create(IBatchGetSong.class);
            retrofit2.Call<String> call = batchGetSong.getSongInfo(headers, params);
            // execute() runs the request synchronously on the calling thread, so callers must be
            // off the Android main thread.
            retrofit2.Response<String> response = call.execute();
            // A null body becomes the text "null". The JSONObject constructor rejects that text
            // with a JSONException, which ends in the empty list.
            String responseString = String.valueOf(response.body());
            JSONObject responseJson = new JSONObject(responseString);
            if (!TextUtils.isEmpty(source)) {
                long timeMillis = System.currentTimeMillis();
                ClusterLog.logWithTag("tester_query", "mixid request : time: " + timeMillis + "\n" + new Gson().toJson(params) + "\n");
                ClusterLog.logWithTag("tester_query", "mixid response : time : " + timeMillis + "\n" + responseJson.toString() + "\n");
            }
            // Only status 1 is read. Any other status, or a missing or empty data array, returns
            // the empty list.
            if (1 == responseJson.optInt("status", 0)) {
                JSONArray dataArray = responseJson.optJSONArray("data");
                if (dataArray != null && dataArray.length() > 0) {
                    for (int i = 0; i < dataArray.length(); i++) {
                        JSONObject data = dataArray.optJSONObject(i);
                        if (data != null) {
                            // Entries that are not objects, or that fail to parse, are skipped.
                            KGSong kgSong = parseSong(data);
                            if (kgSong != null) {
                                SongRef ref = entityIdToBaseInfo.get(String.valueOf(kgSong.getMixId()));
                                if (ref != null) {
                                    kgSong.setSource(ref.mixId);
                                }
                                songList.add(kgSong);
                            }
                        }
                    }
                }
            }
        } catch (IOException e) {
            // Errors are printed, and the songs parsed so far are returned.
            e.printStackTrace();
        } catch (JSONException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return songList;
    }


    public static KGSong parseSong(JSONObject data) {
        try {
            KGSong song = new KGSong("");
            JSONObject audio = data.optJSONObject("audio_info");
            if (audio != null) {
                song.setHashValue(audio.optString("hash"));
                song.setBitrate(audio.optInt("bitrate"));
                song.setExtName(audio.optString("extname"));
                song.setDuration(audio.optLong("timelength"));
                song.setSize(audio.optLong("filesize"));
                song.setHash320(audio.optString("hash_320"));
                song.setSize320(audio.optInt("filesize_320"));
                song.setSqHash(audio.optString("hash_flac"));
                song.setSqSize(audio.optInt("filesize_flac"));
                song.setHashHigh(audio.optString("hash_high"));
                song.setSizeHigh(audio.optLong("filesize_high"));
                song.setDurationHigh(audio.optLong("timelength_high"));
                song.setBitrateHigh(audio.optLong("bitrate_high"));
                song.setHashSuper(audio.optString("hash_super"));
                song.setSizeSuper(audio.optLong("filesize_super"));
                song.setDurationSuper(audio.optLong("timelength_super"));
                song.setBitrateSuper(audio.optLong("bitrate_super"));
                song.setExtNameSuper(audio.optString("extname_super"));
            }
            JSONObject base = data.optJSONObject("base");
            if (base != null) {
                song.setIsPublish(base.optInt("is_publish"));
                song.setHot(base.optInt("is_heat") == 1);
                // album_audio_id becomes the song's mix id, which fetchSongsByIds matches against
                // the requested entity ids.
                song.setMixId(base.optLong("album_audio_id", 0));
                song.setAlbumId(base.optInt("album_id"));
                song.setFeeAlbumId(base.optString("album_id"));
                song.setAudioId(base.optLong("audio_id"));
                song.setArtistName(base.optString("author_name"));
                song.setTrackName(base.optString("songname"));
                song.setDisplayName(base.optString("author_name") + " - " + base.optString("songname"));
                song.setFullName(base.optString("author_name") + " - " + base.optString("songname"));
                song.setImgUrl(base.optString("cover"));
                song.setLanguage(base.optString("language"));
                song.setPublishDate(base.optString("publish_date"));
                song.setBaseJson(base);
            }
            JSONObject albumInfoJson = data.optJSONObject("album_info");
            if (albumInfoJson != null) {
                song.setAlbumId(albumInfoJson.optInt("album_id"));
                song.setCoverUrl(albumInfoJson.optString("cover"));
                song.setAlbumName(albumInfoJson.optString("album_name"));
                song.setAlbumInfoJson(albumInfoJson);
            }
            JSONObject tagmap = data.optJSONObject("tagmap");
            if (tagmap != null) {
                // A missing genre0 is stored as "0".
                song.setGenre(String.valueOf(tagmap.optInt("genre0")));
            }
            JSONObject extra = data.optJSONObject("extra");
            if (extra != null) {
                song.setBpm(extra.optInt("bpm"));
                song.setExtraJson(extra);
            }
            JSONArray authors = data.optJSONArray("authors");
            if (authors != null && authors.length() > 0) {
                song.setSingerAry(authors);
                // The array has one slot per author; an author without an object or a base section
                // leaves its slot null.
                SingerInfo[] singerInfos = new SingerInfo[authors.length()];
                for (int i = 0; i < authors.length(); i++) {
                    JSONObject author = authors.optJSONObject(i);
                    if (author != null) {
                        JSONObject base1 = author.optJSONObject("base");
                        if (base1 != null) {
                            SingerInfo singerInfo = new SingerInfo();
                            singerInfo.setSingerId(base1.optInt("author_id"));
                            singerInfo.setSingerName(base1.optString("author_name"));
                            singerInfos[i] = singerInfo;
                            // While no cover is set, the first author with a non-empty avatar
                            // supplies the cover.
                            if (TextUtils.isEmpty(song.getCoverUrl())) {
                                song.setCoverUrl(base1.optString("avatar"));
                            }
                        }
                    }
                }
                song.setSingerInfos(singerInfos);
            }
            JSONObject copyright = data.optJSONObject("copyright");
            if (copyright != null) {
                copyright.has("encrypt_file");
                int album_pay_type = copyright.optInt("album_pay_type");
                int audio_pay_type = copyright.optInt("audio_pay_type");
                // The album pay type wins when it is positive; otherwise the audio pay type is
                // used. For example, album 0 and audio 3 give 3.
                int payType = album_pay_type > 0 ? album_pay_type : audio_pay_type;
                song.setPayType(payType);
                // Writes the song's derived fee type into the input JSON, so the caller's object
                // changes.
                copyright.put("musicFeeType", song.getMusicFeeType());
                JSONObject qualities_new = copyright.optJSONObject("qualities");
                if (qualities_new != null) {
                    JSONObject default_data = qualities_new.optJSONObject("default");
                    // Falls back to the "128" entry when "default" is missing or empty; absent
                    // quality entries parse as (0, 0).
                    if (default_data == null || default_data.length() <= 0) {
                        default_data = qualities_new.optJSONObject("128");
                    }
                    Pair<Integer, Integer> priv_128_type = parsePrivilegeInfo(default_data);
                    Pair<Integer, Integer> priv_320_type = parsePrivilegeInfo(qualities_new.optJSONObject("320"));
                    Pair<Integer, Integer> priv_flac_type = parsePrivilegeInfo(qualities_new.optJSONObject("flac"));
                    // The download sale mode of the default quality becomes the fail process, and
                    // the privilege values of the three qualities go to setMusicCharge.
                    song.setFailProcess((Integer) priv_128_type.second);
                    song.setMusicCharge((Integer) priv_128_type.first, (Integer) priv_320_type.first, (Integer) priv_flac_type.first);
                }
                JSONObject trans_param = copyright.optJSONObject("trans_param");
                if (trans_param == null) {
                    trans_param = new JSONObject();
                    copyright.put("trans_param", trans_param);
                }
                JSONObject audition_info = copyright.optJSONObject("audition");
                // The audition data is copied as hash_offset only when there is no album_info or
                // its category is 1.
                if (albumInfoJson == null || albumInfoJson.optInt("category") == 1) {
                    if (audition_info != null) {
                        trans_param.put("hash_offset", audition_info);
                    }
                }
                trans_param.put("musicpack_advance", copyright.optInt("viponly_tag"));
                trans_param.put("all_quality_free", copyright.optInt("all_quality_free"));
                trans_param.put("free_limited", copyright.optInt("free_limited"));
            }
            return song;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Pairs a requested entity id with the mix id that is set as source on the matching song;
     * fetchSongsByIds reads mixId directly.
     */
    public static class SongRef {
        private String entityId;
        private String mixId;

        public SongRef(String entity_id, String mix_id) {
            this.entityId = entity_id;
            this.mixId = mix_id;
        }

        public String getEntityId() {
            return entityId;
        }
    }

    /**
     * Returns (privilege, sale_mode.download) for one quality entry, with 0 for anything missing;
     * a null entry gives (0, 0).
     */
    public static Pair<Integer, Integer> parsePrivilegeInfo(JSONObject json) {
        if (json == null) {
            return new Pair<>(0, 0);
        }
        int privilege = json.optInt("privilege");
        JSONObject saleMode = json.optJSONObject("sale_mode");
        int downFailProcess = 0;
        if (saleMode != null) {
            downFailProcess = saleMode.optInt("download");
        }
        return new Pair<>(Integer.valueOf(privilege), Integer.valueOf(downFailProcess));
    }
}
