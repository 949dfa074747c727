/*
 * Routes sing-room bridge calls from the web side to a native sing proxy and sends each result
 * back as a JSON string. getActionSet advertises twelve action names. onEvent matches the incoming
 * name and parses the params string with Gson into that action's request type. It then wraps the
 * request with the bridge context and a ProxyCallback in a BridgeAction and hands it to the sing
 * proxy reached through getProxy(). When the proxy invokes the callback, a reply envelope is built
 * and posted to bridgeCallback under the request's callback id; names with no branch fall through
 * to the superclass.
 */
package com.lordaren.lib_webbridge.api.tme.media;

import com.google.gson.JsonObject;
import com.lordaren.lib_webbridge.api.tme.common.DefaultRequest;
import com.lordaren.lib_webbridge.api.tme.common.DefaultResponse;
import com.lordaren.lib_webbridge.core.BridgeAction;
import com.lordaren.lib_webbridge.core.BridgeCallback;
import com.lordaren.lib_webbridge.core.ProxyCallback;
import com.lordaren.lib_webbridge.core.WebBridgePlugin;
import com.lordaren.lib_webbridge.util.WebLog;

import java.util.HashSet;
import java.util.Set;

import org.jetbrains.annotations.NotNull;

/**
 * Holds no per-call state of its own: every onEvent call creates its own request, BridgeAction and
 * callback objects, so two events in flight share nothing created here.
 */
public class SingPlugin extends WebBridgePlugin {

    /**
     * bridge的action名字，需要与该plugin对应proxy层的名称
     * */
    // 下载歌曲
    public static final String SING_ACTION_1 = "songDownload";

    //同步歌曲进度
    public static final String SING_ACTION_2 = "songSeekPosition";

    // 同步歌曲音量
    public static final String SING_ACTION_3 = "songVolumeUpdate";

    // 同步歌曲状态
    public static final String SING_ACTION_4 = "songStateUpdate";

    // 查询歌曲播放状态
    public static final String SING_ACTION_5 = "getSongState";

    //同步唱歌房角色切换状态
    public static final String SING_ACTION_6 = "switchRole";

    // 查询麦位操作段类型
    public static final String SING_ACTION_7 = "getMikeOprSectionType";

    // 查询伴奏播放时间
    public static final String SING_ACTION_8 = "getPlayTime";

    //伴奏静音模式
    public static final String SING_ACTION_9 = "setMuteSong";

    //获取唱歌房当前模式
    public static final String SING_ACTION_10 = "getSingMode";

    //注册唱歌状态事件
    public static final String SING_ACTION_11 = "registerSingStateEvent";

    //取消注册唱歌状态事件
    public static final String SING_ACTION_12 = "unregisterSingStateEvent";

    /**
     * Log tag passed to WebLog; in this class only the JSON conversion failure path inside the
     * callbacks logs with it.
     */
    private static final String TAG = "sing";

    @Override
    @NotNull
    public Set<String> getActionSet() {
        // A new set is built on every call, so a caller that adds or removes names changes only
        // its own copy; onEvent compares against the constants, not against this set.
        Set<String> actionSet = new HashSet<>();
        // Every name added here has a matching branch in onEvent; a name added here without a
        // branch would reach only super.onEvent.
        actionSet.add(SING_ACTION_1);
        actionSet.add(SING_ACTION_2);
        actionSet.add(SING_ACTION_3);
        actionSet.add(SING_ACTION_4);
        actionSet.add(SING_ACTION_5);
        actionSet.add(SING_ACTION_6);
        actionSet.add(SING_ACTION_7);
        actionSet.add(SING_ACTION_8);
        actionSet.add(SING_ACTION_9);
        actionSet.add(SING_ACTION_10);
        actionSet.add(SING_ACTION_11);
        actionSet.add(SING_ACTION_12);
        // The twelve constants are distinct strings, so the returned set has twelve entries; two
        // equal names would collapse into one entry.
        return actionSet;
    }

