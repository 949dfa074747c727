/*
 * Bridges web-page calls for a live-room interactive game to a native proxy: the page names one of
 * nineteen action strings and sends a JSON payload. onEvent matches the action and uses Gson to
 * turn the payload into a request object. It wraps that request, the bridge context and a reply
 * handler in a BridgeAction and passes it to the matching doAction method on the
 * live-interact-game proxy, reached through getProxy(). The proxy's boolean is returned at once.
 * The answer to the page comes through the reply handler, which wraps the proxy's response or
 * error in a JSON envelope and sends it to the id in the request's callback field. Actions outside
 * the nineteen go to the base plugin's onEvent.
 */
package com.lordaren.lib_webbridge.api.tme.webcontain;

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
 * Holds no instance fields, only static constants. Each onEvent call builds its own request,
 * BridgeAction and reply handler, so two calls share nothing defined here.
 */
public class LiveInteractGamePlugin extends WebBridgePlugin {

    /**
     * Log tag used only in the catch blocks, when a proxy response cannot be turned into the JSON
     * reply.
     */
    private static final String TAG = "LiveInteractGame";
    /**
     * The string values, not the constant names, are what the page sends as the action and what
     * getActionSet reports. Changing a value breaks any page that still sends the old string. The
     * numbering matches the order of the branches in onEvent.
     */
    public static final String LIVEINTERACTGAME_ACTION_1 = "loadLiveInteractGameProgress";//加载进度
    public static final String LIVEINTERACTGAME_ACTION_2 = "closeLiveInteractGame";//关闭互动游戏
    public static final String LIVEINTERACTGAME_ACTION_3 = "switchLiveInteractGameDisplayMode";//切换小窗与全屏模式
    /**
     * The page must send this exact spelling. It is parsed as SwichGiftEffectsReq and reaches
     * doActionSwichGiftEffects.
     */
    public static final String LIVEINTERACTGAME_ACTION_4 = "swichGiftEffects";//开启或关闭礼物动效
    /**
     * Unlike actions 1 to 4, its reply data is a GetWindowModeRsp rather than a DefaultResponse.
     */
    public static final String LIVEINTERACTGAME_ACTION_5 = "getLiveInteractGameDisplayMode";//获取小窗游戏或者全屏模式
    public static final String LIVEINTERACTGAME_ACTION_6 = "updateInteractGameWebViewHeight";//更新互动游戏H5高度
    public static final String LIVEINTERACTGAME_ACTION_7 = "updateVideoFrame";//更新视频画面
    public static final String LIVEINTERACTGAME_ACTION_8 = "roomMsgSetLiveShowInteractGame";//直播间内互动游戏标签已展示
    /**
     * Its reply data is a GetGameEncryptionUidRsp, nested under data like every other response.
     */
    public static final String LIVEINTERACTGAME_ACTION_9 = "getGameEncryptionUid";//游戏加密id
    public static final String LIVEINTERACTGAME_ACTION_10 = "enableVoiceRecognize";//语音识别
    /**
     * Parsed as SetLiveRoomSlideReq and passed to doActionSetLiveRoomSlide. The reply data is a
     * DefaultResponse.
     */
    public static final String LIVEINTERACTGAME_ACTION_11 = "setLiveRoomSlide";
    /**
     * Actions 12 to 19 come in register and unregister pairs. Each register action parses a
     * specific request type, with 16 and 18 sharing NotifyCommentMsgEventReq. Each unregister
     * action parses a DefaultRequest.
     */
    public static final String LIVEINTERACTGAME_ACTION_12 = "registerliveInteractGameWindowChange";//窗口变化
    public static final String LIVEINTERACTGAME_ACTION_13 = "unregisterliveInteractGameWindowChange";
    public static final String LIVEINTERACTGAME_ACTION_14 = "registerliveClose";//关闭直播间
    public static final String LIVEINTERACTGAME_ACTION_15 = "unregisterliveClose";
    public static final String LIVEINTERACTGAME_ACTION_16 = "registernotifyGameCommentMsgEvent";//通知评论消息
    public static final String LIVEINTERACTGAME_ACTION_17 = "unregisternotifyGameCommentMsgEvent";
    public static final String LIVEINTERACTGAME_ACTION_18 = "registernotifyVoiceRecognizeEvent";//语音识别事件
    public static final String LIVEINTERACTGAME_ACTION_19 = "unregisternotifyVoiceRecognizeEvent";

