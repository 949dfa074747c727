/*
 * Routes device-related requests from a web page to a device proxy and turns the proxy's answers
 * into JSON replies. getActionSet names the twenty events this plugin handles, and onEvent matches
 * the incoming event against the same constants. For each event, onEvent parses data with Gson
 * into a request type and wraps it, together with a ProxyCallback, in a BridgeAction. It passes
 * the action to the matching doAction method on the device proxy and returns that method's
 * boolean. When the proxy answers later, the callback builds a JSON object with a code and either
 * data or msg, and hands it, with the request's callback value, to the BridgeCallback. Events not
 * in the switch go to the base class.
 */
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
 * Declares no instance fields, so nothing is shared between calls inside this class. Each onEvent
 * call builds its own request, action and callback, and the callbacks reach their state only
 * through captured locals.
 */
public class DevicePlugin extends WebBridgePlugin {

    /**
     * Every error log in this class uses this one tag and the same "onEvent: err" message, so only
     * the attached exception shows which action's response failed to convert.
     */
    private static final String TAG = "Device";

    /**
     * Each constant's value is the event name that onEvent compares with the incoming event, using
     * an exact, case-sensitive equals. The constants must stay static final with literal values,
     * because Java accepts only compile-time constants as String case labels. Giving two constants
     * the same value would be rejected as a duplicate label.
     */
    public static final String DEVICE_ACTION_1 = "getDeviceBaseInfo";

    /**
     * showKeyboard is the first event in the list with its own request type, ShowKeyboardReq,
     * instead of DefaultRequest.
     */
    public static final String DEVICE_ACTION_2 = "showKeyboard";

    public static final String DEVICE_ACTION_3 = "getNetworkType";

    /**
     * uploadImage pairs UploadImageReq with UploadImageRsp, so both its input and its reply have
     * dedicated types.
     */
    public static final String DEVICE_ACTION_4 = "uploadImage";

    public static final String DEVICE_ACTION_5 = "uploadAvatar";

    public static final String DEVICE_ACTION_6 = "photograph";

    public static final String DEVICE_ACTION_7 = "uploadLog";

    public static final String DEVICE_ACTION_8 = "checkAppShouldUpdate";

    /**
     * writeData, readData, deleteData and clearData each parse their own request type. Of the
     * four, only readData replies with its own type; the other three reply with DefaultResponse.
     */
    public static final String DEVICE_ACTION_9 = "writeData";

    public static final String DEVICE_ACTION_10 = "readData";

    public static final String DEVICE_ACTION_11 = "deleteData";

    public static final String DEVICE_ACTION_12 = "clearData";

    /**
     * Spelled with a lower-case l. An event named writeLog would match no case here and would go
     * to super.onEvent instead.
     */
    public static final String DEVICE_ACTION_13 = "writelog";

    public static final String DEVICE_ACTION_14 = "vibrate";

    public static final String DEVICE_ACTION_15 = "getPerformanceInfo";

    public static final String DEVICE_ACTION_16 = "getCacheInfo";

    public static final String DEVICE_ACTION_17 = "clearCache";

    /**
     * Uses DefaultRequest, while clearCache above parses ClearCacheReq, so the two cache events
     * accept different inputs from the page.
     */
    public static final String DEVICE_ACTION_18 = "clearWebviewCache";

    public static final String DEVICE_ACTION_19 = "forbidBigFont";

    public static final String DEVICE_ACTION_20 = "getGeoLocation";

