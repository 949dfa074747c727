/*
 * Uploads an image to a fixed endpoint and returns the URL the server reports for it. A Bitmap is
 * first written as a JPEG temp file, that file goes through uploadFile, and the temp file is
 * deleted afterwards whether or not the upload worked. uploadFile builds an ImageUploadRequest,
 * runs it through the shared HTTP client and parses the JSON reply. Each failure becomes an
 * exception: a missing file, an empty body, a status other than 1, or an empty url. Every method
 * first asks SwordProxy and, when the proxy reports support, returns the proxy's result instead of
 * running its own body.
 */
package com.zaltatro.common.useraccount.protocol;

import android.graphics.Bitmap;
import android.text.TextUtils;

import com.zaltatro.common.constant.GlobalEnv;
import com.zaltatro.common.network.HttpClientFactory;
import com.zaltatro.common.utils.DebugLog;
import com.zaltatro.common.utils.FileUtil;
import com.zaltatro.common.utils.ImageUtil;
import com.zaltatro.common.utils.PathFile;
import com.tencent.qqmusic.sword.SwordProxy;
import com.tencent.qqmusic.sword.SwordProxyResult;
import com.tencent.qqmusic.sword.SwordSwitches;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;

import app.net.response.JsonResponseHandler;
import net.BaseRequestPackage;
import org.apache.http.HttpEntity;
import org.apache.http.entity.mime.MultipartEntity;
import org.apache.http.entity.mime.content.FileBody;
import org.json.JSONObject;

public class AccMeetingImageUploader {

    /**
     * 上传 Bitmap
     */
    public String uploadBitmap(Bitmap bitmap) throws Exception {
        // When the switch is set and the proxy supports this call, the proxy's result replaces the
        // whole body, including the null check below.
        if (SwordSwitches.switches1 != null) {
            SwordProxyResult proxyResult = SwordProxy.proxy1Arg(bitmap, this, 92840014453263L);
            if (proxyResult.isSupported) {
                return (String) proxyResult.result;
            }
        }
        if (bitmap == null) {
            throw new FileNotFoundException("bitmap is null");
        }

        // The current time in milliseconds makes the temp file name differ between calls made at
        // different times.
        String tmpPath = GlobalEnv.TEMP_PATH + "acc_meet_upload_" + System.currentTimeMillis() + ".jpg";
        boolean save = ImageUtil.saveBitmap(bitmap, tmpPath, Bitmap.CompressFormat.JPEG);
        if (!save) {
            throw new FileNotFoundException("save bitmap failed");
        }
        // The finally block deletes the temp file both after a returned url and after a thrown
        // upload error, so callers do not clean it up.
        try {
            return uploadFile(new PathFile(tmpPath));
        } finally {
            // 上传完毕后删除临时文件
            FileUtil.deleteFile(tmpPath);
        }
    }

    /**
     * 上传本地文件
     */
    public String uploadFile(File file) throws Exception {
        if (SwordSwitches.switches1 != null) {
            SwordProxyResult proxyResult = SwordProxy.proxy1Arg(file, this, 92844309421064L);
            if (proxyResult.isSupported) {
                return (String) proxyResult.result;
            }
        }
        // Null, directory and nonexistent paths are rejected before any request is built, so
        // getEntity's own check normally sees a usable file.
        if (file == null || file.isDirectory() || !file.exists()) {
            throw new FileNotFoundException("upload file missing");
        }

        ImageUploadRequest request = new ImageUploadRequest(file);
        JsonResponseHandler<Object> handler = new JsonResponseHandler<Object>() {
        };

        HttpClientFactory.getInstance().execute(request, handler);
        // The response text is read from the handler as soon as execute returns; an empty text
        // there counts as a failed request.
        String response = handler.getText();
        if (TextUtils.isEmpty(response)) {
            throw new IOException("Response JSON Cannot be Empty");
        }
        if (DebugLog.loggingActive) {
            DebugLog.logDebugWithPrefix("UploadAccMeetingImageProtocol", "resp=" + response);
        }

        JSONObject jsonObject = new JSONObject(response);
        // optInt yields 0 when status is absent, so a reply without status is a failure. With no
        // message, the error text falls back to error_code, e.g. "upload failed, error_code=0"
        // when that key is missing too.
        int status = jsonObject.optInt("status");
        if (status != 1) {
            String message = jsonObject.optString("message");
            if (TextUtils.isEmpty(message)) {
                message = "upload failed, error_code=" + jsonObject.optInt("error_code");
            }
            throw new IOException(message);
        }
        // Success needs both status 1 and a non-empty url, and that url string is the method's
        // result.
        String url = jsonObject.optString("url");
        if (TextUtils.isEmpty(url)) {
            throw new IOException("upload url empty");
        }
        return url;
    }

    /**
     * Describes the upload request: a POST with no query string that carries the file as the
     * multipart part img.
     */
    private static class ImageUploadRequest extends BaseRequestPackage {

        private final File file;

        ImageUploadRequest(File file) {
            this.file = file;
        }

        @Override
        public String getRequestModuleName() {
            if (SwordSwitches.switches1 != null) {
                SwordProxyResult proxyResult = SwordProxy.proxy0Arg(this, 92642445955081L);
                if (proxyResult.isSupported) {
                    return (String) proxyResult.result;
                }
            }
            return "UploadAccMeetingImageProtocol";
        }

        @Override
        public HttpEntity getEntity() {
            if (SwordSwitches.switches1 != null) {
                SwordProxyResult proxyResult = SwordProxy.proxy0Arg(this, 92625266085389L);
                if (proxyResult.isSupported) {
                    return (HttpEntity) proxyResult.result;
                }
            }
            // Returns no body rather than throwing when the file is gone or is a directory; the
            // file is rewrapped by path as a PathFile before it is attached.
            if (file == null || file.isDirectory() || !file.exists()) {
                return null;
            }
            MultipartEntity multipartEntity = new MultipartEntity();
            multipartEntity.addPart("img", new FileBody(new PathFile(file.getPath())));
            return multipartEntity;
        }

        @Override
        public String getUrl() {
            if (SwordSwitches.switches1 != null) {
                SwordProxyResult proxyResult = SwordProxy.proxy0Arg(this, 92633856019983L);
                if (proxyResult.isSupported) {
                    return (String) proxyResult.result;
                }
            }
            return "http://report.example/node/node_song_report/uploadImg";
        }

        @Override
        public String getQueryString() {
            if (SwordSwitches.switches1 != null) {
                SwordProxyResult proxyResult = SwordProxy.proxy0Arg(this, 92629561052686L);
                if (proxyResult.isSupported) {
                    return (String) proxyResult.result;
                }
            }
            return "";
        }

        @Override
        public String getRequestMethod() {
            if (SwordSwitches.switches1 != null) {
                SwordProxyResult proxyResult = SwordProxy.proxy0Arg(this, 92638150987784L);
                if (proxyResult.isSupported) {
                    return (String) proxyResult.result;
                }
            }
            return "POST";
        }
    }
}
