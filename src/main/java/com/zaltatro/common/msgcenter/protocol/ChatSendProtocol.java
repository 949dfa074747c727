/*
 * Sends a chat message to one user or to a tag with an HTTP POST, and turns the JSON reply into a
 * MsgItem. sendMessage and sendTagMessage both hand off to sendChatRequest. It builds a
 * ChatSendRequest, whose constructor writes the JSON body, copies that body into the query
 * parameters, runs the request through the shared HTTP client with a ChatSendHandler, and then has
 * the handler fill a MsgItem from the response text. The request's reply and tag flags choose the
 * config key and the isSsa answer. The handler keeps the network APM data, which is put on the
 * item before it is returned.
 */
package com.zaltatro.common.msgcenter.protocol;

import android.text.TextUtils;

import app.apm2.NetApmData;
import com.zaltatro.common.config.CommonConfigKeys;
import com.zaltatro.common.config.ConfigKey;
import com.zaltatro.common.exceptionreport.ERM;
import com.zaltatro.common.msgcenter.entity.MsgEntity;
import com.zaltatro.common.msgcenter.entity.MsgTipEntity;
import com.zaltatro.common.network.HttpClientFactory;
import com.zaltatro.common.network.ParamGenerator;
import com.zaltatro.common.network.protocol.ISSARequest;
import com.zaltatro.common.network.protocol.ResponsePackage;
import com.zaltatro.common.utils.DebugLog;
import com.tencent.qqmusic.sword.SwordProxy;
import com.tencent.qqmusic.sword.SwordProxyResult;
import com.tencent.qqmusic.sword.SwordSwitches;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.util.Hashtable;
import java.util.Map;

import app.message.MsgItem;
import model.Info2;
import net.ConfigUrlRequest;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;
import app.apm.ApmResponse;
import user.EnvManager;

import org.apache.http.HttpEntity;
import org.apache.http.entity.StringEntity;
import org.apache.http.util.EntityUtils;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.POST;
import retrofit2.http.QueryMap;

public class ChatSendProtocol {


    /**
     * A plain one-to-one send with no reply marker and an empty tag, so the body addresses
     * targetuid through "tuid". isSilence is passed on and adds "retry": 1 to the body.
     */
    public MsgItem sendMessage(long targetuid, long uid, String msgjson, boolean isSilence) {
        // When the proxy switches are set and the proxy reports the call as supported, its result
        // is returned and the body below does not run. The same guard opens every method in these
        // files.
        if (SwordSwitches.switches2 != null) {
            SwordProxyResult result = SwordProxy.proxy4Arg(targetuid, uid, msgjson, isSilence, this, 152698973014032L);
            if (result.isSupported) {
                return (MsgItem) result.result;
            }
        }
        return sendChatRequest(targetuid, uid, msgjson, false, "", isSilence);
    }


    /**
     * On the normal path this returns a MsgItem even when the request or the parsing fails,
     * because failures are only reported through DebugLog. Callers must check status, code and
     * message on the item.
     */
    public MsgItem sendChatRequest(long targetuid, long uid, String message, boolean isReply, String tag, boolean isSilence) {
        if (SwordSwitches.switches2 != null) {
            SwordProxyResult result = SwordProxy.proxy6Arg(targetuid, uid, message, isReply, tag, isSilence, this, 152707562948626L);
            if (result.isSupported) {
                return (MsgItem) result.result;
            }
        }
        ChatSendRequest request = new ChatSendRequest(targetuid, uid, message, isReply, tag, isSilence);
        ChatSendHandler handle = new ChatSendHandler();
        // The body is read back out of the entity so it can be given to
        // ParamGenerator.setPostBody. If reading fails, strJson stays null.
        String strJson = null;
        try {
            HttpEntity postEntity = request.getEntity();
            if (postEntity != null) {
                strJson = EntityUtils.toString(postEntity);
            }
        } catch (IOException e) {
            DebugLog.reportError(e);
        }
        Info2 userinfo = EnvManager.getUserInfo();
        // The user info's size and name fields are sent as the userid and token parameters, and
        // setPostBody hands the generator the body text along with them.
        Map<String, String> params = ParamGenerator.create().putLong("userid", userinfo.size).putString("token", userinfo.name).setPostBody(strJson).build();
        // Hashtable allows no null keys or values, so a null entry in params throws here, outside
        // the try blocks.
        request.setParams(new Hashtable(params));
        MsgItem item = new MsgItem();
        try {
            // After this call returns, setResult parses the handler's responseBody into a fresh
            // item.
            HttpClientFactory.getInstance().request(request, (ResponsePackage) handle);
            item = new MsgItem();
            handle.setResult(item);
            // The local text and the current uid overwrite these fields on lastMessage, because
            // the response data carries only msgid, tag and addtime.
            item.lastMessage.message = message;
            item.lastMessage.myuid = uid;
            item.lastMessage.uid = uid;

            // latestMessage is set only when the response had a "reply" object. Its myuid is set
            // to the current user as well.
            if (item.latestMessage != null) {
                item.latestMessage.myuid = uid;
            }
        } catch (Exception e) {
            DebugLog.reportError(e);
        }
        // This runs even after a failure, so the item carries whatever APM data the handler
        // received, possibly null.
        item.info = handle.apmInfo;
        item.finish();
        return item;
    }


