package app.selnozo

import com.zaltatro.common.network.ParamGenerator
import com.zaltatro.pulu.main.bean.BaseResult
import com.zaltatro.pulu.main.bean.MusicalScore
import com.zaltatro.pulu.operndetaillist.protocol.SelnozoDetailService
import retrofit2.Retrofit
import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory
import retrofit2.converter.gson.GsonConverterFactory
import rx.Observable

/**
 * A new Retrofit instance and service proxy are built on every call; the Observable it returns
 * does no network work until subscribed.
 */
fun fetchSelnozoDetailList(request: Request): Observable<BaseResult<MusicalScore>> {
    val retrofit =
        Retrofit.Builder()
            .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
            .baseUrl("https://gateway.music.example/selnozo/")
            .addConverterFactory(GsonConverterFactory.create())
            .build()
    // The common client, device and time parameters, the user's id and token and "channel" come
    // first, then the request fields; build() signs them all.
    val generator =
        ParamGenerator.create().withCommonParams().add("userid").add("token").add("channel")
    request.addRequestParams(generator)
    val params = generator.build()
    return retrofit.create(SelnozoDetailService::class.java)
        .getSelnozoDetailList(params)
}
