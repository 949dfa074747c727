/*
 * Defines a MessageDialog subclass that keeps a MobileIsRegisteredInfo record and an int type,
 * both given at construction, along with two listener interfaces for callers. initView,
 * initListener, dismiss, the two listener setters, makeBodyView and show each write a debug log
 * line tagged with the class and method name. makeBodyView returns null unless SwordProxy supplies
 * a view.
 */
package com.zaltatro.common.userinfo;

import android.content.Context;
import android.view.View;

import app.dialog2.MessageDialog;

import com.zaltatro.common.utils.KGLog;
import com.tencent.qqmusic.sword.SwordProxy;
import com.tencent.qqmusic.sword.SwordProxyResult;
import com.tencent.qqmusic.sword.SwordSwitches;

public class MobileIsRegisteredTipsDialog extends MessageDialog {
    private int tipsType;

    /**
     * Holds plain public fields that the caller fills in. registered is a boxed Boolean, so it can
     * also be null.
     */
    public static class MobileIsRegisteredInfo {
        public String mobile;
        public int    status;
        public String message;
        public String userName;
        public String account;
        public String password;
        public String email;
        public String token;
        public Boolean registered;
        public String avatarUrl;
        /** Minutes of listening, as the server sends it. */
        public String listenMinutes;
        /** Songs in the favourites, as the server sends it. */
        public String favoriteCount;
    }

    /**
     * Declares no methods; setMobileIsRegisteredListener accepts it.
     */
    public interface MobileIsRegisteredListener {
    }

    MobileIsRegisteredInfo tipsInfo;

    /**
     * Both fields are assigned before initView and initListener run, so those methods see the
     * values passed in.
     */
    public MobileIsRegisteredTipsDialog(Context context, MobileIsRegisteredInfo tipsInfo, int tipsType) {
        super(context);
        this.tipsInfo = tipsInfo;
        this.tipsType = tipsType;
        initView();
        initListener();
    }

    public interface AccountDetailListener {
        /**
         * Hands back the info record with two boolean flags; onCancel takes no arguments.
         */
        void onAccountDetail(MobileIsRegisteredInfo registeredInfo, boolean showLoginDialog, boolean bind);
        void onCancel();
    }

    private void initListener() {
        if (SwordSwitches.switches2 != null && SwordProxy.proxy0Arg(this, 113490215984151L).isSupported) {
            return;
        }

        KGLog.logDebugWithPrefix("cleancode","MobileIsRegisteredTipsDialog#initListener");
    }

    /**
     * Unlike the other methods here, initView makes no SwordProxy check before logging.
     */
    private void initView() {
        KGLog.logDebugWithPrefix("cleancode","MobileIsRegisteredTipsDialog#initView");
    }

    @Override
    public void dismiss() {
        if (SwordSwitches.switches2 != null && SwordProxy.proxy0Arg(this, 113494510951952L).isSupported) {
            return;
        }
        KGLog.logDebugWithPrefix("cleancode","MobileIsRegisteredTipsDialog#dismiss");
    }

    public void setAccountDetailListener(AccountDetailListener listener) {
        if (SwordSwitches.switches2 != null && SwordProxy.proxy1Arg(listener, this, 113546050560020L).isSupported) {
            return;
        }

        KGLog.logDebugWithPrefix("cleancode","MobileIsRegisteredTipsDialog#setAccountDetailListener");
    }

    public void setMobileIsRegisteredListener(MobileIsRegisteredListener listener) {
        if (SwordSwitches.switches2 != null && SwordProxy.proxy1Arg(listener, this, 113541755592723L).isSupported) {
            return;
        }

        KGLog.logDebugWithPrefix("cleancode","MobileIsRegisteredTipsDialog#setMobileIsRegisteredListener");
    }

    @Override
    public View makeBodyView() {
        if (SwordSwitches.switches2 != null) {
            SwordProxyResult result = SwordProxy.proxy0Arg(this, 113477331082260L);
            if (result.isSupported) {
                return (View) result.result;
            }
        }

        KGLog.logDebugWithPrefix("cleancode","MobileIsRegisteredTipsDialog#makeBodyView");
        return null;
    }

    @Override
    public void show() {

        // Like initView, show skips the SwordProxy check and only writes its log line.
        KGLog.logDebugWithPrefix("cleancode","MobileIsRegisteredTipsDialog#show");
    }
}
