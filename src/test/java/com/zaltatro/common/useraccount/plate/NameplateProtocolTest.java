/*
 * Checks that NameplateProtocol.Service sends a lookup to the full address passed to it, with its
 * query map appended, and returns the raw response text. An OkHttp interceptor stands in for the
 * server: it records the outgoing request and answers with a fixed JSON body.
 */
package com.zaltatro.common.useraccount.plate;

import static org.junit.Assert.assertEquals;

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

/** A nameplate lookup goes to the address it is given, with its query, and returns the server's answer. */
public class NameplateProtocolTest {

    @Test
    public void aLookupGoesToTheGivenAddress() throws Exception {
        String url = "https://vip.music-app.example/v1/nameplate/query";
        // A one-slot array lets the interceptor lambda store the request, since a local captured
        // by a lambda must be effectively final.
        Request[] asked = new Request[1];
        // The interceptor never calls chain.proceed, so no network is touched and every call gets
        // the same 200 answer.
        OkHttpClient client = new OkHttpClient.Builder().addInterceptor(chain -> {
            asked[0] = chain.request();
            return new Response.Builder().request(chain.request()).protocol(Protocol.HTTP_1_1).code(200).message("OK")
                    .body(ResponseBody.create(MediaType.parse("application/json"), "{\"status\":1}")).build();
        }).build();
        // Retrofit needs a base URL; resolving "/" gives the host root, and the assertion below
        // shows the full address passed to the call is used.
        NameplateProtocol.Service service = new Retrofit.Builder().baseUrl(HttpUrl.parse(url).resolve("/")).client(client)
                .build().create(NameplateProtocol.Service.class);

        String answer = service.queryNameplates(url, Collections.singletonMap("userids", "1001")).execute().body().string();

        // The single map entry becomes the query string, so the recorded URL is the address plus
        // "?userids=1001".
        assertEquals(url + "?userids=1001", asked[0].url().toString());
        assertEquals("{\"status\":1}", answer);
    }
}
