/*
 * Uploads an image file as a multipart POST and turns the JSON reply into a UserAccount that
 * carries the result. uploadFile checks the file and fetches an authorization code from
 * UploadPhotoAuthV2Protocol for the image folder. It then sends that code as a parameter with a
 * FileUploadRequest through HttpClientFactory, and an UploadResponseHandler copies IsSuccess, the
 * first Message and the first FileName into the account. The inner request reads the URL config
 * key, request name and form type from the outer instance's getters. Early exits return an account
 * with isVip false and a hand-built NetApmData session; otherwise the session is whatever APM data
 * the handler captured. Each method first defers to SwordProxy when SwordSwitches.switches1 is set
 * and the proxy reports support.
 */
package com.zaltatro.common.useraccount.protocol;

import android.text.TextUtils;

import com.zaltatro.common.config.CommonConfigKeys;
import com.zaltatro.common.config.ConfigKey;
import com.zaltatro.common.network.HttpClientFactory;
import com.zaltatro.common.network.NetResult;
import com.zaltatro.common.network.ParamGenerator;
import com.zaltatro.common.network.protocol.ResponsePackage;
import com.zaltatro.common.useraccount.protocol.UploadPhotoAuthV2Protocol.AuthorizationResult;
import com.zaltatro.common.useraccount.protocol.UploadPhotoAuthV2Protocol.AuthorizationResult.AuthorizationData;
import com.zaltatro.common.utils.DebugLog;
import com.zaltatro.common.utils.PathFile;
import com.tencent.qqmusic.sword.SwordProxy;
import com.tencent.qqmusic.sword.SwordProxyResult;
import com.tencent.qqmusic.sword.SwordSwitches;

import account.UserAccount;
import app.apm.ApmResponse;
import app.apm2.NetApmData;
import config3.ConfigManager2;
import net.BaseRequestPackage;

import java.io.File;
import java.io.UnsupportedEncodingException;
import java.net.MalformedURLException;
import java.net.URL;
import java.nio.charset.Charset;
import java.util.Hashtable;
import java.util.Map;
import java.util.Objects;

import org.apache.http.Header;
import org.apache.http.HttpEntity;
import org.apache.http.entity.mime.MultipartEntity;
import org.apache.http.entity.mime.content.FileBody;
import org.apache.http.entity.mime.content.StringBody;
import org.json.JSONArray;
import org.json.JSONObject;

public class UserImageUploadProtocol {
    private int connectTimeout = 0;
    private int readTimeout = 0;
    private boolean timeoutEnabled = false;

    /**
     * Holds the file to send; the URL, form body, module name and POST method are all derived per
     * call from the outer instance and this file.
     */
    private class FileUploadRequest extends BaseRequestPackage {
        private File file;

        public FileUploadRequest(File file) {
            this.file = file;
        }

        @Override
        public String getUrl() {
            if (SwordSwitches.switches1 != null) {
                SwordProxyResult proxyResult = SwordProxy.proxy0Arg(this, 93243741385229L);
                if (proxyResult.isSupported) {
                    return (String) proxyResult.result;
                }
            }
            // Reads the URL stored under the outer getConfigKey and falls back to a fixed default
            // when it is empty. The URL constructor only checks the format: a malformed value is
            // reported but still returned.
            String uploadImgUrl = ConfigManager2.getInstance().getString(UserImageUploadProtocol.this.getConfigKey());
            if (TextUtils.isEmpty(uploadImgUrl))
                uploadImgUrl = "https://images.example/imageupload/v3/post.php";

            try {
                new URL(uploadImgUrl);
            } catch (MalformedURLException e) {
                DebugLog.reportError(e);
            }
            return uploadImgUrl;
        }

        @Override
        public HttpEntity getEntity() {
            if (SwordSwitches.switches1 != null) {
                SwordProxyResult proxyResult = SwordProxy.proxy0Arg(this, 93239446417932L);
                if (proxyResult.isSupported) {
                    return (HttpEntity) proxyResult.result;
                }
            }
            // A null, missing or directory file gives no body; uploadFile rejects these same cases
            // before it builds the request.
            if ((file == null) || (!file.exists()) || (file.isDirectory())) {
                return null;
            }
            MultipartEntity mulentity = new MultipartEntity();
            try {
                Charset charset = Charset.forName("UTF-8");
                // Form fields: type is the image folder, name is the literal "file", filename is
                // empty, and the file part carries the content.
                mulentity.addPart(
                        "type",
                        new StringBody(UserImageUploadProtocol.this.getImageFolder(), charset));
                mulentity.addPart(
                        "name",
                        new StringBody("file", charset));
                mulentity.addPart(
                        "filename",
                        new StringBody("", charset));
                mulentity.addPart(
                        "file",
                        new FileBody(new PathFile(file.getPath())));
            } catch (UnsupportedEncodingException e) {
                DebugLog.reportError(e);
            }

            return mulentity;
        }