    /**
     * A tag send uses targetuid 0 and the current user id as sender, so the body carries "tag"
     * instead of "tuid". An empty tag falls back to "tuid": 0.
     */
    public MsgItem sendTagMessage(String tag, String message) {
        if (SwordSwitches.switches2 != null) {
            SwordProxyResult result = SwordProxy.proxy2Arg(tag, message, this, 152703267981329L);
            if (result.isSupported) {
                return (MsgItem) result.result;
            }
        }
        return sendChatRequest(0, EnvManager.getUserId(), message, false, tag, false);
    }


    /**
     * Describes one send for the HTTP client. The constructor builds the JSON body once, and the
     * overrides give the module name, the method, the body entity and the config key.
     */
    private static class ChatSendRequest extends ConfigUrlRequest implements ISSARequest {
        private String body = null;
        private boolean isReply;
        private String message;
        private String tag;
        private long targetuid;
        private long uid;

        /**
         * Example: tag empty, targetuid 42, isSilence true and message {"t":"hi"} give
         * {"tuid":42,"retry":1,"message":{"t":"hi"}}. With isReply the message object also gets
         * "_s":{"mt":1}. message must be a JSON object string; if it is not, the error is reported
         * and body holds only the keys put before the failure.
         */
        public ChatSendRequest(long targetuid, long uid, String message, boolean isReply, String tag, boolean isSilence) {
            this.targetuid = targetuid;
            this.uid = uid;
            this.message = message;
            this.isReply = isReply;
            this.tag = tag;
            JSONObject jobj = new JSONObject();
            try {
                if (!TextUtils.isEmpty(tag)) {
                    jobj.put("tag", tag);
                } else {
                    jobj.put("tuid", this.targetuid);
                }
                if (isSilence) {
                    jobj.put("retry", 1);
                }
                JSONObject msgObj = new JSONObject(this.message);
                if (this.isReply) {
                    msgObj.put("_s", new JSONObject("{\"mt\": 1}"));
                }
                jobj.put("message", msgObj);
            } catch (JSONException e) {
                DebugLog.reportError(e);
            }
            this.body = jobj.toString();
        }

        @Override
        public String getRequestModuleName() {
            if (SwordSwitches.switches2 != null) {
                SwordProxyResult result = SwordProxy.proxy0Arg(this, 152492814580752L);
                if (result.isSupported) {
                    return (String) result.result;
                }
            }
            return "ChatSend";
        }

        @Override
        public boolean isSsa() {
            if (SwordSwitches.switches2 != null) {
                SwordProxyResult result = SwordProxy.proxy0Arg(this, 152475634711060L);
                if (result.isSupported) {
                    return (Boolean) result.result;
                }
            }
            // Only plain user-to-user sends, which are not a reply and have no tag, return true.
            return !this.isReply && TextUtils.isEmpty(this.tag);
        }

        @Override
        public String getRequestMethod() {
            if (SwordSwitches.switches2 != null) {
                SwordProxyResult result = SwordProxy.proxy0Arg(this, 152488519612951L);
                if (result.isSupported) {
                    return (String) result.result;
                }
            }
            return "POST";
        }

        @Override
        public HttpEntity getEntity() {
            if (SwordSwitches.switches2 != null) {
                SwordProxyResult result = SwordProxy.proxy0Arg(this, 152484224645654L);
                if (result.isSupported) {
                    return (HttpEntity) result.result;
                }
            }
            // On a charset failure the error is reported and null is returned, which
            // sendChatRequest treats as no body (strJson stays null).
            StringEntity obj = null;
            try {
                obj = new StringEntity(this.body, "UTF-8");
            } catch (java.nio.charset.UnsupportedCharsetException e) {
                DebugLog.reportError(e);
            }
            return obj;
        }

