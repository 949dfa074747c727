/*
 * Bridges the single status-bar action from the web page to the status-bar proxy. onEvent parses
 * reqJson into SetStatusBarStyleReq and wraps it with a callback in a BridgeAction. It then hands
 * the action to the proxy from the tmebase proxy manager. When the proxy answers, the callback
 * writes a JSON envelope to cb under the request's callback value. Any other action falls through
 * to the base plugin.
 */
package com.lordaren.lib_webbridge.api.tmebase.ui;

import com.google.gson.JsonObject;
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
 * tmebase statusbar用户交互
 * */
@SuppressWarnings("AlibabaClassMustHaveAuthor")
public class TmebaseStatusBarPlugin extends WebBridgePlugin {
  private static final String TAG = "tmebaseStatusBar";
  public static final String TMEBASESTATUSBAR_ACTION_1 = "tmebaseStatusBarApisetStatusBarStyle";//设置状态栏的背景色或者显示隐藏状态栏
  /*
  * 返回支持动作列表
  * */
  @NotNull
  @Override
  public Set<String> getActionSet() {
    // A fresh set is built per call and holds only the one action name.
    Set<String> plgActionSet = new HashSet<>();
    plgActionSet.add(TMEBASESTATUSBAR_ACTION_1);
    return plgActionSet;
  }
  /*
  * 插件动作入口函数
  * */
  @Override
  public boolean onEvent(@NotNull String action, @NotNull  String reqJson, BridgeCallback cb) {
    if (TMEBASESTATUSBAR_ACTION_1.equals(action)) {//设置状态栏的背景色或者显示隐藏状态栏
      // Malformed JSON throws here, outside the try, before any proxy is reached.
      final SetStatusBarStyleReq setStatusBarStyleReq = getGson().fromJson(reqJson, SetStatusBarStyleReq.class);
      BridgeAction<SetStatusBarStyleReq, DefaultResponse> bridgeAction = new BridgeAction<>(
          getBridgeContext(),action, setStatusBarStyleReq, new ProxyCallback<DefaultResponse>() {
        @Override
        public void callback(DefaultResponse rsp) {
          // Success envelope: code 0 with the response's fields nested under data after a toJson
          // and fromJson round trip.
          try {
            String rspStr = getGson().toJson(rsp);
            JsonObject rspData = getGson().fromJson(rspStr,JsonObject.class);
            JsonObject retObject = new JsonObject();
            retObject.addProperty("code",0L);
            retObject.add("data",rspData);
            // The request's inherited callback value ties this reply to the originating call.
            cb.callback(setStatusBarStyleReq.callback,retObject.toString());
          } catch (Exception e) {
            // The failure is logged, and the page still receives code -60 with a fixed message.
            WebLog.e(TAG, "onEvent: err", e);
            JsonObject retObject = new JsonObject();
            retObject.addProperty("code",-60L);
            retObject.addProperty("msg","webbridge json transform err");
            cb.callback(setStatusBarStyleReq.callback,retObject.toString());
          }
        }

        @Override
        public void callbackErr(int errCode, String errMsg) {
          // errCode is dropped. For example, callbackErr(3, "no window") gives
          // {"code":-1,"msg":"no window"}.
          JsonObject retObject = new JsonObject();
          retObject.addProperty("code",-1L);
          retObject.addProperty("msg",errMsg);
          cb.callback(setStatusBarStyleReq.callback,retObject.toString());
        }
      });
      // The proxy's boolean is returned as is; the default proxy yields false.
      return getProxy().getTmebaseProxyManager().getSProxyTmebaseStatusBarApi().doActionTmebaseStatusBarApisetStatusBarStyle(bridgeAction);
    } else {
      // Unmatched actions go to WebBridgePlugin's handling unchanged.
      return super.onEvent(action, reqJson, cb);
    }
  }
}
