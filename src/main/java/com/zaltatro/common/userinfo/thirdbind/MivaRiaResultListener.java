/*
 * Callback pair: success delivers source, ids, tokens and expiry; cancel carries nothing.
 */
package com.zaltatro.common.userinfo.thirdbind;

public interface MivaRiaResultListener {
  public void onAuthSuccess(int fromSource, String weChatIdStr, String openId, String token ,String refreshToken, String expiredDate);
  public void onAuthCancel();
}
