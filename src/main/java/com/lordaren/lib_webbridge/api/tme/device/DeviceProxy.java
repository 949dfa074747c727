/*
 * Declares the device action set of the web bridge, one method per action. Each method takes a
 * BridgeAction typed by that action's request and response classes and returns a boolean.
 * Lifecycle hooks come from BridgeProxyBase, which this interface extends, and DeviceProxyDefault
 * implements all twenty methods by logging only.
 */
package com.lordaren.lib_webbridge.api.tme.device;

import com.lordaren.lib_webbridge.api.tme.common.DefaultRequest;
import com.lordaren.lib_webbridge.api.tme.common.DefaultResponse;
import com.lordaren.lib_webbridge.core.BridgeAction;
import com.lordaren.lib_webbridge.core.BridgeProxyBase;

public interface DeviceProxy extends BridgeProxyBase {
 /**
  * Actions with no input fields, like this one, take DefaultRequest; those with nothing to return
  * use DefaultResponse.
  */
 public boolean doActionCheckAppShouldUpdate(BridgeAction<DefaultRequest, CheckAppShouldUpdateRsp> bridgeAction);
 public boolean doActionClearCache(BridgeAction<ClearCacheReq, DefaultResponse> bridgeAction);
 public boolean doActionClearData(BridgeAction<ClearDataReq, DefaultResponse> bridgeAction);
 public boolean doActionClearWebviewCache(BridgeAction<DefaultRequest, DefaultResponse> bridgeAction);
 public boolean doActionDeleteData(BridgeAction<DeleteDataReq, DefaultResponse> bridgeAction);
 public boolean doActionForbidBigFont(BridgeAction<DefaultRequest, DefaultResponse> bridgeAction);
 public boolean doActionGetCacheInfo(BridgeAction<DefaultRequest, GetCacheInfoRsp> bridgeAction);
 public boolean doActionGetDeviceBaseInfo(BridgeAction<DefaultRequest, GetDeviceBaseInfoRsp> bridgeAction);
 public boolean doActionGetGeoLocation(BridgeAction<DefaultRequest, GetGeoLocationRsp> bridgeAction);
 public boolean doActionGetNetworkType(BridgeAction<DefaultRequest, GetNetworkTypeRsp> bridgeAction);
 public boolean doActionGetPerformanceInfo(BridgeAction<DefaultRequest, GetPerformanceInfoRsp> bridgeAction);
 public boolean doActionPhotograph(BridgeAction<DefaultRequest, PhotographRsp> bridgeAction);
 /**
  * ReadDataReq and ReadDataRsp both carry host and key, so a reply can echo which entry was read
  * alongside data.
  */
 public boolean doActionReadData(BridgeAction<ReadDataReq, ReadDataRsp> bridgeAction);
 public boolean doActionShowKeyboard(BridgeAction<ShowKeyboardReq, ShowKeyboardRsp> bridgeAction);
 public boolean doActionUploadAvatar(BridgeAction<DefaultRequest, UploadAvatarRsp> bridgeAction);
 public boolean doActionUploadImage(BridgeAction<UploadImageReq, UploadImageRsp> bridgeAction);
 public boolean doActionUploadLog(BridgeAction<DefaultRequest, DefaultResponse> bridgeAction);
 public boolean doActionVibrate(BridgeAction<VibrateReq, DefaultResponse> bridgeAction);
 public boolean doActionWriteData(BridgeAction<WriteDataReq, DefaultResponse> bridgeAction);
 /**
  * Spelled Writelog with a lower-case l, unlike doActionWriteData; implementations must match this
  * exact name.
  */
 public boolean doActionWritelog(BridgeAction<WriteLogReq, DefaultResponse> bridgeAction);
}
