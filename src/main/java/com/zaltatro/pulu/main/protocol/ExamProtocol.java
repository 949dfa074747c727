/*
 * Wraps three GET endpoints under v1/exam: the home data for an instrument and tag, the textbook
 * list for a module, and a paged track list for a textbook. Each public method builds its own
 * Retrofit service and its own ParamGenerator map, then returns the Observable without
 * subscribing. The maps share the common app, client, mid, uuid, dfid and token fields but differ
 * in which user, channel and call-specific keys they add. Each method first checks
 * SwordSwitches.switches1 and returns the SwordProxy result when it is supported.
 */
package com.zaltatro.pulu.main.protocol;

import com.zaltatro.common.network.ParamGenerator;
import com.zaltatro.pulu.main.bean.BaseResult;
import com.zaltatro.pulu.main.bean.ExamHome;
import com.zaltatro.pulu.main.bean.ExamSelnozoList;
import com.zaltatro.pulu.main.bean.ExamTextbookList;
import com.tencent.qqmusic.sword.SwordProxy;
import com.tencent.qqmusic.sword.SwordProxyResult;
import com.tencent.qqmusic.sword.SwordSwitches;

import java.util.Map;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;
import retrofit2.http.GET;
import retrofit2.http.QueryMap;

import rx.Observable;

public class ExamProtocol {
    /**
     * Package-private service whose three methods differ only in path and response type; each
     * takes just a query map.
     */
    interface IExamService {
        /**
         * 获取考级首页信息
         *
         * @param params 请求参数
         * @return 请求结果封装
         */
        @GET(
                "v1/exam/home"
        )
        Observable<BaseResult<ExamHome>> getExamHome(
                @QueryMap Map<String, String> params
        );

        /**
         * 获取模块教材信息
         *
         * @param params 请求参数
         * @return 请求结果封装
         */
        @GET(
                "v1/exam/textbook_list"
        )
        Observable<BaseResult<ExamTextbookList>> getExamTextbookList(
                @QueryMap Map<String, String> params
        );

        /**
         * 获取教材曲目列表
         *
         * @param params 请求参数
         * @return 请求结果封装
         */
        @GET(
                "v1/exam/selnozo_list"
        )
        Observable<BaseResult<ExamSelnozoList>> getExamSelnozoList(
                @QueryMap Map<String, String> params
        );
    }

    /**
     * 获取考级首页数据
     *
     * @param instruments 乐器 ID
     * @param sortID      标签 ID
     * @return 请求结果封装
     */
    public static Observable<BaseResult<ExamHome>> getExamHome2(
            int instruments,
            int sortID
    ) {
        // When the switch is set but SwordProxy reports the call unsupported, the code falls
        // through to the normal request below.
        if (SwordSwitches.switches1 != null) {
            SwordProxyResult result = SwordProxy.proxy2Arg(instruments, sortID, null, 38263864209932L);
            if (result.isSupported) {
                return (Observable) result.result;
            }
        }
        // A new Retrofit instance is built on each call, and the three methods repeat the same
        // builder, so a change to the base URL has to be made in all three.
        final IExamService service = new Retrofit.Builder()
                .addCallAdapterFactory(
                        RxJavaCallAdapterFactory.create()
                )
                .baseUrl("https://gateway.example/selnozo/")
                .addConverterFactory(
                        GsonConverterFactory.create()
                )
                .build()
                .create(
                        IExamService.class
                );
        // The sortID argument goes out under the key "tagid", next to "instruments" and the user
        // id; unlike the other two methods, this map adds no channel.
        final Map<String, String> params = ParamGenerator.create()
                .addAppId()
                .addClientVer()
                .addMid()
                .addClientTime()
                .addUuid()
                .addUserId(
                        "userid"
                )
                .addDfid()
                .putInt(
                        "instruments",
                        instruments
                )
                .putInt(
                        "tagid",
                        sortID
                )
                .addToken()
                .build();

        // The call is only made when the returned Observable is subscribed.
        return service.getExamHome(params);
    }

    /**
     * 获取模块教材数据
     *
     * @param type        模块 ID
     * @param instruments 乐器 ID
     * @return 请求结果封装
     */
    public static Observable<BaseResult<ExamTextbookList>> getExamTextbookList2(
            int type,
            int instruments
    ) {
        if (SwordSwitches.switches1 != null) {
            SwordProxyResult result = SwordProxy.proxy2Arg(type, instruments, null, 38268159177229L);
            if (result.isSupported) {
                return (Observable) result.result;
            }
        }
        final IExamService service = new Retrofit.Builder()
                .addCallAdapterFactory(
                        RxJavaCallAdapterFactory.create()
                )
                .baseUrl("https://gateway.example/selnozo/")
                .addConverterFactory(
                        GsonConverterFactory.create()
                )
                .build()
                .create(
                        IExamService.class
                );
        // The module type is sent as a string under "module_id" (type 3 becomes "3"), while
        // instruments stays an int parameter; this map adds a channel but no tag id.
        final Map<String, String> params = ParamGenerator.create()
                .addAppId()
                .addClientVer()
                .addMid()
                .addClientTime()
                .addUuid()
                .addChannel(
                        "channel"
                )
                .addUserId(
                        "userid"
                )
                .addDfid()
                .putString(
                        "module_id",
                        String.valueOf(type)
                )
                .putInt(
                        "instruments",
                        instruments
                )
                .addToken()
                .build();

        return service.getExamTextbookList(params);
    }

    /**
     * 获取教材曲目数据
     *
     * @param textbookID 教材 ID
     * @param page       分页页码
     * @param pageSize   分页大小
     * @return 请求结果封装
     */
    public static Observable<BaseResult<ExamSelnozoList>> getExamSelnozoList2(
            int textbookID,
            int page,
            int pageSize
    ) {
        if (SwordSwitches.switches1 != null) {
            // The three int arguments are boxed for proxy3Arg in the order textbookID, page,
            // pageSize.
            SwordProxyResult result = SwordProxy.proxy3Arg(textbookID, page, pageSize, null, 38272454144526L);
            if (result.isSupported) {
                return (Observable) result.result;
            }
        }
        final IExamService service = new Retrofit.Builder()
                .addCallAdapterFactory(
                        RxJavaCallAdapterFactory.create()
                )
                .baseUrl("https://gateway.example/selnozo/")
                .addConverterFactory(
                        GsonConverterFactory.create()
                )
                .build()
                .create(
                        IExamService.class
                );
        // textbook_id is sent as a string and page and pagesize as ints; for example, textbookID
        // 12, page 1 and pageSize 20 add textbook_id "12", page 1 and pagesize 20 next to the
        // common fields, user id and channel.
        final Map<String, String> params = ParamGenerator.create()
                .addAppId()
                .addClientVer()
                .addMid()
                .addClientTime()
                .addUuid()
                .addUserId(
                        "userid"
                )
                .addDfid()
                .addChannel(
                        "channel"
                )
                .putString(
                        "textbook_id",
                        String.valueOf(textbookID)
                )
                .putInt(
                        "page",
                        page
                )
                .putInt(
                        "pagesize",
                        pageSize
                )
                .addToken()
                .build();

        // Paging is left to the caller, which passes the page number and size for each request.
        return service.getExamSelnozoList(params);
    }
}
