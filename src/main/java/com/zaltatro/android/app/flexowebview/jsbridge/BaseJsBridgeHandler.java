/*
 * Abstract base for web bridge handlers. It holds the handler type, the origin URL, the web
 * callback, the hosting DelegateFragment with its Context, and extra bridge objects, and it
 * supplies empty lifecycle hooks plus helpers that build JSON replies. Every method first checks
 * SwordSwitches.switches1. When that is non-null, the call is offered to SwordProxy, and if the
 * returned result isSupported, that result is returned in place of the local body. The fragment
 * and the Context are always set together, both in the constructor and in updateFragment. The
 * playback helper is set only through setPublicHelper, so it stays null until that call.
 */
package com.zaltatro.android.app.flexowebview.jsbridge;

import android.content.Context;
import android.content.Intent;

import androidx.annotation.IntRange;

import com.zaltatro.android.common.delegate.DelegateFragment;
import com.zaltatro.common.utils.KGLog;
import com.zaltatro.common.web.IKugouBaseWebCallback;
import com.tencent.qqmusic.sword.SwordProxy;
import com.tencent.qqmusic.sword.SwordProxyResult;
import com.tencent.qqmusic.sword.SwordSwitches;

import kugou.playback.PlaybackRecordController;

import org.json.JSONException;
import org.json.JSONObject;

public abstract class BaseJsBridgeHandler {
    /**
     * Log tag used by getStatus and getIdentificationStatus. It is protected and not final, so a
     * subclass may replace the default simple class name.
     */
    protected String TAG = BaseJsBridgeHandler.class.getSimpleName();
    protected int mType;
    protected DelegateFragment mDelegateFragment;
    protected IKugouBaseWebCallback mWebCallback;
    protected Context mContext;
    protected String mOriginUrl;
    /**
     * Stays null until setPublicHelper is called.
     */
    protected PlaybackRecordController mPublicHelper;
    protected WebBridgeManager.WebBridgeContext mExtraObjects;


    public BaseJsBridgeHandler(int type, String originUrl, IKugouBaseWebCallback webCallback, DelegateFragment fragment,
                               WebBridgeManager.WebBridgeContext extraObjects) {
        this.mType = type;
        this.mOriginUrl = originUrl;
        this.mWebCallback = webCallback;
        this.mDelegateFragment = fragment;
        // The Context is read once from the fragment, so the fragment must be non-null or this
        // line throws. If the host fragment changes, updateFragment must be used so this Context
        // does not stay tied to the old fragment.
        this.mContext = fragment.getContext();
        this.mExtraObjects = extraObjects;
    }


    /**
     * 获取context
     */
    public Context getContext() {
        if (SwordSwitches.switches1 != null) {
            SwordProxyResult result = SwordProxy.proxy0Arg(this, 16797617344526L);
            if (result.isSupported) {
                return (Context) result.result;
            }
        }
        return mContext;
    }

    /**
     * 获取当前url
     */
    public String getCurrentUrl() {
        if (SwordSwitches.switches1 != null) {
            SwordProxyResult result = SwordProxy.proxy0Arg(this, 16776142508041L);
            if (result.isSupported) {
                return (String) result.result;
            }
        }
        // Returns null when no callback was given. Otherwise the URL is asked from the callback on
        // each call, unlike mOriginUrl, which keeps the value passed to the constructor.
        return mWebCallback == null ? null : mWebCallback.getCurrentUrl();
    }

    /**
     * 更新fragment委托对象
     */
    public void updateFragment(DelegateFragment delegateFragment) {
        if (SwordSwitches.switches1 != null
                && SwordProxy.proxy1Arg(delegateFragment, this, 16789027409932L).isSupported) {
            return;
        }
        this.mDelegateFragment = delegateFragment;
        // The Context is re-read in the same step so mContext always matches the new fragment.
        this.mContext = delegateFragment.getContext();
    }

    /**
     * 设置共用委托对象
     */
    public void setPublicHelper(PlaybackRecordController playbackHelper) {
        if (SwordSwitches.switches1 != null && SwordProxy.proxy1Arg(playbackHelper, this, 16733192834063L).isSupported) {
            return;
        }
        this.mPublicHelper = playbackHelper;
    }


    /**
     * Unless proxied, the base handler always returns false; subclasses override this to react to
     * results.
     */
    public boolean onActivityResult(int requestCode, int resultCode, Intent data) {
        if (SwordSwitches.switches1 != null) {
            SwordProxyResult result = SwordProxy.proxy3Arg(requestCode, resultCode, data, this, 16737487801864L);
            if (result.isSupported) {
                return (Boolean) result.result;
            }
        }
        return false;
    }