    /**
     * Builds a fresh HashSet on every call, so each caller gets its own mutable set and changes to
     * it don't reach later calls. The twenty constants hold distinct values, so the set always has
     * twenty entries. Every name added here has a case in onEvent; a name added without a case
     * would reach super.onEvent.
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
        // The order of the add calls has no effect, because HashSet keeps no insertion order.
        return actionSet;
    }

    /**
     * Returns the boolean from the matched proxy doAction call, or from super.onEvent for any
     * other event. The page's JSON reply is never produced in this method; it is sent later by the
     * ProxyCallback through the captured callback parameter. Each case ends in return, so no case
     * falls into the next; a new case must also end in return or break.
     */
    @Override
    public boolean onEvent(@NotNull String event, @NotNull String data, BridgeCallback callback) {
        // Cases 1 to 9 share one switch scope, so their request and action names must stay
        // distinct. Cases 10 to 20 are wrapped in braces and do not have that constraint.
        switch (event) {
            // For getDeviceBaseInfo, this class reads only the callback field of the
            // DefaultRequest. The proxy fills in a GetDeviceBaseInfoRsp, whose fields become the
            // reply's data object.
            case DEVICE_ACTION_1:
                // If data is an empty string, Gson returns null and getDeviceBaseInfoReq is null. The later reads
                // of getDeviceBaseInfoReq.callback inside the callbacks would then throw. That happens inside
                // callback() or callbackErr(), not here, so the failure only shows up when the
                // proxy replies.
                DefaultRequest getDeviceBaseInfoReq = getGson().fromJson(data, DefaultRequest.class);
                // The BridgeAction bundles the bridge context, the event name, the parsed request
                // and the reply callback. The proxy receives only this one object, and it is the
                // proxy's job to invoke the callback.
                BridgeAction<DefaultRequest, GetDeviceBaseInfoRsp> getDeviceBaseInfoAction =
                        new BridgeAction<>(getBridgeContext(), event, getDeviceBaseInfoReq, new ProxyCallback<GetDeviceBaseInfoRsp>() {
                            // The typed response is turned into a string and parsed back as a
                            // JsonObject, so it can be nested under data as an object rather than
                            // an escaped string. For example, a response that serializes to
                            // {"a":1} is sent to the page as {"code":0,"data":{"a":1}}.
                            @Override
                            public void callback(GetDeviceBaseInfoRsp response) {
                                // The catch also covers the callback.callback call on the success
                                // path. If that call throws, callback.callback is invoked a second
                                // time, now with the -60 error.
                                try {
                                    String rspstr = getGson().toJson(response);
                                    // If the response serializes to something other than a JSON
                                    // object, such as an array, this parse throws and the page
                                    // receives -60 instead of code 0.
                                    JsonObject dataElement = getGson().fromJson(rspstr, JsonObject.class);
                                    JsonObject rsp = new JsonObject();
                                    // addProperty with a long stores a JSON number, so the page
                                    // sees code as a plain 0. The -60 and -1 codes below follow
                                    // the same form.
                                    rsp.addProperty("code", 0L);
                                    rsp.add("data", dataElement);

                                    callback.callback(getDeviceBaseInfoReq.callback, rsp.toString());
                                } catch (Exception e) {
                                    // The exception goes only to the log; the page receives the
                                    // fixed message set below and never the exception text.
                                    WebLog.e(TAG, "onEvent: err", e);
                                    JsonObject error = new JsonObject();
                                    // -60 marks a failure while converting the proxy's response
                                    // into JSON. It is kept apart from -1, which carries the
                                    // proxy's own error message.
                                    error.addProperty("code", -60L);
                                    error.addProperty("msg", "webbridge json transform err");
                                    callback.callback(getDeviceBaseInfoReq.callback, error.toString());
                                }
                            }

                            // The proxy's code argument is not forwarded, so the page always gets
                            // -1, with msg as given. Unlike callback, this path has no try, so an
                            // exception thrown here propagates to whoever called callbackErr.
                            @Override
                            public void callbackErr(int code, String msg) {
                                JsonObject error = new JsonObject();
                                error.addProperty("code", -1L);
                                error.addProperty("msg", msg);
                                callback.callback(getDeviceBaseInfoReq.callback, error.toString());
                            }
                        });

                // This returns the proxy's answer to whether the action was accepted. The JSON
                // reply to the page comes later through getDeviceBaseInfoAction's callback, if the proxy invokes
                // it.
                return getProxy().getTmeProxyManager().getSProxyDevice().doActionGetDeviceBaseInfo(getDeviceBaseInfoAction);
            // ShowKeyboardReq is passed whole to the proxy inside the action, so any fields it
            // declares reach the proxy. Here only its callback field is read, to address the
            // reply.
            case DEVICE_ACTION_2:
                // Malformed JSON in data makes Gson throw at this line, before any action is
                // built. Nothing in onEvent catches it, so the exception leaves onEvent and the
                // proxy is never called. The literal null behaves like an empty string and yields
                // a null request.
                ShowKeyboardReq showKeyboardReq = getGson().fromJson(data, ShowKeyboardReq.class);
                BridgeAction<ShowKeyboardReq, ShowKeyboardRsp> showKeyboardAction =
                        new BridgeAction<>(getBridgeContext(), event, showKeyboardReq, new ProxyCallback<ShowKeyboardRsp>() {
                            @Override
                            public void callback(ShowKeyboardRsp response) {
                                try {
                                    String rspstr = getGson().toJson(response);
                                    JsonObject dataElement = getGson().fromJson(rspstr, JsonObject.class);
                                    JsonObject rsp = new JsonObject();
                                    rsp.addProperty("code", 0L);
                                    rsp.add("data", dataElement);
                                    // The reply goes back with the callback value taken from
                                    // showKeyboardReq at parse time. Each onEvent call has its own
                                    // locals, so concurrent events can't mix up their replies.
                                    callback.callback(showKeyboardReq.callback, rsp.toString());
                                } catch (Exception e) {
                                    WebLog.e(TAG, "onEvent: err", e);
                                    JsonObject error = new JsonObject();
                                    error.addProperty("code", -60L);
                                    error.addProperty("msg", "webbridge json transform err");
                                    callback.callback(showKeyboardReq.callback, error.toString());
                                }
                            }

                            @Override
                            public void callbackErr(int code, String msg) {
                                JsonObject error = new JsonObject();
                                error.addProperty("code", -1L);
                                error.addProperty("msg", msg);
                                callback.callback(showKeyboardReq.callback, error.toString());
                            }
                        });
                // The boolean here reports only what doActionShowKeyboard returned. The page
                // receives its JSON reply only if the proxy later calls callback or callbackErr.
                return getProxy().getTmeProxyManager().getSProxyDevice().doActionShowKeyboard(showKeyboardAction);
            // getNetworkType needs nothing from the page except the callback value, so
            // DefaultRequest is enough. GetNetworkTypeRsp supplies the data object of the reply.
            case DEVICE_ACTION_3:
                DefaultRequest getNetworkTypeReq = getGson().fromJson(data, DefaultRequest.class);
                BridgeAction<DefaultRequest, GetNetworkTypeRsp> getNetworkTypeAction =
                        new BridgeAction<>(getBridgeContext(), event, getNetworkTypeReq, new ProxyCallback<GetNetworkTypeRsp>() {

                            @Override
                            public void callback(GetNetworkTypeRsp response) {
                                try {
                                    String rspstr = getGson().toJson(response);
                                    JsonObject dataElement = getGson().fromJson(rspstr, JsonObject.class);
                                    JsonObject rsp = new JsonObject();
                                    rsp.addProperty("code", 0L);
                                    rsp.add("data", dataElement);
                                    // Nothing here records whether a reply was already sent. Each
                                    // time the proxy calls callback or callbackErr, the page gets
                                    // one more reply under the same callback value.
                                    callback.callback(getNetworkTypeReq.callback, rsp.toString());
                                } catch (Exception e) {
                                    WebLog.e(TAG, "onEvent: err", e);
                                    JsonObject error = new JsonObject();
                                    error.addProperty("code", -60L);
                                    error.addProperty("msg", "webbridge json transform err");
                                    callback.callback(getNetworkTypeReq.callback, error.toString());
                                }
                            }

                            @Override
                            public void callbackErr(int code, String msg) {
                                JsonObject error = new JsonObject();
                                error.addProperty("code", -1L);
                                error.addProperty("msg", msg);
                                callback.callback(getNetworkTypeReq.callback, error.toString());
                            }
                        });
                // Whatever doActionGetNetworkType returns becomes onEvent's result; this class
                // does no further checking.
                return getProxy().getTmeProxyManager().getSProxyDevice().doActionGetNetworkType(getNetworkTypeAction);
            // Gson ignores keys in data that UploadImageReq doesn't declare, so extra keys from
            // the page cause no error.
            case DEVICE_ACTION_4:
                UploadImageReq uploadImageReq = getGson().fromJson(data, UploadImageReq.class);
                BridgeAction<UploadImageReq, UploadImageRsp> uploadImageAction =
                        new BridgeAction<>(getBridgeContext(), event, uploadImageReq, new ProxyCallback<UploadImageRsp>() {

                            @Override
                            public void callback(UploadImageRsp response) {
                                try {
                                    // The same getGson() instance that parsed the request also
                                    // serializes the response, so both directions follow the same
                                    // Gson settings.
                                    String rspstr = getGson().toJson(response);
                                    JsonObject dataElement = getGson().fromJson(rspstr, JsonObject.class);
                                    JsonObject rsp = new JsonObject();
                                    rsp.addProperty("code", 0L);
                                    rsp.add("data", dataElement);
                                    callback.callback(uploadImageReq.callback, rsp.toString());
                                } catch (Exception e) {
                                    WebLog.e(TAG, "onEvent: err", e);
                                    JsonObject error = new JsonObject();
                                    error.addProperty("code", -60L);
                                    error.addProperty("msg", "webbridge json transform err");
                                    callback.callback(uploadImageReq.callback, error.toString());
                                }
                            }

                            @Override
                            public void callbackErr(int code, String msg) {
                                JsonObject error = new JsonObject();
                                error.addProperty("code", -1L);
                                error.addProperty("msg", msg);
                                callback.callback(uploadImageReq.callback, error.toString());
                            }
                        });
                // The UploadImageRsp returned to the page arrives only through the callback above.
                // This return happens immediately, before the proxy has answered.
                return getProxy().getTmeProxyManager().getSProxyDevice().doActionUploadImage(uploadImageAction);
            // uploadAvatar parses no avatar-specific request type. Only a DefaultRequest is built
            // from data, and the proxy receives that.
            case DEVICE_ACTION_5:
                DefaultRequest uploadAvatarReq = getGson().fromJson(data, DefaultRequest.class);
                BridgeAction<DefaultRequest, UploadAvatarRsp> uploadAvatarAction =
                        new BridgeAction<>(getBridgeContext(), event, uploadAvatarReq, new ProxyCallback<UploadAvatarRsp>() {

                            @Override
                            public void callback(UploadAvatarRsp response) {
                                try {
                                    String rspstr = getGson().toJson(response);
                                    JsonObject dataElement = getGson().fromJson(rspstr, JsonObject.class);
                                    JsonObject rsp = new JsonObject();
                                    rsp.addProperty("code", 0L);
                                    rsp.add("data", dataElement);
                                    // uploadAvatarReq is captured by the anonymous class, so it
                                    // must stay effectively final. Reassigning it anywhere in this
                                    // case would stop the code from compiling.
                                    callback.callback(uploadAvatarReq.callback, rsp.toString());
                                } catch (Exception e) {
                                    WebLog.e(TAG, "onEvent: err", e);
                                    JsonObject error = new JsonObject();
                                    error.addProperty("code", -60L);
                                    error.addProperty("msg", "webbridge json transform err");
                                    callback.callback(uploadAvatarReq.callback, error.toString());
                                }
                            }

                            @Override
                            public void callbackErr(int code, String msg) {
                                JsonObject error = new JsonObject();
                                error.addProperty("code", -1L);
                                error.addProperty("msg", msg);
                                callback.callback(uploadAvatarReq.callback, error.toString());
                            }
                        });
                // The proxy may answer at any time after this returns, since it receives the
                // action and not a reply.
                return getProxy().getTmeProxyManager().getSProxyDevice().doActionUploadAvatar(uploadAvatarAction);
            // photograph uses DefaultRequest in the same way as uploadAvatar. Its reply type is
            // PhotographRsp, which is nested under data on success.
            case DEVICE_ACTION_6:
                DefaultRequest photographReq = getGson().fromJson(data, DefaultRequest.class);
                BridgeAction<DefaultRequest, PhotographRsp> photographAction =
                        new BridgeAction<>(getBridgeContext(), event, photographReq, new ProxyCallback<PhotographRsp>() {

                            @Override
                            public void callback(PhotographRsp response) {
                                try {
                                    String rspstr = getGson().toJson(response);
                                    JsonObject dataElement = getGson().fromJson(rspstr, JsonObject.class);
                                    JsonObject rsp = new JsonObject();
                                    rsp.addProperty("code", 0L);
                                    rsp.add("data", dataElement);
                                    callback.callback(photographReq.callback, rsp.toString());
                                } catch (Exception e) {
                                    WebLog.e(TAG, "onEvent: err", e);
                                    JsonObject error = new JsonObject();
                                    error.addProperty("code", -60L);
                                    error.addProperty("msg", "webbridge json transform err");
                                    callback.callback(photographReq.callback, error.toString());
                                }
                            }


                            @Override
                            public void callbackErr(int code, String msg) {
                                JsonObject error = new JsonObject();
                                error.addProperty("code", -1L);
                                error.addProperty("msg", msg);
                                // The msg from the proxy is passed through unchanged as the
                                // reply's msg field, next to the fixed code -1.
                                callback.callback(photographReq.callback, error.toString());
                            }
                        });
                // As in the other cases, this return only forwards the proxy's answer about the
                // action, not the photograph result itself.
                return getProxy().getTmeProxyManager().getSProxyDevice().doActionPhotograph(photographAction);
            // uploadLog replies with DefaultResponse, so the reply's data holds whatever
            // DefaultResponse serializes to. For example, if it serializes to {}, the page gets
            // {"code":0,"data":{}}.
            case DEVICE_ACTION_7:
                DefaultRequest uploadLogReq = getGson().fromJson(data, DefaultRequest.class);
                BridgeAction<DefaultRequest, DefaultResponse> uploadLogAction =
                        new BridgeAction<>(getBridgeContext(), event, uploadLogReq, new ProxyCallback<DefaultResponse>() {

                            @Override
                            public void callback(DefaultResponse response) {
                                try {
                                    String rspstr = getGson().toJson(response);
                                    JsonObject dataElement = getGson().fromJson(rspstr, JsonObject.class);
                                    JsonObject rsp = new JsonObject();
                                    rsp.addProperty("code", 0L);
                                    rsp.add("data", dataElement);
                                    // The callback value comes from uploadLogReq; if that request
                                    // was null, this read throws inside the try and the catch
                                    // throws again on the same read.
                                    callback.callback(uploadLogReq.callback, rsp.toString());
                                } catch (Exception e) {
                                    WebLog.e(TAG, "onEvent: err", e);
                                    JsonObject error = new JsonObject();
                                    error.addProperty("code", -60L);
                                    error.addProperty("msg", "webbridge json transform err");
                                    callback.callback(uploadLogReq.callback, error.toString());
                                }
                            }



                            @Override
                            public void callbackErr(int code, String msg) {
                                JsonObject error = new JsonObject();
                                error.addProperty("code", -1L);
                                error.addProperty("msg", msg);
                                callback.callback(uploadLogReq.callback, error.toString());
                            }
                        });

                // Whatever doActionUploadLog returns becomes onEvent's result.
                return getProxy().getTmeProxyManager().getSProxyDevice().doActionUploadLog(uploadLogAction);
            // checkAppShouldUpdate takes only the callback value from the page.
            // CheckAppShouldUpdateRsp carries the proxy's answer under data.
            case DEVICE_ACTION_8:
                DefaultRequest checkAppShouldUpdateReq = getGson().fromJson(data, DefaultRequest.class);
                BridgeAction<DefaultRequest, CheckAppShouldUpdateRsp> checkAppShouldUpdateAction =
                        new BridgeAction<>(getBridgeContext(), event, checkAppShouldUpdateReq, new ProxyCallback<CheckAppShouldUpdateRsp>() {

                            @Override
                            public void callback(CheckAppShouldUpdateRsp response) {
                                try {
                                    String rspstr = getGson().toJson(response);
                                    JsonObject dataElement = getGson().fromJson(rspstr, JsonObject.class);
                                    JsonObject rsp = new JsonObject();
                                    rsp.addProperty("code", 0L);
                                    rsp.add("data", dataElement);
                                    // The result is wrapped with code 0 even when the response
                                    // object holds a negative answer. The code only says whether
                                    // the bridge call itself worked.
                                    callback.callback(checkAppShouldUpdateReq.callback, rsp.toString());
                                } catch (Exception e) {
                                    WebLog.e(TAG, "onEvent: err", e);
                                    JsonObject error = new JsonObject();
                                    error.addProperty("code", -60L);
                                    error.addProperty("msg", "webbridge json transform err");
                                    callback.callback(checkAppShouldUpdateReq.callback, error.toString());
                                }
                            }



                            @Override
                            public void callbackErr(int code, String msg) {
                                JsonObject error = new JsonObject();
                                error.addProperty("code", -1L);
                                error.addProperty("msg", msg);
                                callback.callback(checkAppShouldUpdateReq.callback, error.toString());
                            }
                        });

                // This returns as soon as the action is handed over, and the update check reply
                // follows through the callback.
                return getProxy().getTmeProxyManager().getSProxyDevice().doActionCheckAppShouldUpdate(checkAppShouldUpdateAction);
            // writeData parses WriteDataReq but replies with DefaultResponse, so a successful
            // write gives the page only code 0 and whatever DefaultResponse serializes to.
            case DEVICE_ACTION_9:
                WriteDataReq writeDataReq = getGson().fromJson(data, WriteDataReq.class);
                BridgeAction<WriteDataReq, DefaultResponse> writeDataAction =
                        new BridgeAction<>(getBridgeContext(), event, writeDataReq, new ProxyCallback<DefaultResponse>() {


                            @Override
                            public void callback(DefaultResponse response) {
                                try {
                                    String rspstr = getGson().toJson(response);
                                    JsonObject dataElement = getGson().fromJson(rspstr, JsonObject.class);
                                    JsonObject rsp = new JsonObject();
                                    rsp.addProperty("code", 0L);
                                    rsp.add("data", dataElement);
                                    // The reply is built only after the proxy calls back, so the
                                    // page's reply can't confirm anything about the write beyond
                                    // what the proxy reports.
                                    callback.callback(writeDataReq.callback, rsp.toString());
                                } catch (Exception e) {
                                    WebLog.e(TAG, "onEvent: err", e);
                                    JsonObject error = new JsonObject();
                                    error.addProperty("code", -60L);
                                    error.addProperty("msg", "webbridge json transform err");
                                    callback.callback(writeDataReq.callback, error.toString());
                                }
                            }


                            @Override
                            public void callbackErr(int code, String msg) {
                                JsonObject error = new JsonObject();
                                error.addProperty("code", -1L);
                                error.addProperty("msg", msg);
                                callback.callback(writeDataReq.callback, error.toString());
                            }
                        });

                // Returning here ends the shared-scope cases; every case from readData on sits
                // inside its own braces.
                return getProxy().getTmeProxyManager().getSProxyDevice().doActionWriteData(writeDataAction);
            // readData is the only storage event with its own reply type, ReadDataRsp, so only its
            // success reply carries values from the proxy in data.
            case DEVICE_ACTION_10: {
                ReadDataReq readDataReq = getGson().fromJson(data, ReadDataReq.class);
                BridgeAction<ReadDataReq, ReadDataRsp> readDataAction =
                        new BridgeAction<>(getBridgeContext(), event, readDataReq, new ProxyCallback<ReadDataRsp>() {

                            @Override
                            public void callback(ReadDataRsp response) {
                                try {
                                    String rspstr = getGson().toJson(response);
                                    JsonObject dataElement = getGson().fromJson(rspstr, JsonObject.class);
                                    JsonObject rsp = new JsonObject();
                                    rsp.addProperty("code", 0L);
                                    rsp.add("data", dataElement);
                                    // Any values in ReadDataRsp reach the page through the toJson
                                    // and fromJson round trip above, with the names and shapes
                                    // Gson gives them.
                                    callback.callback(readDataReq.callback, rsp.toString());
                                } catch (Exception e) {
                                    WebLog.e(TAG, "onEvent: err", e);
                                    JsonObject error = new JsonObject();
                                    error.addProperty("code", -60L);
                                    error.addProperty("msg", "webbridge json transform err");
                                    callback.callback(readDataReq.callback, error.toString());
                                }
                            }


                            @Override
                            public void callbackErr(int code, String msg) {
                                JsonObject error = new JsonObject();
                                error.addProperty("code", -1L);
                                error.addProperty("msg", msg);
                                callback.callback(readDataReq.callback, error.toString());
                            }
                        });

                // The braces around this case end right after the return, so readDataReq and
                // readDataAction are not visible in later cases.
                return getProxy().getTmeProxyManager().getSProxyDevice().doActionReadData(readDataAction);
            }
            // deleteData parses DeleteDataReq and replies with the same DefaultResponse shape as
            // writeData and clearData.
            case DEVICE_ACTION_11: {
                DeleteDataReq deleteDataReq = getGson().fromJson(data, DeleteDataReq.class);
                BridgeAction<DeleteDataReq, DefaultResponse> deleteDataAction =
                        new BridgeAction<>(getBridgeContext(), event, deleteDataReq, new ProxyCallback<DefaultResponse>() {

                            @Override
                            public void callback(DefaultResponse response) {
                                try {
                                    String rspstr = getGson().toJson(response);
                                    JsonObject dataElement = getGson().fromJson(rspstr, JsonObject.class);
                                    JsonObject rsp = new JsonObject();
                                    rsp.addProperty("code", 0L);
                                    rsp.add("data", dataElement);
                                    // The conversion to JSON and the send share one try, so a
                                    // failure in either leads to the -60 reply in the catch.
                                    callback.callback(deleteDataReq.callback, rsp.toString());
                                } catch (Exception e) {
                                    WebLog.e(TAG, "onEvent: err", e);
                                    JsonObject error = new JsonObject();
                                    error.addProperty("code", -60L);
                                    error.addProperty("msg", "webbridge json transform err");
                                    callback.callback(deleteDataReq.callback, error.toString());
                                }
                            }



                            @Override
                            public void callbackErr(int code, String msg) {
                                JsonObject error = new JsonObject();
                                error.addProperty("code", -1L);
                                error.addProperty("msg", msg);
                                callback.callback(deleteDataReq.callback, error.toString());
                            }
                        });

                // The return value comes only from doActionDeleteData; no local check of the
                // request is made before the proxy sees it.
                return getProxy().getTmeProxyManager().getSProxyDevice().doActionDeleteData(deleteDataAction);
            }

            // clearData parses its own ClearDataReq, so the page can send options that
            // deleteData's request type doesn't declare.
            case DEVICE_ACTION_12: {
                ClearDataReq clearDataReq = getGson().fromJson(data, ClearDataReq.class);
                BridgeAction<ClearDataReq, DefaultResponse> clearDataAction =
                        new BridgeAction<>(getBridgeContext(), event, clearDataReq, new ProxyCallback<DefaultResponse>() {


                            @Override
                            public void callback(DefaultResponse response) {
                                try {
                                    String rspstr = getGson().toJson(response);
                                    JsonObject dataElement = getGson().fromJson(rspstr, JsonObject.class);
                                    JsonObject rsp = new JsonObject();
                                    rsp.addProperty("code", 0L);
                                    rsp.add("data", dataElement);
                                    // The clearDataReq captured here supplies the callback value
                                    // for the success reply, the -60 reply and the -1 reply alike.
                                    callback.callback(clearDataReq.callback, rsp.toString());
                                } catch (Exception e) {
                                    WebLog.e(TAG, "onEvent: err", e);
                                    JsonObject error = new JsonObject();
                                    error.addProperty("code", -60L);
                                    error.addProperty("msg", "webbridge json transform err");
                                    callback.callback(clearDataReq.callback, error.toString());
                                }
                            }



                            @Override
                            public void callbackErr(int code, String msg) {
                                JsonObject error = new JsonObject();
                                error.addProperty("code", -1L);
                                error.addProperty("msg", msg);
                                callback.callback(clearDataReq.callback, error.toString());
                            }
                        });

                // Whatever doActionClearData returns becomes onEvent's result.
                return getProxy().getTmeProxyManager().getSProxyDevice().doActionClearData(clearDataAction);
            }
            // The local names use the same lower-case l as the event, writelogReq and
            // writelogAction, while the parsed type is WriteLogReq and the proxy method is
            // doActionWritelog.
            case DEVICE_ACTION_13: {
                WriteLogReq writelogReq = getGson().fromJson(data, WriteLogReq.class);
                BridgeAction<WriteLogReq, DefaultResponse> writelogAction =
                        new BridgeAction<>(getBridgeContext(), event, writelogReq, new ProxyCallback<DefaultResponse>() {

                            @Override
                            public void callback(DefaultResponse response) {
                                try {
                                    String rspstr = getGson().toJson(response);
                                    JsonObject dataElement = getGson().fromJson(rspstr, JsonObject.class);
                                    JsonObject rsp = new JsonObject();
                                    rsp.addProperty("code", 0L);
                                    rsp.add("data", dataElement);
                                    // A write-log call answers with DefaultResponse wrapped under
                                    // data, in the same code 0 form as every other success reply
                                    // here.
                                    callback.callback(writelogReq.callback, rsp.toString());
                                } catch (Exception e) {
                                    WebLog.e(TAG, "onEvent: err", e);
                                    JsonObject error = new JsonObject();
                                    error.addProperty("code", -60L);
                                    error.addProperty("msg", "webbridge json transform err");
                                    callback.callback(writelogReq.callback, error.toString());
                                }
                            }


                            @Override
                            public void callbackErr(int code, String msg) {
                                JsonObject error = new JsonObject();
                                error.addProperty("code", -1L);
                                error.addProperty("msg", msg);
                                callback.callback(writelogReq.callback, error.toString());
                            }
                        });

                // The log text in WriteLogReq goes to the proxy inside the action; this class
                // neither reads nor logs it.
                return getProxy().getTmeProxyManager().getSProxyDevice().doActionWritelog(writelogAction);
            }
            // vibrate parses VibrateReq, so any vibration settings it declares travel to the proxy
            // with the action.
            case DEVICE_ACTION_14: {
                VibrateReq vibrateReq = getGson().fromJson(data, VibrateReq.class);
                BridgeAction<VibrateReq, DefaultResponse> vibrateAction =
                        new BridgeAction<>(getBridgeContext(), event, vibrateReq, new ProxyCallback<DefaultResponse>() {

                            @Override
                            public void callback(DefaultResponse response) {
                                try {
                                    String rspstr = getGson().toJson(response);
                                    JsonObject dataElement = getGson().fromJson(rspstr, JsonObject.class);
                                    JsonObject rsp = new JsonObject();
                                    rsp.addProperty("code", 0L);
                                    rsp.add("data", dataElement);
                                    // Success still depends on the proxy calling callback; if it
                                    // never does, the page gets no reply at all for this event.
                                    callback.callback(vibrateReq.callback, rsp.toString());
                                } catch (Exception e) {
                                    WebLog.e(TAG, "onEvent: err", e);
                                    JsonObject error = new JsonObject();
                                    error.addProperty("code", -60L);
                                    error.addProperty("msg", "webbridge json transform err");
                                    callback.callback(vibrateReq.callback, error.toString());
                                }
                            }



                            @Override
                            public void callbackErr(int code, String msg) {
                                JsonObject error = new JsonObject();
                                error.addProperty("code", -1L);
                                error.addProperty("msg", msg);
                                callback.callback(vibrateReq.callback, error.toString());
                            }
                        });

                // Whatever doActionVibrate returns becomes onEvent's result.
                return getProxy().getTmeProxyManager().getSProxyDevice().doActionVibrate(vibrateAction);
            }
            // getPerformanceInfo reads nothing from data but the callback value.
            // GetPerformanceInfoRsp from the proxy becomes the data object.
            case DEVICE_ACTION_15: {
                DefaultRequest getPerformanceInfoReq = getGson().fromJson(data, DefaultRequest.class);
                BridgeAction<DefaultRequest, GetPerformanceInfoRsp> getPerformanceInfoAction =
                        new BridgeAction<>(getBridgeContext(), event, getPerformanceInfoReq, new ProxyCallback<GetPerformanceInfoRsp>() {
                            @Override
                            public void callback(GetPerformanceInfoRsp response) {
                                try {

                                    String rspstr = getGson().toJson(response);
                                    JsonObject dataElement = getGson().fromJson(rspstr, JsonObject.class);
                                    JsonObject rsp = new JsonObject();
                                    rsp.addProperty("code", 0L);
                                    rsp.add("data", dataElement);
                                    // The response is serialized at the moment the proxy calls
                                    // back, so the page sees the values the response holds at that
                                    // time.
                                    callback.callback(getPerformanceInfoReq.callback, rsp.toString());
                                } catch (Exception e) {
                                    WebLog.e(TAG, "onEvent: err", e);
                                    JsonObject error = new JsonObject();
                                    error.addProperty("code", -60L);
                                    error.addProperty("msg", "webbridge json transform err");
                                    callback.callback(getPerformanceInfoReq.callback, error.toString());
                                }
                            }

                            @Override
                            public void callbackErr(int code, String msg) {
                                JsonObject error = new JsonObject();
                                error.addProperty("code", -1L);
                                error.addProperty("msg", msg);
                                callback.callback(getPerformanceInfoReq.callback, error.toString());
                            }
                        });


                // Like every case, this returns before any performance data exists; the data comes
                // only through the callback.
                return getProxy().getTmeProxyManager().getSProxyDevice().doActionGetPerformanceInfo(getPerformanceInfoAction);
            }
            // getCacheInfo uses DefaultRequest and replies with GetCacheInfoRsp nested under data.
            case DEVICE_ACTION_16: {
                DefaultRequest getCacheInfoReq = getGson().fromJson(data, DefaultRequest.class);
                BridgeAction<DefaultRequest, GetCacheInfoRsp> getCacheInfoAction =
                        new BridgeAction<>(getBridgeContext(), event, getCacheInfoReq, new ProxyCallback<GetCacheInfoRsp>() {

                            @Override
                            public void callback(GetCacheInfoRsp response) {
                                try {
                                    String rspstr = getGson().toJson(response);
                                    JsonObject dataElement = getGson().fromJson(rspstr, JsonObject.class);
                                    JsonObject rsp = new JsonObject();
                                    rsp.addProperty("code", 0L);
                                    rsp.add("data", dataElement);
                                    // On success the page gets code 0 with the cache info under
                                    // data; a conversion failure gives code -60 with the fixed
                                    // message instead.
                                    callback.callback(getCacheInfoReq.callback, rsp.toString());
                                } catch (Exception e) {
                                    WebLog.e(TAG, "onEvent: err", e);
                                    JsonObject error = new JsonObject();
                                    error.addProperty("code", -60L);
                                    error.addProperty("msg", "webbridge json transform err");
                                    callback.callback(getCacheInfoReq.callback, error.toString());
                                }
                            }



                            @Override
                            public void callbackErr(int code, String msg) {
                                JsonObject error = new JsonObject();
                                error.addProperty("code", -1L);
                                error.addProperty("msg", msg);
                                callback.callback(getCacheInfoReq.callback, error.toString());
                            }
                        });

                // Whatever doActionGetCacheInfo returns becomes onEvent's result.
                return getProxy().getTmeProxyManager().getSProxyDevice().doActionGetCacheInfo(getCacheInfoAction);
            }
            // clearCache parses ClearCacheReq and replies with DefaultResponse, so success reports
            // only code 0 and DefaultResponse's fields.
            case DEVICE_ACTION_17: {
                ClearCacheReq clearCacheReq = getGson().fromJson(data, ClearCacheReq.class);
                BridgeAction<ClearCacheReq, DefaultResponse> clearCacheAction =
                        new BridgeAction<>(getBridgeContext(), event, clearCacheReq, new ProxyCallback<DefaultResponse>() {

                            @Override
                            public void callback(DefaultResponse response) {
                                try {
                                    String rspstr = getGson().toJson(response);
                                    JsonObject dataElement = getGson().fromJson(rspstr, JsonObject.class);
                                    JsonObject rsp = new JsonObject();
                                    rsp.addProperty("code", 0L);
                                    rsp.add("data", dataElement);
                                    // This uses the clearCacheReq from this call, so a second
                                    // clearCache arriving before the first is answered keeps its
                                    // own callback value.
                                    callback.callback(clearCacheReq.callback, rsp.toString());
                                } catch (Exception e) {
                                    WebLog.e(TAG, "onEvent: err", e);
                                    JsonObject error = new JsonObject();
                                    error.addProperty("code", -60L);
                                    error.addProperty("msg", "webbridge json transform err");
                                    callback.callback(clearCacheReq.callback, error.toString());
                                }
                            }



                            @Override
                            public void callbackErr(int code, String msg) {
                                JsonObject error = new JsonObject();
                                error.addProperty("code", -1L);
                                error.addProperty("msg", msg);
                                callback.callback(clearCacheReq.callback, error.toString());
                            }
                        });

                // The proxy receives ClearCacheReq inside the action and decides what to clear;
                // this class passes it through untouched.
                return getProxy().getTmeProxyManager().getSProxyDevice().doActionClearCache(clearCacheAction);
            }
            // clearWebviewCache takes only the callback value from data and replies with
            // DefaultResponse.
            case DEVICE_ACTION_18: {
                DefaultRequest clearWebviewCacheReq = getGson().fromJson(data, DefaultRequest.class);
                BridgeAction<DefaultRequest, DefaultResponse> clearWebviewCacheAction =
                        new BridgeAction<>(getBridgeContext(), event, clearWebviewCacheReq, new ProxyCallback<DefaultResponse>() {

                            @Override
                            public void callback(DefaultResponse response) {
                                try {
                                    String rspstr = getGson().toJson(response);
                                    JsonObject dataElement = getGson().fromJson(rspstr, JsonObject.class);
                                    JsonObject rsp = new JsonObject();
                                    rsp.addProperty("code", 0L);
                                    rsp.add("data", dataElement);
                                    // The reply shape matches clearCache's, so a page can't tell
                                    // the two apart by the reply alone.
                                    callback.callback(clearWebviewCacheReq.callback, rsp.toString());
                                } catch (Exception e) {
                                    WebLog.e(TAG, "onEvent: err", e);
                                    JsonObject error = new JsonObject();
                                    error.addProperty("code", -60L);
                                    error.addProperty("msg", "webbridge json transform err");
                                    callback.callback(clearWebviewCacheReq.callback, error.toString());
                                }
                            }



                            @Override
                            public void callbackErr(int code, String msg) {
                                JsonObject error = new JsonObject();
                                error.addProperty("code", -1L);
                                error.addProperty("msg", msg);
                                callback.callback(clearWebviewCacheReq.callback, error.toString());
                            }
                        });
                // Whatever doActionClearWebviewCache returns becomes onEvent's result.
                return getProxy().getTmeProxyManager().getSProxyDevice().doActionClearWebviewCache(clearWebviewCacheAction);
            }
            // forbidBigFont parses DefaultRequest, so no setting is read from data for this event;
            // the proxy receives only what DefaultRequest holds.
            case DEVICE_ACTION_19: {
                DefaultRequest forbidBigFontReq = getGson().fromJson(data, DefaultRequest.class);
                BridgeAction<DefaultRequest, DefaultResponse> forbidBigFontAction =
                        new BridgeAction<>(getBridgeContext(), event, forbidBigFontReq, new ProxyCallback<DefaultResponse>() {

                            @Override
                            public void callback(DefaultResponse response) {
                                try {
                                    String rspstr = getGson().toJson(response);
                                    JsonObject dataElement = getGson().fromJson(rspstr, JsonObject.class);
                                    JsonObject rsp = new JsonObject();
                                    rsp.addProperty("code", 0L);
                                    rsp.add("data", dataElement);
                                    // Success sends code 0 with DefaultResponse's fields under
                                    // data, as the other DefaultResponse events do.
                                    callback.callback(forbidBigFontReq.callback, rsp.toString());
                                } catch (Exception e) {
                                    WebLog.e(TAG, "onEvent: err", e);
                                    JsonObject error = new JsonObject();
                                    error.addProperty("code", -60L);
                                    error.addProperty("msg", "webbridge json transform err");
                                    callback.callback(forbidBigFontReq.callback, error.toString());
                                }
                            }



                            @Override
                            public void callbackErr(int code, String msg) {
                                JsonObject error = new JsonObject();
                                error.addProperty("code", -1L);
                                error.addProperty("msg", msg);
                                callback.callback(forbidBigFontReq.callback, error.toString());
                            }
                        });
                // Whatever doActionForbidBigFont returns becomes onEvent's result.
                return getProxy().getTmeProxyManager().getSProxyDevice().doActionForbidBigFont(forbidBigFontAction);
            }
            // getGeoLocation takes only the callback value from data. GetGeoLocationRsp from the
            // proxy becomes the data object of the reply.
            case DEVICE_ACTION_20: {
                DefaultRequest getGeoLocationReq = getGson().fromJson(data, DefaultRequest.class);
                BridgeAction<DefaultRequest, GetGeoLocationRsp> getGeoLocationAction =
                        new BridgeAction<>(getBridgeContext(), event, getGeoLocationReq, new ProxyCallback<GetGeoLocationRsp>() {

                            @Override
                            public void callback(GetGeoLocationRsp response) {
                                try {
                                    String rspstr = getGson().toJson(response);
                                    JsonObject dataElement = getGson().fromJson(rspstr, JsonObject.class);
                                    JsonObject rsp = new JsonObject();
                                    rsp.addProperty("code", 0L);
                                    rsp.add("data", dataElement);
                                    // If the proxy reports an error instead, callbackErr sends -1
                                    // with its message, and no location fields appear in the
                                    // reply.
                                    callback.callback(getGeoLocationReq.callback, rsp.toString());
                                } catch (Exception e) {
                                    WebLog.e(TAG, "onEvent: err", e);
                                    JsonObject error = new JsonObject();
                                    error.addProperty("code", -60L);
                                    error.addProperty("msg", "webbridge json transform err");
                                    callback.callback(getGeoLocationReq.callback, error.toString());
                                }
                            }


                            @Override
                            public void callbackErr(int code, String msg) {
                                JsonObject error = new JsonObject();
                                error.addProperty("code", -1L);
                                error.addProperty("msg", msg);
                                callback.callback(getGeoLocationReq.callback, error.toString());
                            }
                        });

                // This is the last handled event. Its return, like all the others, leaves the
                // switch before the call to super.
                return getProxy().getTmeProxyManager().getSProxyDevice().doActionGetGeoLocation(getGeoLocationAction);
            }
            // Reached for any event that matches none of the twenty constants, such as a different
            // spelling or case of a listed name.
            default:
                break;
        }

        // For events this class doesn't handle, the base class decides both what happens and which
        // boolean is returned; nothing is sent through callback here.
        return super.onEvent(event, data, callback);
    }
}