        @Override
        public String getRequestModuleName() {
            if (SwordSwitches.switches1 != null) {
                SwordProxyResult proxyResult = SwordProxy.proxy0Arg(this, 93252331319823L);
                if (proxyResult.isSupported) {
                    return (String) proxyResult.result;
                }
            }
            return UserImageUploadProtocol.this.getRequestName();
        }

        @Override
        public String getRequestMethod() {
            if (SwordSwitches.switches1 != null) {
                SwordProxyResult proxyResult = SwordProxy.proxy0Arg(this, 93248036352526L);
                if (proxyResult.isSupported) {
                    return (String) proxyResult.result;
                }
            }
            return "POST";
        }
    }

    /**
     * setContent stores the decoded body and onApmData stores the APM data; uploadFile creates one
     * handler per upload and reads both after calling setResult.
     */
    private static class UploadResponseHandler extends ApmResponse<UserAccount> {
        private String jsonBody;
        public NetApmData response;

        @Override
        public NetResult getNetResult() {
            if (SwordSwitches.switches1 != null) {
                SwordProxyResult proxyResult = SwordProxy.proxy0Arg(this, 91869351830029L);
                if (proxyResult.isSupported) {
                    return (NetResult) proxyResult.result;
                }
            }
            return NetResult.DEFAULT;
        }

        @Override
        public void onApmData(NetApmData inData) {
            if (SwordSwitches.switches1 != null && SwordProxy.proxy1Arg(inData, this, 91873646797326L).isSupported) {
                return;
            }
            response = inData;

        }

        @Override
        public void setResult(UserAccount e) {
            if (SwordSwitches.switches1 != null && SwordProxy.proxy1Arg(e, this, 91865056862732L).isSupported) {
                return;
            }
            // When no body arrived, jsonBody is null and building the JSONObject throws, so the
            // catch marks the account as failed.
            try {
                JSONObject json = new JSONObject(jsonBody);
                // A missing IsSuccess counts as false.
                e.setVip(json.optBoolean("IsSuccess"));

                // getJSONArray throws when Message or FileName is missing or not an array, and the
                // catch then resets the flag to false even if IsSuccess was true. Example:
                // {"IsSuccess":true,"Message":["ok"],"FileName":["a.jpg"]} gives success, nickname
                // "ok" and user name "a.jpg", which AvatarUploadManager turns into the avatar URL.
                JSONArray messageArray = json.getJSONArray("Message");
                if ((messageArray != null) && (messageArray.length() > 0))
                    e.setNickname(messageArray.optString(0));

                JSONArray filenameArray = json.getJSONArray("FileName");
                if (filenameArray != null && filenameArray.length() > 0)
                    e.setUserName(filenameArray.optString(0));

                DebugLog.logDebugWithPrefix("postFileEntity", "data is --" + e.getUserName());
            } catch (Exception e1) {
                e.setVip(false);
                DebugLog.reportError(e1);
            }
        }

        @Override
        public void onResponseHeaders(int statusCode, String rawURL, int rawStatusCode, Header[] header) {
            if (SwordSwitches.switches1 != null) {
                boolean isSupported = SwordProxy.proxy4Arg(statusCode, rawURL, rawStatusCode, header, this, 91877941764623L).isSupported;
            }

        }

        @Override
        public void onContentException(int errorStatus, String rawURL, int rawStatusCode, byte[] responseBody) {
            if (SwordSwitches.switches1 != null) {
                boolean isSupported = SwordProxy.proxy4Arg(errorStatus, rawURL, rawStatusCode, responseBody, this, 91882236732424L).isSupported;
            }
        }

        @Override
        public void setContent(byte[] responseData) {
            if (SwordSwitches.switches1 != null && SwordProxy.proxy1Arg(responseData, this, 91860761895435L).isSupported) {
                return;
            }
            // A null or empty reply leaves jsonBody as it was, which is null on a fresh handler.
            if ((responseData == null) || (responseData.length == 0)) {
                return;
            }

            try {
                jsonBody = new String(responseData, "UTF-8");
                DebugLog.logDebugWithPrefix("UPLOAD_FILE", "jsonString is " + jsonBody);
            } catch (UnsupportedEncodingException e) {
                DebugLog.reportError(e);
            }
        }
    }

    public String getRequestName() {
        if (SwordSwitches.switches1 != null) {
            SwordProxyResult proxyResult = SwordProxy.proxy0Arg(this, 93364000471561L);
            if (proxyResult.isSupported) {
                return (String) proxyResult.result;
            }
        }
        return "UploadUserImage";
    }

    /**
     * This folder is sent as the form type and used to request the authorization code; it matches
     * the folder segment AvatarUploadManager.getAvatarUrl builds into avatar URLs.
     */
    public String getImageFolder() {
        if (SwordSwitches.switches1 != null) {
            SwordProxyResult proxyResult = SwordProxy.proxy0Arg(this, 93355410536463L);
            if (proxyResult.isSupported) {
                return (String) proxyResult.result;
            }
        }
        return "kugouicon";
    }

