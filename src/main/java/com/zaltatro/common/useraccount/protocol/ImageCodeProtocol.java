/*
 * Fetches a captcha from a configured endpoint and packs it into an ImageCodeResult.
 * requestImageCode fills a parameter table, sends it through HttpClientFactory with an
 * ImageCodeRequest, then has ImageCodeResponse parse the response body into a fresh result.
 * onApmData stores network metrics in the outer callback field, and requestImageCode copies that
 * field onto the result after the request. Every method first offers the call to SwordProxy when
 * SwordSwitches.switches1 is non-null, and returns the proxy's result if it reports support.
 */
package com.zaltatro.common.useraccount.protocol;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.TextUtils;
import android.util.Base64;

import com.zaltatro.common.config.CommonConfigKeys;
import com.zaltatro.common.config.ConfigKey;
import com.zaltatro.common.network.HttpClientFactory;
import com.zaltatro.common.network.protocol.ResponsePackage;
import com.zaltatro.common.utils.DebugLog;
import com.zaltatro.common.utils.SystemUtils;
import com.tencent.qqmusic.sword.SwordProxy;
import com.tencent.qqmusic.sword.SwordProxyResult;
import com.tencent.qqmusic.sword.SwordSwitches;

import app.apm2.NetApmData;
import config3.ConfigManager2;
import app.apm.ApmResponse;
import net.BaseRequestPackage;
import net.ConfigUrlRequest;

import java.io.ByteArrayInputStream;
import java.util.Hashtable;

import org.apache.http.HttpEntity;
import org.json.JSONObject;

public class ImageCodeProtocol {

  /**
   * Written by ImageCodeResponse.onApmData and read by requestImageCode. Being an instance field,
   * it is shared by all requests made through the same ImageCodeProtocol.
   */
  public NetApmData callback;

  /**
   * The request is a GET whose URL comes from the getImgCodeExV2Url config key. Its parameters are
   * set by requestImageCode.
   */
  class ImageCodeRequest extends ConfigUrlRequest {

    @Override
    public String getRequestMethod() {
      if (SwordSwitches.switches1 != null) {
        SwordProxyResult sr = SwordProxy.proxy0Arg(this, 92444877456395l);
        if (sr.isSupported) return (String) sr.result;
      }
      return "GET";
    }

    @Override
    public ConfigKey getConfigKey() {
      if (SwordSwitches.switches1 != null) {
        SwordProxyResult sr = SwordProxy.proxy0Arg(this, 92453467390989l);
        if (sr.isSupported) return (ConfigKey) sr.result;
      }
      return CommonConfigKeys.getImgCodeExV2Url;
    }

    @Override
    public String getRequestModuleName() {
      if (SwordSwitches.switches1 != null) {
        SwordProxyResult sr = SwordProxy.proxy0Arg(this, 92449172423692l);
        if (sr.isSupported) return (String) sr.result;
      }
      return "imagecode";
    }

    @Override
    public HttpEntity getEntity() {
      if (SwordSwitches.switches1 != null) {
        SwordProxyResult sr = SwordProxy.proxy0Arg(this, 92440582489098l);
        if (sr.isSupported) return (HttpEntity) sr.result;
      }
      // No entity is supplied, so the request's data is only the parameter table given to
      // setParams.
      return null;
    }
  }

  /**
   * Non-static so that onApmData can write ImageCodeProtocol.this.callback.
   */
  class ImageCodeResponse extends ApmResponse<ImageCodeResult> {

    @Override
    public void onApmData(NetApmData apmData) {
      if (SwordSwitches.switches1 != null) {
        SwordProxyResult sr = SwordProxy.proxy1Arg(apmData, this, 93011813147663l);
        if (sr.isSupported) return;
      }
      ImageCodeProtocol.this.callback = apmData;
    }