    //供H5调用底层接口的封装
    @Override
    @NotNull
    public Set<String> getActionSet() {
        // A new HashSet is built on every call, so a caller may change it without affecting later
        // calls, and its iteration order is unspecified. Adding an action needs a constant, an
        // entry here and a branch in onEvent. A listed action that has no branch falls through to
        // super.onEvent.
        Set<String> actionSet = new HashSet<>();
        actionSet.add(LIVEINTERACTGAME_ACTION_1);
        actionSet.add(LIVEINTERACTGAME_ACTION_2);
        actionSet.add(LIVEINTERACTGAME_ACTION_3);
        actionSet.add(LIVEINTERACTGAME_ACTION_4);
        actionSet.add(LIVEINTERACTGAME_ACTION_5);
        actionSet.add(LIVEINTERACTGAME_ACTION_6);
        actionSet.add(LIVEINTERACTGAME_ACTION_7);
        actionSet.add(LIVEINTERACTGAME_ACTION_8);
        actionSet.add(LIVEINTERACTGAME_ACTION_9);
        actionSet.add(LIVEINTERACTGAME_ACTION_10);
        actionSet.add(LIVEINTERACTGAME_ACTION_11);
        actionSet.add(LIVEINTERACTGAME_ACTION_12);
        actionSet.add(LIVEINTERACTGAME_ACTION_13);
        actionSet.add(LIVEINTERACTGAME_ACTION_14);
        actionSet.add(LIVEINTERACTGAME_ACTION_15);
        actionSet.add(LIVEINTERACTGAME_ACTION_16);
        actionSet.add(LIVEINTERACTGAME_ACTION_17);
        actionSet.add(LIVEINTERACTGAME_ACTION_18);
        actionSet.add(LIVEINTERACTGAME_ACTION_19);
        return actionSet;
    }

