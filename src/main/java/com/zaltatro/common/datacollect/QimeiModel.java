/*
 * Fetches two identifier strings, q16 and q36, through OstarSDK and keeps each in a field and in
 * SettingPrefs. requestQimeiAsync hands requestQimeiSync to the thread pool, and only in the
 * foreground process. requestQimeiSync sets the stored OAID on the SDK, then calls init with the
 * current identifiers and an SdkCallback. The SDK calls back into trigger, which sends its payload
 * as a synchronous HTTP request, and into update, which saves the new identifiers and passes them
 * to the caller's QimeiCallBack. The getters fall back to the stored preference whenever the field
 * is empty.
 */
package com.zaltatro.common.datacollect;

import android.text.TextUtils;

import com.zaltatro.common.network.AbsHttpClient;
import com.zaltatro.common.utils.KGLog;
import com.zaltatro.common.utils.ThreadPoolManager;
import com.zaltatro.framework.setting.operator.SettingPrefs;
import com.ixtatix.star.sdk.IOstarInterface;
import com.ixtatix.star.sdk.IOstarSDK;
import com.ixtatix.star.sdk.OstarSDK;
import com.tencent.qqmusic.sword.SwordProxy;
import com.tencent.qqmusic.sword.SwordProxyResult;
import com.tencent.qqmusic.sword.SwordSwitches;

import app.AppState;
import com.zaltatro.common.network.HttpClientFactory;

import java.util.Arrays;

public class QimeiModel {

  private HttpClientFactory beaconManager;
  /**
   * Empty means not yet loaded; getQ16 and getQ36 then read the preference.
   */
  String qimei16 = "";
  String qimei36 = "";
  String sdkVersion = "";

  private HttpClientFactory getBeaconManager() {
    if (SwordSwitches.switches1 != null) {
      SwordProxyResult result = SwordProxy.proxy0Arg(this, 102224518135304L);
      if (result.isSupported) {
        return (HttpClientFactory) result.result;
      }
    }
    if (this.beaconManager == null) {
      this.beaconManager = HttpClientFactory.getInstance();
    }
    return this.beaconManager;
  }

  private void saveQ16(String qimei16) {
    if (SwordSwitches.switches1 != null) {
      SwordProxyResult result = SwordProxy.proxy1Arg(qimei16, this, 102237403037195L);
      if (result.isSupported) {
        return;
      }
    }
    KGLog.logInfoWithTag("BeaconModel", "saveQ16:" + qimei16);
    // Field and preference are written together, so the getter returns the new value without
    // reading the preference.
    this.qimei16 = qimei16;
    SettingPrefs.getInstance().setQimeiQ16(qimei16);
  }

  private void saveQ36(String qimei36) {
    if (SwordSwitches.switches1 != null) {
      SwordProxyResult result = SwordProxy.proxy1Arg(qimei36, this, 102241698004492L);
      if (result.isSupported) {
        return;
      }
    }
    KGLog.logInfoWithTag("BeaconModel", "saveQ36:" + qimei36);
    this.qimei36 = qimei36;
    SettingPrefs.getInstance().setQimeiQ36(qimei36);
  }

  private void saveSdkVersion(String sdkVersion) {
    if (SwordSwitches.switches1 != null) {
      SwordProxyResult result = SwordProxy.proxy1Arg(sdkVersion, this, 102245992971789L);
      if (result.isSupported) {
        return;
      }
    }
    this.sdkVersion = sdkVersion;
    SettingPrefs.getInstance().setQimeiQ36Version(sdkVersion);
  }

  /**
   * Returns 0 on its own path, even after a caught exception; results reach the caller only
   * through the callback when the SDK calls update.
   */
  private long requestQimeiSync(final QimeiCallBack callback) {
    if (SwordSwitches.switches1 != null) {
      SwordProxyResult result = SwordProxy.proxy1Arg(callback, this, 102233108069898L);
      if (result.isSupported) {
        return (Long) result.result;
      }
    }
    try {
      IOstarSDK kegaSDK = OstarSDK.getInstance("YOUR_OSTAR_APP_KEY");
      String o = SettingPrefs.getInstance().getTencentOriginOaid();
      if (KGLog.loggingActive) {
        KGLog.logInfoWithTag("BeaconModel", "updateQ36ByNet o:" + o);
      }
      // Privacy consent, audit and OAID are set on the strategy before init is called below.
      kegaSDK.getStrategy().setUserAgreePrivacy(true).enableAudit(true).setOAID(o);
      String currentQ16 = getQ16();
      String currentQ36 = getQ36();
      SdkCallback sdkCallback = new SdkCallback(callback);
      String tmpQ16 = currentQ16;
      // An empty stored identifier is passed to init as null rather than as an empty string.
      if (TextUtils.isEmpty(currentQ16)) {
        tmpQ16 = null;
      }
      String tmpQ36 = currentQ36;
      if (TextUtils.isEmpty(currentQ36)) {
        tmpQ36 = null;
      }
      kegaSDK.setLogAble(true).init(AppState.getContext(), tmpQ16, tmpQ36, sdkCallback);
      // Reached only if init did not throw; otherwise the stored SDK version is left as it was.
      saveSdkVersion((kegaSDK).getSdkVersion());
    } catch (Exception e) {
      e.printStackTrace();
    }
    return 0;
  }

