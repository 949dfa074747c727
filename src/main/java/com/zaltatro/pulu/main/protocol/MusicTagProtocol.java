/*
 * Calls the home recommendation endpoints: a GET for the tag list, a POST for recommended scores
 * with exposure ids in the body, and a POST for batch use info on a list of score ids. Each POST
 * method builds a JSONObject, gives its text to ParamGenerator.setBody, builds the query map, and
 * sends the same text as a UTF-8 JSON body. Each public method builds its own Retrofit service and
 * returns the Observable without subscribing. The exception is when SwordSwitches.switches1 is set
 * and SwordProxy reports a supported result, which is returned instead.
 */
package com.zaltatro.pulu.main.protocol;

import android.text.TextUtils;

import com.zaltatro.common.network.ParamGenerator;
import com.zaltatro.common.utils.DebugLog;
import com.zaltatro.pulu.main.bean.BaseResult;
import com.zaltatro.pulu.main.bean.ChordList;
import com.zaltatro.pulu.main.bean.MusicTagList;
import com.zaltatro.pulu.main.bean.MusicalScoreList;
import com.zaltatro.pulu.main.bean.PracticeDur;
import com.tencent.qqmusic.sword.SwordProxy;
import com.tencent.qqmusic.sword.SwordProxyResult;
import com.tencent.qqmusic.sword.SwordSwitches;

import java.util.List;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.json.JSONArray;
import org.json.JSONObject;

import pulu.config.PuluConfigManager;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.QueryMap;

import rx.Observable;

public class MusicTagProtocol {
    /**
     * Declares four endpoints; the two POST methods take both a query map and a JSON RequestBody.
     */
    interface IMusicTagService {
        /**
         * 获取标签列表
         *
         * @param params       请求参数
         * @return 请求结果封装
         */
        @GET(
                "v1/home/get_tags"
        )
        Observable<BaseResult<MusicTagList>> getMusicTag(
                @QueryMap Map<String, String> params
        );

        /**
         * 获取推荐曲谱列表
         *
         * @param params          请求参数
         * @param jsonRequestBody 请求体
         * @return 请求结果封装
         */
        @POST(
                "v1/home/get_rec_selnozo"
        )
        Observable<BaseResult<MusicalScoreList>> getRecMusicScore(
                @QueryMap Map<String, String> params,
                @Body RequestBody jsonRequestBody
        );

        /**
         * 获取练琴时长信息
         *
         * @param params 请求参数
         * @return 请求结果封装
         */
        @GET(
                "v1/duration/total"
        )
        Observable<BaseResult<PracticeDur>> getPracticeDur(
                @QueryMap Map<String, String> params
        );

        /**
         * 批量查询视频曲谱使用信息
         */
        @POST(
                "v1/home/batch_selnozo_use_info"
        )
        Observable<BaseResult<ChordList>> batchSelnozoUseInfo(
                @QueryMap Map<String, String> params,
                @Body RequestBody jsonRequestBody
        );
    }

