/*
 * Builds JSON requests over Retrofit and RxJava to a remote video collection service for adding
 * videos, removing them, paging the list and fetching a version. Each method first asks SwordProxy
 * when SwordSwitches.switches1 is non-null and stops there, returning the proxy's result where
 * there is one, whenever isSupported is set. Otherwise each public call creates a fresh service
 * and ParamGenerator, fills a JSONObject with userid, token and call-specific fields, and sends
 * the same serialized JSON to generator.withBody and as the request body. A JSON exception while
 * filling is only logged; the request still goes out.
 */
package video.collect;

import com.zaltatro.common.network.ParamGenerator;
import com.zaltatro.common.utils.DebugLog;
import com.zaltatro.pulu.collect.bean.BaseCollectResult;
import com.zaltatro.pulu.video_collect.bean.VideoCollectActionResult;
import com.zaltatro.pulu.video_collect.bean.VideoCollectAddActionResult;
import com.zaltatro.pulu.video_collect.bean.VideoCollectList;
import com.zaltatro.pulu.video_collect.bean.VideoCollectVersion;
import com.zaltatro.pulu.video_collect.protocol.IVideoCollectService;
import com.tencent.qqmusic.sword.SwordProxy;
import com.tencent.qqmusic.sword.SwordProxyResult;
import com.tencent.qqmusic.sword.SwordSwitches;

import trace.values.LongHolder;
import trace.values.LongPair;

import user.EnvManager;

import java.util.List;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.json.JSONArray;
import org.json.JSONObject;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

import rx.Observable;

public class VideoCollectApi {
    private static void putItems(JSONObject param, List<LongHolder> videoIds) throws Exception {
        // When the proxy handles the call, param is left untouched and has no "data" key.
        if (SwordSwitches.switches1 != null && SwordProxy.proxy2Arg(param, videoIds, null, 41132902406664L).isSupported) {
            return;
        }
        // Writes "data" as an array of {"video_id": n} objects; a null or empty list, null entries
        // and ids that are not positive add nothing, e.g. ids 5, 0, null give [{"video_id":5}].
        // Both branches put the key, so past the proxy check "data" is present even as an empty
        // array.
        JSONArray data = new JSONArray();
        if (videoIds != null && !videoIds.isEmpty()) {
            for (LongHolder id : videoIds) {
                if (id == null) {
                    continue;
                }
                JSONObject item = buildItemJson(id);
                if (item.length() > 0) {
                    data.put(item);
                }
            }
            param.put("data", data);
            return;
        }
        param.put("data", data);
    }