        @Override
        public ConfigKey getConfigKey() {
            if (SwordSwitches.switches2 != null) {
                SwordProxyResult result = SwordProxy.proxy0Arg(this, 152479929678357L);
                if (result.isSupported) {
                    return (ConfigKey) result.result;
                }
            }
            // The checks run in this order, so a reply that also has a tag uses the chat-reply
            // key. A tag alone uses the reply URL key, and every other send uses the plain send
            // key.
            if (this.isReply) {
                return CommonConfigKeys.mcenterChatReplyV3;
            }
            if (!TextUtils.isEmpty(this.tag)) {
                return CommonConfigKeys.mcenterReplyV3Url;
            }
            return CommonConfigKeys.mcenterChatSendV1Url;
        }
    }

    /**
     * Handles the response for one request: it stores the APM data and later parses the stored
     * response body into a MsgItem.
     */
    public class ChatSendHandler extends ApmResponse<MsgItem> {
        public NetApmData apmInfo;

        @Override
        public void onApmData(NetApmData apmInfo) {
            if (SwordSwitches.switches2 != null && SwordProxy.proxy1Arg(apmInfo, this, 152531469286929L).isSupported) {
                return;
            }
            //储存apm数据
            if (apmInfo == null) {
                // Null data, and data missing a source or a type, are reported with the same code
                // and text. The value is stored in every case.
                ERM.getInstance().report(11121728, "私聊接口底层APM数据返回null");
            } else if (TextUtils.isEmpty(apmInfo.getSource()) || TextUtils.isEmpty(apmInfo.getType())) {
                ERM.getInstance().report(11121728, "私聊接口底层APM数据返回null");
            }

            this.apmInfo = apmInfo;
        }

        @Override
        public void setResult(MsgItem item) {
            if (SwordSwitches.switches2 != null && SwordProxy.proxy1Arg(item, this, 152527174319632L).isSupported) {
                return;
            }
            // With no response body the item keeps the defaults it was created with.
            if (this.responseBody != null) {
                try {
                    JSONObject jobj = new JSONObject(this.responseBody);
                    // status, errcode and error are required. If any is missing, getInt or
                    // getString throws and the rest of the parsing is skipped, including data and
                    // the tip.
                    item.status = jobj.getInt("status");
                    item.code = jobj.getInt("errcode");
                    item.message = jobj.getString("error");
                    JSONObject jsonData = jobj.optJSONObject("data");
                    if (jsonData != null) {
                        MsgEntity msg = new MsgEntity();
                        item.lastMessage = msg;
                        // msgid and addtime arrive as strings and are parsed to long. A
                        // non-numeric value throws NumberFormatException, which is not a
                        // JSONException, so it reaches the catch in sendChatRequest.
                        msg.msgid = Long.valueOf(jsonData.getString("msgid"));
                        msg.tag = jsonData.getString("tag");
                        msg.addtime = Long.valueOf(jsonData.getString("addtime"));
                        if (jsonData.has("reply")) {
                            // The reply becomes latestMessage with msgtype 201 and takes the tag
                            // of the sent message. Its fields are read with opt*, so missing ones
                            // come back as empty strings.
                            JSONObject jsonReplyItem = jsonData.optJSONObject("reply");
                            msg = new MsgEntity();
                            item.latestMessage = msg;
                            msg.addtime = Long.valueOf(jsonReplyItem.optString("addtime"));
                            msg.msgid = Long.valueOf(jsonReplyItem.optString("msgid"));
                            msg.message = jsonReplyItem.optString("message");
                            msg.tag = item.lastMessage.tag;
                            msg.msgtype = 201;
                        }
                    }
                    // A tip is built only when tip_content is non-empty. Example: tip_hl
                    // [{"tip_type":2},{"tip_type":5}] gives tipHl {2,5}. An absent or empty tip_hl
                    // leaves tipHl null, and a missing top-level tip_type becomes 0.
                    String strTipContent = jobj.optString("tip_content");
                    if (!TextUtils.isEmpty(strTipContent)) {
                        int[] tipHl = null;
                        JSONArray jsonArrayTipHl = jobj.optJSONArray("tip_hl");
                        if (jsonArrayTipHl != null && jsonArrayTipHl.length() > 0) {
                            tipHl = new int[jsonArrayTipHl.length()];
                            for (int i = 0; i < jsonArrayTipHl.length(); i++) {
                                tipHl[i] = jsonArrayTipHl.optJSONObject(i).optInt("tip_type");
                            }
                        }
                        item.tipEntity = new MsgTipEntity(strTipContent, jobj.optInt("tip_type", 0), tipHl);
                    }
                } catch (JSONException e) {
                    DebugLog.reportError(e);
                }
            }
        }
    }

    private interface Service {
        @POST
        Call<ResponseBody> submitCommentFreqInfo(@QueryMap Map<String, String> map, @Body RequestBody body);
    }
}