    /**
     * Compares action against the nineteen constants with equals, top to bottom. The matching
     * branch returns the proxy's boolean straight away, and the page's reply comes only through
     * the handler built in that branch. json must fit the branch's request type: Gson throws on
     * malformed JSON, which leaves this method before any proxy call is made.
     */
    @Override
    public boolean onEvent(@NotNull String action, @NotNull String json, BridgeCallback callback) {
        boolean handled = true;
        // 直播互动游戏
        if(LIVEINTERACTGAME_ACTION_1.equals(action))
        {
            // Gson fills LoadLiveInteractGameProgressReq from the payload's matching fields and
            // ignores fields the class does not declare. Its callback field is read by both reply
            // paths below to address the answer.
            LoadLiveInteractGameProgressReq request = getGson().fromJson(json, LoadLiveInteractGameProgressReq.class);
            // BridgeAction is used as a raw type. The ProxyCallback type argument (DefaultResponse
            // here) fixes which response class the proxy must deliver. The anonymous handler
            // captures request and callback, the two values it needs to address the reply.
            BridgeAction bridgeAction = new BridgeAction<>(getBridgeContext(), action, request, new ProxyCallback<DefaultResponse>() {
            @Override
            public void callback(DefaultResponse defaultResponse) {
                // The response is written to a JSON string and parsed back as a JsonObject so it
                // can be nested as a tree under data. For example, a response Gson writes as {}
                // gives the page {"code":0,"data":{}}.
                try {
                    String responseJson = getGson().toJson(defaultResponse);
                    JsonObject responseObject = getGson().fromJson(responseJson,JsonObject.class);
                    JsonObject object = new JsonObject();
                    object.addProperty("code",0);//客户端直接返回0
                    object.add("data", responseObject);
                    callback.callback(request.callback, object.toString());
                } catch (Exception e) {
                    WebLog.e(TAG, "onEvent: err", e);
                    JsonObject object = new JsonObject();
                    // -60 marks a local conversion failure, kept apart from -1, which callbackErr
                    // uses when the proxy itself reports an error.
                    object.addProperty("code", -60);//错误码类型转换出错
                    object.addProperty("msg", "webbridge json transform err");//出错信息
                    callback.callback(request.callback, object.toString());
                }
            }

            // Called by the proxy instead of callback when the action fails. The envelope has the
            // same code-and-msg shape as the -60 case, with the proxy's errmsg as msg.
            @Override
            public void callbackErr(int errcode, String errmsg) {
                    JsonObject object = new JsonObject();
                    object.addProperty("code", -1);//未知错误
                    object.addProperty("msg", errmsg);//错误信息
                    callback.callback(request.callback, object.toString());
                }
            });
            // The proxy is looked up through the manager on every call. Its boolean becomes
            // onEvent's return value, while anything meant for the page goes only through the
            // handler above.
            boolean ret = getProxy().getTmeProxyManager().getSProxyLiveInteractGame().doActionLoadLiveInteractGameProgress(bridgeAction);
            return ret;
        }
        if(LIVEINTERACTGAME_ACTION_2.equals(action))
        {
             // The payload is read as the shared DefaultRequest from the common package, so only
             // the fields that type declares reach the proxy.
             DefaultRequest request = getGson().fromJson(json, DefaultRequest.class);
            // Reply handling matches action 1: DefaultResponse data under code 0, -60 if
            // conversion fails, -1 with the proxy's message on error.
            BridgeAction bridgeAction = new BridgeAction<>(getBridgeContext(), action, request, new ProxyCallback<DefaultResponse>() {
            @Override
            public void callback(DefaultResponse defaultResponse) {
                try {
                    String responseJson = getGson().toJson(defaultResponse);
                    JsonObject responseObject = getGson().fromJson(responseJson,JsonObject.class);
                    JsonObject object = new JsonObject();
                    object.addProperty("code",0);//客户端直接返回0
                    object.add("data", responseObject);
                    callback.callback(request.callback, object.toString());
                } catch (Exception e) {
                    WebLog.e(TAG, "onEvent: err", e);
                    JsonObject object = new JsonObject();
                    object.addProperty("code", -60);//错误码类型转换出错
                    object.addProperty("msg", "webbridge json transform err");//出错信息
                    callback.callback(request.callback, object.toString());
                }
            }

            @Override
            public void callbackErr(int errcode, String errmsg) {
                    JsonObject object = new JsonObject();
                    object.addProperty("code", -1);//未知错误
                    object.addProperty("msg", errmsg);//错误信息
                    callback.callback(request.callback, object.toString());
                }
            });
            // Passed to doActionCloseLiveInteractGame, and its boolean is returned unchanged.
            boolean ret = getProxy().getTmeProxyManager().getSProxyLiveInteractGame().doActionCloseLiveInteractGame(bridgeAction);
            return ret;
        }
        if(LIVEINTERACTGAME_ACTION_3.equals(action))
        {
            // The payload becomes SwitchLiveInteractGameDisplayModeReq. Any JSON fields the class
            // does not declare are dropped by Gson before the proxy sees the request.
            SwitchLiveInteractGameDisplayModeReq request = getGson().fromJson(json, SwitchLiveInteractGameDisplayModeReq.class);
            // The reply still carries a plain DefaultResponse under data. The page learns the
            // current mode through action 5, not from this reply.
            BridgeAction bridgeAction = new BridgeAction<>(getBridgeContext(), action, request, new ProxyCallback<DefaultResponse>() {
            @Override
            public void callback(DefaultResponse defaultResponse) {
                try {
                    String responseJson = getGson().toJson(defaultResponse);
                    JsonObject responseObject = getGson().fromJson(responseJson,JsonObject.class);
                    JsonObject object = new JsonObject();
                    object.addProperty("code",0);//客户端直接返回0
                    object.add("data", responseObject);
                    callback.callback(request.callback, object.toString());
                } catch (Exception e) {
                    WebLog.e(TAG, "onEvent: err", e);
                    JsonObject object = new JsonObject();
                    object.addProperty("code", -60);//错误码类型转换出错
                    object.addProperty("msg", "webbridge json transform err");//出错信息
                    callback.callback(request.callback, object.toString());
                }
            }

            @Override
            public void callbackErr(int errcode, String errmsg) {
                    JsonObject object = new JsonObject();
                    object.addProperty("code", -1);//未知错误
                    object.addProperty("msg", errmsg);//错误信息
                    callback.callback(request.callback, object.toString());
                }
            });
            // Routed to doActionSwitchLiveInteractGameDisplayMode.
            boolean ret = getProxy().getTmeProxyManager().getSProxyLiveInteractGame().doActionSwitchLiveInteractGameDisplayMode(bridgeAction);
            return ret;
        }
        if(LIVEINTERACTGAME_ACTION_4.equals(action))
        {
            // Parsed into SwichGiftEffectsReq, using the same spelling as the action string and
            // the proxy method.
            SwichGiftEffectsReq request = getGson().fromJson(json, SwichGiftEffectsReq.class);
            // Same envelope rules as the branches above. The handler refers to this branch's own
            // request, so the reply goes to the id the gift-effects call supplied.
            BridgeAction bridgeAction = new BridgeAction<>(getBridgeContext(), action, request, new ProxyCallback<DefaultResponse>() {
            @Override
            public void callback(DefaultResponse defaultResponse) {
                try {
                    String responseJson = getGson().toJson(defaultResponse);
                    JsonObject responseObject = getGson().fromJson(responseJson,JsonObject.class);
                    JsonObject object = new JsonObject();
                    object.addProperty("code",0);//客户端直接返回0
                    object.add("data", responseObject);
                    callback.callback(request.callback, object.toString());
                } catch (Exception e) {
                    WebLog.e(TAG, "onEvent: err", e);
                    JsonObject object = new JsonObject();
                    object.addProperty("code", -60);//错误码类型转换出错
                    object.addProperty("msg", "webbridge json transform err");//出错信息
                    callback.callback(request.callback, object.toString());
                }
            }

            @Override
            public void callbackErr(int errcode, String errmsg) {
                    JsonObject object = new JsonObject();
                    object.addProperty("code", -1);//未知错误
                    object.addProperty("msg", errmsg);//错误信息
                    callback.callback(request.callback, object.toString());
                }
            });
            // Routed to doActionSwichGiftEffects. Its boolean becomes onEvent's result.
            boolean ret = getProxy().getTmeProxyManager().getSProxyLiveInteractGame().doActionSwichGiftEffects(bridgeAction);
            return ret;
        }
        if(LIVEINTERACTGAME_ACTION_5.equals(action))
        {
             // A query with no fields of its own beyond what DefaultRequest declares.
             DefaultRequest request = getGson().fromJson(json, DefaultRequest.class);
            // The handler is typed to GetWindowModeRsp, so the proxy must deliver that class. The
            // data object is whatever Gson writes for it.
            BridgeAction bridgeAction = new BridgeAction<>(getBridgeContext(), action, request, new ProxyCallback<GetWindowModeRsp>() {
            @Override
            public void callback(GetWindowModeRsp defaultResponse) {
                try {
                    String responseJson = getGson().toJson(defaultResponse);
                    JsonObject responseObject = getGson().fromJson(responseJson,JsonObject.class);
                    JsonObject object = new JsonObject();
                    object.addProperty("code",0);//客户端直接返回0
                    object.add("data", responseObject);
                    callback.callback(request.callback, object.toString());
                } catch (Exception e) {
                    WebLog.e(TAG, "onEvent: err", e);
                    JsonObject object = new JsonObject();
                    object.addProperty("code", -60);//错误码类型转换出错
                    object.addProperty("msg", "webbridge json transform err");//出错信息
                    callback.callback(request.callback, object.toString());
                }
            }

            @Override
            public void callbackErr(int errcode, String errmsg) {
                    JsonObject object = new JsonObject();
                    object.addProperty("code", -1);//未知错误
                    object.addProperty("msg", errmsg);//错误信息
                    callback.callback(request.callback, object.toString());
                }
            });
            // Routed to doActionGetLiveInteractGameDisplayMode.
            boolean ret = getProxy().getTmeProxyManager().getSProxyLiveInteractGame().doActionGetLiveInteractGameDisplayMode(bridgeAction);
            return ret;
        }
        if(LIVEINTERACTGAME_ACTION_6.equals(action))
        {
            // UpdateInteractGameWebViewHeightReq carries the page's payload for the height update.
            // Only fields that class declares survive parsing.
            UpdateInteractGameWebViewHeightReq request = getGson().fromJson(json, UpdateInteractGameWebViewHeightReq.class);
            BridgeAction bridgeAction = new BridgeAction<>(getBridgeContext(), action, request, new ProxyCallback<DefaultResponse>() {
            @Override
            public void callback(DefaultResponse defaultResponse) {
                try {
                    String responseJson = getGson().toJson(defaultResponse);
                    JsonObject responseObject = getGson().fromJson(responseJson,JsonObject.class);
                    JsonObject object = new JsonObject();
                    object.addProperty("code",0);//客户端直接返回0
                    object.add("data", responseObject);
                    callback.callback(request.callback, object.toString());
                } catch (Exception e) {
                    WebLog.e(TAG, "onEvent: err", e);
                    JsonObject object = new JsonObject();
                    object.addProperty("code", -60);//错误码类型转换出错
                    object.addProperty("msg", "webbridge json transform err");//出错信息
                    callback.callback(request.callback, object.toString());
                }
            }

            @Override
            public void callbackErr(int errcode, String errmsg) {
                    JsonObject object = new JsonObject();
                    object.addProperty("code", -1);//未知错误
                    object.addProperty("msg", errmsg);//错误信息
                    callback.callback(request.callback, object.toString());
                }
            });
            // Routed to doActionUpdateInteractGameWebViewHeight. The reply data is a
            // DefaultResponse.
            boolean ret = getProxy().getTmeProxyManager().getSProxyLiveInteractGame().doActionUpdateInteractGameWebViewHeight(bridgeAction);
            return ret;
        }
        if(LIVEINTERACTGAME_ACTION_7.equals(action))
        {
            // Parsed into UpdateVideoFrameReq before any native code runs. A payload that is not
            // valid JSON throws here, and no reply is ever sent.
            UpdateVideoFrameReq request = getGson().fromJson(json, UpdateVideoFrameReq.class);
            BridgeAction bridgeAction = new BridgeAction<>(getBridgeContext(), action, request, new ProxyCallback<DefaultResponse>() {
            @Override
            public void callback(DefaultResponse defaultResponse) {
                try {
                    String responseJson = getGson().toJson(defaultResponse);
                    JsonObject responseObject = getGson().fromJson(responseJson,JsonObject.class);
                    JsonObject object = new JsonObject();
                    object.addProperty("code",0);//客户端直接返回0
                    object.add("data", responseObject);
                    callback.callback(request.callback, object.toString());
                } catch (Exception e) {
                    WebLog.e(TAG, "onEvent: err", e);
                    JsonObject object = new JsonObject();
                    object.addProperty("code", -60);//错误码类型转换出错
                    object.addProperty("msg", "webbridge json transform err");//出错信息
                    callback.callback(request.callback, object.toString());
                }
            }

            @Override
            public void callbackErr(int errcode, String errmsg) {
                    JsonObject object = new JsonObject();
                    object.addProperty("code", -1);//未知错误
                    object.addProperty("msg", errmsg);//错误信息
                    callback.callback(request.callback, object.toString());
                }
            });
            // Routed to doActionUpdateVideoFrame.
            boolean ret = getProxy().getTmeProxyManager().getSProxyLiveInteractGame().doActionUpdateVideoFrame(bridgeAction);
            return ret;
        }
        if(LIVEINTERACTGAME_ACTION_8.equals(action))
        {
            // RoomMsgSetLiveShowInteractGameReq holds the payload for marking the in-room game
            // label as shown.
            RoomMsgSetLiveShowInteractGameReq request = getGson().fromJson(json, RoomMsgSetLiveShowInteractGameReq.class);
            // The handler expects a RoomMsgSetLiveShowInteractGameRsp, which is serialized whole
            // under data when the call succeeds.
            BridgeAction bridgeAction = new BridgeAction<>(getBridgeContext(), action, request, new ProxyCallback<RoomMsgSetLiveShowInteractGameRsp>() {
            @Override
            public void callback(RoomMsgSetLiveShowInteractGameRsp defaultResponse) {
                try {
                    String responseJson = getGson().toJson(defaultResponse);
                    JsonObject responseObject = getGson().fromJson(responseJson,JsonObject.class);
                    JsonObject object = new JsonObject();
                    object.addProperty("code",0);//客户端直接返回0
                    object.add("data", responseObject);
                    callback.callback(request.callback, object.toString());
                } catch (Exception e) {
                    WebLog.e(TAG, "onEvent: err", e);
                    JsonObject object = new JsonObject();
                    object.addProperty("code", -60);//错误码类型转换出错
                    object.addProperty("msg", "webbridge json transform err");//出错信息
                    callback.callback(request.callback, object.toString());
                }
            }

            @Override
            public void callbackErr(int errcode, String errmsg) {
                    JsonObject object = new JsonObject();
                    object.addProperty("code", -1);//未知错误
                    object.addProperty("msg", errmsg);//错误信息
                    callback.callback(request.callback, object.toString());
                }
            });
            // Routed to doActionRoomMsgSetLiveShowInteractGame.
            boolean ret = getProxy().getTmeProxyManager().getSProxyLiveInteractGame().doActionRoomMsgSetLiveShowInteractGame(bridgeAction);
            return ret;
        }
        if(LIVEINTERACTGAME_ACTION_9.equals(action))
        {
            // GetGameEncryptionUidReq is the parsed payload. The value the page wants comes back
            // only inside the reply data, not through onEvent's return value.
            GetGameEncryptionUidReq request = getGson().fromJson(json, GetGameEncryptionUidReq.class);
            // Typed to GetGameEncryptionUidRsp. Every field Gson writes for that object appears
            // inside data.
            BridgeAction bridgeAction = new BridgeAction<>(getBridgeContext(), action, request, new ProxyCallback<GetGameEncryptionUidRsp>() {
            @Override
            public void callback(GetGameEncryptionUidRsp defaultResponse) {
                try {
                    String responseJson = getGson().toJson(defaultResponse);
                    JsonObject responseObject = getGson().fromJson(responseJson,JsonObject.class);
                    JsonObject object = new JsonObject();
                    object.addProperty("code",0);//客户端直接返回0
                    object.add("data", responseObject);
                    callback.callback(request.callback, object.toString());
                } catch (Exception e) {
                    WebLog.e(TAG, "onEvent: err", e);
                    JsonObject object = new JsonObject();
                    object.addProperty("code", -60);//错误码类型转换出错
                    object.addProperty("msg", "webbridge json transform err");//出错信息
                    callback.callback(request.callback, object.toString());
                }
            }

            @Override
            public void callbackErr(int errcode, String errmsg) {
                    JsonObject object = new JsonObject();
                    object.addProperty("code", -1);//未知错误
                    object.addProperty("msg", errmsg);//错误信息
                    callback.callback(request.callback, object.toString());
                }
            });
            // Routed to doActionGetGameEncryptionUid.
            boolean ret = getProxy().getTmeProxyManager().getSProxyLiveInteractGame().doActionGetGameEncryptionUid(bridgeAction);
            return ret;
        }
        if(LIVEINTERACTGAME_ACTION_10.equals(action))
        {
            // EnableVoiceRecognizeReq carries the page's voice-recognition request.
            EnableVoiceRecognizeReq request = getGson().fromJson(json, EnableVoiceRecognizeReq.class);
            // The response class here is EnableVoiceRecognizeRes, and it is nested under data the
            // same way as the other response types.
            BridgeAction bridgeAction = new BridgeAction<>(getBridgeContext(), action, request, new ProxyCallback<EnableVoiceRecognizeRes>() {
            @Override
            public void callback(EnableVoiceRecognizeRes defaultResponse) {
                try {
                    String responseJson = getGson().toJson(defaultResponse);
                    JsonObject responseObject = getGson().fromJson(responseJson,JsonObject.class);
                    JsonObject object = new JsonObject();
                    object.addProperty("code",0);//客户端直接返回0
                    object.add("data", responseObject);
                    callback.callback(request.callback, object.toString());
                } catch (Exception e) {
                    WebLog.e(TAG, "onEvent: err", e);
                    JsonObject object = new JsonObject();
                    object.addProperty("code", -60);//错误码类型转换出错
                    object.addProperty("msg", "webbridge json transform err");//出错信息
                    callback.callback(request.callback, object.toString());
                }
            }

            @Override
            public void callbackErr(int errcode, String errmsg) {
                    JsonObject object = new JsonObject();
                    object.addProperty("code", -1);//未知错误
                    object.addProperty("msg", errmsg);//错误信息
                    callback.callback(request.callback, object.toString());
                }
            });
            // Routed to doActionEnableVoiceRecognize.
            boolean ret = getProxy().getTmeProxyManager().getSProxyLiveInteractGame().doActionEnableVoiceRecognize(bridgeAction);
            return ret;
        }
        if(LIVEINTERACTGAME_ACTION_11.equals(action))
        {
            // SetLiveRoomSlideReq is the parsed payload for action 11.
            SetLiveRoomSlideReq request = getGson().fromJson(json, SetLiveRoomSlideReq.class);
            BridgeAction bridgeAction = new BridgeAction<>(getBridgeContext(), action, request, new ProxyCallback<DefaultResponse>() {
            @Override
            public void callback(DefaultResponse defaultResponse) {
                try {
                    String responseJson = getGson().toJson(defaultResponse);
                    JsonObject responseObject = getGson().fromJson(responseJson,JsonObject.class);
                    JsonObject object = new JsonObject();
                    object.addProperty("code",0);//客户端直接返回0
                    object.add("data", responseObject);
                    callback.callback(request.callback, object.toString());
                } catch (Exception e) {
                    WebLog.e(TAG, "onEvent: err", e);
                    JsonObject object = new JsonObject();
                    object.addProperty("code", -60);//错误码类型转换出错
                    object.addProperty("msg", "webbridge json transform err");//出错信息
                    callback.callback(request.callback, object.toString());
                }
            }

            @Override
            public void callbackErr(int errcode, String errmsg) {
                    JsonObject object = new JsonObject();
                    object.addProperty("code", -1);//未知错误
                    object.addProperty("msg", errmsg);//错误信息
                    callback.callback(request.callback, object.toString());
                }
            });
            // Routed to doActionSetLiveRoomSlide. The reply data is a DefaultResponse.
            boolean ret = getProxy().getTmeProxyManager().getSProxyLiveInteractGame().doActionSetLiveRoomSlide(bridgeAction);
            return ret;
        }
        if(LIVEINTERACTGAME_ACTION_12.equals(action))
        {
            // Register call for window changes. The payload becomes
            // LiveInteractGameWindowChangeReq, the only request type parsed by this branch.
            LiveInteractGameWindowChangeReq request = getGson().fromJson(json, LiveInteractGameWindowChangeReq.class);
            // This handler answers the register call itself with a DefaultResponse under code 0.
            BridgeAction bridgeAction = new BridgeAction<>(getBridgeContext(), action, request, new ProxyCallback<DefaultResponse>() {
            @Override
            public void callback(DefaultResponse defaultResponse) {
                try {
                    String responseJson = getGson().toJson(defaultResponse);
                    JsonObject responseObject = getGson().fromJson(responseJson,JsonObject.class);
                    JsonObject object = new JsonObject();
                    object.addProperty("code",0);//客户端直接返回0
                    object.add("data", responseObject);
                    callback.callback(request.callback, object.toString());
                } catch (Exception e) {
                    WebLog.e(TAG, "onEvent: err", e);
                    JsonObject object = new JsonObject();
                    object.addProperty("code", -60);//错误码类型转换出错
                    object.addProperty("msg", "webbridge json transform err");//出错信息
                    callback.callback(request.callback, object.toString());
                }
            }

            @Override
            public void callbackErr(int errcode, String errmsg) {
                    JsonObject object = new JsonObject();
                    object.addProperty("code", -1);//未知错误
                    object.addProperty("msg", errmsg);//错误信息
                    callback.callback(request.callback, object.toString());
                }
            });
            // Routed to doActionRegisterliveInteractGameWindowChange.
            boolean ret = getProxy().getTmeProxyManager().getSProxyLiveInteractGame().doActionRegisterliveInteractGameWindowChange(bridgeAction);
            return ret;
        }
        if(LIVEINTERACTGAME_ACTION_13.equals(action))
        {
            // Unregister counterpart of action 12. It reads only a DefaultRequest, not
            // LiveInteractGameWindowChangeReq.
            DefaultRequest request = getGson().fromJson(json, DefaultRequest.class);
            BridgeAction bridgeAction = new BridgeAction<>(getBridgeContext(), action, request, new ProxyCallback<DefaultResponse>() {
            @Override
            public void callback(DefaultResponse defaultResponse) {
                try {
                    String responseJson = getGson().toJson(defaultResponse);
                    JsonObject responseObject = getGson().fromJson(responseJson,JsonObject.class);
                    JsonObject object = new JsonObject();
                    object.addProperty("code",0);//客户端直接返回0
                    object.add("data", responseObject);
                    callback.callback(request.callback, object.toString());
                } catch (Exception e) {
                    WebLog.e(TAG, "onEvent: err", e);
                    JsonObject object = new JsonObject();
                    object.addProperty("code", -60);//错误码类型转换出错
                    object.addProperty("msg", "webbridge json transform err");//出错信息
                    callback.callback(request.callback, object.toString());
                }
            }

            @Override
            public void callbackErr(int errcode, String errmsg) {
                    JsonObject object = new JsonObject();
                    object.addProperty("code", -1);//未知错误
                    object.addProperty("msg", errmsg);//错误信息
                    callback.callback(request.callback, object.toString());
                }
            });
            // Routed to doActionUnregisterliveInteractGameWindowChange.
            boolean ret = getProxy().getTmeProxyManager().getSProxyLiveInteractGame().doActionUnregisterliveInteractGameWindowChange(bridgeAction);
            return ret;
        }
        if(LIVEINTERACTGAME_ACTION_14.equals(action))
        {
            // Register call for live-room close, parsed as LiveCloseReq.
            LiveCloseReq request = getGson().fromJson(json, LiveCloseReq.class);
            BridgeAction bridgeAction = new BridgeAction<>(getBridgeContext(), action, request, new ProxyCallback<DefaultResponse>() {
            @Override
            public void callback(DefaultResponse defaultResponse) {
                try {
                    String responseJson = getGson().toJson(defaultResponse);
                    JsonObject responseObject = getGson().fromJson(responseJson,JsonObject.class);
                    JsonObject object = new JsonObject();
                    object.addProperty("code",0);//客户端直接返回0
                    object.add("data", responseObject);
                    callback.callback(request.callback, object.toString());
                } catch (Exception e) {
                    WebLog.e(TAG, "onEvent: err", e);
                    JsonObject object = new JsonObject();
                    object.addProperty("code", -60);//错误码类型转换出错
                    object.addProperty("msg", "webbridge json transform err");//出错信息
                    callback.callback(request.callback, object.toString());
                }
            }

            @Override
            public void callbackErr(int errcode, String errmsg) {
                    JsonObject object = new JsonObject();
                    object.addProperty("code", -1);//未知错误
                    object.addProperty("msg", errmsg);//错误信息
                    callback.callback(request.callback, object.toString());
                }
            });
            // Routed to doActionRegisterliveClose.
            boolean ret = getProxy().getTmeProxyManager().getSProxyLiveInteractGame().doActionRegisterliveClose(bridgeAction);
            return ret;
        }
        if(LIVEINTERACTGAME_ACTION_15.equals(action))
        {
            // Unregister counterpart of action 14, parsed as DefaultRequest.
            DefaultRequest request = getGson().fromJson(json, DefaultRequest.class);
            BridgeAction bridgeAction = new BridgeAction<>(getBridgeContext(), action, request, new ProxyCallback<DefaultResponse>() {
            @Override
            public void callback(DefaultResponse defaultResponse) {
                try {
                    String responseJson = getGson().toJson(defaultResponse);
                    JsonObject responseObject = getGson().fromJson(responseJson,JsonObject.class);
                    JsonObject object = new JsonObject();
                    object.addProperty("code",0);//客户端直接返回0
                    object.add("data", responseObject);
                    callback.callback(request.callback, object.toString());
                } catch (Exception e) {
                    WebLog.e(TAG, "onEvent: err", e);
                    JsonObject object = new JsonObject();
                    object.addProperty("code", -60);//错误码类型转换出错
                    object.addProperty("msg", "webbridge json transform err");//出错信息
                    callback.callback(request.callback, object.toString());
                }
            }

            @Override
            public void callbackErr(int errcode, String errmsg) {
                    JsonObject object = new JsonObject();
                    object.addProperty("code", -1);//未知错误
                    object.addProperty("msg", errmsg);//错误信息
                    callback.callback(request.callback, object.toString());
                }
            });
            // Routed to doActionUnregisterliveClose.
            boolean ret = getProxy().getTmeProxyManager().getSProxyLiveInteractGame().doActionUnregisterliveClose(bridgeAction);
            return ret;
        }
        if(LIVEINTERACTGAME_ACTION_16.equals(action))
        {
            // Register call for comment-message events, parsed as NotifyCommentMsgEventReq.
            NotifyCommentMsgEventReq request = getGson().fromJson(json, NotifyCommentMsgEventReq.class);
            BridgeAction bridgeAction = new BridgeAction<>(getBridgeContext(), action, request, new ProxyCallback<DefaultResponse>() {
            @Override
            public void callback(DefaultResponse defaultResponse) {
                try {
                    String responseJson = getGson().toJson(defaultResponse);
                    JsonObject responseObject = getGson().fromJson(responseJson,JsonObject.class);
                    JsonObject object = new JsonObject();
                    object.addProperty("code",0);//客户端直接返回0
                    object.add("data", responseObject);
                    callback.callback(request.callback, object.toString());
                } catch (Exception e) {
                    WebLog.e(TAG, "onEvent: err", e);
                    JsonObject object = new JsonObject();
                    object.addProperty("code", -60);//错误码类型转换出错
                    object.addProperty("msg", "webbridge json transform err");//出错信息
                    callback.callback(request.callback, object.toString());
                }
            }

            @Override
            public void callbackErr(int errcode, String errmsg) {
                    JsonObject object = new JsonObject();
                    object.addProperty("code", -1);//未知错误
                    object.addProperty("msg", errmsg);//错误信息
                    callback.callback(request.callback, object.toString());
                }
            });
            // Routed to doActionRegisternotifyGameCommentMsgEvent.
            boolean ret = getProxy().getTmeProxyManager().getSProxyLiveInteractGame().doActionRegisternotifyGameCommentMsgEvent(bridgeAction);
            return ret;
        }
        if(LIVEINTERACTGAME_ACTION_17.equals(action))
        {
            // Unregister counterpart of action 16, parsed as DefaultRequest.
            DefaultRequest request = getGson().fromJson(json, DefaultRequest.class);
            BridgeAction bridgeAction = new BridgeAction<>(getBridgeContext(), action, request, new ProxyCallback<DefaultResponse>() {
            @Override
            public void callback(DefaultResponse defaultResponse) {
                try {
                    String responseJson = getGson().toJson(defaultResponse);
                    JsonObject responseObject = getGson().fromJson(responseJson,JsonObject.class);
                    JsonObject object = new JsonObject();
                    object.addProperty("code",0);//客户端直接返回0
                    object.add("data", responseObject);
                    callback.callback(request.callback, object.toString());
                } catch (Exception e) {
                    WebLog.e(TAG, "onEvent: err", e);
                    JsonObject object = new JsonObject();
                    object.addProperty("code", -60);//错误码类型转换出错
                    object.addProperty("msg", "webbridge json transform err");//出错信息
                    callback.callback(request.callback, object.toString());
                }
            }

            @Override
            public void callbackErr(int errcode, String errmsg) {
                    JsonObject object = new JsonObject();
                    object.addProperty("code", -1);//未知错误
                    object.addProperty("msg", errmsg);//错误信息
                    callback.callback(request.callback, object.toString());
                }
            });
            // Routed to doActionUnregisternotifyGameCommentMsgEvent.
            boolean ret = getProxy().getTmeProxyManager().getSProxyLiveInteractGame().doActionUnregisternotifyGameCommentMsgEvent(bridgeAction);
            return ret;
        }
        if(LIVEINTERACTGAME_ACTION_18.equals(action))
        {
            // Register call for voice-recognition events. It parses into NotifyCommentMsgEventReq,
            // the same type action 16 uses, so the payload must fit that class.
            NotifyCommentMsgEventReq request = getGson().fromJson(json, NotifyCommentMsgEventReq.class);
            BridgeAction bridgeAction = new BridgeAction<>(getBridgeContext(), action, request, new ProxyCallback<DefaultResponse>() {
            @Override
            public void callback(DefaultResponse defaultResponse) {
                try {
                    String responseJson = getGson().toJson(defaultResponse);
                    JsonObject responseObject = getGson().fromJson(responseJson,JsonObject.class);
                    JsonObject object = new JsonObject();
                    object.addProperty("code",0);//客户端直接返回0
                    object.add("data", responseObject);
                    callback.callback(request.callback, object.toString());
                } catch (Exception e) {
                    WebLog.e(TAG, "onEvent: err", e);
                    JsonObject object = new JsonObject();
                    object.addProperty("code", -60);//错误码类型转换出错
                    object.addProperty("msg", "webbridge json transform err");//出错信息
                    callback.callback(request.callback, object.toString());
                }
            }

            @Override
            public void callbackErr(int errcode, String errmsg) {
                    JsonObject object = new JsonObject();
                    object.addProperty("code", -1);//未知错误
                    object.addProperty("msg", errmsg);//错误信息
                    callback.callback(request.callback, object.toString());
                }
            });
            // Routed to doActionRegisternotifyVoiceRecognizeEvent.
            boolean ret = getProxy().getTmeProxyManager().getSProxyLiveInteractGame().doActionRegisternotifyVoiceRecognizeEvent(bridgeAction);
            return ret;
        }
        if(LIVEINTERACTGAME_ACTION_19.equals(action))
        {
            // Unregister counterpart of action 18, parsed as DefaultRequest like the other
            // unregister actions.
            DefaultRequest request = getGson().fromJson(json, DefaultRequest.class);
            BridgeAction bridgeAction = new BridgeAction<>(getBridgeContext(), action, request, new ProxyCallback<DefaultResponse>() {
            @Override
            public void callback(DefaultResponse defaultResponse) {
                try {
                    String responseJson = getGson().toJson(defaultResponse);
                    JsonObject responseObject = getGson().fromJson(responseJson,JsonObject.class);
                    JsonObject object = new JsonObject();
                    object.addProperty("code",0);//客户端直接返回0
                    object.add("data", responseObject);
                    callback.callback(request.callback, object.toString());
                } catch (Exception e) {
                    WebLog.e(TAG, "onEvent: err", e);
                    JsonObject object = new JsonObject();
                    object.addProperty("code", -60);//错误码类型转换出错
                    object.addProperty("msg", "webbridge json transform err");//出错信息
                    callback.callback(request.callback, object.toString());
                }
            }

            @Override
            public void callbackErr(int errcode, String errmsg) {
                    JsonObject object = new JsonObject();
                    object.addProperty("code", -1);//未知错误
                    object.addProperty("msg", errmsg);//错误信息
                    callback.callback(request.callback, object.toString());
                }
            });
            // Routed to doActionUnregisternotifyVoiceRecognizeEvent, the last of the nineteen
            // actions.
            boolean ret = getProxy().getTmeProxyManager().getSProxyLiveInteractGame().doActionUnregisternotifyVoiceRecognizeEvent(bridgeAction);
            return ret;
        }

        else
        {
            // Reached only when action matches none of the nineteen names. Every earlier branch
            // returns, so control falls past them to this else of the last if, and the base plugin
            // decides the result.
            handled = super.onEvent(action, json, callback);
        }
        // At this point handled always holds super.onEvent's result. Its starting value of true is
        // never returned, because every matched branch has already returned its own result.
        return handled;
    }
}
