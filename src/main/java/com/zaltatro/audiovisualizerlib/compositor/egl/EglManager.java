package com.zaltatro.audiovisualizerlib.compositor.egl;

import android.opengl.EGLSurface;

import egl.EglContextHolder;

public interface EglManager {

    /**
     * 启动 EGL：初始化 display，选择 config 并创建 OpenGL ES 上下文。
     *
     * @return 持有所创建上下文的对象
     */
    EglContextHolder start(EglContextHolder buctx);

    /**
     * 交换当前 EGL surface 的缓冲区
     *
     * @return result code. 如果成功则返回 EGL_SUCCESS，
     * 出错返回包含错误号的 EGL 错误，没有 surface 时返回 -1
     */
    int swapBuffers();

    /**
     * Attempt to make the current OpenGL ES context
     * from the active EGL surface.
     * 要设置 OpenGL context,
     * 在渲染数据进入 OpenGL 环境前先调用此接口
     */
    void makeCurrent();

    /**
     * Release the current OpenGL ES context.
     * 销毁 EGL context, 并终止 EGL display.
     */
    void finish();

    /**
     * 为 surface 创建 egl surface 并设为当前，返回此 surface
     *
     * @param surface 用于创建 egl surface 的窗口对象
     * @return EGLSurface. egl surface
     */
    EGLSurface createSurface(Object surface);

    /**
     * Creates an offscreen surface of width by height and makes it current if a context exists.
     * Returns false if start did not set a display and config, or if creation fails.
     */
    boolean createPbufferSurface(int width, int height);

    /**
     * 销毁当前的 egl surface
     */
    void destroySurface();
}