    /**
     * This and the hooks below do nothing locally beyond the proxy check, and the proxy result is
     * ignored, so subclasses override the ones they need.
     */
    public void onCreate() {
        if (SwordSwitches.switches1 != null) {
            SwordProxy.proxy0Arg(this, 16746077736458L);
        }
    }

    public void onNewIntent(Intent intent) {
        if (SwordSwitches.switches1 != null) {
            SwordProxy.proxy1Arg(intent, this, 16741782769161L);
        }
    }

    public void onDestroy() {
        if (SwordSwitches.switches1 != null) {
            SwordProxy.proxy0Arg(this, 16750372703755L);
        }
    }

    public void onActivityResume() {
        if (SwordSwitches.switches1 != null) {
            SwordProxy.proxy0Arg(this, 16754667671052L);
        }
    }

    public void onActivityPause() {
        if (SwordSwitches.switches1 != null) {
            SwordProxy.proxy0Arg(this, 16758962638349L);
        }
    }

    public void onFragmentResume() {
        if (SwordSwitches.switches1 != null) {
            SwordProxy.proxy0Arg(this, 16763257605646L);
        }
    }

    public void onFragmentPause() {
        if (SwordSwitches.switches1 != null) {
            SwordProxy.proxy0Arg(this, 16767552572943L);
        }
    }

    public void onFinish() {
        if (SwordSwitches.switches1 != null) {
            SwordProxy.proxy0Arg(this, 16771847540744L);
        }
    }


    /**
     * 返回包含状态的JSON串
     */
    public String getStatus(String status) {
        if (SwordSwitches.switches1 != null) {
            SwordProxyResult result = SwordProxy.proxy1Arg(status, this, 16784732442635L);
            if (result.isSupported) {
                return (String) result.result;
            }
        }
        // The status is stored as a string, so getStatus("ok") returns {"status":"ok"}.
        JSONObject json = new JSONObject();
        try {
            json.put("status", status);
            if (KGLog.loggingActive) {
                KGLog.logInfoWithTag(TAG, "getStatus: status=" + status);
            }
        } catch (JSONException e) {
            // After an exception, whatever the object already holds is still serialized, for
            // example "{}".
            KGLog.reportError(e);
        }
        return json.toString();
    }

    /**
     * 返回包含状态的JSON串
     */
    public String getIdentificationStatus(int status) {
        if (SwordSwitches.switches1 != null) {
            SwordProxyResult result = SwordProxy.proxy1Arg(status, this, 16780437475338L);
            if (result.isSupported) {
                return (String) result.result;
            }
        }
        JSONObject json = new JSONObject();
        try {
            // Here the status is stored as a number, so getIdentificationStatus(2) returns
            // {"status":2} rather than a quoted string.
            json.put("status", status);
            if (KGLog.loggingActive) {
                KGLog.logInfoWithTag(TAG, "getIdentificationStatus: status=" + status);
            }
        } catch (JSONException e) {
            KGLog.reportError(e);
        }
        return json.toString();
    }


    /**
     * 通用的 绑定结果给网页
     *
     * @param bindStatus 绑定状态 0 或 1
     * @param errCode    错误码
     * @param errMsg     错误描述
     */
    public JSONObject getResult(@IntRange(from = 0, to = 1) int bindStatus,
                                @IntRange(from = Integer.MIN_VALUE) int errCode, String errMsg) {
        if (SwordSwitches.switches1 != null) {
            SwordProxyResult proxyResult = SwordProxy.proxy3Arg(bindStatus, errCode, errMsg, this, 16793322377229L);
            if (proxyResult.isSupported) {
                return (JSONObject) proxyResult.result;
            }
        }
        // For example, getResult(1, 0, "ok") builds {"status":1,"err_code":0,"err_msg":"ok"}. It
        // returns the JSONObject itself rather than a string, so the caller can add fields first.
        JSONObject result = new JSONObject();
        try {
            result.put("status", bindStatus);
            result.put("err_code", errCode);
            // With Android's JSONObject, a null errMsg removes the key instead of storing it, so
            // err_msg is then absent.
            result.put("err_msg", errMsg);
        } catch (JSONException e) {
            // Unlike the status helpers, a failure is only printed, not passed to
            // KGLog.reportError, and the partly filled object is still returned.
            e.printStackTrace();
        }
        return result;
    }


}