    public static Observable<BaseCollectResult<VideoCollectActionResult>> cancelCollect(List<LongPair> ids) {
        if (SwordSwitches.switches1 != null) {
            SwordProxyResult ret = SwordProxy.proxy1Arg(ids, null, 41102837635081L);
            if (ret.isSupported) {
                return (Observable) ret.result;
            }
        }
        IVideoCollectService service = createService();
        ParamGenerator generator = paramGenerator();
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("userid", EnvManager.getUserId());
            jsonObject.put("token", EnvManager.getUsername());
            JSONArray videoIdArray = new JSONArray();
            if (ids != null) {
                for (LongPair pair : ids) {
                    if (pair == null) {
                        continue;
                    }
                    JSONObject videoObject = new JSONObject();
                    // Each pair becomes one object: a positive first value goes under video_id and
                    // a positive second under video_id_before; a pair with neither, such as (0,
                    // 0), is dropped, while (7, 0) gives {"video_id":7}.
                    if (pair.getFirst() > 0) {
                        videoObject.put("video_id", pair.getFirst());
                    }
                    if (pair.getSecond() > 0) {
                        videoObject.put("video_id_before", pair.getSecond());
                    }
                    if (videoObject.length() > 0) {
                        videoIdArray.put(videoObject);
                    }
                }
            }
            jsonObject.put("data", videoIdArray);
        } catch (Exception e) {
            DebugLog.logThrowableError(e);
        }
        return service.cancelCollectVideo(generator
                .withBody(jsonObject.toString())
                .build(), buildRequestBody(jsonObject));
    }

    public static Observable<BaseCollectResult<VideoCollectAddActionResult>> collectVideos(List<LongHolder> videoIds) {
        if (SwordSwitches.switches1 != null) {
            SwordProxyResult ret = SwordProxy.proxy1Arg(videoIds, null, 41098542667784L);
            if (ret.isSupported) {
                return (Observable) ret.result;
            }
        }
        IVideoCollectService service = createService();
        ParamGenerator generator = paramGenerator();
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("userid", EnvManager.getUserId());
            jsonObject.put("token", EnvManager.getUsername());
            // ctype 2 is sent here and by fetchCollectVersion, but not by cancelCollect or
            // fetchCollectList.
            jsonObject.put("ctype", 2);
            putItems(jsonObject, videoIds);
        } catch (Exception e) {
            DebugLog.logThrowableError(e);
        }
        return service.collectVideo(generator
                .withBody(jsonObject.toString())
                .build(), buildRequestBody(jsonObject));
    }

    private static RequestBody buildRequestBody(JSONObject jsonObject) {
        if (SwordSwitches.switches1 != null) {
            SwordProxyResult proxyResult = SwordProxy.proxy1Arg(jsonObject, null, 41128607438863L);
            if (proxyResult.isSupported) {
                return (RequestBody) proxyResult.result;
            }
        }
        // Serializes the JSON again with an application/json UTF-8 media type; the object is not
        // changed between the two calls, so the text matches what generator.withBody received.
        return RequestBody.create(MediaType.parse("application/json;charset=utf-8"), jsonObject.toString());
    }

    private static JSONObject buildItemJson(LongHolder id) throws Exception {
        if (SwordSwitches.switches1 != null) {
            SwordProxyResult ret = SwordProxy.proxy1Arg(id, null, 41137197373961L);
            if (ret.isSupported) {
                return (JSONObject) ret.result;
            }
        }
        JSONObject item = new JSONObject();
        // Only a positive value is written, so zero or negative ids yield an empty object that
        // putItems drops.
        if (id.getValue() > 0) {
            item.put("video_id", id.getValue());
        }
        return item;
    }

    private static com.zaltatro.common.network.ParamGenerator paramGenerator() {
        if (SwordSwitches.switches1 != null) {
            SwordProxyResult proxyResult = SwordProxy.proxy0Arg(null, 41124312471566L);
            if (proxyResult.isSupported) {
                return (com.zaltatro.common.network.ParamGenerator) proxyResult.result;
            }
        }
        // A new generator with the common client fields is built for each request; callers add the
        // body with withBody and then call build.
        return ParamGenerator.create()
                .addAppId()
                .addClientVer()
                .addMid()
                .addUuid()
                .addDfid()
                .addClientTime();
    }

    private static IVideoCollectService createService() {
        if (SwordSwitches.switches1 != null) {
            SwordProxyResult proxyResult = SwordProxy.proxy0Arg(null, 41120017504269L);
            if (proxyResult.isSupported) {
                return (IVideoCollectService) proxyResult.result;
            }
        }
        // A new Retrofit instance is built on every call: the RxJava adapter lets the service
        // methods return Observable, and Gson turns responses into the BaseCollectResult types.
        return new Retrofit.Builder()
                .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                .baseUrl("https://gateway.collect.example/collectservice/")
                .addConverterFactory(GsonConverterFactory.create())
                .build()
                .create(IVideoCollectService.class);
    }

    public static Observable<BaseCollectResult<VideoCollectList>> fetchCollectList(int page, int pageSize) {
        if (SwordSwitches.switches1 != null) {
            SwordProxyResult proxyResult = SwordProxy.proxy2Arg(page, pageSize, null, 41107132602378L);
            if (proxyResult.isSupported) {
                return (Observable) proxyResult.result;
            }
        }
        IVideoCollectService service = createService();
        ParamGenerator generator = paramGenerator();
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("userid", EnvManager.getUserId());
            jsonObject.put("token", EnvManager.getUsername());
            // page and pageSize are forwarded as given, with no range check.
            jsonObject.put("page", page);
            jsonObject.put("pagesize", pageSize);
        } catch (Exception e) {
            DebugLog.logThrowableError(e);
        }
        return service.getCollectList(generator
                .withBody(jsonObject.toString())
                .build(), buildRequestBody(jsonObject));
    }

    public static Observable<BaseCollectResult<VideoCollectVersion>> fetchCollectVersion() {
        if (SwordSwitches.switches1 != null) {
            SwordProxyResult proxyResult = SwordProxy.proxy0Arg(null, 41094247699983L);
            if (proxyResult.isSupported) {
                return (Observable) proxyResult.result;
            }
        }
        IVideoCollectService service = createService();
        ParamGenerator generator = paramGenerator();
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("userid", EnvManager.getUserId());
            jsonObject.put("token", EnvManager.getUsername());
            jsonObject.put("ctype", 2);
        } catch (Exception e) {
            DebugLog.logThrowableError(e);
        }
        return service.getCollectVersion(generator
                .withBody(jsonObject.toString())
                .build(), buildRequestBody(jsonObject));
    }
}
