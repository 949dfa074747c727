/*
 * Fetches ID3 tag data and cover art for one audio file over HTTP. getId3Data calls fetchId3Info,
 * which sends the album audio id and file hash to the id3 info endpoint and keeps the first result
 * only if its KGHASH matches the hash. That kept JSON then goes to fetchCoverBytes, which reads
 * EXTEND.COVER and downloads the image. Both results are packed into an ID3Data. isWriteId3Enabled
 * separately decides, from config and the device UUID, whether the feature is on for this device.
 * Most methods return SwordProxy's result instead of running their body when
 * SwordSwitches.switches2 is set and that result is supported.
 */
package com.zaltatro.common.filemanager.job;

import android.text.TextUtils;

import androidx.annotation.IntRange;
import androidx.annotation.NonNull;

import com.google.gson.Gson;
import com.zaltatro.android.app.config.KGConfigKeys;
import com.zaltatro.common.base.INoProguard;
import com.zaltatro.common.filemanager.downloadengine.entity.ID3Data;
import com.zaltatro.common.network.ParamGenerator;
import com.zaltatro.common.network.Utils;
import com.zaltatro.common.setting.CommonSettingPrefs;
import com.zaltatro.common.utils.KGLog;
import com.tencent.qqmusic.sword.SwordProxy;
import com.tencent.qqmusic.sword.SwordProxyResult;
import com.tencent.qqmusic.sword.SwordSwitches;

import config3.ConfigManager2;

import java.util.Map;
import java.util.TreeMap;

import okhttp3.ResponseBody;

import org.json.JSONArray;
import org.json.JSONObject;

import retrofit2.Call;
import okhttp3.HttpUrl;
import retrofit2.Retrofit;
import retrofit2.http.GET;
import retrofit2.http.HeaderMap;
import retrofit2.http.QueryMap;
import retrofit2.http.Url;

public class ID3Getter {

    /**
     * Copied into the returned JSON under QUALITY when non-empty; it is never sent in the request.
     */
    private String quality;

    private interface ID3InfoService {

        @GET("")
        Call<ResponseBody> downloadCover(@Url String url, @HeaderMap Map<String, String> header,
                                         @QueryMap Map<String, String> params);

        @GET
        Call<ResponseBody> getId3info(@Url String url, @HeaderMap Map<String, String> header,
                                      @QueryMap Map<String, String> params);
    }

    /**
     * Gson serializes both fields under their own names, so album_audio_id and hash become the
     * keys of each element in the request's data array.
     */
    static class ReqInfo implements INoProguard {

        long album_audio_id;
        String hash;

        public ReqInfo(long album_audio_id, String hash) {
            this.album_audio_id = album_audio_id;
            this.hash = hash;
        }
    }

    public ID3Getter(String quality) {
        this.quality = quality;
    }

    /**
     * 解析获取结果，过滤掉非法数据
     */
    private static String FilterId3Info(String id3Info, String filehash, String quality) {
        if (SwordSwitches.switches2 != null) {
            SwordProxyResult result = SwordProxy.proxy3Arg(id3Info, filehash, quality, null, 139345919491603L);
            if (result.isSupported) {
                return (String) result.result;
            }
        }
        // Returns the first data element as a JSON string only when status is 1 and its KGHASH
        // equals filehash ignoring case; a null or unparsable id3Info, a missing key or a hash
        // mismatch all end at the null return. Example: status 1, data [{KGHASH:"ab"}], filehash
        // "AB" and quality set give {"KGHASH":"ab","QUALITY":quality}.
        try {
            JSONObject object = new JSONObject(id3Info);
            int status = object.getInt("status");
            if (status == 1) {
                JSONArray array = object.getJSONArray("data");
                // An empty data array throws here, which also ends in the null return.
                JSONObject valid = array.getJSONObject(0);//多个默认取第一个
                if (!TextUtils.isEmpty(quality))
                    valid.put("QUALITY", quality);//返回音频码率等级

                if (filehash.equalsIgnoreCase(valid.getString("KGHASH")))
                {
                    if (KGLog.DEBUG) {
                        KGLog.d("ID3Getter", "valid Id3Info: " + valid.toString());
                    }

                    return valid.toString();
                }
            }
        } catch (Exception e) {
            if (KGLog.DEBUG) {
                KGLog.logErrorWithThrowable("ID3Getter", e);
            }
        }
        if (KGLog.DEBUG) {
            KGLog.e("ID3Getter", "invalid Id3Info: " + id3Info);
        }
        return null;
    }

