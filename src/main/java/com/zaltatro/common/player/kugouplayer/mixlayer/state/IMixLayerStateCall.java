/*
 * Callbacks for mix-layer state switches: cross, music play, switch done.
 */
package com.zaltatro.common.player.kugouplayer.mixlayer.state;

/**
 * 混音状态切换回调
 */
public interface IMixLayerStateCall {

    void onCross(String from);
    void onMusicPlay(String from);
    void onSwitchDone();
}
