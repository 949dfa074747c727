/*
 * Uploads a local file as a multipart POST and reports the outcome in a UserAccount whose fields
 * are filled from the upload reply. uploadFile checks the file and the authorization value, passes
 * the authorization through ParamGenerator into the request params, runs a FileUploadRequest
 * through the shared HTTP client, and then has FileUploadResponseHandler parse the saved reply
 * text into that UserAccount. setVip holds the IsSuccess flag, setNickname the first Message
 * entry, setUserName the first FileName entry, and setSession the network metrics the handler
 * received. Failures are caught inside uploadFile and leave setVip false. The target URL comes
 * from configuration and falls back to a built-in one.
 */
package com.zaltatro.common.useraccount.protocol;

import android.text.TextUtils;

import account.UserAccount;
import app.apm.ApmResponse;
import app.apm2.NetApmData;
import com.zaltatro.common.config.CommonConfigKeys;
import com.zaltatro.common.config.ConfigKey;
import com.zaltatro.common.network.HttpClientFactory;
import com.zaltatro.common.network.NetResult;
import com.zaltatro.common.network.ParamGenerator;
import com.zaltatro.common.network.protocol.ResponsePackage;
import com.zaltatro.common.utils.DebugLog;
import com.zaltatro.common.utils.PathFile;
import com.tencent.qqmusic.sword.SwordProxy;
import com.tencent.qqmusic.sword.SwordProxyResult;
import com.tencent.qqmusic.sword.SwordSwitches;

import config3.ConfigManager2;
import java.io.File;
import java.io.UnsupportedEncodingException;
import java.net.MalformedURLException;
import java.net.URL;
import java.nio.charset.Charset;
import java.util.Hashtable;
import java.util.Map;

import net.BaseRequestPackage;
import org.apache.http.Header;
import org.apache.http.HttpEntity;
import org.apache.http.entity.mime.MultipartEntity;
import org.apache.http.entity.mime.content.FileBody;
import org.apache.http.entity.mime.content.StringBody;
import org.json.JSONArray;
import org.json.JSONObject;

public class PuluVideoUgcUploader {
    /**
     * Sent as the multipart part type by FileUploadRequest.
     */
    private final String type;
    /**
     * Must be non-empty; when it is empty, uploadFile returns an unsuccessful result without
     * sending a request.
     */
    private final String authorization;

    public PuluVideoUgcUploader(String type, String authorization) {
        this.type = type;
        this.authorization = authorization;
    }

    private String getType() {
        if (SwordSwitches.switches1 != null) {
            SwordProxyResult proxyResult = SwordProxy.proxy0Arg(this, 92380452945932L);
            if (proxyResult.isSupported) {
                return (String) proxyResult.result;
            }
        }
        return type;
    }

    public String getModuleName() {
        if (SwordSwitches.switches1 != null) {
            SwordProxyResult proxyResult = SwordProxy.proxy0Arg(this, 92389042880526L);
            if (proxyResult.isSupported) {
                return (String) proxyResult.result;
            }
        }
        return "PuluVideoUgc";
    }

    public ConfigKey getConfigKey() {
        if (SwordSwitches.switches1 != null) {
            SwordProxyResult proxyResult = SwordProxy.proxy0Arg(this, 92384747913229L);
            if (proxyResult.isSupported) {
                return (ConfigKey) proxyResult.result;
            }
        }
        return CommonConfigKeys.uploadImgUrl;
    }