  public String getQ16() {
    if (SwordSwitches.switches1 != null) {
      SwordProxyResult result = SwordProxy.proxy0Arg(this, 102250287939086L);
      if (result.isSupported) {
        return (String) result.result;
      }
    }
    // If the preference is empty too, the field stays empty and the next call reads the preference
    // again.
    if (TextUtils.isEmpty(qimei16)) {
      qimei16 = SettingPrefs.getInstance().getQimeiQ16();
    }
    return qimei16;
  }

  public String getQ36() {
    if (SwordSwitches.switches1 != null) {
      SwordProxyResult result = SwordProxy.proxy0Arg(this, 102254582906383L);
      if (result.isSupported) {
        return (String) result.result;
      }
    }
    if (TextUtils.isEmpty(qimei36)) {
      qimei36 = SettingPrefs.getInstance().getQimeiQ36();
    }
    return qimei36;
  }

  public void requestQimeiAsync(final QimeiCallBack callback) {
    if (SwordSwitches.switches1 != null) {
      SwordProxyResult result = SwordProxy.proxy1Arg(callback, this, 102228813102601L);
      if (result.isSupported) {
        return;
      }
    }
    KGLog.logDebugWithPrefix("BeaconModel", "begin:QimeiModel");
    // In any other process nothing is scheduled and the callback is never invoked.
    if (AppState.isForeProcess()) {
      ThreadPoolManager.getInstance().executeTask(new Runnable() {
        public void run() {
          QimeiModel.this.requestQimeiSync(callback);
        }
      });
    }
  }

  class SdkCallback implements IOstarInterface {

    QimeiCallBack callback;

    public SdkCallback(final QimeiCallBack callback) {
      this.callback = callback;
    }

    /**
     * Sends s wrapped in a QimeiRequest through the shared client in synchronous mode, then
     * returns the string the BeaconModel2 listener holds afterwards. A thrown exception leaves the
     * result as an empty string.
     */
    @Override
    public String trigger(String s) {
      if (SwordSwitches.switches2 != null) {
        SwordProxyResult result = SwordProxy.proxy1Arg(s, this, 106154411733523L);
        if (result.isSupported) {
          return (String) result.result;
        }
      }
      String result = "";
      if (KGLog.loggingActive) {
        KGLog.logInfoWithTag("BeaconModel", "trigger s:" + s);
      }
      AbsHttpClient httpClient = QimeiModel.beaconOf(QimeiModel.this);
      httpClient.setSync(true);
      BeaconModel2 tmpListener = new BeaconModel2();
      try {
        httpClient.setSync(true);
        httpClient.request(new QimeiRequest(s), tmpListener);
        result = tmpListener.getQimei();
      } catch (Exception e) {
        if (KGLog.loggingActive) {
          KGLog.logErrorWithTag("BeaconModel", "exception:" + Arrays.toString(e.getStackTrace()));
        }
      }
      return result;
    }

    @Override
    public void update(String q16, String q36) {
      if (SwordSwitches.switches2 != null) {
        SwordProxyResult result = SwordProxy.proxy2Arg(q16, q36, this, 106150116766226L);
        if (result.isSupported) {
          return;
        }
      }
      if (KGLog.loggingActive) {
        KGLog.logInfoWithTag("BeaconModel", "update q16:" + q16 + ", q36:" + q36);
      }
      // Saving first means the getters called for the callback see these values.
      QimeiModel.this.saveQ16(q16);
      QimeiModel.this.saveQ36(q36);
      if (this.callback != null) {
        this.callback.onQimeiUpdated(getQ16(), getQ36());
      }
    }
  }

  public interface QimeiCallBack {

    void onQimeiUpdated(String q16, String q36);
  }

  /**
   * Static bridges onto the private members; beaconOf is how SdkCallback.trigger reaches the
   * client.
   */
  static long fetchQimei(QimeiModel target, QimeiCallBack callback) {
    return target.requestQimeiSync(callback);
  }

  static HttpClientFactory beaconOf(QimeiModel target) {
    return target.getBeaconManager();
  }

  static void forwardQ16(QimeiModel target, String value) {
    target.saveQ16(value);
  }

  static void forwardQ36(QimeiModel target, String value) {
    target.saveQ36(value);
  }
}
