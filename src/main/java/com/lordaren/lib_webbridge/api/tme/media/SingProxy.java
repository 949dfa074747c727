/*
 * Declares the native-side contract whose twelve doAction methods mirror the plugin's twelve
 * actions, each taking a BridgeAction typed with that action's request and response. SingPlugin
 * returns the boolean of the matching method from onEvent, and its reply to the page goes out only
 * when the ProxyCallback inside the BridgeAction is invoked.
 */
package com.lordaren.lib_webbridge.api.tme.media;

import com.lordaren.lib_webbridge.api.tme.common.DefaultRequest;
import com.lordaren.lib_webbridge.api.tme.common.DefaultResponse;
import com.lordaren.lib_webbridge.core.BridgeAction;
import com.lordaren.lib_webbridge.core.BridgeProxyBase;

/**
 * Four methods take DefaultRequest and seven are paired with DefaultResponse; only download, song
 * state, mike section, play time and sing mode have their own response types.
 */
public interface SingProxy extends BridgeProxyBase {
    /**
     * song的download接口
     * */
    boolean doActionSongDownload(BridgeAction<SongDownloadReq, SongDownloadRsp> songDownloadAction);

    /**
     * 同步歌曲进度
     * */
    boolean doActionSongSeekPosition(BridgeAction<SongSeekPositionReq, DefaultResponse> songSeekPositionAction);

    /**
     * 同步歌曲音量
     * */
    boolean doActionSongVolumeUpdate(BridgeAction<SongVolumeUpdateReq, DefaultResponse> songVolumeUpdateAction);

    /**
     * 同步歌曲播放状态
     * */
    boolean doActionSongStateUpdate(BridgeAction<SongStateUpdateReq, DefaultResponse> songStateUpdateAction);

    /**
     * 查询歌曲播放状态
     * */
    boolean doActionGetSongState(BridgeAction<GetSongStateReq, GetSongStateRsp> getSongStateAction);

    /**
     * 通知角色切换
     * */
    boolean doActionSwitchRole(BridgeAction<SwitchRoleReq, DefaultResponse> switchRoleAction);

    /**
     * 返回当前麦位操作段类型
     * */
    boolean doActionGetMikeOprSectionType(BridgeAction<DefaultRequest, GetMikeOprSectionTypeRsp> getMikeOprSectionTypeAction);

    /**
     * 返回伴奏播放时间
     * */
    boolean doActionGetPlayTime(BridgeAction<DefaultRequest, GetPlayTimeRsp> getPlayTimeAction);

    /**
     * 设置静音模式
     * */
    boolean doActionSetMuteSong(BridgeAction<SetMuteSongReq, DefaultResponse> setMuteSongAction);

    /**
     * 获取当前唱歌模式
     * */
    boolean doActionGetSingMode(BridgeAction<DefaultRequest, GetSingModeRsp> getSingModeAction);

    /**
     * 注册唱歌状态事件
     * */
    boolean doActionRegisterSingStateEvent(BridgeAction<TownSingStateChangeReq, DefaultResponse> townSingStateChangeAction);

    /**
     * 取消注册状态事件
     * */
    boolean doActionUnregisterSingStateEvent(BridgeAction<DefaultRequest, DefaultResponse> singStateChangeAction);
}