    public UserAccount uploadFile(File file) {
        if (SwordSwitches.switches1 != null) {
            SwordProxyResult proxyResult = SwordProxy.proxy1Arg(file, this, 92371863011338L);
            if (proxyResult.isSupported) {
                return (UserAccount) proxyResult.result;
            }
        }

        UserAccount userAccount = new UserAccount();
        // Null, missing and directory files return a fresh UserAccount with setVip(false) and make
        // no network call.
        if (file == null || !file.exists() || file.isDirectory()) {
            userAccount.setVip(false);
            return userAccount;
        }

        String authorization = this.authorization;
        if (TextUtils.isEmpty(authorization)) {
            userAccount.setVip(false);
            return userAccount;
        }

        BaseRequestPackage requestPackage = new FileUploadRequest(file);
        FileUploadResponseHandler responseHandler = new FileUploadResponseHandler();

        HttpClientFactory instance = HttpClientFactory.getInstance();
        try {
            // The authorization value goes in under the key authorization. ParamGenerator builds
            // the final map, which is copied into a Hashtable for setParams.
            Hashtable<String, String> requestHeaders = new Hashtable<String, String>();
            requestHeaders.put("authorization", authorization);
            Map<String, String> params = ParamGenerator.create().addExtra(requestHeaders).build();
            Hashtable<String, Object> table = new Hashtable<String, Object>(params);
            requestPackage.setParams(table);
            instance.execute(requestPackage, (ResponsePackage) responseHandler);

            // setResult runs only after execute, because it parses the text that setContent saved
            // during the request. The catch branch also calls it, so any text that did arrive is
            // still parsed; if none arrived, parsing fails inside setResult and setVip(false) is
            // set there.
            responseHandler.setResult(userAccount);
        } catch (Exception e) {
            responseHandler.setResult(userAccount);
            DebugLog.reportError(e);
        }
        // The session receives the metrics captured by onApmData, or null if that callback never
        // ran.
        userAccount.setSession(responseHandler.responseHandler);

        return userAccount;
    }

    public UserAccount uploadFilePath(String s) {
        if (SwordSwitches.switches1 != null) {
            SwordProxyResult proxyResult = SwordProxy.proxy1Arg(s, this, 92376157978635L);
            if (proxyResult.isSupported) {
                return (UserAccount) proxyResult.result;
            }
        }
        // The string is taken as a path; a path that names no existing file ends in uploadFile's
        // early return with setVip(false).
        return uploadFile(new File(s));
    }

    /**
     * Collects the reply bytes and network metrics while execute runs, and maps the JSON into the
     * caller's UserAccount when setResult is called later.
     */
    private static class FileUploadResponseHandler extends ApmResponse<UserAccount> {
        private String responseText;
        public NetApmData responseHandler;

        public FileUploadResponseHandler() {
        }

        @Override
        public void onApmData(NetApmData handler) {
            if (SwordSwitches.switches1 != null && SwordProxy.proxy1Arg(handler, this, 92547956673035L).isSupported) {
                return;
            }
            this.responseHandler = handler;
        }

        @Override
        public void setContent(byte[] bytes) {
            if (SwordSwitches.switches1 != null && SwordProxy.proxy1Arg(bytes, this, 92535071771144L).isSupported) {
                return;
            }
            // Null or empty content leaves responseText unset, so a later setResult fails to parse
            // it and marks the upload unsuccessful.
            if (bytes == null || bytes.length == 0) {
                return;
            }

            try {
                this.responseText = new String(bytes, "UTF-8");
                DebugLog.logDebugWithPrefix("UPLOAD_FILE", "jsonString is " + this.responseText);
            } catch (UnsupportedEncodingException e) {
                DebugLog.reportError(e);
            }
        }

        @Override
        public void setResult(UserAccount userAccount) {
            if (SwordSwitches.switches1 != null && SwordProxy.proxy1Arg(userAccount, this, 92539366738441L).isSupported) {
                return;
            }
            try {
                // getJSONArray throws when Message or FileName is missing or is not an array, so a
                // reply lacking either counts as a failure even if IsSuccess was true, because the
                // catch overrides the flag with false. Example: {IsSuccess:true, Message:["ok"],
                // FileName:["a.jpg"]} gives vip true, nickname "ok" and user name "a.jpg".
                JSONObject jsonObject = new JSONObject(this.responseText);
                userAccount.setVip(jsonObject.optBoolean("IsSuccess"));

                JSONArray messagesArray = jsonObject.getJSONArray("Message");
                if (messagesArray != null && messagesArray.length() > 0) {
                    userAccount.setNickname(messagesArray.optString(0));
                }

                JSONArray filenamesArray = jsonObject.getJSONArray("FileName");
                if (filenamesArray != null && filenamesArray.length() > 0) {
                    userAccount.setUserName(filenamesArray.optString(0));
                }

                DebugLog.logDebugWithPrefix("postFileEntity", "data is --" + userAccount.getUserName());
            } catch (Exception e) {
                userAccount.setVip(false);
                DebugLog.reportError(e);
            }
        }