    /**
     * The key under which FileUploadRequest.getUrl looks up the upload URL.
     */
    public ConfigKey getConfigKey() {
        if (SwordSwitches.switches1 != null) {
            SwordProxyResult proxyResult = SwordProxy.proxy0Arg(this, 93359705504264L);
            if (proxyResult.isSupported) {
                return (ConfigKey) proxyResult.result;
            }
        }
        return CommonConfigKeys.uploadImgUrl;
    }


    /**
     * 获取授权码
     * 
     * @return 上传请求的 authorization 参数值，获取失败时为 null
     */
    private String getAuthorization() {
        if (SwordSwitches.switches1 != null) {
            SwordProxyResult proxyResult = SwordProxy.proxy0Arg(this, 93381180340749L);
            if (proxyResult.isSupported) {
                return (String) proxyResult.result;
            }
        }
        // A code counts only when the result exists, reports success and its data carries a
        // non-empty code.
        AuthorizationResult result = UploadPhotoAuthV2Protocol.fetchAuthorization(getImageFolder());
        if (result != null && result.isSuccess()) {
            AuthorizationData data = result.data;
            if (data != null && !TextUtils.isEmpty(data.code)) {
                return result.data.code;
            }
        }

        if (result != null) {
            result.isSuccess();
            Objects.toString(result.data);
            AuthorizationData data = result.data;
            if (data != null) {
                String code = data.code;
                if (code != null) {
                    code.length();
                }
            }
        }
        return null;
    }

    /**
     * 上传图片文件
     */
    public UserAccount uploadFile(File file) {
        if (SwordSwitches.switches1 != null) {
            SwordProxyResult proxyResult = SwordProxy.proxy1Arg(file, this, 93372590406155L);
            if (proxyResult.isSupported) {
                return (UserAccount) proxyResult.result;
            }
        }
        UserAccount accountResult = new UserAccount();
        // A null, missing or directory file returns at once with a session tagged source 1000,
        // position 1, type E4, which sets it apart from the authorization exit.
        if ((file == null) || (!file.exists()) || (file.isDirectory())) {
            accountResult.setVip(false);
            NetApmData response = new NetApmData();
            response.setSource("1000");
            response.setPosition(1);
            response.setType("E4");
            accountResult.setSession(response);
            return accountResult;
        }

        // 获取必要的授权码
        String authorization = getAuthorization();
        // Without an authorization code no request is sent; the session is tagged source 1001,
        // position 2 and error message reqCodeErr.
        if (TextUtils.isEmpty(authorization)) {
            accountResult.setVip(false);
            NetApmData response = new NetApmData();
            response.setSource("1001");
            response.setPosition(2);
            response.setType("E4");
            response.setErrMsg("reqCodeErr");
            accountResult.setSession(response);
            return accountResult;
        }

        BaseRequestPackage request = new FileUploadRequest(file);
        UploadResponseHandler handler = new UploadResponseHandler();


        HttpClientFactory httpClient = HttpClientFactory.getInstance();

        // Timeouts are pushed to the client only when timeoutEnabled is true; otherwise the client
        // keeps whatever timeouts it already has.
        if (timeoutEnabled) {
            httpClient.setConnectTimeout(connectTimeout);
            httpClient.setReadTimeout(readTimeout);
        }
        try {
            // Hashtable rejects null values, which the empty check above already rules out for the
            // authorization code.
            Hashtable<String, String> requestParams = new Hashtable<String, String>();
            requestParams.put("authorization", authorization);
            // ParamGenerator builds the final parameter map around the authorization entry, and
            // that map becomes the request parameters.
            Map<String, String> signParams = ParamGenerator.create().addExtra(requestParams).build();

            request.setParams(new Hashtable<String, Object>(signParams));
            httpClient.request(request, (ResponsePackage) handler);
            // setResult also runs on failure, so a body received before the exception is still
            // parsed; with no body, the account ends up not successful.
            handler.setResult(accountResult);
        } catch (Exception e) {
            handler.setResult(accountResult);
            DebugLog.reportError(e);
        }

        // The session is the handler's APM data, which is null if onApmData was never called.
        accountResult.setSession(handler.response);
        return accountResult;
    }

    /**
     * 按文件路径上传图片文件
     */
    public UserAccount uploadFilePath(String file) {
        // Wraps the path in a File; AvatarUploadManager.uploadImageFile substitutes a default for
        // null or empty paths before calling this.
        if (SwordSwitches.switches1 != null) {
            SwordProxyResult proxyResult = SwordProxy.proxy1Arg(file, this, 93376885373452L);
            if (proxyResult.isSupported) {
                return (UserAccount) proxyResult.result;
            }
        }
        return uploadFile(new File(file));
    }
}
