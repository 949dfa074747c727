/*
 * Single callback that receives a success flag when a bind attempt ends.
 */
package com.zaltatro.common.userinfo.thirdbind;

public interface DialogBindResultListener {
  public void onBindResult(boolean isSuccess);
}