        @Override
        public void onResponseHeaders(int statusCode, String statusLine, int contentLength, Header[] headers) {
            if (SwordSwitches.switches1 != null) {
                boolean isSupported = SwordProxy.proxy4Arg(statusCode, statusLine, contentLength, headers, this, 92552251640332L).isSupported;
            }
        }

        @Override
        public void onContentException(int statusCode, String statusLine, int contentLength, byte[] bytes) {
            if (SwordSwitches.switches1 != null) {
                boolean isSupported = SwordProxy.proxy4Arg(statusCode, statusLine, contentLength, bytes, this, 92556546607629L).isSupported;
            }
        }

        @Override
        public NetResult getNetResult() {
            if (SwordSwitches.switches1 != null) {
                SwordProxyResult proxyResult = SwordProxy.proxy0Arg(this, 92543661705738L);
                if (proxyResult.isSupported) {
                    return (NetResult) proxyResult.result;
                }
            }
            // Declares the reply as JSON to the network layer.
            return NetResult.JSON;
        }
    }

    /**
     * Non-static so that it can call the outer getModuleName, getType and getConfigKey when the
     * request is built.
     */
    private class FileUploadRequest extends BaseRequestPackage {
        private File file;

        public FileUploadRequest(File file) {
            this.file = file;
        }

        @Override
        public String getRequestModuleName() {
            if (SwordSwitches.switches1 != null) {
                SwordProxyResult proxyResult = SwordProxy.proxy0Arg(this, 93170726940172L);
                if (proxyResult.isSupported) {
                    return (String) proxyResult.result;
                }
            }
            return getModuleName();
        }

        @Override
        public HttpEntity getEntity() {
            if (SwordSwitches.switches1 != null) {
                SwordProxyResult proxyResult = SwordProxy.proxy0Arg(this, 93157842038281L);
                if (proxyResult.isSupported) {
                    return (HttpEntity) proxyResult.result;
                }
            }
            // Returns no body for a file that is gone or is a directory, which covers a file
            // removed after uploadFile's own check.
            if (file == null || !file.exists() || file.isDirectory()) {
                return null;
            }
            MultipartEntity entity = new MultipartEntity();
            try {
                // Parts are type (the uploader's type), a fixed name of "file", an empty filename,
                // and the file itself. If a StringBody throws, the error is reported and the
                // entity is returned with only the parts added before that point.
                Charset forName = Charset.forName("UTF-8");
                entity.addPart("type", new StringBody(getType(), forName));
                entity.addPart("name", new StringBody("file", forName));
                entity.addPart("filename", new StringBody("", forName));
                entity.addPart("file", new FileBody(new PathFile(file.getPath())));
            } catch (UnsupportedEncodingException e) {
                DebugLog.reportError(e);
            }

            return entity;
        }

        @Override
        public String getUrl() {
            if (SwordSwitches.switches1 != null) {
                SwordProxyResult proxyResult = SwordProxy.proxy0Arg(this, 93162137005578L);
                if (proxyResult.isSupported) {
                    return (String) proxyResult.result;
                }
            }
            // A non-empty value configured under the uploadImgUrl key wins; an empty or missing
            // one falls back to the built-in endpoint.
            String url = ConfigManager2.getInstance().getString(getConfigKey());
            if (TextUtils.isEmpty(url)) {
                url = "https://imgupload.example/imageupload/v3/post.php";
            }
            // new URL only checks the form of the URL and reports a malformed value; the string is
            // returned either way.
            try {
                new URL(url);
            } catch (MalformedURLException e) {
                DebugLog.reportError(e);
            }
            return url;
        }

        @Override
        public String getRequestMethod() {
            if (SwordSwitches.switches1 != null) {
                SwordProxyResult proxyResult = SwordProxy.proxy0Arg(this, 93166431972875L);
                if (proxyResult.isSupported) {
                    return (String) proxyResult.result;
                }
            }
            // Always POST, matching the multipart body built by getEntity.
            return "POST";
        }
    }
}
