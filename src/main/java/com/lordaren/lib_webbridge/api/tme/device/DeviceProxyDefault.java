/*
 * Baseline implementation of DeviceProxy: every device action handler writes the action name and
 * its request to the log under TAG and returns false, sending nothing through rspBack. The four
 * lifecycle hooks inherited through BridgeProxyBase are empty. Creating, resuming, pausing or
 * destroying a bridge context therefore leaves this object unchanged. No field holds state beyond
 * the constant tag.
 */
package com.lordaren.lib_webbridge.api.tme.device;

import com.lordaren.lib_webbridge.api.tme.common.DefaultRequest;
import com.lordaren.lib_webbridge.api.tme.common.DefaultResponse;
import com.lordaren.lib_webbridge.core.BridgeAction;
import com.lordaren.lib_webbridge.core.BridgeContext;
import com.lordaren.lib_webbridge.util.WebLog;

public class DeviceProxyDefault implements DeviceProxy {
    /**
     * Tag for every WebLog line this class writes.
     */
    private static final String TAG = "DeviceProxyDefault";
        
    public DeviceProxyDefault() {
    }

    //start implements BridgeProxyBase
    public void onCreate(BridgeContext bridgeContext) {
        
    }

    /**
     * Empty, like the other lifecycle hooks; nothing is set up in onCreate, so nothing needs
     * restoring here.
     */
    public void onResume(BridgeContext bridgeContext) {
        
    }    

    public void onDestroy(BridgeContext bridgeContext) {
        
    }

    public void onPause(BridgeContext bridgeContext) {
        
    }
    //end implements BridgeProxyBase

    //start implements DeviceProxy
    public boolean doActionCheckAppShouldUpdate(BridgeAction<DefaultRequest, CheckAppShouldUpdateRsp> bridgeAction) {
        // Calls toString on req directly, so req must be non-null; a null request throws
        // NullPointerException before any logging. The same applies to every handler in this
        // class.
        WebLog.i(TAG, "doActionCheckAppShouldUpdate,req=" + bridgeAction.req.toString());
        // Returns false and never calls rspBack, unlike TmeCommonProxyDefault's pay-done handlers,
        // which reply and return true.
        return false;
    }

    public boolean doActionClearCache(BridgeAction<ClearCacheReq, DefaultResponse> bridgeAction) {
        // Logs only; no cache entries are removed.
        WebLog.i(TAG, "doActionClearCache,req=" + bridgeAction.req.toString());
        return false;
    }

    public boolean doActionClearData(BridgeAction<ClearDataReq, DefaultResponse> bridgeAction) {
        WebLog.i(TAG, "doActionClearData,req=" + bridgeAction.req.toString());
        return false;
    }

    public boolean doActionClearWebviewCache(BridgeAction<DefaultRequest, DefaultResponse> bridgeAction) {
        WebLog.i(TAG, "doActionClearWebviewCache,req=" + bridgeAction.req.toString());
        return false;
    }

    public boolean doActionDeleteData(BridgeAction<DeleteDataReq, DefaultResponse> bridgeAction) {
        // Nothing is deleted, and host and key are not read.
        WebLog.i(TAG, "doActionDeleteData,req=" + bridgeAction.req.toString());
        return false;
    }

    public boolean doActionForbidBigFont(BridgeAction<DefaultRequest, DefaultResponse> bridgeAction) {
        WebLog.i(TAG, "doActionForbidBigFont,req=" + bridgeAction.req.toString());
        return false;
    }

    public boolean doActionGetCacheInfo(BridgeAction<DefaultRequest, GetCacheInfoRsp> bridgeAction) {
        WebLog.i(TAG, "doActionGetCacheInfo,req=" + bridgeAction.req.toString());
        return false;
    }

    public boolean doActionGetDeviceBaseInfo(BridgeAction<DefaultRequest, GetDeviceBaseInfoRsp> bridgeAction) {
        // GetDeviceBaseInfoRsp is never filled here, so its zero-defaulted Long fields and null
        // Strings are never sent.
        WebLog.i(TAG, "doActionGetDeviceBaseInfo,req=" + bridgeAction.req.toString());
        return false;
    }

    public boolean doActionGetGeoLocation(BridgeAction<DefaultRequest, GetGeoLocationRsp> bridgeAction) {
        WebLog.i(TAG, "doActionGetGeoLocation,req=" + bridgeAction.req.toString());
        return false;
    }

    public boolean doActionGetNetworkType(BridgeAction<DefaultRequest, GetNetworkTypeRsp> bridgeAction) {
        WebLog.i(TAG, "doActionGetNetworkType,req=" + bridgeAction.req.toString());
        return false;
    }

    public boolean doActionGetPerformanceInfo(BridgeAction<DefaultRequest, GetPerformanceInfoRsp> bridgeAction) {
        WebLog.i(TAG, "doActionGetPerformanceInfo,req=" + bridgeAction.req.toString());
        return false;
    }

    public boolean doActionPhotograph(BridgeAction<DefaultRequest, PhotographRsp> bridgeAction) {
        WebLog.i(TAG, "doActionPhotograph,req=" + bridgeAction.req.toString());
        return false;
    }

    public boolean doActionReadData(BridgeAction<ReadDataReq, ReadDataRsp> bridgeAction) {
        // No ReadDataRsp is built, so the web side gets no data for the requested host and key
        // from this handler.
        WebLog.i(TAG, "doActionReadData,req=" + bridgeAction.req.toString());
        return false;
    }

    public boolean doActionShowKeyboard(BridgeAction<ShowKeyboardReq, ShowKeyboardRsp> bridgeAction) {
        // No keyboard is shown and no ShowKeyboardRsp content is returned.
        WebLog.i(TAG, "doActionShowKeyboard,req=" + bridgeAction.req.toString());
        return false;
    }

    public boolean doActionUploadAvatar(BridgeAction<DefaultRequest, UploadAvatarRsp> bridgeAction) {
        WebLog.i(TAG, "doActionUploadAvatar,req=" + bridgeAction.req.toString());
        return false;
    }

    public boolean doActionUploadImage(BridgeAction<UploadImageReq, UploadImageRsp> bridgeAction) {
        WebLog.i(TAG, "doActionUploadImage,req=" + bridgeAction.req.toString());
        return false;
    }

    public boolean doActionUploadLog(BridgeAction<DefaultRequest, DefaultResponse> bridgeAction) {
        WebLog.i(TAG, "doActionUploadLog,req=" + bridgeAction.req.toString());
        return false;
    }

    public boolean doActionVibrate(BridgeAction<VibrateReq, DefaultResponse> bridgeAction) {
        // VibrateReq.type is not read, so its 1 to 5 range is not checked here.
        WebLog.i(TAG, "doActionVibrate,req=" + bridgeAction.req.toString());
        return false;
    }

    public boolean doActionWriteData(BridgeAction<WriteDataReq, DefaultResponse> bridgeAction) {
        // No data is stored, so a later doActionReadData for the same host and key still finds
        // nothing from this class.
        WebLog.i(TAG, "doActionWriteData,req=" + bridgeAction.req.toString());
        return false;
    }

    public boolean doActionWritelog(BridgeAction<WriteLogReq, DefaultResponse> bridgeAction) {
        // Keeps the interface's lower-case l in Writelog; WriteLogReq.data is not read.
        WebLog.i(TAG, "doActionWritelog,req=" + bridgeAction.req.toString());
        return false;
    }

    //end implements DeviceProxy
}
