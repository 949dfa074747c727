/*
 * Fetches the device OAID from OaidProvider in the foreground process, retries when the answer is
 * absent, and stores an MD5 of it through SettingPrefs. requestOaid registers an IVendorCallback
 * whose onResult either schedules another requestOaid 500 ms later or compares the new hash with
 * the value read by getStoredOaid. When the hash is new, onResult saves it through saveOaidMd5 and
 * passes it to the callback. Each result that does not retry also stores the raw value. Retry
 * state is held in the singleton's retryCount.
 */
package com.zaltatro.common.datacollect;

import android.text.TextUtils;
import android.util.Log;

import oaid.OaidProvider;
import app.AppState;
import com.zaltatro.common.utils.DebugLog;
import com.zaltatro.common.utils.EncryptUtils;
import com.zaltatro.common.utils.ImageUrlUtils;
import com.zaltatro.common.utils.ThreadUtils2;
import com.zaltatro.framework.setting.operator.SettingPrefs;
import com.ixtatix.oaid2.IVendorCallback;
import com.tencent.qqmusic.sword.SwordProxy;
import com.tencent.qqmusic.sword.SwordProxyResult;
import com.tencent.qqmusic.sword.SwordSwitches;

import java.util.concurrent.TimeUnit;

public class OaidManager {

    /**
     * Counts scheduled retries for the whole life of the singleton; nothing resets it, so at most
     * two retries happen in total.
     */
    private volatile int retryCount = 0;

    /**
     * Receives the new hash when a changed one is saved, and is skipped when null.
     */
    private IOaidResultCallback callback;
    static OaidManager instance;
    public static OaidManager getInstance() {

        if (SwordSwitches.switches2 != null) {
            SwordProxyResult proxyResult = SwordProxy.proxy0Arg((Object)null, 108263240707094L);
            if (proxyResult.isSupported) {
                return (OaidManager)proxyResult.result;
            }
        }

        // Double-checked creation under the class lock.
        if (instance == null) {
            synchronized (OaidManager.class) {
                if (instance == null) {
                    instance = new OaidManager();
                }
            }
        }
        return instance;
    }


    private void logOaids(String oaid, String storedOaid, String oaidMd5) {
        if (SwordSwitches.switches2 != null) {
            if (SwordProxy.proxy3Arg(oaid, storedOaid, oaidMd5, this, 108267535674391L).isSupported) {
                return;
            }
        }
    }

    /**
     * Returns the value held by SettingPrefs.getTencentOaid and logs it with the caller's tag;
     * onResult passes "bi".
     */
    public String getStoredOaid(String tag) {
        if (SwordSwitches.switches2 != null) {
            SwordProxyResult proxyResult = SwordProxy.proxy1Arg(tag, this, 108276125609489L);
            if (proxyResult.isSupported) {
                return (String)proxyResult.result;
            }
        }

        String oaid = SettingPrefs.getInstance().getTencentOaid();
        DebugLog.logDebugWithPrefix("siganid-oaid", tag + " get oaid:" + oaid);
        return oaid;
    }

    /**
     * 获取oaid ,保存oaid
     */
    public void requestOaid() {
        if (SwordSwitches.switches2 != null) {
            if (SwordProxy.proxy0Arg(this, 108284715544083L).isSupported) {
                return;
            }
        }

        try {
            // Outside the foreground process nothing is requested and no callback is registered.
            if (!AppState.isForeProcess())
                return ;

            final OaidProvider oaidHelperUtils = new OaidProvider();
            final IVendorCallback oaidResultCallback = new IVendorCallback() {

                @Override
                public void onResult(boolean isSupport, String s, final String oaid) {

                    if (SwordSwitches.switches2 != null) {
                        if (SwordProxy.proxy3Arg(isSupport, s, oaid, this, 108241765870609L).isSupported) {
                            return;
                        }
                    }

                    if (DebugLog.loggingActive)
                        DebugLog.logDebugWithPrefix("siganid-oaid",
                                "onResult() called with: isSupport = [" + isSupport + "], s = [" + s
                                        + "], oaid = [" + oaid + "]");
                    // An answer counts as absent when it is null, empty, the text "null" or the
                    // all-zero id. With retryCount at 0 or 1 a retry is scheduled; on the third
                    // absent answer the code falls through and handles it like a real value.
                    if (retryCount < 2 && (oaid == null || oaid.equals("") || oaid.equals("null") || oaid
                            .equals(("00000000-0000-0000-0000-000000000000")))) {
                        if (DebugLog.loggingActive)
                            DebugLog.logInfoWithTag("siganid-oaid", "retry:" + retryCount);
                        retryCount++;
                        // The retry reruns all of requestOaid, including the foreground check and
                        // a new OaidProvider.
                        ThreadUtils2.schedule(new Runnable() {
                            @Override
                            public void run() {
                                Log.i("siganid-oaid", "onResult:  start retry ");
                                requestOaid();
                            }
                        }, 500, TimeUnit.MILLISECONDS);

                        return;
                    }
                    final String oladOaidMd5 = getStoredOaid("bi");

                    final String oaidMd5 = EncryptUtils.md5(oaid);
                    if (DebugLog.loggingActive)
                        DebugLog.logDebugWithPrefix("siganid-oaid", "oaid md5:" + oaidMd5
                                + ", oladOaidMd5:" + oladOaidMd5);
                    // Saves when nothing is stored yet, even for an absent answer after the
                    // retries, or when the hash changed and the answer is a real value; an
                    // unchanged hash is neither saved nor reported to the callback.
                    if (ImageUrlUtils.isEmpty(oladOaidMd5) ||
                            (TextUtils.equals(oaidMd5, oladOaidMd5) == false && oaid != null && !oaid.equals("") && !oaid.equals("null")
                                    && !oaid.equals("00000000-0000-0000-0000-000000000000"))) {
                        saveOaidMd5(oaidMd5);
                        Log.d("siganid-oaid", "oaidResultCallback: oaidMd5 "+oaidMd5+" oaidResultCallback "+callback);
                        if(null != callback){
                            callback.onOaidResult(oaidMd5);
                        }
                    }
                    logOaids(oaid, oladOaidMd5, oaidMd5);
                    // The raw value is stored whether or not the hash was saved.
                    SettingPrefs.getInstance().setTencentOriginOaid(oaid);

                }
            };
            Log.d("siganid-oaid", "getVendorInfo");
            oaidHelperUtils.getVendorInfo(AppState.getContext(), oaidResultCallback);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 保存oaid Md5
     */
    public void saveOaidMd5(final String oaidMd5) {
        if (SwordSwitches.switches2 != null) {
            if (SwordProxy.proxy1Arg(oaidMd5, this, 108271830642192L).isSupported) {
                return;
            }
        }

        // Writes the hash through SettingPrefs.setTencentOaid; onResult calls this only when the
        // hash is new or nothing was stored.
        SettingPrefs.getInstance().setTencentOaid(oaidMd5);
    }

}
