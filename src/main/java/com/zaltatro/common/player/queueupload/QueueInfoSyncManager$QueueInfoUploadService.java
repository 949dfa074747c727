/*
 * Retrofit service declaring the five POST calls used to sync the play queue: upload songs, clear
 * songs, delete songs, insert a song and update the current song. Each call takes a header map, a
 * query map and a prebuilt request body, and returns a Call typed to its own response class.
 */
package com.zaltatro.common.player.queueupload;

import java.util.Map;

import okhttp3.RequestBody;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.HeaderMap;
import retrofit2.http.POST;
import retrofit2.http.QueryMap;

public interface QueueInfoSyncManager$QueueInfoUploadService {
    /**
     * Headers and query parameters arrive as maps on every call, so each request can carry a
     * different set; a RequestBody is sent as given without a converter.
     */
    @POST
    Call<QueueInfoUploadSongsResp> uploadSongs(@HeaderMap Map<String, String> headers, @QueryMap Map<String, String> urlParams, @Body RequestBody body);

    @POST
    Call<QueueInfoClearSongsResp> clearSongs(@HeaderMap Map<String, String> headers, @QueryMap Map<String, String> urlParams, @Body RequestBody body);

    @POST
    Call<QueueInfoDeleteSongsResp> deleteSongs(@HeaderMap Map<String, String> headers, @QueryMap Map<String, String> urlParams, @Body RequestBody body);

    @POST
    Call<QueueInfoInsertSongResp> insertSong(@HeaderMap Map<String, String> headers, @QueryMap Map<String, String> urlParams, @Body RequestBody body);

    @POST
    Call<QueueInfoUpdateCurSongResp> updateCurSong(@HeaderMap Map<String, String> headers, @QueryMap Map<String, String> urlParams, @Body RequestBody body);
}
