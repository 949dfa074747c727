/*
 * Uploads one file as the body of an HTTP POST and turns the server's JSON reply into a
 * SessionState. Subclasses supply the API name, the type parameter and the base URL.
 * uploadWithOptions puts bucket, credentials, app, device and user fields into a Hashtable, lets
 * prepareParams add more, optionally signs them, and sends them all in the query string through
 * UploadRequest while the file streams as the body. UploadResponseHandler keeps the raw reply as
 * text in setContent, and setResult then parses it into the same SessionState the caller gets
 * back. Most methods first hand their arguments to SwordProxy when SwordSwitches.switches2 is set,
 * and return its result if it reports support.
 */
package com.zaltatro.common.msgcenter.protocol;

import android.text.TextUtils;

import app.apm.ApmResponse;
import app.AppState;
import com.zaltatro.common.config.CommonConfigKeys;
import com.zaltatro.common.network.HttpClientFactory;
import com.zaltatro.common.network.NetResult;
import com.zaltatro.common.network.ParamGenerator;
import com.zaltatro.common.network.protocol.ResponsePackage;
import com.zaltatro.common.setting.CommonSettingPrefs;
import com.zaltatro.common.utils.KGLog;
import com.zaltatro.common.utils.SystemUtils;
import com.tencent.qqmusic.sword.SwordProxy;
import com.tencent.qqmusic.sword.SwordProxyResult;
import com.tencent.qqmusic.sword.SwordSwitches;
import config3.ConfigManager2;
import app.message.SessionState;
import model.Info2;
import net.BaseRequestPackage;
import app.apm2.NetApmData;
import user.EnvManager;

import java.io.File;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.Hashtable;

import org.apache.http.Header;
import org.apache.http.HttpEntity;
import org.json.JSONObject;

public abstract class FileUploadProtocol {

    /**
     * Read when UploadRequest builds its entity, so assign it before starting an upload to get
     * progress for that upload.
     */
    public FileListenEntity.ProgressListener progressListener;

    /**
     * Replaced by a fresh NetApmData at each upload, then overwritten by whatever the response
     * handler receives in onApmData.
     */
    private NetApmData task;
    /**
     * Private and only ever initialized to true, so isAuthRequired is true and userid and token
     * are sent unless the proxy hook answers otherwise.
     */
    private boolean authRequired = true;
    /**
     * Set true by the constructor; while true, the upload switches the HttpClientFactory instance
     * to netMode and netSubMode before executing.
     */
    protected boolean enablePriority;
    /**
     * When true, uploadWithOptions reads this field directly and adds body_empty and signature to
     * the parameters.
     */
    private boolean signRequest = false;
    protected int netMode;
    protected int netSubMode;

    public FileUploadProtocol(int netMode, int netSubMode) {
        this.netMode = netMode;
        this.netSubMode = netSubMode;
        enablePriority = true;
    }

    /**
     * Joins entries as key=value pairs separated by &, URL-encoding only the values in UTF-8; keys
     * are appended raw. Hashtable iteration order is unspecified, so the pairs need not follow
     * insertion order. Example: {type=a b} gives "type=a+b", because URLEncoder writes a space as
     * +.
     */
    public static String encodeParams(Hashtable<String, String> p) {
        if (SwordSwitches.switches2 != null) {
            SwordProxyResult __sProxyResult = SwordProxy.proxy1Arg(p, null, 152587303862294L);
            if (__sProxyResult.isSupported) {
                return (String) __sProxyResult.result;
            }
        }

        StringBuilder sb = new StringBuilder();
        for (String key : p.keySet()) {
            // The separator goes before every pair except the first, so no leading or trailing &
            // appears.
            if (sb.length() > 0)
                sb.append("&");
            sb.append(key).append("=");
            try {
                sb.append(URLEncoder.encode(p.get(key), "UTF-8"));
            } catch (UnsupportedEncodingException e) {
                sb.append("");
            }
        }
        return sb.toString();
    }

    /**
     * MIME type given to the file entity in UploadRequest.getEntity; subclasses may override it.
     */
    public String getContentType() {
        if (SwordSwitches.switches2 != null) {
            SwordProxyResult __sProxyResult = SwordProxy.proxy0Arg(this, 152557239090711L);
            if (__sProxyResult.isSupported) {
                return (String) __sProxyResult.result;
            }
        }
        return "application/octet-stream";
    }