    /**
     * For a matched action this returns whatever the proxy's doAction method returns; the reply to
     * the web side is not sent here but from the ProxyCallback, whenever the proxy invokes it.
     */
    @Override
    public boolean onEvent(@NotNull String action, @NotNull String params, BridgeCallback bridgeCallback) {

        // Branches are tested top to bottom and each one returns, so at most one runs per call;
        // writing constant.equals(action) keeps the test from throwing even if a null action
        // slipped past the @NotNull annotation.
        if (SING_ACTION_1.equals(action)){
            // Parsing sits outside the try blocks below, so a JsonSyntaxException from malformed
            // params leaves onEvent as an exception instead of becoming a -60 reply.
            SongDownloadReq req = getGson().fromJson(params, SongDownloadReq.class);
            // BridgeAction bundles the bridge context, the action name, the parsed request and the
            // reply callback, so the proxy receives the request and its way back to the page as
            // one object.
            BridgeAction<SongDownloadReq, SongDownloadRsp> songDownloadRspBridgeAction =
                    new BridgeAction<>(getBridgeContext(), action, req, new ProxyCallback<SongDownloadRsp>() {
                        // Called by the proxy with its result. The anonymous class captures req,
                        // so req.callback still names the right web-side handler no matter how
                        // long after onEvent returned the call comes.
                        @Override
                        public void callback(SongDownloadRsp rspData) {
                            try {
                                // Serializing to a string and parsing back as JsonObject turns the
                                // typed response into a tree that can be nested under data rather
                                // than embedded as an escaped string. For a null rspData, toJson
                                // yields "null", fromJson returns null, and JsonObject.add stores
                                // JsonNull, so the page receives {"code":0,"data":null}.
                                String jsonData = getGson().toJson(rspData);
                                JsonObject jsonElement = getGson().fromJson(jsonData, JsonObject.class);

                                // A fresh envelope is built for each reply, so no JsonObject is
                                // reused between calls or between actions.
                                JsonObject retJsonObj = new JsonObject();
                                // Code 0 marks success for every action in this plugin; a response
                                // serializing to {"progress":50} would go out as
                                // {"code":0,"data":{"progress":50}}.
                                retJsonObj.addProperty("code",0L);
                                retJsonObj.add("data", jsonElement);
                                // req.callback is the callback id taken from params;
                                // bridgeCallback uses it to pick which web-side handler receives
                                // the string.
                                bridgeCallback.callback(req.callback, retJsonObj.toString());
                            } catch (Exception e) {
                                // Any exception thrown by the two conversions or by building the
                                // envelope lands here, including a response that does not
                                // serialize to a JSON object, so the same callback id still gets
                                // an answer.
                                WebLog.e(TAG, "onEvent: err", e);
                                JsonObject errRetObj = new JsonObject();
                                // -60 marks a local conversion failure and keeps it apart from -1,
                                // the code used when the proxy itself reports an error.
                                errRetObj.addProperty("code", -60L);
                                errRetObj.addProperty("msg", "webbridge json transform err");
                                bridgeCallback.callback(req.callback, errRetObj.toString());
                            }
                        }

                        // The proxy's code argument is not forwarded: every proxy failure reaches
                        // the page as code -1, with message as the only detail.
                        @Override
                        public void callbackErr(int code, String message) {
                            JsonObject errRetObj = new JsonObject();
                            errRetObj.addProperty("code", -1L);
                            // addProperty with a null message stores JsonNull, so such a failure
                            // reads {"code":-1,"msg":null}.
                            errRetObj.addProperty("msg", message);
                            bridgeCallback.callback(req.callback, errRetObj.toString());
                        }
                    });
            // Passes the action to the sing proxy; the boolean it returns becomes onEvent's result
            // unchanged, and nothing is sent to the page at this point.
            return getProxy().getTmeProxyManager().getSProxySing().doActionSongDownload(songDownloadRspBridgeAction);
        }

        // Seek position pairs SongSeekPositionReq with DefaultResponse, so a success reply's data
        // is whatever DefaultResponse serializes to.
        if (SING_ACTION_2.equals(action)){
            // As in every branch, the request object is parsed once and shared by the BridgeAction
            // and by the callback that reads its callback id.
            SongSeekPositionReq req = getGson().fromJson(params, SongSeekPositionReq.class);
            BridgeAction<SongSeekPositionReq, DefaultResponse> songSeekPositionReqBridgeAction = new BridgeAction<>(
                    getBridgeContext(),
                    action,
                    req,
                    new ProxyCallback<DefaultResponse>() {
                        // If the proxy invokes this callback synchronously inside
                        // doActionSongSeekPosition, the reply is posted before onEvent has
                        // returned; the code does not depend on either order.
                        @Override
                        public void callback(DefaultResponse rspData) {
                            try {
                                String jsonData = getGson().toJson(rspData);
                                JsonObject jsonElement = getGson().fromJson(jsonData, JsonObject.class);
                                JsonObject retJsonObj = new JsonObject();
                                retJsonObj.addProperty("code",0L);
                                retJsonObj.add("data", jsonElement);
                                bridgeCallback.callback(req.callback, retJsonObj.toString());
                            } catch (Exception e) {
                                WebLog.e(TAG, "onEvent: err", e);
                                JsonObject errRetObj = new JsonObject();
                                errRetObj.addProperty("code", -60L);
                                errRetObj.addProperty("msg", "webbridge json transform err");
                                bridgeCallback.callback(req.callback, errRetObj.toString());
                            }
                        }

                        @Override
                        public void callbackErr(int code, String message) {
                            JsonObject errRetObj = new JsonObject();
                            errRetObj.addProperty("code", -1L);
                            errRetObj.addProperty("msg", message);
                            bridgeCallback.callback(req.callback, errRetObj.toString());
                        }
                    });

            // Replies from this branch use the same three envelopes as the download branch: 0 with
            // data, -60 on conversion failure, -1 on proxy error.
            return getProxy().getTmeProxyManager().getSProxySing().doActionSongSeekPosition(songSeekPositionReqBridgeAction);
        }

        // Volume update sends its values in SongVolumeUpdateReq; the page gets back only the
        // serialized DefaultResponse under data.
        if (SING_ACTION_3.equals(action)){
            SongVolumeUpdateReq req = getGson().fromJson(params, SongVolumeUpdateReq.class);
            BridgeAction<SongVolumeUpdateReq, DefaultResponse> songVolumeUpdateReqBridgeAction = new BridgeAction<>(getBridgeContext(), action, req, new ProxyCallback<DefaultResponse>() {
                // The callback body differs from the other branches only in its response type; all
                // twelve share the same envelope layout, so a change to the reply format has to be
                // made in every branch.
                @Override
                public void callback(DefaultResponse rspData) {
                    try {
                        String jsonData = getGson().toJson(rspData);
                        JsonObject jsonElement = getGson().fromJson(jsonData, JsonObject.class);
                        //定义回包对象
                        JsonObject retJsonObj = new JsonObject();
                        retJsonObj.addProperty("code",0L);
                        retJsonObj.add("data", jsonElement);
                        // 发送回包
                        bridgeCallback.callback(req.callback, retJsonObj.toString());
                    } catch (Exception e) {
                        WebLog.e(TAG, "onEvent: err", e);
                        JsonObject errRetObj = new JsonObject();
                        errRetObj.addProperty("code", -60L);
                        errRetObj.addProperty("msg", "webbridge json transform err");
                        bridgeCallback.callback(req.callback, errRetObj.toString());
                    }
                }

                @Override
                public void callbackErr(int code, String message) {
                    JsonObject errRetObj = new JsonObject();
                    errRetObj.addProperty("code", -1L);
                    errRetObj.addProperty("msg", message);
                    bridgeCallback.callback(req.callback, errRetObj.toString());
                }
            });
            // Only doActionSongVolumeUpdate sees this action; its return value decides onEvent's
            // result for this name.
            return getProxy().getTmeProxyManager().getSProxySing().doActionSongVolumeUpdate(songVolumeUpdateReqBridgeAction);
        }
        // State update follows the same request/DefaultResponse pattern as seek and volume, with
        // SongStateUpdateReq carrying the new state.
        if (SING_ACTION_4.equals(action)){
            SongStateUpdateReq req = getGson().fromJson(params, SongStateUpdateReq.class);
            BridgeAction<SongStateUpdateReq, DefaultResponse> songStateUpdateReqBridgeAction = new BridgeAction<>(
                    getBridgeContext(),
                    action,
                    req,
                    new ProxyCallback<DefaultResponse>() {
                        @Override
                        public void callback(DefaultResponse rspData) {
                            try {
                                String jsonData = getGson().toJson(rspData);
                                JsonObject jsonElement = getGson().fromJson(jsonData, JsonObject.class);
                                //定义回包对象
                                JsonObject retJsonObj = new JsonObject();
                                retJsonObj.addProperty("code",0L);
                                retJsonObj.add("data", jsonElement);
                                // 发送回包
                                bridgeCallback.callback(req.callback, retJsonObj.toString());
                            } catch (Exception e) {
                                WebLog.e(TAG, "onEvent: err", e);
                                JsonObject errRetObj = new JsonObject();
                                errRetObj.addProperty("code", -60L);
                                errRetObj.addProperty("msg", "webbridge json transform err");
                                bridgeCallback.callback(req.callback, errRetObj.toString());
                            }
                        }

                        @Override
                        public void callbackErr(int code, String message) {
                            JsonObject errRetObj = new JsonObject();
                            errRetObj.addProperty("code", -1L);
                            errRetObj.addProperty("msg", message);
                            bridgeCallback.callback(req.callback, errRetObj.toString());
                        }
                    });
            // The proxy call is the last step of the branch, after the callback exists, so the
            // proxy can answer at once if it chooses.
            return getProxy().getTmeProxyManager().getSProxySing().doActionSongStateUpdate(songStateUpdateReqBridgeAction);
        }

        // Song-state query is, with download, one of the two branches whose request and response
        // are both action-specific types.
        if (SING_ACTION_5.equals(action)){
            GetSongStateReq req = getGson().fromJson(params, GetSongStateReq.class);
            BridgeAction<GetSongStateReq, GetSongStateRsp> getSongStateReqBridgeAction = new BridgeAction<>(
                    getBridgeContext(),
                    action,
                    req,
                    new ProxyCallback<GetSongStateRsp>() {
                        @Override
                        public void callback(GetSongStateRsp rspData) {
                            try {
                                // GetSongStateRsp is serialized through the same Gson instance
                                // used to parse the request, so field naming rules match in both
                                // directions.
                                String jsonData = getGson().toJson(rspData);
                                JsonObject jsonElement = getGson().fromJson(jsonData, JsonObject.class);
                                //定义回包对象
                                JsonObject retJsonObj = new JsonObject();
                                retJsonObj.addProperty("code",0L);
                                retJsonObj.add("data", jsonElement);
                                // 发送回包
                                bridgeCallback.callback(req.callback, retJsonObj.toString());
                            } catch (Exception e) {
                                WebLog.e(TAG, "onEvent: err", e);
                                JsonObject errRetObj = new JsonObject();
                                errRetObj.addProperty("code", -60L);
                                errRetObj.addProperty("msg", "webbridge json transform err");
                                bridgeCallback.callback(req.callback, errRetObj.toString());
                            }
                        }

                        @Override
                        public void callbackErr(int code, String message) {
                            JsonObject errRetObj = new JsonObject();
                            errRetObj.addProperty("code", -1L);
                            errRetObj.addProperty("msg", message);
                            bridgeCallback.callback(req.callback, errRetObj.toString());
                        }
                    });
            // The proxy result boolean is returned as is; the actual song state reaches the page
            // only through the callback above.
            return getProxy().getTmeProxyManager().getSProxySing().doActionGetSongState(getSongStateReqBridgeAction);
        }

        // Role switching parses SwitchRoleReq and expects no data back beyond DefaultResponse.
        if (SING_ACTION_6.equals(action)){
            SwitchRoleReq req = getGson().fromJson(params, SwitchRoleReq.class);
            BridgeAction<SwitchRoleReq, DefaultResponse> switchRoleReqBridgeAction = new BridgeAction<>(
                    getBridgeContext(),
                    action,
                    req,
                    new ProxyCallback<DefaultResponse>() {
                        @Override
                        public void callback(DefaultResponse rspData) {
                            try {
                                String jsonData = getGson().toJson(rspData);
                                JsonObject jsonElement = getGson().fromJson(jsonData, JsonObject.class);
                                //定义回包对象
                                JsonObject retJsonObj = new JsonObject();
                                retJsonObj.addProperty("code",0L);
                                retJsonObj.add("data", jsonElement);
                                // 发送回包
                                bridgeCallback.callback(req.callback, retJsonObj.toString());
                            } catch (Exception e) {
                                WebLog.e(TAG, "onEvent: err", e);
                                JsonObject errRetObj = new JsonObject();
                                errRetObj.addProperty("code", -60L);
                                errRetObj.addProperty("msg", "webbridge json transform err");
                                bridgeCallback.callback(req.callback, errRetObj.toString());
                            }
                        }

                        @Override
                        public void callbackErr(int code, String message) {
                            JsonObject errRetObj = new JsonObject();
                            errRetObj.addProperty("code", -1L);
                            errRetObj.addProperty("msg", message);
                            bridgeCallback.callback(req.callback, errRetObj.toString());
                        }
                    });
            // Hands the role switch to doActionSwitchRole; onEvent returns its answer unchanged.
            return getProxy().getTmeProxyManager().getSProxySing().doActionSwitchRole(switchRoleReqBridgeAction);
        }

        // This branch and those for getPlayTime, getSingMode and unregisterSingStateEvent parse
        // params as DefaultRequest, and the only field this plugin reads from it is callback.
        if (SING_ACTION_7.equals(action)){
            // Gson ignores JSON fields that DefaultRequest has no member for, so extra keys sent
            // by the page are dropped here without error.
            DefaultRequest defaultRequest = getGson().fromJson(params, DefaultRequest.class);
            BridgeAction<DefaultRequest, GetMikeOprSectionTypeRsp> getMikeOprSectionTypeReqBridgeAction = new BridgeAction<>(
                    getBridgeContext(),
                    action,
                    defaultRequest,
                    new ProxyCallback<GetMikeOprSectionTypeRsp>() {
                        @Override
                        public void callback(GetMikeOprSectionTypeRsp rspData) {
                            try {
                                // GetMikeOprSectionTypeRsp is the data payload; its fields appear
                                // under data exactly as Gson serializes them.
                                String jsonData = getGson().toJson(rspData);
                                JsonObject jsonElement = getGson().fromJson(jsonData, JsonObject.class);
                                //定义回包对象
                                JsonObject retJsonObj = new JsonObject();
                                retJsonObj.addProperty("code",0L);
                                retJsonObj.add("data", jsonElement);
                                // 发送回包
                                bridgeCallback.callback(defaultRequest.callback, retJsonObj.toString());
                            } catch (Exception e) {
                                WebLog.e(TAG, "onEvent: err", e);
                                JsonObject errRetObj = new JsonObject();
                                errRetObj.addProperty("code", -60L);
                                errRetObj.addProperty("msg", "webbridge json transform err");
                                bridgeCallback.callback(defaultRequest.callback, errRetObj.toString());
                            }
                        }

                        @Override
                        public void callbackErr(int code, String message) {
                            JsonObject errRetObj = new JsonObject();
                            errRetObj.addProperty("code", -1L);
                            errRetObj.addProperty("msg", message);
                            bridgeCallback.callback(defaultRequest.callback, errRetObj.toString());
                        }
                    });
            // The mike-section query is routed to doActionGetMikeOprSectionType; the section type
            // itself returns only through the callback.
            return getProxy().getTmeProxyManager().getSProxySing().doActionGetMikeOprSectionType(getMikeOprSectionTypeReqBridgeAction);
        }
        // Play-time query: DefaultRequest in, GetPlayTimeRsp out, under the same envelopes as
        // every other branch.
        if (SING_ACTION_8.equals(action)){
            DefaultRequest defaultRequest = getGson().fromJson(params, DefaultRequest.class);
            BridgeAction<DefaultRequest, GetPlayTimeRsp> getPlayTimeRspBridgeAction = new BridgeAction<>(
                    getBridgeContext(),
                    action,
                    defaultRequest,
                    new ProxyCallback<GetPlayTimeRsp>() {
                        @Override
                        public void callback(GetPlayTimeRsp rspData) {
                            try {
                                // A GetPlayTimeRsp holding numeric fields keeps them as JSON
                                // numbers in data because the tree is nested, not stringified.
                                String jsonData = getGson().toJson(rspData);
                                JsonObject jsonElement = getGson().fromJson(jsonData, JsonObject.class);
                                //定义回包对象
                                JsonObject retJsonObj = new JsonObject();
                                retJsonObj.addProperty("code",0L);
                                retJsonObj.add("data", jsonElement);
                                // 发送回包
                                bridgeCallback.callback(defaultRequest.callback, retJsonObj.toString());
                            } catch (Exception e) {
                                WebLog.e(TAG, "onEvent: err", e);
                                JsonObject errRetObj = new JsonObject();
                                errRetObj.addProperty("code", -60L);
                                errRetObj.addProperty("msg", "webbridge json transform err");
                                bridgeCallback.callback(defaultRequest.callback, errRetObj.toString());
                            }
                        }

                        @Override
                        public void callbackErr(int code, String message) {
                            JsonObject errRetObj = new JsonObject();
                            errRetObj.addProperty("code", -1L);
                            errRetObj.addProperty("msg", message);
                            bridgeCallback.callback(defaultRequest.callback, errRetObj.toString());
                        }
                    });

            // Returns the proxy's acceptance boolean; the play time reaches the page later under
            // defaultRequest.callback.
            return getProxy().getTmeProxyManager().getSProxySing().doActionGetPlayTime(getPlayTimeRspBridgeAction);
        }

        // Mute mode parses SetMuteSongReq and replies with DefaultResponse data only.
        if (SING_ACTION_9.equals(action)){
            SetMuteSongReq req = getGson().fromJson(params, SetMuteSongReq.class);
            BridgeAction<SetMuteSongReq, DefaultResponse> setMuteSongReqBridgeAction = new BridgeAction<>(
                    getBridgeContext(),
                    action,
                    req,
                    new ProxyCallback<DefaultResponse>() {
                        @Override
                        public void callback(DefaultResponse rspData) {
                            try {
                                String jsonData = getGson().toJson(rspData);
                                JsonObject jsonElement = getGson().fromJson(jsonData, JsonObject.class);
                                //定义回包对象
                                JsonObject retJsonObj = new JsonObject();
                                retJsonObj.addProperty("code",0L);
                                retJsonObj.add("data", jsonElement);
                                // 发送回包
                                bridgeCallback.callback(req.callback, retJsonObj.toString());
                            } catch (Exception e) {
                                WebLog.e(TAG, "onEvent: err", e);
                                JsonObject errRetObj = new JsonObject();
                                errRetObj.addProperty("code", -60L);
                                errRetObj.addProperty("msg", "webbridge json transform err");
                                bridgeCallback.callback(req.callback, errRetObj.toString());
                            }
                        }

                        @Override
                        public void callbackErr(int code, String message) {
                            JsonObject errRetObj = new JsonObject();
                            errRetObj.addProperty("code", -1L);
                            errRetObj.addProperty("msg", message);
                            bridgeCallback.callback(req.callback, errRetObj.toString());
                        }
                    });
            // The mute request goes only to doActionSetMuteSong; onEvent returns its boolean.
            return getProxy().getTmeProxyManager().getSProxySing().doActionSetMuteSong(setMuteSongReqBridgeAction);
        }
        // Sing-mode query: DefaultRequest in, GetSingModeRsp out.
        if (SING_ACTION_10.equals(action)){
            DefaultRequest defaultRequest = getGson().fromJson(params, DefaultRequest.class);
            BridgeAction<DefaultRequest, GetSingModeRsp> getSingModeRspBridgeAction = new BridgeAction<>(
                    getBridgeContext(),
                    action,
                    defaultRequest,
                    new ProxyCallback<GetSingModeRsp>() {
                        @Override
                        public void callback(GetSingModeRsp rspData) {
                            try {
                                String jsonData = getGson().toJson(rspData);
                                JsonObject jsonElement = getGson().fromJson(jsonData, JsonObject.class);
                                //定义回包对象
                                JsonObject retJsonObj = new JsonObject();
                                retJsonObj.addProperty("code",0L);
                                retJsonObj.add("data", jsonElement);
                                // 发送回包
                                bridgeCallback.callback(defaultRequest.callback, retJsonObj.toString());
                            } catch (Exception e) {
                                WebLog.e(TAG, "onEvent: err", e);
                                JsonObject errRetObj = new JsonObject();
                                errRetObj.addProperty("code", -60L);
                                errRetObj.addProperty("msg", "webbridge json transform err");
                                bridgeCallback.callback(defaultRequest.callback, errRetObj.toString());
                            }
                        }

                        @Override
                        public void callbackErr(int code, String message) {
                            JsonObject errRetObj = new JsonObject();
                            errRetObj.addProperty("code", -1L);
                            errRetObj.addProperty("msg", message);
                            bridgeCallback.callback(defaultRequest.callback, errRetObj.toString());
                        }
                    });
            // The mode value arrives through the callback; the returned boolean is the proxy's
            // answer to the dispatch.
            return getProxy().getTmeProxyManager().getSProxySing().doActionGetSingMode(getSingModeRspBridgeAction);
        }

        // Registration parses TownSingStateChangeReq. The callback posts one envelope per
        // invocation, so each time the proxy calls it the page receives another reply under the
        // same callback id.
        if (SING_ACTION_11.equals(action)){
            TownSingStateChangeReq townSingStateReq = getGson().fromJson(params, TownSingStateChangeReq.class);
            BridgeAction<TownSingStateChangeReq, DefaultResponse> townSingStateReqBridgeAction = new BridgeAction<>(
                    getBridgeContext(),
                    action,
                    townSingStateReq,
                    new ProxyCallback<DefaultResponse>() {
                        @Override
                        public void callback(DefaultResponse rspData) {
                            try {
                                String jsonData = getGson().toJson(rspData);
                                JsonObject jsonElement = getGson().fromJson(jsonData, JsonObject.class);
                                //定义回包对象
                                JsonObject retJsonObj = new JsonObject();
                                retJsonObj.addProperty("code",0L);
                                retJsonObj.add("data", jsonElement);
                                // 发送回包
                                bridgeCallback.callback(townSingStateReq.callback, retJsonObj.toString());
                            } catch (Exception e) {
                                WebLog.e(TAG, "onEvent: err", e);
                                JsonObject errRetObj = new JsonObject();
                                errRetObj.addProperty("code", -60L);
                                errRetObj.addProperty("msg", "webbridge json transform err");
                                bridgeCallback.callback(townSingStateReq.callback, errRetObj.toString());
                            }
                        }

                        @Override
                        public void callbackErr(int code, String message) {
                            JsonObject errRetObj = new JsonObject();
                            errRetObj.addProperty("code", -1L);
                            errRetObj.addProperty("msg", message);
                            bridgeCallback.callback(townSingStateReq.callback, errRetObj.toString());
                        }
                    });
            // Registration goes to doActionRegisterSingStateEvent; onEvent returns its boolean.
            return getProxy().getTmeProxyManager().getSProxySing().doActionRegisterSingStateEvent(townSingStateReqBridgeAction);
        }

        // Unregistration takes a DefaultRequest rather than TownSingStateChangeReq, so from params
        // this plugin passes on only the callback id and what DefaultRequest holds.
        if (SING_ACTION_12.equals(action)){
            DefaultRequest defaultRequest = getGson().fromJson(params, DefaultRequest.class);
            BridgeAction<DefaultRequest, DefaultResponse> singStateChangeReqBridgeAction = new BridgeAction<>(
                    getBridgeContext(),
                    action,
                    defaultRequest,
                    new ProxyCallback<DefaultResponse>() {
                        @Override
                        public void callback(DefaultResponse rspData) {
                            try {
                                String jsonData = getGson().toJson(rspData);
                                JsonObject jsonElement = getGson().fromJson(jsonData, JsonObject.class);
                                //定义回包对象
                                JsonObject retJsonObj = new JsonObject();
                                retJsonObj.addProperty("code",0L);
                                retJsonObj.add("data", jsonElement);
                                // 发送回包
                                bridgeCallback.callback(defaultRequest.callback, retJsonObj.toString());
                            } catch (Exception e) {
                                WebLog.e(TAG, "onEvent: err", e);
                                JsonObject errRetObj = new JsonObject();
                                errRetObj.addProperty("code", -60L);
                                errRetObj.addProperty("msg", "webbridge json transform err");
                                bridgeCallback.callback(defaultRequest.callback, errRetObj.toString());
                            }
                        }

                        @Override
                        public void callbackErr(int code, String message) {
                            JsonObject errRetObj = new JsonObject();
                            errRetObj.addProperty("code", -1L);
                            errRetObj.addProperty("msg", message);
                            bridgeCallback.callback(defaultRequest.callback, errRetObj.toString());
                        }
                    });
            // Unregistration goes to doActionUnregisterSingStateEvent, and its boolean becomes the
            // result.
            return getProxy().getTmeProxyManager().getSProxySing().doActionUnregisterSingStateEvent(singStateChangeReqBridgeAction);
        }
        // Names without a branch defer to WebBridgePlugin.onEvent, and its result is returned as
        // is.
        return super.onEvent(action, params, bridgeCallback);
    }
}
