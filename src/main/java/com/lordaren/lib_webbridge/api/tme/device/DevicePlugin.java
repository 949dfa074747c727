package com.lordaren.lib_webbridge.api.tme.device;

import com.google.gson.JsonObject;
import com.lordaren.lib_webbridge.api.tme.common.DefaultRequest;
import com.lordaren.lib_webbridge.api.tme.common.DefaultResponse;
import com.lordaren.lib_webbridge.core.BridgeAction;
import com.lordaren.lib_webbridge.core.BridgeCallback;
import com.lordaren.lib_webbridge.core.ProxyCallback;
import com.lordaren.lib_webbridge.core.WebBridgePlugin;
import com.lordaren.lib_webbridge.util.WebLog;

import java.util.HashSet;
import java.util.Set;

import org.jetbrains.annotations.NotNull;

/**
 * Bridge plugin that maps each device action name from the web page to a request/response pair and
 * hands it to the device proxy. Every case follows the same shape: parse the request JSON, wrap it
 * in a BridgeAction with a callback that turns the proxy's reply into a JSON envelope, then
 * dispatch.
 */
public class DevicePlugin extends WebBridgePlugin {

    private static final String TAG = "Device";

    public static final String DEVICE_ACTION_1 = "getDeviceBaseInfo";

    public static final String DEVICE_ACTION_2 = "showKeyboard";

    public static final String DEVICE_ACTION_3 = "getNetworkType";

    public static final String DEVICE_ACTION_4 = "uploadImage";

    public static final String DEVICE_ACTION_5 = "uploadAvatar";

    public static final String DEVICE_ACTION_6 = "photograph";

    public static final String DEVICE_ACTION_7 = "uploadLog";

    public static final String DEVICE_ACTION_8 = "checkAppShouldUpdate";

    public static final String DEVICE_ACTION_9 = "writeData";

    public static final String DEVICE_ACTION_10 = "readData";

    public static final String DEVICE_ACTION_11 = "deleteData";

    public static final String DEVICE_ACTION_12 = "clearData";

    public static final String DEVICE_ACTION_13 = "writelog";

    public static final String DEVICE_ACTION_14 = "vibrate";

    public static final String DEVICE_ACTION_15 = "getPerformanceInfo";

    public static final String DEVICE_ACTION_16 = "getCacheInfo";

    public static final String DEVICE_ACTION_17 = "clearCache";

    public static final String DEVICE_ACTION_18 = "clearWebviewCache";

    public static final String DEVICE_ACTION_19 = "forbidBigFont";

    public static final String DEVICE_ACTION_20 = "getGeoLocation";

    /**
     * Builds a new set on every call. An action name only reaches onEvent's switch if it is listed
     * here, so a new DEVICE_ACTION constant needs both an add() here and a case below.
     */
    @NotNull
    @Override
    public Set<String> getActionSet() {
        Set<String> actionSet = new HashSet<>();
        actionSet.add(DEVICE_ACTION_1);
        actionSet.add(DEVICE_ACTION_2);
        actionSet.add(DEVICE_ACTION_3);
        actionSet.add(DEVICE_ACTION_4);
        actionSet.add(DEVICE_ACTION_5);
        actionSet.add(DEVICE_ACTION_6);
        actionSet.add(DEVICE_ACTION_7);
        actionSet.add(DEVICE_ACTION_8);
        actionSet.add(DEVICE_ACTION_9);
        actionSet.add(DEVICE_ACTION_10);
        actionSet.add(DEVICE_ACTION_11);
        actionSet.add(DEVICE_ACTION_12);
        actionSet.add(DEVICE_ACTION_13);
        actionSet.add(DEVICE_ACTION_14);
        actionSet.add(DEVICE_ACTION_15);
        actionSet.add(DEVICE_ACTION_16);
        actionSet.add(DEVICE_ACTION_17);
        actionSet.add(DEVICE_ACTION_18);
        actionSet.add(DEVICE_ACTION_19);
        actionSet.add(DEVICE_ACTION_20);
        return actionSet;
    }