    /**
     * Returns the text after the last dot, or an empty string when the file is null, missing or a
     * directory, or when the name has no usable dot. Examples: "clip.amr" gives "amr", ".nomedia"
     * gives "nomedia" because a dot at position 0 is accepted, and "clip." gives "" because the
     * dot is the last character.
     */
    public String getFileExtension(File file) {
        if (SwordSwitches.switches2 != null) {
            SwordProxyResult __sProxyResult = SwordProxy.proxy1Arg(file, this, 152591598829591L);
            if (__sProxyResult.isSupported) {
                return (String) __sProxyResult.result;
            }
        }

        String ext = "";
        if (file == null || !file.exists() || file.isDirectory()) {
            return ext;
        }
        String name = file.getName();
        int pos = name.lastIndexOf('.');
        if (pos > -1 && pos < name.length() - 1) {
            ext = name.substring(pos + 1);
        }
        return ext;
    }

    /**
     * Used as the module name by UploadRequest.getRequestModuleName.
     */
    public abstract String getApiName();

    /**
     * Sent as the type parameter only when it is non-empty.
     */
    public abstract String getType();

    /**
     * Prefix of the request URL; the encoded parameters follow after a question mark.
     */
    public abstract String getBaseUrl();

    private boolean isAuthRequired() {
        if (SwordSwitches.switches2 != null) {
            SwordProxyResult __sProxyResult = SwordProxy.proxy0Arg(this, 152544354188820L);
            if (__sProxyResult.isSupported) {
                return ((Boolean) __sProxyResult.result).booleanValue();
            }
        }
        return authRequired;
    }

    public boolean isSignRequest() {
        if (SwordSwitches.switches2 != null) {
            SwordProxyResult __sProxyResult = SwordProxy.proxy0Arg(this, 152548649156117L);
            if (__sProxyResult.isSupported) {
                return ((Boolean) __sProxyResult.result).booleanValue();
            }
        }
        return signRequest;
    }

    public void setSignRequest(boolean signRequest) {
        if (SwordSwitches.switches2 != null) {
            SwordProxyResult __sProxyResult = SwordProxy.proxy1Arg(Boolean.valueOf(signRequest), this, 152552944123414L);
            if (__sProxyResult.isSupported) {
                return;
            }
        }
        this.signRequest = signRequest;
    }

    /**
     * 子类可在此补充请求参数，默认不做处理
     */
    public void prepareParams(Hashtable<String, String> params) {
        // Runs after every standard field is set and before signing, so values a subclass puts
        // here can replace earlier ones and are covered by the signature.
        if (SwordSwitches.switches2 != null) {
            SwordProxy.proxy1Arg(params, this, 152570123993106L);
        }
    }

    /**
     * Delegates with no object name and no extension override, so no filename parameter is sent
     * and the extension is derived from the file name.
     */
    public SessionState upload(File file, String bucket, String authorization) {
        if (SwordSwitches.switches2 != null) {
            SwordProxyResult __sProxyResult = SwordProxy.proxy3Arg(file, bucket, authorization, this, 152561534058512L);
            if (__sProxyResult.isSupported) {
                return (SessionState) __sProxyResult.result;
            }
        }

        return uploadWithOptions(file, bucket, authorization, null, null);
    }

