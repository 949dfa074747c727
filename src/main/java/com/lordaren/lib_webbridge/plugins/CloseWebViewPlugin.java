/*
 * Handles web page requests to close the page, to turn a confirmation dialog before closing on or
 * off, and to block the system swipe-back gesture. onEvent routes each action by name. The confirm
 * set and clear actions write the title, the button texts and mNeedConfirm, and later closeWebview
 * calls read that state to decide whether to show a dialog first. closeWeb then either steps back
 * one page in the web view or finishes the whole page, depending on the requested close type.
 */
package com.lordaren.lib_webbridge.plugins;

import android.content.Context;
import android.os.Bundle;

import com.lordaren.lib_webbridge.core.WebBridgePlugin;
import com.lordaren.lib_webbridge.proxy.BridgeProxyUI;
import com.lordaren.lib_webbridge.util.WebLog;

import java.util.HashSet;
import java.util.Set;

import org.jetbrains.annotations.NotNull;

/**
 * Describe: 关闭webview页面
 */
public class CloseWebViewPlugin extends WebBridgePlugin {
    private static final String TAG = "CloseWebViewPlugin";

    /**
     * These four fields hold the confirmation state between calls: it stays in force for every
     * closeWebview until another setCloseWebviewConfirm overwrites it or clearCloseWebviewComfirm
     * resets it.
     */
    private String mTitle = "";  // 二次确认弹窗标题
    private String mCancelBtn = "";  // 取消按钮
    private String mCloseBtn = ""; // 设置确认按钮
    private boolean mNeedConfirm;  // 是否需要二次确认

    public static final String ACTION_CLOSE_WEB = "closeWebview";//关闭当前页面
    public static final String TAG_CLOSE_TYPE = "closetype";
    public static final String TAG_CLOSE_TYPE_BACK = "back";  // 优先返回一个页面
    public static final String TAG_CLOSE_TYPE_OUTSIDE = "outside";  // native 关闭

    private static final String ACTION_CLOSE_CONFIRM_SET = "setCloseWebviewConfirm";  // 设置关闭二次确认弹窗
    public static final String ACTION_CLOSE_CONFIRM_CLEAR = "clearCloseWebviewComfirm";  // 取消关闭二次确认弹窗

    public static final String ACTION_FORBID_SLIP = "forbidSlip"; // 禁止系统滑动关闭

    public static final String FORBID_SLIP_DISABLE = "disable";  // 非 0 时不允许侧滑退出


    /**
     * Only the exact value "back" steps back through the web view's own back handling; "outside",
     * null or any other value falls through to finishWeb and closes the whole page.
     */
    private void closeWeb(String closeType) {
        if (TAG_CLOSE_TYPE_BACK.equals(closeType)) {
            if (getMBridge() != null) {
                getMBridge().getWebview().dealOnBackPressedReal();
            } else {
                WebLog.e(TAG, "closeWeb: bridge is null");
            }
        } else {
            // finishWeb为关闭整个页面
            finishWeb();
        }
    }

    @NotNull
    @Override
    public Set<String> getActionSet() {
        Set<String> actionSet = new HashSet<>();
        actionSet.add(ACTION_CLOSE_CONFIRM_SET); // 设置关闭二次确认弹窗
        actionSet.add(ACTION_CLOSE_CONFIRM_CLEAR); // 取消关闭二次确认弹窗
        actionSet.add(ACTION_CLOSE_WEB); //关闭当前页面
        actionSet.add(ACTION_FORBID_SLIP); //禁止系统滑动退出
        return actionSet;
    }

    @Override
    public boolean onEvent(@NotNull String action, @NotNull Bundle bundle) {
        switch (action) {
            case ACTION_CLOSE_WEB: {
                final String closeType = bundle.getString(TAG_CLOSE_TYPE);
                WebLog.i(TAG, "#web closeWebview: closeType="+closeType);

                // While confirmation is on, closing is handed to the dialog's positive button; the
                // negative click and cancel callbacks do nothing, so the page stays open.
                if (mNeedConfirm) {
                    Context context = getContext();
                    if (context != null) {
                        getProxy().getSBridgeProxyUI().showDialog(
                                context,
                                mTitle,
                                "",
                                mCancelBtn,
                                mCloseBtn,
                                new BridgeProxyUI.OnClickCallback() {
                                    @Override
                                    public void onPositiveClick() {
                                        // closeType is captured when the request arrives, so the
                                        // dialog closes the page in the way that request asked
                                        // for.
                                        closeWeb(closeType);
                                    }

                                    @Override
                                    public void onNegativeClick() {

                                    }

                                    @Override
                                    public void onCancel() {

                                    }
                                });
                    }

                } else {
                    // Without confirmation the close happens at once, in the same call.
                    closeWeb(closeType);
                }
                // Returning true marks the action as consumed by this plugin; only actions outside
                // the four return false.
                return true;
            }

            case ACTION_CLOSE_CONFIRM_SET: {
                mNeedConfirm = true;
                // The texts are stored as the page sent them, and a later dialog shows exactly
                // these values.
                mTitle = bundle.getString("title");
                mCancelBtn = bundle.getString("cancelBtn");
                mCloseBtn = bundle.getString("closeBtn");
                WebLog.i(TAG, "#web setCloseConfirm: mTitle=" + mTitle);
                return true;
            }

            case ACTION_CLOSE_CONFIRM_CLEAR: {
                mNeedConfirm = false;
                // Texts are reset to empty strings together with the flag, so a later
                // setCloseWebviewConfirm fills all three again.
                mTitle = "";
                mCancelBtn = "";
                mCloseBtn = "";
                WebLog.i(TAG, "#web clearCloseConfirm: mTitle=" + mTitle);
                return true;
            }

            case ACTION_FORBID_SLIP: {
                WebLog.i(TAG, "#web forbidSlip");
                if (getMBridge() != null) {
                    // A missing "disable" key reads as 0, so only a non-zero value forbids the
                    // swipe: disable=1 blocks it and disable=0 allows it again.
                    getMBridge().getWebview().setForbidSlip(bundle.getInt(FORBID_SLIP_DISABLE) != 0);
                }
                return true;
            }
            default: {
                return false;
            }
        }
    }
}
