/*
 * Handles web page command 794, which reports a verification or binding outcome as a JSON string.
 * The raw string goes first to the hosting web fragment. Its fields are then copied into a
 * BridgeResultEvent posted on the default EventBus, and a close flag of 1 shows the message and
 * closes the page.
 */
package com.zaltatro.android.app.flexowebview.jsbridge.webcallhandlers;

import android.text.TextUtils;

import com.zaltatro.android.app.flexowebview.KGFelxoWebFragment;
import com.zaltatro.android.app.flexowebview.jsbridge.BaseJsBridgeHandler;
import com.zaltatro.android.app.flexowebview.jsbridge.WebBridgeManager;
import com.zaltatro.android.common.delegate.DelegateFragment;
import com.zaltatro.common.utils.ToastUtil;
import com.zaltatro.common.web.IKugouBaseWebCallback;
import com.zaltatro.common.webbridge.WebBridgeSupport;
import com.zaltatro.common.webbridge.WebCallCmd;
import com.tencent.qqmusic.sword.SwordProxy;
import com.tencent.qqmusic.sword.SwordProxyResult;
import com.tencent.qqmusic.sword.SwordSwitches;

import de.greenrobot.event.EventBus;

import events.BridgeResultEvent;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 通用js桥接指令处理类
 */
@WebBridgeSupport
public class CommonBridgeHandler extends BaseJsBridgeHandler {


    /**
     * Arguments pass unchanged to the base handler; the mDelegateFragment and mContext fields read
     * below are inherited.
     */
    public CommonBridgeHandler(int type, String originUrl, IKugouBaseWebCallback webCallback, DelegateFragment fragment, WebBridgeManager.WebBridgeContext extraObjects) {
        super(type, originUrl, webCallback, fragment, extraObjects);
    }


    @WebCallCmd(cmdCode = 794)
    public String onCommonVerify(String data) {
        // A supported proxy result replaces the whole method, so no event is posted.
        if (SwordSwitches.switches1 != null) {
            SwordProxyResult result = SwordProxy.proxy1Arg(data, this, 16642998519818L);
            if (result.isSupported) {
                return (String) result.result;
            }
        }
        // Receives the raw unparsed string, even when it is empty or not JSON.
        if (mDelegateFragment instanceof KGFelxoWebFragment) {
            ((KGFelxoWebFragment) KGFelxoWebFragment.class.cast(mDelegateFragment)).setAccountId(data);
        }
        if (!TextUtils.isEmpty(data)) {
            try {
                JSONObject object = new JSONObject(data);
                // Missing or non-numeric keys read as 0, and a missing error_msg as an empty
                // string, so the event still posts.
                int bindStatus = object.optInt("status");
                int vType = object.optInt("vType");
                int errorCode = object.optInt("error_code");
                String errorMessage = object.optString("error_msg");
                int close_webview = object.optInt("close_webview", 0);
                //通过EventBus发送绑定结果
                BridgeResultEvent bridgeResultEvent = new BridgeResultEvent();
                EventBus.getDefault().post(bridgeResultEvent.setStatus(bindStatus).setVType(vType).setErrorCode(errorCode).setErrorMessage(errorMessage));
                //需要关闭网页时，提示并关闭
                if (close_webview == 1) {
                    ToastUtil.show(mContext, errorMessage);
                    mDelegateFragment.finish();
                    // When the fragment has no delegate, its hosting activity is finished as well.
                    if (mDelegateFragment.getDelegate() == null)
                        mDelegateFragment.getActivity().finish();
                }
            } catch (JSONException e) {
                // Malformed JSON posts no event and leaves the page open.
                e.printStackTrace();
            }
        }
        // The page always gets an empty string back unless the proxy answered.
        return "";
    }
}
