/*
 * Routes the five interact actions from the web page to the interact proxy. onEvent matches the
 * action name, parses reqJson with the plugin's Gson into the matching request type, and wraps it
 * in a BridgeAction with a ProxyCallback bound to cb. The proxy from the tmebase proxy manager
 * handles the action and later answers through that callback. The callback writes a JSON envelope
 * with code 0, -60 or -1 to cb under the request's callback value. The proxy's boolean becomes
 * onEvent's result, and unknown actions go to the base plugin.
 */
package com.lordaren.lib_webbridge.api.tmebase.ui;

import com.google.gson.JsonObject;
import com.lordaren.lib_webbridge.api.tmebase.common.DefaultRequest;
import com.lordaren.lib_webbridge.api.tmebase.common.DefaultResponse;
import com.lordaren.lib_webbridge.core.BridgeAction;
import com.lordaren.lib_webbridge.core.BridgeCallback;
import com.lordaren.lib_webbridge.core.ProxyCallback;
import com.lordaren.lib_webbridge.core.WebBridgePlugin;
import com.lordaren.lib_webbridge.util.WebLog;

import java.util.HashSet;
import java.util.Set;

import org.jetbrains.annotations.NotNull;

/**
 *
 * tmebase 互动交互
 * */
@SuppressWarnings("AlibabaClassMustHaveAuthor")
public class TmebaseInteractPlugin extends WebBridgePlugin {
  private static final String TAG = "tmebaseInteract";
  /**
   * Action names the page sends; getActionSet publishes these five, and onEvent compares them with
   * equals, so spelling and case must match exactly.
   */
  public static final String TMEBASEINTERACT_ACTION_1 = "tmebaseInteractApishowToast";//显示提示框
  public static final String TMEBASEINTERACT_ACTION_2 = "tmebaseInteractApihideToast";//隐藏提示框
  public static final String TMEBASEINTERACT_ACTION_3 = "tmebaseInteractApishowLoading";//显示加载提示框
  public static final String TMEBASEINTERACT_ACTION_4 = "tmebaseInteractApihideLoading";//隐藏加载提示框
  public static final String TMEBASEINTERACT_ACTION_5 = "tmebaseInteractApishowModal";//显示对话框
  /*
  * 返回支持动作列表
  * */
  @NotNull
  @Override
  public Set<String> getActionSet() {
    // A new set is built on every call, so a caller that changes it does not alter what later
    // calls return.
    Set<String> plgActionSet = new HashSet<>();
    plgActionSet.add(TMEBASEINTERACT_ACTION_1);
    plgActionSet.add(TMEBASEINTERACT_ACTION_2);
    plgActionSet.add(TMEBASEINTERACT_ACTION_3);
    plgActionSet.add(TMEBASEINTERACT_ACTION_4);
    plgActionSet.add(TMEBASEINTERACT_ACTION_5);
    return plgActionSet;
  }
  /*
  * 插件动作入口函数
  * */
  @Override
  public boolean onEvent(@NotNull String action, @NotNull  String reqJson, BridgeCallback cb) {
    // Branch order does not matter because the five names are distinct; exactly one branch, or the
    // base fallback, runs.
    if (TMEBASEINTERACT_ACTION_1.equals(action)) {//显示提示框
      // Parsing sits outside any try block, so malformed reqJson throws out of onEvent before a
      // BridgeAction or proxy call exists.
      final ShowToastReq showToastReq = getGson().fromJson(reqJson, ShowToastReq.class);
      // The anonymous callback captures showToastReq and cb. Whichever code finishes the action
      // calls callback or callbackErr, possibly after onEvent has returned, and the reply is
      // written at that moment.
      BridgeAction<ShowToastReq, DefaultResponse> bridgeAction = new BridgeAction<>(
          getBridgeContext(),action, showToastReq, new ProxyCallback<DefaultResponse>() {
        @Override
        public void callback(DefaultResponse rsp) {
          try {
            // Serializing and reparsing turns the response object into a JsonObject tree, so it
            // nests under data as an object rather than as a quoted string.
            String rspStr = getGson().toJson(rsp);
            JsonObject rspData = getGson().fromJson(rspStr,JsonObject.class);
            JsonObject retObject = new JsonObject();
            // Success envelope shape: {"code":0,"data":{...}}, where data holds the response's
            // serialized fields.
            retObject.addProperty("code",0L);
            retObject.add("data",rspData);
            // The request's callback value, inherited from BridgeBaseReq, is passed as cb's first
            // argument so the reply pairs with this call.
            cb.callback(showToastReq.callback,retObject.toString());
          } catch (Exception e) {
            // Any exception while converting the response lands here, and the page still gets an
            // answer instead of silence.
            WebLog.e(TAG, "onEvent: err", e);
            JsonObject retObject = new JsonObject();
            // -60 marks a failure in turning the response into JSON, distinct from -1 for
            // proxy-reported errors.
            retObject.addProperty("code",-60L);
            retObject.addProperty("msg","webbridge json transform err");
            cb.callback(showToastReq.callback,retObject.toString());
          }
        }

        @Override
        public void callbackErr(int errCode, String errMsg) {
          // errCode is not forwarded. For example, callbackErr(5, "busy") yields
          // {"code":-1,"msg":"busy"}.
          JsonObject retObject = new JsonObject();
          retObject.addProperty("code",-1L);
          retObject.addProperty("msg",errMsg);
          cb.callback(showToastReq.callback,retObject.toString());
        }
      });
      // The proxy is looked up on each call; its boolean is returned as is, and the default proxy
      // yields false.
      return getProxy().getTmebaseProxyManager().getSProxyTmebaseInteractApi().doActionTmebaseInteractApishowToast(bridgeAction);
    } else if (TMEBASEINTERACT_ACTION_2.equals(action)) {//隐藏提示框
      // Same wrapping as the toast branch; only the request type (DefaultRequest) and the proxy
      // method differ.
      final DefaultRequest defaultReq = getGson().fromJson(reqJson, DefaultRequest.class);
      BridgeAction<DefaultRequest, DefaultResponse> bridgeAction = new BridgeAction<>(
          getBridgeContext(),action, defaultReq, new ProxyCallback<DefaultResponse>() {
        @Override
        public void callback(DefaultResponse rsp) {
          try {
            String rspStr = getGson().toJson(rsp);
            JsonObject rspData = getGson().fromJson(rspStr,JsonObject.class);
            JsonObject retObject = new JsonObject();
            retObject.addProperty("code",0L);
            retObject.add("data",rspData);
            // Reply is keyed by defaultReq's callback value, taken from this action's own parsed
            // request.
            cb.callback(defaultReq.callback,retObject.toString());
          } catch (Exception e) {
            WebLog.e(TAG, "onEvent: err", e);
            JsonObject retObject = new JsonObject();
            retObject.addProperty("code",-60L);
            retObject.addProperty("msg","webbridge json transform err");
            cb.callback(defaultReq.callback,retObject.toString());
          }
        }

        @Override
        public void callbackErr(int errCode, String errMsg) {
          JsonObject retObject = new JsonObject();
          retObject.addProperty("code",-1L);
          retObject.addProperty("msg",errMsg);
          cb.callback(defaultReq.callback,retObject.toString());
        }
      });
      // The hide-toast result from the proxy becomes onEvent's result.
      return getProxy().getTmebaseProxyManager().getSProxyTmebaseInteractApi().doActionTmebaseInteractApihideToast(bridgeAction);
    } else if (TMEBASEINTERACT_ACTION_3.equals(action)) {//显示加载提示框
      // Parsed into ShowLoadingReq so the proxy can read title and mask; a parse failure throws
      // here, before the try below.
      final ShowLoadingReq showLoadingReq = getGson().fromJson(reqJson, ShowLoadingReq.class);
      BridgeAction<ShowLoadingReq, DefaultResponse> bridgeAction = new BridgeAction<>(
          getBridgeContext(),action, showLoadingReq, new ProxyCallback<DefaultResponse>() {
        @Override
        public void callback(DefaultResponse rsp) {
          try {
            String rspStr = getGson().toJson(rsp);
            JsonObject rspData = getGson().fromJson(rspStr,JsonObject.class);
            JsonObject retObject = new JsonObject();
            retObject.addProperty("code",0L);
            retObject.add("data",rspData);
            // Same envelope as the other branches, keyed by showLoadingReq's callback value.
            cb.callback(showLoadingReq.callback,retObject.toString());
          } catch (Exception e) {
            WebLog.e(TAG, "onEvent: err", e);
            JsonObject retObject = new JsonObject();
            retObject.addProperty("code",-60L);
            retObject.addProperty("msg","webbridge json transform err");
            cb.callback(showLoadingReq.callback,retObject.toString());
          }
        }

        @Override
        public void callbackErr(int errCode, String errMsg) {
          JsonObject retObject = new JsonObject();
          retObject.addProperty("code",-1L);
          retObject.addProperty("msg",errMsg);
          cb.callback(showLoadingReq.callback,retObject.toString());
        }
      });
      return getProxy().getTmebaseProxyManager().getSProxyTmebaseInteractApi().doActionTmebaseInteractApishowLoading(bridgeAction);
    } else if (TMEBASEINTERACT_ACTION_4.equals(action)) {//隐藏加载提示框
      // The hide-loading branch reuses DefaultRequest and the same three envelope codes.
      final DefaultRequest defaultReq = getGson().fromJson(reqJson, DefaultRequest.class);
      BridgeAction<DefaultRequest, DefaultResponse> bridgeAction = new BridgeAction<>(
          getBridgeContext(),action, defaultReq, new ProxyCallback<DefaultResponse>() {
        @Override
        public void callback(DefaultResponse rsp) {
          try {
            String rspStr = getGson().toJson(rsp);
            JsonObject rspData = getGson().fromJson(rspStr,JsonObject.class);
            JsonObject retObject = new JsonObject();
            retObject.addProperty("code",0L);
            retObject.add("data",rspData);
            cb.callback(defaultReq.callback,retObject.toString());
          } catch (Exception e) {
            WebLog.e(TAG, "onEvent: err", e);
            JsonObject retObject = new JsonObject();
            retObject.addProperty("code",-60L);
            retObject.addProperty("msg","webbridge json transform err");
            cb.callback(defaultReq.callback,retObject.toString());
          }
        }

        @Override
        public void callbackErr(int errCode, String errMsg) {
          JsonObject retObject = new JsonObject();
          retObject.addProperty("code",-1L);
          retObject.addProperty("msg",errMsg);
          cb.callback(defaultReq.callback,retObject.toString());
        }
      });
      return getProxy().getTmebaseProxyManager().getSProxyTmebaseInteractApi().doActionTmebaseInteractApihideLoading(bridgeAction);
    } else if (TMEBASEINTERACT_ACTION_5.equals(action)) {//显示对话框
      // Only this branch uses a typed response, ShowModalRsp, so the page can learn which button
      // was pressed.
      final ShowModalReq showModalReq = getGson().fromJson(reqJson, ShowModalReq.class);
      BridgeAction<ShowModalReq, ShowModalRsp> bridgeAction = new BridgeAction<>(
          getBridgeContext(),action, showModalReq, new ProxyCallback<ShowModalRsp>() {
        @Override
        public void callback(ShowModalRsp rsp) {
          try {
            // For a response with status 1 (EmModalResult.Confirm), the data object contains
            // "status":1 and code is 0.
            String rspStr = getGson().toJson(rsp);
            JsonObject rspData = getGson().fromJson(rspStr,JsonObject.class);
            JsonObject retObject = new JsonObject();
            retObject.addProperty("code",0L);
            retObject.add("data",rspData);
            cb.callback(showModalReq.callback,retObject.toString());
          } catch (Exception e) {
            WebLog.e(TAG, "onEvent: err", e);
            JsonObject retObject = new JsonObject();
            retObject.addProperty("code",-60L);
            retObject.addProperty("msg","webbridge json transform err");
            // A conversion failure loses the status; the page sees only code -60 and the fixed
            // message.
            cb.callback(showModalReq.callback,retObject.toString());
          }
        }

        @Override
        public void callbackErr(int errCode, String errMsg) {
          JsonObject retObject = new JsonObject();
          retObject.addProperty("code",-1L);
          retObject.addProperty("msg",errMsg);
          cb.callback(showModalReq.callback,retObject.toString());
        }
      });
      // The proxy decides when to call back, typically after the user answers, so the reply may
      // come long after this return.
      return getProxy().getTmebaseProxyManager().getSProxyTmebaseInteractApi().doActionTmebaseInteractApishowModal(bridgeAction);
    } else {
      // Actions outside these five are handed to WebBridgePlugin's own onEvent with the original
      // arguments.
      return super.onEvent(action, reqJson, cb);
    }
  }
}
