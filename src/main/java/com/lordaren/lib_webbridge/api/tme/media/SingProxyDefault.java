/*
 * Handles the sing-related bridge actions with minimal behavior. Each request handler logs its
 * request under TAG and returns false without replying. The two exceptions are the register and
 * unregister handlers for SingStateEvent: they add or remove that event name on the proxy manager
 * reached through the action's bridge context, answer at once with an empty DefaultResponse
 * through rspBack, and return true. The four lifecycle hooks do nothing, and the class keeps no
 * state of its own beyond the TAG constant.
 */
package com.lordaren.lib_webbridge.api.tme.media;

import com.lordaren.lib_webbridge.api.tme.common.DefaultRequest;
import com.lordaren.lib_webbridge.api.tme.common.DefaultResponse;
import com.lordaren.lib_webbridge.core.BridgeAction;
import com.lordaren.lib_webbridge.core.BridgeContext;
import com.lordaren.lib_webbridge.util.WebLog;

public class SingProxyDefault implements SingProxy {
    private static final String TAG = "singProxyDefault";

    @Override
    public boolean doActionGetMikeOprSectionType(BridgeAction<DefaultRequest, GetMikeOprSectionTypeRsp> action) {
        WebLog.i(TAG, "doActionGetMikeOprSectionType,req=" + action.req.toString());
        // Returns false without calling rspBack, so this handler sends no response. Every handler
        // except the two SingStateEvent ones follows the same pattern.
        return false;
    }

    @Override
    public boolean doActionGetPlayTime(BridgeAction<DefaultRequest, GetPlayTimeRsp> action) {
        WebLog.i(TAG, "doActionGetPlayTime,req=" + action.req.toString());
        return false;
    }

    @Override
    public boolean doActionGetSingMode(BridgeAction<DefaultRequest, GetSingModeRsp> action) {
        WebLog.i(TAG, "doActionGetSingMode,req=" + action.req.toString());
        return false;
    }

    @Override
    public boolean doActionGetSongState(BridgeAction<GetSongStateReq, GetSongStateRsp> action) {
        WebLog.i(TAG, "doActionGetSongState,req=" + action.req.toString());
        return false;
    }

    @Override
    public boolean doActionRegisterSingStateEvent(BridgeAction<TownSingStateChangeReq, DefaultResponse> action) {
        WebLog.i(TAG, "doActionRegisterSingStateEvent,req=" + action.req.toString());
        // The event name must match the string in doActionUnregisterSingStateEvent exactly, or
        // unregistering will not undo this registration.
        action.bridgeContext.getProxyManager().setEventRegister("SingStateEvent");
        // Replies with an empty response before returning true, unlike the handlers that leave
        // rspBack unused.
        action.rspBack.callback(new DefaultResponse());
        return true;
    }

    @Override
    public boolean doActionSetMuteSong(BridgeAction<SetMuteSongReq, DefaultResponse> action) {
        WebLog.i(TAG, "doActionSetMuteSong,req=" + action.req.toString());
        return false;
    }

    @Override
    public boolean doActionSongDownload(BridgeAction<SongDownloadReq, SongDownloadRsp> action) {
        WebLog.i(TAG, "doActionSongDownload,req=" + action.req.toString());
        return false;
    }

    @Override
    public boolean doActionSongSeekPosition(BridgeAction<SongSeekPositionReq, DefaultResponse> action) {
        WebLog.i(TAG, "doActionSongSeekPosition,req=" + action.req.toString());
        return false;
    }

    @Override
    public boolean doActionSongStateUpdate(BridgeAction<SongStateUpdateReq, DefaultResponse> action) {
        WebLog.i(TAG, "doActionSongStateUpdate,req=" + action.req.toString());
        return false;
    }

    @Override
    public boolean doActionSongVolumeUpdate(BridgeAction<SongVolumeUpdateReq, DefaultResponse> action) {
        WebLog.i(TAG, "doActionSongVolumeUpdate,req=" + action.req.toString());
        return false;
    }

    @Override
    public boolean doActionSwitchRole(BridgeAction<SwitchRoleReq, DefaultResponse> action) {
        WebLog.i(TAG, "doActionSwitchRole,req=" + action.req.toString());
        return false;
    }

    @Override
    public boolean doActionUnregisterSingStateEvent(BridgeAction<DefaultRequest, DefaultResponse> action) {
        WebLog.i(TAG, "doActionUnregisterSingStateEvent,req=" + action.req.toString());
        // Removes the same name that doActionRegisterSingStateEvent added, then replies with an
        // empty response.
        action.bridgeContext.getProxyManager().setEventUnRegister("SingStateEvent");
        action.rspBack.callback(new DefaultResponse());
        return true;
    }

    /**
     * Every lifecycle hook is empty, so no handler here depends on setup or teardown.
     */
    @Override
    public void onCreate(BridgeContext bridgeContext) {

    }

    @Override
    public void onResume(BridgeContext bridgeContext) {

    }

    @Override
    public void onPause(BridgeContext bridgeContext) {

    }

    @Override
    public void onDestroy(BridgeContext bridgeContext) {

    }
}
