/*
 * Stand-in for the HeyTap (OPPO) push SDK, which no registry serves: the callback of its calls.
 */
package com.heytap.msp.push.callback;

/** Stand-in (HeyTap push): results of registration and the status queries. */
public interface ICallBackResultService {
    void onRegister(int responseCode, String registerId, String packageName, String message);

    void onUnRegister(int responseCode, String packageName, String message);

    void onGetPushStatus(int code, int status);

    void onGetNotificationStatus(int code, int status);

    void onSetPushTime(int code, String result);

    void onError(int errorCode, String packageName, String message, String jsonResult);
}
