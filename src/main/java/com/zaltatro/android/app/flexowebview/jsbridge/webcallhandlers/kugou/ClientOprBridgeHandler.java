/*
 * Handles page commands that change the hosting web screen: turning swipe-to-exit on or off
 * through a sticky EventBus flag, showing or hiding the title bar, and setting up what the back
 * button does. Each command parses its JSON body, applies the change to the delegate fragment or
 * the extra bridge objects, and returns "". Bad JSON either does nothing or falls back to a fixed
 * default.
 */
package com.zaltatro.android.app.flexowebview.jsbridge.webcallhandlers.kugou;

import android.text.TextUtils;

import com.zaltatro.android.app.flexowebview.AbsBaseFlexoWebFragment;
import com.zaltatro.android.app.flexowebview.FlagHolder;
import com.zaltatro.android.app.flexowebview.KugouTingWebLogicOld;
import com.zaltatro.android.app.flexowebview.jsbridge.BaseJsBridgeHandler;
import com.zaltatro.android.app.flexowebview.jsbridge.WebBridgeManager;
import com.zaltatro.android.common.delegate.DelegateFragment;
import com.zaltatro.android.common.delegate.TitleDelegate;
import com.zaltatro.common.utils.DebugLog;
import com.zaltatro.common.utils.ImageUrlUtils;
import com.zaltatro.common.web.IKugouBaseWebCallback;
import com.zaltatro.common.webbridge.WebBridgeSupport;
import com.zaltatro.common.webbridge.WebCallCmd;
import com.tencent.qqmusic.sword.SwordProxy;
import com.tencent.qqmusic.sword.SwordProxyResult;
import com.tencent.qqmusic.sword.SwordSwitches;

import de.greenrobot.event.EventBus;

import org.json.JSONException;
import org.json.JSONObject;

@WebBridgeSupport
public class ClientOprBridgeHandler extends BaseJsBridgeHandler {

    public ClientOprBridgeHandler(int prtcId, String webView, IKugouBaseWebCallback callback, DelegateFragment delegateFragment, WebBridgeManager.WebBridgeContext extraObject) {
        super(prtcId, webView, callback, delegateFragment, extraObject);
    }


    @WebCallCmd(cmdCode = 733)
    public String disabledSlideExit(String data) {
        if (SwordSwitches.switches1 != null) {
            SwordProxyResult result = SwordProxy.proxy1Arg(data, this, 16539919303178L);
            if (result.isSupported) {
                return (String) result.result;
            }
        }
        try {
            JSONObject obj = new JSONObject(data);
            boolean canSwipe = obj.optBoolean("canSwipe");

            // Posted sticky, so a screen that subscribes after this call still receives the latest
            // flag; a missing "canSwipe" reads as false.
            EventBus.getDefault().postSticky(new FlagHolder(canSwipe));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return "";
    }

    @WebCallCmd(cmdCode = 734)
    public String hideLoadingProgress(String data) {
        if (SwordSwitches.switches1 != null) {
            SwordProxyResult result = SwordProxy.proxy1Arg(data, this, 16548509237772L);
            if (result.isSupported) {
                return (String) result.result;
            }
        }
        try {
            boolean isHide;
            // Empty data or a missing "hide" key both end in hiding. A present "hide" wins over
            // "status": {"hide":0} shows, {"status":0} shows, and {} hides.
            if (!TextUtils.isEmpty(data)) {
                JSONObject object = new JSONObject(data);
                if (object.has("hide")) {
                    isHide = object.optInt("hide", 1) == 1;
                } else {
                    isHide = !object.has("status") || object.optInt("status", 1) == 1;
                }
            } else {
                isHide = true;
            }
            if (mDelegateFragment instanceof AbsBaseFlexoWebFragment) {
                ((AbsBaseFlexoWebFragment) mDelegateFragment).setHideTitleBar(isHide);
            }
        } catch (JSONException e) {
            // Unparseable data falls back to hiding, the same as empty data.
            if (mDelegateFragment instanceof AbsBaseFlexoWebFragment) {
                ((AbsBaseFlexoWebFragment) mDelegateFragment).setHideTitleBar(true);
            }
        }

        return "";
    }

    @WebCallCmd(cmdCode = 710)
    public String savePreReturnPage(String data) {
        if (SwordSwitches.switches1 != null) {
            SwordProxyResult result = SwordProxy.proxy1Arg(data, this, 16544214270475L);
            if (result.isSupported) {
                return (String) result.result;
            }
        }
        try {
            JSONObject obj = new JSONObject(data);
            // "isSave" defaults to 1, so a linkUrl alone is enough to push it onto the history.
            int isSave = obj.optInt("isSave", 1);
            String linkUrl = obj.optString("linkUrl");
            String title = obj.optString("title");
            int type = obj.optInt("type", 0);

            //保存分类入栈地址
            if (isSave == 1 && !ImageUrlUtils.isEmpty(linkUrl)) {
                KugouTingWebLogicOld.getHistory().push(linkUrl);
                if (DebugLog.loggingActive)
                    DebugLog.logInfo("cwt log 分类加入网址：" + linkUrl);
            }

            // The title is changed only when one is given and a title delegate exists.
            if (!TextUtils.isEmpty(title) && mDelegateFragment != null && mDelegateFragment.getTitleDelegate() != null) {
                mDelegateFragment.getTitleDelegate().setTitle(title);
            }

            if (mExtraObjects != null && mExtraObjects.webLogic != null && mDelegateFragment != null && mDelegateFragment.getTitleDelegate() != null) {
                KugouTingWebLogicOld.WebBackClickHandler logic = mExtraObjects.webLogic;
                TitleDelegate.OnBackClickCallback callback = null;
                // Type 2 sets the dialog text from "msg"; types 3 and 0 set the JS callback from
                // "cb" and keep the current back handler. For {"type":3,"cb":"onBack"}, the
                // handler before this call is passed to callLogic and the back state becomes 3.
                if (type == 2) {
                    logic.setDialogText(obj.optString("msg"));
                }

                if (type == 3 || type == 0) {
                    logic.setJsCallback(obj.optString("cb"));
                    callback = mDelegateFragment.getTitleDelegate().getBackClickCallback();
                }

                // For types other than 0 and 3, callback is still null here, so callLogic's back
                // handler is cleared.
                if (mExtraObjects.callLogic != null) {
                    mExtraObjects.callLogic.setOnBackClickCallback(callback);
                }
                logic.setBackState(type);
                // Installing the logic last means it replaces the handler read above, which is why
                // that handler had to be saved first.
                mDelegateFragment.getTitleDelegate().setBackClickCallback(logic);
            }


        } catch (JSONException e) {
            // On bad JSON the back state is forced to 1 and the logic is still installed, if all
            // the needed objects exist.
            if (mExtraObjects != null && mExtraObjects.webLogic != null && mDelegateFragment != null && mDelegateFragment.getTitleDelegate() != null) {
                mExtraObjects.webLogic.setBackState(1);
                mDelegateFragment.getTitleDelegate().setBackClickCallback(mExtraObjects.webLogic);
            }
        }
        return "";
    }

}