    /**
     * Returns the SessionState filled from the reply: -1 when the file is null, missing or a
     * directory; 0 when the reply cannot be parsed; otherwise the server's status, with error_code
     * as the flag. Bucket, authorization and every other value put into the Hashtable must be
     * non-null, because Hashtable throws NullPointerException on a null value, and that exception
     * reaches the caller.
     */
    public SessionState uploadWithOptions(File file, String bucket, String authorization, String objectName, String extendName) {
        if (SwordSwitches.switches2 != null) {
            SwordProxyResult __sProxyResult = SwordProxy.proxy5Arg(file, bucket, authorization, objectName, extendName, this, 152565829025809L);
            if (__sProxyResult.isSupported) {
                return (SessionState) __sProxyResult.result;
            }
        }

        SessionState state = new SessionState();

        if (file == null || !file.exists() || file.isDirectory()) {
            state.setState(-1);
            return state;
        }

        Hashtable<String, String> params = new Hashtable<String, String>();

        params.put("bucket", bucket);
        params.put("authorization", authorization);

        if (!TextUtils.isEmpty(getType())) {
            params.put("type", getType());
        }

        // objectName becomes the filename parameter only when it is non-empty; otherwise no
        // filename is sent.
        if (!TextUtils.isEmpty(objectName)) {
            params.put("filename", objectName);
        }

        // An explicit extendName is marked with use_ext=1. Without one, the extension comes from
        // the file name and may be an empty string, for example for a file named "voice".
        if (!TextUtils.isEmpty(extendName)) {
            params.put("use_ext", "1");
            params.put("extendname", extendName);
        } else {
            params.put("extendname", getFileExtension(file));
        }

        ConfigManager2 configManager = ConfigManager2.getInstance();
        String appId = configManager.getString(CommonConfigKeys.puluAppId);

        int versionCode = SystemUtils.getVersionCode(AppState.getContext());

        params.put("appid", appId);
        params.put("clientver", "" + versionCode);

        String dfid = CommonSettingPrefs.getInstance().getDeviceFingerIdDateOrDash();

        params.put("dfid", dfid);

        String mid = SystemUtils.getMid(AppState.getContext());

        params.put("mid", mid);

        // userid comes from the user info's size field and token from its name field.
        if (isAuthRequired()) {
            Info2 info = EnvManager.getUserInfo();
            params.put("userid", String.valueOf(info.size));
            params.put("token", info.name);
        }

        prepareParams(params);

        // 签名请求时声明空请求体并附带签名
        if (signRequest) {
            params.put("body_empty", "1");
            // body_empty is put first so the joined string that gets signed includes it; signature
            // is added afterwards and so is not part of its own input.
            String signatrue = ParamGenerator.sign(ParamGenerator.joinParams(params));
            params.put("signature", signatrue);
        }

        // A fresh metrics object for this upload; onApmData may replace it during execute.
        task = new NetApmData();

        UploadRequest request = new UploadRequest(params, file);

        UploadResponseHandler respHandler = new UploadResponseHandler();

        HttpClientFactory client = HttpClientFactory.getInstance();
        // enablePriority is true from the constructor, so this step runs unless a subclass clears
        // the flag.
        if (enablePriority) {
            client.setNetMode(netMode, netSubMode);
        }

        try {
            client.execute(request, (ResponsePackage) respHandler);
            respHandler.setResult(state);
        } catch (Exception e) {
            // Both paths call setResult, so a failed request still yields a state drawn from
            // whatever body setContent stored before the failure.
            respHandler.setResult(state);
            KGLog.reportError(e);
        }

        return state;
    }

    /**
     * Wraps the path in a File; a path that does not exist produces state -1 through
     * uploadWithOptions.
     */
    public SessionState uploadByPath(String filePath, String bucket, String authorization) {
        if (SwordSwitches.switches2 != null) {
            SwordProxyResult __sProxyResult = SwordProxy.proxy3Arg(filePath, bucket, authorization, this, 152574418960403L);
            if (__sProxyResult.isSupported) {
                return (SessionState) __sProxyResult.result;
            }
        }

        return upload(new File(filePath), bucket, authorization);
    }

    /**
     * Holds the finished parameter table and the file; the parameters travel in the URL and the
     * file travels as the POST body.
     */
    private class UploadRequest extends BaseRequestPackage {

        private Hashtable<String, String> params3;

        private File file;

        public UploadRequest(Hashtable<String, String> params, File file) {
            this.params3 = params;
            this.file = file;
        }

        @Override
        public String getRequestModuleName() {
            if (SwordSwitches.switches2 != null) {
                SwordProxyResult __sProxyResult = SwordProxy.proxy0Arg(this, 152729037785111L);
                if (__sProxyResult.isSupported) {
                    return (String) __sProxyResult.result;
                }
            }
            return FileUploadProtocol.this.getApiName();
        }

        @Override
        public HttpEntity getEntity() {
            if (SwordSwitches.switches2 != null) {
                SwordProxyResult __sProxyResult = SwordProxy.proxy0Arg(this, 152716152883220L);
                if (__sProxyResult.isSupported) {
                    return (HttpEntity) __sProxyResult.result;
                }
            }
            // The file is checked again because it may have been removed after uploadWithOptions
            // checked it; in that case null is returned instead of an entity.
            if (file == null || !file.exists() || file.isDirectory()) {
                return null;
            }
            // The content type and progress listener are read from the outer protocol at the
            // moment the entity is built.
            return new FileListenEntity(file, FileUploadProtocol.this.getContentType(), FileUploadProtocol.this.progressListener);
        }

        @Override
        public String getRequestMethod() {
            if (SwordSwitches.switches2 != null) {
                SwordProxyResult __sProxyResult = SwordProxy.proxy0Arg(this, 152724742817814L);
                if (__sProxyResult.isSupported) {
                    return (String) __sProxyResult.result;
                }
            }
            return "POST";
        }

        @Override
        public String getUrl() {
            if (SwordSwitches.switches2 != null) {
                SwordProxyResult __sProxyResult = SwordProxy.proxy0Arg(this, 152720447850517L);
                if (__sProxyResult.isSupported) {
                    return (String) __sProxyResult.result;
                }
            }
            // Example: base B with parameters {bucket=v} gives "B?bucket=v".
            return FileUploadProtocol.this.getBaseUrl() + "?" + FileUploadProtocol.encodeParams(params3);
        }

    }

