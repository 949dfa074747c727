/*
 * Runs one chat-message send on whatever thread executes it, first uploading an attached local
 * file when one is needed. run drives the flow: prepareMessage parses the JSON content, uploads
 * the file named by locPath and writes the resulting url into the content. It then calls the
 * subclass's doSend, which reads the rewritten text through getContent. The result decides whether
 * onSendSuccess or onSendFailed is called, so subclasses supply only the task type, the network
 * send and the two callbacks. Most methods first offer the call to SwordProxy when
 * SwordSwitches.switches2 is set, and return its result if it is supported.
 */
package app.msgsend;

import android.text.TextUtils;

import com.zaltatro.common.config.CommonConfigKeys;
import com.zaltatro.common.msgcenter.entity.MsgEntity;
import com.zaltatro.common.msgcenter.entity.MsgTipEntity;
import com.zaltatro.common.msgcenter.protocol.FileUploadProtocol;
import com.zaltatro.common.msgcenter.protocol.UploadAuthProtocol;
import com.zaltatro.common.msgcenter.protocol.UploadVoiceChatProtocol;
import com.zaltatro.common.utils.DebugLog;
import com.zaltatro.common.utils.PathFile;
import com.tencent.qqmusic.sword.SwordProxy;
import com.tencent.qqmusic.sword.SwordProxyResult;
import com.tencent.qqmusic.sword.SwordSwitches;

import org.json.JSONException;
import org.json.JSONObject;

import app.message.MsgItem;
import app.message.SessionState;
import config3.ConfigManager2;

public abstract class BaseSendTask implements Runnable {
    /**
     * Message JSON text. prepareMessage replaces it after a successful upload, so its value can
     * change once run has started.
     */
    private String content;

    /**
     * When true, the content must name a local file to upload, and the send fails if no url
     * results.
     */
    private boolean hasLocalFile;

    public BaseSendTask(String content, boolean hasLocalFile) {
        this.content = content;
        this.hasLocalFile = hasLocalFile;

    }

    public abstract int getTaskType();
    public abstract MsgItem doSend();
    public abstract void onSendSuccess(MsgEntity msg, int code, MsgTipEntity tipEntity);
    public abstract void onSendFailed(int status, String message, MsgTipEntity tipEntity);


    @Override
    public final void run() {
        MsgItem msgItem = prepareMessage();
        // Success needs a non-null item that reports isOk and carries lastMessage. Send state 2 is
        // written on lastMessage, and on latestMessage when one came back, before the callbacks
        // see them.
        if (msgItem != null && msgItem.isOk() && msgItem.lastMessage != null) {
            msgItem.lastMessage.sendState = 2;
            onSendSuccess(msgItem.lastMessage, msgItem.code, msgItem.tipEntity);
            if (msgItem.latestMessage != null) {
                msgItem.latestMessage.sendState = 2;
                onSecondarySent(msgItem.latestMessage);
            }
        } else {
            // A null item, such as GroupSendTask.doSend returns, is reported as code 0, an empty
            // message and no tip entity.
            onSendFailed(
                    (msgItem != null) ? msgItem.code : 0,
                    (msgItem != null) ? msgItem.message : "",
                    (msgItem != null) ? msgItem.tipEntity : null);
        }
    }

    /**
     * 当二次请求执行后执行
     */
    public void onSecondarySent(MsgEntity latestMessage){
        // Does nothing beyond the SwordProxy hook; subclasses override it to act on the second
        // message.
        if (SwordSwitches.switches2 != null && SwordProxy.proxy1Arg(latestMessage, this, 148365350947351L).isSupported) {
            return;
        }
    }

