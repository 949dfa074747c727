/*
 * Sends one chunk of a file per call to the multipart upload endpoint, and on failure asks
 * QueryUploadProgressProtocol whether the server already holds that chunk before sending it again.
 * setChunk must be called first to load the bytes, part number and expected total length that
 * uploadChunk sends. queryProgressWithRetry wraps uploadChunk in up to maxRetry query-and-resend
 * rounds, stopping early on cancel or when the listener declines. retryCount is a field reset to 0
 * on every return path, so the next chunk starts with a full retry budget.
 */
package com.zaltatro.modulesv.upload.protocol;

import android.text.TextUtils;

import com.zaltatro.modulesv.SvEnvInnerManager;
import com.zaltatro.modulesv.upload.model.BaseUpload;
import com.zaltatro.modulesv.upload.uploadImpl.entity.ChunkResponse;

import java.io.IOException;
import java.net.SocketTimeoutException;
import java.util.HashMap;
import java.util.Map;
import java.util.TreeMap;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.apache.http.conn.ConnectTimeoutException;

import retrofit2.Call;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;
import retrofit2.http.Body;
import retrofit2.http.HeaderMap;
import retrofit2.http.POST;
import retrofit2.http.QueryMap;

import syratro.AbsUploadProtocol;

import com.zaltatro.svplayer.videocache.ProxyCacheUtils;

import app.signing.SignUtils;
import logging.Logger;
import com.zaltatro.common.utils.SystemUtils;

/**
 * 新的MV上传协议
 */
public class NewUploadProtocol extends AbsUploadProtocol {
    private final String host;
    private String auth;
    private String fileName;
    /**
     * partNumber and totalLength are set by setChunk; totalLength is compared with the server's
     * recorded length when deciding whether a failed send actually landed.
     */
    private int partNumber;
    private long totalLength;

    //send data
    private byte[] data;
    private int length;

    private BaseUpload upload;
    /**
     * Number of query rounds allowed per chunk; setMaxRetry changes it.
     */
    private int maxRetry = 3;
    int retryCount = 0;
    private final long uploadId;

    public NewUploadProtocol(BaseUpload upload) {
        super(upload);
        this.upload = upload;
        this.auth = upload.auth;
        this.fileName = upload.fileName;
        this.host = upload.host;
        this.uploadId = upload.uploadId;
    }

    /**
     * 上传分片，失败时查询上传进度并重试
     *
     * @param listener: 为null 则一直重试
     */
    public ChunkResponse queryProgressWithRetry(AutoRetryListener listener) {
        // A null first result (non-timeout IO error or non-2xx reply) skips all retries and is
        // returned as null.
        ChunkResponse result = uploadChunk();
        if (result != null) {
            // 上传成功 或者 非重试的错误
            if (result.status == 1 || result.error_code == 10000) {
                retryCount = 0;
                return result;
            }

            // 调用查询进度
            while (retryCount < maxRetry && !this.upload.isCancelUpload) {
                retryCount++;
                Logger.log("NewUploadProtocol", " retryCount =" + retryCount);
                QueryUploadProgressProtocol queryProtocol = new QueryUploadProgressProtocol();
                // baseUpload and getBucket are inherited from AbsUploadProtocol.
                ChunkResponse response = queryProtocol.queryProgress(baseUpload, getBucket());
                // 如果response为null，则直接返回
                if (response == null) {
                    retryCount = 0;
                    return result;
                }
                ChunkResponse.DataBean dataBean = response.data;
                // The server's part number and total length both match this chunk, so it is
                // treated as uploaded even though the send reported failure, and the result is
                // rewritten as a success carrying the server's data.
                if (null != dataBean && dataBean.partnumber == partNumber && dataBean.total_length == totalLength) {
                    result.error_code = 0;
                    result.status = 1;
                    result.data = response.data;
                    retryCount = 0;
                    return result;
                } else if (response.error_code == 10000) {
                    // Codes are added only after a timeout; e.g. timeout 100 plus query code 10000
                    // gives 10100, while any other error is replaced by 10000.
                    if (result.error_code == 100) { // 网络问题 + 服务器返回partnumber=0的情况
                        result.error_code += response.error_code;
                    } else {
                        result.error_code = response.error_code;
                    }
                    retryCount = 0;
                    return result;
                } else {
                    // Only error_code 10001 is reported to the listener as a network error.
                    boolean isNetError = (result.error_code == 10001);
                    Logger.log("NewUploadProtocol", " 查詢重試失敗  =" + retryCount);
                    boolean needRetry = true;
                    if (listener != null) {
                        // The listener gets the server's part number, or 0 when the query returned
                        // no data.
                        needRetry = listener.onRetry(isNetError, dataBean != null ? dataBean.partnumber : 0);
                    }

                    // With no listener needRetry stays true, so re-sends continue until maxRetry
                    // or cancel.
                    if (needRetry) {
                        // A non-null re-send result goes back through the query at the top of the
                        // loop rather than being returned directly.
                        result = uploadChunk();
                        if (result == null) {
                            retryCount = 0;
                            return result;
                        }
                    } else {
                        retryCount = 0;
                        return result;
                    }
                }
            }
        }
        retryCount = 0;
        return result;
    }

