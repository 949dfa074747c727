package com.zaltatro.modulesv.upload.protocol;

import android.text.TextUtils;

import com.zaltatro.common.utils.FileUtil;
import com.zaltatro.modulesv.upload.uploadImpl.entity.ImgUploadResponse;

import java.io.File;
import java.io.IOException;
import java.util.HashMap;
import java.util.Map;
import java.util.TreeMap;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import retrofit2.Call;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;
import retrofit2.http.Body;
import retrofit2.http.HeaderMap;
import retrofit2.http.POST;
import retrofit2.http.QueryMap;

/**
 * Sends one image (a cover, a first frame, a picture of a set) in a single request to the upload
 * server (getUploadHost), into the business's image bucket; the answer names the stored file.
 */
public class ImageUploadProtocol extends BaseUploadProtocol {

    interface IImageUploadService {
        @POST("/upload") Call<ImgUploadResponse> upload(@HeaderMap Map<String, String> headers, @Body RequestBody body,
                @QueryMap Map<String, String> params);
    }

    private final String auth;
    private final String fileName;
    private final String extendName;
    private final String path;

    public ImageUploadProtocol(String auth, String fileName, String extendName, String path) {
        this.auth = auth;
        this.fileName = fileName;
        this.extendName = extendName;
        this.path = path;
    }

    /** The server's answer, or null when it could not be reached or read. */
    public ImgUploadResponse uploadImage2() throws IOException {
        // Checking isFile first means a missing path or a directory fails here with the path in
        // the message, before anything is read.
        File file = new File(path);
        if (!file.isFile()) {
            throw new IOException("no image at " + path);
        }
        // The whole image is read into memory and sent as one body.
        byte[] data = FileUtil.readFileData(path, 0, (int) file.length());
        // Empty or "jpg" (any case) gives image/jpeg; "PNG" gives image/png.
        String type = "image/" + (TextUtils.isEmpty(extendName) || "jpg".equalsIgnoreCase(extendName) ? "jpeg" : extendName.toLowerCase());

        // Built on every call against the current getUploadHost, so a changed host applies to the
        // next image. Retrofit's baseUrl needs the scheme.
        IImageUploadService service = new Retrofit.Builder()
                .baseUrl("http://" + getUploadHost())
                .addConverterFactory(GsonConverterFactory.create())
                .build()
                .create(IImageUploadService.class);

        Map<String, String> headers = new HashMap<>();
        headers.put("Authorization", auth);
        TreeMap<String, String> params = new TreeMap<>();
        params.put("bucket", getImgBucket());
        params.put("filename", fileName);

        // execute() blocks, so this must run off the main thread. A network failure throws to the
        // caller; a non-2xx answer gives a null body.
        Response<ImgUploadResponse> response = service.upload(headers, RequestBody.create(MediaType.parse(type), data), params).execute();
        return response.body();
    }
}