    /**
     * 准备要要发送的消息：
     * 1.上传文件
     * 2.内容中含url
     */
    private MsgItem prepareMessage() {
        if (SwordSwitches.switches2 != null) {
            SwordProxyResult result = SwordProxy.proxy0Arg(this, 148356761012757L);
            if (result.isSupported) {
                return (MsgItem) result.result;
            }
        }
        // msgType defaults to 0 and becomes the tip flag of every non-null result, failures
        // included.
        int msgType = 0;
        String locPath = null;
        String url = null;
        try {
            JSONObject jsonObject = new JSONObject(content);
            msgType = jsonObject.optInt("msgtype");
            if (hasLocalFile) {
                locPath = jsonObject.optString("locPath");//图片、语音的插入点有差异，上传前统一摘掉
                boolean isOriginal = jsonObject.optBoolean("isOriginal");

                boolean isData = false;
                // The path is looked for at the top level first, then inside the data object.
                // isData records which place held it, so the url goes back to the same place.
                // optString yields an empty string rather than null when the key is absent.
                if (!TextUtils.isEmpty(locPath)) {
                    jsonObject.remove("locPath");
                } else {
                    JSONObject dataObject = jsonObject.optJSONObject("data");
                    if (dataObject != null) {
                        locPath = dataObject.optString("locPath");
                        if (!TextUtils.isEmpty(locPath)) {
                            isData = true;
                            dataObject.remove("locPath");
                        }
                    }
                }
                // The upload must pass three checks in order: the file exists, the authorization
                // fetch returns status 1 with a non-empty string, and the upload session reports
                // isReady. A miss at any step leaves url null.
                if (locPath != null) {//有关联文件
                    PathFile logFile = new PathFile(locPath);
                    boolean fileExists = logFile.exists();
                    if (fileExists) {
                        getTaskType();//返回值未使用
                        UploadAuthProtocol uploadAuthProtocol = new UploadAuthProtocol();
                        UploadAuthProtocol.AuthorizationResult authorizationResult =
                                uploadAuthProtocol.fetchAuthorization(
                                        UploadAuthProtocol.UploadConstants.BUCKET_NAME, "", "POST", 3,
                                        1, UploadAuthProtocol.UploadConstants.SIGN_KEY);
                        if (authorizationResult != null && authorizationResult.status == 1 &&
                                !TextUtils.isEmpty(authorizationResult.authorization)) {
                            String authStr = authorizationResult.authorization;


                            FileUploadProtocol imgProtocol = new UploadVoiceChatProtocol(60000, 30000);

                            imgProtocol.setSignRequest(true);

                            SessionState uploadItem = imgProtocol.uploadByPath(locPath,
                                    UploadAuthProtocol.UploadConstants.BUCKET_NAME,
                                    authStr);
                            if (uploadItem != null && uploadItem.isReady()) {
                                // File type 1 selects the voice domain; the upload details supply
                                // the bucket and the path.
                                url = buildUrl(uploadItem.getDetails().getUrl(), uploadItem
                                        .getDetails().getName(), 1);
                                if (DebugLog.isLogging) {
                                    DebugLog.logError("BLUE", "BaseSendTask: upload file suc, " + url);
                                }
                            } else {
                                if (DebugLog.isLogging) {
                                    DebugLog.logError("BLUE", "BaseSendTask: upload file failed");
                                }
                            }
                        }
                    }
                }

                // Without a url the task fails here with msgType as its tip flag, and doSend is
                // never called.
                if (url == null) {
                    return createFailResult(msgType);
                }
                if (!isData) {
                    jsonObject.put("url", url);
                } else {
                    JSONObject jsonData = jsonObject.getJSONObject("data");
                    if (jsonData != null) {
                        jsonData.put("url", url);
                    }
                }
                // Storing the rewritten JSON is what makes the uploaded url, and not the local
                // path, reach doSend through getContent.
                content = jsonObject.toString();
            }

            if (hasLocalFile && url == null) {//失败
                return createFailResult(msgType);
            }
        } catch (JSONException e) {
            DebugLog.reportError(e);
        }

        MsgItem msgItem = doSend();//发送消息
        // On success the returned message text is parsed again to copy its msgtype. When a file
        // was uploaded, locPath is put back so the local copy still points at the file. A missing
        // msgtype throws and is only reported.
        if (msgItem != null && msgItem.isOk() && msgItem.lastMessage != null) {
            try {
                String strMsg = msgItem.lastMessage.message;//消息内容
                if (strMsg != null) {
                    if (!TextUtils.isEmpty(strMsg)) {
                        JSONObject jsonObject = new JSONObject(strMsg);
                        msgItem.lastMessage.msgtype = jsonObject.getInt("msgtype");
                        if (hasLocalFile && url != null) {//把locPath放回去
                            jsonObject.put("locPath", locPath);
                            msgItem.lastMessage.message = jsonObject.toString();
                        }
                    }
                }
            } catch (JSONException e) {
                DebugLog.reportError(e);
            }
        }
        // Every non-null result carries msgType as its tip flag, on a new tip entity when the send
        // returned none.
        if (msgItem != null) {//设置tipEntity
            if (msgItem.tipEntity != null) {
                msgItem.tipEntity.tipFlag = msgType;
            } else {
                MsgTipEntity tipEnt = new MsgTipEntity(null, 0, null);
                tipEnt.tipFlag = msgType;
                msgItem.tipEntity = tipEnt;
            }
        }
        return msgItem;
    }


    /**
     * 生成url
     *
     * @param bucket
     * @param path
     * @param fileType 1:语音
     * @return http://bucket.domain/path
     */
    private String buildUrl(String bucket, String path, int fileType) {
        if (SwordSwitches.switches2 != null) {
            SwordProxyResult result = SwordProxy.proxy3Arg(bucket, path, fileType, this, 148404005654032L);
            if (result.isSupported) {
                return (String) result.result;
            }
        }
        // Type 2 uses the image domain and type 1 the voice domain, each read from ConfigManager2
        // with a built-in fallback when empty; any other type leaves the domain empty. For
        // example, bucket b, path a.amr and domain d join as b.d/a.amr after the http scheme.
        String webDomain = "";
        if (fileType == 2) {//图片
            webDomain = ConfigManager2.getInstance().getString(CommonConfigKeys.kugroup2BssImgDomain);
            if (TextUtils.isEmpty(webDomain)) {
                webDomain = "img-cdn.example";
            }
        } else if (fileType == 1) {//语音
            webDomain = ConfigManager2.getInstance().getString(CommonConfigKeys.kugroup2BssVoiceDomain);
            if (TextUtils.isEmpty(webDomain)) {
                webDomain = "voice-cdn.example";
            }
        }

        return "http://" + bucket + "." + webDomain + "/" + path;
    }

    private MsgItem createFailResult(int tipFlag) {
        if (SwordSwitches.switches2 != null) {
            SwordProxyResult result = SwordProxy.proxy1Arg(tipFlag, this, 148361055980054L);
            if (result.isSupported) {
                return (MsgItem) result.result;
            }
        }
        // Status 0 marks the failure, and the tip entity carries the message type as its flag.
        MsgItem msgItem = new MsgItem();
        msgItem.status = 0;
        MsgTipEntity ent = new MsgTipEntity(null, 0, null);
        ent.tipFlag = tipFlag;
        msgItem.tipEntity = ent;
        return msgItem;
    }

    public String getContent() {
        if (SwordSwitches.switches2 != null) {
            SwordProxyResult result = SwordProxy.proxy0Arg(this, 148352466045460L);
            if (result.isSupported) {
                return (String) result.result;
            }
        }
        // Returns the content as rewritten by prepareMessage, which is what doSend implementations
        // send.
        return content;
    }
}