    public interface AutoRetryListener {
        boolean onRetry(boolean isNetError, int partnumber);
    }

    interface IChunkUploadService {
        @POST("/v3/multipart/upload") Call<ChunkResponse> chunkUpload(@HeaderMap Map<String, String> headers,
                @Body RequestBody signKeyModel, @QueryMap Map<String, String> params);
    }

    /**
     * 同步上传视频文件
     */
    public ChunkResponse uploadChunk() {
        // A new Retrofit is built per call; the request blocks the calling thread.
        String url = "https://" + host;
        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl(url)
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                .build();
        // 获取service
        IChunkUploadService service = retrofit.create(IChunkUploadService.class);

        // add headers
        Map<String, String> headers = new HashMap<>();
        // Host and Authorization come from the BaseUpload given to the constructor.
        headers.put("Host", host);
        headers.put("Authorization", this.auth);
        String videoContentType = ProxyCacheUtils.getSupposablyMime(this.fileName);
        Logger.log("NewUploadProtocol", "requestSync: contentType=" + videoContentType);
        // The MIME type is guessed from the file name and falls back to video/mp4 when empty.
        RequestBody body = RequestBody.create(MediaType.parse(!TextUtils.isEmpty(videoContentType) ? videoContentType : "video/mp4"), this.data);

        TreeMap<String, String> params = new TreeMap<>();
        // add params
        params.put("filename", this.fileName); // 视频保存的名字
        params.put("bucket", getBucket());
        params.put("partnumber", String.valueOf(this.partNumber));
        params.put("upload_id", this.uploadId + "");
        // 通用参数
        params.put("userid", SvEnvInnerManager.getInstance().getMutableInfo().getUserId() + "");
        params.put("token", SvEnvInnerManager.getInstance().getMutableInfo().getToken());
        params.put("appid", SvEnvInnerManager.getInstance().getAppId());
        params.put("dfid", "-");
        params.put("clienttime", String.valueOf(System.currentTimeMillis() / 1000));
        params.put("clientver", String.valueOf(SystemUtils.getVersionCode(SvEnvInnerManager.getInstance().getContext())));
        params.put("mid", SystemUtils.getMid());
        params.put("body_empty", "1");

        // Signed last so every query key above is included in the signature input.
        params.put("signature", SignUtils.signWithAppKey(params));

        Call<ChunkResponse> call = service.chunkUpload(headers, body, params);
        ChunkResponse result = null;
        try {
            Response<ChunkResponse> response = call.execute();
            result = response.body();
        } catch (IOException e) {
            // Only timeouts become error_code 100, which queryProgressWithRetry checks; other IO
            // errors return null.
            if (e instanceof ConnectTimeoutException || e instanceof SocketTimeoutException) {
                result = new ChunkResponse();
                result.error_code = 100;
            }
            e.printStackTrace();
        }
        return result;
    }

    public void setMaxRetry(int maxRetry) {
        // A value of 0 turns off the query rounds, so a failed send is returned at once.
        this.maxRetry = maxRetry;
    }

    /**
     * 准备上传分片的视频文件
     *
     * @param data : 上传分片的视频文件
     * @param partNumber : 上传分片的序号
     * @param totalLength : 用于校验上传进度
     */
    public void setChunk(byte[] data, int partNumber, long totalLength) {
        this.data = data;
        // data must not be null, since its length is read here.
        this.length = data.length;
        this.partNumber = partNumber;
        this.totalLength = totalLength;
    }


    @Override
    public String toString() {
        // The chunk bytes are left out; only their length is shown.
        return "UploadProtocol{" +
                "auth='" + auth + '\'' +
                ", filename='" + fileName + '\'' +
                ", number=" + partNumber +
                ", length=" + length +
                '}';
    }
}
