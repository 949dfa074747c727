package com.zaltatro.svplayer;

import com.zaltatro.svplayer.media.common.SourceInfo;

/**
 * Passes player events upward. The meaning of arg0 and arg1 depends on eventCode.
 */
public interface IMediaPlayerCallback {

    /**
     * 播放器向外的事件回调到更上层使用
     * @param eventCode 事件代码
     * @param sourceInfo 发生事件的源信息
     */
    void onEventCallback(int eventCode, SourceInfo sourceInfo, int arg0, int arg1);
}
