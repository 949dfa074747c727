/*
 * Fetches a key record for one track from a remote endpoint. fetchMggKey turns a Resource (album
 * audio id, en_hash, quality) into query parameters, builds a Retrofit client with Gson and RxJava
 * adapters, and issues a GET through MggService. The reply is parsed into ResponseDataSingle,
 * whose data field holds one DataBean. ResponseData is the list-shaped reply paired with the POST
 * method. The returned Observable makes the request on the io scheduler and delivers results on
 * the Android main thread.
 */
package com.zaltatro.android.mymusic.localmusic.protocol;

import com.zaltatro.android.app.config.KGConfigKeys;
import com.zaltatro.common.network.ParamGenerator;
import com.zaltatro.common.network.Utils;
import com.zaltatro.fanxing.base.entity.PtcBaseEntity;
import com.tencent.qqmusic.sword.SwordProxy;
import com.tencent.qqmusic.sword.SwordProxyResult;
import com.tencent.qqmusic.sword.SwordSwitches;

import java.util.List;
import java.util.Map;

import okhttp3.RequestBody;

import okhttp3.HttpUrl;
import retrofit2.http.Url;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.QueryMap;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class GetMggKeyProtocol{
    public static Observable<ResponseDataSingle> fetchMggKey(Resource resource) {
        if (SwordSwitches.switches1 != null) {
            // When the switches object is set, the call is first handed to SwordProxy with the
            // resource. If the proxy reports isSupported, its result is cast and returned, and the
            // rest of the method is skipped.
            SwordProxyResult result = SwordProxy.proxy1Arg(resource, null, 73280733095949L);
            if (result.isSupported) {
                return (Observable<ResponseDataSingle>) result.result;
            }
        }
        // A null resource yields null instead of an Observable, so callers must check the result
        // before subscribing.
        if (resource == null) {
            return null;
        }
        // The user id and common parameters come from ParamGenerator, and the resource's three
        // fields are added as they are. quality is passed through unchanged.
        final Map<String, String> params = ParamGenerator.create().addUserId("userid").addCommonParams().putLong("album_audio_id", resource.album_audio_id).putString("en_hash", resource.en_hash).putString("quality", resource.quality).setKey("").toMap();
        // A new Retrofit instance is built per call; the address comes from config under
        // getMggEkey, falling back to the literal default when none is configured.
        String[] urls = Utils.getUrlsOrDefault(KGConfigKeys.getMggEkey, "https://tracker.musicapp.example/v6/get_ekey");
        // Only the first URL is used, and it is used twice. Its root, resolve("/"), becomes the
        // Retrofit base URL, and the full URL is passed through @Url as the actual request
        // address. For example, a URL whose path is /v6/get_ekey gets its host root as the base.
        return ((MggService)new Retrofit.Builder().addConverterFactory(GsonConverterFactory.create()).addCallAdapterFactory(RxJavaCallAdapterFactory.create()).baseUrl(HttpUrl.parse(urls[0]).resolve("/")).build().create(MggService.class)).getMggKey(urls[0], params).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }
    
    private interface MggService
    {
        @GET
        Observable<ResponseDataSingle> getMggKey(@Url String url, @QueryMap final Map<String, String> params);
        
        /**
         * The map goes into the query string and body is sent as the payload. The reply carries a
         * list of DataBean instead of a single one.
         */
        @POST
        Observable<ResponseData> getMggKeyList(@QueryMap final Map<String, String> params, @Body final RequestBody body);
    }
    
    /**
     * One key entry: the encrypted key and the hashes it belongs to, filled in by Gson from the
     * reply.
     */
    public static class DataBean implements PtcBaseEntity
    {
        public String en_ekey;
        public String en_hash;
        public String hash;
    }
    
    public static class ResponseData implements PtcBaseEntity
    {
        public List<DataBean> data;
        public int errcode;
        public String errmsg;
        public int status;
    }
    
    /**
     * Reply shape for the single-item GET. errcode, errmsg and status are copied from the server
     * without being checked here.
     */
    public static class ResponseDataSingle implements PtcBaseEntity
    {
        public DataBean data;
        public int errcode;
        public String errmsg;
        public int status;
    }
    
    /**
     * Request input; its three fields become the album_audio_id, en_hash and quality query
     * parameters.
     */
    public static class Resource implements PtcBaseEntity
    {
        public long album_audio_id;
        public String en_hash;
        public String quality;
        
        public Resource(final long album_audio_id, final String en_hash, final String quality) {
            this.album_audio_id = album_audio_id;
            this.en_hash = en_hash;
            this.quality = quality;
        }
    }
}