    /**
     * 批量查询视频谱子使用状态
     *
     * @param selnozoIDs    谱子 ID 数组
     * @param instruments 乐器 ID
     * @param selnozoLevel  曲目等级
     * @return 请求结果封装
     */
    public static Observable<BaseResult<ChordList>> batchSelnozoUseInfo2(
            List<String> selnozoIDs,
            int instruments,
            int selnozoLevel
    ) {
        // selnozoIDs must not be null; the loop below would throw NullPointerException outside the
        // try.
        if (SwordSwitches.switches1 != null) {
            // selnozoIDs, instruments and selnozoLevel are boxed and handed to proxy3Arg; a
            // proxied result skips all the JSON building below.
            SwordProxyResult result = SwordProxy.proxy3Arg(selnozoIDs, instruments, selnozoLevel, null, 38332583687692L);
            if (result.isSupported) {
                return (Observable) result.result;
            }
        }
        // The Retrofit and the ParamGenerator are kept as separate locals because setBody is
        // called on the generator later, once the JSON body exists, and the map is built only
        // after that.
        final Retrofit retrofit = new Retrofit.Builder()
                .addCallAdapterFactory(
                        RxJavaCallAdapterFactory.create()
                )
                .baseUrl("https://gateway.example/selnozo/")
                .addConverterFactory(
                        GsonConverterFactory.create()
                )
                .build();
        // No user id, channel or token is added for this request, only the six common fields
        // listed here.
        final ParamGenerator paramGenerator = ParamGenerator.create()
                .addAppId()
                .addClientVer()
                .addMid()
                .addClientTime()
                .addUuid()
                .addDfid();
        final IMusicTagService service = retrofit.create(
                IMusicTagService.class
        );

        final JSONObject jsonObject = new JSONObject();
        // All the JSON building sits inside this try. If selnozoIDs is null, the loop throws
        // NullPointerException here; it is caught and logged, and the body stays {} with none of
        // the three keys.
        try {
            final JSONArray jsonArray = new JSONArray();

            // Each id becomes {"selnozo_id": id}; for example ["a","b"] gives
            // ids:[{"selnozo_id":"a"},{"selnozo_id":"b"}].
            for (String selnozoID : selnozoIDs) {
                final JSONObject selnozoInfo = new JSONObject();

                selnozoInfo.put(
                        "selnozo_id", selnozoID
                );

                jsonArray.put(
                        selnozoInfo
                );
            }

            // For example, ids ["a"], instruments 1 and level 2 give a body holding ids
            // [{"selnozo_id":"a"}], instruments 1 and selnozo_level 2.
            jsonObject.put(
                    "ids", jsonArray
            );
            jsonObject.put(
                    "instruments", instruments
            );
            jsonObject.put(
                    "selnozo_level", selnozoLevel
            );
        } catch (Exception e) {
            DebugLog.logThrowableError(
                    e
            );
        }

        // setBody comes before build(), so the map is built with this body already in place.
        paramGenerator.setBody(
                jsonObject.toString()
        );

        final Map<String, String> params = paramGenerator.build();
        // The same JSON text goes out as the POST body, so the body and the text given to setBody
        // match.
        final RequestBody requestBody = RequestBody.create(
                MediaType.parse("application/json;charset=utf-8"), jsonObject.toString()
        );
        return service.batchSelnozoUseInfo(params, requestBody);
    }

    /**
     * 获取标签列表
     *
     * @param instruments 乐器 id
     * @param selnozoLevel  曲目难度
     * @return 请求结果封装
     */
    public static Observable<BaseResult<MusicTagList>> getMusicTag2(
            int instruments,
            int selnozoLevel
    ) {
        if (SwordSwitches.switches1 != null) {
            SwordProxyResult result = SwordProxy.proxy2Arg(instruments, selnozoLevel, null, 38323993753098L);
            if (result.isSupported) {
                return (Observable) result.result;
            }
        }
        // Unlike getRecMusicScore2, this builder does not validate eagerly, so each service method
        // is checked only when it is first called.
        final IMusicTagService service = new Retrofit.Builder()
                .addCallAdapterFactory(
                        RxJavaCallAdapterFactory.create()
                )
                .baseUrl("https://gateway.example/selnozo/")
                .addConverterFactory(
                        GsonConverterFactory.create()
                )
                .build()
                .create(
                        IMusicTagService.class
                );
        // The tag list is keyed by instruments and selnozo_level; unlike getRecMusicScore2, no
        // user id is sent.
        final Map<String, String> params = ParamGenerator.create()
                .addAppId()
                .addClientVer()
                .addMid()
                .addClientTime()
                .addUuid()
                .addDfid()
                .putInt(
                        "instruments",
                        instruments
                )
                .putInt(
                        "selnozo_level",
                        selnozoLevel
                )
                .addToken()
                .build();

        return service.getMusicTag(params);
    }


