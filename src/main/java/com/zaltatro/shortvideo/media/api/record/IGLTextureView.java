/*
 * Declares the controls a GL render view offers: queuing or posting work to its GL worker,
 * pausing, resuming and requesting frames, choosing render mode, swapping the renderer, tearing
 * down, and adjusting its aspect ratio.
 */
package com.zaltatro.shortvideo.media.api.record;

public interface IGLTextureView {
    /**
     * 向GLThread发送一个event事件
     *
     * @param event Runnable对象
     */
    void queueEvent(Runnable event);

    void enableFaceDetector(boolean isEnable);

    void executeEvent(Runnable event);

    /**
     * 终止GLThread线程
     */
    void terminate();

    /**
     * 暂停渲染
     */
    void pause();

    /**
     * 开始渲染
     */
    void play();

    /**
     * 请求渲染
     */
    void requestRender(Object data);

    void makeCurrent();

    /**
     * 设置渲染器
     */
    void setInternalRenderer(GLTextureView.Renderer renderer);

    boolean getIsRenderQueueEmpty();

    void setRenderMode(int mode);

    boolean getIsPause();

    void addGLInitListener(GLTextureView.OnGlInitListener l);

    /**
     * 调整画面比例
     */
    void resizeView(float ratio);

    int getRenderMode();

}
