/*
 * Checks that CommonRequestProtocol$ICommonRequestService sends both its synchronous GET and POST
 * to the full address passed to each call. Header and query maps are added to the request, and the
 * answer is read through the Gson converter. An interceptor keeps the latest request in a one-slot
 * array and returns a fixed JSON body. The POST is checked after the GET, so the slot then holds
 * the POST.
 */
package com.zaltatro.common.web.apicacher;

import static org.junit.Assert.assertEquals;

import java.util.Collections;
import java.util.Map;

import okhttp3.HttpUrl;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Protocol;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;
import okio.Buffer;
import org.junit.Test;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/** The common request service sends each GET and POST to the address it is given and reads the JSON answer. */
public class CommonRequestProtocolTest {

    @Test
    public void getAndPostGoToTheGivenAddress() throws Exception {
        String url = "https://gateway.music-app.example/v1/page/data";
        Request[] asked = new Request[1];
        OkHttpClient client = new OkHttpClient.Builder().addInterceptor(chain -> {
            asked[0] = chain.request();
            return new Response.Builder().request(chain.request()).protocol(Protocol.HTTP_1_1).code(200).message("OK")
                    .body(ResponseBody.create(MediaType.parse("application/json"), "{\"status\":1}")).build();
        }).build();
        CommonRequestProtocol$ICommonRequestService service = new Retrofit.Builder().baseUrl(HttpUrl.parse(url).resolve("/"))
                .client(client).addConverterFactory(GsonConverterFactory.create()).build()
                .create(CommonRequestProtocol$ICommonRequestService.class);
        // The header map becomes a real request header, checked below with header("X-Page").
        Map<String, String> headers = Collections.singletonMap("X-Page", "home");
        Map<String, String> query = Collections.singletonMap("id", "7");

        // The converted body's toString gives the compact JSON {"status":1} back.
        assertEquals("{\"status\":1}", service.doGETSync(url, headers, query).execute().body().toString());
        // The GET carries the query id=7 and the X-Page header value "home".
        assertEquals("GET " + url + "?id=7 home", asked[0].method() + " " + asked[0].url() + " " + asked[0].header("X-Page"));

        service.doPOSTSync(url, headers, query, Collections.singletonMap("song", "a")).execute();
        // A RequestBody can only be read by writing it out, so it is written into an okio Buffer
        // and read as UTF-8.
        Buffer sent = new Buffer();
        asked[0].body().writeTo(sent);
        // The POST keeps the same query, and Gson serialises the body map as the JSON object
        // {"song":"a"}.
        assertEquals("POST " + url + "?id=7 {\"song\":\"a\"}", asked[0].method() + " " + asked[0].url() + " " + sent.readUtf8());
    }
}