    /**
     * Reads COVER from the EXTEND object; bad JSON or a missing key prints the stack trace and
     * gives null.
     */
    private static String parseCoverUrl(String json) {
        if (SwordSwitches.switches2 != null) {
            SwordProxyResult result = SwordProxy.proxy1Arg(json, null, 139350214458900L);
            if (result.isSupported) {
                return (String) result.result;
            }
        }
        try {
            JSONObject object = new JSONObject(json);
            JSONObject extend = object.getJSONObject("EXTEND");
            return extend.getString("COVER");
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    private static byte[] fetchCoverBytes(String id3Info) {
        if (SwordSwitches.switches2 != null) {
            SwordProxyResult result = SwordProxy.proxy1Arg(id3Info, null, 139354509426197L);
            if (result.isSupported) {
                return (byte[]) result.result;
            }
        }
        // Returns before any request when the info is empty, so a failed info lookup also yields
        // no cover.
        if (TextUtils.isEmpty(id3Info)) {
            return null;
        }
        String coverUrl = parseCoverUrl(id3Info);
        if (TextUtils.isEmpty(coverUrl)) {
            return null;
        }

        ID3InfoService coverService = createInfoService();

        Map<String, String> authHeaders = ParamGenerator.getInstance().addCommonParams().addClientParams().build();
        Map<String, String> authParams = ParamGenerator.getInstance().addAppHeaders().addSecurityHeaders().buildHeaders();
        try {
            // The map from buildHeaders goes into the header slot and the map from build() into
            // the query slot, whatever their variable names say.
            Call<ResponseBody> repos = coverService.downloadCover(coverUrl, authParams, authHeaders);
            ResponseBody body = repos.execute().body();
            // A null body throws NullPointerException here and is caught below as a failure; an
            // OutOfMemoryError while reading the bytes is also caught, and both give null.
            byte[] coverBytes = body.bytes();
            return coverBytes;
        } catch (Exception e) {
            if (KGLog.DEBUG) {
                KGLog.logErrorWithThrowable("ID3Getter", e);
            }
        } catch (OutOfMemoryError e) {
            e.printStackTrace();
        }

        return null;
    }

    private static String fetchId3Info(@IntRange(from = 0) long mixid, String filehash, String quality) {
        if (SwordSwitches.switches2 != null) {
            SwordProxyResult result = SwordProxy.proxy3Arg(mixid, filehash, quality, null, 139341624524306L);
            if (result.isSupported) {
                return (String) result.result;
            }
        }
        // A zero mixid or an empty filehash returns null without any request.
        if (mixid == 0 || TextUtils.isEmpty(filehash)) {
            return null;
        }

        //添加id3信息下载参数
        ReqInfo[] items = new ReqInfo[]{new ReqInfo(mixid, filehash)};

        ID3InfoService id3InfoService = createInfoService();
        // Common and client params, plus data holding the JSON array of one ReqInfo, become the
        // query map, and copying them into a TreeMap orders them by key. The variable is then
        // reused for the app and security headers, which fill the header map.
        Map<String, String> authHeaders = ParamGenerator.getInstance().addCommonParams().addClientParams().put("data", new Gson().toJson(items)).build();
        Map<String, String> authParams = new TreeMap<>(authHeaders);
        authHeaders = ParamGenerator.getInstance().addAppHeaders().addSecurityHeaders().buildHeaders();

        String id3Json = null;
        try {
            Call<ResponseBody> repos = id3InfoService.getId3info(id3InfoUrl(), authHeaders, authParams);
            ResponseBody body = repos.execute().body();
            //TODO: OOM
            id3Json = body.string();
        } catch (Exception e) {
            if (KGLog.DEBUG) {
                KGLog.logErrorWithThrowable("ID3Getter", e);
            }
        }

        // Runs even when the request failed and id3Json is still null, in which case the filter
        // returns null.
        id3Json = FilterId3Info(id3Json, filehash, quality);
        return id3Json;
    }

    private static ID3InfoService createInfoService() {
        if (SwordSwitches.switches2 != null) {
            SwordProxyResult result = SwordProxy.proxy0Arg(null, 139337329557009L);
            if (result.isSupported) {
                return (ID3InfoService) result.result;
            }
        }
        // resolve("/") keeps only the scheme, host and port of the configured url as the base url,
        // which Retrofit requires to end in a slash; each call passes its own full url anyway.
        return new Retrofit.Builder()
                    .baseUrl(HttpUrl.parse(id3InfoUrl()).resolve("/"))
                    .build().create(ID3InfoService.class);
    }

    /** The first configured address of the id3 info endpoint. */
    private static String id3InfoUrl() {
        return Utils.getUrlsOrDefault(KGConfigKeys.songId3InfoUrl, "https://id3.musicservice.example/v1/audio/id3info")[0];
    }

    /**
     * 是否开启id3Info,cover例子
     */
    public static boolean isWriteId3Enabled() {
        if (SwordSwitches.switches2 != null) {
            SwordProxyResult result = SwordProxy.proxy0Arg(null, 139358804393494L);
            if (result.isSupported) {
                return (Boolean) result.result;
            }
        }
        // percent comes from config with a default of 100: at 0 or below the feature is off, at
        // 100 or above it is on, and in between a device is in when abs(uuid.hashCode()) % 100 is
        // below percent. Example: percent 30 with hashCode -1234 gives 34, so off, and hashCode
        // 1229 gives 29, so on. Any exception, such as one from a null uuid, returns false.
        try {
            float percent = ConfigManager2.getInstance().getFloat(KGConfigKeys.openWriteId3InfoRate,100f);
            if (KGLog.DEBUG) {
                KGLog.d("SystemUtils","isOpenWriteId3PickedByUUID percent= "+percent);
            }
            if ( percent <= 0) {
                return false;
            }else if (percent >= 100) {
                return true;
            }
            String uuid = CommonSettingPrefs.getInstance().getDeviceUuid();
            int hashCode = uuid.hashCode();
            float precentInUuid = Math.abs(hashCode)%100;

            KGLog.d("siganid-id3", "uuid:" + uuid + " hashCode: "+ hashCode +" precentInUuid :"+ precentInUuid);
            KGLog.d("siganid-id3", "网络分发量为:" + percent);
            KGLog.d("siganid-id3", "当前isOpenWriteId3PickedByUUID抽样结果：" + ( precentInUuid < percent));


            return (precentInUuid < percent);

        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    /**
     * 获取id3Data
     *
     * @return non null
     */
    @NonNull
    public ID3Data getId3Data(long mixId, String fileHash) {
        if (SwordSwitches.switches2 != null) {
            SwordProxyResult result = SwordProxy.proxy2Arg(mixId, fileHash, this, 139333034589712L);
            if (result.isSupported) {
                return (ID3Data) result.result;
            }
        }
        if (KGLog.DEBUG) {
            KGLog.d("ID3Getter", "getResult: mixid: " + mixId + ", hash: " + fileHash);
        }

        // The returned object is never null, but its info is null when the lookup or the filter
        // fails, and its cover is then null too.
        String id3Info = fetchId3Info(mixId, fileHash, quality);

        // 根据合法的id3Info 请求封面
        byte[] coverBytes = fetchCoverBytes(id3Info);

        ID3Data id3Data = new ID3Data();
        id3Data.setInfo(id3Info);
        id3Data.setCover(coverBytes);
        return id3Data;
    }
}