    @Override
    public void setResult(ImageCodeResult imageCodeResult) {
      if (SwordSwitches.switches1 != null) {
        SwordProxyResult sr = SwordProxy.proxy1Arg(imageCodeResult, this, 93016108115464l);
        if (sr.isSupported) return;
      }
      // An empty or null body leaves the result untouched, so valid stays false.
      if (TextUtils.isEmpty(responseBody)) {
        return;
      }
      try {
        JSONObject json = new JSONObject(responseBody);
        imageCodeResult.status = json.optInt("status");
        // Status 0 stops parsing and valid stays false. optInt also yields 0 when status is absent
        // or not numeric.
        if (imageCodeResult.status == 0) {
          return;
        }
        JSONObject data = json.optJSONObject("data");
        if (data != null) {
          // optString returns "" rather than null for missing keys, so once this block runs,
          // verifyKey and imageUrl are not null.
          imageCodeResult.verifyKey = data.optString("verifykey");
          String verifycode = data.optString("verifycode");
          imageCodeResult.imageUrl = data.optString("url");
          // verifycode carries the captcha image as Base64
          if (!TextUtils.isEmpty(verifycode)) {
            // Flag 0 is Base64.DEFAULT. Malformed Base64 throws IllegalArgumentException into the
            // catch below, after verifyKey and imageUrl are already set. decodeStream returns null
            // for bytes that are not an image.
            byte[] decode = Base64.decode(verifycode, 0);
            if (decode != null && decode.length > 0) {
              imageCodeResult.verifyImage = BitmapFactory.decodeStream(
                  new ByteArrayInputStream(decode));
            }
          }
          boolean hasVerifyImage = (!TextUtils.isEmpty(imageCodeResult.verifyKey)
              && imageCodeResult.verifyImage != null);
          // For example, url "" with key "k" and a decodable image gives true. Key "k" with
          // undecodable bytes and no url gives false.
          if ((!TextUtils.isEmpty(imageCodeResult.imageUrl)) || hasVerifyImage) {
            imageCodeResult.valid = true;
          }
        }
      } catch (Exception e) {
        DebugLog.reportError(e);
      }
    }
  }

  /**
   * Filled by setResult. valid is the only flag telling whether imageUrl or the
   * verifyKey/verifyImage pair was obtained.
   */
  public class ImageCodeResult {

    public NetApmData callback;
    public boolean valid = false;
    public int status;
    public String imageUrl;
    public String verifyKey;
    public Bitmap verifyImage;
  }

  public ImageCodeResult queryImageCode(Context context, String type) {
    if (SwordSwitches.switches1 != null) {
      SwordProxyResult sr = SwordProxy.proxy2Arg(context, type, this, 91998200850955l);
      if (sr.isSupported) return (ImageCodeResult) sr.result;
    }
    return requestImageCode(context, type, 0);
  }

  public ImageCodeResult requestImageCode(Context context, String type, int codeType) {
    if (SwordSwitches.switches1 != null) {
      SwordProxyResult sr = SwordProxy.proxy3Arg(context, type, codeType, this, 92002495818252l);
      if (sr.isSupported) return (ImageCodeResult) sr.result;
    }
    ImageCodeResult imageCodeResult = new ImageCodeResult();
    Hashtable<String, Object> hashtable = new Hashtable();
    String appId = ConfigManager2.getInstance()
        .getString(CommonConfigKeys.puluAppId);
    String version = String.valueOf(SystemUtils.getVersionCode(context));
    hashtable.put("appid", appId);
    // Unix seconds, so 1700000000123 ms becomes 1700000000.
    hashtable.put("clienttime", Long.valueOf(System.currentTimeMillis() / 1000));
    hashtable.put("clientver", version);
    hashtable.put("type", type);
    hashtable.put("codetype", Integer.valueOf(codeType));
    hashtable.put("client_type", 4);

    final BaseRequestPackage requestPackage = new ImageCodeRequest();

    requestPackage.setParams(hashtable);

    ImageCodeResponse responsePackage = new ImageCodeResponse();

    try {
      // Transport errors are reported, not thrown, and parsing still runs below on whatever
      // responseBody holds.
      HttpClientFactory.getInstance().request(requestPackage, (ResponsePackage) responsePackage);
    } catch (Exception e) {
      DebugLog.reportError(e);
    }
    responsePackage.setResult(imageCodeResult);
    // Copies whatever onApmData last stored on this instance.
    imageCodeResult.callback = callback;
    return imageCodeResult;
  }
}
