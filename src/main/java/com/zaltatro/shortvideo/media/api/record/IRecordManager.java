/*
 * Declares the recording contract: creating a recorder from a VideoRecordParam, starting, pausing,
 * stopping and releasing it, and reading positions, status and video size. It also wires a
 * GLTextureView through its renderer and GL init listener, and inherits the listener setters.
 */
package com.zaltatro.shortvideo.media.api.record;

import com.zaltatro.shortvideo.media.record.VideoRecordParam;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public interface IRecordManager extends IRecordCallback {

    /**
     * Source-retention annotation, so it is absent from class files; its constants give the voice
     * track index 0 and the accompaniment index 1.
     */
    @Retention(RetentionPolicy.SOURCE)
    @interface TrackIndex {

        int VOICE_TRACK = 0;

        int ACCOMPANY_TRACK = 1;

    }

    /**
     * Interface constant, implicitly public static final.
     */
    int MAX_VOLUME = 10;

    /**
     * 创建录制实例
     */
    void createVideoRecorder(VideoRecordParam param);

    void startRecord();

    /**
     * 暂停录制
     */
    void pauseRecord();

    void stopRecord();

    /**
     * 停止录制视频
     *
     * @param normalStop <p>true 正常停止录制, false 异常停止录制</p>.
     */
    void stopRecord(boolean normalStop);

    void releaseVideoRecorder();

    void release();

    /**
     * 返回视频分辨率
     */
    int[] getVideoSize();

    long getPlayPositionMs();

    long getRecordPositionMs();

    /**
     * 开始,暂停,停止状态
     */
    int getPlayStatus();

    int getRecordStatus();

    /**
     * @return true 若已经释放, false 反之.
     */
    boolean isDisplayReleased();

    void setGLTextureView(GLTextureView glTextureView);

    void setHeadsetMode(boolean mode);

    GLTextureView.Renderer getRenderer();

    GLTextureView.OnGlInitListener getOnGlInitListener();

    void setPlaySpeed(int speed);

}
