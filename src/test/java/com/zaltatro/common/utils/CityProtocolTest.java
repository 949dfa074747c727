/*
 * Checks that CityProtocol$CityService fetches the city config from the full address passed to it,
 * adds its query map, and parses the reply as a Gson JsonObject. An interceptor records the
 * request and returns a fixed JSON body, so the call runs without a network. The RxJava adapter
 * and Gson converter are needed because getCityConfig is consumed as an Observable of JsonObject.
 */
package com.zaltatro.common.utils;

import static org.junit.Assert.assertEquals;

import com.google.gson.JsonObject;

import java.util.Collections;

import okhttp3.HttpUrl;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Protocol;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;
import org.junit.Test;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

/** The city config is fetched from the address it is given, with its query, and read as JSON. */
public class CityProtocolTest {

    @Test
    public void theCityConfigIsFetchedFromTheGivenAddress() {
        String url = "https://config.music-app.example/v1/city/config";
        Request[] asked = new Request[1];
        OkHttpClient client = new OkHttpClient.Builder().addInterceptor(chain -> {
            asked[0] = chain.request();
            return new Response.Builder().request(chain.request()).protocol(Protocol.HTTP_1_1).code(200).message("OK")
                    .body(ResponseBody.create(MediaType.parse("application/json"), "{\"status\":1}")).build();
        }).build();
        // Without the RxJava call adapter Retrofit could not build the Observable return type, and
        // without the Gson converter it could not turn the body into a JsonObject.
        CityProtocol$CityService service = new Retrofit.Builder().baseUrl(HttpUrl.parse(url).resolve("/")).client(client)
                .addCallAdapterFactory(RxJavaCallAdapterFactory.create()).addConverterFactory(GsonConverterFactory.create())
                .build().create(CityProtocol$CityService.class);

        // toBlocking().first() waits on this thread for the first emitted item, so the request has
        // already gone through the interceptor before the assertions run.
        JsonObject config = service.getCityConfig(url, Collections.singletonMap("version", "2")).toBlocking().first();

        assertEquals(url + "?version=2", asked[0].url().toString());
        // The body {"status":1} parsed by Gson gives status 1.
        assertEquals(1, config.get("status").getAsInt());
    }
}