    /**
     * A new handler is created for each upload. setContent stores the body during execute, and
     * setResult then copies the parsed reply into the caller's SessionState.
     */
    public class UploadResponseHandler extends ApmResponse<SessionState> {

        /**
         * Stays null when the body is empty; JSONObject then throws and setResult sets state
         * 0.
         */
        private String responseBody2;

        @Override
        public void setResult(SessionState session) {
            if (SwordSwitches.switches2 != null) {
                SwordProxyResult __sProxyResult = SwordProxy.proxy1Arg(session, this, 152750512622100L);
                if (__sProxyResult.isSupported) {
                    return;
                }
            }

            try {
                JSONObject jsonObject = new JSONObject(responseBody2);

                // getInt throws when status or error_code is absent or not numeric. If status was
                // already set and error_code then fails, the catch overwrites the state with 0.
                session.setState(jsonObject.getInt("status"));
                session.setFlag(jsonObject.getInt("error_code"));

                // data is optional. Inside it, x-bss-bucket goes to the url, x-bss-filename to the
                // name, x-bss-hash to the token and Etag to the value; each missing key yields an
                // empty string from optString.
                JSONObject data = jsonObject.optJSONObject("data");
                if (data != null) {
                    session.getDetails().setUrl(data.optString("x-bss-bucket"));
                    session.getDetails().setName(data.optString("x-bss-filename"));
                    session.getDetails().setToken(data.optString("x-bss-hash"));
                    session.getDetails().setValue(data.optString("Etag"));
                }

                if (KGLog.loggingActive) {
                    KGLog.logDebugWithPrefix("UploadChatMsgBssProtocol", "data is " + session.getDetails().getDescription());
                }

            } catch (Exception e) {
                session.setState(0);
                KGLog.reportError(e);
            }

        }

        @Override
        public void setContent(byte[] responseBody) {
            if (SwordSwitches.switches2 != null) {
                SwordProxyResult __sProxyResult = SwordProxy.proxy1Arg(responseBody, this, 152746217654803L);
                if (__sProxyResult.isSupported) {
                    return;
                }
            }
            // A null or zero-length body is ignored, leaving responseBody2 unchanged.
            if (responseBody == null || responseBody.length == 0)
                return;
            try {
                responseBody2 = new String(responseBody, "UTF-8");
                if (KGLog.loggingActive) {
                    KGLog.logDebugWithPrefix("BSS_UPLOAD_FILE", "jsonString is " + responseBody2);
                }
            } catch (UnsupportedEncodingException e) {
                KGLog.reportError(e);
            }
        }

        @Override
        public void onApmData(NetApmData task) {
            if (SwordSwitches.switches2 != null) {
                SwordProxyResult __sProxyResult = SwordProxy.proxy1Arg(task, this, 152759102556694L);
                if (__sProxyResult.isSupported) {
                    return;
                }
            }
            // Stores the metrics on the outer protocol, replacing the object created before
            // execute.
            FileUploadProtocol.this.task = task;
        }

        @Override
        public void onResponseHeaders(int statusCode, String statusLine, int responseLength, Header[] rawHeaders) {
            // Headers get no handling beyond the proxy hook.
            if (SwordSwitches.switches2 != null) {
                SwordProxyResult __sProxyResult = SwordProxy.proxy4Arg(Integer.valueOf(statusCode), statusLine, Integer.valueOf(responseLength), rawHeaders, this, 152763397523991L);
                if (__sProxyResult.isSupported) {
                    return;
                }
            }
        }

        @Override
        public void onContentException(int statusCode, String statusLine, int responseLength, byte[] responseBody) {
            // Content errors get no handling here; setResult still runs after execute and fills
            // the state.
            if (SwordSwitches.switches2 != null) {
                SwordProxyResult __sProxyResult = SwordProxy.proxy4Arg(Integer.valueOf(statusCode), statusLine, Integer.valueOf(responseLength), responseBody, this, 152767692491792L);
                if (__sProxyResult.isSupported) {
                    return;
                }
            }
        }

        @Override
        public NetResult getNetResult() {
            if (SwordSwitches.switches2 != null) {
                SwordProxyResult __sProxyResult = SwordProxy.proxy0Arg(this, 152754807589397L);
                if (__sProxyResult.isSupported) {
                    return (NetResult) __sProxyResult.result;
                }
            }
            // Raw bytes are requested so that setContent receives the body to decode.
            return NetResult.RAW_BYTES;
        }

    }

}
