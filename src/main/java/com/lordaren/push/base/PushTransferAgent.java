/*
 * Process-wide entry point for the push transport. init fixes the app identity once and picks one
 * of two paths: a caller-supplied TransferProxy, which then receives every register, report,
 * transfer, update and setPushCallback call, or the native library through PushNative. Requests
 * return true only when the send succeeds, meaning a positive native id or a true answer from the
 * proxy, and responses arrive later through TransferCallback. setPushCallback must run before
 * register or update, whose checks require the config callback, and pushes from native code are
 * routed by command name in onPushCallback.
 */
package com.lordaren.push.base;

import android.content.Context;
import android.text.TextUtils;

import sdk.SdkLoadIndicator_83;
import sdk.SdkMark;

@SdkMark(code = 83)
public class PushTransferAgent implements NetworkStateListener {
    private static PushTransferAgent sInstance = null;

    private int mAppId = 0;
    private String mDeviceId = null;

    private TransferProxy mProxy = null;
    private TransferCallback mConfigCallback = null;
    private TransferCallback mPushCallback = null;
    private AppStateCallback mAppStateCallback = null;

    private volatile boolean mHasInited = false;

    static {
        SdkLoadIndicator_83.trigger();
    }

    public static PushTransferAgent getInstance() {
        if (sInstance == null) {
            synchronized (PushTransferAgent.class) {
                if (sInstance == null) {
                    sInstance = new PushTransferAgent();
                }
            }
        }

        return sInstance;
    }

    int getAppRunMode() {
        if (mAppStateCallback == null) {
            // 未知
            return 0;
        }

        boolean back = mAppStateCallback.isBackground();
        // 1 前台进程
        // 2 后台进程
        return back ? 2 : 1;
    }

    public void init(Context context, int appId, String channelId, String deviceId, TransferProxy proxy) {
        if (context == null || appId == 0 || TextUtils.isEmpty(deviceId)) {
            throw new IllegalArgumentException();
        }

        // Only the first successful call takes effect; later calls with different arguments are
        // ignored, though their arguments are still validated first.
        if (mHasInited) {
            return;
        }

        mHasInited = true;
        mAppId = appId;
        mDeviceId = deviceId;
        mProxy = proxy;

        // With a proxy the native path is skipped entirely: there is no AppContext setup, no
        // network listener and no native app info.
        if (mProxy != null) {
            mProxy.init(mAppId, mDeviceId);
            return;
        }

        AppContext.init(context);
        NetworkMonitor.addListener(this);

        // The listener stays registered even without the library, but onNetworkStateChanged then
        // returns early.
        if (!PushNative.isLoaded()) {
            return;
        }

        PushNative.nativeSetAppInfo(appId, deviceId, channelId, "com/lordaren/push/base/PushNativeCallback");
    }

    @Override
    public void onNetworkStateChanged(NetworkState oldState, NetworkState newState) {
        if (!PushNative.isLoaded()) {
            return;
        }

        // Sends each change to native code as the networkstatus value from networkStatusToNative,
        // for example 5 for Wi-Fi.
        PushNative.nativePostNotification("networkstatus", PushNativeCallback.networkStatusToNative(newState));
    }

    void onPushCallback(String cmd, String payload) {
        // Only the config and message commands are delivered, both with codes 0; any other command
        // is dropped.
        if ("t.push.notify.config".equals(cmd)) {
            if (mConfigCallback != null) {
                mConfigCallback.onResponse(0, 0, "", payload);
            }
        } else if ("t.push.notify.message".equals(cmd)) {
            if (mPushCallback != null) {
                mPushCallback.onResponse(0, 0, "", payload);
            }
        }
    }

    public boolean register(String bizAttrs) {
        if (TextUtils.isEmpty(bizAttrs) || mConfigCallback == null) {
            throw new IllegalArgumentException();
        }

        if (mProxy != null) {
            return mProxy.register(bizAttrs);
        }

        // Replies to registration arrive on the config callback; a -1 from an unloaded library
        // yields false.
        long ret = PushNative.sendRequest("t.push.device.register", bizAttrs.getBytes(), mConfigCallback);
        return ret > 0;
    }

    public boolean report(String targetStatus, TransferCallback callback) {
        if (TextUtils.isEmpty(targetStatus) || callback == null) {
            throw new IllegalArgumentException();
        }

        if (mProxy != null) {
            return mProxy.report(targetStatus, callback);
        }

        long ret = PushNative.sendRequest("t.push.report.assist", targetStatus.getBytes(), callback);
        return ret > 0;
    }

    public void setAppStateCallback(AppStateCallback callback) {
        if (callback == null) {
            throw new IllegalArgumentException();
        }
        mAppStateCallback = callback;
    }

    public void setPushCallback(TransferCallback configCallback, TransferCallback pushCallback) {
        if (configCallback == null || pushCallback == null) {
            throw new IllegalArgumentException();
        }

        // Kept locally even when a proxy is set, so the null checks in register and update pass
        // and native pushes can be routed.
        mConfigCallback = configCallback;
        mPushCallback = pushCallback;

        if (mProxy != null) {
            mProxy.setPushCallback(configCallback, pushCallback);
        }
    }

    /**
     * Does nothing under a proxy or when the library is not loaded.
     */
    public void setTestEnv(String ip, short port) {
        if (mProxy != null) {
            return;
        }

        if (!PushNative.isLoaded()) {
            return;
        }

        PushNative.nativeSetTestEnv(ip, port);
    }

    public boolean transfer(String cmd, String bizAttrs, TransferCallback callback) {
        if (TextUtils.isEmpty(cmd) || TextUtils.isEmpty(bizAttrs) || callback == null) {
            throw new IllegalArgumentException();
        }

        if (mProxy != null) {
            return mProxy.transfer(cmd, bizAttrs, callback);
        }

        long ret = PushNative.sendRequest(cmd, bizAttrs.getBytes(), callback);
        return ret > 0;
    }

    public boolean update(String bizAttrs) {
        if (TextUtils.isEmpty(bizAttrs) || mConfigCallback == null) {
            throw new IllegalArgumentException();
        }

        if (mProxy != null) {
            return mProxy.update(bizAttrs);
        }

        // No response callback is attached, so the native result reaches onTransferCallback with a
        // null mCallback and is dropped.
        long ret = PushNative.sendRequest("t.push.device.update", bizAttrs.getBytes(), null);
        return ret > 0;
    }

    @SdkMark(code = 83)
    public interface AppStateCallback {
        boolean isBackground();
    }

    @SdkMark(code = 83)
    public interface TransferCallback {
        /**
         * On the native paths, errCode, svrCode and errInfo are always 0, 0 and empty, and payload
         * carries the response text.
         */
        void onResponse(int errCode, int svrCode, String errInfo, String payload);
    }

    @SdkMark(code = 83)
    public interface TransferProxy {
        void init(int appId, String deviceId);

        boolean register(String bizAttrs);

        boolean report(String bizAttrs, TransferCallback callback);

        void setPushCallback(TransferCallback configCallback, TransferCallback pushCallback);

        boolean transfer(String cmd, String bizAttrs, TransferCallback callback);

        boolean update(String bizAttrs);
    }
}
