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
    // The builder chain adds the shared parameter groups plus "channel" before prepare(), so
    // request fields are only added after it.
    val generator =
        ParamGenerator.create().withCommonParams().withClientParams().withDeviceParams().withUserParams()
            .withTimeParams().withParam("channel").prepare()
    // Request fields have to go in between prepare() and finish(), otherwise they would be left
    // out of the finished params.
    request.addRequestParams(generator)
    // Finalize only after the request parameters have been added
    generator.finish()
    // The params are built only after finish(), so the map handed to the service already holds
    // every request field.
    val params = generator.buildParams()
    return retrofit.create(SelnozoDetailService::class.java)
        .getSelnozoDetailList(params)
}
