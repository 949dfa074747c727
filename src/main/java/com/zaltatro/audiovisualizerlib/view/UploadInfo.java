/*
 * Carries one report to an IAudioVisualViewInfoUpload listener: a type code from the INFO_TYPE
 * constants (0 to 9), free-form content text, and a result code.
 */
package com.zaltatro.audiovisualizerlib.view;

/**
 * @Description 提供业务方采用的信息回调
 */
public class UploadInfo {
    public static final int INFO_TYPE_INIT_GL_CONTEXT = 0;//创建GL Context
    public static final int INFO_TYPE_INIT_RELEASE_CONTEXT = 1;//创建Release Context时候
    public static final int INFO_TYPE_INIT_PROGRAM = 2;//初始化运行环境Program
    public static final int INFO_TYPE_UPDATE_PARAM = 3;//传入参数时
    public static final int INFO_TYPE_CHECK_GL_ERROR = 4;//单次检测结果上报
    public static final int INFO_TYPE_SURFACE_AVAILABLE = 5;//Surface available
    public static final int INFO_TYPE_SURFACE_DESTROY = 6;//Surface destroyed
    public static final int INFO_TYPE_SAMPLE_OPT = 7;//Sample响度计算情况
    public static final int INFO_TYPE_RENDER_ONE_FRAME = 8;//渲染单帧的时间
    public static final int INFO_TYPE_RENDER = 9;//渲染的时间

    /**
     * Expected to hold one of the INFO_TYPE constants above; the constructor stores it without
     * checking.
     */
    public int type;
    public String content;
    public int resultCode;

    public UploadInfo(int type, String content, int resultCode) {
        this.type = type;
        this.content = content;
        this.resultCode = resultCode;
    }
}