    /**
     * 根据标签信息获取对应的推荐列表
     *
     * @param tagId                标签ID
     * @param page                 请求页码
     * @param pageSize             页数大小
     * @param firstVisit           是否第一次访问
     * @param instruments          乐器id
     * @param selnozoLevel           曲目等级
     * @param exposureSelnozoIdList  已曝光的谱子 ID 列表，可传空
     * @return 请求结果封装
     */
    public static Observable<BaseResult<MusicalScoreList>> getRecMusicScore2(
            int tagId,
            int page,
            int pageSize,
            int instruments,
            int selnozoLevel,
            boolean firstVisit,
            List<String> exposureSelnozoIdList
    ) {
        // Callers must pass the arguments in signature order: tagId, page, pageSize, instruments,
        // selnozoLevel, firstVisit, then the exposure list.
        if (SwordSwitches.switches1 != null) {
            SwordProxyResult result = SwordProxy.proxy7Arg(tagId, page, pageSize, instruments, selnozoLevel,
                    firstVisit, exposureSelnozoIdList, null, 38328288720395L);
            if (result.isSupported) {
                return (Observable) result.result;
            }
        }
        // Differs from the other builders here by validating the service eagerly.
        final IMusicTagService service = new Retrofit.Builder()
                .addCallAdapterFactory(
                        RxJavaCallAdapterFactory.create()
                )
                .baseUrl(PuluConfigManager.gatewayBase("https://gateway.example/selnozo/"))
                .addConverterFactory(
                        GsonConverterFactory.create()
                )
                .validateEagerly(true)
                .build()
                .create(
                        IMusicTagService.class
                );
        // Besides the common fields, this map adds the user id and channel, plus tagid, page,
        // pagesize, instruments, selnozo_level and first_visit, where firstVisit true is sent as 1
        // and false as 0; no token is added.
        final ParamGenerator paramGenerator = ParamGenerator.create()
                .addAppId()
                .addClientVer()
                .addMid()
                .addClientTime()
                .addUuid()
                .addDfid()
                .addUserId(
                        "userid"
                )
                .putInt(
                        "tagid",
                        tagId
                )
                .putInt(
                        "page",
                        page
                )
                .putInt(
                        "pagesize",
                        pageSize
                )
                .addChannel(
                        "channel"
                )
                .putInt(
                        "instruments",
                        instruments
                )
                .putInt(
                        "selnozo_level",
                        selnozoLevel
                )
                .putInt(
                        "first_visit",
                        firstVisit ? 1 : 0
                );

        // 已曝光的谱子 ID 以逗号拼接后放入请求体
        final JSONObject jsonObject = new JSONObject();
        // A failure while filling the body is logged, and the request still goes out with whatever
        // jsonObject holds.
        try {
            final StringBuilder builder = new StringBuilder();

            // A null or empty list skips the loop and leaves the builder empty, so exposure_mixids
            // is sent as an empty string.
            if (null != exposureSelnozoIdList && exposureSelnozoIdList.size() > 0) {
                for (String selnozoId : exposureSelnozoIdList) {
                    // Null or empty ids are skipped, so they never leave an empty slot between
                    // commas.
                    if (TextUtils.isEmpty(selnozoId)) {
                        continue;
                    }

                    builder.append(
                            selnozoId
                    );
                    builder.append(
                            ","
                    );
                }

                // Each kept id was followed by a comma, so the last character here is always a
                // trailing comma; removing it turns, for example, ["a","","b"] into "a,b".
                if (builder.length() > 0) {
                    builder.deleteCharAt(
                            builder.length() - 1
                    );
                }
            }

            jsonObject.put(
                    "exposure_mixids", builder.toString()
            );
        } catch (Exception e) {
            DebugLog.logThrowableError(
                    e
            );
        }

        // setBody gets the same JSON text that is sent as the POST body below.
        paramGenerator.setBody(
                jsonObject.toString()
        );

        final RequestBody body = RequestBody.create(
                MediaType.parse("application/json;charset=utf-8"),
                jsonObject.toString()
        );

        // build() is called only here, after setBody, and the request runs only when the returned
        // Observable is subscribed.
        return service.getRecMusicScore(paramGenerator.build(), body);
    }
}