    /**
     * Dispatches one bridge event. The return value is whatever the proxy's doAction method
     * returns for a known action, or the superclass result for an unknown one. Replies always go
     * back through callback, keyed by the request's own callback field, never by the event name.
     */
    @Override
    public boolean onEvent(@NotNull String event, @NotNull String data, BridgeCallback callback) {
        // Cases 1 to 9 share one switch scope, so their req_N and action_N names must stay
        // distinct. Cases 10 to 20 are wrapped in braces and do not have that constraint.
        switch (event) {
            case DEVICE_ACTION_1:
                // If data is an empty string, Gson returns null and req_1 is null. The later reads
                // of req_1.callback inside the callbacks would then throw. That happens inside
                // callback() or callbackErr(), not here, so the failure only shows up when the
                // proxy replies.
                DefaultRequest req_1 = getGson().fromJson(data, DefaultRequest.class);
                BridgeAction<DefaultRequest, GetDeviceBaseInfoRsp> action_1 =
                        new BridgeAction<>(getBridgeContext(), event, req_1, new ProxyCallback<GetDeviceBaseInfoRsp>() {
                            @Override
                            public void callback(GetDeviceBaseInfoRsp response) {
                                try {
                                    // The response is serialised and then parsed back into a
                                    // JsonObject so it can be nested under "data" as an object,
                                    // not as a quoted string. A null response serialises to "null"
                                    // and parses to null, so "data" then holds JSON null.
                                    String rspstr = getGson().toJson(response);
                                    JsonObject dataElement = getGson().fromJson(rspstr, JsonObject.class);
                                    JsonObject rsp = new JsonObject();
                                    // A success envelope always uses code 0, for example
                                    // {"code":0,"data":{...}}. The page tells success from failure
                                    // only by this code.
                                    rsp.addProperty("code", 0L);
                                    rsp.add("data", dataElement);

                                    callback.callback(req_1.callback, rsp.toString());
                                } catch (Exception e) {
                                    WebLog.e(TAG, "onEvent: err", e);
                                    JsonObject error = new JsonObject();
                                    // -60 is reserved for failures in this plugin's own JSON
                                    // handling. It is distinct from the -1 used for proxy-reported
                                    // errors.
                                    error.addProperty("code", -60L);
                                    error.addProperty("msg", "webbridge json transform err");
                                    callback.callback(req_1.callback, error.toString());
                                }
                            }

                            @Override
                            public void callbackErr(int code, String msg) {
                                JsonObject error = new JsonObject();
                                error.addProperty("code", -1L);
                                error.addProperty("msg", msg);
                                callback.callback(req_1.callback, error.toString());
                            }
                        });

                // This returns the proxy's answer to whether the action was accepted. The JSON
                // reply to the page comes later through action_1's callback, if the proxy invokes
                // it.
                return getProxy().getTmeProxyManager().getSProxyDevice().doActionGetDeviceBaseInfo(action_1);
            case DEVICE_ACTION_2:
                // This is one of the actions whose request carries extra fields, so it parses into
                // its own request type rather than DefaultRequest.
                ShowKeyboardReq req_2 = getGson().fromJson(data, ShowKeyboardReq.class);
                BridgeAction<ShowKeyboardReq, ShowKeyboardRsp> action_2 =
                        new BridgeAction<>(getBridgeContext(), event, req_2, new ProxyCallback<ShowKeyboardRsp>() {
                            @Override
                            public void callback(ShowKeyboardRsp response) {
                                try {
                                    String rspstr = getGson().toJson(response);
                                    JsonObject dataElement = getGson().fromJson(rspstr, JsonObject.class);
                                    JsonObject rsp = new JsonObject();
                                    rsp.addProperty("code", 0L);
                                    rsp.add("data", dataElement);
                                    callback.callback(req_2.callback, rsp.toString());
                                } catch (Exception e) {
                                    WebLog.e(TAG, "onEvent: err", e);
                                    JsonObject error = new JsonObject();
                                    error.addProperty("code", -60L);
                                    error.addProperty("msg", "webbridge json transform err");
                                    callback.callback(req_2.callback, error.toString());
                                }
                            }

                            @Override
                            public void callbackErr(int code, String msg) {
                                JsonObject error = new JsonObject();
                                error.addProperty("code", -1L);
                                error.addProperty("msg", msg);
                                callback.callback(req_2.callback, error.toString());
                            }
                        });
                // Each action name is bound to exactly one doAction method on the device proxy.
                // Renaming either side must keep the two in step.
                return getProxy().getTmeProxyManager().getSProxyDevice().doActionShowKeyboard(action_2);
            case DEVICE_ACTION_3:
                DefaultRequest req_3 = getGson().fromJson(data, DefaultRequest.class);
                BridgeAction<DefaultRequest, GetNetworkTypeRsp> action_3 =
                        new BridgeAction<>(getBridgeContext(), event, req_3, new ProxyCallback<GetNetworkTypeRsp>() {

                            @Override
                            public void callback(GetNetworkTypeRsp response) {
                                try {
                                    String rspstr = getGson().toJson(response);
                                    JsonObject dataElement = getGson().fromJson(rspstr, JsonObject.class);
                                    JsonObject rsp = new JsonObject();
                                    rsp.addProperty("code", 0L);
                                    rsp.add("data", dataElement);
                                    callback.callback(req_3.callback, rsp.toString());
                                } catch (Exception e) {
                                    WebLog.e(TAG, "onEvent: err", e);
                                    JsonObject error = new JsonObject();
                                    error.addProperty("code", -60L);
                                    error.addProperty("msg", "webbridge json transform err");
                                    callback.callback(req_3.callback, error.toString());
                                }
                            }

                            @Override
                            public void callbackErr(int code, String msg) {
                                JsonObject error = new JsonObject();
                                error.addProperty("code", -1L);
                                error.addProperty("msg", msg);
                                callback.callback(req_3.callback, error.toString());
                            }
                        });
                return getProxy().getTmeProxyManager().getSProxyDevice().doActionGetNetworkType(action_3);
            case DEVICE_ACTION_4:
                UploadImageReq req_4 = getGson().fromJson(data, UploadImageReq.class);
                BridgeAction<UploadImageReq, UploadImageRsp> action_4 =
                        new BridgeAction<>(getBridgeContext(), event, req_4, new ProxyCallback<UploadImageRsp>() {

                            @Override
                            public void callback(UploadImageRsp response) {
                                try {
                                    String rspstr = getGson().toJson(response);
                                    JsonObject dataElement = getGson().fromJson(rspstr, JsonObject.class);
                                    JsonObject rsp = new JsonObject();
                                    rsp.addProperty("code", 0L);
                                    rsp.add("data", dataElement);
                                    callback.callback(req_4.callback, rsp.toString());
                                } catch (Exception e) {
                                    WebLog.e(TAG, "onEvent: err", e);
                                    JsonObject error = new JsonObject();
                                    error.addProperty("code", -60L);
                                    error.addProperty("msg", "webbridge json transform err");
                                    callback.callback(req_4.callback, error.toString());
                                }
                            }

                            @Override
                            public void callbackErr(int code, String msg) {
                                JsonObject error = new JsonObject();
                                error.addProperty("code", -1L);
                                error.addProperty("msg", msg);
                                callback.callback(req_4.callback, error.toString());
                            }
                        });
                return getProxy().getTmeProxyManager().getSProxyDevice().doActionUploadImage(action_4);
            case DEVICE_ACTION_5:
                DefaultRequest req_5 = getGson().fromJson(data, DefaultRequest.class);
                BridgeAction<DefaultRequest, UploadAvatarRsp> action_5 =
                        new BridgeAction<>(getBridgeContext(), event, req_5, new ProxyCallback<UploadAvatarRsp>() {

                            @Override
                            public void callback(UploadAvatarRsp response) {
                                try {
                                    String rspstr = getGson().toJson(response);
                                    JsonObject dataElement = getGson().fromJson(rspstr, JsonObject.class);
                                    JsonObject rsp = new JsonObject();
                                    rsp.addProperty("code", 0L);
                                    rsp.add("data", dataElement);
                                    callback.callback(req_5.callback, rsp.toString());
                                } catch (Exception e) {
                                    WebLog.e(TAG, "onEvent: err", e);
                                    JsonObject error = new JsonObject();
                                    error.addProperty("code", -60L);
                                    error.addProperty("msg", "webbridge json transform err");
                                    callback.callback(req_5.callback, error.toString());
                                }
                            }

                            @Override
                            public void callbackErr(int code, String msg) {
                                JsonObject error = new JsonObject();
                                error.addProperty("code", -1L);
                                error.addProperty("msg", msg);
                                callback.callback(req_5.callback, error.toString());
                            }
                        });
                return getProxy().getTmeProxyManager().getSProxyDevice().doActionUploadAvatar(action_5);
            case DEVICE_ACTION_6:
                DefaultRequest req_6 = getGson().fromJson(data, DefaultRequest.class);
                BridgeAction<DefaultRequest, PhotographRsp> action_6 =
                        new BridgeAction<>(getBridgeContext(), event, req_6, new ProxyCallback<PhotographRsp>() {

                            @Override
                            public void callback(PhotographRsp response) {
                                try {
                                    String rspstr = getGson().toJson(response);
                                    JsonObject dataElement = getGson().fromJson(rspstr, JsonObject.class);
                                    JsonObject rsp = new JsonObject();
                                    rsp.addProperty("code", 0L);
                                    rsp.add("data", dataElement);
                                    callback.callback(req_6.callback, rsp.toString());
                                } catch (Exception e) {
                                    WebLog.e(TAG, "onEvent: err", e);
                                    JsonObject error = new JsonObject();
                                    error.addProperty("code", -60L);
                                    error.addProperty("msg", "webbridge json transform err");
                                    callback.callback(req_6.callback, error.toString());
                                }
                            }


                            @Override
                            public void callbackErr(int code, String msg) {
                                JsonObject error = new JsonObject();
                                error.addProperty("code", -1L);
                                error.addProperty("msg", msg);
                                callback.callback(req_6.callback, error.toString());
                            }
                        });
                return getProxy().getTmeProxyManager().getSProxyDevice().doActionPhotograph(action_6);
            // Actions whose reply carries no payload use DefaultResponse. The page still receives
            // the full envelope, with "data" holding the serialised DefaultResponse.
            case DEVICE_ACTION_7:
                DefaultRequest req_7 = getGson().fromJson(data, DefaultRequest.class);
                BridgeAction<DefaultRequest, DefaultResponse> action_7 =
                        new BridgeAction<>(getBridgeContext(), event, req_7, new ProxyCallback<DefaultResponse>() {

                            @Override
                            public void callback(DefaultResponse response) {
                                try {
                                    String rspstr = getGson().toJson(response);
                                    JsonObject dataElement = getGson().fromJson(rspstr, JsonObject.class);
                                    JsonObject rsp = new JsonObject();
                                    rsp.addProperty("code", 0L);
                                    rsp.add("data", dataElement);
                                    callback.callback(req_7.callback, rsp.toString());
                                } catch (Exception e) {
                                    WebLog.e(TAG, "onEvent: err", e);
                                    JsonObject error = new JsonObject();
                                    error.addProperty("code", -60L);
                                    error.addProperty("msg", "webbridge json transform err");
                                    callback.callback(req_7.callback, error.toString());
                                }
                            }



                            @Override
                            public void callbackErr(int code, String msg) {
                                JsonObject error = new JsonObject();
                                error.addProperty("code", -1L);
                                error.addProperty("msg", msg);
                                callback.callback(req_7.callback, error.toString());
                            }
                        });

                return getProxy().getTmeProxyManager().getSProxyDevice().doActionUploadLog(action_7);
            case DEVICE_ACTION_8:
                DefaultRequest req_8 = getGson().fromJson(data, DefaultRequest.class);
                BridgeAction<DefaultRequest, CheckAppShouldUpdateRsp> action_8 =
                        new BridgeAction<>(getBridgeContext(), event, req_8, new ProxyCallback<CheckAppShouldUpdateRsp>() {

                            @Override
                            public void callback(CheckAppShouldUpdateRsp response) {
                                try {
                                    String rspstr = getGson().toJson(response);
                                    JsonObject dataElement = getGson().fromJson(rspstr, JsonObject.class);
                                    JsonObject rsp = new JsonObject();
                                    rsp.addProperty("code", 0L);
                                    rsp.add("data", dataElement);
                                    callback.callback(req_8.callback, rsp.toString());
                                } catch (Exception e) {
                                    WebLog.e(TAG, "onEvent: err", e);
                                    JsonObject error = new JsonObject();
                                    error.addProperty("code", -60L);
                                    error.addProperty("msg", "webbridge json transform err");
                                    callback.callback(req_8.callback, error.toString());
                                }
                            }



                            @Override
                            public void callbackErr(int code, String msg) {
                                JsonObject error = new JsonObject();
                                error.addProperty("code", -1L);
                                error.addProperty("msg", msg);
                                callback.callback(req_8.callback, error.toString());
                            }
                        });

                return getProxy().getTmeProxyManager().getSProxyDevice().doActionCheckAppShouldUpdate(action_8);
            case DEVICE_ACTION_9:
                // The write, read, delete and clear data actions (9 to 12) each parse their own
                // request type. What keys or scope they act on is decided by the proxy, not by
                // this plugin.
                WriteDataReq req_9 = getGson().fromJson(data, WriteDataReq.class);
                BridgeAction<WriteDataReq, DefaultResponse> action_9 =
                        new BridgeAction<>(getBridgeContext(), event, req_9, new ProxyCallback<DefaultResponse>() {


                            @Override
                            public void callback(DefaultResponse response) {
                                try {
                                    String rspstr = getGson().toJson(response);
                                    JsonObject dataElement = getGson().fromJson(rspstr, JsonObject.class);
                                    JsonObject rsp = new JsonObject();
                                    rsp.addProperty("code", 0L);
                                    rsp.add("data", dataElement);
                                    callback.callback(req_9.callback, rsp.toString());
                                } catch (Exception e) {
                                    WebLog.e(TAG, "onEvent: err", e);
                                    JsonObject error = new JsonObject();
                                    error.addProperty("code", -60L);
                                    error.addProperty("msg", "webbridge json transform err");
                                    callback.callback(req_9.callback, error.toString());
                                }
                            }


                            @Override
                            public void callbackErr(int code, String msg) {
                                JsonObject error = new JsonObject();
                                error.addProperty("code", -1L);
                                error.addProperty("msg", msg);
                                callback.callback(req_9.callback, error.toString());
                            }
                        });

                return getProxy().getTmeProxyManager().getSProxyDevice().doActionWriteData(action_9);
            // From here on each case has its own block, so its local names cannot clash with the
            // earlier cases.
            case DEVICE_ACTION_10: {
                ReadDataReq req_10 = getGson().fromJson(data, ReadDataReq.class);
                BridgeAction<ReadDataReq, ReadDataRsp> action_10 =
                        new BridgeAction<>(getBridgeContext(), event, req_10, new ProxyCallback<ReadDataRsp>() {

                            @Override
                            public void callback(ReadDataRsp response) {
                                try {
                                    String rspstr = getGson().toJson(response);
                                    JsonObject dataElement = getGson().fromJson(rspstr, JsonObject.class);
                                    JsonObject rsp = new JsonObject();
                                    rsp.addProperty("code", 0L);
                                    rsp.add("data", dataElement);
                                    callback.callback(req_10.callback, rsp.toString());
                                } catch (Exception e) {
                                    WebLog.e(TAG, "onEvent: err", e);
                                    JsonObject error = new JsonObject();
                                    error.addProperty("code", -60L);
                                    error.addProperty("msg", "webbridge json transform err");
                                    callback.callback(req_10.callback, error.toString());
                                }
                            }


                            @Override
                            public void callbackErr(int code, String msg) {
                                JsonObject error = new JsonObject();
                                error.addProperty("code", -1L);
                                error.addProperty("msg", msg);
                                callback.callback(req_10.callback, error.toString());
                            }
                        });

                return getProxy().getTmeProxyManager().getSProxyDevice().doActionReadData(action_10);
            }
            case DEVICE_ACTION_11: {
                DeleteDataReq req_11 = getGson().fromJson(data, DeleteDataReq.class);
                BridgeAction<DeleteDataReq, DefaultResponse> action_11 =
                        new BridgeAction<>(getBridgeContext(), event, req_11, new ProxyCallback<DefaultResponse>() {

                            @Override
                            public void callback(DefaultResponse response) {
                                try {
                                    String rspstr = getGson().toJson(response);
                                    JsonObject dataElement = getGson().fromJson(rspstr, JsonObject.class);
                                    JsonObject rsp = new JsonObject();
                                    rsp.addProperty("code", 0L);
                                    rsp.add("data", dataElement);
                                    callback.callback(req_11.callback, rsp.toString());
                                } catch (Exception e) {
                                    WebLog.e(TAG, "onEvent: err", e);
                                    JsonObject error = new JsonObject();
                                    error.addProperty("code", -60L);
                                    error.addProperty("msg", "webbridge json transform err");
                                    callback.callback(req_11.callback, error.toString());
                                }
                            }



                            @Override
                            public void callbackErr(int code, String msg) {
                                JsonObject error = new JsonObject();
                                error.addProperty("code", -1L);
                                error.addProperty("msg", msg);
                                callback.callback(req_11.callback, error.toString());
                            }
                        });

                return getProxy().getTmeProxyManager().getSProxyDevice().doActionDeleteData(action_11);
            }

            case DEVICE_ACTION_12: {
                ClearDataReq req_12 = getGson().fromJson(data, ClearDataReq.class);
                BridgeAction<ClearDataReq, DefaultResponse> action_12 =
                        new BridgeAction<>(getBridgeContext(), event, req_12, new ProxyCallback<DefaultResponse>() {


                            @Override
                            public void callback(DefaultResponse response) {
                                try {
                                    String rspstr = getGson().toJson(response);
                                    JsonObject dataElement = getGson().fromJson(rspstr, JsonObject.class);
                                    JsonObject rsp = new JsonObject();
                                    rsp.addProperty("code", 0L);
                                    rsp.add("data", dataElement);
                                    callback.callback(req_12.callback, rsp.toString());
                                } catch (Exception e) {
                                    WebLog.e(TAG, "onEvent: err", e);
                                    JsonObject error = new JsonObject();
                                    error.addProperty("code", -60L);
                                    error.addProperty("msg", "webbridge json transform err");
                                    callback.callback(req_12.callback, error.toString());
                                }
                            }



                            @Override
                            public void callbackErr(int code, String msg) {
                                JsonObject error = new JsonObject();
                                error.addProperty("code", -1L);
                                error.addProperty("msg", msg);
                                callback.callback(req_12.callback, error.toString());
                            }
                        });

                return getProxy().getTmeProxyManager().getSProxyDevice().doActionClearData(action_12);
            }
            case DEVICE_ACTION_13: {
                // The action name "writelog" is lower-case, unlike the other camel-case names. The
                // page must send it exactly like this, because the switch compares strings
                // exactly.
                WriteLogReq req_13 = getGson().fromJson(data, WriteLogReq.class);
                BridgeAction<WriteLogReq, DefaultResponse> action_13 =
                        new BridgeAction<>(getBridgeContext(), event, req_13, new ProxyCallback<DefaultResponse>() {

                            @Override
                            public void callback(DefaultResponse response) {
                                try {
                                    String rspstr = getGson().toJson(response);
                                    JsonObject dataElement = getGson().fromJson(rspstr, JsonObject.class);
                                    JsonObject rsp = new JsonObject();
                                    rsp.addProperty("code", 0L);
                                    rsp.add("data", dataElement);
                                    callback.callback(req_13.callback, rsp.toString());
                                } catch (Exception e) {
                                    WebLog.e(TAG, "onEvent: err", e);
                                    JsonObject error = new JsonObject();
                                    error.addProperty("code", -60L);
                                    error.addProperty("msg", "webbridge json transform err");
                                    callback.callback(req_13.callback, error.toString());
                                }
                            }


                            @Override
                            public void callbackErr(int code, String msg) {
                                JsonObject error = new JsonObject();
                                error.addProperty("code", -1L);
                                error.addProperty("msg", msg);
                                callback.callback(req_13.callback, error.toString());
                            }
                        });

                return getProxy().getTmeProxyManager().getSProxyDevice().doActionWritelog(action_13);
            }
            case DEVICE_ACTION_14: {
                VibrateReq req_14 = getGson().fromJson(data, VibrateReq.class);
                BridgeAction<VibrateReq, DefaultResponse> action_14 =
                        new BridgeAction<>(getBridgeContext(), event, req_14, new ProxyCallback<DefaultResponse>() {

                            @Override
                            public void callback(DefaultResponse response) {
                                try {
                                    String rspstr = getGson().toJson(response);
                                    JsonObject dataElement = getGson().fromJson(rspstr, JsonObject.class);
                                    JsonObject rsp = new JsonObject();
                                    rsp.addProperty("code", 0L);
                                    rsp.add("data", dataElement);
                                    callback.callback(req_14.callback, rsp.toString());
                                } catch (Exception e) {
                                    WebLog.e(TAG, "onEvent: err", e);
                                    JsonObject error = new JsonObject();
                                    error.addProperty("code", -60L);
                                    error.addProperty("msg", "webbridge json transform err");
                                    callback.callback(req_14.callback, error.toString());
                                }
                            }



                            @Override
                            public void callbackErr(int code, String msg) {
                                JsonObject error = new JsonObject();
                                error.addProperty("code", -1L);
                                error.addProperty("msg", msg);
                                callback.callback(req_14.callback, error.toString());
                            }
                        });

                return getProxy().getTmeProxyManager().getSProxyDevice().doActionVibrate(action_14);
            }
            case DEVICE_ACTION_15: {
                DefaultRequest req_15 = getGson().fromJson(data, DefaultRequest.class);
                BridgeAction<DefaultRequest, GetPerformanceInfoRsp> action_15 =
                        new BridgeAction<>(getBridgeContext(), event, req_15, new ProxyCallback<GetPerformanceInfoRsp>() {
                            @Override
                            public void callback(GetPerformanceInfoRsp response) {
                                try {

                                    String rspstr = getGson().toJson(response);
                                    JsonObject dataElement = getGson().fromJson(rspstr, JsonObject.class);
                                    JsonObject rsp = new JsonObject();
                                    rsp.addProperty("code", 0L);
                                    rsp.add("data", dataElement);
                                    callback.callback(req_15.callback, rsp.toString());
                                } catch (Exception e) {
                                    WebLog.e(TAG, "onEvent: err", e);
                                    JsonObject error = new JsonObject();
                                    error.addProperty("code", -60L);
                                    error.addProperty("msg", "webbridge json transform err");
                                    callback.callback(req_15.callback, error.toString());
                                }
                            }

                            @Override
                            public void callbackErr(int code, String msg) {
                                JsonObject error = new JsonObject();
                                error.addProperty("code", -1L);
                                error.addProperty("msg", msg);
                                callback.callback(req_15.callback, error.toString());
                            }
                        });


                return getProxy().getTmeProxyManager().getSProxyDevice().doActionGetPerformanceInfo(action_15);
            }
            case DEVICE_ACTION_16: {
                DefaultRequest req_16 = getGson().fromJson(data, DefaultRequest.class);
                BridgeAction<DefaultRequest, GetCacheInfoRsp> action_16 =
                        new BridgeAction<>(getBridgeContext(), event, req_16, new ProxyCallback<GetCacheInfoRsp>() {

                            @Override
                            public void callback(GetCacheInfoRsp response) {
                                try {
                                    String rspstr = getGson().toJson(response);
                                    JsonObject dataElement = getGson().fromJson(rspstr, JsonObject.class);
                                    JsonObject rsp = new JsonObject();
                                    rsp.addProperty("code", 0L);
                                    rsp.add("data", dataElement);
                                    callback.callback(req_16.callback, rsp.toString());
                                } catch (Exception e) {
                                    WebLog.e(TAG, "onEvent: err", e);
                                    JsonObject error = new JsonObject();
                                    error.addProperty("code", -60L);
                                    error.addProperty("msg", "webbridge json transform err");
                                    callback.callback(req_16.callback, error.toString());
                                }
                            }



                            @Override
                            public void callbackErr(int code, String msg) {
                                JsonObject error = new JsonObject();
                                error.addProperty("code", -1L);
                                error.addProperty("msg", msg);
                                callback.callback(req_16.callback, error.toString());
                            }
                        });

                return getProxy().getTmeProxyManager().getSProxyDevice().doActionGetCacheInfo(action_16);
            }
            case DEVICE_ACTION_17: {
                ClearCacheReq req_17 = getGson().fromJson(data, ClearCacheReq.class);
                BridgeAction<ClearCacheReq, DefaultResponse> action_17 =
                        new BridgeAction<>(getBridgeContext(), event, req_17, new ProxyCallback<DefaultResponse>() {

                            @Override
                            public void callback(DefaultResponse response) {
                                try {
                                    String rspstr = getGson().toJson(response);
                                    JsonObject dataElement = getGson().fromJson(rspstr, JsonObject.class);
                                    JsonObject rsp = new JsonObject();
                                    rsp.addProperty("code", 0L);
                                    rsp.add("data", dataElement);
                                    callback.callback(req_17.callback, rsp.toString());
                                } catch (Exception e) {
                                    WebLog.e(TAG, "onEvent: err", e);
                                    JsonObject error = new JsonObject();
                                    error.addProperty("code", -60L);
                                    error.addProperty("msg", "webbridge json transform err");
                                    callback.callback(req_17.callback, error.toString());
                                }
                            }



                            @Override
                            public void callbackErr(int code, String msg) {
                                JsonObject error = new JsonObject();
                                error.addProperty("code", -1L);
                                error.addProperty("msg", msg);
                                callback.callback(req_17.callback, error.toString());
                            }
                        });

                return getProxy().getTmeProxyManager().getSProxyDevice().doActionClearCache(action_17);
            }
            case DEVICE_ACTION_18: {
                DefaultRequest req_18 = getGson().fromJson(data, DefaultRequest.class);
                BridgeAction<DefaultRequest, DefaultResponse> action_18 =
                        new BridgeAction<>(getBridgeContext(), event, req_18, new ProxyCallback<DefaultResponse>() {

                            @Override
                            public void callback(DefaultResponse response) {
                                try {
                                    String rspstr = getGson().toJson(response);
                                    JsonObject dataElement = getGson().fromJson(rspstr, JsonObject.class);
                                    JsonObject rsp = new JsonObject();
                                    rsp.addProperty("code", 0L);
                                    rsp.add("data", dataElement);
                                    callback.callback(req_18.callback, rsp.toString());
                                } catch (Exception e) {
                                    WebLog.e(TAG, "onEvent: err", e);
                                    JsonObject error = new JsonObject();
                                    error.addProperty("code", -60L);
                                    error.addProperty("msg", "webbridge json transform err");
                                    callback.callback(req_18.callback, error.toString());
                                }
                            }



                            @Override
                            public void callbackErr(int code, String msg) {
                                JsonObject error = new JsonObject();
                                error.addProperty("code", -1L);
                                error.addProperty("msg", msg);
                                callback.callback(req_18.callback, error.toString());
                            }
                        });
                return getProxy().getTmeProxyManager().getSProxyDevice().doActionClearWebviewCache(action_18);
            }
            case DEVICE_ACTION_19: {
                DefaultRequest req_19 = getGson().fromJson(data, DefaultRequest.class);
                BridgeAction<DefaultRequest, DefaultResponse> action_19 =
                        new BridgeAction<>(getBridgeContext(), event, req_19, new ProxyCallback<DefaultResponse>() {

                            @Override
                            public void callback(DefaultResponse response) {
                                try {
                                    String rspstr = getGson().toJson(response);
                                    JsonObject dataElement = getGson().fromJson(rspstr, JsonObject.class);
                                    JsonObject rsp = new JsonObject();
                                    rsp.addProperty("code", 0L);
                                    rsp.add("data", dataElement);
                                    callback.callback(req_19.callback, rsp.toString());
                                } catch (Exception e) {
                                    WebLog.e(TAG, "onEvent: err", e);
                                    JsonObject error = new JsonObject();
                                    error.addProperty("code", -60L);
                                    error.addProperty("msg", "webbridge json transform err");
                                    callback.callback(req_19.callback, error.toString());
                                }
                            }



                            @Override
                            public void callbackErr(int code, String msg) {
                                JsonObject error = new JsonObject();
                                error.addProperty("code", -1L);
                                error.addProperty("msg", msg);
                                callback.callback(req_19.callback, error.toString());
                            }
                        });
                return getProxy().getTmeProxyManager().getSProxyDevice().doActionForbidBigFont(action_19);
            }
            case DEVICE_ACTION_20: {
                DefaultRequest req_20 = getGson().fromJson(data, DefaultRequest.class);
                BridgeAction<DefaultRequest, GetGeoLocationRsp> action_20 =
                        new BridgeAction<>(getBridgeContext(), event, req_20, new ProxyCallback<GetGeoLocationRsp>() {

                            @Override
                            public void callback(GetGeoLocationRsp response) {
                                try {
                                    String rspstr = getGson().toJson(response);
                                    JsonObject dataElement = getGson().fromJson(rspstr, JsonObject.class);
                                    JsonObject rsp = new JsonObject();
                                    rsp.addProperty("code", 0L);
                                    rsp.add("data", dataElement);
                                    callback.callback(req_20.callback, rsp.toString());
                                } catch (Exception e) {
                                    WebLog.e(TAG, "onEvent: err", e);
                                    JsonObject error = new JsonObject();
                                    error.addProperty("code", -60L);
                                    error.addProperty("msg", "webbridge json transform err");
                                    callback.callback(req_20.callback, error.toString());
                                }
                            }


                            @Override
                            public void callbackErr(int code, String msg) {
                                JsonObject error = new JsonObject();
                                error.addProperty("code", -1L);
                                error.addProperty("msg", msg);
                                callback.callback(req_20.callback, error.toString());
                            }
                        });

                return getProxy().getTmeProxyManager().getSProxyDevice().doActionGetGeoLocation(action_20);
            }
            // Event names not handled above fall through to the base plugin, so it can answer or
            // reject them.
            default:
                break;
        }

        // This is reached only for unmatched events; every matched case returns before this line.
        return super.onEvent(event, data, callback);
    }
}
