/*
 * Declares setters that register MVController listener types for errors, preparation, seek
 * completion, completion, info, and recording start and stop.
 */
package com.zaltatro.shortvideo.media.api.record;

import com.zaltatro.shortvideo.media.record.MVController;

public interface IRecordCallback {
    /**
     * 设置出错信息监听回调函数
     *
     * @param listener 出错信息监听回调函数
     */
    void setOnErrorListener(MVController.OnErrorListener listener);

    void setOnPreparedListener(MVController.OnPreparedListener listener);

    void setOnSeekCompletion(MVController.OnSeekCompletionListener listener);

    void setOnCompletionListener(MVController.OnCompletionListener listener);

    void setOnInfoListener(MVController.OnInfoListener listener);

    void setOnStartRecordListener(MVController.OnStartRecordListener listener);

    void setOnStopRecordListener(MVController.OnStopRecordListener listener);
}
